/*
 * Request for wallet detail entries of one wallet, by walletId and page number.
 */
package com.renralia.crm.usercenter.model.request;

import com.renralia.hllbase.base.api.BaseParam;

public class GetWalletDetailPara extends BaseParam {
	/**
	 * 客户钱包信息
	 */
	public Integer walletId;

	/**
	 * 页数
	 */
	public Integer pageNo;

}
