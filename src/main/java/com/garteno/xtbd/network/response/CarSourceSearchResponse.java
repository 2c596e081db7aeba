/*
 * Holds a CarSourceList payload in a private field with getter and setter, adding nothing else to
 * XtbdHttpResponse.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.CarSourceList;
import com.garteno.xtbd.network.XtbdHttpResponse;

public class CarSourceSearchResponse extends XtbdHttpResponse{

    private CarSourceList data ;

    public CarSourceList getData() {
        return data;
    }

    public void setData(CarSourceList data) {
        this.data = data;
    }

}
