/*
 * Spinner with no label or input field: a single TextView shows the chosen DictionaryItem's name,
 * and tapping it opens the pick list through showDataListDialog. onLvItemClick writes the item's
 * name and calls the optional OnClickListenting. setDatas selects the first item at once, and
 * setItemId selects an item by id. getItemId maps the shown name back to an id.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.DictionaryItem;

import java.util.List;

/**
 * 只有滑动框控件（无文本框）
 */
public class CustomSpinnerSingle extends CustomSpinnerBase {

	private TextView tv_spinner;

	public CustomSpinnerSingle(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSpinnerSingle(Context context) {
		this(context, null);
	}

	public CustomSpinnerSingle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 获取控件当前的显示值
	 * 
	 * @return
	 */
	public String getText() {
		return tv_spinner.getText().toString().trim();
	}

	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		inflate = LayoutInflater.from(context).inflate(R.layout.spinner_item,
				this);
		if (background != null) {
			inflate.setBackgroundDrawable(background);
		}
		tv_spinner = (TextView) findViewById(R.id.tv_spinner);
		tv_spinner.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Only insertions restore the configured background. Clearing the text leaves it
				// unchanged.
				if (count == 0) {
				} else {
					inflate.setBackgroundDrawable(background);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		tv_spinner.setOnClickListener(this);
	}

	@Override
	public void onLvItemClick(int postion) {
		spinnerText = datas.get(postion).getDitName();
		tv_spinner.setText(spinnerText);

		if (onClickListenting != null) {
			onClickListenting.OnClick();
		}
	}

	@Override
	public void setDatas(List<DictionaryItem> datas) {
		super.setDatas(datas);
		// The list must not be empty, since item 0 is selected straight away, which also fires the
		// OnClickListenting callback.
		onLvItemClick(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_spinner:
			showDataListDialog(datas, inflate);
			break;
		default:
			break;
		}
	}

	/**
	 * An id that matches no item leaves the current selection unchanged. Only the first match is
	 * used.
	 */
	public void setItemId(String id) {
		for (int i = 0; i < datas.size(); i++) {
			if (id.equals(datas.get(i).getId())) {
				onLvItemClick(i);
				break;
			}
		}
	}

	public String getItemId() {
		// Finds the id by the displayed name, so when two items share a name, the first one's id
		// is returned. Returns "" if no item matches.
		for (int i = 0; i < datas.size(); i++) {
			if (getText().equals(datas.get(i).getDitName())) {
				return datas.get(i).getId();
			}
		}
		return "";
	}

	public OnClickListenting onClickListenting;

	public void setOnClickListenting(OnClickListenting onClickListenting) {
		this.onClickListenting = onClickListenting;
	}

	public interface OnClickListenting {
		public void OnClick();
	}

}
