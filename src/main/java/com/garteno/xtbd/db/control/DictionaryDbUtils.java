/*
 * Looks up DictionaryItem rows in DbManager's default database by their dictionaryType string on
 * every call, with no in-memory cache. Each list getter builds one Selector on a fixed type and
 * returns the findAll result, or null if a DbException is thrown. Each ByName method reruns its
 * list getter, passes the result through orEmpty and scans it for the first item whose getDitName
 * equals the argument, returning null when nothing matches. Instances come from getInstance, whose
 * constructor fills the static DbUtils handle that every query reads.
 */
package com.garteno.xtbd.db.control;

import android.content.Context;

import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.Collections;
import java.util.List;

/** 字典数据库工具类 */
public class DictionaryDbUtils {

    /**
     * Static handle filled by the constructor from DbManager; every query in this class goes
     * through it.
     */
    private static DbUtils mDbUtils;

    public static DictionaryDbUtils instance;

    private Context mContext;

    /**
     * The Context serves to reach DbManager's default DbUtils, which replaces any handle held
     * before.
     */
    private DictionaryDbUtils(Context context) {
        mContext = context;
        mDbUtils = DbManager.getInstance(mContext).getDefaultDbUtils();
    }

    /**
     * The first caller's Context wins; arguments passed on later calls are ignored.
     */
    public static DictionaryDbUtils getInstance(Context context) {
        if (instance == null) {
            instance = new DictionaryDbUtils(context);
        }
        return instance;
    }

    /**
     * Turns a null list, which the getters return on failure, into an empty immutable list, so the
     * for-each scans in the ByName methods find nothing instead of throwing.
     */
    private static List<DictionaryItem> orEmpty(List<DictionaryItem> list) {
        return list == null ? Collections.<DictionaryItem> emptyList() : list;
    }

    // ================================实时查询，非内存缓存===============================================

