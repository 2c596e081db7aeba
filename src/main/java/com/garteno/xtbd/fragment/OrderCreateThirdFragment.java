/*
 * Shows an order step with two collapsible sections, vehicle and certificate, plus a submit action
 * that forwards to OrderNext.orderThird. initView inflates the layout, starts both sections
 * visible and wires the two titles to onClick; initData builds the 500 ms slide animations that
 * onClick relies on, so it must have run before a title is tapped. A title tap disables that
 * title, starts the slide and posts a delayed message to mHandler. After 500 ms the handler sets
 * the final visibility, flips the matching flag and re-enables only that title.
 */
package com.garteno.xtbd.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garteno.xtbd.R;
import com.garteno.xtbd.callback.OrderNext;

public class OrderCreateThirdFragment extends BaseFragment implements View.OnClickListener {

    private View vehicleInfo;
    private View certificateInfo;
    private OrderNext orderNext;
    private RelativeLayout vehicleContent;
    private LinearLayout certificateContent;

    @Override
    public View initView(LayoutInflater inflater) {
        // Inflated with no parent, so the layout is not attached here.
        View view = inflater.inflate(R.layout.fragment_order_create3, null);
        vehicleInfo = view.findViewById(R.id.vehicle_info_title);
        certificateInfo = view.findViewById(R.id.certificate_title);
        vehicleContent = (RelativeLayout) view.findViewById(R.id.vehicle_info_content);
        certificateContent = (LinearLayout) view.findViewById(R.id.certificate_content);
        // Both sections start visible to match the initial true values of vehicleVisable and
        // certificateVisable.
        vehicleContent.setVisibility(View.VISIBLE);
        certificateContent.setVisibility(View.VISIBLE);
        vehicleInfo.setOnClickListener(this);
        certificateInfo.setOnClickListener(this);
        return view;
    }

    public OrderNext getOrderNext() {
        return orderNext;
    }

    public void setOrderNext(OrderNext orderNext) {
        this.orderNext = orderNext;
    }

    /** 车辆信息内容是否显示 */
    private boolean vehicleVisable = true;
    /** 证书信息内容是否显示 */
    private boolean certificateVisable = true;

    private TranslateAnimation mShowAction;
    private TranslateAnimation mHiddenAction;

    /**
     * Codes 0 and 1 hide or show the vehicle content, 2 and 3 hide or show the certificate
     * content; any other code changes nothing and re-enables no title.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                vehicleContent.setVisibility(View.GONE);
                vehicleVisable = false;
                break;
            case 1:
                vehicleContent.setVisibility(View.VISIBLE);
                vehicleVisable = true;
                break;
            case 2:
                certificateContent.setVisibility(View.GONE);
                certificateVisable = false;
                break;
            case 3:
                certificateContent.setVisibility(View.VISIBLE);
                certificateVisable = true;
                break;
            default:
                break;
            }
            // Re-enables only the title whose section was toggled.
            if (msg.what == 0 || msg.what == 1) {
                vehicleInfo.setEnabled(true);
            } else if (msg.what == 2 || msg.what == 3) {
                certificateInfo.setEnabled(true);
            }
        }
    };

    @Override
    public void initData(Bundle savedInstanceState) {
        // Show slides in from one own height above; hide slides up by its own height; both last
        // 500 ms, equal to the delays posted in onClick.
        mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Submit does nothing until setOrderNext has supplied a callback.
        case R.id.submit:
            if (orderNext != null) {
                orderNext.orderThird();
            }
            break;
        case R.id.vehicle_info_title:
            // Disabling the title blocks a second tap during the slide, which would otherwise read
            // the old flag and queue a conflicting toggle before the first message arrives.
            vehicleInfo.setEnabled(false);
            if (vehicleVisable) {
                vehicleContent.startAnimation(mHiddenAction);
                // The 500 ms delay matches the animation, so the section is set GONE only after it
                // has slid out; e.g. a tap while visible posts message 0, which hides it and sets
                // vehicleVisable to false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(0);
                    }
                }, 500);
            } else {
                vehicleContent.startAnimation(mShowAction);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1);
                    }
                }, 500);
            }
            break;

        case R.id.certificate_title:
            // Same sequence as the vehicle title, using messages 2 and 3 and certificateVisable.
            certificateInfo.setEnabled(false);
            if (certificateVisable) {
                certificateContent.startAnimation(mHiddenAction);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(2);
                    }
                }, 500);
            } else {
                certificateContent.startAnimation(mShowAction);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(3);
                    }
                }, 500);
            }
            break;
        default:
            break;
        }
    }
}
