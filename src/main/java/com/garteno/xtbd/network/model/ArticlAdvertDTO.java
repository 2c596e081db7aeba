/*
 * Holds read-only path and url strings; with no setters they stay null unless filled by
 * reflection.
 */
package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 一条广告：图片地址与链接
 */
public class ArticlAdvertDTO implements Serializable {
	private String path;
	private String url;

	public String getPath() {
		return path;
	}

	public String getUrl() {
		return url;
	}
}
