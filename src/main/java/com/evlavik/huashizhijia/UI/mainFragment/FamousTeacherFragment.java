/*
 * Shows a paged list of teachers under an auto-turning ad banner, and lets a user whose isTeacher
 * value is "1" pick or shoot a photo to publish. Each fetch builds a request string with a DAO and
 * encrypts it with EvlavikTest.comEncry. A background thread posts it through an HttpSendUtil,
 * then decrypts the reply, decodes it as UTF-8 and parses it as JSON. The JSON goes to a Handler
 * as message 200, or as ABMORMAL when the post throws IOException, so list and pager change only
 * on the main thread. The fetch paths share page, rows, firstQueryTime and lstMember; the banner's
 * pager, click handler and auto-advance share mList and ad. The photo path is a chain of activity
 * results: pick (5002) or camera (5001), then crop (5003), then MasterWorkActivity.
 */
package com.evlavik.huashizhijia.UI.mainFragment;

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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.AdActivity;
import com.evlavik.huashizhijia.UI.MasterWorkActivity;
import com.evlavik.huashizhijia.UI.SFamousTeacher;
import com.evlavik.huashizhijia.Util.HttpSendUtil;
import com.evlavik.huashizhijia.Util.ImageUtils;
import com.evlavik.huashizhijia.Util.SolutionOOM;
import com.evlavik.huashizhijia.Util.UTil;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.huashizhijia.dao.FamousMasterDescriptionDao;
import com.evlavik.huashizhijia.dao.GuanggaoDao;
import com.evlavik.huashizhijia.view.SelectMasterWindow;
import com.evlavik.huashizhijia.view.XListView;
import com.evlavik.model.response.ad.AdResponseObject;
import com.evlavik.model.response.ad.AdResponseParam;
import com.evlavik.model.response.register.FamousMasterResponseObject;
import com.evlavik.model.response.register.FamousMasterResponseParam;

import evlavikBean.EvlavikTest;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 名师
 *
 */
