/*
 * Contract for typed API requests: response class, API path, parameters and URL, plus a shared
 * 10-second timeout and a retry constant.
 */
package com.garteno.xtbd.network;

import java.util.Map;

public interface XtbdHttpBase<T> {

    public Class<T> getResponseClass();

    public String GetApiPath();

    public Map<String, String> GetParameters();

    /**
     * 默认延时十秒
     */
    int mCurrentTimeoutMs = 1000 * 10;

    /**
     * 默认重试1次
     */
    float mMaxNumRetries = 1;

    public String requestUrl();

}
