/*
 * Lets the user view and edit a member profile: onCreate fills the views from the shared
 * AppApplication fields, and the save button validates the fields and sends them as an encrypted
 * request. A new avatar comes from the camera or the gallery, is cropped by ImageUtils in
 * onActivityResult, then previewed and uploaded over FTP by uploadImg on a worker thread. The
 * upload stores the remote name in imgNameString, which save reads, so an avatar only travels with
 * the profile if its upload finished before save was pressed. Degree and province are picked in
 * other activities and read back from AppApplication in onRestart. Two handlers bring worker
 * results back to the UI thread: uploadHandler for the upload and handler for the save reply.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import com.evlavik.huashizhijia.Util.Circle;
import com.evlavik.huashizhijia.Util.DataUtil;
import com.evlavik.huashizhijia.Util.FtpUtil;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.ImageUtils;
import com.evlavik.huashizhijia.Util.SolutionOOM;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.PersonDao;
import com.evlavik.huashizhijia.view.CircleImageView;
import com.evlavik.huashizhijia.view.SelectphotoWindow;
import com.evlavik.huashizhijia.view.SelectsexWindow;
import com.evlavik.model.response.register.UpdateMemberResponseObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for its own views and is passed to the photo and sex popups, so
 * onClick dispatches on view id across all of them.
 */
