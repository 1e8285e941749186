/*
 * Request for a single wallet's information, selected by integer walletId.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetWalletPara extends BaseParam {
	/**
	 * 客户钱包信息
	 */
	public Integer walletId;

}
