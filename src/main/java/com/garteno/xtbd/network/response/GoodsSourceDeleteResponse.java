package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 货源删除返回bean
 */

public class GoodsSourceDeleteResponse extends XtbdHttpResponse {

}
