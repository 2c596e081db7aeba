/*
 * One invitation record with the invitee's nickname, status and time. All three are strings, so
 * status and time are not parsed here.
 */
package com.garteno.xtbd.db.entity;

import java.io.Serializable;

/**
 * 一条邀请注册记录
 */
public class JoinInvitation implements Serializable {
	private String registerNickname;
	private String registerStatus;
	private String registerTime;

	public String getRegisterNickname() {
		return registerNickname;
	}

	public String getRegisterStatus() {
		return registerStatus;
	}

	public String getRegisterTime() {
		return registerTime;
	}
}
