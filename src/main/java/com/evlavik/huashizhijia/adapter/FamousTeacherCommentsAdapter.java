/*
 * Shows teacher comments as rows that hold only a photo. getView reuses recycled rows through a
 * tagged ViewHolder and gives each row's SmartImageView the record's photo URL, with banner1 as
 * the fallback resource. The list is kept by reference, so its current size drives getCount.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evlavik.huashizhijia.R;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.score.TeacherCommentsResponseParam;

import java.util.List;

public class FamousTeacherCommentsAdapter extends BaseAdapter {
    private Context mContext;
    private List<TeacherCommentsResponseParam> mteachercomments;
    private Bitmap bitmap;

    public FamousTeacherCommentsAdapter(List<TeacherCommentsResponseParam> listteahcer, Context context) {
        this.mteachercomments = listteahcer;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mteachercomments.size();
    }

    @Override
    public Object getItem(int position) {
        return mteachercomments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A holder is created and tagged only for a freshly inflated row; a recycled view supplies
        // its existing holder, which skips findViewById.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.teachercomments_list_item, null);
            holder = new ViewHolder();
            holder.civ = (SmartImageView) view.findViewById(R.id.sivteachercommets);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String iconurl = mteachercomments.get(i).getPhoto();
        holder.civ.setImageUrl(iconurl, R.drawable.banner1);
        return view;
    }

    class ViewHolder {
        SmartImageView civ;

    }
}
