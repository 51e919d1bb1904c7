/*
 * Shows a swipeable full-screen pager of work pictures and, for the one on screen, its publisher,
 * score, age and like count. The pager reads one of two URL/work-id list pairs: the activity's own
 * when label is "search", otherwise those on AppApplication. Every page handler appends to that
 * same pair. Opening the screen and each page selection fetch the current work's detail on a
 * background thread for handler to display. Nearing the list end starts a next-page request chosen
 * by name_flag; its handler raises page_jingpin, keeps firstQueryTime and notifies the adapter,
 * while pageLoading stops requests from overlapping.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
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
 * Acts as the click listener for the back, more, like and message controls and for the two views
 * of the inflated dialog layout. The download entry reads the detail last stored in work.
 */
public class CopyOfTuijianDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Set to the position of each pager item as the adapter builds it.
     */
    private int image_position = 0;
    private HttpSendUtil httpSendUtil;
    private MyAdapter adapter;
    @ViewInject(R.id.ln_image1)
    private RelativeLayout ln_image1;
    @ViewInject(R.id.ln_bottom)
    private RelativeLayout ln_bottom;
    /**
     * Id of the work whose detail is shown. It is set from the active id list at start and on each
     * page selection, and both the detail request and the like request send it.
     */
    private String workId;
    private AppApplication appApplication;
    /**
     * Start index from the "position" extra, 0 if absent. In "evaluation" mode each page selection
     * updates it, and the detail handler reads appApplication.flagstatus at this index.
     */
    private int position;
    private HttpSendUtil httpSendUtil_jingpin;
    /**
     * Sent with every next-page request and replaced by the firstQueryTime of each successful page
     * reply, so later pages are asked for against the time the server returned.
     */
    private String firstQueryTime;
    private int page = 1;
    /**
     * Page size sent with each next-page request. The prefetch threshold in onPageSelected counts
     * in steps of 9, not of this value.
     */
    private int rows = 10;
    private String catoryId;
    /**
     * Whether the title, bottom bar, publisher block and score are showing. Each photo tap flips
     * it.
     */
    private boolean flag = true;
    private String number1;
    private String name_flag;
    /**
     * Sent unchanged with each collection page request through ShoucangDao.
     */
    private String shoucang_flag = "";
    private ProgressDialog dialog;
    /**
     * This and searchWord are sent unchanged with each recommend page request through
     * RecommendWorkDao.
     */
    private String searchFlag = "";
    private String searchWord = "";
    private boolean tiaozhuan_flag = false;
    private HttpSendUtil httpSendUtil_zan;
    // 馆藏
    //-- 按分类浏览
    private String categoryId;
    private String attrId;
    //-- 按创作者浏览
    private String memberIdteacher;
    private String memerId;
    public String label;
    /**
     * Number of the next page to request: the "page" extra, or 2 if absent. Only success handlers
     * raise it, by one per page, and onPageSelected derives its prefetch threshold from it.
     */
    private int page_jingpin = 2;
    /** True from a next-page request until its reply, or its failure, comes back. */
    private volatile boolean pageLoading;
    private List<RecommendTeacherColumnResponseParamWork> lstWork;
    @ViewInject(R.id.iv_back)
    private RelativeLayout iv_back;
    @ViewInject(R.id.iv_more)
    private ImageView iv_more;
    @ViewInject(R.id.ln_message)
    private LinearLayout ln_message;
    @ViewInject(R.id.iv_message)
    private ImageView iv_message;
    @ViewInject(R.id.tv_message)
    private TextView tv_message;
    @ViewInject(R.id.mVp)
    private HackyViewPager mVp;
    @ViewInject(R.id.ln_zan)
    private LinearLayout ln_zan;
    @ViewInject(R.id.mVp_main)
    private HackyViewPager mVp_main;
    @ViewInject(R.id.re_message)
    private RelativeLayout re_message;
    @ViewInject(R.id.iv_touxiang)
    private CircleImageView iv_touxiang;
    @ViewInject(R.id.tv_address)
    private TextView tv_address;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_score)
    private TextView tv_score;
    @ViewInject(R.id.tv_class)
    private TextView tv_class;
    @ViewInject(R.id.tv_zan)
    private TextView tv_zan;
    @ViewInject(R.id.ln_image)
    private RelativeLayout ln_image;
    @ViewInject(R.id.tv_nickName)
    private TextView tv_nickName;
    @ViewInject(R.id.title)
    private RelativeLayout title;
    @ViewInject(R.id.lcation)
    private ImageView lcation;
    /**
     * 弹出窗口
     */
    private View mMenuView;
    /**
     * Found in the inflated dialog layout during onCreate. initData makes this activity their
     * click listener, and a click on the downloadImage view saves the current picture.
     */
    private TextView cancel, takepic;
    /**
     * Created anew on each tap of the more button. The download click dismisses it when one
     * exists.
     */
    private SelectTuijianWindow menuWindow;
    String workPicUrl;
    /**
     * Member whose collection the "shoucang" and "ta_shoucang" page requests ask for. onCreate
     * takes the "memeber" extra or, without it, the user id, and "shoucang" mode always resets it
     * to the user id.
     */
    private String memberId = "";
    /**
     * Comment box shown in "evaluation" mode when the current item's flagstatus entry is "2".
     * tvevalutioinbg holds the comment text.
     */
    private LinearLayout evaluationbg;
    private TextView tvevalutioinbg;
    /**
     * Items of the last successful evaluation page.
     */
    private List<MyPublishScoreWorkResponseParam> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; once content is added the
        // platform rejects the request.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tuijiandetailactivity);
        // Fills the @ViewInject fields from the layout just set. initData and the code below use
        // them, so this must stay after setContentView and before initData.
        com.lidroid.xutils.ViewUtils.inject(this);
        //---------------弹出窗口------------------------
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent only so takepic and cancel can be found and wired in initData,
        // which is why initData must follow these lookups.
        mMenuView = inflater.inflate(R.layout.tuijiandialog, null);
        takepic = (TextView) mMenuView.findViewById(R.id.downloadImage);
        cancel = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        tvevalutioinbg = (TextView) findViewById(R.id.tvevalutioinbg);
        initData();
        Intent i = getIntent();
        // Extras that configure the page requests. name_flag picks the list source, and catoryId,
        // number1, shoucang_flag and firstQueryTime are sent with the matching request.
        position = i.getIntExtra("position", 0);
        catoryId = getIntent().getStringExtra("catoryId");
        name_flag = getIntent().getStringExtra("name_flag");
        firstQueryTime = getIntent().getStringExtra("firstQueryTime");
        number1 = getIntent().getStringExtra("number1");
        numString = getIntent().getStringExtra("num");
        // Without a "page" extra the first next-page request asks for page 2 and the prefetch
        // threshold starts at item 9.
        page_jingpin = getIntent().getIntExtra("page", 2);
        shoucang_flag = getIntent().getStringExtra("shoucang_flag");
        // 获取从馆藏界面传递过来的参数
        String flag = getIntent().getStringExtra("flag");
        // categoryId and attrId are sent only with the "record" page request.
        categoryId = getIntent().getStringExtra("categoryId");
        attrId = getIntent().getStringExtra("attrId");
        // The "memberId" extra feeds the "sfteacher" request, while the separate "memerId" extra
        // feeds the "evaluation" request.
        memberIdteacher = getIntent().getStringExtra("memberId");
        memerId = getIntent().getStringExtra("memerId");
        label = getIntent().getStringExtra("label");
        label = (label == null) ? "" : label;// 如果label为null，则等于无
        // These replace the empty lists the fields start with. In "search" mode this pair is what
        // the pager shows and what page handlers append to.
        urlList = getIntent().getStringArrayListExtra("urlList");
        workIdList = getIntent().getStringArrayListExtra("workIdList");
        evaluationbg = (LinearLayout) findViewById(R.id.evaluationbg);

        // An absent flag or "1" enables the message button with the normal icon and colour. Any
        // other value, such as "2", greys it out and disables it.
        if (flag != null && !"1".equals(flag)) {
            iv_message.setImageResource(R.drawable.news5);
            tv_message.setTextColor(getResources().getColor(R.color.normal));
            ln_message.setEnabled(false);
            ln_message.setFocusable(false);
        } else {
            iv_message.setImageResource(R.drawable.news3);
            tv_message.setTextColor(getResources().getColor(R.color.textColor));
            ln_message.setEnabled(true);
            ln_message.setFocusable(true);
        }
        // Each util is bound to its own handler: detail replies, category page replies and like
        // replies respectively.
        httpSendUtil = new HttpSendUtil(CopyOfTuijianDetailActivity.this, handler);
        httpSendUtil_jingpin = new HttpSendUtil(CopyOfTuijianDetailActivity.this, handler_addjingpin);
        httpSendUtil_zan = new HttpSendUtil(CopyOfTuijianDetailActivity.this, handler_zan);
        appApplication = (AppApplication) getApplication();
        // TA lists send their member; my own lists are the user's.
        memberId = getIntent().hasExtra("memeber") ? getIntent().getStringExtra("memeber") : appApplication.getUseId();
        // The adapter must exist before any page reply calls notifyDataSetChanged. Its
        // setCurrentItem runs before initView registers the page listener, so that first jump
        // fires no onPageSelected. That is why the lines below fetch the start work's detail and,
        // if needed, the next page directly.
        initImage();
        if (label.equals("search")) {
            // The start work comes from the intent's id list.
            workId = workIdList.get(position);
            initView();
            // Starting on the last loaded item asks for the next page at once: with 10 ids and
            // position 9, 9 >= 9 triggers it. pageLoading is set first so a swipe cannot start a
            // second request before this one answers.
            if (position >= workIdList.size() - 1) {
                pageLoading = true;
                if ("tuijian".equals(name_flag)) {
                    inittuijianWorkId();
                } else if ("shoucang".equals(name_flag)) {
                    // Own-collection mode sends the user id whatever "memeber" carried;
                    // "ta_shoucang" keeps the extra's member.
                    memberId = appApplication.getUseId();
                    initView_shoucangId();
                } else if ("ta_shoucang".equals(name_flag)) {
                    initView_shoucangId();
                } else if ("recommend".equals(name_flag)) {
                    initView_addRecommedId();
                } else if ("record".equals(name_flag)) {
                    initView_addRecordId();
                } else if ("sfteacher".equals(name_flag)) {
                    initView_addSFteacherId();
                } else if ("evaluation".equals(name_flag)) {
                    initView_addEvaluationId();
                } else {
                    initjingpinWorkId();
                }
            }
        } else {
            // Outside "search" mode the start work comes from the shared list on AppApplication,
            // and the same end-of-list rule applies to that list.
            workId = appApplication.workIdList.get(position);
            initView();
            if (position >= appApplication.workIdList.size() - 1) {
                pageLoading = true;
                if ("tuijian".equals(name_flag)) {
                    inittuijianWorkId();
                } else if ("shoucang".equals(name_flag)) {
                    memberId = appApplication.getUseId();
                    initView_shoucangId();
                } else if ("ta_shoucang".equals(name_flag)) {
                    initView_shoucangId();
                } else if ("recommend".equals(name_flag)) {
                    initView_addRecommedId();
                } else if ("record".equals(name_flag)) {
                    initView_addRecordId();
                } else if ("sfteacher".equals(name_flag)) {
                    initView_addSFteacherId();
                } else if ("evaluation".equals(name_flag)) {
                    initView_addEvaluationId();
                } else {
                    initjingpinWorkId();
                }
            }
        }
        // Loaded from assets each time the screen is created and applied only to the score text.
        Typeface type = Typeface.createFromAsset(getAssets(), "fonts/score.ttf");
        tv_score.setTypeface(type);
    }

    /**
     * 获取品鉴中的下一页
     */
    private void initView_addEvaluationId() {
        // Runs the request pattern all page loads share, off the main thread. The DAO builds the
        // request text and EvlavikTest.comEncry turns it into bytes. postRequestConn sends them
        // under "1018", and comDescry turns the reply back into bytes. These are decoded as UTF-8,
        // parsed as JSON and posted as what 200 to handler_evaluationwork on the main thread.
        new Thread() {
            public void run() {
                HttpSendUtil httpSendUtil = new HttpSendUtil(CopyOfTuijianDetailActivity.this, handler_evaluationwork);
                // Sends memerId from the "memerId" extra together with the next page number, page
                // size and firstQueryTime.
                String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(), memerId, page_jingpin, rows, firstQueryTime, CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(teachercomment);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn("1018", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_evaluationwork.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Clearing pageLoading lets a later selection past the threshold retry.
                    // page_jingpin is unchanged, so the same page is asked for again.
                    pageLoading = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                }
            }
        }.start();
    }

    /**
     * Created on the main thread with the activity, so its replies run there and may touch views
     * and lists directly.
     */
    private Handler handler_evaluationwork = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Cleared before anything else, so any message, including a reply with an error code,
            // frees the next page request. An error reply leaves page_jingpin as it was, and the
            // same page is retried.
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    MyPublishScoreWorkResponseObject myPublishScoreWorkResponseObject = JSON.toJavaObject(dataString, MyPublishScoreWorkResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(myPublishScoreWorkResponseObject.getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        // Raised only on success: going from 2 to 3 moves the next prefetch
                        // threshold from item 9 to item 18.
                        page_jingpin += 1;
                        String firstQueryTime = myPublishScoreWorkResponseObject.getFirstQueryTime();
                        // The local of the same name shadows the field, so the qualified form is
                        // needed to store it.
                        CopyOfTuijianDetailActivity.this.firstQueryTime = firstQueryTime;

                        datas = myPublishScoreWorkResponseObject.getData();
                        // Unlike the category, recommend, collection and home-list handlers, this
                        // one appends without checking for ids already listed. It also adds each
                        // item's scoreStatus to appApplication.flagstatus in both modes, so that
                        // list grows by one entry per appended item for the detail handler to read
                        // by position.
                        for (int i = 0; i < datas.size(); i++) {
                            if (label.equals("search")) {
                                urlList.add(datas.get(i).getPicUrl());
                                workIdList.add(datas.get(i).getWorkId());
                            } else {
                                appApplication.urlList.add(datas.get(i).getPicUrl());
                                appApplication.workIdList.add(datas.get(i).getWorkId());
                            }
                            appApplication.flagstatus.add(datas.get(i).getScoreStatus());
                        }
                        // Lets the pager pick up the new count so the appended pictures can be
                        // swiped to.
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取搜索精品推荐中的下一页
     */
    private void initView_addSFteacherId() {
        // Same request pattern as the evaluation request, sending memberIdteacher under "1027" and
        // posting the reply to handler_sfteacher.
        new Thread() {
            public void run() {
                HttpSendUtil httpSendUtil = new HttpSendUtil(CopyOfTuijianDetailActivity.this, handler_sfteacher);
                String teachercomment = SfMasterDao.sfMasterDao(appApplication.getUseId(), memberIdteacher, page_jingpin, rows, firstQueryTime, CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(teachercomment);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn("1027", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_sfteacher.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    // Frees the next page request without raising page_jingpin, so the same page
                    // is retried later.
                    pageLoading = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                }
            }
        }.start();
    }

    /**
     * On success, appends every work of the reply to the active pair with no duplicate check. The
     * URL and id lists each get one entry per work, so they stay the same length.
     */
    private Handler handler_sfteacher = new Handler() {
        public void handleMessage(android.os.Message msg) {
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    FamousMasterWorkResponseObject famousMasterWorkResponseObject = JSON.toJavaObject(dataString, FamousMasterWorkResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(famousMasterWorkResponseObject.getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        page_jingpin += 1;
                        String firstQueryTime = famousMasterWorkResponseObject.getFirstQueryTime();
                        CopyOfTuijianDetailActivity.this.firstQueryTime = firstQueryTime;
                        List<FamousMasterWorkObject> lstWork = famousMasterWorkResponseObject.getLstWork();
                        // The label test sits outside the loop here, so each branch appends to one
                        // pair only.
                        if (label.equals("search")) {
                            for (int i = 0; i < lstWork.size(); i++) {
                                urlList.add(lstWork.get(i).getPicUrl());
                                workIdList.add(lstWork.get(i).getWorkId());
                            }
                        } else {
                            for (int i = 0; i < lstWork.size(); i++) {
                                appApplication.urlList.add(lstWork.get(i).getPicUrl());
                                appApplication.workIdList.add(lstWork.get(i).getWorkId());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取浏览浏览记录中的下一页
     */
    private void initView_addRecordId() {
        // Sends the user id, province, categoryId and attrId with the paging fields under "1024",
        // writes the request text to the log, and posts the reply to handler_addRecord.
        new Thread() {
            public void run() {
                HttpSendUtil httpSendUtil = new HttpSendUtil(CopyOfTuijianDetailActivity.this, handler);
                String scorewoks = ScoreWorksDao.scorewoks(appApplication.getUseId(), appApplication.getProvince(), "", "", categoryId, attrId, "", "", page_jingpin, rows, firstQueryTime, CopyOfTuijianDetailActivity.this);
                Log.i("esdsd", scorewoks);
                byte[] comEncry = EvlavikTest.comEncry(scorewoks);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn("1024", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_addRecord.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    pageLoading = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                }
            }
        }.start();
    }

    private Handler handler_addRecord = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Frees pageLoading on any message. On success it raises page_jingpin, keeps the
            // reply's firstQueryTime and appends every work, repeats included, to the active pair.
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    WorkScoreResponseObject workScoreResponseObject = JSON.toJavaObject(dataString, WorkScoreResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(workScoreResponseObject.getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        page_jingpin += 1;
                        String firstQueryTime = workScoreResponseObject.getFirstQueryTime();
                        CopyOfTuijianDetailActivity.this.firstQueryTime = firstQueryTime;
                        List<WorkScoreResponseParam> lstWork = workScoreResponseObject.getLstWork();
                        if (label.equals("search")) {
                            for (int i = 0; i < lstWork.size(); i++) {
                                urlList.add(lstWork.get(i).getPicUrl());
                                workIdList.add(lstWork.get(i).getWorkId());
                            }
                        } else {
                            for (int i = 0; i < lstWork.size(); i++) {
                                appApplication.urlList.add(lstWork.get(i).getPicUrl());
                                appApplication.workIdList.add(lstWork.get(i).getWorkId());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Builds the adapter over the active list pair and jumps to the start item.
     */
    private void initImage() {
        adapter = new MyAdapter();
        mVp_main.setAdapter(adapter);
        mVp_main.setCurrentItem(position);
    }

    /**
     * Shows a non-cancelable dialog that handler_addjingpin dismisses once a result has been
     * posted, and a failed request dismisses at once.
     */
    private void initjingpinWorkId() {
        // The dialog field is replaced on each call, so the reply handler dismisses the most
        // recently shown dialog.
        dialog = new ProgressDialog(CopyOfTuijianDetailActivity.this);
        dialog.setMessage("正在加载图片...");
        dialog.setCancelable(false);
        dialog.show();
        new Thread() {
            public void run() {
                // Sends catoryId from the "catoryId" extra, not categoryId, under "1025" through
                // httpSendUtil_jingpin.
                String jingpin = JingpinDao.jingpin(appApplication.getUseId(), catoryId, firstQueryTime, page_jingpin, rows, CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(jingpin);
                try {
                    String postRequestConn = httpSendUtil_jingpin.postRequestConn("1025", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_addjingpin.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    pageLoading = false;
                    dialog.dismiss();
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                    dialog.dismiss();
                }
            }
        }.start();
    }

    /**
     * Work ids already in the list are skipped together with their picture URLs.
     */
    private Handler handler_addjingpin = new Handler() {
        // Any message frees pageLoading, but only a what 200 message dismisses the dialog and is
        // parsed.
        public void handleMessage(android.os.Message msg) {
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    dialog.dismiss();
                    JSONObject dataString = (JSONObject) msg.obj;
                    PaintCategoryWorkResponseObject paintCategoryWorkResponseObject = JSON.toJavaObject(dataString, PaintCategoryWorkResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(paintCategoryWorkResponseObject.getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        page_jingpin += 1;
                        firstQueryTime = paintCategoryWorkResponseObject.getFirstQueryTime();
                        List<PaintCategoryWorkResponseParam> lstWork = paintCategoryWorkResponseObject.getLstWork();
                        for (int i = 0; i < lstWork.size(); i++) {
                            if (label.equals("search")) {
                                // With workIdList holding a and b and a reply holding b and c,
                                // only c and its URL are added. Both lists stay the same length,
                                // and an id's index still matches its URL's index.
                                if (!workIdList.contains(lstWork.get(i).getWorkId())) {
                                    urlList.add(lstWork.get(i).getPicUrl());
                                    workIdList.add(lstWork.get(i).getWorkId());
                                }
                            } else {
                                if (!appApplication.workIdList.contains(lstWork.get(i).getWorkId())) {
                                    appApplication.urlList.add(lstWork.get(i).getPicUrl());
                                    appApplication.workIdList.add(lstWork.get(i).getWorkId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };
    private List<String> add_workIdlist = new ArrayList<String>();


    /**
     * Sends the user id, memberId and shoucang_flag with the paging fields under "1028" and posts
     * the reply to handler_shoucang.
     */
    private void initView_shoucangId() {
        new Thread() {
            public void run() {
                String guanggao = ShoucangDao.message(appApplication.getUseId(), memberId, shoucang_flag, firstQueryTime, page_jingpin, rows, CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(guanggao);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn("1028", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_shoucang.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    pageLoading = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                }
            }
        }.start();
    }

    /**
     * 点击首页推荐获取下一页
     */
    private void inittuijianWorkId() {
        // This dialog keeps the default cancelable setting. handler_addtuijian dismisses it when
        // the reply arrives.
        dialog = new ProgressDialog(CopyOfTuijianDetailActivity.this);
        dialog.setMessage("正在加载图片...");
        dialog.show();
        new Thread() {
            public void run() {
                // Sends only the user id and the paging fields, under "1007".
                String guanggao = TuijianlistDao.guanggao(
                        appApplication.getUseId(), firstQueryTime,
                        page_jingpin, rows, CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(guanggao);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn(
                            "1007", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_addtuijian.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    pageLoading = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                }
            }
        }.start();
    }

    /**
     * Work ids already in the list are skipped together with their picture URLs.
     */
    private Handler handler_addtuijian = new Handler() {
        // Frees pageLoading and closes the dialog, then on success appends only new works, as the
        // category handler does.
        public void handleMessage(android.os.Message msg) {
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    dialog.dismiss();
                    JSONObject dataString = (JSONObject) msg.obj;
                    RecommendTeacherColumnResponseWorkObject recommendTeacherColumnResponseWorkObject = JSON.toJavaObject(
                            dataString,
                            RecommendTeacherColumnResponseWorkObject.class);
                    if (AppApplication.SUCCESS_CODE
                            .equals(recommendTeacherColumnResponseWorkObject
                                    .getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        page_jingpin += 1;
                        firstQueryTime = recommendTeacherColumnResponseWorkObject
                                .getFirstQueryTime();
                        List<RecommendTeacherColumnResponseParamWork> lstWork = recommendTeacherColumnResponseWorkObject
                                .getLstWork();
                        for (int i = 0; i < lstWork.size(); i++) {
                            if (label.equals("search")) {
                                if (!workIdList.contains(lstWork.get(i)
                                        .getWorkId())) {
                                    urlList.add(lstWork.get(i).getPicUrl());
                                    workIdList.add(lstWork.get(i).getWorkId());
                                }
                            } else {
                                if (!appApplication.workIdList.contains(lstWork
                                        .get(i).getWorkId())) {
                                    appApplication.urlList.add(lstWork.get(i)
                                            .getPicUrl());
                                    appApplication.workIdList.add(lstWork
                                            .get(i).getWorkId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;
                default:
                    break;

            }
        }
    };


    /**
     * Appends a page of collection items. Work ids already in the list are skipped together with
     * their picture URLs.
     */
    private Handler handler_shoucang = new Handler() {
        // Frees pageLoading on any message. On success it raises page_jingpin and keeps
        // firstQueryTime before appending the works not yet listed.
        public void handleMessage(android.os.Message msg) {
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    MyCollectionAndTravelResponseObject myCollectionAndTravelResponseObject = JSON
                            .toJavaObject(
                                    dataString,
                                    MyCollectionAndTravelResponseObject.class);
                    if (AppApplication.SUCCESS_CODE
                            .equals(myCollectionAndTravelResponseObject
                                    .getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        page_jingpin += 1;
                        firstQueryTime = myCollectionAndTravelResponseObject
                                .getFirstQueryTime();
                        myCollectionAndTravelResponseObject
                                .getTotal();
                        List<MyCollectionAndTravelObject> lstWork = myCollectionAndTravelResponseObject
                                .getLstWork();
                        for (int i = 0; i < lstWork.size(); i++) {
                            if (label.equals("search")) {
                                if (!workIdList.contains(lstWork.get(i)
                                        .getWorkId())) {
                                    urlList.add(lstWork.get(i).getPicUrl());
                                    workIdList.add(lstWork.get(i).getWorkId());
                                }
                            } else {
                                if (!appApplication.workIdList.contains(lstWork
                                        .get(i).getWorkId())) {
                                    appApplication.urlList.add(lstWork.get(i)
                                            .getPicUrl());
                                    appApplication.workIdList.add(lstWork
                                            .get(i).getWorkId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 获取首页推荐栏目的下一页
     */
    private void initView_addRecommedId() {
        new Thread() {
            public void run() {

                // Sends searchFlag, searchWord and number1 with the paging fields under "1023",
                // and posts the reply to handler_addRecommend.
                String guanggao = RecommendWorkDao.guanggao(
                        appApplication.getUseId(), searchFlag, searchWord,
                        number1, firstQueryTime, page_jingpin, rows,
                        CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(guanggao);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn(
                            "1023", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSON.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = jsonObject;
                    handler_addRecommend.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    pageLoading = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    pageLoading = false;
                }

            }
        }.start();
    }

    /**
     * Work ids already in the list are skipped together with their picture URLs.
     */
    private Handler handler_addRecommend = new Handler() {
        // Frees pageLoading on any message. The duplicate check compares work ids only, and a
        // skipped id's URL is skipped with it.
        public void handleMessage(android.os.Message msg) {
            pageLoading = false;
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    RecommendColumnWorkAndWorkResponseObject recommendColumnWorkAndWorkResponseObject = JSON
                            .toJavaObject(
                                    dataString,
                                    RecommendColumnWorkAndWorkResponseObject.class);
                    if (AppApplication.SUCCESS_CODE
                            .equals(recommendColumnWorkAndWorkResponseObject
                                    .getErrorCode())) {
                        if (add_workIdlist.size() > 0) {
                            add_workIdlist.clear();
                        }
                        page_jingpin += 1;
                        firstQueryTime = recommendColumnWorkAndWorkResponseObject
                                .getFirstQueryTime();
                        List<RecommendColumnWorkAndColumnModel> lstWork = recommendColumnWorkAndWorkResponseObject
                                .getLstWork();
                        for (int i = 0; i < lstWork.size(); i++) {
                            if (label.equals("search")) {
                                if (!workIdList.contains(lstWork.get(i)
                                        .getWorkId())) {
                                    urlList.add(lstWork.get(i).getPicUrl());
                                    workIdList.add(lstWork.get(i).getWorkId());
                                }
                            } else {
                                if (!appApplication.workIdList.contains(lstWork
                                        .get(i).getWorkId())) {
                                    appApplication.urlList.add(lstWork.get(i)
                                            .getPicUrl());
                                    appApplication.workIdList.add(lstWork
                                            .get(i).getWorkId());
                                }
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    private void initView() {
        // Fetches, under "1011", the detail of the workId current at call time and posts it to
        // handler. Detail requests leave pageLoading alone, so they run alongside page requests.
        new Thread() {
            public void run() {
                String tuijianDetail = TuijianDetailDao.tuijianDetail(
                        appApplication.getUseId(), workId,
                        CopyOfTuijianDetailActivity.this);
                byte[] comEncry = EvlavikTest.comEncry(tuijianDetail);
                try {
                    String postRequestConn = httpSendUtil.postRequestConn(
                            "1011", comEncry, CopyOfTuijianDetailActivity.this);
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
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
        // Set again on every call. A ViewPager keeps one such listener, so each call replaces the
        // last with the same logic.
        mVp_main.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                // The pager already points at the newly selected item when this runs.
                int currentItem = mVp_main.getCurrentItem();
                if (label.equals("search")) {
                    // workId is updated before initView below so the detail request names the work
                    // now on screen.
                    workId = workIdList.get(currentItem);
                } else {
                    workId = appApplication.workIdList.get(currentItem);
                }
                // Prefetch rule: a new page is requested once the selected index reaches
                // (page_jingpin - 1) * 9. With page_jingpin = 2 that happens at item 9; after that
                // page arrives, page_jingpin is 3 and the threshold moves to item 18. page_jingpin
                // only grows inside a success handler, so the threshold stays put until a response
                // lands. While a page is on its way, further swipes ask for no other.
                if (currentItem >= (page_jingpin - 1) * 9 && !pageLoading) {
                    pageLoading = true;
                    if ("tuijian".equals(name_flag)) {
                        inittuijianWorkId();
                    } else if ("shoucang".equals(name_flag)) {
                        memberId = appApplication.getUseId();
                        initView_shoucangId();
                    } else if ("ta_shoucang".equals(name_flag)) {
                        initView_shoucangId();
                    } else if ("record".equals(name_flag)) {
                        initView_addRecordId();
                    } else if ("recommend".equals(name_flag)) {
                        initView_addRecommedId();
                    } else if ("sfteacher".equals(name_flag)) {
                        initView_addSFteacherId();
                    } else if ("evaluation".equals(name_flag)) {
                        initView_addEvaluationId();
                    } else {
                        initjingpinWorkId();
                    }
                }
                // Fetches the detail of the selected work; this call also registers the listener
                // again.
                initView();
                // handler runs only after this method returns, since both run on the main thread.
                // It therefore reads position as updated here when it checks flagstatus.
                if ("evaluation".equals(name_flag)) {
                    position = currentItem;
                }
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
     * Routes all these clicks to onClick. It needs the injected views and the dialog views looked
     * up in onCreate.
     */
    private void initData() {
        ln_message.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        takepic.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ln_zan.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // A new window is built on each tap and shown at the bottom centre of ln_tuijian.
                menuWindow = new SelectTuijianWindow(CopyOfTuijianDetailActivity.this, CopyOfTuijianDetailActivity.this);
                menuWindow.showAtLocation((View) findViewById(R.id.ln_tuijian), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ln_zan:
                // The animation starts at once; the count itself changes only when handler_zan
                // gets a success reply.
                Animation animation = AnimationUtils.loadAnimation(CopyOfTuijianDetailActivity.this, R.anim.zan);
                tv_zan.startAnimation(animation);
                new Thread() {
                    public void run() {
                        // Sends the user id and current workId under "1012" through
                        // httpSendUtil_zan. Failures are only printed, so the shown count stays as
                        // it was.
                        String zan = ZanDao.zan(appApplication.getUseId(), workId, CopyOfTuijianDetailActivity.this);
                        byte[] comEncry = EvlavikTest.comEncry(zan);
                        try {
                            String postRequestConn = httpSendUtil_zan.postRequestConn("1012", comEncry, CopyOfTuijianDetailActivity.this);
                            byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                            String sendString = new String(comDescry, "UTF-8");
                            JSONObject jsonObject = JSON.parseObject(sendString);
                            Message message = Message.obtain();
                            message.what = 200;
                            message.obj = jsonObject;
                            handler_zan.sendMessage(message);
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
            case R.id.ln_message:
                // With an empty user id a toast is shown instead of the popup.
                if (!"".equals(appApplication.getUseId())) {
                    final PopupWindow pop = new PopupWindow(
                            CopyOfTuijianDetailActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                    View convertview = inflater.inflate(
                            R.layout.alertdialog, null);
                    // Alpha 140 out of 255 makes the popup background partly see-through.
                    pop.getBackground().setAlpha(140);
                    pop.setContentView(convertview);
                    TextView tvMessage = (TextView) convertview.findViewById(R.id.tv_dialog);

                    // Shows the comment of the work last loaded by the detail handler, or nothing
                    // while no detail has come yet.
                    tvMessage.setText(work != null ? work.getComment() : "");
                    // 监听窗口的触摸事件
                    pop.setTouchInterceptor(new View.OnTouchListener() {
                        // Consumes every touch and closes the popup, so a tap anywhere on it
                        // dismisses it.
                        public boolean onTouch(View v, MotionEvent event) {
                            // 销毁弹出框
                            pop.dismiss();
                            return true;
                        }
                    });
                    // 设置点击窗口外边窗口消失
                    pop.setFocusable(true);
                    pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.showAsDropDown(v, 2, 2);
                    // 设置此参数获得焦点，否则无法点击
                    pop.setFocusable(true);
                    pop.setOutsideTouchable(true);
                    // 刷新状态
                    pop.update();
                } else {
                    Toast.makeText(CopyOfTuijianDetailActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.downloadImage:
                // The saved file is named after the current time in the pattern below, followed by
                // ".jpeg".
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String workPicUrl = work.getWorkPicUrl();
                String time = sdf.format(date);
                // The ImageView is never added to a layout. ImageTask_photo receives it with the
                // activity and the file name, and loads the work's full picture URL.
                ImageView iv = new ImageView(CopyOfTuijianDetailActivity.this);
                new ImageTask_photo(iv, CopyOfTuijianDetailActivity.this, (time + ".jpeg")).execute(workPicUrl);
                // menuWindow stays null until the more button has been tapped once.
                if (menuWindow != null) {
                    menuWindow.dismiss();
                }
                break;
        }
    }

    String numString;
    /**
     * 图片浏览器
     */
    @SuppressLint("ResourceAsColor")
    class MyAdapter extends PagerAdapter {
        /**
         * Top of the window's visible frame, captured on the first layout pass of a pager item.
         */
        private int state_height;
        private ViewTreeObserver viewTreeObserver;

        //得到图片的个数
        @Override
        public int getCount() {
            // Counts the same list pair that the page handlers append to; a null list counts as
            // empty.
            if (label.equals("search")) {
                return urlList == null ? 0 : urlList.size();
            } else {
                return appApplication.urlList == null ? 0 : appApplication.urlList.size();
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public Object instantiateItem(View container, final int position) {
            // Each item is a new PhotoView. Its picture URL depends on the network and on a stored
            // preference.
            PhotoView dragImageView = new PhotoView(CopyOfTuijianDetailActivity.this);
            image_position = position;
            handlerflag.sendEmptyMessage(0);
            // On Wi-Fi the last "_ss" is cut out, but only when it sits past index 3. For example,
            // "img/p1_ss.jpg" has it at index 6, which gives "img/p1.jpg".
            if (NetWorkUtil.isWiFiNetWorkAvailable(CopyOfTuijianDetailActivity.this)) {
                String originalImgUrl = null;
                if (label.equals("search")) {
                    originalImgUrl = urlList.get(position % urlList.size());
                } else {
                    originalImgUrl = appApplication.urlList.get(position % appApplication.urlList.size());
                }
                if (originalImgUrl != null && !originalImgUrl.equals("")) { //如果获取的图片url 不为空
                    if (originalImgUrl.lastIndexOf("_ss") > 3) { //如果原图被压缩了
                        String tempStr = originalImgUrl.substring(0, originalImgUrl.lastIndexOf("_ss")); //则获取原图的url
                    /*_s带着满屏的*/
                        String tempSuffStr = originalImgUrl.substring(originalImgUrl.lastIndexOf("_ss") + 3);
                        originalImgUrl = tempStr + tempSuffStr;
                    }
                }
                Glide.with(CopyOfTuijianDetailActivity.this)
                        .load(originalImgUrl)
                        .placeholder(R.drawable.banner1)
                        .into(dragImageView);
            } else {
                // Off Wi-Fi, the "btn" entry of the "Button" preferences decides. "true" removes
                // the last "_ss" wherever it sits, like the Wi-Fi branch. Anything else, including
                // a missing entry, loads the "_s" form built below.
                String string = CopyOfTuijianDetailActivity.this.getSharedPreferences("Button", MODE_PRIVATE).getString("btn", "");
                if ("true".equals(string)) {
                    String originalImgUrl = null;
                    if (label.equals("search")) {
                        originalImgUrl = urlList.get(position % urlList.size());
                    } else {
                        originalImgUrl = appApplication.urlList.get(position % appApplication.urlList.size());
                    }
                    if (originalImgUrl != null && !originalImgUrl.equals("") && originalImgUrl.contains("_ss")) { //如果获取的图片url 不为空
                        String tempStr = originalImgUrl.substring(0, originalImgUrl.lastIndexOf("_ss")); //则获取原图的url
                /*_s带着满屏的*/
                        String tempSuffStr = originalImgUrl.substring(originalImgUrl.lastIndexOf("_ss") + 3);
                        originalImgUrl = tempStr + tempSuffStr;
                    }
                    Glide.with(CopyOfTuijianDetailActivity.this)
                            .load(originalImgUrl)
                            .placeholder(R.drawable.banner1)
                            .into(dragImageView);
                } else {
                    String string1;
                    if (label.equals("search")) {
                        string1 = urlList.get(position);
                    } else {
                        string1 = appApplication.urlList.get(position);
                    }
                    // url_s inserts "_s" before the last dot, e.g. "img/p1.jpg" becomes
                    // "img/p1_s.jpg". It is loaded only when the entry at this position is null or
                    // empty, and such an entry has no dot, so url_s then stays empty and the
                    // placeholder shows.
                    String url_s = "";
                    int lastIndexOf = string1 == null ? -1 : string1.lastIndexOf(".");
                    if (lastIndexOf >= 0) {
                        String substring = string1.substring(0, lastIndexOf);
                        String subString2 = string1.substring(lastIndexOf, string1.length());
                        url_s = substring + "_s" + subString2;
                    }
                    String originalImgUrl = null;
                    if (label.equals("search")) {
                        originalImgUrl = urlList.get(position % urlList.size());
                    } else {
                        originalImgUrl = appApplication.urlList.get(position % appApplication.urlList.size());
                    }
                    if (originalImgUrl != null && !"".equals(originalImgUrl)) {
                        // Here "_ss" becomes "_s": "img/p1_ss.jpg" loads as "img/p1_s.jpg", and a
                        // URL without "_ss" loads unchanged.
                        if (originalImgUrl != null && !originalImgUrl.equals("") && originalImgUrl.contains("_ss")) { //如果获取的图片url 不为空
                            String tempStr = originalImgUrl.substring(0, originalImgUrl.lastIndexOf("_ss")); //则获取原图的url
                    /*_s带着满屏的*/
                            String tempSuffStr = originalImgUrl.substring(originalImgUrl.lastIndexOf("_ss") + 3);
                            originalImgUrl = tempStr + "_s" + tempSuffStr;
                        }
                        Glide.with(CopyOfTuijianDetailActivity.this)
                                .load(originalImgUrl)
                                .placeholder(R.drawable.banner1)
                                .into(dragImageView);
                    } else {
                        Glide.with(CopyOfTuijianDetailActivity.this)
                                .load(url_s)
                                .placeholder(R.drawable.banner1)
                                .into(dragImageView);
                    }
                }
            }
            // The first layout pass records the top of the visible frame, and later passes keep
            // that first value.
            viewTreeObserver = dragImageView.getViewTreeObserver();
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
            // Tapping the picture hides the title, bottom bar, publisher block and score over a
            // black background. A second tap brings them back.
            dragImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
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
                        // The score is checked again against the last loaded detail. Empty, null
                        // or "0" keeps it invisible; any other value, such as "85", is shown.
                        String string = work.getScore();
                        if ("".equals(string) || string == null || "0".equals(string)) {
                            tv_score.setVisibility(View.INVISIBLE);
                        } else {
                            tv_score.setVisibility(View.VISIBLE);
                            tv_score.setText(string);
                        }
                        flag = true;
                    }
                }
            });
            ((HackyViewPager) container).addView(dragImageView, 0);
            return dragImageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private Handler handlerflag = new Handler() {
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
     * On success, adds one to the shown count without reloading the detail: "12" becomes "13". A
     * failure shows the server's error message.
     */
    private Handler handler_zan = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    ResponseBaseObject responseBaseObject = JSON.toJavaObject(dataString, ResponseBaseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(responseBaseObject.getErrorCode())) {
                        String zan = tv_zan.getText().toString();
                        int zan_shu = Integer.parseInt(zan);
                        zan_shu += 1;
                        tv_zan.setText(zan_shu + "");
                    } else {
                        UTil.ShowToast(CopyOfTuijianDetailActivity.this, responseBaseObject.getErrorMsg());
                    }
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Shows the detail reply on the main thread and stores the work for the popup, the download
     * and the photo tap. An error code shows the server's message and leaves the previous work in
     * place.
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
                        String publishor = work.getPublishor();
                        String score = work.getScore();
                        // Empty, null or "0" hides the score but keeps its space; any other value
                        // is shown as is.
                        if ("".equals(score) || score == null || "0".equals(score)) {
                            tv_score.setVisibility(View.INVISIBLE);
                        } else {
                            tv_score.setVisibility(View.VISIBLE);
                            tv_score.setText(score);
                        }
                        // With no publisher the whole publisher block is hidden and made
                        // unclickable; otherwise it is shown and enabled.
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
                            // Address text: province "P" with name "H" gives "P,H", and only "P"
                            // gives "P". Only "H" gives "暂住地球,H", and neither gives "暂住地球".
                            if (work.getProvinceName() != null && !"".equals(work.getProvinceName())) {
                                if (work.getHuashiName() != null && !"".equals(work.getHuashiName())) {
                                    tv_address.setText(work.getProvinceName() + "," + work.getHuashiName());
                                } else {
                                    tv_address.setText(work.getProvinceName());
                                }
                            } else {
                                if (work.getHuashiName() != null && !"".equals(work.getHuashiName())) {
                                    tv_address.setText("暂住地球," + work.getHuashiName());
                                } else {
                                    tv_address.setText("暂住地球");
                                }
                            }
                            tv_class.setText(work.getDegreeName());
                            // An empty or null publisher name shows "匿名" instead.
                            if (work.getPublishorName() != null && !"".equals(work.getPublishorName())) {
                                tv_nickName.setText(work.getPublishorName());
                            } else {
                                tv_nickName.setText("匿名");
                            }
                        }
                        // flagstatus is read at position, which onPageSelected keeps equal to the
                        // selected item in this mode. An entry of "2" shows the comment box with
                        // the work's comment.
                        if ("evaluation".equals(name_flag)) {
                            if ("2".equals(appApplication.flagstatus.get(position))) {
                                evaluationbg.setVisibility(View.VISIBLE);
                                tvevalutioinbg.setText(work.getComment());
                            } else {
                                evaluationbg.setVisibility(View.GONE);
                            }
                        }
                        SimpleDateFormat df = new SimpleDateFormat(
                                "yyyy-MM-dd HH:mm:ss");
                        try {
                            Date date = null;
                            // The date must match the pattern above. A null date leaves the
                            // previous text, and a parse failure is only printed.
                            if (work.getPublishDate() != null) {
                                date = df.parse(work.getPublishDate());
                                String formatDate = StringUtil
                                        .getTimeDiff(date);
                                tv_time.setText(formatDate);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tv_zan.setText(work.getZanNum());
                        BitmapFactory.decodeResource(
                                CopyOfTuijianDetailActivity.this.getResources(),
                                R.drawable.moren);
                        // Without a photo URL no load starts, so the avatar view keeps what it
                        // showed before.
                        if (work.getPublishorPhoto() != null && !"".equals(work.getPublishorPhoto())) {
                            Glide.with(CopyOfTuijianDetailActivity.this)
                                    .load(work.getPublishorPhoto())
                                    .placeholder(R.drawable.banner1)
                                    .into(iv_touxiang);
                        }
                        // A new listener is set with every successful detail, so a tap opens the
                        // publisher of the latest loaded work.
                        re_message.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                tiaozhuan_flag = true;
                                // The active lists are copied into workIdList1 and urlList1 before
                                // leaving, and onRestart restores them when this screen comes
                                // back.
                                if (appApplication.workIdList1.size() > 0) {
                                    appApplication.workIdList1.clear();
                                }
                                if (appApplication.urlList1.size() > 0) {
                                    appApplication.urlList1.clear();
                                }
                                if (label.equals("search")) {
                                    appApplication.workIdList1.addAll(workIdList);
                                    appApplication.urlList1.addAll(urlList);
                                } else {
                                    appApplication.workIdList1.addAll(appApplication.workIdList);
                                    appApplication.urlList1.addAll(appApplication.urlList);
                                }
                                Intent intent = new Intent(CopyOfTuijianDetailActivity.this, TaZhuYeActivity.class);
                                intent.putExtra("memberId", work.getPublishor());
                                intent.putExtra("photo", work.getPublishorPhoto());
                                intent.putExtra("name", work.getPublishorName());
                                intent.putExtra("dress", work.getDegreeName());
                                intent.putExtra("province", work.getProvinceName());
                                startActivity(intent);
                                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                            }
                        });
                    } else {
                        UTil.ShowToast(CopyOfTuijianDetailActivity.this,
                                workInfoResponseObject.getErrorMsg());
                    }
                    break;
                default:
                    break;
            }
        }

    };
    /**
     * Last successfully loaded detail; null until the first one arrives.
     */
    private WorkInfoResponseParamObject work;
    WorkInfoResponseObject workInfoResponseObject;
    JSONObject dataString = null;
    /**
     * These start empty and are replaced in onCreate by the intent's lists. The pager and handlers
     * use them only in "search" mode.
     */
    public ArrayList<String> workIdList = new ArrayList<String>();
    public ArrayList<String> urlList = new ArrayList<String>();

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the lists from the snapshot taken in the publisher click handler when that
        // snapshot is non-empty. This replaces whatever the local or shared lists hold now, so the
        // pager is notified because its count may change. The snapshot is then emptied, so a later
        // return restores nothing over the pages loaded since.
        if (appApplication.workIdList1.size() > 0) {
            if (label.equals("search")) {
                workIdList.clear();
                urlList.clear();
                workIdList.addAll(appApplication.workIdList1);
                urlList.addAll(appApplication.urlList1);
            } else {
                appApplication.workIdList.clear();
                appApplication.urlList.clear();
                appApplication.workIdList.addAll(appApplication.workIdList1);
                appApplication.urlList.addAll(appApplication.urlList1);
            }
            appApplication.workIdList1.clear();
            appApplication.urlList1.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
