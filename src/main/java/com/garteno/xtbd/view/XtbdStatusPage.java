/*
 * A white full-screen RelativeLayout that shows a title bar at the top and a centred image with a
 * status message, used while a page loads or when it fails. One constructor path builds its own
 * title bar with a back button (unless noTitle is set), and the other adopts a TitleBarView
 * supplied by the caller. currentStatus holds one of the ON_ constants, getStatusText turns it
 * into the message, and setStatus updates both the text and whether tapping it retries. loadFail
 * then lets callers override the text, its click handler, and add a view below.
 */
package com.garteno.xtbd.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.NetWorkActivity;
import com.garteno.xtbd.util.StringUtils;

public class XtbdStatusPage extends RelativeLayout implements TitleBarView.TitleBarListerer {
    public static final int ON_LOADING = 0;
    public static final int ON_NO_DATA = 1;
    public static final int ON_SUCCESS = 2;
    public static final int ON_TIMEOUT = 3;
    public static final int ON_NO_CONNECTION = 4;
    public static final int ON_ERR = -1;
    private Context mContext;
    private LinearLayout statusLayout;
    private ImageView status_img;
    private TextView status_tv;
    /**
     * Starts as ON_LOADING, so a page made by the TitleBarView constructor, which never sets a
     * status, first reads "加载中...".
     */
    private int currentStatus = ON_LOADING;
    private int lastStatus = ON_LOADING;
    private String title;
    private TitleBarView titleBar;
    /** 加载超时时点击提示的监听 */
    private OnClickListener notify;
    private boolean noTitle;

    private void initView(TitleBarView titleBarView) {
        setBackgroundColor(Color.WHITE);
        // 添加标题栏
        titleBar = titleBarView;
        titleBar.setListener(this);
        LayoutParams titleBarParam = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.title_bar_height));
        titleBarParam.addRule(ALIGN_PARENT_TOP);
        addView(titleBar, titleBarParam);
        // 状态页面
        statusLayout = new LinearLayout(mContext);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        status_img = new ImageView(mContext);
        status_img.setId(10012);
        status_img.setImageResource(R.drawable.xtbd);
        status_tv = new TextView(mContext);
        status_tv.setTextAppearance(mContext, R.style.text_gray_content);
        status_tv.setText(getStatusText());
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // loadFail relies on this fixed id for its BELOW rule when placing the extension view.
        statusLayout.setId(10013);

        imgParam.gravity = Gravity.CENTER;
        statusLayout.addView(status_img, imgParam);
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParam.gravity = Gravity.CENTER;
        statusLayout.addView(status_tv, tvParam);
        LayoutParams statusParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusParam.addRule(CENTER_IN_PARENT);
        addView(statusLayout, statusParam);

        initStatus();
    }

    private void initView() {
        setBackgroundColor(Color.WHITE);
        // 添加标题栏
        if (!noTitle) {
            // Skipped when noTitle is true, leaving only the centred status block.
            titleBar = new TitleBarView(mContext);
            titleBar.setTitle(getTitle(), false);
            titleBar.addBackBtn();
            titleBar.setListener(this);
            LayoutParams titleBarParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            titleBarParam.addRule(ALIGN_PARENT_TOP);
            addView(titleBar, titleBarParam);
        }
        // 状态页面
        statusLayout = new LinearLayout(mContext);
        statusLayout.setOrientation(LinearLayout.VERTICAL);
        status_img = new ImageView(mContext);
        status_img.setId(10012);
        status_img.setImageResource(R.drawable.xtbd);
        status_tv = new TextView(mContext);
        status_tv.setTextAppearance(mContext, R.style.text_gray_content);
        status_tv.setText(getStatusText());
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusLayout.setId(10013);

        imgParam.gravity = Gravity.CENTER;
        statusLayout.addView(status_img, imgParam);
        LinearLayout.LayoutParams tvParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvParam.gravity = Gravity.CENTER;
        statusLayout.addView(status_tv, tvParam);
        LayoutParams statusParam = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        statusParam.addRule(CENTER_IN_PARENT);
        addView(statusLayout, statusParam);

        initStatus();
    }

    private void initStatus() {
        status_tv.setText(getStatusText());
    }

    public XtbdStatusPage(Context context) {
        this(context, ON_LOADING);
    }

    public XtbdStatusPage(Context context, int status) {
        // Defaults to showing a title bar.
        this(context, status, false);
    }

    /**
     * @param context
     * @param status
     * @param noTitle 是否不要标题栏
     */
    public XtbdStatusPage(Context context, int status, boolean noTitle) {
        super(context);
        mContext = context;
        // Set before initView so the first text drawn matches the requested status.
        currentStatus = status;
        this.noTitle = noTitle;
        initView();
    }

    public XtbdStatusPage(Context context, TitleBarView titleBarView) {
        super(context);
        mContext = context;
        initView(titleBarView);
    }

    private CharSequence getStatusText() {
        // Codes with no case here, and ON_SUCCESS, leave the empty string, so the label shows no
        // text.
        String status = "";
        switch (currentStatus) {
            case ON_SUCCESS:
                status = "";
                break;
            case ON_LOADING:
                status = "加载中...";
                break;
            case ON_NO_DATA:
                status = "查无结果";
                break;
            case ON_TIMEOUT:
                status = "加载超时,点击重试";
                break;
            case ON_ERR:
                status = "加载失败";
                break;
            case ON_NO_CONNECTION:
                status = "当前无网络,请检查您的网络";
                break;
        }
        return status;
    }

    public void setStatus(int status) {
        currentStatus = status;
        // On ON_TIMEOUT (with lastStatus not ON_TIMEOUT) the text gets the notify listener; every
        // other status sets the listener to null, so a listener added by loadFail is dropped by
        // the next setStatus call.
        if (currentStatus == ON_TIMEOUT && lastStatus != ON_TIMEOUT) {
            status_tv.setOnClickListener(notify);
        } else {
            status_tv.setOnClickListener(null);
        }
        status_tv.setText(getStatusText());
    }

    public String getTitle() {
        // Falls back to the app_name string when no title has been set.
        return StringUtils.isEmpty(title) ? mContext.getString(R.string.app_name) : title;
    }

    /**
     * Assumes mContext is an Activity; the cast throws ClassCastException otherwise.
     */
    @Override
    public void onClickLeftComponent() {
        ((Activity) mContext).finish();
    }

    @Override
    public void onClickRightSecondComponent() {
    }

    /**
     * Assumes mContext is a NetWorkActivity; any other context fails at the cast.
     */
    @Override
    public void onClickRightComponent() {
        ((NetWorkActivity) mContext).clickNetWorkRightCompent();
    }

    public OnClickListener getNotify() {
        return notify;
    }

    public void setNotify(OnClickListener notify) {
        this.notify = notify;
    }

    /**
     * 加载失败
     * 
     * @param failText 加载失败提示
     * @param extView 加载失败时提供的信息扩展视图，默认无
     * @param failTextListener 加载失败提示的监听
     */
    public void loadFail(String failText, View extView, OnClickListener failTextListener) {
        // An empty failText keeps whatever status text is already shown.
        if (StringUtils.isNotEmpty(failText)) {
            status_tv.setText(failText);
        }
        // A null listener leaves the existing click handler in place rather than clearing it.
        if (failTextListener != null) {
            status_tv.setOnClickListener(failTextListener);
        }
        // Each call with a non-null view adds another child, so two calls stack two views below
        // the status block.
        if (extView != null) {
            LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            param.addRule(BELOW, statusLayout.getId());
            addView(extView, param);
        }
    }

}
