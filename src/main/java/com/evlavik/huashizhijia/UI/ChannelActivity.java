/*
 * A screen with two grids of channels, mine and more, both read from the local database through
 * ChannelManage. Tapping a channel moves it to the other grid and saves both lists back, then
 * raises RecordFragment.isChannelChanged. If both lists are empty on opening, a worker thread
 * posts command "1014" with the user's data. The decoded JSON reply goes through the handler back
 * to the main thread, and a successful reply reloads the lists with its category list.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.mainFragment.RecordFragment;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.been.ChannelItem;
import com.evlavik.huashizhijia.been.ChannelManage;
import com.evlavik.huashizhijia.dao.DwonLoadChannelDao;
import com.evlavik.model.response.score.WorkCategoryResponseObject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 频道管理: 上面是我的频道, 下面是更多频道, 点击一个频道把它移到另一边, 并保存到本地数据库
 */
public class ChannelActivity extends Activity implements OnItemClickListener, View.OnClickListener {
	private GridView userGridView;
	private GridView otherGridView;
	private ChannelAdapter userAdapter;
	private ChannelAdapter otherAdapter;
	/**
	 * The adapters hold these same list objects, so they are refilled in place and never
	 * reassigned. A new list would leave a grid showing stale items.
	 */
	private List<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private List<ChannelItem> otherChannelList = new ArrayList<ChannelItem>();
	private AppApplication appApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subscribe_activity);
		appApplication = (AppApplication) getApplication();
		// initView must run first, because initData notifies the adapters it creates.
		initView();
		initData(null);
		// 本地还没有频道(分类还没取到过)时, 先取作品分类再显示
		if (userChannelList.isEmpty() && otherChannelList.isEmpty()) {
			loadCategory();
		}
	}

	private void initView() {
		userGridView = (GridView) findViewById(R.id.userGridView);
		otherGridView = (GridView) findViewById(R.id.otherGridView);
		userAdapter = new ChannelAdapter(this, userChannelList);
		otherAdapter = new ChannelAdapter(this, otherChannelList);
		userGridView.setAdapter(userAdapter);
		otherGridView.setAdapter(otherAdapter);
		userGridView.setOnItemClickListener(this);
		otherGridView.setOnItemClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	/**
	 * 从本地数据库读出我的频道和更多频道
	 */
	private void initData(WorkCategoryResponseObject category) {
		// With a category response its list is passed to ChannelManage; with null, only what the
		// database already holds is read.
		ChannelManage channelManage = ChannelManage.getManage(appApplication.getSQLHelper(),
				this, category == null ? null : category.getLstCategory());
		userChannelList.clear();
		userChannelList.addAll(channelManage.getUserChannel());
		otherChannelList.clear();
		otherChannelList.addAll(channelManage.getOtherChannel());
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
	}

	private void loadCategory() {
		new Thread() {
			@Override
			public void run() {
				HttpSendUtil httpSendUtil = new HttpSendUtil(ChannelActivity.this, handler);
				String channel = DwonLoadChannelDao.channel(appApplication.getUseId(), ChannelActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(channel);
				try {
					// The network call runs off the main thread, because Android rejects network
					// access on the UI thread.
					String postRequestConn = httpSendUtil.postRequestConn("1014", comEncry, ChannelActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					// The result goes through the handler so that initData and the adapter updates
					// run on the main thread.
					handler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					// On failure only a stack trace is printed and no message is posted, so the
					// grids stay empty.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Created while the activity is built on the main thread, so messages are handled on the main
	 * looper.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				WorkCategoryResponseObject workCategoryResponseObject = JSON.toJavaObject(dataString,
						WorkCategoryResponseObject.class);
				// Any other code shows the server's message as a toast and leaves the lists
				// unchanged.
				if (AppApplication.SUCCESS_CODE.equals(workCategoryResponseObject.getErrorCode())) {
					initData(workCategoryResponseObject);
				} else {
					UTil.ShowToast(ChannelActivity.this, workCategoryResponseObject.getErrorMsg());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both grids share this listener, so the parent's id tells which one was tapped.
		switch (parent.getId()) {
		case R.id.userGridView:
			// 评分页至少要有一个频道
			if (userChannelList.size() <= 1) {
				UTil.ShowToast(this, "至少保留一个频道");
				return;
			}
			// The position is the list index, because the adapter is backed by this list. The
			// moved channel goes to the end of the other list.
			otherChannelList.add(userChannelList.remove(position));
			break;
		case R.id.otherGridView:
			userChannelList.add(otherChannelList.remove(position));
			break;
		default:
			return;
		}
		userAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
		// Saved after every move, so the database always follows the screen.
		saveChannel();
	}

	/**
	 * 保存当前的频道到本地数据库
	 */
	private void saveChannel() {
		ChannelManage channelManage = ChannelManage.getManage(appApplication.getSQLHelper(), this, null);
		// Everything is deleted and then both lists are written back, so the stored order matches
		// the current order.
		channelManage.deleteAllChannel();
		channelManage.saveUserChannel(userChannelList);
		channelManage.saveOtherChannel(otherChannelList);
		// A static flag that other code can check to learn that the channels changed.
		RecordFragment.isChannelChanged = true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 频道格子
	 */
	class ChannelAdapter extends BaseAdapter {
		private Context context;
		private List<ChannelItem> channelList;

		public ChannelAdapter(Context context, List<ChannelItem> channelList) {
			this.context = context;
			this.channelList = channelList;
		}

		@Override
		public int getCount() {
			return channelList.size();
		}

		@Override
		public ChannelItem getItem(int position) {
			return channelList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is simply the position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled view reuses its tagged ViewHolder, which skips inflating and
			// findViewById.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_category_item, null);
				holder = new ViewHolder();
				holder.text_item = (TextView) convertView.findViewById(R.id.text_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.text_item.setText(channelList.get(position).getName());
			return convertView;
		}

		class ViewHolder {
			TextView text_item;
		}
	}
}
