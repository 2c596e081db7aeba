package com.garteno.xtbd.network.util;

/**
 * Texts for the server's status codes. 0 is success; XtbdHttpJsonRequest turns 4 into
 * TokenInvalid before it gets here.
 */
public class DefaultTranslateErrorToCn implements TranslateErrorToCn {

	@Override
	public String translateErrorToCn(int errorCode) {
		switch (errorCode) {
		case 0:
			return "操作成功";
		case 1:
			return "账号或密码错误";
		case 2:
			return "暂无数据";
		case 3:
			return "信息不存在";
		case 4:
			return "登录已失效，请重新登录";
		case 5:
			return "参数错误";
		case 6:
			return "数据已存在";
		case 7:
			return "操作失败";
		case 8:
			return "验证码验证失败";
		case 9:
			return "服务器异常";
		default:
			return "未知错误";
		}
	}
}
