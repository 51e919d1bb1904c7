/*
 * Starts the camera and the crop screen for a result, and turns image Uris into paths or bitmaps.
 * Each start makes a new timestamped file Uri in the Cropbefore folder and keeps it in a static
 * field, imageUriFromCamera or cropImageUri. The caller's onActivityResult for 5001 or 5003 then
 * reads the picture through that field. deleteCameraCrop deletes both files and clears the fields.
 * The fields are shared statics, so a second start made before the first result is handled
 * replaces the stored Uri.
 */
package com.evlavik.huashizhijia.Util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 拍照、裁剪和图片路径。
 * 拍照请求码 5001（照片存到 imageUriFromCamera），裁剪请求码 5003（结果存到 cropImageUri）；
 * 相册 5002 由各页面自己发起。文件都放在 SD 卡的 Cropbefore 目录里。
 */
public class ImageUtils {

	public static final int GET_IMAGE_BY_CAMERA = 5001;
	public static final int CROP_IMAGE = 5003;

	/** 最近一次拍照的照片 */
	public static Uri imageUriFromCamera;
	/** 最近一次裁剪的结果 */
	public static Uri cropImageUri;

	/**
	 * 打开相机拍照，结果回到 activity 的 onActivityResult(5001)。
	 */
	public static void openCameraImage(Activity activity) {
		// The field is set before launching, so onActivityResult can find the file the camera was
		// told to write.
		imageUriFromCamera = createImageUri("IMG_");
		activity.startActivityForResult(cameraIntent(imageUriFromCamera), GET_IMAGE_BY_CAMERA);
	}

	/**
	 * 打开相机拍照，结果回到 fragment 的 onActivityResult(5001)。
	 */
	public static void openCameraImage(Fragment fragment) {
		imageUriFromCamera = createImageUri("IMG_");
		fragment.startActivityForResult(cameraIntent(imageUriFromCamera), GET_IMAGE_BY_CAMERA);
	}

	/**
	 * 裁剪 srcUri，结果存到 cropImageUri，回到 activity 的 onActivityResult(5003)。
	 */
	public static void cropImage(Activity activity, Uri srcUri) {
		// The crop writes to a new file, so the source, such as the camera file, is kept and both
		// can be deleted later.
		cropImageUri = createImageUri("CROP_");
		activity.startActivityForResult(cropIntent(srcUri, cropImageUri), CROP_IMAGE);
	}

	/**
	 * 裁剪 srcUri，结果存到 cropImageUri，回到 fragment 的 onActivityResult(5003)。
	 */
	public static void cropImage(Fragment fragment, Uri srcUri) {
		cropImageUri = createImageUri("CROP_");
		fragment.startActivityForResult(cropIntent(srcUri, cropImageUri), CROP_IMAGE);
	}

	/**
	 * Uri 对应的文件路径：file 取路径，content 从媒体库查；查不到得 null。
	 */
	public static String getImagePathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A Uri without a scheme is treated as a plain file path.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
			return uri.getPath();
		}
		if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
			Cursor cursor = null;
			try {
				// Asks the provider for the DATA column, which holds a media-store image's file
				// path.
				cursor = context.getContentResolver().query(uri,
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// A cursor without that column gives -1, which falls through to null.
					if (index >= 0) {
						return cursor.getString(index);
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
		// Other schemes, an empty cursor or a missing column all end here with null.
		return null;
	}

	/**
	 * 删掉拍照和裁剪留下的文件（相册里的原图不动）。
	 */
	public static void deleteCameraCrop(Context context) {
		// Inside this class these fields are only set from createImageUri, so a gallery Uri passed
		// to cropImage is never deleted.
		deleteUri(imageUriFromCamera);
		deleteUri(cropImageUri);
		// Clearing the fields makes a second call do nothing.
		imageUriFromCamera = null;
		cropImageUri = null;
	}

	/**
	 * 读出 Uri 指向的图片，读不了得 null。
	 */
	public static Bitmap getBitmapFromUri(Fragment fragment, Uri uri) {
		if (uri == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = fragment.getActivity().getContentResolver().openInputStream(uri);
			// decodeStream gives null for data it cannot decode. A missing file throws
			// FileNotFoundException, an IOException, which is caught below.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private static Intent cameraIntent(Uri output) {
		// Tells the camera app to write the photo to output.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// 输出位置也放进 ClipData 并授权相机写入（系统不再自己转换这个 Uri）
			intent.setClipData(ClipData.newRawUri("", output));
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		return intent;
	}

	private static Intent cropIntent(Uri srcUri, Uri output) {
		// Asks an app that handles this crop action to crop srcUri. "return-data" false with
		// EXTRA_OUTPUT makes it write a JPEG file instead of putting a bitmap in the result.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(srcUri, "image/*");
		// Lets the crop app read srcUri when it is a content Uri it has no access of its own to.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		return intent;
	}

	private static Uri createImageUri(String prefix) {
		// The folder is made when needed; camera and crop files share it.
		File folder = new File(Environment.getExternalStorageDirectory(), "Cropbefore");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		// Gives names like IMG_<date>_<time>_<millis>.jpg. The milliseconds keep a camera file and
		// a crop file made in the same second apart.
		String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
		File file = new File(folder, prefix + time + ".jpg");
		return Uri.fromFile(file);
	}

	private static void deleteUri(Uri uri) {
		if (uri == null) {
			return;
		}
		// getPath gives the file path because these are file Uris built by Uri.fromFile.
		File file = new File(uri.getPath());
		if (file.exists()) {
			file.delete();
		}
	}
}
