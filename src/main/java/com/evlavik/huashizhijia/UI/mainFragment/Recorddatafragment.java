/*
 * Shows a pull-to-refresh grid of scored works loaded from the server, filtered by category,
 * attribute, the application's province and a score band. A first page is requested from lazyLoad,
 * from pull-down and from either broadcast receiver. Each request runs on a new thread and returns
 * its parsed JSON to handler, which replaces lstWork. Pull-up requests the next page through
 * LoadData and handlerload, which appends to lstWork. Both handlers also fill the application-wide
 * workIdList and urlList, and the adapter reads lstWork directly, so every change to that field
 * appears in the grid.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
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
import java.util.List;

/**
 * 记录里面的自定义gridview组件
 *
 */
public class Recorddatafragment extends LazyFragment implements
		AbsListView.OnScrollListener {
	private PullToRefreshGridView pgv;
	private ScoreWorksAdapter adapter;
	/**
	 * Set from every successful reply and sent back with the next page request; pull-down clears
	 * it, and the page-1 requests from lazyLoad and the receivers pass "" as a literal instead of
	 * this field.
	 */
	private String firstQueryTime = ""; // 首次查询时间
	/**
	 * The list the adapter reads; handler replaces it and handlerload appends to it, and it stays
	 * null until the first successful first-page reply.
	 */
	private List<WorkScoreResponseParam> lstWork; // 作品实体集合
	private boolean isRefresh = false; // 刷新
	/**
	 * Page number of the last request: pull-up raises it before LoadData, and an ABMORMAL reply in
	 * handlerload lowers it again.
	 */
	private int page; // 页码
	private int rows; // 每页显示作品的数量
	private String textTitle;
	private TextView recordprovince;
	/**
	 * Screen width in pixels, read in onCreateView and used by getView to size each picture.
	 */
	private int widthPhone;
	private AppApplication appApplication;
	private LinearLayout ll_column;
	private LinearLayout myproduction;
	// 创建广播接受器
	private MsgReceiver updateListViewReceiver;
	private MsgReceivertype type;
	private SharedPreferences sp;
	private String categoryId;
	/**
	 * score is the string from the arguments; lazyLoad and both receivers turn it into the
	 * lowScore and highScore band that every request sends.
	 */
	private String score;
	private String lowScore;
	private String highScore;
	private String attrId;
	/**
	 * What code posted to a handler when the request throws IOException; a parsed reply is posted
	 * as 200.
	 */
	public static final int ABMORMAL = 300;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// These views belong to the host activity's layout, not this fragment's, so they are
		// looked up on the activity.
		recordprovince = (TextView) activity.findViewById(R.id.recordprovince);
		ll_column = (LinearLayout) activity.findViewById(R.id.ll_column);
		myproduction = (LinearLayout) activity.findViewById(R.id.myproduction);
	}
	private boolean isCureent;
	private boolean isScroll;
	private boolean isPrepared;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.recorddatafragment, container,
				false);
		// Must run first: it sets appApplication, which the province check below reads.
		initViews(); // 初始化数据
		isPrepared = true;
		/*
		 用户最原始的信息显示
		 */
		if (appApplication.getProvince2() == null||appApplication.getProvinceName2()==null) {
			// If either province value is missing, both are reset, so requests send an empty
			// province and the label shows "全国".
			appApplication.setProvince2("");
			appApplication.setProvinceName2("全国"); // 用户地址

		}
		WindowManager wm = this.getActivity().getWindowManager();

		// For example, a width of 720 gives pictures 360 wide and 240 high in getView.
		widthPhone = wm.getDefaultDisplay().getWidth();

		Bundle fromRecordData = this.getArguments();
		textTitle = fromRecordData.getString("text");
		categoryId = fromRecordData.getString("CategoryId");
		score = fromRecordData.getString("score");
		attrId=fromRecordData.getString("attrId");
		// lazyLoad sends the first request only when the fragment is already visible; otherwise
		// LazyFragment calls it later.
		lazyLoad();
		

		pgv = (PullToRefreshGridView) view.findViewById(R.id.pull_refresh_grid); // 自定义刷新控件
		pgv.setOnScrollListener(this);

		/*
		 * 点击创作列表item事件，界面跳转至详情
		 */
		pgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// getItemAtPosition goes through the adapter's getItem, so this is the element of
				// lstWork at that position.
				WorkScoreResponseParam item = (WorkScoreResponseParam) parent
						.getItemAtPosition(position);

				String workId = item.getWorkId();
				Intent intentDetail = new Intent(getActivity(),
						TuijianDetailActivity.class);
				intentDetail.putExtra("workId", workId);
				intentDetail.putExtra("position", position);
				intentDetail.putExtra("flag", "1");
				intentDetail.putExtra("firstQueryTime", firstQueryTime);
				// The detail screen gets this list's paging and filter state; page + 1 is the page
				// after the last one requested, e.g. 3 after two pages.
				intentDetail.putExtra("page", page + 1);
				intentDetail.putExtra("name_flag", "record");
				intentDetail.putExtra("categoryId", categoryId);
				intentDetail.putExtra("lowScore", lowScore);
				intentDetail.putExtra("highScore", highScore);
                intentDetail.putExtra("attrId", attrId);
				intentDetail.putExtra("activity_flag", "activity_record");
				startActivity(intentDetail);
				getActivity().overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});
		/**
		 * 刷新事件
		 */
		pgv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						"上次更新的时间为" + label);
				// Pull-down restarts paging at page 1 with 10 rows and no query time, and its
				// reply goes to handler, which replaces the list.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				isRefresh = true;
				refresh();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<GridView> refreshView) {

				String label = DateUtils.formatDateTime(getActivity(),
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
						"上次更新的时间为" + label);
				isRefresh = false;
				// Pull-up asks for the next page, e.g. 2 after the first, and its reply goes to
				// handlerload, which appends.
				page = page + 1;
				rows = 10;
				LoadData();
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back to the fragment re-attaches the scroll listener. page, lstWork and
		// firstQueryTime are left as they were, so the next pull-up asks for the page after them.
		pgv.setOnScrollListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initViews() {
		this.appApplication = (AppApplication) this.getActivity()
				.getApplication();
		updateListViewReceiver = new MsgReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("shaixuansocre");
		// The receivers are registered on the activity with each view and removed with it in
		// onDestroyView(). A receiver that stays registered keeps running requests into this
		// fragment's handler.
		getActivity().registerReceiver(updateListViewReceiver, intentFilter);
		
		
		type= new MsgReceivertype();
		IntentFilter intentFiltertype = new IntentFilter();
		intentFiltertype.addAction("type");
		getActivity().registerReceiver(type, intentFiltertype);
		
		
		// Both flags come from the private preferences file "ChannelTab" and default to false when
		// absent.
		sp = this.getActivity().getSharedPreferences("ChannelTab",
				this.getActivity().MODE_PRIVATE);
		isCureent = sp.getBoolean("isCureent", false);
		isScroll = sp.getBoolean("isScroll", false);

	}

	/**
	 * 重新绑定数据
	 */
	private void refresh() {
		// The request runs on a new thread; its result reaches the fragment only as a message to
		// handler.
		new Thread() {

			/**
			 * 访问网络取得结果
			 */
			public void run() {
				
				HttpSendUtil httpSend = new HttpSendUtil(getActivity(), handler);
				// Builds the request text from user id, province, category, attribute, score band,
				// page, rows and firstQueryTime; the two empty strings are passed as they stand.
				String data = ScoreWorksDao.scorewoks(
						appApplication.getUseId(), appApplication.getProvince2(),
						"", "", categoryId, attrId, lowScore,
						highScore, page, rows, firstQueryTime,
						getActivity());
				// The request text becomes bytes through EvlavikTest.comEncry and is posted with
				// code "1024"; the reply goes through comDescry and is read as UTF-8 JSON.
				byte[] key = EvlavikTest.comEncry(data);
				try {
					String content = httpSend.postRequestConn(
							"1024", key, getActivity());
					byte[] mw = EvlavikTest.comDescry(content);
					String json = new String(mw, "UTF-8");
					JSONObject result = JSONObject.parseObject(json);

					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = result;
					handler.sendMessage(msg);

				} catch (UnsupportedEncodingException e1) {

					// UnsupportedEncodingException is a subclass of IOException, so it must be
					// caught first; this branch posts no message to handler.
					e1.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
					handler.sendEmptyMessage(ABMORMAL);
				}
			}

		}.start();

	}

	/**
	 * Same request as refresh, built from the current page, but replies go to handlerload so they
	 * are appended, not swapped in.
	 */
	private void LoadData() {
		new Thread() {

			/**
			 * 访问网络取得结果
			 */
			public void run() {
				
				HttpSendUtil httpSend = new HttpSendUtil(getActivity(),
						handlerload);
				String data = ScoreWorksDao.scorewoks(appApplication.getUseId(),
						appApplication.getProvince2(), "", "", categoryId,
						attrId, lowScore, highScore, page, rows,
						firstQueryTime, getActivity());
				byte[] key = EvlavikTest.comEncry(data);
				try {
					String content = httpSend.postRequestConn(
							"1024", key, getActivity());
					byte[] mw = EvlavikTest.comDescry(content);
					String json = new String(mw, "UTF-8");
					JSONObject result = JSONObject.parseObject(json);

					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = result;
					handlerload.sendMessage(msg);

				} catch (UnsupportedEncodingException e1) {

					e1.printStackTrace();
				} catch (IOException e) {

					e.printStackTrace();
					handlerload.sendEmptyMessage(ABMORMAL);
				}
			}

		}.start();

	}

	/**
	 * Handles only pull-up replies from LoadData.
	 */
	private Handler handlerload = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// The pull indicator stops on every 200 reply, whatever its error code.
				pgv.onRefreshComplete(); // 停止刷新
				JSONObject jsonObject = (JSONObject) msg.obj;
				WorkScoreResponseObject work = JSON.toJavaObject(jsonObject,
						WorkScoreResponseObject.class);

				// Any code other than AppApplication.SUCCESS_CODE shows the server's errorMsg and
				// leaves the list, the shared lists and page unchanged.
				if (AppApplication.SUCCESS_CODE.equals(work.getErrorCode())) {
					List<WorkScoreResponseParam> lstWork2 = work.getLstWork();
					// Taken from the reply even when it holds no items, so the next request sends
					// this value.
					firstQueryTime = work.getFirstQueryTime();
					// New items are appended only when the reply holds items and a first page has
					// set up the adapter. Otherwise the toast is shown and nothing is added.
					if (adapter != null && lstWork2.size() > 0) {

						lstWork.addAll(lstWork2);
						

						// Each work id and picture URL is added only if absent, so repeats across
						// pages are skipped; the two lists are checked separately and can differ
						// in length when two works share a URL.
						for (int i = 0; i < lstWork2.size(); i++) {
							if (!appApplication.workIdList
									.contains(lstWork2.get(i).getWorkId())) {
								appApplication.workIdList.add(lstWork2.get(i)
										.getWorkId());
							}
							if (!appApplication.urlList.contains(lstWork2
									.get(i).getPicUrl())) {
								appApplication.urlList.add(lstWork2.get(i)
										.getPicUrl());
							}

						}
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(getActivity(),
								"没有更多数据了。。。",
								Toast.LENGTH_LONG).show();
					}

				} else {
					UTil.ShowToast(getActivity(), work.getErrorMsg());
				}
				break;
			case ABMORMAL:
				// No reply came (IOException): the pull ends and the page asked for is taken back,
				// so the next pull-up asks for it again.
				pgv.onRefreshComplete();
				page = page - 1;
				UTil.ShowToast(getActivity(), "网络异常");
				break;
			}
		}
	};
	/**
	 * Handles first-page replies from refresh, lazyLoad and both broadcast receivers.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:

				pgv.onRefreshComplete(); // 停止刷新
				JSONObject jsonObject = (JSONObject) msg.obj;
				
				WorkScoreResponseObject work = JSON.toJavaObject(jsonObject,
						WorkScoreResponseObject.class);

				if (AppApplication.SUCCESS_CODE.equals(work.getErrorCode())) {

					// The reply's list replaces earlier pages, so the grid shows only this page.
					lstWork = work.getLstWork();
					firstQueryTime = work.getFirstQueryTime();

					// The lists are cleared and refilled with no duplicate check, so index i in
					// both matches index i of lstWork.
					if (page == 1) { // 第一页时重建作品id和图片地址列表
						if (appApplication.workIdList.size() > 0) {
							appApplication.workIdList.clear();
						}
						if (appApplication.urlList.size() > 0) {
							appApplication.urlList.clear();
						}
						for (int i = 0; i < lstWork.size(); i++) {
							appApplication.workIdList.add(lstWork.get(i)
									.getWorkId());
							appApplication.urlList.add(lstWork.get(i)
									.getPicUrl());

						}


					}

					// A new adapter is built only for a non-empty result. An empty reply leaves
					// the adapter already on pgv in place and tells it the list has changed.
					if (lstWork.size() > 0) {
						// The constructor only stores the context; the adapter reads lstWork
						// through the fragment, so it shows whatever list is current.
						adapter = new ScoreWorksAdapter(
								getActivity());
						pgv.setAdapter(adapter);
					} else if (adapter != null) {
						adapter.notifyDataSetChanged();
					}

				} else {
					UTil.ShowToast(getActivity(), work.getErrorMsg());
				}

				break;
			case ABMORMAL:
				// Unlike handlerload, a failed first page leaves page as it is.
				pgv.onRefreshComplete();
				UTil.ShowToast(getActivity(), "网络异常");
				break;
			}
		}

	};

	/**
	 * 适配器
	 * 
	 */
	public class ScoreWorksAdapter extends BaseAdapter {
		private Context mcontext;

		public ScoreWorksAdapter(Context context) {
			mcontext = context;
		}

		@Override
		public int getCount() {

			// Reads the fragment's current lstWork; an adapter exists only after handler has set
			// that field to a non-empty list.
			return lstWork.size();
		}

		@Override
		public Object getItem(int position) {

			return lstWork.get(position);
		}

		@Override
		public long getItemId(int position) {

			// The row's position doubles as its id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				// A row is inflated only when no recycled view is offered; its three child views
				// are cached in a ViewHolder kept as the view's tag.
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.scoreworks_list_item, null);
				convertView.setPadding(5, 5, 5, 5);
				holder = new ViewHolder();
				holder.scoreworkslooknum = (TextView) convertView
						.findViewById(R.id.scoreworkslooknum);
				holder.worksscore = (TextView) convertView
						.findViewById(R.id.worksscore);

				holder.sivscoreworks = (ImageView) convertView
						.findViewById(R.id.sivscoreworks);

				ViewGroup.LayoutParams para;
				para = holder.sivscoreworks.getLayoutParams();
				// The picture is sized from the screen width: height a third and width a half,
				// e.g. 1080 gives 360 by 540.
				para.height = widthPhone / 3; // 按屏幕宽度设置图片尺寸
				para.width = widthPhone / 2;

				holder.sivscoreworks.setLayoutParams(para);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String lookNum = lstWork.get(position).getLookNum(); // 浏览人数
			String url = lstWork.get(position).getPicUrl();
			String score = lstWork.get(position).getScore();

			holder.scoreworkslooknum.setText(lookNum);

			/**
			 * 分数
			 */
			if (!"".equals(score) && (score != null) && !"0".equals(score)) {
				// The score shows only when it is not null, empty or "0", with the font loaded
				// from the asset file on each bind; otherwise INVISIBLE keeps its space in the
				// row.
				Typeface typeFace = Typeface.createFromAsset(getActivity()
						.getAssets(), "fonts/score.ttf");
				holder.worksscore.setTypeface(typeFace);
				holder.worksscore.setText(score);
				holder.worksscore.setVisibility(View.VISIBLE);
			} else {
				
				holder.worksscore.setVisibility(View.INVISIBLE);
			}
			// A null or empty URL shows banner1 directly; otherwise Glide loads the URL with
			// banner1 as placeholder.
			if (url != null && !url.equals("")) {
				Glide.with(mcontext)
						.load(url)

						.placeholder(R.drawable.banner1).into(holder.sivscoreworks);

			} else {
				holder.sivscoreworks.setImageResource(R.drawable.banner1);
			}

			return convertView;
		}

		/**
		 * Holds the three child views of one row so getView need not look them up again.
		 */
		class ViewHolder {

			TextView scoreworkslooknum, worksscore;

			ImageView sivscoreworks;

		}

	}

	// 定义内部类继承BroadcastReceiver
	public class MsgReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			// The band comes from the score argument: "8" gives "80" and "89"; any other value,
			// null included, gives two empty strings.
			if ("shaixuansocre".equals(action)) {

				if ("6".equals(score)) {
					
					lowScore = "60";
					highScore = "69";
				} else if ("7".equals(score)) {
					
					lowScore = "70";
					highScore = "79";
				} else if ("8".equals(score)) {
					
					lowScore = "80";
					highScore = "89";
				} else if ("9".equals(score)) {
					lowScore = "90";
					highScore = "99";
				} else {
					
					lowScore = "";
					highScore = ""; 
				}

			}

			// The request below asks for page 1, so page follows it: the reply rebuilds the shared
			// lists and the next pull-up asks for page 2.
			page = 1;
			new Thread() {

				/**
				 * 访问网络取得结果
				 */
				public void run() {
					
					HttpSendUtil httpSend = new HttpSendUtil(getActivity(),
							handler);
					// Page 1, 10 rows and an empty query time are literals here, not the fields.
					String data = ScoreWorksDao.scorewoks(
							appApplication.getUseId(),
							appApplication.getProvince2(), "", "", categoryId,
							attrId, lowScore, highScore,
							1, 10, "", getActivity());
					byte[] key = EvlavikTest.comEncry(data);
					try {
						String content = httpSend.postRequestConn(
								"1024", key, getActivity());
						byte[] mw = EvlavikTest.comDescry(content);
						String json = new String(mw, "UTF-8");
						JSONObject result = JSONObject.parseObject(json);

						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = result;
						handler.sendMessage(msg);

					} catch (UnsupportedEncodingException e1) {

						e1.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
						handler.sendEmptyMessage(ABMORMAL);
					}
				}

			}.start();

		}
	}
	
	/**
	 * Works like MsgReceiver, for the action "type": same score band, same page-1 request, replies
	 * to handler.
	 */
	public class MsgReceivertype extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String action = intent.getAction();
			
			if ("type".equals(action)) {
				
				
				if ("6".equals(score)) {
					
					lowScore = "60";
					highScore = "69";
				} else if ("7".equals(score)) {
					
					lowScore = "70";
					highScore = "79";
				} else if ("8".equals(score)) {
					
					lowScore = "80";
					highScore = "89";
				} else if ("9".equals(score)) {
					lowScore = "90";
					highScore = "99";
				} else {
					
					lowScore = "";
					highScore = ""; 
				}
				
			}
			
			page = 1;
			new Thread() {
				
				/**
				 * 访问网络取得结果
				 */
				public void run() {
					
					HttpSendUtil httpSend = new HttpSendUtil(getActivity(),
							handler);
					String data = ScoreWorksDao.scorewoks(
							appApplication.getUseId(),
							appApplication.getProvince2(), "", "", categoryId,
							attrId, lowScore, highScore,
							1, 10, "", getActivity());
					byte[] key = EvlavikTest.comEncry(data);
					try {
						String content = httpSend.postRequestConn(
								"1024", key, getActivity());
						byte[] mw = EvlavikTest.comDescry(content);
						String json = new String(mw, "UTF-8");
						JSONObject result = JSONObject.parseObject(json);
						
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = result;
						handler.sendMessage(msg);
						
					} catch (UnsupportedEncodingException e1) {
						
						e1.printStackTrace();
					} catch (IOException e) {
						
						e.printStackTrace();
						handler.sendEmptyMessage(ABMORMAL);
					}
				}
				
			}.start();
			
		}
	}

	

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Runs on each scroll callback and sets the label from the application's province name; if
		// either value is missing, both are reset to "" and "全国" first.
		if (appApplication.getProvince2() != null&&appApplication.getProvinceName2() != null) {
			
			recordprovince.setText(appApplication.getProvinceName2());
		} else {
			

			appApplication.setProvince2("");
			appApplication.setProvinceName2("全国");
			recordprovince.setText(appApplication.getProvinceName2());
		} 
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	@Override
	public void onPause() {
		super.onPause();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters the two receivers that initViews registered on the activity when this view
		// was created.
		if (updateListViewReceiver != null) {
			getActivity().unregisterReceiver(
					updateListViewReceiver);
		}
		if (type != null) {
			getActivity().unregisterReceiver(
					type);
		}
	}
	@Override
	protected void lazyLoad() {
		
		// Sends a request only after onCreateView has set isPrepared and while isVisible holds,
		// then sets the band from score the same way the receivers do.
		if (isPrepared&&isVisible) {
			page = 1;
			rows = 10;
			
			if ("6".equals(score)) {
				
				lowScore = "60";
				highScore = "69";
			} else if ("7".equals(score)) {
				
				lowScore = "70";
				highScore = "79";
			} else if ("8".equals(score)) {
				
				lowScore = "80";
				highScore = "89";
			} else if ("9".equals(score)) {
				lowScore = "90";
				
				highScore = "99";
			} else {
				
				lowScore = "";
				highScore = ""; 
			}
			new Thread() {
				
				/**
				 * 访问网络取得结果
				 */
				public void run() {
					
					HttpSendUtil httpSend = new HttpSendUtil(getActivity(),
							handler);
					String data = ScoreWorksDao.scorewoks(
							appApplication.getUseId(),
							appApplication.getProvince2(), "", "", categoryId,
							attrId, lowScore, highScore,
							1, 10, "", getActivity());
					byte[] key = EvlavikTest.comEncry(data);
					try {
						String content = httpSend.postRequestConn(
								"1024", key, getActivity());
						byte[] mw = EvlavikTest.comDescry(content);
						String json = new String(mw, "UTF-8");
						JSONObject result = JSONObject.parseObject(json);
						
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = result;
						handler.sendMessage(msg);
						
					} catch (UnsupportedEncodingException e1) {
						
						e1.printStackTrace();
					} catch (IOException e) {
						
						e.printStackTrace();
						handler.sendEmptyMessage(ABMORMAL);
					}
				}
				
			}.start();
		}
		
	}
	
}
