/*
 * Per-row cache for CommonAdapter. get reuses the holder tagged on a recycled row, or inflates a
 * new row and tags it with a new holder. getView looks up a child once and keeps it in a
 * SparseArray keyed by id, and the setters can be chained because they return the holder.
 * setRlBackgroundColor also attaches one BadgeView per id, created on first use and reused after
 * that.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.view.BadgeView;

/**
 * 通用的行控件缓存，配合CommonAdapter使用
 * 
 * 行布局只加载一次，按id查到的子控件缓存起来，行被复用时直接取出
 */
public class ViewHolder {
	private final SparseArray<View> mViews = new SparseArray<View>();
	private final SparseArray<BadgeView> mBadges = new SparseArray<BadgeView>();
	private final View mConvertView;

	private ViewHolder(Context context, ViewGroup parent, int layoutId) {
		mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		// This tag links the row back to its holder, and get uses it to recognise a row that can
		// be reused.
		mConvertView.setTag(this);
	}

	/**
	 * 取得convertView上的ViewHolder，没有时加载行布局新建一个
	 */
	public static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId) {
		// A row tagged with anything else is not reused: a new row is inflated and the given
		// convertView is ignored.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId);
		}
		return (ViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 按id取得行内的控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		// An id that is not found is cached as null, so it is looked up again on every call.
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
		// where the caller assigns the result.
		return (T) view;
	}

	public ViewHolder setText(int viewId, CharSequence text) {
		TextView textView = getView(viewId);
		textView.setText(text);
		return this;
	}

	/**
	 * 设置文字，并把控件背景设为backgroundResId
	 */
	public ViewHolder setText(int viewId, CharSequence text, int backgroundResId) {
		TextView textView = getView(viewId);
		textView.setText(text);
		textView.setBackgroundResource(backgroundResId);
		return this;
	}

	public ViewHolder setImageResource(int viewId, int resId) {
		ImageView imageView = getView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	public ViewHolder setVisibility(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
		return this;
	}

	/**
	 * 设置控件的背景色，并在其右上角用角标显示hintNums，为0时不显示角标
	 */
	public ViewHolder setRlBackgroundColor(int viewId, int color, int hintNums,
			Context context) {
		View view = getView(viewId);
		view.setBackgroundColor(color);
		BadgeView badge = mBadges.get(viewId);
		// The badge is created once per id, so repeated binds on a reused row update it instead of
		// stacking new badges.
		if (badge == null) {
			badge = new BadgeView(context, view);
			badge.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
			mBadges.put(viewId, badge);
		}
		badge.setText(String.valueOf(hintNums));
		// A count of 3 shows the badge with 3; zero or a negative count hides it.
		badge.setVisibility(hintNums > 0 ? View.VISIBLE : View.GONE);
		return this;
	}
}
