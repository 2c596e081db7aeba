/*
 * Shows a paged list of the user's join invitations and lets the user send an invite carrying a
 * referral code (the "phone" extra from the host activity's intent) to WeChat, QQ or Weibo through
 * ShareSDK. Rows reach the list by two paths: initRequest builds a request whose reply goes to the
 * base NetWorkFragment's callbacks and then to routeSuccess, which wires up the list and adapter;
 * later page loads go through getPage and request, whose inline listener fills the same
 * dataSourceList. A reply for page "1" clears the list first, so a refresh replaces the rows and
 * any other page appends to them. Both the main join button and the failure view open the same
 * three-item invite dialog, and a share goes ahead only when the user's auditing state is "2".
 * Share results come back to onComplete, onError and onCancel.
 */
package com.garteno.xtbd.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.garteno.xtbd.activity.HomeActivity;
import com.garteno.xtbd.adapter.JoinInvitationItemAdapter;
import com.garteno.xtbd.adapter.TransportDialogAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.JoinInvitation;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.request.JoinInvitationRequest;
import com.garteno.xtbd.network.response.JoinInvitationResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 会员加盟二级页面
 */
@ContentView(R.layout.activity_join_invitation_two)
public class JoinVipFragment extends NetWorkFragment<JoinInvitationResponse> implements View.OnClickListener, PlatformActionListener {
    //listview的适配器
    private JoinInvitationItemAdapter adapter;
    /**
     * Injected by xUtils and also assigned by hand in onCreateView, routeSuccess and notSuccess,
     * so whichever of these ran last decides which button the field holds.
     */
    @ViewInject(R.id.il_join_btn)
    private Button il_join_btn;
    private PullToRefreshListView ptrLv;

    /**
     * Labels for the invite dialog; their order must match the click switch, where position 0 is
     * WeChat, 1 is QQ and 2 is Weibo.
     */
    private String[] ListViewContent = {"微信邀请", "QQ邀请", "微博邀请"};
    private TransportDialogAdapter transportDialogAdapter;
    private HomeActivity mActivity;
    private View contactsLayout;
    /**
     * Backing list shared with JoinInvitationItemAdapter; both reply handlers change it in place
     * and then call notifyDataSetChanged, so it must stay the same instance the adapter was given.
     */
    private List<JoinInvitation> dataSourceList = new ArrayList<JoinInvitation>();
    private OnekeyShare oks;
    private Intent intent;
    /**
     * Read once in onCreateView from the intent extra "phone" and joined into every share title;
     * if the extra is absent, Java string concatenation writes the text "null" as the code.
     */
    private String phone;

    /**
     * Passes LOAD_MORE to getPage, so the base class decides whether another page may be fetched
     * before any request is sent.
     */
    protected void loadMore() {
        getPage(LOAD_MORE);
    }

    @Override
    public boolean getPage(int type) {
        // When the base class refuses the page change, no request is sent and false goes back to
        // the caller.
        if (!super.getPage(type)) {
            return false;
        }
        request();
        return true;
    }

