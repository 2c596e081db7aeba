/*
 * One page of CommentsInfo reviews. currentpage is a string, and info is null until populated.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 评价分页列表
 */
public class CommentsList implements Serializable {
	private String currentpage;
	private List<CommentsInfo> info;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<CommentsInfo> getInfo() {
		return info;
	}
}
