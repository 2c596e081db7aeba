/*
 * Shows a four-tile grid of order categories and opens the matching order list when a tile is
 * tapped; each tile has a colour, a title and a pending-count badge. onCreate builds the tiles,
 * registers a RemindNumReceiver and then calls getRemindNums. The receiver's onComplete callback
 * re-reads the counts from the local store through RemindNumDbUtils and refreshes the badges. A
 * tap first updates that category's stored count, re-reads every count into the tiles, and only
 * then navigates. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.garteno.xtbd.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.adapter.CommonAdapter;
import com.garteno.xtbd.adapter.ViewHolder;
import com.garteno.xtbd.db.control.RemindNumDbUtils;
import com.garteno.xtbd.db.entity.OrderCenter;
import com.garteno.xtbd.network.model.HintNum;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.RemindNumReceiver;
import com.garteno.xtbd.view.TitleBarView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单中心页面
 */
public class OrdersCentreActivity extends BaseActivity implements
        android.widget.AdapterView.OnItemClickListener, RemindNumReceiver.RemindNumListener {

    @ViewInject(R.id.titlebar)
    private TitleBarView titleBar;
    @ViewInject(R.id.gv_order_cen)
    private GridView gv_order_cen;

    private CommonAdapter orderCentreAdapter = null;
    /**
     * Tiles in grid order. The list index of each entry equals its category constant, so those
     * constants serve both as positions into this list and as the click positions checked in
     * onItemClick.
     */
    private List<OrderCenter> orderCenters = null;

    /**
     * Parallel arrays filled in initData; entry i of each belongs to the tile at grid position i.
     */
    private int[] colorArrays = null;
    private String[] titleArrays = null;

    // 待确认
    private static final int TO_CONFIRM_THE_ORDER = 0;
    // 进行中
    private static final int ORDER_TRANSACTION = 1;
    // 已完成
    private static final int ORDER_HAS_BEEN_COMPLETED = 2;
    // 退单
    private static final int ORDER_CHARGE_BACK = 3;

    /**
     * Badge counts indexed by the category constants. They stay zero until onComplete copies
     * stored counts in, and onComplete always resets the completed slot to 0.
     */
    private int[] hintNums = {0, 0, 0, 0};

    private RemindNumReceiver mReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_centre);
        ViewUtils.inject(this);
        titleBar.setListener(this);
        initData();

        // 动态注册广播
        mReceiver = new RemindNumReceiver(this);
        // The receiver is built with this activity as its listener, so onComplete runs when a
        // broadcast with this action arrives. The matching unregisterReceiver call is in
        // onDestroy.
        registerReceiver(mReceiver, new IntentFilter("com.garteno.xtbd.view"));
        getRemindNums();
    }

    /**
     * 初始化静态数据和宫格点击
     */
    private void initData() {
        // The order of titles and colours here fixes which tile sits at which position. It must
        // follow the category constants (to-confirm, in-progress, completed, charge-back), because
        // onItemClick and onComplete address tiles by those values.
        titleArrays = new String[]{getResoureString(R.string.order_to_confirm),
                getResoureString(R.string.order_transaction),
                getResoureString(R.string.order_completed),
                getResoureString(R.string.order_charge_back)};

        colorArrays = new int[]{getColorWrap(R.color.order_center_two),
                getColorWrap(R.color.order_center_three),
                getColorWrap(R.color.order_center_four),
                getColorWrap(R.color.order_center_five)

        };

        orderCenters = new ArrayList<OrderCenter>();

        // The loop is bounded by colorArrays, so titleArrays and hintNums must hold at least as
        // many entries. With four colours it builds four tiles, whose badges start from hintNums'
        // initial zeros.
        for (int i = 0; i < colorArrays.length; i++) {
            OrderCenter orderCenter = new OrderCenter(colorArrays[i],
                    titleArrays[i], hintNums[i]);
            orderCenters.add(orderCenter);
        }

        gv_order_cen.setAdapter(orderCentreAdapter = new CommonAdapter<OrderCenter>(mContext,
                orderCenters, R.layout.gv_order_centre_item) {
            @Override
            public void convert(ViewHolder helper, OrderCenter item) {
                // The holder gets the tile's colour together with its count, so the background and
                // the badge are set in one call each time the adapter binds a tile.
                helper.setRlBackgroundColor(R.id.rl_order_center, item.getColorId(), item.getHintNums(), mContext);
                helper.setText(R.id.tv_order_center, item.getTitle());

            }
        });

        gv_order_cen.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parentView, View view, int position,
                            long id) {
        switch (position) {
            case TO_CONFIRM_THE_ORDER:// 待确认
                // The stored count for this category is updated before getNums reads the store, so
                // the re-read values already include that change. The other two badged tiles are
                // refreshed from the same read.
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_wait_confirmation");
                HintNum bean1 = RemindNumDbUtils.getInstance(mContext).getNums();
                if (bean1 != null) {
                    orderCenters.get(TO_CONFIRM_THE_ORDER).setHintNums(bean1.getOrder_wait_confirmation());
                    orderCenters.get(ORDER_TRANSACTION).setHintNums(bean1.getOrder_business());
                    orderCenters.get(ORDER_CHARGE_BACK).setHintNums(bean1.getOrder_back());
                    // The badges are updated before the next screen opens. If getNums returns
                    // null, the badges keep their old values and navigation still happens.
                    orderCentreAdapter.notifyDataSetChanged();
                    gv_order_cen.postInvalidate();
                }

                Utils.moveTo(mContext, OrderToApplyForActivity.class);
                break;

            case ORDER_TRANSACTION:// 进行中
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_business");
                HintNum bean2 = RemindNumDbUtils.getInstance(mContext).getNums();
                if (bean2 != null) {
                    orderCenters.get(TO_CONFIRM_THE_ORDER).setHintNums(bean2.getOrder_wait_confirmation());
                    orderCenters.get(ORDER_TRANSACTION).setHintNums(bean2.getOrder_business());
                    orderCenters.get(ORDER_CHARGE_BACK).setHintNums(bean2.getOrder_back());
                    orderCentreAdapter.notifyDataSetChanged();
                    gv_order_cen.postInvalidate();
                }

                Utils.moveTo(mContext, OrderTransactionActivity.class);
                break;

            case ORDER_HAS_BEEN_COMPLETED:// 已完成
                // The completed category carries no badge, so nothing is updated or re-read before
                // navigating.
                Utils.moveTo(mContext, IndentAccomplishActivity.class);
                break;

            case ORDER_CHARGE_BACK:// 退单
                RemindNumDbUtils.getInstance(mContext).updateNumToZero("order_back");
                HintNum bean4 = RemindNumDbUtils.getInstance(mContext).getNums();
                if (bean4 != null) {
                    orderCenters.get(TO_CONFIRM_THE_ORDER).setHintNums(bean4.getOrder_wait_confirmation());
                    orderCenters.get(ORDER_TRANSACTION).setHintNums(bean4.getOrder_business());
                    orderCenters.get(ORDER_CHARGE_BACK).setHintNums(bean4.getOrder_back());
                    orderCentreAdapter.notifyDataSetChanged();
                    gv_order_cen.postInvalidate();
                }

                Utils.moveTo(mContext, BackOrderActivity.class);
                break;
        }
    }

    /**
     * 获取string文件的字符串
     *
     * @param strId string值id
     */
    private String getResoureString(int strId) {
        return mContext.getResources().getString(strId);
    }

    /**
     * 获取color
     */
    private int getColorWrap(int colorId) {
        // The single-argument getColor resolves the colour without applying a theme.
        int color = getResources().getColor(colorId);
        return color;
    }

    @Override
    public void onComplete() {
        // Runs each time the receiver reports completion. The callback takes no arguments, so it
        // reads the latest counts from the local store.
        HintNum bean = RemindNumDbUtils.getInstance(mContext).getNums();
        if (bean != null) {
            hintNums[TO_CONFIRM_THE_ORDER] = bean.getOrder_wait_confirmation(); //待确定
            hintNums[ORDER_TRANSACTION] = bean.getOrder_business(); //业务
            // The completed tile never shows a count, so its slot is forced to 0 instead of being
            // read.
            hintNums[ORDER_HAS_BEEN_COMPLETED] = 0;
            hintNums[ORDER_CHARGE_BACK] = bean.getOrder_back();
            orderCenters.get(TO_CONFIRM_THE_ORDER).setHintNums(bean.getOrder_wait_confirmation()); //待确定
            orderCenters.get(ORDER_TRANSACTION).setHintNums(bean.getOrder_business()); //业务
            orderCenters.get(ORDER_CHARGE_BACK).setHintNums(bean.getOrder_back()); //退单
            // Notifying the adapter rebinds every tile through convert, which redraws the badges
            // from the updated OrderCenter entries.
            orderCentreAdapter.notifyDataSetChanged();

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the call is made only when a receiver was created.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
    }
}
