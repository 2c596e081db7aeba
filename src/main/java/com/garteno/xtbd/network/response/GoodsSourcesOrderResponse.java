package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 提交找车选择车辆订单
 */

public class GoodsSourcesOrderResponse extends XtbdHttpResponse {


    // status (XtbdHttpResponse's): 0 验证货源成功，车源申请订单成功 1 验证货源失败 2 验证车源失败 3 验证货源车源失败

}
