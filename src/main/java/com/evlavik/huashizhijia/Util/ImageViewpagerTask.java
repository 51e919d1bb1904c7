/*
 * Downloads one image from the first URL passed to execute, shows it in the ImageView passed to
 * the constructor and appends that view to the caller's list.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.List;

public class ImageViewpagerTask extends AsyncTask<String, Void, byte[]> {
    private ImageView iv;
    private Context context;
    private String path;
    private List<ImageView> mList;

    public ImageViewpagerTask(ImageView iv,Context context,List<ImageView> mList){
      this.iv=iv;
      this.context=context;
      this.mList=mList;
    }
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
    }

    @Override
    protected byte[] doInBackground(String... urls) {
          byte[] bytes = 
        		  HttpUtil.getImageFromNet(urls[0], "get");
      return bytes;
    }

    @Override
    protected void onPostExecute(byte[] result) {
      super.onPostExecute(result);
      // Only a null download is skipped; if decoding fails, iv receives a null bitmap and is still
      // added to mList.
      if (result!=null) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
      
        	iv.setImageBitmap(bitmap);
        	mList.add(iv);
      }
    }
}
