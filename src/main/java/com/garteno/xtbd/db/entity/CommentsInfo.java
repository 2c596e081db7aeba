/*
 * One review with author, content, avatar URL and date. starScore is a boxed Double, so it can be
 * null and must be checked before unboxing.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 一条评价
 */
public class CommentsInfo implements Serializable {
	private String commentDate;
	private String commentNickName;
	private String commentUserId;
	private String content;
	private String headPicUrl;
	private Double starScore;
	private String userId;

	public String getCommentDate() {
		return commentDate;
	}

	public String getCommentNickName() {
		return commentNickName;
	}

	public String getCommentUserId() {
		return commentUserId;
	}

	public String getContent() {
		return content;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public Double getStarScore() {
		return starScore;
	}

	public String getUserId() {
		return userId;
	}
}
