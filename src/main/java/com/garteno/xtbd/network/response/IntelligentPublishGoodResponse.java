/*
 * Carries a PublishGoodList payload in a private field with getter and setter, and no state beyond
 * XtbdHttpResponse.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.PublishGoodList;

/**
 * 车源发布提交后返回的智能推荐的
 */

public class IntelligentPublishGoodResponse extends XtbdHttpResponse {

    private PublishGoodList data;

    public PublishGoodList getData() {
        return data;
    }

    public void setData(PublishGoodList data) {
        this.data = data;
    }
}
