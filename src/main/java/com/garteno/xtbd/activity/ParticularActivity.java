/*
 * Shows the details of one item chosen on the previous screen: a name, an address, an HTML body in
 * a WebView, an image and a call button. initRequest reads the image_id extra and prepares a
 * details request with that id and state "2" in this.request; the NetWorkActivity base runs it and
 * hands the result to routeSuccess. routeSuccess injects the views, then fills them from a
 * successful response or shows a toast otherwise. It also wires the call button to doService with
 * the returned phone number.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.request.PreferenceServiceDetailsRequest;
import com.garteno.xtbd.network.response.PreferenceServiceDetailsResponse;
import com.garteno.xtbd.view.SwitchDotView;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 详情页
 */   
@ContentView(R.layout.activity_particular)
@SuppressWarnings("deprecation") 
public class ParticularActivity extends NetWorkActivity<PreferenceServiceDetailsResponse>{  
	private static final String TAG = "ParticularActivity";
	@ViewInject(R.id.viewflipper)
	private ViewFlipper mViewFlipper;
	private static final int FLING_MIN_DISTANCE = 100;
	private static final int FLING_MIN_VELOCITY = 200;
	private GestureDetector mGestureDetector;
	@ViewInject(R.id.swicth_dots)
	private SwitchDotView mPageSwitchDot;
	@ViewInject(R.id.titlebar)
	private TitleBarView titleBar;
	@ViewInject(R.id.tv_merchants_name)
	private TextView tv_merchants_name;
	@ViewInject(R.id.tv_merchants_address)
	private TextView tv_merchants_address;
	@ViewInject(R.id.tv_merchants_content)
	private WebView mWebView;
	private int currentIndex = 1;
	@ViewInject(R.id.call_up)
	private Button call_up;
	@ViewInject(R.id.iv_image)
	private ImageView iv_image;
	private String image_id;
	
	private String cellPhone;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private String imgUrl;
	
	@ViewInject(R.id.pager)
	private ViewPager pager;		
    private void init() {
    	titleBar.setListener(this);
    	ImageView guideImg1 = new ImageView(this);
		guideImg1.setBackgroundResource(R.drawable.p16_image);
		ImageView guideImg2 = new ImageView(this);
		guideImg2.setBackgroundResource(R.drawable.p16_image);
		ImageView guideImg3 = new ImageView(this);
		guideImg3.setBackgroundResource(R.drawable.p16_image);
    }
    
	/**
	 * View injection and listener setup happen here rather than in onCreate, so the fields marked
	 * with ViewInject can be used only after a response has arrived.
	 */
	@Override     
	protected void routeSuccess(PreferenceServiceDetailsResponse resp) {    
		ViewUtils.inject(this);
		titleBar.setListener(this);
		init();  
		// Loading the URL in the same view and returning true keeps tapped links inside this
		// WebView instead of passing them to another app.
		mWebView.setWebViewClient(new WebViewClient() {
	        @Override  
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	            view.loadUrl(url);  
	            return true;  
	        }  
	    });  
		// EXACTLY scales each image to the target view size. Decoded images are cached in memory
		// and on disk, and EXIF orientation is applied.
		options = new DisplayImageOptions.Builder() 
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true) 
		.cacheOnDisc(true) 
		.considerExifParams(true)
		.build(); 
		imageLoader = ImageLoader.getInstance(); 
		// Status 0 means success. Any other status, or a null response, leads to the toast, which
		// shows the server's content text, or a fixed network-error message when resp is null.
		if (null != resp && resp.getStatus() == 0) {     
			Log.d(TAG, "获取内容成功");
			cellPhone = resp.getData().getCellPhone();
			tv_merchants_name.setText(resp.getData().getMerchantName());
			tv_merchants_address.setText(resp.getData().getDetailAddr());
			// With a null base URL, relative links inside the returned HTML have no page to
			// resolve against. The content is decoded as UTF-8.
			mWebView.loadDataWithBaseURL(null, resp.getData().getContent(), "text/html; charset=UTF-8", "UTF-8", null);  
			imageLoader.displayImage(resp.getData().getImgUrl(), iv_image, options); 
		} else {
			Toast.makeText(mContext, resp == null ? "网络异常" : resp.getContent(), Toast.LENGTH_SHORT).show();
		}
		call_up.setOnClickListener(new View.OnClickListener() {  
			@Override 
			public void onClick(View v) {
				// cellPhone is read when the button is tapped, so the call uses whatever the last
				// response set; after a failed response it is still null.
				doService(cellPhone);
			}
		});
	}
	@Override  
	protected ContentView getContentView() {
		// Returns this class's ContentView annotation, so the base receives the layout named at
		// the top of the class.
		Class<?> handlerType = getClass();
		ContentView contentView = handlerType.getAnnotation(ContentView.class);
		return contentView;
	}
	@Override
	protected void initRequest() {
		Intent intent = getIntent();
		// Expects the launching intent to carry extras that include image_id. getExtras returns
		// null when no extras were set, and this call would then throw.
		image_id = intent.getExtras().getString("image_id");
		Log.d(TAG, "获取  上个页面传过来的 image_id    "+image_id);
		PreferenceServiceDetailsRequest request = new PreferenceServiceDetailsRequest(this,this);
		request.setId(image_id);
		request.setState("2");
		this.request = request;
	}
}
