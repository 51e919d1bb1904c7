/*
 * Settings screen. On creation it starts a background version check, and the decoded JSON reply
 * goes to the main-thread handler, which stores the update flag and download URL on the shared
 * AppApplication. Tapping the update row reads that stored flag; when Wi-Fi is enabled it queues a
 * DownloadManager download of the APK into the public downloads folder. CompleteReceiver then
 * opens the installer for that file, but only if the APK's package name and signature set match
 * this app. The three text rows open SettingSecondActivity with request type 1, 2 or 3. Logout
 * resets the "isrepeat" preference, revokes a valid Weibo token for Weibo logins, broadcasts
 * ExitApp and opens LoginActivity.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.AccessTokenKeeper;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.CheckUpdataDao;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;

public class SettingActivity extends Activity implements View.OnClickListener{
	/**
	 * The text of each row is reused as the header title of the SettingSecondActivity page that
	 * the row opens.
	 */
	private TextView tvabout,tvfree,tvsettingscorefaq;
	/**
	 * Set in onClick just before each launch: "1" for tvsettingscorefaq, "2" for tvabout, "3" for
	 * tvfree.
	 */
	private String requestType;
	private AppApplication appApplication;
	/**
	 * Read from AccessTokenKeeper only at logout, and set to null again once the server confirms
	 * the logout.
	 */
	private Oauth2AccessToken mAccessToken;//新浪退出集成.
	private RelativeLayout choseback;//返回.
	/**
	 * Registered in initViews and unregistered in onDestroy; downloadApk writes its save_path
	 * before queuing a download.
	 */
	private CompleteReceiver completeReceiver;

	//友盟分享
	private UMSocialService mController;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		initViews();
		initData();
	}
	private void initViews() {
		// The receiver is registered before any download exists, so it gets every
		// download-complete broadcast for this screen's lifetime. Until downloadApk runs,
		// save_path is "", which fails the isFile check, so nothing opens.
		completeReceiver = new CompleteReceiver();

		/** register download success broadcast **/
		registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// the version check (1003) runs as the screen opens; its reply sets isNeedUpdate for tvcheckupdata
		appApplication=  (AppApplication) getApplication();
                															  // Network I/O runs off the main thread. The request
                															  // body is built from the user id, encrypted, posted
                															  // under code "1003", then decrypted, read as UTF-8
                															  // JSON and handed to the handler as what=200. On an
                															  // IOException nothing is posted, so the application
                															  // keeps its earlier update flag and URL.
                															  new Thread(){
		                                                                           public void run() {
                                                                              	HttpSendUtil httpSendUtil=new HttpSendUtil(SettingActivity.this,handler);
                                        					                	String postString = CheckUpdataDao.checkUpdataDao(appApplication.getUseId(),SettingActivity.this);
                                        					                byte[] data=EvlavikTest.comEncry(postString);

                                        					                try {

                                        								 			String sendString=	httpSendUtil.postRequestConn("1003",data,SettingActivity.this);
                                        								 			byte[] data2=EvlavikTest.comDescry(sendString);
                                        								 			String getString = new String(data2,"UTF-8");
                                        								 			JSONObject jsonObject=JSONObject.parseObject(getString);
                                        				                            // Message.obtain takes a message from the shared
                                        				                            // pool instead of allocating one; what=200 is the
                                        				                            // only case the handler acts on.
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

		tvabout=(TextView)findViewById(R.id.tvabout);
		tvfree=(TextView)findViewById(R.id.tvfree);
		tvsettingscorefaq=(TextView)findViewById(R.id.tvsettingscorefaq);

    }
	private void initData() {
		findViewById(R.id.tvabout).setOnClickListener(this);
		findViewById(R.id.tvfree).setOnClickListener(this);
		findViewById(R.id.tvsettingscorefaq).setOnClickListener(this);
		findViewById(R.id.tvcheckupdata).setOnClickListener(this);//检查更新.
		findViewById(R.id.btnloginout).setOnClickListener(this);//退出.
		findViewById(R.id.choseback).setOnClickListener(this);//返回.
	}
	@Override
	public void onClick(View v) {
	 // Built on every click but only used by the three rows that open a content page.
	 Intent intentsecond=new Intent(SettingActivity.this, SettingSecondActivity.class);
		switch (v.getId()) {
		case R.id.choseback://返回.
			finish();
			break; 
		case R.id.tvsettingscorefaq:
		

			// SettingSecondActivity sends this value in its own "1029" request to choose which
			// page to load.
			requestType="1";
			intentsecond.putExtra("requestType", requestType);
			intentsecond.putExtra("title", tvsettingscorefaq.getText().toString());
		    startActivity(intentsecond);
		    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tvabout:
	
			requestType="2";
			intentsecond.putExtra("requestType", requestType);
			intentsecond.putExtra("title", tvabout.getText().toString());
		    startActivity(intentsecond);
		    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.tvcheckupdata://检查更新.
			
			WifiManager wifi = (WifiManager) getSystemService(WIFI_SERVICE);  
			// Only "0" counts as up to date. Any other value, including null when the "1003" reply
			// has not arrived, goes on to the download path; there, downloadApk's empty-URL check
			// shows the "no update info yet" toast.
			if("0".equals(appApplication.getIsNeedUpdate())){
				Toast.makeText(this, "已经是最新版本，无需更新了", Toast.LENGTH_SHORT).show();
				
			}else{
				// The download is queued only while Wi-Fi is enabled; otherwise a toast asks the
				// user to turn Wi-Fi on.
				if(wifi.isWifiEnabled()) {
	                   downloadApk();
	               }
	               else
	               {
	            	   Toast.makeText(this, "目前不是wifi状态，为了不耗费流量，请打开wifi再试", Toast.LENGTH_SHORT).show();
	               }
			}
			
			
		     
			break; 
		case R.id.tvfree:
	
			requestType="3";
			intentsecond.putExtra("requestType", requestType);
			intentsecond.putExtra("title", tvfree.getText().toString());
		    startActivity(intentsecond);
		    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.btnloginout:
			// All four known login ways clear "isrepeat", but only "sina" also revokes a token. An
			// unknown login way skips the preference reset and still goes to the login screen.
			if ("sina".equals(appApplication.getLoginway())) {
				SharedPreferences sp = getSharedPreferences("repeat", 0);
				// commit writes synchronously, so the flag is stored before LoginActivity starts.
				sp.edit().putBoolean("isrepeat",false ).commit();
				mAccessToken = AccessTokenKeeper.readAccessToken(SettingActivity.this);	  
				// The network logout is attempted only for a token that is still valid;
				// LogOutRequestListener clears the stored copy when the call succeeds.
				if (mAccessToken !=null &&mAccessToken.isSessionValid()) {
						
						LogoutAPI wbLogout = new LogoutAPI(SettingActivity.this,"YOUR_WEIBO_APP_KEY",
								mAccessToken);
						wbLogout.logout(new LogOutRequestListener());
					 
				}
			
			}else if("qq".equals(appApplication.getLoginway())){
				SharedPreferences sp = getSharedPreferences("repeat", 0);
				sp.edit().putBoolean("isrepeat",false ).commit();
			}else if("we".equals(appApplication.getLoginway())){
				SharedPreferences sp = getSharedPreferences("repeat", 0);
				sp.edit().putBoolean("isrepeat",false ).commit();
			}else if("login".equals(appApplication.getLoginway())){
				SharedPreferences sp = getSharedPreferences("repeat", 0);
				sp.edit().putBoolean("isrepeat",false ).commit();
			}
			
			
			// LoginActivity is started before the ExitApp broadcast is sent and this screen
			// finishes.
			Intent intentlogin=new Intent(SettingActivity.this, LoginActivity.class);
			startActivity(intentlogin);
			myExit();
			finish();
			break;
		default:
			finish();
			break;
		}
	}
	/**
	 * Created as a field while the activity is constructed on the main thread, so handleMessage
	 * runs there and can touch views and show toasts.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
		  switch (msg.what) {
		  case 200://获取服务器请求数据
	          JSONObject dataString=(JSONObject) msg.obj;
 	          // fastjson maps the parsed JSON onto the typed response so its error code and data
 	          // can be read.
 	          AppVersionResponseObject appVersionResponseObject=JSON.toJavaObject(dataString, AppVersionResponseObject.class);
 	            
	          if(AppApplication.SUCCESS_CODE.equals(appVersionResponseObject.getErrorCode())){//成功

	        	  AppVersionObject data=appVersionResponseObject.getData();

	        	       // onClick, downloadApk and share read these two values later, so the update
	        	       // row works only after this reply has been stored.
	        	       appApplication.setIsNeedUpdate(data.getIsNeedUpdate());//是否需要更新.
	        	       appApplication.setUpdateUrl(data.getUpdateUrl());//升级地址.
 			  
	          }else{//操作失败
       		  UTil.ShowToast(SettingActivity.this, appVersionResponseObject.getErrorMsg());
       	    }
			  
			break;
			

		default:
			break;
		}
		}
	};
	/**
	 * 退出提供者(APP)
	 */
	protected void myExit() {
		  // Any receiver listening for the "ExitApp" action gets this broadcast.
		  Intent intent = new Intent();  
		  intent.setAction("ExitApp");  
		  sendBroadcast(intent);  
		  super.finish(); 
	}
	/**
	 * onComplete clears the saved token only when the reply's "result" field equals "true",
	 * ignoring case. An empty reply, a missing field (JSONException) or a Weibo error leaves the
	 * token stored.
	 */
	private class LogOutRequestListener implements RequestListener {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				try {
					org.json.JSONObject obj = new org.json.JSONObject(response);
					String value = obj.getString("result");

					if ("true".equalsIgnoreCase(value)) {
						AccessTokenKeeper.clear(SettingActivity.this);
						mAccessToken = null;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			
		}
	}

	class CompleteReceiver extends BroadcastReceiver {
		/**
		 * Holds "" until downloadApk sets it to the exact path of the file being downloaded.
		 */
		public String save_path = "";
		private void downComplete(String save_path) {
			File file = new File(save_path);
			// A missing file, an unparseable APK, another package name or a different signature
			// set stops here and no installer opens.
			if (!isSignedLikeThisApp(file)) {
				return;
			}
			Intent intent = new Intent();
			//执行动作
			intent.setAction(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			Uri abc = Uri.fromFile(file);
			// A file Uri with the package-archive MIME type hands the APK to the system package
			// installer.
			intent.setDataAndType(abc,"application/vnd.android.package-archive");
			startActivity(intent);
		}
		/**
		 * 广播监听下载
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// The download id in the intent is not checked, so any completed download opens
			// whatever is at the last path that downloadApk set.
			downComplete(save_path);
		}
	}

	/**
	 * 利用系统下载器下载
	 */
	private void downloadApk() {
		DownloadManager downloadManager = (DownloadManager)getSystemService(Context.DOWNLOAD_SERVICE);
		String downloadFileUrl = appApplication.getUpdateUrl();
		// The URL is empty when the "1003" reply has not arrived or reported an error.
		if (TextUtils.isEmpty(downloadFileUrl)) {
			Toast.makeText(this, "暂未获取到更新信息，请稍后再试", Toast.LENGTH_SHORT).show();
			return;
		}

		// Returns the public external downloads folder, e.g. <external>/Download. save_path must stay
		// equal to the destination set on the request below.
		String filePath = this.isFolderExist(Environment.DIRECTORY_DOWNLOADS);
		// The file name "fajie.apk" here must match the one passed to
		// setDestinationInExternalPublicDir, or the receiver looks for a file that was never
		// written.
		completeReceiver.save_path = filePath + "/"+"fajie.apk";
		File f=new File(filePath + "/"+"fajie.apk");
		// Removes an earlier APK at the same path before the new download is queued.
		if(f.exists()){
			f.delete();
		}
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadFileUrl));
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "fajie.apk");
		request.allowScanningByMediaScanner();
		request.setTitle("程序更新");
		request.setDescription("程序更新正在下载中:"+filePath);
		// The notification shows progress and stays after completion.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		downloadManager.enqueue(request);
	}

	/**
	 * 校验安装包的包名与签名是否与当前应用一致
	 */
	private boolean isSignedLikeThisApp(File apk) {
		// A null or non-file argument, such as the empty path before any download, is rejected at
		// once.
		if (apk == null || !apk.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		// Parses the APK on disk without installing it; the result is null when the file is not a
		// readable package.
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Comparing the certificates as sets ignores order and duplicates, but both sides must
			// hold exactly the same certificates. For example, installed {A} against archive {A,
			// B} gives false.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 判断此文件夹是否存在，不存在则创建
	 */
	private String isFolderExist(String dirName) {
		// Creates the public directory if it is missing and returns its absolute path for
		// downloadApk to build save_path from.
		File folder = Environment.getExternalStoragePublicDirectory(dirName);
		if (!folder.exists() || !folder.isDirectory()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath();
	}

	/**
	 * 分享到QQ，QQ空间，微信，微信朋友圈
	 */
	private void share(){

		// Registers QQ and QZone handlers, then WeChat and Moments through Weixin, all with the
		// same text, title and target URL (the stored update URL), before opening the share panel.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(SettingActivity.this, "YOUR_QQ_APP_ID",
				"YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();

		qqShareContent
				.setShareContent("一个百万美术生都在用的APP；一个上万家画室都想拥有的APP；一个供老师展示自我的APP；她就是“美术之路”。来吧，一起下载、一起交流、一起学习");

		qqShareContent.setTitle("“美术之路”APP");
		qqShareContent.setTargetUrl(appApplication.getUpdateUrl());
		mController.setShareMedia(qqShareContent);
		// 设置QQ空间分享内容
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(SettingActivity.this,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();

		qzone.setShareContent("一个百万美术生都在用的APP；一个上万家画室都想拥有的APP；一个供老师展示自我的APP；她就是“美术之路”。来吧，一起下载、一起交流、一起学习。");
		String qqurl=	appApplication.getUpdateUrl();

		qzone.setTargetUrl(appApplication.getUpdateUrl());
		qzone.setTitle("“美术之路”APP");
		mController.setShareMedia(qzone);
		// This must run before openShare so the WeChat handlers and media are registered when the
		// panel is built.
		Weixin();
		mController.openShare(this, false);
	}

	/**
	 * 微信分享设置内容
	 */
	private void Weixin(){
		// The same id and secret serve both handlers; setToCircle(true) is what makes the second
		// one post to Moments.
		String appID = "YOUR_WECHAT_APP_ID";
		String appSecret = "YOUR_WECHAT_APP_SECRET";
		// 添加微信平台
		UMWXHandler wxHandler = new UMWXHandler(this, appID, appSecret);
		wxHandler.addToSocialSDK();

		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appID, appSecret);
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		// 设置微信好友分享内容
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		// 设置分享文字
		weixinContent
				.setShareContent("一个百万美术生都在用的APP；一个上万家画室都想拥有的APP；一个供老师展示自我的APP；她就是“美术之路”。来吧，一起下载、一起交流、一起学习");
		// 设置title
		weixinContent.setTitle("“美术之路”APP");
		// 设置分享内容跳转URL
		weixinContent.setTargetUrl(appApplication.getUpdateUrl());
		mController.setShareMedia(weixinContent);

		// 设置朋友圈分享内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia
				.setShareContent("一个百万美术生都在用的APP；一个上万家画室都想拥有的APP；一个供老师展示自我的APP；她就是“美术之路”。来吧，一起下载、一起交流、一起学习");
		// 设置朋友圈title
		circleMedia.setTitle("“美术之路”APP");
		circleMedia.setTargetUrl(appApplication.getUpdateUrl());
		mController.setShareMedia(circleMedia);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering matches the registration in initViews, so the receiver does not outlive
		// the activity.
		if(completeReceiver!=null){
			unregisterReceiver(completeReceiver);
		}
	}
}
