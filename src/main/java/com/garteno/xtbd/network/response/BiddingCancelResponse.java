package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * @Description: 更换报价的
 */
public class BiddingCancelResponse extends XtbdHttpResponse{

}
