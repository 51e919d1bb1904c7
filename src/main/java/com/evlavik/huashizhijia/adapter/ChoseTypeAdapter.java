/*
 * Feeds a list view with work categories, one row per list entry showing the category name and its
 * icon. getView inflates a row only when no recycled view is given, keeps its two child views in a
 * ViewHolder stored as the view's tag, then fills them from the entry at that position.
 */
package com.evlavik.huashizhijia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evlavik.huashizhijia.R;
import com.evlavik.loopj.android.image.SmartImageView;
import com.evlavik.model.response.score.WorkCategoryResponseParam;

import java.util.List;

/**
 * 作品分类列表适配器
 *
 */
public class ChoseTypeAdapter extends BaseAdapter{
		private List<WorkCategoryResponseParam> mListWork;
		private Context mContext;
		private Bitmap bitmap;
	/**
	 * Stores the caller's list without copying it, so later changes to it show after
	 * notifyDataSetChanged; a null list makes getCount throw.
	 */
	public ChoseTypeAdapter(List<WorkCategoryResponseParam> list,Context context){
				this.mListWork = list;
				this.mContext = context;
	}
	@Override
	public int getCount() {
		return mListWork.size();
	}

	@Override
	public Object getItem(int position) {
		return mListWork.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	
		final ViewHolder holder;
		// A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
		// run only once per inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.chosetype_list_item, null);
			holder = new ViewHolder();
			holder.tvchosetype = (TextView) convertView.findViewById(R.id.tvchosetype);
			holder.civ = (SmartImageView) convertView.findViewById(R.id.civchosetype);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String name = mListWork.get(position).getName();
		String iconurl = mListWork.get(position).getIcon();
		// A null or empty icon URL skips Glide and sets the banner1 drawable directly; otherwise
		// Glide shows banner1 until the image has loaded.
		if(iconurl!=null&&!iconurl.equals("")){
			Glide.with(mContext)
	          .load(iconurl)
	         .placeholder(R.drawable.banner1)
	         .into(holder.civ);
		}else{
			holder.civ.setImageResource(R.drawable.banner1);
		}
		
		holder.tvchosetype.setText(name);
		
		return convertView;
	}
	class ViewHolder{
		 SmartImageView civ;
		 TextView tvchosetype;
	}
}
