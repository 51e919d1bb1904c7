/*
 * Shows the user's avatar, a scrollable row of category tabs tied to a ViewPager of
 * Recorddatafragment pages, a filter popup, and a pick-or-shoot-then-crop photo flow that ends in
 * PublishActivity. Network work runs on plain threads that build a request with a DAO, pass it
 * through EvlavikTest.comEncry, post it with HttpSendUtil, pass the reply through comDescry, parse
 * it as JSON and send it with what 200 to one of three Handlers. The handlers turn the JSON into
 * response objects on the handler's thread and update views. A channel reply drives
 * setChangelView, which rebuilds tabs and pages together. Tab, category and score choices are
 * written to the "ChannelTab" SharedPreferences through one static editor.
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
import com.evlavik.huashizhijia.Util.SDUtil;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnClickListener so a single onClick switch serves this fragment's views and any
 * window given this fragment as its listener.
 */
public class CopyOfRecordFragment extends Fragment implements OnClickListener{
	/**
	 * These three codes are used by getImageFromCamera and startPhotoZoom; onActivityResult
	 * switches on the literal codes 5001, 5002 and 5003, so results carrying these codes reach its
	 * default branch.
	 */
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private AppApplication appApplication;
	private TextView takecamera,takepic,cancel,evaluationworksnumber;
	private ImageView addcolumn,editpic;
	/**
	 * Static, so every instance shares it; intViews reassigns it to an editor of the "ChannelTab"
	 * preferences each time a view is created.
	 */
	private static SharedPreferences.Editor editor;
	/**
	 * The same "ChannelTab" preferences; initPopWindow reads the stored "score" from here to
	 * highlight the current filter.
	 */
	private SharedPreferences sp;
	/** 自定义HorizontalScrollView */
	private ColumnHorizontalScrollView mColumnHorizontalScrollView;
	/**
	 * Holds one TextView per channel, and a child's index equals its channel's position in
	 * userChannelList and its page index in mViewPager.
	 */
	LinearLayout mRadioGroup_content;
	LinearLayout ll_more_columns;
	RelativeLayout rl_column;
	private ViewPager mViewPager;
	/**
	 * Passed with ll_more_columns and rl_column to mColumnHorizontalScrollView.setParam on each
	 * tab rebuild.
	 */
	public ImageView shade_left;
	public ImageView shade_right;
	/**
	 * Attribute list from the filter request; it backs the filter grid adapter.
	 */
	private List<WorkCategoryResponseParam> lstworkCategory;
	/**
	 * Channel order here fixes both tab order and page order; initColumnData replaces it on each
	 * channel reply.
	 */
	private ArrayList<ChannelItem> userChannelList = new ArrayList<ChannelItem>();
	private CircleImageView headimg;
	/** 头像图片 */
	private Bitmap bmhead;
	/** 选择tab */

