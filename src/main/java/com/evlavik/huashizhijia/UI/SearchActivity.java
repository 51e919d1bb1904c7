/*
 * Search entry screen. It loads hot search words in the background (action "1013") and shows them
 * in a grid, where tapping a word copies it into the input box. The keyboard's search action opens
 * SearchResultActivity with the typed text and searchFlag. A popup under the top bar picks what to
 * search: works set searchFlag to "1" and authors to "2", along with the matching hint.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class SearchActivity extends Activity implements View.OnClickListener{

	private TextView tvproductionsearch;
	private View myviewbg;
	private GridView gvhot;
	private EditText inputedit;
	private HttpSendUtil httpSendUtil;
	private List<HotWordResponseParam> data;

	private AppApplication appApplication;

	private PopupWindow popupWindow;
	private TextView authorname;
	private TextView workname;
	private String name;
	/**
	 * The "0" default is replaced by "1" in initViews before any search can start.
	 */
	private String searchFlag="0";

	/**
	 * Only what 200 is handled. initData posts nothing on IOException, so in that case the grid
	 * just stays empty.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				HotWordResponseObject hotWordResponseObject = JSON.toJavaObject(dataString,
						HotWordResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(hotWordResponseObject.getErrorCode())) {
					data = hotWordResponseObject.getData();
					HotSearchAdapter adapter = new HotSearchAdapter(data, SearchActivity.this); 
			        gvhot.setAdapter(adapter);
				} else {
					UTil.ShowToast(SearchActivity.this, hotWordResponseObject.getErrorMsg());
					return;
				}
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
		// Created before the thread starts, because the thread sends through it.
		httpSendUtil = new HttpSendUtil(SearchActivity.this, handler);
		findViewById(R.id.llcommonuse).setVisibility(View.VISIBLE);
		new Thread(){
			public void run() {
				
		String hotSearchDao = HotSearchDao.hotSearchDao(appApplication.getUseId(), SearchActivity.this);
		
		byte[] comEncry = EvlavikTest.comEncry(hotSearchDao);
		try {
			String postRequestConn = httpSendUtil.postRequestConn("1013", comEncry, SearchActivity.this);
			byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
			String sendString = new String(comDescry,"UTF-8");
			JSONObject jsonObject = JSONObject.parseObject(sendString);
			Message message = Message.obtain();
			message.what = 200;
			message.obj = jsonObject;
			handler.sendMessage(message);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		}
		}.start();
		findViewById(R.id.tvseachcancel).setOnClickListener(this);
		findViewById(R.id.productionsearch).setOnClickListener(this);
		// Only IME_ACTION_SEARCH is handled and consumed (true); other actions return false and
		// get the default handling.
		inputedit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					InputMethodManager imm = (InputMethodManager) inputedit
							.getContext().getSystemService(Service.INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(
							getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					Intent searchresault = new Intent(SearchActivity.this, SearchResultActivity.class);
					searchresault.putExtra("searchflag", searchFlag);
					searchresault.putExtra("searchwords", inputedit.getText().toString());
					// If a SearchResultActivity is already in the back stack, the activities above
					// it are cleared and it receives this intent.
					searchresault.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					startActivity(searchresault);
					overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
					return true;
				}
				return false;
			}
		});
		gvhot.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,    
                    int arg2, long arg3) {
            	// A tap only fills the input box; the search itself starts from the keyboard's
            	// search action.
            	HotWordResponseParam itemAtPosition = (HotWordResponseParam)arg0.getItemAtPosition(arg2);
            	name = itemAtPosition.getName();
            	inputedit.setText(name);
            }

        });
		
	}

	/**
	 * Must run before initData, which uses inputedit, gvhot and appApplication.
	 */
	private void initViews() {
		myviewbg =findViewById(R.id.myviewbg);
		myviewbg.setVisibility(View.GONE);
		searchFlag = "1";
		appApplication = (AppApplication) getApplication();
		inputedit = (EditText) findViewById(R.id.inputedit);
		// name starts out as the input box's text when the screen is created and is later
		// overwritten by hot-word taps.
		name = inputedit.getText().toString();
		gvhot = (GridView) findViewById(R.id.gvhot);
		
		tvproductionsearch = (TextView) findViewById(R.id.productionsearch);
	}

	@Override
	public void onClick(View arg0) {
		switch(arg0.getId()){
		case R.id.productionsearch://搜索
			initPopWindow();
			break;
		case R.id.tvseachcancel://取消
			String inputString = inputedit.getText().toString();
			// With text present, the first tap only clears it and a second tap closes the screen.
			if ("".equals(inputString) || inputString==null){
				finish();
			}else {
				inputedit.setText("");
			}
			break;
		// authorname and workname live in the popup; their clicks reach this method because
		// initPopWindow registers the activity as their listener.
		case R.id.authorname:
			tvproductionsearch.setText(authorname.getText().toString());
			popupWindow.dismiss();
			inputedit.setHint("搜索作者");
			searchFlag = "2";
			break;
		case R.id.workname:
			tvproductionsearch.setText(workname.getText().toString());
			popupWindow.dismiss();
			inputedit.setHint("搜索作品");
			searchFlag = "1";
			break;
		}
	}
	/**
	 * Inflates a new layout and popup on every tap of the search-type button. Overriding dismiss
	 * hides myviewbg on every dismissal path, whether an option was chosen or the user touched
	 * outside, which the background drawable plus outside-touchable setting allows.
	 */
	private void initPopWindow() {
		View view = LayoutInflater.from(this).inflate(R.layout.searchtype, null);
		authorname = (TextView)view.findViewById(R.id.authorname);
		workname = (TextView) view.findViewById(R.id.workname);
		authorname.setOnClickListener(this);
		workname.setOnClickListener(this);
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,false){
			@Override
			public void dismiss() {
				myviewbg.setVisibility(View.GONE);
				super.dismiss();
			}
		};
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
		myviewbg.setVisibility(View.VISIBLE);
		popupWindow.showAsDropDown(findViewById(R.id.rlsearchtopbar), 0, 0);
	}
}
