/*
 * Shows an image whose path comes from the intent and uploads that file by FTP on a background
 * thread as soon as the screen opens. It stores the uploaded name as "folder/filename" in
 * imgNameString. Pressing publish starts a second thread that builds the request, encrypts it,
 * posts it, then decrypts the reply and parses it as JSON. The two threads share imgNameString, so
 * a publish sent before the upload finishes carries an empty name. Results reach the main thread
 * through two handlers: uploadHandler only shows toasts, while handler finishes the screen on
 * success or re-enables the publish button on failure.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.DataUtil;
import com.evlavik.huashizhijia.Util.FtpUtil;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.ImageUtils;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.PublishDao;
import com.evlavik.model.response.score.PublishScoreWorkResponseObject;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MasterWorkActivity extends Activity implements View.OnClickListener{
	/**
	 * SUCCESSHANDLE and ABMORMAL are the msg.what codes that both handlers switch on.
	 */
	public static final int SUCCESSHANDLE = 200;
	private ImageView iv_image;
	private EditText ed_text;
	private HttpSendUtil httpSendUtil;
	private AppApplication appApplication;  
	private ProgressDialog dialog;  
    public static final int ABMORMAL = 300;
	List<String> liststrings= new ArrayList<String>();// 上传后得到的文件名
	/**
	 * Written by the upload thread and read by the publish thread; it stays empty until an upload
	 * returns at least one name.
	 */
	String imgNameString = "";
	String path = null;
	// Handler 的图片处理
	private Handler uploadHandler = new Handler() {
		// Reports the upload result as toasts on the main thread; it changes no fields.
		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 成功
			case SUCCESSHANDLE:
				// The duration literal 1 equals Toast.LENGTH_LONG.
				Toast.makeText(MasterWorkActivity.this, "设置成功", 1).show();
				break;
			// 失败
			case ABMORMAL:
				Toast.makeText(MasterWorkActivity.this, "异常", 1).show();
				break;

			default:
				Toast.makeText(MasterWorkActivity.this, "11111111", 1).show();
				String total = (String) msg.obj;
				Toast.makeText(getApplicationContext(), total, Toast.LENGTH_SHORT).show();
			}
		};
	};
	
	private Handler handler = new Handler(){  
	        @Override  
	        public void handleMessage(android.os.Message msg) {  
	        	switch (msg.what) {  
				case SUCCESSHANDLE:
					JSONObject dataString = (JSONObject)msg.obj;
					PublishScoreWorkResponseObject publishScoreWorkResponseObject = JSON.toJavaObject(dataString, PublishScoreWorkResponseObject.class);
					if(AppApplication.SUCCESS_CODE.equals(publishScoreWorkResponseObject.getErrorCode())){  
						Toast.makeText(MasterWorkActivity.this, "上传成功!", Toast.LENGTH_SHORT).show();
						MasterWorkActivity.this.finish();
						ImageUtils.deleteCameraCrop(MasterWorkActivity.this);
					}else{  
						// Undoes the setClickable(false) from onClick so the user can send again.
						findViewById(R.id.masterfabu).setClickable(true);
						UTil.ShowToast(MasterWorkActivity.this, publishScoreWorkResponseObject.getErrorMsg());   
					}
					break;
				case ABMORMAL:
					findViewById(R.id.masterfabu).setClickable(true);
					UTil.ShowToast(MasterWorkActivity.this, "网络异常");
					break;

				default:
					break;
				}
	        }};  
	        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mastermyworks);
		initViews();
		initData();
	}
	
	private void initData() {
		findViewById(R.id.masterfabu).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The upload starts as soon as the screen opens, so it runs while the user types.
		uploadImg();
	}
	
	private void initViews() {
		iv_image = (ImageView) findViewById(R.id.iv_image);
		ed_text = (EditText) findViewById(R.id.ed_text);
		httpSendUtil = new HttpSendUtil(this, handler);
		appApplication = (AppApplication) getApplication();
		// The image is loaded only for a non-empty path, scaled to 200x200, with banner1 shown
		// while it loads.
		path = getIntent().getStringExtra("path");
		if (path!=null&&!path.equals("")) {
			Glide.with(this).load(path).asBitmap().override(200, 200).placeholder(R.drawable.banner1).into(iv_image);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.iv_back:
			finish();
			ImageUtils.deleteCameraCrop(MasterWorkActivity.this);
			break;
		case R.id.masterfabu:
			// Blocks a second publish; the handler re-enables the button after a failed reply or
			// an ABMORMAL message.
			findViewById(R.id.masterfabu).setClickable(false);
			new Thread() { 
				@Override 
				public void run() {
					// Reads imgNameString and the typed text at the moment of the tap, then
					// encrypts the request with comEncry before posting.
					String content = PublishDao.publish(appApplication.getUseId(), "2", imgNameString, "", "", ed_text.getText().toString(), MasterWorkActivity.this);
					
					byte[] cotent = EvlavikTest.comEncry(content); 
					
					try { 
							// The reply string is decrypted, decoded as UTF-8 and parsed, and the
							// resulting JSONObject is passed to handler as msg.obj.
							String sendString = httpSendUtil.postRequestConn("1015", cotent,MasterWorkActivity.this); 
							byte[] desString = EvlavikTest.comDescry(sendString); 
							String sstrmsee= new String(desString, "UTF-8"); 
							JSONObject jsonObject = JSONObject.parseObject(sstrmsee); 
							Message message = Message.obtain(); 
							message.what = SUCCESSHANDLE; 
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
			break;
		}
	}
	
	// 上传图片方法
		public void uploadImg() {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						List<File> lists = new ArrayList<File>();
						// A null path makes the File constructor throw NullPointerException, which
						// is reported as ABMORMAL.
						File files = new File(path);
						lists.add(files);
						String folderTime = DataUtil.getCurrentTime();
						// Each upload goes into a folder named by the current time.
						liststrings = FtpUtil.ftpupload(lists,"/huashihome/workimg/" + folderTime + "/");
						if (!liststrings.isEmpty()) {
							// Leaves the last returned name in imgNameString. For example,
							// folderTime "T" and name "a.jpg" give "T/a.jpg".
							for (int i = 0; i < liststrings.size(); i++) {
								imgNameString = folderTime+"/"+ liststrings.get(i);
							}
							uploadHandler.sendEmptyMessage(SUCCESSHANDLE);
						} else {
							// An empty result is reported as ABMORMAL; uploadHandler ignores obj
							// for that code.
							Message message = Message.obtain();
							message.what = ABMORMAL;
							message.obj = liststrings;
							uploadHandler.sendMessage(message);
						}
					} catch (Exception e) {
						uploadHandler.sendEmptyMessage(ABMORMAL);
					}
				}
			}).start();
		}
		
}
