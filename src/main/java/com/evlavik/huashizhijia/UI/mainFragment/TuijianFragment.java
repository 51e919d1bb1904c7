/*
 * Shows the recommendation tab: a header with an auto-turning ad banner, a teacher column title
 * and a horizontal strip of its works, above a pull-to-refresh, paged list of recommendation
 * columns. Each request runs on a plain background thread that builds a body through a DAO, passes
 * it through EvlavikTest.comEncry, posts it with a numeric code through HttpSendUtil, runs the
 * reply through comDescry and parses it as UTF-8 JSON. The JSON then goes to a main-thread
 * Handler, which checks the error code and fills the shared fields (mList, ad, workList,
 * lstRecommendColumn) that the three adapters read. The first list page replaces
 * lstRecommendColumn and later pages append to it, so loading more needs an earlier first-page
 * reply.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.AdActivity;
import com.evlavik.huashizhijia.UI.RecommendWorkActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.UI.TuijianMessageActivity;
import com.evlavik.huashizhijia.UI.TuijianSearchActivity;
import com.evlavik.huashizhijia.Util.HorizontalListView;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.SolutionOOM;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.FamousTeacherDao;
import com.evlavik.huashizhijia.dao.FamousWorkDao;
import com.evlavik.huashizhijia.dao.GuanggaoDao;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.ad.AdResponseObject;
import com.evlavik.model.response.ad.AdResponseParam;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseObject;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParam;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.recommendation.RecommendationResponseObject;
import com.evlavik.model.response.recommendation.RecommendationResponseParamObject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Views are looked up once in onCreateView; every Handler below touches them, so replies are only
 * handled correctly while this view exists.
 */
