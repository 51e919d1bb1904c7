/*
 * Shows a pull-to-refresh list of paint categories under a header whose ViewPager turns ad
 * banners. Each load runs on a new thread that encrypts a request, posts it, decrypts the UTF-8
 * JSON reply and passes it to a Handler. handler replaces the list with a first page, handler1
 * appends a later page, and handler_guanggao fills the banner. The listener sets page, rows and
 * firstQueryTime, and the request threads read them. After an ad reply, a ticker thread signals
 * handler_mvp every two seconds to turn the banner until the view is destroyed.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

import android.content.Context;
import android.content.Intent;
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
import com.evlavik.huashizhijia.UI.JingpingActivity;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.GuanggaoDao;
import com.evlavik.huashizhijia.dao.HuaTiDao;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.ad.AdResponseObject;
import com.evlavik.model.response.ad.AdResponseParam;
import com.evlavik.model.response.paintCategory.PaintCategoryResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryResponseParam;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TalkaboutFragment extends Fragment {

	private XListView huati_list;
	/**
	 * Sent with every list request and replaced by the value in each successful reply; refresh
	 * sets it back to empty before asking for page 1.
	 */
	private String firstQueryTime = "";
	/**
	 * Page number sent with the next list request: refresh sets it to 1, load-more adds one, and a
	 * load-more that gets no reply (handler1, ABMORMAL) takes it back.
	 */
	private int page = 1;
	private int rows = 10;
	private MyAdapter adapter;
	/**
	 * Rows shown by MyAdapter; null until the first successful list reply, replaced whole by
	 * handler and grown by handler1.
	 */
	private List<PaintCategoryResponseParam> lstWork;
	private AppApplication appApplication;
	/**
	 * Built with handler, yet also used by initData1, whose thread sends its reply to handler1
	 * itself.
	 */
	private HttpSendUtil httpSendUtil;
	private HttpSendUtil httpSendUtil_guanggao;
	/**
	 * The what code posted when a list request throws IOException; replies that arrive use 200.
	 */
	public static final int ABMORMAL = 300;
	private ViewPager mVp;
	/** Turns the banner; started by the ad reply, ended with the view. */
	private Thread ticker;

	/**
	 * Banner image addresses, one per ad and at the same index as in ad; MyPagerAdapter counts
	 * pages and loads images from it.
	 */
	List<String> mList=new ArrayList<>();
	private List<AdResponseParam> ad;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.talkaboutfragment, null);
		View headView=inflater.inflate(R.layout.huatiheadview, null);
		appApplication = (AppApplication) getActivity().getApplication();
		httpSendUtil = new HttpSendUtil(getActivity(),handler);
		httpSendUtil_guanggao = new HttpSendUtil(getActivity(),handler_guanggao);
		mVp=(ViewPager)headView.findViewById(R.id.huati_mVp);
		huati_list = (XListView) view.findViewById(R.id.huati_list);
		// Added as a list header, so the banner scrolls with the rows.
		huati_list.addHeaderView(headView);
		huati_list.setPullLoadEnable(true);
		huati_list.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {

				// Paging is reset so the reply goes through handler, which swaps in a new list;
				// onLoad runs at once and stops the spinner without waiting for that reply.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				initData();
				onLoad();
			}

			@Override
			public void onLoadMore() {
				// Until a first page has come (it was lost or is still on its way), load-more asks
				// for the first page.
				if (lstWork == null) {
					initData();
					onLoad();
					return;
				}
				// Next page; its reply goes to handler1, which appends it.
				page++;
				rows = 10;
				initData1();
				onLoad();
			}
		});
		// The list and ad requests start together, each on its own thread, so their replies can
		// arrive in either order.
		initData();
		initData_guanggao();
		//设置监听
		huati_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				Intent intent=new Intent(getActivity(), JingpingActivity.class);
				// The tapped position is shifted by two before indexing lstWork: list position 2
				// opens lstWork.get(0), position 3 opens get(1).
				intent.putExtra("catoryId", lstWork.get(arg2-2).getPaintCategoryId());
				intent.putExtra("name", lstWork.get(arg2-2).getName());
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the ticker last stored by handler_guanggao; it stays null if no ad reply
		// succeeded.
		if (ticker != null) {
			ticker.interrupt();
		}
	}

	/**
	 * Runs on its own thread. The encrypted request is sent as "1019", and the decrypted UTF-8
	 * reply is parsed and passed to handler as what 200. An I/O error posts ABMORMAL; on an encoding
	 * error nothing is posted. Either way the list stays as it was.
	 */
	private void initData() {
		new Thread() {
			public void run() {
				String huati = HuaTiDao.huati(appApplication.getUseId(),
						firstQueryTime, page, rows, getActivity());
				byte[] result = EvlavikTest.comEncry(huati);
				try {
					String path = httpSendUtil.postRequestConn("1019", result, getActivity());
					byte[] result1=EvlavikTest.comDescry(path);
					String string = new String(result1, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(string);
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
			};
		}.start();
	};
	/**
	 * Uses the same request path as initData, but with code "1004", an ad query and
	 * handler_guanggao as receiver. An I/O error posts nothing, so the banner keeps what it showed
	 * or stays empty.
	 */
	private void initData_guanggao() {
		new Thread() {
			public void run() {
				String guanggao = GuanggaoDao.guanggao(appApplication.getUseId(),
						"2", getActivity());
				byte[] result_guanggao = EvlavikTest.comEncry(guanggao);
				try {
					String path_guanggao = httpSendUtil_guanggao.postRequestConn("1004", result_guanggao, getActivity());
					byte[] result1_guanggao=EvlavikTest.comDescry(path_guanggao);
					String string_guanggao = new String(result1_guanggao, "UTF-8");
					JSONObject jsonObject_guanggao = JSON.parseObject(string_guanggao);
					Message message_guanggao = Message.obtain();
					message_guanggao.what = 200;
					message_guanggao.obj = jsonObject_guanggao;
					handler_guanggao.sendMessage(message_guanggao);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	};
	/**
	 * Load-more counterpart of initData: the same request and parsing, but the reply, and ABMORMAL
	 * on an I/O error, go to handler1, which appends rows or takes the page back.
	 */
	private void initData1() {
		new Thread() {
			public void run() {
				String huati = HuaTiDao.huati(appApplication.getUseId(),
						firstQueryTime, page, rows, getActivity());
				byte[] result = EvlavikTest.comEncry(huati);
				try {
					String path = httpSendUtil.postRequestConn("1019", result, getActivity());
					byte[] result1=EvlavikTest.comDescry(path);
					String string = new String(result1, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(string);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handler1.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler1.sendEmptyMessage(ABMORMAL);
				}
			};
		}.start();
	};
	/**
	 * Ends both the refresh and the load-more indicators and shows the current time, as
	 * year-month-day hours:minutes:seconds, as the last refresh time.
	 */
	private void onLoad() {
		huati_list.stopRefresh();
		huati_list.stopLoadMore();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		huati_list.setRefreshTime(str);
	}
	// Advances the banner by one page, wrapping to the first page after the last
	private Handler handler_mvp=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					// With three banners, a tick on page 0 moves to 1. On page 2 it asks for page
					// 3, then, since 2 equals size minus one, it sets page 0.
					int currentItem = mVp.getCurrentItem();
					mVp.setCurrentItem(currentItem+1);
					if(currentItem==mList.size()-1){
						currentItem=0;
						mVp.setCurrentItem(currentItem);
					}
					break;

			}
		};};
	/**
	 * Receives first-page replies from initData and errors from initData.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 200:
					JSONObject dataString = (JSONObject) msg.obj;
					PaintCategoryResponseObject paintCategoryResponseObject = JSON.toJavaObject(dataString, PaintCategoryResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(paintCategoryResponseObject.getErrorCode())) {

						firstQueryTime = paintCategoryResponseObject.getFirstQueryTime();
						lstWork = paintCategoryResponseObject.getLstWork();

						// A fresh adapter is set on every successful first page; MyAdapter reads
						// the lstWork field directly, so it shows the new list.
						adapter=new MyAdapter();
						huati_list.setAdapter(adapter);

					}else {
						// For a server error the toast shows its message, and lstWork and the
						// adapter stay as they were.
						UTil.ShowToast(getActivity(), paintCategoryResponseObject.getErrorMsg());
					}

					break;
				case ABMORMAL:
					UTil.ShowToast(getActivity(), "网络异常");
					break;

			}
		};};
	/**
	 * Receives later-page replies from initData1. It needs lstWork and adapter already set by
	 * handler, which onLoadMore ensures by falling back to initData while lstWork is null.
	 */
	private Handler handler1=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 200:
					JSONObject dataString = (JSONObject) msg.obj;
					PaintCategoryResponseObject paintCategoryResponseObject = JSON.toJavaObject(dataString, PaintCategoryResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(paintCategoryResponseObject.getErrorCode())) {

						firstQueryTime = paintCategoryResponseObject.getFirstQueryTime();
						List<PaintCategoryResponseParam> lstWork1 = paintCategoryResponseObject.getLstWork();
						// An empty page shows a toast and adds nothing, and page is not taken back
						// here: if page 3 comes back empty, the next load-more asks for page 4.
						if (lstWork1.size()>0) {
							lstWork.addAll(lstWork1);
							adapter.notifyDataSetChanged();
						}else {
							UTil.ShowToast(getActivity(), "没有更多数据...");
						}

					}else {
						UTil.ShowToast(getActivity(), paintCategoryResponseObject.getErrorMsg());
					}

					break;
				case ABMORMAL:
					// No reply came (IOException): the page asked for is taken back, so the next
					// load-more asks for it again.
					page--;
					UTil.ShowToast(getActivity(), "网络异常");
					break;

			}
		};};
		/**
		 * Handles only what 200, the only message initData_guanggao posts. myPagerAdapter lives
		 * inside this handler and is kept from one reply to the next.
		 */
		private Handler handler_guanggao=new Handler(){
		private MyPagerAdapter myPagerAdapter;
		public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 200:
					JSONObject dataString = (JSONObject) msg.obj;
					AdResponseObject adResponseObject = JSON.toJavaObject(dataString, AdResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(adResponseObject.getErrorCode())) {
						ad = adResponseObject.getAd();
						
					// mList is filled afresh from each successful reply, so it holds one page per ad.
					mList.clear();
					for (int i = 0; i < ad.size(); i++) {
						mList.add(ad.get(i).getAddr());
					}
					// A pager that has no adapter yet (the first reply, or a view made again) gets
					// a new one; otherwise its adapter is notified.
					if (myPagerAdapter!=null && mVp.getAdapter()!=null) {
						myPagerAdapter.notifyDataSetChanged();

					}else{
						myPagerAdapter=new MyPagerAdapter(getActivity());
						mVp.setAdapter(myPagerAdapter);
					}
					// Posts a tick every 2000 ms until onDestroyView interrupts it.
					ticker = new Thread(){
						public void run() {
							while(!isInterrupted()){
								SystemClock.sleep(2000);
								handler_mvp.sendEmptyMessage(0);
							}
						};
					};
					ticker.start();
					}else {
						UTil.ShowToast(getActivity(), adResponseObject.getErrorMsg());
					}

					break;
				}};};
	
				/**
				 * Row adapter over lstWork; each getView call inflates a new row and fills the
				 * icon, name and formatted work count from the item at that position.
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
						View view=LayoutInflater.from(getActivity()).inflate(R.layout.huatiitem, null);
						SmartImageView iv_touxiang=(SmartImageView) view.findViewById(R.id.iv_touxiang);
						TextView tv_theme=(TextView) view.findViewById(R.id.tv_theme);
						TextView tv_num=(TextView) view.findViewById(R.id.tv_num);
						// A null or empty icon shows banner1 directly; otherwise Glide loads the
						// icon, with banner1 as placeholder until it arrives.
						if (lstWork.get(position).getIcon()!=null&&!lstWork.get(position).getIcon().equals("")) {
							Glide.with(getActivity())//上下文
									.load(lstWork.get(position).getIcon())//加载图片路径
									.placeholder(R.drawable.banner1)//图片加载出来前，显示的图片
									.into(iv_touxiang);//图片控件
						}else{
							iv_touxiang.setImageResource(R.drawable.banner1);
						}
						tv_theme.setText(lstWork.get(position).getName());
						tv_num.setText(UTil.formatNum(lstWork.get(position).getWorkNum(), 0));
						
						return view;
					}

				}


				/**
				 * Gives one page per entry of mList; each page is an ImageView made on demand in
				 * instantiateItem and removed in destroyItem.
				 */
				class MyPagerAdapter extends PagerAdapter{
					private Context mcontext;

					public MyPagerAdapter(Context context) {
						this.mcontext = context;
					}

							@Override
							public int getCount() {
								return mList.size();
							}

							@Override
							public boolean isViewFromObject(View arg0, Object arg1) {
								// instantiateItem returns the page view itself as its key object,
								// so identity decides.
								return arg0==arg1;
							}

							@Override
							public Object instantiateItem(ViewGroup container, final int position) {
								ImageView iv =new ImageView(mcontext);
								iv.setScaleType(ImageView.ScaleType.FIT_XY);
								// "".equals returns false for null, so a null address reaches the
								// second test and also shows banner1.
								if ("".equals(mList.get(position)) || mList.get(position) == null) {
									iv.setImageResource(R.drawable.banner1);
								} else {
									// ViewPager only asks for positions below getCount, so the
									// modulo leaves position unchanged: with three ads, position 2
									// gives 2 % 3 = 2.
									Glide.with(getActivity())//上下文
											.load(mList.get(position % mList.size()))//加载图片路径
											.placeholder(R.drawable.banner1)//图片加载出来前，显示的图片
											.into(iv);//图片控件
								}

								iv.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent=new Intent(getActivity(), AdActivity.class);
										// ad and mList are filled from the same reply in the same
										// order, so ad.get(position) is the ad whose image was
										// tapped.
										if (ad.size() > 0) {
											intent.putExtra("info", ad.get(position)
													.getInfo());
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
								// object is the ImageView that instantiateItem added and returned
								// for this position.
								container.removeView((View)object);
							}
	}
}
