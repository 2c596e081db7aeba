/*
 * Carries the income detail list as a UserMoneyList in the public field data, also reachable
 * through its getter and setter.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.db.entity.UserMoneyList;
import com.garteno.xtbd.network.XtbdHttpResponse;

/**
 * 个人中心收入管理明细
 */
public class UserMoneyResponse extends XtbdHttpResponse {

    public UserMoneyList data;

    public UserMoneyList getData() {
        return data;
    }

    public void setData(UserMoneyList data) {
        this.data = data;
    }
}
