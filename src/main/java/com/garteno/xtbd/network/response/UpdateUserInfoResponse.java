/*
 * Carries the updated user details as a UserUpdateInfo in a private data field, exposed through a
 * plain getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;
import com.garteno.xtbd.network.model.UserUpdateInfo;

public class UpdateUserInfoResponse extends XtbdHttpResponse {
    private UserUpdateInfo data;

    public UserUpdateInfo getData() {
        return data;
    }

    public void setData(UserUpdateInfo data) {
        this.data = data;
    }
}
