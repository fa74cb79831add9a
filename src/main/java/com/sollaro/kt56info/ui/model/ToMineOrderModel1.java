/*
 * Carries one order as a mutable bean of fifty-seven private fields, each exposed through a setter
 * that stores its argument unchanged and a getter that returns it. Most values are Strings,
 * including fees, prices, weights, volumes and times. A few are int, such as cargoNumber,
 * payAmount and the status and flag values, and isComment is a boolean. Nothing validates,
 * converts or cross-checks fields, and there is no required call order. Until their setter runs,
 * Strings read null, ints read 0 and the boolean reads false.
 */
package com.sollaro.kt56info.ui.model;

/**
 * Does not implement Serializable and declares no constructor, so instances come from the default
 * no-argument constructor, with every field filled through its setters.
 */
public class ToMineOrderModel1 {

    private String accountName;
    private String addService;
    /**
     * backPrice is text while backPriceType is an int. The two are stored separately, and neither
     * setter changes the other field.
     */
    private String backPrice;
    private int backPriceType;
    private String bankAccount;
    private String cargoName;
    /**
     * The count is an int here but a String in ToMineOrderModel. Copying between the two models
     * needs a parse in one direction and a toString in the other.
     */
    private int cargoNumber;
    private String code;
    private String collectionPay;
    /**
     * The lowercase d in collectiondelivery carries into its accessors, setCollectiondelivery and
     * getCollectiondelivery, so callers must use that exact spelling.
     */
    private String collectiondelivery;
    private String commonRemark;
    private String consigneeArea;
    private String consigneeName;
    private String consigneePhone;
    private String consigneeSites;
    private String consigneeSitesAddress;
    private String consigneeSitesArea;
    private String consigneeSitesCode;
    private String consigneeSitesMobile;
    private String consigneeSitesPhone;
    /**
     * The creation time is kept as raw text with no parsing, so comparisons on it are textual.
     */
    private String createTime;
    private String deliveryAddress;
    /**
     * Fees and amounts kept as text, such as deliveryFee, insuredFee, insuredSum and price, hold
     * whatever string is set, including a non-numeric one. A caller needs to parse them before any
     * arithmetic.
     */
    private String deliveryFee;
    private String deliveryType;
    /**
     * deliveryTypeStr is not derived from deliveryType. Each holds only what its own setter last
     * stored, and the same holds for orderTypeStr, paymentStr and statusStr next to their
     * counterparts.
     */
    private String deliveryTypeStr;
    /**
     * Reads 0 until set, which cannot be told apart from an explicit 0.
     */
    private int difficultThingStatus;
    /**
     * The id is a String here, while SitesIntroModel keeps its id as an int.
     */
    private String id;
    private String insuredFee;
    private String insuredSum;
    /**
     * Defaults to false until setIsComment runs.
     */
    private boolean isComment;
    private int isConfirmedSite;
    /**
     * The int flags isConfirmedSite, isPay and isReturn accept any int, so values other than 0 and
     * 1 are stored as well.
     */
    private int isPay;
    private int isReturn;
    private String orderCode;
    private String orderStatusKey;
    /**
     * orderStatusValue is an int stored apart from orderStatusKey. Setting one leaves the other
     * unchanged.
     */
    private int orderStatusValue;
    private String orderType;
    private String orderTypeStr;
    /**
     * payAmount is an int, so it holds only whole numbers up to 2147483647, while price beside it
     * is text and can carry decimals.
     */
    private int payAmount;
    private String paymentStr;
    private String paymentType;
    private String price;
    private String receiveAddress;
    private String shipmentArea;
    private String shipmentSites;
    /**
     * The spelling shipmentsSitesPhone, with shipments, differs from shipmentSites and is repeated
     * in its accessors.
     */
    private String shipmentsSitesPhone;
    private String shipmentsname;
    /**
     * shipmentsname and shipmentsphone are all lowercase after the prefix, and getShipmentsname
     * and getShipmentsphone keep that casing.
     */
    private String shipmentsphone;
    private String shortOrderCode;
    private String status;
    private String statusStr;
    private String transferSites;
    private String uniqueOrderCode;
    private String userCode;
    private String volume;
    private String waitNotice;
    private String weight;

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAddService(String addService) {
        this.addService = addService;
    }

    public String getAddService() {
        return addService;
    }

    public void setBackPrice(String backPrice) {
        this.backPrice = backPrice;
    }

    public String getBackPrice() {
        return backPrice;
    }

    public void setBackPriceType(int backPriceType) {
        this.backPriceType = backPriceType;
    }

