/*
 * Requests the details of one storage record from the mobi/storageinfo/detail endpoint, keyed by
 * storageinfoId. The caller sets that id, GetParameters puts it into a one-entry map under the key
 * storageinfoId, and getResponseClass names StorageDetailsInfoResponse as the reply type.
 * GetApiPath returns the fixed path whichever constructor was used.
 */
package com.garteno.xtbd.network.request;

import com.android.volley.Request;
import com.android.volley.Response;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.response.StorageDetailsInfoResponse;

import java.util.HashMap;
import java.util.Map;

public class StorageDetailsInfoRequest extends XtbdHttpJsonRequest<StorageDetailsInfoResponse> {

    private static final String APIPATH = "mobi/storageinfo/detail";
    private String storageinfoId;//仓储id

    public StorageDetailsInfoRequest(Response.Listener<StorageDetailsInfoResponse> listener,
                                     Response.ErrorListener errorListener) {
        super(Request.Method.POST, APIPATH, listener, errorListener);
    }

    public StorageDetailsInfoRequest(int method, String url,
                                     Response.Listener<StorageDetailsInfoResponse> listener,
                                     Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    @Override
    public String GetApiPath() {
        return APIPATH;
    }

    @Override
    public Map<String, String> GetParameters() {
        Map<String,String> map=new HashMap<>();
        // The key matches the field name exactly. It is present even when the id was never set, in
        // which case it holds null.
        map.put("storageinfoId",storageinfoId);
        return map;
    }

    @Override
    public Class<StorageDetailsInfoResponse> getResponseClass() {
        return StorageDetailsInfoResponse.class;
    }

    public String getStorageinfoId() {
        return storageinfoId;
    }

    public void setStorageinfoId(String storageinfoId) {
        this.storageinfoId = storageinfoId;
    }
}
