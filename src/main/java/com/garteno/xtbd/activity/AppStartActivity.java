/*
 * Runs the splash screen. On create it starts a database check and a dictionary request, schedules
 * a two-second timer, and starts location updates on non-x86 devices. The dictionary request
 * carries the version stored in the Version table, and a status 0 reply goes through processData,
 * which saves the new version and rebuilds the item table from every list, each tagged by
 * category. When the timer fires, the handler opens the guide on first launch; otherwise it tries
 * an automatic login with stored credentials and opens the home or login screen. onDestroy cancels
 * the timer and any queued message, so navigation cannot fire after the activity is gone.
 */
package com.garteno.xtbd.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.android.volley.Response;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.garteno.xtbd.R;
import com.garteno.xtbd.app.DbManager;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.Version;
import com.garteno.xtbd.network.model.DictionaryItem;
import com.garteno.xtbd.network.model.DictionaryModel;
import com.garteno.xtbd.network.request.DictionaryRequest;
import com.garteno.xtbd.network.request.LoginRequest;
import com.garteno.xtbd.network.response.DictionaryResponse;
import com.garteno.xtbd.network.response.LoginResponse;
import com.garteno.xtbd.util.DbChecker;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * ViewUtils.inject in onCreate reads this annotation to set the loading layout as the content
 * view.
 */
@ContentView(R.layout.activity_loading)
public class AppStartActivity extends BaseActivity {
    /**
     * 延时进入 2秒
     */
    private static final long DELAY = 2000;
    /**
     * The message code the timer posts to mHandler, and the only case handleMessage acts on.
     */
    private static final int BEGIN = 0;
    /**
     * Created in onCreate and cancelled in onDestroy; it runs the single delayed task that posts
     * BEGIN.
     */
    private Timer mTimer;

    /**
     * Receives BEGIN from the timer thread. A Handler built with no arguments is bound to the
     * looper of the thread that creates it, here the one creating the activity, so the navigation
     * code runs there and not on the Timer thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case BEGIN:
                    // checkFirsetLoadApp both tests and acts: on a first launch it has already
                    // opened the guide and finished, so auto-login is tried only when it returns
                    // false.
                    if (!checkFirsetLoadApp()) {
                        checkAtuoLogin();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);

        Utils.initDevice(this);

        mTimer = new Timer();
        // 检查数据库的方法
        DbChecker checker = new DbChecker(getApplicationContext());
        checker.execute();

        // The dictionary sync starts at once so it overlaps the two-second delay; its reply is
        // handled apart from the navigation that follows.
        doInBackGround();

        // 启动计时器
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(BEGIN);
            }
        }, DELAY);
        if (!Utils.isX86CPU()) {
            startLoc();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer first stops a new BEGIN from being posted, and removing messages
        // then drops any BEGIN already queued, so a destroyed activity does not navigate.
        mTimer.cancel();
        mHandler.removeMessages(BEGIN);
        super.onDestroy();
    }

    private void startLoc() {
        // The client comes from the application singleton, so these options apply to that one
        // shared client, and nothing in this class stops it.
        LocationClient mLocClient = XtbdApplication.getInstance().mLocClient;
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The scan interval is in milliseconds, so a location fix is requested once per second.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 判断程序是否是第一次加载
     */
    private boolean checkFirsetLoadApp() {
        boolean isFirst = false;
        // The flag is stored as a string, and a missing key defaults to "true", so a fresh install
        // counts as a first launch; Boolean.parseBoolean treats any value other than a
        // case-insensitive "true" as false.
        String temp = SharedPreferencesUtil.getFromFileByDefault(this, "firstloadapp", "true");
        if (Boolean.parseBoolean(temp)) {
            isFirst = true;
            // The guide replaces this screen, and finish removes the splash so back does not
            // return to it.
            Utils.moveTo(AppStartActivity.this, GuideActivity.class);
            finish();
        }
        return isFirst;
    }

