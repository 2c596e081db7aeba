/*
 * Carries a CheckVersionModel payload in a private field, read and replaced only through getData
 * and setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.CheckVersionModel;

public class CheckVersionResponse extends XtbdHttpResponse {
    private CheckVersionModel data;

    public CheckVersionModel getData() {
        return data;
    }

    public void setData(CheckVersionModel data) {
        this.data = data;
    }
}
