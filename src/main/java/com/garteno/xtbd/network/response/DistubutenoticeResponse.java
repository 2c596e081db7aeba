/*
 * Reply whose data is a nested Distubutenotice holding introduceInfo and type strings.
 */
package com.garteno.xtbd.network.response;

import com.garteno.xtbd.network.XtbdHttpResponse;

import java.io.Serializable;

public class DistubutenoticeResponse extends XtbdHttpResponse {
	private Distubutenotice data;

	public Distubutenotice getData() {
		return data;
	}

	/**
	 * Static and Serializable, so instances exist apart from the outer reply and can go through
	 * Java serialization.
	 */
	public static class Distubutenotice implements Serializable {
		private String introduceInfo;
		private String type;

		public String getIntroduceInfo() {
			return introduceInfo;
		}

		public String getType() {
			return type;
		}
	}
}
