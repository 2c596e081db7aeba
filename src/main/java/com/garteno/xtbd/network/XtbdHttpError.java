package com.garteno.xtbd.network;

/**
 * Maps a numeric server status code to Chinese error text.
 */
public interface XtbdHttpError {
    /**
     * 错误码转换文字
     *
     * @param errorCode
     * @return
     */
    public String translateErrorToCn(int errorCode);
}
