/*
 * Shows an insurance clause page in a WebView, either by loading a URL passed in the intent or by
 * fetching HTML from the server by id. onCreate reads id, title and url from the intent extras and
 * sets the title. An id of "-999" with a non-empty url takes the URL path. Any other case posts a
 * DistubutenoticeRequest, shows a progress dialog and renders the returned HTML in the response
 * callback. The back key steps through the WebView's history before it closes the screen.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.network.request.DistubutenoticeRequest;
import com.garteno.xtbd.network.response.DistubutenoticeResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/** 
 * @ClassName: InsuranceClauseActivity 
 * @Description: 保险条款
 */
@ContentView(R.layout.activity_insurance_clause)
public class InsuranceClauseActivity extends BaseActivity{

	private static final String tag = "InsuranceClauseActivity";
	private String id,title,url;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.insurance_clause_webview)
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature has to be requested before the content view is set, which happens
		// inside ViewUtils.inject through @ContentView. Android throws if a feature is requested
		// after content has been added.
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		ViewUtils.inject(this);
		titleBar.setListener(this);

		Intent intent=getIntent();
		// This requires the starting intent to carry extras. With none, bundle is null and the
		// next line throws.
		Bundle bundle=intent.getExtras();
		id=bundle.getString("id");
		title=bundle.getString("title");
		url=bundle.getString("url");
		titleBar.setTitle(title, false);

		// This client keeps link taps inside this WebView instead of handing them to another
		// browser. loadByUrl later swaps it for a plain WebViewClient.
		mWebView.setWebViewClient(new WebViewClient() {
			// 点击WebView内部的链接时，调用
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 本条代码块屏蔽其他浏览器打开网页
				return true;
			}
		});
		//如果id是-999，且链接有效，则加载网页链接
		if("-999".equals(id)&&StringUtils.isNotEmpty(url)){
			loadByUrl();
		}else{
			loadByID();
		}
	}

	private void loadByUrl() {
		final Activity activity = this;
		// This turns on the title-bar progress indicator requested in onCreate, which the chrome
		// client below then updates.
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.loadUrl(url);
		mWebView.setWebViewClient(new WebViewClient());
		// A 1 percent scale is below the minimum, so the page opens fully zoomed out. With the
		// wide viewport, the whole page width fits on screen.
		mWebView.setInitialScale(1);
		//设置是否显示缩放用的控件 ZoomButtons  
		mWebView.getSettings().setBuiltInZoomControls(true);  
		//使用宽视口
		mWebView.getSettings().setUseWideViewPort(true); 
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				activity.setTitle("Loading...");
				// Activity.setProgress takes 0 to 10000, while the WebView reports 0 to 100. For
				// example, 45 becomes 4500.
				activity.setProgress(progress * 100);
				// When loading is complete, the temporary "Loading..." title is replaced by the
				// app name.
				if(progress == 100)
					activity.setTitle(R.string.app_name);
			}
		});
	}

	private void loadByID() {
		DistubutenoticeRequest request = new DistubutenoticeRequest(new Response.Listener<DistubutenoticeResponse>() {
			@Override
			public void onResponse(DistubutenoticeResponse response) {
				// The dialog opened in loadByID is closed first, so it disappears on both the
				// success path and the error path.
				Utils.closeDialog();
				// A status of 0 counts as success. Any other status, or a null response, shows a
				// toast instead of loading HTML.
				if (response != null && response.getStatus() == 0) {
					Log.i(tag, "请求成功"+"type"+response.getData().getType());
					Log.i(tag, "htmlcode"+"=="+response.getData().getIntroduceInfo());
					String htmlcode=response.getData().getIntroduceInfo();
					try {
						Log.d("aaaaa", ""+Build.MODEL);
						// The HTML is loaded with an explicit UTF-8 encoding and no base URL, so it is
						// taken as plain HTML rather than URL-encoded text.
						mWebView.loadDataWithBaseURL(null, htmlcode, "text/html", "utf-8" , null);
					} catch (Exception e) {
						Toast.makeText(InsuranceClauseActivity.this, "错误："+e.getMessage(), Toast.LENGTH_LONG).show();
					}
				} else {
					// A null response gets a generic message; otherwise the server's content text
					// is shown.
					Toast.makeText(mContext, response == null ? "访问出错" : response.getContent(), Toast.LENGTH_SHORT).show();
				}
			}
		}, this);
		// The id must be set before doPost sends the request.
		request.setId(id);
		//开启等待框
		Utils.showProgressDialog(this);
		WebUtils.doPost(request);
	}
	/**
	 * Only a back-key ACTION_DOWN is consumed here, returning true. Every other key and action
	 * falls through to the default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getAction()) {
			case KeyEvent.ACTION_DOWN: {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						if (mWebView.canGoBack())
							mWebView.goBack();
						else
							finish();
						return true;
				}

				break;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
