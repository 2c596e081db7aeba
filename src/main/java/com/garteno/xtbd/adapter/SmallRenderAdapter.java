/*
 * Behaves like CarServiceAdapter but inflates the smaller cell layout, which must also contain
 * tv_service.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;

import com.garteno.xtbd.R;

import java.util.List;

/**
 * 小号的服务项表格：每格显示一个服务名称
 */
public class SmallRenderAdapter extends CarServiceAdapter {

	public SmallRenderAdapter(Context context, List<String> list) {
		super(context, list, R.layout.activity_render_services_small);
	}
}
