/*
 * Labelled text field with an arrow that opens a pick list of DictionaryItem entries and remembers
 * the id of the chosen item. Clicks on the arrow, and on the field when it is not editable, open
 * the list through showDataListDialog. onLvItemClick then stores the item in currentItem and its
 * id in postionId, writes its display text into the field and notifies mListener. searchId keeps
 * postionId and the field in step with datas, either writing the matching item's text or clearing
 * postionId when no item matches.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.DictionaryItem;

/**
 * 文字滑动框控件
 */
public class CustomSpinnerOption extends CustomSpinnerBase {

	private TextView tv_label;
	private EditText et_spinner_text;
	private ImageView iv_arrow;
	private boolean editable;
	private String postionId = "";

	public CustomSpinnerOption(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomSpinnerOption(Context context) {
		this(context, null);
	}

	public CustomSpinnerOption(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void initViews(Context context, AttributeSet attrs, int defStyle) {
		inflate = LayoutInflater.from(context).inflate(
				R.layout.spinner_text_item, this);
		tv_label = (TextView) findViewById(R.id.tv_label);
		iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		et_spinner_text = (EditText) findViewById(R.id.et_spinner_text);

		et_spinner_text.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// A change that inserts characters restores the configured background. A pure
				// deletion (count 0) leaves the background as it is.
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
		tv_label.setText(lableText);
		et_spinner_text.setHint(hintText);

		et_spinner_text.setOnClickListener(this);
		iv_arrow.setOnClickListener(this);

		// Applied after the field's click listener is set, so an editable field has that listener
		// removed again.
		setEditable(b);
	}

	public void setEditText(String text) {
		et_spinner_text.setText(text);
	}

	public String getEditText() {
		return et_spinner_text.getText().toString().trim();
	}

	public String getEditValue() {
		return currentItem == null ? "" : currentItem.getId();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow:
			showDataListDialog(datas, et_spinner_text, iv_arrow);
			break;
		case R.id.et_spinner_text:
			if (!editable)
				showDataListDialog(datas, et_spinner_text, iv_arrow);
			break;

		default:
			break;
		}
	}

	@Override
	public void onLvItemClick(int postion) {
		currentItem = datas.get(postion);
		// Items in vehicle category "1" show their vehicle name. Other items show their dictionary
		// name, except that a name of "0" is replaced by a fixed text.
		if("1".equals(datas.get(postion).getVehicleCategoryId())){
			spinnerText = datas.get(postion).getVehicleName();
		}else{
			if("0".equals(datas.get(postion).getDitName())){
				spinnerText = "面议";
			}else{
				spinnerText = datas.get(postion).getDitName();
			}
		}
		// setPostionId already writes the matched item's text. The setText calls below then
		// overwrite it with spinnerText, so the fixed text for "0" is what stays visible.
		setPostionId(datas.get(postion).getId());
		et_spinner_text.setText("");
		et_spinner_text.setText(spinnerText);
		if (spinnerText != null) {
			et_spinner_text.setSelection(spinnerText.length());
		}
		if(null != mListener){
			mListener.onCustomSpinnerClick(postionId);
		}

	}

	public String getPostionId() {
		// Re-runs the lookup on every read. This rewrites the field with the item's text, and the
		// returned id is empty if the stored id no longer matches any item in datas.
		searchId(postionId);
		return postionId;

	}

	public void setEditable(boolean isEditable) {
		editable = isEditable;
		et_spinner_text.setFocusable(editable);
		et_spinner_text.setFocusableInTouchMode(editable);
		if (editable) {
			et_spinner_text.setOnClickListener(null);
		} else {
			et_spinner_text.setOnClickListener(this);
		}
	}
	
	public void setPostionId(String id){
		postionId = id;
		searchId(id);
	}

	/**
	 * i counts the items skipped before a match. With three items, an id found at index 1 leaves i
	 * at 1, so postionId is kept; an absent id lets i reach 3, and 3 >= 3 clears it. An empty
	 * datas also clears it.
	 */
	private void searchId(String id) {
		int i = 0;
		for (DictionaryItem dictionaryItem : datas) {
			if(!id.equals(dictionaryItem.getId())){
				i++;
				continue;
			}
			if("1".equals(dictionaryItem.getVehicleCategoryId())){
				et_spinner_text.setText(dictionaryItem.getVehicleName());
			}else {
				et_spinner_text.setText(dictionaryItem.getDitName());
			}
			break;
		}
		if(i >= datas.size()){
			postionId = "";
		}
	}
	public void setLabelTextColor(int res) {
		tv_label.setTextColor(res);
	}
}
