/*
 * Holds a list of InsuranceType entries privately. The field starts null, and getData hands back
 * the stored list itself, not a copy.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.InsuranceType;

import java.util.List;

/**
 * 获取 运费险
 */
public class GetInsuranceTypeResponse extends XtbdHttpResponse {
    private List<InsuranceType> data;

    public List<InsuranceType> getData() {
        return data;
    }

    public void setData(List<InsuranceType> data) {
        this.data = data;
    }
}
