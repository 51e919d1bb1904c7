/*
 * Publish screen for a category entry. It previews the image whose local path arrives in the
 * Intent and uploads it at once through FtpUtil.ftpupload on a worker thread, behind a
 * non-cancelable progress dialog, keeping the remote name in imgNameString. Tapping fabu sends the
 * user id, that name, the category and the typed text through CanyuDao, EvlavikTest.comEncry and
 * HttpSendUtil on another thread, and handler shows the result. Leaving through success or through
 * the back control deletes the camera crop file via ImageUtils.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import com.evlavik.huashizhijia.dao.CanyuDao;
import com.evlavik.model.response.score.PublishScoreWorkResponseObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CanyuActivity extends Activity {
	private HttpSendUtil httpSendUtil;
	@ViewInject(R.id.fabu)
	private TextView fabu;
	@ViewInject(R.id.ed_text)
	private EditText ed_text;
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.iv_image)
	private ImageView iv_image;
	private AppApplication appApplication;
	private String catory;
	private String path = null;// 获取本地地址
	/**
	 * Message what codes shared by all three handlers: SUCCESSHANDLE for a finished step, ABMORMAL
	 * for a failed one.
	 */
	public static final int SUCCESSHANDLE = 200;
	public static final int ABMORMAL = 300;
	private ProgressDialog dialog;
	/**
	 * The upload thread writes liststrings and imgNameString; the publish thread later reads
	 * imgNameString, which stays empty if the upload fails.
	 */
	List<String> liststrings = new ArrayList<String>();
	String imgNameString ="";
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				
				JSONObject dataString = (JSONObject) msg.obj;
				PublishScoreWorkResponseObject publishScoreWorkResponseObject = JSON.toJavaObject(dataString, PublishScoreWorkResponseObject.class);
				if(AppApplication.SUCCESS_CODE.equals(publishScoreWorkResponseObject.getErrorCode())){
					UTil.ShowToast(CanyuActivity.this, "上传成功!");
					// finish() only schedules the close, so the crop file is still deleted after
					// it.
					finish();
					ImageUtils.deleteCameraCrop(CanyuActivity.this);
					
				}else{
					
					// Re-enabled only on a rejected or failed request, because the tap disabled it
					// to stop duplicate submissions.
					fabu.setClickable(true);
					UTil.ShowToast(CanyuActivity.this, publishScoreWorkResponseObject.getErrorMsg());
				}
				
				break;
			case ABMORMAL:
				fabu.setClickable(true);
				UTil.ShowToast(CanyuActivity.this, "网络异常");
				break;

			default:
				break;
			}
		};
	};
	private Handler handler_image=new Handler(){
		// Receives only the upload success message; ABMORMAL goes to uploadHandler, which
		// dismisses the dialog itself.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				dialog.dismiss();
				break;

			default:
				break;
			}
		};
	};
	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_LONG).show();

				break;
			case ABMORMAL:
				// the progress dialog is not cancelable, so close it on failure too
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "异常", Toast.LENGTH_LONG).show();
				break;
			default:
				// Any other what value is expected to carry a String message to show.
				String str = (String) msg.obj;
				Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.canyu);
		ViewUtils.inject(this);
		httpSendUtil = new HttpSendUtil(this, handler);
		appApplication=(AppApplication) getApplication();
		catory=getIntent().getStringExtra("catoryId");
		path = getIntent().getStringExtra("path");
		// The preview is decoded at 200x200, with banner1 shown until loading ends; with no path
		// nothing is loaded.
		if (path != null && !path.equals("")) {				
			Glide.with(CanyuActivity.this).load(path).asBitmap().override(200,200).placeholder(R.drawable.banner1)
			.into(iv_image);
		}
	   // The upload starts as the screen opens, before the user can tap fabu; with a null path,
	   // new File throws and the catch reports ABMORMAL.
	   uploadImg();
	   fabu.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			fabu.setClickable(false);
			// The text is read on the main thread before the worker starts.
			final String text = ed_text.getText().toString();
			new Thread(){
				public void run() {	
					String canyu = CanyuDao.canyu(appApplication.getUseId(), imgNameString, catory, text, "1", CanyuActivity.this);
					byte[] comEncry = EvlavikTest.comEncry(canyu);
					try {
						String postRequestConn = httpSendUtil.postRequestConn("1015", comEncry, CanyuActivity.this);
						byte[] comDescry = EvlavikTest.comDescry(postRequestConn);              //解密
						String sendString = new String(comDescry,"UTF-8");
						JSONObject jsonObject = JSONObject.parseObject(sendString);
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

				};
			}.start();

		}

	});
		iv_back.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			 CanyuActivity.this.finish();
			 ImageUtils.deleteCameraCrop(CanyuActivity.this);
			
		}
	});
	}
	public void uploadImg() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在上传图片...");
		dialog.setCancelable(false);
		dialog.show();

		new Thread(new Runnable() {
			public void run() {
				try {
					List<File> lists = new ArrayList<File>();
					File files = new File(path);
					lists.add(files);
					String folderTime = DataUtil.getCurrentTime();
					// The same folderTime names the remote folder and prefixes the stored name,
					// giving a path relative to workimg. If folderTime is T and the upload returns
					// [a.jpg], imgNameString becomes T/a.jpg; the loop keeps the last entry.
					liststrings = FtpUtil.ftpupload(lists, "/huashihome/workimg/" + folderTime + "/");
					if(!liststrings.isEmpty()){
					for(int i=0;i<liststrings.size();i++){
						imgNameString = folderTime+"/"+liststrings.get(i);
					}
					Message message = Message.obtain();
					message.what = SUCCESSHANDLE;
					// On success both handlers are told: one dismisses the dialog, the other shows
					// the success toast.
					handler_image.sendMessage(message);
					uploadHandler.sendEmptyMessage(SUCCESSHANDLE);	
					}else{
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
	public static String createFileName() {
		Date date = new Date(System.currentTimeMillis());
		// Gives names such as <date>_140509.jpeg for a call at 14:05:09, taken from the device's
		// current time.
		SimpleDateFormat simpleformat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return simpleformat.format(date) + ".jpeg";
	}
}
