/*
 * Carries one page of JoinInvitation records; currentpage is text, so a first-page test compares
 * strings such as "0", not numbers.
 */
package com.garteno.xtbd.network.model;

import com.garteno.xtbd.db.entity.JoinInvitation;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请注册分页列表
 */
public class JoinInvitationTwoInfo implements Serializable {
	private String currentpage;
	private List<JoinInvitation> info;

	public String getCurrentpage() {
		return currentpage;
	}

	public List<JoinInvitation> getInfo() {
		return info;
	}
}
