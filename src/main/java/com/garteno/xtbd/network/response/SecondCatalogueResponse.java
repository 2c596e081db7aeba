/*
 * Holds a SecondCatalogue entity as the private data payload, read through getData and replaced
 * through setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.SecondCatalogue;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * @Desc 二手车品牌目录的数据返回模型
 */
public class SecondCatalogueResponse extends XtbdHttpResponse {

	private SecondCatalogue data;

	public SecondCatalogue getData() {
		return data;
	}

	public void setData(SecondCatalogue data) {
		this.data = data;
	}

}
