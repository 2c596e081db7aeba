/*
 * Shows a dialog with no window title, built in code as a white vertical panel holding a title, a
 * message and a row of two buttons. Both buttons start GONE and appear only when their setter is
 * called. Each setter returns the dialog, so calls can be chained before show(). The button
 * listeners are attached directly, so closing the dialog is up to them.
 */
package com.garteno.xtbd.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容，以及可选的取消、确定两个按钮
 * 
 * 各设置方法返回自身，可以链式调用；按钮只有设置了监听后才显示
 */
public class XtbdAlertDialog extends Dialog {

	private TextView mTitleView;
	private TextView mMessageView;
	private Button mNegativeButton;
	private Button mPositiveButton;

	public XtbdAlertDialog(Context context) {
		super(context);
		// Must come before setContentView, otherwise the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int padding = dip(context, 16);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(padding, padding, padding, padding);

		mTitleView = new TextView(context);
		// With no unit given, setTextSize uses sp.
		mTitleView.setTextSize(18);
		mTitleView.setTextColor(Color.BLACK);
		mTitleView.setGravity(Gravity.CENTER);
		root.addView(mTitleView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		mMessageView = new TextView(context);
		mMessageView.setTextSize(16);
		mMessageView.setTextColor(Color.DKGRAY);
		mMessageView.setGravity(Gravity.CENTER);
		mMessageView.setPadding(0, padding, 0, padding);
		root.addView(mMessageView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		mNegativeButton = new Button(context);
		mPositiveButton = new Button(context);
		mNegativeButton.setVisibility(View.GONE);
		mPositiveButton.setVisibility(View.GONE);
		// Width 0 with weight 1 splits the row evenly between visible buttons. A GONE button takes
		// no share, so a single shown button fills the row.
		buttons.addView(mNegativeButton, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(mPositiveButton, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	private static int dip(Context context, int dp) {
		// Rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public XtbdAlertDialog setTitle(String title) {
		mTitleView.setText(title);
		return this;
	}

	public XtbdAlertDialog setMessage(String message) {
		mMessageView.setText(message);
		return this;
	}

	/**
	 * 设置取消按钮的文字和监听，监听里自行关闭对话框
	 */
	public XtbdAlertDialog setNegativeButtonClickListener(String text,
			View.OnClickListener listener) {
		mNegativeButton.setText(text);
		// The listener is set as given, with no dismiss added around it.
		mNegativeButton.setOnClickListener(listener);
		mNegativeButton.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * 设置确定按钮的文字和监听，监听里自行关闭对话框
	 */
	public XtbdAlertDialog setPositiveButtonClickListener(String text,
			View.OnClickListener listener) {
		mPositiveButton.setText(text);
		mPositiveButton.setOnClickListener(listener);
		mPositiveButton.setVisibility(View.VISIBLE);
		return this;
	}
}
