/*
 * Holds process-wide state: the request codes and string keys shared between screens, the
 * interface and FTP connection settings, and the logged-in user's profile fields and bitmaps, all
 * kept only in memory. onCreate stores the instance in a static field so getApp can return it from
 * anywhere, and it resets a first-record flag in shared preferences. The SQLHelper is created
 * lazily on the first getSQLHelper call, and onTerminate closes it only if one was made. Nothing
 * here saves the profile fields, so they are empty after a process restart until something sets
 * them again.
 */
package com.evlavik.huashizhijia.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.evlavik.huashizhijia.dao.SQLHelper;

import java.util.ArrayList;
import java.util.List;

public class AppApplication extends Application {


    /**
     * 获取我的作品返回
     */
    public static final int ACTIVITY_MY_ZUJI_CODE = 400;
    /**
     * 获取他的作品返回
     */
    public static final int ACTIVITY_TA_ZUJI_CODE = 500;
    /**
     * 获取我的收藏的返回
     */
    public static final int ACTIVITY_MY_SHOUCANG_CODE = 600;
    /**
     * 获取他的收藏的回调
     */
    public static final int ACTIVITY_TA_SHOUCANG_CODE = 700;
    /**
     * 获取推荐的返回
     */
    public static final int ACTIVITY_RECOMMENT_CODE = 800;
    /**
     * 获取问答评课返回
     */
    public static final int ACTIVITY_EVALUATION_CODE = 900;
    /**
     * 获取出示返回
     */
    public static final int ACTIVITY_RECORD_CODE = 1000;
    /**
     * 获取顶的返回码
     */
    public static final int ACTIVITY_JINGPING_CODE = 1100;
    /**
     * 获取探索预览的返回码
     */
    public static final int ACTIVITY_INDEX_SEARCH_CODE = 1200;
    /**
     * 获取暮楚出示的返回码
     */
    public static final int ACTIVITY_RECORD_SEARCH_CODE = 1300;
    /**
     * 获取名师的返回码
     */
    public static final int ACTIVITY_TEACHER_CODE =1400;
    /**
     * 我的足迹
     */
    public static final String ACTIVITY_MY_ZUJI = "activity_my_zuji";
    /**
     * 他的足迹
     */
    public static final String ACTIVITY_TA_ZUJI = "activity_ta_zuji";
    /**
     * 我的收藏
     */
    public static final String ACTIVITY_MY_SHOUCANG = "activity_my_shoucang";
    /**
     * 他的收藏
     */
    public static final String ACTIVITY_TA_SHOUCANG = "activity_ta_shoucang";
    /**
     * 推荐
     */
    public static final String ACTIVITY_RECOMMENT = "activity_recommend";
    /**
     * 问答评课
     */
    public static final String ACTIVITY_EVALUATION = "activity_evaluation";
    /**
     * 出示
     */
    public static final String ACTIVITY_RECORD = "activity_record";

    /**
     * 更多
     */
    public static final String ACTIVITY_JINGPING = "activity_jingping";
    /**
     * 更多
     */
    public static final String ACTIVITY_INDEX_SEARCH = "activity_index_search";
    /**
     * 更多
     */
    public static final String ACTIVITY_RECORD_SEARCH = "activity_record_search";
    /**
     * Like the keys above, these are plain strings, so a sender and a receiver match only when
     * both use the same constant; change the value here rather than at each use.
     */
    public static final String ACTIVITY_TUIJIAN = "activity_tuijian";
    public static final String ACTIVITY_TEACHER = "activity_teacher";
    public static final String ACTIVITY_FLAG = "activity_flag";

    public static final String ACTIVITY_FINISHPERSONINFO="activity_finishpersoninfo";

    /**经评*/
    public static final String ACTIVITY_RECORDFRAGMENT="activity_recordfragment";
    /**
     * The FTP host, port, account and password are public static and not final, so any code can
     * reassign them, and every later reader in the process sees the new value.
     */
    public static String FTPURL = "203.0.113.27";
    /**
     * 21 is the standard FTP control port.
     */
    public static int FTPPORT = 21;
    public static String FTPNAME = "ftpuser";
    public static String FTPPWD = "<FTP_PASSWORD>";
    public static String APP_ID = "<QQ_APP_ID>";



    public Bitmap getBm_headphoto() {
        return bm_headphoto;
    }
    public void setBm_headphoto(Bitmap bm_headphoto) {
        this.bm_headphoto = bm_headphoto;
    }

    public Bitmap getBm_touxiang() {
        return bm_touxiang;
    }

    public void setBm_touxiang(Bitmap bm_touxiang) {
        this.bm_touxiang = bm_touxiang;
    }

    /**
     * A bitmap held by the Application stays reachable for the life of the process, so its pixel
     * memory is kept until the field is replaced or set to null.
     */
    private Bitmap bm_headphoto;
    private Bitmap bm_touxiang;
    private Bitmap bm_head;

    public boolean isAllG() {
        return isAllG;
    }

    public void setAllG(boolean isAllG) {
        this.isAllG = isAllG;
    }

