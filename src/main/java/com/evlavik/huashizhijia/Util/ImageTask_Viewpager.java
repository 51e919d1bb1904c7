/*
 * Downloads one image from the first URL passed to execute while a ProgressDialog is shown. It
 * decodes the bytes on the UI thread and appends a new ImageView that shows the bitmap to the
 * caller's list.
 */
package com.evlavik.huashizhijia.Util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.util.List;

public class ImageTask_Viewpager  extends AsyncTask<String, Void, byte[]> {
	private List<ImageView> mList;
    private Context context;
    private ProgressDialog dialog;
    public ImageTask_Viewpager(Context context,List<ImageView> mList){
      this.context=context;
      this.mList=mList;
    }
    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The dialog is created and shown on the UI thread before the download starts and is
      // dismissed in onPostExecute, whatever the result.
      dialog=new ProgressDialog(context);
      dialog.setMessage("正在下载");
      dialog.show();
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
      dialog.dismiss();
      if (result!=null) {
		
        Bitmap bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
      
        // If the download returns nothing or the bytes cannot be decoded, the list is left
        // unchanged.
        if (bitmap!=null) {
        	ImageView iv = new ImageView(context);
        	iv.setImageBitmap(bitmap);
        	mList.add(iv);
		}
	}
    }

}
