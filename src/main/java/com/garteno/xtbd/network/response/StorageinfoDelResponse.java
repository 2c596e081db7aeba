package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 仓储信息删除成功返回数据
 */
public class StorageinfoDelResponse extends XtbdHttpResponse {
}
