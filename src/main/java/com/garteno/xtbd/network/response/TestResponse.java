/*
 * Only adds a toString that prints the inherited status and content.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 返回测试数据
 */
public class TestResponse extends XtbdHttpResponse {

    /**
     * 测试数据
     */
    @Override
    public String toString() {
        StringBuffer response = new StringBuffer();
        // The output has the form status-->S  content-->C, with two spaces between the parts.
        response.append("status-->" + super.getStatus() + "  content-->"
                + super.getContent());
        return response.toString();
    }
}
