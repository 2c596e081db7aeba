/*
 * Base class for fragments whose content comes from one network request. The fragment starts as a
 * status page showing loading and sends the request built by initRequest. A status 0 reply
 * inflates the subclass layout, named by its @ContentView annotation, and hands the response to
 * routeSuccess; other replies and errors switch the status page to no data, error, timeout or no
 * connection. The fragment is its own Volley listener and error listener, and tapping the status
 * page sends the same request object again. Subclasses override the route methods and notSuccess
 * to react to failures.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.LoginActivity;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.exception.TokenInvalid;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.XtbdStatusPage;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 联网的Fragment,使用此Fragment会自动处理一些网络状态界面。
 */
public abstract class NetWorkFragment<T extends XtbdHttpResponse> extends BaseFragment
		implements Response.Listener<T>, Response.ErrorListener {
	/**
	 * Built once in initData and reused by every sendRequest, retries included.
	 */
	private XtbdHttpJsonRequest request; // 网络请求
	protected FrameLayout mainLayout; // 界面主框架
	private XtbdStatusPage statusPage; // 状态页面
	private View.OnClickListener notify;
	protected LayoutInflater inflater;
	/**
	 * debug=true为测试使用，会有加载等待数据等状况
	 */
	private boolean debug=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// initView is final below, so the returned view is always mainLayout holding the status
		// page; the real layout is inflated later by displaySuccess.
		view = initView(inflater);
		// If a list is already bound, this turns on both pull directions and sends refresh events
		// to this fragment.
		if (ptrListView != null) {
			ptrListView.setPullLoadEnabled(true);
			ptrListView.setPullRefreshEnabled(true);
			ptrListView.setOnRefreshListener(this);
		}
		// Kept so displaySuccess can inflate the subclass layout after a reply.
		this.inflater=inflater;
		return view;
	}

	@Override
	public final View initView(LayoutInflater inflater) {
		mainLayout = new FrameLayout(getActivity());
		mainLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Starts in the loading state until a reply or error changes it.
		statusPage = new XtbdStatusPage(getActivity(), XtbdStatusPage.ON_LOADING, true);
		initRetryNotify();
		mainLayout.addView(statusPage);
		return mainLayout;
	}

	/**
	 * ListView设置下拉刷新，上拉加载模式。
	 * 此方法为简化用户操作，可以一步到位
	 *
	 * @param resid
	 */
	public void setPtrListView(int resid) {
		// Must be called after displaySuccess has inflated the layout, because findViewById only
		// searches mainLayout.
		ptrListView = (PullToRefreshListView) findViewById(resid);
		ptrListView.setPullLoadEnabled(true);
		ptrListView.setPullRefreshEnabled(true);
		ptrListView.setOnRefreshListener(this);
		setLastUpdateTime1();
	}

	@Override
	public final void initData(Bundle savedInstanceState) {
		// Runs before initRequest so a subclass building its request sees the refresh page state.
		super.getPage(LOAD_REFRESH);
		request = initRequest(); // 初始化网络请求对象
		sendRequest(); // 发送网络请求
	}

	/**
	 * 规范化用户的格式，避免一些错误。
	 * 规定用户获取Fragment布局界面的Id需被@ContentView注解，
	 * 否则请用户重写本方法
	 *
	 * @return
	 */
	protected int getLayoutRes() {
		// The annotation is read at runtime; a subclass without @ContentView must override this
		// method, or contentView is null here.
		Class<?> handlerType = this.getClass();
		ContentView contentView = handlerType.getAnnotation(ContentView.class);
		return contentView.value();
	}

	/**
	 * 在此类中整合Request回调中的ErrResponse。
	 */
	@Override
	public void onErrorResponse(VolleyError error) {
		requestError(error);
	}

	/**
	 * 在此类中整合DataResponse。
	 * 用@{@link ContentView}注解自己Fragment的布局Id
	 */
	@Override
	public void onResponse(final T response) {
		// The dialog is closed before the lifecycle check so it never stays on screen.
		Utils.closeDialog();
		// A reply that arrives after the fragment has left its activity is ignored.
		if (getActivity() == null){
			Logger.v("NetWorkFragment.", "onResponse() -> getActivity()==null");
			return;
		}
		// Status 2 or 3 shows no data, 0 shows the content, and any other value, such as 1, shows
		// the error page.
		if (response.getStatus() == 2 || response.getStatus() == 3) {// 做些数据为空处理
			routeNoData();
		} else if (response.getStatus() == 0) {// 正常数据处理
			displaySuccess(response);
		} else {
			if (statusPage != null) {
				statusPage.setStatus(XtbdStatusPage.ON_ERR);// 错误代码交换到statuspage，
			}
		}
	}

	/**
	 * In debug mode the same steps run after a 300 ms delay, so the loading page stays visible.
	 */
	private void displaySuccess(final T resp) {
		if (debug) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// Removing all views also takes the status page out of the layout.
					mainLayout.removeAllViews();
					mainLayout.invalidate();
					inflater.inflate(getLayoutRes(), mainLayout, true);
					routeSuccess(resp);
				}
			}, 300);
		} else {
			if (mainLayout != null) {
				mainLayout.removeAllViews();
				mainLayout.invalidate();
				inflater.inflate(getLayoutRes(), mainLayout, true);
				routeSuccess(resp);
			}
		}
	}

	/**
	 * 请求网络错误的回调方法。
	 * 子Fragment若需要对网络错误做特殊处理则重写此方法。
	 * @param error 网络请求返回的错误
	 */
	@Override
	public void requestError(VolleyError error) {
		Utils.closeDialog();
		if (getActivity() == null){
			Logger.v("NetWorkFragment.", "requestError() -> getActivity()==null");
			return;
		}
		// The kind of error picks the reaction: timeout or no-connection status pages, a tip
		// dialog for parse errors, a re-login prompt for an invalid token.
		if (error instanceof TimeoutError) {
			routeNetWorkTimeOutErr();
		} else if (error instanceof ParseError) {
			((BaseActivity) getActivity()).showTipDialog(getActivity(), "解析出错", 0);
		} else if (error instanceof TokenInvalid) {
			final XtbdAlertDialog dialog = new XtbdAlertDialog(getActivity());
			dialog.setTitle("提示").setMessage("用户登录已失效,请重新登录").setNegativeButtonClickListener("取消", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}).setPositiveButtonClickListener("确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(getActivity(), LoginActivity.class);
					// Tells the login screen that it was opened because the token expired.
					intent.putExtra("tokeninvalid", true);
					getActivity().startActivity(intent);
					dialog.dismiss();
				}
			});
			dialog.show();
		} else if (error instanceof CustomResponseError) {
			CustomResponseError crError = (CustomResponseError) error;
		} else if (error instanceof NoConnectionError) {
			routeNetWorkErr();
		}
		// Every error is logged, whichever branch handled it.
		error.printStackTrace();
		Logger.e("XTBD", error.getMessage());
	}

	/**
	 * 对应服务端无数据。
	 * 子Fragment若需要对无数据做特殊处理则重写此方法。
	 */
	protected void routeNoData(boolean type) {
		// true puts the status page back after clearing the content, since displaySuccess removed
		// it.
		if (type) {
			if (mainLayout != null)
				mainLayout.removeAllViews();
			mainLayout.addView(statusPage);
		}
		routeNoData();
	}

	/**
	 * 对应服务端无数据。
	 * 子Fragment若需要对无数据做特殊处理则重写此方法。
	 */
	protected void routeNoData() {
		// Follows the same 300 ms delay in debug mode as the other route methods.
		if (debug) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					statusPage.setStatus(XtbdStatusPage.ON_NO_DATA);
					notSuccess();
				}
			}, 300);
		} else {
			if (statusPage != null) {
				statusPage.setStatus(XtbdStatusPage.ON_NO_DATA);
				notSuccess();
			}
		}
	}

	/**
	 * 网络状况不好时调用此方法.子Fragment若需要在网络状态不好时做特殊处理则重写此方法。
	 */
	protected void routeNetWorkErr() {
		if (debug) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					statusPage.setStatus(XtbdStatusPage.ON_NO_CONNECTION);
					notSuccess();
				}
			}, 300);
		} else {
			statusPage.setStatus(XtbdStatusPage.ON_NO_CONNECTION);
			notSuccess();
		}
	}

	/**
	 * 请求超时时调用.子Fragment若需要在请求超时做特殊处理则重写此方法。
	 */
	protected void routeNetWorkTimeOutErr() {
		if (debug) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					statusPage.setStatus(XtbdStatusPage.ON_TIMEOUT);
					notSuccess();
				}
			}, 300);
		} else {
			statusPage.setStatus(XtbdStatusPage.ON_TIMEOUT);
			notSuccess();
		}
	}

	protected void routeLoadding() {

	}

	/**
	 * 所有网络状况请求的回调结束都走此方法。
	 * 子Fragment若需要做特殊处理则重写此方法。
	 */
	public void notSuccess() {

	}

	/**
	 * Passes the custom failure text, extra view and click handler to the status page.
	 */
	public void loadFail(String failText, View extView, View.OnClickListener failTextListener) {
		statusPage.loadFail(failText, extView, failTextListener);
	}

	/**
	 * 当XtbdStatusPage里的状态需要重新请求数据是在这里设置。 例如刷新、没网络、未登录 状态.
	 */
	private void initRetryNotify() {
		notify = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the same request object again, so the retry repeats the original page.
				sendRequest();
			}
		};
		statusPage.setNotify(notify);
	}

	/**
	 * 子类实现此方法返回网络请求。
	 *
	 * @return 返回以XtbdHttpJsonRequest为父类的请求对象
	 */
	protected abstract XtbdHttpJsonRequest initRequest();

	/**
	 * 请求成功后该界面相应的处理方法
	 *
	 * @param response
	 */
	protected abstract void routeSuccess(T response);

	protected void sendRequest() {
		// The request is null until initData runs, so earlier calls send nothing.
		if (request != null) {
			// Set before each send, so errors come back as Volley errors to requestError.
			request.setHandleCustomErr(false);// 不使用自定义ERR
			WebUtils.doPost(request);
		}
	}

	protected View findViewById(int id) {
		// Returns null before initView has built mainLayout.
		return mainLayout != null ? mainLayout.findViewById(id) : null;
	}
}
