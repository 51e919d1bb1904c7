/*
 * Loads a picture from the path in the pathcrop extra, shrinks it for the screen, lets the user
 * crop it, and saves the crop before opening the next screen. intentViews reads the extras and the
 * display size, then decodes the picture through getimage and puts the result in the
 * CropImageView. getimage subsamples by screen size and then calls compressImage to reduce the
 * JPEG encoding. On success, onClick writes the cropped bitmap as PNG to a crop_after folder under
 * a time-based name and starts PublishActivity, MasterWorkActivity or CanyuActivity according to
 * flagp; cancel just finishes.
 */
package com.evlavik.huashizhijia.UI;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.Util.SDUtil;
import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CropImageActivity extends Activity implements View.OnClickListener {
	
	private CropImageView cropImageView;
	/**
	 * Set on each save by createFileName and used to build the path handed to the next screen.
	 */
	private String PHOTO_NAME = "";
	BitmapFactory.Options newOpts = null;
	/**
	 * Chooses the next screen: 1, which is also the default when the extra is missing, opens
	 * Publish; 2 opens MasterWork; any other value opens Canyu.
	 */
	int flagp;
	/**
	 * Forwarded only to CanyuActivity, in the last branch of onClick.
	 */
	String catoryId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		intentViews();
		initData();
	}

	private void initData() {
		
		//将选定的图片返回
		findViewById(R.id.success).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		
	}

	private void intentViews() {
		//获得传过来的路径
		String path = getIntent().getStringExtra("pathcrop");
		
		flagp = getIntent().getIntExtra("flagp", 1);
		catoryId = getIntent().getStringExtra("catoryId");
		//设置裁剪框的大小
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		Bitmap getimage = getimage(path, width, height);
		//将图片放入到裁剪框中
		cropImageView = (CropImageView) findViewById(R.id.CropImageView);
		cropImageView.setImageBitmap(getimage);
		
	}
	
	
	

	// 图片显示大小的实现
		private Bitmap getimage(String srcPath,float screenWidth,float screenHeight) {
			// The same Options object serves both passes: a bounds-only read first, then the
			// sampled decode with RGB_565.
			newOpts = new BitmapFactory.Options();
			// 开始读入图片，此时把options.inJustDecodeBounds 设回true，即只读边不读内容
			newOpts.inJustDecodeBounds = true;
			newOpts.inPreferredConfig = Bitmap.Config.RGB_565;// 表示16位位图
													// 565代表对应三原色占的位数
			BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回的bitmap为null
			newOpts.inJustDecodeBounds = false;
			int w = newOpts.outWidth;
			int h = newOpts.outHeight;
			// 缩放的上限取自屏幕的宽和高
			float hh = screenHeight;
			float ww = screenWidth;
			int size = 1;// size=1表示不缩放
			// Square images fall into the height branch, so they are scaled down as well.
			// Example: a 2000x4000 image on a 1080x1920 screen gives size = (int)(4000/1920) = 2.
			if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
				// Integer division truncates, so a 1500-pixel-wide image on a 1080-wide screen
				// gets size 1 and is not subsampled.
				size = (int) (newOpts.outWidth / ww);
			} else if (w <= h && h > hh) {// 如果高度高的话根据高度固定大小缩放
				size = (int) (newOpts.outHeight / hh);
			}
			// 适当缩小
			if (size <= 0)
				size = 1;
			newOpts.inSampleSize = size;// 设置缩放比例
			Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
			// The sampled bitmap goes through compressImage, so the cropper receives a bitmap
			// decoded from JPEG bytes rather than the file's own pixels.
			return compressImage(bitmap);
		}
		
		/**
		 * 裁剪图片工具 -压缩图片质量
		 * @param image
		 * @return Bitmap
		 */
		private Bitmap compressImage(Bitmap image) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 60, baos);//保存图片到baos当中
			// 循环判断如果压缩后图片是否大于40kb,大于继续压缩，每次都减少10
			for (int options = 90; baos.toByteArray().length / 1024 > 40 && options > 0; options -= 10) {
				baos.reset();// 重置baos即清空baos
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
			// Decoding the compressed bytes produces a new bitmap; the input image is not recycled
			// here.
			Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);
			return bitmap;
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
			
		case R.id.success:
			
			// All three branches save the crop the same way; they differ only in the target
			// activity and, for the last branch, the catoryId extra.
			if (flagp == 1) {
				Bitmap bitmap = cropImageView.getCroppedImage();
				//将图片以png的格式保存下来
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				//将图片保存起来
				PHOTO_NAME = createFileName();
				SDUtil.saveFileIntoSDCard(baos.toByteArray(),"crop_after",PHOTO_NAME);
				// The path is assembled by hand from the external storage root, crop_after and
				// PHOTO_NAME, the same folder and name passed to saveFileIntoSDCard; the next
				// screen reads it from the path extra.
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separator			
								+ "crop_after" + File.separator + PHOTO_NAME;

				Intent intentscore=new Intent(CropImageActivity.this,PublishActivity.class);
				intentscore.putExtra("path", path);
				startActivity(intentscore);
				//将图片置空，不占内存
				if (!bitmap.isRecycled()) {
					// Recycled only after its PNG bytes are written; the next screen gets the file
					// path, not the bitmap.
					bitmap.recycle();
					System.gc(); // 提醒系统及时回收
				}
				
				// Finishing removes the cropper from the back stack, so pressing back on the next
				// screen does not return here.
				finish();
			}else if (flagp == 2) {
				Bitmap bitmap = cropImageView.getCroppedImage();
				//将图片以png的格式保存下来
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				//将图片保存起来
				PHOTO_NAME = createFileName();
				SDUtil.saveFileIntoSDCard(baos.toByteArray(),"crop_after",PHOTO_NAME);
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separator			
								+ "crop_after" + File.separator + PHOTO_NAME;

				Intent intentscore=new Intent(CropImageActivity.this, MasterWorkActivity.class);
				intentscore.putExtra("path", path);
				startActivity(intentscore);
				//将图片置空，不占内存
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc(); // 提醒系统及时回收
				}
				
				finish();
			}else {
				Bitmap bitmap = cropImageView.getCroppedImage();
				//将图片以png的格式保存下来
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				//将图片保存起来
				PHOTO_NAME = createFileName();
				SDUtil.saveFileIntoSDCard(baos.toByteArray(),"crop_after",PHOTO_NAME);
				String path = Environment.getExternalStorageDirectory().getAbsolutePath()
								+ File.separator			
								+ "crop_after" + File.separator + PHOTO_NAME;

				Intent intentscore=new Intent(CropImageActivity.this, CanyuActivity.class);
				intentscore.putExtra("path", path);
				intentscore.putExtra("catoryId", catoryId);
				startActivity(intentscore);
				//将图片置空，不占内存
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc(); // 提醒系统及时回收
				}
				
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 用当前时间给取得的图片命名
	 */
	@SuppressLint("SimpleDateFormat")
	public static String createFileName() {
		// Names use the pattern yyyyMMdd_HHmmss plus .jpeg and so have one-second resolution; two
		// saves in the same second get the same name.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpeg";
	}
}
