/*
 * Shows a two-page guide of full-screen images that the user swipes through, then opens
 * LoginActivity. onCreate decodes both images with readBitMap, builds one dot per page and gives
 * the image views to MyPagerAdapter. The page-change listener moves the highlighted dot, and on
 * the last page it swaps the dots for the enter button. The enter button and the skip button both
 * start LoginActivity and finish this activity.
 */
package com.evlavik.huashizhijia.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.app.AppApplication;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 启动引导页
 */
public class OpenPagerActivity extends Activity {

    private ViewPager openmVp;
    private LinearLayout ln_point;
    private AppApplication appApplication;

    /**
     * The page views, created once and reused by the adapter; their count must equal the number of
     * dots, because onPageSelected calls ln_point.getChildAt(position).
     */
    List<ImageView> mList = new ArrayList<>();
    private int prePosition = 0;
    private ImageView iv_Goinnow;
    private ImageView tv_tiaoguo ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since a window feature cannot be requested once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.openpager_activity);

        openmVp = (ViewPager) findViewById(R.id.OpenmVp);
        ln_point = (LinearLayout) findViewById(R.id.ln_point);
        iv_Goinnow = (ImageView) findViewById(R.id.iv_nowGoin);
        tv_tiaoguo = (ImageView) findViewById(R.id.tv_tiaoguo);
        appApplication = (AppApplication)getApplication();

        Bitmap readBitMap1 = readBitMap(this, R.drawable.guide1);
        Bitmap readBitMap2 = readBitMap(this, R.drawable.guide2);

        ImageView iv1 = new ImageView(this);
        ImageView iv2 = new ImageView(this);

        iv1.setScaleType(ImageView.ScaleType.FIT_XY);
        iv2.setScaleType(ImageView.ScaleType.FIT_XY);

        iv1.setImageBitmap(readBitMap1);
        iv2.setImageBitmap(readBitMap2);

        mList.add(iv1);
        mList.add(iv2);

        // Builds one 20 by 20 pixel dot per page with a 25 pixel left margin; dot 0 starts as
        // point1, the highlighted look, and the others as point2.
        for (int j = 0; j < 2; j++) {
            if (mList.size() >= 1) {
                View viewPoint = new View(this);
                if (j == 0) {
                    viewPoint.setBackgroundResource(R.drawable.point1);
                } else {
                    viewPoint.setBackgroundResource(R.drawable.point2);
                }
                viewPoint.setEnabled(false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
                params.leftMargin = 25;
                viewPoint.setLayoutParams(params);
                ln_point.addView(viewPoint);
            }
        }

        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        openmVp.setAdapter(myPagerAdapter);

        openmVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // On the last page, which is index 1 with two images, the enter button replaces
                // the dots; an earlier page shows the dots again.
                if(position == mList.size() - 1){
                    iv_Goinnow.setVisibility(View.VISIBLE);
                    ln_point.setVisibility(View.GONE);
                }else{
                    ln_point.setVisibility(View.VISIBLE);
                    iv_Goinnow.setVisibility(View.GONE);
                }

                // 切换view颜色
                ln_point.getChildAt(prePosition).setBackgroundResource(R.drawable.point2);
                // Together with the line above, this moves the highlight: going from page 0 to
                // page 1 turns dot 0 to point2 and dot 1 to point1, and prePosition becomes 1.
                ln_point.getChildAt(position).setBackgroundResource(R.drawable.point1);
                prePosition = position ;

                // The enter button's listener is attached here, again on each page change.
                iv_Goinnow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(OpenPagerActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // finish() takes the guide off the back stack, so Back from the login
                        // screen does not return to it.
                        finish();
                    }
                });
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_tiaoguo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(OpenPagerActivity.this,LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    class MyPagerAdapter extends PagerAdapter {

        private BitmapUtils bitmap;
        public MyPagerAdapter(){
            bitmap = new BitmapUtils(OpenPagerActivity.this);
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // instantiateItem returns the page view itself as its key, so a view matches a key
            // only when they are the same object.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is added when it is paged in and removed in destroyItem but stays in mList,
            // so it is reattached rather than rebuilt when it comes back.
            container.addView(mList.get(position),0);
            return mList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public static Bitmap readBitMap(Context context, int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha; a 1080 by 1920 image
        // then takes 1080 times 1920 times 2 = 4,147,200 bytes, about half its ARGB_8888 size.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // decodeStream returns null if the data cannot be decoded, and the stream is closed after
        // decoding.
        Bitmap bitmap1 = BitmapFactory.decodeStream (is,null,opt);
        if (is != null)
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return bitmap1;
    }
}
