/*
 * Rows built on this base route clicks on the row, or on children that forward here, to an
 * OnCustomClickListener. checkInput tests for emptiness first and then for the format type, and
 * reports failure through a tip and an error background.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;

/**
 * 输入框控件基类
 * 
 * 读取CustomEditText属性：背景、标签、提示、能否编辑、输入类型，然后由子类的initViews构建控件
 */
public abstract class CustomEditTextBase extends RelativeLayout implements
		View.OnClickListener {

	/** checkInput的校验类型 */
	public static final int CHECK_NOT_EMPTY = 0;
	public static final int CHECK_DIGITS = 1;
	public static final int CHECK_MOBILE = 2;
	public static final int CHECK_TELEPHONE = 3;
	public static final int CHECK_EMAIL = 4;
	public static final int CHECK_NUMBER = 5;
	public static final int CHECK_PLATE = 6;
	public static final int CHECK_ID_CARD = 7;

	protected Context mContext;
	protected RelativeLayout inflate;
	protected Drawable background;
	protected CharSequence lableText;
	protected CharSequence hintText;
	protected int inputType;
	/** 属性中的可编辑标记，默认可编辑 */
	protected boolean editableAttr;
	protected boolean editable;
	private OnCustomClickListener mOnCustomClickListener;

	public CustomEditTextBase(Context context) {
		this(context, null);
	}

	public CustomEditTextBase(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomEditTextBase(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.CustomEditText, 0, defStyle);
		background = typedArray
				.getDrawable(R.styleable.CustomEditText_android_background);
		lableText = typedArray.getText(R.styleable.CustomEditText_android_text);
		hintText = typedArray.getText(R.styleable.CustomEditText_android_hint);
		editableAttr = typedArray.getBoolean(R.styleable.CustomEditText_android_editable,
				true);
		inputType = typedArray.getInt(
				R.styleable.CustomEditText_android_inputType,
				InputType.TYPE_CLASS_TEXT);
		// recycle returns the array to the framework pool, so every value must be read before this
		// line.
		typedArray.recycle();
		// editableAttr keeps the attribute's value if editable changes later.
		editable = editableAttr;
		// initViews runs inside the super constructor, before subclass field initializers, so a
		// subclass field given an initializer would be reset after initViews assigns it.
		initViews(context, attrs, defStyle);
	}

	/**
	 * 构建子控件，构造时调用
	 */
	public abstract void initViews(Context context, AttributeSet attrs,
			int defStyle);

	/**
	 * 设置控件的点击监听，点击时回调onCustomClick，参数为本控件
	 */
	public void setOnCustomClickListener(OnCustomClickListener listener) {
		mOnCustomClickListener = listener;
		setOnClickListener(this);
	}

	/**
	 * A click on a child (such as a non-editable field) counts as a click on the whole row.
	 */
	@Override
	public void onClick(View v) {
		if (v != this) {
			// performClick re-enters onClick with this view, since this view is its own registered
			// listener.
			performClick();
			return;
		}
		if (mOnCustomClickListener != null) {
			mOnCustomClickListener.onCustomClick(this);
		}
	}

	/**
	 * 校验输入内容，不通过时提示并显示错误背景
	 * 
	 * @param s 输入内容
	 * @param type 0非空 1数字 2手机号 3固定电话 4邮箱 5数值 6车牌号 7身份证号
	 */
	public boolean checkInput(String s, int type) {
		String label = lableText == null ? "" : lableText.toString().trim();
		String tip = null;
		if (TextUtils.isEmpty(s)) {
			tip = TextUtils.isEmpty(label) ? "请将输入项填写完整" : label + "为空，请填写完整";
		} else if (!matches(s, type)) {
			tip = TextUtils.isEmpty(label) ? "输入格式不正确" : label + "格式不正确";
		}
		if (tip == null) {
			return true;
		}
		// The tip needs a BaseActivity context, but the error background below is set either way.
		if (mContext instanceof BaseActivity) {
			((BaseActivity) mContext).showTipDialog(tip);
		}
		setBackgroundResource(R.drawable.pub_error_bg);
		return false;
	}

	private static boolean matches(String s, int type) {
		switch (type) {
		case CHECK_DIGITS:
			// String.matches tests the whole string, so "12a" fails CHECK_DIGITS.
			return s.matches("\\d+");
		case CHECK_MOBILE:
			return s.matches("1\\d{10}");
		case CHECK_TELEPHONE:
			// An optional 3 or 4 digit area code with an optional dash, then 7 or 8 digits, then
			// an optional dash and extension; 010-12345678 passes.
			return s.matches("(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?");
		case CHECK_EMAIL:
			return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
		case CHECK_NUMBER:
			// Accepts 12 or 12.5, but not .5, 12. or a minus sign.
			return s.matches("\\d+(\\.\\d+)?");
		case CHECK_PLATE:
			// One CJK character, one letter, then 5 or 6 letters or digits, giving 7 or 8
			// characters in all.
			return s.matches("[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5,6}");
		case CHECK_ID_CARD:
			// 15 digits, or 17 digits followed by a digit or X; no checksum is computed.
			return s.matches("\\d{15}|\\d{17}[\\dXx]");
		default:
			// CHECK_NOT_EMPTY and unknown types land here, so only the emptiness test applies to
			// them.
			return true;
		}
	}

	public interface OnCustomClickListener {
		public void onCustomClick(View view);
	}
}
