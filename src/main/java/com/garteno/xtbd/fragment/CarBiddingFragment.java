/*
 * Shows two bidding tabs, a full bidding list and the user's own bids, as child fragments in the
 * R.id.content container. The visible tab is switched by hiding every existing child and then
 * showing or adding the chosen one in a single transaction. Tab clicks also show or hide the host
 * activity's title image and send message 1 or 2 to the HomeActivity handler.
 * onClickRightComponent opens GoodInfoSearchActivity with request code 0. A matching OK result
 * reloads the list tab from the goods list held on the application singleton.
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

/**
 * 参加竞价
 */
public class CarBiddingFragment extends BaseFragment implements View.OnClickListener, Response.ErrorListener {
	private View contactsLayout;
	private View tv_bidding_list;
	private View tv_bidding_my;

	/**
	 * Both children are created lazily by setTabSelection and are null until first shown.
	 */
	private BiddingListFragment biddingListFragment;
	private BiddingMyFragment biddingMyFragment;
    private BiddingSearchResultActivity biddingSearchResultActivity;
	private FragmentManager fragmentManager;
	private ImageView home_title_right_image;
	
	/**
	 * Set in onAttach by a cast, so this fragment can only be attached to a HomeActivity; any
	 * other host throws ClassCastException.
	 */
	private HomeActivity homeActivity;
	
	private BaseFragment currentFragment;

	int indexw = 0;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		homeActivity = (HomeActivity) activity;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contactsLayout = inflater.inflate(R.layout.activity_bidding_center, null);
		tv_bidding_list = contactsLayout.findViewById(R.id.radio_bidding_list);
		tv_bidding_my = contactsLayout.findViewById(R.id.radio_bidding_my);
		// Looked up in the activity's view tree, not in contactsLayout, so the host layout must
		// already contain this view when onCreateView runs.
		home_title_right_image = (ImageView) getActivity().findViewById(R.id.home_title_right_image);
		initViews();
		
		fragmentManager = getChildFragmentManager();
		// Children restored by the child manager are found again by tag, so setTabSelection shows
		// them instead of adding a second copy; a missing tag leaves the field null and it is
		// created later.
		biddingListFragment = (BiddingListFragment) fragmentManager.findFragmentByTag("bidding_list");
		biddingMyFragment = (BiddingMyFragment) fragmentManager.findFragmentByTag("bidding_my");
		// The list tab is selected each time the view is built, which also guarantees
		// biddingListFragment is non-null afterwards.
		setTabSelection(0);
		
		return contactsLayout;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}

	private void initViews() {
		tv_bidding_list.setOnClickListener(this);
		tv_bidding_my.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.radio_bidding_list:
			// The title image appears only on the list tab; the handler message (1 here, 2 for the
			// other tab) tells the activity which tab is active.
			home_title_right_image.setVisibility(View.VISIBLE);
			setTabSelection(0);
			homeActivity.getHandler().sendEmptyMessage(1);
			break;
		case R.id.radio_bidding_my:
			home_title_right_image.setVisibility(View.GONE);
			setTabSelection(1);
			homeActivity.getHandler().sendEmptyMessage(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Example: the first tap on "my bids" hides the list fragment, creates the my-bids fragment
	 * and adds it with tag "bidding_my"; later taps only show it. An index other than 0 or 1
	 * commits with both children hidden.
	 */
	private void setTabSelection(int index) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();

		hideFragments(transaction);
		switch (index) {
		case 0:
			if (biddingListFragment == null) {
				biddingListFragment = new BiddingListFragment();
				transaction.add(R.id.content, biddingListFragment, "bidding_list");
			} else {
				transaction.show(biddingListFragment);
			}
			
			break;

		case 1:
			if (biddingMyFragment == null) {
				biddingMyFragment = new BiddingMyFragment();
				transaction.add(R.id.content, biddingMyFragment, "bidding_my");
			} else {
				transaction.show(biddingMyFragment);
			}
			
			break;

		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragments(FragmentTransaction transaction) {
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

	@Override
	public void onErrorResponse(VolleyError volleyError) {
	}
	
	public void onClickRightComponent() {
		Intent intent = new Intent();
		intent.setClass(homeActivity, GoodInfoSearchActivity.class);
		// Request code 0 is the one onActivityResult checks for.
		intent.putExtra("from", "bidding");
		startActivityForResult(intent, 0);
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK && requestCode == 0){
			// The search results are taken from the application singleton, not from the returned
			// intent, and replace the list tab's contents.
			ArrayList<GoodListItem> goodsListInfos = XtbdApplication.getInstance().goodslistinfos;
			biddingListFragment.resetListAndRefresh(goodsListInfos);
		}
	}
	  
}
