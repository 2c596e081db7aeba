/*
 * Shows a short list of vehicle sources, with the final position reserved for a see-more entry.
 * getView reuses rows through a Holder kept in the view's tag. It fills in the release time, both
 * locations, the vehicle type and body condition, and the length with load. Null items keep their
 * row's space but are invisible. The last index always hides the item content and shows the
 * see-more view, so any item at that position is not displayed.
 */
package com.garteno.xtbd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garteno.xtbd.R;
import com.garteno.xtbd.db.entity.CarSource;

import java.util.List;

public class CarPageAdapter extends BaseAdapter {

    private List<CarSource> list;
    private Context context;
    public static final String TAG = "GoodPageAdapter";
    private LayoutInflater inflater;

    public CarPageAdapter(Context context, List<CarSource> list) {
        this.context = context;
        this.list = list;

        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // On a row's first build its child views are looked up once and kept in a Holder on the
        // tag; recycled rows read them back instead of searching again.
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.item_fragment_home_page, null);
            holder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.one_item);
            holder.one_time = (TextView) convertView.findViewById(R.id.one_time);
            holder.fragment_home_address_get_one = (TextView) convertView.findViewById(R.id.fragment_home_address_get_one);
            holder.fragment_home_address_post_one = (TextView) convertView.findViewById(R.id.fragment_home_address_post_one);
            holder.goods_car_title_one = (TextView) convertView.findViewById(R.id.goods_car_title_one);
            holder.one_car_information = (TextView) convertView.findViewById(R.id.one_car_information);
            holder.more = (TextView) convertView.findViewById(R.id.see_more);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // A null entry hides the content with INVISIBLE, so the row still takes up its space.
        if (list.get(position) != null) {
            holder.relativeLayout.setVisibility(View.VISIBLE);
            if ("区域配送".equals(list.get(position).getSourceCarType())) {

            }
            // Only the first ten characters of the release time are shown, so the value must be at
            // least ten characters long or substring throws.
            holder.one_time.setText(list.get(position).getReleaseTime().substring(0, 10));
            // The destination goes into fragment_home_address_get_one and the pickup location into
            // fragment_home_address_post_one.
            holder.fragment_home_address_get_one.setText(list.get(position).getDestinaLocation());
            holder.fragment_home_address_post_one.setText(list.get(position).getPickupLocation());
            // A null body condition becomes an empty string, so type X with no condition shows "X
            // ".
            holder.goods_car_title_one.setText(list.get(position).getCarType() + "  " + (list.get(position).getCarBodyCondition() == null ? "" : list.get(position).getCarBodyCondition()));
            // Length and load are joined with their units; 9.6 and 20 give "9.6米 20吨".
            holder.one_car_information.setText(list.get(position).getCarLength() + "米 " + list.get(position).getCarLoad() + "吨");

        } else {
            holder.relativeLayout.setVisibility(View.INVISIBLE);
        }

        // the last row only shows the "see more" entry
        if (position == list.size() - 1) {
            // This runs after the content visibility was chosen, so GONE overrides it for the last
            // index; a one-element list therefore shows only the see-more view.
            holder.more.setVisibility(View.VISIBLE);
            holder.relativeLayout.setVisibility(View.GONE);
        } else {
            // Other rows must hide see-more explicitly because a recycled row that was last may
            // still have it visible.
            holder.more.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holder only caches view references and holds no data, so each getView call refills every
     * field.
     */
    class Holder {
        private RelativeLayout relativeLayout;
        private TextView one_time, fragment_home_address_get_one, fragment_home_address_post_one, goods_car_title_one, one_car_information, more;
    }

}
