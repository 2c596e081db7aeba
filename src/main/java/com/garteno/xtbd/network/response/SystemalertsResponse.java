package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 获取系统消息列表返回数据
 */
public class SystemalertsResponse extends XtbdHttpResponse {
}
