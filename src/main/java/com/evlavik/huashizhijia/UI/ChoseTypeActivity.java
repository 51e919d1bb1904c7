/*
 * Lets the user pick a work category from a grid filled by the server and returns the choice to
 * the caller as an activity result. onCreate either sends the user to LoginActivity when the
 * restored state carries isConflict, or runs initViews and then iniData. That order matters
 * because iniData's worker thread reads appaplication and its click listener uses gvchosetype. The
 * thread posts request 1014 and passes the parsed JSON to the handler, which builds
 * ChoseTypeAdapter on success or shows the error message as a toast.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.adapter.ChoseTypeAdapter;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.DwonLoadChannelDao;
import com.evlavik.model.response.score.WorkCategoryResponseObject;
import com.evlavik.model.response.score.WorkCategoryResponseParam;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class ChoseTypeActivity extends Activity implements View.OnClickListener{
	private GridView gvchosetype;
	private AppApplication appaplication;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A restored bundle with isConflict true skips the layout and opens LoginActivity. A fresh
		// start has a null bundle and takes the else branch.
		if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(this, LoginActivity.class));
		}else {
			setContentView(R.layout.activity_chosetype);
			initViews();
			iniData();
		}
	}
	
	
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			
			switch (msg.what) {
			case 200:
				//获取将所有的分类返回值显示在griedview上面
				JSONObject dataString = (JSONObject) msg.obj;
				WorkCategoryResponseObject json = JSON.toJavaObject(dataString, WorkCategoryResponseObject.class);

				// The grid gets an adapter only when getErrorCode equals
				// AppApplication.SUCCESS_CODE; otherwise it stays empty and only the toast
				// appears.
				if (AppApplication.SUCCESS_CODE.equals(json.getErrorCode())) {
					List<WorkCategoryResponseParam> lstCategory = json.getLstCategory();
					ChoseTypeAdapter chtyadpter = new ChoseTypeAdapter(lstCategory, ChoseTypeActivity.this);
					gvchosetype.setAdapter(chtyadpter);
				} else {
					UTil.ShowToast(ChoseTypeActivity.this,json.getErrorMsg());
				}
				break;
			default:
				break;
			}
		};
	};	
	private void iniData() {
		
		findViewById(R.id.choseback).setOnClickListener(this);
		new Thread(){
			
			public void run() {
				// A new HttpSendUtil is made for each call and bound to this activity's handler,
				// which receives the reply.
				HttpSendUtil httpSendUtil=new HttpSendUtil(ChoseTypeActivity.this, handler);
				String data = DwonLoadChannelDao.channel(appaplication.getUseId(),ChoseTypeActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(data);
				String postRequestConn;
				
				try {
					postRequestConn = httpSendUtil.postRequestConn("1014", comEncry, ChoseTypeActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String b = new String(comDescry, "UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(b);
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
		// Registered right after the thread starts; clicks can only arrive once the handler has
		// set an adapter.
		gvchosetype.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				Intent intent=new Intent();
				 // The cast requires ChoseTypeAdapter's getItem to return a
				 // WorkCategoryResponseParam.
				 WorkCategoryResponseParam category = (WorkCategoryResponseParam)parent.getItemAtPosition(position);
				intent.putExtra("workcategoryname", category.getName());
				intent.putExtra("CategoryId", category.getCategoryId());
				
				category.getName();
				// The calling screen receives result code 20 with the extras workcategoryname and
				// CategoryId in onActivityResult.
				setResult(20,intent);
				finish();
			}
		});
	}
	private void initViews() {
		appaplication = (AppApplication) getApplication();
		gvchosetype=(GridView)findViewById(R.id.gvchosetype);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.choseback:
			finish();
			break;

		default:
			break;
		}
	}
}
