/*
 * Plain holder for one wallet payment record, with a getter and setter pair for each of the item,
 * the amount, the fee type and the creation time; every field stays null until it is set.
 */
package com.sollaro.kt56info.ui.model;

/**
 * A payment record of the shipper's wallet. paidFeeType 0 is money in, others money out.
 */
public class ShipmentPaidRecordEntity {
	private String paidItem;
	private String paidAmout;
	/**
	 * This is a boxed Integer, so it is null when unset, and comparing it with 0 by unboxing
	 * throws NullPointerException.
	 */
	private Integer paidFeeType;
	private String createTime;

	public String getPaidItem() {
		return paidItem;
	}

	public void setPaidItem(String paidItem) {
		this.paidItem = paidItem;
	}

	public String getPaidAmout() {
		return paidAmout;
	}

	public void setPaidAmout(String paidAmout) {
		this.paidAmout = paidAmout;
	}

	public Integer getPaidFeeType() {
		return paidFeeType;
	}

	public void setPaidFeeType(Integer paidFeeType) {
		this.paidFeeType = paidFeeType;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
