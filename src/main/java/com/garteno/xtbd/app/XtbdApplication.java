/*
 * Application subclass that starts shared services when the process begins and then acts as an
 * app-wide store of session state. onCreate records the application context and initializes the
 * map SDK and the location client on non-x86 CPUs. It also sets up the Volley manager, the
 * Universal Image Loader and a log directory, and only then publishes itself as instance. The
 * logged-in user, the chosen province, city and district, and the current bidding, vehicle and
 * order are kept in fields with plain getters and setters, so they live as long as the process
 * does. The location listener writes each fix it receives into shared preferences.
 */
package com.garteno.xtbd.app;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.model.AreaModel;
import com.garteno.xtbd.network.model.BiddingDetailModel;
import com.garteno.xtbd.network.model.BiddingInfo;
import com.garteno.xtbd.network.model.GoodListItem;
import com.garteno.xtbd.network.model.VehicleListItem;
import com.garteno.xtbd.util.SharedPreferencesUtil;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class XtbdApplication extends Application {
	/**
	 * Assigned at the end of onCreate, so getInstance returns null before that point.
	 */
	public static XtbdApplication instance;
	public static final int CAMERA_REQUEST_CODE = 202;
	public static final int CROP_REQUEST_CODE = 0x194;
	public static final String IMAGE_UNSPECIFIED = "image/*";// 图片类型
	public static String idcardPicOne; // 裁剪过的图片
	public static Uri uri;// 获取uri
	public static File phtotName;// 原图本地地址
	public static final String WX_APP_ID = "YOUR_WX_APP_ID"; //微信的APP_ID
	private Handler handler;
	public String id;
	public String ssid;
	public static Map<String, Long> requestTime = new HashMap<String, Long>();
	private BiddingDetailModel biddingDetail;
	private VehicleListItem selectedVehicle;
	private AreaModel province;
	private AreaModel city;
	private AreaModel district;
	private int serIdentity = 1;
	/**
	 * The personal location strings start out empty rather than null, so callers can concatenate
	 * them before any location is set.
	 */
	private String personalLatitude = "";
	private String personalLongitude = "";
	private String personalCity = "";
	private String personalProvince = "";
	private String personalDistrict = "";
	private String personalCityCode = "";
	public int infoType = 0;
	/**
	 * 获取当前选中的投标信息
	 */
	private BiddingInfo currentBiddingInfo;
	/**当前悬赏订单Id*/
	private String currentOrderId;
	public ArrayList<GoodListItem> goodslistinfos = null;
	public String userType;// 当前用户类型

	private String isIntegrity;

	private long pageTime;

	private String currentBiddingDetailTag;

	private String insurance_rates;

	public UserInfo getMyUserInfo() {
		return myUserInfo;
	}

	public void setMyUserInfo(UserInfo myUserInfo) {
		this.myUserInfo = myUserInfo;
	}

	/**
	 * Null until setMyUserInfo stores a value, and in that state getSsid and getUserId_2 return
	 * null.
	 */
	public UserInfo myUserInfo;

	public String getInsurance_rates() {
		return insurance_rates;
	}

	public void setInsurance_rates(String insurance_rates) {
		this.insurance_rates = insurance_rates;
	}

	public static Context getContext() {
		return mContext;
	}

	private static Context mContext;
	public LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	/**
	 * Log directory under the external storage root, which mkdir creates during onCreate.
	 */
	public final String FILE_PATH = SD_PATH + "/XTBDLOG/";

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext();
		// The map SDK is skipped on x86 CPUs, as is the location client below, so mLocClient stays
		// null on those devices.
		if (!Utils.isX86CPU()){
			SDKInitializer.initialize(this);
		}
		// This must run before anything issues requests, because the VolleyManager queue is only
		// created here.
		init();

		// x86 CPU 上不启用百度地图定位
		if (!Utils.isX86CPU()){
			initLocation();
		}

		instance = this;
		DisplayMetrics displayMetrics = new DisplayMetrics();
	}

	private void init() {
		VolleyManager.init(this);
		initImageLoader();
		mkdir(FILE_PATH);
	}

	/***
	 * 百度地图定位
	 */
	private void initLocation() {
		// Only registers the listener here; the listener stops the client six seconds after each
		// fix it receives.
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
	}

	//设置UniversalImageLoader图片加载框架
	private void initImageLoader() {
		// Thread priority is NORM_PRIORITY - 2, which is 3. LIFO order loads the most recently
		// requested image first, and memory keeps one decoded size per URI. Disc files are named
		// by MD5 and kept with no size limit in the app's own cache directory, and
		// XtbdImageDownloader performs the fetches.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs()
				.imageDownloader(new XtbdImageDownloader(getApplicationContext()))
				.discCache(new UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(getApplicationContext(), "Xtbd/ImagesCache/Cache")))
				.build();
		ImageLoader.getInstance().init(config);
	}

	public static XtbdApplication getInstance() {
		return instance;
	}

	public String getCurrentBiddingDetailTag() {
		return currentBiddingDetailTag;
	}

	public String getPersonalLatitude() {
		return personalLatitude;
	}

	public void setPersonalLatitude(String personalLatitude) {
		this.personalLatitude = personalLatitude;
	}

	public String getIsIntegrity() {
		return isIntegrity;
	}

	public void setIsIntegrity(String isIntegrity) {
		this.isIntegrity = isIntegrity;
	}

	public String getPersonalLongitude() {
		return personalLongitude;
	}

	public void setPersonalLongitude(String personalLongitude) {
		this.personalLongitude = personalLongitude;
	}

	public String getPersonalCity() {
		return personalCity;
	}

	public void setPersonalCity(String personalCity) {
		this.personalCity = personalCity;
	}

	public String getPersonalProvince() {
		return personalProvince;
	}

	public void setPersonalProvince(String personalProvince) {
		this.personalProvince = personalProvince;
	}

	public String getPersonalDistrict() {
		return personalDistrict;
	}

	public void setPersonalDistrict(String personalDistrict) {
		this.personalDistrict = personalDistrict;
	}

	public String getPersonalCityCode() {
		return personalCityCode;
	}

	public void setPersonalCityCode(String personalCityCode) {
		this.personalCityCode = personalCityCode;
	}

	/**
	 * Receives fixes from mLocClient, where initLocation registers it.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix leaves the stored values unchanged and schedules no stop.
			if (location == null)
				return;

			Double mCurrentLatitude = location.getLatitude();
			Double mCurrentLongitude = location.getLongitude();
			String cityCode = location.getCityCode();
			String cityName = location.getCity();
			// After logging the fix, city name and code are saved to shared preferences only when
			// non-empty, so an empty result keeps the previously stored value.
			Log.e("tag", "start-----:"+"{-cityCode->"+cityCode+"-city-"+cityName+"-lat-"+mCurrentLatitude+"-lon-"+mCurrentLongitude+"-msg-"+"end}");
			//将数据存入本地文件
			if (StringUtils.isNotEmpty(cityName))
				SharedPreferencesUtil.saveToFile(getApplicationContext(), "cityName", cityName);
			if (StringUtils.isNotEmpty(cityCode))
				SharedPreferencesUtil.saveToFile(getApplicationContext(), "cityCode", cityCode);
			// The text form of a Double, even a null one, is never empty, so latitude and
			// longitude are saved on every fix.
			if (StringUtils.isNotEmpty(""+mCurrentLatitude))
				SharedPreferencesUtil.saveToFile(getApplicationContext(),"latitude",""+ mCurrentLatitude);
			if (StringUtils.isNotEmpty("" + mCurrentLongitude))
				SharedPreferencesUtil.saveToFile(getApplicationContext(), "longitude", "" + mCurrentLongitude);
			// new Handler() binds to the calling thread's looper, and after 6000 ms it stops the
			// client, ending updates until the client is started again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					mLocClient.stop();
				}
			},6000);
		}

		/**
		 * Empty, so POI results are ignored.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}


	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getSsid() {
		// Reads the ssid from the stored user info rather than from the public ssid field, and
		// returns null when no user info is set.
		return myUserInfo == null ? null : myUserInfo.getSsid();
	}

	/**
	 * 获取当前用户信息中的用户ID
	 */
	public String getUserId_2() {
		// Follows the same null rule as getSsid and returns the user info's id.
		return myUserInfo == null ? null : myUserInfo.getId();
	}

	public int getSerIdentity() {
		return serIdentity;
	}

	public void setSerIdentity(int serIdentity) {
		this.serIdentity = serIdentity;
	}

	public AreaModel getProvince() {

		return province;
	}
	
	public int getInfoType() {
		return infoType;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public void setProvince(AreaModel province) {
		this.province = province;
	}

	public AreaModel getCity() {
		return city;
	}

	public void setCity(AreaModel city) {
		this.city = city;
	}

	public AreaModel getDistrict() {
		return district;
	}

	public void setDistrict(AreaModel district) {
		this.district = district;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Stores whichever Handler a caller supplies; the application itself never assigns this field.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Joins the division names with "/" and skips null levels. Province A, no city and district C
	 * give "A/C", while no province and city B give "/B".
	 */
	public String getLocation() {
		StringBuffer bf = new StringBuffer();
		if (province != null) {
			bf.append(province.getDivisionName());
		}
		if (city != null) {
			bf.append("/");
			bf.append(city.getDivisionName());
		}
		if (district != null) {
			bf.append("/");
			bf.append(district.getDivisionName());
		}
		return bf.toString();
	}

	public String getLocationSimple() {
		StringBuffer bf = new StringBuffer();
		if (province != null) {
			// Same joining as getLocation, except that the province contributes getDivisionNameJp
			// instead of getDivisionName.
			bf.append(province.getDivisionNameJp());
		}
		if (city != null) {
			bf.append("/");
			bf.append(city.getDivisionName());
		}
		if (district != null) {
			bf.append("/");
			bf.append(district.getDivisionName());
		}
		return bf.toString();
	}

	/**
	 * Returns the id of the most specific level that is set, checking district, then city, then
	 * province, and returns an empty string when none is set.
	 */
	public String getLocationCode() {
		if (district != null) {
			return district.getId();
		} else if (city != null) {
			return city.getId();
		} else if (province != null) {
			return province.getId();
		}
		return "";
	}

	public BiddingDetailModel getBiddingDetail() {
		return biddingDetail;
	}

	public void setBiddingDetail(BiddingDetailModel biddingDetail) {
		this.biddingDetail = biddingDetail;
	}

	public VehicleListItem getSelectedVehicle() {
		return selectedVehicle;
	}

	public void setSelectedVehicle(VehicleListItem selectedVehicle) {
		this.selectedVehicle = selectedVehicle;
	}

	public BiddingInfo getCurrentBiddingInfo() {
		return currentBiddingInfo;
	}

	public void setCurrentBiddingInfo(BiddingInfo currentBiddingInfo) {
		this.currentBiddingInfo = currentBiddingInfo;
	}

	public String getCurrentOrderId() {
		return currentOrderId;
	}

	public void setCurrentOrderId(String currentOrderId) {
		this.currentOrderId = currentOrderId;
	}


	public long getPageTime() {
		return pageTime;
	}
	public void setPageTime(long pageTime) {
		this.pageTime = pageTime;
	}

	public void setCurrentBiddingDetailTag(String currentBiddingDetailTag) {
		this.currentBiddingDetailTag = currentBiddingDetailTag;
	}

	/***
	 * 创建文件
	 *
	 * @param path
	 */
	private void mkdir(String path) {
		// File.mkdir creates only the final path level, so the parent directory must already
		// exist; nothing is done when the path is already present.
		File file = new File(path);
		if (!file.exists()) {
			file.mkdir();
		}
	}


}
