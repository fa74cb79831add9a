package com.sollaro.kt56info.enums;

/**
 * 推送通知的类型，key 为推送附加字段 "key" 的数字（0 表示没有 key）
 */
public enum PushNotificationType {
	/** 我发布的大货 */
	OWN_CARGO_LARGE_MINE(1),
	/** 大货：抢单 */
	SHP_CARGO_LARGE_GRAB(2),
	/** 大货：发车 */
	SHP_CARGO_LARGE_DEPART(3),
	/** 大货：到达 */
	SHP_CARGO_LARGE_ARRIVE(4),
	/** 拼车信息 */
	OWN_MESSAGE_3(5),
	/** 常跑路线 */
	OWN_MESSAGE_4(6),
	/** 回程车 */
	OWN_MESSAGE_5(7),
	/** 货源 */
	SHP_Message_1(8),
	/** 订单（司机端订单页面） */
	Delivery(9),
	/** 网页链接（附加字段 "url"） */
	OTH_1(10);

	private final int key;

	private PushNotificationType(int key) {
		this.key = key;
	}

	public int getKey() {
		return key;
	}
}