    /** 获取车情信息 */
    public List<DictionaryItem> getBodyConditionInfo() {
        List<DictionaryItem> list = null;
        try {
            // Filters only on dictionaryType; with no orderBy, the order the query yields decides
            // which of several items with the same name a ByName scan picks.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "bodyConditionInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据车情信息名称获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getBodyConditionInfoByName(String ditcode) {
        DictionaryItem model = null;
        // ditcode must not be null, because equals is called on it; the first item in query order
        // whose ditName matches is returned.
        for (DictionaryItem dic : orEmpty(getBodyConditionInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取号牌名称 */
    public List<DictionaryItem> getRegisterVehicleNameInfos() {
        List<DictionaryItem> list = null;
        try {
            // Same shape as the other getters, keyed on registerVehicleNameInfos; a DbException
            // yields null, not an empty list.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "registerVehicleNameInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据号牌名称获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getRegisterVehicleNameInfosByName(String ditcode) {
        DictionaryItem model = null;
        // The comparison is exact and case-sensitive through String.equals, so a name with a
        // trailing space matches nothing.
        for (DictionaryItem dic : orEmpty(getRegisterVehicleNameInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取号牌种类 */
    public List<DictionaryItem> getRegisterVehicleTypeInfos() {
        List<DictionaryItem> list = null;
        try {
            // The type string must equal the stored dictionaryType exactly; a misspelling selects
            // no rows and raises no error.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "registerVehicleTypeInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据号牌种类获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getRegisterVehicleTypeInfosByName(String ditcode) {
        DictionaryItem model = null;
        // Each call reruns the full query before scanning, so looking up many names in a loop
        // costs one findAll per name.
        for (DictionaryItem dic : orEmpty(getRegisterVehicleTypeInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取车况信息 */
    public List<DictionaryItem> getRegisterVehicleConditionInfos() {
        List<DictionaryItem> list = null;
        try {
            // Reads the database on each call, so rows saved since the previous call are already
            // included.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "registerVehicleConditionInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据车况信息获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getRegisterVehicleConditionInfosByName(String ditcode) {
        DictionaryItem model = null;
        // null means either that the query failed or that no item has this name; the return value
        // does not separate the two.
        for (DictionaryItem dic : orEmpty(getRegisterVehicleConditionInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取预约提货服务 */
    public List<DictionaryItem> getRenderServicesInfos() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on renderServicesInfos; like the others, it prints and swallows any
            // DbException.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "renderServicesInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据预约提货服务获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getRenderServicesInfosByName(String ditcode) {
        DictionaryItem model = null;
        // break stops at the first hit, so later items with the same name are never returned.
        for (DictionaryItem dic : orEmpty(getRenderServicesInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取车源类型 */
    public List<DictionaryItem> getCarSourceTypeInfo() {
        List<DictionaryItem> list = null;
        try {
            // Only rows whose dictionaryType is carSourceTypeInfo are returned, in query order.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "carSourceTypeInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据车源类型获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getCarSourceTypeInfoByName(String ditcode) {
        DictionaryItem model = null;
        // The match is on ditName only; the item's id and type play no part in the scan.
        for (DictionaryItem dic : orEmpty(getCarSourceTypeInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取货物标签 */
    public List<DictionaryItem> getGoodsLabelInfo() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on goodsLabelInfo; callers iterating the result must handle null on failure.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "goodsLabelInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据货物标签获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getGoodsLabelInfoByName(String ditcode) {
        DictionaryItem model = null;
        // With items named A and B, passing B returns the B item and passing C returns null.
        for (DictionaryItem dic : orEmpty(getGoodsLabelInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取货物名称 */
    public List<DictionaryItem> getGoodsNameInfo() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on goodsNameInfo, with the same null-on-error result as the other getters.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "goodsNameInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据货物名称获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getGoodsNameInfoByName(String ditcode) {
        DictionaryItem model = null;
        for (DictionaryItem dic : orEmpty(getGoodsNameInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取运输类型 */
    public List<DictionaryItem> getTransportTypeInfo() {
        List<DictionaryItem> list = null;
        try {
            // transportTypeInfo is the only type here that also has a lookup by id, just below.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "transportTypeInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据运输类型获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getTransportTypeInfoByName(String ditcode) {
        DictionaryItem model = null;
        // Goes through the list getter, not the id overload, so it matches by name only.
        for (DictionaryItem dic : orEmpty(getTransportTypeInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /**
     * 根据id获取运输类型dicEntity
     * 
     * @param id
     *            字典id
     * @return 字典对象
     */
    public DictionaryItem getTransportTypeInfo(String id) {
        DictionaryItem data = null;
        try {
            // Adds an id filter to the type filter and takes the first row, so an id stored under
            // another dictionaryType still gives null.
            data = mDbUtils.findFirst(Selector.from(DictionaryItem.class).where("dictionaryType", "=", "transportTypeInfo").and("id", "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }

    /** 获取车长信息 */
    public List<DictionaryItem> getConditionVehicleLengthInfos() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on conditionVehicleLengthInfos; no sorting, so length entries keep the order
            // the query yields.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "conditionVehicleLengthInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据车长信息获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getConditionVehicleLengthInfosByName(String ditcode) {
        DictionaryItem model = null;
        // A null list from a failed query becomes empty through orEmpty, so this returns null
        // instead of throwing.
        for (DictionaryItem dic : orEmpty(getConditionVehicleLengthInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取车型信息 */
    public List<DictionaryItem> getConditionVehicleTypeInfos() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on conditionVehicleTypeInfos; null when the query throws.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "conditionVehicleTypeInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据车型信息获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getConditionVehicleTypeInfosByName(String ditcode) {
        DictionaryItem model = null;
        for (DictionaryItem dic : orEmpty(getConditionVehicleTypeInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取保证金 */
    public List<DictionaryItem> getCashDeposits() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on cashDeposits; the whole list is loaded even when the caller only needs one
            // name.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "cashDeposits");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据保证金获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getCashDepositsByName(String ditcode) {
        DictionaryItem model = null;
        // Linear scan over all cashDeposits items; the first whose ditName equals ditcode is
        // returned.
        for (DictionaryItem dic : orEmpty(getCashDeposits())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取运费费用类型 */
    public List<DictionaryItem> getUnitInfoInfo() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on unitInfoInfo; null on DbException.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "unitInfoInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据运费费用类型获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getUnitInfoInfoByName(String ditcode) {
        DictionaryItem model = null;
        for (DictionaryItem dic : orEmpty(getUnitInfoInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** 获取车辆限制类型 */
    public List<DictionaryItem> getVehiTypeInfo() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on vehiTypeInfo; like every getter here, it has no orderBy.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "vehiTypeInfo");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据车辆限制类型获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getVehiTypeInfoByName(String ditcode) {
        DictionaryItem model = null;
        for (DictionaryItem dic : orEmpty(getVehiTypeInfo())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

    /** VIP查询设置 */
    public List<DictionaryItem> getVipSettingInfos() {
        List<DictionaryItem> list = null;
        try {
            // Keyed on vipSettingInfos and read fresh on each call, like every other getter.
            Selector select = Selector.from(DictionaryItem.class).where("dictionaryType", "=", "vipSettingInfos");
            list = mDbUtils.findAll(select);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 根据VIP查询设置获取dicEntity
     * 
     * @param ditcode
     *            字典名称
     * @return 字典对象
     */
    public DictionaryItem getVipSettingInfosByName(String ditcode) {
        DictionaryItem model = null;
        // Returns null when no vipSettingInfos item has this ditName.
        for (DictionaryItem dic : orEmpty(getVipSettingInfos())) {
            if (ditcode.equals(dic.getDitName())) {
                model = dic;
                break;
            }
        }
        return model;
    }

}
