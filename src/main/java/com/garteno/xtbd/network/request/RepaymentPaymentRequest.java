/*
 * Builds a request that posts payment details to the userlineofcredit save path and maps the reply
 * to RepaymentPaymentResponse. The caller fills six String fields — amount, charge type, card
 * number, ID number, name and phone — through setters, and GetParameters sends each under a key
 * equal to its field name. No field is checked or formatted here, so the caller is responsible for
 * values the server will accept.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.RepaymentPaymentResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 信用支付
 */
public class RepaymentPaymentRequest extends XtbdHttpJsonRequest<RepaymentPaymentResponse> {

    /**
     * POST to APIPATH; the other constructor lets a caller pick the method and URL, while
     * GetApiPath still returns APIPATH.
     */
    public RepaymentPaymentRequest(Response.Listener<RepaymentPaymentResponse> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public RepaymentPaymentRequest(int method, String partitionUrl, Response.Listener<RepaymentPaymentResponse> listener, Response.ErrorListener errorListener) {
        super(method, partitionUrl, listener, errorListener);
    }

    /**
     * Kept as text, so the amount reaches the map exactly as the caller wrote it; this class does
     * no rounding or number parsing.
     */
    private String transactionSum;   //消费金额
    private String chargeType;   //消费类型
    private String accNo;   //银行卡号
    private String certifId;   //身份证号
    private String customerNm;   //客户姓名
    private String phoneNo;   //手机号


    private static final String APIPATH = "mobi/userlineofcredit/save";

    @Override
    public String GetApiPath() {
        return APIPATH;

    }

    @Override
    public Map<String, String> GetParameters() {
        // Built fresh on each call from the current field values; any of the six fields left unset
        // is put as a null value, which HashMap allows.
        Map<String, String> parameters = new HashMap<String, String>();

        parameters.put("transactionSum", transactionSum);
        parameters.put("chargeType", chargeType);
        parameters.put("accNo", accNo);
        parameters.put("certifId", certifId);
        parameters.put("customerNm", customerNm);
        parameters.put("phoneNo", phoneNo);

        return parameters;

    }


    @Override
    public Class<RepaymentPaymentResponse> getResponseClass() {
        return RepaymentPaymentResponse.class;

    }


    public String getTransactionSum() {
        return transactionSum;
    }

    public void setTransactionSum(String transactionSum) {
        this.transactionSum = transactionSum;
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getCertifId() {
        return certifId;
    }

    public void setCertifId(String certifId) {
        this.certifId = certifId;
    }

    public String getCustomerNm() {
        return customerNm;
    }

    public void setCustomerNm(String customerNm) {
        this.customerNm = customerNm;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }
}
