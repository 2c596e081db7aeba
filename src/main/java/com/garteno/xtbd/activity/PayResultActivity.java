/*
 * Shows the order number and paid amount from the "orderno" and "total_fee" extras. Its button
 * closes every activity tracked by XtbdActivityManager before opening the order list.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @ClassName: PayResultActivity
 * <p/>
 * 支付结果展示
 */
@ContentView(R.layout.activity_pay_result)
public class PayResultActivity extends BaseActivity {
    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;
    @ViewInject(R.id.order_code)
    private TextView order_code;
    @ViewInject(R.id.total_fee)
    private TextView total_fee;
    private String totalFee;
    private String orderno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        mTitleBar.setListener(this);

        // 接收数据
        totalFee = getIntent().getStringExtra("total_fee");
        // Both values are shown exactly as received; an absent extra leaves its text view empty.
        orderno = getIntent().getStringExtra("orderno");
        //显示支付成功界面
        order_code.setText(orderno);
        total_fee.setText(totalFee);
    }

    /**
     * submit
     */
    @OnClick(R.id.activity_repay)
    public void doSubmit(View v) {
        // 结束所有activity
        XtbdActivityManager.getInstance().finishAllActivity();
        // Bound to the activity_repay button through the OnClick annotation during
        // ViewUtils.inject; the order list opens only after the tracked activities have been
        // finished.
        Utils.moveTo(this, MyOrderActivity.class);
    }
}
