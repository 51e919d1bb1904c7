/*
 * Shows one member's works in two pull-to-refresh grids, one visible at a time, and pages them in
 * from the server. Three background loaders build a request with SfMasterDao, send it as action
 * "1027" and post the parsed JSON to a Handler on the main thread: initData and loadrefresh post
 * to handler, which replaces the list and builds new adapters, while loadData posts to
 * handlerload, which appends. The listeners on the main thread set page, rows and firstQueryTime,
 * and the worker threads read them. The application's workIdList and urlList are kept in step with
 * the works loaded here.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.adapter.FamousDoubleCoMasterWorksAdapter;
import com.evlavik.huashizhijia.adapter.FamousMasterWorksAdapter;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.SfMasterDao;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkResponseObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class SFamousTeacher extends Activity implements View.OnClickListener {
	private PullToRefreshGridView lvsfworks;
	private PullToRefreshGridView gvsfworks;

	/**
	 * Stays null until the first successful reply; the pull-up listeners test for null to tell
	 * whether a first page has arrived.
	 */
	private List<FamousMasterWorkObject> lstWork;

	private FamousMasterWorksAdapter adapter;
	private FamousDoubleCoMasterWorksAdapter adatergride;

	private AppApplication appApplication;

	/**
	 * Each HttpSendUtil is built with its own Handler: this one with handler (replace path),
	 * httpSendUtilload with handlerload (append path).
	 */
	private HttpSendUtil httpSendUtil;
	private HttpSendUtil httpSendUtilload;

	private int page = 1; // 页数
	private int rows = 10; // 每页的行
	/**
	 * Copied from every successful reply and sent back with later requests; initData sends "" and
	 * a pull-down resets it to "".
	 */
	private String firstQueryTime;

	private String memberId;
	private String memberName;
	/**
	 * Posted when a request throws IOException; a successful exchange posts what 200 with the
	 * parsed JSONObject instead.
	 */
	public static final int ABMORMAL = 300;

	/**
	 * Handles first-page and refresh replies. Both grids' refresh indicators are stopped,
	 * whichever grid was pulled, because either one may have started the request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 200:
				lvsfworks.onRefreshComplete();
				gvsfworks.onRefreshComplete();
				JSONObject masterworks = (JSONObject) msg.obj;
				FamousMasterWorkResponseObject famousMasterWorkResponseObject = JSON.toJavaObject(masterworks,
						FamousMasterWorkResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(famousMasterWorkResponseObject.getErrorCode())) {
					String getfirstQueryTime = famousMasterWorkResponseObject.getFirstQueryTime();
					firstQueryTime = getfirstQueryTime;
					lstWork = famousMasterWorkResponseObject.getLstWork();
					// Both application lists are emptied and refilled from lstWork, so after a
					// replace they hold the ids and URLs of this page only, in the same order.
					if (appApplication.workIdList.size() > 0) {
						appApplication.workIdList.clear();
					}
					if (appApplication.urlList.size() > 0) {
						appApplication.urlList.clear();
					}
					for (int i = 0; i < lstWork.size(); i++) {
						appApplication.workIdList.add(lstWork.get(i).getWorkId());
						appApplication.urlList.add(lstWork.get(i).getPicUrl());
					}
					adapter = new FamousMasterWorksAdapter(SFamousTeacher.this, getApplication(), lstWork);
					
					adatergride = new FamousDoubleCoMasterWorksAdapter(SFamousTeacher.this, getApplication(), lstWork);
                
					// With an empty list the new adapters are not attached, and the grids keep
					// whatever adapters they had before.
					if (lstWork != null && lstWork.size() > 0) {
					lvsfworks.setAdapter(adapter);
					gvsfworks.setAdapter(adatergride);
					} else {
						Toast.makeText(SFamousTeacher.this, "没有数据了...", 0).show();
					}
				} else {
					UTil.ShowToast(SFamousTeacher.this, famousMasterWorkResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				lvsfworks.onRefreshComplete();
				gvsfworks.onRefreshComplete();
				UTil.ShowToast(SFamousTeacher.this, "网络异常");
				break;

			}
		}
	};
	/**
	 * Handles pull-up replies. Example: lstWork holds page 1 (10 works) and page 2 returns 10
	 * more, so lstWork grows to 20 and both grids are told their data changed.
	 */
	private Handler handlerload = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case 200:
				lvsfworks.onRefreshComplete();
				gvsfworks.onRefreshComplete();
				JSONObject masterworks = (JSONObject) msg.obj;
				FamousMasterWorkResponseObject famousMasterWorkResponseObject = JSON.toJavaObject(masterworks,
						FamousMasterWorkResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(famousMasterWorkResponseObject.getErrorCode())) {
					List<FamousMasterWorkObject> lstWork2 = famousMasterWorkResponseObject.getLstWork();
					String getfirstQueryTime = famousMasterWorkResponseObject.getFirstQueryTime();
					firstQueryTime = getfirstQueryTime;
				// Appending happens only when the reply holds works and a first page has been
				// loaded; otherwise the "no more data" toast is shown instead.
				if (lstWork != null && lstWork2.size() > 0) {
					
					lstWork.addAll(lstWork2);
					// Unlike the replace path, ids and URLs already in the application lists are
					// skipped here, so they are not added twice; lstWork itself takes every
					// returned item.
					for (int i = 0; i < lstWork2.size(); i++) {
						if (!appApplication.workIdList.contains(lstWork2.get(i).getWorkId())) {
							appApplication.workIdList.add(lstWork2.get(i).getWorkId());
						}
						if (!appApplication.urlList.contains(lstWork2.get(i).getPicUrl())) {
							appApplication.urlList.add(lstWork2.get(i).getPicUrl());
						}
					}
					adapter.notifyDataSetChanged();
					adatergride.notifyDataSetChanged();
				} else {
					Toast.makeText(SFamousTeacher.this, "没有数据了...", 0).show();
				}
				} else {
					// The refused page is taken back, so the next pull-up asks for it again.
					page = page - 1;
					UTil.ShowToast(SFamousTeacher.this, famousMasterWorkResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				// No reply came (IOException): the pull ends and the page asked for is taken back.
				lvsfworks.onRefreshComplete();
				gvsfworks.onRefreshComplete();
				page = page - 1;
				UTil.ShowToast(SFamousTeacher.this, "网络异常");
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sfamousteacher);
		initViews();
		initData();
	}

	/**
	 * Requests the first page with an empty firstQueryTime and also wires every click, refresh and
	 * item listener. A pull-up before any page has arrived calls this again, which sets the same
	 * listeners anew.
	 */
	private void initData() {
		new Thread() {
			@Override
			public void run() {
				// page and rows are read when the worker thread runs, not when the thread is
				// created.
				String teachercomment = SfMasterDao.sfMasterDao(appApplication.getUseId(), memberId, page,
						rows, "", SFamousTeacher.this);

				byte[] comEncry = EvlavikTest.comEncry(teachercomment);

				try {
					// Sent through httpSendUtil, so the reply goes to handler and replaces the
					// list.
					String postRequestConn = httpSendUtil.postRequestConn("1027", comEncry,
							SFamousTeacher.this);

					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					// The response is decrypted and then read as UTF-8 JSON. An IOException posts
					// ABMORMAL; an unsupported encoding is only printed.
					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();

		findViewById(R.id.changegride).setOnClickListener(this);
		findViewById(R.id.changelist).setOnClickListener(this);
		findViewById(R.id.arrowleft).setOnClickListener(this);
		// The list and grid get the same refresh logic, so paging state is shared whichever view
		// is showing.
		lvsfworks.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down starts over: page 1, 10 rows and no firstQueryTime, then loadrefresh
				// replaces the content.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				loadrefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Until a first page has come, a pull-up asks for the first page again.
				if (lstWork == null) {
					initData();
					return;
				}
				// page is raised before the request is sent, and handlerload lowers it again on
				// failure. Example: page 3 becomes 4 for the request, and an error sets it back to
				// 3.
				page++;
				rows = 10;
				loadData();
			}

		});
		gvsfworks.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				page = 1;
				rows = 10;
				firstQueryTime = "";
				loadrefresh();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (lstWork == null) {
					initData();
					return;
				}
				page++;
				rows = 10;
				loadData();
			}

		});

		lvsfworks.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				// Shows the "no data" toast when the last item is visible and the list is empty.
				if (lstWork.size() == 0) {
					Toast.makeText(SFamousTeacher.this, "没有数据了", 0).show();
				}
			}

		});

		gvsfworks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The work is looked up by its adapter position. page + 1 is the number of the
				// next page not yet loaded: after two pages page is 2, so 3 is sent, together with
				// the position, firstQueryTime and memberId.
				FamousMasterWorkObject itemAtPosition = (FamousMasterWorkObject) arg0.getItemAtPosition(arg2);
				Intent intentDetail = new Intent(SFamousTeacher.this, TuijianDetailActivity.class);
				String workId = itemAtPosition.getWorkId();
				intentDetail.putExtra("workId", workId);
				intentDetail.putExtra("position", arg2);
				intentDetail.putExtra("flag", "12");
				intentDetail.putExtra("firstQueryTime", firstQueryTime);
				intentDetail.putExtra("page", page + 1);
				intentDetail.putExtra("name_flag", "sfteacher");
				intentDetail.putExtra("memberId", memberId);
				intentDetail.putExtra("activity_flag", "activity_teacher");
				startActivity(intentDetail);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});
		// Same extras as the grid's item handler, so the detail screen opens the same way from
		// either view.
		lvsfworks.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				FamousMasterWorkObject itemAtPosition = (FamousMasterWorkObject) arg0.getItemAtPosition(arg2);
				Intent intentDetail = new Intent(SFamousTeacher.this, TuijianDetailActivity.class);
				String workId = itemAtPosition.getWorkId();
				intentDetail.putExtra("workId", workId);
				intentDetail.putExtra("position", arg2);
				intentDetail.putExtra("flag", "12");
				intentDetail.putExtra("firstQueryTime", firstQueryTime);
				intentDetail.putExtra("page", page + 1);
				intentDetail.putExtra("name_flag", "sfteacher");
				intentDetail.putExtra("memberId", memberId);
				intentDetail.putExtra("activity_flag", "activity_teacher");
				startActivity(intentDetail);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			}
		});

	}

	/**
	 * Must run before initData, which uses httpSendUtil, appApplication, memberId and both grid
	 * fields.
	 */
	private void initViews() {
		httpSendUtil = new HttpSendUtil(SFamousTeacher.this, handler);
		httpSendUtilload = new HttpSendUtil(SFamousTeacher.this, handlerload);
		appApplication = (AppApplication) getApplication();
		memberId = getIntent().getStringExtra("memberId");
		memberName = getIntent().getStringExtra("memberName");

		gvsfworks = (PullToRefreshGridView) findViewById(R.id.gvsfworks);
		lvsfworks = (PullToRefreshGridView) findViewById(R.id.lvsfworks);
		// The screen starts with lvsfworks shown; the changegride button swaps it for gvsfworks.
		gvsfworks.setVisibility(View.GONE);
		TextView authorworks = (TextView) findViewById(R.id.authorworks);
		authorworks.setText(memberName);

	}

	@Override
	public void onClick(View arg0) {
		// Switching views only changes visibility. Both grids keep their adapters, so no reload is
		// needed.
		switch (arg0.getId()) {
		case R.id.arrowleft:
			finish();
			break;
		case R.id.changelist:
			gvsfworks.setVisibility(View.GONE);
			lvsfworks.setVisibility(View.VISIBLE);
			break;
		case R.id.changegride:
			gvsfworks.setVisibility(View.VISIBLE);
			lvsfworks.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Sends the same request as initData but with the current firstQueryTime, which a pull-down
	 * has already reset to "". It wires no listeners.
	 */
	private void loadrefresh() {
		new Thread() {
			@Override
			public void run() {
				String teachercomment = SfMasterDao.sfMasterDao(appApplication.getUseId(), memberId, page,
						rows, firstQueryTime, SFamousTeacher.this);

				byte[] comEncry = EvlavikTest.comEncry(teachercomment);

				try {
					String postRequestConn = httpSendUtil.postRequestConn("1027", comEncry,
							SFamousTeacher.this);

					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();

	}

	/**
	 * Uses httpSendUtilload and handlerload, so the reply is appended to lstWork instead of
	 * replacing it.
	 */
	private void loadData() {
		new Thread() {
			@Override
			public void run() {
				String teachercomment = SfMasterDao.sfMasterDao(appApplication.getUseId(), memberId, page,
						rows, firstQueryTime, SFamousTeacher.this);

				byte[] comEncry = EvlavikTest.comEncry(teachercomment);

				try {
					String postRequestConn = httpSendUtilload.postRequestConn("1027", comEncry,
							SFamousTeacher.this);

					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handlerload.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handlerload.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();
	}
}
