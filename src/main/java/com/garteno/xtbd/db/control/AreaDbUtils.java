/*
 * Reads division rows (AreaModel) from a separate xUtils database file through a lazily built
 * singleton whose DbUtils handle is kept in a static field. The instance methods select rows by
 * divisionType, pid or name and sort them by divisionJp. getProvices puts type-1 rows whose id
 * starts with 86 ahead of all other type-1 rows. The static TestEntity helpers do not use that
 * file; they use DbManager's default database, just as TestEntityControl does. Every query catches
 * DbException, prints it and falls back to null, an empty list or an empty string, so callers of
 * the list and entity getters must check for null.
 */
package com.garteno.xtbd.db.control;

import android.content.Context;

import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.db.entity.TestEntity;
import com.garteno.xtbd.network.model.AreaModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class AreaDbUtils {

    /**
     * File name given to DaoConfig, so area rows live apart from DbManager's default database.
     */
    private static String DB_NAME = "xtbd_area.db";

    private static int DB_VERSION = 1;

    /**
     * Shared by the instance methods; the static TestEntity helpers below use DbManager's handle
     * instead.
     */
    private static DbUtils mDbUtils;

    public static AreaDbUtils instance;

    private Context mContext;

    /**
     * Builds a DaoConfig from the given Context with DB_NAME and stores the resulting DbUtils in
     * the static handle.
     */
    private AreaDbUtils(Context context) {
        mContext = context;
        DbUtils.DaoConfig dc = new DbUtils.DaoConfig(context);
        dc.setDbName(DB_NAME);
        mDbUtils = DbUtils.create(dc);
    }

    /**
     * The first caller's Context builds the instance; later calls return that instance and ignore
     * their argument.
     */
    public static AreaDbUtils getInstance(Context context) {
        if (instance == null) {
            instance = new AreaDbUtils(context);
        }
        return instance;
    }

    public DbUtils getAreaDbUtils() {
        return mDbUtils;
    }

    /**
     * Type-1 rows with ids starting with 86 come first and the other type-1 rows follow, each
     * group sorted by divisionJp ascending (orderBy with false). For ids 860000 and 710000, 860000
     * lands in the first group whatever its divisionJp.
     */
    public List<AreaModel> getProvices() {
        List<AreaModel> listFirst = new ArrayList<>();
        List<AreaModel> listSecond = null;
        List<AreaModel> listThird = null;
        try {
            Selector select = Selector.from(AreaModel.class).where("divisionType", "=", "1").and("id", "like", "86%").orderBy("divisionJp",
                    false);
            listSecond = mDbUtils.findAll(select);

            Selector select1 = Selector.from(AreaModel.class).where("divisionType", "=", "1").and("id", "not like", "86%").orderBy("divisionJp",
                    false);
            listThird = mDbUtils.findAll(select1);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // If the first query throws, listSecond stays null and the caller gets an empty list
        // instead of null.
        if (listSecond != null) {
            listFirst.addAll(listSecond);
            listFirst.addAll(listThird);
        }
        return listFirst;
    }

    /**
     * Returns the rows whose pid equals the argument, sorted by divisionJp; null when the query
     * throws.
     */
    public List<AreaModel> getChildByPid(String pid) {
        List<AreaModel> list = null;
        try {
            Selector select = Selector.from(AreaModel.class).where("pid", "=", pid).orderBy("divisionJp", false);
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static TestEntity getEntitByID(Context context, int id) {
        // Uses DbManager's default database, not the area file; the int id is passed to findById
        // as a string.
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        TestEntity test = null;
        try {
            test = mDbUtils.findById(TestEntity.class, String.valueOf(id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return test;
    }

    public static TestEntity getEntitByParams(Context context, String param, String con, String value) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        TestEntity test = null;
        try {
            // param, con and value form one where clause; for example ("name", "=", "a") yields
            // the first row whose name is a, or null.
            Selector select = Selector.from(TestEntity.class).where(param, con, value);
            test = mDbUtils.findFirst(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return test;
    }

    public static List<TestEntity> getEntitList(Context context) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        List<TestEntity> list = null;
        try {
            list = mDbUtils.findAll(TestEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<TestEntity> getEntitList1(Context context, String param, String con, String value) {
        DbUtils mDbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        List<TestEntity> list = null;
        try {
            // Takes the same clause as getEntitByParams but returns every match; null when the
            // query throws.
            list = mDbUtils.findAll(Selector.from(TestEntity.class).where(param, con, value));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static void save(Context context, TestEntity entity) {
        DbUtils db = DbManager.getInstance(context).getDefaultDbUtils();
        try {
            // A DbException is printed and swallowed, so the caller cannot tell that the entity
            // was not stored.
            db.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public String getCityCode(String cityName) {
        String cityCode = "";
        List<AreaModel> list = null;
        try {
            // cityName becomes the pattern %cityName%, so any type-2 row whose name contains it
            // matches; with several matches, the id of the first row returned wins.
            list = mDbUtils
                    .findAll(Selector.from(AreaModel.class).where("divisionName", "like ", "%" + cityName + "%").and("divisionType", "=", "2"));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // No match and a failed query both return the empty string.
        if (list == null || list.size() == 0) {
            return cityCode;
        } else {
            return list.get(0).getId();
        }
    }

    public List<AreaModel> getCitys() {
        List<AreaModel> list = null;
        try {
            // All type-2 rows sorted by divisionJp; null when the query throws.
            Selector select = Selector.from(AreaModel.class).where("divisionType", "=", "2").orderBy("divisionJp");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

}
