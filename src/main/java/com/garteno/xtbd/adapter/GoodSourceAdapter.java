/*
 * Holds a goods-source model and a goods-detail data object in two private fields that no method
 * reads or sets.
 */
package com.garteno.xtbd.adapter;

import com.garteno.xtbd.network.model.GoodSourceSmallModel;
import com.garteno.xtbd.network.response.GoodsDetailInfoResponse;

public class GoodSourceAdapter {

	private GoodSourceSmallModel goodSourceSmallModel;
	private GoodsDetailInfoResponse.GoodsDetailInfoData goodsDetailInfoData;

}
