/*
 * Sends a filtered goods-source search. The filter values live in a GoodsFiltrateRequestParam
 * owned by this request, and the paging values live in two plain fields. GetParameters flattens
 * both into one string map when it is called. Callers copy filters in with inject and set paging
 * through the setters before the request goes out. Null filters are sent as "", while paging
 * values are sent as they stand.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.model.GoodsFiltrateRequestParam;
import com.garteno.xtbd.network.response.GoodsListResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 货运筛选查询条件请求
 */
public class GoodsFiltrateRequest extends XtbdHttpJsonRequest<GoodsListResponse> {

    private static final String APIPATH = "mobi/goodssource/search";

    /**
     * Created together with the request and never replaced. inject overwrites its fields instead
     * of keeping the caller's object.
     */
    private GoodsFiltrateRequestParam param = new GoodsFiltrateRequestParam();
    private String currentpage;
    private String currentnum;


    /**
     * Gives the base only the url, with no method. GetApiPath still returns APIPATH.
     */
    public GoodsFiltrateRequest(String url, Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    /**
     * Sends as POST to APIPATH.
     */
    public GoodsFiltrateRequest(Response.Listener<GoodsListResponse> listener, Response.ErrorListener errorListener) {
        super(Method.POST, APIPATH, listener, errorListener);
    }


    /**
     * 路由
     */
    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    /**
     * 返回Response类
     */
    @Override
    public Class<GoodsListResponse> getResponseClass() {
        return GoodsListResponse.class;
    }

    /**
     * 参数
     */
    @Override
    public Map<String, String> GetParameters() {
        // Each filter put below maps null to "", so every filter key is always present. For
        // example, maxWeight null and minWeight "5" send maxWeight "" and minWeight "5".
        Map<String, String> map = new HashMap<>();
        //出发地区
        map.put("pickupLocationCode", this.param.pickupLocationCode == null ? "" : this.param.pickupLocationCode);
        //目的地区
        map.put("destinaLocationCode", this.param.destinaLocationCode == null ? "" : this.param.destinaLocationCode);
        //最大体积
        map.put("maxVolume", this.param.maxVolume == null ? "" : this.param.maxVolume);
        //最小体积
        map.put("minVolume", this.param.minVolume == null ? "" : this.param.minVolume);
        //最大货款
        map.put("maxTransportSum", this.param.maxTransportSum == null ? "" : this.param.maxTransportSum);
        //最小货款
        map.put("minTransportSum", this.param.minTransportSum == null ? "" : this.param.minTransportSum);
        //最大件数
        map.put("maxCountNo", this.param.maxCountNo == null ? "" : this.param.maxCountNo);
        //最小件数
        map.put("minCountNo", this.param.minCountNo == null ? "" : this.param.minCountNo);
        //最大重量
        map.put("maxWeight", this.param.maxWeight == null ? "" : this.param.maxWeight);
        //最小重量
        map.put("minWeight", this.param.minWeight == null ? "" : this.param.minWeight);
        //货物吨位
        map.put("goodsType", this.param.goodsType == null ? "" : this.param.goodsType);
        //车型要求
        map.put("transportType", this.param.transportType == null ? "" : this.param.transportType);
        //用户状态
        map.put("memberState", this.param.memberState == null ? "" : this.param.memberState);
        //星级认证
        map.put("starCert", this.param.starCert == null ? "" : this.param.starCert);
        //公司认证
        map.put("companyCert", this.param.companyCert == null ? "" : this.param.companyCert);
        //仓库认证
        map.put("storageCert", this.param.storageCert == null ? "" : this.param.storageCert);
        //会员认证
        map.put("vipCert", this.param.vipCert == null ? "" : this.param.vipCert);
        //专线认证
        map.put("lineCert", this.param.lineCert == null ? "" : this.param.lineCert);
        //出发时间
        map.put("releaseDate", this.param.releaseDate == null ? "" : this.param.releaseDate);
        //是否个人
        map.put("userId", this.param.userId == null? "": this.param.userId);
        //是否竞价
        map.put("biddingState",this.param.biddingState==null? "" : this.param.biddingState);
        // The paging values get no null check, unlike the filters, so they go in as null until
        // their setters run.
        map.put("currentpage", currentpage);
        map.put("currentnum", currentnum);
        return map;
    }

    /**
     * Reads every field of param, so a null argument throws NullPointerException. It copies field
     * by field into the owned object, so reassigning the caller's fields later does not change
     * this request. Each call overwrites every filter, and a null in the source clears an earlier
     * value, which is then sent as "".
     */
    public void inject(GoodsFiltrateRequestParam param) {
        //出发地区
        this.param.pickupLocationCode = param.pickupLocationCode;
        //目的地区
        this.param.destinaLocationCode = param.destinaLocationCode;
        //最大体积
        this.param.maxVolume = param.maxVolume;
        //最小体积
        this.param.minVolume = param.minVolume;
        //最大货款
        this.param.maxTransportSum = param.maxTransportSum;
        //最小货款
        this.param.minTransportSum = param.minTransportSum;
        //最大件数
        this.param.maxCountNo = param.maxCountNo;
        //最小件数
        this.param.minCountNo = param.minCountNo;
        //最大重量
        this.param.maxWeight = param.maxWeight;
        //最小重量
        this.param.minWeight = param.minWeight;
        //货物吨位
        this.param.goodsType = param.goodsType;
        //车型要求
        this.param.transportType = param.transportType;
        //用户状态
        this.param.memberState = param.memberState;
        //星级认证
        this.param.starCert = param.starCert;
        //公司认证
        this.param.companyCert = param.companyCert;
        //仓库认证
        this.param.storageCert = param.storageCert;
        //会员认证
        this.param.vipCert = param.vipCert;
        //专线认证
        this.param.lineCert = param.lineCert;
        //出发时间
        this.param.releaseDate = param.releaseDate;
        //是否个人
        this.param.userId = param.userId;
        //是否竞价
        this.param.biddingState = param.biddingState;
    }

    public String getCurrentnum() {
        return currentnum;
    }

    /**
     * Stored as given, with no null check.
     */
    public void setCurrentnum(String currentnum) {
        this.currentnum = currentnum;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    /**
     * Stored as given, with no null check.
     */
    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

}
