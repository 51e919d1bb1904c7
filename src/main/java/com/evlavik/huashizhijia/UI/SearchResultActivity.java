/*
 * Shows search results in a pull-to-refresh grid and fetches them from the server page by page on
 * background threads. initViews reads the search flag and words from the Intent and builds the
 * adapter and grid, then initData requests page 1. A pull-down resets to page 1, and a pull-up
 * asks for the next page through LoadData. Each thread builds the query with
 * ScoreWorksDao.scorewoks, passes it through EvlavikTest.comEncry, posts it, turns the reply into
 * a JSONObject with comDescry and UTF-8, and sends it to handlerlist. The handler runs on the main
 * thread and updates the adapter, the page counter, firstQueryTime and the id and URL lists that
 * item clicks pass to the detail screen.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.ScoreWorksDao;
import com.evlavik.model.response.workScore.WorkScoreResponseObject;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchResultActivity extends Activity {

	private PullToRefreshGridView searchresult_gv;
	private MyAdapter adapter;
	private AppApplication appApplication;
	/**
	 * page starts at 1 and counts from there: a pull-down puts it back to 1, a pull-up adds 1, and
	 * a network failure on a later page takes 1 off again; every request asks for 10 rows.
	 */
	private int page = 1;
	private int rows = 10;
	/**
	 * Empty on the first request and after a pull-down; each reply page that has items replaces it
	 * with the server's firstQueryTime, and every later request of the same listing sends it back.
	 */
	private String firstQueryTime = "";  //第一次请求数据的时间
	private String lowScore;
	private String highScore;
	private List<WorkScoreResponseParam> lstWork;
	/**
	 * MyAdapter.addAll reads this flag: true after a pull-down, so the new page 1 replaces the old
	 * items; false after a pull-up, so the new page is appended.
	 */
	private Boolean isRefresh = false;
	
	/**
	 * Parallel lists in grid order, so entry i holds the work id and picture URL of grid position
	 * i; a page-1 reply rebuilds them and later pages extend them.
	 */
	public ArrayList<String> workIdList = new ArrayList<String>();
	public ArrayList<String> urlList = new ArrayList<String>();

	private String searchflag;
	private String searchwords;
	private String categoryId;//筛选
	private String attrId;//筛选
	private String score;//评分
	
	/**
	 * Message.what value that the worker threads send when the post throws IOException; a parsed
	 * reply is sent with what 200 instead.
	 */
	public static final int ABMORMAL = 300;
	/**
	 * Becomes true once any reply has at least one item and is never reset in this class; it
	 * decides whether a pull-up sends a request.
	 */
	private Boolean isDataEmpty = false;//标记，当在第一次刷新后如果没有数据，就不让加载更多，不让查看更多数据
	

	/**
	 * initViews must run before initData, because the request thread reads searchflag, searchwords
	 * and the score bounds that initViews sets, and the handler uses the grid and adapter it
	 * creates.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresultactivity);
		initViews();
		initData();
		
		 //上下拉动刷新操作的方法 
		searchresult_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
					 // Update the LastUpdatedLabel 
					String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新的时间为:"+label);

		            // Starts the listing over: page 1 with no firstQueryTime, and isRefresh set so
		            // that addAll clears the old items when the reply arrives.
		            page = 1;
		            rows = 10;
			firstQueryTime = "";
			isRefresh = true;
			new Thread() {
				public void run() {

					// 连接网络,请求数据
					HttpSendUtil httpSendUtil = new HttpSendUtil(SearchResultActivity.this,
							handlerlist);
					// Unlike initData, this request sends the category, attribute and score
					// filters as empty strings.
					String scorewoks = ScoreWorksDao.scorewoks(appApplication.getUseId(),
							appApplication.getProvince2(), searchflag, searchwords,
							"","","","",page, rows, firstQueryTime, SearchResultActivity.this);
					Log.i("esdsd",scorewoks);
					byte[] comEncry = EvlavikTest.comEncry(scorewoks);
					// 使用post方式 请求并获取子线程里面的json数据
					try {
					    // The network call runs on this worker thread; only handlerlist touches
					    // views.
					    String postRequestConn = httpSendUtil.postRequestConn("1024", comEncry, SearchResultActivity.this);
					    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
						String resultDetail = new String(comDescry, "UTF-8");
						JSONObject yc = JSONObject.parseObject(resultDetail);
						Message msglist = Message.obtain();
						msglist.what = 200;
						msglist.obj = yc;
						handlerlist.sendMessage(msglist);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
						handlerlist.sendEmptyMessage(ABMORMAL);
					}
				};
			}.start(); 


			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Update the LastUpdatedLabel 
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
	            refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新的时间为:"+label);
	            // Example: after page 1 has loaded, page becomes 2 and LoadData asks for page 2
	            // with 10 rows; if the post throws IOException, the handler sets page back to 1.
	            isRefresh = false;
	            page++;
	            rows = 10;
	            // If no reply has brought items yet, no request is sent; the indicator is closed
	            // and a no-data toast is shown.
	            if (isDataEmpty) {
					LoadData();
				}else{
					searchresult_gv.onRefreshComplete();
					Toast.makeText(SearchResultActivity.this, "没有数据了。。。。", 0).show();
				}
			}});

		// 结果列表 条目点击事件
		searchresult_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				WorkScoreResponseParam params = (WorkScoreResponseParam) parent
						.getItemAtPosition(position);
				String workId = params.getWorkId();
				Intent intentDetail = new Intent(SearchResultActivity.this,
						com.evlavik.huashizhijia.UI.TuijianDetailActivity.class);
				// The detail screen receives the full id and URL lists, the clicked position and
				// the paging state for the next page. Example: after two pages of 10, the lists
				// hold 20 entries and page+1 is 3.
				intentDetail.putStringArrayListExtra("workIdList", workIdList);
				intentDetail.putStringArrayListExtra("urlList", urlList);
				intentDetail.putExtra("label", "search");
				intentDetail.putExtra("workId", workId);
				intentDetail.putExtra("position", position);
				intentDetail.putExtra("flag", "1");
				intentDetail.putExtra("firstQueryTime", firstQueryTime);
				intentDetail.putExtra("page", page+1);
				intentDetail.putExtra("name_flag", "record");
				intentDetail.putExtra("searchflag", searchflag);
				intentDetail.putExtra("searchwords", searchwords);
				intentDetail.putExtra("activity_flag", "activity_record_search");
				startActivity(intentDetail);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});

	}
	
    /**
     * Requests the page now held in page, for a pull-up; the request matches the pull-down one,
     * with empty filters and the current firstQueryTime.
     */
    private void LoadData() {
		new Thread() {
			public void run() {

				// 连接网络,请求数据
				HttpSendUtil httpSendUtil = new HttpSendUtil(SearchResultActivity.this,
						handlerlist);
				String scorewoks = ScoreWorksDao.scorewoks(appApplication.getUseId(),
						appApplication.getProvince2(), searchflag, searchwords,
						"","","","",page, rows, firstQueryTime, SearchResultActivity.this);
				// 使用post方式 请求并获取子线程里面的json数据
				byte[] comEncry = EvlavikTest.comEncry(scorewoks);
				try {
				    String postRequestConn = httpSendUtil.postRequestConn("1024", comEncry, SearchResultActivity.this);
				    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String resultDetail = new String(comDescry, "UTF-8");
					JSONObject yc = JSONObject.parseObject(resultDetail);
					// 把数据发送给主线程更新
					Message msglist = Message.obtain();
					// 设置表示返回码
					msglist.what = 200;
					// 设置返回给主线程的数据
					msglist.obj = yc;
					// 发送给主线程
					handlerlist.sendMessage(msglist);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handlerlist.sendEmptyMessage(ABMORMAL);
				}

			};
		}.start();

	
		
	}

	/**
	 * The handler is created on the main thread, so handleMessage runs there and the worker
	 * threads only post to it.
	 */
	private Handler handlerlist = new Handler() {
		public void handleMessage(Message msglist) {
			switch (msglist.what) {
			case 200:
				// Closes the pull indicator whether or not the reply reports success.
				searchresult_gv.onRefreshComplete();
				WorkScoreResponseObject workScoreResponseObject = null;
				JSONObject jsonObject = (JSONObject) msglist.obj;
				workScoreResponseObject = JSON.toJavaObject(
						jsonObject, WorkScoreResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(workScoreResponseObject.getErrorCode())) {
					lstWork = workScoreResponseObject.getLstWork();
					String getfirstQueryTime = workScoreResponseObject.getFirstQueryTime();
					// A page-1 reply starts new id and URL lists, so they stay in line with the
					// replaced adapter contents.
					if (page==1) {
						workIdList = new ArrayList<String>();
						urlList = new ArrayList<String>();
					}
					for (int i = 0; i < lstWork.size(); i++) {
						workIdList.add(lstWork.get(i).getWorkId());
						urlList.add(lstWork.get(i).getPicUrl());
					}
					// An empty page leaves firstQueryTime, the adapter and isDataEmpty unchanged.
					if (lstWork.size()>0) {
						firstQueryTime = getfirstQueryTime;
						adapter.addAll(lstWork);
						adapter.notifyDataSetChanged();
						// Only page 1 sets the adapter; a further page is notified to the adapter
						// already on the grid, so the grid stays where it was scrolled to.
						if (page == 1) {
							searchresult_gv.setAdapter(adapter);
						}
						isDataEmpty = true;
					} else {
						Toast.makeText(SearchResultActivity.this, "没有数据了。。。。", 0).show();
					}
				} else {
					// A non-success error code shows the server's message and changes no state.
					UTil.ShowToast(SearchResultActivity.this, workScoreResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				// No reply came (IOException). Only a pull-up leaves page above 1, so this puts
				// back the page it asked for, and the next pull-up asks for it again.
				searchresult_gv.onRefreshComplete();
				if (page > 1) {
					page -= 1;
				}
				UTil.ShowToast(SearchResultActivity.this, "网络异常");
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Requests page 1 when the screen opens; it is the only request that sends categoryId, attrId
	 * and the score bounds.
	 */
	private void initData() {
	
		
		new Thread() {
			public void run() {
				// 连接网络,请求数据
				HttpSendUtil httpSendUtil = new HttpSendUtil(SearchResultActivity.this,
						handlerlist);
				String scorewoks = ScoreWorksDao.scorewoks(appApplication.getUseId(),
						appApplication.getProvince2(), searchflag, searchwords,
						categoryId,attrId,lowScore,highScore,page, rows, firstQueryTime, SearchResultActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(scorewoks);
				// 使用post方式 请求并获取子线程里面的json数据
				try {
				    String postRequestConn = httpSendUtil.postRequestConn("1024", comEncry, SearchResultActivity.this);
				    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String resultDetail = new String(comDescry, "UTF-8");
					JSONObject yc = JSONObject.parseObject(resultDetail);
					// 把数据发送给主线程更新
					Message msglist = Message.obtain();
					// 设置表示返回码
					msglist.what = 200;
					// 设置返回给主线程的数据
					msglist.obj = yc;
					// 发送给主线程
					handlerlist.sendMessage(msglist);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handlerlist.sendEmptyMessage(ABMORMAL);
				}

			};
		}.start();

	}

	/**
	 * Builds the adapter and the grid and fills the fields that the request threads read, so it
	 * has to run before any of them starts.
	 */
	private void initViews() {
		adapter = new MyAdapter();
		appApplication = (AppApplication) getApplication();
		searchflag = getIntent().getStringExtra("searchflag");
		searchwords = getIntent().getStringExtra("searchwords");
		getSharedPreferences("ChannelTab", 0);
		searchresult_gv = (PullToRefreshGridView) findViewById(R.id.searchresult_gv);
		
		// Maps the score bucket to inclusive bounds, so "7" gives 70 and 79; any other value, null
		// included, leaves both bounds empty.
		if ("6".equals(score)) {//60~69
			lowScore="60";
			highScore="69";
		}else if ("7".equals(score)) {//70~79
			lowScore="70";
			highScore="79";
		}else if ("8".equals(score)) {//80~89
			lowScore="80";
			highScore="89";
		}else if ("9".equals(score)) {//90~99
			lowScore="90";
			highScore="99";
		}else {//全部
			lowScore="";
			highScore="";
		}
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Holds the items shown in the grid; the handler fills it through addAll on the main thread,
	 * and the grid reads it from there too.
	 */
	class MyAdapter extends BaseAdapter {
		private List<WorkScoreResponseParam> mList = new ArrayList<WorkScoreResponseParam>();

		public MyAdapter() {

		}

		@Override
		public int getCount() {
			return mList.size();
		}

		public void addAll(Collection<? extends WorkScoreResponseParam> collection) {
			// With isRefresh true (after a pull-down) the new page replaces the items; with false
			// it is appended, so the first page from initData goes into the empty list.
			if(isRefresh){
				mList.clear();
			}
			mList.addAll(collection);
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new item view on every call and fills it from mList at this position.
			View view = LayoutInflater.from(SearchResultActivity.this).inflate(
					R.layout.searchgv_item, null);
			
			ImageView iv_main = (ImageView) view.findViewById(R.id.main_image);
			TextView iv_eyes = (TextView) view.findViewById(R.id.tv_eye);
			
			// A null or empty picUrl shows the banner1 drawable directly; any other URL is loaded
			// by Glide, with banner1 as the placeholder.
			if(mList.get(position).getPicUrl()!=null&&!mList.get(position).getPicUrl().equals("")){
				Glide.with(SearchResultActivity.this).load(mList.get(position).getPicUrl())
                .placeholder(R.drawable.banner1).into(iv_main);
			}else{
				iv_main.setImageResource(R.drawable.banner1);
			}
			iv_eyes.setText(mList.get(position).getLookNum());
			return view;
		}

		/**
		 * Only empties the list; the grid changes only after notifyDataSetChanged is called.
		 */
		public void clear() {
			mList.clear();
		}
	}

}
