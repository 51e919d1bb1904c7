/*
 * Shows a pull-to-refresh grid of works sent for scoring, either the user's own or another
 * member's, and pages through them ten rows at a time. initViews reads the extras and starts the
 * first request, and initData wires pull-down (back to page 1) and pull-up (next page). Each
 * request thread builds the query with MyEvaluationWorksDao, encrypts it, posts it as request
 * "1018", then decrypts and parses the reply and posts it to the main-thread handler. The handler
 * adds the page to the adapter and to three lists on AppApplication. The fields page, rows,
 * firstQueryTime and isRefresh are written on the main thread and read by the worker threads when
 * they run.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.SolutionOOM;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.MyEvaluationWorksDao;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseObject;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import evlavikBean.EvlavikTest;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：我的评价作品
 */
public class MyevaluationWorks extends Activity implements View.OnClickListener {

    private PullToRefreshGridView gvmyevaluationworks;
    private MyEvaluationworksAdapter adapter;
    private HttpSendUtil httpSendUtil;
    private AppApplication appApplication;
    private int rows = 10; // 每页10条数据
    /**
     * Number of the page last requested, starting at 1; a pull-up raises it before fetching, a
     * failed pull-up lowers it again and a pull-down resets it to 1.
     */
    private int page = 1;
    private String memerId;
    /**
     * Value of the "evaluationflag" extra; "me" selects the user's own wording for the title and
     * rows, and any other value, null included, selects the "TA" wording.
     */
    private String evaluation;
    private TextView whoevalution ;
    /**
     * Holds only the items of the latest successful reply; the adapter keeps the accumulated list.
     */
    private List<MyPublishScoreWorkResponseParam> data;
    /**
     * Empty for the first request; after each successful reply it holds that reply's
     * firstQueryTime, which is sent with the following page requests until a pull-down clears it.
     */
    private String firstQueryTime = "";
    /**
     * Set true by pull-down and false by pull-up; the adapter's addAll reads it to choose between
     * replacing and appending its items.
     */
    private boolean isRefresh = false;
    /**
     * Message code posted by the request threads when the network call throws IOException, beside
     * code 200 for a parsed reply.
     */
    public static final int ABMORMAL = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myevaluationworks);
        // initViews must run first, because it creates the adapter and httpSendUtil and looks up
        // the grid that initData attaches its listeners to.
        initViews();
        initData();

    }



    private void initData() {
        // 设置PullRefreshListView上提加载时的加载提示
        gvmyevaluationworks.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            // 下拉刷新触发的方法
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "上次更新的时间为:" + label);
                page = 1;   // 每次下拉刷新前,都应该将page=1，否则page就是你上次上拉记下的页码
                rows = 10;
                // Cleared so the first page is requested without a firstQueryTime, as on the
                // initial load.
                firstQueryTime = "";
                // Makes the adapter drop its old items, instead of appending, when this reply
                // arrives.
                isRefresh = true;
                refresh();
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                String label = DateUtils.formatDateTime(getApplicationContext(),
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                        "上次更新的时间为:" + label);
                isRefresh = false;
                // Raised before the thread starts, because the worker reads page when it runs;
                // after page 1 has loaded, the next pull-up asks for page 2.
                page++;
                rows = 10;
                LoadData();

            }
        });

        gvmyevaluationworks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItemAtPosition returns the adapter's entry, so position indexes the adapter's
                // accumulated list.
                MyPublishScoreWorkResponseParam params = (MyPublishScoreWorkResponseParam) adapterView.getItemAtPosition(position);
                String workId1 = params.getWorkId() ;
                Intent inte = new Intent(MyevaluationWorks.this,TuijianDetailActivity.class);
                inte.putExtra("workId",workId1);
                inte.putExtra("position", position) ; // 记下GridView中item的位置
                inte.putExtra("flag","1");
                inte.putExtra("firstQueryTime",firstQueryTime) ;
                // page is the last page requested (a failed pull-up is taken back), so page + 1 is
                // the next one to fetch. For example, after pages 1 and 2 have loaded, 3 is passed.
                inte.putExtra("page",page + 1) ;
                inte.putExtra("name_flag","evaluation") ;
                inte.putExtra("memerId",memerId) ; // 记下用户ID
                inte.putExtra("activity_flag","activity_evaluation") ; // 记下来源模块
                startActivity(inte);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        
        findViewById(R.id.evaluationback).setOnClickListener(this);
    }

    // 刷新最初的数据
    private void refresh() {
        new Thread(){
            public void run() {
                // The request fields are read here, on the worker thread, so the values set just
                // before refresh() was called are the ones sent.
                String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(),memerId,page,rows,firstQueryTime,MyevaluationWorks.this);
                byte[] mentoraccomment = EvlavikTest.comEncry(teachercomment);
                try {
                    String webData = httpSendUtil.postRequestConn("1018", mentoraccomment, MyevaluationWorks.this);
                    byte[] str = EvlavikTest.comDescry(webData);
                    // Only a completed round trip posts what=200. On IOException ABMORMAL is posted
                    // instead.
                    String result = new String(str, "UTF-8");
                    JSONObject dataString = JSONObject.parseObject(result);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = dataString;
                    handler.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ABMORMAL);
                }
            };
        }.start();
    }

    // 上拉加载更多时，加载数据
    private void LoadData() {
        new Thread(){
            public void run() {
                // Same request as in refresh(); the caller has already raised page and set
                // isRefresh to false, so the reply is appended.
                String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(),memerId,page,rows,firstQueryTime,MyevaluationWorks.this);
                byte[] mentoraccomment = EvlavikTest.comEncry(teachercomment);
                try {
                    String webData = httpSendUtil.postRequestConn("1018", mentoraccomment, MyevaluationWorks.this);
                    byte[] str = EvlavikTest.comDescry(webData);
                    String result = new String(str, "UTF-8");
                    JSONObject dataString = JSONObject.parseObject(result);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = dataString;
                    handler.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ABMORMAL);
                }
            };
        }.start();
        
    }


    private void initViews() {
        adapter = new MyEvaluationworksAdapter() ;
        gvmyevaluationworks = (PullToRefreshGridView) findViewById(R.id.gvmyevaluationworks);
        appApplication = (AppApplication)getApplication() ;
        whoevalution = (TextView) findViewById(R.id.whoevalution);
        memerId = getIntent().getStringExtra("memerId");
        evaluation = getIntent().getStringExtra("evaluationflag") ;
        if("me".equals(evaluation)){
            whoevalution.setText("我的求评作品");
        }else{
            whoevalution.setText("TA的求评作品");
        }

        // The handler field is initialized when the activity object is built, before onCreate
        // runs, so it is not null here even though it is declared further down.
        httpSendUtil = new HttpSendUtil(this,handler);

        // First load: page 1, ten rows and an empty firstQueryTime, with isRefresh still false;
        // the adapter is empty then, so appending gives the same list as replacing.
        new Thread(){
            public void run() {
                String teachercomment = MyEvaluationWorksDao.myEvaluationWorks(appApplication.getUseId(),memerId,page,rows,firstQueryTime,MyevaluationWorks.this);
                byte[] mentoraccomment = EvlavikTest.comEncry(teachercomment);
                try {
                    String webData = httpSendUtil.postRequestConn("1018", mentoraccomment, MyevaluationWorks.this);
                    byte[] str = EvlavikTest.comDescry(webData);
                    String result = new String(str, "UTF-8");
                    JSONObject dataString = JSONObject.parseObject(result);
                    Message message = Message.obtain();
                    message.what = 200;
                    message.obj = dataString;
                    handler.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(ABMORMAL);
                }
            };
        }.start();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            // 点击后退按钮
            case R.id.evaluationback:
                finish();
                break;
        }

    }
    /**
     * Runs on the main thread, where the grid and the adapter may be changed; the worker threads
     * only post messages to it.
     */
    private Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 200:
                    // Stops the pull indicator for every parsed reply, whether or not its error
                    // code reports success.
                    gvmyevaluationworks.onRefreshComplete();
                    JSONObject dataString = (JSONObject)msg.obj;
                    MyPublishScoreWorkResponseObject myPublishScoreWorkResponseObject = JSON.toJavaObject(dataString,MyPublishScoreWorkResponseObject.class);
                    // Only a success code updates firstQueryTime and the lists; any other code
                    // shows the server's error message and leaves page as it is.
                    if(AppApplication.SUCCESS_CODE.equals(myPublishScoreWorkResponseObject.getErrorCode())){
                        data = myPublishScoreWorkResponseObject.getData();
                        String firstQueryTimeback = myPublishScoreWorkResponseObject.getFirstQueryTime();
                        firstQueryTime = firstQueryTimeback;

						// On page 1 the three AppApplication lists are emptied, so they are
						// rebuilt from the first page rather than extended.
						if(page == 1){
							if(appApplication.workIdList.size() > 0){
								appApplication.workIdList.clear() ; // 清除原来的数据
							}

							if(appApplication.urlList.size() > 0){
								appApplication.urlList.clear() ; // 清除原来的数据
							}

							if(appApplication.flagstatus.size() > 0){
								appApplication.flagstatus.clear() ; // 清除原来的数据
							}
						}
						
                        // Appends the id, picture URL and score status at the same index, so entry
                        // i of each list describes the same work, in the order the items arrived.
                        for (int i = 0; i < data.size(); i++) {
							appApplication.workIdList.add(data.get(i).getWorkId());
							appApplication.urlList.add(data.get(i).getPicUrl());
                            appApplication.flagstatus.add(data.get(i).getScoreStatus());
						}

                        // An empty page leaves the grid as it is and only shows a toast. Only page 1
                        // sets the adapter; a further page is notified to the adapter already on the
                        // grid, so the grid stays where it was scrolled to.
                        if(data.size() > 0){
                            adapter.addAll(data);
                            adapter.notifyDataSetChanged();
                            if(page == 1){
                                gvmyevaluationworks.setAdapter(adapter);
                            }
                        }else{
                            // The duration 1 is the value of Toast.LENGTH_LONG.
                            Toast.makeText(MyevaluationWorks.this,"没有数据了。。。",1).show();
                        }
                    }else{
                        UTil.ShowToast(MyevaluationWorks.this,myPublishScoreWorkResponseObject.getErrorMsg());
                    }
                    break;
                case ABMORMAL:
                    // No reply came (IOException). Only a pull-up leaves page above 1, so this
                    // puts back the page it asked for, and the next pull-up asks for it again.
                    gvmyevaluationworks.onRefreshComplete();
                    if(page > 1){
                        page--;
                    }
                    UTil.ShowToast(MyevaluationWorks.this, "网络异常");
                    break;
            }
        };
    };


    class MyEvaluationworksAdapter extends BaseAdapter {

        private List<MyPublishScoreWorkResponseParam> mlist = new ArrayList<>();

        public MyEvaluationworksAdapter() {

        }

        /**
         * Replaces the held items for a pull-down reply and otherwise appends; only the handler
         * calls this, on the main thread.
         */
        public void addAll(List<MyPublishScoreWorkResponseParam> list) {
            if(isRefresh){
                mlist.clear();
            }
            mlist.addAll(list) ;
        }

        @Override
        public int getCount() {
            return mlist.size() ;
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder = null;
            // A row view is inflated once and its child views are cached in a ViewHolder tag, so a
            // recycled view skips the findViewById lookups.
            if (view == null) {
                view = LayoutInflater.from(MyevaluationWorks.this).inflate(R.layout.myevaluationworks_list_item, null);
                holder = new ViewHolder() ;
                holder.tvevaluation = (TextView) view.findViewById(R.id.tvevaluation);
                holder.sivevluationworks = (ImageView) view.findViewById(R.id.sivevluationworks);
                holder.ivfollowlogo = (ImageView) view.findViewById(R.id.ivfollowlogo) ;
                holder.evaluationworksscore = (TextView) view.findViewById(R.id.evaluationworksscore);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }
            // A missing or empty status is treated as "0", which is shown as still being scored.
            String scorestatus = mlist.get(i).getScoreStatus();
            if(scorestatus == null || scorestatus.equals("")){
                scorestatus = "0";
            }
			
			// 得到字库
			Typeface typeface = Typeface.createFromAsset(MyevaluationWorks.this.getAssets(), "fonts/score.ttf");
            // Status 0 hides the score and the logo, 1 shows the logo and the score in the asset
            // font, and 2 hides both; each case sets visibility explicitly because the row may be
            // a recycled view that showed another status.
            switch (Integer.parseInt(scorestatus)){
                case 0:  // 评分中

                    if("me".equals(evaluation)){
                        holder.tvevaluation.setText("您的作品正在评分中") ;
                        holder.ivfollowlogo.setVisibility(View.GONE);
						holder.evaluationworksscore.setVisibility(View.GONE);
						holder.evaluationworksscore.setTypeface(typeface);
                    }else{
                        holder.tvevaluation.setText("TA的作品正在评分中") ;
                        holder.ivfollowlogo.setVisibility(View.GONE);
						holder.evaluationworksscore.setVisibility(View.GONE);
						holder.evaluationworksscore.setTypeface(typeface);
                    }
                    break;
                case 1:   // 已经通过
                    if("me".equals(evaluation)){
                        holder.ivfollowlogo.setVisibility(View.VISIBLE);
                        holder.tvevaluation.setText("您的作品已经通过") ;
						// 得到分数
						holder.evaluationworksscore.setVisibility(View.VISIBLE);
						holder.evaluationworksscore.setText(mlist.get(i).getScore());
						holder.evaluationworksscore.setTypeface(typeface);
                    }else{
                        holder.ivfollowlogo.setVisibility(View.VISIBLE);
                        holder.tvevaluation.setText("TA的作品已经通过") ;
						// 得到分数
						holder.evaluationworksscore.setVisibility(View.VISIBLE);
						holder.evaluationworksscore.setText(mlist.get(i).getScore());
						holder.evaluationworksscore.setTypeface(typeface);
                    }
                    break;
                case 2:  // 被拒绝
                    if("me".equals(evaluation)){
                        holder.ivfollowlogo.setVisibility(View.GONE);
                        holder.tvevaluation.setText("您的作品被拒绝了") ;
                        holder.ivfollowlogo.setVisibility(View.GONE);
						holder.evaluationworksscore.setVisibility(View.GONE);
						holder.evaluationworksscore.setTypeface(typeface);
                    }else{
                        holder.ivfollowlogo.setVisibility(View.GONE);
                        holder.tvevaluation.setText("TA的作品被拒绝了") ;
                        holder.ivfollowlogo.setVisibility(View.GONE);
						holder.evaluationworksscore.setVisibility(View.GONE);
						holder.evaluationworksscore.setTypeface(typeface);
                    }
                    break;
            }

                // Both branches set the image, so a recycled row does not keep the previous item's
                // picture; a null or empty URL falls back to the banner1 drawable.
                String picUrl = mlist.get(i).getPicUrl();
                if(picUrl != null && !"".equals(picUrl)){
                    Glide.with(MyevaluationWorks.this).load(picUrl).placeholder(R.drawable.banner1).into(holder.sivevluationworks);
                }else{
                    Bitmap bitMap2 = SolutionOOM.readBitMap(MyevaluationWorks.this, R.drawable.banner1);
                    holder.sivevluationworks.setImageBitmap(bitMap2);
                }
            return view ;
        }

        public void clear() {
            mlist.clear();
        }

        /**
         * Caches the four child views of one grid row.
         */
        class ViewHolder{
            TextView tvevaluation ;
            ImageView sivevluationworks ;
            ImageView ivfollowlogo ;
            TextView evaluationworksscore ;
        }
    }
}
