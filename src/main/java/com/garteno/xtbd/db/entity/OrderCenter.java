/*
 * One order-center tile. setHintNums is the only setter, so the count can change after
 * construction while colour and title stay fixed.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 订单中心的一格：背景色、标题和提醒数
 */
public class OrderCenter implements Serializable {
	private int colorId;
	private int hintNums;
	private String title;

	public OrderCenter() {
	}

	public OrderCenter(int colorId, String title, int hintNums) {
		this.colorId = colorId;
		this.title = title;
		this.hintNums = hintNums;
	}

	public int getColorId() {
		return colorId;
	}

	public int getHintNums() {
		return hintNums;
	}

	public void setHintNums(int hintNums) {
		this.hintNums = hintNums;
	}

	public String getTitle() {
		return title;
	}
}
