/*
 * Shows the user's evaluation area: a row of channel tabs above a ViewPager of Recorddatafragment
 * pages, the avatar, the count of evaluated works, a score and attribute filter popup, and a
 * camera or gallery flow that ends in PublishActivity. onCreateView inflates the layout, runs
 * intViews and then intData, and starts a background request "1014". The reply reaches
 * handlerChannel as what 200 and runs setChangelView, which builds the channel list, then the tab
 * strip, then the pages. Filter choices edit the current channel and the "ChannelTab" preferences,
 * then RefreshFragment reloads with what 300, which rebuilds only the pages. Page changes copy the
 * selected channel's fields into the same preferences through the shared static editor.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.ChannelActivity;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.UI.ProvinceCityActivity;
import com.evlavik.huashizhijia.UI.PublishActivity;
import com.evlavik.huashizhijia.UI.SearchActivity;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.ImageUtils;
import com.evlavik.huashizhijia.Util.SolutionOOM;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.adapter.RecordDataFragmentPagerAdapter;
import com.evlavik.huashizhijia.adapter.WorkCategoryAdapter;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.been.ChannelItem;
import com.evlavik.huashizhijia.been.ChannelManage;
import com.evlavik.huashizhijia.dao.DwonLoadChannelDao;
import com.evlavik.huashizhijia.dao.MyEvaluationWorksDao;
import com.evlavik.huashizhijia.tool.BaseTools;
import com.evlavik.huashizhijia.view.CircleImageView;
import com.evlavik.huashizhijia.view.ColumnHorizontalScrollView;
import com.evlavik.huashizhijia.view.SelectZpWindow;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseObject;
import com.evlavik.model.response.score.WorkCategoryAttrResponseParam;
import com.evlavik.model.response.score.WorkCategoryResponseObject;
import com.evlavik.model.response.score.WorkCategoryResponseParam;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("deprecation")
public class RecordFragment extends Fragment implements View.OnClickListener {
	/** 顶部导航栏 */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/** 导航栏父布局 */
	LinearLayout mRadioGroup_content;
	LinearLayout ll_more_columns;
	RelativeLayout rl_column;
	private ViewPager mViewPager;
	/**
	 * Read and cleared only in onResume, where a true value rebuilds the pages from the current
	 * userChannelList without reloading channels.
	 */
	public static boolean isProvinceChanged = false;
	/** Raised by ChannelActivity when it saves a changed channel list. */
	public static boolean isChannelChanged = false;
	// 当前选中的栏目
	private int columnSelectIndex = 0;
	
	// 屏幕宽度
	private int mScreenWidth = 0;
	// RadioButton的宽度
	private int mItemWidth = 0;
	/**
	 * Preferences named "ChannelTab"; initPopWindow reads "score" from here to highlight the
	 * current filter.
	 */
	private SharedPreferences sp;
	/**
	 * Static, so it is shared by every instance and replaced each time intViews runs; every
	 * preference write in this class goes through it, and nothing is stored until commit is
	 * called.
	 */
	private static SharedPreferences.Editor editor;
	LinearLayout columnbg;// 动态添加RadioButton的父布局
	public ImageView shade_left;
	public ImageView shade_right;
	private View view;
	/**
	 * Set in intViews from the activity's Application; all user id, photo and province reads go
	 * through it, so intViews must run before anything that touches it.
	 */
	private AppApplication appApplication;
	private CircleImageView headimg;
	private Bitmap bmhead;
	private Uri originalUri;
	private ImageView addcolumn,editpic;
	/**
	 * Dim layer behind the filter popup: hidden at start, shown when the popup opens and hidden
	 * again by the popup's dismiss override.
	 */
	private View myrecordviewbg;
	/**
	 * Built with handlerevaluation and shared by the works-count requests in onCreateView and
	 * onResume.
	 */
	private HttpSendUtil httpSendUtile;
	private TextView takecamera,takepic,cancel,evaluationworksnumber;
	/**
	 * Replaced each time initPopWindow inflates a new popup; the handler later sets its adapter,
	 * so a reply always lands on the latest grid.
	 */
	private GridView gvsaixuan;
	/**
	 * Photo-source popup created on the editpic click; onCreateView and onResume dismiss it if one
	 * is still open.
	 */
	private SelectZpWindow menuWindow; // 弹出框
	/**
	 * Request code for the camera intent in getImageFromCamera.
	 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2; // 相册
	/**
	 * Request code for the crop intent in startPhotoZoom.
	 */
	private static final int PHOTO_REQUEST_CUT = 3; // 剪切
	private byte[] bitmap2Bytes;
	/** 保存用户已选的菜单 */
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private final int CAMEAR_CODE=0x01;
	private String videoPath;
	private final String IMAGE_TYPE = "image/*";
	private static File f = null;
	private static String path;
	/** 用来放栏目的scrollview下对应的view */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	// 上一次选中的页面位置
	private int prePosition = 0;
	/**
	 * Categories shown in the filter grid; replaced by each successful reply to handler.
	 */
	private List<WorkCategoryResponseParam> lstworkCategory;
	/**
	 * Latest category list from the server; initColumnData hands it to ChannelManage to build the
	 * user's channels.
	 */
	private List<WorkCategoryResponseParam> lstCategory;
	/**
	 * Folder made by getImageFromCamera under the external storage root.
	 */
	private String PHOTO_FOLDER = new File(Environment.getExternalStorageDirectory(), "").getPath()+"/Cropbefore/";// 文件夹名称
	/**
	 * Timestamped name from createFileName, set each time the camera is opened.
	 */
	private String PHOTO_NAME = "";

	/**
	 * Created when the fragment is constructed, so it handles messages on that thread's looper;
	 * the works-count threads post their parsed JSON here.
	 */
	private Handler handlerevaluation = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 200:
					JSONObject dataString = (JSONObject) msg.obj;
					// The reply is mapped onto MyPublishScoreWorkResponseObject; a non-success
					// error code leaves the count text as it was.
					MyPublishScoreWorkResponseObject myPublishScoreWorkResponseObject = JSON.toJavaObject(dataString,
							MyPublishScoreWorkResponseObject.class);
					if (AppApplication.SUCCESS_CODE.equals(myPublishScoreWorkResponseObject
							.getErrorCode())) {
						String total = myPublishScoreWorkResponseObject.getTotal();
						// An empty user id clears the count; otherwise the total is shown as
						// "(N张)", so a total of 12 reads "(12张)".
						if(!"".equals(appApplication.getUseId())){
							evaluationworksnumber.setText("("+total+"张)");
						}else{
							evaluationworksnumber.setText("");
						}

					}

					break;
			}
		};
	};
	/**
	 * 设置筛选适配器
	 */
	private Handler handler = new Handler() {
		// Receives the category list for the filter grid; each success builds a new
		// WorkCategoryAdapter, and a failure shows the server's error message.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 200:
				JSONObject dataString = (JSONObject) msg.obj;
				WorkCategoryResponseObject workCategoryResponseObject = JSON.toJavaObject(dataString,
						WorkCategoryResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(workCategoryResponseObject
						.getErrorCode())) {
					 lstworkCategory = workCategoryResponseObject.getLstCategory();
					 WorkCategoryAdapter adapter = new WorkCategoryAdapter(lstworkCategory, getActivity());
							gvsaixuan.setAdapter(adapter);

				}else{
					UTil.ShowToast(getActivity(), workCategoryResponseObject.getErrorMsg());
				}
				break;
			}
		}

	};
	/**
	 * 频道管理 设置所有的频道包括自定义
	 */
	private Handler handlerChannel = new Handler() {
		// Two codes share this handler: 200 is the first load and rebuilds list, tabs and pages;
		// 300 comes from RefreshFragment and rebuilds only the pages.
		public void handleMessage(Message msg) {
			// The reply can come after the user has left and the fragment lost its activity.
			if (getActivity() == null) {
				return;
			}
			// Both codes carry the parsed JSON reply, so the cast is done once before choosing the
			// case.
			JSONObject dataString = (JSONObject) msg.obj;
			switch (msg.what) {
			
			case 200:
				WorkCategoryResponseObject workCategoryResponseObject = JSON.toJavaObject(dataString,
						WorkCategoryResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(workCategoryResponseObject.getErrorCode())) {
					// lstCategory must be set before setChangelView, because initColumnData passes
					// it to ChannelManage.
					lstCategory = workCategoryResponseObject.getLstCategory();
					setChangelView();
				}else{
					UTil.ShowToast(getActivity(), workCategoryResponseObject.getErrorMsg());
				}
				break;
			case 300:
				WorkCategoryResponseObject workCategoryResponse = JSON.toJavaObject(dataString,
						WorkCategoryResponseObject.class);
				if (AppApplication.SUCCESS_CODE.equals(workCategoryResponse.getErrorCode())) {
					// Only the pages are rebuilt here; initFragment reads userChannelList, which
					// still holds the score and attribute edits made in the popup.
					lstCategory = workCategoryResponse.getLstCategory();
					initFragment();
				}else{
					UTil.ShowToast(getActivity(), workCategoryResponse.getErrorMsg());
				}

				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent; the view is kept in a field because intViews, intData and the
		// later handlers all look children up on it.
		view = inflater.inflate(R.layout.recordfragment, null);
		mScreenWidth = BaseTools.getWindowsWidth(getActivity());
		// For example, a 1080-pixel-wide screen gives tabs 270 pixels wide, so four fit across.
		mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕的1/4
		// intViews must run first: it sets appApplication and the views that intData attaches
		// listeners to.
		intViews();
		intData();
		bmhead = appApplication.getBm_head();
		// Cached bitmap wins when present; only with a photo URL and no cached bitmap does Glide
		// load a 120×120 image with the default placeholder, and with neither the default drawable
		// is shown.
		if (appApplication.getPhoto() != null && !"".equals(appApplication.getPhoto()) && bmhead == null) {
			Glide.with(getActivity()).load(appApplication.getPhoto()).asBitmap().override(120,120).placeholder(R.drawable.moren).into(headimg);
		} else if (bmhead == null) {
			headimg.setImageResource(R.drawable.moren);
		} else {
			Bitmap readNetBitMap = SolutionOOM.readNetBitMap(getActivity(), bmhead);
			headimg.setImageBitmap(readNetBitMap);
		}
		mViewPager.setCurrentItem(0);
		// The network call runs off the main thread; its decrypted JSON goes to handlerChannel as
		// what 200. On an IO or encoding failure only the stack trace is printed and no message is
		// sent, so the strip and pages stay empty.
		new Thread() {
			@Override
			public void run() {
				HttpSendUtil httpSendUtil = new HttpSendUtil(getActivity(),handlerChannel);
				String channel = DwonLoadChannelDao.channel(appApplication.getUseId(),getActivity());
				// The request body is encrypted with EvlavikTest.comEncry and the reply decrypted
				// with comDescry, decoded as UTF-8 and parsed as JSON before posting.
				byte[] comEncry = EvlavikTest.comEncry(channel);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1014",comEncry, getActivity());
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry,
							"UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handlerChannel.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();

		// The works count is requested only for a signed-in user, meaning a non-null, non-empty
		// id.
		if(appApplication.getUseId()!=null && !"".equals(appApplication.getUseId())){
			new Thread() {
				@Override
				public void run() {
					String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(), appApplication.getUseId(), 1, 10, "", getActivity());
					byte[] comEncry = EvlavikTest.comEncry(teachercomment);
					try {
						String postRequestConn = httpSendUtile.postRequestConn("1018", comEncry, getActivity());
						byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
						String sendString = new String(comDescry, "UTF-8");
						JSONObject jsonObject = JSONObject.parseObject(sendString);
						Message message = Message.obtain();
						message.what = 200;
						message.obj = jsonObject;
						handlerevaluation.sendMessage(message);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		if (menuWindow != null) {
			menuWindow.dismiss();
		}
		return view;
	}
	/**
	 * 对布局上组件赋值或者设置Listener,设置头像
	 */
	private void intData() {
		headimg = (CircleImageView) view.findViewById(R.id.civheadpic);
		bmhead = appApplication.getBm_head();
		// Same three-way avatar choice as in onCreateView: cached bitmap, then photo URL through
		// Glide, then the default drawable.
		if (appApplication.getPhoto() != null && !"".equals(appApplication.getPhoto()) && bmhead == null) {
			Glide.with(getActivity()).load(appApplication.getPhoto()).asBitmap().override(120,120).placeholder(R.drawable.moren).into(headimg);
		} else if (bmhead == null) {
			headimg.setImageResource(R.drawable.moren);
		} else {
			Bitmap readNetBitMap = SolutionOOM.readNetBitMap(getActivity(), bmhead);
			headimg.setImageBitmap(readNetBitMap);
		}
		addcolumn.setOnClickListener(this);
		editpic.setOnClickListener(this);
		// takecamera and takepic live in the popup layout inflated by intViews, not in this
		// fragment's layout; clicks on them still arrive at onClick here.
		takecamera.setOnClickListener(this);
		takepic.setOnClickListener(this);
		view.findViewById(R.id.myproduction).setOnClickListener(this);
		view.findViewById(R.id.selected).setOnClickListener(this);
		view.findViewById(R.id.searchedit).setOnClickListener(this);
		view.findViewById(R.id.recordprovince).setOnClickListener(this);
	}
	/**
	 * 找到布局上的元素
	 */
	private void intViews() {
		sp = getActivity().getSharedPreferences("ChannelTab",
				Context.MODE_PRIVATE);
		editor = sp.edit();
		appApplication = (AppApplication) getActivity().getApplication();
		myrecordviewbg=view.findViewById(R.id.myrecordviewbg);
		// This helper is bound to handlerevaluation, which the works-count threads post to.
		httpSendUtile= new HttpSendUtil(getActivity(), handlerevaluation);

		myrecordviewbg.setVisibility(View.GONE);
		mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
		mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
		rl_column = (RelativeLayout) view.findViewById(R.id.rl_column);
		mViewPager = (ViewPager) view.findViewById(R.id.image_mVp);
		addcolumn= (ImageView)view.findViewById(R.id.addcolumn);
		editpic = (ImageView)view.findViewById(R.id.editpic);
		evaluationworksnumber = (TextView)view.findViewById(R.id.evaluationworksnumber);

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The recorddialog layout is inflated only to keep its text views; it is not attached to
		// any parent here.
		View mMenuView = inflater.inflate(R.layout.recorddialog, null);
		takecamera=(TextView)mMenuView.findViewById(R.id.takecamera);
		takepic=(TextView)mMenuView.findViewById(R.id.takepic);
		cancel=(TextView)mMenuView.findViewById(R.id.cancel);

	}

	/**
	 * 当栏目项发生变化时候调用
	 */
	private void setChangelView() {
		initColumnData();
		initTabColumn();
		initFragment();
	}

	/**
	 * 获取Column栏目 数据
	 */
	private void initColumnData() {
		userChannelList = (ArrayList<ChannelItem>) ChannelManage.getManage(
				AppApplication.getApp().getSQLHelper(), getActivity(),lstCategory)
				.getUserChannel();
	}

	/**
	 * 初始化Column栏目项
	 */
	private void initTabColumn() {
		// Clearing first keeps repeated rebuilds from stacking a second set of tabs.
		mRadioGroup_content.removeAllViews();
		int count = userChannelList.size();
		mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth,
				mRadioGroup_content, shade_left, shade_right, ll_more_columns,
				rl_column);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					mItemWidth, LayoutParams.WRAP_CONTENT);
			params.leftMargin = 5;
			params.rightMargin = 5;
			TextView columnTextView;
			columnTextView = new TextView(getActivity());
			columnTextView.setTextAppearance(getActivity(),
					R.style.top_category_scroll_view_item_text);
			columnTextView.setGravity(Gravity.CENTER);
			columnTextView.setPadding(5, 5, 5, 5);
			// The view id equals the tab position.
			columnTextView.setId(i);
			columnTextView.setText(userChannelList.get(i).getName());
			columnTextView.setTextColor(getResources().getColorStateList(
					R.color.top_category_scroll_text_color_day));
			if (columnSelectIndex == i) {
				columnTextView.setSelected(true);
				columnTextView.setTextSize(16);
			}

			columnTextView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Selects only the clicked tab and moves the pager to its position, which
					// fires onPageSelected when the page changes and keeps preferences in step.
					for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
						View localView = mRadioGroup_content.getChildAt(i);
						if (localView != v) {
							localView.setSelected(false);
							columnTextView.setTextSize(16);
						} else {
							localView.setSelected(true);
							mViewPager.setCurrentItem(i);
							columnTextView.setTextSize(16);
						}
					}

				}
			});
			// Added at index i so the child order matches the channel and page order.
			mRadioGroup_content.addView(columnTextView, i, params);
		}
	}

	/**
	 * 选择的Column里面的Tab
	 */
	private void selectTab(int tab_postion) {
		columnSelectIndex = tab_postion;
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			View checkView = mRadioGroup_content.getChildAt(tab_postion);
			int k = checkView.getMeasuredWidth();
			int l = checkView.getLeft();
			// Scroll target puts the tab's centre at the screen's centre: with a 1080-pixel
			// screen, a tab at left 810 and width 260 gives 810 + 130 − 540 = 400.
			int i2 = l + k / 2 - mScreenWidth / 2;
			mColumnHorizontalScrollView.smoothScrollTo(i2, 0);
		}
		// 判断是否选中
		for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {
			View checkView = mRadioGroup_content.getChildAt(j);
			boolean ischeck;
			if (j == tab_postion) {
				ischeck = true;
			} else {
				ischeck = false;
			}
			checkView.setSelected(ischeck);
		}
	}

	/**
	 * 初始化Fragment 通过适配器
	 */
	private void initFragment() {
		fragments.clear();// 清空
		int count = userChannelList.size();
		for (int i = 0; i < count; i++) {
			Bundle data = new Bundle();
			data.putString("text", userChannelList.get(i).getName());
			data.putInt("id", userChannelList.get(i).getId());
			// Expects at least one channel and the strip already built, since it reads tab 0 and
			// channel 0.
			userChannelList.get(i).getCategoryId();
			data.putString("CategoryId", userChannelList.get(i).getCategoryId());
			data.putString("score", userChannelList.get(i).getScore());
			data.putString("attrId", userChannelList.get(i).getAttrId());
			Recorddatafragment datafragment = new Recorddatafragment();
			datafragment.setArguments(data);
			fragments.add(datafragment);
		}
		RecordDataFragmentPagerAdapter mAdapetr = new RecordDataFragmentPagerAdapter(
				getFragmentManager(), fragments);
		mViewPager.setAdapter(mAdapetr);
		mViewPager.setOnPageChangeListener(pageListener);
		TextView childAt = (TextView) mRadioGroup_content.getChildAt(0);
		childAt.setTextSize(16);
		childAt.setTextColor(getResources().getColorStateList(
				R.color.top_category_scroll_text_color_day));
		// Each rebuild writes the first channel's name and category into preferences, whatever
		// page is restored below.
		editor.putString("TabName", userChannelList.get(0).getName()).commit();
		editor.putString("CategoryId", userChannelList.get(0).getCategoryId())
				.commit();
		SharedPreferences spfirst = getActivity().getSharedPreferences("Firstluncher", Context.MODE_PRIVATE);
		// "isFirstRecord" defaults to true, so only the first run takes this branch; it then
		// stores false, and later runs skip it.
		if(spfirst.getBoolean("isFirstRecord", true)){
			editor.putString("CategoryId", userChannelList.get(0).getCategoryId())
			.commit();
			spfirst.edit().putBoolean("isFirstRecord", false).commit();
		}
		// Restores the last selected page, moved onto the last channel if the list got shorter.
		if (prePosition >= count) {
			prePosition = count - 1;
		}
		mViewPager.setCurrentItem(prePosition);
	}

	/**
	 * Keeps the strip, the preferences and prePosition in step with the pager.
	 */
	public OnPageChangeListener pageListener = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			TextView childAt = (TextView) mRadioGroup_content
					.getChildAt(position);
			childAt.setTextSize(16);
			TextView childAtpre = (TextView) mRadioGroup_content
					.getChildAt(prePosition);
			childAtpre.setTextSize(16);
			editor.putString("TabName", userChannelList.get(position).getName());
			editor.putString("CategoryId",
					userChannelList.get(position).getCategoryId());
			editor.putString("attrId", userChannelList.get(position)
					.getAttrId());
			editor.putString(
					"score",
					userChannelList.get(position).getScore() == null ? "all"
							: userChannelList.get(position).getScore());
			editor.putBoolean("isScroll", true);
			editor.commit();
			// prePosition is updated before selectTab, so later filter edits apply to the page now
			// shown.
			prePosition = position;
			selectTab(position);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.takecamera:
				ImageUtils.openCameraImage(this);
				break;
			case R.id.takepic:
				Intent intentpic = new Intent(Intent.ACTION_PICK, null);
				intentpic.setType(IMAGE_TYPE);
				// 5002 is the request code onActivityResult checks for the gallery result.
				startActivityForResult(intentpic, 5002);

				break;

			case R.id.selected:
				initPopWindow();
				break;
			case R.id.searchedit:
				Intent Searchintent = new Intent(getActivity(), SearchActivity.class);
				// Tells SearchActivity, through the application, that it was opened from this
				// screen.
				appApplication.setPagedex("record");
				startActivity(Searchintent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				break;

			case R.id.recordprovince:
				Intent toProvince = new Intent(getActivity(), ProvinceCityActivity.class);
				// The "activity_flag" extra tells ProvinceCityActivity which screen opened it.
				toProvince.putExtra("activity_flag","activity_recordfragment");
				startActivity(toProvince);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				break;

			case R.id.editpic:
				menuWindow = new SelectZpWindow(getActivity(), this);
				// Shown at the bottom centre of the activity's R.id.main view.
				menuWindow.showAtLocation(
						(View) getActivity().findViewById(R.id.main),
						Gravity.CENTER | Gravity.BOTTOM, 0, 0);
				break;

			case R.id.addcolumn:
				Intent intent = new Intent(getActivity(),
						ChannelActivity.class);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				break;

			case R.id.myproduction:
				Intent toMyevaluation = new Intent(getActivity(), MyevaluationWorks.class);
				// Opens the works list for the current user, with "evaluationflag" set to "me".
				toMyevaluation.putExtra("memerId",appApplication.getUseId());
				toMyevaluation.putExtra("evaluationflag","me");
				startActivity(toMyevaluation);
				getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				break;
			default:
				break;
		}

	}
	/**
	 * 启动手机相机拍摄照片
	 */
	protected void getImageFromCamera() {
		File file = new File(PHOTO_FOLDER);
		if(!file.exists()&&!file.isDirectory()){
			// mkdir makes only the last directory level.
			file.mkdir();
		}
		PHOTO_NAME = createFileName();
		Intent getImageByCamera = new Intent(
				"android.media.action.IMAGE_CAPTURE");
		getImageByCamera
				.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory(), PHOTO_NAME)));
		startActivityForResult(getImageByCamera, PHOTO_REQUEST_TAKEPHOTO);
	}
	/**
	 * 剪切图片
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);// true:不返回uri,false：返回uri
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

			case 5001: {
				if (resultCode == getActivity().RESULT_OK) {
					// The camera image URI is kept by ImageUtils, so a null one means there is
					// nothing to crop.
					if (ImageUtils.imageUriFromCamera != null) {
						ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
					}
				}
				break;
			}
			case 5002: {
				// Any result other than cancelled counts for the gallery, as long as it carries a
				// data URI.
				if (resultCode != getActivity().RESULT_CANCELED && data != null) {
					if (data.getData() != null) {

						ImageUtils.cropImage(this, data.getData());
					}
				}
				break;
			}
			case 5003: {
				// Needs both a success result and a crop URI from ImageUtils; the path sent to
				// PublishActivity comes from that URI, and the extras are only checked for null.
				if (resultCode == getActivity().RESULT_OK && ImageUtils.cropImageUri != null) {

					Bundle extras = data.getExtras();
					if (extras != null) {
						Uri photouri=ImageUtils.cropImageUri;
						Intent intentscore = new Intent(getActivity(), PublishActivity.class);
						intentscore.putExtra("path",ImageUtils.getImagePathFromUri(getActivity(),photouri));
						startActivity(intentscore);
					}
				}
				break;
			}
		}
	}

	/**
	 * Each call inflates a new filter popup, highlights the stored score, requests the category
	 * grid and wires the score buttons and grid to update the current channel.
	 */
	private void initPopWindow() {

		Intent intentscore = new Intent();
		intentscore.setAction("shaixuansocre");

		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.saixuandialog, null);
		gvsaixuan = (GridView) mMenuView.findViewById(R.id.gvworkattr);
		gvsaixuan.setColumnWidth(mScreenWidth/3);
		TextView  saixuannine = (TextView) mMenuView.findViewById(R.id.saixuannine);
		TextView saixuaneight = (TextView) mMenuView.findViewById(R.id.saixuaneight);
		TextView saixuanseven = (TextView) mMenuView.findViewById(R.id.saixuanseven);
		TextView saixuansix = (TextView) mMenuView.findViewById(R.id.saixuansix);
		TextView saixuanscoreall = (TextView) mMenuView.findViewById(R.id.saixuanscoreall);
		// Exactly one of the five buttons gets the highlighted background; a stored score other
		// than "all", "9", "8", "7" or "6" leaves all five unchanged.
		if("all".equals(sp.getString("score", "all"))){
			saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg_all);
			saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
			saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
			saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
			saixuansix.setBackgroundResource(R.drawable.hotsearchbg);

		}else if("9".equals(sp.getString("score", "all"))){
			saixuannine.setBackgroundResource(R.drawable.hotsearchbg_all);
			saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
			saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
			saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
			saixuansix.setBackgroundResource(R.drawable.hotsearchbg);

		}else if("8".equals(sp.getString("score", "all"))){
			saixuaneight.setBackgroundResource(R.drawable.hotsearchbg_all);
			saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
			saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
			saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
			saixuansix.setBackgroundResource(R.drawable.hotsearchbg);

		}else if("7".equals(sp.getString("score", "all"))){
			saixuanseven.setBackgroundResource(R.drawable.hotsearchbg_all);
			saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
			saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
			saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
			saixuansix.setBackgroundResource(R.drawable.hotsearchbg);

		}else if("6".equals(sp.getString("score", "all"))){
			saixuansix.setBackgroundResource(R.drawable.hotsearchbg_all);
			saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
			saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
			saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
			saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);

		}
		final PopupWindow popupWindow = new PopupWindow(mMenuView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, false){
			@Override
			public void dismiss() {
				myrecordviewbg.setVisibility(View.GONE);
				super.dismiss();
			}
			;
		};

		// Focusable and outside-touchable with a background set, the popup closes on a tap outside
		// or the back key, which runs the dismiss override.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

		// Shown only after the popup is configured; the dismiss override hides it again.
		myrecordviewbg.setVisibility(View.VISIBLE);
		new Thread() {
			@Override
			public void run() {
				// Same channel request as the first load, but the reply goes to handler, which
				// fills the grid of this popup.
				HttpSendUtil httpSendUtil = new HttpSendUtil(getActivity(),handler);
				String downloadchannel = DwonLoadChannelDao.channel(appApplication.getUseId(), getActivity());
				byte[] comEncry = EvlavikTest.comEncry(downloadchannel);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1014",comEncry, getActivity());
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry,"UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 200;
					message.obj = jsonObject;
					handler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			};
		}.start();

		gvsaixuan.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Grid items are WorkCategoryAttrResponseParam objects, so the adapter must hold
				// that type.
				WorkCategoryAttrResponseParam categoryAttrId =(WorkCategoryAttrResponseParam) parent.getItemAtPosition(position);
				String attrId = categoryAttrId.getAttrId();
				// The chosen attribute is stored on the current channel and in preferences. The
				// category goes under "CategoryId", the key its readers use.
				userChannelList.get(prePosition).setAttrId(attrId);
				editor.putString("attrId", attrId);
				editor.putString("CategoryId", userChannelList.get(prePosition).getCategoryId());
				editor.commit();
				// RefreshFragment rebuilds the pages from userChannelList, so the attribute just
				// set on the current channel reaches that channel's page arguments.
				RefreshFragment();
				popupWindow.dismiss();
				myrecordviewbg.setVisibility(View.GONE);
			}
		});

		 // Each score button writes its value to the current channel and to preferences, moves the
		 // highlight, closes the popup and rebuilds the pages; the four numeric buttons and "all"
		 // follow the same steps.
		 saixuannine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userChannelList.get(prePosition).setScore("9");
				editor.putString("score", "9");
				editor.commit();
				saixuannine.setBackgroundResource(R.drawable.hotsearchbg_all);
				saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
				saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
				popupWindow.dismiss();
				RefreshFragment();

			}
		});
		saixuaneight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userChannelList.get(prePosition).setScore("8");
				editor.putString("score", "8");
				editor.commit();
				saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
				saixuaneight.setBackgroundResource(R.drawable.hotsearchbg_all);
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
				popupWindow.dismiss();
				RefreshFragment();

			}
		});
		saixuanseven.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userChannelList.get(prePosition).setScore("7");
				editor.putString("score", "7");
				editor.commit();
				saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanseven.setBackgroundResource(R.drawable.hotsearchbg_all);
				saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
				popupWindow.dismiss();
				RefreshFragment();

			}
		});
		saixuansix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				userChannelList.get(prePosition).setScore("6");
				editor.putString("score", "6");
				editor.commit();
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg_all);
				saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
				saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg);
				popupWindow.dismiss();
				RefreshFragment();

			}
		});
		saixuanscoreall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// "all" is the same value the pager listener stores for a channel with no score.
				userChannelList.get(prePosition).setScore("all");
				editor.putString("score", "all");
				editor.commit();
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg_all);
				saixuannine.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanseven.setBackgroundResource(R.drawable.hotsearchbg);
				saixuaneight.setBackgroundResource(R.drawable.hotsearchbg);
				saixuansix.setBackgroundResource(R.drawable.hotsearchbg);
				saixuanscoreall.setBackgroundResource(R.drawable.hotsearchbg_all);
				popupWindow.dismiss();
				RefreshFragment();

			}
		});
		// The popup drops down from the rltop view with no offset.
		popupWindow.showAsDropDown(view.findViewById(R.id.rltop), 0, 0);

	}
	/**
	 * Reloads the channel list in the background and posts it as what 300, so handlerChannel
	 * rebuilds only the pages and leaves the tab strip as it is.
	 */
	private void RefreshFragment() {
		new Thread() {
			@Override
			public void run() {
				HttpSendUtil httpSendUtil = new HttpSendUtil(getActivity(),handlerChannel);
				String channel = DwonLoadChannelDao.channel(appApplication.getUseId(),getActivity());
				byte[] comEncry = EvlavikTest.comEncry(channel);
				try {
					String postRequestConn = httpSendUtil.postRequestConn("1014",comEncry, getActivity());
					byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
					String sendString = new String(comDescry,"UTF-8");
					JSONObject jsonObject = JSONObject.parseObject(sendString);
					Message message = Message.obtain();
					message.what = 300;
					message.obj = jsonObject;
					handlerChannel.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}


	@Override
	public void onResume() {
		super.onResume();
		// If either province field is missing, both are reset to an empty id and the display name
		// "全国" before the label is set.
		if(appApplication.getProvince2()==null || appApplication.getProvinceName2()==null){
			appApplication.setProvince2("");
			appApplication.setProvinceName2("全国");
		}
		((TextView)view.findViewById(R.id.recordprovince)).setText(appApplication.getProvinceName2());
		// The static flag can be raised without a reference to this fragment. The pages are
		// rebuilt once and the flag is cleared first: rebuilding runs the pager's fragment
		// transactions, which call onResume again before this one returns.
		if(isProvinceChanged){
			isProvinceChanged=false;
			initFragment();
		}
		// A changed channel list rebuilds the strip and the pages the same way.
		if(isChannelChanged){
			isChannelChanged=false;
			setChangelView();
		}
		// Refreshes the works count on every resume for a signed-in user; on first display this
		// follows the same request made in onCreateView.
		if(appApplication.getUseId()!=null && !"".equals(appApplication.getUseId())){
			new Thread() {
				@Override
				public void run() {
					String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(), appApplication.getUseId(), 1, 10, "", getActivity());
					byte[] comEncry = EvlavikTest.comEncry(teachercomment);
					try {
						String postRequestConn = httpSendUtile.postRequestConn("1018", comEncry, getActivity());
						byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
						String sendString = new String(comDescry, "UTF-8");
						JSONObject jsonObject = JSONObject.parseObject(sendString);
						Message message = Message.obtain();
						message.what = 200;
						message.obj = jsonObject;
						handlerevaluation.sendMessage(message);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
		if (menuWindow != null) {
			menuWindow.dismiss();
		}

	}
	
	/**
	 * 生成文件名
	 */
	public static String createFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpeg";
	}
	@Override
	public void onDetach() {
		super.onDetach();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * 根据content的uri来获取图片的绝对路径。
	 *
	 * @param context
	 * @param uri
	 * @return 如果uri为null，则返回null
	 */
	public static String getRealFilePath(final Context context, final Uri uri) {
		if (null == uri) return null;
		final String scheme = uri.getScheme();
		String data = null;
		if (scheme == null)
			data = uri.getPath();
		else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
			data = uri.getPath();
		} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
			Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
			if (null != cursor) {
				// An empty cursor or a missing DATA column leaves the result null; the cursor is
				// closed either way.
				if (cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
					if (index > -1) {
						data = cursor.getString(index);
					}
				}
				cursor.close();
			}
		}
		return data;
	}
}