    public int getBackPriceType() {
        return backPriceType;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getCargoName() {
        return cargoName;
    }

    /**
     * Accepts negative counts and zero without complaint.
     */
    public void setCargoNumber(int cargoNumber) {
        this.cargoNumber = cargoNumber;
    }

    public int getCargoNumber() {
        return cargoNumber;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public void setCollectionPay(String collectionPay) {
        this.collectionPay = collectionPay;
    }

    public String getCollectionPay() {
        return collectionPay;
    }

    public void setCollectiondelivery(String collectiondelivery) {
        this.collectiondelivery = collectiondelivery;
    }

    public String getCollectiondelivery() {
        return collectiondelivery;
    }

    public void setCommonRemark(String commonRemark) {
        this.commonRemark = commonRemark;
    }

    public String getCommonRemark() {
        return commonRemark;
    }

    public void setConsigneeArea(String consigneeArea) {
        this.consigneeArea = consigneeArea;
    }

    public String getConsigneeArea() {
        return consigneeArea;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneeSites(String consigneeSites) {
        this.consigneeSites = consigneeSites;
    }

    public String getConsigneeSites() {
        return consigneeSites;
    }

    public void setConsigneeSitesAddress(String consigneeSitesAddress) {
        this.consigneeSitesAddress = consigneeSitesAddress;
    }

    public String getConsigneeSitesAddress() {
        return consigneeSitesAddress;
    }

    public void setConsigneeSitesArea(String consigneeSitesArea) {
        this.consigneeSitesArea = consigneeSitesArea;
    }

    public String getConsigneeSitesArea() {
        return consigneeSitesArea;
    }

    public void setConsigneeSitesCode(String consigneeSitesCode) {
        this.consigneeSitesCode = consigneeSitesCode;
    }

    public String getConsigneeSitesCode() {
        return consigneeSitesCode;
    }

    public void setConsigneeSitesMobile(String consigneeSitesMobile) {
        this.consigneeSitesMobile = consigneeSitesMobile;
    }

    public String getConsigneeSitesMobile() {
        return consigneeSitesMobile;
    }

    public void setConsigneeSitesPhone(String consigneeSitesPhone) {
        this.consigneeSitesPhone = consigneeSitesPhone;
    }

    public String getConsigneeSitesPhone() {
        return consigneeSitesPhone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryFee(String deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryTypeStr(String deliveryTypeStr) {
        this.deliveryTypeStr = deliveryTypeStr;
    }

    public String getDeliveryTypeStr() {
        return deliveryTypeStr;
    }

    public void setDifficultThingStatus(int difficultThingStatus) {
        this.difficultThingStatus = difficultThingStatus;
    }

    public int getDifficultThingStatus() {
        return difficultThingStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setInsuredFee(String insuredFee) {
        this.insuredFee = insuredFee;
    }

    public String getInsuredFee() {
        return insuredFee;
    }

    public void setInsuredSum(String insuredSum) {
        this.insuredSum = insuredSum;
    }

    public String getInsuredSum() {
        return insuredSum;
    }

    /**
     * Together with getIsComment, this forms a JavaBeans property named isComment, because the
     * accessor uses the get prefix rather than is.
     */
    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }

    /**
     * Named with get rather than the usual is prefix for a boolean. Tools that follow JavaBeans
     * naming still pair it with setIsComment as the property isComment.
     */
    public boolean getIsComment() {
        return isComment;
    }

    public void setIsConfirmedSite(int isConfirmedSite) {
        this.isConfirmedSite = isConfirmedSite;
    }

    public int getIsConfirmedSite() {
        return isConfirmedSite;
    }

    public void setIsPay(int isPay) {
        this.isPay = isPay;
    }

    public int getIsPay() {
        return isPay;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderStatusKey(String orderStatusKey) {
        this.orderStatusKey = orderStatusKey;
    }

    public String getOrderStatusKey() {
        return orderStatusKey;
    }

    /**
     * Any int is stored without a check against orderStatusKey.
     */
    public void setOrderStatusValue(int orderStatusValue) {
        this.orderStatusValue = orderStatusValue;
    }

    public int getOrderStatusValue() {
        return orderStatusValue;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderTypeStr(String orderTypeStr) {
        this.orderTypeStr = orderTypeStr;
    }

    public String getOrderTypeStr() {
        return orderTypeStr;
    }

    /**
     * No range or sign check, so a negative amount is stored as given.
     */
    public void setPayAmount(int payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayAmount() {
        return payAmount;
    }

    public void setPaymentStr(String paymentStr) {
        this.paymentStr = paymentStr;
    }

    public String getPaymentStr() {
        return paymentStr;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setShipmentArea(String shipmentArea) {
        this.shipmentArea = shipmentArea;
    }

    public String getShipmentArea() {
        return shipmentArea;
    }

    public void setShipmentSites(String shipmentSites) {
        this.shipmentSites = shipmentSites;
    }

    public String getShipmentSites() {
        return shipmentSites;
    }

    public void setShipmentsSitesPhone(String shipmentsSitesPhone) {
        this.shipmentsSitesPhone = shipmentsSitesPhone;
    }

    public String getShipmentsSitesPhone() {
        return shipmentsSitesPhone;
    }

    public void setShipmentsname(String shipmentsname) {
        this.shipmentsname = shipmentsname;
    }

    public String getShipmentsname() {
        return shipmentsname;
    }

    public void setShipmentsphone(String shipmentsphone) {
        this.shipmentsphone = shipmentsphone;
    }

    public String getShipmentsphone() {
        return shipmentsphone;
    }

    public void setShortOrderCode(String shortOrderCode) {
        this.shortOrderCode = shortOrderCode;
    }

    public String getShortOrderCode() {
        return shortOrderCode;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Updates only statusStr, leaving status as it was.
     */
    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setTransferSites(String transferSites) {
        this.transferSites = transferSites;
    }

    public String getTransferSites() {
        return transferSites;
    }

    public void setUniqueOrderCode(String uniqueOrderCode) {
        this.uniqueOrderCode = uniqueOrderCode;
    }

    public String getUniqueOrderCode() {
        return uniqueOrderCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public void setWaitNotice(String waitNotice) {
        this.waitNotice = waitNotice;
    }

    public String getWaitNotice() {
        return waitNotice;
    }

    /**
     * Weight is stored as text, so units or a decimal separator stay exactly as the caller wrote
     * them.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The last getter, like every other getter here, returns the stored value directly, so an
     * unset weight comes back as null.
     */
    public String getWeight() {
        return weight;
    }
}
