/*
 * Base for activities that load their content with one Volley request and show a status page until
 * the response arrives. onCreate runs config, builds a status page holding only the title bar from
 * the subclass's @ContentView layout, lets the subclass build its request in initRequest, and
 * posts it. A status 0 response swaps in the full annotated layout and hands the response to
 * routeSuccess. Other statuses and Volley errors lead to no-data, timeout, no-connection or error
 * states, dialogs, or requestCustomErr. A retry click on the status page resends the same request.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.callback.NetWorkTitleClick;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.exception.TokenInvalid;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.XtbdStatusPage;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ContentView;

import java.lang.reflect.Method;

/**
 * 有网络请求功能的BaseActivity
 *
 */
public abstract class NetWorkActivity<T extends XtbdHttpResponse> extends BaseActivity implements Response.Listener<T>, Response.ErrorListener ,NetWorkTitleClick{

	protected XtbdHttpJsonRequest request;
	/**
	 * 页面布局
	 */
	private XtbdStatusPage basePage;
	/**
	 * 重试的监听
	 */
	private View.OnClickListener notify;
	protected String titlebarTitle;
	/**
	 * 是否隐藏右边btn按钮
	 */
	protected boolean hidenRightBar;
	/**
	 * title所在的view
	 */
	private TitleBarView titleBarView;
	/**
	 * 初始化Request请求
	 */
	protected abstract void initRequest();

	/**
	 * Hook that runs first in onCreate, so a subclass can set titlebarTitle, hidenRightBar or
	 * debug here before routeLoadding reads them.
	 */
	protected void config() {

	}

