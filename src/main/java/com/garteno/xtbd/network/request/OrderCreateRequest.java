/*
 * Collects the party, goods-source, line, vehicle and receipt fields for an order-save call and
 * returns them to XtbdHttpJsonRequest as a map of ten keys. GetApiPath always reports APIPATH,
 * even when the four-argument constructor receives another url. Every field except biddingID
 * starts as "". biddingID is sent under the key id, as null if never set.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.OrderCreateResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 提交订单信息生成订单
 */
public class OrderCreateRequest extends XtbdHttpJsonRequest<OrderCreateResponse> {
    private static final String APIPATH = "mobi/orderinfo/save";
    /**
     * The "" defaults keep every key except id non-null in the map. The setters accept null and
     * pass it straight through.
     */
    private String carUserId="",goodUserId="",goodsSourceId="",lineId="",vehicleId="",receiptName="",receiptAddress="",receiptCellphone=""
            ,receiptTelephone="",biddingID;

    /**
     * url goes only to the base constructor. GetApiPath still returns APIPATH regardless of what
     * is passed here.
     */
    public OrderCreateRequest(int method, String url, Response.Listener<OrderCreateResponse> listener,
                              Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public OrderCreateRequest(Response.Listener<OrderCreateResponse> listener,
                              Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    /**
     * Every field is put with no empty or null check, so empty strings are sent rather than
     * skipped.
     */
    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("carUserId", carUserId);
        params.put("goodUserId",goodUserId);
        params.put("goodsSourceId", goodsSourceId);
        params.put("lineId", lineId);
        params.put("vehicleId", vehicleId);
        params.put("receiptName", receiptName);
        params.put("receiptAddress", receiptAddress);
        params.put("receiptCellphone", receiptCellphone);
        params.put("receiptTelephone", receiptTelephone);
        // The key differs from the field name: biddingID is sent as id, and is null until
        // setBiddingID is called.
        params.put("id", biddingID);

        return params;
    }


    @Override
    public Class<OrderCreateResponse> getResponseClass() {
        return OrderCreateResponse.class;
    }

    public String getCarUserId() {
        return carUserId;
    }

    public void setCarUserId(String carUserId) {
        this.carUserId = carUserId;
    }

    public String getGoodUserId() {
        return goodUserId;
    }

    public void setGoodUserId(String goodUserId) {
        this.goodUserId = goodUserId;
    }

    public String getGoodsSourceId() {
        return goodsSourceId;
    }

    public void setGoodsSourceId(String goodsSourceId) {
        this.goodsSourceId = goodsSourceId;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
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

    public String getBiddingID() {
        return biddingID;
    }

    /**
     * Feeds the id key in GetParameters.
     */
    public void setBiddingID(String biddingID) {
        this.biddingID = biddingID;
    }
}
