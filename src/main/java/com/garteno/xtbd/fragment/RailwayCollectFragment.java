/*
 * Lists collected entries of type 2 inside CollectActivity as a pull-to-refresh list, with per-row
 * delete buttons that showDel toggles. The first page comes through initRequest and routeSuccess.
 * Pull-down empties the rows and reloads, pull-up appends, and both go through getPage and
 * request(). display appends to mList and mIDs in step, so index i of one always matches index i
 * of the other. A confirmed delete posts the id at that index and removes that index from both
 * lists.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.BaseActivity;
import com.garteno.xtbd.activity.CollectActivity;
import com.garteno.xtbd.db.entity.CollectionInfoLineDTO;
import com.garteno.xtbd.db.entity.CollectioninfoDTO;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.UserCollectDelRequest;
import com.garteno.xtbd.network.request.UserCollectRequest;
import com.garteno.xtbd.network.response.UserCollectDelResponse;
import com.garteno.xtbd.network.response.UserCollectResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 收藏页面货车Fragment
 */
@ContentView(R.layout.fragment_listview)
public class RailwayCollectFragment extends NetWorkFragment<UserCollectResponse> {

    /**
     * Assigned only in routeSuccess, so it stays null if loading fails before the first success;
     * onErrorResponse checks for that.
     */
    private PullToRefreshListView listView;
    private TempAdapter tempAdapter;
    public int currentnum = 5;
    public int currentpage = -1;
    /**
     * Sent as the collection type in both request builders.
     */
    public int type = 2;
    private boolean showDelete;
    /**
     * Row data bound by TempAdapter by reference. Its size and order must match mIDs, which holds
     * the server ids used for deletion.
     */
    private List<CollectionInfoLineDTO> mList = new ArrayList();
    private List<String> mIDs = new ArrayList();
    /**
     * Set in onAttach by casting, so the host must be a CollectActivity. It also serves as the
     * error listener for delete requests.
     */
    private CollectActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (CollectActivity) activity;
    }


    /**
     * First-page request: 15 rows, the base class's current page, and type.
     */
    @Override
    protected XtbdHttpJsonRequest initRequest() {
        UserCollectRequest request = new UserCollectRequest(this, this);
        request.setCurrentnum(15 + "");
        request.setCurrentpage(getCurPage() + "");
        request.setType(type + "");
        return request;
    }


    /**
     * Sends request() only when the base class accepts the page change, and reports whether it
     * did.
     */
    @Override
    protected boolean getPage(int nextpage) {
        if (!super.getPage(nextpage)) {
            return false;
        }
        request();
        return true;
    }

    /**
     * Every reply closes the progress dialog. A null response or non-zero status shows a
     * toast instead.
     */
    private void request() {
        // The reply first ends the pull-to-refresh state through onLoaded, then closes the dialog
        // on both branches. A failed request is reported to the activity and then to this
        // fragment's own onErrorResponse.
        Utils.showProgressDialog(mContext);
        UserCollectRequest request = new UserCollectRequest(new Response.Listener<UserCollectResponse>() {
            @Override
            public void onResponse(UserCollectResponse response) {
                onLoaded(listView);
                if (response != null && response.getStatus() == 0) {
                    display(response.getData().getInfo());
                    Utils.closeDialog(); // 关闭对话框
                } else {
                    Utils.closeDialog(); // 关闭对话框
                    Utils.makeToastAndShow(getActivity(), response == null ? mContext.getString(R.string.global_unknown_err) : response.getContent(), Toast.LENGTH_SHORT);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                activity.onErrorResponse(error);
                RailwayCollectFragment.this.onErrorResponse(error);
            }
        });
        request.setCurrentnum(15 + "");
        request.setCurrentpage(getCurPage() + "");
        request.setType(type + "");
        WebUtils.doPost(request);
    }

    /**
     * 展示请求结果
     */
    protected void display(List<CollectioninfoDTO> info) {
        // An empty or null page only shows a reminder toast. The adapter is still created and
        // refreshed, so an empty first page leaves a working, empty list.
        if (info == null || info.size() == 0) {
            Toast.makeText(activity, getString(R.string.list_reminder), Toast.LENGTH_SHORT).show();
        }

        if (info != null) {
            for (CollectioninfoDTO item : info) {
                mList.add(item.getCollectionInfoLineDTO());
                mIDs.add(item.getId());
            }
        }
        // Created once on the first display and bound to mList itself, so later appends to mList
        // show up after notifyDataSetChanged. Example: 15 rows, then load-more adds 3, giving 18.
        if (tempAdapter == null) {
            tempAdapter = new TempAdapter(mList);
            listView.getRefreshableView().setAdapter(tempAdapter);
        }
        tempAdapter.notifyDataSetChanged();
    }

    /**
     * 是否展示删除按钮
     */
    public void showDel(boolean showDel) {
        // Before the adapter exists, the flag is only stored, and the first getView reads it.
        this.showDelete = showDel;
        if (tempAdapter != null) {
            tempAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only ends the loading animation; no message is shown here. The null check covers failures
     * before routeSuccess has found the list view.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (listView != null) {
            onLoaded(listView);
        }

    }


    @Override
    protected void routeSuccess(UserCollectResponse response) {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        setPtrListView(R.id.listview);
        // Replaces whatever refresh listener setPtrListView may have installed with separate
        // pull-down and pull-up handling.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both lists are emptied once getPage(LOAD_REFRESH) has sent the request, so the appended
                // result replaces the old rows instead of duplicating them.
                currentpage = -1;
                // When the base class refuses the refresh, the old rows are kept untouched.
                if (getPage(LOAD_REFRESH)) {
                    mList.clear();
                    mIDs.clear();
                    tempAdapter.notifyDataSetChanged();
                }
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Load-more only appends, through display, to the existing rows.
                getPage(LOAD_MORE);
            }

        });
        // Fills the list from the first reply, which also creates the adapter.
        display(response.getData().getInfo());

    }

    /**
     * One click listener is shared by all delete buttons, and each button identifies its row
     * through the position stored in its tag.
     */
    class TempAdapter extends BaseAdapter {
        private List<CollectionInfoLineDTO> list;
        private View.OnClickListener listener;

        TempAdapter(final List<CollectionInfoLineDTO> list) {
            this.list = list;
            this.listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Integer position = (Integer) view.getTag();
                    // Unboxing to int makes the later remove calls pick List.remove(int index).
                    // With the Integer they would call remove(Object) and remove nothing from
                    // either list.
                    final int positionInt = position;
                    final XtbdAlertDialog dialog = new XtbdAlertDialog(mContext);
                    dialog.setTitle(getString(R.string.reminder)).setMessage(getString(R.string.reminder_text))
                            .setNegativeButtonClickListener(getString(R.string.countersign), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserCollectDelRequest request = new UserCollectDelRequest(new Response.Listener<UserCollectDelResponse>() {
                                @Override
                                public void onResponse(UserCollectDelResponse response) {
                                    if (response != null && response.getStatus() == 0) {
                                        // Removes the same index from both lists to keep them
                                        // aligned. Example: deleting row 2 of 5 leaves both lists
                                        // with 4 entries.
                                        mList.remove(positionInt);
                                        mIDs.remove(positionInt);
                                        // The dialog closes only on success; a failed status is
                                        // logged and the dialog stays open.
                                        dialog.dismiss();
                                        Toast.makeText(activity, getString(R.string.del), Toast.LENGTH_SHORT).show();
                                        // mList is already the adapter's list, so this reassigns
                                        // the same reference before refreshing.
                                        tempAdapter.setList(mList);
                                        tempAdapter.notifyDataSetChanged();
                                    } else {
                                        Log.e("error", "error");
                                    }

                                }
                            }, activity);
                            // The server id comes from the parallel mIDs list at the clicked
                            // index.
                            request.setId(mIDs.get(positionInt));
                            WebUtils.doPost(request);
                        }
                    }).setPositiveButtonClickListener(getString(R.string.s_cert_cancel), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }).show();

                }
            };
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int i) {
            return list == null ? null : list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A new row is inflated on every call and convertView is never reused, so each bind
            // repeats every findViewById.
            View view = inflater.inflate(R.layout.lv_car_source_info_item, null);
            CollectionInfoLineDTO temp = list.get(i);

            //新建及赋值
            TextView pickupLocation = (TextView) view.findViewById(R.id.tv_start);
            TextView destinaLocation = (TextView) view.findViewById(R.id.tv_dest);
            TextView publisher = (TextView) view.findViewById(R.id.tv_publisher_text);
            TextView creditRating = (TextView) view.findViewById(R.id.credit_textView);
            TextView carType = (TextView) view.findViewById(R.id.carType);
            TextView carbodyCondition = (TextView) view.findViewById(R.id.bodyCondition);
            TextView carLoad = (TextView) view.findViewById(R.id.carLoad);
            TextView carLength = (TextView) view.findViewById(R.id.carLength);
            TextView time = (TextView) view.findViewById(R.id.tv_goods_time);

            View viewById = view.findViewById(R.id.il_include);
            // A null entry leaves the layout's default texts in place, but still gets a delete
            // button.
            if (temp != null) {
                pickupLocation.setText(temp.getPickupLocation());
                destinaLocation.setText(temp.getDestinaLocation());
                publisher.setText(temp.getPublisher());
                Log.d("collect", ":" + temp.getCreditRating());
                // The raw credit rating is mapped through Utils.getCreditLevel before display.
                creditRating.setText(Utils.getCreditLevel(temp.getCreditRating()));
                carType.setText(temp.getCarType());
                carbodyCondition.setText(temp.getCarbodyCondition());
                carLoad.setText(temp.getCarLoad() + "吨");
                carLength.setText(temp.getCarLength() + "米");
                //实名认证标识
                view.findViewById(R.id.iv_temp).setVisibility(View.GONE);
                BaseActivity.setVerify(viewById, temp.getStarCert(), temp.getCompanyCert(), temp.getStorageCert(), temp.getMemberState());
            }

            //删除按钮
            TextView textView = (TextView) view.findViewById(R.id.textviewo);
            // Follows the flag set by showDel, re-read on every bind.
            if (showDelete) {
                textView.setVisibility(View.VISIBLE);
            } else {
                textView.setVisibility(View.GONE);
            }
            // The time field is always hidden in this list.
            time.setVisibility(View.GONE);
            // Stores the row index that the shared listener reads back when the button is clicked.
            textView.setTag(i);
            textView.setOnClickListener(listener);
            return view;
        }

        public List<CollectionInfoLineDTO> getList() {
            return list;
        }

        public void setList(List<CollectionInfoLineDTO> list) {
            this.list = list;
        }
    }
}
