/*
 * Carries one LoadPath payload in a private field with getter and setter, and nothing more.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.LoadPath;

/**
 * 获取路线
 */
public class GetLoadPathResponse extends XtbdHttpResponse {
    private LoadPath data;

    public LoadPath getData() {
        return data;
    }

    public void setData(LoadPath data) {
        this.data = data;
    }
}
