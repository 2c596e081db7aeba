/*
 * Binds a list of money records to list rows, one row per record, for an adapter view such as a
 * ListView. The count and item lookups read the list handed to the constructor. getView inflates
 * item_money_user only for a fresh row, caches its three TextViews in a Holder stored as the view
 * tag, and reuses that Holder for recycled rows. Records whose use type is the literal "归还" show a
 * plus-signed amount, and all others show a minus sign and their business number.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.network.model.UserMoneyInfo;

import java.util.List;

/**
 * 用户资金记录适配器
 */
public class UserMoneyAdapter extends BaseAdapter{

    private Context context;
    private List<UserMoneyInfo> list;

    /**
     * When context is null neither field is set, so getCount reports 0 and no rows are built.
     */
    public UserMoneyAdapter(Context context, List<UserMoneyInfo> list) {
        if (context != null) {
            this.context = context;
            this.list = list;
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_money_user, null);
            holder.userTime = (TextView) convertView.findViewById(R.id.item_time);
            holder.userNo = (TextView) convertView.findViewById(R.id.item_no);
            holder.userSum = (TextView) convertView.findViewById(R.id.item_sum);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.userTime.setText(list.get(position).getTransactionTime());
        // For example, a "归还" record with sum 50 shows "+50" and "归还:50元", while any other type
        // shows "-50" and the type followed by its order number.
        if ("归还".equals(list.get(position).getUseType())){
            holder.userSum.setText("+" + list.get(position).getTransactionSum());
            holder.userNo.setText(list.get(position).getUseType() + ":" + list.get(position).getTransactionSum() + "元");
        } else {
            holder.userNo.setText(list.get(position).getUseType() + ":订单编号:" + list.get(position).getBusinessNo());
            holder.userSum.setText("-" + list.get(position).getTransactionSum());
        }
        return convertView;
    }

    class Holder {
        public TextView userTime;
        public TextView userNo;
        public TextView userSum;
    }
}
