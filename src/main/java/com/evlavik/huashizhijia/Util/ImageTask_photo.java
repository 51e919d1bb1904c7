/*
 * Saves a picture from the web. doInBackground downloads the first URL through HttpUtil, writes it
 * into the Pictures folder under the SD card root with SDUtil, and returns that file, or null on
 * failure. onPostExecute then shows a reduced copy in the ImageView, asks the media scanner to
 * index the file and shows a toast with the result.
 */
package com.evlavik.huashizhijia.Util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * 保存作品图片：下载 url，以给定文件名存进 SD 卡的图片目录，通知图库并提示用户。
 */
public class ImageTask_photo extends AsyncTask<String, Void, File> {

	private ImageView iv;
	private Context context;
	private String fileName;

	public ImageTask_photo(ImageView iv, Context context, String fileName) {
		this.iv = iv;
		this.context = context;
		// 文件名由时间 "yyyy-MM-dd HH:mm:ss" 组成，SD 卡上不能用 ':'
		this.fileName = fileName.replace(':', '-');
	}

	@Override
	protected File doInBackground(String... urls) {
		byte[] bytes = HttpUtil.getImageFromNet(urls[0], "get");
		// A failed download or a failed write both return null, which onPostExecute turns into the
		// failure toast.
		if (bytes == null || !SDUtil.saveFileIntoSDCard(bytes, Environment.DIRECTORY_PICTURES, fileName)) {
			return null;
		}
		// Built from the same root and folder that saveFileIntoSDCard writes to, so it names the
		// file just written.
		return new File(new File(SDUtil.getSDPath(), Environment.DIRECTORY_PICTURES), fileName);
	}

	@Override
	protected void onPostExecute(File file) {
		super.onPostExecute(file);
		if (file == null) {
			Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Halves each side and uses 2 bytes per pixel. For example, a 2000x1500 photo decodes as
		// 1000x750 and takes about 1.5 MB instead of 12 MB.
		opt.inSampleSize = 2;
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), opt);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		Toast.makeText(context, "图片已保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
	}
}