public class FinishpersonDataActivity extends Activity implements View.OnClickListener {
	private View mMenuView; 
	private View mMenuView1;  
	 private AppApplication appApplication;
	//头像
	@ViewInject(R.id.iv_touxiang)
	private CircleImageView iv_touxiang;
	/**
	 * Avatar bitmap cached in AppApplication; when present it is shown instead of loading the
	 * photo URL.
	 */
	private Bitmap bit_touxiang;
	@ViewInject(R.id.iv_title)
	private ImageView iv_title;
	private TextView cancel1;
	//头
	@ViewInject(R.id.tv_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	//性别
	@ViewInject(R.id.tv_sex)
	private TextView tv_sex;
	/**
	 * Sex code sent with the save request, derived from the sex label at save time; it stays null
	 * if the label matches none of the three known texts.
	 */
	private String sex_id;
	@ViewInject(R.id.ed_nickname)
	private EditText ed_nickname;
	//省市
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.ed_qianming)
	private EditText ed_qianming;
	@ViewInject(R.id.ed_huashi)
	private EditText ed_huashi;
	@ViewInject(R.id.ed_qqNumber)
	private EditText ed_qqNumber;
	private SelectphotoWindow selectphotoWindow;
	private SelectsexWindow selectsexWindow;
	private TextView cancel;
	private TextView tv_camer;
	private TextView tv_xiangce;
	private TextView tv_man;
	private TextView tv_woman;
	private HttpSendUtil httpSendUtil;
	/**
	 * Message code shared by both handlers: 200 marks a finished upload or a parsed save reply.
	 */
	public static final int SUCCESSHANDLE = 200;
	/**
	 * Round avatar produced only by setPicToView; on a successful save it is handed to
	 * AppApplication, and it stays null when the avatar came through setPicToView2.
	 */
	private Bitmap readNetBitMaphead;
	@ViewInject(R.id.tv_class)
	private TextView tv_class;
	@ViewInject(R.id.tv_save)
	private TextView tv_save;
	/**
	 * Value of the "flag" extra; "1" selects the personal-info title and prefers the cached header
	 * bitmap for the banner.
	 */
	private String flag2;
	/**
	 * Message code shared by both handlers for any failure (300).
	 */
	public static final int ABMORMAL = 300;
	//dialog
	private ProgressDialog dialogload;
	/**
	 * Names returned by the last FTP upload; replaced on each upload.
	 */
	List<String> liststrings = new ArrayList<String>();
	/**
	 * Local file to upload; it must be set before uploadImg starts, because the worker thread
	 * reads it.
	 */
	String path=null;
	public boolean flag = true;
	/**
	 * Value of the "flags" extra; "first" sends the user on to MainActivity after a successful
	 * save instead of returning a result.
	 */
	private String firString;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.finishpersondata);
		// Fills the @ViewInject fields, so it must run after setContentView and before initData,
		// which registers listeners on those fields.
		ViewUtils.inject(this);
		appApplication =(AppApplication) getApplication();
		initData();
		flag2 = getIntent().getStringExtra("flag");
		firString = getIntent().getStringExtra("flags");
		bit_touxiang = appApplication.getBm_touxiang();
		if("1".equals(flag2)&&flag2!=null){
			tv_title.setText("个人信息");
			Bitmap bm_headphoto = appApplication.getBm_headphoto();
			if(bm_headphoto!=null){
				iv_title.setImageBitmap(bm_headphoto);
			}else if(appApplication.getBackgroundUrl()!=null&&!"".equals(appApplication.getBackgroundUrl())){
				Glide.with(this).load(appApplication.getBackgroundUrl()).placeholder(R.drawable.me_bg).into(iv_title);
			}else{
				Bitmap  readBitMap = SolutionOOM.readBitMap(FinishpersonDataActivity.this, R.drawable.me_bg);
				iv_title.setImageBitmap(readBitMap);
				
			}
		}else{
			tv_title.setText("完善个人信息");
			if(appApplication.getBackgroundUrl()!=null&&!"".equals(appApplication.getBackgroundUrl())){
				Glide.with(this).load(appApplication.getBackgroundUrl()).placeholder(R.drawable.banner1).into(iv_title);
			}else{
				Bitmap  readBitMap = SolutionOOM.readBitMap(FinishpersonDataActivity.this, R.drawable.me_bg);
				iv_title.setImageBitmap(readBitMap);
			}
			
		}
		// handler is a field initialized before onCreate runs, so it already exists when
		// HttpSendUtil receives it here.
		httpSendUtil = new HttpSendUtil(FinishpersonDataActivity.this, handler);
		// Avatar fallback order: cached bitmap, then the photo URL loaded by Glide at 100x100 with
		// a placeholder, then the default drawable.
		if(bit_touxiang!=null&&!bit_touxiang.equals("")){
			iv_touxiang.setImageBitmap(bit_touxiang);
		}else{
			String pathString = appApplication.getPhoto();
			if(pathString!=null&&!pathString.equals("")){
				Glide.with(this)
				.load(pathString)
				.asBitmap()
				.override(100, 100)
				.placeholder(R.drawable.moren)
				.into(iv_touxiang);
			}else{
				iv_touxiang.setImageResource(R.drawable.moren);
			}
		}
		ed_nickname.setText(appApplication.getNickName());
		// Codes "0", "1" and "2" map to the three labels; any other value leaves the label as laid
		// out, which later leaves sex_id unset at save.
		String sex=appApplication.getSex();
		if("0".equals(sex)){
			tv_sex.setText("保密");
		}else if("1".equals(sex)){
			tv_sex.setText("男");
		}else if("2".equals(sex)){
			tv_sex.setText("女");
		}
		// Only the names are shown here; the ids checked at save time come from getProvince and
		// getDegree.
		if(appApplication.getProvince()!=null){
			tv_address.setText(appApplication.getProvinceName());
		}
		if(appApplication.getDegree()!=null){
			tv_class.setText(appApplication.getDegreeName());
		}
		ed_huashi.setText(appApplication.getHuashiName());
		ed_qqNumber.setText(appApplication.getQq());
		ed_qianming.setText(appApplication.getQianming());
		// 设置SelectPicPopupWindow的View  
		LayoutInflater inflater = (LayoutInflater) this  
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		@SuppressWarnings("static-access")
		View view = inflater.inflate(R.layout.seletephotodialog, null);  
		mMenuView = view;
		tv_camer = (TextView) mMenuView.findViewById(R.id.tv_camer);
		tv_xiangce = (TextView) mMenuView.findViewById(R.id.tv_xiangce);
		cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		
		//性别
		@SuppressWarnings("static-access")
		View view1 = inflater.inflate(R.layout.sexdialog, null);   
		mMenuView1 = view1;
		tv_man = (TextView) mMenuView1.findViewById(R.id.tv_man);
		tv_woman = (TextView) mMenuView1.findViewById(R.id.tv_woman);
		cancel1 = (TextView) mMenuView1.findViewById(R.id.tv_cancel1);
	}
	/**
	 * 初始化数据
	 * 
	 **/
	private void initData() {
		findViewById(R.id.iv_touxiang).setOnClickListener(this);
		tv_address.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_sex.setOnClickListener(this);
		tv_class.setOnClickListener(this);
		tv_save.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_save://保存
			final String nickname = ed_nickname.getText().toString();
			final String sex = tv_sex.getText().toString();
			// The label text is mapped back to a code, e.g. "男" gives "1"; an unmatched label
			// keeps whatever sex_id held before.
			if ("保密".equals(sex)) {
				sex_id="0";
			}else if ("男".equals(sex)) {
				sex_id="1";
			}else if ("女".equals(sex)) {
				sex_id="2";
			}
			final String dressName = tv_class.getText().toString();
			final String provinceName = tv_address.getText().toString();
			final String huashi = ed_huashi.getText().toString();
			final String qqNumber = ed_qqNumber.getText().toString();
			final String qianming = ed_qianming.getText().toString();
			// Every field is copied into AppApplication before validation, so edits persist in
			// memory even when a required field is missing and nothing is sent.
			appApplication.setNickName(nickname);
			appApplication.setSex(sex_id);
			appApplication.setDegreeName(dressName);
			appApplication.setProvinceName(provinceName);
			appApplication.setHuashiName(huashi);
			appApplication.setQq(qqNumber);
			appApplication.setQianming(qianming);
			SharedPreferences sharePreferences = getSharedPreferences("repeat", MODE_PRIVATE);
			// This preference is written only when an avatar was uploaded in this screen.
			if (imgNameString==null||"".equals(imgNameString)) {
				appApplication.setPhoto(appApplication.getPhoto());
			}else{
				// commit writes synchronously; the stored photo is an HTTP URL built from
				// AppApplication.FTPURL and the folder and name that uploadImg left in
				// imgNameString.
				sharePreferences.edit().putString("photo", "http://"+AppApplication.FTPURL+":8080/huashihome/memberimg/"+imgNameString).commit();
				appApplication.setPhoto("http://"+AppApplication.FTPURL+":8080/huashihome/memberimg/"+imgNameString);
				appApplication.setPhotoNew(imgNameString);
			}
			// Checks run in order nickname, degree id, province id, and only the first failing
			// check shows its toast.
			if (!(appApplication.getNickName()!=null&&!"".equals(appApplication.getNickName()))) {
				UTil.ShowToast(FinishpersonDataActivity.this, "请输入昵称");
			}else if (!(appApplication.getDegree()!=null&&!"".equals(appApplication.getDegree()))) {
				UTil.ShowToast(FinishpersonDataActivity.this, "请选择您的身份");
			}else if (!(appApplication.getProvince()!=null&&!"".equals(appApplication.getProvince()))) {
				UTil.ShowToast(FinishpersonDataActivity.this, "请选择所在地区");
			}else{
				// The request runs off the UI thread. It sends service "1032" with a body
				// encrypted by comEncry, then decrypts the reply and parses it as UTF-8 JSON. On
				// an exception ABMORMAL is posted and an error toast is shown.
				new Thread(){
					public void run() {
				
					// imgNameString holds no new name unless an upload finished before save was
					// pressed, so the request then carries no new avatar.
					String personMessage = PersonDao.personMessage(appApplication.getUseId(), nickname,sex_id,appApplication.getDegree(),appApplication.getProvince(), ed_huashi.getText().toString(), ed_qianming.getText().toString(), ed_qqNumber.getText().toString(),imgNameString, "", FinishpersonDataActivity.this);
					// These are stored before the reply arrives, so they remain even if the
					// request fails.
					appApplication.setQq(ed_qqNumber.getText().toString());
					appApplication.setSign(ed_qianming.getText().toString());
					byte[] comEncry = EvlavikTest.comEncry(personMessage);
						try {
							String postRequestConn = httpSendUtil.postRequestConn("1032", comEncry, FinishpersonDataActivity.this);
							byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
							JSONObject jsonObject = JSON.parseObject(new String(comDescry, "UTF-8"));
							Message message = Message.obtain();
							
							// The parsed reply goes to handler, which converts it to
							// UpdateMemberResponseObject on the UI thread.
							message.what = SUCCESSHANDLE;
							message.obj = jsonObject;
							handler.sendMessage(message);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(ABMORMAL);
						} catch (IOException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(ABMORMAL);
						}
					}

			}.start();
			}
			break;
		case R.id.iv_touxiang:
			// A new popup is built on each tap and kept in selectphotoWindow so the camera and
			// gallery cases can dismiss it.
			selectphotoWindow = new SelectphotoWindow(FinishpersonDataActivity.this,this);
			
			// 显示窗口  
			selectphotoWindow.showAtLocation((View) findViewById(R.id.ln_perdata),  
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置 
			break;
		case R.id.tv_sex://性别
			// Kept in selectsexWindow so the sex choice cases can dismiss it.
			selectsexWindow = new SelectsexWindow(FinishpersonDataActivity.this,this);
			selectsexWindow.showAtLocation((View) findViewById(R.id.ln_perdata),  
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置 
			break;
		case R.id.tv_class:
			// Started without a result; the chosen name is read back from AppApplication in
			// onRestart.
			Intent intent1 = new Intent(this,ChoseIdActivity.class);
			startActivity(intent1);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		case R.id.tv_address://选择所在地区
			
			Intent intent = new Intent(this,ProvinceCityActivity.class);
			// Extras tell ProvinceCityActivity which screen opened it.
			intent.putExtra("personData", "1");
			intent.putExtra("activity_flag","activity_finishpersoninfo");
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
			break;
		// The camera and gallery cases assume the avatar popup was shown first, since they dismiss
		// selectphotoWindow.
		case R.id.tv_camer:
			//拍照
			ImageUtils.openCameraImage(FinishpersonDataActivity.this);
			selectphotoWindow.dismiss(); 
			break;
		case R.id.tv_xiangce://相册
			//调用图库
			Intent intentpic = new Intent(Intent.ACTION_PICK);
			intentpic.setType("image/*");
			startActivityForResult(intentpic,5002);
			selectphotoWindow.dismiss(); 
			break;
		// Choosing a sex updates the label and AppApplication at once; save then derives sex_id
		// again from the label.
		case R.id.tv_man://选择性别
			tv_sex.setText("男");
			appApplication.setSex("1");
			selectsexWindow.dismiss();
			break;
		case R.id.tv_woman://选择性别
			tv_sex.setText("女");
			appApplication.setSex("2");
			selectsexWindow.dismiss();
			break;
		// Cancelling the sex popup counts as choosing code "0".
		case R.id.tv_cancel1:
			tv_sex.setText("保密");
			appApplication.setSex("0");
			selectsexWindow.dismiss(); 
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Refreshes the labels on return from the region or identity screens, which report their
		// choice only through AppApplication.
		if(appApplication.getProvinceName()!=null){
		tv_address.setText(appApplication.getProvinceName());
		}
		if(appApplication.getDegreeName()!=null){
		tv_class.setText(appApplication.getDegreeName());
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 5002 (gallery) and 5001 (camera) hand the image to ImageUtils.cropImage, and 5003 takes
		// the cropped file's path into setPicToView2, which shows and uploads it.
		switch (requestCode) {
		//相册
		case 5002:
			// 第二步：剪切图片
			if (resultCode != 0) {
				// Any result other than RESULT_CANCELED (0) that carries a Uri is cropped; a
				// missing Uri ends the method.
				if (data != null) {
					if (data.getData() == null) {
						return;
					}
					//调用剪切
					ImageUtils.cropImage(FinishpersonDataActivity.this, data.getData());
				}
			}
			break;
		//拍照
		case 5001:
			if (resultCode == Activity.RESULT_OK) {
				// The capture Uri is read from ImageUtils.imageUriFromCamera, not from the result
				// Intent.
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(FinishpersonDataActivity.this, ImageUtils.imageUriFromCamera);
				}
			}
			break;
		//剪切完成
		case 5003:
			if (resultCode == Activity.RESULT_OK) {
				if (ImageUtils.cropImageUri != null) {
					// The extras only gate this step; the image itself is located through
					// ImageUtils.cropImageUri converted to a file path.
					Bundle extras = data.getExtras();
					if (extras != null) {
						Uri photouri = ImageUtils.cropImageUri;
						setPicToView2(ImageUtils.getImagePathFromUri(FinishpersonDataActivity.this, photouri));
					}
				}
			}
			break;
		}
	}
	/**
	 * 调用图片裁剪方法
	 * 
	 * */
	
	public void  startPhotoZoom (Uri uri){  
		// Asks the system crop action for a square image returned inside the result Intent, under
		// request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");  
		intent.setDataAndType(uri, "image/*");  
		intent.putExtra("crop", "true");  
		// An aspect of 2:2 equals 1:1, the output is 100x100 pixels, and return-data asks for the
		// bitmap as the "data" extra, the key setPicToView reads.
		intent.putExtra("aspectX", 2);   
		intent.putExtra("aspectY", 2);   
		intent.putExtra("outputX", 100);   
		intent.putExtra("outputY", 100);   
		intent.putExtra("return-data", true);  
		startActivityForResult(intent, 3);  
		}  
		//裁剪成圆形头像
	
	private void setPicToView(Intent picdata){  
		// Takes the bitmap from the "data" extra, rounds it with Circle.toRoundBitmap, shows it,
		// writes it as PNG to xiaoxiao.png in external storage, then uploads that file behind a
		// progress dialog.
		Bundle extras = picdata.getExtras();  
		if(extras!=null){  
			Bitmap photo = extras.getParcelable("data");  
			Bitmap pnewBitmap = Circle.toRoundBitmap(photo);
			readNetBitMaphead = SolutionOOM.readNetBitMap(FinishpersonDataActivity.this, pnewBitmap);;	
			iv_touxiang.setImageBitmap(readNetBitMaphead); 
			File files = new File(Environment.getExternalStorageDirectory(), "xiaoxiao.png");
			if(!files.exists()){
			files.mkdir();
			}
			FileOutputStream fos;
			try {
			fos = new FileOutputStream(files);
			//把位图的压缩信息写入到一个指定的输出流中
			readNetBitMaphead.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			} catch (FileNotFoundException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			}
			// path must point at the written file before uploadImg starts its worker thread.
			path = Environment.getExternalStorageDirectory()+"/xiaoxiao.png";
			//初始化dialog
			dialogload = new ProgressDialog(FinishpersonDataActivity.this);
			dialogload.setMessage("正在上传...");
			dialogload.show();
			uploadImg();
		}  
	}
		
	/**
	 * 显示选中的头像并上传
	 */
	private void setPicToView2(String uri) {
		File file = new File(uri);
		// Only an existing regular file is previewed and uploaded; otherwise nothing happens and
		// no dialog opens.
		if(uri!=null&&!uri.equals("")&&file!=null&&file.isFile()){
			Glide.with(getApplicationContext())
			.load(file)
			.asBitmap()
			.override(100, 100)
			.placeholder(R.drawable.moren)
			.into(iv_touxiang);
			
			path = uri;
			//初始化dialog
			dialogload = new ProgressDialog(FinishpersonDataActivity.this);
			dialogload.setMessage("正在上传...");
			dialogload.show();
			uploadImg();
		}
	}
	/**
	 * 上传图片
	 * 
	 **/
	//存图片名字
	String imgNameString = "";
	/**
	 * Closes the progress dialog opened before uploadImg, which reports SUCCESSHANDLE or ABMORMAL.
	 */
	private Handler uploadHandler = new Handler() {
		
		@Override
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			switch (msg.what) {
	        case SUCCESSHANDLE://成功
	        	if (dialogload!=null) {
					dialogload.dismiss();
				}
	        	Toast.makeText(FinishpersonDataActivity.this, "设置成功", 1).show();
	            break;
	        case ABMORMAL:
	        	if (dialogload!=null) {
					dialogload.dismiss();
				}
	        	Toast.makeText(FinishpersonDataActivity.this, "异常", 1).show();
	        	break;
	        // Other codes expect a String in msg.obj.
	        default:
	        	Toast.makeText(FinishpersonDataActivity.this, "11111111", 1);
	            String message = (String) msg.obj;
	            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
	            break;
	        }
		}

	};
	public void uploadImg(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// A one-element list is uploaded into a remote folder named from
					// DataUtil.getCurrentTime.
					List<File> lists = new ArrayList<File>();
					File files = new File(path);
					lists.add(files);
					String folderTime = DataUtil.getCurrentTime();
					liststrings = FtpUtil.ftpupload(lists,
							"/huashihome/memberimg/" + folderTime + "/");
					if(!liststrings.isEmpty()){
					// The loop keeps the last returned name; e.g. folder F with names [a.png]
					// gives "F/a.png", the value that save turns into the photo URL.
					for (int i = 0; i < liststrings.size(); i++) {
						imgNameString = folderTime + "/" + liststrings.get(i) ;
					}
					Message message = Message.obtain();
					message.what = SUCCESSHANDLE;
					uploadHandler.sendMessage(message);
					}else{
						// An empty result counts as failure, and imgNameString keeps its earlier
						// value.
						Message message = Message.obtain();
						message.what = ABMORMAL;
						message.obj = liststrings;
						uploadHandler.sendMessage(message);
					}
				} catch (Exception e) {
					// Any failure, including a null path, is reported as ABMORMAL.
					uploadHandler.sendEmptyMessage(ABMORMAL);
				}

			}
		}).start();
	}
	//接受信息
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// SUCCESSHANDLE and ABMORMAL replies are handled, and only a SUCCESS_CODE reply leaves the
				// screen.
				switch (msg.what) {
				case SUCCESSHANDLE:
					
					JSONObject obj = (JSONObject) msg.obj;
					// The error code is compared with AppApplication.SUCCESS_CODE; on a mismatch
					// the server's error message is shown and the screen stays open.
					UpdateMemberResponseObject updateMemberResponseObject = JSON.toJavaObject(obj, UpdateMemberResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(updateMemberResponseObject.getErrorCode())) {
						UTil.ShowToast(FinishpersonDataActivity.this, "完成");
						// First-time setup continues to MainActivity; otherwise result code 10
						// with fragid 5 and isChuan "3" goes back to the caller.
						if (("first").equals(firString)&&firString!=null) {
							Intent intent = new Intent(FinishpersonDataActivity.this,MainActivity.class);
							startActivity(intent);
							finish();
						}else {
							Intent intent = new Intent();
							// Only a bitmap from setPicToView is passed on as the header avatar.
							if(readNetBitMaphead != null){
							appApplication.setBm_head(readNetBitMaphead);
							}
							intent.putExtra("fragid", 5);
							intent.putExtra("isChuan", "3");
							setResult(10,intent);
							overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
							finish();
							break;
						}
					} else {
						UTil.ShowToast(FinishpersonDataActivity.this, updateMemberResponseObject.getErrorMsg());
					}
					break;

				case ABMORMAL:
					UTil.ShowToast(FinishpersonDataActivity.this, "异常");
					break;

				default:
					break;
				}
			}
		};
		
}
