/*
 * Builds a search request for the intellOrder searchIntellCarSource path and maps the reply to
 * CarSourceSearchResponse. The caller fills route codes, car and load filters, membership and
 * certification flags, and paging values, then GetParameters copies them into a map keyed by field
 * name. Every value, including the page number, page size and page time, is a String passed
 * through unchanged, so their format is left to the caller.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.CarSourceSearchResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 车主搜索调配车源
 */
public class SearchIntellCarRequest extends XtbdHttpJsonRequest<CarSourceSearchResponse> {

    /**
     * POST to APIPATH unless the second constructor is used to pick another method or URL.
     */
    public SearchIntellCarRequest(Response.Listener<CarSourceSearchResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    /**
     * GetApiPath keeps returning APIPATH even when a different URL is passed here.
     */
    public SearchIntellCarRequest(int method, String partitionUrl, Response.Listener<CarSourceSearchResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    private String startAreaCode;   //出发地城市代码
    private String endAreaCode;   //目的地城市代码
    private String carType;
    private String sourceCarType;   //用车类型
    private String carLoadMin;   //最小载重量
    private String memberState;   //会员
    private String starCert;
    private String goodSrouceId;
    /**
     * Sent as text under the key pageTime, alongside currentpage and currentnum, with no parsing
     * in this class.
     */
    private String pageTime;
    private String currentnum;
    private String currentpage;
    private String companyCert;
    private String vipCert;


    private static final String APIPATH = "mobi/intellOrder/searchIntellCarSource";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // A new map per call holding thirteen distinct keys, one for each field; an unset field is
        // put with a null value.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("startAreaCode", startAreaCode);
        parameters.put("endAreaCode", endAreaCode);
        parameters.put("carType", carType);
        parameters.put("sourceCarType", sourceCarType);
        parameters.put("carLoadMin", carLoadMin);
        parameters.put("carLoadMin", carLoadMin);
        parameters.put("memberState", memberState);
        parameters.put("starCert", starCert);
        parameters.put("companyCert", companyCert);
        parameters.put("vipCert", vipCert);
        // Paging values go in as Strings exactly as set, so page "2" with count "20" reach the map
        // as "2" and "20".
        parameters.put("currentpage", currentpage);
        parameters.put("currentnum", currentnum);
        // The key is spelled goodSrouceId, the same as the field.
        parameters.put("goodSrouceId", goodSrouceId);
        parameters.put("pageTime", pageTime);

        return parameters;

    }


    @Override
    public Class<CarSourceSearchResponse> getResponseClass() {
        return CarSourceSearchResponse.class;

    }


    /**
     * The accessor pairs only store and return their fields; no defaults are filled in, so every
     * field starts as null.
     */
    public String getStartAreaCode() {
        return startAreaCode;
    }

    public void setStartAreaCode(String startAreaCode) {
        this.startAreaCode = startAreaCode;
    }

    public String getEndAreaCode() {
        return endAreaCode;
    }

    public void setEndAreaCode(String endAreaCode) {
        this.endAreaCode = endAreaCode;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getSourceCarType() {
        return sourceCarType;
    }

    public void setSourceCarType(String sourceCarType) {
        this.sourceCarType = sourceCarType;
    }

    public String getCarLoadMin() {
        return carLoadMin;
    }

    public void setCarLoadMin(String carLoadMin) {
        this.carLoadMin = carLoadMin;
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

    public String getGoodSrouceId() {
        return goodSrouceId;
    }

    public void setGoodSrouceId(String goodSrouceId) {
        this.goodSrouceId = goodSrouceId;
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

    public String getPageTime() {
        return pageTime;
    }

    public void setPageTime(String pageTime) {
        this.pageTime = pageTime;
    }

    public String getVipCert() {
        return vipCert;
    }

    public void setVipCert(String vipCert) {
        this.vipCert = vipCert;
    }
}
