/*
 * Carries the response payload as a list of ArticlAdvertDTO in a private field, reached through
 * getData and setData on top of XtbdHttpResponse.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.ArticlAdvertDTO;

import java.util.List;

public class ADResponse extends XtbdHttpResponse {
    private List<ArticlAdvertDTO> data;

    public List<ArticlAdvertDTO> getData() {
        return data;
    }

    public void setData(List<ArticlAdvertDTO> data) {
        this.data = data;
    }
}
