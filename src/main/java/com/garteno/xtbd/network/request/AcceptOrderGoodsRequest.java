/*
 * Builds a POST to the order-state path that carries an order id plus the receiver's name, address
 * and two phone numbers, and parses the reply as AcceptOrderGoodsResponse. Callers construct it
 * with listeners and then fill the fields through the setters. GetParameters reads the fields only
 * when it runs, so every setter call must come before that point. The four receiver fields fall
 * back to an empty string when unset, but the id goes into the map as it stands.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.AcceptOrderGoodsResponse;

import java.util.HashMap;
import java.util.Map;

public class AcceptOrderGoodsRequest extends XtbdHttpJsonRequest<AcceptOrderGoodsResponse> {
    private static final String APIPATH = "mobi/orderinfo/orderStateTo5forState";
    
    /**
     * Sent under the key "id". Unlike the receiver fields it gets no empty-string default, so an
     * unset id leaves a null value in the map.
     */
    private String id;
    private String receiptName;// 收货人姓名
    private String receiptAddress;// 收货人地址
    private String receiptCellphone;// 收货人联系电话
    private String receiptTelephone;// 收货人固定电话
    
    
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

    public AcceptOrderGoodsRequest(Response.Listener<AcceptOrderGoodsResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * Lets a caller choose the HTTP method and pass its own url in place of the fixed path.
     * GetApiPath still returns the fixed path regardless.
     */
    public AcceptOrderGoodsRequest(int method, String url, Response.Listener<AcceptOrderGoodsResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        // Each receiver field maps null to "", so the key is always present. For example, a
        // request where setReceiptTelephone was never called still sends receiptTelephone with an
        // empty value instead of dropping the key.
        map.put("receiptName", receiptName == null ? "" : receiptName);
        map.put("receiptAddress", receiptAddress == null ? "" : receiptAddress);
        map.put("receiptCellphone", receiptCellphone == null ? "" : receiptCellphone);
        map.put("receiptTelephone", receiptTelephone == null ? "" : receiptTelephone);
        return map;
    }

    @Override
    public Class<AcceptOrderGoodsResponse> getResponseClass() {
        return AcceptOrderGoodsResponse.class;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
