/*
 * Loads works from the server in pages of ten through request "1023" and shows them in a
 * pull-to-refresh grid, each cell with a picture, a view count and a score. Each request runs on a
 * background thread, builds its body with RecommendWorkDao.guanggao, encrypts it, decrypts the
 * reply and posts the parsed JSON to one of two main-thread handlers. handler takes first pages
 * (initial load and pull-down) and replaces the list; handler2 takes pull-up pages and appends to
 * it. Both keep appApplication.workIdList and urlList parallel to lstWork, and the adapter reads
 * picture URLs from urlList. Tapping a cell opens TuijianDetailActivity with the work id and
 * paging state.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.RecommendWorkDao;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.recommendWork.RecommendColumnWorkAndWorkResponseObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 更多推荐页面
 */
public class RecommendWorkActivity extends Activity implements View.OnClickListener{

	/**
	 * Pull-to-refresh grid in both directions: pull-down reloads page 1, pull-up requests the next
	 * page.
	 */
	@ViewInject(R.id.tuijian_gv)
	private PullToRefreshGridView tuijian_gv;
	
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	
	@ViewInject(R.id.iv_search)
	private ImageView iv_search;
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	private MyAdapter adapter;
	//searchFlag,搜索的标识
	private String searchFlag = "";
	//搜索关键字
	private String searchWord = "";
	/**
	 * Blank for a first or pulled-down load; each successful reply replaces it, and every later
	 * page request sends it back.
	 */
	private String firstQueryTime = "";
	/**
	 * Taken from the "number" intent extra; sent with every page request and passed on to the
	 * detail screen.
	 */
	private String number1;
	private int number;
	//页码、每页显示记录数
	private int page = 1;
	/**
	 * Page size; both refresh paths set it back to 10.
	 */
	private int rows = 10;
	/**
	 * Shown while the detail screen opens; onRestart and onResume dismiss it once this screen is
	 * visible again.
	 */
	private ProgressDialog dialog;
	private ProgressDialog dialog2;
	
	private AppApplication appApplication;
	/**
	 * Null until the first successful reply; handler replaces it and handler2 appends to it, and
	 * the adapter reads it directly.
	 */
	private List<RecommendColumnWorkAndColumnModel> lstWork;
	
