/*
 * Holds a name, id and BigDecimal quota, plus a nested list of the same type.
 */
package com.renralia.crm.usercenter.model;

import java.math.BigDecimal;
import java.util.ArrayList;

public class SelectYeWuYanData {

	public ArrayList<SelectYeWuYanData> ywyArr;

	public String Name;

	public BigDecimal Quota;

	public String id;

}
