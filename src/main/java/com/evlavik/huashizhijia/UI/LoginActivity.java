/*
 * Signs a user in with account and password, by registering and then logging in with the same
 * pair, or through QQ, WeChat or Weibo authorization. post encrypts each request body and sends it
 * on a worker thread. handler then gets the decrypted JSON on the main thread, tagged 200 for a
 * login reply, 300 for a register reply, or ABMORMAL when no reply came. A successful login goes
 * to loginSuccess, which fills the application object, saves the login method and credentials to
 * the "repeat" preferences and opens the next screen. The credential fields are set before each
 * request and read only after its reply.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.AccessTokenKeeper;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.LoginDao;
import com.evlavik.huashizhijia.dao.ResiterDao;
import com.evlavik.huashizhijia.dao.ThirdLoginDao;
import com.evlavik.model.response.login.LoginResponseObject;
import com.evlavik.model.response.login.UserInfoObject;
import com.evlavik.model.response.register.RegisterResponseObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.UMAuthListener;

import evlavikBean.EvlavikTest;

import java.io.IOException;

/**
 * 登录/注册: 账号密码登录(1001), 注册(1005, 成功后直接登录), 忘记密码,
 * QQ/微信/微博第三方登录(1033)。登录信息存在 "repeat" 里, 下次启动自动登录。
 * 带 isLogin="true" 打开时, 登录后回到原来的页面。
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText username;
	private EditText password;
	private Button login;
	private TextView regsiterNow;
	private TextView titleregister;
	private AppApplication appApplication;
	private HttpSendUtil httpSendUtil;
	/**
	 * This class only writes it, in loginSuccess, after the server has accepted a login.
	 */
	private SharedPreferences sprepeat;
	private UMSocialService mController;
	/** 是否在注册状态 */
	private boolean isRegister = false;
	/** 从应用里面打开(isLogin="true"), 登录后返回 */
	private String isLogin;
	/** 本次登录方式: login/qq/we/sina */
	private String logintype = "login";
	/**
	 * These are kept from the request until its reply, so loginSuccess saves the credentials that
	 * actually succeeded; for a third-party login only the openId matching the platform is
	 * non-empty.
	 */
	private String userName = "";
	private String userPwd = "";
	private String othername = "";
	private String openId_sina = "";
	private String openId_qq = "";
	private String openId_wx = "";
	/** 请求没有得到回包(网络异常) */
	public static final int ABMORMAL = 400;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		appApplication = (AppApplication) getApplication();
		// The handler field is already set here, because field initializers run when the activity
		// object is constructed, before onCreate.
		httpSendUtil = new HttpSendUtil(this, handler);
		sprepeat = getSharedPreferences("repeat", MODE_PRIVATE);
		mController = UMServiceFactory.getUMSocialService("com.umeng.login");
		// This is null when the extra is missing; only the exact string "true" stops MainActivity
		// from being opened after login.
		isLogin = getIntent().getStringExtra("isLogin");
		initViews();
	}

	private void initViews() {
		username = (EditText) findViewById(R.id.username);
		password = (EditText) findViewById(R.id.password);
		login = (Button) findViewById(R.id.login);
		regsiterNow = (TextView) findViewById(R.id.regsiterNow);
		titleregister = (TextView) findViewById(R.id.titleregister);
		login.setOnClickListener(this);
		regsiterNow.setOnClickListener(this);
		findViewById(R.id.forgetpwd).setOnClickListener(this);
		findViewById(R.id.loginqq).setOnClickListener(this);
		findViewById(R.id.loginwechat).setOnClickListener(this);
		findViewById(R.id.loginsina).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			// The account is trimmed but the password is not, so a password of only spaces passes
			// the empty check and is sent as typed.
			String name = username.getText().toString().trim();
			String pwd = password.getText().toString();
			if ("".equals(name)) {
				UTil.ShowToast(this, "请输入账号");
			} else if ("".equals(pwd)) {
				UTil.ShowToast(this, "请输入密码");
			} else if (isRegister) {
				register(name, pwd);
			} else {
				login(name, pwd);
			}
			break;
		case R.id.regsiterNow:// 登录和注册切换
			setRegister(!isRegister);
			break;
		case R.id.forgetpwd:
			Intent intent = new Intent(this, BackPassWordActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.loginqq:
			thirdAuth(SHARE_MEDIA.QQ, "qq");
			break;
		case R.id.loginwechat:
			thirdAuth(SHARE_MEDIA.WEIXIN, "we");
			break;
		case R.id.loginsina:
			thirdAuth(SHARE_MEDIA.SINA, "sina");
			break;
		default:
			break;
		}
	}

	/**
	 * It only changes the mode and the labels; whatever is already typed into the fields stays.
	 */
	private void setRegister(boolean register) {
		isRegister = register;
		if (register) {
			titleregister.setText("注册");
			login.setText("注册");
			regsiterNow.setText("已有账号，去登录");
		} else {
			titleregister.setText("登录");
			login.setText("登录");
			regsiterNow.setText("立即注册");
		}
	}

	/**
	 * 账号密码登录
	 */
	private void login(String name, String pwd) {
		// The type is reset on every password login, including the one chained after registration,
		// so a value left by an earlier third-party attempt is not saved.
		logintype = "login";
		userName = name;
		userPwd = pwd;
		post("1001", LoginDao.login("", name, pwd, this), 200, null);
	}

	/**
	 * 注册, 成功后用同一账号密码登录
	 */
	private void register(String name, String pwd) {
		// The name and password travel in the message Bundle so the 300 reply can log in with
		// them; the user fields are not set until then.
		post("1005", ResiterDao.register("", name, pwd, this), 300, registerData(name, pwd));
	}

	/**
	 * 在子线程里发送请求, 解出的回包以 what (和 data) 交给 handler; 没有回包时发 ABMORMAL
	 */
	private void post(final String code, final String body, final int what, final Bundle data) {
		new Thread() {
			@Override
			public void run() {
				try {
					// This runs off the main thread: the reply is decrypted, decoded as UTF-8 and
					// parsed here, and only the parsed object crosses to the handler.
					String serverStrData = httpSendUtil.postRequestConn(code, EvlavikTest.comEncry(body), LoginActivity.this);
					String sendString = new String(EvlavikTest.comDescry(serverStrData), "UTF-8");
					Message message = Message.obtain();
					message.what = what;
					message.obj = JSONObject.parseObject(sendString);
					// Null data is allowed; only register passes a Bundle.
					message.setData(data);
					handler.sendMessage(message);
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();
	}

	private Bundle registerData(String name, String pwd) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("pwd", pwd);
		return bundle;
	}

	/**
	 * 第三方授权, 拿到 openId 和昵称后登录
	 */
	private void thirdAuth(final SHARE_MEDIA media, final String type) {
		mController.doOauthVerify(this, media, new UMAuthListener() {
			@Override
			public void onStart(SHARE_MEDIA platform) {
			}

			@Override
			public void onComplete(Bundle values, SHARE_MEDIA platform) {
				// A missing or empty uid counts as a failed authorization, and no login request is
				// sent.
				String uid = values == null ? null : values.getString("uid");
				if (uid == null || "".equals(uid)) {
					UTil.ShowToast(LoginActivity.this, "授权失败");
					return;
				}
				if (platform == SHARE_MEDIA.SINA) {
					Oauth2AccessToken accessToken = new Oauth2AccessToken();
					accessToken.setUid(uid);
					accessToken.setToken(values.getString("access_token"));
					String expiresIn = values.getString("expires_in");
					if (expiresIn != null && !"".equals(expiresIn)) {
						// expires_in is read as seconds and turned into an absolute time in
						// milliseconds; for "7200" the expiry is now + 7,200,000 ms. When the
						// value is absent or empty, no expiry is set here.
						accessToken.setExpiresTime(System.currentTimeMillis()
								+ Long.parseLong(expiresIn) * 1000);
					}
					AccessTokenKeeper.writeAccessToken(LoginActivity.this, accessToken);
				}
				String nickName = values.getString("screen_name");
				// A missing screen name becomes an empty nickname rather than null.
				thirdLogin(type, uid, nickName == null ? "" : nickName);
			}

			@Override
			public void onError(Exception e, SHARE_MEDIA platform) {
				UTil.ShowToast(LoginActivity.this, "授权失败");
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				UTil.ShowToast(LoginActivity.this, "授权取消");
			}
		});
	}

	private void thirdLogin(String type, String uid, String nickName) {
		logintype = type;
		othername = nickName;
		// All three ids are rewritten, so an id from an earlier attempt on another platform is
		// cleared and loginSuccess saves only this one.
		openId_qq = "qq".equals(type) ? uid : "";
		openId_wx = "we".equals(type) ? uid : "";
		openId_sina = "sina".equals(type) ? uid : "";
		// It uses the same reply code 200 as a password login, because both replies are read as a
		// LoginResponseObject.
		post("1033", ThirdLoginDao.thirdLoginDao("", othername, openId_sina, openId_qq, openId_wx, this), 200, null);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:// 登录(1001/1033)
				JSONObject dataString = (JSONObject) msg.obj;
				LoginResponseObject loginResponseObject = JSON.toJavaObject(dataString,
						LoginResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(loginResponseObject.getErrorCode())) {
					loginSuccess(loginResponseObject.getMember());
				} else {
					UTil.ShowToast(LoginActivity.this, loginResponseObject.getErrorMsg());
				}
				break;
			case 300:// 注册(1005)
				JSONObject registerString = (JSONObject) msg.obj;
				RegisterResponseObject registerResponseObject = JSON.toJavaObject(registerString,
						RegisterResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(registerResponseObject.getErrorCode())) {
					UTil.ShowToast(LoginActivity.this, "注册成功");
					// This chains straight into a password login with the registered pair, whose
					// reply arrives later as another 200 message.
					login(msg.getData().getString("name"), msg.getData().getString("pwd"));
				} else {
					UTil.ShowToast(LoginActivity.this, registerResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				UTil.ShowToast(LoginActivity.this, "网络异常");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 登录成功: 保存个人信息和登录方式, 进入应用
	 */
	private void loginSuccess(UserInfoObject member) {
		// Every profile field is copied into the application object, which other screens such as
		// MeFragment read for the signed-in user.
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
		appApplication.setLoginway(logintype);

		SharedPreferences.Editor editrepeat = sprepeat.edit();
		editrepeat.putString("logintype", logintype);
		// A password login saves the account and password; a third-party login saves the nickname
		// and all three openIds, of which only one is non-empty.
		if ("login".equals(logintype)) {
			editrepeat.putString("userName", userName);
			editrepeat.putString("password", userPwd);
		} else {
			editrepeat.putString("othername", othername);
			editrepeat.putString("openId_sina", openId_sina);
			editrepeat.putString("openId_qq", openId_qq);
			editrepeat.putString("openId_wx", openId_wx);
		}
		editrepeat.putBoolean("isrepeat", true);
		// commit writes synchronously, so the saved login is on disk before this screen finishes.
		editrepeat.commit();

		// A missing degree, province or nickname sends the user to complete the profile first,
		// marked with flags "first", whatever isLogin says.
		if (appApplication.getDegree() == null || "".equals(appApplication.getDegree())
				|| appApplication.getProvince() == null || "".equals(appApplication.getProvince())
				|| appApplication.getNickName() == null || "".equals(appApplication.getNickName())) {
			// 资料不完整, 先完善个人信息
			Intent intent = new Intent(LoginActivity.this, FinishpersonDataActivity.class);
			intent.putExtra("flags", "first");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		} else if (!"true".equals(isLogin)) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
		// This runs in every branch, so the login screen never stays on the back stack.
		finish();
	}
}
