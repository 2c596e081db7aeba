/*
 * Shows two tabs, 通过 and 已提交, in R.id.content, lets the title bar toggle an edit mode across both
 * tab fragments, and shows counts on the tab labels. onCreate injects views and selects tab 0. It
 * then registers a RemindNumReceiver for the action com.garteno.xtbd.view, calls getRemindNums,
 * installs a Handler and posts a request for the user's details. Tab switches come from the radio
 * group, and onClick maps the same ids. Each switch replaces the visible fragment, commits, and
 * reapplies the edit flag through setEdit. Selecting 已提交 zeroes both stored counts, while
 * onComplete writes nonzero counts onto the labels.
 */
package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.fragment.CarMessagePassFragment;
import com.garteno.xtbd.fragment.CarMessageSubmitFragment;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.network.request.QueryPersonRequest;
import com.garteno.xtbd.network.response.QueryPersonResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 车辆信息页面
 */
@ContentView(R.layout.activity_car_message)
public class CarMessageActivity extends BaseActivity implements View.OnClickListener, RemindNumReceiver.RemindNumListener, RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;

    @ViewInject(R.id.radio_car_message_pass)
    private RadioButton rb_pass;
    @ViewInject(R.id.radio_car_message_submit)
    private RadioButton rb_submit;
    @ViewInject(R.id.tab_btn_group)
    private RadioGroup radioGroup;

    private FragmentManager fragmentManager;
    /**
     * True while the title bar is in edit mode; setEdit pushes this flag to whichever fragments
     * exist.
     */
    private boolean isTitlebarRightBtn = false;
    private RemindNumReceiver mReceiver;
    /**
     * Each field keeps its instance even while that fragment is replaced out of the container, so
     * its dataList still counts in onClickRightComponent and it still receives setEdit. The
     * handler nulls both fields to force fresh instances.
     */
    private CarMessageSubmitFragment submitFragment = null;
    private CarMessagePassFragment passFragment = null;
    public Handler handler;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        fragmentManager = getFragmentManager();
        setTabSelection(0);
        mReceiver = new RemindNumReceiver(this);
        // The receiver is constructed with this activity as its RemindNumListener, and it is
        // unregistered in onDestroy.
        registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
        getRemindNums();

        // A message with what 0 resets both tabs and shows 已提交; every other what is ignored. The
        // handler is public and also returned by getHandler, so code outside this class can post
        // to it.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                    case 0:
                        // With both fields null, setTabSelection creates a new instance in place
                        // of the old one, so the tab loads from scratch.
                        passFragment = null;
                        submitFragment = null;
                        setTabSelection(1);
                        break;

                    default:
                        break;
                }
            }
        };
        setHandler(handler);
        personInformation();
    }

    private void personInformation() {

        // On status 0 the returned UserInfo replaces the application's stored user; a null
        // response or any other status shows 获取信息失败. The progress dialog opened before posting is
        // closed in both cases.
        QueryPersonRequest request = new QueryPersonRequest(new Response.Listener<QueryPersonResponse>() {

            @Override
            public void onResponse(QueryPersonResponse person) {
                Utils.closeDialog();
                if (person != null && person.getStatus() == 0) {
                    UserInfo myUserInfo = person.getData();
                    XtbdApplication.getInstance().setMyUserInfo(myUserInfo);
                } else {
                    Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_SHORT).show();
                }
            }
        }, this);
        request.setId(XtbdApplication.getInstance().getUserId_2());
        Utils.showProgressDialog(this);
        WebUtils.doPost(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_car_message_pass: //点击通过
                setTabSelection(0);
                break;
            case R.id.radio_car_message_submit://点击已提交
                setTabSelection(1);
                break;
            default:
                break;
        }
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。0表示通过，1表示已提交。
     */
    private void setTabSelection(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both branches of each if replace the container in the same way. The null check only
        // decides whether a new fragment is created, so an instance that was replaced out is
        // reattached as is.
        switch (index) {
            case 0:
                if (passFragment == null) {
                    passFragment = new CarMessagePassFragment();
                    transaction.replace(R.id.content, passFragment);
                } else {
                    transaction.replace(R.id.content, passFragment);
                }
                break;
            case 1:
                //已提交
                if (submitFragment == null) {
                    submitFragment = new CarMessageSubmitFragment();
                    transaction.replace(R.id.content, submitFragment);
                } else {
                    transaction.replace(R.id.content, submitFragment);
                }
                // Opening 已提交 clears the count suffixes from both labels and sets both stored
                // counts to zero; selecting tab 0 changes neither.
                rb_pass.setText("通过");
                rb_submit.setText("已提交");
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_vehicleinfo_through");
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("usr_vehicleinfo_without");
                break;

            default:
                break;
        }
        transaction.commit();
        // Runs after every switch, so the fragment just put in place gets the current edit flag.
        setEdit();
    }

    /**
     * 将所有的Fragment都设置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (passFragment != null) {
            transaction.hide(passFragment);
        }
        if (submitFragment != null) {
            transaction.hide(submitFragment);
        }
    }


    @Override
    public void onClickRightComponent() {
        //切换编辑状态
        if (!isTitlebarRightBtn) {
            boolean hasData = false;
            if (passFragment != null && passFragment.dataList.size() > 0) {
                hasData = true;
            }
            if (submitFragment != null && submitFragment.dataList.size() > 0) {
                hasData = true;
            }
            if (!hasData) {
                showTipDialog(this, "暂无数据，无法编辑", 1);
                return;
            }

            isTitlebarRightBtn = true;
            // The right button reads 取消 while editing, so a second tap takes the else branch and
            // leaves edit mode.
            titleBar.addRightImageComponent(R.drawable.release_reset, "取消");
        } else {
            isTitlebarRightBtn = false;
            titleBar.addRightImageComponent(R.drawable.release_reset, "编辑");
        }
        setEdit();
    }

    private void setEdit() {
        if (passFragment != null) {
            passFragment.setEdit(isTitlebarRightBtn);
        }
        if (submitFragment != null) {
            submitFragment.setEdit(isTitlebarRightBtn);
        }
    }

    @Override
    public void onComplete() {
        HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
        // A zero count leaves its label as it was, so only setTabSelection(1) removes a suffix.
        // For example, through 2 and without 0 gives 通过(2) and leaves the 已提交 label unchanged.
        if (bean != null) {
            if (bean.getUsr_vehicleinfo_through() != 0) {
                rb_pass.setText("通过(" + bean.getUsr_vehicleinfo_through() + ")");
            }
            if (bean.getUsr_vehicleinfo_without() != 0) {
                rb_submit.setText("已提交(" + bean.getUsr_vehicleinfo_without() + ")");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads the 已提交 tab through initData(null) when that
        // fragment exists; otherwise only a log line is written.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (submitFragment == null) {
                Log.d("dbgtag", "null");
            } else {
                Log.d("dbgtag", "211");
                submitFragment.initData(null);
            }
        }
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_car_message_pass: //点击通过
                setTabSelection(0);
                break;
            case R.id.radio_car_message_submit://点击已提交
                setTabSelection(1);
                break;
            default:
                break;
        }

    }
}
