package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 修改公司信息
 */
public class UpdateCompanyInfoResponse extends XtbdHttpResponse {
}
