/*
 * Shows the signed-in user's profile from the application object and asks the server (request
 * 1034) for the counts of works, favorites and history; taps open the matching screens. Both the
 * profile and the counts are refreshed in onResume when the fragment is not hidden, and in
 * onHiddenChanged when it is shown again. The count request runs on a worker thread and hands the
 * parsed JSON to handler on the main thread. The toggle state is stored as the string "true" or
 * "false" under "btn" in the "Button" preferences.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.FinishpersonDataActivity;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.UI.SettingActivity;
import com.evlavik.huashizhijia.UI.TuijianActivity;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.MeDao;
import com.evlavik.model.response.myWork.MyWorkResponseObject;
import com.evlavik.model.response.myWork.MyWorkResponseParam;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
 * "我"页: 我的资料, 我的作品, 我的收藏, 我的足迹, 非Wi-Fi下加载大图开关, 设置
 */
public class MeFragment extends Fragment implements View.OnClickListener {
	/** 个人信息页保存后返回的结果码 */
	private static final int REQUEST_PERSON_DATA = 10;
	private View view;
	private AppApplication appApplication;
	private HttpSendUtil httpSendUtil;
	private ImageView iv_title;
	private ImageView iv_touxiang;
	private TextView tv_nickNameDress;
	private TextView tv_Address;
	private TextView tv_worknum;
	private TextView tv_shoucangnum;
	private TextView tv_zujinum;
	private ToggleButton iv_btn;
	private SharedPreferences spButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the root's layout parameters from XML are
		// not applied.
		view = inflater.inflate(R.layout.mefragment, null);
		appApplication = (AppApplication) getActivity().getApplication();
		httpSendUtil = new HttpSendUtil(getActivity(), handler);
		// initViews reads the toggle state from this file, so it has to be opened first.
		spButton = getActivity().getSharedPreferences("Button", Context.MODE_PRIVATE);
		initViews();
		return view;
	}

	private void initViews() {
		iv_title = (ImageView) view.findViewById(R.id.iv_title);
		iv_touxiang = (ImageView) view.findViewById(R.id.iv_touxiang);
		tv_nickNameDress = (TextView) view.findViewById(R.id.tv_nickNameDress);
		tv_Address = (TextView) view.findViewById(R.id.tv_Address);
		tv_worknum = (TextView) view.findViewById(R.id.tv_worknum);
		tv_shoucangnum = (TextView) view.findViewById(R.id.tv_shoucangnum);
		tv_zujinum = (TextView) view.findViewById(R.id.tv_zujinum);
		iv_btn = (ToggleButton) view.findViewById(R.id.iv_btn);
		// 非Wi-Fi下是否加载大图, TuijianDetailActivity 读取
		iv_btn.setChecked("true".equals(spButton.getString("btn", "")));
		iv_btn.setOnClickListener(this);
		iv_touxiang.setOnClickListener(this);
		view.findViewById(R.id.ln_myWorks).setOnClickListener(this);
		view.findViewById(R.id.ln_myShoucang).setOnClickListener(this);
		view.findViewById(R.id.ln_myZuji).setOnClickListener(this);
		view.findViewById(R.id.ln_myShezhi).setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A hidden fragment still gets onResume, so skipping it here avoids a request for a page
		// nobody sees; onHiddenChanged does the refresh once the page is shown.
		if (!isHidden()) {
			showPersonData();
			loadCount();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showPersonData();
			loadCount();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The profile is refreshed only when the screen started with REQUEST_PERSON_DATA returns
		// result code 10; any other result leaves the shown data as it is.
		if (requestCode == REQUEST_PERSON_DATA && resultCode == 10) {
			showPersonData();
		}
	}

	/**
	 * 显示个人信息: 头像, 背景, 昵称和身份, 地区
	 */
	private void showPersonData() {
		String photo = appApplication.getPhoto();
		if (photo == null || "".equals(photo)) {
			iv_touxiang.setImageResource(R.drawable.moren);
		} else {
			// The avatar is decoded at 120 x 120 pixels, with the default avatar shown while it
			// loads.
			Glide.with(getActivity()).load(photo).asBitmap().override(120, 120)
					.placeholder(R.drawable.moren).into(iv_touxiang);
		}
		String backgroundUrl = appApplication.getBackgroundUrl();
		if (backgroundUrl == null || "".equals(backgroundUrl)) {
			iv_title.setImageResource(R.drawable.me_bg);
		} else {
			Glide.with(getActivity()).load(backgroundUrl).placeholder(R.drawable.me_bg).into(iv_title);
		}
		String name = appApplication.getNickName();
		String dress = appApplication.getDegreeName();
		// Example: an empty nickname and an empty degree name show 匿名; nickname A with degree name
		// B shows "A，B" with a full-width comma.
		if (name == null || "".equals(name)) {
			name = "匿名";
		}
		if (dress == null || "".equals(dress)) {
			tv_nickNameDress.setText(name);
		} else {
			tv_nickNameDress.setText(name + "，" + dress);
		}
		String provinceName = appApplication.getProvinceName();
		if (provinceName == null || "".equals(provinceName)) {
			tv_Address.setText("暂住地球");
		} else {
			tv_Address.setText(provinceName);
		}
	}

	/**
	 * 获取我的作品, 收藏, 足迹的数量
	 */
	private void loadCount() {
		// No user id means no one is signed in, so no request is made and the counts keep their
		// old text.
		if (appApplication.getUseId() == null || "".equals(appApplication.getUseId())) {
			return;
		}
		new Thread() {
			@Override
			public void run() {
				// The user id is passed as both arguments of the request.
				String workMessage = MeDao.message(appApplication.getUseId(),
						appApplication.getUseId(), getActivity());
				byte[] bis = EvlavikTest.comEncry(workMessage);
				try {
					String serverStrData = httpSendUtil.postRequestConn("1034", bis, getActivity());
					byte[] desData = EvlavikTest.comDescry(serverStrData);
					String sendString = new String(desData, "UTF-8");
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
			}
		}.start();
	}

	/**
	 * The handler is created on the main thread with the fragment, so the counts can be set on the
	 * views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				MyWorkResponseObject myWorkResponseObject = JSON.toJavaObject(dataString,
						MyWorkResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(myWorkResponseObject.getErrorCode())) {
					MyWorkResponseParam date = myWorkResponseObject.getDate();
					tv_worknum.setText(date.getScoreWorkNum());
					tv_shoucangnum.setText(date.getCollectionWorkNum());
					tv_zujinum.setText(date.getLookWorkNum());
				} else if (getActivity() != null) {
					UTil.ShowToast(getActivity(), myWorkResponseObject.getErrorMsg());
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_touxiang:// 编辑个人信息
			Intent intentPerson = new Intent(getActivity(), FinishpersonDataActivity.class);
			intentPerson.putExtra("flag", "1");
			// Calling startActivityForResult on the fragment sends the result back to this
			// fragment's onActivityResult.
			startActivityForResult(intentPerson, REQUEST_PERSON_DATA);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ln_myWorks:// 我的作品
			Intent intentWorks = new Intent(getActivity(), MyevaluationWorks.class);
			intentWorks.putExtra("memerId", appApplication.getUseId());
			intentWorks.putExtra("evaluationflag", "me");
			startActivity(intentWorks);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ln_myShoucang:// 我的收藏
			Intent intentShoucang = new Intent(getActivity(), TuijianActivity.class);
			// Favorites and history open the same screen, told apart by flag "1" and "0".
			intentShoucang.putExtra("flag", "1");
			intentShoucang.putExtra("isme", "true");
			intentShoucang.putExtra("memberId", appApplication.getUseId());
			startActivity(intentShoucang);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.ln_myZuji:// 我的足迹
			Intent intentZuji = new Intent(getActivity(), TuijianActivity.class);
			intentZuji.putExtra("flag", "0");
			intentZuji.putExtra("isme", "true");
			intentZuji.putExtra("memberId", appApplication.getUseId());
			startActivity(intentZuji);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.iv_btn:// 非Wi-Fi下加载大图
			// A ToggleButton flips its checked state before the click listener runs, so isChecked
			// is already the new value.
			spButton.edit().putString("btn", iv_btn.isChecked() ? "true" : "false").commit();
			break;
		case R.id.ln_myShezhi:// 设置
			Intent intentSetting = new Intent(getActivity(), SettingActivity.class);
			startActivity(intentSetting);
			getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		default:
			break;
		}
	}
}
