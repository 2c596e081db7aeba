/*
 * Shows the vehicle picked for an order and submits that order step. onAttach keeps the host as an
 * OrderCreateActivity, which supplies every vehicle, bidding and receiver value used here.
 * onCreateView inflates the layout, binds the annotated views and then calls displayView to fill
 * them from the host's Vehicleinfo. On submit, a host whose from value is "bidding" gets an
 * OrderCreateRequest filled by inject(); any other host goes through commitOrder with an
 * AcceptOrderGoodsRequest. A status of 0 in either reply advances the flow through
 * OrderNext.orderSecond, so setOrderNext must be called before submit, which does nothing while
 * the callback is null.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.OrderCreateActivity;
import com.garteno.xtbd.adapter.CarServiceAdapter;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.callback.OrderNext;
import com.garteno.xtbd.db.entity.Vehicleinfo;
import com.garteno.xtbd.network.request.AcceptOrderGoodsRequest;
import com.garteno.xtbd.network.request.OrderCreateRequest;
import com.garteno.xtbd.network.response.AcceptOrderGoodsResponse;
import com.garteno.xtbd.network.response.OrderCreateResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class OrderCreateSecondFragment extends BaseFragment implements
		View.OnClickListener {

	// vehicle_information
	@ViewInject(R.id.vehicle_num)
	private TextView vehicle_num;
	@ViewInject(R.id.vehicle_num_label)
	private TextView vehicle_num_label;
	@ViewInject(R.id.vehicle_addr)
	private TextView vehicle_addr;
	@ViewInject(R.id.vehicle_type)
	private TextView vehicle_type;
	@ViewInject(R.id.vehicle_status)
	private TextView vehicle_status;
	@ViewInject(R.id.tv_vehicle_len)
	private TextView vehicle_length;
	@ViewInject(R.id.vehicle_load)
	private TextView vehicle_load;
	@ViewInject(R.id.driver_name)
	private TextView driver_name;
	@ViewInject(R.id.driver_phone)
	private TextView driver_phone;
	@ViewInject(R.id.activity_register_car_detail_gridView)
	private GridView activity_register_car_detail_gridView;
	@ViewInject(R.id.activity_register_car_detail_render)
	private TextView activity_register_car_detail_render;
	@ViewInject(R.id.activity_register_car_add_remark)
	private TextView activity_register_car_add_remark;
	@ViewInject(R.id.activity_register_car_add_remark_contect)
	private TextView activity_register_car_add_remark_contect;
	@ViewInject(R.id.authorization_ll)
	private LinearLayout authorization_ll;
	@ViewInject(R.id.iv_verified_company)
	private ImageView iv_verified_company;
	@ViewInject(R.id.iv_verified_storage)
	private ImageView iv_verified_storage;
	@ViewInject(R.id.iv_verified_star)
	private ImageView iv_verified_star;
	@ViewInject(R.id.iv_verified_mem)
	private ImageView iv_verified_mem;
	@ViewInject(R.id.iv_verified_vip)
	private ImageView iv_verified_vip;

	/**
	 * Render services of a service vehicle, handed to CarServiceAdapter for the grid; only
	 * assigned for category "1".
	 */
	private List<String> list;

	private View vehicleInfo;
	private OrderNext orderNext;
	private RelativeLayout vehicleContent;

	/**
	 * Set in onAttach and read by displayView, onClick, commitOrder and inject; the cast throws
	 * ClassCastException if the fragment is attached to any other activity.
	 */
	private OrderCreateActivity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (OrderCreateActivity) activity;
	}

	/**
	 * 车辆图片加载配置
	 */
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_order_create2,
				container, false);
		// Binds every @ViewInject field to the inflated view; it must run before displayView,
		// which writes into those fields.
		ViewUtils.inject(this, view);
		vehicleContent = (RelativeLayout) view
				.findViewById(R.id.vehicle_info_content);
		view.findViewById(R.id.submit).setOnClickListener(this);

		// Shows default_avatar while an image loads or when its URI is empty, and caches loaded
		// images in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_avatar)
				.showImageForEmptyUri(R.drawable.default_avatar)
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		imageLoader = ImageLoader.getInstance();
		displayView();
		return view;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Returns no view because onCreateView inflates the layout itself.
		return null;
	}

	/**
	 * 填充界面
	 */
	private void displayView() {
		// 填充车辆信息
		if (mActivity.vehicleinfo != null) {
			// The field is checked but the getter is read; the branch runs only when a vehicle has
			// been chosen on the host.
			Vehicleinfo info = mActivity.getVehicleinfo();
			// Category "1" is a service vehicle: the number label switches to a name label and the
			// name, remarks and service grid are shown; any other value is treated as a cargo
			// vehicle showing its plate, with the service and remark views set GONE.
			if ("1".equals(info.getVehicleCategoryId())) { // 服务车
				vehicle_num_label.setText(R.string.s_name);
				vehicle_num.setText(info.getVehicleName());
				activity_register_car_add_remark_contect.setText(info
						.getAdditionalRemarks());
				list = info.getRenderServices();
				// A ColorDrawable of 0 is fully transparent, so tapping a grid cell shows no
				// highlight.
				activity_register_car_detail_gridView
						.setSelector(new ColorDrawable(0));
				activity_register_car_detail_gridView
						.setAdapter(new CarServiceAdapter(getActivity(), list));
			} else { // 载货车
				vehicle_num.setText(info.getVehiPlate());
				activity_register_car_detail_gridView.setVisibility(View.GONE);
				activity_register_car_detail_render.setVisibility(View.GONE);
				activity_register_car_add_remark.setVisibility(View.GONE);
				activity_register_car_add_remark_contect.setVisibility(View.GONE);
			}
			// Empty, "0.00" and "0.0" all count as no length and show a single space; "9.60" shows
			// as "9.60" followed by the meter string. Other zero spellings such as "0" are not
			// matched and are displayed.
			if(StringUtils.isEmpty(info.getVehiLength()) || "0.00".equals(info.getVehiLength()) || "0.0".equals(info.getVehiLength())){
			  vehicle_length.setText(" ");
			} else {
			  vehicle_length.setText(info.getVehiLength() + getResources().getString(R.string.global_weight_meter)+ "");
			}
			// Same rule as length: empty, "0.00" or "0.0" leave a blank, anything else gets the
			// weight unit appended.
			if(StringUtils.isEmpty(info.getVehiLoad()) || "0.00".equals(info.getVehiLoad()) || "0.0".equals(info.getVehiLoad())){
			  vehicle_load.setText(" ");
			} else {
			  vehicle_load.setText(info.getVehiLoad() + getResources().getString(R.string.global_weight_unit));
			}
			vehicle_addr.setText(info.getVehiLocation());
			vehicle_type.setText(info.getVehiType());
			vehicle_status.setText(info.getBodyCondition());
			driver_name.setText(info.getDriverName());
			driver_phone.setText(info.getCellphone());

			// Passes the star, company and storage certificates and the member state, together
			// with the container layout, to setCertification.
			setCertification(authorization_ll, info.getStarCert(),
					info.getCompanyCert(), info.getStorageCert(),
					info.getMemberState());
		}

	}

	public OrderNext getOrderNext() {
		return orderNext;
	}

	public void setOrderNext(OrderNext orderNext) {
		this.orderNext = orderNext;
	}

	/** 车辆信息内容是否显示 */
	private boolean vehicleVisable = true;
	/** 证书信息内容是否显示 */
	private boolean certificateVisable = true;

	private TranslateAnimation mShowAction;
	private TranslateAnimation mHiddenAction;

	/**
	 * Message 0 hides the vehicle content and 1 shows it, updating vehicleVisable to match;
	 * vehicleInfo is re-enabled afterwards for any message.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				vehicleContent.setVisibility(View.GONE);
				vehicleVisable = false;
				break;
			case 1:
				vehicleContent.setVisibility(View.VISIBLE);
				vehicleVisable = true;
				break;
			default:
				break;
			}
			vehicleInfo.setEnabled(true);
		}
	};

	@Override
	public void initData(Bundle savedInstanceState) {
		// Slides the view down from one own height above into place over 500 ms; mHiddenAction
		// below runs the reverse, moving it up by its own height.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			if (orderNext != null) {
				// Only the "bidding" path creates a new order; all other sources confirm an
				// existing order via commitOrder.
				if ("bidding".equals(mActivity.getFrom())) {
					OrderCreateRequest orderCreateRequest = new OrderCreateRequest(
							new Response.Listener<OrderCreateResponse>() {
								@Override
								public void onResponse(
										OrderCreateResponse response) {
									Utils.closeDialog();
									// Status 0 is success: the new order id is stored on the
									// application, the order data on the host, and the same data
									// is passed to orderSecond. Otherwise a toast shows the server
									// content, or the unknown-error string when the reply is null.
									if (response != null
											&& response.getStatus() == 0) {
										XtbdApplication.getInstance()
												.setCurrentOrderId(
														response.getData()
																.getOrderID());
										mActivity.setOrderInfo(response
												.getData());
										orderNext.orderSecond(response.getData());
									} else {
										Utils.makeToastAndShow(getActivity(),
												response == null ? mActivity
														.getString(R.string.global_unknown_err)
														: response.getContent(),
												Toast.LENGTH_SHORT);
									}
								}
							}, mActivity);
					// inject must fill the ids and receiver fields before the post; the dialog
					// opened next is closed at the start of the listener.
					inject(orderCreateRequest);
					Utils.showProgressDialog(mActivity);
					WebUtils.doPost(orderCreateRequest);
				} else {
					commitOrder();
				}
			}
			break;
		// Toggles the vehicle section at once, without the slide animations used elsewhere.
		case R.id.vehicle_info_title:
			if (vehicleVisable) {
				vehicleContent.setVisibility(View.GONE);
				vehicleVisable = false;
			} else {
				vehicleContent.setVisibility(View.VISIBLE);
				vehicleVisable = true;
			}
			break;

		// Only the flag flips here; no certificate view is shown or hidden.
		case R.id.certificate_title:
			if (certificateVisable) {
				certificateVisable = false;
			} else {
				certificateVisable = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 揽货订单确认
	 */
	public void commitOrder() {
		// The dialog is closed when the reply arrives; only status 0 advances, and orderSecond
		// gets null because no new order data exists on this path. Errors go to the host activity,
		// which is cast to Response.ErrorListener.
		Utils.showProgressDialog(mContext);
		AcceptOrderGoodsRequest acceptOrderGoodsRequest = new AcceptOrderGoodsRequest(
				new Response.Listener<AcceptOrderGoodsResponse>() {
					@Override
					public void onResponse(AcceptOrderGoodsResponse response) {
						Utils.closeDialog();
						if (response.getStatus() == 0) {
							orderNext.orderSecond(null);
						}
					}
				}, (Response.ErrorListener) getActivity());
		// The request takes the host's order id plus the receiver name, address, cellphone and
		// telephone collected earlier.
		acceptOrderGoodsRequest.setId(mActivity.orderId);
		acceptOrderGoodsRequest.setReceiptName(mActivity.getReceiver_name());
		acceptOrderGoodsRequest.setReceiptAddress(mActivity
				.getReceiver_location());
		acceptOrderGoodsRequest.setReceiptCellphone(mActivity
				.getReceiver_phone());
		acceptOrderGoodsRequest.setReceiptTelephone(mActivity.getReceiver_tel());
		WebUtils.doPost(acceptOrderGoodsRequest);
	}

	/**
	 * 注入数据
	 * 
	 * @param request
	 */
	private void inject(OrderCreateRequest request) {
		// The car user, vehicle and bidding ids come from the selected bid, the goods user and
		// source ids from the host's goods source, and the receipt fields from the receiver
		// values.
		request.setCarUserId(mActivity.getSelectedBiddingInfo().getCarUserId());
		request.setGoodUserId(mActivity.getData().getGoodssource().getUserId());
		request.setGoodsSourceId(mActivity.getData().getGoodssource().getId());
		request.setVehicleId(mActivity.getSelectedBiddingInfo().getCarId());
		request.setBiddingID(mActivity.getSelectedBiddingInfo().getBiddingId());
		request.setReceiptName(mActivity.getReceiver_name());
		request.setReceiptAddress(mActivity.getReceiver_location());
		request.setReceiptCellphone(mActivity.getReceiver_phone());
		request.setReceiptTelephone(mActivity.getReceiver_tel());
	}
}
