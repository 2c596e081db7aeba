/*
 * Builds a search request for the intellOrder searchIntellGoodsSource path and maps the reply to
 * GoodsListResponse. The caller sets route codes, goods type, minimum volume and weight with their
 * units, membership and certification flags, and paging fields, and GetParameters copies all
 * fifteen into a map. Every field is a String except pageTime, a long that is turned into text
 * when the map is built.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.GoodsListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主搜索委托货源
 */
public class SearchIntellGoodRequest extends XtbdHttpJsonRequest<GoodsListResponse> {

    /**
     * POST to APIPATH; the other constructor accepts a chosen method and URL while GetApiPath
     * still returns APIPATH.
     */
    public SearchIntellGoodRequest(Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public SearchIntellGoodRequest(int method, String partitionUrl, Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    private String pickupLocationCode;   //出发地城市代码
    private String destinaLocationCode;   //目的地城市代码
    private String goodsType;   //货物类型
    private String minVolume;   //最小体积
    private String minWeight;   //最小重量
    private String memberState;   //会员
    private String starCert;
    private String carSrouceId;
    /**
     * A primitive long, so unlike the String fields it is never null and starts at 0.
     */
    private long pageTime;
    private String currentnum;
    private String currentpage;
    private String companyCert;
    private String vipCert;
    /**
     * Sent next to minVolume and minWeight under matching key names; the strings pass through
     * unchanged.
     */
    private String minVolumeUnit;
    private String minWeightUnit;

    public String getMinVolumeUnit() {
        return minVolumeUnit;
    }

    public void setMinVolumeUnit(String minVolumeUnit) {
        this.minVolumeUnit = minVolumeUnit;
    }

    public String getMinWeightUnit() {
        return minWeightUnit;
    }

    public void setMinWeightUnit(String minWeightUnit) {
        this.minWeightUnit = minWeightUnit;
    }


    private static final String APIPATH = "mobi/intellOrder/searchIntellGoodsSource";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // Fresh map per call with fifteen distinct keys; the String fields that were never set go
        // in as null values.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("pickupLocationCode", pickupLocationCode);
        parameters.put("destinaLocationCode", destinaLocationCode);
        parameters.put("goodsType", goodsType);
        parameters.put("minVolume", minVolume);
        parameters.put("minWeight", minWeight);
        parameters.put("memberState", memberState);
        parameters.put("starCert", starCert);
        parameters.put("companyCert", companyCert);
        parameters.put("vipCert", vipCert);
        // The key is spelled carSrouceId, the same as the field.
        parameters.put("carSrouceId", carSrouceId);
        parameters.put("currentnum", currentnum);
        parameters.put("currentpage", currentpage);
        // Concatenating with "" turns the long into decimal text: a pageTime never set gives "0",
        // and 1500 gives "1500", so this key is never null.
        parameters.put("pageTime", pageTime + "");
        parameters.put("minVolumeUnit", minVolumeUnit);
        parameters.put("minWeightUnit", minWeightUnit);
        return parameters;

    }


    @Override
    public Class<GoodsListResponse> getResponseClass() {
        return GoodsListResponse.class;

    }


    public String getPickupLocationCode() {
        return pickupLocationCode;
    }

    public void setPickupLocationCode(String pickupLocationCode) {
        this.pickupLocationCode = pickupLocationCode;
    }

    public String getDestinaLocationCode() {
        return destinaLocationCode;
    }

    public void setDestinaLocationCode(String destinaLocationCode) {
        this.destinaLocationCode = destinaLocationCode;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getMinVolume() {
        return minVolume;
    }

    public void setMinVolume(String minVolume) {
        this.minVolume = minVolume;
    }

    public String getMinWeight() {
        return minWeight;
    }

    public void setMinWeight(String minWeight) {
        this.minWeight = minWeight;
    }

    public String getMemberState() {
        return memberState;
    }

    public void setMemberState(String memberState) {
        this.memberState = memberState;
    }

    public String getStarCert() {
        return starCert;
    }

    public void setStarCert(String starCert) {
        this.starCert = starCert;
    }

    public String getCompanyCert() {
        return companyCert;
    }

    public void setCompanyCert(String companyCert) {
        this.companyCert = companyCert;
    }

    public String getCarSrouceId() {
        return carSrouceId;
    }

    public void setCarSrouceId(String carSrouceId) {
        this.carSrouceId = carSrouceId;
    }

    public String getCurrentnum() {
        return currentnum;
    }

    public void setCurrentnum(String currentnum) {
        this.currentnum = currentnum;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    /**
     * Returns the raw long; the text form exists only inside the map GetParameters builds.
     */
    public long getPageTime() {
        return pageTime;
    }

    public void setPageTime(long pageTime) {
        this.pageTime = pageTime;
    }

    /**
     * vipCert is written here and read only by GetParameters under the key vipCert.
     */
    public void setVipCert(String vipCert) {
        this.vipCert = vipCert;
    }

}
