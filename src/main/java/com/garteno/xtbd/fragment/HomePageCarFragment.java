/*
 * Shows car-source entries in three fixed rows on the home page and opens a detail screen when a
 * row is tapped. onCreateView binds each row's views into fields. request() posts a four-entry,
 * first-page query, and its callback copies up to three entries into those views and their ids
 * into one_id, two_id and three_id. onClick reads those id fields, so a row opens a real entry
 * only after a successful request() has filled it. initRequest, routeSuccess and getPage override
 * NetWorkFragment hooks, and the paged reply posted through getPage and getDataServer leaves the
 * rows unchanged.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CarSourceDetailActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.CarSourceMessageRequest;
import com.garteno.xtbd.network.response.CarSourceMessageResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_home_goods)
public class HomePageCarFragment extends NetWorkFragment<CarSourceMessageResponse> implements View.OnClickListener {

    private View contactsLayout;
    /**
     * Views of the three rows. In each row, post_* shows the pickup location, get_* the
     * destination, *_time the release time and *_car_information the vehicle summary. Row n uses
     * the fields whose names contain one, two or three.
     */
    private TextView
            fragment_home_address_post_one,
            fragment_home_address_get_one,
            one_time,

    fragment_home_address_post_two,
            fragment_home_address_get_two,
            two_time,

    fragment_home_address_post_three,
            fragment_home_address_get_three,
            three_time,

    one_car_information,
            two_car_information,
            three_car_information;
    /**
     * Clickable containers of the three rows; onClick tells them apart by their view ids.
     */
    private RelativeLayout oneItem, twoItem, threeItem;
    /**
     * Server ids of the entries shown in each row, set by request() and handed to the detail
     * screen by onClick. Each stays null until a reply has at least that many entries, and it
     * keeps its old value when a later reply is shorter.
     */
    private String one_id, two_id, three_id;
    /**
     * Row captions, set to the vehicle-information text only when their row is filled.
     */
    private TextView goods_car_title_one, goods_car_title_two, goods_car_title_three;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent. Every field below must be bound from this
        // view before request() writes to the rows or onClick reads them.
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

        // All three rows share this fragment as their listener, and the switch in onClick routes
        // by view id.
        oneItem.setOnClickListener(this);
        twoItem.setOnClickListener(this);
        threeItem.setOnClickListener(this);

        return contactsLayout;
    }

    @Override
    protected XtbdHttpJsonRequest initRequest() {
        // Resets the inherited inflater from the current activity before building the request.
        inflater = LayoutInflater.from(getActivity());
        // Builds the base class's load request with the fragment as both listeners. It asks for
        // four entries from page 0, the same query that request() sends.
        CarSourceMessageRequest carSourceMessageRequest = new CarSourceMessageRequest(this, this);
                carSourceMessageRequest.setCurrentnum("4");
                carSourceMessageRequest.setCurrentpage("0");
        return carSourceMessageRequest;
    }

    @Override
    protected void routeSuccess(CarSourceMessageResponse resp) {
        // Ignores resp and only looks up the time, address and information views again, this time
        // through the inherited findViewById. The captions, row layouts and ids stay as they are.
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
        // Otherwise a paged request is posted and true is returned before its reply arrives.
        if (!super.getPage(type)) {
            return false;
        }
        getDataServer();
        return true;
    }

    private void getDataServer() {
        // Closes a showing dialog, or opens one if none is showing. The unconditional call below
        // then asks for a progress dialog in both cases before the post.
        if (Utils.isShowing(mContext)) {
            Utils.closeDialog();
        } else {
            Utils.showProgressDialog(mContext);
        }
        Utils.showProgressDialog(mContext);
        // The error listener is mContext cast to HomeActivity, so this path needs the fragment to
        // be attached to that activity, or the cast throws.
        CarSourceMessageRequest carSourceMessageRequest=new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {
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
                // Unlike request(), this asks for 15 entries at the base class's current page and
                // page time, both sent as strings.
                carSourceMessageRequest.setPageTime(getPageTime() + "");
                carSourceMessageRequest.setCurrentnum("15");
                carSourceMessageRequest.setCurrentpage(getCurPage() + "");
        WebUtils.doPost(carSourceMessageRequest);

    }

    public void request() {
        // Posted directly rather than through initRequest, with its own callback that writes the
        // three rows.
        CarSourceMessageRequest request = new CarSourceMessageRequest(new Response.Listener<CarSourceMessageResponse>() {

            @Override
            public void onResponse(CarSourceMessageResponse response) {
                Utils.closeDialog();
                ptrListviewRefreshComplete();
                if (response != null) {
                    // Status 0 is success. Any other status shows getContent() in a short toast
                    // and leaves the rows unchanged. On success the entries of getInfo() fill rows
                    // one to three in order; the rows past the last entry keep their text.
                    if (response.getStatus() == 0) {
                        // Each of the three blocks below fills one row from entry 0, 1 or 2 and
                        // returns as soon as the list runs out. With a two-entry list, rows one
                        // and two change, while row three keeps its old text and three_id.
                        if (response.getData().getInfo().size() < 1) {
                            return;
                        }
                        one_id = response.getData().getInfo().get(0).getId();
                        one_time.setText(response.getData().getInfo().get(0).getReleaseTime());
                        fragment_home_address_get_one.setText(response.getData().getInfo().get(0).getDestinaLocation());
                        fragment_home_address_post_one.setText(response.getData().getInfo().get(0).getPickupLocation());
                        goods_car_title_one.setText("车辆信息:");
                        // Joins type, length and load with metre and tonne suffixes. For example,
                        // type X, length 9.6 and load 30 give "X 9.6米 30吨".
                        one_car_information.setText(response.getData().getInfo().get(0).getCarType() + " " + response.getData().getInfo().get(0).getCarLength() + "米 " + response.getData().getInfo().get(0).getCarLoad() + "吨");


                        if (response.getData().getInfo().size() < 2) {
                            return;
                        }
                        two_id = response.getData().getInfo().get(1).getId();
                        two_time.setText(response.getData().getInfo().get(1).getReleaseTime());
                        fragment_home_address_get_two.setText(response.getData().getInfo().get(1).getDestinaLocation());
                        fragment_home_address_post_two.setText(response.getData().getInfo().get(1).getPickupLocation());
                        goods_car_title_two.setText("车辆信息:");
                        two_car_information.setText(response.getData().getInfo().get(1).getCarType() + " " + response.getData().getInfo().get(1).getCarLength() + "米 " + response.getData().getInfo().get(1).getCarLoad() + "吨");


                        if (response.getData().getInfo().size() < 3) {
                            return;
                        }
                        three_id = response.getData().getInfo().get(2).getId();
                        three_time.setText(response.getData().getInfo().get(2).getReleaseTime());
                        fragment_home_address_get_three.setText(response.getData().getInfo().get(2).getDestinaLocation());
                        fragment_home_address_post_three.setText(response.getData().getInfo().get(2).getPickupLocation());
                        goods_car_title_three.setText("车辆信息:");
                        three_car_information.setText(response.getData().getInfo().get(2).getCarType() + " " + response.getData().getInfo().get(2).getCarLength() + "米 " + response.getData().getInfo().get(2).getCarLoad() + "吨");

                    } else {
                        Toast.makeText(mContext,response.getContent(),Toast.LENGTH_SHORT).show();
                    }

                }

            }

        }, (Response.ErrorListener)getActivity());
        // Custom error handling is turned off for this request. Failures go to the host activity,
        // cast to Response.ErrorListener above, so that activity must implement it.
        request.setHandleCustomErr(false);
        request.setCurrentnum("4");
        request.setCurrentpage("0");
        WebUtils.doPost(request);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each case opens the detail screen with the tapped row's id under carSourceId. A row
            // that was never filled passes a null extra.
            case R.id.one_item:
                Intent intent =new Intent(mContext, CarSourceDetailActivity.class);
                intent.putExtra("carSourceId",one_id);
                startActivity(intent);

                break;

            case R.id.two_item:
                Intent intent2 =new Intent(mContext,CarSourceDetailActivity.class);
                intent2.putExtra("carSourceId",two_id);
                startActivity(intent2);

                break;

            case R.id.three_item:
                Intent intent3 =new Intent(mContext,CarSourceDetailActivity.class);
                intent3.putExtra("carSourceId",three_id);
                startActivity(intent3);

                break;
        }

    }
}
