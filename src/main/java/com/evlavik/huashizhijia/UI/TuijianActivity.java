/*
 * Shows a pull-to-refresh grid of works in one of three modes chosen by the intent's "flag" extra:
 * "0" lists footprints and "1" lists collections, both fetched with request code 1028, and any
 * other value lists recommendations with request code 1007. Each request runs on a new thread that
 * encrypts the body with EvlavikTest.comEncry, posts it through HttpSendUtil, decrypts and parses
 * the reply, and hands the JSON to a main-thread Handler as message 200; the list fetches post
 * ABMORMAL on an IOException. First-page handlers replace the rows and rebuild the application's
 * workIdList and urlList, load-more handlers append to them, and both adapters take pictures from
 * urlList by row position. page, rows and firstQueryTime are shared by the pull listeners and the
 * workers, and firstQueryTime is updated from each successful list reply. Clearing footprints
 * (code 1036) and cancelling a collection (code 1022) follow the same thread-and-handler path,
 * then reload or trim the lists.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.GridView;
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
import com.evlavik.huashizhijia.dao.ClearTravelDao;
import com.evlavik.huashizhijia.dao.CollectDao;
import com.evlavik.huashizhijia.dao.ShoucangDao;
import com.evlavik.huashizhijia.dao.TuijianlistDao;
import com.evlavik.model.response.collectionAndTravel.ClearMyTravelResponseObject;
import com.evlavik.model.response.collectionAndTravel.CollectionResponseObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelResponseObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseWorkObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**推荐列表解析界面
 */
