/*
 * Lists province names for a picker and builds its own list of entries in the constructor. Unless
 * the flag is exactly "activity_finishpersoninfo", a "全国" entry with an empty province id goes
 * first, which shifts every position by one compared with the source list. All reads use this
 * internal list, so later changes to the passed list do not appear.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;
import com.evlavik.model.response.register.ProvinceResponseParam;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
    private List<ProvinceResponseParam> mListprovince;
    private Context mContext;
    private List<ProvinceResponseParam> list = new ArrayList<ProvinceResponseParam>();

    public ProvinceAdapter(List<ProvinceResponseParam> listprovince, Context context, String flag) {
        this.mListprovince = listprovince;
        this.mContext = context;
        // A null flag also adds the leading entry. For example, three provinces give a getCount of
        // 4 in the default case and 3 with the personal-info flag.
        if (flag == null || !flag.equals("activity_finishpersoninfo")) {
            ProvinceResponseParam params1 = new ProvinceResponseParam();
            params1.setName("全国");
            params1.setProvinceId("");
            list.add(params1);
        }
        // Each entry is rebuilt from only the name and provinceId, so no other fields of the
        // source records are carried over.
        for (int i = 0; i < listprovince.size(); i++) {
            ProvinceResponseParam params = new ProvinceResponseParam();
            params.setName(listprovince.get(i).getName());
            params.setProvinceId(listprovince.get(i).getProvinceId());
            list.add(params);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.province_list_item, null);
            holder = new ViewHolder();
            holder.tvprovincename = (TextView) convertView.findViewById(R.id.tvprovincename);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = list.get(position).getName();
        holder.tvprovincename.setText(name);
        return convertView;
    }

    class ViewHolder {
        TextView tvprovincename;
    }
}
