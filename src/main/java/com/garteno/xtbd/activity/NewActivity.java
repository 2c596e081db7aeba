/*
 * Shows a news screen with up to five radio-button tabs, whose labels and ids come from a column
 * list fetched at startup, and a content area filled by one reused DynamicNewNewFragment. init
 * wires the views, registers the tab listener and then posts a TopiclistRequest. Its response
 * fills titleMessage and loads the first column through request. Later tab clicks call request for
 * their own column, and each content response replaces the content area. titleMessage stays null
 * until the column list arrives, so tab clicks before then do nothing.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.SecondCatalogue;
import com.garteno.xtbd.fragment.DynamicNewNewFragment;
import com.garteno.xtbd.network.request.SecondCatalogueRequest;
import com.garteno.xtbd.network.request.TopiclistRequest;
import com.garteno.xtbd.network.response.SecondCatalogueResponse;
import com.garteno.xtbd.network.response.TopiclistResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_new)
public class NewActivity extends BaseActivity {

	private static final String TAG = "NewActivity";
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;

	private RadioButton dynamic_new_new, dynamic_new_shipping,
			dynamic_new_air_transportation, dynamic_new_railway,
			dynamic_new_logistics;
	/**
	 * Holds one row per column in list-response order: the column id at index 0 and the column
	 * name at index 1. It stays null until a successful column list response.
	 */
	private String[][] titleMessage;
	/**
	 * 总页数
	 */
	private int maxPage;

	/**
	 * 当前页
	 */
	private int Currentpage = 0;

	/**
	 * 缓存当前时间
	 */
	private long pageTimeForList;

	/**
	 * Total record count from the last status-0 content response, kept as the server's string.
	 */
	private String Totalnum;

	String cityName;

	@ViewInject(R.id.new_radio_group)
	private RadioGroup new_radio_group;
	/**
	 * One fragment instance is reused for every column: each content response updates it and puts
	 * it back into the content area with replace.
	 */
	DynamicNewNewFragment fragment = new DynamicNewNewFragment();

	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	/**
	 * The radio buttons and the tab listener are set up before the column list request is posted,
	 * so they exist when its response handler reads them.
	 */
	private void init() {
		ViewUtils.inject(this);
		titleBar.setListener(this);
		cityName = SharedPreferencesUtil.getFromFileByDefault(mContext,
				"cityName", Constants.DEFAULT_CITYNAME);

		fragmentManager = getFragmentManager();
		dynamic_new_new = (RadioButton) findViewById(R.id.dynamic_new_new);
		dynamic_new_shipping = (RadioButton) findViewById(R.id.dynamic_new_shipping);
		dynamic_new_air_transportation = (RadioButton) findViewById(R.id.dynamic_new_air_transportation);
		dynamic_new_railway = (RadioButton) findViewById(R.id.dynamic_new_railway);
		dynamic_new_logistics = (RadioButton) findViewById(R.id.dynamic_new_logistics);

		new_radio_group
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						FragmentTransaction transaction = fragmentManager
								.beginTransaction();
						if (titleMessage == null) {
							return;
						}
						// Each tab maps to a fixed row of titleMessage by position and asks for
						// page "0" with 15 items and state "1". For example, checking the third
						// tab loads the column whose id is in titleMessage[2][0].
						switch (checkedId) {
						case R.id.dynamic_new_new:
							Log.d(TAG, "单击的那个标题    " + titleMessage[0][1]);
							request("1", titleMessage[0][0],
									Integer.toString(15), "0");
							break;

						case R.id.dynamic_new_shipping:
							Log.d(TAG, "单击的那个标题    " + titleMessage[1][1]);
							request("1", titleMessage[1][0],
									Integer.toString(15), "0");
							break;

						case R.id.dynamic_new_air_transportation:
							Log.d(TAG, "单击的那个标题    " + titleMessage[2][1]);

							request("1", titleMessage[2][0],
									Integer.toString(15), "0");

							break;

						case R.id.dynamic_new_railway:
							Log.d(TAG, "单击的那个标题    " + titleMessage[3][1]);

							request("1", titleMessage[3][0],
									Integer.toString(15), "0");

							break;

						case R.id.dynamic_new_logistics:
							Log.d(TAG, "单击的那个标题    " + titleMessage[4][1]);

							request("1", titleMessage[4][0],
									Integer.toString(15), "0");
							break;
						default:
							break;
						}

					}
				});

		// Requests the column list with id "1", page "0" and 15 items per page; the activity
		// itself is passed as the second constructor argument.
		TopiclistRequest request = new TopiclistRequest(
				new Response.Listener<TopiclistResponse>() {

					@Override
					public void onResponse(TopiclistResponse response) {
						Utils.closeDialog();
						// Only status 0 with a non-empty column list is handled; any other
						// response just closes the progress dialog.
						if (response != null && response.getStatus() == 0
								&& response.getData().getInfo() != null
								&& !response.getData().getInfo().isEmpty()) {

							Log.d(TAG, "栏目列表请求成功");
							Log.d(TAG,
									"***********  栏目标题  "
											+ response.getData().getInfo()
													.get(0).getColumnName());
							Log.d(TAG,
									"***********  栏目id  "
											+ response.getData().getInfo()
													.get(0).getId());
							Log.d(TAG,
									"***********  栏目个数  "
											+ response.getData().getInfo()
													.size());

							// The array is sized from the list, so with three columns only rows 0
							// to 2 exist, and the fourth and fifth tabs are disabled below.
							titleMessage = new String[response.getData()
									.getInfo().size()][2];
							if (response.getData().getInfo() != null) {

								for (int i = 0; i < response.getData()
										.getInfo().size(); i++) {
									titleMessage[i][0] = response.getData()
											.getInfo().get(i).getId();
									titleMessage[i][1] = response.getData()
											.getInfo().get(i).getColumnName();

								}

								// The five tabs take the first five columns by position. Tabs
								// without a matching entry are disabled.
								dynamic_new_new.setText(titleMessage[0][1]);
								if (titleMessage.length > 1) dynamic_new_shipping.setText(titleMessage[1][1]);
								else dynamic_new_shipping.setEnabled(false);
								if (titleMessage.length > 2) dynamic_new_air_transportation
										.setText(titleMessage[2][1]);
								else dynamic_new_air_transportation.setEnabled(false);
								if (titleMessage.length > 3) dynamic_new_railway.setText(titleMessage[3][1]);
								else dynamic_new_railway.setEnabled(false);
								if (titleMessage.length > 4) dynamic_new_logistics
										.setText(titleMessage[4][1]);
								else dynamic_new_logistics.setEnabled(false);

								// Loads the first column's content straight away, because no tab
								// has been clicked yet.
								request("1", titleMessage[0][0],
										Integer.toString(15),
										"0");

							}
						}

					}
				}, this);
		request.setId("1");
		request.setCurrentnum(Integer.toString(15));
		request.setCurrentpage("0");
		// The dialog shown here is closed at the start of the response listener.
		Utils.showProgressDialog(mContext);
		WebUtils.doPost(request);

	}

	/**
	 * Posts a content request for one column. The listener captures id, so the fragment learns
	 * which column its data belongs to.
	 */
	private void request(final String state, final String id,
			final String currentnum, final String currentpage) {
		// Page "0" marks a fresh list, so the current time is stored both here and on the
		// application object; requests for later pages keep the earlier timestamp.
		if ("0".equals(currentpage)) {
			this.pageTimeForList = System.currentTimeMillis();
			XtbdApplication.getInstance().setPageTime(this.pageTimeForList);
		}
		SecondCatalogueRequest secondCatalogueRequest = new SecondCatalogueRequest(
				new Response.Listener<SecondCatalogueResponse>() {

					@Override
					public void onResponse(SecondCatalogueResponse response) {
						Utils.closeDialog();
						// Status 0 stores the paging figures before swapping the fragment in with
						// the returned data. For example, totalpage "4" and currentpage "0" give
						// maxPage 4 and Currentpage 0.
						if (response != null && response.getStatus() == 0) {
							Log.d(TAG, "栏目     内容    请求成功");
							Totalnum = response.getData().getTotalnum();
							Log.i(TAG + "===记录总数 ", "" + Totalnum);
							maxPage = Integer.parseInt(response.getData()
									.getTotalpage());
							Log.i(TAG + "===总页数 ", "" + maxPage);
							Currentpage = Integer.parseInt(response.getData()
									.getCurrentpage());
							Log.i(TAG + "===当前页数 ", "" + Currentpage);

							Log.d(TAG, response.getData().getInfo().get(0)
									.getTime() + "");

							FragmentTransaction transaction = fragmentManager
									.beginTransaction();

							fragment.setTitleMessageId(id);
							fragment.setData(response.getData());
							transaction.replace(R.id.content, fragment);
							transaction.commit();

						}

						// Status 2 still shows the fragment, but with an empty SecondCatalogue, so
						// the area does not keep the previous column's content.
						if (response != null && response.getStatus() == 2) {

							Log.d(TAG, "aaaaa");

							FragmentTransaction transaction = fragmentManager
									.beginTransaction();

							fragment.setTitleMessageId(id);
							fragment.setData(new SecondCatalogue());
							transaction.replace(R.id.content, fragment);
							transaction.commit();

						}
					}
				}, this);

		secondCatalogueRequest.setHandleCustomErr(false);
		secondCatalogueRequest.setState(state);
		secondCatalogueRequest.setId(id);
		secondCatalogueRequest.setCurrentnum(currentnum);
		secondCatalogueRequest.setCurrentpage(currentpage);

		// Paired with Utils.closeDialog at the top of the listener above.
		Utils.showProgressDialog(mContext);
		WebUtils.doPost(secondCatalogueRequest);

	}

}