public class FamousTeacherFragment extends Fragment implements OnClickListener{
    private View view;
    private XListView famouslv;
    public boolean isRun = false;
    public boolean isDown = false;
    private HttpSendUtil httpSendUtil;
    private HttpSendUtil httpSendUtilload;
    /**
     * Backing list of FamousBaseAdapter: null until the first successful page reply, replaced by
     * each refresh reply and appended to by each load-more reply.
     */
    private List<FamousMasterResponseParam> lstMember;
    private FamousBaseAdapter adapter;
    private AppApplication appApplication;
    private ViewPager headvp;
    /** Turns the banner; started by the ad reply, ended with the view. */
    private Thread ticker;
    /**
     * Banner image addresses, one per ad and in the same order as ad, so a pager position indexes
     * both lists.
     */
    List<String> mList = new ArrayList<String>();
    private TextView mastertakecamera,mastertakepic,cancel;
    private SelectMasterWindow master;
    /**
     * Paging parameters read by every teacher request at send time: page 1 starts over, rows is
     * always 10, and firstQueryTime is taken from each successful reply and sent back with the
     * next request.
     */
    private int page = 1;
    private int rows = 10;
    private String firstQueryTime = "";
    private ImageView iv_zhiding;//置顶
    private HttpSendUtil adverutil;
    /**
     * Message code a fetch thread sends instead of 200 when postRequestConn throws IOException.
     */
    public static final int ABMORMAL = 300;
    /**
     * Fragments need a public no-argument constructor so the system can create them again.
     */
    public FamousTeacherFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.famousteacherfragment, null);
        // initViews must run first: initData sets listeners on views it looks up and uses
        // httpSendUtil and adverutil, which it creates.
        initViews();
        initData();
        iv_zhiding.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the banner header added in initViews, so this scrolls to the very
                // top.
                famouslv.smoothScrollToPosition(0);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ticker stays null until an ad reply arrives. SystemClock.sleep does not end early on
        // interrupt, so the loop exits after its current sleep and one more post.
        if (ticker != null) {
            ticker.interrupt();
        }
    }

    private void initViews() {
        appApplication = (AppApplication) getActivity().getApplication();
        // Each util is built with a different handler: refresh, load-more and ads respectively.
        httpSendUtil = new HttpSendUtil(getActivity(),handlerfamousmaster); //http请求
        httpSendUtilload = new HttpSendUtil(getActivity(),handlerload);
        adverutil = new HttpSendUtil(getActivity(),handleradver);
        famouslv = (XListView) view.findViewById(R.id.famouslv);
        iv_zhiding = (ImageView) view.findViewById(R.id.zhiding);
        LayoutInflater inflater =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headview = inflater.inflate(R.layout.head_famousvp, null);
        headvp = (ViewPager)headview.findViewById(R.id.headmvp);
        // Any value but "1", null included, hides the publish button.
        if("1".equals(appApplication.getIsTeacher())){
            view.findViewById(R.id.masterpublish).setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.masterpublish).setVisibility(View.GONE);
        }
        LayoutInflater inflater2 =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Its three TextViews get this fragment as click listener in initData, so their clicks
        // reach onClick.
        View menuview = inflater2.inflate(R.layout.masterdialog, null);
        mastertakecamera = (TextView)menuview.findViewById(R.id.mastertakecamera);
        mastertakepic = (TextView)menuview.findViewById(R.id.mastertakepic);
        cancel = (TextView)menuview.findViewById(R.id.mastercancel);

        // Enables the footer whose pull calls onLoadMore below.
        famouslv.setPullLoadEnable(true);
        famouslv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
                String str = formatter.format(curDate);
                famouslv.setRefreshTime(str);
                // Resets paging so the request asks for page 1 with no firstQueryTime; its reply
                // goes to handlerfamousmaster and replaces the whole list.
                page = 1;
                rows = 10;
                firstQueryTime = "";
                refresh();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; a request lost to the network
                // takes it back.
                page++;
                rows = 10;
                LoadaData();

            }
        });
        // Added here, before any adapter exists; setAdapter runs later, in handlerfamousmaster.
        famouslv.addHeaderView(headview);
    }
    /**
     * Builds the request from page, rows and firstQueryTime as they are when the thread runs and
     * posts it with code "1026". The parsed reply goes to handlerfamousmaster as 200. An
     * IOException sends ABMORMAL, while an UnsupportedEncodingException only prints its trace and
     * sends nothing.
     */
    public void refresh(){
        new Thread(){
            @Override
            public void run() {
                String famousmaster = FamousMasterDescriptionDao.famousmaster(appApplication.getUseId(),page,rows,firstQueryTime,getActivity());
                byte[] comEncry = EvlavikTest.comEncry(famousmaster);
                try {
                    String	postRequestConn = httpSendUtil.postRequestConn("1026", comEncry, getActivity());
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSONObject.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what=200;
                    message.obj=jsonObject;
                    handlerfamousmaster.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    handlerfamousmaster.sendEmptyMessage(ABMORMAL);
                }

            }
        }.start();
    }

    /**
     * Same request as refresh, but sent through httpSendUtilload and answered on handlerload, so
     * the reply is appended rather than replacing the list.
     */
    public void LoadaData(){
        new Thread(){
            @Override
            public void run() {
                String famousmaster = FamousMasterDescriptionDao.famousmaster(appApplication.getUseId(),page,rows,firstQueryTime,getActivity());
                byte[] comEncry = EvlavikTest.comEncry(famousmaster);
                try {
                    String	postRequestConn = httpSendUtilload.postRequestConn("1026", comEncry, getActivity());
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    String sendString = new String(comDescry, "UTF-8");
                    JSONObject jsonObject = JSONObject.parseObject(sendString);
                    Message message = Message.obtain();
                    message.what=200;
                    message.obj=jsonObject;
                    handlerload.sendMessage(message);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    handlerload.sendEmptyMessage(ABMORMAL);
                }

            }
        }.start();
    }
    /**
     * Appends a page to lstMember and redraws the existing adapter, once a first page with rows has
     * set them up. An empty page, or one before that, only shows the end toast.
     */
    Handler handlerload =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // Stopped before the reply is read, so the footer resets on success, error
                    // code or empty page alike.
                    famouslv.stopLoadMore();
                    JSONObject famousmaster=(JSONObject)msg.obj;
                    FamousMasterResponseObject famousMasterResponseObject = JSON.toJavaObject(famousmaster, FamousMasterResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(famousMasterResponseObject.getErrorCode())) {
                        List<FamousMasterResponseParam> lstMember2 = famousMasterResponseObject.getLstMember();
                        // Stored from every successful page and sent with the next request,
                        // pull-to-refresh clearing it.
                        firstQueryTime = famousMasterResponseObject.getFirstQueryTime();
                        // Example: two pages of 10 rows leave lstMember with 20 items. The adapter
                        // reads the same list object, so notifyDataSetChanged is enough to show
                        // them.
                        if (adapter != null && lstMember2.size()>0) {
                            lstMember.addAll(lstMember2);
                            adapter.notifyDataSetChanged();
                        }else{
                            // The duration argument 1 is the value of Toast.LENGTH_LONG.
                            Toast.makeText(getActivity(), "没有数据了。。。", 1).show();
                        }
                    }else{
                        // On an error code the page number keeps its increment; only ABMORMAL
                        // takes it back.
                        UTil.ShowToast(getActivity(), famousMasterResponseObject.getErrorMsg());
                    }
                    break;
                case ABMORMAL:
                    // No reply came (IOException): the footer stops and the page asked for is
                    // taken back, so the next load-more asks for it again.
                    famouslv.stopLoadMore();
                    page--;
                    UTil.ShowToast(getActivity(), "网络异常");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Replaces lstMember with the first page and installs a fresh adapter on the list. An empty
     * page tells the adapter already installed, if any, and shows the end toast.
     */
    Handler  handlerfamousmaster=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    famouslv.stopRefresh();
                    JSONObject famousmaster=(JSONObject)msg.obj;
                    FamousMasterResponseObject famousMasterResponseObject = JSON.toJavaObject(famousmaster, FamousMasterResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(famousMasterResponseObject.getErrorCode())) {
                        // The reply's own list object becomes lstMember, and later load-more
                        // replies append to it.
                        lstMember = famousMasterResponseObject.getLstMember();
                        firstQueryTime = famousMasterResponseObject.getFirstQueryTime();
                        if (lstMember.size()>0) {
                            // A new adapter on every non-empty first page; the header added in
                            // initViews stays above it.
                            adapter = new FamousBaseAdapter();
                            famouslv.setAdapter(adapter);
                        }else{
                            // FamousBaseAdapter reads the lstMember field, which now holds the
                            // empty list, so the notify leaves zero teacher rows.
                            if (adapter != null) adapter.notifyDataSetChanged();
                            Toast.makeText(getActivity(), "没有数据了。。。", 1).show();
                        }
                    }else{
                        UTil.ShowToast(getActivity(), famousMasterResponseObject.getErrorMsg());
                    }
                    break;
                case ABMORMAL:
                    famouslv.stopRefresh();
                    UTil.ShowToast(getActivity(), "网络异常");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Ads from the last successful ad reply; the banner's click handler looks one up by pager
     * position.
     */
    private List<AdResponseParam> ad;
    /**
     * mList is filled afresh with every ad's address, an empty one too (its page shows banner1).
     * A pager that has no adapter yet (the first reply, or a view made again) gets a new one;
     * otherwise its adapter is notified.
     */
    Handler  handleradver=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    JSONObject adver=(JSONObject)msg.obj;
                    AdResponseObject adResponseObject = JSON.toJavaObject(adver, AdResponseObject.class);
                    if (AppApplication.SUCCESS_CODE.equals(adResponseObject.getErrorCode())) {
                        ad = adResponseObject.getAd();
                        // Cleared before refilling so getCount matches ad.size(): three ads give
                        // three pages.
                        mList.clear();
                        for (int i = 0; i < ad.size(); i++) {
                            mList.add(ad.get(i).getAddr());
                        }
                    }else{
                        UTil.ShowToast(getActivity(),adResponseObject.getErrorMsg());
                    }
                    if(myPagerAdapter != null && !"".equals(myPagerAdapter) && headvp.getAdapter() != null){
                        myPagerAdapter.notifyDataSetChanged();
                    }else{
                        myPagerAdapter = new MyPagerAdapter(getActivity());
                        headvp.setAdapter(myPagerAdapter);
                    }
                    // Starts a thread that posts message 0 every 2000 ms until onDestroyView
                    // interrupts it.
                    ticker = new Thread(){
                        @Override
                        public void run() {
                            while(!isInterrupted()){
                                SystemClock.sleep(2000);
                                // Posts to handler, which turns the banner one page.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    };
                    ticker.start();
                    break;
            }
        }
    };
    /**
     * One thread sends the teacher request and then the ad request, so ads are fetched only after
     * the first page's reply has been posted. An IOException from either only prints its trace and
     * sends no ABMORMAL; one from the teacher request also skips the ad request.
     */
    private void initData() {
        new Thread(){
            @Override
            public void run() {
                //名师的接口
                String famousmaster = FamousMasterDescriptionDao.famousmaster(appApplication.getUseId(),page,rows,"",getActivity());
                byte[] comEncry = EvlavikTest.comEncry(famousmaster);
                //广告的接口
                String adverHeadDao = GuanggaoDao.guanggao(appApplication.getUseId(), "3", getActivity());
                byte[] comEncryad = EvlavikTest.comEncry(adverHeadDao);
                try {
                    String	postRequestConn = httpSendUtil.postRequestConn("1026", comEncry, getActivity());
                    byte[] comDescry = EvlavikTest.comDescry(postRequestConn);
                    JSONObject jsonObject = JSONObject.parseObject(new String(comDescry, "UTF-8"));
                    Message message = Message.obtain();
                    message.what=200;
                    message.obj=jsonObject;
                    handlerfamousmaster.sendMessage(message);

                    //广告
                    byte[] comDescryad = EvlavikTest.comDescry(adverutil.postRequestConn("1004", comEncryad, getActivity()));
                    JSONObject jsonObjectad = JSONObject.parseObject(new String(comDescryad, "UTF-8"));
                    Message messagead = Message.obtain();
                    messagead.what=200;
                    messagead.obj=jsonObjectad;
                    handleradver.sendMessage(messagead);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
        famouslv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Read through parent rather than lstMember.get(position), because position also
                // counts the header rows before the teacher items.
                FamousMasterResponseParam fmparam =(FamousMasterResponseParam)parent.getItemAtPosition(position);
                String memberId=fmparam.getMemberId();
                String memberName=fmparam.getNickName();
                Intent tosfintent = new Intent(getActivity(), SFamousTeacher.class);
                tosfintent.putExtra("memberId",memberId);
                tosfintent.putExtra("memberName",memberName);
                startActivity(tosfintent);
                // Replaces the default transition with the slide-in-from-right animation pair.
                getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        // All four click sources go to this fragment's onClick, which switches on the view id.
        mastertakecamera.setOnClickListener(this);
        mastertakepic.setOnClickListener(this);
        cancel.setOnClickListener(this);
        view.findViewById(R.id.masterpublish).setOnClickListener(this);
    }


    /**
     * Turns the banner one page per tick and wraps at the end. Example with three ads at page 2:
     * setCurrentItem(3) is clamped by ViewPager to 2; then currentItem equals mList.size()-1, so
     * it jumps back to 0. With no pages, ViewPager ignores the call.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    int currentItem=headvp.getCurrentItem();
                    headvp.setCurrentItem(currentItem + 1);
                    if(currentItem==mList.size()-1){
                        currentItem=0;
                        headvp.setCurrentItem(currentItem);
                    }
                    break;

                default:
                    break;
            }
        };
    };
    /**
     * 轮播图的适配器
     *
     */
    MyPagerAdapter myPagerAdapter ;
    /**
     * One full-size ImageView per mList entry. instantiateItem returns the view itself, which is
     * why isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends PagerAdapter{
        private Context mcontext;
        public MyPagerAdapter(Context context) {
            this.mcontext = context;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 ==arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView iv = new ImageView(mcontext);
            iv.setScaleType(ScaleType.FIT_XY);
            // A null entry passes the first test but fails the null check, so it too gets the
            // bundled banner1.
            if(!"".equals(mList.get(position)) && mList.get(position) != null){
                // Because position is always below getCount, the modulo leaves it unchanged.
                Glide.with(getActivity()).load(mList.get(position%mList.size())).placeholder(R.drawable.banner1).into(iv);
            }else{
                // banner1 is loaded through SolutionOOM.readBitMap instead of setImageResource.
                Bitmap	 readBitMap = SolutionOOM.readBitMap(mcontext, R.drawable.banner1);
                iv.setImageBitmap(readBitMap);
            }
            iv.setOnClickListener(new OnClickListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(),AdActivity.class);
                    // The ad is looked up by pager position; mList holds one page per ad, in order.
                    if(ad.size()>0){
                        intent.putExtra("info", ad.get(position).getInfo());
                        intent.putExtra("isLink", ad.get(position).getIsLink());
                    }
                    // AdActivity starts whether or not the ad's extras were added.
                    startActivity(intent);
                }
            });
            container.addView(iv, 0);
            return iv;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View)object);
        }
    }

    /**
     * Every method reads the lstMember field at call time, so replacing or appending to it and
     * notifying is enough to redraw.
     */
    class FamousBaseAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return lstMember.size();
        }

        @Override
        public Object getItem(int position) {
            return lstMember.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row reuses the ViewHolder stored in its tag and skips the findViewById
            // lookups.
            ViewHolder holder = null;
            if(convertView == null){
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.famous_list_item, null);
                holder = new ViewHolder();
                holder.tvteachername = (TextView) convertView.findViewById(R.id.tvteachername);
                holder.tvdescriptioin = (TextView) convertView.findViewById(R.id.tvdescriptioin);
                holder.tvphotonumber = (TextView) convertView.findViewById(R.id.tvphotonumber);
                holder.famouseyesnumber = (TextView) convertView.findViewById(R.id.famouseyesnumber);
                holder.sivft = (ImageView) convertView.findViewById(R.id.sivft);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tvphotonumber.setText(lstMember.get(position).getWorkNum());
            holder.tvdescriptioin.setText(lstMember.get(position).getInfo());
            holder.tvteachername.setText(lstMember.get(position).getNickName());
            holder.famouseyesnumber.setText(UTil.formatNum(lstMember.get(position).getLookNum(),0));
            String paht = lstMember.get(position).getPhoto();
            // A null or empty photo address shows banner1 without going through Glide.
            if(paht != null && !"".equals(paht)){
                Glide.with(getActivity()).load(paht).placeholder(R.drawable.banner1).into(holder.sivft);
            }else{
                holder.sivft.setImageResource(R.drawable.banner1);
            }
            return convertView;
        }
        class ViewHolder {
            TextView tvteachername,tvdescriptioin,tvphotonumber,famouseyesnumber;
            ImageView sivft;
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.masterpublish://选择来源
                master = new SelectMasterWindow(getActivity(), this);
                master.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.mastertakepic://相册
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType(IMAGE_TYPE);
                startActivityForResult(intent, 5002);
                break;
            case R.id.mastertakecamera:
                ImageUtils.openCameraImage(this);
                break;

            default:
                break;
        }
    }

    private final String IMAGE_TYPE = "image/*";
    private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
    private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
    private static final int PHOTO_REQUEST_CUT = 3;// 结果
    private Uri originalUri;
    private String PHOTO_FOLDER = new File(Environment.getExternalStorageDirectory(), "").getPath() + "/Cropbefore/";
    private String PHOTO_NAME = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //相册
            case 5002:
                // Any result but a cancel is accepted, provided the Intent carries an image Uri.
                if (getActivity().RESULT_CANCELED != resultCode && data != null && data.getData() != null) {
                    ImageUtils.cropImage(this, data.getData());
                }
                break;
            //拍照
            case 5001:
                if (getActivity().RESULT_OK == resultCode && ImageUtils.imageUriFromCamera != null) {
                        ImageUtils.cropImage(this, ImageUtils.imageUriFromCamera);
                }
                break;
            //裁剪
            case 5003:
                if (getActivity().RESULT_OK == resultCode && ImageUtils.cropImageUri != null) {
                    // The extras only gate the step; the image itself comes from
                    // ImageUtils.cropImageUri, not from data.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Uri photouri =ImageUtils.cropImageUri;
                        Intent intentscore = new Intent(getActivity(), MasterWorkActivity.class);
                        intentscore.putExtra("path", ImageUtils.getImagePathFromUri(getActivity(), photouri));
                        startActivity(intentscore);
                    }
                }
                break;
        }
    }

    /**
     * 根据Uri得到文件的绝对路径
     *
     * @param context
     *            上下文
     * @param uri
     *            Uri
     *            返回文件的绝对路径
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (null == uri)
            return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[] { MediaStore.Images.ImageColumns.DATA },
                    null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor
                            .getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes the source picker left open when the gallery, camera or crop screen returns.
        if(master != null){
            master.dismiss();
        }
    }
    /*
   * 使用系统当前日期加以调整作为照片的名称
   */
    public static String createFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        // The name is the pattern yyyyMMdd_HHmmss plus ".jpeg", so two calls in the same second
        // give the same name.
        return dateFormat.format(date) + ".jpeg";
    }

}
