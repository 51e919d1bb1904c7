/*
 * Shows a paged list of notices on three tabs, chosen by the flag values "0", "1" and "2". Tab
 * clicks and pull-to-refresh reset paging and call initViews. Its background thread builds a
 * request with TuijianMessageDao, passes it through EvlavikTest.comEncry, posts it with
 * HttpSendUtil and sends the decoded JSON to handler, which installs a new adapter. Pull-up calls
 * initViews1, whose reply goes to handler1 and is appended to lstNotice. Both handlers compare a
 * reply's arg1 with requestSeq, so replies from superseded requests are dropped.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.StringUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.TuijianMessageDao;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.sysnotice.SysnoticeResponseObject;
import com.evlavik.model.response.sysnotice.SysnoticeResponseParamObject;
import com.lidroid.xutils.BitmapUtils;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：推荐消息列表页
 */
public class TuijianMessageActivity extends Activity implements View.OnClickListener {
	private TextView tv_do, tv_xitong, tv_dianping;
	private RelativeLayout iv_back; // 退回
	private LinearLayout ln_message; // 头背景部分
	private XListView message_list2;// 消息列表
	private LinearLayout list_message; // 消息列表的背景
	private LinearLayout no_message; // 没有消息
	private MyAdapter myAdapter;
	private MyAdapter_xitong adapter_xitong;

	/**
	 * Backing list for whichever adapter is installed. Both adapters read it directly, so it must
	 * be non-null whenever an adapter is set. Load-more appends to it in place.
	 */
	private List<SysnoticeResponseParamObject> lstNotice;
	private HttpSendUtil httpSendUtil;// 用于封装公用的Post请求
	private AppApplication appApplication;
	/**
	 * True while the system tab (flag "0") is selected. It decides whether a failed first-page
	 * reply shows the built-in notice or the empty view.
	 */
	private boolean isXt = true;

	// 第一页消息
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Drops replies from requests superseded by a later initViews call. For example, a
				// reply tagged 3 is ignored after a tab switch has raised requestSeq to 4.
				if (msg.arg1 != requestSeq) {
					break;
				}

				JSONObject dataString = (JSONObject) msg.obj;
				SysnoticeResponseObject sysnoticeResponseObject = JSON.toJavaObject(dataString,
						SysnoticeResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(sysnoticeResponseObject.getErrorCode())) {
					// Keeps the server's first-query time so that later page requests for this
					// list send it back.
					firstQueryTime = sysnoticeResponseObject.getFirstQueryTime();
					lstNotice = sysnoticeResponseObject.getLstNotice();
					// A new adapter is installed whenever the list is non-null, even if it is
					// empty, so the adapter type matches the current tab. The flag picks the row
					// layout and the background colour.
					if (lstNotice != null && lstNotice.size() >= 0) {
						if ("0".equals(flag)) {
							adapter_xitong = new MyAdapter_xitong();
							message_list2.setAdapter(adapter_xitong);
							list_message.setBackgroundColor(Color.WHITE);
						} else {
							myAdapter = new MyAdapter();
							message_list2.setAdapter(myAdapter);
							list_message.setBackgroundColor(getResources()
									.getColor(R.color.imagecolor));
						}
					}

					if (lstNotice != null && lstNotice.size() > 0) {
						no_message.setVisibility(View.GONE);
						message_list2.setVisibility(View.VISIBLE);
					} else {
						no_message.setVisibility(View.VISIBLE);
						message_list2.setVisibility(View.GONE);
					}

				}else {
					// Every non-success reply lands here, including the empty JSONObject sent
					// after an IOException. On the system tab, a single locally built notice is
					// shown instead of the empty view.
					if (isXt == true ) {
						no_message.setVisibility(View.GONE);
						lstNotice = new ArrayList<SysnoticeResponseParamObject>();
						SysnoticeResponseParamObject s = new SysnoticeResponseParamObject();
						s.setTitle("注册登录");
						s.setComment("<html><p>亲爱的美术之路用户，非常感谢您使用我们的软件。美术之路是一款针对美术生、美术教师、绘画爱好者提供学习交流与实时评分的软件。数以万计的优秀作品视频供你学习。 "
								+ "产品特色：1免费提供画室、培训机构认证入口。2按各省份要求标准评分。3语音点评与名师面对面交流。4随时掌握省统考、校考、志愿填报等信息。5各大院校历年高分试卷。注册登陆之后，您将享受更多的优质服务。 "
								+ "</p></html>");
						lstNotice.add(s);
						adapter_xitong = new MyAdapter_xitong();
						message_list2.setAdapter(adapter_xitong);
						list_message.setBackgroundColor(Color.WHITE);
					}else {
						no_message.setVisibility(View.VISIBLE);
						// With myAdapter null, handler1 ignores load-more replies on the
						// non-system tabs until a successful first page installs a new adapter.
						myAdapter = null;
					}

				}

				break;

