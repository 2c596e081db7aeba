/*
 * One article: id, image URL, title, two subtitles, body content and a time string. The subtitle
 * getters differ in case, getSubTitle1 versus getSubtitle2, because they follow the field names.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 一篇文章
 */
public class SecondCatalogueinfo implements Serializable {
	private String id;
	private String imgUrl;
	private String subTitle1;
	private String subtitle2;
	private String title;
	private String content;
	private String time;

	public String getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getSubTitle1() {
		return subTitle1;
	}

	public String getSubtitle2() {
		return subtitle2;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
