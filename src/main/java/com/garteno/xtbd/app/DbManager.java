/*
 * Lazily opens one xUtils database named xtbd.db and hands the same DbUtils to every caller that
 * goes through getInstance.
 */
package com.garteno.xtbd.app;

import android.content.Context;

import com.lidroid.xutils.DbUtils;

/**
 * 默认数据库（字典、提醒数等）的管理器
 * 
 * 第一次调用getInstance时用应用的Context打开数据库，之后共用同一个DbUtils
 */
public class DbManager {

	private static final String DB_NAME = "xtbd.db";

	private static DbManager instance;

	private final DbUtils mDefaultDbUtils;

	private DbManager(Context context) {
		// Uses the application Context so the shared instance keeps no reference to the Activity
		// that first asked for it.
		DbUtils.DaoConfig dc = new DbUtils.DaoConfig(context.getApplicationContext());
		dc.setDbName(DB_NAME);
		mDefaultDbUtils = DbUtils.create(dc);
	}

	public static synchronized DbManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	public DbUtils getDefaultDbUtils() {
		return mDefaultDbUtils;
	}
}
