/*
 * Shows a swipeable full-screen pager of work images for a list opened from another screen,
 * positioned at the work named by the workId extra. loadData picks one of several encrypted list
 * services by the activity_flag extra and posts each decoded page to handler_new. handler_new
 * merges each page into the parallel lists urlList and workIdList and keeps requesting pages until
 * workId appears or a page comes back empty. The first time workId is found it builds the pager,
 * wires the click listeners and requests that work's detail; later pages only refresh the adapter.
 * Each swipe replaces workId, fetches the new work's detail through handler, and loads another
 * list page when the swipe nears the end of what is loaded. Likes, the comment popup, image saving
 * and the publisher profile all act on the current work held in the work field.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.CircleImageView;
import com.evlavik.huashizhijia.Util.HackyViewPager;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.ImageTask_photo;
import com.evlavik.huashizhijia.Util.NetWorkUtil;
import com.evlavik.huashizhijia.Util.StringUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.JingpinDao;
import com.evlavik.huashizhijia.dao.MyEvaluationWorksDao;
import com.evlavik.huashizhijia.dao.RecommendWorkDao;
import com.evlavik.huashizhijia.dao.ScoreWorksDao;
import com.evlavik.huashizhijia.dao.SfMasterDao;
import com.evlavik.huashizhijia.dao.ShoucangDao;
import com.evlavik.huashizhijia.dao.TuijianDetailDao;
import com.evlavik.huashizhijia.dao.TuijianMainDao;
import com.evlavik.huashizhijia.dao.TuijianlistDao;
import com.evlavik.huashizhijia.dao.ZanDao;
import com.evlavik.huashizhijia.view.SelectTuijianWindow;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelResponseObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseObject;
import com.evlavik.model.response.paintCategory.PaintCategoryWorkResponseParam;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseParamWork;
import com.evlavik.model.response.recommend.RecommendTeacherColumnResponseWorkObject;
import com.evlavik.model.response.recommendWork.RecommendColumnWorkAndWorkResponseObject;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseObject;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseParam;
import com.evlavik.model.response.workScore.WorkScoreResponseObject;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;
import com.evlavik.model.response.workinfo.WorkInfoResponseObject;
import com.evlavik.model.response.workinfo.WorkInfoResponseParamObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

// 推荐详情
public class TuijianDetailActivity extends Activity implements View.OnClickListener {
	@ViewInject(R.id.mVp)
	private HackyViewPager mVp;
	/**
	 * Pager that shows one PhotoView per urlList entry through MyAdapter; its page index is also
	 * an index into workIdList.
	 */
	@ViewInject(R.id.mVp_main)
	private HackyViewPager mVp_main;
	/**
	 * Created once in initImage; later list pages reach the pager through notifyDataSetChanged on
	 * this same instance.
	 */
	private MyAdapter adapter;

	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.iv_touxiang)
	private CircleImageView iv_touxiang;
	@ViewInject(R.id.iv_message)
	private ImageView iv_message;

	@ViewInject(R.id.ln_zan)
	private LinearLayout ln_zan;
	@ViewInject(R.id.ln_message)
	private LinearLayout ln_message;

	@ViewInject(R.id.tv_zan)
	private TextView tv_zan;

	@ViewInject(R.id.iv_more)
	private ImageView iv_more;

	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_nickName)
	private TextView tv_nickName;
	@ViewInject(R.id.lcation)
	private ImageView lcation;
	@ViewInject(R.id.ln_image)
	private RelativeLayout ln_image;
	
	@ViewInject(R.id.ln_bottom)
	private RelativeLayout ln_bottom;
	
	@ViewInject(R.id.tv_class)
	private TextView tv_class;
	
	@ViewInject(R.id.re_message)
	private RelativeLayout re_message;
	
	@ViewInject(R.id.title)
	private RelativeLayout title;
	
	@ViewInject(R.id.ln_image1)
	private RelativeLayout ln_image1;
	
	@ViewInject(R.id.tv_message)
	private TextView tv_message;
	
	@ViewInject(R.id.tv_score)
	private TextView tv_score;
	
	/**
	 * One spinner is shared by every page's image load: each load shows it, and the Glide success
	 * and failure callbacks hide it again.
	 */
	@ViewInject(R.id.loading_pic)
	private ProgressBar loading_pic;
	
	
	private AppApplication appApplication;
	/**
	 * Index of the current work in workIdList. It starts from the position extra, but handler_new
	 * replaces it with the index where workId is found before the pager is built.
	 */
	private int position;

	private View mMenuView;

	private TextView takepic;

	private TextView cancel;

	/**
	 * Holds the index of the page MyAdapter instantiated most recently, not necessarily the page
	 * on screen.
	 */
	private int image_position = 0;

	/**
	 * Each HttpSendUtil is built in onCreate with the handler its caller posts to: this one for
	 * work detail, httpSendUtil_zan for likes and httpSendUtil_new for list pages.
	 */
	private HttpSendUtil httpSendUtil;
	private HttpSendUtil httpSendUtil_jingpin;

	private HttpSendUtil httpSendUtil_zan;

	String workPicUrl;
	private HttpSendUtil httpSendUtil_new;

	WorkInfoResponseObject workInfoResponseObject;

	/**
	 * Detail of the current work; it stays null until the first successful detail reply and is
	 * replaced on every later one.
	 */
	private WorkInfoResponseParamObject work;

	private int page = 1;

	/**
	 * Page size sent with every list request; the prefetch threshold in onPageSelected assumes 10
	 * items per page.
	 */
	private int rows = 10;

	/**
	 * A new dialog is created on every initListData call, so this field always points at the most
	 * recent one.
	 */
	private ProgressDialog dialog;
	/**
	 * True while the title bar, bottom bar and publisher row are visible; a tap on a photo flips
	 * it and the visibility together.
	 */
	private boolean flag = true;

	/**
	 * Sent to ShoucangDao for all four collection and footprint list kinds; it is the only value
	 * besides memberId that tells those kinds apart in the request.
	 */
	private String shoucang_flag = "";
	
	private String searchFlag = "";
	
	private String categoryId;

	private String attrId;

	/**
	 * Teacher whose works are listed when activity_flag is activity_teacher; it is read from the
	 * memberId extra.
	 */
	private String memberIdteacher;
	
	private String workId;
	
	private boolean tiaozhuan_flag = false;
	
	private String searchWord = "";

	private String number1;
	
	public String label;
	
	private LinearLayout evaluationbg;
	
	private TextView tvevalutioinbg;
	
	private String searchflag;

	private String searchwords;

	private String recommendColumn;
	/**
	 * Last detail reply as parsed JSON, kept after it is converted into workInfoResponseObject.
	 */
	JSONObject dataString = null;

	private String catoryId;
	
	/**
	 * Empty for the first list request; every list reply overwrites it, and the new value goes
	 * back with the next page request.
	 */
	private String firstQueryTime;
	

	private String name_flag;
	
	private String lowScore;
	
	private String highScore;

	/**
	 * Chooses the list service in loadData. When it is null, no list request is sent at all and
	 * the loading dialog stays until back is pressed.
	 */
	private String activity_flag;
	String numString;

	/**
	 * Member whose published score works are listed when activity_flag is activity_evaluation.
	 */
	private String memerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 取消标题
		setContentView(R.layout.tuijiandetailactivity);
		// Fills the @ViewInject fields from the layout set just above, so it has to follow
		// setContentView and come before any use of those views.
		ViewUtils.inject(this);// 注入view和事件
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and never attached here; only takepic and cancel are taken from
		// it, and initData gives them click listeners.
		mMenuView = inflater.inflate(R.layout.tuijiandialog, null);

		takepic = (TextView) mMenuView.findViewById(R.id.downloadImage);
		cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		
		tvevalutioinbg = (TextView) findViewById(R.id.tvevalutioinbg);
		
		
		position = getIntent().getIntExtra("position", 0);
		catoryId = getIntent().getStringExtra("catoryId");
		name_flag = getIntent().getStringExtra("name_flag");
		firstQueryTime = "";
		
		number1 = getIntent().getStringExtra("number1");
		
		numString = getIntent().getStringExtra("num");
		
		// Defaults to 2 when the caller sends no page extra.
		page_jingpin = getIntent().getIntExtra("page", 2);
		
		shoucang_flag = getIntent().getStringExtra("shoucang_flag");
		// Local string that hides the boolean flag field inside this method; it only decides
		// whether the comment button is usable.
		String flag = getIntent().getStringExtra("flag");
		
		categoryId = getIntent().getStringExtra("categoryId");
		
		attrId = getIntent().getStringExtra("attrId");
		
		memberIdteacher = getIntent().getStringExtra("memberId");
		
		// The searchflag extra is read into two fields: searchFlag goes to the recommend list
		// request, and searchflag goes to the index and record search requests.
		searchFlag = getIntent().getStringExtra("searchflag");
		
		workId = getIntent().getStringExtra("workId");
		
		searchflag = getIntent().getStringExtra("searchflag");

		searchwords = getIntent().getStringExtra("searchwords");
		
		recommendColumn = getIntent().getStringExtra("recommendColumn");
		
		lowScore = getIntent().getStringExtra("lowScore");
		
		highScore = getIntent().getStringExtra("highScore");
		
		memerId = getIntent().getStringExtra("memerId");

		label = getIntent().getStringExtra("label");
		
		// Normalised so later code can treat a missing label as an empty one.
		label = label == null ? "":label;
		
		urlList = new ArrayList<String>();
		
		workIdList = new ArrayList<String>();
		
		activity_flag = getIntent().getStringExtra("activity_flag");
		
		
		
		evaluationbg = (LinearLayout) findViewById(R.id.evaluationbg);
		
		
		
		// A missing flag extra or "1" enables the comment button with its normal icon; any other
		// value shows it greyed out and makes it neither clickable nor focusable.
		if (flag == null || "1".equals(flag)) {
			iv_message.setImageResource(R.drawable.news3);
			tv_message.setTextColor(getResources().getColor(R.color.textColor));
			ln_message.setEnabled(true);
			ln_message.setFocusable(true);
		}else {
			iv_message.setImageResource(R.drawable.news5);
			tv_message.setTextColor(getResources().getColor(R.color.normal));
			ln_message.setEnabled(false);
			ln_message.setFocusable(false);
		}
		
		
		
		// These must exist before initListData runs, since the list thread and handler_new use
		// httpSendUtil_new and handler_new.
		httpSendUtil = new HttpSendUtil(this, handler);
		httpSendUtil_zan = new HttpSendUtil(this, handler_zan);
		httpSendUtil_new = new HttpSendUtil(this, handler_new);
		appApplication = (AppApplication) getApplication();
		memberId = getIntent().hasExtra("memeber") ? getIntent().getStringExtra("memeber") : appApplication.getUseId(); // TA lists send their member; my own lists are the user's
		// Only starts the list load; the pager, listeners and detail request are set up later in
		// handler_new, after workId has been found.
		initListData();
		
		//设置评分字体
				Typeface type = Typeface.createFromAsset(getAssets(),"fonts/score.ttf");
				// Score digits use a custom font loaded from the app's assets.
				tv_score.setTypeface(type);
	}

	/**
	 * Shows a non-cancelable loading dialog and starts one list page request. It runs once from
	 * onCreate and again whenever a swipe nears the end of the loaded list.
	 */
	private void initListData() {
		
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载图片...");
		dialog.setCancelable(false);
		dialog.show();
		
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialogInterface, int keyCode,
					KeyEvent event) {

				// Back while loading dismisses the dialog and closes the whole activity, not just
				// the dialog. Returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if(dialog != null && dialog.isShowing()){
						dialog.dismiss();
					}
					finish();
				}
				return false;
			}

		});
		
		loadData();
	}

	/**
	 * Must run only after workIdList holds workId, so that position is a valid page index when the
	 * pager jumps to it.
	 */
	private void initImage() {
		adapter = new MyAdapter();
		mVp_main.setAdapter(adapter);
		mVp_main.setCurrentItem(position);
	}

	/**
	 * Starts a detail request for the current workId and sets the page-change listener again;
	 * every call replaces the previous listener with an identical one.
	 */
	private void initView() {
		// 新线程的方式获取数据
		new Thread() {
			@Override
			public void run() {
				String message = TuijianDetailDao.tuijianDetail(appApplication.getUseId(), workId , TuijianDetailActivity.this);
				// Builds the detail request for workId (code 1011) and encrypts it with
				// EvlavikTest.comEncry. The reply is decrypted with comDescry and read as UTF-8
				// JSON. On an I/O or encoding error nothing is posted, so the screen keeps the
				// previous detail.
				byte[] paramsByte = EvlavikTest.comEncry(message);
				try {
					String str = httpSendUtil.postRequestConn("1011", paramsByte,
							TuijianDetailActivity.this);
					byte[] desbyte = EvlavikTest.comDescry(str);
					String data = new String(desbyte, "UTF-8");
					JSONObject jsonObject = JSON.parseObject(data);
					Message msg = Message.obtain();
					msg.obj = jsonObject;
					msg.what = 200;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		
		
		// Runs on every settled page change, whether it comes from a swipe or from setCurrentItem.
		mVp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				int current = mVp_main.getCurrentItem();//获取当前的索引
				
				// workIdList lines up with the pages because the adapter's count is urlList's size
				// and both lists only grow together.
				workId = workIdList.get(current);
				
				// pageIndex is the next page to request, so it is already one past the pages
				// loaded. After one page, pageIndex is 2 and the threshold is 2*10-11 = 9, so
				// reaching the 10th item loads page 2. With three pages loaded, pageIndex is 4 and
				// the threshold is 29.
				if (current >= pageIndex * 10 - 11) {
					
					initListData();
					
				}
				// Fetches the detail of the new workId; its reply replaces work and refreshes the
				// publisher row, score, like count and time.
				initView();
				
				// The detail reply is posted to the main thread, so it is handled after this
				// method returns and sees this new position when it looks up the evaluation
				// status.
				TuijianDetailActivity.this.position = current;
				
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	/**
	 * Called only once, from handler_new on the first successful locate, so the listeners are not
	 * registered twice.
	 */
	private void initData() {
		// 设置监听
		ln_message.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		// 保存图片
		takepic.setOnClickListener(this);
		// 取消
		cancel.setOnClickListener(this);

		ln_zan.setOnClickListener(this);

	}

	private SelectTuijianWindow menuWindow;


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			if(dialog != null && dialog.isShowing()){
				dialog.dismiss();
			}
			finish();

			break;

		case R.id.iv_more:
			// A new popup is created on each tap and anchored to the bottom centre of the
			// ln_tuijian view. menuWindow keeps the latest one so that saving an image can dismiss
			// it.
			menuWindow = new SelectTuijianWindow(this, this);
			menuWindow.showAtLocation(
					(View) findViewById(R.id.ln_tuijian),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
			
		case R.id.ln_zan:
			// The animation plays at once, whatever the outcome of the request below.
			Animation anim = AnimationUtils.loadAnimation(this, R.anim.zan);
			tv_zan.startAnimation(anim);
			new Thread() {
				public void run() {
					// Sends like request 1012 for the workId current at tap time. handler_zan
					// raises the shown count only if the reply succeeds.
					String message = ZanDao.zan(appApplication.getUseId(), workId, TuijianDetailActivity.this);
					byte[] paramByte = EvlavikTest.comEncry(message);
					try {
						String str = httpSendUtil_zan.postRequestConn("1012",
								paramByte, TuijianDetailActivity.this);
						byte[] des = EvlavikTest.comDescry(str);
						String result = new String(des, "UTF-8");
						JSONObject obj = JSON.parseObject(result);
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = obj;
						handler_zan.sendMessage(msg);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				};
			}.start();
			
			break;
			
		case R.id.ln_message:
			// An empty user id counts as logged out, and only a toast is shown.
			if (!"".equals(appApplication.getUseId())) {
				final PopupWindow pop = new PopupWindow(this); 
				View convertview = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alertdialog, null); 
				// Alpha 140 of 255 makes the popup background partly see-through.
				pop.getBackground().setAlpha(140);
				pop.setContentView(convertview); 
				TextView tvMessage = (TextView) convertview.findViewById(R.id.tv_dialog);
					// Before the first detail reply arrives, work is null and the popup shows
					// empty text.
					tvMessage.setText(work != null ? work.getComment() : "");

				// Any touch on the popup closes it, and returning true consumes the touch.
				pop.setTouchInterceptor(new View.OnTouchListener() {
					
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						pop.dismiss();
						return true;
					}
				});
				
				pop.setFocusable(true); 
				pop.setHeight(LayoutParams.FILL_PARENT); 
				pop.setWidth(LayoutParams.FILL_PARENT); 
				pop.showAsDropDown(v, 2,2);
				pop.setFocusable(true);
				pop.setOutsideTouchable(true); 
				pop.update(); 

			} else {
				Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			}
			break;
			
			case R.id.downloadImage:
				Date date = new Date();
				SimpleDateFormat dataformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 // Reads the image URL from the loaded detail, so this case needs work to have
				 // been set by a detail reply.
				 String workPicUrl = work.getWorkPicUrl();
				 
				 // The saved file is named after the current time in yyyy-MM-dd HH:mm:ss form
				 // followed by .jpeg.
				 String time = dataformat.format(date);
				 
				 ImageView iv = new ImageView(this);
				 ImageTask_photo task= new ImageTask_photo(iv,
							TuijianDetailActivity.this, time+".jpeg");
					task.execute(workPicUrl);
					
					if (menuWindow != null) {
						menuWindow.dismiss();
					}
					
					break;
		default:
			break;
		}
	}
	

	private List<String> add_workIdlist = new ArrayList<String>();

	/**
	 * workIdList and urlList are parallel: the same index always names the same work. They are
	 * appended only together in handler_new, and a workId already present is skipped.
	 */
	public ArrayList<String> workIdList = new ArrayList<String>();

	public ArrayList<String> urlList = new ArrayList<String>();

	/**
	 * Filled only from score-work pages (what 900). Its indexes line up with workIdList only for
	 * that list kind, which is why the handler checks the size before reading it.
	 */
	private ArrayList<String> scoreStatusList = new ArrayList<String>();
	



	private Handler handlerflag = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}

	};

	// 作品详情
	private Handler handler = new Handler() {
		// Handles the detail reply (what 200) posted by the thread in initView.
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				dataString = (JSONObject) msg.obj;
				workInfoResponseObject = JSON.toJavaObject(dataString, WorkInfoResponseObject.class);
				// On a non-success error code nothing on screen changes except a toast with the
				// server's message, and work keeps the previous detail.
				if (AppApplication.SUCCESS_CODE.equals( workInfoResponseObject.getErrorCode())) {
					work = workInfoResponseObject.getWork();
					String publishor = work.getPublishor();
					
				
					String score = work.getScore();
					// A score of null, empty or "0" hides the score view but keeps its space
					// (INVISIBLE). Any other value is shown as text.
					if (!"".equals(score)&&score != null && !"0".equals(score)) {
						tv_score.setVisibility(View.VISIBLE);
						tv_score.setText(score);
					}else {
						tv_score.setVisibility(View.INVISIBLE);
					}
					
					
					// With no publisher, the avatar, name, place and degree are hidden and the row
					// is disabled, so it cannot open a profile.
					if (publishor != null && !"".equals(publishor)) {
						re_message.setFocusable(true);
						re_message.setEnabled(true);
						lcation.setVisibility(View.VISIBLE);
						iv_touxiang.setVisibility(View.VISIBLE);
						tv_address.setVisibility(View.VISIBLE);
						tv_nickName.setVisibility(View.VISIBLE);
						tv_class.setVisibility(View.VISIBLE);
						
						// Place text: province P with huashi name H gives "P,H"; only P gives "P";
						// only H gives "暂住地球,H"; neither gives "暂住地球".
						if (work.getProvinceName() != null && !"".equals(work.getProvinceName())) {
							if (work.getHuashiName() != null && !"".equals(work.getHuashiName())) {
								tv_address.setText(work.getProvinceName()+","+work.getHuashiName());
							}else {
								tv_address.setText(work.getProvinceName());
							}
						}else {
							if (work.getHuashiName() != null && !"".equals(work.getHuashiName())) {
								tv_address.setText("暂住地球,"+work.getHuashiName());
							}else {
								tv_address.setText("暂住地球");
							}
						}
						

						tv_class.setText(work.getDegreeName());

						if (work.getPublishorName() != null && !"".equals(work.getPublishorName())) {
							tv_nickName.setText(work.getPublishorName());
						} else {
							tv_nickName.setText("匿名");
						}
					} else {
						lcation.setVisibility(View.INVISIBLE);
						iv_touxiang.setVisibility(View.INVISIBLE);
						tv_address.setVisibility(View.INVISIBLE);
						tv_nickName.setVisibility(View.INVISIBLE);
						tv_class.setVisibility(View.INVISIBLE);
						re_message.setFocusable(false);
						re_message.setEnabled(false);
					}
					
					// The evaluation panel is considered only for the evaluation entry point; for
					// every other name_flag it keeps its current visibility.
					if ("evaluation".equals(name_flag) == true) {
						
					
						// A score status of "2" shows the evaluation panel with the work's
						// comment, and any other value hides it. The status is looked up in
						// scoreStatusList at the current pager position.
						if (position < scoreStatusList.size() && "2".equals(scoreStatusList.get(position))==true) {
							evaluationbg.setVisibility(View.VISIBLE);
							tvevalutioinbg.setText(work.getComment());
						}else {
							evaluationbg.setVisibility(View.GONE);
						}
						
						
					}
					
					// publishDate must be in yyyy-MM-dd HH:mm:ss form. A null or unparsable date
					// leaves the previous work's time text on screen.
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					try { 
					    if(work.getPublishDate()!=null){
					    	Date date = df.parse(work.getPublishDate()); 
							String timeDiff = StringUtil.getTimeDiff(date);
							tv_time.setText(timeDiff);
					    }

					} catch (ParseException e) {
					    e.printStackTrace();
					}
					
					// The like count is shown as sent by the server; handler_zan later parses this
					// text to increment it.
					tv_zan.setText(work.getZanNum());
					
					// The avatar is decoded at 120x120. A missing photo shows the default image
					// directly instead of starting a load.
					if (work.getPublishorPhoto() != null && !"".equals(work.getPublishorPhoto())) {
						Glide.with(getApplicationContext()).load(work.getPublishorPhoto()).asBitmap().override(120, 120).placeholder(R.drawable.moren).into(iv_touxiang);
					}else {
						iv_touxiang.setImageResource(R.drawable.moren);
					}
					
			
					// 进入发布者主页
					re_message.setOnClickListener(new View.OnClickListener() {

						// Set again on every successful reply, so the click always opens the
						// profile of the latest loaded work.
						@Override
						public void onClick(View arg0) {
							tiaozhuan_flag = true;
							Intent intent = new Intent(TuijianDetailActivity.this, TaZhuYeActivity.class);
							intent.putExtra("memberId", work.getPublishor());
							intent.putExtra("photo", work.getPublishorPhoto());
							intent.putExtra("name", work.getPublishorName());
							intent.putExtra("dress", work.getDegreeName());
							intent.putExtra("province", work.getProvinceName());
							startActivity(intent);
							overridePendingTransition(
									R.anim.push_left_in,
									R.anim.push_left_out);
						}
					});

				} else {
					UTil.ShowToast(TuijianDetailActivity.this,
							workInfoResponseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
		};
	};

	
	/**
	 * Handles the like reply posted by the ln_zan thread.
	 */
	private Handler handler_zan = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject obj = (JSONObject) msg.obj;
				ResponseBaseObject zanobj = JSON.toJavaObject(obj, ResponseBaseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(zanobj.getErrorCode())) {
					// The label must hold a plain integer, as set from getZanNum, for this parse
					// to succeed; the count is raised locally by one and not re-read from the
					// server.
					String zan = tv_zan.getText().toString();
					int zan_shu = Integer.parseInt(zan);
					zan_shu++;
					tv_zan.setText(zan_shu + "");
				} else {
					UTil.ShowToast(TuijianDetailActivity.this,
							zanobj.getErrorMsg());
				}
				break;

			}
		};
	};

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	/**
	 * Builds one zoomable PhotoView per entry of urlList. It picks the full, medium or small image
	 * URL by network type and a saved preference.
	 */
	class MyAdapter extends PagerAdapter {
		private int state_height;
		private ViewTreeObserver viewTreeObserver;

		@Override
		public int getCount() {
			// The page count follows urlList, so after notifyDataSetChanged the pager gains any
			// newly merged works.
			return urlList == null ? 0 : urlList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched by identity, since instantiateItem returns the view itself as the
			// page key.
			return view == (View) object;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			final PhotoView dragImageView = new PhotoView(TuijianDetailActivity.this);
			image_position = position;

			handlerflag.sendEmptyMessage(0);
			// On Wi-Fi the full image is always loaded. Elsewhere it is loaded only if the btn
			// preference in the Button file is "true"; otherwise the medium image is used.
			if (NetWorkUtil.isWiFiNetWorkAvailable(TuijianDetailActivity.this)) {
				// 去掉"_ss"后缀加载大图
				
				String smallImgUrl = urlList.get(position% urlList.size());//获取小图列表的URL
				String originalImgUrl = smallImgUrl;
				if (smallImgUrl!=null && !smallImgUrl.equals("") && smallImgUrl
						.lastIndexOf("_ss")>3) {
					String tempStr = smallImgUrl.substring(0, smallImgUrl.lastIndexOf("_ss"));
					String tempSuffStr = smallImgUrl.substring(smallImgUrl.lastIndexOf("_ss")+3);
					originalImgUrl = tempStr+tempSuffStr;
				}
				loading_pic.setVisibility(View.VISIBLE);
				if (originalImgUrl != null && !originalImgUrl.equals("")) {
					// The bitmap is decoded at most at 480x800. Both callbacks return false, so
					// Glide still sets the image or the error state itself after the spinner is
					// hidden.
					Glide.with(getApplicationContext()).load(originalImgUrl).asBitmap().override(480, 800).listener(new RequestListener<String, Bitmap>() {

						@Override
						public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2,
								boolean arg3) {
								loading_pic.setVisibility(View.GONE);
							return false;
						}

						@Override
						public boolean onResourceReady(Bitmap arg0, String arg1, Target<Bitmap> arg2,
								boolean arg3, boolean arg4) {
								loading_pic.setVisibility(View.GONE);
							return false;
						}
					}).placeholder(R.drawable.banner1).into(dragImageView);
				}else {
					dragImageView.setImageResource(R.drawable.banner1);
				}
			} else {
				SharedPreferences preferences = getSharedPreferences("Button",
						MODE_PRIVATE);
				String btnString = preferences.getString("btn", "");
				// 非Wi-Fi下是否加载大图
				if ("true".equals(btnString)) {
					// 去掉"_ss"后缀加载大图
					String smallImgUrl = urlList.get(position% urlList.size());//获取小图列表的URL
								String originalImgUrl = smallImgUrl;
								// Unlike the Wi-Fi branch, any "_ss" qualifies here, including one
								// within the first four characters.
								if (smallImgUrl!=null && !smallImgUrl.equals("") && smallImgUrl
										.contains("_ss")) {
									String tempStr = smallImgUrl.substring(0, smallImgUrl.lastIndexOf("_ss"));
									String tempSuffStr = smallImgUrl.substring(smallImgUrl.lastIndexOf("_ss")+3);
									originalImgUrl = tempStr+tempSuffStr;
								}
					if (originalImgUrl != null && !originalImgUrl.equals("")) {
						loading_pic.setVisibility(View.VISIBLE);
						Glide.with(getApplicationContext()).load(originalImgUrl).asBitmap().override(480, 800).listener(new RequestListener<String, Bitmap>() {

							@Override
							public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2,
									boolean arg3) {
									loading_pic.setVisibility(View.GONE);
								return false;
							}

							@Override
							public boolean onResourceReady(Bitmap arg0, String arg1, Target<Bitmap> arg2,
									boolean arg3, boolean arg4) {
									loading_pic.setVisibility(View.GONE);
								return false;
							}
						}).placeholder(R.drawable.banner1).into(dragImageView);
					}else {
						dragImageView.setImageResource(R.drawable.banner1);
					}
				} else {
					String url = urlList.get(position);
					// "_s" before the last dot; a null or empty entry has no dot, and url_s stays empty.
					String url_s = "";
					int lastIndexOf = url == null ? -1 : url.lastIndexOf(".");
					if (lastIndexOf >= 0) {
						String substring = url.substring(0, lastIndexOf);
						String subString2 = url.substring(lastIndexOf,url.length());
						url_s = substring + "_s" + subString2;
					}
					
					// 将"_ss"后缀换成"_s"加载中图
					String smallImgUrl = urlList.get(position% urlList.size());//获取小图列表的URL
					// The medium image is preferred; url_s is tried only when this entry is null
					// or empty.
					if (smallImgUrl!=null && !"".equals(smallImgUrl)) {
						String originalImgUrl = smallImgUrl;
						
						if (smallImgUrl!=null && !smallImgUrl.equals("") && smallImgUrl
								.contains("_ss")) {
							String tempStr = smallImgUrl.substring(0, smallImgUrl.lastIndexOf("_ss"));
							String tempSuffStr = smallImgUrl.substring(smallImgUrl.lastIndexOf("_ss")+3);
							originalImgUrl = tempStr+"_s"+tempSuffStr;
						}
						if (originalImgUrl != null && !originalImgUrl.equals("")) {
							
							 loading_pic.setVisibility(View.VISIBLE);
							 Glide.with(getApplicationContext()).load(originalImgUrl).asBitmap().listener(
							 new RequestListener<String, Bitmap>() {
							
							 @Override
							 public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2,
							 boolean arg3) {
							 loading_pic.setVisibility(View.GONE);
							 return false;
							 }
							
							 @Override
							 public boolean onResourceReady(Bitmap arg0, String arg1, Target<Bitmap> arg2,
							 boolean arg3, boolean arg4) {
							 loading_pic.setVisibility(View.GONE);
							 return false;
							 }
							 }).placeholder(R.drawable.banner1).into(dragImageView);
						}else {
							dragImageView.setImageResource(R.drawable.banner1);
						}
					}else if (url_s!=null && !url_s.equals("")) {
				
						 loading_pic.setVisibility(View.VISIBLE);
						 
						 
						 Glide.with(getApplicationContext()).load(url_s).asBitmap().listener(
						 new RequestListener<String, Bitmap>() {
						
						 @Override
						 public boolean onException(Exception arg0, String arg1, Target<Bitmap> arg2,
						 boolean arg3) {
						 loading_pic.setVisibility(View.GONE);
						 return false;
						 }
						
						 @Override
						 public boolean onResourceReady(Bitmap arg0, String arg1, Target<Bitmap> arg2,
						 boolean arg3, boolean arg4) {
						 loading_pic.setVisibility(View.GONE);
						 return false;
						 }
						 }).placeholder(R.drawable.banner1).into(dragImageView);
						
					}else {
						dragImageView.setImageResource(R.drawable.banner1);
					}

				}
			}
			// The status bar height is measured on the first global layout and then kept for the
			// adapter's lifetime, since later layouts skip the measurement once state_height is
			// non-zero.
			viewTreeObserver = dragImageView.getViewTreeObserver();
			// 记录状态栏高度
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							if (state_height == 0) {
								// 获取状况栏高度
								Rect frame = new Rect();
								getWindow().getDecorView()
										.getWindowVisibleDisplayFrame(frame);
								state_height = frame.top;
							}

						}
					});
			// Each photo tap toggles immersive viewing: hiding the bars turns the background
			// black, and showing them restores the image colour.
			dragImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				@Override
				public void onPhotoTap(View view, float x, float y) {
                    if(flag){
                    	title.setVisibility(View.GONE);
						ln_bottom.setVisibility(View.GONE);
                    	re_message.setVisibility(View.GONE);
                    	tv_score.setVisibility(View.GONE);
                    	ln_image1.setBackgroundColor(0xff000000);
						flag = false;
					 }else{
					 	title.setVisibility(View.VISIBLE);
						ln_bottom.setVisibility(View.VISIBLE);
						re_message.setVisibility(View.VISIBLE);
						ln_image1.setBackgroundColor(getResources().getColor(R.color.imagecolor));
						
						
						// Showing the bars again applies the same score rule as the detail
						// handler, and reads work, so it needs a detail reply to have arrived.
						String score = work.getScore();
						if (!"".equals(score)&&score != null &&! "0".equals(score)) {
							tv_score.setVisibility(View.VISIBLE);
							tv_score.setText(score);
						}else {
							tv_score.setVisibility(View.INVISIBLE);
						}
						flag = true;
					}
				}
			});

			((HackyViewPager) container).addView(dragImageView, 0);
			// The returned view is the page key that isViewFromObject and destroyItem receive.
			return dragImageView;
		}

		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages that scroll out of the pager's range are removed and are recreated by
			// instantiateItem when they come back.
			container.removeView((View) object);
		}
	}

	/**
	 * Starts from the page extra (default 2) and counts up once per successful list page.
	 */
	private int page_jingpin = 2;
	
	/**
	 * Next list page number to request. It starts at 1 and is raised once per successful reply,
	 * even when that reply adds no new works.
	 */
	private int pageIndex = 1;
	
	/**
	 * Stays 0 until the first time workId is found, then becomes 1, so pager setup happens only
	 * once.
	 */
	private int page_flag = 0;
	
	/**
	 * Set in onCreate from the memeber extra or the logged-in user; it goes only to the collection
	 * and footprint requests.
	 */
	private String memberId = "";
	
	// 按来源加载作品列表
		private void loadData() {
			// Builds one list page request on a worker thread. For example, activity_tuijian sends
			// service 1007 and tags the reply 300 for handler_new. The four collection and
			// footprint flags share 1028/600, the recommend list and index search share 1023/800,
			// and both record lists share 1024/1000.
			new Thread() {
				public void run() {
					String message = "";
					String url = "";
					int what = 0;
					
					/**
					 * 推荐列表
					 */
						if (activity_flag!= null) {
							 if (activity_flag.equals("activity_tuijian")){
								what = 300;
								url = "1007";
								message = TuijianlistDao.guanggao(
										appApplication.getUseId(), firstQueryTime ,pageIndex ,rows, TuijianDetailActivity.this);
								/**
								 * 他人收藏接口
								 */
							}else if(activity_flag.equals("activity_ta_shoucang")) {
								what = 600;
								url = "1028";
								message = ShoucangDao.message(appApplication.getUseId() ,memberId, shoucang_flag ,firstQueryTime, pageIndex ,rows, TuijianDetailActivity.this);
								/**
								 * 我的收藏
								 */
							
							}else if(activity_flag.equals("activity_my_shoucang")) {
								what = 600;
								url = "1028";
								message = ShoucangDao.message(appApplication.getUseId() ,memberId, shoucang_flag , firstQueryTime,pageIndex ,rows, TuijianDetailActivity.this);
								
								/**
								 * 他人足迹
								 */
							}else if(activity_flag.equals("activity_ta_zuji")) {
								what = 600;
								url = "1028";
								message = ShoucangDao.message(appApplication.getUseId() ,memberId, shoucang_flag , firstQueryTime,pageIndex ,rows, TuijianDetailActivity.this);
								
								/**
								 * 我的足迹
								 */
							}else if(activity_flag.equals("activity_my_zuji")) {
								what = 600;
								url = "1028";
								message = ShoucangDao.message(appApplication.getUseId() ,memberId, shoucang_flag , firstQueryTime,pageIndex ,rows, TuijianDetailActivity.this);
								
								/**
								 * 推荐
								 */
							}else if(activity_flag.equals("activity_recommend")) {
								what = 800;
								url = "1023";
								message = RecommendWorkDao.guanggao(appApplication.getUseId(), searchFlag, searchWord,number1, firstQueryTime, pageIndex ,rows, TuijianDetailActivity.this);
								
								/**
								 *我发布的评分作品 
								 */
							}else if(activity_flag.equals("activity_evaluation")) {
								what = 900;
								url = "1018";
								message = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(), memerId,  pageIndex, rows,firstQueryTime, TuijianDetailActivity.this);
								
								/**
								 * 评分记录
								 */
							}else if(activity_flag.equals("activity_record")) {
								what = 1000;
								url = "1024";
								message = ScoreWorksDao.scorewoks(appApplication.getUseId(),
										appApplication.getProvince2(), "", "",categoryId,attrId,lowScore,highScore,pageIndex ,rows, firstQueryTime, TuijianDetailActivity.this);
								
								/**
								 * 精品
								 */
							}else if(activity_flag.equals("activity_jingping")) {
								what = 1100;
								url = "1025";
								message = JingpinDao.jingpin(appApplication.getUseId()
										, catoryId, firstQueryTime, pageIndex, rows, TuijianDetailActivity.this);
								
								/**
								 * 首页搜索
								 */
							}else if(activity_flag.equals("activity_index_search")) {
								what = 800;
								url = "1023";
								message = TuijianMainDao.tuijianDao(appApplication.getUseId(), searchflag, searchwords, recommendColumn, pageIndex ,rows, firstQueryTime, TuijianDetailActivity.this);
								
								/**
								 * 评分搜索
								 */
							}else if(activity_flag.equals("activity_record_search")) {
								what = 1000;
								url = "1024";
								message = ScoreWorksDao.scorewoks(appApplication.getUseId()
										,appApplication.getProvince2(), searchflag, searchwords, "", "", "", "",pageIndex ,rows, firstQueryTime, TuijianDetailActivity.this);
								
								/**
								 * 老师作品
								 */
							}else if(activity_flag.equals("activity_teacher")) {
								what = 1400;
								url = "1027";
								message =SfMasterDao.sfMasterDao(appApplication.getUseId(),memberIdteacher, pageIndex, rows, firstQueryTime, TuijianDetailActivity.this);
								
							}
							
							// Same encrypt, send, decrypt and parse sequence as the detail
							// request. On error an empty message reaches handler_new, which
							// dismisses the dialog.
							byte[] paramsByte = EvlavikTest.comEncry(message);
							try {
								String str = httpSendUtil_new.postRequestConn(url, paramsByte,
										TuijianDetailActivity.this);
								byte[] desbyte = EvlavikTest.comDescry(str);
								String data = new String(desbyte, "UTF-8");
								JSONObject jsonObject = JSON.parseObject(data);
								Message msg = Message.obtain();
								msg.obj = jsonObject;
								msg.what = what;
								handler_new.sendMessage(msg);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								handler_new.sendEmptyMessage(0);
							} catch (IOException e) {
								e.printStackTrace();
								handler_new.sendEmptyMessage(0);
							}
							
					}
					
					
					
				};
			}.start();
		}

		
		/**
		 * Decodes a list page by its what tag, collects the picture URLs and work ids in reply
		 * order, then merges the page and either keeps paging or shows the pager.
		 */
		private Handler handler_new = new Handler() {
			public void handleMessage(Message msg) {
				// For the empty message sent after an I/O failure, obj is null, no case matches
				// and errorString stays empty.
				JSONObject dataString = (JSONObject) msg.obj;
				String errorString = "";// 返回数据是否成功
				List<String> picUrlList = new ArrayList<String>();
				List<String> workIdsList = new ArrayList<String>();
				List<String> statusList = new ArrayList<String>();
				switch (msg.what) {
				case 300:
					RecommendTeacherColumnResponseWorkObject guanggaoResponse = JSON.toJavaObject(dataString, RecommendTeacherColumnResponseWorkObject.class);
					
					
					List<RecommendTeacherColumnResponseParamWork> lstWork = guanggaoResponse.getLstWork();
					errorString =  guanggaoResponse.getErrorCode();
					// firstQueryTime is taken from every decoded reply before the error code is
					// checked.
					firstQueryTime = guanggaoResponse.getFirstQueryTime();
					
					if (lstWork != null) {
					for (int i = 0; i < lstWork.size(); i++) {
						picUrlList.add(lstWork.get(i).getPicUrl());
						workIdsList.add(lstWork.get(i).getWorkId());
					}
				}
					break;
					
				case 600:
					MyCollectionAndTravelResponseObject Object = JSON.toJavaObject(dataString, MyCollectionAndTravelResponseObject.class);
					
					List<MyCollectionAndTravelObject> myCollectionObject = Object.getLstWork();
					errorString =  Object.getErrorCode();
					firstQueryTime = Object.getFirstQueryTime();
					
					if (myCollectionObject != null) {
					for (int i = 0; i < myCollectionObject.size(); i++) {
						picUrlList.add(myCollectionObject.get(i).getPicUrl());
						workIdsList.add(myCollectionObject.get(i).getWorkId());
					}
				}
					break;

				case 800:
					RecommendColumnWorkAndWorkResponseObject object = JSON.toJavaObject(dataString, RecommendColumnWorkAndWorkResponseObject.class);
					
					List<RecommendColumnWorkAndColumnModel> lstWork1 = object.getLstWork();
					errorString =  object.getErrorCode();
					firstQueryTime = object.getFirstQueryTime();
					
					if (lstWork1 != null) {
					for (int i = 0; i < lstWork1.size(); i++) {
						picUrlList.add(lstWork1.get(i).getPicUrl());
						workIdsList.add(lstWork1.get(i).getWorkId());
					}
				}
					break;
					
				case 900:
					
					MyPublishScoreWorkResponseObject myPublishScoreWorkResponseObject = JSON.toJavaObject(dataString, MyPublishScoreWorkResponseObject.class);
					
					List<MyPublishScoreWorkResponseParam> myPublishScoreList = myPublishScoreWorkResponseObject.getData();
					errorString =  myPublishScoreWorkResponseObject.getErrorCode();
					firstQueryTime = myPublishScoreWorkResponseObject.getFirstQueryTime();//第一次查询时间
					
					if (myPublishScoreList != null) {
					for (int i = 0; i < myPublishScoreList.size(); i++) {
						picUrlList.add(myPublishScoreList.get(i).getPicUrl());
						workIdsList.add(myPublishScoreList.get(i).getWorkId());
						// flagstatus gets one entry per returned item, in response order.
						// statusList keeps the same entries for the merge below.
						appApplication.flagstatus.add(myPublishScoreList.get(i).getScoreStatus());
						statusList.add(myPublishScoreList.get(i).getScoreStatus());
					}
				}
					break;
					
				case 1000:

					WorkScoreResponseObject response = JSON.toJavaObject(dataString, WorkScoreResponseObject.class);
					List<WorkScoreResponseParam> lstWork3 = response.getLstWork();
					errorString =  response.getErrorCode();
					firstQueryTime = response.getFirstQueryTime();
					
					if (lstWork3 != null) {
					for (int i = 0; i < lstWork3.size(); i++) {
						picUrlList.add(lstWork3.get(i).getPicUrl());
						workIdsList.add(lstWork3.get(i).getWorkId());
					}
				}
					break;

				case 1100:
					PaintCategoryWorkResponseObject paintCategoryWorkResponseObject = JSON.toJavaObject(dataString, PaintCategoryWorkResponseObject.class);
					
					List<PaintCategoryWorkResponseParam> lstWork_paint = paintCategoryWorkResponseObject.getLstWork();
					errorString =  paintCategoryWorkResponseObject.getErrorCode();
					 firstQueryTime = paintCategoryWorkResponseObject.getFirstQueryTime();
					
					if (lstWork_paint != null) {
					for (int i = 0; i < lstWork_paint.size(); i++) {
						picUrlList.add(lstWork_paint.get(i).getPicUrl());
						workIdsList.add(lstWork_paint.get(i).getWorkId());
					}
				}
					break;
					
				case 1400:
					FamousMasterWorkResponseObject famousMasterWorkResponseObject = JSON.toJavaObject(dataString, FamousMasterWorkResponseObject.class);
					
					List<FamousMasterWorkObject> lstWork_famous = famousMasterWorkResponseObject.getLstWork();
					errorString =  famousMasterWorkResponseObject.getErrorCode();
					 firstQueryTime = famousMasterWorkResponseObject.getFirstQueryTime();
					 
					 if (lstWork_famous != null) {
							for (int i = 0; i < lstWork_famous.size(); i++) {
								picUrlList.add(lstWork_famous.get(i).getPicUrl());
								workIdsList.add(lstWork_famous.get(i).getWorkId());
							}
					}
					 
					 break;
				}
				// A reply whose error code differs from SUCCESS_CODE ends loading with a toast and
				// leaves the lists and counters unchanged.
				if (AppApplication.SUCCESS_CODE.equals(errorString)) {
					
					if (add_workIdlist != null && add_workIdlist.size()>0) {
						add_workIdlist.clear();
					}
					
					// Both counters advance for each successful page, so the next request asks for
					// the following page.
					page_jingpin++;
					pageIndex++;
					
					int size = workIdsList.size();
					// Duplicates are skipped by work id. For example, with [a, b] loaded and a
					// page of [b, c], only c is appended, and c's URL goes into urlList at the
					// same moment.
					for (int i = 0; i < size; i++) {
						if (!workIdList.contains(workIdsList.get(i))) {
								urlList.add(picUrlList.get(i));
								workIdList.add(workIdsList.get(i));
								// Statuses are kept only for score-work pages, matching how
								// scoreStatusList is read in the detail handler.
								if (msg.what == 900) {
									scoreStatusList.add(statusList.get(i));
								}
						}
					}
					
					// 当前作品还未加载到时继续加载下一页
					if (size > 0 && (workIdList == null || !workIdList.contains(workId))) {
						loadData();
						return;
					}else {
					
					// Dismissed once workId has been found or a page comes back empty. Until then
					// the branch above keeps requesting pages.
					dialog.dismiss();
					
					// Finds the target's index among the merged works so the pager opens on it.
					for (int i = 0; i < workIdList.size(); i++) {
						if (workIdList.get(i).equals(workId)) {
							TuijianDetailActivity.this.position = i;
							// First locate: build the pager, wire the listeners and request the
							// detail, in that order, so initView's listener attaches to a pager
							// that already has an adapter.
							if (page_flag == 0) {
								
								initImage();
								initData();
								initView();
								page_flag++;
								return;
							}
							// On later pages, the adapter only learns of the appended works. The
							// pager stays on its page, because the earlier entries keep their
							// indexes.
							adapter.notifyDataSetChanged();
							return;
						}
					}
					
				}
					
				}else {
					dialog.dismiss();
					UTil.ShowToast(TuijianDetailActivity.this, "加载失败~");
				}
			};
		};
		

		

}
