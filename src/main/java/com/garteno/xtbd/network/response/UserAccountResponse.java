/*
 * Carries the user's account details as a UserAccount in a private data field with a plain getter
 * and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.UserAccount;

/**
 * 用户账户情况
 */
public class UserAccountResponse extends XtbdHttpResponse {

    private UserAccount data;

    public UserAccount getData() {
        return data;
    }

    public void setData(UserAccount data) {
        this.data = data;
    }
}
