/*
 * Lets the user publish an image of their work together with a comment and a category. On opening,
 * initViews reads the local image path extra and shows a preview, and initData starts two
 * background jobs. One job requests teacher comments with code 1017 and shows them in the
 * horizontal list through handlerteacher. The other uploads the image over FTP and stores its
 * remote name in imgNameString. Pressing publish needs a chosen category; it then disables the
 * button, waits for the upload thread and sends request 1015, and handler closes the activity on
 * success or re-enables the button on failure.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.evlavik.huashizhijia.Util.MyhorizaonListView;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.adapter.FamousTeacherCommentsAdapter;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.PublishDao;
import com.evlavik.huashizhijia.dao.RecordFamousTeacherDao;
import com.evlavik.model.response.score.PublishScoreWorkResponseObject;
import com.evlavik.model.response.score.TeacherCommentsResponseObject;
import com.evlavik.model.response.score.TeacherCommentsResponseParam;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布
 *
 */
public class PublishActivity extends Activity implements View.OnClickListener {
    private final int IMAGE_CODE = 0; // 这里的IMAGE_CODE是自己任意定义的
    private final String IMAGE_TYPE = "image/*";
    private HttpSendUtil httpSendUtil;
    private EditText etcomment;
    private ImageView ivpublishbg;
    private TextView frompstotype;
    private String path;
    private String categoryid;
    private HttpSendUtil httphandlerteacher;
    private MyhorizaonListView myteachercommentshorizalv;
    private Uri originalUri;
    /**
     * Replaced by the list of names that FtpUtil.ftpupload returns in the upload thread.
     */
    List<String> liststrings = new ArrayList<String>();
    /**
     * Written by the upload thread and read by the publish thread only after join; if the upload
     * fails, it still holds its initial value when the request is built.
     */
    String imgNameString = "";
    private AppApplication appApplication;
    /**
     * Assigned by uploadImg, which onCreate reaches through initData, so it exists before any
     * publish click can join it.
     */
    private Thread uploadThread;
    /**
     * Reports the FTP upload started from initData: SUCCESSHANDLE after names are built, ABMORMAL
     * when the upload throws or stores nothing.
     */
    private Handler uploadHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SUCCESSHANDLE:
                    Toast.makeText(getApplicationContext(), "设置成功", 1).show();
                    break;
                case ABMORMAL:
                    Toast.makeText(getApplicationContext(), "异常", 1).show();
                    break;
                default:
                    String obj = (String) msg.obj;
                    Toast.makeText(getApplicationContext(), "1111111111111",
                            0).show();
                    break;
            }
        }
    };

    /**
     * Message codes shared by all three handlers: SUCCESSHANDLE carries a parsed JSONObject for
     * handler and handlerteacher, while ABMORMAL signals a failure.
     */
    public static final int SUCCESSHANDLE = 200;
    public static final int ABMORMAL = 300;
    /**
     * 发布的handler 回执
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESSHANDLE:
                    JSONObject dataString = (JSONObject) msg.obj;
                    // fastjson maps the reply onto PublishScoreWorkResponseObject; only an
                    // errorCode equal to AppApplication.SUCCESS_CODE counts as success.
                    PublishScoreWorkResponseObject publishScoreWorkResponseObject = JSON.toJavaObject(dataString, PublishScoreWorkResponseObject.class);
                    // 判断是否响应成功
                    if (AppApplication.SUCCESS_CODE.equals(publishScoreWorkResponseObject.getErrorCode())) {
                        Toast.makeText(PublishActivity.this, "发布成功！", Toast.LENGTH_SHORT).show();
                        // Runs the same camera-crop cleanup as the back button before the activity
                        // closes.
                        ImageUtils.deleteCameraCrop(PublishActivity.this);
                        finish();
                    } else {
                        // Re-enabled when the server answers with an error code; a request that
                        // throws re-enables it through ABMORMAL.
                        findViewById(R.id.tvpublish).setClickable(true);
                        Toast.makeText(PublishActivity.this, "发布失败！", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ABMORMAL:
                    findViewById(R.id.tvpublish).setClickable(true);
                    Toast.makeText(PublishActivity.this, "发布失败！", Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
        }

        ;
    };
    /**
     * 获得老师点评 返回数据后
     */
    private Handler handlerteacher = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESSHANDLE:
                    JSONObject teachercommets = (JSONObject) msg.obj;
                    TeacherCommentsResponseObject teacherCommentsResponseObject = JSON.toJavaObject(teachercommets, TeacherCommentsResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(teacherCommentsResponseObject.getErrorCode())) {
                        List<TeacherCommentsResponseParam> list = teacherCommentsResponseObject.getData();
                        FamousTeacherCommentsAdapter famousTeacherCommentsAdapter = new FamousTeacherCommentsAdapter(list, PublishActivity.this);
                        myteachercommentshorizalv.setAdapter(famousTeacherCommentsAdapter);
                    } else {
                        // On a non-success code the server's errorMsg is shown, and the list gets
                        // no adapter.
                        UTil.ShowToast(PublishActivity.this, teacherCommentsResponseObject.getErrorMsg());
                    }
                    break;

                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        initViews();
        initData();
    }

    private void initData() {
        findViewById(R.id.publishback).setOnClickListener(this);
        findViewById(R.id.frompstotype).setOnClickListener(this);
        findViewById(R.id.tvpublish).setOnClickListener(this);
        new Thread() {
            @Override
            public void run() {
                // appApplication is assigned in initViews, which onCreate calls before initData,
                // so this read depends on that call order.
                String teachercomment = RecordFamousTeacherDao.TeacherComment(appApplication.getUseId(), PublishActivity.this);
                // 加密
                byte[] sendEncryData = EvlavikTest.comEncry(teachercomment);
                try {
                    // The request goes through httpSendUtil, which was built with handler, but the
                    // parsed reply is posted to handlerteacher by hand, so handlerteacher reads it
                    // as a comment list.
                    String sendEncryDataToServer = httpSendUtil
                            .postRequestConn("1017", sendEncryData, PublishActivity.this);
                    // 解密
                    byte[] sendDescryData = EvlavikTest
                            .comDescry(sendEncryDataToServer);
                    String jsonString = new String(sendDescryData, "UTF-8");
                    // String转换成JSONObject
                    JSONObject dataString = JSONObject.parseObject(jsonString);
                    Message obtain = Message.obtain();
                    obtain.what = SUCCESSHANDLE;
                    obtain.obj = dataString;
                    handlerteacher.sendMessage(obtain);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            ;
        }.start();
        // Uploads in parallel with the comments request; a null path makes new File throw
        // NullPointerException, which the upload thread reports as ABMORMAL.
        uploadImg();


    }

    private void initViews() {
        myteachercommentshorizalv = (MyhorizaonListView) findViewById(R.id.myteachercommentshorizalv);
        SharedPreferences sp = getSharedPreferences("ChannelTab", MODE_PRIVATE);
        // initData's threads use httpSendUtil, so it must be created here before initData runs.
        httpSendUtil = new HttpSendUtil(this, handler);
        httphandlerteacher = new HttpSendUtil(this, handlerteacher);
        // Falls back to a fixed id when the ChannelTab preferences hold no CategoryId;
        // onActivityResult replaces it once the user picks a category.
        categoryid = sp.getString("CategoryId", "e3efr4r4r4rr3e3edd3defreff3");
        appApplication = (AppApplication) getApplication();
        etcomment = (EditText) findViewById(R.id.etcomment);
        ivpublishbg = (ImageView) findViewById(R.id.publishproduction);
        frompstotype = (TextView) findViewById(R.id.frompstotype);
        // The preview loads only for a non-empty path, but uploadImg reads path whether or not it
        // is set.
        path = getIntent().getStringExtra("path");
        if (path != null && !path.equals("")) {
            // Glide loads the image at 200 by 200 pixels and shows banner1 until it is ready.
            Glide.with(this).load(path).override(200, 200)
                    .placeholder(R.drawable.banner1).into(ivpublishbg);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only result code 20 for request 100, which the category button starts; the
        // extras supply the display name and the id that the publish request sends.
        if (resultCode == 20 && requestCode == 100) {
            String categoryname = data.getExtras().getString("workcategoryname");
            categoryid = data.getExtras().getString("CategoryId");
            frompstotype.setText(categoryname);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publishback:
                finish();
                // finish only schedules the close, so the crop cleanup after it still runs.
                ImageUtils.deleteCameraCrop(PublishActivity.this);
                break;
            case R.id.tvpublish:

                // The label keeps the prompt text 选择分类 until onActivityResult sets a category
                // name, so a match means no category has been picked yet.
                if ("选择分类".equals(frompstotype.getText().toString())) {
                    Toast.makeText(this, "您还没有选择分类", Toast.LENGTH_SHORT).show();
                } else {
                    // Blocks a second publish while one is in flight; handler turns the button
                    // back on after either kind of failure.
                    findViewById(R.id.tvpublish).setClickable(false);
                    new Thread() {
                        @Override
                        public void run() {
                            // imgNameString is filled by the upload thread, so wait for that
                            // upload to finish before reading it.
                            try {
                                uploadThread.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // Sends the user id, the fixed value "0", the uploaded image name, the
                            // stored province id, the category id and the comment text read from
                            // etcomment.
                            String publish = PublishDao.publish(appApplication.getUseId(), "0", imgNameString,
                                    appApplication.getProvince(), categoryid,
                                    etcomment.getText().toString(), PublishActivity.this);
                            // 加密
                            byte[] sendEncryData = EvlavikTest.comEncry(publish);
                            try {
                                String sendEncryDataToServer = httpSendUtil
                                        .postRequestConn("1015", sendEncryData, PublishActivity.this);
                                // 解密
                                byte[] sendDescryData = EvlavikTest
                                        .comDescry(sendEncryDataToServer);
                                String jsonString = new String(sendDescryData, "UTF-8");
                                // String转换成JSONObject
                                JSONObject dataString = JSONObject.parseObject(jsonString);
                                Message obtain = Message.obtain();
                                obtain.what = SUCCESSHANDLE;
                                obtain.obj = dataString;
                                handler.sendMessage(obtain);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                // Both exception paths post ABMORMAL so that the button becomes
                                // clickable again.
                                handler.sendEmptyMessage(ABMORMAL);
                            } catch (IOException e) {
                                e.printStackTrace();
                                handler.sendEmptyMessage(ABMORMAL);
                            }
                        }

                        ;
                    }.start();
                }

                break;
            case R.id.frompstotype:
                Intent toChosetype = new Intent(this, ChoseTypeActivity.class);
                startActivityForResult(toChosetype, 100);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            default:
                break;
        }
    }

    //通过URI 得到绝对路径
    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A null uri returns null. A uri with no scheme or a file scheme returns its path, and a
        // content uri is looked up for the DATA column of its first row. Any other scheme, an
        // empty cursor or a missing column leaves data null.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { ImageColumns.DATA }, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // Closed whenever the query returned a cursor, whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    public void uploadImg() {
        uploadThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<File> lists = new ArrayList<File>();
                    File files = new File(path);
                    lists.add(files);
                    // The current time names the remote folder, so each upload goes under
                    // /huashihome/workimg/<time>/, and that time is also the prefix of
                    // imgNameString.
                    String folderTime = DataUtil.getCurrentTime();
                    liststrings = FtpUtil.ftpupload(lists, "/huashihome/workimg/" + folderTime + "/");
                    // An empty list means FtpUtil stored nothing; that case posts ABMORMAL with
                    // the empty list attached and leaves imgNameString unchanged.
                    if (!liststrings.isEmpty()) {
                        for (int i = 0; i < liststrings.size(); i++) {
                            // Each pass overwrites the previous value, so only the last uploaded
                            // name is kept, prefixed with the folder time.
                            imgNameString = folderTime + "/" + liststrings.get(i);
                        }
                        uploadHandler.sendEmptyMessage(SUCCESSHANDLE);
                    } else {
                        Message msgss = Message.obtain();
                        msgss.what = ABMORMAL;
                        msgss.obj = liststrings;
                        uploadHandler.sendMessage(msgss);
                    }

                } catch (Exception ex) {
                    // The thread ends after either message, which lets the publish thread's join
                    // return.
                    uploadHandler.sendEmptyMessage(ABMORMAL);
                }

            }
        });
        // Starts at once from initData, so the upload overlaps the comments request and the user's
        // editing.
        uploadThread.start();
    }

}
