/*
 * Wraps a StorageDetailsInfo entity as the data payload of an XtbdHttpResponse; getData returns
 * the stored reference directly, or null until it is assigned.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.StorageDetailsInfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 仓储—详情中数据返回模型
 */
public class StorageDetailsInfoResponse extends XtbdHttpResponse {
    private StorageDetailsInfo data;

    public StorageDetailsInfo getData() {
        return data;
    }

    public void setData(StorageDetailsInfo data) {
        this.data = data;
    }


}
