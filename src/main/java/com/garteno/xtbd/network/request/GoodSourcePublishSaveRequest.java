/*
 * Collects the fields of a goods-source form and turns them into the string map that the base
 * request posts to the save endpoint. With requestType equal to the update flag, the map also
 * carries the record's id. Callers fill the fields through the setters, and GetParameters reads
 * all of them at once when it is called. Fields that start as "" have setters that ignore null, so
 * the later non-empty checks on them cannot throw. Fields with no default stay null until they are
 * set.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodSourcePublishResponse;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * Class Description  货源发布保存Request
 */
public class GoodSourcePublishSaveRequest extends XtbdHttpJsonRequest<GoodSourcePublishResponse> {


    /**
     * 添加货源标记
     * */
    public static int TYPE_ADD = 0;
    /**
     * 更新货源信息标记
     * */
    public static int TYPE_UPDATE = 1;


    /**
     * The two-argument constructor passes this path to the base. GetApiPath returns it even when
     * the four-argument constructor was given a different path.
     */
    private static final String APIPATH = "mobi/goodssource/save";
    /**
     * 货源id
     * */
    private String id = "";
    /**
     * 提货地址
     * */
    private String pickupLocationCode = "";
    /**
     * 卸货地址
     * */
    private String destinaLocationCode = "";
    /**
     * Like destinaAddress below, it starts as "" and its setter ignores null, so this key is
     * always sent with a string and never with null.
     */
    private String pickupAddress = "";
    private String destinaAddress = "";
    /**
     * 提货日期
     * */
    private String pickupDate = "";
    /**
     * 送达日期
     * */
    private String destinaDate = "";
    /**
     * 货物描述
     * */
    private String goodsName = "";
    /**
     * Each of these nine fields starts as "" and its setter ignores null. GetParameters puts
     * goodsNameId, goodsType, the four notice flags and longSupply only when they are non-empty.
     * It always sends transportType and deadline, even when they are "".
     */
    private String goodsNameId = "";
    private String transportType = "";
    private String goodsType = "";
    private String noticeUp = "";
    private String noticeMoisture = "";
    private String noticeCrispness = "";
    private String noticeDanger = "";
    private String deadline = "";
    private String longSupply = "";
    /**
     * 重量
     * */
    private String weight = "";
    /**
     * 体积
     * */
    private String volume = "";
    /**
     * 件数
     * */
    private String countNo = "";
    /**
     * 件数单位
     * */
    private String countUnit = "";
    /**
     * 货物标签
     * */
    private String goodsLabel = "";

    /**
     * 备注
     * */
    private String remark = "";

    /**
     * 竞价状态
     * */
    private String biddingState = "";

    /** 收货人姓名 */
    private String receiptName;

    /** 收货人地址 */
    private String receiptAddress;

    /** 收货人电话 */
    private String receiptCellphone;

    /** 收货人号码 */
    private String receiptTelephone;


    /**
     * Starts as "" and setTransportSum ignores null, so the key is always present with a string.
     */
    private String transportSum = "";

    /**
     * Starts as "", but setAgencySum stores null as given, so this key can be sent with null.
     */
    private String agencySum = "";


    /**
     * 是否开票
     * */
    private String isInvoice;
    /**
     * 开票标题
     * */
    private String invoiceTitle;
    /**
     * 发票收货人
     * */
    private String invoiceConsignee;
    /**
     * 收货人联系电话
     * */
    private String invoiceTelephone;
    /**
     * 收货人地址
     * */
    private String invoiceAddress;
    /**
     * 邮编
     * */
    private String invoiceZipcode;
    /**
     * 所在地区代码
     * */
    private String invoiceLocationCode;
    /**
     *重量单位
     * */
    private String weightUnit;
    /**
     *体积单位
     * */
    private String volumeUnit;
    /**
     * Compared with TYPE_UPDATE in GetParameters. With the default 0, no id is sent. For example,
     * setRequestType(1) while TYPE_UPDATE is still 1 adds the "id" key.
     */
    private int requestType = 0;


    /**
     * 经度
     * */
    private String longitude;

    /**
     * 纬度
     * */
    private String latitude;

    /**
     * 押金
     * */
    private String cashDepositSum;

    /**
     * 货款状态
     * */
    private String transactionType;

    /**
     * Like conditionVehicleTypeId below, it has no default and a plain setter, so both keys map to
     * null until they are set.
     */
    private String conditionVehicleLengthId;

    private String conditionVehicleTypeId;

    /**
     * 货物分类
     * */
    private String goodsCategory;

    /**
     * 出车时间
     * */
    private String dispatchingTime;

    /**
     * 货物联系方式
     * */
    private String goodsPhone;

    /**
     * Sent next to goodsPhone and goodsPhoneType, and null until set.
     */
    private String goodsPhoneArray;

