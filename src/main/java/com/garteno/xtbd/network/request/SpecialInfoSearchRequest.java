/*
 * Collects optional filter and paging values for the mobi/lineinfo/search endpoint and sends only
 * the ones that are filled in. Every field starts as an empty string and most setters ignore null.
 * GetParameters adds a key only when StringUtils.isNotEmpty accepts the field, so an unset filter
 * is left out of the request rather than sent blank. The reply is typed as
 * PersionSpeciallineListResponse. Callers can set the criteria they need in any order before the
 * parameters are read, and each GetParameters call builds a new map from the current field values.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.PersionSpeciallineListResponse;
import com.garteno.xtbd.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class SpecialInfoSearchRequest extends XtbdHttpJsonRequest<PersionSpeciallineListResponse> {
    /**
     * 参数	参数说明	类型	备注
     * fromAddrCode	发布单位所在城市编码	String
     * toAddrCode	目的地城市编码	String
     * carType	车辆类型编码	String
     * sourceCarType	原车辆类型编码	String（无此参数不影响移动端）
     * carLoadMin	载重范围（起始值）	String
     * carLoadMax	载重范围（结束值）	String
     * carLength	车长范围（起始值）	String
     * carLengthMax	车长范围（结束值）	String
     * memberState	会员状态	String：1全部会员（默认）2认证会员3认证vip会员
     * starCert	信用等级	String
     * companyCert	企业认证	String：1是认证2否认证默认
     * storageCert	仓储认证	String：1是认证 2否认证默认
     * lineCert	专线认证	String：1是认证2否认证默认
     * optTime	专线日期	String
     * carNo	车牌号	String
     * currentpage	当前页码	String
     * currentnum	显示记录数	String
     */

    private static final String APIPATH = "mobi/lineinfo/search";

    /**
     * Because every field defaults to an empty string, a fresh request sends no filters at all:
     * with nothing set, GetParameters returns an empty map.
     */
    private String fromAddrCode = "";
    private String toAddrCode = "";
    private String carType = "";
    private String sourceCarType = "";
    private String carLoadmin = "";
    private String carLoadMax = "";
    private String carLength = "";
    private String carLengthMax = "";
    private String memberState = "";
    private String starCert = "";
    private String companyCert = "";
    private String storageCert = "";
    private String lineCert = "";
    private String optTime = "";
    private String carNo = "";
    private String currentpage = "";
    private String currentnum = "";
    /**
     * releaseTime and vipCert are not in the parameter table above, yet GetParameters sends them
     * when they are non-empty.
     */
    private String releaseTime = "";
    private String vipCert = "";

    public SpecialInfoSearchRequest(int method, String url,
                                    Response.Listener<PersionSpeciallineListResponse> listener,
                                    Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Uses POST and the endpoint path as the URL, whereas the four-argument constructor takes both
     * from the caller.
     */
    public SpecialInfoSearchRequest(Response.Listener<PersionSpeciallineListResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        // Returns the fixed search path even if the other constructor was given a different URL.
        return APIPATH;
    }


    @Override
    public Map<String, String> GetParameters() {
        // Worked example: after setCarType("3") and setCurrentpage("1"), with everything else left
        // at its default, the map holds exactly two entries, carType=3 and currentpage=1. Whether
        // a blank or null value counts as empty depends on StringUtils.isNotEmpty.
        Map<String, String> map = new HashMap<>();
        // Every field gets the same guard, so adding a new filter needs both a field with an empty
        // default and a matching guarded put here.
        if (StringUtils.isNotEmpty(fromAddrCode)) {
            map.put("fromAddrCode", fromAddrCode);
        }

        if (StringUtils.isNotEmpty(toAddrCode)) {
            map.put("toAddrCode", toAddrCode);
        }

        if (StringUtils.isNotEmpty(carType)) {
            map.put("carType", carType);
        }

        if (StringUtils.isNotEmpty(sourceCarType)) {
            map.put("sourceCarType", sourceCarType);
        }
        if (StringUtils.isNotEmpty(carLoadmin)) {
            // The field is spelled carLoadmin but is sent under the key carLoadMin, so the two
            // names must be changed separately.
            map.put("carLoadMin", carLoadmin);
        }
        if (StringUtils.isNotEmpty(carLoadMax)) {
            map.put("carLoadMax", carLoadMax);
        }
        if (StringUtils.isNotEmpty(carLength)) {
            map.put("carLength", carLength);
        }
        if (StringUtils.isNotEmpty(carLengthMax)) {
            map.put("carLengthMax", carLengthMax);
        }
        if (StringUtils.isNotEmpty(memberState)) {
            map.put("memberState", memberState);
        }
        // vipCert is checked between memberState and starCert, but HashMap keeps no insertion
        // order, so the order of these checks has no effect on the request.
        if (StringUtils.isNotEmpty(vipCert)) {
            map.put("vipCert", vipCert);
        }
        if (StringUtils.isNotEmpty(starCert)) {
            map.put("starCert", starCert);
        }
        if (StringUtils.isNotEmpty(companyCert)) {
            map.put("companyCert", companyCert);
        }
        if (StringUtils.isNotEmpty(storageCert)) {
            map.put("storageCert", storageCert);
        }
        if (StringUtils.isNotEmpty(lineCert)) {
            map.put("lineCert", lineCert);
        }
        if (StringUtils.isNotEmpty(optTime)) {
            map.put("optTime", optTime);
        }
        if (StringUtils.isNotEmpty(carNo)) {
            map.put("carNo", carNo);
        }
        if (StringUtils.isNotEmpty(currentpage)) {
            map.put("currentpage", currentpage);
        }
        if (StringUtils.isNotEmpty(currentnum)) {
            map.put("currentnum", currentnum);
        }
        if (StringUtils.isNotEmpty(releaseTime)) {
            map.put("releaseTime", releaseTime);
        }
        return map;
    }

    @Override
    public Class<PersionSpeciallineListResponse> getResponseClass() {
        return PersionSpeciallineListResponse.class;
    }

    public String getFromAddrCode() {
        return fromAddrCode;
    }

    /**
     * Ignoring null keeps the field non-null. Passing an empty string is the way to clear a
     * filter, because GetParameters then drops it.
     */
    public void setFromAddrCode(String fromAddrCode) {
        if (fromAddrCode != null) {
            this.fromAddrCode = fromAddrCode;
        }
    }

    public String getToAddrCode() {
        return toAddrCode;
    }

    public void setToAddrCode(String toAddrCode) {
        if (toAddrCode != null) {
            this.toAddrCode = toAddrCode;
        }
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        if (carType != null) {
            this.carType = carType;
        }
    }

    public String getSourceCarType() {
        return sourceCarType;
    }

    public void setSourceCarType(String sourceCarType) {
        if (sourceCarType != null) {
            this.sourceCarType = sourceCarType;
        }
    }

    public String getCarLoadmin() {
        return carLoadmin;
    }

    /**
     * The getter and setter keep the field's carLoadmin spelling, not the carLoadMin spelling of
     * the key.
     */
    public void setCarLoadmin(String carLoadmin) {
        if (carLoadmin != null) {
            this.carLoadmin = carLoadmin;
        }
    }

    public String getCarLoadMax() {
        return carLoadMax;
    }

    public void setCarLoadMax(String carLoadMax) {
        if (carLoadMax != null) {
            this.carLoadMax = carLoadMax;
        }
    }

    public String getCarLength() {
        return carLength;
    }

    public void setCarLength(String carLength) {
        if (carLength != null) {
            this.carLength = carLength;
        }
    }

    public String getMemberState() {
        return memberState;
    }

    public void setMemberState(String memberState) {
        if (memberState != null) {
            this.memberState = memberState;
        }
    }

    public String getStarCert() {
        return starCert;
    }

    public void setStarCert(String starCert) {
        if (starCert != null) {
            this.starCert = starCert;
        }
    }

    public String getCompanyCert() {
        return companyCert;
    }

    public void setCompanyCert(String companyCert) {
        if (companyCert != null) {
            this.companyCert = companyCert;
        }
    }

    public String getStorageCert() {
        return storageCert;
    }

    public void setStorageCert(String storageCert) {
        if (storageCert != null) {
            this.storageCert = storageCert;
        }
    }

    public String getLineCert() {
        return lineCert;
    }

    public void setLineCert(String lineCert) {
        if (lineCert != null) {
            this.lineCert = lineCert;
        }
    }

    public String getOptTime() {
        return optTime;
    }

    public void setOptTime(String optTime) {
        if (optTime != null) {
            this.optTime = optTime;
        }
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        if (carNo != null) {
            this.carNo = carNo;
        }
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        if (currentpage != null) {
            this.currentpage = currentpage;
        }
    }

    public String getCurrentnum() {
        return currentnum;
    }

    /**
     * currentnum and currentpage are strings here, so the caller formats page numbers, for example
     * page 2 as "2".
     */
    public void setCurrentnum(String currentnum) {
        if (currentnum != null) {
            this.currentnum = currentnum;
        }
    }

    public String getCarLengthMax() {
        return carLengthMax;
    }

    public void setCarLengthMax(String carLengthMax) {
        if (carLengthMax != null) {
            this.carLengthMax = carLengthMax;
        }
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    /**
     * Unlike most setters in this class, this one stores null as given, and a null releaseTime
     * then reaches StringUtils.isNotEmpty in GetParameters.
     */
    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getVipCert() {
        return vipCert;
    }

    /**
     * Like setReleaseTime, this stores null without a check.
     */
    public void setVipCert(String vipCert) {
        this.vipCert = vipCert;
    }
}
