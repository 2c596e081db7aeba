package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 车源删除返回bean
 */

public class CarSourceDeleteResponse extends XtbdHttpResponse {

}
