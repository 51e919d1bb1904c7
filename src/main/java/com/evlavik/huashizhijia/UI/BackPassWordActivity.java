/*
 * Password-reset screen: the user enters a phone number, requests a verification code, then
 * submits the code and the new password twice. Each request is built by a DAO, passed through
 * EvlavikTest.comEncry and posted by HttpSendUtil on a worker thread. The reply goes through
 * comDescry, is decoded as UTF-8 and parsed into a JSONObject. That object travels in a what=200
 * Message to handler for the code request, or to handler2 for the reset, and both compare the
 * error code with "00000".
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.BackPassDao;
import com.evlavik.huashizhijia.dao.SendMessageDao;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.message.SendMessageCodeResponseParamObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackPassWordActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.password)
	private EditText password;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.repassword)
	private EditText repassword;
	@ViewInject(R.id.yanzhengma)
	private EditText yanzhengma;
	@ViewInject(R.id.arrowleft)
	private RelativeLayout arrowleft;
	private HttpSendUtil httpSendUtil;
	private TimeCount time;
	private Button btngetyzm;
	private AppApplication appApplication;
	private String captcha;
	@ViewInject(R.id.backok)
	private Button backok;
	/**
	 * Built on the main thread while the activity is constructed, so handleMessage runs there and
	 * may touch views and start the timer; msg.obj must be the parsed JSONObject.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject)msg.obj;
				SendMessageCodeResponseParamObject sendMessageCodeResponseParamObject = JSON.toJavaObject(dataString,SendMessageCodeResponseParamObject.class);
				if("00000".equals(sendMessageCodeResponseParamObject.getErrorCode())){
					// The countdown starts only once the server accepts the request, so a rejected
					// request leaves the button usable at once.
					time.start();
					captcha = sendMessageCodeResponseParamObject.getCaptcha();
					UTil.ShowToast(BackPassWordActivity.this, "验证码已发送到您的手机");
				}else{
					UTil.ShowToast(BackPassWordActivity.this, sendMessageCodeResponseParamObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
			
		};
	};
	/**
	 * Handles the reset reply: on success it closes the screen, otherwise it shows the server's
	 * message and keeps the form for another try.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler2=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject)msg.obj;
				ResponseBaseObject responseBaseObject = JSON.toJavaObject(dataString,ResponseBaseObject.class);
				if("00000".equals(responseBaseObject.getErrorCode())){
					UTil.ShowToast(BackPassWordActivity.this, "设置成功");
					finish();
				}else{
					UTil.ShowToast(BackPassWordActivity.this, responseBaseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
			
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_backpassword);
		// Injection must come before initViews, which attaches a listener to the injected backok
		// button.
		ViewUtils.inject(this);
		initViews();
		initData();
		arrowleft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		httpSendUtil = new HttpSendUtil(this, handler);
		appApplication = (AppApplication) getApplication();
	}
	private void initData() {
		btngetyzm = (Button) findViewById(R.id.btngetyzm);		
	}
	private void initViews(){
		 // initViews runs before initData sets btngetyzm; TimeCount only touches that field while
		 // ticking, which cannot happen before a code request succeeds.
		 time = new TimeCount(60000, 1000);//构造CountDownTimer对象
		 findViewById(R.id.btngetyzm).setOnClickListener(this);
		 backok.setOnClickListener(this);
	}
	/* 定义一个倒计时的内部类 */
	class TimeCount extends CountDownTimer {
		
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}
		/**
		 * Fires about once a second. Integer division floors the remaining time, so 42500 ms left
		 * shows 42, and the button is locked again on every tick for the whole countdown.
		 */
		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			findViewById(R.id.btngetyzm).setClickable(false);
			btngetyzm.setText(millisUntilFinished / 1000 +"秒后可重新发送");
			btngetyzm.setTextSize(12);
		}
		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and clickability so that another code can be requested.
			btngetyzm.setText("重新获取验证码");
			btngetyzm.setTextSize(12);
			btngetyzm.setClickable(true);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btngetyzm:

			// The text is read here on the main thread and handed to the worker as a final local,
			// because views should not be read from a background thread.
			final String phoneNumber=phone.getText().toString();
			if(!"".equals(phoneNumber)){
				if(isMobileNO(phoneNumber)){
					// Network work runs off the main thread; the reply reaches the UI only through
					// a message to handler.
					new Thread(){
						public void run() {
							String sendMessage = SendMessageDao.backpass("", phoneNumber, BackPassWordActivity.this);
							byte[] comEncry = EvlavikTest.comEncry(sendMessage);	//加密
							try {
								String postRequestConn = httpSendUtil.postRequestConn("1030", comEncry, BackPassWordActivity.this);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);              //解密
								String sendString = new String(comDescry,"UTF-8");
								JSONObject jsonObject = JSON.parseObject(sendString);
								Message message = Message.obtain();
								message.what = 200;
								message.obj = jsonObject;
								handler.sendMessage(message);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
							
						};
					}.start();	
				}else{
					UTil.ShowToast(BackPassWordActivity.this, "输入手机号有误");
				}
			}else{
				UTil.ShowToast(BackPassWordActivity.this, "请输入手机号码");
			}
			break;
		case R.id.backok:
			
			final String phoneString=phone.getText().toString();
			final String yanzhengNumber=yanzhengma.getText().toString();
			final String passwordString=password.getText().toString();
			String repassworkString=repassword.getText().toString();
			// Checks run in this order: matching passwords first, then phone format. An empty
			// phone fails the format check and gets the wrong-number toast.
			if(passwordString.equals(repassworkString)){
				if(isMobileNO(phoneString)){
					new Thread(){
						public void run() {
							String backpass = BackPassDao.backpass("", yanzhengNumber, passwordString, phoneString, BackPassWordActivity.this);
							byte[] comEncry = EvlavikTest.comEncry(backpass);	//加密
							try {
								String postRequestConn = httpSendUtil.postRequestConn("1002", comEncry, BackPassWordActivity.this);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);              //解密
								String sendString = new String(comDescry,"UTF-8");
								JSONObject jsonObject = JSON.parseObject(sendString);
								Message message = Message.obtain();
								message.what = 200;
								message.obj = jsonObject;
								handler2.sendMessage(message);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
				
						};
					}.start();	
				}else{
					UTil.ShowToast(BackPassWordActivity.this, "输入手机号有误");
				}				
			}else{
				UTil.ShowToast(BackPassWordActivity.this, "两次输入密码不一致");
			}
					

			break;
		}
	}
	/**
	 * matches() tests the whole string: a 1, then 3, 4, 5, 7 or 8, then exactly nine digits, 11
	 * characters in all. "13812345678" passes; "12812345678" fails on its second digit, and
	 * "1381234567" is one digit short.
	 */
	public boolean isMobileNO(String mobiles) {
        Pattern p = Pattern.compile("1[34578]\\d{9}");
        Matcher m = p.matcher(mobiles);
        return m.matches();
	}
}