    /**
     * 货物联系方式类型
     * */
    private String goodsPhoneType;

    /**
     * Like dispatchingStartDate below, it has no default, so both dates are put as null until
     * their setters run.
     */
    private String dispatchingEndDate;

    private String dispatchingStartDate;


    /**
     * Passes the caller's method and path, plus true, to the base. GetApiPath still returns
     * APIPATH whatever path was given here.
     */
    public GoodSourcePublishSaveRequest(int mMethod, String mApiPath, Response.Listener<GoodSourcePublishResponse> listener, Response.ErrorListener errorlistener) {
        super(mMethod, mApiPath, listener, errorlistener, true);
    }

    /**
     * Sends as POST to APIPATH.
     */
    public GoodSourcePublishSaveRequest(Response.Listener<GoodSourcePublishResponse> listener, Response.ErrorListener errorlistener) {
        super(Method.POST,APIPATH, listener, errorlistener, true);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Class<GoodSourcePublishResponse> getResponseClass() {
        return GoodSourcePublishResponse.class;
    }

    @Override
    public Map<String, String> GetParameters() {
        // A new map is built on each call, so later setter calls change the next result but not a
        // map that was already returned. A HashMap keeps no put order.
        Map<String, String> map = new HashMap<>();
        // The id is added only for an update. For example, requestType 1 gives an "id" key whose
        // value is "" if setId was never called, or null after setId(null).
        if(requestType == TYPE_UPDATE){
            map.put("id",id);
        }
        map.put("goodsCategory",goodsCategory);
        map.put("pickupLocationCode", pickupLocationCode);
        map.put("pickupAddress", pickupAddress);
        map.put("destinaLocationCode", destinaLocationCode);
        map.put("destinaAddress", destinaAddress);
        map.put("goodsLabel", goodsLabel);
        map.put("pickupDate", pickupDate);
        map.put("dispatchingStartDate", dispatchingStartDate);
        map.put("dispatchingEndDate", dispatchingEndDate);
        map.put("dispatchingTime",dispatchingTime);
        map.put("destinaDate", destinaDate);
        map.put("goodsName", goodsName);
        // Calling equals on the field cannot throw, because its setter never stores null. An empty
        // value leaves the key out instead of sending "".
        if (!goodsNameId.equals("")) {
            map.put("goodsNameId", goodsNameId);
        }
        map.put("transportType", transportType);
        if (!goodsType.equals("")) {
            map.put("goodsType", goodsType);
        }
        if (!noticeUp.equals("")) {
            map.put("noticeUp", noticeUp);
        }
        if (!noticeMoisture.equals("")) {
            map.put("noticeMoisture", noticeMoisture);
        }
        if (!noticeCrispness.equals("")) {
            map.put("noticeCrispness", noticeCrispness);
        }
        if (!noticeDanger.equals("")) {
            map.put("noticeDanger", noticeDanger);
        }
        // Always sent, as "" when unset, unlike longSupply just below, which is left out when
        // empty.
        map.put("deadline", deadline);
        if (!longSupply.equals("")) {
            map.put("longSupply", longSupply);
        }
        // These keys and the size and price fields that follow are put without any check. Fields
        // without a default, such as the units and cashDepositSum, go in as null until set.
        map.put("conditionVehicleLengthId", conditionVehicleLengthId);
        map.put("conditionVehicleTypeId", conditionVehicleTypeId);
        map.put("weight", weight);
        map.put("weightUnit", weightUnit);
        map.put("volume", volume);
        map.put("volumeUnit", volumeUnit);
        map.put("countNo", countNo);
        map.put("countUnit", countUnit);
        map.put("transactionType", transactionType);
        map.put("transportSum", transportSum);
        map.put("agencySum", agencySum);
        map.put("cashDepositSum", cashDepositSum);
        // A remark of "" leaves the key out of the body.
        if (!remark.equals("")) {
            map.put("remark", remark);
        }
        // The phone fields and the coordinates have no default, so each is put as it stands, null
        // included.
        map.put("goodsPhoneArray",goodsPhoneArray);
        map.put("goodsPhoneType",goodsPhoneType);
        map.put("goodsPhone",goodsPhone);
        map.put("longitude",longitude);
        map.put("latitude",latitude);
        // Receipt and invoice details, each left out of the body while never set (null).
        map.put("receiptName", receiptName);
        map.put("receiptAddress", receiptAddress);
        map.put("receiptCellphone", receiptCellphone);
        map.put("receiptTelephone", receiptTelephone);
        map.put("isInvoice", isInvoice);
        map.put("invoiceTitle", invoiceTitle);
        map.put("invoiceConsignee", invoiceConsignee);
        map.put("invoiceTelephone", invoiceTelephone);
        map.put("invoiceAddress", invoiceAddress);
        map.put("invoiceZipcode", invoiceZipcode);
        map.put("invoiceLocationCode", invoiceLocationCode);
        // The default "" keeps biddingState out unless a value was set.
        if (!biddingState.equals("")){
            map.put("biddingState",biddingState);
        }
        // The caller gets the only reference to this map.
        return map;
    }

    public String getAgencySum() {
        return agencySum;
    }

    /**
     * Unlike setTransportSum, this has no null check. setAgencySum(null) replaces "" and the key
     * then maps to null.
     */
    public void setAgencySum(String agencySum) {
        this.agencySum = agencySum;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCashDepositSum() {
        return cashDepositSum;
    }

    public void setCashDepositSum(String cashDepositSum) {
        this.cashDepositSum = cashDepositSum;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getConditionVehicleLengthId() {
        return conditionVehicleLengthId;
    }

    public void setConditionVehicleLengthId(String conditionVehicleLengthId) {
        this.conditionVehicleLengthId = conditionVehicleLengthId;
    }

    public String getConditionVehicleTypeId() {
        return conditionVehicleTypeId;
    }

    public void setConditionVehicleTypeId(String conditionVehicleTypeId) {
        this.conditionVehicleTypeId = conditionVehicleTypeId;
    }

    public String getGoodsCategory() {
        return goodsCategory;
    }

    public void setGoodsCategory(String goodsCategory) {
        this.goodsCategory = goodsCategory;
    }

    public String getDispatchingStartDate() {
        return dispatchingStartDate;
    }

    public void setDispatchingStartDate(String dispatchingStartDate) {
        this.dispatchingStartDate = dispatchingStartDate;
    }

    public String getDispatchingEndDate() {
        return dispatchingEndDate;
    }

    public void setDispatchingEndDate(String dispatchingEndDate) {
        this.dispatchingEndDate = dispatchingEndDate;
    }

    public String getDispatchingTime() {
        return dispatchingTime;
    }

    public void setDispatchingTime(String dispatchingTime) {
        this.dispatchingTime = dispatchingTime;
    }

    public String getGoodsPhone() {
        return goodsPhone;
    }

    public void setGoodsPhone(String goodsPhone) {
        this.goodsPhone = goodsPhone;
    }

    public String getGoodsPhoneArray() {
        return goodsPhoneArray;
    }

    public void setGoodsPhoneArray(String goodsPhoneArray) {
        this.goodsPhoneArray = goodsPhoneArray;
    }

    public String getGoodsPhoneType() {
        return goodsPhoneType;
    }

    public void setGoodsPhoneType(String goodsPhoneType) {
        this.goodsPhoneType = goodsPhoneType;
    }

    public static int getTypeAdd() {
        return TYPE_ADD;
    }

    /**
     * Changes the value for the whole class. GetParameters does not read it.
     */
    public static void setTypeAdd(int typeAdd) {
        TYPE_ADD = typeAdd;
    }

    public static int getTypeUpdate() {
        return TYPE_UPDATE;
    }

    /**
     * Changes the value for the whole class and affects the next GetParameters call of every
     * instance. For example, after setTypeUpdate(2), a request with requestType 1 sends no id.
     */
    public static void setTypeUpdate(int typeUpdate) {
        TYPE_UPDATE = typeUpdate;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getReceiptCellphone() {
        return receiptCellphone;
    }

    public void setReceiptCellphone(String receiptCellphone) {
        this.receiptCellphone = receiptCellphone;
    }

    public String getReceiptTelephone() {
        return receiptTelephone;
    }

    public void setReceiptTelephone(String receiptTelephone) {
        this.receiptTelephone = receiptTelephone;
    }

    /**
     * Static access to the save path, for use without an instance.
     */
    public static String getAPIPATH() {
        return APIPATH;
    }

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceConsignee() {
        return invoiceConsignee;
    }

    public void setInvoiceConsignee(String invoiceConsignee) {
        this.invoiceConsignee = invoiceConsignee;
    }

    public String getInvoiceTelephone() {
        return invoiceTelephone;
    }

    public void setInvoiceTelephone(String invoiceTelephone) {
        this.invoiceTelephone = invoiceTelephone;
    }

    public String getInvoiceAddress() {
        return invoiceAddress;
    }

    public void setInvoiceAddress(String invoiceAddress) {
        this.invoiceAddress = invoiceAddress;
    }

    public String getInvoiceZipcode() {
        return invoiceZipcode;
    }

    public void setInvoiceZipcode(String invoiceZipcode) {
        this.invoiceZipcode = invoiceZipcode;
    }

    public String getInvoiceLocationCode() {
        return invoiceLocationCode;
    }

    public void setInvoiceLocationCode(String invoiceLocationCode) {
        this.invoiceLocationCode = invoiceLocationCode;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public String getId() {
        return id;
    }

    /**
     * Has no null check. The value is read only when requestType equals TYPE_UPDATE.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPickupLocationCode() {
        return pickupLocationCode;
    }

    /**
     * A null argument keeps the previous value, which starts as "", so the field never becomes
     * null. The setters that follow, down to setBiddingState, use the same guard.
     */
    public void setPickupLocationCode(String pickupLocationCode) {
        if (pickupLocationCode != null) {
            this.pickupLocationCode = pickupLocationCode;
        }
    }

    public String getDestinaLocationCode() {
        return destinaLocationCode;
    }

    public void setDestinaLocationCode(String destinaLocationCode) {
        if (destinaLocationCode != null) {
            this.destinaLocationCode = destinaLocationCode;
        }
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        if (pickupAddress != null) {
            this.pickupAddress = pickupAddress;
        }
    }

    public String getDestinaAddress() {
        return destinaAddress;
    }

    public void setDestinaAddress(String destinaAddress) {
        if (destinaAddress != null) {
            this.destinaAddress = destinaAddress;
        }
    }

    public String getPickupDate() {
        return pickupDate;
    }

    public void setPickupDate(String pickupDate) {
        if (pickupDate != null) {
            this.pickupDate = pickupDate;
        }
    }

    public String getDestinaDate() {
        return destinaDate;
    }

    public void setDestinaDate(String destinaDate) {
        if (destinaDate != null) {
            this.destinaDate = destinaDate;
        }
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        if (goodsName != null) {
            this.goodsName = goodsName;
        }
    }

    public String getGoodsNameId() {
        return goodsNameId;
    }

    /**
     * Null keeps the old value. Passing "" drops goodsNameId from the next body.
     */
    public void setGoodsNameId(String goodsNameId) {
        if (goodsNameId != null) {
            this.goodsNameId = goodsNameId;
        }
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        if (transportType != null) {
            this.transportType = transportType;
        }
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        if (goodsType != null) {
            this.goodsType = goodsType;
        }
    }

    public String getNoticeUp() {
        return noticeUp;
    }

    public void setNoticeUp(String noticeUp) {
        if (noticeUp != null) {
            this.noticeUp = noticeUp;
        }
    }

    public String getNoticeMoisture() {
        return noticeMoisture;
    }

    public void setNoticeMoisture(String noticeMoisture) {
        if (noticeMoisture != null) {
            this.noticeMoisture = noticeMoisture;
        }
    }

    public String getNoticeCrispness() {
        return noticeCrispness;
    }

    public void setNoticeCrispness(String noticeCrispness) {
        if (noticeCrispness != null) {
            this.noticeCrispness = noticeCrispness;
        }
    }

    public String getNoticeDanger() {
        return noticeDanger;
    }

    public void setNoticeDanger(String noticeDanger) {
        if (noticeDanger != null) {
            this.noticeDanger = noticeDanger;
        }
    }

    public String getDeadline() {
        return deadline;
    }

    /**
     * Null is ignored, but "" is still sent as an empty deadline.
     */
    public void setDeadline(String deadline) {
        if (deadline != null) {
            this.deadline = deadline;
        }
    }

    public String getLongSupply() {
        return longSupply;
    }

    public void setLongSupply(String longSupply) {
        if (longSupply != null) {
            this.longSupply = longSupply;
        }
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        if (weight != null) {
            this.weight = weight;
        }
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        if (volume != null) {
            this.volume = volume;
        }
    }

    public String getCountNo() {
        return countNo;
    }

    public void setCountNo(String countNo) {
        if (countNo != null) {
            this.countNo = countNo;
        }
    }

    public String getCountUnit() {
        return countUnit;
    }

    public void setCountUnit(String countUnit) {
        if (countUnit != null) {
            this.countUnit = countUnit;
        }
    }

    public String getTransportSum() {
        return transportSum;
    }

    /**
     * Null is ignored here, unlike in setAgencySum.
     */
    public void setTransportSum(String transportSum) {
        if (transportSum != null) {
            this.transportSum = transportSum;
        }
    }

    public String getGoodsLabel() {
        return goodsLabel;
    }

    public void setGoodsLabel(String goodsLabel) {
        if (goodsLabel != null) {
            this.goodsLabel = goodsLabel;
        }
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Passing "" removes the remark key from the next body.
     */
    public void setRemark(String remark) {
        if (remark != null) {
            this.remark = remark;
        }
    }

    public String getBiddingState() {
        return biddingState;
    }

    /**
     * Passing "" keeps biddingState out of the body, and null keeps the earlier value.
     */
    public void setBiddingState(String biddingState) {
        if (biddingState != null){
            this.biddingState = biddingState;
        }
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Has no range check. Any value other than TYPE_UPDATE builds a body without an id.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }
}