    /**
     * 请求json对象
     */
    private void request() {
        // The inline listener handles success here, and `this` is passed as the error listener, so
        // failures go to requestError below.
        JoinInvitationRequest request = new JoinInvitationRequest(new Response.Listener<JoinInvitationResponse>() {

            @Override
            public void onResponse(JoinInvitationResponse response) {
                // The pull animation and the progress dialog are closed before the status is
                // checked, so they close even when the server reports a non-zero status.
                ptrListviewRefreshComplete();
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    // The server reports the page as a string; "1" marks a fresh first page. For
                    // example, with 45 rows loaded, a refresh that returns page "1" with 15 rows
                    // leaves exactly those 15.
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
        // Paging parameters are sent as strings: the page time and current page come from the base
        // class, and the page size is fixed at 15.
        request.setPageTime(getPageTime() + "");
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        // The dialog shown here is closed in onResponse on both branches.
        Utils.showProgressDialog(getActivity());
        WebUtils.doPost(request);
    }

    @Override
    public void onClick(View v) {
        // Only the join button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.il_join_btn:
                // show() comes before setContentView because an AlertDialog installs its own
                // content when first shown; setting the window content afterwards puts the custom
                // list layout in its place.
                final AlertDialog alertDialog = new AlertDialog.Builder(
                        getActivity()).create();
                alertDialog.show();
                Window window = alertDialog.getWindow();
                window.setContentView(R.layout.dialog_car_add_select);
                ListView listViewDialog = (ListView) window
                        .findViewById(R.id.dialog_car_info_item);
                // ListView的显示
                transportDialogAdapter = new TransportDialogAdapter(getActivity(), ListViewContent);
                listViewDialog.setAdapter(transportDialogAdapter);
                listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // "2".equals also covers a null auditing state; in any other state a tap
                        // does nothing and the dialog stays open.
                        if ("2".equals(XtbdApplication.getInstance().myUserInfo.getAuditingState())) {

                            switch (position) {

                                case 0: // 微信邀请
                                    // Each branch dismisses the dialog before sharing, so it is
                                    // not left open behind the share screen.
                                    alertDialog.dismiss();
                                    Wechat.ShareParams sp = new Wechat.ShareParams();
                                    sp.setTitle("欢迎使用星通北斗智慧物流【推荐码:" + phone + "】");
                                    sp.setUrl("http://www.logistics-app.example/mobile/");
                                    sp.setText("掌握海量货源和车源信息,享受物流在线交易补贴,以及燃油和车险补贴,还享受超低货运保险费率!");
                                    Platform wechat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
                                    sp.setShareType(4);//非常重要：一定要设置分享属性
                                    // Sends the outcome of this share to this fragment's
                                    // onComplete, onError or onCancel.
                                    wechat.setPlatformActionListener(JoinVipFragment.this);
                                    wechat.share(sp);
                                    break;

                                case 1: // QQ邀请
                                    alertDialog.dismiss();
                                    QQ.ShareParams sp2 = new QQ.ShareParams();
                                    sp2.setTitle("欢迎使用星通北斗智慧物流【推荐码:" + phone + "】");
                                    sp2.setTitleUrl("http://www.logistics-app.example/mobile/"); // 标题的超链接
                                    sp2.setUrl("http://www.logistics-app.example/mobile/");
                                    sp2.setImageUrl("http://203.0.113.10:8091/FileLoad/app/share.jpg");
                                    sp2.setText("掌握海量货源和车源信息,享受物流在线交易补贴,以及燃油和车险补贴,还享受超低货运保险费率!");
                                    // QQ takes the site name from the app_name string resource, so
                                    // renaming the app changes the shared text.
                                    sp2.setSite(getString(R.string.app_name));
                                    Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
                                    qq.setPlatformActionListener(JoinVipFragment.this); // 设置分享事件回调
                                    // 执行图文分享
                                    qq.share(sp2);
                                    break;

                                case 2: // 微博邀请
                                    alertDialog.dismiss();
                                    cn.sharesdk.framework.Platform.ShareParams sp3 = new cn.sharesdk.framework.Platform.ShareParams();
                                    // The Weibo parameters set no title, so the referral code and
                                    // the link both go into the text body.
                                    sp3.setText("欢迎使用星通北斗智慧物流【推荐码:" + phone + "】" + "http://www.logistics-app.example/mobile/");
                                    sp3.setTitleUrl("http://www.logistics-app.example/mobile/");
                                    sp3.setUrl("http://www.logistics-app.example/mobile/");
                                    sp3.setImageUrl("http://203.0.113.10:8091/FileLoad/app/share.jpg");
                                    Platform weibo = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
                                    weibo.setPlatformActionListener(JoinVipFragment.this);
                                    weibo.share(sp3);
                                    break;
                            }

                        }
                    }
                });

                break;

        }
    }

    private void requestData() {

    }

    /**
     * Uses the same parameters as request() but passes the fragment itself as both success and
     * error listener; the request is posted here and then returned to the base class.
     */
    @Override
    protected XtbdHttpJsonRequest initRequest() {
        JoinInvitationRequest request = new JoinInvitationRequest(this, this);
        request.setPageTime(getPageTime() + "");
        request.setCurrentnum("15");
        request.setCurrentpage(getCurPage() + "");
        request.setUserId(XtbdApplication.getInstance().getUserId_2());
        WebUtils.doPost(request);
        return request;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The referral code is read here, before any view exists, so it is set before any share
        // can be tapped.
        intent = getActivity().getIntent();
        phone = intent.getStringExtra("phone");
        // ShareSDK is started here, ahead of the ShareSDK.getPlatform calls made in the click
        // handlers.
        ShareSDK.initSDK(getActivity());
         oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        View view = inflater.inflate(R.layout.activity_join_invitation_two, null);
        // Sets the inherited list field and the button from a newly inflated layout; the view
        // actually handed back to the framework is the one from super.onCreateView.
        ptrListView = (PullToRefreshListView) view.findViewById(R.id.join_invitation_listview);
        il_join_btn = (Button) view.findViewById(R.id.il_join_btn);
        il_join_btn.setOnClickListener(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void routeSuccess(JoinInvitationResponse resp) {
        // Looks up the list and the button again in the fragment's own view and attaches the click
        // listener, because routeSuccess works with the views returned by findViewById.
        ViewUtils.inject(getActivity());
        ptrListView = (PullToRefreshListView) findViewById(R.id.join_invitation_listview);
        il_join_btn = (Button) findViewById(R.id.il_join_btn);
        il_join_btn.setOnClickListener(this);
        // Pulling up loads more, but reaching the bottom by scrolling does not; refresh and
        // load-more events come back to this fragment.
        ptrListView.setPullLoadEnabled(true);
        // 设置滑动到底部不自动加载更多
        ptrListView.setScrollLoadEnabled(false);
        // A new adapter is built on each call, but it wraps the same dataSourceList, so rows
        // already loaded stay in the list.
        adapter = new JoinInvitationItemAdapter(getActivity(), dataSourceList);
        ptrListView.getRefreshableView().setAdapter(adapter);
        ptrListView.setOnRefreshListener(this);
        // A null reply leaves the list as it is and shows no toast.
        if (resp != null ) {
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
    public void requestError(VolleyError error) {
        super.requestError(error);
        // Only a CustomResponseError with code 2 steps the inherited curPage back by one, for
        // example from 3 to 2; any other error leaves it unchanged after the base class has
        // handled it.
        if (error instanceof CustomResponseError) {
            CustomResponseError cre = (CustomResponseError) error;
            if (cre.getErrCode() == 2) {
                curPage--;
            }
        }

    }

    @Override
    public void onComplete(final Platform platform, int action, final HashMap<String, Object> res) {
        // The toast is posted through runOnUiThread so that it shows on the main thread whichever
        // thread the share library calls back on.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        // Uses a long toast for failure so the retry hint stays on screen longer than the success
        // and cancel messages.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "分享失败，请稍后重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onCancel(final Platform platform, int i) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), "分享取消", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds a separate copy of the layout for the failure screen and wires its join button to an
     * inline listener that opens the same invite dialog as onClick, so inviting still works after
     * a failed load.
     */
    @Override
    public void notSuccess() {
        ViewUtils.inject(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_join_invitation_two,null);
        il_join_btn = (Button) view.findViewById(R.id.il_join_btn);
        il_join_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.il_join_btn:
                        final AlertDialog alertDialog = new AlertDialog.Builder(
                                getActivity()).create();
                        alertDialog.show();
                        Window window = alertDialog.getWindow();
                        window.setContentView(R.layout.dialog_car_add_select);
                        ListView listViewDialog = (ListView) window
                                .findViewById(R.id.dialog_car_info_item);
                        // ListView的显示
                        transportDialogAdapter = new TransportDialogAdapter(getActivity(), ListViewContent);
                        listViewDialog.setAdapter(transportDialogAdapter);
                        listViewDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Same gate as the main dialog: sharing happens only while the
                                // auditing state is "2".
                                if ("2".equals(XtbdApplication.getInstance().myUserInfo.getAuditingState())) {

                                    switch (position) {

                                        case 0: // 微信邀请
                                            alertDialog.dismiss();
                                            Wechat.ShareParams sp = new Wechat.ShareParams();
                                            sp.setTitle("欢迎使用星通北斗智慧物流【推荐码:" + phone + "】");
                                            sp.setUrl("http://www.logistics-app.example/mobile/");
                                            sp.setText("掌握海量货源和车源信息,享受物流在线交易补贴,以及燃油和车险补贴,还享受超低货运保险费率!");
                                            Platform wechat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
                                            sp.setShareType(4);//非常重要：一定要设置分享属性
                                            // Share results still go to the fragment's own
                                            // callbacks, not to the inline listener.
                                            wechat.setPlatformActionListener(JoinVipFragment.this);
                                            wechat.share(sp);
                                            break;

                                        case 1: // QQ邀请
                                            alertDialog.dismiss();
                                            QQ.ShareParams sp2 = new QQ.ShareParams();
                                            sp2.setTitle("欢迎使用星通北斗智慧物流【推荐码:" + phone + "】");
                                            sp2.setTitleUrl("http://www.logistics-app.example/mobile/"); // 标题的超链接
                                            sp2.setUrl("http://www.logistics-app.example/mobile/");
                                            sp2.setImageUrl("http://203.0.113.10:8091/FileLoad/app/share.jpg");
                                            sp2.setText("掌握海量货源和车源信息,享受物流在线交易补贴,以及燃油和车险补贴,还享受超低货运保险费率!");
                                            sp2.setSite(getString(R.string.app_name));
                                            Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
                                            qq.setPlatformActionListener(JoinVipFragment.this); // 设置分享事件回调
                                            // 执行图文分享
                                            qq.share(sp2);
                                            break;

                                        case 2: // 微博邀请
                                            alertDialog.dismiss();
                                            cn.sharesdk.framework.Platform.ShareParams sp3 = new cn.sharesdk.framework.Platform.ShareParams();
                                            sp3.setText("欢迎使用星通北斗智慧物流【推荐码:" + phone + "】" + "http://www.logistics-app.example/mobile/");
                                            sp3.setTitleUrl("http://www.logistics-app.example/mobile/");
                                            sp3.setUrl("http://www.logistics-app.example/mobile/");
                                            sp3.setImageUrl("http://203.0.113.10:8091/FileLoad/app/share.jpg");
                                            Platform weibo = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
                                            weibo.setPlatformActionListener(JoinVipFragment.this);
                                            weibo.share(sp3);
                                            break;
                                    }
                                }
                            }
                        });
                        break;
                }
            }
        });
        // Hands the wired copy of the layout to the base class's loadFail, which shows it in place
        // of the list.
        loadFail("",view,null);
    }

    /**
     * Attaches this fragment as the click listener, so il_join_btn must already be assigned before
     * it runs.
     */
    private void initView() {
        il_join_btn.setOnClickListener(this);
    }
}
