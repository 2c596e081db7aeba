package com.garteno.xtbd.network.model;

import java.io.Serializable;

/**
 * 修改用户信息返回
 */
public class UserUpdateInfo implements Serializable {
}
