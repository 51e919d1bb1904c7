/*
 * Shows another member's profile page. The header name, address and avatar come straight from the
 * launching Intent's extras. A background thread then makes two requests in turn, "1034" for the
 * work counters and "1035" for the background image. Each reply is decrypted, parsed to a
 * JSONObject and posted to its own Handler, which updates the views on the main thread. Taps on
 * the three panels open list screens for the same memberId, and the back area closes the page.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.MeDao;
import com.evlavik.huashizhijia.dao.TaDao;
import com.evlavik.huashizhijia.view.CircleImageView;
import com.evlavik.model.response.hisInfo.HisInfoResponseObject;
import com.evlavik.model.response.hisInfo.HisInfoResponseParam;
import com.evlavik.model.response.myWork.MyWorkResponseObject;
import com.evlavik.model.response.myWork.MyWorkResponseParam;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class TaZhuYeActivity extends Activity implements View.OnClickListener{
	private AppApplication appApplication;
	@ViewInject(R.id.ln_myWorks)
	private LinearLayout ln_myWorks;
	@ViewInject(R.id.ln_myShoucang)
	private LinearLayout ln_myShoucang;
	@ViewInject(R.id.ln_myZuji)
	private LinearLayout ln_myZuji;
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.tv_nickNameDress)
	private TextView  tv_nickNameDress;
	@ViewInject(R.id.tv_Address)
	private TextView  tv_Address;
	@ViewInject(R.id.tv_worknum)
	private TextView  tv_worknum;
	@ViewInject(R.id.tv_shoucangnum)
	private TextView  tv_shoucangnum;
	@ViewInject(R.id.tv_zujinum)
	private TextView  tv_zujinum;
	@ViewInject(R.id.iv_touxiang)
	private CircleImageView iv_touxiang;
	@ViewInject(R.id.iv_title)
	private ImageView iv_title;
	private HttpSendUtil httpSendUtil;
	/**
	 * Holds the counters from the last successful "1034" reply; it stays null if that request
	 * fails or returns an error code.
	 */
	private MyWorkResponseParam date;
	/**
	 * Member whose page is shown; it goes into both requests and is forwarded to every list screen
	 * opened from this page.
	 */
	private String memberId;
	private String photo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tazhuye);
		ViewUtils.inject(this);
		// The handler field is set when the Activity object is constructed, so it already exists
		// here.
		httpSendUtil = new HttpSendUtil(this, handler);
		appApplication=(AppApplication) getApplication();
		memberId = getIntent().getStringExtra("memberId");
		photo = getIntent().getStringExtra("photo");
		String name = getIntent().getStringExtra("name");
		String dress = getIntent().getStringExtra("dress");
		String province = getIntent().getStringExtra("province");
		// Builds the header from the name and dress extras, for example name "A" and dress "B"
		// give "A，B", and no name and no dress give "匿名".
		if(name==null||"".equals(name)){
			tv_nickNameDress.setText("匿名，"+dress);
			if(dress!=null&&!"".equals(dress)){
				tv_nickNameDress.setText("匿名，"+dress);
			}else{
				tv_nickNameDress.setText("匿名");
			}
		}else{
			if(dress==null||"".equals(dress)){
				tv_nickNameDress.setText(name);
			}else{
				tv_nickNameDress.setText(name+"，"+dress);
			}
		}
		// Only null gets the fallback text; an empty province string is shown as an empty address.
		if(province!=null){
			tv_Address.setText(province);
		}else{
			tv_Address.setText("暂住地球");
		}
		// A null or empty photo uses the bundled default; otherwise Glide loads it at 120x120 with
		// the same default as placeholder.
		if(photo==null||photo.equals("")){ 
			 iv_touxiang.setImageResource(R.drawable.moren);
		}else{ 
			Glide.with(this).load(photo).asBitmap().override(120, 120).placeholder(R.drawable.moren).into(iv_touxiang);
		}
		// Both calls need the views that ViewUtils.inject filled in above.
		initData();
		initView();
	}

	private void initData() {
		//我的作品
		ln_myWorks.setOnClickListener(this);
		ln_myShoucang.setOnClickListener(this);
		ln_myZuji.setOnClickListener(this);
		iv_back.setOnClickListener(this);

	}

	//获取网络数据
	private void initView() {
		// Runs the two requests in sequence on a worker thread, keeping network I/O off the UI
		// thread. An IOException in the first request skips the second.
		new Thread() {
			@Override
			public void run() {
				//获取我的作品
				String workMessage = MeDao.message(appApplication.getUseId(),memberId,TaZhuYeActivity.this);
				// Both payloads are built before either request is sent.
				byte[] bis1 = EvlavikTest.comEncry(workMessage);
				
				String ta_Image=TaDao.ta_Image(appApplication.getUseId(), memberId, TaZhuYeActivity.this);
				byte[] bis2=EvlavikTest.comEncry(ta_Image);
				try {
					String serverStrData = httpSendUtil.postRequestConn("1034", bis1,TaZhuYeActivity.this);//作品
					byte[] desData = EvlavikTest.comDescry(serverStrData);
					String sendString = new String(desData, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handler.sendMessage(message);
					String serverStrData1 = httpSendUtil.postRequestConn("1035", bis2,TaZhuYeActivity.this);//背景图片
					byte[] desData1 = EvlavikTest.comDescry(serverStrData1);
						JSONObject jsonObject1 = JSON.parseObject(new String(desData1, "UTF-8"));
						Message message1 = Message.obtain();
						message1.what = 200;
						message1.obj = jsonObject1;
						// Goes to handler1 rather than handler, because each handler converts the
						// JSON into a different response type.
						handler1.sendMessage(message1);
						
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
	//获取我的作品信息
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				MyWorkResponseObject myWorkResponseObject = JSON.toJavaObject(dataString, MyWorkResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(myWorkResponseObject.getErrorCode())) {
					date = myWorkResponseObject.getDate();
					tv_worknum.setText(date.getScoreWorkNum());
					tv_shoucangnum.setText(date.getCollectionWorkNum());
					tv_zujinum.setText(date.getLookWorkNum());
				}else{
					UTil.ShowToast(TaZhuYeActivity.this, myWorkResponseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
		};
	};
	//获取背景图片
	private Handler handler1 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				HisInfoResponseObject obj = JSON.toJavaObject(dataString, HisInfoResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(obj.getErrorCode())) {
					HisInfoResponseParam date1 = obj.getDate();
					String backgroundUrl = date1.getBackgroundUrl();
					Glide.with(getApplicationContext()).load(backgroundUrl).asBitmap().override(500, 800).placeholder(R.drawable.me_bg).into(iv_title);
				}else{
					UTil.ShowToast(TaZhuYeActivity.this, obj.getErrorMsg());
				}
				break;

			default:
				break;
			}
		};
	};


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.ln_myWorks://作品
			Intent intent_work = new Intent(this, MyevaluationWorks.class);
			intent_work.putExtra("memerId", memberId);
			intent_work.putExtra("evaluationflag", "tazhuye");
			startActivity(intent_work);
			// Only the works screen gets the slide-in transition.
			this.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
			break;
		case R.id.ln_myShoucang://收藏
			Intent intent = new Intent(this, TuijianActivity.class);
			intent.putExtra("flag", "1");
			intent.putExtra("isme", "false");
			intent.putExtra("memberId", memberId);
			startActivity(intent);
			break;
		case R.id.ln_myZuji://足迹
			Intent intent_zuji = new Intent(this, TuijianActivity.class);
			intent_zuji.putExtra("flag", "0");
			intent_zuji.putExtra("isme", "false");
			intent_zuji.putExtra("memberId", memberId);
			startActivity(intent_zuji);
			break;
		default:
			break;
		}
	}
	
	
	
}
