/*
 * Hosts two child fragments in the R.id.content container and switches between them with two tab
 * views. Each tab click toggles the title bar's right image, hides both children, then adds the
 * chosen one on its first use or shows it again later, and sends message 1 or 2 to the
 * HomeActivity handler. onClickRightComponent opens GoodInfoSearchActivity for a result with
 * request code 0 and "from" set to "bidding"; an OK result reads goodslistinfos from the
 * application object.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BiddingSearchResultActivity;
import com.garteno.xtbd.activity.GoodInfoSearchActivity;
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.GoodListItem;

import java.util.ArrayList;

public class VipFragment extends BaseFragment implements View.OnClickListener,Response.ErrorListener{
    private View contactsLayout;
    private View tv_bidding_list, tv_bidding_my;
    /**
     * Set in onAttach; attaching to any other activity throws ClassCastException. Its handler
     * receives the tab messages.
     */
    private HomeActivity homeActivity;
    private BiddingSearchResultActivity biddingSearchResultActivity;
    private ImageView home_title_right_image;
    private FragmentManager fragmentManager;
    private BaseFragment currentFragment;
    private AttebdVipFragment biddingListFragment;
    private BiddingMyFragment biddingMyFragment;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        homeActivity = (HomeActivity)activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the view is returned from onCreateView, which builds the screen
        // in place of initView.
        contactsLayout = inflater.inflate(R.layout.activity_attend_vip, null);
        tv_bidding_list = contactsLayout.findViewById(R.id.radio_bidding_list);
        tv_bidding_my = contactsLayout.findViewById(R.id.radio_bidding_my);

        // Looked up in the host activity's layout, not in this fragment's, so the activity's
        // content must already exist when this view is created.
        home_title_right_image = (ImageView)getActivity().findViewById(R.id.home_title_right_image);

        initViews();

        // Child fragments are added and hidden through the manager returned by getFragmentManager.
        fragmentManager = getFragmentManager();

        fragmentManager = getFragmentManager();
        //设置TAB选择
        setTabSelection(0);

        return contactsLayout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // Returns null; the view is built in onCreateView instead.
        return null;
    }

    private void initViews() {
        tv_bidding_list.setOnClickListener(this);
        tv_bidding_my.setOnClickListener(this);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.radio_bidding_list:
                // The right title image shows only while the first tab is selected, matching
                // onClickRightComponent's search button.
                home_title_right_image.setVisibility(View.VISIBLE);
                setTabSelection(0);
                // The message codes 1 and 2 tell HomeActivity which tab is active; their handling
                // lives in that activity.
                homeActivity.getHandler().sendEmptyMessage(1);
                break;
            case R.id.radio_bidding_my:
                home_title_right_image.setVisibility(View.GONE);
                setTabSelection(1);
                homeActivity.getHandler().sendEmptyMessage(2);
                break;
        }
    }



    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *            每个tab页对应的下标。
     */
    private void setTabSelection(int index) {
        // 开启一个Fragment事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // An index other than 0 or 1 leaves both children hidden and shows nothing, but the
        // transaction is still committed.
        switch (index) {
            case 0:
                // Each child is created once and reused; later selections only show it, so its
                // state is kept between tab switches.
                if (biddingListFragment == null) {
                    // 如果BiddingListFragment为空，则创建一个并添加到界面上
                    biddingListFragment = new AttebdVipFragment();
                    transaction.add(R.id.content, biddingListFragment);
                } else {
                    // 如果BiddingListFragment不为空，则直接将它显示出来
                    transaction.show(biddingListFragment);
                }
                break;
            case 1:
                if (biddingMyFragment == null) {
                    // 如果BiddingMyFragment为空，则创建一个并添加到界面上
                    biddingMyFragment = new BiddingMyFragment();
                    transaction.add(R.id.content, biddingMyFragment);
                } else {
                    // 如果BiddingMyFragment不为空，则直接将它显示出来
                    transaction.show(biddingMyFragment);
                }
                break;

        }
        // commit schedules the hide, add and show steps to run together on the main thread, not at
        // once.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only children that have been created are hidden; a tab never opened has no fragment yet.
        if (biddingListFragment != null) {
            transaction.hide(biddingListFragment);
        }
        if (biddingMyFragment != null) {
            transaction.hide(biddingMyFragment);
        }

    }


    @Override
    public void requestError(VolleyError error) {
        super.requestError(error);
    }

    /**
     * Errors sent to this listener are ignored.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }

    int indexw = 0;

    public void onClickRightComponent() {
        Intent intent = new Intent();
        intent.setClass(homeActivity, GoodInfoSearchActivity.class);
        intent.putExtra("from","bidding");
        startActivityForResult(intent,0);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 0, the one used by onClickRightComponent, is handled.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode==0){
                ArrayList<GoodListItem> list  = XtbdApplication.getInstance().goodslistinfos;
            }
        }
    }
}
