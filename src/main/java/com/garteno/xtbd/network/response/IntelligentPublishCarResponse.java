/*
 * Carries a PublishCarList payload in a private field, read and written only through getData and
 * setData.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.PublishCarList;

/**
 * 货源发布提交后返回的智能推荐的
 */

public class IntelligentPublishCarResponse extends XtbdHttpResponse {

    private PublishCarList data;

    public PublishCarList getData() {
        return data;
    }

    public void setData(PublishCarList data) {
        this.data = data;
    }
}
