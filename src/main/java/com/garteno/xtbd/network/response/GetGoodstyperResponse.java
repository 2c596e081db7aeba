/*
 * Carries a list of GoodsTyper entries in a private field. The field has no initial value, so
 * getData returns null until the list is set.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.GoodsTyper;

import java.util.List;

/**
 * 获取货物种类
 */
public class GetGoodstyperResponse extends XtbdHttpResponse {
    private List<GoodsTyper> data;

    public List<GoodsTyper> getData() {
        return data;
    }

    public void setData(List<GoodsTyper> data) {
        this.data = data;
    }
}
