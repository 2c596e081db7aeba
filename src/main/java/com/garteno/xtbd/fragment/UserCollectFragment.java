/*
 * Lists the user's collected contacts in a pull-to-refresh list, with optional per-row delete
 * buttons. mList and mIDs are parallel: index i holds a contact's UserInfo and its collection
 * record id. display appends to both, a pull-down clears both, and a confirmed delete removes the
 * same index from both. initRequest prepares image options and the first request, routeSuccess
 * wires the list and shows the first page, and getPage fetches more through request(). Tapping a
 * row opens UserDetailActivity with the id at that position.
 */
package com.garteno.xtbd.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.CollectActivity;
import com.garteno.xtbd.activity.UserDetailActivity;
import com.garteno.xtbd.db.entity.CollectioninfoDTO;
import com.garteno.xtbd.db.entity.UserInfo;
import com.garteno.xtbd.network.XtbdHttpJsonRequest;
import com.garteno.xtbd.network.request.UserCollectDelRequest;
import com.garteno.xtbd.network.request.UserCollectRequest;
import com.garteno.xtbd.network.response.UserCollectDelResponse;
import com.garteno.xtbd.network.response.UserCollectResponse;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.XtbdAlertDialog;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ContentView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  我的收藏 联系人
 * 
 */
@ContentView(R.layout.fragment_listview)
public class UserCollectFragment extends NetWorkFragment<UserCollectResponse> implements AdapterView.OnItemClickListener {

	/**
	 * Kept index-aligned with mIDs; any add or remove must touch both lists at the same position.
	 */
	private List<UserInfo> mList = new ArrayList<UserInfo>();
	private List<String> mIDs = new ArrayList<String>();
	private PullToRefreshListView listView;
	private boolean showDelete;// 判断是否显示删除按钮
	// 当前获取的数量
	public int currentnum = 5;
	// 当前获取的页码
	public int currentpage = -1;
	// 默认代表请求联系人
	public int type = 1;

	private TempAdapter tempAdapter;
	private ImageLoader mImageLoader;
	private DisplayImageOptions options;

	private String currentTime;