public class TuijianFragment extends Fragment  {
	private ViewPager mVp;
	/** Turns the banner; started by the ad reply, ended with the view. */
	private Thread ticker;
	private HorizontalListView image_list;
	private XListView tuijian_list;
	/**
	 * message also shows whether there is an unread notice: handler2 picks its drawable and a
	 * click resets it to news4.
	 */
	private ImageView search,message;
	/**
	 * httpSendUtil carries teacher-column requests to handler2, httpSendUtil1 carries list pages
	 * (handler3 or handler4 is named per send), and httpSendUtil_guanggao carries ad requests to
	 * handler_guanggao.
	 */
	private HttpSendUtil httpSendUtil1,httpSendUtil,httpSendUtil_guanggao;
	private MyListAdapter myListAdapter;
	private AppApplication appApplication;
	/**
	 * name is the teacher column name from handler2, passed to TuijianActivity when a work in the
	 * strip is tapped.
	 */
	private String total,name;
	private TextView tv_title;
	private List<RecommendTeacherColumnResponseParamWork> workList;
	private List<RecommendationResponseParamObject> lstRecommendColumn;
	private List<AdResponseParam> ad;
	/**
	 * page is 1-based and counts list pages of rows items; refresh sets it back to 1 and load-more
	 * increments it before sending.
	 */
	private int page=1;
	private int rows=10;
	/**
	 * Banner image addresses, one per pager page in the same order as ad; MyPagerAdapter reads
	 * them and handler uses the size to wrap.
	 */
	List<String> mList = new ArrayList<String>();
	// Advances the banner pager, wrapping back to the first page after the last
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					int index = mVp.getCurrentItem();
					mVp.setCurrentItem(index + 1);
					// Worked case with three ads: from index 2 the pager is asked for page 3,
					// which ViewPager clamps to the last page, and then this branch sends it to
					// page 0.
					if (index == mList.size() - 1) {
						index = 0;
						mVp.setCurrentItem(index);
					}
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Handles the teacher column reply: sets the notice icon, the title and the horizontal works
	 * strip, building a new MyAdapter over the fresh workList on each reply.
	 */
	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200: {
					JSONObject dataString = (JSONObject) msg.obj;
					RecommendTeacherColumnResponseObject recommendTeacherColumnResponseObject= JSON.toJavaObject(dataString, RecommendTeacherColumnResponseObject.class);

					if (AppApplication.SUCCESS_CODE.equals(recommendTeacherColumnResponseObject.getErrorCode())) {

						RecommendTeacherColumnResponseParam recommendTeacherColumn=recommendTeacherColumnResponseObject.getRecommendTeacherColumn();
						String hasNotice=recommendTeacherColumn.getHasNotice();
						name= recommendTeacherColumn.getName();
						// A hasNotice of "1" shows the xiaoxi2 drawable; any other value, null
						// included, shows news4.
						if("1".equals(hasNotice)){
							message.setBackgroundResource(R.drawable.xiaoxi2);
						}else{
							message.setBackgroundResource(R.drawable.news4);
						}
						tv_title.setText(name);
						workList= recommendTeacherColumn.getWork();
						MyAdapter adapter = new MyAdapter();
						image_list.setAdapter(adapter);

					}else{
						// On a failed error code only a toast is shown; the header keeps whatever
						// it showed before.
						UTil.ShowToast(getActivity(), recommendTeacherColumnResponseObject.getErrorMsg());
					}

					break;
				}
			}
		}
	};

	/**
	 * Empty for the first query and after a refresh; each page reply stores its own value here and
	 * it is sent with the next page request.
	 */
	private String firstQueryTime="";
	/**
	 * Handles a first-page reply: replaces lstRecommendColumn and sets a new MyListAdapter, which
	 * load-more later needs in order to append.
	 */
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200: {
					JSONObject dataString = (JSONObject) msg.obj;
					RecommendationResponseObject recommendationResponseObject= JSON.toJavaObject(dataString, RecommendationResponseObject.class);

					if (AppApplication.SUCCESS_CODE.equals(recommendationResponseObject.getErrorCode())) {
						firstQueryTime= recommendationResponseObject.getFirstQueryTime();
						total= recommendationResponseObject.getTotal();
						lstRecommendColumn=recommendationResponseObject.getLstRecommendColumn();
						myListAdapter = new MyListAdapter();
						tuijian_list.setAdapter(myListAdapter);
					}else{
						UTil.ShowToast(getActivity(), recommendationResponseObject.getErrorMsg());
					}

					break;
				}
			}
		}
	};
	/**
	 * Handles a later-page reply: appends to the current list and refreshes the existing adapter,
	 * so it relies on handler3 having set lstRecommendColumn and myListAdapter first.
	 */
	private Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200: {
					JSONObject dataString = (JSONObject) msg.obj;
					RecommendationResponseObject recommendationResponseObject= JSON.toJavaObject(dataString, RecommendationResponseObject.class);

					if (AppApplication.SUCCESS_CODE.equals(recommendationResponseObject.getErrorCode())) {
						firstQueryTime= recommendationResponseObject.getFirstQueryTime();
						total= recommendationResponseObject.getTotal();
						List<RecommendationResponseParamObject> lstRecommendColumn2=recommendationResponseObject.getLstRecommendColumn();
						lstRecommendColumn.addAll(lstRecommendColumn2);
						myListAdapter.notifyDataSetChanged();
					}else{
						UTil.ShowToast(getActivity(), recommendationResponseObject.getErrorMsg());
					}

					break;
				}
			}
		}
	};
	/**
	 * Handles the ad reply: refills mList and ad, attaches or refreshes the banner adapter and
	 * starts the ticker.
	 */
	private Handler handler_guanggao = new Handler() {
		private MyPagerAdapter myPagerAdapter;

		@Override
		public void handleMessage(Message Msg) {
			switch (Msg.what) {
				case 200: {
					JSONObject dataString = (JSONObject) Msg.obj;
					AdResponseObject adResponseObject= JSON.toJavaObject(dataString, AdResponseObject.class);

					if (AppApplication.SUCCESS_CODE.equals(adResponseObject.getErrorCode())) {
						ad=adResponseObject.getAd();
						// mList is filled afresh with every ad's address, an empty one too (its page
						// shows banner1), so page and ad keep the same index.
						mList.clear();
						for (int i = 0; i < ad.size(); i++) {
							new ImageView(getActivity());
							mList.add(ad.get(i).getAddr());

						}
					}else {
						UTil.ShowToast(getActivity(),
								adResponseObject.getErrorMsg());
					}
					// A pager that has no adapter yet (the first reply, or a view made again) gets
					// a new one; otherwise its adapter is refreshed.
					if (myPagerAdapter==null || mVp.getAdapter()==null){
						myPagerAdapter = new MyPagerAdapter(getActivity());
						mVp.setAdapter(myPagerAdapter);
					}else {
						myPagerAdapter.notifyDataSetChanged();
					}

					// Auto-scrolls the banner every two seconds, until onDestroyView interrupts it
					ticker = new Thread() {
						@Override
						public void run() {
							// SystemClock.sleep does not throw on interrupt and keeps the
							// interrupt flag set, so after onDestroyView the loop may send one
							// more tick before it ends.
							while (!isInterrupted()) {
								SystemClock.sleep(2000);
								handler.sendEmptyMessage(0);
							}
						}
					};
					ticker.start();


					break;
				}
				default:
					break;
			}

		}
	};
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tuijianfragment, null);
		View viewHead = inflater.inflate(R.layout.listheadview, null);
		search = (ImageView) view.findViewById(R.id.search);
		message = (ImageView) view.findViewById(R.id.message);
		mVp = (ViewPager) viewHead.findViewById(R.id.mVp);
		tv_title = (TextView) viewHead.findViewById(R.id.tv_title);
		image_list = (HorizontalListView) viewHead.findViewById(R.id.image_list);
		tuijian_list = (XListView) view.findViewById(R.id.tuijian_list);
		tuijian_list.setPullLoadEnable(true);
		tuijian_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				rows = 10;
				firstQueryTime = "";
				initDate();


				// Stops the spinners as soon as the request thread starts, not when the reply
				// arrives.
				onLoad();
			}

			@Override
			public void onLoadMore() {
				page++;
				rows = 10;

				initDate1();

				onLoad();
			}

		});

		tuijian_list.addHeaderView(viewHead);
		// The application object supplies the user id for every request body built below.
		appApplication = (AppApplication) getActivity().getApplication();
		httpSendUtil = new HttpSendUtil(getActivity(), handler2);
		httpSendUtil1 = new HttpSendUtil(getActivity(), handler3);
		httpSendUtil_guanggao = new HttpSendUtil(getActivity(),
				handler_guanggao);
		// The helpers above must exist before initDate runs, because its thread uses
		// httpSendUtil1.
		initDate();
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), TuijianSearchActivity.class);
				intent.putExtra("recommend","");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		message.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				message.setBackgroundResource(R.drawable.news4);
				Intent intent = new Intent(getActivity(), TuijianMessageActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		// Fetches the teacher column (code 1006) and then the ads (1004) in sequence; both sit in
		// one try, so an IOException on the first request skips the ads request.
		new Thread() {

			@Override
			public void run() {
				String famousTeacher=FamousTeacherDao.famousTeacher(appApplication.getUseId(),getActivity());
				byte[] famousTeacherEn = EvlavikTest.comEncry(famousTeacher);
				String guanggao=GuanggaoDao.guanggao(appApplication.getUseId(),"1",getActivity());
				byte[] guanggaoEn = EvlavikTest.comEncry(guanggao);
				try {
					String sendString2 = httpSendUtil
							.postRequestConn("1006", famousTeacherEn, getActivity());
					byte[] famousTeacherD = EvlavikTest.comDescry(sendString2);
					JSONObject jsonObject = JSON.parseObject(new String(famousTeacherD, "UTF-8"));
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handler2.sendMessage(message);
					String sendString_guanggao = httpSendUtil_guanggao
							.postRequestConn("1004", guanggaoEn, getActivity());
					byte[] guanggaoD = EvlavikTest.comDescry(sendString_guanggao);
					JSONObject jsonObject_guanggao = JSON.parseObject(new String(guanggaoD, "UTF-8"));
					Message message_guanggao = Message.obtain();
					message_guanggao.what = 200;
					message_guanggao.obj = jsonObject_guanggao;
					handler_guanggao.sendMessage(message_guanggao);

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		initDate();

		image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int arg2, long arg3) {
				Intent intent=new Intent(getActivity(),TuijianActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("number", "");
				startActivity(intent);
			}
		});
		tuijian_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				Intent intent=new Intent(getActivity(),RecommendWorkActivity.class);
				intent.putExtra("name", lstRecommendColumn.get(position - 2).getName());
				intent.putExtra("number",
						lstRecommendColumn.get(position - 2).getRecommendColumn());
				startActivity(intent);
			}
		});

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (ticker != null) {
			ticker.interrupt();
		}
	}

	/**
	 * Sends the list request (code 1008) for the current page, rows and firstQueryTime, and routes
	 * the reply to handler3, which replaces the list.
	 */
	private void initDate() {

		new Thread() {

			@Override
			public void run() {
				String famousWork=FamousWorkDao.famousWork(appApplication.getUseId(), page, rows, firstQueryTime, getActivity());
				byte[] famousWorkEn = EvlavikTest.comEncry(famousWork);
				try {
					String sendString2 = httpSendUtil1
							.postRequestConn("1008", famousWorkEn, getActivity());
					byte[] famousWorkD = EvlavikTest.comDescry(sendString2);
					String Ad=new String(famousWorkD, "UTF-8");
					JSONObject jsonObject2 = JSON.parseObject(Ad);
					Message message2 = Message.obtain();
					message2.what = 200;
					message2.obj = jsonObject2;
					handler3.sendMessage(message2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Same request as initDate, but the reply goes to handler4, which appends the page to the
	 * list.
	 */
	private void initDate1() {

		new Thread() {

			@Override
			public void run() {
				String famousWork=FamousWorkDao.famousWork(appApplication.getUseId(), page, rows, firstQueryTime, getActivity());
				byte[] famousWorkEn = EvlavikTest.comEncry(famousWork);
				try {
					String sendString2 = httpSendUtil1
							.postRequestConn("1008", famousWorkEn, getActivity());
					byte[] famousWorkD = EvlavikTest.comDescry(sendString2);
					String Ad=new String(famousWorkD, "UTF-8");
					JSONObject jsonObject2 = JSON.parseObject(Ad);
					Message message2 = Message.obtain();
					message2.what = 200;
					message2.obj = jsonObject2;
					handler4.sendMessage(message2);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Ends both list animations and shows the current time in yyyy-MM-dd HH:mm:ss form as the last
	 * refresh time.
	 */
	private void onLoad() {
		tuijian_list.stopRefresh();
		tuijian_list.stopLoadMore();

		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// 获取当前时间
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		tuijian_list.setRefreshTime(str);
	}

	/**
	 * Adapter for the horizontal works strip; it inflates a fresh view for every position and
	 * shows banner1 when a work has no picture address.
	 */
	class MyAdapter extends BaseAdapter {
		byte[] imageFromNets;

		@Override
		public int getCount() {
			return workList.size();
		}

		@Override
		public Object getItem(int position) {
			return workList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.imageitem, null);
			SmartImageView imageView = (SmartImageView) view
					.findViewById(R.id.image);
			// A null or empty picUrl skips Glide and shows the banner1 drawable directly;
			// otherwise banner1 only shows while the image loads.
			if(workList.get(position).getPicUrl()!=null&&!workList.get(position).getPicUrl().equals("")) {
				Glide.with(getActivity())
						.load(workList.get(position)
								.getPicUrl())
						.placeholder(R.drawable.banner1)
						.into(imageView);
			}else {
				imageView.setImageResource(R.drawable.banner1);
			}
			return view;
		}
	}

	/**
	 * Adapter for the recommendation columns; each row shows the picture, name, creation date and
	 * view count of one column.
	 */
	class MyListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lstRecommendColumn.size();
		}

		@Override
		public Object getItem(int position) {
			return lstRecommendColumn.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.nolistitem, null);
			SmartImageView iv_image = (SmartImageView) view
					.findViewById(R.id.iv_image1);
			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			TextView tv_look = (TextView) view.findViewById(R.id.tv_look);
			if(lstRecommendColumn.get(position).getPicUrl()!=null&&!lstRecommendColumn.get(position).getPicUrl().equals("")) {

				Glide.with(getActivity())
						.load(lstRecommendColumn.get(
								position).getPicUrl())
						.placeholder(R.drawable.banner1)
						.into(iv_image);
			}else {
				iv_image.setImageResource(R.drawable.banner1);
			}
			tv_title.setText(lstRecommendColumn.get(position)
					.getName());
			lstRecommendColumn.get(position).getCreateDate();
			tv_time.setText(lstRecommendColumn.get(position)
					.getCreateDate());
			String data =lstRecommendColumn.get(position)
					.getCreateDate();
			// Keeps only the date part (yyyy-MM-dd)
			String fomatDate="";
			// A longer value such as "yyyy-MM-dd HH:mm:ss" is cut to its first 10 characters, a
			// value of exactly 10 is kept, and a shorter or null value leaves the time blank.
			if(data!=null&&data.length()>10){
				fomatDate = data.substring(0, 10);
			}else {
				if(data!=null&&data.length()==10){
					fomatDate=data;
				}
			}
			tv_time.setText(fomatDate);
			tv_look.setText(lstRecommendColumn.get(position)
					.getLookNum()
					+ "浏览");
			return view;
		}
	}
	/**
	 * Banner adapter: one full-width ImageView per address in mList, removed again when the pager
	 * drops it.
	 */
	class MyPagerAdapter extends PagerAdapter {

		public Context mContext;

		public MyPagerAdapter(Context context) {

			mContext = context;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {

			ImageView iv = new ImageView(mContext);

			iv.setScaleType(ImageView.ScaleType.FIT_XY);

				// "".equals(null) is false, so a null address passes the first test and fails the
				// second; both null and empty show banner1, read through SolutionOOM.
				if(!"".equals(mList.get(position))&&mList.get(position)!=null) {
					Glide.with(mContext)
							.load(mList.get(position%mList.size()))
							.placeholder(R.drawable.banner1)
							.into(iv);
				}else {
					Bitmap bitMap2 = SolutionOOM.readBitMap(mContext, R.drawable.banner1);
					iv.setImageBitmap(bitMap2);
				}
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The page position matches the ad index because mList is filled from ad
						// in the same order; with no ads, AdActivity opens without info or isLink
						// extras.
						Intent intent =	new Intent(getActivity(), AdActivity.class);
						if(ad.size()>0) {
							intent.putExtra("info", ad.get(position).getInfo());
							intent.putExtra("isLink", ad.get(position).getIsLink());
						}
						startActivity(intent);
					}
				});

			container.addView(iv, 0);

			return iv;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView((View) object);
		}
	}

	public boolean isConflict = false;

}