	private int columnSelectIndex = 0;
	/** 屏幕宽度 */
	private int mScreenWidth = 0;
	/** Item宽度 */
	private int mItemWidth = 0;
	/**
	 * Cleared and refilled by initFragment, so it holds exactly one page per current channel.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private SelectZpWindow menuWindow;
	LinearLayout columnbg;
	/**
	 * myrecordviewbg is an overlay made visible while the filter popup is open and hidden by the
	 * popup's dismiss override.
	 */
	private View view,myrecordviewbg;
	/**
	 * Channel categories from the latest successful channel reply, handed to ChannelManage in
	 * initColumnData.
	 */
	private List<WorkCategoryResponseParam> lstCategory;
	/**
	 * Bound to handlerevaluation in intViews and used only by the evaluation-count thread in
	 * onResume.
	 */
	private HttpSendUtil httpSendUtile;
	/**
	 * Page selected before the current one; onPageSelected reads it, then overwrites it with the
	 * new position.
	 */
	private int prePosition=0;
	private byte[] bitmap2Bytes;
	/** 指定拍照存储位置的相关参数 */
	private String PHOTO_FOLDER = new File(
			Environment.getExternalStorageDirectory(), "").getPath()
			+ "/Cropbefore/";
	// 指定照片名称
	private String PHOTO_NAME = "";
	private static File f;
	private static String path;
	private String videoPath;
	private Uri  originalUri; 
	private GridView gvsaixuan;
	private final int CAMEAR_CODE = 1;
	private final String IMAGE_TYPE = "image/*";
 /**
  * Created with the no-argument Handler constructor, so it runs on the looper of the thread that
  * builds the fragment; it receives the evaluation-count reply.
  */
 private Handler handlerevaluation = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 成功后返回
			case 200:
				// The worker thread stores the parsed JSONObject in msg.obj, so this cast matches
				// what the sender put there.
				JSONObject dataString = (JSONObject) msg.obj;
				MyPublishScoreWorkResponseObject myPublishScoreWorkResponseObject= JSON.toJavaObject(dataString,
						MyPublishScoreWorkResponseObject.class);
				// A reply whose error code differs from SUCCESS_CODE is dropped without feedback
				// and the label keeps its old text.
				if (AppApplication.SUCCESS_CODE.equals(myPublishScoreWorkResponseObject.getErrorCode())) {
					String total = myPublishScoreWorkResponseObject.getTotal();
					// With a user id the label becomes "(" + total + "张)", so a total of "12"
					// shows "(12张)"; an empty id clears the label.
					if(!"".equals(appApplication.getUseId())){
						evaluationworksnumber.setText("("+total+"张)");
					}else{
						evaluationworksnumber.setText("");
					}
				
				}
				break;
			}
		}
	};
		/** 筛选作品分类请求 Handler */
		private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 成功后返回
				case 200:
					JSONObject dataString = (JSONObject) msg.obj;
					WorkCategoryResponseObject workCategoryResponseObject= JSON.toJavaObject(dataString,
							WorkCategoryResponseObject.class);
					
					// On success the grid gets a fresh adapter over the new list; otherwise the
					// server's error message is shown as a toast.
					if (AppApplication.SUCCESS_CODE.equals(workCategoryResponseObject.getErrorCode())) {
						lstworkCategory = workCategoryResponseObject.getLstCategory();
						WorkCategoryAdapter adapter = new WorkCategoryAdapter(lstworkCategory,getActivity());
						gvsaixuan.setAdapter(adapter);
						
					}else{
						
						UTil.ShowToast(getActivity(), workCategoryResponseObject.getErrorMsg());
						
					}
					break;
					default:
						break;
				}
			}
		};
		/** 栏目分类请求 Handler */
			private Handler handlerChannel = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The reply can come after the user has left and the fragment lost its activity.
					if (getActivity() == null) {
						return;
					}
					switch (msg.what) {
					// 成功后返回
					case 200:
						JSONObject dataString = (JSONObject) msg.obj;
						WorkCategoryResponseObject workCategoryResponseObject= JSON.toJavaObject(dataString,
								WorkCategoryResponseObject.class);
						
						// A successful reply replaces lstCategory and rebuilds tabs and pages at
						// once through setChangelView.
						if (AppApplication.SUCCESS_CODE.equals(workCategoryResponseObject.getErrorCode())) {
							lstCategory = workCategoryResponseObject.getLstCategory();
							setChangelView();
						}else{
							
							UTil.ShowToast(getActivity(), workCategoryResponseObject.getErrorMsg());
							
						}
						break;
						default:
							break;
					}
				}
			};
			
			@Override
			public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
				
				// Inflating with a null parent means the layout's root layout parameters are not
				// applied against the container.
				view = inflater.inflate(R.layout.recordfragment, null);
				mScreenWidth = BaseTools.getWindowsWidth(getActivity());
				// Four tabs per screen width, so a 1080-pixel-wide screen gives 270-pixel tabs
				// before margins.
				mItemWidth = mScreenWidth / 4;// 一个Item宽度为屏幕的1/4
				// intViews must run first: intData uses appApplication, addcolumn, editpic,
				// takecamera and takepic, which intViews assigns.
				intViews();
				intData();
				return view;
				
			}
			
			/**
			 * Chooses the avatar source: a non-empty photo URL with no cached bitmap loads through
			 * Glide with the default drawable as placeholder; otherwise the cached bitmap goes
			 * through SolutionOOM.readNetBitMap, or the default drawable is decoded when no bitmap
			 * is cached. onResume repeats this choice.
			 */
			private void intData() {
				headimg = (CircleImageView) view.findViewById(R.id.civheadpic);
				bmhead = appApplication.getBm_head();
				if (appApplication.getPhoto() != null && !"".equals(appApplication.getPhoto()) && bmhead == null) {
					Glide.with(getActivity()).load(appApplication.getPhoto()).placeholder(R.drawable.moren).into(headimg);
				} else {
					if (bmhead == null) {
						Bitmap bmp = SolutionOOM.readBitMap(getActivity(), R.drawable.moren);
						headimg.setImageBitmap(bmp);
					} else {
						Bitmap readNetBitMap = SolutionOOM.readNetBitMap(getActivity(), bmhead);
						headimg.setImageBitmap(readNetBitMap);
					}
				}
				addcolumn.setOnClickListener(this);
				editpic.setOnClickListener(this);
				// takecamera and takepic belong to the separately inflated recorddialog view from
				// intViews, not to this fragment's layout.
				takecamera.setOnClickListener(this);
				takepic.setOnClickListener(this);
				view.findViewById(R.id.myproduction).setOnClickListener(this);
				view.findViewById(R.id.selected).setOnClickListener(this);
				view.findViewById(R.id.searchedit).setOnClickListener(this);
				view.findViewById(R.id.recordprovince).setOnClickListener(this);
				
			}
			
			private void intViews() {
				// Mode 0 is Context.MODE_PRIVATE; the static editor created from it is what all
				// later preference writes in this class go through.
				sp = getActivity().getSharedPreferences("ChannelTab",0);
			    editor = sp.edit(); 
			    appApplication = (AppApplication) getActivity().getApplication();
			    myrecordviewbg = view.findViewById(R.id.myrecordviewbg);
			    // Created here so the evaluation-count thread in onResume can reuse one instance
			    // instead of building its own like the other threads do.
			    httpSendUtile = new HttpSendUtil(getActivity(), handlerevaluation);
			    // The overlay starts hidden and becomes visible only while the filter popup is
			    // shown.
			    myrecordviewbg.setVisibility(View.GONE);
				mColumnHorizontalScrollView = (ColumnHorizontalScrollView) view.findViewById(R.id.mColumnHorizontalScrollView);
				mRadioGroup_content = (LinearLayout) view.findViewById(R.id.mRadioGroup_content);
				rl_column = (RelativeLayout) view.findViewById(R.id.rl_column);
				mViewPager = (ViewPager)view.findViewById(R.id.mVp);
				addcolumn = (ImageView) view.findViewById(R.id.addcolumn);
				editpic = (ImageView) view.findViewById(R.id.editpic);
				evaluationworksnumber = (TextView) view.findViewById(R.id.evaluationworksnumber);
				// This menu view is inflated but not attached to any parent here; only its three
				// TextViews are kept.
				LayoutInflater infla = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View mMenuView = infla.inflate(R.layout.recorddialog, null);
				takecamera = (TextView) mMenuView.findViewById(R.id.takecamera);
				takepic = (TextView) mMenuView.findViewById(R.id.takepic);
				cancel = (TextView) mMenuView.findViewById(R.id.cancel);
				
			}
			
			/**
			 * The order is required: initColumnData fills userChannelList, initTabColumn builds
			 * tabs from it, and initFragment builds pages from it and then reads tab 0.
			 */
			private void setChangelView() {
				 initColumnData();  
		            initTabColumn();  
		            initFragment();  
			}
			
			private void initColumnData() {
                // Takes the user's channel list from ChannelManage, built from the app's SQL
                // helper and the freshly received lstCategory; the result is cast to ArrayList to
                // fit the field.
                userChannelList = ((ArrayList<ChannelItem>) ChannelManage
                        .getManage(AppApplication.getApp().getSQLHelper(),getActivity(),lstCategory)
                        .getUserChannel());
			}
			/** 初始化Column栏目项 */  
		    private void initTabColumn() {  
		        // Clearing first keeps repeated channel replies from stacking duplicate tabs.
		        mRadioGroup_content.removeAllViews();  
		        int count =  userChannelList.size();  
		        mColumnHorizontalScrollView.setParam(getActivity(), mScreenWidth, mRadioGroup_content, shade_left, shade_right, ll_more_columns, rl_column);  
		        for(int i = 0; i< count; i++){  
		            // Each tab is mItemWidth wide plus 5 pixels on each side, so on a 1080-pixel
		            // screen one tab takes 280 pixels and slightly fewer than four fit.
		            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mItemWidth ,  
		                    LayoutParams.WRAP_CONTENT);  
		            params.leftMargin = 5;  
		            params.rightMargin = 5;  
		            final TextView columnTextView = new TextView(getActivity());  
		            columnTextView.setTextAppearance(getActivity(), R.style.top_category_scroll_view_item_text);  
		            columnTextView.setGravity(Gravity.CENTER);  
		            columnTextView.setPadding(5, 5, 5, 5);
		            // The view id equals the tab's position in the list.
		            columnTextView.setId(i);  
		            columnTextView.setText(userChannelList.get(i).getName());  
		            columnTextView.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));  
		            // Only the tab matching columnSelectIndex starts selected; the others keep the
		            // default state.
		            if(columnSelectIndex == i){  
		            	columnTextView.setSelected(true);
		            	columnTextView.setTextSize(16);
		            }  
		            // Marks the clicked tab selected and the rest unselected, and moves the pager
		            // to its index; the pager's change then runs onPageSelected, which saves the
		            // choice and recentres the row.
		            columnTextView.setOnClickListener(new OnClickListener() {  
		                @Override  
		                public void onClick(View v) {  
		                	for(int i = 0;i < mRadioGroup_content.getChildCount();i++){  
		                		View localView = mRadioGroup_content.getChildAt(i);  
		                		if (localView != v) {
		                			localView.setSelected(false);
		                			columnTextView.setTextSize(16);
		                		}else{  
		                			localView.setSelected(true);  
		                			mViewPager.setCurrentItem(i);
		                			columnTextView.setTextSize(16);
		                		}  
		                	}
		                }  
		            });  
		            // Inserting at index i keeps child order equal to list order, which selectTab
		            // and onPageSelected rely on when they index children by position.
		            mRadioGroup_content.addView(columnTextView, i ,params);  
		        }  
		    }  
		    /** 
		     * 选择的Column里面的Tab 
		     * */  
		    private void selectTab(int tab_postion) {  
		    	columnSelectIndex = tab_postion;  
		    	for(int i = 0;i < mRadioGroup_content.getChildCount();i++){  
		    		View checkView = mRadioGroup_content.getChildAt(tab_postion);  
		    		int k = checkView.getMeasuredWidth();  
		    		int l = checkView.getLeft();  
		    		int i2 = l + k / 2 - mScreenWidth / 2;  
		    		mColumnHorizontalScrollView.smoothScrollTo(i2, 0);  
		    	}  
		    	//判断是否选中  
		    	for (int j = 0; j < mRadioGroup_content.getChildCount(); j++) {  
		    		View checkView = mRadioGroup_content.getChildAt(j);  
		    		boolean ischeck;  
		    		if(j == tab_postion){  
		    			ischeck = true;  
		    		}else{  
		    			ischeck = false;  
		    		}  
		    		checkView.setSelected(ischeck);  
		    	}  
		    }  
		    /**
		     * Builds one Recorddatafragment per channel with its name, id and CategoryId as
		     * arguments, then gives the new list to a fresh pager adapter.
		     */
		    private void initFragment() { 
		    	
		    	fragments.clear();
		    	int count = userChannelList.size();  
		        for (int i = 0; i < count; i++) {  
		            Bundle data = new Bundle();  
		            data.putString("text", userChannelList.get(i).getName());  
		            data.putInt("id", userChannelList.get(i).getId()); 
		            String categoryId = userChannelList.get(i).getCategoryId();
		            data.putString("CategoryId", userChannelList.get(i).getCategoryId());
		            Recorddatafragment datafragment = new Recorddatafragment();  
		            datafragment.setArguments(data);  
		            fragments.add(datafragment);  
		        }  
		  
		        // The activity's fragment manager holds the pages (support-v4 r7 has no child
		        // fragment manager).
		        RecordDataFragmentPagerAdapter mAdapetr = new  RecordDataFragmentPagerAdapter(getFragmentManager(), fragments);  
		        mViewPager.setAdapter(mAdapetr);
		        // Setting the listener again replaces the previous one, so repeated rebuilds do
		        // not add listeners.
		        mViewPager.setOnPageChangeListener(pageListener);  
		        // Requires at least one channel: with an empty list getChildAt(0) returns null and
		        // the next line throws, as would userChannelList.get(0) below.
		        TextView childAt = (TextView) mRadioGroup_content.getChildAt(0);
		        childAt.setTextSize(16);
	            childAt.setTextColor(getResources().getColorStateList(R.color.top_category_scroll_text_color_day));  
	           // Each rebuild resets the stored tab name and CategoryId to the first channel,
	           // matching the pager's first page; each commit writes synchronously.
	           editor.putString("TabName", userChannelList.get(0).getName()).commit();  
	           editor.putString("CategoryId", userChannelList.get(0).getCategoryId()).commit(); 
	           // The "Firstluncher" flag isFirstRecord defaults to true, so only the first rebuild
	           // after install enters this branch and then stores false.
	           SharedPreferences spfirst = getActivity().getSharedPreferences("Firstluncher",0);
	           if(spfirst.getBoolean("isFirstRecord", true)){
	        	   editor.putString("CategoryId", userChannelList.get(0).getCategoryId()).commit(); 
	        	   spfirst.edit().putBoolean("isFirstRecord", false).commit();
	           }
	        
			}	
		    
		    /**
		     * ViewPager切换监听
		     */
		    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		    	
		    	@Override
		    	public void onPageScrollStateChanged(int arg0) {
		    		
		    	}
		    	
		    	@Override
		    	public void onPageScrolled(int arg0, float arg1, int arg2) {
		    		
		    	}
		    	
		    	@Override
		    	public void onPageSelected(int position) {  
		    		// Receives the position the pager has just selected and sets the pager to that
		    		// same item.
		    		mViewPager.setCurrentItem(position);  
		    		TextView childAt = (TextView) mRadioGroup_content.getChildAt(position);
		    		childAt.setTextSize(16);
		    		TextView childAtpre = (TextView) mRadioGroup_content.getChildAt(prePosition);
		    		childAtpre.setTextSize(16);
		    		// The three values go into one commit, so other readers of "ChannelTab" see
		    		// the new tab name, CategoryId and isScroll together.
		    		editor.putString("TabName", userChannelList.get(position).getName());  
		    		editor.putString("CategoryId", userChannelList.get(position).getCategoryId());  
		    		editor.putBoolean("isScroll", true); 
		    		editor.commit();  
		    		prePosition = position;
		    		// Runs after prePosition is updated; selectTab also sets columnSelectIndex, so
		    		// the next tab rebuild highlights this page.
		    		selectTab(position);  
		    	}  
		    };

			@Override
			public void onClick(View v) {
				// Dispatches on view id; the ids used here are resource ids, distinct from the
				// position ids given to tab TextViews.
				switch (v.getId()) {
				case R.id.takecamera:	
					// Camera capture is delegated to ImageUtils with this fragment; its result is
					// handled under 5001 in onActivityResult.
					ImageUtils.openCameraImage(this);
					break;
				case R.id.takepic:
					// ACTION_PICK with an image MIME type lets the user choose an image; the
					// result arrives as request 5002.
					Intent intentpic = new Intent(Intent.ACTION_PICK); 
						intentpic.setType("image/*");
						startActivityForResult(intentpic, 5002);
					break;
					case R.id.selected: //筛选
						initPopWindow();
						break;
					case R.id.searchedit: //搜索
						Intent Searchintent= new Intent(getActivity(),SearchActivity.class);
						// Sets the page marker to "record" before starting SearchActivity.
						appApplication.setPagedex("record");
						startActivity(Searchintent);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						break;
					case R.id.recordprovince: //省区
						Intent toProvince = new Intent(getActivity(),ProvinceCityActivity.class);
						startActivity(toProvince);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						break;
					case R.id.editpic:
						// A new window is built on each tap with this fragment as its click
						// listener; onResume dismisses the last one when the fragment returns.
						menuWindow = new SelectZpWindow(getActivity(), this);
						// Anchored to the activity's R.id.main view at the bottom, centred
						// horizontally.
						menuWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						break;
					case R.id.addcolumn:
						Intent intent = new Intent(getActivity(),ChannelActivity.class);
						startActivity(intent);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						break;
					case R.id.myproduction:
						Intent toMyevaluation = new Intent(getActivity(),MyevaluationWorks.class);
						// Sends the user's own id under the key "memerId" with evaluationflag
						// "me".
						toMyevaluation.putExtra("memerId", appApplication.getUseId());
						toMyevaluation.putExtra("evaluationflag","me");
						startActivity(toMyevaluation);
						getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
						break;
				default:
					break;
				}
				
			}
			/**
			 * 拍照获取图片
			 */
			protected void getImageFromCamera() {
				// 创建文件夹
				File destDir = new File(PHOTO_FOLDER);
				// mkdir creates only the last folder level, so this succeeds only when the
				// external storage root exists.
				if (!destDir.exists() && !destDir.isDirectory()) {
					destDir.mkdir();
				}

				// 创建文件名
				PHOTO_NAME = createFileName();

				// 调用系统照相机
				Intent getImageByCamera = new Intent(
						"android.media.action.IMAGE_CAPTURE");
				// The camera writes to PHOTO_NAME directly under the external storage root;
				// PHOTO_FOLDER is only created above, not used as the output location.
				getImageByCamera.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), PHOTO_NAME)));
				startActivityForResult(getImageByCamera, PHOTO_REQUEST_TAKEPHOTO);
			}
			/**
			 * 裁剪图片
			 * 
			 * @param uri
			 */
			private void startPhotoZoom(Uri uri) {
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(uri, "image/*");
				// 设置裁剪
				intent.putExtra("crop", "true");
				// With return-data set to true, the crop activity is asked to return the cropped
				// bitmap in the result extras.
				intent.putExtra("scale", true);
				intent.putExtra("return-data", true);
				intent.putExtra("noFaceDetection", true);
				
				startActivityForResult(intent, PHOTO_REQUEST_CUT);
			}
			
			@Override
		    public void onActivityResult(int requestCode, int resultCode, Intent data){
		      // Three cases: 5001 sends the camera image to cropping, 5002 sends the picked image
		      // to cropping, and 5003 saves the cropped image and opens PublishActivity with its
		      // file path.
		      super.onActivityResult(requestCode, resultCode, data);

		        switch (requestCode)
		        {
		            case 5001:
		            	//拍照
		                if ((resultCode == getActivity().RESULT_OK) && (ImageUtils.imageUriFromCamera != null))
		                {
		                	ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
		                }
		                break;
		            case 5002:
		            	//相册
		                if (resultCode == getActivity().RESULT_CANCELED || data == null || data.getData() == null) {
		                    return;
		                }

		                Uri selectedUri = data.getData();

		                if (selectedUri == null) {
		                    return;
		                }
		                ImageUtils.cropImage(this, selectedUri);
		                break;
		            case 5003:
		            	//裁剪
		                if ((resultCode== getActivity().RESULT_OK) && (ImageUtils.cropImageUri != null))
		                {
		                    Bundle extras = data.getExtras();
		                    if (extras != null) {
		                        Uri photouri = ImageUtils.cropImageUri;
		                        Bitmap photo = ImageUtils.getBitmapFromUri(this, photouri);
		                        if (photo != null) {

		                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
		                            // JPEG at quality 75; the bytes go straight to SDUtil, so the
		                            // saved file is this compressed copy.
		                            photo.compress(Bitmap.CompressFormat.JPEG,75,baos);
		                        	PHOTO_NAME =createFileName();  
		                            //存储剪切后的图片
		                        	SDUtil.saveFileIntoSDCard(baos.toByteArray(),"crop_after",PHOTO_NAME);
		                    		// Rebuilds the saved file's location from the same
		                    		// "crop_after" folder name and PHOTO_NAME passed to SDUtil, so
		                    		// both must change together.
		                    		String path2 = Environment.getExternalStorageDirectory().getAbsolutePath()
		                    					+File.separator+"crop_after"+File.separator+PHOTO_NAME;
		                			Intent intentscore = new Intent(getActivity(),PublishActivity.class);
		                			// PublishActivity receives only the file path, so the bitmap
		                			// can be recycled right after starting it.
		                			intentscore.putExtra("path", path2);
		                			startActivity(intentscore);

		                            if (photo.isRecycled() && photo == null)
		                                return;
		                            photo.recycle();
		                            System.gc();
		                        }
		                    }
		                }
		                break;
		            default:
		                break;
		        }
		        
		    }

			
			/**
			 * Builds a new filter popup on each call: highlights the stored score, starts the
			 * attribute request that fills the grid, and wires grid and score taps to save the
			 * choice to preferences, close the popup and re-request channels.
			 */
			private void initPopWindow() {
				Intent intentscore = new Intent() ;
				intentscore.setAction("shaixuansocre");
				LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View mMenuView = inflater.inflate(R.layout.saixuandialog, null);
				
				
				gvsaixuan = (GridView) mMenuView.findViewById(R.id.gvworkattr);
				// Each grid column is a third of the screen width, e.g. 360 pixels on a 1080-pixel
				// screen.
				gvsaixuan.setColumnWidth(mScreenWidth / 3);
				final TextView saixuannine = (TextView) mMenuView.findViewById(R.id.saixuannine);
				final TextView saixuaneight = (TextView) mMenuView.findViewById(R.id.saixuaneight);
				final TextView saixuanseven = (TextView) mMenuView.findViewById(R.id.saixuanseven);
				final TextView saixuansix = (TextView) mMenuView.findViewById(R.id.saixuansix);
				final TextView saixuanscoreall = (TextView) mMenuView.findViewById(R.id.saixuanscoreall);
				
				//显示之前选中的类型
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
				
				
				// dismiss is overridden so the overlay hides however the popup closes, including
				// taps outside it.
				final PopupWindow popupWindow = new PopupWindow(mMenuView,
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,false) {
					@Override
					public void dismiss() {
						myrecordviewbg.setVisibility(View.GONE);
						super.dismiss();
					}
					
				};
				
				// Focusable plus outside-touchable with a background drawable lets a touch outside
				// the popup dismiss it.
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));
				// The overlay appears before the popup is shown and stays until dismiss hides it.
				myrecordviewbg.setVisibility(View.VISIBLE);
				
				// Sends the same DwonLoadChannelDao request as the channel refresh but to handler,
				// so the reply fills the filter grid instead of rebuilding tabs.
				new Thread(){
					@Override
					public void run() {
						HttpSendUtil httpSendUtil = new HttpSendUtil(getActivity(), handler);
						// 请求作品分类
						String message = DwonLoadChannelDao.channel(appApplication.getUseId(),getActivity());
						byte[] VideoByte = EvlavikTest.comEncry(message);
						try {
							String temp = httpSendUtil.postRequestConn("1014", VideoByte,getActivity());
							byte[] temp2 =  EvlavikTest.comDescry(temp);
							String result = new String(temp2, "UTF-8");
							JSONObject jsonObject = JSONObject.parseObject(result);
							Message msg = Message.obtain();
							msg.what = 200;
							msg.obj = jsonObject;
							handler.sendMessage(msg);
						} catch (UnsupportedEncodingException e) {
							// On either exception no message is sent, so the grid stays empty for
							// this popup.
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					
					}
				}.start();
				gvsaixuan.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View gasview,
							int position, long id) {
						// The grid adapter's items must be WorkCategoryAttrResponseParam, or this
						// cast throws.
						WorkCategoryAttrResponseParam categoryAttrId =(WorkCategoryAttrResponseParam)parent.getItemAtPosition(position);
						final String attrId = categoryAttrId.getAttrId();
						String categoryId = categoryAttrId.getCategoryId();
						// Preference keys are case-sensitive, so "categoryId" here is a separate
						// entry from the "CategoryId" that tab changes write.
						editor.putString("attrId", attrId);
						editor.putString("categoryId", categoryId);
						editor.commit();
						// Returns to the first page before RefreshFragment, whose reply rebuilds
						// the tabs and pages.
						mViewPager.setCurrentItem(0);
						RefreshFragment();
						popupWindow.dismiss();
						myrecordviewbg.setVisibility(View.GONE);
						
					}
				});	
				
				saixuannine.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Each score button stores its value as a string ("9", "8", "7", "6" or
						// "all"), which initPopWindow compares against when it next opens.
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
						
						// The "all" button ends with only itself highlighted, since saixuansix is
						// set to the normal background after its first assignment.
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
				
				// Shown under the rltop view with no offset.
				popupWindow.showAsDropDown(view.findViewById(R.id.rltop),0,0);
			}	
		/**
		 * Re-requests the channel list on a new thread; the reply reaches handlerChannel, and the
		 * rebuild it triggers resets the stored tab name and CategoryId to the first channel.
		 */
		private void RefreshFragment() {
			new Thread(){
				@Override
				public void run() {
					HttpSendUtil httpSendUtil = new HttpSendUtil(getActivity(), handlerChannel);
					// 请求栏目分类
					String message = DwonLoadChannelDao.channel(appApplication.getUseId(),getActivity());
					byte[] VideoByte = EvlavikTest.comEncry(message);
					try {
						// On IOException the stack trace is printed and no message is sent, so the
						// current tabs stay as they are.
						String temp = httpSendUtil.postRequestConn("1014", VideoByte,getActivity());
						byte[] temp2 =  EvlavikTest.comDescry(temp);
						String result = new String(temp2, "UTF-8");
						JSONObject jsonObject = JSONObject.parseObject(result);
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = jsonObject;
						handlerChannel.sendMessage(msg);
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
			// Repeats intData's avatar choice so a photo changed elsewhere shows when the fragment
			// returns.
			bmhead = appApplication.getBm_head();
			if (appApplication.getPhoto() != null&& !"".equals(appApplication.getPhoto()) && bmhead == null) {
				Glide.with(getActivity()).load(appApplication.getPhoto()).placeholder(R.drawable.moren).into(headimg);
			} else {
				if (bmhead == null) {
					Bitmap bmp = SolutionOOM.readBitMap(getActivity(), R.drawable.moren);
					headimg.setImageBitmap(bmp);
				} else {
					Bitmap readNetBitMap = SolutionOOM.readNetBitMap(getActivity(), bmhead);
					headimg.setImageBitmap(readNetBitMap);
				}	
			}
			// Resets to the first page before the channel reply rebuilds the tabs.
			mViewPager.setCurrentItem(0);  
			// Each resume requests the channel list again, so tabs and pages are rebuilt from the
			// server on every return to this fragment.
			new Thread(){
				@Override
				public void run() {
					HttpSendUtil httpSendUtil = new HttpSendUtil(getActivity(), handlerChannel);
					// 请求栏目分类
					String message = DwonLoadChannelDao.channel(appApplication.getUseId(),getActivity());
					byte[] VideoByte = EvlavikTest.comEncry(message);
					try {
						String temp = httpSendUtil.postRequestConn("1014", VideoByte,getActivity());
						byte[] temp2 =  EvlavikTest.comDescry(temp);
						String result = new String(temp2, "UTF-8");
						JSONObject jsonObject = JSONObject.parseObject(result);
						Message msg = Message.obtain();
						msg.what = 200;
						msg.obj = jsonObject;
						handlerChannel.sendMessage(msg);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				
				}
			}.start();
			// The evaluation count is requested only for a non-empty user id; with an empty id the
			// label keeps whatever text it had.
			if(!"".equals(appApplication.getUseId())){
					
					new Thread(){
						@Override
						public void run() {
							
						String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(), appApplication.getUseId(), 1, 10,"",getActivity());			
							byte[] messageDESC = EvlavikTest.comEncry(teachercomment);
							try {
								// Uses the shared httpSendUtile created in intViews, bound to
								// handlerevaluation, where the reply is sent.
								String temp = httpSendUtile.postRequestConn("1018", messageDESC,getActivity());
								byte[] temp2 =  EvlavikTest.comDescry(temp);
								String result = new String(temp2, "UTF-8");
								JSONObject jsonObject = JSONObject.parseObject(result);
								Message msg = Message.obtain();
								msg.what = 200;
								msg.obj = jsonObject;
								handlerevaluation.sendMessage(msg);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						
							
						}
					}.start();
				}
			// Closes the photo-choice window if one was opened before the user left the fragment.
			if (menuWindow != null) {
				menuWindow.dismiss();
			}
			
		}
		 /*创建文件名
		 */
		public static String createFileName() {
			   Date date = new Date(System.currentTimeMillis());
		        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		        String fileName =  dateFormat.format(date)+".jpeg";//格式化为图片.jpeg
			return fileName;
		}
		@Override
		public void onDetach() {
			super.onDetach();
		}
		@Override
		public void onDestroy() {
			super.onDestroy();
		}
		/**根据Uri获取绝对路径*/
		public static String getRealFilePath( final Context context, final Uri uri ) {
			String data = null;
			if ( null == uri ) return null;
			final String scheme = uri.getScheme();
			if ( scheme == null )
				data = uri.getPath();
			else if ( ContentResolver.SCHEME_FILE.equals( scheme ) ) {
				data = uri.getPath();
			} else if ( ContentResolver.SCHEME_CONTENT.equals( scheme ) ) {
				// The cursor is closed after reading whether or not a row was found.
				Cursor cursor = context.getContentResolver().query( uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null );
				if ( null != cursor ) {
					if ( cursor.moveToFirst() ) {
						int index = cursor.getColumnIndex( MediaStore.Images.ImageColumns.DATA );
						if ( index > -1 ) {
							data = cursor.getString( index );
						}
					}
					cursor.close();
				}
			}
			return data;
		}
		
}