	private HttpSendUtil httpSendUtil;
	/**
	 * Message code for a failed request, handled by both handlers; success uses 200.
	 */
	public static final int ABMORMAL = 300;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijianactivity);
		ViewUtils.inject(this);
		appApplication = (AppApplication) getApplication();
		
		// handler is a field initializer, so it already exists when passed here; HttpSendUtil gets
		// it before any request is made.
		httpSendUtil = new HttpSendUtil(this, handler);
		initData();
		//获取intent中的名字
		String name = getIntent().getStringExtra("name");
		number1 = getIntent().getStringExtra("number");
		tv_title.setText(name);
		// Starts the first-page load at page 1 with a blank firstQueryTime.
		initView();
		tuijian_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				dialog = new ProgressDialog(RecommendWorkActivity.this);
				dialog.setCancelable(false);
				dialog.setMessage("正在加载数据...");
				dialog.show();
				Intent intent=new Intent(RecommendWorkActivity.this, TuijianDetailActivity.class);
				// The grid position indexes lstWork directly, so the tapped cell maps to the same
				// list entry the adapter drew.
				intent.putExtra("workId", lstWork.get(position).getWorkId());
				intent.putExtra("position", position);
				intent.putExtra("firstQueryTime", firstQueryTime);
				// Passes the page after the current one, e.g. 2 when only the first page has
				// loaded.
				intent.putExtra("page", page+1);
				intent.putExtra("name_flag", "recommend");
				intent.putExtra("number1", number1);
				intent.putExtra("activity_flag", "activity_recommend");
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		tuijian_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新的时间为:"+label);
				// 最新的数据
				page = 1;
				rows = 10;
				firstQueryTime = "";
				initView();

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(getApplicationContext(),
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次更新的时间为:"+label);
				// Until a first load has listed works (it failed or returned an error code), a
				// pull-up asks for the first page again.
				if(lstWork == null){
					initView();
					return;
				}
				// page is advanced before the request; handler2 takes it back on a network
				// failure.
				page = page +1;
				rows = 10;
				initView1();

			}
		});
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		if(dialog!=null){
			dialog.dismiss();
		}
		if(dialog2!=null){
			dialog2.dismiss();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(dialog!=null){
			dialog.dismiss();
		}
		if(dialog2!=null){
			dialog2.dismiss();
		}
	}

	/**
	 * 初始化显示第一次加载的页面数据
	 */
	private void initView() {
		// The network call must stay off the main thread; results reach the UI only through
		// handler.
		new Thread(){
			public void run() {
				String creatXmlString = RecommendWorkDao.guanggao
						(appApplication.getUseId(), searchFlag, searchWord, number1,
								firstQueryTime, page, rows, RecommendWorkActivity.this);
				// The request body is encrypted before posting, and the reply is decrypted and
				// read as UTF-8 JSON. Only the two caught exceptions are handled here; an IOException
				// posts ABMORMAL, an unsupported encoding sends no message.
				byte[] buf = EvlavikTest.comEncry(creatXmlString);
				try {
					// Blocks this worker thread until the reply arrives or an IOException is
					// thrown.
					String CommReceiveApp = httpSendUtil.postRequestConn("1023", buf,RecommendWorkActivity.this);
					byte[] buf1= EvlavikTest.comDescry(CommReceiveApp);
					JSONObject s = JSON.parseObject(new String(buf1,"UTF-8"));
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = s;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ABMORMAL);
				}
			};
		}.start();
	}
	
	/**
	 * 初始化显示刷新时候的页面数据
	 */
	private void initView1() {
		// Same request as initView with the current page, but the result goes to handler2 so it is
		// appended instead of replacing the list.
		new Thread(){
			public void run() {
				String creatXmlString = RecommendWorkDao.guanggao
						(appApplication.getUseId(), searchFlag, searchWord, number1,
								firstQueryTime, page, rows, RecommendWorkActivity.this);
				byte[] buf = EvlavikTest.comEncry(creatXmlString);
				try {
					String CommReceiveApp = httpSendUtil.postRequestConn("1023", buf,RecommendWorkActivity.this);
					byte[] buf1= EvlavikTest.comDescry(CommReceiveApp);
					JSONObject s = JSON.parseObject(new String(buf1,"UTF-8"));
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = s;
					handler2.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler2.sendEmptyMessage(ABMORMAL);
				}
			};
		}.start();
	}

	private void initData() {
		iv_search.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}
	
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lstWork.size();
		}

		@Override
		public Object getItem(int position) {
			return lstWork.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh cell is inflated for every position; convertView is not reused.
			View view = LayoutInflater.from(RecommendWorkActivity.this).inflate(R.layout.gv_item,null);
			//根据ID获得imageview对象
			ImageView iv_main = (ImageView) view.findViewById(R.id.main_image);
			TextView iv_eyes = (TextView) view.findViewById(R.id.tv_eye);
			// A missing view count is shown as "0".
			if(lstWork.get(position).getLookNum()!=null){
				iv_eyes.setText(""+lstWork.get(position).getLookNum());
			}else{
				iv_eyes.setText("0");
			}
			TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
			// The score font is loaded from assets for each cell drawn.
			Typeface type = Typeface.createFromAsset(getAssets(), "fonts/score.ttf");
			tv_score.setTypeface(type);
			String score = lstWork.get(position).getScore();
			// The score is hidden when it is null, empty or "0", and shown as text otherwise.
			if("0".equals(score)||score==null||"".equals(score)){
				tv_score.setVisibility(View.GONE);
			}else{
				tv_score.setVisibility(View.VISIBLE);
				tv_score.setText(lstWork.get(position).getScore());
			}
			
			
			// urlList is filled in the same order as lstWork, so position p gives the picture of
			// item p; the modulo keeps the index below lstWork.size(), e.g. position 3 of 10 reads
			// entry 3.
			String url = appApplication.urlList.get(position%lstWork.size());
			if(url!=null&&!"".equals(url)){
				Glide.with(RecommendWorkActivity.this).load(url).placeholder(R.drawable.banner1).into(iv_main);
			}else{
				iv_main.setImageResource(R.drawable.banner1);
			}
			
			return view;
		}
		
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				// The pull indicator is stopped whether the reply succeeded or not.
				tuijian_gv.onRefreshComplete();
				JSONObject dataString = (JSONObject) msg.obj;
				RecommendColumnWorkAndWorkResponseObject recommendColumnWorkAndWorkResponseObject = JSON.toJavaObject(dataString, RecommendColumnWorkAndWorkResponseObject.class);
				if(AppApplication.SUCCESS_CODE.equals(recommendColumnWorkAndWorkResponseObject.getErrorCode())){
					// The shared id and URL lists are emptied before refilling so they match the
					// new first page entry for entry.
					if(appApplication.workIdList.size()>0){
						appApplication.workIdList.clear();
					}
					if(appApplication.urlList.size()>0){
						appApplication.urlList.clear();
					}
					firstQueryTime = recommendColumnWorkAndWorkResponseObject.getFirstQueryTime();
					String total = recommendColumnWorkAndWorkResponseObject.getTotal();
					// Integer.parseInt throws if total is missing or not a number.
					number = Integer.parseInt(total);
					lstWork = recommendColumnWorkAndWorkResponseObject.getLstWork();
					for (int i = 0; i < lstWork.size(); i++) {
						appApplication.workIdList.add(lstWork.get(i).getWorkId());
						appApplication.urlList.add(lstWork.get(i).getPicUrl());
					}
					// A new adapter is set for each first-page load, and handler2 later notifies
					// this same instance.
					adapter = new MyAdapter();
					tuijian_gv.setAdapter(adapter);
				}else{
					UTil.ShowToast(RecommendWorkActivity.this, recommendColumnWorkAndWorkResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				tuijian_gv.onRefreshComplete();
				UTil.ShowToast(RecommendWorkActivity.this, "网络异常");
				break;
			}
		}
	};
	
	/**
	 * Handles pull-up pages. It appends to the lstWork and adapter created by handler; until a first
	 * load has succeeded, a pull-up goes to initView instead.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				tuijian_gv.onRefreshComplete();
				JSONObject dataString = (JSONObject) msg.obj;
				RecommendColumnWorkAndWorkResponseObject recommendColumnWorkAndWorkResponseObject = JSON.toJavaObject(dataString, RecommendColumnWorkAndWorkResponseObject.class);
				if(AppApplication.SUCCESS_CODE.equals(recommendColumnWorkAndWorkResponseObject.getErrorCode())){
					firstQueryTime = recommendColumnWorkAndWorkResponseObject.getFirstQueryTime();
					String total = recommendColumnWorkAndWorkResponseObject.getTotal();
					number = Integer.parseInt(total);
					List<RecommendColumnWorkAndColumnModel> lstWork2 = recommendColumnWorkAndWorkResponseObject.getLstWork();
					// An empty page only shows a toast, and page keeps its advanced value.
					if(lstWork2.size()>0){
						// Appending to the shared lists in the same order as lstWork keeps the
						// index match that getView relies on.
						lstWork.addAll(lstWork2);
						for (int i = 0; i < lstWork2.size(); i++) {
							appApplication.workIdList.add(lstWork2.get(i).getWorkId());
							appApplication.urlList.add(lstWork2.get(i).getPicUrl());
						}
						adapter.notifyDataSetChanged();
					}else{
						UTil.ShowToast(RecommendWorkActivity.this, "没有更多数据...");
					}
				}else{
					UTil.ShowToast(RecommendWorkActivity.this, recommendColumnWorkAndWorkResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				tuijian_gv.onRefreshComplete();
				// The failed page is taken back, so the next pull-up asks for it again.
				page = page -1;
				UTil.ShowToast(RecommendWorkActivity.this, "网络异常");
				break;
			}
		}
	};
	@Override
	public void onClick(View v) {
		// The search icon opens SearchActivity with the slide-in animation; the back area finishes
		// this screen.
		switch (v.getId()) {
		case R.id.iv_search:
			Intent intent1=new Intent(this, SearchActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
