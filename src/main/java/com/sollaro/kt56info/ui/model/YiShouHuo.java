/*
 * Carries one record in public fields named in upper or snake case, most of them String and four
 * of them int, with a getter and a setter for each field and a toString that prints all of them.
 * Because the fields are public, callers can read or write them directly and skip the accessors;
 * both routes use the same storage. The int fields start at 0 and the rest at null, so an unset
 * fee, payment type, order type or order status cannot be told apart from an explicit 0.
 */
package com.sollaro.kt56info.ui.model;

public class YiShouHuo {
	/**
	 * id
	 */
	public String CARGO_ID;
	/**
	 * 订单号
	 */
	public String CARGO_CODE;
	/**
	 * 单号
	 */
	public String TRACK_CODE;
	/**
	 * 收件人终点站
	 */
	public String CONSIGNEE_AREA;

	/**
	 * Getters hand back the public field as is, with no copying or defaulting, so getCARGO_ID()
	 * and reading CARGO_ID directly give the same value.
	 */
	public String getCARGO_ID() {
		return CARGO_ID;
	}
	/**
	 * The parameter differs from the field only in letter case, and Java names are case-sensitive,
	 * so this unqualified assignment writes the field; renaming the parameter to exactly CARGO_ID
	 * would turn it into a self-assignment that leaves the field unchanged.
	 */
	public void setCARGO_ID(String cARGO_ID) {
		CARGO_ID = cARGO_ID;
	}
	public String getCARGO_CODE() {
		return CARGO_CODE;
	}
	public void setCARGO_CODE(String cARGO_CODE) {
		CARGO_CODE = cARGO_CODE;
	}
	public String getTRACK_CODE() {
		return TRACK_CODE;
	}
	public void setTRACK_CODE(String tRACK_CODE) {
		TRACK_CODE = tRACK_CODE;
	}
	public String getCONSIGNEE_AREA() {
		return CONSIGNEE_AREA;
	}
	public void setCONSIGNEE_AREA(String cONSIGNEE_AREA) {
		CONSIGNEE_AREA = cONSIGNEE_AREA;
	}
	public String getCREATE_TIME() {
		return CREATE_TIME;
	}
	public void setCREATE_TIME(String cREATE_TIME) {
		CREATE_TIME = cREATE_TIME;
	}
	public String getORDER_CODE() {
		return ORDER_CODE;
	}
	public void setORDER_CODE(String oRDER_CODE) {
		ORDER_CODE = oRDER_CODE;
	}
	public String getSHORT_ORDER_CODE() {
		return SHORT_ORDER_CODE;
	}
	public void setSHORT_ORDER_CODE(String sHORT_ORDER_CODE) {
		SHORT_ORDER_CODE = sHORT_ORDER_CODE;
	}
	public String getSHIPMENTS_NAME() {
		return SHIPMENTS_NAME;
	}
	public void setSHIPMENTS_NAME(String sHIPMENTS_NAME) {
		SHIPMENTS_NAME = sHIPMENTS_NAME;
	}
	public String getSHIPMENTS_PHONE() {
		return SHIPMENTS_PHONE;
	}
	public void setSHIPMENTS_PHONE(String sHIPMENTS_PHONE) {
		SHIPMENTS_PHONE = sHIPMENTS_PHONE;
	}
	public String getShipment_sites_name() {
		return shipment_sites_name;
	}
	/**
	 * For the lower-case snake-case fields the parameter has the same name as the field, so the
	 * this. prefix is needed; without it the parameter would be assigned to itself and the field
	 * would stay as it was.
	 */
	public void setShipment_sites_name(String shipment_sites_name) {
		this.shipment_sites_name = shipment_sites_name;
	}
	public String getCONSIGNEE_NAME() {
		return CONSIGNEE_NAME;
	}
	public void setCONSIGNEE_NAME(String cONSIGNEE_NAME) {
		CONSIGNEE_NAME = cONSIGNEE_NAME;
	}
	public String getCONSIGNEE_PHONE() {
		return CONSIGNEE_PHONE;
	}
	public void setCONSIGNEE_PHONE(String cONSIGNEE_PHONE) {
		CONSIGNEE_PHONE = cONSIGNEE_PHONE;
	}
	public String getConsignee_sites_name() {
		return consignee_sites_name;
	}
	public void setConsignee_sites_name(String consignee_sites_name) {
		this.consignee_sites_name = consignee_sites_name;
	}
	public String getConsignee_sites_code() {
		return consignee_sites_code;
	}
	public void setConsignee_sites_code(String consignee_sites_code) {
		this.consignee_sites_code = consignee_sites_code;
	}
	public String getCARGO_NAME() {
		return CARGO_NAME;
	}
	public void setCARGO_NAME(String cARGO_NAME) {
		CARGO_NAME = cARGO_NAME;
	}
	public String getCARGO_NUMBER() {
		return CARGO_NUMBER;
	}
	public void setCARGO_NUMBER(String cARGO_NUMBER) {
		CARGO_NUMBER = cARGO_NUMBER;
	}
	/**
	 * TRANSPORT_FEE is an int, so only whole numbers fit; a fractional amount must be rounded or
	 * scaled by the caller before it is set, and a fresh instance returns 0 here.
	 */
	public int getTRANSPORT_FEE() {
		return TRANSPORT_FEE;
	}
	public void setTRANSPORT_FEE(int tRANSPORT_FEE) {
		TRANSPORT_FEE = tRANSPORT_FEE;
	}
	/**
	 * PAYMENT_TYPE, ORDER_TYPE and ORDER_STATUS are int codes that this class does not restrict to
	 * any set of values, so any int, including a negative one, is stored as given.
	 */
	public int getPAYMENT_TYPE() {
		return PAYMENT_TYPE;
	}
	public void setPAYMENT_TYPE(int pAYMENT_TYPE) {
		PAYMENT_TYPE = pAYMENT_TYPE;
	}
	public String getCOLLECTION_PAY() {
		return COLLECTION_PAY;
	}
	public void setCOLLECTION_PAY(String cOLLECTION_PAY) {
		COLLECTION_PAY = cOLLECTION_PAY;
	}
	public String getIS_RETURN() {
		return IS_RETURN;
	}
	public void setIS_RETURN(String iS_RETURN) {
		IS_RETURN = iS_RETURN;
	}
	public String getIS_CONFIRM_RETURN() {
		return IS_CONFIRM_RETURN;
	}
	public void setIS_CONFIRM_RETURN(String iS_CONFIRM_RETURN) {
		IS_CONFIRM_RETURN = iS_CONFIRM_RETURN;
	}
	public String getWAIT_NOTICE() {
		return WAIT_NOTICE;
	}
	public void setWAIT_NOTICE(String wAIT_NOTICE) {
		WAIT_NOTICE = wAIT_NOTICE;
	}
	public String getCOLLECTION_DELIVERY() {
		return COLLECTION_DELIVERY;
	}
	public void setCOLLECTION_DELIVERY(String cOLLECTION_DELIVERY) {
		COLLECTION_DELIVERY = cOLLECTION_DELIVERY;
	}
	public int getORDER_TYPE() {
		return ORDER_TYPE;
	}
	public void setORDER_TYPE(int oRDER_TYPE) {
		ORDER_TYPE = oRDER_TYPE;
	}
	public int getORDER_STATUS() {
		return ORDER_STATUS;
	}
	public void setORDER_STATUS(int oRDER_STATUS) {
		ORDER_STATUS = oRDER_STATUS;
	}
	public String getDELIVERY_TYPE() {
		return DELIVERY_TYPE;
	}
	public void setDELIVERY_TYPE(String dELIVERY_TYPE) {
		DELIVERY_TYPE = dELIVERY_TYPE;
	}
	public String getDIFFICULT_THING_STATUS() {
		return DIFFICULT_THING_STATUS;
	}
	public void setDIFFICULT_THING_STATUS(String dIFFICULT_THING_STATUS) {
		DIFFICULT_THING_STATUS = dIFFICULT_THING_STATUS;
	}
	/**
	 * 创建时间
	 */
	public String CREATE_TIME;
	/**
	 * 订单编号
	 */
	public String ORDER_CODE;
	/**
	 * 快单号
	 */
	public String SHORT_ORDER_CODE;
	/**
	 * 发货人
	 */
	public String SHIPMENTS_NAME;
	/**
	 * 发货人电话
	 */
	public String SHIPMENTS_PHONE;

