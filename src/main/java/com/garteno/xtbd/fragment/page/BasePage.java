/*
 * Base for a tab page that inflates its own layout and, when a subclass supplies a pull-to-refresh
 * list, turns pull-down into a reload of page 0 and pull-up into a request for the next page.
 * Subclasses build their view in initView, which the constructor calls, and fill it in initData.
 * getPage keeps the current page number and a refresh timestamp, which it also stores in the
 * application object. Subclasses override getPage to fetch data once the base decides a load
 * should go ahead.
 */
package com.garteno.xtbd.fragment.page;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.garteno.xtbd.app.XtbdApplication;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshBase;
import com.garteno.xtbd.view.pullrefreshview.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * 1.space:每个标签页的公共内容类
 * 
 */
public abstract class BasePage implements PullToRefreshBase.OnRefreshListener<ListView>{
	public Context pageContext = null;
	public View view = null;
	/**
	 * Subclasses assign this inside initView; the constructor wires up pull handling only if it is
	 * non-null by then.
	 */
	public PullToRefreshListView ptrListView = null;
	//每页显示15个条目
	public static final int NUMBER_PER_PAGE = 15;
	//标识加载更多数据
	public static final int LOAD_MORE = 1;
	//标识下拉刷新数据
	public static final int LOAD_REFRESH = 2;
	//标识当前页
	private int curPage = -1;
	//标识当前页的时间
	protected long pageTime = 0;

	/**
	 * 
	 * 构造方法
	 *  @param context
	 */
	public BasePage(Context context) {
		this.pageContext = context;
		LayoutInflater lf = (LayoutInflater) pageContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载各个页面的布局
		this.view = initView(lf);
		// initView runs from this constructor, before any subclass field initializers, so a
		// subclass field given an initializer would be reset after initView sets it.
		if(ptrListView != null){
			// 设置能够上拉加载更多或下啦刷新
			ptrListView.setPullLoadEnabled(true);
			ptrListView.setPullRefreshEnabled(true);
			ptrListView.setOnRefreshListener(this);
		}
		
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPage(LOAD_REFRESH);
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPage(LOAD_MORE);
	}
	
	/**
	 * 显示刷新完成后的时间
	 */
	public void setLastUpdateTime(PullToRefreshListView ptrLv) {
		String text = getStringDate();
		ptrLv.setLastUpdatedLabel(text);
	}
	
	/**
	 * 
	 * 显示刷新完成后的时间
	 * @return
	 */
	public  String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}
	/**
	 * Ends both pull animations on the given list but, unlike ptrListviewRefreshComplete, leaves
	 * the update label alone.
	 */
	public void onLoaded(PullToRefreshListView ptrLv){
		ptrLv.onPullDownRefreshComplete();
		ptrLv.onPullUpRefreshComplete();
	}
	
	/**刷新完成*/
	public void ptrListviewRefreshComplete(){
		if(ptrListView != null){
			ptrListView.onPullDownRefreshComplete();
			ptrListView.onPullUpRefreshComplete();
			ptrListView.setLastUpdatedLabel(getStringDate());
		}
	}
	/**
	 * 
	 * 加载每一页的数据
	 *  @param type 1：加载更多数据;2：下拉刷新数据
	 */
	protected boolean getPage(int type){
		// Returns false only when a load-more should not proceed; subclasses check this before
		// sending a request.
		boolean ret = true;
		if(ptrListView == null){
			switch(type){
			case LOAD_MORE:
				// With no list, curPage just counts up from -1, so the first load-more asks for
				// page 0.
				curPage++;
				break;
			case LOAD_REFRESH:
				pageTime = System.currentTimeMillis();
				XtbdApplication.getInstance().setPageTime(pageTime);
				//下拉刷新从服务器获取最新的数据时，把页重置为最初始
				curPage = 0;
				break;
			default:
				break;
			}
		}else{
			switch(type){
			case LOAD_MORE:
				BaseAdapter ba = (BaseAdapter)ptrListView.getRefreshableView().getAdapter();
                // A full last page means more rows may exist: 30 rows gives 30 % 15 == 0 and
                // curPage 2, the zero-based index of the next page, while 31 rows means the last
                // page was short, so nothing is loaded and the pull animation is ended.
                if(ba.getCount() % NUMBER_PER_PAGE == 0 ){
                    curPage = ba.getCount()/NUMBER_PER_PAGE;
                } else {
                    ret = false;
                    ptrListviewRefreshComplete();
                }

				break;
			case LOAD_REFRESH:
				// The refresh time goes both into this page and into the application object before
				// the page resets.
				pageTime = System.currentTimeMillis();
				XtbdApplication.getInstance().setPageTime(pageTime);
				//下拉刷新从服务器获取最新的数据时，把页重置为最初始
				curPage = 0;
				break;
			default:
				break;
			}
		}
		return ret;
	}
	
	/**
	 * 
	 * 拿到当前页号
	 */
	public int getCurPage() {
		return curPage;
	}
	
	/**
	 * 
	 * 设置当前页号
	 */
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	
	/**
	 * 获取当前页的时间
	 */
	public long getPageTime() {
		return pageTime;
	}
	
	protected void setLastUpdateTime1() {
		String text = getStringDate();
		ptrListView.setLastUpdatedLabel(text);
	}
	
	/**
	 * 
	 * 子类可以初始化一些自己想要显示的数据
	 */
	public abstract void initData();
	/**
	 * 
	 * 初始化各个标签页上显示的属性
	 */
	public abstract View initView(LayoutInflater mInflater);
	
	/**
	 * 
	 * 返回每个页签各自的根View。
	 */
	public View getRootView(){
		return view;
	}
}
