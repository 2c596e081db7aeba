package com.garteno.xtbd.network.exception;

import com.android.volley.VolleyError;

/**
 * Delivered when the server answers with a non-zero status other than the invalid-token one.
 * Carries the translated message, whether to show it as a Toast, and the raw status code.
 */
public class CustomResponseError extends VolleyError {
	private static final long serialVersionUID = 3261407612839263418L;

	/** 错误时是否弹出Toast提示 */
	private boolean showToast;
	/** 服务端返回的status */
	private int errCode;

	public CustomResponseError(String message, boolean showToast, int errCode) {
		super(message);
		this.showToast = showToast;
		this.errCode = errCode;
	}

	public boolean isShowToast() {
		return showToast;
	}

	public int getErrCode() {
		return errCode;
	}
}
