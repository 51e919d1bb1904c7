/*
 * Shows paged search results in a pull-to-refresh grid. initViews reads the search type, words and
 * recommend column from the intent. initData loads page 1, a pull-down reloads page 1 and a
 * pull-up asks for the next page; each runs on a background thread that posts the parsed reply, or
 * ABMORMAL on an IOException, to handlerlist. The handler passes rows to MyAdapter, which clears
 * its list first only when isRefresh is set, and builds workIdList and urlList from the loaded
 * rows. Tapping a cell opens TuijianDetailActivity with those lists and the paging state.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.evlavik.huashizhijia.dao.TuijianMainDao;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.recommendWork.RecommendColumnWorkAndWorkResponseObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TuijianSearchResultActivity extends Activity {
	private String searchflag;
	private String searchwords;
	private String recommendColumn;
	/**
	 * page is 1-based and rows is the page size sent with each request. firstQueryTime starts
	 * empty, takes the server's value once a page returns rows, and is emptied again by a
	 * pull-down.
	 */
	private int page = 1;
	private int rows = 10;
	private String firstQueryTime = "";

	/**
	 * Set true only by a pull-down and false by a pull-up; MyAdapter.addAll reads it to decide
	 * whether to drop the old rows.
	 */
	private Boolean isRefresh = false;
	private List<RecommendColumnWorkAndColumnModel> lstWork;
	/**
	 * Index i of both lists belongs to the same work, and both go to the detail screen. When page
	 * 1 arrives they are replaced; later pages append to them.
	 */
	public ArrayList<String> workIdList = new ArrayList<String>();
	public ArrayList<String> urlList = new ArrayList<String>();
	private MyAdapter adapter;
	/**
	 * what-code sent to handlerlist when a request throws IOException.
	 */
	public static final int ABMORMAL = 300;

	private Handler handlerlist = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					// Called first, so the pull indicator stops whatever the reply holds.
					searchresult_gv.onRefreshComplete();
					JSONObject dataString = (JSONObject) msg.obj;
					RecommendColumnWorkAndWorkResponseObject recommendColumnWorkAndWorkResponseObject = JSON.toJavaObject(
							dataString, RecommendColumnWorkAndWorkResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(recommendColumnWorkAndWorkResponseObject.getErrorCode())) {
						lstWork = recommendColumnWorkAndWorkResponseObject.getLstWork();
						String getfirstQueryTime = recommendColumnWorkAndWorkResponseObject.getFirstQueryTime();
						if (page == 1) {
							workIdList = new ArrayList<String>();
							urlList = new ArrayList<String>();
						}
						for (int i = 0; i < lstWork.size(); i++) {
							workIdList.add(lstWork.get(i).getWorkId());
							urlList.add(lstWork.get(i).getPicUrl());
						}
						// For example, if page 2 returns 10 rows after page 1's 10, the grid shows
						// 20 cells. An empty page leaves firstQueryTime and the grid unchanged and
						// shows a toast.
						if (lstWork.size() > 0) {
							firstQueryTime = getfirstQueryTime;
							adapter.addAll(lstWork);
							adapter.notifyDataSetChanged();
							// Only page 1 sets the adapter; a further page is notified to the
							// adapter already on the grid, so the grid stays where it was scrolled to.
							if (page == 1) {
								searchresult_gv.setAdapter(adapter);
							}
							// Becomes true after the first non-empty page. onPullUpToRefresh sends
							// a request only while it is true, and no code sets it back to false.
							isDataEmpty = true;
						} else {
							Toast.makeText(TuijianSearchResultActivity.this, "没有数据了。。。。", Toast.LENGTH_SHORT).show();
						}
					} else {
						UTil.ShowToast(TuijianSearchResultActivity.this, recommendColumnWorkAndWorkResponseObject.getErrorMsg());
					}
					break;

				case ABMORMAL:
					// No reply came (IOException). Only a pull-up leaves page above 1, so this puts
					// back the page it asked for, and the next pull-up asks for it again.
					searchresult_gv.onRefreshComplete();
					// Puts back the page that failed, e.g. from 3 to 2, so the next pull-up asks
					// for page 3 again; page 1 is never lowered.
					if (page > 1) {
						page -= 1;
					}
					UTil.ShowToast(TuijianSearchResultActivity.this, "网络异常");
					break;

				default:
					break;
			}
		}

	};
	private PullToRefreshGridView searchresult_gv;
	/**
	 * Starts false, so a pull-up before any rows have arrived sends no request.
	 */
	private Boolean isDataEmpty = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchresultactivity);
		initViews();
		initData();
		// OnRefreshListener2 gives the pull-down and pull-up gestures separate callbacks.
		searchresult_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新的时间为:" + label);
				// Resetting paging makes the reply count as page 1, and with isRefresh true the
				// adapter replaces its rows instead of appending.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				isRefresh = true;
				// Sends the same request as initData, built from the reset page, rows and
				// firstQueryTime.
				new Thread() {
					public void run() {
						HttpSendUtil httpSendUtil = new HttpSendUtil(TuijianSearchResultActivity.this, handlerlist);
						final String scorewoks = TuijianMainDao.tuijianDao(appApplication.getUseId(), searchflag, searchwords,
								recommendColumn, page, rows, firstQueryTime, TuijianSearchResultActivity.this);
						byte[] comEncry = EvlavikTest.comEncry(scorewoks);
						try {
							String postRequestConn = httpSendUtil.postRequestConn("1023", comEncry,
									TuijianSearchResultActivity.this);
							byte[] comDescry = EvlavikTest.comDescry(postRequestConn);

							com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(new String(comDescry,
									"UTF-8"));
							Message message = Message.obtain();
							message.what = 200;
							message.obj = jsonObject;
							handlerlist.sendMessage(message);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							// Reported as ABMORMAL so the handler stops the indicator and shows a
							// network toast.
							handlerlist.sendEmptyMessage(ABMORMAL);
						}

					};
				}.start();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新的时间为:" + label);
				isRefresh = false;
				// page is raised before the request is built, so LoadData's thread reads the new
				// value, e.g. 2 after the first page.
				page += 1;
				rows = 10;
				if (isDataEmpty) {
					LoadData();
				} else {
					searchresult_gv.onRefreshComplete();
					Toast.makeText(TuijianSearchResultActivity.this, "没有数据了。。。。", Toast.LENGTH_SHORT).show();
				}
			}
		});
		searchresult_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the cell's position in the grid, and it is also passed to the detail
				// screen as position alongside the two lists.
				RecommendColumnWorkAndColumnModel itemAtPosition = (RecommendColumnWorkAndColumnModel) arg0.getItemAtPosition(arg2);
				String workId = itemAtPosition.getWorkId();
				Intent intentDetail = new Intent(TuijianSearchResultActivity.this, TuijianDetailActivity.class);
				intentDetail.putStringArrayListExtra("workIdList", workIdList);
				intentDetail.putStringArrayListExtra("urlList", urlList);
				intentDetail.putExtra("label", "search");
				intentDetail.putExtra("workId", workId);
				intentDetail.putExtra("position", arg2);
				intentDetail.putExtra("flag", "1");// 搜索结果推荐位flag为1
				intentDetail.putExtra("searchflag", searchflag);
				intentDetail.putExtra("searchwords", searchwords);
				intentDetail.putExtra("recommendColumn", recommendColumn);
				intentDetail.putExtra("firstQueryTime", firstQueryTime);
				// This is one more than the last page requested here, e.g. 3 after two pages have
				// loaded, and it is sent with the query and firstQueryTime.
				intentDetail.putExtra("page", page + 1);
				intentDetail.putExtra("name_flag", "record");
				intentDetail.putExtra("activity_flag", "activity_index_search");

				startActivity(intentDetail);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}

	/**
	 * Requests whatever page the pull-up has just set, with the same "1023" code and query fields
	 * as initData.
	 */
	private void LoadData() {
		new Thread() {
			public void run() {
				HttpSendUtil httpSendUtil = new HttpSendUtil(TuijianSearchResultActivity.this, handlerlist);
				final String scorewoks = TuijianMainDao.tuijianDao(appApplication.getUseId(), searchflag, searchwords,
						recommendColumn, page, rows, firstQueryTime, TuijianSearchResultActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(scorewoks);
				try {
					String postRequestConn = httpSendUtil
							.postRequestConn("1023", comEncry, TuijianSearchResultActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					JSONObject jsonObject = JSONObject.parseObject(new String(comDescry, "UTF-8"));
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handlerlist.sendMessage(message);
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
	 * Loads page 1 with an empty firstQueryTime. isRefresh is still false here, so the adapter
	 * appends to its empty list.
	 */
	private void initData() {
		new Thread() {

			public void run() {
				HttpSendUtil httpSendUtil = new HttpSendUtil(TuijianSearchResultActivity.this, handlerlist);
				final String scorewoks = TuijianMainDao.tuijianDao(appApplication.getUseId(), searchflag, searchwords,
						recommendColumn, page, rows, firstQueryTime, TuijianSearchResultActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(scorewoks);
				try {
					String postRequestConn = httpSendUtil
							.postRequestConn("1023", comEncry, TuijianSearchResultActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(new String(comDescry, "UTF-8"));
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handlerlist.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handlerlist.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();

	}

	private AppApplication appApplication;
	private void initViews() {
		// Created here, but set on the grid only when page 1 returns rows.
		adapter = new MyAdapter();

		appApplication = (AppApplication) getApplication();
		Intent intent = this.getIntent();
		// getStringExtra returns null for a missing extra, and these three values are sent
		// unchanged in every request.
		searchflag = intent.getStringExtra("searchflag");
		searchwords = intent.getStringExtra("searchwords");
		recommendColumn = intent.getStringExtra("recommend");
		searchresult_gv = (PullToRefreshGridView) findViewById(R.id.searchresult_gv);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				finish();
			}
		});

	}

	/**
	 * Holds every loaded row. addAll appends, or replaces the list when isRefresh is true, and the
	 * handler calls notifyDataSetChanged afterwards.
	 */
	class MyAdapter extends BaseAdapter {
		private List<RecommendColumnWorkAndColumnModel> mList = new ArrayList<RecommendColumnWorkAndColumnModel>();

		@Override
		public int getCount() {
			return mList.size();
		}

		public void addAll(Collection<? extends RecommendColumnWorkAndColumnModel> collection) {
			if (isRefresh) {
				mList.clear();
			}
			mList.addAll(collection);
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			// The position doubles as the item id.
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A new cell view is inflated on every call; the recycled view in arg1 is not used.
			View view = LayoutInflater.from(TuijianSearchResultActivity.this).inflate(R.layout.searchgv_item, null);
			ImageView iv_main = (ImageView) view.findViewById(R.id.main_image);
			TextView iv_eyes = (TextView) view.findViewById(R.id.tv_eye);
			// A null or empty picture URL shows banner1 directly; otherwise Glide loads the URL
			// with banner1 as the placeholder.
			if (mList.get(arg0).getPicUrl() != null && !mList.get(arg0).getPicUrl().equals("")) {
				Glide.with(TuijianSearchResultActivity.this).load(mList.get(arg0).getPicUrl())
						.placeholder(R.drawable.banner1).into(iv_main);
			} else {
				iv_main.setImageResource(R.drawable.banner1);
			}

			// Concatenating with "" passes the look count to setText as text.
			iv_eyes.setText(mList.get(arg0).getLookNum() + "");

			return view;
		}

		public void clear() {
			mList.clear();
		}
	}
}
