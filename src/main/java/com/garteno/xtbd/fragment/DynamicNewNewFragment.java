/*
 * Shows the "headlines" list of the home page's dynamic-topics section as a pull-to-refresh list
 * and pages its items from the server. A SecondCatalogue handed in through setData seeds the page
 * counters in initView and the rows in initData. Pulling down re-requests page 0 and replaces the
 * rows. Pulling up requests the next page and appends it. Every source of items (the seed data, a
 * later setData, a server response) turns each item into the same HashMap row keyed "ItemTitle",
 * "Content", "Time", "ImageUrl" and "image_id", which the adapter and the click handler read back.
 */
package com.garteno.xtbd.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.garteno.xtbd.R;
import com.garteno.xtbd.activity.MessageServiceDetailsActivity;
import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.db.entity.SecondCatalogue;
import com.garteno.xtbd.db.entity.SecondCatalogueinfo;
import com.garteno.xtbd.network.request.SecondCatalogueRequest;
import com.garteno.xtbd.network.response.SecondCatalogueResponse;
import com.garteno.xtbd.util.StringUtils;
import com.garteno.xtbd.util.Utils;
import com.garteno.xtbd.util.WebUtils;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 首页--动态话题--头条
 */
public class DynamicNewNewFragment extends BaseFragment{

	private static final String TAG = "DynamicNewNewFragment";

	private View contactsLayout;

	private PullToRefreshListView new_list_view;
	/**
	 * 数据
	 */
	private ArrayList<HashMap<String, String>> mylist;

	BaseAdapter adapter;

	private FragmentManager fragmentManager;

