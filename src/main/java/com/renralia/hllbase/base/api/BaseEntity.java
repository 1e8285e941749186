package com.renralia.hllbase.base.api;

/**
 * 实体基类
 */
public class BaseEntity {
}
