/*
 * Shows a category's works in two pull-to-refresh grids that read one shared list, `lstWork`,
 * through two adapters. The iv_more and iv_theme buttons switch which grid is shown. `initData`
 * and `initData1` each build a list request on a background thread, send it with code "1025" and
 * hand the parsed JSON to a main-thread handler. `handler` replaces the list and rebuilds both
 * adapters; `handler1` appends a further page. Paging state lives in `page`, `rows` and
 * `firstQueryTime`. Per-cell like and collect taps post their replies to `handler_zan` and
 * `handler_shoucang`, which change a row of `lstWork` and refresh both adapters. Picking or
 * shooting an image goes through ImageUtils cropping in `onActivityResult` and ends in
 * CanyuActivity.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evlavik.huashizhijia.Util.SolutionOOM;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.CollectDao;
import com.evlavik.huashizhijia.dao.JingpinDao;
import com.evlavik.huashizhijia.dao.ZanDao;
import com.evlavik.huashizhijia.view.CircleImageView;
import com.evlavik.huashizhijia.view.SelectjingpinWindow;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.CollectionResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JingpingActivity extends Activity implements OnClickListener {
	
	
	/**
	 * Created and shown by uploadImg and dismissed by uploadHandler on either outcome.
	 */
	private ProgressDialog dialog;
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	/**
	 * Request code that startPhotoZoom passes to the crop intent.
	 */
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Message `what` codes shared by every handler here: SUCCESSHANDLE carries a parsed reply, and
	 * ABMORMAL marks an IOException on the request thread.
	 */
	public static final int SUCCESSHANDLE = 200;
	public static final int ABMORMAL = 300;
	/**
	 * catoryId comes from the launching intent, goes into every list request, and is passed on to
	 * the detail screen and to CanyuActivity; path is the file uploadImg sends.
	 */
	private String path, catoryId;
	private AppApplication appApplication;
	private int collect_number;
	private MyAdapter adapter;
	private MyAdapter1 adapter1;
	private LinearLayout ln_canyu;
	/**
	 * Null until the first successful list reply. handler replaces it and handler1 appends to it,
	 * and both adapters index into it by grid position.
	 */
	private List<PaintCategoryWorkResponseParam> lstWork;
	private RelativeLayout iv_back;
	private PullToRefreshGridView jingpin_gv, jingpin_gv1;
	/**
	 * Empty for a first-page request; after each successful reply it holds the server's value,
	 * which the next page request sends back. Pull-down clears it again.
	 */
	private String firstQueryTime = "";
	private HttpSendUtil httpSendUtil;
	private int page = 1;// 每页首次查询页码，从1开始
	private int rows = 10;// 每页返回条数
	private TextView tv_title, tv_canyu;
	private View mMenuView;
	private TextView tv_camer, tv_photo;
	/**
	 * A fresh window is built on each ln_canyu click, and onResume dismisses the latest one.
	 */
	private SelectjingpinWindow menuWindow;
	private ImageView iv_more, iv_theme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jingpin);
		jingpin_gv = (PullToRefreshGridView) findViewById(R.id.jingpin_gv);
		jingpin_gv1 = (PullToRefreshGridView) findViewById(R.id.jingpin_gv1);
		// The first grid starts hidden; the iv_theme case in onClick brings it back.
		jingpin_gv.setVisibility(View.GONE);
		ln_canyu = (LinearLayout) findViewById(R.id.ln_canyu);
        LayoutInflater inflater=(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
        mMenuView = inflater.inflate(R.layout.tuijiandialog, null);
        tv_camer = (TextView) mMenuView.findViewById(R.id.downloadImage);
        tv_photo = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tv_camer.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        
		iv_back = (RelativeLayout) findViewById(R.id.iv_back);
		tv_canyu = (TextView) findViewById(R.id.tv_canyu);
		iv_more=(ImageView) findViewById(R.id.iv_more);
		iv_theme = (ImageView) findViewById(R.id.iv_theme);
		tv_title = (TextView) findViewById(R.id.tv_title);
		String name = getIntent().getStringExtra("name");
		tv_title.setText(name);
		// The name extra is used both as the title and after the "参与" prefix, so a missing extra
		// shows "null" in the second label.
		tv_canyu.setText("参与"+name);
		appApplication = (AppApplication) this.getApplication();
		catoryId = getIntent().getStringExtra("catoryId");
		httpSendUtil = new HttpSendUtil(JingpingActivity.this, handler);
		// First load: page 1, 10 rows and an empty firstQueryTime, answered through handler.
		initData();
		// Taps are handled by listeners on views inside each cell (set in getView), so the
		// grid-level item listeners do nothing.
		jingpin_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
			}
		});
		jingpin_gv1.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {

			}
		});
		jingpin_gv.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				// Pull-down restarts paging; handler then replaces lstWork and rebuilds both
				// adapters.
				page = 1;
				rows = 10;
				firstQueryTime = "";
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// Until a first page has come, a pull-up asks for the first page again.
				if (lstWork == null) {
					initData();
					return;
				}
				// page is advanced before the request. For example, with page 2 loaded, this asks
				// for page 3, and handler1's ABMORMAL case sets page back to 2.
				page = page + 1;
				rows = 10;
				initData1();
			}
		});
		// Same logic as the first grid's listener. A pull on either grid uses the one page counter
		// and the one list, and both grids are refreshed by the reply.
		jingpin_gv1.setOnRefreshListener(new OnRefreshListener2() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				page = 1;
				rows = 10;
				firstQueryTime = "";
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				if (lstWork == null) {
					initData();
					return;
				}
				page = page + 1;
				rows = 10;
				initData1();
			}
		});
		ln_canyu.setOnClickListener(this);
		iv_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		iv_theme.setOnClickListener(this);
		// Shows the second grid (jingpinitem1 cells) and hides the first; iv_theme does the
		// reverse.
		iv_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				jingpin_gv.setVisibility(View.GONE);
				
				jingpin_gv1.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * Runs on a new thread. JingpinDao.jingpin builds the request from the user id, catoryId,
	 * firstQueryTime, page and rows. The request goes through EvlavikTest.comEncry and is posted
	 * with code "1025". The reply goes through comDescry, is decoded as UTF-8 and parsed by
	 * fastjson, then handed to handler. Paging fields are read when the thread runs, not when
	 * initData is called.
	 */
	private void initData() {
		new Thread() {
			public void run() {
				String data = JingpinDao.jingpin(appApplication.getUseId(),
						catoryId, firstQueryTime, page, rows,
						JingpingActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(data);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1025", comEncry,
							JingpingActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String contents = new String(comDescry, "UTF-8");
					JSONObject jsonobject = JSON.parseObject(contents);
					Message msg = Message.obtain();
					msg.what = SUCCESSHANDLE;
					msg.obj = jsonobject;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					// UnsupportedEncodingException extends IOException, so its catch must come
					// before the IOException one; here it is only printed and no message reaches
					// the handler.
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();
	}
	/**
	 * Same request as initData, but the reply goes to handler1, which appends instead of
	 * replacing.
	 */
	private void initData1() {
		new Thread() {
			public void run() {
				String data = JingpinDao.jingpin(appApplication.getUseId(),
						catoryId, firstQueryTime, page, rows,
						JingpingActivity.this);
				byte[] comEncry = EvlavikTest.comEncry(data);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1025", comEncry,
							JingpingActivity.this);
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String contents = new String(comDescry, "UTF-8");
					JSONObject jsonobject = JSON.parseObject(contents);
					Message msg = Message.obtain();
					msg.what = SUCCESSHANDLE;
					msg.obj = jsonobject;
					handler1.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					handler1.sendEmptyMessage(ABMORMAL);
				}
			}
		}.start();
	}

	/**
	 * Runs on the main thread. On success it replaces lstWork with the reply's page and builds new
	 * adapters for both grids.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				// Both grids end their refresh animation whichever one was pulled, since either
				// may have started the request.
				jingpin_gv.onRefreshComplete();
				jingpin_gv1.onRefreshComplete();
				JSONObject contents = (JSONObject) msg.obj;
				PaintCategoryWorkResponseObject paintCategoryWorkResponseObject = JSON
						.toJavaObject(contents,
								PaintCategoryWorkResponseObject.class);
				if (AppApplication.SUCCESS_CODE
						.equals(paintCategoryWorkResponseObject.getErrorCode())) {
					firstQueryTime = paintCategoryWorkResponseObject
							.getFirstQueryTime();// 首次查询时间，分页必传参数
					paintCategoryWorkResponseObject.getTotal();
					lstWork = paintCategoryWorkResponseObject.getLstWork();
					// The AppApplication lists are cleared and refilled in row order so entry i
					// matches row i of lstWork; a first page of 10 works leaves 10 ids and 10
					// urls.
					if(appApplication.workIdList.size()>0){
						appApplication.workIdList.clear();
					}
					if(appApplication.urlList.size()>0){
						appApplication.urlList.clear();
					}
					for (int i = 0; i < lstWork.size(); i++) {
						appApplication.workIdList.add(lstWork.get(i).getWorkId());
						appApplication.urlList.add(lstWork.get(i).getPicUrl());
					}
					// New adapters are set instead of calling notify, because lstWork now points
					// to a different list object.
					adapter = new MyAdapter();
					jingpin_gv.setAdapter(adapter);
					adapter1 = new MyAdapter1();
					jingpin_gv1.setAdapter(adapter1);
				} else {
					UTil.ShowToast(JingpingActivity.this,
							paintCategoryWorkResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				// No reply came (IOException): the pull ends and the list stays as it was.
				jingpin_gv.onRefreshComplete();
				jingpin_gv1.onRefreshComplete();
				UTil.ShowToast(JingpingActivity.this, "网络异常");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Runs on the main thread for page requests made by a pull-up. On success it appends the
	 * reply's page to lstWork.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				jingpin_gv.onRefreshComplete();
				jingpin_gv1.onRefreshComplete();
				JSONObject contents = (JSONObject) msg.obj;
				PaintCategoryWorkResponseObject paintCategoryWorkResponseObject = JSON
						.toJavaObject(contents,
								PaintCategoryWorkResponseObject.class);
				if (AppApplication.SUCCESS_CODE
						.equals(paintCategoryWorkResponseObject.getErrorCode())) {
					firstQueryTime = paintCategoryWorkResponseObject
							.getFirstQueryTime();// 首次查询时间，分页必传参数
					List<PaintCategoryWorkResponseParam> lstWorks = paintCategoryWorkResponseObject
							.getLstWork();
					// An empty page shows the no-more-data toast, and page stays at the number
					// just asked for.
					if (lstWorks.size() > 0) {
						lstWork.addAll(lstWorks);
						for (int i = 0; i < lstWorks.size(); i++) {
							// An id or url already in the AppApplication lists is not added again,
							// so if a page repeats a work these lists end up shorter than lstWork.
							if(!appApplication.workIdList.contains(lstWorks.get(i).getWorkId())){
							 appApplication.workIdList.add(lstWorks.get(i).getWorkId());
							}
							if(!appApplication.urlList.contains(lstWorks.get(i).getPicUrl())){
							 appApplication.urlList.add(lstWorks.get(i).getPicUrl());
							}
						}
						// adapter and adapter1 exist here because a pull-up only calls initData1
						// once lstWork is set, and handler sets lstWork and both adapters
						// together.
						adapter.notifyDataSetChanged();
						adapter1.notifyDataSetChanged();
					} else {
						UTil.ShowToast(JingpingActivity.this, "没有更多数据了...");
					}

				} else {
					UTil.ShowToast(JingpingActivity.this,
							paintCategoryWorkResponseObject.getErrorMsg());
				}
				break;
			case ABMORMAL:
				// No reply came (IOException): the page asked for is taken back, so the next
				// pull-up asks for it again.
				jingpin_gv.onRefreshComplete();
				jingpin_gv1.onRefreshComplete();
				page = page - 1;
				UTil.ShowToast(JingpingActivity.this, "网络异常");
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Binds lstWork rows to jingpinitem cells for the first grid.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return lstWork.size();
		}
		@Override
		public Object getItem(int position) {
			return lstWork.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		/**
		 * Shared by all rows of this adapter: each collect click sets it just before starting the
		 * thread that reads it.
		 */
		int Collection_number;
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// view starts as null and convertView is not read, so each call inflates a new cell
			// and builds a new ViewHolder.
			View view = null;
			ViewHolder viewHolder = null;
			if (view == null) {
				view = LayoutInflater.from(JingpingActivity.this).inflate(
						R.layout.jingpinitem, null);
				viewHolder = new ViewHolder();
				viewHolder.re_person = (RelativeLayout) view.findViewById(R.id.re_person);
				viewHolder.iv_touxiang1 = (CircleImageView) view.findViewById(R.id.iv_touxiangjingpin);
				viewHolder.iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
				viewHolder.iv_imageMain1 = (SmartImageView) view.findViewById(R.id.iv_imageMainjingpin);
				viewHolder.tv_nickName1 = (TextView) view.findViewById(R.id.tv_nickNamejingpin);
				viewHolder.tv_zhiwei1 = (TextView) view.findViewById(R.id.tv_zhiweijingpin);
				viewHolder.tv_address1 = (TextView) view.findViewById(R.id.tv_addressjingpin);
				viewHolder.tv_shoucang1 = (TextView) view.findViewById(R.id.tv_shoucangjingpin);
				viewHolder.tv_message1 = (TextView) view.findViewById(R.id.tv_messagejingpin);
				viewHolder.tv_zan1 = (TextView) view.findViewById(R.id.tv_zanjingpin);
				viewHolder.ln_shoucang = (LinearLayout) view.findViewById(R.id.ln_shoucang);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Every listener captures the final position of this call, so a click acts on the row
			// the cell was bound to.
			viewHolder.re_person.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The profile screen opens only when the publisher id is non-empty and the
					// publisher name is non-null.
					if(lstWork.get(position).getPublishor()!=null && !"".equals(lstWork.get(position).getPublishor())&& lstWork.get(position).getPublishorName()!=null){
						Intent intent = new Intent(JingpingActivity.this, TaZhuYeActivity.class);
						intent.putExtra("memberId", lstWork.get(position).getPublishor());
						intent.putExtra("photo", lstWork.get(position).getPublishorPhoto());
						intent.putExtra("name", lstWork.get(position).getPublishorName());
						intent.putExtra("dress", lstWork.get(position).getDegreeName());
						intent.putExtra("province", lstWork.get(position).getProvinceName());
						JingpingActivity.this.startActivity(intent);
						JingpingActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
			
				}
			});
			viewHolder.iv_imageMain1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v){
						// Passes the list context along with the work. page+1 is one past the last
						// page loaded: with pages 1 and 2 loaded, page is 2 and the extra is 3.
						Intent intent = new Intent(JingpingActivity.this, TuijianDetailActivity.class);
						intent.putExtra("workId", lstWork.get(position).getWorkId());
						intent.putExtra("position", position);
						intent.putExtra("flag", "2");
						intent.putExtra("catoryId",catoryId);
						intent.putExtra("firstQueryTime", firstQueryTime);
						intent.putExtra("page", page+1);
						intent.putExtra("activity_flag","activity_jingping");
						JingpingActivity.this.startActivity(intent);
			
				}
			});
			viewHolder.tv_message1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The work id goes under the key "catoryId".
					Intent intent = new Intent(JingpingActivity.this,MessageActivity.class);
					intent.putExtra("name", lstWork.get(position).getPublishorName());
					intent.putExtra("catoryId", lstWork.get(position).getWorkId());
					JingpingActivity.this.startActivity(intent);
				}
			});
			viewHolder.ln_shoucang.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the row's current state: "1" sends 1, anything else (including null)
					// sends 0. The reply reaches handler_shoucang with the row in arg1; on an
					// IOException nothing is sent back and the icon stays.
					String isCollection = lstWork.get(position).getIsCollection();
					Collection_number = "1".equals(isCollection) ? 1 : 0;
					new Thread() {
						public void run() {
							String data = CollectDao.collect(appApplication
									.getUseId(), lstWork.get(position)
									.getWorkId(),Collection_number, JingpingActivity.this);
							byte[] comEncry = EvlavikTest.comEncry(data);
							try {
								String postRequestConn = httpSendUtil.postRequestConn(
										"1022", comEncry, JingpingActivity.this);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
								String contents = new String(comDescry, "UTF-8");
								JSONObject jsonobject = JSON
										.parseObject(contents);
								Message msg = Message.obtain();
								msg.what = SUCCESSHANDLE;
								msg.obj = jsonobject;
								msg.arg1 = position;
								handler_shoucang.sendMessage(msg);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
			// With no publisher name, the cell shows the default nickname and avatar and hides
			// tv_zhiwei1.
			if(lstWork.get(position).getPublishorName() == null){
				viewHolder.tv_zhiwei1.setVisibility(View.INVISIBLE);
				viewHolder.tv_nickName1.setText("美术之路");
				viewHolder.iv_touxiang1.setImageResource(R.drawable.moren_jingpin);
			}else{
				viewHolder.tv_zhiwei1.setVisibility(View.VISIBLE);
				if(lstWork.get(position).getPublishorPhoto()!= null && !lstWork.get(position).getPublishorPhoto().equals("")){
					Glide.with(JingpingActivity.this).load(lstWork.get(position).getPublishorPhoto()).placeholder(R.drawable.moren_jingpin).into(viewHolder.iv_touxiang1);
				}else{
					Bitmap bitMap2 = SolutionOOM.readBitMap(JingpingActivity.this,
							R.drawable.banner1);
					viewHolder.iv_imageMain1.setImageBitmap(bitMap2);

				}
			}
			// Empty or null names fall back to the default nickname, so the default name appears
			// on both paths above.
			if(lstWork.get(position).getPublishorName()!=null && !"".equals(lstWork.get(position).getPublishorName())){
				viewHolder.tv_nickName1.setText(lstWork.get(position).getPublishorName());	
			}else{
				viewHolder.tv_nickName1.setText("美术之路");		
			}
			if(lstWork.get(position).getDegreeName()!=null && !"".equals(lstWork.get(position).getDegreeName())){
				viewHolder.tv_zhiwei1.setText(lstWork.get(position).getDegreeName());	
			
			}
		
			// Builds the address from province and huashi name. Province "A" with "B" gives "A,B";
			// "A" alone gives "A"; only "B" gives "暂住地球,B"; neither gives "暂住地球".
			if (lstWork.get(position).getProvinceName()!= null
					&& !"".equals(lstWork.get(position)
							.getProvinceName())) {
				if (lstWork.get(position).getHuashiName()!= null
						&& !"".equals(lstWork.get(position)
								.getHuashiName())) {
					viewHolder.tv_address1.setText(lstWork
							.get(position).getProvinceName()
							+ "," + lstWork.get(position).getHuashiName());
				} else {

					viewHolder.tv_address1.setText(lstWork.get(position)
							.getProvinceName());
				}
			} else {
				if (lstWork.get(position).getHuashiName()!= null
						&& !"".equals(lstWork.get(position)
								.getHuashiName())) {
					viewHolder.tv_address1.setText("暂住地球,"
							+ lstWork.get(position).getHuashiName());
				} else {
					viewHolder.tv_address1.setText("暂住地球");

				}
			}
			// Glide loads the work picture with banner1 as placeholder; with no url, banner1 is
			// decoded through SolutionOOM.readBitMap.
			if (lstWork.get(position).getPicUrl()!= null && !lstWork.get(position).getPicUrl()
					.equals("")) {
				Glide.with(JingpingActivity.this).load(lstWork.get(position).getPicUrl()).placeholder(R.drawable.banner1).into(viewHolder.iv_imageMain1);
			} else {
				Bitmap bitMap2 = SolutionOOM.readBitMap(JingpingActivity.this,
						R.drawable.banner1);
				viewHolder.iv_imageMain1.setImageBitmap(bitMap2);
			}
			// Only the string "1" counts as collected; null or any other value shows the heixin
			// icon.
			String isCollection = lstWork.get(position).getIsCollection();
			if("1".equals(isCollection)){
				viewHolder.iv_collect.setImageResource(R.drawable.collect);
				collect_number= 1;
			}else{
				viewHolder.iv_collect.setImageResource(R.drawable.heixin);
				collect_number = 0;
			}
			
			// Counts are shown as received here, while MyAdapter1 passes them through
			// UTil.formatNum.
			viewHolder.tv_zan1.setText(lstWork.get(position).getZanNum());
			viewHolder.tv_message1.setText(lstWork.get(position).getCommentNum());
			final String workId =lstWork.get(position).getWorkId();
			// A new HttpSendUtil wired to handler_zan is made on each bind for this cell's like
			// requests.
			final HttpSendUtil httpSendUtil_zan = new HttpSendUtil(
					JingpingActivity.this, handler_zan);
			final ViewHolder holder1 = viewHolder;
			viewHolder.tv_zan1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The animation starts at once, before the like request ("1012") is sent.
					Animation animation = AnimationUtils.loadAnimation(
							JingpingActivity.this, R.anim.zan);
					holder1.tv_zan1.startAnimation(animation);
					new Thread() {
						public void run() {
							String data = ZanDao.zan(appApplication.getUseId(),
									workId, JingpingActivity.this);
							byte[] comEncry = EvlavikTest.comEncry(data);
							try {
								
								String postRequestConn = httpSendUtil_zan
										.postRequestConn("1012", comEncry,
												JingpingActivity.this);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
								String contents = new String(comDescry, "UTF-8");
								JSONObject jsonobject = JSON
										.parseObject(contents);
								// Built first but sent second: handler_zan must receive the
								// position (what 100) before the reply, and messages sent from one
								// thread to one Handler are handled in send order.
								Message msg = Message.obtain();
								msg.what = SUCCESSHANDLE;
								msg.obj = jsonobject;
								
									Message msg2 = Message.obtain();
									msg2.what = 100;
									msg2.obj = position;
									handler_zan.sendMessage(msg2);
									handler_zan.sendMessage(msg);
									
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
			return view;
		}
	}

	/**
	 * Takes like replies as a pair: a what-100 message stores the row in `position`, and the
	 * following SUCCESSHANDLE reply is applied to that row.
	 */
	private Handler handler_zan = new Handler() {
		private int position;
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				JSONObject contents = (JSONObject) msg.obj;
				ResponseBaseObject responseBaseObject = JSON.toJavaObject(
						contents, ResponseBaseObject.class);				
				if (AppApplication.SUCCESS_CODE.equals(responseBaseObject.getErrorCode())) {
					// The count is kept as a string, so it is parsed, raised by one and stored
					// back: "7" becomes "8". A non-numeric count makes parseInt throw
					// NumberFormatException.
					int zanCount = Integer.parseInt(lstWork.get(position).getZanNum())+1;
					String zanText = zanCount+"";
					lstWork.get(position).setZanNum(zanText);
					adapter.notifyDataSetChanged();
					adapter1.notifyDataSetChanged();
				} else {
					UTil.ShowToast(JingpingActivity.this,
							responseBaseObject.getErrorMsg());
				}
				break;

			case 100:
				position = (Integer)msg.obj;
				break;		
			default:
				break;
			}
		}
	};
	/**
	 * Applies a collect reply to the row in arg1. On success the flag flips: "0" becomes "1", and
	 * any other value, null included, becomes "0".
	 */
	private Handler handler_shoucang = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
			
				int position = msg.arg1;
				JSONObject contents = (JSONObject) msg.obj;
				CollectionResponseObject collectionResponseObject = JSON
						.toJavaObject(contents,
								CollectionResponseObject.class);
				if (AppApplication.SUCCESS_CODE
						.equals(collectionResponseObject.getErrorCode())) {
					if("0".equals(lstWork.get(position).getIsCollection())){
						lstWork.get(position).setIsCollection("1");
						adapter.notifyDataSetChanged();
						adapter1.notifyDataSetChanged();
					}else{
						lstWork.get(position).setIsCollection("0");
						adapter.notifyDataSetChanged();
						adapter1.notifyDataSetChanged();
					}
				} else {
					UTil.ShowToast(JingpingActivity.this,
							collectionResponseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Holds the views of one jingpinitem cell so getView can bind them.
	 */
	class ViewHolder {
		RelativeLayout re_person;
		CircleImageView  iv_touxiang1;
		ImageView iv_collect;
		SmartImageView  iv_imageMain1;
		TextView tv_nickName1, tv_zhiwei1, tv_address1,
		tv_shoucang1, tv_message1, tv_zan1;
		LinearLayout ln_shoucang;
	}

	/**
	 * Binds the same lstWork rows to jingpinitem1 cells for the second grid. Here the like and
	 * message targets are containers with separate count labels, counts are formatted, and the
	 * default name is "匿名".
	 */
	class MyAdapter1 extends BaseAdapter {
		@Override
		public int getCount() {
			return lstWork.size();
		}
		@Override
		public Object getItem(int position) {
			return lstWork.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = null;
			ViewHolder1 holder = null;
			if (view == null) {
				view = LayoutInflater.from(JingpingActivity.this).inflate(
						R.layout.jingpinitem1, null);
				holder = new ViewHolder1();
				holder.iv_touxiang1 = (CircleImageView) view.findViewById(R.id.iv_touxiangjingpin);
				holder.re_person = (RelativeLayout) view.findViewById(R.id.re_person);
				holder.iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
				holder.iv_imageMain1 = (SmartImageView) view.findViewById(R.id.iv_imageMainjingpin);
				holder.tv_nickName1 = (TextView) view.findViewById(R.id.tv_nickNamejingpin);
				holder.tv_zhiwei1 = (TextView) view.findViewById(R.id.tv_zhiweijingpin);
				holder.tv_address1 = (TextView) view.findViewById(R.id.tv_addressjingpin);
				holder.tv_shoucang1 = (TextView) view.findViewById(R.id.tv_shoucangjingpin);
				holder.tv_message1 = (LinearLayout) view.findViewById(R.id.tv_messagejingpin);
				holder.tv_zan1 = (LinearLayout) view.findViewById(R.id.tv_zanjingpin);
				holder.tv_zan2 = (TextView) view.findViewById(R.id.tv_zanjingpin1);
				holder.tv_message2 = (TextView) view.findViewById(R.id.tv_messagejingpin1);
				view.setTag(holder);
			} else {
				holder = (ViewHolder1) view.getTag();
			}
			holder.re_person.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(lstWork.get(position).getPublishor()!=null && !"".equals(lstWork.get(position).getPublishor())&& lstWork.get(position).getPublishorName()!=null){
						Intent intent = new Intent(JingpingActivity.this, TaZhuYeActivity.class);
						intent.putExtra("memberId", lstWork.get(position).getPublishor());
						intent.putExtra("photo", lstWork.get(position).getPublishorPhoto());
						intent.putExtra("name", lstWork.get(position).getPublishorName());
						intent.putExtra("dress", lstWork.get(position).getDegreeName());
						intent.putExtra("province", lstWork.get(position).getProvinceName());
						JingpingActivity.this.startActivity(intent);
						JingpingActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_in);
					}
			
				}
			});
			holder.tv_message1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(JingpingActivity.this,MessageActivity.class);
					intent.putExtra("name", lstWork.get(position).getPublishorName());
					intent.putExtra("catoryId", lstWork.get(position).getWorkId());
					JingpingActivity.this.startActivity(intent);
				}
			});
			holder.tv_shoucang1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String isCollection = lstWork.get(position).getIsCollection();
					// A local final, so each click's thread keeps the value read at click time.
					final int Collection_number = "1".equals(isCollection) ? 1 : 0;
					new Thread() {
						public void run() {
							String data = CollectDao.collect(appApplication
									.getUseId(), lstWork.get(position)
									.getWorkId(),Collection_number, JingpingActivity.this);
							byte[] comEncry = EvlavikTest.comEncry(data);
							try {
								String postRequestConn = httpSendUtil.postRequestConn(
										"1022", comEncry, JingpingActivity.this);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
								String contents = new String(comDescry, "UTF-8");
								JSONObject jsonobject = JSON
										.parseObject(contents);
								Message msg = Message.obtain();
								msg.what = SUCCESSHANDLE;
								msg.obj = jsonobject;
								msg.arg1 = position;
								handler_shoucang.sendMessage(msg);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
			
			holder.iv_imageMain1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v){
						Intent intent = new Intent(JingpingActivity.this, TuijianDetailActivity.class);
						intent.putExtra("workId", lstWork.get(position).getWorkId());
						intent.putExtra("position", position);
						intent.putExtra("flag", "2");
						intent.putExtra("catoryId",catoryId);
						intent.putExtra("firstQueryTime", firstQueryTime);
						intent.putExtra("page", page+1);
						intent.putExtra("activity_flag","activity_jingping");
						JingpingActivity.this.startActivity(intent);
			
				}
			});
			// With a name but no photo the default moren bitmap is decoded; Glide loads a given
			// photo at 120 by 120.
			if(lstWork.get(position).getPublishorName()!=null && !lstWork.get(position).getPublishorName().equals("")){
				holder.tv_zhiwei1.setVisibility(View.VISIBLE);
				if(lstWork.get(position).getPublishorPhoto()!= null && !lstWork.get(position).getPublishorPhoto().equals("")){
					Glide.with(JingpingActivity.this).load(lstWork.get(position).getPublishorPhoto()).asBitmap().override(120, 120).placeholder(R.drawable.moren).into(holder.iv_touxiang1);
				}else{
					Bitmap bitMap = SolutionOOM.readBitMap(JingpingActivity.this,
							R.drawable.moren);
					holder.iv_touxiang1.setImageBitmap(bitMap);

				}
			}else{
				holder.tv_zhiwei1.setVisibility(View.INVISIBLE);
				holder.tv_nickName1.setText("匿名");
				holder.iv_touxiang1.setImageResource(R.drawable.moren_jingpin);
			}
			if(lstWork.get(position).getPublishorName()!=null && !"".equals(lstWork.get(position).getPublishorName())){
				holder.tv_nickName1.setText(lstWork.get(position).getPublishorName());	
			}else{
				holder.tv_nickName1.setText("匿名");		
			}
			if(lstWork.get(position).getDegreeName()!=null && !"".equals(lstWork.get(position).getDegreeName())){
				holder.tv_zhiwei1.setText(lstWork.get(position).getDegreeName());	
			
			}
		
			if (lstWork.get(position).getProvinceName()!= null
					&& !"".equals(lstWork.get(position)
							.getProvinceName())) {
				if (lstWork.get(position).getHuashiName()!= null
						&& !"".equals(lstWork.get(position)
								.getHuashiName())) {
					holder.tv_address1.setText(lstWork
							.get(position).getProvinceName()
							+ "," + lstWork.get(position).getHuashiName());
				} else {

					holder.tv_address1.setText(lstWork.get(position)
							.getProvinceName());
				}
			} else {
				if (lstWork.get(position).getHuashiName()!= null
						&& !"".equals(lstWork.get(position)
								.getHuashiName())) {
					holder.tv_address1.setText("暂住地球,"
							+ lstWork.get(position).getHuashiName());
				} else {
					holder.tv_address1.setText("暂住地球");

				}
			}
			if (lstWork.get(position).getPicUrl()!= null && !lstWork.get(position).getPicUrl()
					.equals("")) {
				Glide.with(JingpingActivity.this).load(lstWork.get(position).getPicUrl()).placeholder(R.drawable.banner1).into(holder.iv_imageMain1);
			} else {
				Bitmap bitMap2 = SolutionOOM.readBitMap(JingpingActivity.this,
						R.drawable.banner1);
				holder.iv_imageMain1.setImageBitmap(bitMap2);
			}
			String isCollection = lstWork.get(position).getIsCollection();
			if("1".equals(isCollection)){
				holder.iv_collect.setImageResource(R.drawable.collect);
				collect_number = 1;
			}else{
				holder.iv_collect.setImageResource(R.drawable.heixin);
				collect_number = 0;
			}
			
			// Counts pass through UTil.formatNum with 1 before display.
			holder.tv_zan2.setText(UTil.formatNum(lstWork.get(position).getZanNum(), 1));
			holder.tv_message2.setText(UTil.formatNum(lstWork.get(position).getCommentNum(), 1));
			final String workId =lstWork.get(position).getWorkId();
			final HttpSendUtil httpSendUtil_zan = new HttpSendUtil(
					JingpingActivity.this, handler_zan);
			final ViewHolder1 holder1 = holder;
			holder.tv_zan1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Animation animation = AnimationUtils.loadAnimation(
							JingpingActivity.this, R.anim.zan);
					holder1.tv_zan1.startAnimation(animation);
					new Thread() {
						public void run() {
							String data = ZanDao.zan(appApplication.getUseId(),
									workId, JingpingActivity.this);
							byte[] comEncry = EvlavikTest.comEncry(data);
							try {
								
								String postRequestConn = httpSendUtil_zan
										.postRequestConn("1012", comEncry,
												JingpingActivity.this);
								byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
								String contents = new String(comDescry, "UTF-8");
								JSONObject jsonobject = JSON
										.parseObject(contents);
								Message msg = Message.obtain();
								msg.what = SUCCESSHANDLE;
								msg.obj = jsonobject;
								// As in the first adapter, the position message goes out before
								// the reply so handler_zan reads the right row.
								Message msg2 = Message.obtain();
								msg2.what = 100;
								msg2.obj = position;
								handler_zan.sendMessage(msg2);
								handler_zan.sendMessage(msg);
									
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						};
					}.start();
				}
			});
			return view;
		}
	}
	/**
	 * tv_message1 and tv_zan1 are the clickable containers; tv_message2 and tv_zan2 hold the count
	 * text.
	 */
	class ViewHolder1 {
		RelativeLayout re_person;
		CircleImageView  iv_touxiang1;
		ImageView iv_collect;
		SmartImageView  iv_imageMain1;
		TextView  tv_nickName1, tv_zhiwei1, tv_address1,
		tv_shoucang1,  tv_message2, tv_zan2;
		LinearLayout tv_message1, tv_zan1;
	}
	/**
	 * Shared click handler for iv_theme, ln_canyu and the two views inflated into mMenuView.
	 * SelectjingpinWindow is also given this activity as its listener argument.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_theme:
			
			jingpin_gv1.setVisibility(View.GONE);
			
			jingpin_gv.setVisibility(View.VISIBLE);
			break;
		case R.id.ln_canyu:
			// A new window is shown at the bottom centre over the ln_jingpin view on each click.
			menuWindow = new SelectjingpinWindow(JingpingActivity.this, this);
			//显示窗口
			menuWindow.showAtLocation((View) findViewById(R.id.ln_jingpin), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			break;
			
		case R.id.tv_camer:
			ImageUtils.openCameraImage(this);
			break; 
		case R.id.tv_photo:
			// Request code 5002 is matched in onActivityResult, which sends the picked image to
			// cropping.
			Intent intentpic = new Intent(Intent.ACTION_PICK);// 调用系统的相册
			intentpic.setType("image/*");
			startActivityForResult(intentpic, 5002);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Three steps share one switch: 5001 crops ImageUtils.imageUriFromCamera after a camera
	 * result; 5002 crops the picked image unless the pick was cancelled; 5003 turns the cropped
	 * uri into a path and opens CanyuActivity with it and catoryId.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5001:
			if (resultCode == RESULT_OK) {
				if (ImageUtils.imageUriFromCamera != null) {
					ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
				}
			}
			break;
		case 5002:
			if (resultCode != RESULT_CANCELED) {
				if (data != null && data.getData() != null) {
					ImageUtils.cropImage(this, data.getData());
				}
			}
			break;
		case 5003:
			if (resultCode == RESULT_OK) {
				if (ImageUtils.cropImageUri != null) {
					// The extras bundle only gates the step; the image itself is read from
					// ImageUtils.cropImageUri.
					Bundle  bundle = data.getExtras();
					if (bundle != null) {
						Uri photouri = ImageUtils.cropImageUri;
						Intent intentscore = new Intent(JingpingActivity.this, CanyuActivity.class);
						//把图片地址传给另一个Activity
						intentscore.putExtra("path", ImageUtils.getImagePathFromUri(JingpingActivity.this, photouri));
						intentscore.putExtra("catoryId", catoryId);
						startActivity(intentscore);
					}
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Builds a crop intent for a 300 by 300 result that is asked to return its data, with face
	 * detection turned off, and starts it with PHOTO_REQUEST_CUT.
	 */
	private void  startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop=true是设置在开启的Intent中设置显示的View可以剪裁
		intent.putExtra("crop", "true");

		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true); //设置不启用人脸识别
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	public static String getRealFilePath(final Context context, final Uri uri ) {
		if ( null == uri ) return null;
		final String scheme = uri.getScheme();
		String data = null;
		if ( scheme == null )
			data = uri.getPath();
		else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
			data = uri.getPath();
		} else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
			Cursor cursor = context.getContentResolver().query( uri, new String[] { ImageColumns.DATA }, null, null, null );
			if ( null != cursor ) {
				if ( cursor.moveToFirst() ) {
					int index = cursor.getColumnIndex( ImageColumns.DATA );
					if ( index > -1 ) {
						data = cursor.getString( index );
					}
				}
				// The cursor is closed whether or not a row was found.
				cursor.close();
			}
		}
		return data;
	}
	List<String> liststrings = new ArrayList<String>();
	String imgNameString = "";
	/**
	 * Shows a non-cancelable progress dialog, then on a new thread uploads the single file at path
	 * with FtpUtil.ftpupload into a folder named from DataUtil.getCurrentTime().
	 */
	public void uploadImg() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在上传图片...");
		dialog.setCancelable(false);
		dialog.show();
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					List<File> lists = new ArrayList<File>();
					File files = new File(path);
					lists.add(files);
					liststrings = FtpUtil
							.ftpupload(lists, "/huashihome/workimg/"
									+ DataUtil.getCurrentTime() + "/");
					if (!liststrings.equals("")) {
						// Each pass overwrites imgNameString, so afterwards it holds the last
						// entry of liststrings, prefixed with a fresh getCurrentTime() value.
						for (int i = 0; i < liststrings.size(); i++) {
							imgNameString = DataUtil.getCurrentTime() + "/"
									+ liststrings.get(i);
						}
						uploadHandler.sendEmptyMessage(SUCCESSHANDLE);
					} else {
						Message msg = Message.obtain();
						msg.obj = liststrings;
						uploadHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					uploadHandler.sendEmptyMessage(ABMORMAL);
				}
			}
		}).start();
	}
	
	@SuppressLint("HandlerLeak")
	private Handler uploadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESSHANDLE:
				dialog.dismiss();
				// A duration of 1 is Toast.LENGTH_LONG and 0 is Toast.LENGTH_SHORT.
				Toast.makeText(getApplicationContext(), "设置成功", 1).show();
				break;
			case ABMORMAL:
				// the progress dialog is not cancelable, so close it on failure too
				dialog.dismiss();
				Toast.makeText(getApplicationContext(), "异常", 1).show();
				break;
			default:
				String warning = (String) msg.obj;
				Toast.makeText(getApplicationContext(), warning, 0).show();
				break;
			}
		}
	};
	/**
	 * A folder named Cropbefore under the external storage root, built when the activity object is
	 * created.
	 */
	private String PHOTO_FOLDER = new File(Environment
			.getExternalStorageDirectory(), "").getPath()
			+ "/Cropbefore/";
	private String PHOTO_NAME = "";
	
	@Override
	protected void onResume() {
		// Closes the choice window when the activity comes back to the front, for example after
		// the camera or gallery returns.
		super.onResume();
		if(menuWindow!=null){
			menuWindow.dismiss();
		}
	}
		
		/**
		 * Names files by the current time in yyyyMMdd_HHmmss form plus ".jpeg"; two calls in the
		 * same second return the same name.
		 */
		public static String createFileName() {
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");

			return new StringBuilder().append(sdf.format(date)).append(".jpeg")
					.toString();
		}
	
}
