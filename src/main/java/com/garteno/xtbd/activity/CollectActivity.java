package com.garteno.xtbd.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.fragment.RailwayCollectFragment;
import com.garteno.xtbd.fragment.UserCollectFragment;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 收藏列表管理类
 */
@ContentView(R.layout.activity_collect)
public class CollectActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar)
    private TitleBarView mTitleBar;

    private boolean showDel;

    private FragmentManager fragmentManager;
    private UserCollectFragment userCollect;
    private Button titleBtn;
    private RailwayCollectFragment railwayCollect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject applies the @ContentView layout and fills the @ViewInject fields; mTitleBar is
        // null until this runs.
        ViewUtils.inject(this);
        mTitleBar.setListener(this);
        fragmentManager = getFragmentManager();
        userCollect = (UserCollectFragment) fragmentManager.findFragmentByTag("userCollect");
        railwayCollect = (RailwayCollectFragment) fragmentManager.findFragmentByTag("railwayCollect");
        titleBtn = (Button) mTitleBar.getRightBtnView();
        findViewById(R.id.radio_left).setOnClickListener(this);
        findViewById(R.id.radio_right).setOnClickListener(this);
        // Tab 0 is built here, so userCollect is never null after onCreate.
        setTabSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_left:
                setTabSelection(0);
                break;
            case R.id.radio_right:
                setTabSelection(1);
                break;

            default:
                break;
        }

    }

    /**
     * Each fragment is created on its first selection and later hidden or shown rather than
     * replaced, so both keep their state. Any pos other than 0 or 1 commits an empty transaction.
     */
    private void setTabSelection(int pos) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (pos) {
            case 0:
                if (null != railwayCollect) {
                    ft.hide(railwayCollect);
                }
                if (null == userCollect) {
                    userCollect = new UserCollectFragment();
                    ft.add(R.id.content, userCollect, "userCollect");
                } else {
                    ft.show(userCollect);
                }
                break;
            case 1:
                if (null != userCollect) {
                    ft.hide(userCollect);
                }
                if (null == railwayCollect) {
                    railwayCollect = new RailwayCollectFragment();
                    ft.add(R.id.content, railwayCollect, "railwayCollect");
                } else {
                    ft.show(railwayCollect);
                }
                break;
            default:
                break;
        }
        ft.commit();
    }

    @Override
    public void onClickRightComponent() {
        // Each tap flips delete mode and swaps the button label to match the new state.
        showDel = !showDel;
        if (showDel) {
            titleBtn.setText(getString(R.string.s_cert_delete));
        } else {
            titleBtn.setText(getString(R.string.car_message_right_btn_text));
        }
        // Only fragments created so far are told; userCollect always exists after onCreate, so the
        // first branch is not reached.
        if (null == userCollect) {
            railwayCollect.showDel(showDel);
        } else if (null == railwayCollect) {
            userCollect.showDel(showDel);
        } else {
            railwayCollect.showDel(showDel);
            userCollect.showDel(showDel);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        // The same Volley error is passed to each fragment that exists, whichever one sent the
        // request.
        if (null != userCollect) {
            userCollect.onErrorResponse(error);
        }
        if (null != railwayCollect) {
            railwayCollect.onErrorResponse(error);
        }
    }

}
