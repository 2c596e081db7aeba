/*
 * Serializable holder for one bidding detail result: query type, list of bids, user info, goods
 * source and an int bid state, all through plain accessors. The bid state here is an int, while
 * each BiddingInfo in the list keeps its own as a String.
 */
package com.garteno.xtbd.network.model;

import com.garteno.xtbd.db.entity.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class BiddingDetailModel implements Serializable {

	/**
	 * Fixed so serialized instances stay readable after compatible class changes.
	 */
	private static final long serialVersionUID = 1190177801237085598L;

	private String type;// 查询状态

	private ArrayList<BiddingInfo> biddinginfos;

	private UserInfo userinfo;

	private GoodSourceSmallModel goodssource;

	// 中标状态
	private int bidState;

	/**
	 * Static, so it is not a bean property of instances.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public ArrayList<BiddingInfo> getBiddinginfos() {
		return biddinginfos;
	}

	public void setBiddinginfos(ArrayList<BiddingInfo> biddinginfos) {
		this.biddinginfos = biddinginfos;
	}

	public UserInfo getUserinfo() {
		return userinfo;
	}

	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	public GoodSourceSmallModel getGoodssource() {
		return goodssource;
	}

	public void setGoodssource(GoodSourceSmallModel goodssource) {
		this.goodssource = goodssource;
	}

	public int getBidState() {
		return bidState;
	}

	public void setBidState(int bidState) {
		this.bidState = bidState;
	}
}
