package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 仓储信息新建返回数据
 */
public class StorageSaveResponse extends XtbdHttpResponse {
}