public class TuijianActivity extends Activity implements View.OnClickListener{


	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.iv_search)
	private ImageView iv_search;
	@ViewInject(R.id.tuijian_gv)
	private PullToRefreshGridView tuijian_gv;
	/**
	 * Rows of the recommendation mode: handler replaces this list on a first page and handler2
	 * appends to it, and MyAdapter reads it, so it must be non-null before that adapter is set.
	 */
	private List<RecommendTeacherColumnResponseParamWork> lstWork;  //数据解析集合
	/**
	 * Rows of the footprint and collection modes, read by MyAdapter_shoucang. It is null until a
	 * successful 1028 reply, and handler_QXshoucang removes from it by index together with
	 * workIdList and urlList.
	 */
	private List<MyCollectionAndTravelObject> lstWork_shoucang;  //数据解析集合
	/**
	 * Set from the reply's total string; Integer.parseInt throws NumberFormatException when that
	 * string is null or not a decimal integer.
	 */
	private int number; //数据总数量
	/**
	 * 1-based page number sent with each list request: pull-down sets it to 1, pull-up adds one
	 * before sending, and a failed load-more subtracts one again.
	 */
	private int page = 1;
	/**
	 * Page size sent with each list request; both pull listeners set it back to 10.
	 */
	private int rows = 10;
	private AppApplication appApplication;
	private MyAdapter adapter;
	private MyAdapter_shoucang adapter_shoucang;
	private HttpSendUtil httpSendUtil;
	/**
	 * Shown when a grid item is tapped and dismissed in onPause.
	 */
	private ProgressDialog dialog;
	/**
	 * Shown while a footprint clear is in flight; handler_clear dismisses it on a 200 reply or on
	 * ABMORMAL.
	 */
	private ProgressDialog dialog3;
	/**
	 * Message code posted by list workers when the request throws IOException; parsed replies use
	 * code 200.
	 */
	public static final int ABMORMAL = 300;
	
	/**
	 * Created on the main thread while the activity is constructed, so its messages run on the
	 * main thread and may touch views. It takes the first recommendation page from initView.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				tuijian_gv.onRefreshComplete();
				JSONObject obj = (JSONObject) msg.obj;
				RecommendTeacherColumnResponseWorkObject fromObject = JSON.toJavaObject(obj, RecommendTeacherColumnResponseWorkObject.class);
				// Only the success code rebuilds anything; any other code just ends the refresh
				// indicator and keeps the current rows.
				if(AppApplication.SUCCESS_CODE.equals(fromObject.getErrorCode())){
					// The application's workIdList and urlList are emptied so that, after the
					// loop, they hold only this page; null rows are skipped in both.
					if(appApplication.workIdList.size()>0){
						appApplication.workIdList.clear();
					}
					if(appApplication.urlList.size()>0){
						appApplication.urlList.clear();
					}
					firstQueryTime = fromObject.getFirstQueryTime();
					String total = fromObject.getTotal();
					number = Integer.parseInt(total);
					lstWork = fromObject.getLstWork();
					for(int i=0;i<lstWork.size();i++){
						if(lstWork.get(i)!=null){
							appApplication.workIdList.add(lstWork.get(i).getWorkId());
							appApplication.urlList.add(lstWork.get(i).getPicUrl());
						}
					}
						// A new adapter is created and set on each first page, so the grid rereads
						// lstWork from its first row.
						adapter= new MyAdapter();
						tuijian_gv.setAdapter(adapter);
					}
					break;
			case ABMORMAL:
				tuijian_gv.onRefreshComplete();
				UTil.ShowToast(TuijianActivity.this, "网络异常");
				break;
			}
		};
	};
	//加载更多下的handler
	private Handler handler2 = new Handler(){
		// Appends a load-more page from initView1. It needs lstWork and adapter from an earlier
		// first page, which is why onPullUpToRefresh sends a first-page request instead when
		// lstWork is still null.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				tuijian_gv.onRefreshComplete();
				JSONObject obj = (JSONObject) msg.obj;
				RecommendTeacherColumnResponseWorkObject fromObject = JSON.toJavaObject(obj, RecommendTeacherColumnResponseWorkObject.class);
				if(AppApplication.SUCCESS_CODE.equals(fromObject.getErrorCode())){
					// firstQueryTime follows the latest reply and is sent with the next request.
					firstQueryTime = fromObject.getFirstQueryTime();
					fromObject.getTotal();
					List<RecommendTeacherColumnResponseParamWork> lstWork2 = fromObject.getLstWork();
					// An empty page only shows a toast; page keeps its increment, so after page 3
					// comes back empty the next pull-up asks for page 4.
					if(lstWork2.size()>0){
						lstWork.addAll(lstWork2);
						for(int i=0;i<lstWork2.size();i++){
							// Ids already held from earlier pages are not added again. Every URL is
							// added, so urlList keeps one picture per row of lstWork.
							if(!appApplication.workIdList.contains(lstWork2.get(i).getWorkId())){
								appApplication.workIdList.add(lstWork2.get(i).getWorkId());
							}
							appApplication.urlList.add(lstWork2.get(i).getPicUrl());
						}
						adapter.notifyDataSetChanged();
					}else{
						UTil.ShowToast(TuijianActivity.this, "没有更多数据...");
					}
				}
				break;
			case ABMORMAL:
				tuijian_gv.onRefreshComplete();
				// The failed page is taken back, so the next pull-up asks for it again.
				page = page -1;
				UTil.ShowToast(TuijianActivity.this, "网络异常");
				break;
			}
		};
	};

	
	//获取收藏数据 -- 收藏
	private Handler handler_shoucang = new Handler(){
		// Takes the first page of footprints or collections from initView_shoucang, including the
		// reload started by handler_clear after a clear.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 200:
				tuijian_gv.onRefreshComplete();
				JSONObject obj = (JSONObject) msg.obj;
				MyCollectionAndTravelResponseObject fromObject = JSON.toJavaObject(obj, MyCollectionAndTravelResponseObject.class);
				// On the success code the shared lists are rebuilt from this page; any other code
				// shows the reply's errorMsg instead.
				if(AppApplication.SUCCESS_CODE.equals(fromObject.getErrorCode())){
					if(appApplication.workIdList.size()>0){
						appApplication.workIdList.clear();
					}
					if(appApplication.urlList.size()>0){
						appApplication.urlList.clear();
					}
					firstQueryTime = fromObject.getFirstQueryTime();
					String total = fromObject.getTotal();
					number = Integer.parseInt(total);
					lstWork_shoucang = 	fromObject.getLstWork();
					if(lstWork_shoucang !=null){
						for(int i=0;i<lstWork_shoucang.size();i++){
							appApplication.workIdList.add(lstWork_shoucang.get(i).getWorkId());
							appApplication.urlList.add(lstWork_shoucang.get(i).getPicUrl());
						}
						adapter_shoucang= new MyAdapter_shoucang();
						tuijian_gv.setAdapter(adapter_shoucang);
					}
				}else{
					UTil.ShowToast(TuijianActivity.this, fromObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				tuijian_gv.onRefreshComplete();
				UTil.ShowToast(TuijianActivity.this, "网络异常");
				break;
			}
				
		}
	};
	
	//上拉加载更多 -- 收藏
	private Handler handler_shoucang1 = new Handler(){
		// Appends a footprint or collection page from initView_shoucang1. It creates
		// lstWork_shoucang when no first page has arrived, but the rows appear only once
		// handler_shoucang has set an adapter.
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 200:
				tuijian_gv.onRefreshComplete();
				JSONObject obj = (JSONObject) msg.obj;
				MyCollectionAndTravelResponseObject fromObject = JSON.toJavaObject(obj, MyCollectionAndTravelResponseObject.class);
				if(AppApplication.SUCCESS_CODE.equals(fromObject.getErrorCode())){
					firstQueryTime = fromObject.getFirstQueryTime();
					String total = fromObject.getTotal();
					number = Integer.parseInt(total);
					List<MyCollectionAndTravelObject> lstWork2 = fromObject.getLstWork();
					if(lstWork2 !=null && lstWork2.size()>0){
						if(lstWork_shoucang==null){
							lstWork_shoucang=new ArrayList<MyCollectionAndTravelObject>();
						}
						lstWork_shoucang.addAll(lstWork2);
						for(int i=0;i<lstWork2.size();i++){
							if(lstWork2.get(i)!=null){
								// Ids are added without a duplicate check, so workIdList grows by
								// one per non-null row exactly as urlList does.
								appApplication.workIdList.add(lstWork2.get(i).getWorkId());
								appApplication.urlList.add(lstWork2.get(i).getPicUrl());
							}
						}
						if (adapter_shoucang!=null){
							adapter_shoucang.notifyDataSetChanged();
						}
					}else{
						UTil.ShowToast(TuijianActivity.this, "没有更多数据...");
					}
				}
				break;
			case ABMORMAL:
				tuijian_gv.onRefreshComplete();
				// Same rollback as handler2: a failed request for page 3 leaves page at 2.
				page = page -1;
				UTil.ShowToast(TuijianActivity.this, "网络异常");
				break;
			}
				
		}
	};
	private String firstQueryTime = "";
	private String flag;
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.tv_clear)
	private TextView tv_clear;

	/**
	 * Receives the reply to the 1036 clear request started from tv_clear.
	 */
	private Handler handler_clear = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				dialog3.dismiss();
				JSONObject obj = (JSONObject) msg.obj;
				ClearMyTravelResponseObject fromObject = JSON.toJavaObject(obj, ClearMyTravelResponseObject.class);
				// Success here is the literal "00000". On success the footprints are requested
				// again from page 1, as a pull-down does, and the local list is emptied.
				if("00000".equals(fromObject.getErrorCode())){
					page = 1;
					firstQueryTime = "";
					// initView_shoucang only starts a thread; its reply is queued to this same
					// main thread and cannot run until this method returns, so the list is emptied
					// below before the fresh page replaces it.
					initView_shoucang();
					if(lstWork_shoucang!=null){
						lstWork_shoucang.clear();
						adapter_shoucang.notifyDataSetChanged();
					}
				}else{
					UTil.ShowToast(TuijianActivity.this, fromObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				dialog3.dismiss();
				UTil.ShowToast(TuijianActivity.this, "网络异常");
				break;
			}
		};
	};
	/**
	 * Handles the 1022 reply from a row's collect button; arg1 carries the position of that row.
	 */
	private Handler handler_QXshoucang = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject obj = (JSONObject) msg.obj;
				int position = msg.arg1;
				CollectionResponseObject fromObject = JSON.toJavaObject(obj,CollectionResponseObject.class);
				if("00000".equals(fromObject.getErrorCode())){
					
					if(lstWork_shoucang !=null){
						// The same index is removed from the rows and from both shared lists so
						// the three stay aligned; cancelling row 2 of 5 leaves 4 rows, with the
						// old row 3 now at index 2.
						lstWork_shoucang.remove(position);
					}
					if(appApplication.workIdList !=null){
						appApplication.workIdList.remove(position);
					}
					if(appApplication.urlList !=null){
						appApplication.urlList.remove(position);
					}
					if(adapter_shoucang!=null){
						adapter_shoucang.notifyDataSetChanged();
					}
					UTil.ShowToast(TuijianActivity.this, "取消收藏成功");
					
				}else{
					UTil.ShowToast(TuijianActivity.this, "取消收藏失败");
				}
				
				break;
			}
		};
	};
	private String memberId;
	private String isme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijianactivity);  
		ViewUtils.inject(this);//注解工具类
		// The iv_search listener set in initData is replaced by the one set further down in
		// onCreate.
		initData();
		String name = getIntent().getStringExtra("name");
		flag = getIntent().getStringExtra("flag");
		memberId = getIntent().getStringExtra("memberId");
		isme = getIntent().getStringExtra("isme");
		
		// equals is already false for a null flag, so null and unknown values fall to the
		// recommendation branch titled with the "name" extra. Only isme equal to "false" means
		// another member's list, and the clear button shows only for one's own footprints.
		if("0".equals(flag)&& flag!=null){
			if("false".equals(isme)){
				tv_title.setText("TA的足迹");
				tv_clear.setVisibility(View.GONE);
			}else{
				tv_title.setText("我的足迹");
				tv_clear.setVisibility(View.VISIBLE);
			}
			iv_search.setVisibility(View.GONE);
			
		}else if("1".equals(flag) && flag!=null){
			tv_clear.setVisibility(View.GONE);
			if("false".equals(isme)){
				tv_title.setText("TA的收藏");
			}else{
				tv_title.setText("我的收藏");
			}
			iv_search.setVisibility(View.GONE);
		}else{
			tv_clear.setVisibility(View.GONE);
			tv_title.setText(name);
		}
		httpSendUtil = new HttpSendUtil(this, handler);
		// appApplication must be set before any request thread starts, since every worker and
		// handler reads it.
		appApplication = (AppApplication) getApplication();
		// Any isme other than "false", null included, counts as one's own list, so memberId is
		// replaced by getUseId().
		if(!"false".equals(isme)){
			memberId = appApplication.getUseId();
		}
		// Footprint and collection modes share one loader; ShoucangDao.message receives flag to
		// tell them apart.
		if("0".equals(flag) && flag != null){
			initView_shoucang();
		}else if("1".equals(flag) && flag != null){
			initView_shoucang();
		}else{
			initView();
		}
		//点击item跳转详情页
		tuijian_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog cannot be cancelled and is closed only in onPause, once the detail
				// screen covers this one.
				dialog = new ProgressDialog(TuijianActivity.this);
				dialog.setCancelable(false);
				dialog.setMessage("正在加载数据...");
				dialog.show();
				Intent intent = new Intent(TuijianActivity.this,TuijianDetailActivity.class);
				// Every mode passes the tapped workId and position plus firstQueryTime and page+1;
				// after one pull-up page is 2, so the detail screen gets 3. name_flag and
				// activity_flag differ by mode and by isme, and memeber is added only for another
				// member's list.
				if("1".equals(flag)&& flag!=null){
					if("false".equals(isme)){
						intent.putExtra("workId",lstWork_shoucang.get(position).getWorkId());
						intent.putExtra("position",position);
						intent.putExtra("flag", "1");
						intent.putExtra("shoucang_flag", flag);
						intent.putExtra("firstQueryTime", firstQueryTime);
						intent.putExtra("page", page+1);
						intent.putExtra("memeber", memberId);
						intent.putExtra("name_flag", "ta_shoucang");
						intent.putExtra("position",position);
						intent.putExtra("activity_flag", "activity_ta_zuji");
					}else{
						intent.putExtra("workId",lstWork_shoucang.get(position).getWorkId());
						intent.putExtra("position",position);
						intent.putExtra("flag", "1");
						intent.putExtra("shoucang_flag", flag);
						intent.putExtra("firstQueryTime", firstQueryTime);
						intent.putExtra("page", page+1);
						intent.putExtra("name_flag", "shoucang");
						intent.putExtra("position",position);
						intent.putExtra("activity_flag", "activity_my_zuji");
					}
				}else if("0".equals(flag)&& flag!=null){
					if("false".equals(isme)){
						intent.putExtra("workId",lstWork_shoucang.get(position).getWorkId());
						intent.putExtra("position",position);
						intent.putExtra("flag", "1");
						intent.putExtra("firstQueryTime", firstQueryTime);
						intent.putExtra("page", page+1);
						intent.putExtra("shoucang_flag", flag);
						intent.putExtra("memeber", memberId);
						intent.putExtra("name_flag","ta_shoucang");
						intent.putExtra("position",position);
						intent.putExtra("activity_flag", "activity_ta_shoucang");
					}else{
						intent.putExtra("workId",lstWork_shoucang.get(position).getWorkId());
						intent.putExtra("position",position);
						intent.putExtra("flag", "1");
						intent.putExtra("firstQueryTime", firstQueryTime);
						intent.putExtra("page", page+1);
						intent.putExtra("shoucang_flag", flag);
						intent.putExtra("name_flag", "shoucang");
						intent.putExtra("position",position);
						intent.putExtra("activity_flag", "activity_my_shoucang");
					}
					
				}else{
					// Recommendation rows come from lstWork; the branches above read
					// lstWork_shoucang.
					intent.putExtra("workId",lstWork.get(position).getWorkId());
					intent.putExtra("position",position);
					intent.putExtra("flag", "1");
					intent.putExtra("firstQueryTime", firstQueryTime);
					intent.putExtra("page", page+1);
					intent.putExtra("name_flag", "tuijian");
					intent.putExtra("activity_flag", "activity_tuijian");
				}
				
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				
			}
		});
		
		iv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TuijianActivity.this, TuijianSearchActivity.class);
				// The search screen gets this activity's own "number" extra under the key
				// "recommend".
				intent.putExtra("recommend", getIntent().getStringExtra("number"));
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		
		tuijian_gv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						"上次更新的时间为:" + label);
				// A pull-down restarts paging at page 1 with the stored query time reset, and the
				// first-page handler replaces the rows instead of appending.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				if("0".equals(flag)&& flag != null){
					initView_shoucang();
				}else if("1".equals(flag)&& flag != null){
					initView_shoucang();
				}else{
					initView();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {
				String label = DateUtils.formatDateTime(
						getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						"上次更新的时间为:" + label);
				// page moves forward before the request; handler2 or handler_shoucang1 takes it
				// back if the request fails.
				page++;
				rows = 10;
				if("0".equals(flag)&& flag != null){
					initView_shoucang1();
				}else if("1".equals(flag)&& flag != null){
					initView_shoucang1();
				}else if(lstWork == null){
					// No first page is listed yet (it was lost), so the first page is asked for again.
					page = 1;
					initView();
				}else{
					initView1();
				}
			}
		});

		tv_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The shared id and picture lists are emptied as soon as the button is tapped,
				// before the 1036 request is sent.
				appApplication.workIdList.clear();
				appApplication.urlList.clear();
				dialog3 = new ProgressDialog(TuijianActivity.this);
				dialog3.setMessage("正在清除...");
				dialog3.setCancelable(false);
				dialog3.show();
				new Thread(){
					public void run() {
						// The clear request always uses getUseId(), not memberId; the button is
						// visible only in one's own footprint mode.
						String clearTravel = ClearTravelDao.clearTravel(appApplication.getUseId(), TuijianActivity.this);
						byte[] comEncry = EvlavikTest.comEncry(clearTravel);
						try {
							String postRequestConn = httpSendUtil.postRequestConn("1036", comEncry, TuijianActivity.this);
							byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
							String sendString = new String(comDescry,"UTF-8");
							JSONObject sendString2 = JSON.parseObject(sendString);
							Message msg = Message.obtain();
							msg.what = 200;
							msg.obj = sendString2;
							handler_clear.sendMessage(msg);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
							handler_clear.sendEmptyMessage(ABMORMAL);
						}
					};
				}.start();
			}
		});
	}


	//初始化数据
	private void initView() {

		// Worker thread. The request body goes through EvlavikTest.comEncry, and the reply goes
		// through comDescry and is decoded as UTF-8 before JSON parsing. A reply reaches the handler
		// as message 200; an IOException posts ABMORMAL.
		new Thread(){
			public void run() {
				// page, rows and firstQueryTime are read on this thread; values written before
				// start() are visible here, because starting a thread orders those writes first.
				String guanggao = TuijianlistDao.guanggao(appApplication.getUseId(), firstQueryTime, page, rows, TuijianActivity.this);
				byte[] bs = EvlavikTest.comEncry(guanggao);
				try {
					String sendString = httpSendUtil.postRequestConn("1007", bs, TuijianActivity.this);
					byte[] descry = EvlavikTest.comDescry(sendString);
					String sendString2 = new String(descry,"UTF-8");
					JSONObject parseObject = JSONObject.parseObject(sendString2);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = parseObject;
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



	//上拉加载更多数据的方法
	private void initView1() {
		// Same 1007 request as initView for the current page, but the reply goes to handler2,
		// which appends rather than replacing.
		new Thread(){
			public void run() {
				String guanggao = TuijianlistDao.guanggao(appApplication.getUseId(), firstQueryTime, page, rows, TuijianActivity.this);
				byte[] bs = EvlavikTest.comEncry(guanggao);
				try {
					String sendString = httpSendUtil.postRequestConn("1007", bs, TuijianActivity.this);
					byte[] descry = EvlavikTest.comDescry(sendString);
					String sendString2 = new String(descry,"UTF-8");
					JSONObject parseObject = JSONObject.parseObject(sendString2);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = parseObject;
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
	//上拉加载更多的方法 -- 收藏
	private void initView_shoucang1() {
		// Load-more for footprints and collections: the 1028 request for the advanced page,
		// answered through handler_shoucang1.
		new Thread(){
			
			public void run() {
				String guanggao = ShoucangDao.message(appApplication.getUseId(), memberId, flag, firstQueryTime, page, rows, TuijianActivity.this);
				byte[] bs = EvlavikTest.comEncry(guanggao);
				try {
					String sendString = httpSendUtil.postRequestConn("1028", bs, TuijianActivity.this);
					byte[] descry = EvlavikTest.comDescry(sendString);
					String sendString2 = new String(descry,"UTF-8");
					JSONObject parseObject = JSONObject.parseObject(sendString2);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = parseObject;
					handler_shoucang1.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler_shoucang1.sendEmptyMessage(ABMORMAL);
				}
				
			};
		}.start();
	}
	//获取收藏数据
	private void initView_shoucang() {
		// First-page 1028 request for footprints or collections; memberId is another member's id
		// only when isme is "false", and handler_shoucang rebuilds the lists from the reply.
		new Thread(){
			
			public void run() {
				String guanggao = ShoucangDao.message(appApplication.getUseId(), memberId, flag, firstQueryTime, page, rows, TuijianActivity.this);
				byte[] bs = EvlavikTest.comEncry(guanggao);
				try {
					String sendString = httpSendUtil.postRequestConn("1028", bs, TuijianActivity.this);
					byte[] descry = EvlavikTest.comDescry(sendString);
					String sendString2 = new String(descry,"UTF-8");
					JSONObject parseObject = JSONObject.parseObject(sendString2);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = parseObject;
					handler_shoucang.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler_shoucang.sendEmptyMessage(ABMORMAL);
				}
				
			};
		}.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// dialog stays null until the first item tap, hence the check.
		if(dialog!=null){
			dialog.dismiss();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		
	}

	/**
	 * 初始化点击事件
	 */
	private void initData(){
	

		// Both views send clicks to onClick, which acts only on iv_back.
		iv_back.setOnClickListener(this);

		iv_search.setOnClickListener(this);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back://返回
			finish();
			break;


		}
	}
	
	/**
	 * Grid adapter over lstWork; each row shows the look count and the picture at the same index
	 * in appApplication.urlList.
	 */
	class MyAdapter extends BaseAdapter{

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
			// A fresh row view is inflated on every call; convertView is never reused here, unlike
			// in MyAdapter_shoucang.
			View view = LayoutInflater.from(TuijianActivity.this).inflate(R.layout.gv_item, null);
			ImageView iv_main = (ImageView) view.findViewById(R.id.main_image);
			TextView tv_collect = (TextView) view.findViewById(R.id.tv_collect);
			TextView  iv_eyes = (TextView) view.findViewById(R.id.tv_eye);
			tv_collect.setVisibility(View.GONE);
			iv_eyes.setText(lstWork.get(position).getLookNum());
			TextView tv_score = (TextView) view.findViewById(R.id.tv_score);
			tv_score.setVisibility(View.GONE);
			
			// The picture is set only when urlList has entries; position is below lstWork.size(),
			// so position % lstWork.size() equals position, e.g. row 3 of 10 reads urlList index
			// 3. A null or empty URL shows banner1 directly instead of going through Glide.
			if(appApplication.urlList.size()>0 && position<lstWork.size()){
				String string = appApplication.urlList.get(position%lstWork.size());
				if(string == null || string.equals("")){
					iv_main.setImageResource(R.drawable.banner1);
				}else{
					Glide.with(TuijianActivity.this).load(string).placeholder(R.drawable.banner1).into(iv_main);
				}
				
			}
			

			return view;
		}
		
	}
	
	/**
	 * Keeps a row's child views in the row's tag so MyAdapter_shoucang skips findViewById when
	 * Android recycles the row.
	 */
	class ViewHolder{
		ImageView iv_main;
		TextView iv_eyes;
		TextView tv_collect;
		TextView tv_score;
	}
	
	//适配器  -- 收藏
	class MyAdapter_shoucang extends BaseAdapter{

		/**
		 * getCount and getItem need lstWork_shoucang to be non-null; handler_shoucang sets this
		 * adapter only after receiving a non-null list.
		 */
		@Override
		public int getCount() {
			return lstWork_shoucang.size();
		}

		@Override
		public Object getItem(int position) {
			return lstWork_shoucang.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Views are inflated and looked up only for a new row; a recycled row takes the holder
			// from its tag.
			if(convertView==null){
				convertView = LayoutInflater.from(TuijianActivity.this).inflate(R.layout.gv_item, null);
				holder = new ViewHolder();
				holder.iv_main = (ImageView) convertView.findViewById(R.id.main_image);
				holder.iv_eyes = (TextView) convertView.findViewById(R.id.tv_eye);
				holder.tv_collect = (TextView) convertView.findViewById(R.id.tv_collect);
				holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
				holder.tv_collect.setTag(position);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			
			holder.iv_eyes.setText(lstWork_shoucang.get(position).getLookNum());
			holder.tv_score.setVisibility(View.GONE);
			
			// The URL index wraps by urlList size, e.g. position 9 with 8 URLs reads index 1; an
			// empty list shows banner1.
			if(appApplication.urlList != null && appApplication.urlList.size()>0){

				Glide.with(TuijianActivity.this).load(appApplication.urlList.get(position%appApplication.urlList.size())).placeholder(R.drawable.banner1).into(holder.iv_main);
			

			}else{
				holder.iv_main.setImageResource(R.drawable.banner1);
			}
			// The cancel button shows only for collections on one's own list: flag not "0" and
			// isme not "false".
			if("0".equals(flag) && flag !=null){
				holder.tv_collect.setVisibility(View.GONE);
			}else{
				holder.tv_collect.setVisibility(View.VISIBLE);
				if("false".equals(isme)){
					holder.tv_collect.setVisibility(View.GONE);
				}else{
					holder.tv_collect.setVisibility(View.VISIBLE);
				}
			}
			holder.tv_collect.getTag();
			// The listener is set again on every bind, so a recycled row acts on the position of
			// the item it now shows.
			holder.tv_collect.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(){
						
						public void run() {
							// CollectDao.collect is called with 1, and the reply reaches
							// handler_QXshoucang with this row's position in arg1. An IOException
							// is only printed, so no toast appears and the row stays.
							String collect = CollectDao.collect(appApplication.getUseId(), lstWork_shoucang.get(position).getWorkId(), 1, TuijianActivity.this);
							byte[] bs = EvlavikTest.comEncry(collect);
							try {
								String sendString = httpSendUtil.postRequestConn("1022", bs, TuijianActivity.this);
								byte[] descry = EvlavikTest.comDescry(sendString);
								String sendString2 = new String(descry,"UTF-8");
								JSONObject parseObject = JSON.parseObject(sendString2);
								Message msg = Message.obtain();
								msg.what = 200;
								msg.obj = parseObject;
								msg.arg1 = position;
								handler_QXshoucang.sendMessage(msg);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						};
					}.start();
				}
			});
			
			return convertView;
		}
		
	}

}
