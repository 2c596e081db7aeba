/*
 * Shows a paged list of invitation records fetched from the server and lets a certified user share
 * an invite carrying their phone number as a recommendation code via WeChat, QQ or Weibo through
 * ShareSDK. initRequest sends the first page with this activity as listener. routeSuccess injects
 * the views, builds the pull-to-refresh list and its adapter, and merges a response into
 * dataSourceList. Later pages go through getPage and request(), whose own listener fills the same
 * list. Share results come back through the PlatformActionListener methods, each posting a toast
 * on the UI thread.
 */
package com.garteno.xtbd.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.JoinInvitationItemAdapter;
import com.garteno.xtbd.adapter.TransportDialogAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.JoinInvitation;
import com.garteno.xtbd.network.request.JoinInvitationRequest;
import com.garteno.xtbd.network.response.JoinInvitationResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ContentView(R.layout.activity_join_invitation)
public class JoinInvitationActivity extends NetWorkActivity<JoinInvitationResponse> implements View.OnClickListener, PlatformActionListener {

    private static String tag = "CarSourceMainActivity";
    // 头布局
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    /**
     * Opens the invite-channel dialog; its click listener is attached in initView, so it does
     * nothing until routeSuccess or notSuccess has run.
     */
    @ViewInject(R.id.il_join_btn)
    private Button il_join_btn;
    /**
     * Created in routeSuccess; the listener in request() calls notifyDataSetChanged on it, so
     * routeSuccess must have run before any further page is requested.
     */
    private JoinInvitationItemAdapter adapter;
    private TransportDialogAdapter transportDialogAdapter;
    private Intent intent;
    /**
     * Taken from the "phone" extra of the launching intent and appended to every share title or
     * text as the recommendation code.
     */
    private String phone;
    private OnekeyShare oks;
    /**
     * Index order matters: positions 0, 1 and 2 in the dialog map to the WeChat, QQ and Weibo
     * cases in onItemClick.
     */
    private String[] ListViewContent = {"微信邀请", "QQ邀请", "微博邀请"};
    /**
     * Backing list shared by the adapter and both response paths; a page-1 response clears it and
     * any other page appends to it.
     */
    private List<JoinInvitation> dataSourceList = new ArrayList<JoinInvitation>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        phone = intent.getStringExtra("phone");
        // Must run before ShareSDK.getPlatform is called in onClick.
        ShareSDK.initSDK(this);
        oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
    }

    @Override
    protected void initRequest() {
        // Passing this twice makes the activity both the success and the error listener. Numbers
        // become strings through + "", and the page size is fixed at 15.
        JoinInvitationRequest request = new JoinInvitationRequest(this, this);
        request.setPageTime(getPageTime() + "");
        request.setCurrentnum(15 + "");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(request);
        // Kept in the inherited request field after posting.
        this.request = request;
    }

    @Override
    public boolean getPage(int page) {
        // The base class decides whether the page may be loaded; only then is a network call made
        // and true returned.
        if (super.getPage(page)) {
            request();
            return true;
        }
        return false;
    }

    @Override
    public void onClickLeftComponent() {
        myFinish();
    }

    /**
     * 请求接口
     */
    private void request() {
        // Sends the same parameters as initRequest but handles success in this anonymous listener;
        // errors still go to this activity's requestError.
        JoinInvitationRequest request = new JoinInvitationRequest(new Response.Listener<JoinInvitationResponse>() {
            @Override
            public void onResponse(JoinInvitationResponse response) {
                // Stops the refresh indicator and the progress dialog before the status is
                // checked, so neither stays up on a failed response.
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                // Status 0 means success; any other status or a null response only shows the
                // failure toast.
                if (response != null && response.getStatus() == 0) {
                    // The server echoes the page it returned. Example: page 1 with 15 rows leaves
                    // 15 entries, then page 2 with 15 rows appends to give 30.
                    if ("1".equals(response.getData().getCurrentpage())) {
                        dataSourceList.clear();
                    }
                    for (int i = 0; i < response.getData().getInfo().size(); i++) {
                        dataSourceList.add(response.getData().getInfo().get(i));
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Utils.closeDialog();
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();

                }
            }
        }, this);
        request.setPageTime(getPageTime() + "");
        request.setCurrentnum(15 + "");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        // Shown just before posting; it is closed either in onResponse or in requestError.
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    @Override
    public void requestError(VolleyError error) {
        // Clears the same two indicators as the success path so the list can be pulled again.
        super.requestError(error);
        ptrListviewRefreshComplete();
        Utils.closeDialog();
    }

    @Override
    protected void routeSuccess(final JoinInvitationResponse resp) {
        // View injection happens here rather than in onCreate, so titleBar and il_join_btn are
        // only non-null from this point; initView must follow it.
        ViewUtils.inject(this);
        initView();
        ptrListView = (PullToRefreshListView) findViewById(R.id.join_invitation_listview);
        // New pages load only when the user pulls up, not automatically on scroll.
        ptrListView.setPullLoadEnabled(true);
        ptrListView.setScrollLoadEnabled(false);
        //  初始化邀请列表
        adapter = new JoinInvitationItemAdapter(this, dataSourceList);
        ptrListView.getRefreshableView().setAdapter(adapter);
        ptrListView.setOnRefreshListener(this);
        // A null response still leaves a fully set-up, empty list.
        if (resp != null) {
            if (resp != null && resp.getStatus() == 0) {
                if (resp.getData().getCurrentpage().equals("1")) {
                    dataSourceList.clear();
                }
                for (int i = 0; i < resp.getData().getInfo().size(); i++) {
                    dataSourceList.add(resp.getData().getInfo().get(i));
                }
                adapter.notifyDataSetChanged();
            } else {
                Utils.closeDialog();
                Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected ContentView getContentView() {
        // Reads the @ContentView annotation from the runtime class, which for this class names
        // activity_join_invitation.
        Class<?> clazz = getClass();
        ContentView contentView = clazz.getAnnotation(ContentView.class);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.il_join_btn:
                // The dialog is shown before its window content is replaced, because the dialog
                // installs its own layout when first shown and would otherwise overwrite the
                // custom one.
                AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_car_add_select);
                ListView listViewDialog = (ListView) window.findViewById(R.id.dialog_car_info_item);
                transportDialogAdapter = new TransportDialogAdapter(this, ListViewContent);
                listViewDialog.setAdapter(transportDialogAdapter);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Sharing is allowed only when the user's auditing state is "2"; any other
                        // state shows a tip and leaves the channel dialog open.
                        if ("2".equals(XtbdApplication.getInstance().myUserInfo.getAuditingState())) {
                            switch (position) {
                                case 0:   //微信邀请
                                    // Each case dismisses the channel dialog first, then builds
                                    // platform-specific parameters and registers this activity for
                                    // the share result.
                                    alertDialog.dismiss();
                                    // 微信好友
                                    Wechat.ShareParams sp = new Wechat.ShareParams();
                                    sp.setTitle("欢迎使用示例运输平台【推荐码:" + phone + "】");
                                    sp.setUrl("http://www.shipping-app.example/mobile/");
                                    sp.setText("掌握海量货源和车源信息,享受物流在线交易补贴,以及燃油和车险补贴,还享受超低货运保险费率!");
                                    Platform wechat = ShareSDK.getPlatform(JoinInvitationActivity.this, Wechat.NAME);
                                    // Webpage type makes WeChat send a link card built from the
                                    // title, text and URL.
                                    sp.setShareType(Platform.SHARE_WEBPAGE);
                                    wechat.setPlatformActionListener(JoinInvitationActivity.this);
                                    wechat.share(sp);
                                    Log.d("qmn", "weixin");
                                    break;
                                case 1:  // QQ邀请
                                    alertDialog.dismiss();
                                    QQ.ShareParams sp2 = new QQ.ShareParams();
                                    sp2.setTitle("欢迎使用示例运输平台【推荐码:" + phone + "】");
                                    sp2.setTitleUrl("http://www.shipping-app.example/mobile/");
                                    sp2.setUrl("http://www.shipping-app.example/mobile/");
                                    // QQ also gets a title link, a thumbnail image and the app
                                    // name as the site label.
                                    sp2.setImageUrl("http://203.0.113.10:8091/FileLoad/app/logo.jpg");
                                    sp2.setText("掌握海量货源和车源信息,享受物流在线交易补贴,以及燃油和车险补贴,还享受超低货运保险费率!");
                                    sp2.setSite(getString(R.string.app_name));
                                    Platform qq = ShareSDK.getPlatform(JoinInvitationActivity.this, QQ.NAME);
                                    qq.setPlatformActionListener(JoinInvitationActivity.this);
                                    qq.share(sp2);
                                    Log.d("qmn", "qq");
                                    break;
                                case 2:    // 新浪邀请
                                    alertDialog.dismiss();
                                    Platform.ShareParams sp3 = new Platform.ShareParams();
                                    // For Weibo the title and the link are folded into the text
                                    // itself, as no title is set.
                                    sp3.setText("欢迎使用示例运输平台【推荐码:" + phone + "】http://www.shipping-app.example/mobile/");
                                    sp3.setTitleUrl("http://www.shipping-app.example/mobile/");
                                    sp3.setUrl("http://www.shipping-app.example/mobile/");
                                    sp3.setImageUrl("http://203.0.113.10:8091/FileLoad/app/logo.jpg");
                                    Platform weibo = ShareSDK.getPlatform(JoinInvitationActivity.this, SinaWeibo.NAME);
                                    weibo.setPlatformActionListener(JoinInvitationActivity.this); // 设置分享事件回调
                                    weibo.share(sp3);
                                    Log.d("qmn", "weibo");
                                    break;
                            }
                        } else {
                            showTipDialog("您尚未通过个人身份认证，请先通过个人身份认证。");
                        }
                    }
                });
                break;
        }

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // ShareSDK may call back off the main thread, so every toast is posted through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JoinInvitationActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.e("aaa", platform.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failure toast appends the platform's storage object, version, id and hash
                // code after the message.
                Toast.makeText(JoinInvitationActivity.this, "分享失败，请稍后重试" + platform.getDb() + "   " + platform.getVersion() + "  " + platform.getId() + "  " + platform.hashCode(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int i) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(JoinInvitationActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void notSuccess() {
        // Failure path: injects views and shows a layout with its blocking view made visible in
        // place of the hidden list.
        ViewUtils.inject(this);
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_line_item, null);
        view.findViewById(R.id.blockade_view).setVisibility(View.VISIBLE);
        ptrListView = (PullToRefreshListView) findViewById(R.id.join_invitation_listview);
        ptrListView.setVisibility(View.GONE);
        // initView is still called so the title bar's back button and the invite button keep
        // working.
        initView();
        // Hands the blocking view to the base class's failure display with an empty message.
        loadFail("", view, null);
    }

    /**
     * 初始化控件事件
     */
    private void initView() {
        // Both controls report to this activity: the title bar through onClickLeftComponent, the
        // button through onClick.
        titleBar.setListener(this);
        il_join_btn.setOnClickListener(this);
    }

}
