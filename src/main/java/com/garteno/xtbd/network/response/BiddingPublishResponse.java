/*
 * Wraps the same BiddingListModel payload type as the bidding list response, in a private field
 * with getter and setter over XtbdHttpResponse.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.BiddingListModel;

public class BiddingPublishResponse extends XtbdHttpResponse{

    private BiddingListModel data;

    public BiddingListModel getData() {
        return data;
    }

    public void setData(BiddingListModel data) {
        this.data = data;
    }

}
