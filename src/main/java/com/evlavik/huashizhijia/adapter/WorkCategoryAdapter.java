/*
 * Builds the attribute filter chips for the category named by the stored ChannelTab TabName, which
 * defaults to "设计". A "全部" entry with an empty attrId is placed first. The chip whose attrId
 * equals the stored ChannelTab attrId gets the hotsearchbg_all background and every other chip
 * gets hotsearchbg. The preferences are read only in the constructor, so later changes appear only
 * in a new adapter.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;
import com.evlavik.model.response.score.WorkCategoryAttrResponseParam;
import com.evlavik.model.response.score.WorkCategoryResponseParam;

import java.util.ArrayList;
import java.util.List;

public class WorkCategoryAdapter extends BaseAdapter {
    private Context mContext;
    private List<WorkCategoryResponseParam> mListWork;
    private List<WorkCategoryAttrResponseParam> listattr = new ArrayList<WorkCategoryAttrResponseParam>();
    private boolean spFirst;//是否第一次进入app
    private String attrId = "";//默认是全部的是lstAttr的第0个nameId

    public WorkCategoryAdapter(List<WorkCategoryResponseParam> listwork, Context context) {
        this.mListWork = listwork;
        this.mContext = context;
        // The first matching category wins. With no match (or a category without attributes) the
        // list holds only the "全部" entry added below.
        for (int i = 0; i < listwork.size(); i++) {
            // The preference is read again on each loop pass until a category name matches.
            SharedPreferences sp = mContext.getSharedPreferences("ChannelTab", 0);
            String TabName = sp.getString("TabName", "设计");
            if (TabName.equals(mListWork.get(i).getName())) {
                listattr = mListWork.get(i).getLstCategoryAttr();
                break;
            }
        }
        //手动添加一个全部的选择
        WorkCategoryAttrResponseParam params = new WorkCategoryAttrResponseParam();
        params.setAttrId("");
        params.setName("全部");
        // The added entry takes the categoryId of the first real attribute so it belongs to the
        // same category; with no attributes it gets an empty id.
        params.setCategoryId(listattr.isEmpty() ? "" : listattr.get(0).getCategoryId());
        // Inserting at index 0 places "全部" at position 0, so every real attribute moves down one
        // position.
        listattr.add(0, params);
        //取出SharedPreferences的判断是否第一次进入app，是为true，否为false
        SharedPreferences sharePreferences = context.getSharedPreferences("Firstluncher", Context.MODE_PRIVATE);
        spFirst = sharePreferences.getBoolean("isFirstRecord", true);
        // The default empty attrId equals the attrId of the "全部" entry, so that chip is
        // highlighted when nothing is stored.
        attrId = context.getSharedPreferences("ChannelTab", Context.MODE_PRIVATE).getString("attrId", "");
    }

    @Override
    public int getCount() {
        return listattr.size();
    }

    @Override
    public Object getItem(int position) {
        return listattr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.workcategory_list_item, null);
            // The right padding of 20 pixels spaces the chips and is set only when a row is
            // inflated.
            convertView.setPadding(0, 0, 20, 0);
            holder = new ViewHolder();
            holder.tvsaixuan = (TextView) convertView.findViewById(R.id.tvsaixuan);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the background and the text, so a recycled chip never keeps the
        // highlight from its previous position.
        if (attrId.equals(listattr.get(position).getAttrId())) {
            String name = listattr.get(position).getName();
            holder.tvsaixuan.setBackgroundResource(R.drawable.hotsearchbg_all);
            holder.tvsaixuan.setText(name);
        } else {
            String name = listattr.get(position).getName();
            holder.tvsaixuan.setBackgroundResource(R.drawable.hotsearchbg);
            holder.tvsaixuan.setText(name);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView tvsaixuan;
    }
}
