/*
 * Shared base for the app's screens. onCreate registers each screen with XtbdActivityManager and
 * onDestroy removes it, which is how finishAll can close them all. Volley errors reach
 * requestError, which stops the progress dialog and any refresh, then picks a dialog or toast by
 * error type. Pull gestures on ptrListView drive getPage, which keeps curPage and pageTime for
 * subclasses to build page requests. Date and time pickers write into views through putText. The
 * picture methods share three maps keyed by slot: getPicture fills them and onActivityResult
 * completes them.
 */
package com.garteno.xtbd.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.XtbdActivityManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.fragment.BaseFragment;
import com.garteno.xtbd.network.exception.CustomResponseError;
import com.garteno.xtbd.network.exception.TokenInvalid;
import com.garteno.xtbd.util.Logger;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.view.CustomEditTextClick;
import com.garteno.xtbd.view.CustomEditTextNormal;
import com.garteno.xtbd.view.CustomTextViewNormal;
import com.garteno.xtbd.view.TitleBarView;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 所有页面的基类：注入视图，处理网络错误，分页，标题栏点击
 */
public abstract class BaseActivity extends Activity implements Response.ErrorListener,
		PullToRefreshBase.OnRefreshListener<ListView>, TitleBarView.TitleBarListerer {

	/**
	 * Kinds of load passed to getPage. LOAD_MORE asks for the next page and LOAD_REFRESH restarts
	 * at page 0. NUMBER_PER_PAGE is the page size, and getPage uses it to infer whether more pages
	 * exist.
	 */
	public static final int LOAD_MORE = 1;
	public static final int LOAD_REFRESH = 2;
	public static final int NUMBER_PER_PAGE = 15;

	/**
	 * Set to this in onCreate, so it is null if anything reads it before super.onCreate has run.
	 */
	public Context mContext;
	/**
	 * Subclasses assign their list here. While it is null, getPage and the refresh-complete
	 * helpers skip all list handling.
	 */
	public PullToRefreshListView ptrListView = null;
	/** -1：还未请求过任何一页 */
	protected int curPage = -1;
	/**
	 * Time of the last pull-down refresh, in milliseconds. getPage also copies it into
	 * XtbdApplication.
	 */
	protected long pageTime = 0;
	/**
	 * Kept so the two-button tip dialog is not stacked: a new one is built only when none is
	 * showing.
	 */
	protected XtbdAlertDialog mToastDialog;
	private static final String DATE = "yyyy/MM/dd";
	private static final String DATE_TIME = "yyyy/MM/dd HH:mm";
	/**
	 * Base of the request codes for picking images. Each slot adds its own index, so
	 * onActivityResult can subtract the base to get the slot back.
	 */
	private static final int PICTURE_REQUEST = 0x300;
	/**
	 * The three maps are keyed by slot and hold the target ImageView, the path of the copied file,
	 * and the status (0 while waiting, 1 once a picture is picked).
	 */
	private Map<Integer, ImageView> mPicViews = new HashMap<Integer, ImageView>();
	private Map<Integer, String> mPicFiles = new HashMap<Integer, String>();
	private Map<Integer, Integer> mPicStatus = new HashMap<Integer, Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		XtbdActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		// Removed before super.onDestroy, so the manager never holds an activity that has already
		// been destroyed.
		XtbdActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		requestError(error);
	}

	/**
	 * 网络、解析出错，登录失效，自定义错误
	 */
	public void requestError(VolleyError error) {
		// The progress dialog and both refresh spinners are stopped first, whatever the error
		// type.
		Utils.closeDialog();
		onLoaded(ptrListView);
		// Confirming opens the login screen with the tokeninvalid flag set. Cancelling only closes
		// the dialog.
		if (error instanceof TokenInvalid) {
			showTipDialog("用户登录已失效,请重新登录", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("tokeninvalid", true);
					startActivity(intent);
				}
			});
		} else if (error instanceof CustomResponseError) {
			requestCustomErr((CustomResponseError) error);
		} else if (error instanceof TimeoutError) {
			Utils.makeToastAndShow(mContext, "网络超时，请稍后重试", 0);
		} else if (error instanceof NoConnectionError) {
			Utils.makeToastAndShow(mContext, "网络连接失败，请检查网络", 0);
		} else if (error instanceof ParseError) {
			showTipDialog(mContext, "解析出错", 0);
		}
		// Every error is logged here. Error types that match no branch above get no message on
		// screen. The "" + turns a null message into the text null instead of failing.
		Logger.e("XTBD", "" + error.getMessage());
	}

	/**
	 * 服务器返回的非0状态：需要时弹出其中文说明
	 */
	public void requestCustomErr(CustomResponseError err) {
		if (err.isShowToast()) {
			Utils.makeToastAndShow(mContext, err.getMessage(), 0);
		}
	}

	/**
	 * 只有一个“确定”按钮的提示框
	 */
	public void showTipDialog(Context context, String tipMsg, int type) {
		final XtbdAlertDialog dialog = new XtbdAlertDialog(context);
		dialog.setTitle("提示").setMessage(tipMsg)
				.setPositiveButtonClickListener("确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}).show();
	}

	public void showTipDialog(String tipMsg) {
		showTipDialog(mContext, tipMsg, 0);
	}

	/**
	 * 带“取消”“确定”的提示框，确定时先关闭再回调
	 */
	public void showTipDialog(String tipMsg, final View.OnClickListener listener) {
		// While a tip dialog is showing, this call is ignored, so the new message and its listener
		// are dropped.
		if (mToastDialog == null || !mToastDialog.isShowing()) {
			mToastDialog = new XtbdAlertDialog(mContext);
			mToastDialog.setTitle("提示").setMessage(tipMsg)
					.setNegativeButtonClickListener("取消", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mToastDialog.dismiss();
						}
					}).setPositiveButtonClickListener("确定", new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mToastDialog.dismiss();
							if (listener != null) {
								listener.onClick(v);
							}
						}
					}).show();
		}
	}

	public void showImageUsingImageLoader(String url, ImageView imageView) {
		// A null or empty URL leaves the image view as it was, so a reused view keeps its old
		// picture.
		if (StringUtils.isNotEmpty(url)) {
			ImageLoader.getInstance().displayImage(url, imageView);
		}
	}

	/**
	 * 认证标识：star "2" 为已实名，vip "1" 为会员
	 */
	public static void setVerify(View vg, String star, String company, String storage, String vip) {
		// A null container is ignored, and each icon is skipped if it is missing, so a layout may
		// hold either icon, both or none.
		if (vg == null) {
			return;
		}
		ImageView ivStar = (ImageView) vg.findViewById(R.id.iv_verified_star);
		if (ivStar != null) {
			ivStar.setImageResource("2".equals(star) ? R.drawable.verified_star : R.drawable.verified_star_dis);
		}
		ImageView ivVip = (ImageView) vg.findViewById(R.id.iv_verified_vip);
		if (ivVip != null) {
			ivVip.setImageResource("1".equals(vip) ? R.drawable.verified_vip : R.drawable.verified_vip_dis);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPage(LOAD_REFRESH);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPage(LOAD_MORE);
	}

	/**
	 * 计算下一页，没有更多时返回false（与BaseFragment相同）
	 */
	protected boolean getPage(int pageType) {
		// Returns false only when there are no more records. In every other case the caller may go
		// on to request curPage.
		boolean ret = true;
		switch (pageType) {
		case LOAD_MORE:
			// Without a list there is no row count to check, so the page simply advances. From the
			// starting value of -1 this gives page 0.
			if (ptrListView == null) {
				curPage++;
				break;
			}
			BaseAdapter adapter = (BaseAdapter) ptrListView.getRefreshableView().getAdapter();
			int count = adapter == null ? 0 : adapter.getCount();
			// A full last page means more may follow. For example, 30 rows give 30 % 15 == 0, so
			// curPage becomes 2, the third page counting from 0. An empty or missing adapter gives
			// page 0. With 37 rows the last page was short, so the spinner is stopped and a toast
			// replaces the request.
			if (count % NUMBER_PER_PAGE == 0) {
				curPage = count / NUMBER_PER_PAGE;
			} else {
				ret = false;
				ptrListviewRefreshComplete();
				Utils.makeToastAndShow(mContext, "已经没有更多记录", 0);
			}
			break;
		case LOAD_REFRESH:
			// A refresh restarts at page 0 and stamps a new pageTime, which is also stored in
			// XtbdApplication.
			pageTime = System.currentTimeMillis();
			XtbdApplication.getInstance().setPageTime(pageTime);
			curPage = 0;
			break;
		default:
			break;
		}
		return ret;
	}

	public int getCurPage() {
		return curPage;
	}

	public String getStringDate() {
		// Uses dashes and seconds, unlike the slash-separated patterns the pickers use.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public void setLastUpdateTime(PullToRefreshListView ptrLv) {
		ptrLv.setLastUpdatedLabel(getStringDate());
	}

	/**
	 * Ends both pull directions, so it works whichever gesture started the load. A null list is
	 * ignored.
	 */
	public void onLoaded(PullToRefreshListView ptrLv) {
		if (ptrLv != null) {
			ptrLv.onPullDownRefreshComplete();
			ptrLv.onPullUpRefreshComplete();
		}
	}

	public void ptrListviewRefreshComplete() {
		if (ptrListView != null) {
			onLoaded(ptrListView);
			ptrListView.setLastUpdatedLabel(getStringDate());
		}
	}

	@Override
	public void onClickLeftComponent() {
		finish();
	}

	/**
	 * Empty defaults. Subclasses that have right-side title buttons override these two methods.
	 */
	@Override
	public void onClickRightComponent() {
	}

	@Override
	public void onClickRightSecondComponent() {
	}

	public long getPageTime() {
		return pageTime;
	}

	public void myFinish() {
		finish();
	}

	/** 关闭所有页面 */
	public void finishAll() {
		XtbdActivityManager.getInstance().finishAllActivity();
	}

	public void getRemindNums() {
		BaseFragment.getRemindNums(mContext);
	}

	/** 空值显示为空串 */
	public void setText(TextView tv, String text) {
		tv.setText(StringUtils.isEmpty(text) ? "" : text);
	}

	/** 拨打电话 */
	public void doService(String phone) {
		// A null or empty number shows a tip instead. Otherwise the number is trimmed and handed
		// to ACTION_DIAL, which opens the dialer with the number filled in but does not place the
		// call.
		if (StringUtils.isEmpty(phone)) {
			showTipDialog(mContext, "没有电话号码", 0);
			return;
		}
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim())));
	}

	/** 分享本软件 */
	public void share(Context context) {
		startActivity(new Intent(context, ShareDetailActivity.class));
	}

	/** 1 普货，2 重货，3 轻货 */
	public String getGoodsType(String goodsType) {
		// Any other code, including null, gives an empty string.
		if ("1".equals(goodsType)) {
			return "普货";
		} else if ("2".equals(goodsType)) {
			return "重货";
		} else if ("3".equals(goodsType)) {
			return "轻货";
		}
		return "";
	}

	/** 值为"1"的注意事项以顿号连接 */
	public String getGoodsAttention(String up, String moisture, String crispness, String danger) {
		// Example: up "1", moisture "0", crispness "1" and danger "1" give 向上、易碎、危险品. With no flag
		// set to "1" the result is an empty string.
		StringBuilder builder = new StringBuilder();
		String[] flags = { up, moisture, crispness, danger };
		String[] names = { "向上", "防潮", "易碎", "危险品" };
		for (int i = 0; i < flags.length; i++) {
			if ("1".equals(flags[i])) {
				builder.append(builder.length() > 0 ? "、" : "").append(names[i]);
			}
		}
		return builder.toString();
	}

	/** 筛选用的认证图标："1" 为选中 */
	public void setMyVeri(LinearLayout vg, String mem, String star, String company, String storage, String vip) {
		((ImageView) vg.findViewById(R.id.iv_verified_mem)).setImageResource("1".equals(mem) ? R.drawable.verified_mem : R.drawable.verified_mem_dis);
		((ImageView) vg.findViewById(R.id.iv_verified_star)).setImageResource("1".equals(star) ? R.drawable.verified_star : R.drawable.verified_star_dis);
		((ImageView) vg.findViewById(R.id.iv_verified_company)).setImageResource("1".equals(company) ? R.drawable.vertified_company : R.drawable.vertified_company_dis);
		((ImageView) vg.findViewById(R.id.iv_verified_storage)).setImageResource("1".equals(storage) ? R.drawable.verified_storage : R.drawable.verified_storage_dis);
		((ImageView) vg.findViewById(R.id.iv_verified_vip)).setImageResource("1".equals(vip) ? R.drawable.verified_vip : R.drawable.verified_vip_dis);
	}

	/** 当前时间加上days天，格式 yyyy-MM-dd HH:mm */
	public String getDateTimeEx(int days) {
		// Calendar.add carries over into the month and year as needed, and a negative days value
		// goes back in time. The text uses the slash-separated DATE_TIME pattern.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat(DATE_TIME).format(c.getTime());
	}

	/** 选择日期，写入id对应的输入框 */
	public void pickDateDialog(int id) {
		// Here the field and the target are the same view.
		pickDateDialog(id, findViewById(id));
	}

	/** 选择日期，写入id对应的视图和target */
	public void pickDateDialog(int id, final View target) {
		pickDate(DATE, false, findViewById(id), target);
	}

	/** 选择时间 HH:mm */
	public void pickTimeDialog(int id) {
		// The picker opens at the current time in 24-hour mode. The result is zero-padded, so 9:05
		// becomes 09:05.
		final View target = findViewById(id);
		Calendar c = Calendar.getInstance();
		new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				putText(target, String.format("%02d:%02d", hourOfDay, minute));
			}
		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
	}

	/** 先选日期再选时间 yyyy/MM/dd HH:mm */
	public void pickDateTime(int id) {
		// The date is formatted with the DATE pattern, then the chosen time is appended after a
		// space as HH:mm.
		pickDate(DATE, true, findViewById(id));
	}

	private void pickDate(final String format, final boolean withTime, final View... targets) {
		// The Calendar starts at the current time and seeds the date picker. It is later set to
		// the chosen date; set(year, month, day) keeps the current hour and minute, which then
		// seed the time picker.
		final Calendar c = Calendar.getInstance();
		new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// DatePicker months start at 0, as Calendar's do, so the value is passed on
				// without adjustment.
				c.set(year, month, day);
				final String date = new SimpleDateFormat(format).format(c.getTime());
				// Date only: every target gets the text, and no time dialog is shown.
				if (!withTime) {
					for (View target : targets) {
						putText(target, date);
					}
					return;
				}
				new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
					@Override
					public void onTimeSet(TimePicker v, int hourOfDay, int minute) {
						for (View target : targets) {
							putText(target, date + String.format(" %02d:%02d", hourOfDay, minute));
						}
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
	}

	/**
	 * The custom field types are tested first and use their own setters. A null target or any
	 * other view type is left unchanged, because instanceof is false for null.
	 */
	private void putText(View target, String text) {
		if (target instanceof CustomTextViewNormal) {
			((CustomTextViewNormal) target).setText(text);
		} else if (target instanceof CustomEditTextNormal) {
			((CustomEditTextNormal) target).setEditText(text);
		} else if (target instanceof CustomEditTextClick) {
			((CustomEditTextClick) target).setEditText(text);
		} else if (target instanceof TextView) {
			((TextView) target).setText(text);
		}
	}

	/** 从相册为第slot个图片位选图，选好后显示在iv中 */
	public void getPicture(int slot, ImageView iv) {
		// Picking again for a slot replaces its view but keeps its status, so a slot already at 1
		// stays at 1 even if the new pick is cancelled.
		mPicViews.put(slot, iv);
		if (!mPicStatus.containsKey(slot)) {
			mPicStatus.put(slot, 0);
		}
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType(XtbdApplication.IMAGE_UNSPECIFIED);
		startActivityForResult(intent, PICTURE_REQUEST + slot);
	}

	/** 1：该图片位已选好图片 */
	public int getPictureStatus(int slot) {
		// Slots that have never been picked report 0.
		Integer status = mPicStatus.get(slot);
		return status == null ? 0 : status;
	}

	public String getPicFilename(int slot) {
		// Null when the slot was never picked or when copying its picture failed.
		return mPicFiles.get(slot);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes that did not come from getPicture give a slot with no registered view, and
		// the containsKey check below skips them.
		int slot = requestCode - PICTURE_REQUEST;
		// Only a successful result that carries a URI updates the slot. A cancelled pick leaves
		// the view, file and status as they were.
		if (mPicViews.containsKey(slot) && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Uri uri = data.getData();
			mPicViews.get(slot).setImageURI(uri);
			// The status becomes 1 even when copyPicture returns null, so getPicFilename can
			// return null for a picked slot.
			mPicFiles.put(slot, copyPicture(uri, slot));
			mPicStatus.put(slot, 1);
		}
	}

	/** 选中的图片复制到缓存目录，返回其文件路径；读不出时为null */
	private String copyPicture(Uri uri, int slot) {
		// A file URI already names a readable path, so it is returned without copying.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		// There is one cache file per slot, so a new pick for the same slot overwrites the
		// previous copy.
		File file = new File(getCacheDir(), "picture" + slot);
		// try-with-resources closes both streams, even when the copy fails partway.
		try (InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) > 0) {
				out.write(buffer, 0, count);
			}
			return file.getAbsolutePath();
		} catch (IOException e) {
			// Any read or write failure gives null instead of a path.
			return null;
		}
	}
}
