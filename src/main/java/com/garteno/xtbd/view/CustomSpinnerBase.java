/*
 * Base for labelled pick-from-list rows backed by DictionaryItem data: the constructor reads the
 * SpinnerText attributes and then calls initViews, a subclass opens the choice list through
 * showDataListDialog, and the tapped position comes back through onLvItemClick as an index into
 * the same list. The static showListDialog is shared with CustomSpinnerTimeBase.
 */
package com.garteno.xtbd.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.network.model.DictionaryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 滑动框控件基类
 * 
 * 数据为字典项，点击后弹出列表对话框，选中一项后回调onLvItemClick
 */
public abstract class CustomSpinnerBase extends RelativeLayout implements
		View.OnClickListener {

	protected Context mContext;
	protected View inflate;
	protected Drawable background;
	protected CharSequence lableText;
	protected CharSequence hintText;
	/** 属性中的可编辑标记，默认不可编辑 */
	protected boolean b;
	protected List<DictionaryItem> datas = new ArrayList<DictionaryItem>();
	/** 当前选中项 */
	protected DictionaryItem currentItem;
	/** 当前显示的文字 */
	protected String spinnerText = "";
	protected OnCustomSpinnerItemClickListener mListener;

	public CustomSpinnerBase(Context context) {
		this(context, null);
	}

	public CustomSpinnerBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomSpinnerBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.SpinnerText, 0, defStyle);
		background = typedArray
				.getDrawable(R.styleable.SpinnerText_android_background);
		lableText = typedArray.getText(R.styleable.SpinnerText_android_text);
		hintText = typedArray.getText(R.styleable.SpinnerText_android_hint);
		b = typedArray.getBoolean(R.styleable.SpinnerText_android_editable,
				false);
		typedArray.recycle();
		// Attributes are read before initViews so the subclass can use the label, hint and
		// background while it builds.
		initViews(context, attrs, defStyle);
	}

	/**
	 * 构建子控件，构造时调用
	 */
	public abstract void initViews(Context context, AttributeSet attrs,
			int defStyle);

	/**
	 * 列表中第postion项被选中
	 */
	public abstract void onLvItemClick(int postion);

	public void setDatas(List<DictionaryItem> datas) {
		// A null argument becomes an empty list so the dialog loop has something to iterate; a
		// non-null list is stored as given, not copied.
		this.datas = datas == null ? new ArrayList<DictionaryItem>() : datas;
	}

	public String getSpinnerText() {
		// Never returns null, even if a subclass sets spinnerText to null.
		return spinnerText == null ? "" : spinnerText;
	}

	public void setOnCustomClickListener(OnCustomSpinnerItemClickListener listener) {
		mListener = listener;
	}

	/**
	 * An empty value fails: a tip names the label (none when the label is null) and the row gets
	 * the error background until the next insertion.
	 */
	public boolean checkInput(String s) {
		if (!TextUtils.isEmpty(s)) {
			return true;
		}
		// A label of only spaces trims to empty and gets the generic tip instead of a named one.
		if (lableText != null) {
			String label = lableText.toString().trim();
			if (mContext instanceof BaseActivity) {
				((BaseActivity) mContext).showTipDialog(TextUtils.isEmpty(label) ? "请将输入项填写完整"
						: label + "为空，请填写完整");
			}
		}
		// inflate is assigned by the subclass in initViews; while it is null, the method only
		// returns false.
		if (inflate != null) {
			inflate.setBackgroundResource(R.drawable.pub_error_bg);
		}
		return false;
	}

	/**
	 * 弹出选择列表，由输入框或箭头触发
	 */
	protected void showDataListDialog(List<DictionaryItem> datas,
			EditText editText, ImageView arrow) {
		showDataListDialog(datas, editText);
	}

	/**
	 * 弹出选择列表，选中后回调onLvItemClick
	 */
	protected void showDataListDialog(List<DictionaryItem> datas, View anchor) {
		List<String> names = new ArrayList<String>();
		// Names are added in datas order, so the position passed to onLvItemClick indexes datas
		// directly; position 2 means datas.get(2).
		for (DictionaryItem item : datas) {
			names.add(getItemText(item));
		}
		showListDialog(mContext, names, new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onLvItemClick(position);
			}
		});
	}

	/**
	 * Category "1" items show their vehicle name, others their dictionary name; "0" reads 面议.
	 */
	private static String getItemText(DictionaryItem item) {
		if ("1".equals(item.getVehicleCategoryId())) {
			return item.getVehicleName();
		}
		return "0".equals(item.getDitName()) ? "面议" : item.getDitName();
	}

	/**
	 * 列表对话框，点击一项后关闭并回调listener；没有数据时不弹出
	 */
	static Dialog showListDialog(Context context, List<String> names,
			final AdapterView.OnItemClickListener listener) {
		// With nothing to pick, no dialog opens, the method returns null and no item callback
		// follows.
		if (names == null || names.isEmpty()) {
			return null;
		}
		final Dialog dialog = new Dialog(context);
		// Window features must be requested before setContentView, so this call comes first.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// listener must not be null, since it is called without a check on every tap,
				// after the dialog is dismissed.
				dialog.dismiss();
				listener.onItemClick(parent, view, position, id);
			}
		});
		dialog.setContentView(listView);
		// An outside tap closes the dialog without calling listener, so no selection is made.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 选中列表项后的监听，参数为选中项的id
	 */
	public interface OnCustomSpinnerItemClickListener {
		public void onCustomSpinnerClick(String option);
	}
}
