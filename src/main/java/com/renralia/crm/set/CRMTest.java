package com.renralia.crm.set;

/**
 * crm功能测试代码
 */

public class CRMTest {

}
