/*
 * Builds the form parameters and path for a Volley JSON request that posts a car-source order, and
 * names OrderCarSourceResponse as the reply type. It does this by overriding GetApiPath,
 * GetParameters and getResponseClass from XtbdHttpJsonRequest. Callers build the request with
 * listeners and then fill fields through the setters. GetParameters reads the fields only when it
 * is called, so every setter must run before that. Most string fields start as "" and their
 * setters ignore null, which lets GetParameters call equals("") on them and leave empty ones out.
 * Fields with no default go into the map as they stand, null included.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderCarSourceResponse;
import com.garteno.xtbd.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OrderCarSourceRequest extends
        XtbdHttpJsonRequest<OrderCarSourceResponse> {
    /**
     * Fallback path: GetApiPath returns this whenever StringUtils.isNotEmpty(partUrl) is false.
     * That includes the two-argument constructor, which never assigns partUrl.
     */
    private static final String APIPATH = "mobi/carsource/order";
    public static int TYPE_ADD = 1;
    /**
     * Compared with requestType in GetParameters. requestType starts at 0, so id is sent only
     * after setRequestType is given this value, 1.
     */
    public static int TYPE_UPDATE = 1;

    /**
     * Lets the caller choose the HTTP method. url is also stored as partUrl, so GetApiPath reports
     * it in place of APIPATH unless StringUtils finds it empty.
     */
    public OrderCarSourceRequest(int method, String url,
                                 Response.Listener<OrderCarSourceResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener, true);
        // Runs after super returns, once the field initializers have run. partUrl has no
        // initializer, so this assignment is what GetApiPath later reads.
        this.partUrl = url;
    }

    /**
     * POST to APIPATH. partUrl is left null here, and unlike the other two constructors no
     * trailing true is passed to the base constructor.
     */
    public OrderCarSourceRequest(Response.Listener<OrderCarSourceResponse> listener,
                                 Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * POST to a caller-chosen path, stored in partUrl so that GetApiPath returns it instead of
     * APIPATH when it is non-empty.
     */
    public OrderCarSourceRequest(String partUrl, Response.Listener<OrderCarSourceResponse> listener,
                                 Response.ErrorListener errorListener) {
        super(Method.POST, partUrl, listener, errorListener, true);
        this.partUrl = partUrl;
    }

    /**
     * Each field here with a "" default has a setter that drops null, so the field can never
     * become null. That lets the equals("") checks in GetParameters skip a null test.
     * destinaLocationCode has no default and starts as null. partUrl is assigned only by two of
     * the constructors.
     */
    private String
            id = "",
            partUrl,//自定义接口路径
            pickupLocationCode = "",  //提货地区码
            destinaLocationCode,    //到货地区码
            pickupAddress = "",    //提货详细地址
            destinaAddress = "", //到货详细地址
            pickupDate = "", //提货日期
            destinaDate = "",  //到货日期
            goodsName = "",//货物品名
            goodsNameId = "",//货物品名编号
            transportType = "",//运输类别
            goodsType = "", //货物分类码
            noticeUp = "", //是否小心轻放
            noticeMoisture = "",  //是否防潮
            noticeCrispness = "",  //是否怕摔
            noticeDanger = "", //是否危险品
            deadline = "",  //时限
            longSupply = "",  //是否长期供货
            weight = "",  //重量
            volume = "",     //体积
            countNo = "", //件数
            countUnit = "", //件数单位
            transportSum = "", //运输费用
            goodsLabel = "",  //货物标签
            remark = "";//附言

    /**
     * An int field, so it defaults to 0. Its only use in GetParameters is the equality test with
     * TYPE_UPDATE that decides whether id is sent.
     */
    private int requestType ;

    /**
     * Null until set. receiptTelephone is checked for null before its equals check in
     * GetParameters.
     */
    private String
            receiptName, // 收货人姓名
            receiptCellphone, // 收货人手机
            receiptTelephone, // 收货人电话
            receiptAddress; // 收货人地址

    /**
     * Neither field has a default and both are put without a check, so the map holds null for them
     * until their setters are called.
     */
    private String goodsPhoneType ;
    private String goodsPhoneArray ;
    /*money*/
    private String agencySum = ""; //代付金额
    /**
     * Unlike the ""-default fields above, setCashDepositSum stores null as given. GetParameters
     * calls equals on this field directly, so it must stay non-null.
     */
    private String cashDepositSum = ""; //保证金
    /*latitude*/
    private String latitude;
    /*longitude*/
    private String longitude;
    /*conditionVehicleTypeId*/
    private String conditionVehicleTypeId;
    /*conditionVehicleLengthId*/
    private String conditionVehicleLengthId;
    /*dispatchingTime*/
    private String dispatchingTime;
    /*dispatchingEndDate*/
    private String dispatchingEndDate;
    /*dispatchingStartDate*/
    private String dispatchingStartDate;
    /*transactionType*/
    private String transactionType;
    /**
     * carId and lineId are always put, as "" if never set. Their setters accept null, which would
     * then go into the map as null.
     */
    private String carId="";
    private String lineId="";
    /**
     * No default value. Each is checked for null before its equals check in GetParameters.
     */
    private String weightUnit;
    private String volumeUnit;

    public String getAgencySum() {
        return agencySum;
    }

    public void setAgencySum(String agencySum) {
        this.agencySum = agencySum;
    }

    public String getCashDepositSum() {
        return cashDepositSum;
    }
    public void setCashDepositSum(String cashDepositSum) {
        this.cashDepositSum = cashDepositSum;
    }

    private String
            isInvoice;//是否开发票

    public String getIsInvoice() {
        return isInvoice;
    }

    public void setIsInvoice(String isInvoice) {
        this.isInvoice = isInvoice;
    }

    private String
            invoiceTitle ,invoiceConsignee,invoiceAddress,invoiceZipcode,invoiceLocationCode,invoiceTelephone;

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
    /**
     * For example, a request built with the (partUrl, listener, errorListener) constructor and a
     * non-empty partUrl returns that path. One built with only listeners returns APIPATH.
     */
    @Override
    public String GetApiPath() {
        if (StringUtils.isNotEmpty(partUrl)) return partUrl;
        return APIPATH;
    }

    /**
     * Builds a new HashMap on each call from the current field values. Keys follow three rules.
     * Some are always put, even as null or "". The ""-default fields are put only when non-empty.
     * receiptTelephone, weightUnit and volumeUnit are guarded against both null and "". Example:
     * if only setPickupAddress("A") and setWeight("5") were called among the ""-default fields,
     * the map has pickupAddress=A and weight=5, and has no pickupDate, goodsName or remark keys.
     */
    @Override
    public Map<String, String> GetParameters() {

        Map<String, String> params = new HashMap<String, String>();
        // receiptName and receiptCellphone are put again near the end. HashMap replaces the value
        // under the same key, so each ends as one entry with the same value.
        params.put("receiptName", receiptName);
        params.put("receiptCellphone", receiptCellphone);
        /*dispatchingStartDate*/
        params.put("dispatchingStartDate", dispatchingStartDate);
        /*dispatchingEndDate*/
        params.put("dispatchingEndDate", dispatchingEndDate);
        /*dispatchingTime*/
        params.put("dispatchingTime", dispatchingTime);
        /*conditionVehicleLengthId*/
        params.put("conditionVehicleLengthId", conditionVehicleLengthId);
        /*conditionVehicleTypeId*/
        params.put("conditionVehicleTypeId", conditionVehicleTypeId);
        /*transactionType*/
        params.put("transactionType", transactionType);
        /*agencySum*/
        params.put("agencySum", agencySum);

        // equals is called on cashDepositSum with no null test, so a null value throws
        // NullPointerException here. An empty value leaves the key out.
        if (!cashDepositSum.equals(""))
        /*cashDepositSum*/
            params.put("cashDepositSum", cashDepositSum);
        /*goodsPhoneArray*/
        params.put("goodsPhoneArray", goodsPhoneArray);
        /*goodsPhoneType*/
        params.put("goodsPhoneType", goodsPhoneType);
        /*latitude*/
        params.put("latitude", latitude);
        /*longitude*/
        params.put("longitude", longitude);

        params.put("carId", carId);
        params.put("lineId", lineId);
        // True only when requestType is 1. A request whose type was never set has 0, so it carries
        // no id key.
        if (requestType == TYPE_UPDATE){
            params.put("id", id);
        }
        // Skipped if receiptTelephone is null or "". The later unconditional put sends it anyway.
        if (receiptTelephone != null && !receiptTelephone.equals(""))
            params.put("receiptTelephone", receiptTelephone);
        // The guarded puts from here on rely on the fields never being null, which their
        // null-dropping setters and "" defaults ensure.
        if (!pickupLocationCode.equals(""))
            params.put("pickupLocationCode", pickupLocationCode);
        // Put without an empty check. The field has no "" default, so it is null until
        // setDestinaLocationCode receives a non-null value.
        params.put("destinaLocationCode", destinaLocationCode);
        if (!pickupAddress.equals(""))
            params.put("pickupAddress", pickupAddress);
        if (!destinaAddress.equals(""))
            params.put("destinaAddress", destinaAddress);
        if (!pickupDate.equals(""))
            params.put("pickupDate", pickupDate);
        if (!destinaDate.equals(""))
            params.put("destinaDate", destinaDate);
        if (!goodsName.equals(""))
            params.put("goodsName", goodsName);
        if (!goodsNameId.equals(""))
            params.put("goodsNameId", goodsNameId);
        if (!transportType.equals(""))
            params.put("transportType", transportType);
        if (!goodsType.equals(""))
            params.put("goodsType", goodsType);
        if (!noticeUp.equals(""))
            params.put("noticeUp", noticeUp);
        if (!noticeMoisture.equals(""))
            params.put("noticeMoisture", noticeMoisture);
        if (!noticeCrispness.equals(""))
            params.put("noticeCrispness", noticeCrispness);
        if (!noticeDanger.equals(""))
            params.put("noticeDanger", noticeDanger);
        if (!deadline.equals(""))
            params.put("deadline", deadline);
        if (!longSupply.equals(""))
            params.put("longSupply", longSupply);
        if (!weight.equals(""))
            params.put("weight", weight);
        if (!volume.equals(""))
            params.put("volume", volume);
        if (!countNo.equals(""))
            params.put("countNo", countNo);
        if (!countUnit.equals(""))
            params.put("countUnit", countUnit);
        if (!transportSum.equals(""))
            params.put("transportSum", transportSum);
        // goodsLabel is put even when it is "", so unlike its neighbours the key is always
        // present.
        params.put("goodsLabel", goodsLabel);
        if (!remark.equals(""))
            params.put("remark", remark);

        // weightUnit and volumeUnit have no default. A request that never had them set leaves
        // them out.
        if (weightUnit != null && !weightUnit.equals(""))
            params.put("weightUnit", weightUnit);

        // A unit set to "" is treated the same as one never set, and the key is left out.
        if (volumeUnit != null && !volumeUnit.equals(""))
            params.put("volumeUnit", volumeUnit);
        // The invoice fields have no defaults, and their setters do no null filtering. Each key is
        // therefore present, with null until set.
        params.put("isInvoice", isInvoice);
        params.put("invoiceTitle", invoiceTitle);
        params.put("invoiceConsignee", invoiceConsignee);
        params.put("invoiceTelephone", invoiceTelephone);
        params.put("invoiceAddress", invoiceAddress);
        params.put("invoiceZipcode", invoiceZipcode);
        params.put("invoiceLocationCode", invoiceLocationCode);
        params.put("receiptName", receiptName);
        params.put("receiptCellphone", receiptCellphone);
        params.put("receiptTelephone", receiptTelephone);
        // receiptAddress is only put here, with no check, so it is null unless setReceiptAddress
        // was called.
        params.put("receiptAddress", receiptAddress);
        return params;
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

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Class token for OrderCarSourceResponse, the type argument given to XtbdHttpJsonRequest.
     */
    @Override
    public Class<OrderCarSourceResponse> getResponseClass() {
        return OrderCarSourceResponse.class;
    }

    public String getId() {
        return id;
    }

    /**
     * Accepts null. id is read only when requestType equals TYPE_UPDATE, and is then put as is.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPickupLocationCode() {
        return pickupLocationCode;
    }

    /**
     * A null argument is ignored and the old value kept. For example, setPickupLocationCode("A")
     * then setPickupLocationCode(null) leaves "A". The field thus stays non-null for the equals
     * check in GetParameters.
     */
    public void setPickupLocationCode(String pickupLocationCode) {
        if (pickupLocationCode != null) {
            this.pickupLocationCode = pickupLocationCode;
        }
    }

    public String getDestinaLocationCode() {
        return destinaLocationCode;
    }

    /**
     * Same null rule as the other location setters. The field starts as null, though, so it can
     * still be null when GetParameters puts it.
     */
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

    /**
     * Like the other setters down to setRemark, this keeps the field non-null. An empty string is
     * stored and later causes the key to be left out.
     */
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

    public void setTransportSum(String transportSum) {
        if (transportSum != null) {
            this.transportSum = transportSum;
        }
    }

    public String getGoodsLabel() {
        return goodsLabel;
    }

    /**
     * goodsLabel is put unconditionally, so rejecting null here keeps its map value non-null.
     */
    public void setGoodsLabel(String goodsLabel) {
        if (goodsLabel != null) {
            this.goodsLabel = goodsLabel;
        }
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        if (remark != null) {
            this.remark = remark;
        }
    }

    public int getRequestType() {
        return requestType;
    }

    /**
     * Any int is accepted. GetParameters only checks for equality with TYPE_UPDATE.
     */
    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getReceiptName() {
        return receiptName;
    }

    /**
     * Stores null as given. receiptName is put with no check, so null reaches the map.
     */
    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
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

    /**
     * Stores null as given. The early guarded put skips null, but the last put in GetParameters
     * still adds the key.
     */
    public void setReceiptTelephone(String receiptTelephone) {
        this.receiptTelephone = receiptTelephone;
    }

    public String getReceiptAddress() {
        return receiptAddress;
    }

    public void setReceiptAddress(String receiptAddress) {
        this.receiptAddress = receiptAddress;
    }

    public String getCarId() {
        return carId;
    }

    /**
     * No null filtering, unlike the ""-default setters. A null carId is put into the map as null.
     */
    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

}
