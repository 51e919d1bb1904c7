/*
 * Shows one text page chosen by the requestType and title extras that SettingActivity sends.
 * onCreate reads the extras, then LoadData posts an encrypted "1029" request on a background
 * thread. The decrypted JSON reply goes to the main-thread handler, which renders the returned
 * content as HTML. initViews must run before LoadData because it creates the HttpSendUtil and
 * finds the views that the thread and the handler use.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.AppDirectinfoDao;
import com.evlavik.model.response.appDicInfo.AppDicInfoResponseObject;
import com.evlavik.model.response.appDicInfo.AppDicInfoResponseParam;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SettingSecondActivity extends Activity {
	private TextView tvcontent,tvtitle;
	private HttpSendUtil httpSendUtil;
	private  String requestType,title;
	private AppApplication appApplication;
	private RelativeLayout choseback;//返回.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_setting);
		initViews();
		// If the extras are missing, both values are null: the title shows empty and the request
		// is built with a null type.
		requestType=getIntent().getStringExtra("requestType");
		title=getIntent().getStringExtra("title");
		tvtitle.setText(title);
		LoadData();

		choseback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void initViews() {
		appApplication=(AppApplication) getApplication();
		httpSendUtil=new HttpSendUtil(this,handler);
		tvcontent=(TextView)findViewById(R.id.tvcontent);
		tvtitle=(TextView)findViewById(R.id.tvtitle);
		choseback=(RelativeLayout)findViewById(R.id.choseback);
	}
	/**
	 * Only what=200 is handled. A failed request never posts a message, so tvcontent stays blank.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		  switch (msg.what) {
		  case 200://获取服务器请求数据
	          JSONObject dataString=(JSONObject) msg.obj;
 	          AppDicInfoResponseObject appDicInfoResponseObject=JSON.toJavaObject(dataString, AppDicInfoResponseObject.class);
 	            
	          if(AppApplication.SUCCESS_CODE.equals(appDicInfoResponseObject.getErrorCode())){//成功
	        	  AppDicInfoResponseParam data=appDicInfoResponseObject.getData();
	        	  String content=data.getContent();
 	         	  // The server returns HTML markup; fromHtml turns its tags into styled text
 	         	  // rather than showing them literally.
 	         	  tvcontent.setText(Html.fromHtml(content));
 			  
	          }else{//操作失败
       		  UTil.ShowToast(SettingSecondActivity.this, appDicInfoResponseObject.getErrorMsg());
       	    }
			   
			break;
			
			
		default:
			break;
		}
		}
	};
	private void LoadData() {
		new Thread(){
			public void run() {
				// The request body is built from the user id and the page type, then encrypted
				// before it is posted.
				String postString = AppDirectinfoDao.appDirectinfoDao(appApplication.getUseId(),requestType,SettingSecondActivity.this);
		        byte[] data=EvlavikTest.comEncry(postString);
                try {
				 	 
		 			// "1029" names the request for the content page. The decrypted bytes are
		 			// decoded as UTF-8 before JSON parsing.
		 			String sendString=	httpSendUtil.postRequestConn("1029",data,SettingSecondActivity.this);
		 			byte[] data2=EvlavikTest.comDescry(sendString);
		 			String getString = new String(data2,"UTF-8");
		 			JSONObject jsonObject=JSONObject.parseObject(getString);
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
}