    /**
     * Starts as true; only setAllG changes it.
     */
    private boolean isAllG = true;
    private SQLHelper sqlHelper;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }


    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    private String backgroundUrl;
    private Bitmap headbg;

    public Bitmap getHeadbg() {
        return headbg;
    }

    public void setHeadbg(Bitmap headbg) {
        this.headbg = headbg;
    }

    public Bitmap getBm_head() {
        return bm_head;
    }

    public void setBm_head(Bitmap bm_head) {
        this.bm_head = bm_head;
    }

    /**
     * 接口路由地址
     */
    public static String BASE_URL = "http://203.0.113.27/huashihome_interface/do?c=";
    /**
     * Kept as text so the leading zeros survive; parsed as an int it would read as 0.
     */
    public static String SUCCESS_CODE = "00000";
    /**
     * VERSION and platform are copied into every request object that the dao classes build, so
     * changing either one changes every request body.
     */
    public static String VERSION = "2.8";
    public static String platform = "0";// 0安卓1苹果
    public static String famousmasterposition="3";
    /**
     * These are the text forms of the flag CollectDao sends. CollectDao takes an int and converts
     * it with String.valueOf, so passing 1 yields the same "1" as collect, and passing 0 matches
     * cancelcollect.
     */
    public static String cancelcollect="0";
    public static String collect="1";

    /**
     * Starts empty; the dao classes read the device number through UTil.getappNumber, not from
     * this field.
     */
    public        static String appDeviceNumber = "";
    /**
     * Static even though it is reached through instance methods, so the value belongs to the
     * class, not to whichever instance set it.
     */
    private static String useId;


    public  boolean flag=false;

    /**
     * These lists are public and mutable, so every holder of the Application shares and can change
     * the same list objects.
     */
    public  List<String> flagstatus= new ArrayList<String>();
    public  List<String> urlList= new ArrayList<String>();
    public  List<String> urlList1= new ArrayList<String>();
    public  List<String> workIdList= new ArrayList<String>();
    public  List<String> workIdList1= new ArrayList<String>();

    public List<String> getWorkIdList() {
        return workIdList;
    }

    /**
     * Replaces the list reference, so a list fetched earlier through getWorkIdList no longer
     * reflects the field.
     */
    public void setWorkIdList(List<String> workIdList) {
        this.workIdList = workIdList;
    }


    private String record;

    public String getUseId() {
        return useId;
    }

    public void setUseId(String useId) {
        // Written through the class name because useId is a static field.
        AppApplication.useId = useId;
    }

    private String nickName;
    private String province;
    private String provinceName;
    private String huashiName;
    private String sex;
    private String degree;
    private String degreeName;
    private String isTeacher;
    private String photo;
    private String phone;
    private String isNeedUpdate;
    private String updateUrl;
    private String photoNew;
    private String qianming;
    private String qq;
    private String province2;
    private String provinceName2;
    private String loginway;

    private String sign;

    public String getProvince2() {
        // Unlike the other profile getters, this one returns an empty string instead of null when
        // province2 was never set.
        if(province2==null)
        	return "";
		return province2;
    }

    public void setProvince2(String province2) {
        this.province2 = province2;
    }

    public String getProvinceName2() {
        return provinceName2;
    }

    public void setProvinceName2(String provinceName2) {
        this.provinceName2 = provinceName2;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQianming() {
        return qianming;
    }

    public void setQianming(String qianming) {
        this.qianming = qianming;
    }

    private SharedPreferences sp;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getHuashiName() {
        return huashiName;
    }

    public void setHuashiName(String huashiName) {
        this.huashiName = huashiName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public String getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(String isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(String isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getPhotoNew() {
        return photoNew;
    }

    public void setPhotoNew(String photoNew) {
        this.photoNew = photoNew;
    }



    public String getLoginway() {
        return loginway;
    }

    public void setLoginway(String loginway) {
        this.loginway = loginway;
    }

    /**
     * Assigned in onCreate; null until the framework calls it.
     */
    private static AppApplication mAppApplication;

    private String pagedex;
    public String getPagedex() {
        return pagedex;
    }

    public void setPagedex(String pagedex) {
        this.pagedex = pagedex;
    }





    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Mode 0 is MODE_PRIVATE, which makes the Firstluncher preferences file private to this
        // app.
        this.sp = getSharedPreferences("Firstluncher", 0);
        // Runs on every process start, so isFirstRecord is true again after each launch; commit
        // writes it synchronously before onCreate continues.
        this.sp.edit().putBoolean("isFirstRecord", true).commit();
        // Publishes this instance for getApp, which returns null to any caller that runs before
        // this line.
        mAppApplication = this;
    }

    /**
     * 获取Application对象
     */
    public static AppApplication getApp() {
        return mAppApplication;
    }

    public SQLHelper getSQLHelper() {
        // The helper is built on the first call and reused afterwards. Its context is the static
        // instance, which is null if this runs before onCreate.
        if (sqlHelper == null)
            sqlHelper = new SQLHelper(mAppApplication);
        return sqlHelper;
    }

    @Override
    public void onTerminate() {
        // The null check skips the close when getSQLHelper was never called, so no helper is
        // created just to close it.
        if (sqlHelper != null)
            sqlHelper.close();
        super.onTerminate();
    }
}
