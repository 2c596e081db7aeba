/*
 * Wraps a CollectioninfoDTO payload in the public field data; the getter and setter read and write
 * that same field.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.CollectioninfoDTO;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 会员收藏管理信息修改返回数据
 */
public class UserDetailResponse extends XtbdHttpResponse {

    public CollectioninfoDTO data;

    public CollectioninfoDTO getData() {
        return data;
    }

    public void setData(CollectioninfoDTO data) {
        this.data = data;
    }
}
