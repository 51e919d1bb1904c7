/*
 * Shows hot search words as rows, each a single TextView with the record's name, and reuses
 * recycled rows through a ViewHolder stored in the view's tag. The list is held by reference, so
 * changes to it appear after the adapter is notified.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;
import com.evlavik.model.response.hotword.HotWordResponseParam;

import java.util.List;

public class HotSearchAdapter extends BaseAdapter {
    private Context mContext;
    private List<HotWordResponseParam> mListhot;

    public HotSearchAdapter(List<HotWordResponseParam> listhot, Context context) {
        this.mListhot = listhot;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mListhot.size();
    }

    @Override
    public Object getItem(int position) {
        return mListhot.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Only a newly inflated row builds a holder; a recycled view already carries one in its
        // tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.hotsearch_list_item, null);
            holder = new ViewHolder();
            holder.tvhotsearch = (TextView) view.findViewById(R.id.tvhot);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String name = mListhot.get(i).getName();
        holder.tvhotsearch.setText(name);
        return view;
    }

    class ViewHolder {
        TextView tvhotsearch;
    }
}