	/**
	 * Set in onAttach by casting, so the host must be a CollectActivity. It serves as the error
	 * listener and the toast context.
	 */
	private CollectActivity activity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (CollectActivity) activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 打开联系人详情页面
		Intent intent = new Intent();
		intent.setClass(getActivity(), UserDetailActivity.class);
		// This passes the collection record id taken from CollectioninfoDTO.getId, not a field of
		// UserInfo.
		intent.putExtra("id", mIDs.get(position));
		startActivity(intent);
	}

	/**
	 * Renders mList rows. All delete buttons share one click listener that reads the row position
	 * from the button's tag.
	 */
	class TempAdapter extends BaseAdapter {
		private List<UserInfo> list;
		private View.OnClickListener listener;

		TempAdapter(List<UserInfo> list) {
			this.list = list;
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Integer position = (Integer) v.getTag();
					final int positionInt = position.intValue();
					final XtbdAlertDialog dialog = new XtbdAlertDialog(mContext);
					dialog.setTitle(getString(R.string.reminder))
							.setMessage(getString(R.string.reminder_text))
							.setNegativeButtonClickListener(getString(R.string.countersign), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// The countersign button sits in the negative slot and
									// performs the delete; the positive slot only dismisses the
									// dialog.
									UserCollectDelRequest request = new UserCollectDelRequest(new Response.Listener<UserCollectDelResponse>() {

										@Override
										public void onResponse(
												UserCollectDelResponse response) {
											if(response != null && response.getStatus() == 0)
											{
												// On status 0 the entry is removed from both lists
												// at the same index. An emptied list switches to the
												// no-data view through routeNoData(true). A failed
												// delete only logs and leaves the dialog open.
												mList.remove(positionInt);
												mIDs.remove(positionInt);
												if(mList.size()==0){
													routeNoData(true);
												}
												dialog.dismiss();
												Toast.makeText(activity, getString(R.string.del), 0).show();
												tempAdapter.setList(mList);
												tempAdapter.notifyDataSetChanged();
											}
											else{
												Log.e("error","error");
											}
										}
									} , activity);

									request.setId(mIDs.get(positionInt));
									WebUtils.doPost(request);
								}
							}).setPositiveButtonClickListener(getString(R.string.s_cert_cancel), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}).show();
				}
			};
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			return list == null ? null : list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a fresh row and sets the delete button from showDelete, so
			// showDel plus notifyDataSetChanged updates every visible row.
			View view = inflater.inflate(R.layout.list_view_item_user_collect, null);
			UserInfo temp = list.get(position);

			TextView nickname = (TextView) view.findViewById(R.id.nickname);
			if (temp != null) {
				nickname.setText(temp.getNickname());
			}
			TextView dirss = (TextView) view.findViewById(R.id.dirss);
			if (temp != null) {
				dirss.setText(temp.getUserLocation());
			}
			ImageView userImg = (ImageView) view.findViewById(R.id.user_img);
			if (temp != null) {
				mImageLoader.displayImage(temp.getHeadPicUrl(), userImg, options);
			}
			TextView delBtn = (TextView) view.findViewById(R.id.del);
			if (showDelete) {
				delBtn.setVisibility(View.VISIBLE);
			} else {
				delBtn.setVisibility(View.GONE);
			}

			// The position is stored as an Integer tag for the shared listener to unbox.
			delBtn.setTag(position);
			delBtn.setOnClickListener(listener);

			return view;
		}

		public List<UserInfo> getList() {
			return list;
		}

		public void setList(List<UserInfo> list) {
			this.list = list;
		}
	}

	@Override
	protected XtbdHttpJsonRequest initRequest() {
		// The image options and loader created here are used by getView to draw avatars.
		currentTime = String.valueOf((new Date()).getTime());
		initImgOptions();
		UserCollectRequest request = new UserCollectRequest(this, this);
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setType(type + "");
		return request;
	}

	private void initImgOptions() {
		// Avatars fall back to default_avatar when decoding fails or the URI is empty.
		options = new DisplayImageOptions.Builder().showImageOnFail(R.drawable.default_avatar) // 设置图片加载/解码过程中错误时候显示的图片
				.showImageForEmptyUri(R.drawable.default_avatar) // 设置图片Uri为空或是错误的时候显示的图片
				.imageScaleType(ImageScaleType.EXACTLY).cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.build(); // 创建配置过得DisplayImageOption对象
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	protected boolean getPage(int type) {
		if (super.getPage(type)) {
			request();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows a progress dialog and posts the same parameters as initRequest for the current page.
	 * On status 0 the page is appended through display; otherwise a toast shows the server's
	 * content, or a generic error if the response is null. Both pull-up and pull-down indicators
	 * are completed whichever direction started the load.
	 */
	private void request() {
		Utils.showProgressDialog(mContext);
		UserCollectRequest request = new UserCollectRequest(new Response.Listener<UserCollectResponse>() {
			@Override
			public void onResponse(UserCollectResponse response) {
				onLoaded(listView);
				Utils.closeDialog();
				if (response != null && response.getStatus() == 0) {
					display(response.getData().getInfo());
				} else {
					Utils.makeToastAndShow(activity, response == null ? mContext.getString(R.string.global_unknown_err) : response.getContent(),
							Toast.LENGTH_SHORT);
				}
				listView.onPullUpRefreshComplete();
				listView.onPullDownRefreshComplete();
			};
		}, activity);
		request.setCurrentnum("15");
		request.setCurrentpage("" + getCurPage());
		request.setType(type + "");
		WebUtils.doPost(request);
	}

	protected void display(List<CollectioninfoDTO> list) {
		// An empty or null page shows a toast but still refreshes the adapter; a null list appends
		// nothing.
		if(list == null || list.size()==0)
		{
			Toast.makeText(activity, getString(R.string.list_reminder), Toast.LENGTH_SHORT).show();
		}
		if (list != null) {
			for (CollectioninfoDTO temp : list) {
				mList.add(temp.getUserinfo());
				mIDs.add(temp.getId());
			}
		}
		if (tempAdapter == null) {
			// Created once around mList itself, so later appends only need notifyDataSetChanged.
			tempAdapter = new TempAdapter(mList);
			listView.getRefreshableView().setAdapter(tempAdapter);
		}
		tempAdapter.notifyDataSetChanged();
	}

	@Override
	public void onErrorResponse(VolleyError response) {
		onLoaded(listView);
	}

	@Override
	protected void routeSuccess(UserCollectResponse resp) {
		// The listView field is assigned here, and request() and onErrorResponse rely on it
		// afterwards.
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		setPtrListView(R.id.listview);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down clears both lists and then fetches with getPage(LOAD_REFRESH); pull-up appends
				// with getPage(LOAD_MORE).
				mList.clear();
				mIDs.clear();
				if (tempAdapter != null) {
					tempAdapter.notifyDataSetChanged();
				}
				currentpage = -1;
				currentTime = String.valueOf((new Date()).getTime());
				getPage(LOAD_REFRESH);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				getPage(LOAD_MORE);
			}
		});
		listView.getRefreshableView().setOnItemClickListener(this);
		List<CollectioninfoDTO> list = resp.getData().getInfo();
		display(list);
	}

	/**
	 * Called from outside to toggle delete mode; the flag is read by getView, so the adapter is
	 * refreshed if it exists.
	 */
	public void showDel(boolean flags) {
		showDelete = flags;
		if(tempAdapter !=null){
			tempAdapter.notifyDataSetChanged();
		}
	}
}
