package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 货源发布 返回bean
 */

public class GoodSourcePublishResponse extends XtbdHttpResponse {

}
