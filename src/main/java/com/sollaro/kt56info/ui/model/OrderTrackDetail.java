package com.sollaro.kt56info.ui.model;

/**
 * One step of an order's track: what happened (remark) and when (createTime).
 */
public class OrderTrackDetail {
	private String remark;
	private String createTime;

	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
