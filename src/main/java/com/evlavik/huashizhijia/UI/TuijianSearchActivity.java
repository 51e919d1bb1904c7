/*
 * Shows a search screen that starts by requesting a hot-word list on a background thread and
 * handing the parsed JSON to the main-thread handler, which fills the grid. Tapping a hot word
 * copies it into the input box, and a drop-down popup switches searchFlag between "1" and "2". The
 * keyboard's search action hides the keyboard and opens TuijianSearchResultActivity with
 * searchFlag, the typed words and this intent's recommend extra. initViews must run before
 * initData, because the request and the listeners use the views and appApplication it assigns.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.adapter.HotSearchAdapter;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.HotSearchDao;
import com.evlavik.model.response.hotword.HotWordResponseObject;
import com.evlavik.model.response.hotword.HotWordResponseParam;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class TuijianSearchActivity extends Activity implements View.OnClickListener {
	private EditText inputedit;
	private TextView workname;
	private GridView gvhot;
	private TextView authorname;
	private String name;
	private PopupWindow popupWindow;
	private View myviewbg;
	private TextView tvproductionsearch;

	/**
	 * Search type passed to the result screen. initViews sets it to "1" before any listener can
	 * read it, and the popup rows switch it between "1" and "2".
	 */
	private String searchFlag="0";
	private HttpSendUtil httpSendUtil;
	private List<HotWordResponseParam> data;
	/**
	 * Runs on the main thread; what 200 carries the JSON parsed by the thread in initData. Only a
	 * reply whose error code equals SUCCESS_CODE replaces data and puts a fresh adapter on the
	 * grid; any other code shows its error message as a toast.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					com.alibaba.fastjson.JSONObject dataString = (com.alibaba.fastjson.JSONObject) msg.obj;
					HotWordResponseObject hotWordResponseObject = JSON.toJavaObject(dataString, HotWordResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(hotWordResponseObject.getErrorCode())) {
						data = hotWordResponseObject.getData();
						HotSearchAdapter adapter = new HotSearchAdapter(data, TuijianSearchActivity.this);
						gvhot.setAdapter(adapter);
					} else {
						UTil.ShowToast(TuijianSearchActivity.this, hotWordResponseObject.getErrorMsg());
					}
					break;

				default:
					break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		initViews();
		initData();

	}

	private void initData() {
		// Built before the thread starts, because the thread reads this field.
		httpSendUtil = new HttpSendUtil(this, handler);
			findViewById(R.id.llcommonuse).setVisibility(View.VISIBLE);
			// The network call runs off the main thread, and its result reaches the UI only
			// through handler.sendMessage. An exception is only printed, so no message is sent and
			// the grid stays empty.
			new Thread() {

				public void run() {

					final String hotSearchDao = HotSearchDao.hotSearchDao(appApplication.getUseId(),
							TuijianSearchActivity.this);
					byte[] comEncry = EvlavikTest.comEncry(hotSearchDao);
					try {
						// Request code "1013" is sent with the bytes from comEncry; the reply
						// string goes through comDescry and is decoded as UTF-8 before being
						// parsed as JSON.
						String postRequestConn = httpSendUtil.postRequestConn("1013", comEncry, TuijianSearchActivity.this);
						byte[] comDescry = EvlavikTest.comDescry(postRequestConn);

						String sendString = new String(comDescry, "UTF-8");


						com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(sendString);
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
			// 取消按钮的点击事件
			findViewById(R.id.tvseachcancel).setOnClickListener(this);
			// 筛选的点击事件
			findViewById(R.id.productionsearch).setOnClickListener(this);

			// Only IME_ACTION_SEARCH is consumed and returns true; any other editor action returns
			// false and is left to the system.
			inputedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				private String number;

				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					boolean handled = false;
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						InputMethodManager imm = (InputMethodManager) inputedit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
								InputMethodManager.HIDE_NOT_ALWAYS);
						Intent searchresault = new Intent(TuijianSearchActivity.this, TuijianSearchResultActivity.class);
						searchresault.putExtra("searchflag", searchFlag);
						searchresault.putExtra("searchwords", inputedit.getText().toString());
						// A missing recommend extra is sent on as the empty string rather than
						// null.
						if(getIntent().getStringExtra("recommend") ==null){
							number ="";
						}else{
							number =getIntent().getStringExtra("recommend");
						}
						searchresault.putExtra("recommend", number);
						startActivity(searchresault);
						searchresault.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						handled = true;
					}
					return handled;
				}

			});

		// This only fills the box; the search itself still waits for the keyboard's search action.
		gvhot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				HotWordResponseParam itemAtPosition = (HotWordResponseParam) arg0.getItemAtPosition(arg2);
				name = itemAtPosition.getName();
				inputedit.setText(name);
			}
		});
	}


	private AppApplication appApplication;

	private void initViews() {
		// The dim background view starts hidden and is shown only while the type popup is open.
		myviewbg = findViewById(R.id.myviewbg);
		myviewbg.setVisibility(View.GONE);
		searchFlag ="1";
		appApplication = (AppApplication) getApplication();
		inputedit = (EditText) findViewById(R.id.inputedit);
		name = inputedit.getText().toString();
		gvhot = (GridView) findViewById(R.id.gvhot);
		tvproductionsearch = (TextView) findViewById(R.id.productionsearch);
	}

	@Override
	public void onClick(View arg0) {
		// Cancel clears non-empty input and closes the screen only when the box is already empty,
		// so with text typed it takes two taps to leave. The authorname and workname cases come
		// from the popup rows, which register this activity as their listener in initPopWindow.
		switch (arg0.getId()) {
			case R.id.productionsearch:
				initPopWindow();
				break;
			case R.id.tvseachcancel:
				String inputString = inputedit.getText().toString();
				if(inputString!=null&&!"".equals(inputString)){
					inputedit.setText("");
				}else{
					finish();
				}
				break;
			case R.id.authorname:
				tvproductionsearch.setText(authorname.getText().toString());
				popupWindow.dismiss();
				inputedit.setHint("输入搜索内容");
				searchFlag ="2";
				break;
			case R.id.workname:
				tvproductionsearch.setText(workname.getText().toString());
				popupWindow.dismiss();
				inputedit.setHint("输入搜索内容");
				searchFlag ="1";
				break;
			default:
				break;
		}
	}

	/**
	 * 下拉框
	 */
	private void initPopWindow() {
		// A new view and popup are built on each tap, and authorname and workname are pointed at
		// the new rows, which onClick then reads.
		View view = LayoutInflater.from(this).inflate(R.layout.searchtype, null);
		authorname = (TextView) view.findViewById(R.id.authorname);
		workname = (TextView) view.findViewById(R.id.workname);
		authorname.setOnClickListener(this);
		workname.setOnClickListener(this);
		popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, false) {
			// Overriding dismiss means every close path, whether a row choice or a touch outside,
			// also hides the dim background view.
			@Override
			public void dismiss() {
				myviewbg.setVisibility(View.GONE);
				super.dismiss();
			}
		};
		// Being focusable and outside-touchable with a background drawable lets a touch outside
		// the popup or the back key close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		myviewbg.setVisibility(View.VISIBLE);
		popupWindow.showAsDropDown(findViewById(R.id.rlsearchtopbar), 0, 0);
	}

}
