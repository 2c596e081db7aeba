/*
 * One page of PersionSpecialLine entries. currentpage is a string, and info stays null until
 * populated.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 个人专线分页列表
 */
public class PersionSpecialLineList implements Serializable {
	private String currentpage;
	private List<PersionSpecialLine> info;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<PersionSpecialLine> getInfo() {
		return info;
	}
}