	private SecondCatalogue data;
	/**
	 * 图片
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;

	private String Totalnum;
	private int Currentnum = 15;
	/**
	 * Page counters parsed from the server's strings. Currentpage is the last page loaded and
	 * maxPage is the total page count.
	 */
	private int maxPage;
	private int Currentpage = 0;
	/**
	 * titleMessageId is the column currently asked for; saveTitleMessageId is the column whose
	 * items mylist holds. setData clears the list when the two differ.
	 */
	private String titleMessageId;
	private String saveTitleMessageId;
	@Override
	public View initView(LayoutInflater inflater) {
		contactsLayout = inflater.inflate(R.layout.fragment_dynamic_new_new, null);

		new_list_view = (PullToRefreshListView) contactsLayout.findViewById(R.id.new_list_view);
		
		// Images are scaled exactly to the view, cached in memory and on disc, and rotated by
		// their EXIF orientation.
		options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
				.build();
		imageLoader = ImageLoader.getInstance();
		
		// Marks the rows built from the seed data as belonging to the current column.
		saveTitleMessageId=titleMessageId;
		
		// data must already be set through setData, or this dereference throws
		// NullPointerException.
		Totalnum=data.getTotalnum();

		// An empty or missing page string counts as 0. A non-numeric one makes parseInt throw
		// NumberFormatException.
		maxPage= Integer.parseInt(StringUtils.isEmpty(data.getTotalpage()) ? "0" :data.getTotalpage());
		Currentpage= Integer.parseInt(StringUtils.isEmpty(data.getCurrentpage()) ? "0" :data.getCurrentpage());

		return contactsLayout;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		//从生成数据
		mylist = new ArrayList<HashMap<String, String>>();
		if(data.getInfo()!=null){
			for (int i = 0; i < data.getInfo().size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("ItemTitle", data.getInfo().get(i).getTitle());
				map.put("Content", data.getInfo().get(i).getContent());
				map.put("Time", data.getInfo().get(i).getTime());
				map.put("ImageUrl", data.getInfo().get(i).getImgUrl());
				map.put("image_id", data.getInfo().get(i).getId());
				mylist.add(map);
			}
		}

		adapter = new BaseAdapter(){
			private TextView tv_title;
			private TextView tv_content;
			private TextView tv_time;
			private ImageView iv_imageUrl;

			@Override
			public Object getItem(int arg0) {
				return mylist.get(arg0);
			}

			@Override
			public long getItemId(int arg0) {
				return 0;
			}

			@Override
			public View getView(int arg0, View arg1, ViewGroup arg2) {
				// A new row view is inflated on every call, and the recycled view in arg1 is not
				// reused. The row fields above are overwritten on each call.
				View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.list_view_item_new, null);
				tv_title = (TextView) convertView.findViewById(R.id.new_list_view_item_titlebar);
				tv_title.setText(mylist.get(arg0).get("ItemTitle"));
				
				tv_content = (TextView) convertView.findViewById(R.id.new_list_view_item_titlebar_content);
				// Content is parsed as HTML, so markup in it is rendered rather than shown as
				// text.
				tv_content.setText(Html.fromHtml(mylist.get(arg0).get("Content")));
				tv_time = (TextView) convertView.findViewById(R.id.new_list_view_item_time);
				tv_time.setText(mylist.get(arg0).get("Time"));
				iv_imageUrl = (ImageView) convertView.findViewById(R.id.new_list_view_item_image);
				// 图片逻辑
				if("".equals(mylist.get(arg0).get("ImageUrl"))){
					iv_imageUrl.setImageResource(R.drawable.p16_image);
				}else{
					imageLoader.displayImage(mylist.get(arg0).get("ImageUrl"), iv_imageUrl,options);
				}

				
				return convertView;
			}

			@Override
			public int getCount() {
				// Guards the list before initData has created it.
				return mylist == null ? 0 : mylist.size();
			}
		};
		new_list_view.getRefreshableView().setAdapter(adapter);
		//设置可上拉
		new_list_view.setPullLoadEnabled(true);
		//设置item点击事件
		new_list_view.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				intent.setClass(getActivity(), MessageServiceDetailsActivity.class);
				Bundle bundle=new Bundle();
				// Passes only the clicked row's item id to the details screen.
				bundle.putString("image_id", mylist.get(position).get("image_id"));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		// 设置上拉下拉时间栏
		setLastUpdateTime();
		//设置触发上拉下拉监听器
		new_list_view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
					// Page "0" records the page time in request, and flag "1" makes the response
					// clear the list before adding the new items. onLoaded runs at once, so the
					// header closes while the request is still running.
					request("1", titleMessageId, Integer.toString(15), "0","1");
					onLoaded();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
					// The counter is raised before the check. For example, with maxPage 3 and
					// Currentpage 1 it becomes 2 and page "2" is requested. With Currentpage 2 it
					// becomes 3, 3 is not below 3, and the last-page toast shows. The empty flag
					// keeps the existing rows, so the new page is appended.
					Currentpage++;
				if(Currentpage<maxPage){
					request("1", titleMessageId, Integer.toString(15), String.valueOf(Currentpage),"");
				}else
				{
					onLoaded();
					Toast.makeText(getActivity(), "已经是最后一页了", Toast.LENGTH_SHORT).show();;
				}
				onLoaded();
			}
		});
	}

	private void setLastUpdateTime() {
		String text =getStringDate();
		new_list_view.setLastUpdatedLabel(text);
	}
	
	//获取手机时间
	@Override
	public String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}
	
	private void onLoaded() {
		new_list_view.onPullDownRefreshComplete();
		new_list_view.onPullUpRefreshComplete();
	}

	public SecondCatalogue getData() {
		return data;
	}

	/**
	 * Before initData, mylist is null, so only the data is stored and is read later by initView
	 * and initData. After that, the counters are refreshed and the items are added to the list.
	 */
	public void setData(SecondCatalogue data) {
		this.data = data;
		if (mylist != null){
			Totalnum=data.getTotalnum();
			// 总页数
			maxPage=Integer.parseInt(StringUtils.isEmpty(data.getTotalpage())?"0":data.getTotalpage());
			// 当前页数
			Currentpage=Integer.parseInt(StringUtils.isEmpty(data.getCurrentpage())?"0":data.getCurrentpage());
			
			Log.d(TAG, "titleMessageId    "+titleMessageId);
			Log.d(TAG, "saveTitleMessageId    "+saveTitleMessageId);
			// Switching to another column drops the old rows. For the same column the new items
			// are appended after the existing ones.
			if(!titleMessageId.equals(saveTitleMessageId)){
				mylist.clear();
			}
			saveTitleMessageId=titleMessageId;
			
			// A null item list still leaves the list cleared when the column changed.
			if(data.getInfo()!=null){
				for(int i=0;i<data.getInfo().size();i++){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("ItemTitle", data.getInfo().get(i).getTitle());
					map.put("Content", data.getInfo().get(i).getContent());
					map.put("Time", data.getInfo().get(i).getTime());
					map.put("ImageUrl", data.getInfo().get(i).getImgUrl());
					map.put("image_id", data.getInfo().get(i).getId());
					
					mylist.add(map);
				}
			}
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 访问请求
	 * @param state
	 * @param id
	 * @param currentnum
	 * @param currentpage
	 * @param flag
	 */
	private void request(String state, String id,String currentnum,String currentpage,String flag) {
		
		// 访问第一页时 记录访问时间
		if ("0".equals(currentpage)) {
			XtbdApplication.getInstance().setPageTime(System.currentTimeMillis());
		}
		
		// The hosting activity is cast to Response.ErrorListener and handles errors, so it must
		// implement that interface or a ClassCastException is thrown here.
		SecondCatalogueRequest secondCatalogueRequest = new SecondCatalogueRequest(new Response.Listener<SecondCatalogueResponse>() {

			@Override
			public void onResponse(SecondCatalogueResponse response) {
				Utils.closeDialog();
				// The progress dialog closes on every response. The list changes only when the
				// status is 0.
				if (response != null && response.getStatus() == 0) {
					Log.d(TAG, "栏目     内容    请求成功");
					// Records that the list now holds this column, so a later setData for the same
					// column does not clear it.
					saveTitleMessageId=titleMessageId;
					Totalnum=response.getData().getTotalnum();
					
					// 总页数
					maxPage=Integer.parseInt(StringUtils.isEmpty(response.getData().getTotalpage())?"0":response.getData().getTotalpage());
					// 当前页数
					Currentpage=Integer.parseInt(StringUtils.isEmpty(response.getData().getCurrentpage())?"0":response.getData().getCurrentpage());
					
					if("1".equals(flag)){
						mylist.clear();
					}
					
					if(response.getData().getInfo()!=null && !response.getData().getInfo().isEmpty()){
						Log.d("DynamicNewNewFragment", "=====response======"+response.getData().getInfo().get(0).getTitle());
					}
					
					// The null check sits in the loop condition, so a missing item list adds
					// nothing.
					for(int i=0;response.getData().getInfo()!=null && i<response.getData().getInfo().size();i++){
						//添加内容
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("ItemTitle", response.getData().getInfo().get(i).getTitle());
						map.put("Content", response.getData().getInfo().get(i).getContent());
						map.put("Time", response.getData().getInfo().get(i).getTime());
						map.put("ImageUrl", response.getData().getInfo().get(i).getImgUrl());
						map.put("image_id", response.getData().getInfo().get(i).getId());
						mylist.add(map);
					}
					
					adapter.notifyDataSetChanged();
					onLoaded();
				}
			}
		},(Response.ErrorListener) getActivity());
		secondCatalogueRequest.setState(state);
		secondCatalogueRequest.setId(id);
		secondCatalogueRequest.setCurrentnum(currentnum);
		secondCatalogueRequest.setCurrentpage(currentpage);
		//显示等待进度条
		Utils.showProgressDialog(mContext);
		WebUtils.doPost(secondCatalogueRequest);
	}
	
	public String getTitleMessageId() {
		return titleMessageId;
	}
	
	/**
	 * Set this before setData, because setData compares it with the column already loaded.
	 */
	public void setTitleMessageId(String titleMessageId) {
		this.titleMessageId = titleMessageId;
	}
}
