/*
 * Shows the signed-in user's profile and certification summary. On creation it posts a person
 * query for the current user id behind a progress dialog, and the response listener fills the
 * nickname, credit level, phone, location, verification badges and avatar. It also registers a
 * RemindNumReceiver with this activity as its listener, so onComplete reads reminder counts from
 * the local database into the vehicle and company labels; onDestroy unregisters the receiver. Taps
 * on the avatar and the settlement row open PersonInformationActivity and MyAccountActivity.
 */
package com.garteno.xtbd.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 标题:MessageAuthenticationActivity
 * 描述:个人认证
 */
@ContentView(R.layout.activity_message_authentication)
public class MessageAuthenticationActivity extends BaseActivity implements RemindNumReceiver.RemindNumListener {
    @ViewInject(R.id.phone)
    private TextView phone;
    @ViewInject(R.id.person_message_address_right)
    private TextView address;
    @ViewInject(R.id.message_authentication_name_right)
    private TextView nickName;
    @ViewInject(R.id.creditRating)
    private TextView creditRating;
    @ViewInject(R.id.head_pic)
    private ImageView headPic;
    @ViewInject(R.id.settlement_account)
    private TextView settlement_account;
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;//标题栏

    /**
     * Registered in onCreate for the "com.garteno.xtbd.view" action and unregistered in onDestroy.
     */
    private RemindNumReceiver mReceiver;

    @ViewInject(R.id.car_num)
    private TextView car_num;
    @ViewInject(R.id.company_num)
    private TextView company_num;
    private TextView personal_num;

    private DisplayImageOptions options;
    private ImageLoader mImageLoader;

    @ViewInject(R.id.rl_settlement_account)
    private RelativeLayout rl_settlement_account;

    /**
     * Null until a query returns status 0; only then does the listener assign it.
     */
    private UserInfo myUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        mImageLoader = ImageLoader.getInstance();

        QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {
            @Override
            public void onResponse(QueryPersonResponse response) {
                // Closing the dialog first dismisses it on both the success and the failure
                // branch.
                Utils.closeDialog();
                if (response != null && response.getStatus() == 0) {
                    myUserInfo = response.getData();
                    nickName.setText(myUserInfo.getNickname());
                    // An empty rating hides the label but keeps its space, since INVISIBLE is used
                    // rather than GONE; the text is still set on the next line.
                    if (StringUtils.isEmpty(myUserInfo.getCreditRating())) {
                        creditRating.setVisibility(View.INVISIBLE);
                    }
                    creditRating.setText(Utils.getCreditLevel(myUserInfo.getCreditRating()));
                    phone.setText(myUserInfo.getCellphone());
                    address.setText(myUserInfo.getUserLocation());
                    setVerify((LinearLayout) findViewById(R.id.parents), myUserInfo.getStarCert(), myUserInfo.getCompanyCert(), myUserInfo.getStorageCert(), myUserInfo.getMemberState());
                    // The avatar is fetched only for a non-empty URL; otherwise the layout's image
                    // stays.
                    if (StringUtils.isNotEmpty(myUserInfo.getHeadPicUrl())) {
                        mImageLoader.displayImage(myUserInfo.getHeadPicUrl(), headPic, options);
                    }
                } else {
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        // The dialog opens before the post and is closed by the listener above.
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(MessageAuthenticationActivity.this);
        WebUtils.doPost(request);

        mReceiver = new RemindNumReceiver(this);
        IntentFilter filter = new IntentFilter("com.garteno.xtbd.view");
        registerReceiver(mReceiver, filter);
        getRemindNums();

        this.headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MessageAuthenticationActivity.this, PersonInformationActivity.class);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.rl_settlement_account)
    public void onClickSettlement_account(View v) {
        // The row's label is reset to the person_account_text string before moving to
        // MyAccountActivity.
        settlement_account.setText(getResources().getString(R.string.person_account_text));
        Utils.moveTo(this, MyAccountActivity.class);
    }

    @Override
    public void onComplete() {
        // Counts come from RemindNumDbUtils, not from the broadcast, so the labels show what the
        // database holds at callback time; a null result leaves both labels unchanged.
        HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
        if (bean != null) {
            // A zero count keeps the label's existing text; any other count is appended in
            // parentheses, e.g. 3 vehicle entries give 车辆信息(3).
            if (!(bean.getUsr_vehicleinfo() == 0)) {
                car_num.setText("车辆信息" + "(" + bean.getUsr_vehicleinfo() + ")");
            }
            if (!(bean.getUsr_companyinfo() == 0)) {
                company_num.setText("公司认证" + "(" + bean.getUsr_companyinfo() + ")");
            }
        }
    }


    /**
     * Polls getPictureStatus(1) once a second until it returns 1, then runs a Looper on this
     * thread, which blocks until that looper is quit.
     */
    private class queryThread extends Thread {
        @Override
        public void run() {
            int status;
            //循环查询图片审核情况
            do {
                status = getPictureStatus(1);
                if (status == 1) {
                    break;
                }
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (true);
            Looper.prepare();
            Looper.loop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
}
