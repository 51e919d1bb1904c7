/*
 * Shows a list of provinces fetched from the server and records the one the user taps. onCreate
 * sets up the views and then initData, which starts a background thread. That thread builds the
 * province request, encrypts it and posts it with request code 1016. It then decrypts and parses
 * the reply and passes the JSONObject to handler as message 200. On the main thread the handler
 * fills the ListView through ProvinceAdapter, and a row click stores the chosen name and id and
 * closes the activity.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.mainFragment.RecordFragment;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.adapter.ProvinceAdapter;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.ProvinceCityDao;
import com.evlavik.model.response.register.ProvinceResponseObject;
import com.evlavik.model.response.register.ProvinceResponseParam;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ProvinceCityActivity extends Activity implements View.OnClickListener{
	private HttpSendUtil httpSendUtil;
	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread and may
	 * touch provincelv; only code 200 is acted on.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject)msg.obj;
				ProvinceResponseObject provinceResponseObject = JSON.toJavaObject(dataString, ProvinceResponseObject.class);
				//判断是否响应成功
				if(AppApplication.SUCCESS_CODE.equals(provinceResponseObject.getErrorCode()) ){
					lstProvince = provinceResponseObject.getLstProvince();
				}else{
					UTil.ShowToast(ProvinceCityActivity.this, provinceResponseObject.getErrorMsg());
				}
				// The adapter is built on both branches, so after an error code it receives
				// whatever lstProvince already holds, which is null on a first load.
				ProvinceAdapter provinceadapter= new ProvinceAdapter(lstProvince, ProvinceCityActivity.this,actionFlag);
				provincelv.setAdapter(provinceadapter);
				break;
			}
		};
	};
	private ListView provincelv;
	private String actionFlag;
	private String back_id;
	private AppApplication appApplication;
	private SharedPreferences sp;
	
	private List<ProvinceResponseParam> lstProvince;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_provincecity);
		initViews();
		initData();
		// Only the click listener reads appApplication, so assigning it after initData is enough;
		// the request thread gets the user id through AppApplication.getApp() instead.
		appApplication = (AppApplication) getApplication();
		//这里通过getStringExtra(name)方法拿取上一个Activity传来的值，name是上一个Activity传来的标签
		back_id = getIntent().getStringExtra("personData");  //这里通过getStringExtra(name)方法拿取上一个Activity传来的值，name是上一个Activity传来的标签
		// Null when the caller sets no activity_flag; the click handler null-checks it before
		// comparing.
		actionFlag = getIntent().getStringExtra("activity_flag");

		provincelv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
				ProvinceResponseParam provinceResponseParam = (ProvinceResponseParam) arg0.getItemAtPosition(arg2);
				String name = provinceResponseParam.getName();
				// commit writes synchronously to the province preferences, whichever branch
				// follows.
				sp.edit().putString("name", name).commit();
				appApplication.setAllG(false);
				// Only the caller tagged activity_finishpersoninfo updates the first name/id pair;
				// any other caller, including a missing flag, updates the second pair and raises
				// RecordFragment.isProvinceChanged.
				if (null!=actionFlag&&actionFlag.equals("activity_finishpersoninfo")){
					appApplication.setProvinceName(name);
					appApplication.setProvince(provinceResponseParam.getProvinceId());
				}else {
					appApplication.setProvinceName2(name);
					appApplication.setProvince2(provinceResponseParam.getProvinceId());
					RecordFragment.isProvinceChanged=true;
				}


				// Both branches finish, so back_id, taken from the personData extra, does not
				// change the outcome.
				if(back_id != null && "1".equals(back_id)){
					ProvinceCityActivity.this.finish();
				}else{
					ProvinceCityActivity.this.finish();
				}
			}
		});

	}
	private void initViews() {
		provincelv = (ListView) findViewById(R.id.provincelv);
		// sp must be opened here, before any click can reach onItemClick, which writes through it.
		sp=getSharedPreferences("province", MODE_PRIVATE);
	}
	private void initData() {
		findViewById(R.id.provinceback).setOnClickListener(this);	
		httpSendUtil = new HttpSendUtil(this, handler);
		
		new Thread(){
			@Override
			public void run() {
				String provinceCity = ProvinceCityDao.provinceCity(AppApplication.getApp().getUseId(), ProvinceCityActivity.this);
				//加密
				byte[] sendEncryData = EvlavikTest.comEncry(provinceCity);
				try {
					String sendEncryDataToServer = httpSendUtil.postRequestConn("1016", sendEncryData, ProvinceCityActivity.this);
					//解密
					byte[] sendDescryData = EvlavikTest.comDescry(sendEncryDataToServer);
					String jsonString = new String(sendDescryData,"UTF-8");
					//String转换成JSONObject
					JSONObject dataString = JSONObject.parseObject(jsonString);
					Message obtain = Message.obtain();
					obtain.what = 200;
					obtain.obj = dataString;
					handler.sendMessage(obtain);
				} catch (UnsupportedEncodingException e) {
					// On either exception nothing is posted, so the list stays unset and no error
					// is shown.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.provinceback:
			finish();
			break;				
		}
	}
}
