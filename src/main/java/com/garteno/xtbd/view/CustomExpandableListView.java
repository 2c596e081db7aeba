/*
 * Only measurement is overridden; expanding, collapsing and clicks keep ExpandableListView's
 * behaviour.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * 展开全部内容的ExpandableListView，放在ScrollView里时按全部条目的高度显示，不自己滚动
 */
public class CustomExpandableListView extends ExpandableListView {

	public CustomExpandableListView(Context context) {
		super(context);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE >> 2 is the largest
		// size it can hold; AT_MOST with that size lets the list report its full content height.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
