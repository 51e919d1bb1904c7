/*
 * Binds a list of master-work records to rows that show the view count, the like count, the work's
 * picture and a collect toggle whose icon follows each record's isCollection flag. When a user id
 * is set, tapping collect or like starts a background thread. That thread builds a request with
 * CollectDao or ZanDao, passes it through EvlavikTest.comEncry, posts it with HttpSendUtil, runs
 * the reply through EvlavikTest.comDescry and parses it as JSON. The parsed reply goes to a
 * Handler as a what=200 Message carrying the row position. The Handlers run on the thread that
 * built the adapter, update the matching record in mList and call notifyDataSetChanged so that
 * getView redraws rows from the list.
 */
package com.evlavik.huashizhijia.adapter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.SDUtil;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.CollectDao;
import com.evlavik.huashizhijia.dao.ZanDao;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.collectionAndTravel.CollectionResponseObject;
import com.evlavik.model.response.famousMasterWork.FamousMasterWorkObject;
import com.lidroid.xutils.BitmapUtils;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FamousMasterWorksAdapter extends BaseAdapter {
    private Context mContext;
    private AppApplication mappaplication;
    /**
     * This is the caller's list reference, not a copy, so clear() and both handlers change the
     * caller's data directly.
     */
    private List<FamousMasterWorkObject> mList;
    /**
     * This and the other view fields below are reassigned on every getView call, so they refer to
     * the row that was built last.
     */
    private TextView tvfworkseye;// 大师作品统计的眼睛
    private TextView tvpraise;// 大师作品的点赞数量
    private ImageView sivworkft;// 作品的大图
    private BitmapUtils bitmapdowm;// 图片下载工具
    private LinearLayout llcollect;// 收藏的linearlayout的hepler
    private TextView tvcollect;// 收藏文字
    private LinearLayout llpraise;// 点赞的linearlayout的helper
    private ImageView collect;// 组件的收藏的ImageView
    private SharedPreferences sp;
    private List<Map<String, Object>> listmap;
    private SharedPreferences.Editor editor;
    private String path1 = SDUtil.getSDPath() + File.separator + "image" + File.separator;
    public FamousMasterWorksAdapter(Context mContext, Application mAppl,
                                    List<FamousMasterWorkObject> mList) {
        this.mContext = mContext;
        // The cast throws ClassCastException unless the Application passed in is an
        // AppApplication.
        this.mappaplication = (AppApplication) mAppl;
        this.mList = mList;
        bitmapdowm = new BitmapUtils(mContext);
        listmap = new ArrayList<Map<String, Object>>();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so each row gets fresh
        // listeners that capture its own final position.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.famousworks_list_item, null);
        // 眼睛的统计
        tvfworkseye = (TextView) view.findViewById(R.id.tvfworkseye);
        //点赞
        tvpraise = (TextView) view.findViewById(R.id.tvpraise);
        // 作品图片
        sivworkft = (ImageView) view.findViewById(R.id.sivworkft);
        //点击收藏的linear。
        llcollect = (LinearLayout) view.findViewById(R.id.llcollect);
        //点击按钮改变文字，图片的
        tvcollect = (TextView) view.findViewById(R.id.tvcollect);
        //点击点赞的linearLayout
        llpraise = (LinearLayout) view.findViewById(R.id.llpraise);
        collect = (ImageView) view.findViewById(R.id.collect);
        // getZanNum returns a String (the like handler parses it), so setText shows it as text
        // rather than treating it as a resource id.
        tvpraise.setText(mList.get(position).getZanNum());
        tvfworkseye.setText(mList.get(position).getLookNum());
        // A null or empty URL sets banner1 directly; otherwise Glide loads the URL and shows
        // banner1 as the placeholder until the load finishes.
        if(mList.get(position).getPicUrl()!=null&&!mList.get(position).getPicUrl().equals("")){
        Glide.with(mContext).load(mList.get(position).getPicUrl()).
                placeholder(R.drawable.banner1).into(sivworkft);
        }else{
            sivworkft.setImageResource(R.drawable.banner1);
        }
        //根据接口获得是否收藏：0为未收藏，1为收藏
        String isCollection = mList.get(position).getIsCollection();
        // Only the exact string "0" selects the heixin icon, while null, "1" or any other value
        // selects collect; the label is the same in both branches.
        if ("0".equals(isCollection)) {
            tvcollect.setText("收藏");
            collect.setBackgroundResource(R.drawable.heixin);
        } else {
            tvcollect.setText("收藏");
            collect.setBackgroundResource(R.drawable.collect);
        }

        //监听以下收藏
        llcollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user id equal to the empty string counts as not logged in, so no request is
                // sent and only a toast is shown.
                if ("".equals(mappaplication.getUseId())) {
                    UTil.ShowToast(mContext, "请先登录！");
                } else {
                    //取出收藏状态是否己经收藏
                    String isCollection = mList.get(position).getIsCollection();
                    // The state is read before the request. Only "0" counts as not collected,
                    // matching the icon shown for the row.
                    final int isCollect = "0".equals(isCollection) ? 0 : 1;
                    // On an IOException or an encoding failure the thread only prints the stack
                    // trace and sends no message, so the row keeps its state.
                    new Thread() {
                        public void run() {
                            HttpSendUtil httpcollect = new HttpSendUtil(mContext, handlercollect);
                            String collect = CollectDao.collect(mappaplication.getUseId(), mList.get(position).getWorkId(), isCollect, mContext);
                            byte[] comEncry = EvlavikTest.comEncry(collect);
                            try {
                                String postRequestConn = httpcollect.postRequestConn("1022", comEncry, mContext);
                                byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                                String sendString = new String(comDescry, "UTF-8");
                                JSONObject jsonObject = JSONObject.parseObject(sendString);
                                Message message = Message.obtain();
                                message.what = 200;
                                message.obj = jsonObject;
                                // arg1 holds the state from before the request and arg2 holds the
                                // row, so the handler knows which record to flip and in which
                                // direction.
                                message.arg1 = isCollect;
                                message.arg2 = position;
                                handlercollect.sendMessage(message);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });
        llpraise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(mappaplication.getUseId())) {
                    UTil.ShowToast(mContext, "请先登录！");
                } else {
                    // This runs the same background request pattern as collect, but without any
                    // state argument, and its reply is handled by handler_zan.
                    new Thread() {
                        public void run() {
                                HttpSendUtil httpSendUtil_zan = new HttpSendUtil(mContext, handler_zan);
                            String zan = ZanDao.zan(mappaplication.getUseId(), mList.get(position).getWorkId(), mContext);
                            byte[] comEncry = EvlavikTest.comEncry(zan);
                            try {
                                String postRequestConn = httpSendUtil_zan.postRequestConn("1012", comEncry, mContext);
                                byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                                String sendString = new String(comDescry, "UTF-8");
                                JSONObject jsonObject = JSONObject.parseObject(sendString);
                                Message message = Message.obtain();
                                message.what = 200;
                                message.obj = jsonObject;
                                // Only arg2 is set, because the like handler needs nothing but the
                                // row position.
                                message.arg2 = position;
                                handler_zan.sendMessage(message);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }
        });

        return view;
    }

    /**
     * On the success code the handler parses the record's zanNum, adds one and stores it back, so
     * "12" becomes "13". A count that is not numeric makes Integer.parseInt throw
     * NumberFormatException. Any other code shows the server's error message as a toast.
     */
    private Handler handler_zan = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    JSONObject dataString = (JSONObject) msg.obj;
                    int position = msg.arg2;
                    ResponseBaseObject responseBaseObject = JSON.toJavaObject(dataString, ResponseBaseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(responseBaseObject.getErrorCode())) {
                        String zan = mList.get(position).getZanNum();
                        int zan_shu = Integer.parseInt(zan);
                        zan_shu++;
                        mList.get(position).setZanNum(zan_shu + "");
                        notifyDataSetChanged();
                    } else {
                        UTil.ShowToast(mContext, responseBaseObject.getErrorMsg());
                    }
                    break;
            }
        }
    };

    /**
     * If arg1 is 0 the record becomes "1", otherwise it becomes "0". The direct icon changes apply
     * to the last built row, while notifyDataSetChanged redraws the tapped row from its updated
     * isCollection value.
     */
    private Handler handlercollect = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 200:
                    JSONObject masterworks = (JSONObject) msg.obj;
                    int isCollect = msg.arg1;
                    int position = msg.arg2;
                    CollectionResponseObject collectionResponseObject = JSON.toJavaObject(masterworks, CollectionResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(collectionResponseObject.getErrorCode())) {
                        // 判断isCollect的状态
                        if (isCollect == 0) {
                            tvcollect.setText("收藏");
                            collect.setBackgroundResource(R.drawable.collect);
                            mList.get(position).setIsCollection("1");
                            notifyDataSetChanged();
                        } else {
                            tvcollect.setText("收藏");
                            collect.setBackgroundResource(R.drawable.heixin);
                            mList.get(position).setIsCollection("0");
                            notifyDataSetChanged();
                        }
                    } else {
                        UTil.ShowToast(mContext, collectionResponseObject.getErrorMsg());
                    }

                    break;

            }
        }
    };

    /**
     * This empties the shared list in place but does not notify observers, so the list view only
     * changes after a later notifyDataSetChanged.
     */
    public void clear() {
        this.mList.clear();
    }
}
