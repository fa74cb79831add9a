/*
 * Holds one points transaction as four text fields: remark, trade time, integral and trade
 * description. toString joins all four in a single line.
 */
package com.sollaro.kt56info.ui.model;

public class MyPoint {
	private String remark; // 备注
	private String tradeTime; // 交易时间
	/**
	 * Kept as a String, so callers must parse it before adding up points.
	 */
	private String integral; // 积分
	private String tradeDesc; // 交易描述

	public String getRemark() {
		return remark;
	}

	@Override
	public String toString() {
		return "MyPoint [remark=" + remark + ", tradeTime=" + tradeTime
				+ ", integral=" + integral + ", tradeDesc=" + tradeDesc + "]";
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getTradeDesc() {
		return tradeDesc;
	}

	public void setTradeDesc(String tradeDesc) {
		this.tradeDesc = tradeDesc;
	}

}
