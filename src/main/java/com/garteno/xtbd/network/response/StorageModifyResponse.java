/*
 * Carries the StorageInfo returned after a storage edit, held in a field named storageInfo rather
 * than data, with a getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.StorageInfo;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 仓储信息修改返回数据
 */
public class StorageModifyResponse extends XtbdHttpResponse {
    private StorageInfo storageInfo;

    public StorageInfo getStorageInfo() {
        return storageInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }
}
