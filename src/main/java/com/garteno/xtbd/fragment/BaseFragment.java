/*
 * Base class for fragments that show a pull-to-refresh list, plus shared helpers for reminder
 * counts and confirm dialogs. Android calls onCreate first, which stores the hosting activity as
 * the context, then onCreateView, which calls the subclass's initView and wires pull gestures to
 * this class if ptrListView was set, then onActivityCreated, which calls initData. Pull-down and
 * pull-up gestures go through getPage, which keeps the page index and refresh timestamp that
 * subclasses read when they request data. getRemindNums posts a request, merges the returned
 * counts with the row stored for the current user, saves the result and sends a broadcast.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.network.request.RemindNumRequest;
import com.garteno.xtbd.network.response.RemindNumResponse;
import com.garteno.xtbd.util.Constants;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Subclasses supply initView and initData and act as the refresh listener of their own list.
 */
public abstract class BaseFragment extends Fragment implements
		PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * initView must assign this before it returns, or onCreateView will not wire the gestures and
	 * getPage will fall back to plain counting.
	 */
	public PullToRefreshListView ptrListView = null;

	public static final int LOAD_MORE = 1;
	public static final int LOAD_REFRESH = 2;
	/**
	 * Stays -1 until the first refresh or load-more. Without a list, a load-more before any
	 * refresh therefore gives page 0.
	 */
	protected int curPage = -1;
	/**
	 * Page size that getPage uses to tell whether the last page came back full.
	 */
	public static final int NUMBER_PER_PAGE = 15;
	/**
	 * Time of the last pull-down refresh, which getPage also copies into the application object.
	 */
	protected long pageTime = 0;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The boolean from getPage is dropped here, so subclasses that need it must call getPage
		// themselves.
		getPage(LOAD_REFRESH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPage(LOAD_MORE);
	}

	/**
	 * Holds the hosting activity from onCreate onward and is null before that.
	 */
	public Context mContext = null;
	/**
	 * The one dialog reused by showTipDialog, kept so its button handlers can dismiss it.
	 */
	protected XtbdAlertDialog mToastDialog;
	public View view = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView in the fragment lifecycle, so initData can use view and
		// ptrListView.
		initData(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is cast to Activity here, and the window format is set on that activity.
		mContext = getActivity();
		((Activity) mContext).getWindow().setFormat(PixelFormat.TRANSLUCENT);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null check below is made only after initView, because that is where subclasses
		// create the list.
		view = initView(inflater);
		if (ptrListView != null) {
			ptrListView.setPullLoadEnabled(true);
			ptrListView.setPullRefreshEnabled(true);
			// Enables both pull directions and routes them to onPullDownToRefresh and
			// onPullUpToRefresh above.
			ptrListView.setOnRefreshListener(this);// 设置刷新和加载更多的监听
		}
		return view;
	}

	public void setLastUpdateTime(PullToRefreshListView ptrLv) {
		String text = getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}

	/**
	 * Builds a new formatter on each call and formats the current local time as year-month-day
	 * hour:minute:second.
	 */
	public String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	/**
	 * Ends both refresh states on any list passed in, but leaves the last-updated label as it was.
	 */
	public void onLoaded(PullToRefreshListView ptrLv) {
		if (ptrLv != null) {
			ptrLv.onPullDownRefreshComplete();
			ptrLv.onPullUpRefreshComplete();
		}
	}


	/**
	 * Same as onLoaded but for this fragment's own list, and it also stamps the label with the
	 * current time.
	 */
	public void ptrListviewRefreshComplete() {
		if (ptrListView != null) {
			ptrListView.onPullDownRefreshComplete();
			ptrListView.onPullUpRefreshComplete();
			ptrListView.setLastUpdatedLabel(getStringDate());
		}
	}

	/**
	 * Called from onActivityCreated with the same saved state. Load data here.
	 */
	public abstract void initData(Bundle savedInstanceState);

	/**
	 * Must inflate and return the root view, and should set ptrListView if the screen has a
	 * refreshable list.
	 */
	public abstract View initView(LayoutInflater inflater);

	public void getRemindNums() {
		getRemindNums(mContext);
	}

	/**
	 * Static so that any context can trigger the refresh, but that context must also implement
	 * Response.ErrorListener, because it is cast to one when the request is built.
	 */
	public static void getRemindNums(final Context mContext) {
		RemindNumRequest request = new RemindNumRequest(
				new Response.Listener<RemindNumResponse>() {

					@Override
					public void onResponse(RemindNumResponse response) {
						// Status 0 counts as success. Any other status, or a null response, shows
						// a short toast instead.
						if (response != null && response.getStatus() == 0) {
							DbUtils dbUtils = DbManager.getInstance(mContext)
									.getDefaultDbUtils();
							// saveBean gets the user id up front so that saveOrUpdate below writes
							// the row keyed by that id.
							HintNum queryBean = new HintNum();
							HintNum saveBean = new HintNum();
							queryBean.setUserid(XtbdApplication.getInstance()
									.getUserId_2());
							saveBean.setUserid(XtbdApplication.getInstance()
									.getUserId_2());
							try {
								// Looks up the stored row by user id, and gets null when there is
								// none. If the lookup throws, queryBean keeps the bean built
								// above, which has only the user id set, and the merge branch runs
								// against it.
								queryBean = dbUtils.findById(HintNum.class,
										XtbdApplication.getInstance()
												.getUserId_2());
							} catch (DbException e) {
								e.printStackTrace();
							}
							// With a stored row, most counters combine the server value with the
							// stored one using + (for numeric counts, a stored 3 and a new 2 save
							// 5), so counts build up across calls. The remaining fields, such as
							// certification states and the my_release, my_partic,
							// order_confirmation and order_wait values, take the server value
							// alone.
							if (queryBean != null) {
								// 货源提醒
								saveBean.setCarsource(response.getData()
										.getCarsource()
										+ queryBean.getCarsource());
								saveBean.setLineinfo(response.getData()
										.getLineinfo() + queryBean.getLineinfo());
								saveBean.setGoodssource(response.getData()
										.getGoodssource()
										+ queryBean.getGoodssource());
								saveBean.setBiddinginfo(response.getData()
										.getBiddinginfo()
										+ queryBean.getBiddinginfo());
								saveBean.setStorageinfo(response.getData()
										.getStorageinfo()
										+ queryBean.getStorageinfo());
								saveBean.setOrderinfo(response.getData()
										.getOrderinfo()
										+ queryBean.getOrderinfo());
								// Both the other-carsource counters are accumulated like the
								// source counts above.
								saveBean.setCarsource_other(response.getData()
										.getCarsource_other()
										+ queryBean.getCarsource_other());
								saveBean.setCarsource_other_near(response
										.getData().getCarsource_other_near()
										+ queryBean.getCarsource_other_near());
								// 竟标提醒
								saveBean.setBiddinginfo_list(response.getData()
										.getBiddinginfo_list()
										+ queryBean.getBiddinginfo_list());
								saveBean.setBiddinginfo_my(response.getData()
										.getBiddinginfo_my()
										+ queryBean.getBiddinginfo_my());
								// The two bidding sub-counts that follow are overwritten, not
								// accumulated.
								saveBean.setBiddinginfo_my_release(response
										.getData().getBiddinginfo_my_release());
								saveBean.setBiddinginfo_my_partic(response
										.getData().getBiddinginfo_my_partic());
								// 订单提醒
								saveBean.setOrder_accepts(response.getData()
										.getOrder_accepts()
										+ queryBean.getOrder_accepts());
								saveBean.setOrder_through(response.getData()
										.getOrder_through()
										+ queryBean.getOrder_through());
								// Overwritten rather than summed, unlike the accepts, through and
								// back counters around it.
								saveBean.setOrder_confirmation(response
										.getData().getOrder_confirmation());
								saveBean.setOrder_back(response.getData()
										.getOrder_back()
										+ queryBean.getOrder_back());
								saveBean.setOrder_accepts_goods(response
										.getData().getOrder_accepts_goods()
										+ queryBean.getOrder_accepts_goods());
								saveBean.setOrder_confirmation_cars(response
										.getData().getOrder_confirmation_cars()
										+ queryBean.getOrder_confirmation_cars());
								saveBean.setOrder_wait(response.getData()
										.getOrder_wait());
								saveBean.setOrder_wait_goods(response.getData()
										.getOrder_wait_goods());
								saveBean.setOrder_wait_cars(response.getData()
										.getOrder_wait_cars());
								saveBean.setOrder_confirmation_cars(response
										.getData().getOrder_confirmation_cars());
								saveBean.setOrder_confirmation_goods(response
										.getData()
										.getOrder_confirmation_goods());
								// 认证
								saveBean.setUserinfo(response.getData()
										.getUserinfo());
								saveBean.setUsr_vehicleinfo(response.getData()
										.getUsr_vehicleinfo());
								saveBean.setUsr_companyinfo(response.getData()
										.getUsr_companyinfo());
								saveBean.setUsr_storageinfo(response.getData()
										.getUsr_storageinfo());
								saveBean.setUsr_lineinfo(response.getData()
										.getUsr_lineinfo());
								saveBean.setUsr_vehicleinfo_through(response
										.getData().getUsr_vehicleinfo_through());
								saveBean.setUsr_vehicleinfo_without(response
										.getData().getUsr_vehicleinfo_without());
								saveBean.setUsr_storageinfo_through(response
										.getData().getUsr_storageinfo_through());
								saveBean.setUsr_storageinfo_without(response
										.getData().getUsr_storageinfo_without());
								saveBean.setUsr_lineinfo_through(response
										.getData().getUsr_lineinfo_through());
								saveBean.setUsr_lineinfo_without(response
										.getData().getUsr_lineinfo_without());
								saveBean.setExt_vehicle_rent(response.getData()
										.getExt_vehicle_rent());
								saveBean.setExt_vehicle_sechand(response
										.getData().getExt_vehicle_sechand());
								// 确认交易提醒
								saveBean.setOrder_wait_confirmation_cars(response
										.getData()
										.getOrder_wait_confirmation_cars()
										+ queryBean
												.getOrder_wait_confirmation_cars());
								saveBean.setOrder_wait_confirmation_goods(response
										.getData()
										.getOrder_wait_confirmation_goods()
										+ queryBean
												.getOrder_wait_confirmation_goods());
								saveBean.setOrder_wait_confirmation_line(response
										.getData()
										.getOrder_wait_confirmation_line()
										+ queryBean
												.getOrder_wait_confirmation_line());
								// The business total set next is computed from the
								// confirmation_goods and confirmation_cars values already placed
								// on saveBean, not from the response.
								saveBean.setOrder_wait_confirmation(response
										.getData().getOrder_wait_confirmation()
										+ queryBean
												.getOrder_wait_confirmation());
								// 个人中心业务
								saveBean.setOrder_business(saveBean
										.getOrder_confirmation_goods()
										+ saveBean.getOrder_confirmation_cars());
							} else {
								// 货源提醒
								saveBean.setCarsource(response.getData()
										.getCarsource());
								// With no stored row, every field is copied straight from the
								// response, and the business total is still derived from saveBean.
								saveBean.setLineinfo(response.getData()
										.getLineinfo());
								saveBean.setGoodssource(response.getData()
										.getGoodssource());
								saveBean.setBiddinginfo(response.getData()
										.getBiddinginfo());
								saveBean.setStorageinfo(response.getData()
										.getStorageinfo());
								saveBean.setOrderinfo(response.getData()
										.getOrderinfo());
								saveBean.setCarsource_other(response.getData()
										.getCarsource_other());
								saveBean.setCarsource_other_near(response
										.getData().getCarsource_other_near());
								// 竟标提醒
								saveBean.setBiddinginfo_list(response.getData()
										.getBiddinginfo_list());
								saveBean.setBiddinginfo_my(response.getData()
										.getBiddinginfo_my());
								saveBean.setBiddinginfo_my_release(response
										.getData().getBiddinginfo_my_release());
								saveBean.setBiddinginfo_my_partic(response
										.getData().getBiddinginfo_my_partic());
								// 订单提醒
								saveBean.setOrder_accepts(response.getData()
										.getOrder_accepts());
								saveBean.setOrder_through(response.getData()
										.getOrder_through());
								saveBean.setOrder_confirmation(response
										.getData().getOrder_confirmation());
								saveBean.setOrder_back(response.getData()
										.getOrder_back());
								saveBean.setOrder_accepts_goods(response
										.getData().getOrder_accepts_goods());
								saveBean.setOrder_confirmation_cars(response
										.getData().getOrder_confirmation_cars());
								saveBean.setOrder_wait(response.getData()
										.getOrder_wait());
								saveBean.setOrder_wait_goods(response.getData()
										.getOrder_wait_goods());
								saveBean.setOrder_wait_cars(response.getData()
										.getOrder_wait_cars());
								saveBean.setOrder_confirmation_cars(response
										.getData().getOrder_confirmation_cars());
								saveBean.setOrder_confirmation_goods(response
										.getData()
										.getOrder_confirmation_goods());
								// 认证
								saveBean.setUserinfo(response.getData()
										.getUserinfo());
								saveBean.setUsr_vehicleinfo(response.getData()
										.getUsr_vehicleinfo());
								saveBean.setUsr_companyinfo(response.getData()
										.getUsr_companyinfo());
								saveBean.setUsr_storageinfo(response.getData()
										.getUsr_storageinfo());
								saveBean.setUsr_lineinfo(response.getData()
										.getUsr_lineinfo());
								saveBean.setUsr_vehicleinfo_through(response
										.getData().getUsr_vehicleinfo_through());
								saveBean.setUsr_vehicleinfo_without(response
										.getData().getUsr_vehicleinfo_without());
								saveBean.setUsr_storageinfo_through(response
										.getData().getUsr_storageinfo_through());
								saveBean.setUsr_storageinfo_without(response
										.getData().getUsr_storageinfo_without());
								saveBean.setUsr_lineinfo_through(response
										.getData().getUsr_lineinfo_through());
								saveBean.setUsr_lineinfo_without(response
										.getData().getUsr_lineinfo_without());
								saveBean.setExt_vehicle_rent(response.getData()
										.getExt_vehicle_rent());
								saveBean.setExt_vehicle_sechand(response
										.getData().getExt_vehicle_sechand());
								// 确认交易提醒
								saveBean.setOrder_wait_confirmation_cars(response
										.getData()
										.getOrder_wait_confirmation_cars());
								saveBean.setOrder_wait_confirmation_goods(response
										.getData()
										.getOrder_wait_confirmation_goods());
								saveBean.setOrder_wait_confirmation_line(response
										.getData()
										.getOrder_wait_confirmation_line());
								saveBean.setOrder_wait_confirmation(response
										.getData().getOrder_wait_confirmation());
								// 个人中心业务
								saveBean.setOrder_business(saveBean
										.getOrder_confirmation_goods()
										+ saveBean.getOrder_confirmation_cars());
							}
							try {
								// Inserts or updates the row for this user id. A failure is only
								// logged, and the broadcast below is still sent.
								dbUtils.saveOrUpdate(saveBean);
							} catch (DbException e) {
								e.printStackTrace();
							}
							// Sent after every successful response so that receivers registered
							// for this action can react, whether or not the save succeeded.
							Intent intent = new Intent(
									"com.garteno.xtbd.view");
							mContext.sendBroadcast(intent);
						} else {
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(
									mContext,
									response == null ? "网络异常"
											: response.getContent(), 0).show();
						}
					}

				}, (Response.ErrorListener) mContext);
		// Location comes from shared preferences and falls back to the default constants when
		// nothing is stored.
		String latitude = SharedPreferencesUtil.getFromFileByDefault(mContext,
				"latitude", Constants.DEFAULT_LATITUDE);
		String longitude = SharedPreferencesUtil.getFromFileByDefault(mContext,
				"longitude", Constants.DEFAULT_LONGITUDE);
		request.setLat(latitude);
		request.setLng(longitude);
		String cityName = SharedPreferencesUtil.getFromFileByDefault(mContext,
				"cityName", Constants.DEFAULT_CITYNAME);
		// The city name is mapped to a code through the area database, and that code is sent as
		// id2.
		String cityCode = AreaDbUtils.getInstance(mContext).getCityCode(
				cityName);
		request.setId2(cityCode);
		// The request runs asynchronously, so the stored counts change only later, in onResponse
		// above.
		WebUtils.doPost(request);
	}

	/**
	 * Empty hook that subclasses may override for request failures.
	 */
	public void requestError(VolleyError error) {

	}

	/**
	 * Sets curPage and pageTime for the next request and returns false only when a load-more with
	 * a list finds no further page.
	 */
	protected boolean getPage(int pageType) {
		boolean ret = true;
		if (ptrListView == null) {
			switch (pageType) {
			// Without a list there is no item count to check, so load-more just moves to the next
			// index.
			case LOAD_MORE:
				curPage++;
				break;
			case LOAD_REFRESH:
				// The refresh time is stored both here and in the application object, and paging
				// restarts at page 0.
				pageTime = System.currentTimeMillis();
				XtbdApplication.getInstance().setPageTime(pageTime);
				curPage = 0;
				break;
			default:
				break;
			}
		} else {
			switch (pageType) {
			case LOAD_MORE:
				// The list's adapter must be set and must be a BaseAdapter, or the cast or the
				// getCount call fails.
				@SuppressWarnings("deprecation")
				BaseAdapter adapter = (BaseAdapter) ptrListView
						.getRefreshableView().getAdapter();// 得到listview的适配器
				int count = adapter.getCount();
				// A full multiple of the page size means the last page was full and more may
				// exist. For example, 30 items gives page index 2 (pages 0 and 1 already loaded),
				// while 31 leaves a remainder of 1, so the end is reached. An empty list gives
				// index 0.
				int residual = count % NUMBER_PER_PAGE;
				if (residual == 0) {
					curPage = count / NUMBER_PER_PAGE;
				} else {
					ret = false;
					// Ends the pull-up spinner here, because the caller will not send a request
					// after false.
					ptrListviewRefreshComplete();
					Utils.makeToastAndShow(mContext, "已经没有更多记录", 0);
				}
				break;
			case LOAD_REFRESH:
				pageTime = System.currentTimeMillis();
				XtbdApplication.getInstance().setPageTime(pageTime);
				curPage = 0;
				break;
			default:
				break;
			}
		}
		return ret;
	}

	public int getCurPage() {
		return curPage;
	}

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}

	public long getPageTime() {
		return pageTime;
	}

	/**
	 * Unlike ptrListviewRefreshComplete, this does not check ptrListView for null.
	 */
	protected void setLastUpdateTime1() {
		String text = getStringDate();
		ptrListView.setLastUpdatedLabel(text);
	}

	/**
	 * Passes the view and the four status strings straight to BaseActivity.setVerify.
	 */
	public static void setCertification(View vg, String star, String company,
			String storage, String vip) {
		BaseActivity.setVerify(vg, star, company, storage, vip);
	}

	/**
	 * Builds a new dialog only when none is showing, so a call while one is visible is ignored.
	 * Cancel just dismisses the dialog. Confirm dismisses it, then passes the clicked view to
	 * listener if one was given.
	 */
	public void showTipDialog(String tipMsg, final View.OnClickListener listener) {
		if (mToastDialog == null || !mToastDialog.isShowing()) {
			mToastDialog = new XtbdAlertDialog(mContext);
			mToastDialog.setTitle("提示").setMessage(tipMsg)
					.setNegativeButtonClickListener("取消", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mToastDialog != null && mToastDialog.isShowing()) {
								mToastDialog.dismiss();
							}
						}
					}).setPositiveButtonClickListener("确定", new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mToastDialog != null && mToastDialog.isShowing()) {
								mToastDialog.dismiss();
							}
							if (listener != null) {
								listener.onClick(v);
							}
						}
					}).show();
		}
	}
}
