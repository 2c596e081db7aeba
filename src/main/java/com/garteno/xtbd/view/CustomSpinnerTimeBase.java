/*
 * Base for pick-a-time-option rows whose data is plain strings: the constructor calls initViews
 * directly without reading any attributes, and showDataListDialog reuses
 * CustomSpinnerBase.showListDialog, so the tapped row comes back through onLvItemClick.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间滑动框控件基类
 * 
 * 数据为显示用的文字，点击后弹出列表对话框，选中一项后回调onLvItemClick
 */
public abstract class CustomSpinnerTimeBase extends RelativeLayout implements
		View.OnClickListener {

	protected Context mContext;
	protected View inflate;
	protected List<String> datas = new ArrayList<String>();
	/** 当前显示的文字 */
	protected String spinnerText = "";

	public CustomSpinnerTimeBase(Context context) {
		this(context, null);
	}

	public CustomSpinnerTimeBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSpinnerTimeBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initViews(context, attrs, defStyle);
	}

	/**
	 * 构建子控件，构造时调用
	 */
	public abstract void initViews(Context context, AttributeSet attrs,
			int defStyle);

	/**
	 * 列表中第postion项被选中，view为被点击的行
	 */
	public abstract void onLvItemClick(int postion, View view);

	public void setDatas(List<String> datas) {
		// A null argument becomes an empty list; any other list is stored as given, so later
		// changes to it show up here.
		this.datas = datas == null ? new ArrayList<String>() : datas;
	}

	/**
	 * 弹出选择列表，由输入框或箭头触发
	 */
	protected void showDataListDialog(List<String> datas, EditText editText,
			ImageView arrow) {
		// The strings are shown as given, so position indexes the list passed in directly, and a
		// null or empty list opens nothing; the view passed on is the tapped row from
		// simple_list_item_1, a TextView.
		CustomSpinnerBase.showListDialog(mContext, datas,
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						onLvItemClick(position, view);
					}
				});
	}
}
