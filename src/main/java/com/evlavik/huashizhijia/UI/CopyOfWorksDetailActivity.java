/*
 * Shows a full-screen, swipeable gallery of works, starting at the work whose id arrives as the
 * "workId" extra, together with that work's uploader, score, like count and comment. onCreate
 * reads the intent extras and calls loadData, which picks a paged list request from activity_flag
 * on a background thread. handler_new merges each page into urlList and workIdList until the
 * starting id appears; then initImage, initData and initView build the pager, wire the clicks and
 * ask for the current work's detail, which handler renders. Each swipe updates workId, fetches
 * that work's detail again and may prefetch the next page. The like button posts through
 * handler_zan, and tapping an image hides or shows the surrounding chrome.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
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
import com.evlavik.huashizhijia.dao.TuijianlistDao;
import com.evlavik.huashizhijia.dao.ZanDao;
import com.evlavik.huashizhijia.view.SelectTuijianWindow;
import com.evlavik.model.recommendWork.RecommendColumnWorkAndColumnModel;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelObject;
import com.evlavik.model.response.collectionAndTravel.MyCollectionAndTravelResponseObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkResponseObject;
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

/**
 * 上次上传图片的详情部分
 *
 */
public class CopyOfWorksDetailActivity extends Activity implements View.OnClickListener {
	/**
	 * The view fields marked with ViewInject start out null and are only filled when
	 * ViewUtils.inject runs in onCreate, so no code may touch them before that call.
	 */
	@ViewInject(R.id.title)
	private RelativeLayout title;
	@ViewInject(R.id.ln_image)
	private RelativeLayout ln_image;
	@ViewInject(R.id.ln_image1)
	private RelativeLayout ln_image1;
	@ViewInject(R.id.mVp_main)
	private HackyViewPager mVp_main;
	@ViewInject(R.id.mVp)
	private HackyViewPager mVp;
	@ViewInject(R.id.ln_zan)
	private LinearLayout ln_zan;
	@ViewInject(R.id.ln_message)
	private LinearLayout ln_message;
	@ViewInject(R.id.iv_back)
	private RelativeLayout iv_back;
	@ViewInject(R.id.iv_more)
	private ImageView iv_more;
	@ViewInject(R.id.tv_address)
	private TextView tv_address;
	@ViewInject(R.id.tv_score)
	private TextView tv_score;
	@ViewInject(R.id.tv_class)
	private TextView tv_class;
	@ViewInject(R.id.tv_nickName)
	private TextView tv_nickName;
	@ViewInject(R.id.tv_zan)
	private TextView tv_zan;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.iv_touxiang)
	private CircleImageView iv_touxiang;
	@ViewInject(R.id.tv_message)
	private TextView tv_message;
	@ViewInject(R.id.iv_message)
	private ImageView iv_message;
	@ViewInject(R.id.re_message)
	private RelativeLayout re_message;
	@ViewInject(R.id.lcation)
	private ImageView lcation;
	@ViewInject(R.id.ln_bottom)
	private RelativeLayout ln_bottom;

	// alerdialog
	private TextView takepic, cancel;
	// 列表适配器
	private MyAdapter adapter;
	private int image_position = 0;
	private HttpSendUtil httpSendUtil_new;
	// 广告分页所需数据
	private int page = 1;
	/**
	 * Page size handed to every list request in loadData, so a full page adds at most 10 entries
	 * to urlList and workIdList.
	 */
	private int rows = 10;
	private HttpSendUtil httpSendUtil;
	private HttpSendUtil httpSendUtil_zan;
	String numString;
	private SelectTuijianWindow menuWindow;
	private View mMenuView;
	private int position;
	private List<RecommendTeacherColumnResponseParamWork> lstWork;
	private List<MyPublishScoreWorkResponseParam> datas;
	/**
	 * Paging anchor passed to every list request; it starts from the intent extra and is
	 * overwritten by the firstQueryTime of each page reply, whether or not that reply succeeded.
	 */
	private String firstQueryTime;
	/**
	 * workId always names the work whose detail is shown: it starts from the intent and is
	 * replaced on every page selection; the like request and the detail request both read it.
	 */
	private String workId, attrId, categoryId, catoryId, activity_flag,
			number1;
	private String memberIdteacher;
	private String memerId;
	/**
	 * 判断标题的显示与隐藏
	 */
	private boolean flag = true;
	private String shoucang_flag = "";
	private String name_flag;
	private LinearLayout evaluationbg;
	private TextView tvevalutioinbg;
	// 搜索界面返回时所用参数
	private String searchFlag = "";
	private boolean tiaozhuan_flag = false;
	private String searchWord = "";
	/**
	 * Set only by a successful detail reply in handler. The download action, the photo tap and the
	 * uploader click read it without a null check, so they depend on a detail reply having arrived
	 * first.
	 */
	private WorkInfoResponseParamObject work;
	JSONObject dataString = null;
	WorkInfoResponseObject workInfoResponseObject;
	private AppApplication appApplication;
	private Handler handlerflag = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				break;

			default:
				break;
			}
		}
	};

	/**
	 * The intent supplies the starting work, the paging state (page, firstQueryTime) and the keys
	 * loadData needs for the list that opened this screen. Only the first list request starts
	 * here; the pager is built later, once a reply contains the starting work.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, otherwise Android throws, so
		// this call has to stay above the layout call.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuijiandetailactivity);
		// 绑定xUtil
		ViewUtils.inject(this);
		// Inflated on its own and never attached, so takepic and cancel can receive listeners in
		// initData even though this view is not shown.
		mMenuView = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.tuijiandialog, null);
		takepic = (TextView) mMenuView.findViewById(R.id.downloadImage);
		cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
		tvevalutioinbg = (TextView) findViewById(R.id.tvevalutioinbg);
		// 发现页面所传入的数据
		position = getIntent().getIntExtra("position", 0);
		workId = getIntent().getStringExtra("workId");

		catoryId = getIntent().getStringExtra("catoryId");
		name_flag = getIntent().getStringExtra("name_flag");
		// 第一次查询的时间
		firstQueryTime = getIntent().getStringExtra("firstQueryTime");
		// 搜索界面返回的flag
		number1 = getIntent().getStringExtra("number1");
		// 有category页面返回的标志
		numString = getIntent().getStringExtra("num");
		// 广告栏分页请求使用
		page_jingpin = getIntent().getIntExtra("page", 2);
		shoucang_flag = getIntent().getStringExtra("shoucang_flag");
		// A null "flag" extra counts the same as "1": the comment button stays enabled. Any other
		// value greys it out and disables it.
		String flag = getIntent().getStringExtra("flag");

		categoryId = getIntent().getStringExtra("categoryId");
		attrId = getIntent().getStringExtra("attrId");

		memberIdteacher = getIntent().getStringExtra("memberId");
		memerId = getIntent().getStringExtra("memerId");
		// The home search hands on its query, so its pages stay the searched results.
		searchFlag = getIntent().getStringExtra("searchflag");
		searchWord = getIntent().getStringExtra("searchwords");
		label = getIntent().getStringExtra("label");
		// label decides where onPageSelected looks up ids. A missing extra becomes "" so the later
		// label.equals call cannot meet null.
		label = label == null ? "" : label;
		urlList = new ArrayList<String>();
		workIdList = new ArrayList<String>();

		activity_flag = getIntent().getStringExtra("activity_flag");
		evaluationbg = (LinearLayout) findViewById(R.id.evaluationbg);
		if (flag == null || "1".equals(flag)) {
			iv_message.setImageResource(R.drawable.news3);
			tv_message.setTextColor(getResources().getColor(R.color.textColor));
			ln_message.setEnabled(true);
			ln_message.setFocusable(true);
		} else {
			iv_message.setImageResource(R.drawable.news5);
			tv_message.setTextColor(getResources().getColor(R.color.normal));
			ln_message.setEnabled(false);
			ln_message.setFocusable(false);
		}

		// 获取请求的封装对象
		httpSendUtil = new HttpSendUtil(this, handler);
		httpSendUtil_zan = new HttpSendUtil(this, handler_zan);
		httpSendUtil_new = new HttpSendUtil(this, handler_new);

		appApplication = (AppApplication) this.getApplication();
		// TA lists send their member; my own lists are the user's.
		memberId = getIntent().hasExtra("memeber") ? getIntent().getStringExtra("memeber") : appApplication.getUseId();
		// Only the list request is sent here. The detail request waits for the starting work to
		// turn up in a page, because position is only known after that.
		loadData();

		// 等宽字体
		Typeface type = Typeface.createFromAsset(getAssets(), "fonts/score.ttf");
		tv_score.setTypeface(type);

	}

	/**
	 * Creates a fresh adapter over urlList on each call and jumps to position. handler_new sets
	 * position to the work's index in the merged list just before calling this.
	 */
	@SuppressWarnings({ "deprecation" })
	private void initImage() {
		adapter = new MyAdapter();
		mVp_main.setAdapter(adapter);
		mVp_main.setCurrentItem(position);
	}

	/**
	 * Renders a detail reply: this runs on the main thread, while initView posts msg.what 200 from
	 * a background thread. A reply with a non-success code only shows its error message.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				dataString = (JSONObject) msg.obj;
				workInfoResponseObject = JSON.toJavaObject(dataString,
						WorkInfoResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(workInfoResponseObject
						.getErrorCode())) {
					work = workInfoResponseObject.getWork();
					String publishor = work.getPublishor();// 判断上次作品是谁上传的
					String score = work.getScore();
					// The score badge shows only for a non-null, non-empty value other than "0";
					// otherwise it stays INVISIBLE, so the layout keeps its space.
					if (!"".equals(score) && null != score
							&& !"0".equals(score)) {
						tv_score.setVisibility(View.VISIBLE);
						tv_score.setText(score);
					} else {
						tv_score.setVisibility(View.INVISIBLE);
					}

					// With no publisher, the uploader widgets are hidden and re_message is
					// disabled, so the uploader click below cannot open a profile page.
					if (publishor == null || "".equals(publishor)) {
						lcation.setVisibility(View.INVISIBLE);
						iv_touxiang.setVisibility(View.INVISIBLE);
						tv_address.setVisibility(View.INVISIBLE);
						tv_nickName.setVisibility(View.INVISIBLE);
						tv_class.setVisibility(View.INVISIBLE);
						re_message.setFocusable(false);
						re_message.setEnabled(false);

					} else {
						re_message.setFocusable(true);
						re_message.setEnabled(true);
						lcation.setVisibility(View.VISIBLE);
						iv_touxiang.setVisibility(View.VISIBLE);
						tv_address.setVisibility(View.VISIBLE);
						tv_nickName.setVisibility(View.VISIBLE);
						tv_class.setVisibility(View.VISIBLE);
						// ** 上传者的地址*****//
						if (work.getProvinceName() != null
								&& !"".equals(work.getProvinceName())) {
							// The address joins province and huashiName with a comma and drops the
							// empty part. For example, province "A" with no huashiName shows just
							// "A"; with no province the fixed placeholder text "暂住地球" takes the
							// province's place.
							if (work.getHuashiName() != null
									&& !"".equals(work.getHuashiName())) {
								tv_address.setText(work.getProvinceName()
										+ "," + work.getHuashiName());
							} else {
								tv_address.setText(work.getProvinceName());
							}
						} else {
							if (work.getHuashiName() != null
									&& !"".equals(work.getHuashiName())) {
								tv_address.setText("暂住地球"
										+ "," + work.getHuashiName());
							} else {
								tv_address.setText("暂住地球");
							}
						}
						// 上传者的等级
						tv_class.setText(work.getDegreeName());
						// 上传者的昵称
						if (work.getPublishorName() != null
								&& !"".equals(work.getPublishorName())) {
							tv_nickName.setText(work.getPublishorName());
						} else {
							tv_nickName.setText("匿名");

						}

					}
					// flagstatus is read at index position, so on this path it must hold at least
					// position+1 entries. Case 900 in handler_new fills it, one status per work in
					// page order. Status "2" shows the evaluation panel with the work's comment.
					if ("evaluation".equals(name_flag)) {
						// 如果是评测进来的状态
						if ("2".equals(appApplication.flagstatus.get(position))) {
							evaluationbg.setVisibility(View.VISIBLE);
							tvevalutioinbg.setText(work.getComment());
						} else {
							evaluationbg.setVisibility(View.GONE);
						}

					}

					// 把上传时间转换成距今的时间差
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					// The publish date must match yyyy-MM-dd HH:mm:ss. A null date or a
					// ParseException leaves tv_time showing its previous text.
					try {
						if (work.getPublishDate() != null) {
							Date date = df.parse(work.getPublishDate());// 上传日期
							String timeDiff = StringUtil.getTimeDiff(date);
							tv_time.setText(timeDiff);
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}

					// 点赞数
					tv_zan.setText(work.getZanNum());

					BitmapFactory.decodeResource(
							getResources(), R.drawable.moren);
					// The avatar is only loaded when a photo URL exists; otherwise iv_touxiang
					// keeps whatever image it last showed.
					if (work.getPublishorPhoto() != null
							&& !"".equals(work.getPublishorPhoto())) {
						Glide.with(CopyOfWorksDetailActivity.this).load(work.getPublishorPhoto()).placeholder(R.drawable.banner1).into(iv_touxiang);
					}
					// The listener is replaced on each detail reply and reads the work field when
					// tapped, so it always opens the profile of the most recently loaded work.
					re_message.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							tiaozhuan_flag = true;
							Intent intent = new Intent(
									CopyOfWorksDetailActivity.this,
									TaZhuYeActivity.class);
							intent.putExtra("memberId", work.getPublishor());
							intent.putExtra("photo", work.getPublishorPhoto());
							intent.putExtra("name", work.getPublishorName());
							intent.putExtra("dress", work.getDegreeName());
							intent.putExtra("province", work.getProvinceName());
							startActivity(intent);
							overridePendingTransition(R.anim.push_left_in,
									R.anim.push_left_out);
						}
					});
				} else {
					UTil.ShowToast(CopyOfWorksDetailActivity.this,
							workInfoResponseObject.getErrorMsg());
				}
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 添加viewpager联网加载
	 */
	private List<String> add_workIdlist = new ArrayList<String>();

	/**
	 * Handles the like reply. On success the shown count goes up by one on the screen instead of
	 * being fetched again, so it relies on tv_zan holding a plain integer from getZanNum; for
	 * example "12" becomes "13".
	 */
	private Handler handler_zan = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				ResponseBaseObject responseBaseObject = JSON.toJavaObject(
						dataString, ResponseBaseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(responseBaseObject
						.getErrorCode())) {
					String zan = tv_zan.getText().toString();

					int zan_shu = Integer.parseInt(zan);
					zan_shu = zan_shu + 1;
					tv_zan.setText(zan_shu + "");
				} else {
					UTil.ShowToast(CopyOfWorksDetailActivity.this,
							responseBaseObject.getErrorMsg());
				}

				break;

			default:
				break;
			}
		};
	};

	/**
	 * Next page number to request. It starts from the "page" extra (default 2), so the first
	 * request asks for the page after the one the caller already showed. It rises by one only on a
	 * successful page.
	 */
	private int page_jingpin = 2;
	/** True from a prefetch in onPageSelected until its page reply, or its failure, comes back. */
	private volatile boolean pageLoading;
	/**
	 * Member whose list is paged by the four collection and footprint flags in loadData; onCreate
	 * fills it from the "memeber" extra or, without it, the logged-in user's id.
	 */
	private String memberId = "";

	/**
	 * Every reply type from loadData arrives here, told apart by msg.what, which loadData set to
	 * match. Each case turns its JSON into its own response type and collects the picture URLs and
	 * work ids in page order into the two local lists.
	 */
	private Handler handler_new = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Cleared for every reply, whatever its code, so a failed page also lets the next
			// swipe past the threshold send a new request.
			pageLoading = false;
			JSONObject dataString = (JSONObject) msg.obj;
			String errorCode = "";
			List<String> picUrlList = new ArrayList<String>();
			List<String> workIdsList = new ArrayList<String>();
			switch (msg.what) {
			// 宣传页面
			case 300:
				// The dialog field is only dismissed here and only for this reply type; the null
				// check covers the case where no dialog was ever shown.
				if (dialog != null) {
					dialog.dismiss();
				}
				RecommendTeacherColumnResponseWorkObject recommendTeacherColumnResponseWorkObject = JSON
						.toJavaObject(dataString,
								RecommendTeacherColumnResponseWorkObject.class);
				List<RecommendTeacherColumnResponseParamWork> teacherWorks = recommendTeacherColumnResponseWorkObject
						.getLstWork();
				errorCode = recommendTeacherColumnResponseWorkObject
						.getErrorCode();
				// Each case stores the reply's firstQueryTime, which loadData sends with the next
				// request.
				firstQueryTime = recommendTeacherColumnResponseWorkObject
						.getFirstQueryTime();
				if (teacherWorks != null) {
					for (int i = 0; i < teacherWorks.size(); i++) {
						picUrlList.add(teacherWorks.get(i).getPicUrl());
						workIdsList.add(teacherWorks.get(i).getWorkId());
					}
				}
				break;
			case 600:
				// 作品收藏页面和游记Detail
				MyCollectionAndTravelResponseObject myCollectionAndTravelResponseObject = JSON
						.toJavaObject(dataString,
								MyCollectionAndTravelResponseObject.class);
				List<MyCollectionAndTravelObject> collectionWorks = myCollectionAndTravelResponseObject
						.getLstWork();
				errorCode = myCollectionAndTravelResponseObject.getErrorCode();
				firstQueryTime = myCollectionAndTravelResponseObject
						.getFirstQueryTime();
				if (collectionWorks != null) {
					for (int i = 0; i < collectionWorks.size(); i++) {
						picUrlList.add(collectionWorks.get(i).getPicUrl());
						workIdsList.add(collectionWorks.get(i).getWorkId());
					}

				}
				break;
			case 1000:
				// 专业点评页面
				WorkScoreResponseObject workScoreResponseObject = JSON
						.toJavaObject(dataString,
								WorkScoreResponseObject.class);
				List<WorkScoreResponseParam> workScores = workScoreResponseObject
						.getLstWork();
				errorCode = workScoreResponseObject.getErrorCode();
				firstQueryTime = workScoreResponseObject.getFirstQueryTime();
				if (workScores != null) {
					for (int i = 0; i < workScores.size(); i++) {
						picUrlList.add(workScores.get(i).getPicUrl());
						workIdsList.add(workScores.get(i).getWorkId());
					}
				}
				break;
			case 800:// 广告栏详情页面listview
				RecommendColumnWorkAndWorkResponseObject recommendColumnWorkAndWorkResponseObject = JSON
						.toJavaObject(dataString,
								RecommendColumnWorkAndWorkResponseObject.class);
				List<RecommendColumnWorkAndColumnModel> columnWorks = recommendColumnWorkAndWorkResponseObject
						.getLstWork();
				errorCode = recommendColumnWorkAndWorkResponseObject
						.getErrorCode();
				firstQueryTime = recommendColumnWorkAndWorkResponseObject
						.getFirstQueryTime();
				if (columnWorks != null) {
					for (int i = 0; i < columnWorks.size(); i++) {
						picUrlList.add(columnWorks.get(i).getPicUrl());
						workIdsList.add(columnWorks.get(i).getWorkId());
					}
				}
				break;
			case 900:
				// 评测对应的viewpager
				MyPublishScoreWorkResponseObject myPublishScoreWorkResponseObject = JSON
						.toJavaObject(dataString,
								MyPublishScoreWorkResponseObject.class);
				List<MyPublishScoreWorkResponseParam> scoreWorks = myPublishScoreWorkResponseObject
						.getData();
				errorCode = myPublishScoreWorkResponseObject.getErrorCode();
				firstQueryTime = myPublishScoreWorkResponseObject
						.getFirstQueryTime();
				if (scoreWorks != null) {
					for (int i = 0; i < scoreWorks.size(); i++) {
						picUrlList.add(scoreWorks.get(i).getPicUrl());
						workIdsList.add(scoreWorks.get(i).getWorkId());
						// Only the evaluation list also records each work's score status, appended
						// in the same order as the ids, for handler to read back by position.
						appApplication.flagstatus.add(scoreWorks.get(i)
								.getScoreStatus());
					}
				}
				break;
			case 1400:// 大神主页的详情页面分页viewpager
				FamousMasterWorkResponseObject famousMasterWorkResponseObject = JSON
						.toJavaObject(dataString,
								FamousMasterWorkResponseObject.class);
				List<FamousMasterWorkObject> masterWorks = famousMasterWorkResponseObject
						.getLstWork();
				errorCode = famousMasterWorkResponseObject.getErrorCode();
				firstQueryTime = famousMasterWorkResponseObject
						.getFirstQueryTime();
				if (masterWorks != null) {
					for (int i = 0; i < masterWorks.size(); i++) {
						picUrlList.add(masterWorks.get(i).getPicUrl());
						workIdsList.add(masterWorks.get(i).getWorkId());
					}

				}

				break;
			default:
				break;
			}
			// Everything below runs only on a success code. A failed page leaves page_jingpin, the
			// lists and the adapter untouched, so the same page number is asked for next time.
			if (AppApplication.SUCCESS_CODE.equals(errorCode)) {
				if (add_workIdlist.size() > 0) {
					add_workIdlist.clear();
				}
				// The page number goes up before the merge. For example, a successful page 2 makes
				// the next request ask for page 3, even if every id in page 2 was already present.
				page_jingpin++;
				// Example: a page of 10 works of which 3 ids are already in workIdList adds 7 URLs
				// and 7 ids, appended in the order the reply gave them.
				int length = picUrlList.size();
				for (int i = 0; i < length; i++) {
					// A URL is appended only with an id not already present, so the indices in
					// the two lists keep matching.
					if (!workIdList.contains(workIdsList.get(i))) {
						urlList.add(picUrlList.get(i));
						workIdList.add(workIdsList.get(i));
					}
				}
				// Once the current work is found, position becomes its index in the merged list and
				// the pager is built. Until then the next page is requested, and this repeats until
				// the id turns up, a page comes back empty or a request fails.
				if (workIdsList != null && workIdsList.contains(workId)) {
					for (int i = 0; i < workIdList.size(); i++) {
						if (workIdList.get(i).equals(workId)) {
							position = i;
							initImage();
							initData();
							initView();
							break;
						}

					}
				} else if (adapter == null && !workIdsList.isEmpty()) {
					loadData();
				}
				// Once the pager exists, each merged page is announced to it, so newly appended
				// works become swipeable without rebuilding the adapter.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		};

	};

	/**
	 * Starts the detail request for the current workId and sets the page listener on the main
	 * pager. Each page selection calls this again, so each swipe sends one detail request and
	 * installs the listener once more, replacing the one before.
	 */
	private void initView() {
		new Thread() {
			@Override
			public void run() {
				// The request body is built by TuijianDetailDao and encrypted with EvlavikTest
				// before posting; the reply is decrypted, read as UTF-8 JSON and posted to handler
				// as msg.what 200. An IOException only prints its trace, so no detail is shown for
				// that work.
				String tuijianDetail = TuijianDetailDao.tuijianDetail(
						appApplication.getUseId(), workId,
						CopyOfWorksDetailActivity.this);
				byte[] datas = EvlavikTest.comEncry(tuijianDetail);
				try {
					String sendByPost = httpSendUtil.postRequestConn("1011",
							datas, CopyOfWorksDetailActivity.this);
					byte[] descryResult = EvlavikTest.comDescry(sendByPost);
					String sendString = new String(descryResult, "UTF-8");
					JSONObject dataString = JSON.parseObject(sendString);
					Message msg = Message.obtain();
					msg.what = 200;
					msg.obj = dataString;
					handler.sendMessage(msg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
		mVp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The pager's current item is used in place of the callback argument, and workId
				// is looked up at that index.
				int currentItem = mVp_main.getCurrentItem();
				// Search pages read this activity's merged list. Other paths read the
				// application's shared workIdList, whose order must match the pager for workId to
				// name the image on screen.
				if (label.equals("search")) {
					workId = workIdList.get(currentItem);
				} else {
					workId = appApplication.workIdList.get(currentItem);
				}
				// Prefetch threshold: with page_jingpin = 2 the next page loads once item 9 or
				// later is selected; after that page arrives the threshold rises to 18. While a
				// page is on its way, further swipes ask for no other.
				if (currentItem >=(page_jingpin - 1) * 9 && !pageLoading) {
					pageLoading = true;
					loadData();
				}
				initView();
				// The field position is updated after initView, so the detail reply that initView
				// requests reads flagstatus with the index of the page selected just before.
				CopyOfWorksDetailActivity.this.position = currentItem;


			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Click wiring happens only once the pager is built, so none of these buttons react before the
	 * starting work has been found in a list page.
	 */
	private void initData() {
		ln_message.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		iv_more.setOnClickListener(this);
		takepic.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ln_zan.setOnClickListener(this);

	}

	/**
	 * Handles back, the more menu, liking, the comment popup and the image download; all other ids
	 * fall through to default and do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.iv_back:
			this.finish();
			break;
		case R.id.iv_more:
			// A new bottom menu is made on each tap with this activity as its click listener; the
			// download case dismisses the most recent one.
			menuWindow = new SelectTuijianWindow(this, this);
			// 显示窗口
			menuWindow.showAtLocation((View) this.findViewById(R.id.ln_tuijian),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
			break;
		case R.id.ln_zan:
			// The shake animation plays at once, before the network reply, so it runs whether or
			// not the like later succeeds.
			Animation shake = AnimationUtils.loadAnimation(this, R.anim.zan);
			tv_zan.startAnimation(shake);
			new Thread() {
				@Override
				public void run() {
					// Posts the like for the current workId on a background thread. Only a reply
					// that arrives goes to handler_zan; an IOException just prints its trace and
					// leaves the count as it was.
					String zan = ZanDao.zan(appApplication.getUseId(), workId,
							CopyOfWorksDetailActivity.this);
					byte[] datas = EvlavikTest.comEncry(zan);
					String sendByPost;
					try {
						sendByPost = httpSendUtil_zan.postRequestConn("1012", datas,
								CopyOfWorksDetailActivity.this);
						byte[] descryResult = EvlavikTest.comDescry(sendByPost);
						String sendString = new String(descryResult, "UTF-8");
						JSONObject dataString = JSON.parseObject(sendString);
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = dataString;
						handler_zan.sendMessage(msg);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}.start();

			break;
		case R.id.ln_message:
			// An empty user id means nobody is logged in: the comment popup is refused and a short
			// toast is shown instead.
			if (!"".equals(appApplication.getUseId())) {
				// 这是评语的框框
				final PopupWindow pop = new PopupWindow(this);
				View convertview = ((LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.alertdialog, null);
				pop.getBackground().setAlpha(140);
				pop.setContentView(convertview);
				TextView tvMessage = (TextView) convertview
						.findViewById(R.id.tv_dialog);
				tvMessage.setText(work != null ? work.getComment() : "");
				// The interceptor consumes every touch and closes the popup, so any tap anywhere
				// dismisses it.
				pop.setTouchInterceptor(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View arg0, MotionEvent arg1) {
						pop.dismiss();
						return true;
					}
				});
				pop.setFocusable(true);
				pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
				pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
				pop.showAsDropDown(v, 2, 2);
				pop.setFocusable(true);
				pop.setOutsideTouchable(true);
				pop.update();
			} else {
				Toast.makeText(this, "请先登录!", 0).show();
			}
			break;
		case R.id.downloadImage:

			// The saved file name comes from the current time in yyyy-MM-dd HH:mm:ss plus ".jpeg";
			// ImageTask_photo downloads the work's full picture URL, not the URL shown in the
			// pager.
			Date date = new Date();
			SimpleDateFormat simpleDataFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			String workPicUrl = work.getWorkPicUrl();
			String time = simpleDataFormat.format(date);
			// 在线程中执行下载的详细步骤
			ImageView iv = new ImageView(this);
			ImageTask_photo imageTask_photo = new ImageTask_photo(iv, this, time + ".jpeg");
			imageTask_photo.execute(workPicUrl);
			if (menuWindow != null) {
				menuWindow.dismiss();
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	/**
	 * 标示：此标示表示加载页面的路径
	 */
	public String label;
	private ProgressDialog dialog;

	/**
	 * Sends one list request on a background thread. activity_flag picks the request builder, the
	 * request code and the msg.what that handler_new uses to choose its parser. A null
	 * activity_flag sends nothing at all.
	 */
	private void loadData() {
		new Thread() {
			@Override
			public void run() {
				String requetStr = "";
				String requestCode = "";
				int handlerWhat = 0;
				// A flag that matches no branch still sends an empty request under an empty code
				// with msg.what 0; handler_new's default case then finds no success code and only
				// clears pageLoading.
				if (activity_flag != null) {
					// 首页分页的数据请求
					if (activity_flag.equals("activity_tuijian")) {
						handlerWhat = 300;
						requetStr = TuijianlistDao.guanggao(
								appApplication.getUseId(), firstQueryTime,
								page_jingpin, rows, CopyOfWorksDetailActivity.this);
						requestCode = "1007";
					} else if (activity_flag.equals("activity_ta_shoucang")) {// (其他用户)收藏和作品列表分页
						handlerWhat = 600;
						requetStr = ShoucangDao.message(
								appApplication.getUseId(), memberId,
								shoucang_flag, firstQueryTime, page_jingpin,
								rows, CopyOfWorksDetailActivity.this);
						requestCode = "1028";
					} else if (activity_flag.equals("activity_my_shoucang")) {// （我自己的）收藏列表分页
						handlerWhat = 600;
						requetStr = ShoucangDao.message(
								appApplication.getUseId(), memberId,
								shoucang_flag, firstQueryTime, page_jingpin,
								rows, CopyOfWorksDetailActivity.this);
						requestCode = "1028";
					} else if (activity_flag.equals("activity_ta_zuji")) {// （其他用）游记 足迹列表访问
						handlerWhat = 600;
						requetStr = ShoucangDao.message(
								appApplication.getUseId(), memberId,
								shoucang_flag, firstQueryTime, page_jingpin,
								rows, CopyOfWorksDetailActivity.this);
						requestCode = "1028";

					} else if (activity_flag.equals("activity_my_zuji")) {// （我自己的）游记
																			// 足迹列表访问
						handlerWhat = 600;
						requetStr = ShoucangDao.message(
								appApplication.getUseId(), memberId,
								shoucang_flag, firstQueryTime, page_jingpin,
								rows, CopyOfWorksDetailActivity.this);
						requestCode = "1028";
					} else if (activity_flag.equals("activity_recommend")) {// 广告点击后分页查询上次图片的详情
						handlerWhat = 800;
						requetStr = RecommendWorkDao.guanggao(
								appApplication.getUseId(), searchFlag,
								searchWord, number1, firstQueryTime,
								page_jingpin, rows, CopyOfWorksDetailActivity.this);
						requestCode = "1023";
					} else if (activity_flag.equals("activity_evaluation")) {// 评测点击后分页查询上次图片的详情
						handlerWhat = 900;
						requetStr = MyEvaluationWorksDao.myEvaluationWorks(
								appApplication.getUseId(), memerId,
								page_jingpin, rows, firstQueryTime,
								CopyOfWorksDetailActivity.this);
						requestCode = "1018";
					} else if (activity_flag.equals("activity_record")) {
						handlerWhat = 1000;
						requetStr = ScoreWorksDao.scorewoks(
								appApplication.getUseId(),
								appApplication.getProvince(), "", "",
								categoryId, attrId, "", "", page_jingpin, rows,
								firstQueryTime, CopyOfWorksDetailActivity.this);
						requestCode = "1024";
					} else if (activity_flag.equals("activity_jingping")) {
						handlerWhat = 1000;
						requetStr = JingpinDao.jingpin(
								appApplication.getUseId(), catoryId,
								firstQueryTime, page_jingpin, rows,
								CopyOfWorksDetailActivity.this);
						requestCode = "1025";
					} else if (activity_flag.equals("activity_index_search")) {// 我的
																				// 首页搜索点击后的分页请求
						handlerWhat = 800;
						requetStr = RecommendWorkDao.guanggao(
								appApplication.getUseId(), searchFlag,
								searchWord, number1, firstQueryTime,
								page_jingpin, rows, CopyOfWorksDetailActivity.this);
						requestCode = "1023";
					} else if (activity_flag
							.equals("activity_record_search")) {// 我的 专业点评搜索点击后的分页请求
						handlerWhat = 1000;
						requetStr = ScoreWorksDao.scorewoks(
								appApplication.getUseId(),
								appApplication.getProvince(), "", "",
								categoryId, attrId, "", "", page_jingpin, rows,
								firstQueryTime, CopyOfWorksDetailActivity.this);
						requestCode = "1024";
					} else if (activity_flag
							.equals("activity_teacher")) {// 我的 大神主页
						handlerWhat = 1400;
						requetStr = SfMasterDao.sfMasterDao(
								appApplication.getUseId(), memberIdteacher,
								page_jingpin, rows, firstQueryTime, CopyOfWorksDetailActivity.this);
						requestCode = "1027";
					}
					// The request string is encrypted before posting and the reply is decrypted
					// and read as UTF-8 JSON; those two steps must stay paired with
					// postRequestConn.
					byte[] comEncry = EvlavikTest.comEncry(requetStr);

					String sendByPost;
					try {
						sendByPost = httpSendUtil_new.postRequestConn(
								requestCode, comEncry, CopyOfWorksDetailActivity.this);
						byte[] comDescry = EvlavikTest.comDescry(sendByPost);
						String sendString = new String(comDescry, "UTF-8");
						JSONObject dataString = JSON.parseObject(sendString);
						Message msg = Message.obtain();
						msg.what = handlerWhat;
						msg.obj = dataString;
						handler_new.sendMessage(msg);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						pageLoading = false;
					} catch (IOException e) {
						e.printStackTrace();
						pageLoading = false;
					}

				}

			}
		}.start();

	}

	/**
	 * urlList and workIdList run in parallel: index i of one belongs to index i of the other.
	 * Entries are only ever appended, by handler_new.
	 */
	public ArrayList<String> urlList = new ArrayList<String>();// listview的实体参数
	public ArrayList<String> workIdList = new ArrayList<String>();// listview的实体参数

	/******** Viewpager设置 *********/
	class MyAdapter extends PagerAdapter {
		/**
		 * The page count follows urlList, so adding entries and calling notifyDataSetChanged
		 * extends the pager.
		 */
		@Override
		public int getCount() {
			return urlList == null ? 0 : urlList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == (View) object;
		}

		private ViewTreeObserver vto;
		private int state_height;

		/**
		 * Builds one zoomable page for an index. The URL chosen depends on the network and on the
		 * saved "btn" preference, then Glide loads it with a placeholder image.
		 */
		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(View container, final int position) {
			final PhotoView dragImageView = new PhotoView(
					CopyOfWorksDetailActivity.this);
			image_position = position;
			handlerflag.sendEmptyMessage(0);
			// 判断网络类型， 使用其他网络的时候加载缩略图
			if (NetWorkUtil.isWiFiNetWorkAvailable(CopyOfWorksDetailActivity.this)) {
				// position is always below urlList.size() here, so the modulo returns position
				// itself; for example index 4 of 10 entries stays 4.
				String smallImgUrl = urlList.get(position % urlList.size());
				String originalImgUrl = smallImgUrl;
				if(smallImgUrl != null && !smallImgUrl.equals("")){
					if (smallImgUrl.lastIndexOf("_ss") >3) {
						String tempStr = smallImgUrl.substring(0, smallImgUrl.lastIndexOf("_ss") );
						String tempSuffStr = smallImgUrl.substring(smallImgUrl.lastIndexOf("_ss") + 3);
						originalImgUrl = tempStr + tempSuffStr;
					}
				}

				Glide.with(CopyOfWorksDetailActivity.this).load(originalImgUrl).placeholder(R.drawable.banner1).into(dragImageView);

			} else {
				// Off Wi-Fi, the "btn" entry in the "Button" preferences decides the image size.
				// Only the exact string "true" chooses the same stripped URL as on Wi-Fi; a
				// missing entry reads as "" and takes the smaller-image branch.
				SharedPreferences shares = getSharedPreferences("Button", 0);
				String string = shares.getString("btn", "");
				if ("true".equals(string)) {
					String smallImgUrl = urlList.get(position % urlList.size());
					String originalImgUrl = smallImgUrl;
					// A URL without the "_ss" marker is loaded as it is.
					if(smallImgUrl != null && !smallImgUrl.equals("") && smallImgUrl.contains("_ss")){
						String tempStr = smallImgUrl.substring(0, smallImgUrl.lastIndexOf("_ss") );
						String tempSuffStr = smallImgUrl.substring(smallImgUrl.lastIndexOf("_ss") + 3);
						originalImgUrl = tempStr + tempSuffStr;
					}

					Glide.with(CopyOfWorksDetailActivity.this).load(originalImgUrl).placeholder(R.drawable.banner1).into(dragImageView);
				} else {
					// Fallback name with "_s" put before the last dot, e.g. "a.jpg" becomes
					// "a_s.jpg". A null or empty entry has no dot, and url_s stays empty.
					String url = urlList.get(position);
					String url_s = "";
					int lastIndexOf = url == null ? -1 : url.lastIndexOf(".");
					if (lastIndexOf >= 0) {
						String substring = url.substring(0, lastIndexOf);
						String subString2 = url.substring(lastIndexOf, url.length());
						url_s = substring+"_s"+subString2;
					}
					// For a non-empty entry, "_ss" is replaced by "_s", for example "pic/a_ss.jpg"
					// becomes "pic/a_s.jpg". An entry without "_ss" loads as it is.
					String smallImgUrl = urlList.get(position % urlList.size());
					if (smallImgUrl!=null&&!"".equals(smallImgUrl)) {
						String originalImgUrl = smallImgUrl;
						if(smallImgUrl != null && !smallImgUrl.equals("") && smallImgUrl.contains("_ss")){
							String tempStr = smallImgUrl.substring(0, smallImgUrl.lastIndexOf("_ss") );
							String tempSuffStr = smallImgUrl.substring(smallImgUrl.lastIndexOf("_ss") + 3);
							originalImgUrl = tempStr + "_s" +  tempSuffStr;
						}
						Glide.with(CopyOfWorksDetailActivity.this).load(originalImgUrl).placeholder(R.drawable.banner1).into(dragImageView);
					}else {
						// Only a null or empty entry reaches here, and for those url_s is still
						// "", so Glide is given an empty string.
						Glide.with(CopyOfWorksDetailActivity.this).load(url_s).placeholder(R.drawable.banner1).into(dragImageView);
					}


				}
			}
			// 记录状态栏高度
			vto = dragImageView.getViewTreeObserver();
			vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				public void onGlobalLayout() {
					// The status bar height is taken once from the top of the visible window frame
					// and kept in the adapter, so later pages skip the measurement.
					if (state_height == 0) {
						// 获取状况栏高度
						Rect frame = new Rect();
						getWindow().getDecorView()
								.getWindowVisibleDisplayFrame(frame);
						state_height = frame.top;
					}

				}
			});
			// 判断标题和状态栏的隐藏与显示
			dragImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
				public void onPhotoTap(View view, float x, float y) {
					// flag holds the chrome state for the whole screen, not per page, so a tap on
					// any image toggles the same title, bottom bar, message area and score badge.
					if (flag) {
						title.setVisibility(View.GONE);
						ln_bottom.setVisibility(View.GONE);
						re_message.setVisibility(View.GONE);
						tv_score.setVisibility(View.GONE);
						ln_image1.setBackgroundColor(Color.BLACK);
						flag = false;

					} else {
						title.setVisibility(View.VISIBLE);
						ln_bottom.setVisibility(View.VISIBLE);
						re_message.setVisibility(View.VISIBLE);
						ln_image1.setBackgroundColor(getResources().getColor(
								R.color.imagecolor));
						// Showing the chrome again applies the same score rule as the detail
						// reply, so the badge returns only for a real non-"0" score.
						String score = work.getScore();
						if (!"".equals(score) && null != score
								&& !"0".equals(score)) {
							tv_score.setVisibility(View.VISIBLE);
							tv_score.setText(score);
						} else {
							tv_score.setVisibility(View.INVISIBLE);
						}
						flag = true;
					}
				}
			});
			((HackyViewPager) container).addView(dragImageView, 0);
			// The view added to the container is also returned as the page key, which
			// isViewFromObject compares by identity and destroyItem removes again.
			return dragImageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

}
