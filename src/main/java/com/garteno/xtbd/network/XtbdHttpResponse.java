package com.garteno.xtbd.network;

/**
 * Base of every response: status 0 is success, any other code is an error that
 * DefaultTranslateErrorToCn turns into text; content is the server's message.
 */
public class XtbdHttpResponse {

	/** 状态码 */
	private int status;

	/** 返回信息 */
	private String content;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
