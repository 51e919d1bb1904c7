/*
 * Feeds a list view with famous-teacher entries, each row showing a nickname, an info text, a work
 * count, a look count and a photo. getView reuses a recycled row through the ViewHolder kept in
 * its tag, inflating the layout and looking up the five child views only for a new row, then binds
 * the entry at that position.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evlavik.huashizhijia.R;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.register.FamousMasterResponseParam;

import java.util.List;

/**名家辅导适配器
 *
 */
public class FamousBaseAdapter extends BaseAdapter{
	private List<FamousMasterResponseParam> mList;
	private Context mContext;
	
	/**
	 * Stores the given list without copying it; getCount, getItem and getView all read that same
	 * list by position.
	 */
	public FamousBaseAdapter (List<FamousMasterResponseParam> list,Context context){
		this.mList = list;
		this.mContext = context;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the root layout params in the row layout are not
			// applied against the list.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.famous_list_item, null);
			holder = new ViewHolder();
			holder.tvteachername = (TextView) convertView.findViewById(R.id.tvteachername);
			holder.tvdescriptioin= (TextView) convertView.findViewById(R.id.tvdescriptioin);
			holder.tvphotonumber = (TextView) convertView.findViewById(R.id.tvphotonumber);
			holder.famouseyesnumber = (TextView) convertView.findViewById(R.id.famouseyesnumber);
			holder.sivft = (SmartImageView) convertView.findViewById(R.id.sivft);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		// Every field of the row is rewritten here, so a recycled row never keeps text or a photo
		// from the entry it showed before.
		holder.tvphotonumber.setText(mList.get(position).getWorkNum());
		holder.tvdescriptioin.setText(mList.get(position).getInfo());
		holder.tvteachername.setText(mList.get(position).getNickName());
		holder.famouseyesnumber.setText(mList.get(position).getLookNum());
		holder.sivft.setImageUrl(mList.get(position).getPhoto(), R.drawable.person);
		return convertView;
	}
	class ViewHolder{
		 SmartImageView sivft;
		 TextView tvteachername,tvdescriptioin,tvphotonumber,famouseyesnumber;
	}
}
