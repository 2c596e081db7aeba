/*
 * Builds a title bar of fixed height in code: a left view, a title, and a right-hand horizontal
 * strip that holds any extra text views, the right text view and the right button. The constructor
 * creates every child first and then applies the TitleBarElement attributes to them, showing only
 * the parts that were given. Clicks on the left view, right text view and right button go through
 * onClick; the extra text views have their own listeners. All of them report to the single
 * mListener, and clicks are ignored while it is null.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;

/**
 * 标题栏
 * 
 * 左边返回组件，中间（或靠左）标题，右边依次为附加文字组件、右文字组件和右按钮。
 * 组件由TitleBarElement属性或代码添加；点击左组件、右文字组件或右按钮、附加文字组件时分别回调
 * TitleBarListerer的onClickLeftComponent、onClickRightComponent、onClickRightSecondComponent。
 */
public class TitleBarView extends RelativeLayout implements View.OnClickListener {

	private TextView mLeftView;
	private TextView mTitleView;
	private LinearLayout mRightLayout;
	private TextView mRightView;
	private Button mRightBtnView;
	private TitleBarListerer mListener;

	public TitleBarView(Context context) {
		this(context, null);
	}

	public TitleBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TitleBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Must run before the attributes are read, because every branch below writes into views
		// created here.
		initViews(context);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TitleBarElement, 0, defStyle);
		Drawable background = a.getDrawable(R.styleable.TitleBarElement_background);
		// Background precedence is the attribute's drawable, then any background the superclass
		// constructor already applied, then the title_background colour.
		if (background != null) {
			setBackgroundDrawable(background);
		} else if (getBackground() == null) {
			setBackgroundResource(R.color.title_background);
		}
		mTitleView.setTextColor(a.getColor(R.styleable.TitleBarElement_titleColor,
				Color.WHITE));
		CharSequence title = a.getText(R.styleable.TitleBarElement_title);
		// A missing title becomes an empty string, and titleLeft defaults to false, which centres
		// the title.
		setTitle(title == null ? "" : title.toString(),
				a.getBoolean(R.styleable.TitleBarElement_titleLeft, false));

		// 左组件：图片和/或文字
		Drawable leftImage = a.getDrawable(R.styleable.TitleBarElement_leftImage);
		CharSequence leftText = a.getText(R.styleable.TitleBarElement_lefttext);
		// The left view stays GONE, as set in initViews, unless an image or text was given.
		if (leftImage != null || leftText != null) {
			mLeftView.setText(leftText);
			mLeftView.setCompoundDrawablesWithIntrinsicBounds(leftImage, null, null, null);
			mLeftView.setVisibility(View.VISIBLE);
		}

		// 附加文字组件
		CharSequence secondText = a.getText(R.styleable.TitleBarElement_rightSecondtext);
		Drawable secondImage = a.getDrawable(R.styleable.TitleBarElement_RightSecondImage);
		if (secondText != null || secondImage != null) {
			// An extra component is created when either text or image is present; a null text
			// becomes "".
			TextView second = addRightSecondTextComponent(secondText == null ? ""
					: secondText.toString());
			second.setCompoundDrawablesWithIntrinsicBounds(secondImage, null, null, null);
		}

		// 右文字组件：righttext（或RightText），图片在左边或上边
		CharSequence rightText = a.getText(R.styleable.TitleBarElement_righttext);
		// righttext wins when both spellings of the attribute are set.
		if (rightText == null) {
			rightText = a.getText(R.styleable.TitleBarElement_RightText);
		}
		Drawable rightImage = a.getDrawable(R.styleable.TitleBarElement_rightImage);
		Drawable rightTopImage = a.getDrawable(R.styleable.TitleBarElement_righttextTopDraw);
		if (rightText != null || rightImage != null || rightTopImage != null) {
			mRightView.setText(rightText);
			// rightImage goes to the left of the text and righttextTopDraw above it.
			mRightView.setCompoundDrawablesWithIntrinsicBounds(rightImage, rightTopImage,
					null, null);
			mRightView.setVisibility(View.VISIBLE);
		}

		// 右按钮：文字和背景图片
		CharSequence rightBtn = a.getText(R.styleable.TitleBarElement_rightbtn);
		Drawable rightBtnImage = a.getDrawable(R.styleable.TitleBarElement_rightBtnImage);
		if (rightBtn != null || rightBtnImage != null) {
			mRightBtnView.setText(rightBtn);
			// The button keeps its default background when only text is given.
			if (rightBtnImage != null) {
				mRightBtnView.setBackgroundDrawable(rightBtnImage);
			}
			mRightBtnView.setVisibility(View.VISIBLE);
		}
		// Recycled only after the last read; reading the TypedArray afterwards is not allowed.
		a.recycle();
	}

	private void initViews(Context context) {
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
				getResources().getDisplayMetrics());

		mLeftView = newTextView(context, padding);
		// Generated ids are needed because setTitle's RIGHT_OF and LEFT_OF rules refer to
		// mLeftView and mRightLayout by id.
		mLeftView.setId(View.generateViewId());
		mLeftView.setVisibility(View.GONE);
		mLeftView.setOnClickListener(this);
		LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(mLeftView, leftParams);

		mRightLayout = new LinearLayout(context);
		mRightLayout.setId(View.generateViewId());
		mRightLayout.setOrientation(LinearLayout.HORIZONTAL);
		mRightLayout.setGravity(Gravity.CENTER_VERTICAL);
		LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(mRightLayout, rightParams);

		// Inside mRightLayout the order is mRightView and then mRightBtnView.
		// addRightSecondTextComponent inserts in front of mRightView.
		mRightView = newTextView(context, padding);
		mRightView.setVisibility(View.GONE);
		mRightView.setOnClickListener(this);
		mRightLayout.addView(mRightView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

		mRightBtnView = new Button(context);
		mRightBtnView.setVisibility(View.GONE);
		mRightBtnView.setOnClickListener(this);
		mRightLayout.addView(mRightBtnView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// The title gets its position rules only in setTitle, which the constructor always calls.
		mTitleView = new TextView(context);
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mTitleView.setSingleLine(true);
		mTitleView.setGravity(Gravity.CENTER_VERTICAL);
		addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.MATCH_PARENT));
	}

	/**
	 * 标题栏高度固定为title_bar_height
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is forced to exactly title_bar_height whatever the parent offers, while the
		// width spec passes through unchanged.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getResources()
				.getDimensionPixelSize(R.dimen.title_bar_height), MeasureSpec.EXACTLY));
	}

	/**
	 * Shared style for the left, right and extra text views: centred white 14sp text with the
	 * given horizontal padding.
	 */
	private static TextView newTextView(Context context, int padding) {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(padding, 0, padding, 0);
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		return textView;
	}

	public void setListener(TitleBarListerer listener) {
		mListener = listener;
	}

	/**
	 * 设置标题
	 * 
	 * @param title 标题文字
	 * @param isLeft true时标题靠左（紧跟左组件），否则居中
	 */
	public void setTitle(String title, boolean isLeft) {
		mTitleView.setText(title);
		// The rules are edited in place. addRule(verb, 0) clears a rule, so each branch removes
		// the other branch's rules, and switching between left and centred works on any call.
		// setLayoutParams then triggers a new layout.
		LayoutParams params = (LayoutParams) mTitleView.getLayoutParams();
		if (isLeft) {
			params.addRule(CENTER_IN_PARENT, 0);
			params.addRule(RIGHT_OF, mLeftView.getId());
			params.addRule(LEFT_OF, mRightLayout.getId());
		} else {
			params.addRule(RIGHT_OF, 0);
			params.addRule(LEFT_OF, 0);
			params.addRule(CENTER_IN_PARENT);
		}
		mTitleView.setLayoutParams(params);
	}

	/**
	 * 添加返回按钮
	 */
	public void addBackBtn() {
		// Clears any text so that only the back icon shows, and makes the left view visible even
		// if no attribute set it.
		mLeftView.setText(null);
		mLeftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.title_btn_back, 0, 0, 0);
		mLeftView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示右文字组件，图片在文字左边
	 */
	public void addRightImageComponent(int resId, String text) {
		mRightView.setText(text);
		// This method and the next two all write to the same mRightView, so the last call wins. A
		// drawable id of 0 means no drawable on that side.
		mRightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
		mRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 显示右文字组件，文字后带下拉箭头（如当前城市）
	 */
	public void addRightImageTextComponent(String text) {
		mRightView.setText(text);
		// The arrow goes on the right side of the text and replaces any left or top image.
		mRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.common_down, 0);
		mRightView.setVisibility(View.VISIBLE);
	}

	/**
	 * 在右边添加一个文字组件，每次调用添加一个，点击回调onClickRightSecondComponent
	 */
	public TextView addRightSecondTextComponent(String text) {
		// Copies the 10dp padding that initViews gave mRightView, so extra components match it.
		int padding = mRightView.getPaddingLeft();
		TextView second = newTextView(getContext(), padding);
		second.setText(text);
		second.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickRightSecondComponent();
				}
			}
		});
		// Inserting at mRightView's current index places each new view directly before it. Adding
		// A and then B gives A, B, mRightView, button.
		mRightLayout.addView(second, mRightLayout.indexOfChild(mRightView),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT));
		return second;
	}

	/**
	 * 重设右文字组件的文字和上方图片，不改变其显示状态
	 */
	public void resetRightTextWithImg(String text, int resId) {
		mRightView.setText(text);
		// Puts resId above the text and clears the left and right images, but leaves visibility as
		// it is.
		mRightView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
	}

	public View getLeftView() {
		return mLeftView;
	}

	public View getRightView() {
		return mRightView;
	}

	public View getRightBtnView() {
		return mRightBtnView;
	}

	@Override
	public void onClick(View v) {
		if (mListener == null) {
			return;
		}
		if (v == mLeftView) {
			mListener.onClickLeftComponent();
		} else if (v == mRightView || v == mRightBtnView) {
			mListener.onClickRightComponent();
		}
	}

	/**
	 * 标题栏组件的点击监听
	 */
	public interface TitleBarListerer {
		public void onClickLeftComponent();

		public void onClickRightComponent();

		public void onClickRightSecondComponent();
	}
}
