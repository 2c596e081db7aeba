/*
 * Holds VIP price entries as an ArrayList of VipPriceListModel; the field has no initialiser, so
 * getData returns null until set.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.VipPriceListModel;

import java.util.ArrayList;

public class VipPriceListResponse extends XtbdHttpResponse {
    private ArrayList<VipPriceListModel> data;

    public ArrayList<VipPriceListModel> getData() {
        return data;
    }

    public void setData(ArrayList<VipPriceListModel> data) {
        this.data = data;
    }
}
