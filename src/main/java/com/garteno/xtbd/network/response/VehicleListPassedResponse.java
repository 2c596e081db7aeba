/*
 * Carries the list of vehicles that passed review as a VehicleListModel in a private data field
 * with getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.VehicleListModel;

/**
 * 已通过审核车辆数据
 */
public class VehicleListPassedResponse extends XtbdHttpResponse {
    private VehicleListModel data;

    public VehicleListModel getData() {
        return data;
    }

    public void setData(VehicleListModel data) {
        this.data = data;
    }
}