	public TitleBarView getTitleBarView() {
		return titleBarView;
	}
	/**
	 * 为true时状态切换延迟300毫秒执行
	 */
	protected  boolean debug=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: config runs before routeLoadding so the title settings apply, and
		// initRequest runs before sendRequest, which skips a null request.
		config();
		routeLoadding();
		super.getPage(LOAD_REFRESH);
		initRequest();//模板方法
		sendRequest();
	}
	/**
	 * 显示无数据状态
	 */
	protected void routeNoData(){
		if(debug){
			// A Handler created without a looper posts to the calling thread's looper; when debug
			// is true, the state change waits 300 ms.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					basePage.setStatus(XtbdStatusPage.ON_NO_DATA);
					notSuccess();
				}
			}, 300);
		}else{
			basePage.setStatus(XtbdStatusPage.ON_NO_DATA);
			notSuccess();
		}
	}

	/**
	 * 超时
	 */
	protected void routeNetWorkTimeOutErr(){
		if(debug){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					basePage.setStatus(XtbdStatusPage.ON_TIMEOUT);
					notSuccess();
				}
			}, 300);
		}else{
			basePage.setStatus(XtbdStatusPage.ON_TIMEOUT);
			notSuccess();
		}

	}

	/**
	 * 无网络
	 */
	protected void routeNetWorkErr(){
		if(debug){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					basePage.setStatus(XtbdStatusPage.ON_NO_CONNECTION);
					notSuccess();
				}
			}, 300);
		}else{
			basePage.setStatus(XtbdStatusPage.ON_NO_CONNECTION);
			notSuccess();
		}

	}

	/**
	 * 加载中
	 */
	protected void routeLoadding(){
		//页面路由
		int res = getContentView().value();
		// The subclass must carry @ContentView, because getContentView returns null otherwise. The
		// layout is inflated here only to take its title bar. The bar is removed from its parent
		// so XtbdStatusPage can hold it, since a view can have only one parent.
		ViewGroup view = (ViewGroup)LayoutInflater.from(this).inflate(res, null);
		//取出titlebar消息
		titleBarView = (TitleBarView)view.findViewById(R.id.titlebar);
		view.removeView(titleBarView);
		if(hidenRightBar&&titleBarView.getRightView()!=null){
			titleBarView.getRightView().setVisibility(View.GONE);
			Log.e("devtag", "11111111111111");
		}
		if(StringUtils.isNotEmpty(titlebarTitle)){
			titleBarView.setTitle(titlebarTitle, false);
		}
		//状态管理
		basePage = new XtbdStatusPage(this, titleBarView);
		// Until a success response arrives, the content view is this status page rather than the
		// annotated layout.
		setContentView(basePage);
		initRetryNotify();
	}
	/**
	 * 初始化重试监听
	 */
	private void initRetryNotify() {
		//重新请求
		notify = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry resends whatever request is currently stored, normally the one initRequest
				// built.
				NetWorkActivity.this.sendRequest();
			}
		};
		basePage.setNotify(notify);
	}
	public void setPtrListView(int resid){
		// resid must exist in the current content view, otherwise findViewById returns null. The
		// list uses this activity as its refresh listener.
		ptrListView = (PullToRefreshListView)findViewById(resid);
		ptrListView.setPullLoadEnabled(true);
		ptrListView.setPullRefreshEnabled(true);
		ptrListView.setOnRefreshListener(this);
		setLastUpdateTime1();
	}

	protected void setLastUpdateTime1() {
		String text = getStringDate();
		ptrListView.setLastUpdatedLabel(text);
	}

	/**
	 * 获取ContentView的注解
	 * @return
	 */
	protected ContentView getContentView() {
		Class<?> activityClass = getClass();
		// getAnnotation reads the runtime class, so the concrete subclass's annotation is used.
		ContentView contentView = activityClass.getAnnotation(ContentView.class);
		return contentView;
	}

	/**
	 * 发送请求
	 */
	protected void sendRequest(){
		if(request!=null){
			request.setHandleCustomErr(false);
			WebUtils.doPost(request);
		}
	};

	/**
	 * 显示失败的状态
	 * @param failText
	 * @param extView
	 * @param failTextListener
	 */
	public void loadFail(String failText, View extView, View.OnClickListener failTextListener){
		basePage.loadFail(failText, extView, failTextListener);
	}
	//暂时没啥用
	public void notSuccess() {
	}
	/**
	 * 显示请求得到响应
	 */
	private void displaySuccess(final T resp){
		if(debug){
			new Handler().postDelayed(new Runnable() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				@Override
				public void run() {
					ContentView contentView = getContentView();
					if(contentView!=null){
						try {
							// Reflection finds the public setContentView(int) on the runtime
							// class, and the annotated layout replaces the status page so
							// routeSuccess can look up views in it. Any failure, including one
							// thrown by routeSuccess, is caught and only logged.
							Method setContentViewMethod = NetWorkActivity.this.getClass().getMethod("setContentView", int.class);
							setContentViewMethod.invoke(NetWorkActivity.this, contentView.value());
							routeSuccess(resp);
						} catch (Throwable e) {
							LogUtils.e(e.getMessage(), e);
						}
					}
				}
			}, 300);
		}else{
			ContentView contentView = getContentView();
			if(contentView!=null){
				try {
					Method setContentViewMethod = NetWorkActivity.this.getClass().getMethod("setContentView", int.class);
					setContentViewMethod.invoke(NetWorkActivity.this, contentView.value());
					routeSuccess(resp);
				} catch (Throwable e) {
					LogUtils.e(e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * 请求得到响应指定的路由
	 */
	protected abstract void routeSuccess(T resp);

	@Override
	public void onResponse(T resp) {
		Utils.closeDialog();
		// Status 2 or 3 leads to the no-data state and 0 shows the content. Any other value, for
		// example 1, sets the error state at once, without the debug delay.
		if(resp.getStatus()==2||resp.getStatus()==3){
			routeNoData();
		}else if(resp.getStatus()==0){
			displaySuccess(resp);
		}else{
			basePage.setStatus(XtbdStatusPage.ON_ERR);
		}
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		requestError(error);
	}

	/**
	 * 网络、解析出错，无数据
	 * @param error
	 */
	@Override
	public void requestError(VolleyError error) {
		// The instanceof checks run in order, and the first match wins. An error of any other type
		// is only printed and logged, and the page stays as it is.
		Utils.closeDialog();
		if(error instanceof TimeoutError){
			routeNetWorkTimeOutErr();
		}else if(error instanceof ParseError){//解析出错
			showTipDialog(this,"解析出错",0);
		}else if(error instanceof TokenInvalid){//token过期,提示重新登录
			final XtbdAlertDialog dialog = new XtbdAlertDialog(this);
			dialog.setTitle("提示").setMessage("用户登录已失效,请重新登录")
					.setNegativeButtonClickListener("取消", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							})
					.setPositiveButtonClickListener("确定", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									// FLAG_ACTIVITY_NEW_TASK is needed because the login screen is
									// started from the base context rather than from an activity.
									// The "tokeninvalid" extra is passed as true.
									intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									intent.setClass(getBaseContext(), LoginActivity.class);
									intent.putExtra("tokeninvalid", true);
									getBaseContext().startActivity(intent);
									dialog.dismiss();
								}
							});
			dialog.show();
		}else if(error instanceof CustomResponseError){
			CustomResponseError crs = (CustomResponseError)error;
			requestCustomErr(crs);
		}else if(error instanceof NoConnectionError){
			routeNetWorkErr();
		}
		error.printStackTrace();
		Logger.e("XTBD", error.getMessage());
	}

	/**
	 * Empty default for the title bar's right-side click; subclasses can override it.
	 */
	@Override
	public void clickNetWorkRightCompent() {
		
	}
}
