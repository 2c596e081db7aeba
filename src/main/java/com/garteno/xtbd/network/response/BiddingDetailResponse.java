/*
 * Adds a single BiddingDetailModel payload to XtbdHttpResponse, held privately and read or
 * replaced through getData and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.BiddingDetailModel;

public class BiddingDetailResponse extends XtbdHttpResponse{

    private BiddingDetailModel data;

    public BiddingDetailModel getData() {
        return data;
    }

    public void setData(BiddingDetailModel data) {
        this.data = data;
    }

}
