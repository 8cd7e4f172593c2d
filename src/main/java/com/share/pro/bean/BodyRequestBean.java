/*
 * Flat holder for request fields that callers fill as needed; when Gson serializes it, as
 * postServerString does with its body argument, fields left null are omitted under Gson's default
 * settings.
 */
package com.share.pro.bean;

import java.util.List;

public class BodyRequestBean {

	public String userId;

	public String nickName;

	/**
	 * Distinct from nickName: Gson writes each under its own exact key, so setting one does not
	 * fill the other.
	 */
	public String nickname;

	public String sex;

	public String levelType;

	public String jfqType;

	public String typeId;

	public String kind;

	public String bankAddress;

	public String factionName;

	public String account;

	public String trueName;

	public String wangwangId;

	public String alipayAccount;

	public String idCard;

	public String goodsIds;

	public String money;

	public String ctrlType;

	public String password;

	public String isShowUserInfo;

	public String taskOrderState;

	public String taskkind;

	public String isQuerySharedIds;

	/**
	 * Serialized as a JSON array of LotteryRequestBean objects.
	 */
	public List<LotteryRequestBean> userKsList;

	public String taskOrderId;
	public String userJfqEarnCoin;
	public String shareContentId;
	public String sharePlatform;

	public String applyKind;

	public String orderState;

	public String orderRemark;

	public String consumePrice;

	public String brushOrderId;

	public String passwordOld;

	public String passwordNew;

	public String passwordNew2;

	/** 排序方式 */
	public String sortType;
	public String payKind;

	/**
	 * Primitive ints default to 0 and, unlike the string fields, always appear in the serialized
	 * JSON.
	 */
	public int start;
	public int count;

	public String validNum;

	public String backType;

	public String taskInput;

	public String goodsId;

	/** 用户ID */
	public String userIdArr;

	public String multiple;

	/** 备注 */
	public String payRemark;

	public String payBankKind;

	/**
	 * Separate from alipayAccount; each maps to its own key.
	 */
	public String alipayAccout;

	public String extendType;

	/** 订单 ID号 */
	public String orderId;

	public String orderNum;
	public String taskId;
	public String wlevelStr;

	public String invitationCode;

	public String outsideOrderNo;

	public String phoneNumber;
}
