/*
 * Shows a pull-to-refresh list of ten identical placeholder titles that never changes. Rows come
 * from a SimpleAdapter that maps the "ItemTitle" key to the row title view. Tapping any row opens
 * MessageServiceDetailsActivity, whatever its position. Pulling in either direction only waits
 * three seconds on the handler and then ends both refresh indicators through onLoaded. initData
 * uses the list view found in initView, so initView must run first.
 */
package com.garteno.xtbd.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.MessageServiceDetailsActivity;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class DynamicNewAirTransportationFragment extends BaseFragment {
    private static final String TAG = DynamicNewAirTransportationFragment.class.getSimpleName();
    private View contactsLayout;
    private PullToRefreshListView new_list_view;
    /**
     * Bound to the Looper of the thread that constructs the fragment; the delayed refresh endings
     * run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    public View initView(LayoutInflater inflater) {
        contactsLayout = inflater.inflate(R.layout.fragment_dynamic_new_new, null);
        new_list_view = (PullToRefreshListView) contactsLayout.findViewById(R.id.new_list_view);
        return contactsLayout;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
        for (int i = 0; i < 10; i++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ItemTitle", "空运--高速公路国庆假期免过路费");
            mylist.add(map);
        }

        // Each map's "ItemTitle" value fills the view new_list_view_item_titlebar in
        // list_view_item_new.
        SimpleAdapter mSchedule = new SimpleAdapter(getActivity(), mylist, R.layout.list_view_item_new, new String[]{"ItemTitle"}, new int[]{R.id.new_list_view_item_titlebar});

        new_list_view.getRefreshableView().setAdapter(mSchedule);
        // Enables pulling up as well as down; both directions share the same delayed completion.
        new_list_view.setPullLoadEnabled(true);
        new_list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utils.moveTo(getActivity(), MessageServiceDetailsActivity.class);
            }
        });
        // The last-updated label is set once here to the current time, and later refreshes do not
        // change it.
        setLastUpdateTime();
        new_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onLoaded();
                    }
                }, 3000);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onLoaded();
                    }
                }, 3000);
            }
        });
    }

    private void setLastUpdateTime() {
        String text = getStringDate();
        new_list_view.setLastUpdatedLabel(text);
    }

    @Override
    public String getStringDate() {
        Date currentTime = new Date();
        // A new formatter is made on each call; it gives 24-hour text with seconds in the device's
        // default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * Ends both indicators because the same callback serves pull-down and pull-up.
     */
    private void onLoaded() {
        new_list_view.onPullDownRefreshComplete();
        new_list_view.onPullUpRefreshComplete();
    }

}
