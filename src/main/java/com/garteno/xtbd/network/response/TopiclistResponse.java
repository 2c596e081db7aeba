/*
 * Wraps one Topiclist in data; the field is public, so it can be read directly or through the
 * getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.Topiclist;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 论坛主贴、跟贴实体类 返回数据处理类
 */
public class TopiclistResponse extends XtbdHttpResponse {

    /**
     * 论坛的数据
     */
    public Topiclist data;

    public Topiclist getData() {
        return data;
    }

    public void setData(Topiclist data) {
        this.data = data;
    }
}
