/*
 * Carries one VehicleAdviceinfo entity as the payload; getData returns the stored reference, or
 * null until something assigns data.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.VehicleAdviceinfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * @Desc 二手车详情的数据返回模型
 */
public class SecondInfoResponse extends XtbdHttpResponse {
    private VehicleAdviceinfo data;

    public VehicleAdviceinfo getData() {
        return data;
    }

    public void setData(VehicleAdviceinfo data) {
        this.data = data;
    }
}
