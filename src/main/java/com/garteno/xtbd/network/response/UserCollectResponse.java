/*
 * Wraps the Collectioninfo payload in data, a public field that can be read directly or through
 * its getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Collectioninfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 收藏信息内容展示
 */
public class UserCollectResponse extends XtbdHttpResponse {

    public Collectioninfo data;

    public Collectioninfo getData() {
        return data;
    }

    public void setData(Collectioninfo data) {
        this.data = data;
    }
}
