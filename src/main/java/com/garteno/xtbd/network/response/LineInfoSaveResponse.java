package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * {"status":"3400","msg":"保存成功","data":null}
 */
public class LineInfoSaveResponse extends XtbdHttpResponse {
}
