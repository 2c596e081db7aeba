/*
 * Reads and zeroes counters in the HintNum row whose id is the current user id from
 * XtbdApplication.getUserId_2(), through a lazily made singleton on DbManager's default DbUtils.
 */
package com.garteno.xtbd.db.control;

import android.content.Context;

import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.network.model.HintNum;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

/** 数字化提示数据库操作 */
public class RemindNumDbUtils {

    private static DbUtils mDbUtils;

    public static RemindNumDbUtils instance;

    private Context mContext;

    private RemindNumDbUtils(Context context) {
        mContext = context;
        mDbUtils = DbManager.getInstance(mContext).getDefaultDbUtils();
    }

    public static RemindNumDbUtils getInstance(Context context) {
        if (instance == null) {
            instance = new RemindNumDbUtils(context);
        }
        return instance;
    }

    /** 根据当前用户id获取数字相关 */
    public HintNum getNums() {
        HintNum hint = null;
        try {
            // Primary-key lookup with the current user id; null when no row exists or the query
            // throws.
            hint = mDbUtils.findById(HintNum.class, XtbdApplication.getInstance().getUserId_2());
        } catch (DbException e) {
            e.printStackTrace();
        }
        return hint;
    }

    /**
     * 根据传入的字段，将指定的字段置0
     * 
     * @param paramer
     *            字段名
     */
    public void updateNumToZero(String paramer) {
        try {
            // paramer is spliced in as the column name and the user id as a quoted literal; for
            // example "x" gives UPDATE HintNum SET x = 0 where id = '<id>'. An unknown column
            // makes execNonQuery throw, and that exception is printed and dropped.
            mDbUtils.execNonQuery("UPDATE HintNum SET " + paramer + " = 0 where id = '" + XtbdApplication.getInstance().getUserId_2() + "'");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

}
