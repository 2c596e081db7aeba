/*
 * Uses CarServiceAdapter's default cell layout unchanged, one service name per cell.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;

import java.util.List;

/**
 * 订单详情中的服务项表格：每格显示一个服务名称
 */
public class RenderDetailAdapter extends CarServiceAdapter {

	public RenderDetailAdapter(Context context, List<String> list) {
		super(context, list);
	}
}