			default:
				break;
			}
		};

	};
	// 加载更多
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				// Ignores stale replies. It also ignores replies that arrive before a first page
				// has set up the list and the adapter for the current tab, since there would be
				// nothing to append to.
				if (msg.arg1 != requestSeq || lstNotice == null
						|| ("0".equals(flag) ? adapter_xitong : myAdapter) == null) {
					break;
				}
				JSONObject dataString = (JSONObject) msg.obj;
				SysnoticeResponseObject sysnoticeResponseObject = JSON.toJavaObject(dataString,
						SysnoticeResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(sysnoticeResponseObject.getErrorCode())) {

					firstQueryTime = sysnoticeResponseObject.getFirstQueryTime();
					List<SysnoticeResponseParamObject> lstNotice2 = sysnoticeResponseObject.getLstNotice();
					// The new page is appended to the existing list, and the current adapter is
					// notified instead of being replaced, so the scroll position is kept.
					if (lstNotice2 != null && lstNotice2.size() > 0) {
						if ("0".equals(flag)) {
							lstNotice.addAll(lstNotice2);
							adapter_xitong.notifyDataSetChanged();
							list_message.setBackgroundColor(Color.WHITE);
						} else {
							lstNotice.addAll(lstNotice2);
							myAdapter.notifyDataSetChanged();
							list_message.setBackgroundColor(getResources()
									.getColor(R.color.imagecolor));
						}
					}

					if (lstNotice2 != null && lstNotice2.size() > 0) {

					} else {
						UTil.ShowToast(TuijianMessageActivity.this, "没有更多数据了...");
					}
				}
				break;

			default:
				break;
			}
		};

	};

	/**
	 * Tab selector sent with each request: "0" for tv_xitong, "1" for tv_dianping, "2" for tv_do.
	 */
	private String flag = "0";
	private int page = 1;
	private int rows = 10;
	/**
	 * Empty for a fresh first page, then set from each successful reply.
	 */
	private String firstQueryTime = "";
	/**
	 * Only initViews increments it. Each reply carries the value that was current when its request
	 * started.
	 */
	private int requestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)

	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijianmessage);
		View viewHead = LayoutInflater.from(this).inflate(R.layout.messageheadview,
				null);
		tv_do = (TextView) findViewById(R.id.tv_do);
		tv_xitong = (TextView) findViewById(R.id.tv_xitong);
		tv_dianping = (TextView) findViewById(R.id.tv_dianping);
		ln_message = (LinearLayout) findViewById(R.id.ln_message);
		iv_back = (RelativeLayout) findViewById(R.id.iv_back);
		message_list2 = (XListView) findViewById(R.id.message_list21);
		// The inflated header takes list positions ahead of the notices, which the item click
		// handler accounts for.
		message_list2.addHeaderView(viewHead);
		list_message = (LinearLayout) findViewById(R.id.list_message);
		no_message = (LinearLayout) findViewById(R.id.no_message);

		appApplication = ((AppApplication) getApplication());
		initData();
		// Must exist before initViews starts the thread that uses it. Replies are posted to
		// handler or handler1 by the threads themselves.
		httpSendUtil = new HttpSendUtil(this, handler);
		initViews();
		message_list2.setPullLoadEnable(true);
		message_list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int which, long id) {
				Intent intent = new Intent(TuijianMessageActivity.this, AdDetail.class);
				// The code treats the first two positions as non-data rows, so position 2 maps to
				// lstNotice index 0. Taps outside the list range, such as on header or footer
				// rows, are ignored.
				int index = which - 2;
				if (lstNotice == null || index < 0 || index >= lstNotice.size()) {
					return;
				}
				intent.putExtra("comment", lstNotice.get(index).getComment());
				startActivity(intent);

			}
		});
		message_list2.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// A refresh resets paging and the query time, then reloads the first page of the
				// current tab.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				initViews();
				// onLoad runs as soon as the thread starts, so the refresh indicator stops before
				// the reply arrives.
				onLoad();

			}

			@Override
			public void onLoadMore() {

				// Advances the page before initViews1 reads it on its worker thread. For example,
				// page 1 becomes 2, asking for notices 11 to 20 at 10 rows.
				page = page + 1;
				rows = 10;
				initViews1();
				onLoad();
			}

		});

	}

	/**
	 * 初始化数据,从服务器获取用户推荐消息
	 */

	private void initViews() {
		// Claims a new sequence number so that any earlier reply still in flight is dropped by
		// both handlers.
		final int seq = ++requestSeq;
		new Thread() {
			public void run() {
				String tuijian = TuijianMessageDao.tuijianMessage(
						appApplication.getUseId(), flag, page, rows,
						firstQueryTime, TuijianMessageActivity.this);
				byte[] data = EvlavikTest.comEncry(tuijian);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1010",
							data, TuijianMessageActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);

					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(sendString);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = jsonObject;
					msg.arg1 = seq;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					// A network failure is reported as an empty JSON object, so handler runs its
					// non-success branch.
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = new JSONObject();
					msg.arg1 = seq;
					handler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * 从服务器获取下一页推荐消息
	 */

	private void initViews1() {
		// Reuses the current sequence number without claiming a new one. A tab switch or refresh
		// started after this call therefore makes its reply stale.
		final int seq = requestSeq;
		new Thread() {
			public void run() {
				String tuijian = TuijianMessageDao.tuijianMessage(
						appApplication.getUseId(), flag, page, rows,
						firstQueryTime, TuijianMessageActivity.this);
				byte[] data = EvlavikTest.comEncry(tuijian);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1010",
							data, TuijianMessageActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(sendString);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = jsonObject;
					msg.arg1 = seq;
					handler1.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					// Failures are only logged. No message reaches handler1, so the list stays as
					// it was and page keeps its incremented value.
					e.printStackTrace();
				}
			};
		}.start();

	}

	private void initData() {
		tv_do.setOnClickListener(this);
		tv_xitong.setOnClickListener(this);
		tv_dianping.setOnClickListener(this);
		iv_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Each tab case sets flag and isXt, resets page and firstQueryTime, and requests the first
		// page; rows keeps its value. It then highlights the chosen tab in the header.
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.tv_do:
			isXt = false;
			flag = "2";
			page = 1;
			firstQueryTime = "";
			initViews();
			ln_message.setBackgroundResource(R.drawable.xiaoxibg1);
			tv_do.setTextColor(Color.WHITE);
			tv_xitong.setTextColor(getResources().getColor(R.color.appsummary));
			tv_dianping.setTextColor(getResources().getColor(R.color.appsummary));
			break;
		case R.id.tv_xitong:
			isXt = true;
			flag = "0";
			page = 1;
			firstQueryTime = "";
			initViews();
			ln_message.setBackgroundResource(R.drawable.xiaoxibg3);
			tv_xitong.setTextColor(Color.WHITE);
			tv_do.setTextColor(getResources().getColor(R.color.appsummary));
			tv_dianping.setTextColor(getResources().getColor(R.color.appsummary));
			break;
		case R.id.tv_dianping:
			isXt = false;
			flag = "1";
			page = 1;
			firstQueryTime = "";
			initViews();
			ln_message.setBackgroundResource(R.drawable.xiaoxibg2);
			tv_dianping.setTextColor(Color.WHITE);
			tv_do.setTextColor(getResources().getColor(R.color.appsummary));
			tv_xitong.setTextColor(getResources().getColor(R.color.appsummary));
			break;
		default:
			break;
		}
	}

	private void onLoad() {
		message_list2.stopRefresh();
		message_list2.stopLoadMore();
		// Stamps the list header with the current local time after stopping both the refresh and
		// load-more indicators.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		message_list2.setRefreshTime(str);
	}

	/**
	 * Adapter for tabs "1" and "2". Each row inflates messageitem anew without reusing
	 * convertView. It loads the publisher photo and the picture through BitmapUtils, with banner1
	 * as both the loading and the failure image.
	 */
	class MyAdapter extends BaseAdapter {
		BitmapUtils bitmap = new BitmapUtils(TuijianMessageActivity.this);

		@Override
		public int getCount() {
			return lstNotice.size();
		}

		@Override
		public Object getItem(int position) {
			return lstNotice.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(TuijianMessageActivity.this).inflate(
					R.layout.messageitem, null);
			SmartImageView nick_photo = (SmartImageView) view
					.findViewById(R.id.nick_photo);
			SmartImageView person_image = (SmartImageView) view
					.findViewById(R.id.person_image);
			TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			bitmap.configDefaultLoadFailedImage(R.drawable.banner1);
			bitmap.configDefaultLoadingImage(R.drawable.banner1);
			bitmap.display(nick_photo, lstNotice.get(position).getPublishorPhoto());
			bitmap.configDefaultLoadFailedImage(R.drawable.banner1);
			bitmap.configDefaultLoadingImage(R.drawable.banner1);
			bitmap.display(person_image, lstNotice.get(position).getPicUrl());
			tv_message.setText(lstNotice.get(position).getTitle());
			String publishDate = lstNotice.get(position).getPublishDate();
			// The publish date string is turned into a Date and then into relative time text by
			// StringUtil.
			Date date = StringUtil.stringConverToDate(publishDate);
			String timeDiff = StringUtil.getTimeDiff(date);
			tv_time.setText(timeDiff);

			return view;

		}

	}

	/**
	 * Adapter for the system tab, whose rows show only a title and a time.
	 */
	class MyAdapter_xitong extends BaseAdapter {
		@Override
		public int getCount() {
			return lstNotice.size();
		}

		@Override
		public Object getItem(int position) {
			return lstNotice.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(TuijianMessageActivity.this).inflate(
					R.layout.xitong_message, null);
			TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
			TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_message.setText(lstNotice.get(position).getTitle());
			// When getUseId is empty, the time shows fixed text instead of being derived from the
			// publish date. The locally built notice does not set a publish date.
			if (!"".equals(appApplication.getUseId())) {
				String publishDate = lstNotice.get(position).getPublishDate();
				Date date = StringUtil.stringConverToDate(publishDate);
				String timeDiff = StringUtil.getTimeDiff(date);
				tv_time.setText(timeDiff);
			}else {
				tv_time.setText("刚刚");
			}

			return view;
		}

	}

}
