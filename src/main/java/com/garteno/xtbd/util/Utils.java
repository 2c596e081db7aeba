/*
 * Static helpers plus a lazily created singleton holding lookup tables: a shared progress dialog,
 * activity starts, toasts, money and date formatting, ID masking, input checks, connectivity and
 * screen metrics. Each showProgressDialog overload ends in the private one, which closes the
 * current dialog first, so at most one dialog is tracked in mProgressDialog.
 */
package com.garteno.xtbd.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 通用工具：进度框、页面跳转、提示、格式化、校验
 */
public class Utils {

	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
	/** 密码最少位数，与登录页的提示一致 */
	private static final int PWD_MIN_LENGTH = 6;

	private static Utils instance;
	/** 当前显示的进度框，同一时间只有一个 */
	private static ProgressDialog mProgressDialog;
	private static int mDeviceWidth;

	/** 发布时间选项对应的天数 */
	private Map<String, String> timeMaps = new HashMap<String, String>();

	private Utils() {
		timeMaps.put("最近一周", "7");
		timeMaps.put("最近一月", "30");
		timeMaps.put("最近三月", "90");
	}

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized Utils GetInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/**
	 * 发布时间选项转为天数，未知选项返回 null
	 */
	public String getTimeType(String cTime) {
		// Keys must match the option text exactly; for example "最近一月" maps to "30".
		return timeMaps.get(cTime);
	}

	/**
	 * 支付状态：1未支付 2支付失败 3已支付
	 */
	public String getChargeState(int state) {
		switch (state) {
		case 1:
			return "未支付";
		case 2:
			return "支付失败";
		case 3:
			return "已支付";
		default:
			return "";
		}
	}

	/**
	 * 退单状态：1未退单 2退单申请中 3退单成功 4退单失败 5申请平台仲裁
	 */
	public String getCancelOrderState(int state) {
		switch (state) {
		case 1:
			return "未退单";
		case 2:
			return "退单申请中";
		case 3:
			return "退单成功";
		case 4:
			return "退单失败";
		case 5:
			return "申请平台仲裁";
		default:
			return "";
		}
	}

	/**
	 * 讯通宝状态："1" 已入账，其他未入账
	 */
	public static String getStarChargeState(String state) {
		return "1".equals(state) ? "已入账" : "未入账";
	}

	/**
	 * 信誉等级：数字评级显示为“N级”，空值显示为空，其他原样显示
	 */
	public static String getCreditLevel(String creditRating) {
		if (StringUtils.isEmpty(creditRating)) {
			return "";
		}
		String rating = creditRating.trim();
		// A pure digit rating goes through parseInt, so " 03" becomes "3级"; digit strings beyond
		// int range make parseInt throw NumberFormatException.
		return rating.matches("\\d+") ? Integer.parseInt(rating) + "级" : rating;
	}

	public static void showProgressDialog(Context context) {
		showProgressDialog(context, "加载中...", false);
	}

	public static void showProgressDialog(Context context, String message) {
		showProgressDialog(context, message, false);
	}

	public static void showProgressDialog(Context context, boolean cancelable) {
		showProgressDialog(context, "加载中...", cancelable);
	}

	/**
	 * 先关闭已有的进度框再显示新的；已结束的页面上不显示
	 */
	private static void showProgressDialog(Context context, String message, boolean cancelable) {
		// Closing first keeps mProgressDialog pointing at the newest dialog; a dialog cannot be
		// shown on a finishing Activity's window, hence the check that follows.
		closeDialog();
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage(message);
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.show();
	}

	public static void closeDialog() {
		if (mProgressDialog != null) {
			try {
				mProgressDialog.dismiss();
			} catch (Exception e) {
				// 所在页面已销毁
			}
			// Cleared even when dismiss throws, so the next show starts from a clean state.
			mProgressDialog = null;
		}
	}

	/**
	 * 进度框是否正在显示
	 */
	public static boolean isShowing(Context context) {
		return mProgressDialog != null && mProgressDialog.isShowing();
	}

	public static void moveTo(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		// Starting an activity from a non-Activity context, such as the application, requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void makeToastAndShow(Context context, String text) {
		makeToastAndShow(context, text, Toast.LENGTH_SHORT);
	}

	public static void makeToastAndShow(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	/**
	 * 金额保留两位小数，如 12.5 -> "12.50"
	 */
	public static String getPriceFormat(double price) {
		// Going through Double.toString rounds the decimal text, so 12.345 gives "12.35";
		// toPlainString avoids exponent notation for large amounts.
		return new BigDecimal(Double.toString(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 身份证号只显示前6位和后4位，其余为*
	 */
	public static String hideIdCard(String idCard) {
		if (StringUtils.isEmpty(idCard)) {
			return "";
		}
		int length = idCard.length();
		StringBuilder sb = new StringBuilder();
		// Only values longer than 10 characters keep 6 leading and 4 trailing characters, so an
		// 18-character number shows 6, then 8 stars, then 4; values of 10 or fewer become all
		// stars, so the kept parts never overlap.
		if (length > 10) {
			sb.append(idCard.substring(0, 6));
			for (int i = 6; i < length - 4; i++) {
				sb.append('*');
			}
			sb.append(idCard.substring(length - 4));
		} else {
			for (int i = 0; i < length; i++) {
				sb.append('*');
			}
		}
		return sb.toString();
	}

	/**
	 * 刷新时间，如 2016-01-14 18:25
	 */
	public static String getCurrentTime() {
		// A new SimpleDateFormat is built on each call because instances are not thread-safe to
		// share.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	/**
	 * 刷新时间，如 2016-01-14 18:25:03
	 */
	public static String getStringDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/**
	 * 当天日期，如 2016/01/14
	 */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
	}

	/**
	 * 11位、以1开头的手机号
	 */
	public static boolean checkPhoneNum(String phone) {
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * 密码至少6位，不符合时提示
	 */
	public static boolean checkPwdStrength(String pwd, Context context) {
		// A null password fails the same way as a short one and also shows the toast.
		if (pwd == null || pwd.length() < PWD_MIN_LENGTH) {
			makeToastAndShow(context, "密码至少为" + PWD_MIN_LENGTH + "位");
			return false;
		}
		return true;
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one that is still connecting, counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 记录屏幕宽度
	 */
	public static void initDevice(Activity activity) {
		mDeviceWidth = activity.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getDeviceWidth(Context context) {
		// Zero marks an unset cache; once it is set, the stored width is returned until initDevice
		// overwrites it.
		if (mDeviceWidth == 0) {
			mDeviceWidth = context.getResources().getDisplayMetrics().widthPixels;
		}
		return mDeviceWidth;
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
		// density 1.5 is 4.5, which gives 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * x86 的设备上不使用百度地图和定位
	 */
	public static boolean isX86CPU() {
		return Build.CPU_ABI != null && Build.CPU_ABI.contains("x86");
	}

	/**
	 * 图片压缩为 JPEG 字节
	 */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 100 keeps the most detail but drops any transparency.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}
}
