/*
 * Shows goods entries in three fixed rows on the home page and opens the goods detail screen when
 * a row is tapped. onCreateView binds each row's views into fields. request() posts a four-entry,
 * first-page goods query, and its callback copies up to three entries into those views and their
 * ids into one_id, two_id and three_id. onClick hands the tapped row's id to
 * GoodInfoDetailActivity. initRequest, routeSuccess and getPage override NetWorkFragment hooks.
 * getPage posts a car-source query through getDataServer, and that reply leaves the rows
 * unchanged.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.GoodInfoDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.request.GoodsListRequest;
import com.garteno.xtbd.network.request.MyGoodsListRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.network.response.GoodsListResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_goods)
public class HomePageGoodsFragment extends NetWorkFragment<GoodsListResponse> implements View.OnClickListener {

    private View contactsLayout;
    /**
     * In each row, post_* shows the pickup location, get_* the destination, *_time the deadline
     * and *_car_information the goods summary of name, weight and volume.
     */
    private TextView fragment_home_address_post_one, fragment_home_address_get_one, one_time, fragment_home_address_post_two, fragment_home_address_get_two, two_time, fragment_home_address_post_three, fragment_home_address_get_three, three_time, one_car_information, two_car_information, three_car_information;
    /**
     * Clickable containers of the three rows; onClick tells them apart by their view ids.
     */
    private RelativeLayout oneItem, twoItem,threeItem;
    /**
     * Row captions, set to the goods-information text only when their row is filled.
     */
    private TextView goods_car_title_one,goods_car_title_two,goods_car_title_three;
    /**
     * Ids of the entries shown in each row, read by onClick. Each stays null until a reply has
     * that many entries, and it keeps its old value when a later reply is shorter.
     */
    private String one_id,two_id,three_id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same fragment_home_goods layout and ids as the car fragment, with a null
        // parent. All fields must be bound here before request() or onClick use them.
        contactsLayout = inflater.inflate(R.layout.fragment_home_goods, null);

        fragment_home_address_post_one = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_one);
        fragment_home_address_get_one = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_one);
        one_time = (TextView) contactsLayout.findViewById(R.id.one_time);

        fragment_home_address_post_two = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_two);
        fragment_home_address_get_two = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_two);
        two_time = (TextView) contactsLayout.findViewById(R.id.two_time);

        fragment_home_address_post_three = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_post_three);
        fragment_home_address_get_three = (TextView) contactsLayout.findViewById(R.id.fragment_home_address_get_three);
        three_time = (TextView) contactsLayout.findViewById(R.id.three_time);

        one_car_information = (TextView) contactsLayout.findViewById(R.id.one_car_information);
        two_car_information = (TextView) contactsLayout.findViewById(R.id.two_car_information);
        three_car_information = (TextView) contactsLayout.findViewById(R.id.three_car_information);

        oneItem = (RelativeLayout) contactsLayout.findViewById(R.id.one_item);
        twoItem = (RelativeLayout) contactsLayout.findViewById(R.id.two_item);
        threeItem = (RelativeLayout) contactsLayout.findViewById(R.id.three_item);

        goods_car_title_one = (TextView) contactsLayout.findViewById(R.id.goods_car_title_one);
        goods_car_title_two = (TextView) contactsLayout.findViewById(R.id.goods_car_title_two);
        goods_car_title_three = (TextView) contactsLayout.findViewById(R.id.goods_car_title_three);
        // All three rows share this fragment as their listener, and onClick routes by view id.
        oneItem.setOnClickListener(this);
        twoItem.setOnClickListener(this);
        threeItem.setOnClickListener(this);

        return contactsLayout;
    }

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        inflater = LayoutInflater.from(getActivity());
        // Builds the base class's load request: a GoodsListRequest for four entries from page 0,
        // with the fragment as both listeners.
        GoodsListRequest goodsListRequest=new GoodsListRequest(this, this);
                goodsListRequest.setCurrentnum("4");
                goodsListRequest.setCurrentpage("0");
        return goodsListRequest;
    }

    @Override
    protected void routeSuccess(GoodsListResponse resp) {
        // Ignores resp and only looks up the time, address and information views again through the
        // inherited findViewById. The captions, row layouts and ids are left alone.
        fragment_home_address_post_one = (TextView) findViewById(R.id.fragment_home_address_post_one);
        fragment_home_address_get_one = (TextView) findViewById(R.id.fragment_home_address_get_one);
        one_time = (TextView) findViewById(R.id.one_time);

        fragment_home_address_post_two = (TextView) findViewById(R.id.fragment_home_address_post_two);
        fragment_home_address_get_two = (TextView) findViewById(R.id.fragment_home_address_get_two);
        two_time = (TextView) findViewById(R.id.two_time);

        fragment_home_address_post_three = (TextView) findViewById(R.id.fragment_home_address_post_three);
        fragment_home_address_get_three = (TextView) findViewById(R.id.fragment_home_address_get_three);
        three_time = (TextView) findViewById(R.id.three_time);

        one_car_information = (TextView) findViewById(R.id.one_car_information);
        two_car_information = (TextView) findViewById(R.id.two_car_information);
        three_car_information = (TextView) findViewById(R.id.three_car_information);
    }


    @Override
    protected boolean getPage(int type) {
        // When the base class declines the page change, nothing is fetched and false is returned.
        // Otherwise the paged post is made and true is returned before its reply arrives.
        if (!super.getPage(type)) {
            return false;
        }
        getDataServer();
        return true;
    }

    private void getDataServer() {
        // Closes a showing dialog, or opens one if none is showing. The unconditional call below
        // then asks for a progress dialog in both cases.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        Utils.showProgressDialog(mContext);
        // Posts a car-source query for 15 entries at the current page and page time. The error
        // listener is mContext cast to HomeActivity, so the host must be that activity.
        CarSourceMessageRequest carListRequest=new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
            @Override
            public void onResponse(CarSourceMessageResponse response) {
                // Ends the refresh indicator for any reply, even a null one; the dialog is closed
                // only for a non-null reply.
                ptrListviewRefreshComplete();
                if (response!= null) {
                    if (Utils.isShowing(mContext)) {
                        Utils.closeDialog();
                    }
                    if (response.getStatus() == 0) {

                    }
                }
            }
        }, (HomeActivity)mContext);
        carListRequest.setPageTime(getPageTime() + "");
        carListRequest.setCurrentnum("15");
        carListRequest.setCurrentpage(getCurPage() + "");
        WebUtils.doPost(carListRequest);
    }

    public void request() {
        long currentTimeMillis = System.currentTimeMillis();
        // Sends MyGoodsListRequest rather than the GoodsListRequest built in initRequest. Its
        // callback is the only code here that writes the rows.
        MyGoodsListRequest request = new MyGoodsListRequest(new Response.Listener<GoodsListResponse>() {
            @Override
            public void onResponse(GoodsListResponse response) {
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (response != null) {
                    // Status 0 is success. Any other status toasts getContent() and leaves the
                    // rows unchanged. On success the entries of info fill rows one to three in
                    // order; the rows past the last entry keep their text.
                    if (response.getStatus() == 0) {

                        // Each of the three blocks below fills one row from entry 0, 1 or 2 and
                        // returns once the list runs out. A one-entry list changes row one only.
                        if (response.getData().info.size() < 1) {
                            return;
                        }
                        // Logs the first entry's destination under the devuser tag. The
                        // empty-string prefix turns a null value into "null".
                        Log.d("devuser", ""+response.getData().info.get(0).getDestinaLocation());
                        one_id = response.getData().info.get(0).getId();
                        // Rows here show each entry's deadline, where the car fragment shows a
                        // release time.
                        one_time.setText(response.getData().info.get(0).getDeadline());
                        fragment_home_address_get_one.setText(response.getData().info.get(0).getDestinaLocation());
                        fragment_home_address_post_one.setText(response.getData().info.get(0).getPickupLocation());
                        goods_car_title_one.setText("货物信息：");
                        // A weight unit of "0" selects 吨, and any other value, null included,
                        // selects 千克. A volume unit of "0" selects 立方米, and any other value
                        // selects 升. For example, name N, weight 5 with unit "0" and volume 2 with
                        // unit "1" give "N 5吨 2升".
                        one_car_information.setText(response.getData().info.get(0).getGoodsName()+" "+response.getData().info.get(0).getWeight()+("0".equals(response.getData().info.get(0).getWeightUnit())?"吨":"千克")+" "+ response.getData().info.get(0).getVolume()+("0".equals(response.getData().info.get(0).getVolumeUnit())?"立方米":"升"));

                        if (response.getData().info.size() < 2) {
                            return;
                        }
                        two_id = response.getData().info.get(1).getId();
                        two_time.setText(response.getData().info.get(1).getDeadline());
                        fragment_home_address_get_two.setText(response.getData().info.get(1).getDestinaLocation());
                        fragment_home_address_post_two.setText(response.getData().info.get(1).getPickupLocation());
                        goods_car_title_two.setText("货物信息：");
                        two_car_information.setText(response.getData().info.get(1).getGoodsName()+" "+response.getData().info.get(1).getWeight()+("0".equals(response.getData().info.get(1).getWeightUnit())?"吨":"千克")+" "+ response.getData().info.get(1).getVolume()+("0".equals(response.getData().info.get(1).getVolumeUnit())?"立方米":"升"));

                        if (response.getData().info.size() < 3) {
                            return;
                        }
                        three_id = response.getData().info.get(2).getId();
                        three_time.setText(response.getData().info.get(2).getDeadline());
                        fragment_home_address_get_three.setText(response.getData().info.get(2).getDestinaLocation());
                        fragment_home_address_post_three.setText(response.getData().info.get(2).getPickupLocation());
                        goods_car_title_three.setText("货物信息：");
                        three_car_information.setText(response.getData().info.get(2).getGoodsName()+" "+response.getData().info.get(2).getWeight()+("0".equals(response.getData().info.get(2).getWeightUnit())?"吨":"千克")+" "+ response.getData().info.get(2).getVolume()+("0".equals(response.getData().info.get(2).getVolumeUnit())?"立方米":"升"));
                    }else {
                        Toast.makeText(mContext,response.getContent(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, (Response.ErrorListener)getActivity());
        // Custom error handling is turned off here. Failures go to the host activity, cast to
        // Response.ErrorListener, so that activity must implement it.
        request.setHandleCustomErr(false);
        request.setCurrentnum("4");
        request.setCurrentpage("0");
        // Passes getPageTime() directly, where the car-source requests get it as a string.
        request.setPageTime(getPageTime());
        WebUtils.doPost(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case opens GoodInfoDetailActivity with the row's id under GOODS_FROM_SERVER. A
            // row that was never filled passes a null extra.
            case R.id.one_item:
                Intent intent =new Intent(mContext, GoodInfoDetailActivity.class);
                intent.putExtra("GOODS_FROM_SERVER",one_id);
                startActivity(intent);
                break;

            case R.id.two_item:
                Intent intent2 =new Intent(mContext,GoodInfoDetailActivity.class);
                intent2.putExtra("GOODS_FROM_SERVER",two_id);
                startActivity(intent2);
                break;

            case R.id.three_item:
                Intent intent3 =new Intent(mContext,GoodInfoDetailActivity.class);
                intent3.putExtra("GOODS_FROM_SERVER",three_id);
                startActivity(intent3);
                break;
        }

    }
}
