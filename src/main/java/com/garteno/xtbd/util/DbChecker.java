/*
 * Keeps the local area table in step with the server. doInBackground runs off the main thread and
 * yields the stored area version, or null when the area table is missing or empty or a read fails;
 * onPostExecute then posts an AreaRequest, adding that version when it is not empty. A status-0
 * reply with areas replaces the whole table and records the reply's version.
 */
package com.garteno.xtbd.util;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.db.control.AreaDbUtils;
import com.garteno.xtbd.db.entity.Version;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.network.request.AreaRequest;
import com.garteno.xtbd.network.response.AreaResponse;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * 启动时检查地区数据库：读取本地地区数据的版本，向服务器请求更新，有新数据时整表替换
 */
public class DbChecker extends AsyncTask<Void, Void, String> {

	private static final String TAG = "DbChecker";
	/** Version 表中地区数据的模块名 */
	private static final String MODULE = "area";

	private Context mContext;

	public DbChecker(Context context) {
		mContext = context;
	}

	/**
	 * 返回本地地区数据的版本；地区表为空时返回 null，即重新下载全部
	 */
	@Override
	protected String doInBackground(Void... params) {
		try {
			DbUtils areaDb = AreaDbUtils.getInstance(mContext).getAreaDbUtils();
			// A missing or empty area table returns null even if a version row exists, so no
			// version is attached to the request.
			if (!areaDb.tableIsExist(AreaModel.class) || areaDb.findFirst(Selector.from(AreaModel.class)) == null) {
				return null;
			}
			Version version = findVersion();
			return version == null ? null : version.getVersion();
		} catch (DbException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String version) {
		AreaRequest request = new AreaRequest(new Response.Listener<AreaResponse>() {
			@Override
			public void onResponse(AreaResponse response) {
				// Only status 0 counts as success; any other status leaves the local data
				// untouched.
				if (response != null && response.getStatus() == 0) {
					saveAreas(response);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				Logger.e(TAG, error.getMessage());
			}
		});
		if (StringUtils.isNotEmpty(version)) {
			request.setVersion(version);
		}
		WebUtils.doPost(request);
	}

	/**
	 * 返回空列表表示本地已是最新版本；先存地区再存版本，失败时下次启动重新下载
	 */
	private void saveAreas(AreaResponse response) {
		List<AreaModel> areas = response.getData();
		if (areas == null || areas.isEmpty()) {
			return;
		}
		try {
			DbUtils areaDb = AreaDbUtils.getInstance(mContext).getAreaDbUtils();
			areaDb.dropTable(AreaModel.class);
			areaDb.saveAll(areas);
			// Reusing the existing row keeps a single area version record, since saveOrUpdate then
			// updates it instead of adding another.
			Version version = findVersion();
			if (version == null) {
				version = new Version();
				version.setModule(MODULE);
			}
			version.setVersion(response.getVersion());
			// Areas and the version live in two different databases, reached through AreaDbUtils
			// and DbManager.
			DbManager.getInstance(mContext).getDefaultDbUtils().saveOrUpdate(version);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private Version findVersion() throws DbException {
		DbUtils dbUtils = DbManager.getInstance(mContext).getDefaultDbUtils();
		// Returns null instead of querying when the Version table was never created.
		if (!dbUtils.tableIsExist(Version.class)) {
			return null;
		}
		return dbUtils.findFirst(Selector.from(Version.class).where("module", "=", MODULE));
	}
}
