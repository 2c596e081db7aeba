/*
 * Provides a single-choice spinner that shows the name of the selected DictionaryItem in
 * tv_spinner. Tapping the text opens the base class's list dialog over datas, and a chosen index
 * writes that item's ditName into the text. setDatas selects the first item automatically. Ids map
 * to names by a linear search over datas in both directions.
 */
package com.garteno.xtbd.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.view.CustomSpinnerBase;

import java.util.List;

public class YuanSpinnerSingle extends CustomSpinnerBase{
	private TextView tv_spinner;
	public YuanSpinnerSingle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public YuanSpinnerSingle(Context context) {
		this(context, null);
	}

	public YuanSpinnerSingle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getText() {
		return tv_spinner.getText().toString().trim();
	}

	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		// 加载布局
		inflate = LayoutInflater.from(context).inflate(R.layout.spinner_item_yuan, this);
		if (background != null) {
			// background may be null, in which case the inflated layout keeps its own background.
			inflate.setBackgroundDrawable(background);
		}
		tv_spinner = (TextView) findViewById(R.id.tv_spinner);
		tv_spinner.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// count is the number of characters inserted, so the saved background is
						// reapplied whenever new text is set, but not when text is only removed.
						if(count!=0){
							inflate.setBackgroundDrawable(background);
						}
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					@Override
					public void afterTextChanged(Editable s) {
					}
				});
		tv_spinner.setOnClickListener(this);
	}

	@Override
	public void onLvItemClick(int postion) {
		// postion must be a valid index into datas; the chosen name is also kept in spinnerText.
		spinnerText = datas.get(postion).getDitName();
		tv_spinner.setText(spinnerText);
	}

	@Override
	public void setDatas(List<DictionaryItem> datas) {
		super.setDatas(datas);
		// datas must not be null. With at least one item, item 0 is shown at once, so getText is
		// never empty after a non-empty list is set.
		if (!datas.isEmpty()) {
			onLvItemClick(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_spinner:
			showDataListDialog(datas,inflate);
			break;
		default:
			break;
		}
	}
	/**
	 * id must not be null. The first item with an equal id is selected, and if none matches, the
	 * current selection stays.
	 */
	public void setItemId(String id) {
		for (int i = 0; i < datas.size(); i++) {
			if (id.equals(datas.get(i).getId())) {
				onLvItemClick(i);
				break;
			}
		}
	}

	/**
	 * 获得ID的方法
	 * 
	 * @return id
	 */
	public String getItemId() {
		// Matches the displayed text against ditName and returns the first hit's id. Duplicate
		// names resolve to the earliest item, and no match returns "".
		String id = "";
		for (int i = 0; i < datas.size(); i++) {
			if (getText().equals(datas.get(i).getDitName())) {
				id = datas.get(i).getId();
				break;
			}
		}
		return id;
	}
	
}
