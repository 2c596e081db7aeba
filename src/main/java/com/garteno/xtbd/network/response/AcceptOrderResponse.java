package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 接到
 */
public class AcceptOrderResponse extends XtbdHttpResponse {

}
