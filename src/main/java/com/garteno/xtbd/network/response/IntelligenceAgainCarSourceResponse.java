/*
 * Holds a CarSourceList payload in a private field with a getter and setter. The field has no
 * initial value, so getData may return null.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 找车源点击智能发布之后的智能推荐车源列表的返回model
 */
public class IntelligenceAgainCarSourceResponse extends XtbdHttpResponse {

    //false 返回为null   true 返回车源列表

    private CarSourceList data;

    public CarSourceList getData() {
        return data;
    }

    public void setData(CarSourceList data) {
        this.data = data;
    }
}
