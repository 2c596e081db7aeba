/*
 * Asks the server for the latest version through a Volley request, and shows a dialog if that
 * version is above the installed versionCode and has a download URL. The dialog then opens the URL
 * with ACTION_VIEW. One shared instance holds the latest Context and the manual flag. check sets
 * the flag before posting, and onResponse or onErrorResponse reads it later, so getInstance must
 * supply a Context before check runs. A second check started before the first one returns
 * overwrites the flag for both.
 */
package com.garteno.xtbd.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.network.model.CheckVersionModel;
import com.garteno.xtbd.network.request.CheckVersionRequest;
import com.garteno.xtbd.network.response.CheckVersionResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.XtbdAlertDialog;

/**
 * 版本更新检查
 * 
 * 向服务器查询最新版本，版本号大于本应用的versionCode时弹框提示，确定后用浏览器打开下载地址
 */
public class UpdateChecker implements Response.Listener<CheckVersionResponse>,
		Response.ErrorListener {

	private static UpdateChecker instance;
	/**
	 * Replaced on every getInstance call, so dialogs and toasts appear on whichever Context asked
	 * last.
	 */
	private Context mContext;
	/** 是否手动检查：手动时显示进度框，并提示已是最新版本或检查失败 */
	private boolean mManual;

	private UpdateChecker() {
	}

	/**
	 * 弹框显示在context上，每次调用更新为最新的context
	 */
	public static synchronized UpdateChecker getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		instance.mContext = context;
		return instance;
	}

	/**
	 * 检查更新
	 * 
	 * @param manual 是否用户手动检查
	 */
	public void check(boolean manual) {
		mManual = manual;
		if (manual) {
			Utils.showProgressDialog(mContext);
		}
		WebUtils.doPost(new CheckVersionRequest(this, this));
	}

	@Override
	public void onResponse(CheckVersionResponse response) {
		if (mManual) {
			Utils.closeDialog();
		}
		// A null response or any non-zero status counts as no version. A status-0 response with
		// null data also ends up here, and then the server's content text is shown.
		CheckVersionModel version = response == null || response.getStatus() != 0 ? null
				: response.getData();
		if (version == null) {
			if (mManual) {
				Toast.makeText(mContext, response == null ? "检查更新失败" : response.getContent(),
						Toast.LENGTH_SHORT).show();
			}
			return;
		}
		// Example: server version 12 against installed 11 with a non-empty URL shows the dialog.
		// 11 against 11, or an empty URL, leads to the up-to-date toast, and only when manual.
		if (version.getVersion() > getVersionCode() && StringUtils.isNotEmpty(version.getLoadUrl())) {
			showUpdateDialog(version);
		} else if (mManual) {
			Toast.makeText(mContext, "当前已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (mManual) {
			Utils.closeDialog();
			Toast.makeText(mContext, "检查更新失败", Toast.LENGTH_SHORT).show();
		}
	}

	private int getVersionCode() {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to 0, so any server version above 0 will prompt an update.
			return 0;
		}
	}

	/**
	 * 强制更新时没有取消按钮，也不能点外部关闭
	 */
	private void showUpdateDialog(final CheckVersionModel version) {
		final XtbdAlertDialog dialog = new XtbdAlertDialog(mContext);
		String title = StringUtils.isEmpty(version.getVname()) ? "发现新版本" : "发现新版本 "
				+ version.getVname();
		dialog.setTitle(title).setMessage(version.getReleaseNote())
				.setPositiveButtonClickListener("立即更新", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getLoadUrl()));
						// NEW_TASK lets startActivity work when mContext is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						try {
							mContext.startActivity(intent);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(mContext, "无法打开下载地址", Toast.LENGTH_SHORT).show();
						}
					}
				});
		if (version.getForceUpdate()) {
			dialog.setCancelable(false);
		} else {
			dialog.setNegativeButtonClickListener("以后再说", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}
}
