/*
 * Shows a grid of member degrees fetched from the server and stores the one the user taps in the
 * application object. onCreate injects the views, builds HttpSendUtil around the handler and then
 * calls initData. initData's background thread posts request 1009 and hands the parsed reply to
 * the handler as a message with what 200. On the main thread the handler fills two parallel lists
 * of names and ids and attaches MyAdapter. A tap writes the id and name at that position to
 * AppApplication and closes the screen.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.ChoseIdDao;
import com.evlavik.model.response.memberdegree.MemberdegreeResponseObject;
import com.evlavik.model.response.memberdegree.MemberdegreeResponseParamObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ChoseIdActivity extends Activity{
	
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	
	@ViewInject(R.id.gv_choseId)
	private GridView gv_choseId;
	
	private AppApplication appApplication;
	
	private HttpSendUtil httpSendUtil;
	/**
	 * Kept index-aligned with dreIdList: entry i of each list comes from the same degree, so one
	 * grid position picks both the name and the id.
	 */
	private List<String> dreNameList = new ArrayList<String>();
	private List<String> dreIdList = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choseid);
		// Must run after setContentView so the @ViewInject fields iv_back and gv_choseId are
		// found; the listeners set below dereference both.
		ViewUtils.inject(this);
		appApplication=(AppApplication) getApplication();
		// Built before initData because the worker thread uses it; handler is already assigned,
		// since field initializers run when the activity is constructed.
		httpSendUtil=new HttpSendUtil(this, handler);
		initData();
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		gv_choseId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id){
				// The grid has no adapter until the reply arrives, so no click can come in before
				// both lists are filled.
				appApplication.setDegree(dreIdList.get(position));
				appApplication.setDegreeName(dreNameList.get(position));
				finish();
			}
		});
	}
	
	
	/**
	 * Runs the network call off the main thread. An IOException or UnsupportedEncodingException is
	 * only printed, no message is sent, and the grid stays empty.
	 */
	private void initData() {
		new Thread(){
			public void run() {
				String data=ChoseIdDao.choseIdRequest(appApplication.getUseId(), ChoseIdActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(data);
				String postRequestConn;
				try {
					postRequestConn = httpSendUtil.postRequestConn("1009", comEncry, ChoseIdActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String b = new String(comDescry, "UTF-8");
					
					JSONObject jsonObject = JSONObject.parseObject(b);
					
					Message message=Message.obtain();
					message.what=200;
					message.obj=jsonObject;
					handler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
		
	}
	
	private Handler handler=new Handler(){
		// Only what 200 is handled. The JSON is mapped to MemberdegreeResponseObject, and the
		// lists are filled only when getErrorCode equals AppApplication.SUCCESS_CODE; otherwise
		// the server's error message is shown as a toast.
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 200:
				//将服务器返回的身份列表显示在gridview上面
				JSONObject dataString = (JSONObject) msg.obj;
				MemberdegreeResponseObject memberdegreeResponseObject = JSON.toJavaObject(dataString, MemberdegreeResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(memberdegreeResponseObject.getErrorCode())) {
					List<MemberdegreeResponseParamObject> memberDegree = memberdegreeResponseObject.getMemberDegree();
					// Items are appended, not replaced; each onCreate issues one request, so the
					// lists are filled once per screen.
					for (int i = 0; i < memberDegree.size(); i++) {
						dreNameList.add(memberDegree.get(i).getName());
						dreIdList.add(memberDegree.get(i).getDegreeId());
					}
					MyAdapter myAdapter = new MyAdapter();
					gv_choseId.setAdapter(myAdapter);
				} else {
					UTil.ShowToast(ChoseIdActivity.this,memberdegreeResponseObject.getErrorMsg());
				}
				break;
			default:
				break;
			}
		};
	};
	
	/**
	 * Reads dreNameList directly, so it is created only after the lists are filled; getItemId
	 * simply returns the position.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dreNameList.size();
		}

		@Override
		public Object getItem(int position) {
			return dreNameList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh choseitem view for every cell and does not reuse convertView.
			View view=View.inflate(ChoseIdActivity.this,R.layout.choseitem, null);
			TextView tv_choseId = (TextView) view.findViewById(R.id.tv_choseId);
			tv_choseId.setText(dreNameList.get(position));
			return view;
		}
		
	}
}
