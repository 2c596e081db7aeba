/*
 * Shows one level of a region picker in a grid, listing either provinces or the children of a
 * parent id from the local area database. The constructors fix the level, the parent id and the
 * selection listener. initView inflates the layout and calls setType, which sets the title and
 * loads the rows into the adapter; reloadData later refills the same backing list for another
 * parent id. The listener is called with a null view when the level has no entries or when the
 * optional all-districts button is tapped.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.AreaActivity;
import com.garteno.xtbd.adapter.AreaAdapter;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AreaFragment extends BaseFragment {
	private TextView areaType;
	private GridView mGridView;
	private AreaAdapter mAdapter;
	private LayoutInflater inflater;
	private List<AreaModel> list = new ArrayList<>();
	private TYPE mType;
	private View.OnClickListener selectListener;
	private TextView areaAll;
	private boolean isQuery;

	/**
	 * 地区类型
	 */
	public enum TYPE {
		PROVINCE, CITY, DISTRICT
	}

	/**
	 * An empty pid loads provinces; any other value loads that parent's children.
	 */
	private String pid;//父级ID

	/**
	 * 带Listener的构造函数
	 * 
	 * @param type
	 * @param listener
	 */
	public AreaFragment(TYPE type, View.OnClickListener listener) {
		super();
		this.mType = type;
		this.selectListener = listener;
	}

	/**
	 * 带Listener和pid的构造函数
	 * 
	 * @param type
	 * @param pid
	 * @param listener
	 */
	public AreaFragment(TYPE type, String pid, View.OnClickListener listener,
			boolean isQuery) {
		super();
		this.mType = type;
		this.pid = pid;
		this.selectListener = listener;
		this.isQuery = isQuery;
	}

	public AreaFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// onAttach runs before initView, so the host AreaActivity's isQuery replaces any value
			// given to the constructor; a host of another type makes this throw.
			isQuery = ((AreaActivity) activity).isQuery();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ "must implements OnItemClickListener");
		}
	}

	@Override
	public View initView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_area, null);
		areaType = (TextView) view.findViewById(R.id.area_type);
		mGridView = (GridView) view.findViewById(R.id.gridview);
		areaAll = (TextView) view.findViewById(R.id.area_all);
		// 发货时区县布局
		if (mType == TYPE.DISTRICT && isQuery) {
			areaAll.setText("全部区县");
			areaAll.setVisibility(View.VISIBLE);
			areaAll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectListener.onClick(null);
				}
			});
		}
		// Color and padding are applied even when the button stays hidden.
		areaAll.setTextColor(mContext.getResources().getColor(R.color.white));
		areaAll.setPadding(Utils.dip2px(getActivity(), 10), 0,
				Utils.dip2px(getActivity(), 10), 0);
		// setType needs areaType and mGridView, which are found above.
		setType();
		this.inflater = inflater;
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
	}

	/**
	 * 设置地区类型
	 */
	public void setType() {
		switch (mType) {
		case PROVINCE:
			areaType.setText("选择省份");
			break;
		case CITY:
			areaType.setText("选择城市");
			break;
		case DISTRICT:
			areaType.setText("选择区县");
			break;

		default:
			break;
		}
		loadData();
		initListener();
	}

	private void initListener() {
	}

	/**
	 * 初始化Adapter
	 */
	private void loadData() {
		List<AreaModel> list;
		if (StringUtils.isEmpty(pid)) {
			list = AreaDbUtils.getInstance(mContext).getProvices();
		} else {
			list = AreaDbUtils.getInstance(mContext).getChildByPid(pid);
		}
		// Rows go into the field list that the adapter holds, so reloadData can clear and refill
		// it in place.
		this.list.addAll(list);
		mAdapter = new AreaAdapter(this.list, inflater, mContext);
		mAdapter.setSelectListener(selectListener);
		mGridView.setAdapter(mAdapter);
		// 没有数据时，自动关闭。
		if (list == null || list.size() == 0) {
			// The listener gets a null view here, the same signal the all-districts button sends.
			selectListener.onClick(null);
		}
	}

	/**
	 * 根据pid重新加载地区数据
	 * 
	 * @param pid
	 */
	public void reloadData(String pid) {
		List<AreaModel> list;
		if (StringUtils.isEmpty(pid)) {

			list = AreaDbUtils.getInstance(mContext).getProvices();
		} else {
			list = AreaDbUtils.getInstance(mContext).getChildByPid(pid);
		}
		// Clearing first makes the grid show only the new parent's rows; mAdapter exists only
		// after initView has run loadData.
		this.list.clear();
		this.list.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

}
