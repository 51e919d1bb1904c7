/*
 * Feeds a grid with master works, each cell showing a picture, like and look counts and a collect
 * toggle, and sends like and collect requests from a cell. A click starts a thread that builds the
 * request, encrypts and posts it, decrypts and parses the JSON reply, then hands it with the
 * cell's position to handler_zan or handlercollect. Those handlers update the list entry and call
 * notifyDataSetChanged, so the cells are rebuilt from the list.
 */
package com.evlavik.huashizhijia.adapter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.SDUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.CollectDao;
import com.evlavik.huashizhijia.dao.ZanDao;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.CollectionResponseObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.lidroid.xutils.BitmapUtils;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 作品的GridViewAdapter类
 */
public class FamousDoubleCoMasterWorksAdapter extends BaseAdapter {
	private List<FamousMasterWorkObject> mList;
	private Context mContext;
	private TextView tvfworkseye,tvpraise,tvcollect;
	private ImageView sivworkft,collect;
	private LinearLayout llcollect,llpraise;
	private AppApplication mappaplication;
	private BitmapUtils bitmapdowm;
	// sd卡的地址
	private String path1 = SDUtil.getSDPath() + File.separator + "image"
			+ File.separator;
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	/**
	 * Casts the Application to AppApplication, so an Application of any other type throws
	 * ClassCastException here; the list is kept without copying, and clear empties that same list.
	 */
	public FamousDoubleCoMasterWorksAdapter(Context contex,
			Application application,List<FamousMasterWorkObject> list) {
		this.mContext = contex;
		this.mList = list;
		this.mappaplication = (AppApplication) application;
		bitmapdowm = new BitmapUtils(mContext);
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// There is no convertView reuse: every call inflates a fresh cell and reassigns the view
		// fields, which the handlers later write to.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.famousworks_grid_item, null);

		tvfworkseye = (TextView) view.findViewById(R.id.tvfworkseye);
		tvpraise = (TextView) view.findViewById(R.id.tvpraise);
		sivworkft = (ImageView) view.findViewById(R.id.sivworkft);

		llcollect = (LinearLayout) view.findViewById(R.id.llcollect);

		tvcollect = (TextView) view.findViewById(R.id.tvcollect);
		llpraise = (LinearLayout) view.findViewById(R.id.llpraise);
		collect = (ImageView) view.findViewById(R.id.collect);

		tvpraise.setText(mList.get(position).getZanNum());
		// The look count goes through UTil.formatNum with 1 as its second argument, while the like
		// count is shown exactly as stored.
		tvfworkseye.setText(UTil.formatNum(mList.get(position).getLookNum(), 1));
		if(mList.get(position).getPicUrl()!=null&&!mList.get(position).getPicUrl().equals("")){
			Glide.with(mContext)
			.load(mList.get(position).getPicUrl())
			.placeholder(R.drawable.banner1)
			.into(sivworkft);
		}else{
			sivworkft.setImageResource(R.drawable.banner1);
		}
		String isCollection = mList.get(position).getIsCollection();
		// Only "0" selects the heixin icon; any other value, null included, selects the collect
		// icon, and the label text is the same either way.
		if ("0".equals(isCollection)) {// 未收藏
			tvcollect.setText("收藏");
			collect.setBackgroundResource(R.drawable.heixin);
		} else {
			tvcollect.setText("收藏");
			collect.setBackgroundResource(R.drawable.collect);
		}
		
		llcollect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty user id a toast is shown and no request is sent.
				if("".equals(mappaplication.getUseId())){
					UTil.ShowToast(mContext, "请先登录！");
				}else{
					String isCollection = mList.get(position).getIsCollection();
					// As in getView, only "0" counts as not collected; any other value counts as collected.
					final int isCollect = "0".equals(isCollection) ? 0 : 1;
					new Thread(){
						@Override
						public void run() {
							HttpSendUtil httpcollect = new HttpSendUtil(mContext, handlercollect);
							// The request is built from the user id, the work id and the state
							// before the click (0 or 1), encrypted, posted under code 1022, and
							// the reply is decrypted and read as UTF-8 JSON.
							String collect = CollectDao.collect(mappaplication.getUseId(), mList.get(position).getWorkId(),isCollect, mContext);
							byte[] comEncry = EvlavikTest.comEncry(collect);
							try {
								String postRequestConn = httpcollect.postRequestConn(
									"1022",comEncry, mContext);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
								String sendString = new String(comDescry,"UTF-8");
								JSONObject jsonObject = JSONObject.parseObject(sendString);
							
								// arg1 carries the state that was sent and arg2 the position, so
								// the handler updates the same entry; after an IOException or an
								// encoding failure nothing is posted and the cell stays as it was.
								Message message = Message.obtain();
								message.what = 200;
								message.obj = jsonObject;
								message.arg1 = isCollect;
								message.arg2 = position;
								handlercollect.sendMessage(message);
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.start();
					
					
				}
				
			}
		});
		
		llpraise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if("".equals(mappaplication.getUseId())){
					UTil.ShowToast(mContext, "请先登录！");
				}else{
					new Thread() {
						@Override
						public void run() {
							HttpSendUtil httpSendUtil_zan = new HttpSendUtil(mContext,
									handler_zan);
							// Same path as the collect request, but posted under code 1012 with no
							// state; only the position travels, in arg2.
							String zan = ZanDao.zan(mappaplication.getUseId(), 
									mList.get(position).getWorkId(), mContext);
							byte[] comEncry = EvlavikTest.comEncry(zan);
							try {
								String postRequestConn = 
										httpSendUtil_zan.postRequestConn(
												"1012",comEncry,mContext);
								byte [] comDescry = EvlavikTest.comDescry(postRequestConn);
								String sendString = new String(comDescry, "UTF-8");
								JSONObject jsonObject = JSONObject.parseObject(sendString);
								Message msg = Message.obtain();
								msg.what = 200;
								msg.obj = jsonObject;
								msg. arg2= position;
								handler_zan.sendMessage(msg);
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}.start();
				}
			}
		});
		return view;
	}

	public void clear() {
		mList.clear();
	}

	/**
	 * Built with the no-argument Handler constructor, so handleMessage runs on the looper of the
	 * thread that created the adapter, not on the request thread.
	 */
	private Handler handler_zan = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				int position = msg.arg2;
				ResponseBaseObject responseBaseObject = JSON.toJavaObject(dataString,
						ResponseBaseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(responseBaseObject.getErrorCode())) {
					// 以被点赞条目自身的点赞数为准
					String zan = mList.get(position).getZanNum();
					int zan_shu = Integer.parseInt(zan);
					zan_shu++;
					mList.get(position).setZanNum(zan_shu+"");
					tvpraise.setText(zan_shu + "");
					notifyDataSetChanged();

				} else {
					// A non-success error code shows the server's error message and leaves the
					// entry unchanged.
					UTil.ShowToast(mContext, responseBaseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
		};
	};
	
	
	private Handler handlercollect = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject masterworks = (JSONObject) msg.obj;
				int isCollect = msg.arg1;
				int position = msg.arg2;
			
				CollectionResponseObject collectionResponseObject = JSON
						.toJavaObject(masterworks, CollectionResponseObject.class);

				if (AppApplication.SUCCESS_CODE.equals(collectionResponseObject
						.getErrorCode())) {

					// isCollect is the state before the click: on success 0 becomes "1" with the
					// collect icon, and 1 becomes "0" with the heixin icon, matching the icon
					// choice in getView.
					if (isCollect == 0) {
						tvcollect.setText("收藏");
						collect.setBackgroundResource(R.drawable.collect);
						mList.get(position).setIsCollection("1");
						notifyDataSetChanged();
					} else {
						tvcollect.setText("收藏");
						collect.setBackgroundResource(R.drawable.heixin);
						mList.get(position).setIsCollection("0");
						notifyDataSetChanged();
					}
					
				} else {
					UTil.ShowToast(mContext, collectionResponseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}

		}
	};
}
