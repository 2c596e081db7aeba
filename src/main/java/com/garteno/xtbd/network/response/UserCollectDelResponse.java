package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 个人中心删除收藏成功返回数据
 */
public class UserCollectDelResponse extends XtbdHttpResponse {
}
