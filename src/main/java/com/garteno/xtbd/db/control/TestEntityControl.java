/*
 * Stateless static helpers, each of which fetches DbManager's default DbUtils and runs one xUtils
 * lookup or save on TestEntity. The queries return the entity or list found, or null when a
 * DbException is caught and printed; save reports no failure to its caller.
 */
package com.garteno.xtbd.db.control;

import android.content.Context;

import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.db.entity.TestEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/** 实体类的数据库操作 */
public class TestEntityControl {

    // 根据id获取实体类
    public static TestEntity getEntitByID(Context context, int id) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        TestEntity test = null;
        try {
            // The int id becomes a string key for findById; a missing row gives null.
            test = mDbUtils.findById(TestEntity.class, String.valueOf(id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return test;
    }

    // 根据条件获取实体类
    public static TestEntity getEntitByParams(Context context, String param, String con, String value) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        TestEntity test = null;
        try {
            // param, con and value form one where clause, e.g. ("name", "=", "a"); only the first
            // match is returned.
            Selector select = Selector.from(TestEntity.class).where(param, con, value);
            test = mDbUtils.findFirst(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return test;
    }

    // 获取全部实体类
    public static List<TestEntity> getEntitList(Context context) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        List<TestEntity> list = null;
        try {
            // Loads every TestEntity row at once, with no filter or order.
            list = mDbUtils.findAll(TestEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    // 获取条件实体类
    public static List<TestEntity> getEntitList1(Context context, String param, String con, String value) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        List<TestEntity> list = null;
        try {
            // Takes the same clause as getEntitByParams but returns all matches instead of the
            // first.
            list = mDbUtils.findAll(Selector.from(TestEntity.class).where(param, con, value));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    // 保存实体类
    public static void save(Context context, TestEntity entity) {
        DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
        try {
            // Errors are printed and swallowed, so callers cannot tell whether the entity was
            // stored.
            db.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
