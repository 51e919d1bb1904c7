/*
 * Decides where the app goes after a one-second delay in the background. On a first launch it
 * opens OpenPagerActivity and records that fact. When the "repeat" preferences hold a saved login,
 * it logs in again on a worker thread, using either the saved username and password or a
 * third-party openId. It posts the parsed response to the handler with what 200, or
 * TuPian.ABMORMAL on an IOException. Otherwise it opens LoginActivity.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.UI.LoginActivity;
import com.evlavik.huashizhijia.UI.OpenPagerActivity;
import com.evlavik.huashizhijia.UI.TuPian;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.LoginDao;
import com.evlavik.huashizhijia.dao.ThirdLoginDao;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class IndexTask extends AsyncTask<Void, Void, Boolean>{
	
	private String othername="";
	/**
	 * Only the openId that matches the saved login type is kept; the other two are blanked before
	 * getDataPerson sends them.
	 */
	private String openId_sina="",openId_wx="",openId_qq="";
	
	private HttpSendUtil httpSendUtil;
	private Context context;
	private boolean flag;
	private int isfist=1;
	private Handler handler;
	private ImageView iv;
	private AppApplication appApplication;
	private SharedPreferences sp;
	private SharedPreferences sprepeat;
	public IndexTask(Context context, ImageView iv, boolean flag,int fist,AppApplication appApplication, Handler handler,HttpSendUtil httpSendUtil,String userName,String openId_sina,String openId_wx,String openId_qq) {
		this.context = context;
		this.iv = iv;
		this.flag = flag;
		isfist=fist;
		this.appApplication=appApplication;
		this.handler=handler;
		this.httpSendUtil=httpSendUtil;
		this.othername=userName;
		this.openId_qq=openId_qq;
		this.openId_sina=openId_sina;
		this.openId_wx=openId_wx;
		sp = context.getSharedPreferences("FirstEnter", Context.MODE_PRIVATE);
		sprepeat = context.getSharedPreferences("repeat", Context.MODE_PRIVATE);
	}
	
	
	
	@Override
	protected Boolean doInBackground(Void... arg0) {
		// When flag is false the result stays false and onPostExecute does nothing.
		Boolean b = false;
		if(flag){
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			b = true;
		}
		
		return b;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);

		if(result){
			if(isfist==1){
				
				Intent intent = new Intent(context,OpenPagerActivity.class);
				context.startActivity(intent);
				// Stores 2 under isFirst in the FirstEnter preferences.
				sp.edit().putInt("isFirst", 2).commit();
				
			}else{
				if(sprepeat.getBoolean("isrepeat",false))
				{
					// Defaults to "login" when no type was saved.
					final String logintype=sprepeat.getString("logintype", "login");
					appApplication.setLoginway(logintype);
					if ("login".equals(logintype)) {
						// A separate thread is needed because postRequestConn blocks on the
						// network.
						new Thread(){
							public void run() {
								String helpdata=LoginDao.login("", sprepeat.getString("userName", ""), sprepeat.getString("password", ""), context);
								byte[] bytes = EvlavikTest.comEncry(helpdata);
								try {
									// The request text from LoginDao.login is passed through
									// EvlavikTest.comEncry, sent to path 1001, and the reply is
									// passed back through comDescry, read as UTF-8 and parsed as
									// JSON.
									String sendString = httpSendUtil.postRequestConn("1001", bytes, context);
									byte[] desbytes = EvlavikTest.comDescry(sendString);
									String describts = new String(desbytes,"UTF-8");
									JSONObject jsonObject = JSONObject.parseObject(describts);
									Message message2=Message.obtain();
									message2.what=200;
									message2.obj=jsonObject;
									handler.sendMessage(message2);
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
									handler.sendEmptyMessage(TuPian.ABMORMAL);
								}
							};
						}.start();
					}else if ("qq".equals(logintype)) {
						openId_sina="";openId_wx="";
						getDataPerson();
					}else if ("we".equals(logintype)) {
						openId_qq="";openId_sina="";
						getDataPerson();
					}else {
						openId_wx="";openId_qq="";
						getDataPerson();
					}
					
					
				}
				else
				{
					Intent intent = new Intent(context,LoginActivity.class);
					context.startActivity(intent);
				}
			}
		}
		
	}
	
	/**
	 * 登录方法
	 */
	private void getDataPerson(){
		
		new Thread() {

			public void run() {
				
				
				// othername and whichever openId is still non-blank go into the request, which is
				// sent to path 1033 with the same encrypt, decrypt and parse steps as the password
				// login.
				String codeString = ThirdLoginDao.thirdLoginDao("", othername, openId_sina, openId_qq, openId_wx, context);
				byte[] bytes = EvlavikTest.comEncry(codeString);
				try {
					String sendString = httpSendUtil.postRequestConn("1033", bytes, context);
					byte[] desbytes = EvlavikTest.comDescry(sendString);
					String describts = new String(desbytes,"UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(describts);
					Message message=Message.obtain();
					message.what=200;
					message.obj=jsonObject;
					handler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(TuPian.ABMORMAL);
				}
				
			};
		}.start();
	}
	
	
}
