/*
 * Click handler shared by the vehicle image slots of CarAddActivity. It tells the activity which
 * slot was tapped, numbered 1 to 7, and then opens a picture popup so that slot can be filled.
 */
package com.garteno.xtbd.my;

import android.view.View;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarAddActivity;

/**
 * 描述：车辆相关图片设置监听
 */
public class SetPositionListener implements View.OnClickListener {
    private CarAddActivity activity;
    public SetPositionListener(CarAddActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.car_head_picture_image:// 车头照
                activity.setPosition(1);
                break;


            case R.id.transportation_licence_picture_ig://车辆行驶证
                activity.setPosition(2);
                break;
            case R.id.driving_license_image://车辆行驶证
                activity.setPosition(3);
                break;
            case R.id.driving_license_deputy_image://副本车辆行驶证
                activity.setPosition(4);
                break;
            case R.id.transportation_insurance_policy_image://车辆保险保单
                activity.setPosition(5);
                break;
            case R.id.transportation_hang_contract_home_screen_image://挂靠合同2-3页住户信息页
                activity.setPosition(6);
                break;
            case R.id.hang_contract_both_sides_page_image://挂靠合同双面签字页
                activity.setPosition(7);
                break;
            // An unknown view id leaves the activity's position unchanged, but the popup still
            // opens.
            default:
                break;
        }
        // A new popup is built for each click, so showPopupWindow finds it hidden and shows it
        // instead of toggling it off.
        PicturePopWindow picturePopWindow = new PicturePopWindow(activity);
        picturePopWindow.showPopupWindow(view);
    }
}
