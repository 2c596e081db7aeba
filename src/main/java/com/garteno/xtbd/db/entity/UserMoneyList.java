/*
 * Holds one page of UserMoneyInfo entries, with its count and page number kept as text.
 */
package com.garteno.xtbd.db.entity;

import com.garteno.xtbd.network.model.UserMoneyInfo;

import java.io.Serializable;
import java.util.List;

public class UserMoneyList implements Serializable {
	private String currentnum;// 条数
	private String currentpage;// 当前页
	private List<UserMoneyInfo> info;

	public String getCurrentnum() {
		return currentnum;
	}

	public void setCurrentnum(String currentnum) {
		this.currentnum = currentnum;
	}

	public List<UserMoneyInfo> getInfo() {
		return info;
	}

	public void setInfo(List<UserMoneyInfo> info) {
		this.info = info;
	}

	// 返回的页码比存储的值小 1
	public String getCurrentpage() {
		// Parsing throws NumberFormatException on null or non-numeric text. For "3" this returns
		// "2" and for "0" it returns "-1", and passing the result back to setCurrentpage lowers it
		// again.
		int page = Integer.parseInt(currentpage);
		page = page - 1;
		return page +"";
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}
}
