/*
 * Adds a BiddingListModel payload to XtbdHttpResponse, kept in a private field with a plain getter
 * and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.BiddingListModel;

public class BiddingListResponse extends XtbdHttpResponse{

    private BiddingListModel data;

    public BiddingListModel getData() {
        return data;
    }

    public void setData(BiddingListModel data) {
        this.data = data;
    }

}
