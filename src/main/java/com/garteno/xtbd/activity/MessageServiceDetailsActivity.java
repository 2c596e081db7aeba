/*
 * Shows one preference-service detail. initRequest builds a PreferenceServiceDetailsRequest from
 * the launching intent's "image_id", and routeSuccess binds the views and, on status 0, fills in
 * the image, the HTML body in a WebView and the time.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.request.PreferenceServiceDetailsRequest;
import com.garteno.xtbd.network.response.PreferenceServiceDetailsResponse;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

@ContentView(R.layout.activity_message_service_details)
public class MessageServiceDetailsActivity extends NetWorkActivity<PreferenceServiceDetailsResponse> {

    @ViewInject(R.id.tv_new_content)
    private WebView mWebView;

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;//标题栏

    @ViewInject(R.id.image)
    private ImageView image;

    @ViewInject(R.id.time)
    private TextView time;


    /**
     * Read from the launching intent's extras in initRequest; the intent must carry extras, or
     * getExtras() returns null.
     */
    private String image_id;

    private static final String TAG = "MessageServiceDetailsActivity";
    private DisplayImageOptions options;
    private ImageLoader imageLoader;


    @Override
    protected void routeSuccess(PreferenceServiceDetailsResponse data) {
        // Views are injected at the start of the success callback, before any view field below is
        // used.
        ViewUtils.inject(this);
        titleBar.setListener(this);
        //创建WebViewClient对象
        WebViewClient wc = new WebViewClient() {

            //使页面在自己的webView跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL into the same view and returning true keeps link taps inside
                // this WebView instead of handing them to another app.
                view.loadUrl(url);
                return true;
            }
        };
        mWebView.setWebViewClient(wc);
        if (data != null && data.getStatus() == 0) {
            // EXACTLY scales the image to the view's size; memory and disk caching spare a refetch
            // when the screen is opened again.
            options = new DisplayImageOptions.Builder()
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .considerExifParams(true)
                    .build();

            imageLoader = ImageLoader.getInstance();

            // Only an empty URL shows the bundled placeholder p16_1; any other value, null
            // included, goes to the image loader.
            if ("".equals(data.getData().getImgUrl())) {
                image.setImageResource(R.drawable.p16_1);
            } else {
                imageLoader.displayImage(data.getData().getImgUrl(), image, options);
            }

            // The HTML is loaded with an explicit UTF-8 encoding and no base URL, so it is
            // taken as plain HTML rather than URL-encoded text.
            mWebView.loadDataWithBaseURL(null, data.getData().getContent(), "text/html", "utf-8", null);
            time.setText(data.getData().getTime());
        }
    }

    @Override
    protected ContentView getContentView() {
        // Returns this class's own @ContentView annotation, which names the
        // activity_message_service_details layout.
        return getClass().getAnnotation(ContentView.class);
    }


    @Override
    protected void initRequest() {
        Intent intent = getIntent();
        image_id = intent.getExtras().getString("image_id");
        PreferenceServiceDetailsRequest request = new PreferenceServiceDetailsRequest(this, MessageServiceDetailsActivity.this);
        request.setId(image_id);
        request.setState("1");
        // Kept in the inherited request field for the base class.
        this.request = request;
    }
}