    private void doInBackGround() {
        // Stays null when the table is missing, when there is no "dictionary" row or when the
        // query throws; then the request is sent without a version.
        Version version = null;
        DbUtils dbUtils = DbManager.getInstance(this).getDefaultDbUtils();
        try {
            boolean isExist = dbUtils.tableIsExist(Version.class);
            if (isExist) {
                // Only the first row with module "dictionary" is read; processData keeps that row
                // single by updating it rather than inserting another.
                version = dbUtils.findFirst(Selector.from(Version.class).where("module", "=",
                        "dictionary"));
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        DictionaryRequest request = new DictionaryRequest(
                new Response.Listener<DictionaryResponse>() {
                    @Override
                    public void onResponse(DictionaryResponse response) {
                        // Only status 0 replies are saved; a null reply or any other status leaves
                        // the stored dictionary as it is.
                        if (response != null && response.getStatus() == 0) {
                            processData(AppStartActivity.this, response);
                            Log.e("devlog", "response.getStatus()：" + response.getStatus());
                        }
                    }
                }, this);
        // Example: a stored version "5" is set on the request, while an empty or missing version
        // leaves that field unset.
        if (version != null && !StringUtils.isEmpty(version.getVersion())) {
            request.setVersion(version.getVersion());
        }
        // Failures of this background sync show no toast.
        request.setShowToast(false);
        // The request is posted from the AsyncTask worker thread instead of the calling thread.
        new DictionaryTask().execute(request);
    }

    /**
     * Wraps WebUtils.doPost so the dictionary request is sent off the main thread; the reply
     * reaches the listener built in doInBackGround, not this task's result.
     */
    class DictionaryTask extends AsyncTask<DictionaryRequest, Integer, DictionaryResponse> {

        @Override
        protected DictionaryResponse doInBackground(DictionaryRequest... params) {
            // Only the first request passed to execute is posted.
            WebUtils.doPost(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(DictionaryResponse result) {
            super.onPostExecute(result);
            if (result != null && result.getStatus() == 0) {
            }
        }

    }

    /**
     * Static, so it runs without an instance of this activity. It writes the reply's version into
     * the single "dictionary" row, creating the row if needed, and then replaces all items. A
     * DbException from the lookup or from saveOrUpdate skips saveMoudle; the exception is printed
     * and not rethrown.
     */
    public static void processData(Context context, DictionaryResponse response) {
        Version version = null;
        DbUtils dbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        try {
            boolean isExist = dbUtils.tableIsExist(Version.class);
            if (isExist) {
                version = dbUtils.findFirst(Selector.from(Version.class).where("module", "=",
                        "dictionary"));
            }
            // A missing table and a missing row both lead here; saveOrUpdate then inserts the new
            // row.
            if (version == null) {
                version = new Version();
                version.setModule("dictionary");
            }
            // Example: stored "5" and reply "6" give the same row, with the same id, now holding
            // "6".
            version.setVersion(response.getVersion());
            dbUtils.saveOrUpdate(version);
            saveMoudle(context, response.getData());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags each item with the name of the list it came from, so all categories share the one
     * DictionaryItem table and stay distinct by dictionaryType, then rebuilds that table. data and
     * every list it returns must be non-null, since size() is called on each; an empty list skips
     * its loop and saves nothing.
     */
    public static void saveMoudle(Context context, DictionaryModel data) {
        DbUtils dbUtils = DbManager.getInstance(context).getDefaultDbUtils();
        // 车身情况
        List<DictionaryItem> bodyConditionInfo = data.getBodyConditionInfo();
        int bodyConditionInfoCount = bodyConditionInfo.size();
        for (int i = 0; i < bodyConditionInfoCount; ++i) {
            DictionaryItem item = bodyConditionInfo.get(i);
            // The tag string matches the getter's name, and every loop below does the same for its
            // own category.
            item.setDictionaryType("bodyConditionInfo");
        }
        // 车源类型
        List<DictionaryItem> carSourceTypeInfo = data.getCarSourceTypeInfo();
        int carSourceTypeInfoCount = carSourceTypeInfo.size();
        for (int i = 0; i < carSourceTypeInfoCount; ++i) {
            DictionaryItem item = carSourceTypeInfo.get(i);
            item.setDictionaryType("carSourceTypeInfo");
        }
        // 货品标签
        List<DictionaryItem> goodsLabelInfo = data.getGoodsLabelInfo();
        int goodsLabelInfoCount = goodsLabelInfo.size();
        for (int i = 0; i < goodsLabelInfoCount; ++i) {
            DictionaryItem item = goodsLabelInfo.get(i);
            item.setDictionaryType("goodsLabelInfo");
        }
        // 货物名称类别
        List<DictionaryItem> goodsNameInfo = data.getGoodsNameInfo();
        int goodsNameInfoCount = goodsNameInfo.size();
        for (int i = 0; i < goodsNameInfoCount; ++i) {
            DictionaryItem item = goodsNameInfo.get(i);
            item.setDictionaryType("goodsNameInfo");
        }
        // 运输方式
        List<DictionaryItem> transportTypeInfo = data.getTransportTypeInfo();
        int transportTypeInfoCount = transportTypeInfo.size();
        for (int i = 0; i < transportTypeInfoCount; ++i) {
            DictionaryItem item = transportTypeInfo.get(i);
            item.setDictionaryType("transportTypeInfo");
        }
        // 货品计量单位
        List<DictionaryItem> unitInfoInfo = data.getUnitInfoInfo();
        int unitInfoInfoCount = unitInfoInfo.size();
        for (int i = 0; i < unitInfoInfoCount; ++i) {
            DictionaryItem item = unitInfoInfo.get(i);
            item.setDictionaryType("unitInfoInfo");
        }
        // 车长
        List<DictionaryItem> conditionVehicleLengthInfos = data.getConditionVehicleLengthInfos();
        int conditionVehicleLengthInfosCount = conditionVehicleLengthInfos.size();
        for (int i = 0; i < conditionVehicleLengthInfosCount; ++i) {
            DictionaryItem item = conditionVehicleLengthInfos.get(i);
            item.setDictionaryType("conditionVehicleLengthInfos");
        }
        // 车型
        List<DictionaryItem> conditionVehicleTypeInfos = data.getConditionVehicleTypeInfos();
        int conditionVehicleTypeInfosCount = conditionVehicleTypeInfos.size();
        for (int i = 0; i < conditionVehicleTypeInfosCount; ++i) {
            DictionaryItem item = conditionVehicleTypeInfos.get(i);
            item.setDictionaryType("conditionVehicleTypeInfos");
        }
        // 保证金费用
        List<DictionaryItem> cashDeposits = data.getCashDeposits();
        int cashDepositsCount = cashDeposits.size();
        for (int i = 0; i < cashDepositsCount; ++i) {
            DictionaryItem item = cashDeposits.get(i);
            item.setDictionaryType("cashDeposits");
        }
        // 车辆打理费用
        List<DictionaryItem> agencyFeeInfos = data.getAgencyFeeInfos();
        int agencyFeeInfosCount = agencyFeeInfos.size();
        for (int i = 0; i < agencyFeeInfosCount; ++i) {
            DictionaryItem item = agencyFeeInfos.get(i);
            item.setDictionaryType("agencyFeeInfos");
        }
        // 管理员名字列表
        List<DictionaryItem> registerVehicleNameInfos = data.getRegisterVehicleNameInfos();
        int registerVehicleNameInfosCount = registerVehicleNameInfos.size();
        for (int i = 0; i < registerVehicleNameInfosCount; ++i) {
            DictionaryItem item = registerVehicleNameInfos.get(i);
            item.setDictionaryType("registerVehicleNameInfos");
        }
        // 管理员过车类型列表
        List<DictionaryItem> registerVehicleTypeInfos = data.getRegisterVehicleTypeInfos();
        int registerVehicleTypeInfosCount = registerVehicleTypeInfos.size();
        for (int i = 0; i < registerVehicleTypeInfosCount; ++i) {
            DictionaryItem item = registerVehicleTypeInfos.get(i);
            item.setDictionaryType("registerVehicleTypeInfos");
        }
        // 管理员过车情况列表
        List<DictionaryItem> registerVehicleConditionInfos = data.getRegisterVehicleConditionInfos();
        int registerVehicleConditionInfosCount = registerVehicleConditionInfos.size();
        for (int i = 0; i < registerVehicleConditionInfosCount; ++i) {
            DictionaryItem item = registerVehicleConditionInfos.get(i);
            item.setDictionaryType("registerVehicleConditionInfos");
        }
        // 车辆业务级别
        List<DictionaryItem> renderServicesInfos = data.getRenderServicesInfos();
        int renderServicesInfosCount = renderServicesInfos.size();
        for (int i = 0; i < renderServicesInfosCount; ++i) {
            DictionaryItem item = renderServicesInfos.get(i);
            item.setDictionaryType("renderServicesInfos");
        }
        // 车辆类型信息
        List<DictionaryItem> vehiTypeInfo = data.getVehiTypeInfo();
        int vehiTypeInfoCount = vehiTypeInfo.size();
        for (int i = 0; i < vehiTypeInfoCount; ++i) {
            DictionaryItem item = vehiTypeInfo.get(i);
            item.setDictionaryType("vehiTypeInfo");
        }
        // 注册vip
        List<DictionaryItem> vipSettingInfos = data.getVipSettingInfos();
        int vipSettingInfosCount = vipSettingInfos.size();
        for (int i = 0; i < vipSettingInfosCount; ++i) {
            DictionaryItem item = vipSettingInfos.get(i);
            item.setDictionaryType("vipSettingInfos");
        }
        // 运费收款方式
        List<DictionaryItem> netpayCodeInfo = data.getNetpayCodeInfo();
        int netpayCodeInfoCount = netpayCodeInfo.size();
        for (int i = 0; i < netpayCodeInfoCount; ++i) {
            DictionaryItem item = netpayCodeInfo.get(i);
            item.setDictionaryType("netpayCodeInfo");
        }
        try {
            // Dropping the table first removes all old items, so a category missing from the new
            // reply does not linger. If any saveAll throws, the lists after it are skipped and the
            // table holds only what was saved before the failure.
            dbUtils.dropTable(DictionaryItem.class);
            // 车身情况
            dbUtils.saveAll(bodyConditionInfo);
            // 车源类型
            dbUtils.saveAll(carSourceTypeInfo);
            // 运费收款方式
            dbUtils.saveAll(netpayCodeInfo);
            // 车辆打理费用
            dbUtils.saveAll(agencyFeeInfos);
            // 提车保证金
            dbUtils.saveAll(cashDeposits);
            // 车辆车长
            dbUtils.saveAll(conditionVehicleLengthInfos);
            // 车型类型
            dbUtils.saveAll(conditionVehicleTypeInfos);
            // vip设置
            dbUtils.saveAll(vipSettingInfos);
            // 货品标签
            dbUtils.saveAll(goodsLabelInfo);
            // 货品名称
            dbUtils.saveAll(goodsNameInfo);
            // 运输方式
            dbUtils.saveAll(transportTypeInfo);
            // 计量类型
            dbUtils.saveAll(unitInfoInfo);
            // 车辆类型
            dbUtils.saveAll(vehiTypeInfo);
            // 车辆管理员名字
            dbUtils.saveAll(registerVehicleNameInfos);
            // 车辆管理员类型
            dbUtils.saveAll(registerVehicleTypeInfos);
            // 车辆管理员过车情况
            dbUtils.saveAll(registerVehicleConditionInfos);
            // 车辆业务等级
            dbUtils.saveAll(renderServicesInfos);

        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取缓存用户信息自动登录
     */
    private void checkAtuoLogin() {
        // Both values are stored strings, and both must be non-empty before auto-login is
        // considered at all.
        String uname = SharedPreferencesUtil.getFromFile(this, "useraccount");
        String upwd = SharedPreferencesUtil.getFromFile(this, "userpwd");
        // The remember flag is stored under key "0". Auto-login runs only when it equals "1", both
        // account and password are non-empty and the user has not logged out ("haslogin" false);
        // otherwise the login screen opens.
        String isRemberPwd = SharedPreferencesUtil.getFromFile(this, "0");
        if (StringUtils.areNotEmpty(uname, upwd)) {
            if ("1".equals(isRemberPwd) && !"false".equals(SharedPreferencesUtil.getFromFile(this, "haslogin"))) {
                LoginRequest request = new LoginRequest(
                        new Response.Listener<LoginResponse>() {
                            @Override
                            public void onResponse(LoginResponse response) {
                                if (response != null
                                        && response.getStatus() == 0) {
                                    // User type id "11" sets identity 1 and any other id sets 0.
                                    // The returned user data is kept on the application singleton,
                                    // so getData() must be non-null whenever the status is 0.
                                    XtbdApplication.getInstance().setSerIdentity("11".equals(response.getData().getUserTypeId()) ? 1 : 0);
                                    XtbdApplication.getInstance().myUserInfo = response.getData();
                                    Utils.moveTo(AppStartActivity.this,
                                            HomeActivity.class);
                                    finish();
                                } else {
                                    Utils.moveTo(AppStartActivity.this, LoginActivity.class);
                                    finish();
                                }
                            }
                        }, this);
                request.setHandleCustomErr(false);
                request.setUsername(uname);
                request.setPassword(upwd);
                // Posted directly from the handler; the listener above chooses the next screen
                // when the reply arrives.
                WebUtils.doPost(request);
            } else {
                Utils.moveTo(AppStartActivity.this, LoginActivity.class);
                finish();
            }
        } else {
            Utils.moveTo(AppStartActivity.this, LoginActivity.class);
            finish();
        }
    }

}
