/*
 * Shows scored works as rows with a view count, a score drawn in the fonts/score.ttf typeface, and
 * a picture, reusing rows through a ViewHolder. If a cached JPEG named after the work id exists
 * under the image folder of the SD path, the picture is decoded from that file; otherwise
 * SmartImageView loads the record's picUrl.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.SDUtil;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.workScore.WorkScoreResponseParam;

import java.io.File;
import java.util.List;

public class ScoreWorksAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorkScoreResponseParam> mListscoreWork;
    private Bitmap bitmap;
    private String path1 = SDUtil.getSDPath() + File.separator + "image" + File.separator;

    public ScoreWorksAdapter(List<WorkScoreResponseParam> listscorework, Context context) {
        this.mListscoreWork = listscorework;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mListscoreWork.size();
    }

    @Override
    public Object getItem(int position) {
        return mListscoreWork.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.scoreworks_list_item, null);
            // The 5-pixel padding on every side is applied only when a row is inflated; recycled
            // rows already have it.
            convertView.setPadding(5, 5, 5, 5);
            holder = new ViewHolder();
            holder.scoreworkslooknum = (TextView) convertView.findViewById(R.id.scoreworkslooknum);
            holder.worksscore = (TextView) convertView.findViewById(R.id.worksscore);
            holder.sivscoreworks = (SmartImageView) convertView.findViewById(R.id.sivscoreworks);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String lookNum = mListscoreWork.get(position).getLookNum();
        String picUrl = mListscoreWork.get(position).getPicUrl();
        String score = mListscoreWork.get(position).getScore();
        holder.scoreworkslooknum.setText(lookNum);
        // The typeface is created from assets again on every getView call, for every row.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/score.ttf");
        holder.worksscore.setTypeface(typeface);
        holder.worksscore.setText(score);
        //从SD卡中取出图片进行解析
        if (SDUtil.getFileFromSDCard(path1 + mListscoreWork.get(position).getWorkId() + ".jpeg") != null) {
            byte[] bitmapbyte = SDUtil.getFileFromSDCard(path1 + mListscoreWork.get(position).getWorkId() + ".jpeg");
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            // A sample size of 2 decodes at half the width and half the height, so an 800x600 file
            // becomes a 400x300 bitmap with a quarter of the pixels.
            opts.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapbyte, 0, bitmapbyte.length, opts);
            holder.sivscoreworks.setImageBitmap(bitmap);
        } else {
            //图片
            holder.sivscoreworks.setImageUrl(mListscoreWork.get(position).getPicUrl());
        }


        if (bitmap != null) {
            bitmap.recycle();
            System.gc();
        }
        return convertView;
    }

    class ViewHolder {
        TextView scoreworkslooknum;
        TextView worksscore;
        SmartImageView sivscoreworks;
    }
}