	/**
	 * Calls only the Object constructor, so it behaves like the implicit default constructor:
	 * every String field null and every int field 0.
	 */
	public YiShouHuo() {
		super();
	}
	/**
	 * 发货站点
	 */
	public String shipment_sites_name;
	/**
	 * 收货人
	 */
	public String CONSIGNEE_NAME;
	/**
	 * 收货人电话
	 */
	public String CONSIGNEE_PHONE;
	/**
	 * 到达站点
	 */
	public String consignee_sites_name;
	/**
	 * 到达站点编码
	 */
	public String consignee_sites_code;
	/**
	 * 货物名称
	 */
	public String CARGO_NAME;
	/**
	 * 货物数量
	 */
	public String CARGO_NUMBER;
	/**
	 * 运输费
	 */
	public int TRANSPORT_FEE;
	/**
	 * 支付方式
	 */
	public int PAYMENT_TYPE;

	/**
	 * 代收货款
	 */
	public String COLLECTION_PAY;
	/**
	 * 是否需要退货
	 */
	public String IS_RETURN;
	/**
	 * 是否确定退货
	 */
	public String IS_CONFIRM_RETURN;
	/**
	 * 待通知
	 */
	public String WAIT_NOTICE;
	/**
	 * 代收款交货
	 */
	public String COLLECTION_DELIVERY;
	/**
	 * 订单类型
	 */
	public int ORDER_TYPE;
	/**
	 * 订单状态
	 */
	public int ORDER_STATUS;
	/**
	 * 收货类型
	 */
	public String DELIVERY_TYPE;
	/**
	 * 疑难件
	 */
	public String DIFFICULT_THING_STATUS;
	@Override
	public String toString() {
		// Fields are read directly; with nothing set the result is "YiShouHuo [CARGO_ID=null, ...,
		// TRANSPORT_FEE=0, PAYMENT_TYPE=0, ...]", with Strings shown as "null" and ints as 0, and
		// a new field shows up here only if it is appended by hand.
		return "YiShouHuo [CARGO_ID=" + CARGO_ID + ", CARGO_CODE=" + CARGO_CODE + ", TRACK_CODE=" + TRACK_CODE
				+ ", CONSIGNEE_AREA=" + CONSIGNEE_AREA + ", CREATE_TIME=" + CREATE_TIME + ", ORDER_CODE=" + ORDER_CODE
				+ ", SHORT_ORDER_CODE=" + SHORT_ORDER_CODE + ", SHIPMENTS_NAME=" + SHIPMENTS_NAME + ", SHIPMENTS_PHONE="
				+ SHIPMENTS_PHONE + ", shipment_sites_name=" + shipment_sites_name + ", CONSIGNEE_NAME="
				+ CONSIGNEE_NAME + ", CONSIGNEE_PHONE=" + CONSIGNEE_PHONE + ", consignee_sites_name="
				+ consignee_sites_name + ", consignee_sites_code=" + consignee_sites_code + ", CARGO_NAME=" + CARGO_NAME
				+ ", CARGO_NUMBER=" + CARGO_NUMBER + ", TRANSPORT_FEE=" + TRANSPORT_FEE + ", PAYMENT_TYPE="
				+ PAYMENT_TYPE + ", COLLECTION_PAY=" + COLLECTION_PAY + ", IS_RETURN=" + IS_RETURN
				+ ", IS_CONFIRM_RETURN=" + IS_CONFIRM_RETURN + ", WAIT_NOTICE=" + WAIT_NOTICE + ", COLLECTION_DELIVERY="
				+ COLLECTION_DELIVERY + ", ORDER_TYPE=" + ORDER_TYPE + ", ORDER_STATUS=" + ORDER_STATUS
				+ ", DELIVERY_TYPE=" + DELIVERY_TYPE + ", DIFFICULT_THING_STATUS=" + DIFFICULT_THING_STATUS + "]";
	}

}
