/*
 * Submits a bid by POST to the bidding save path and parses the reply as BiddingSaveResponse. It
 * carries the goods source, vehicle id, bid type, bid amount, deposit, service fee and transaction
 * type. Callers fill the fields through the setters before GetParameters turns them into strings.
 * The numbers are converted with String.valueOf, so their text follows Java's float and Double
 * formatting.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.BiddingSaveResponse;

import java.util.HashMap;
import java.util.Map;

public class BiddingSaveRequest extends XtbdHttpJsonRequest<BiddingSaveResponse> {
	private static final String APIPATH = "mobi/biddinginfo/save";

	private String goodsSourceId;//货源ID
	/**
	 * Sent to the server under the key "vehiId", not "carId".
	 */
	private String carId;//车源ID
	/**
	 * An int sent as decimal text, so an unset bidType goes out as "0".
	 */
	private int bidType;// 私有/公开竞标
	/**
	 * A primitive float, so it is never null. For example, String.valueOf(1500f) sends "1500.0",
	 * and an unset bidSum sends "0.0".
	 */
	private float bidSum;// 竞标参与值
	
	/**
	 * A boxed Double, so String.valueOf resolves to its Object overload. A value of 200.0 sends
	 * "200.0", and an unset one sends the text "null"; agencySum behaves the same way.
	 */
	private Double cashDepositSum;//保证金
	private Double agencySum;//服务费
	private String transactionType;
	
	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public Double getAgencySum() {
		return agencySum;
	}

	public void setAgencySum(Double agencySum) {
		this.agencySum = agencySum;
	}

	public Double getCashDepositSum() {
		return cashDepositSum;
	}

	public void setCashDepositSum(Double cashDepositSum) {
		this.cashDepositSum = cashDepositSum;
	}

	public String getGoodsSourceId() {
		return goodsSourceId;
	}

	public void setGoodsSourceId(String goodsSourceId) {
		this.goodsSourceId = goodsSourceId;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public int getBidType() {
		return bidType;
	}

	public void setBidType(int bidType) {
		this.bidType = bidType;
	}

	public float getBidSum() {
		return bidSum;
	}

	public void setBidSum(float bidSum) {
		this.bidSum = bidSum;
	}



	public BiddingSaveRequest(Response.Listener<BiddingSaveResponse> listener, Response.ErrorListener errorListener) {
		super(Method.POST, APIPATH, listener, errorListener);
	}

	public BiddingSaveRequest(int method, String url, Response.Listener<BiddingSaveResponse> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	public String GetApiPath() {
		return APIPATH;
	}

	@Override
	public Map<String, String> GetParameters() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsSourceId", goodsSourceId);
		map.put("vehiId", carId);
		map.put("bidType", String.valueOf(bidType));
		map.put("bidSum", String.valueOf(bidSum));
		map.put("cashDepositSum", String.valueOf(cashDepositSum));
		map.put("agencySum", String.valueOf(agencySum));
		// A String put in as it stands, so if setTransactionType was never called the map holds
		// null.
		map.put("transactionType", transactionType);
		return map;
	}

	@Override
	public Class<BiddingSaveResponse> getResponseClass() {
		return BiddingSaveResponse.class;
	}

	

}
