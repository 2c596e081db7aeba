/*
 * Shows the problem page from activity_problem, and the title bar's back button closes it through
 * myFinish.
 */
package com.garteno.xtbd.activity;

import android.os.Bundle;
import android.view.View;

import com.garteno.xtbd.R;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ProblemActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.titlebar)
    private TitleBarView titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem);
        // Injection must follow setContentView so the titlebar view can be found in the inflated
        // layout.
        ViewUtils.inject(this);
        //加载左边的返回点击事件
        titlebar.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // As a click listener, this closes the page with finish() instead of myFinish().
        finish();
    }
}
