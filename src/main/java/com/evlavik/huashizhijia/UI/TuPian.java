/*
 * Splash screen that decides where the app goes at launch. It shows a bundled image decoded
 * cheaply and starts an IndexTask with the stored first-launch flag and third-party login data. A
 * tap on the image cancels that task and routes the user. A first launch goes to
 * OpenPagerActivity, and a user already marked as logged in is signed in again on a background
 * thread by password ("1001") or third-party id ("1033"); anyone else goes to LoginActivity. Both
 * sign-in paths report to one Handler, which copies the member profile into AppApplication and
 * chooses the next screen.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.IndexTask;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.LoginDao;
import com.evlavik.huashizhijia.dao.ThirdLoginDao;
import com.evlavik.model.response.login.LoginResponseObject;
import com.evlavik.model.response.login.UserInfoObject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public class TuPian extends Activity {

	/**
	 * Message code for a failed network call, kept apart from the success code 200.
	 */
	public static final int ABMORMAL = 300;
	private IndexTask indexTask;
	private ImageView iv_index;
	private SharedPreferences sp;
	/**
	 * Read with default 1, so a missing key counts as a first launch; the tap handler stores 2
	 * afterwards.
	 */
	private int fenter;
	private SharedPreferences sprepeat;
	private SharedPreferences.Editor editrepeat;
	private AppApplication appApplication;
	private HttpSendUtil httpSendUtil;
	/**
	 * Passed into IndexTask at construction and set to false when the image is tapped.
	 */
	private boolean flag = true;
	private String othername = "";
	private String openId_sina = "";
	private String openId_wx = "";
	private String openId_qq = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index);
		iv_index = (ImageView) findViewById(R.id.index_iv);
		// 第一次进入
		sp = this.getSharedPreferences("FirstEnter", MODE_PRIVATE);
		// 采用登陆过
		sprepeat = this.getSharedPreferences("repeat", MODE_PRIVATE);
		editrepeat = sprepeat.edit();

		fenter = sp.getInt("isFirst", 1);
		appApplication = (AppApplication) getApplication();

		httpSendUtil = new HttpSendUtil(this, handler);
		/* 取得SharedPreferences保存的第三方登录信息 */
		openId_sina = sprepeat.getString("openId_sina", "");
		openId_wx = sprepeat.getString("openId_wx", "");
		openId_qq = sprepeat.getString("openId_qq", "");
		othername = sprepeat.getString("othername", "");

		Bitmap bitMap = readBitMap(this, R.drawable.index);
		iv_index.setImageBitmap(bitMap);
		indexTask = new IndexTask(TuPian.this, iv_index, flag, fenter,
				appApplication, handler, httpSendUtil, othername, openId_sina,
				openId_wx, openId_qq);
		indexTask.execute();
		iv_index.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancels the running task before navigating so the two don't both act.
				flag = false;
				indexTask.cancel(true);
				if (fenter == 1) {
					Intent intent = new Intent(TuPian.this,
							OpenPagerActivity.class);
					startActivity(intent);
					// Committed after starting the pager, so the next launch takes the else
					// branch.
					sp.edit().putInt("isFirst", 2).commit();
				} else {
					// 如果登陆过，直接跳入主界面
					if (sprepeat.getBoolean("isrepeat", false)) {
						// Absent login type defaults to "login", which means password sign-in.
						String logintype = sprepeat.getString("logintype",
								"login");
						appApplication.setLoginway(logintype);
						// Password sign-in sends the stored userName and password as request
						// "1001".
						if ("login".equals(logintype)) {
							new Thread() {
								@Override
								public void run() {
									String login = LoginDao.login("",
											sprepeat.getString("userName", ""),
											sprepeat.getString("password", ""),
											TuPian.this);
									byte[] bis = EvlavikTest.comEncry(login);
									try {
										String serverStrData = httpSendUtil
												.postRequestConn("1001", bis,
														TuPian.this);
										byte[] desData = EvlavikTest
												.comDescry(serverStrData);
										String sendString = new String(desData,
												"UTF-8");
										JSONObject jsonObject = JSONObject
												.parseObject(sendString);
										Message message = Message.obtain();
										message.what = 200;
										message.obj = jsonObject;
										handler.sendMessage(message);
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
										// Network failure posts ABMORMAL so the handler sends the
										// user to LoginActivity.
										handler.sendEmptyMessage(ABMORMAL);
									}
								}
							}.start();
						} else {
							// Keeps only the openId that matches the login type: "qq" keeps QQ,
							// "we" keeps the wx id, and any other value keeps the sina id.
							// getDataPerson reads these fields.
							if ("qq".equals(logintype)) {
								openId_sina = "";
								openId_wx = "";
							} else if ("we".equals(logintype)) {
								openId_qq = "";
								openId_sina = "";
							} else {
								openId_wx = "";
								openId_qq = "";
							}
							getDataPerson();
						}
					} else {
						Intent intent = new Intent(TuPian.this,
								LoginActivity.class);
						startActivity(intent);
					}
				}
			}
		});

	}

	/**
	 * Sends request "1033" with the stored third-party name and the openIds left after filtering.
	 * Its result goes to the same handler as the password login.
	 */
	private void getDataPerson() {
		// 获取个人信息
		new Thread() {
			@Override
			public void run() {
				String teachercomment = ThirdLoginDao.thirdLoginDao("",
						othername, openId_sina, openId_qq, openId_wx,
						TuPian.this);
				byte[] bis = EvlavikTest.comEncry(teachercomment);
				try {
					String serverStrData = httpSendUtil.postRequestConn("1033",
							bis, TuPian.this);
					byte[] desData = EvlavikTest.comDescry(serverStrData);
					String sendString = new String(desData, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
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
			}
		}.start();
	}

	/*
	 * 监听用户是否按下返回键 (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back cancels the task and ends the process. Returning false leaves every other key
		// unconsumed.
		if (keyCode == event.KEYCODE_BACK) {
			indexTask.cancel(true);
			System.exit(0);
		}
		return false;
	}

	// 处理登陆后获取个人信息

	private Handler handler = new Handler() {
		// On the success code, copies the member profile into AppApplication. An empty or null
		// degree, then province, then nickname, sends the user to FinishpersonDataActivity with
		// flags "first"; otherwise the user goes to MainActivity. For example, degree "x" with an
		// empty province opens the completion screen. Any other error code shows the message and
		// opens LoginActivity.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				LoginResponseObject loginResponseObject = JSON.toJavaObject(
						dataString, LoginResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(loginResponseObject.getErrorCode())) {
					UserInfoObject member = loginResponseObject.getMember();
					appApplication.setUseId(member.getUserId());
					appApplication.setNickName(member.getNickName());
					appApplication.setProvince(member.getProvince());
					appApplication.setProvinceName(member.getProvinceName());
					appApplication.setHuashiName(member.getHuashiName());
					appApplication.setSex(member.getSex());
					appApplication.setDegree(member.getDegree());
					appApplication.setDegreeName(member.getDegreeName());
					appApplication.setIsTeacher(member.getIsTeacher());
					appApplication.setPhoto(member.getPhoto());
					appApplication.setPhone(member.getPhone());
					appApplication.setIsNeedUpdate(member.getIsNeedUpdate());
					appApplication.setUpdateUrl(member.getUpdateUrl());
					appApplication.setBackgroundUrl(member.getBackgroundUrl());
					if (appApplication.getDegree() == null
							|| "".equals(appApplication.getDegree())) {
						Intent intent = new Intent(TuPian.this,
								FinishpersonDataActivity.class);
						intent.putExtra("flags", "first");
						TuPian.this.startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						TuPian.this.finish();
					} else if (appApplication.getProvince() == null
							|| "".equals(appApplication.getProvince())) {
						Intent intent = new Intent(TuPian.this,
								FinishpersonDataActivity.class);
						intent.putExtra("flags", "first");
						TuPian.this.startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						TuPian.this.finish();
					} else if ("".equals(appApplication.getNickName())
							|| appApplication.getNickName() == null) {
						Intent intent = new Intent(TuPian.this,
								FinishpersonDataActivity.class);
						intent.putExtra("flags", "first");
						TuPian.this.startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						TuPian.this.finish();
					} else {
						Intent intent = new Intent(TuPian.this, MainActivity.class);
						TuPian.this.startActivity(intent);
						overridePendingTransition(R.anim.push_left_in,
								R.anim.push_left_out);
						TuPian.this.finish();
					}
					// Marks the user as logged in, so the next launch's tap signs in
					// automatically.
					editrepeat.putBoolean("isrepeat", true);
					editrepeat.commit();
				} else {
					String errorMsg = loginResponseObject.getErrorMsg();
					UTil.ShowToast(TuPian.this, errorMsg);
					Intent intent = new Intent(TuPian.this, LoginActivity.class);
					TuPian.this.startActivity(intent);
				}
				break;
			case ABMORMAL:
				UTil.ShowToast(TuPian.this, "网络异常");
				TuPian.this.startActivity(new Intent(TuPian.this, LoginActivity.class));
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onPause() {
		// Finishing on every pause means the splash never stays on the back stack.
		super.onPause();
		iv_index = null;
		finish();
	}

	/**
	 * 以最省内存的方式读取本地资源的图片
	 */
	public static Bitmap readBitMap(Context context, int resId) {
		// RGB_565 stores two bytes per pixel instead of the four of ARGB_8888. The stream is
		// closed after decoding, and the result is null if decoding fails.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// 获取资源图片
		InputStream is = context.getResources().openRawResource(resId);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
