/*
 * Carries a JoinInvitationTwoInfo payload in a private field, exposed through getData and setData
 * with no checks on the value.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.JoinInvitationTwoInfo;

/**
 * 填写邀请码返回的数据model
 */

public class JoinInvitationResponse extends XtbdHttpResponse {

    private JoinInvitationTwoInfo data;

    public JoinInvitationTwoInfo getData() {
        return data;
    }

    public void setData(JoinInvitationTwoInfo data) {
        this.data = data;
    }
}
