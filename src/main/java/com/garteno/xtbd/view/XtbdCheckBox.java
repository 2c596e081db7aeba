/*
 * An ImageView that acts as a two-state checkbox: a click listener installed by init flips the
 * checked flag through setChecked, which swaps between the selected and unselected drawables and
 * calls an optional listener. Each constructor calls setChecked(false), then setButtonDrawable,
 * then init, in that order. isChecked reads the same flag that setChecked writes.
 */
package com.garteno.xtbd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.garteno.xtbd.R;

/**
 * checkbox
 * 
 *
 */
public class XtbdCheckBox extends ImageView {
    /** 上下文 */
    private Context mContext;

    /** 是否选中 */
    private boolean mChecked;

    private OnCheckedChangeListener mOnCheckedChangeListener;

    /**
     * 初始化
     */
    private void init() {
        // The toggle is an ordinary click listener, so a later external setOnClickListener call
        // replaces it and clicks stop changing the state.
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setChecked(!mChecked);
            }
        });
    }

    public XtbdCheckBox(Context context) {
        super(context);
        mContext = context;
        // mChecked already starts false, so this call hits the equality guard and does nothing;
        // the next line is what shows the unchecked image.
        setChecked(false);
        setButtonDrawable();
        init();
    }

    public XtbdCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setChecked(false);
        setButtonDrawable();
        init();
    }

    public XtbdCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        setChecked(false);
        setButtonDrawable();
        init();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Repeating the current value is a no-op, so the listener fires only on a real change:
        // true then true notifies once.
        if (mChecked != checked) {
            mChecked = checked;
            // 状态改变则刷新View
            refreshDrawableState();
            setButtonDrawable();
            // Until setOnCheckedChangeListener is called the field is null and changes go
            // unreported.
            if (mOnCheckedChangeListener != null)
                mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    /**
     * 设置button的背景
     */
    public void setButtonDrawable() {
        if (mChecked) {
            this.setImageResource(R.drawable.pay_checkbox_select_bg);
        } else {
            this.setImageResource(R.drawable.pay_checkbox_bg);
        }
    }

    /**
     * 状态改变监听接口
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(ImageView checkBox, boolean isChecked);
    }

    /**
     * Declared final so subclasses cannot override it; it only delegates to the superclass.
     */
    @Override
    public final void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

}
