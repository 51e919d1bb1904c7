/*
 * Runs the app's main screen: five bottom RadioButton tabs, each linked to a fragment that is
 * created on first use and then hidden or shown inside fragment_ln. If no user id is stored, it
 * sends the user to LoginActivity instead. The field FragmentIndex records the tab on screen;
 * onClick passes it to showFragment before updating it. When the update flag is set, the user can
 * confirm a download through DownloadManager. CompleteReceiver matches the finished download by
 * id, checks the package name and signatures, and opens the installer. A second back press within
 * two seconds, or an "ExitApp" broadcast, closes the screen.
 */
package com.evlavik.huashizhijia.UI;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.mainFragment.FamousTeacherFragment;
import com.evlavik.huashizhijia.UI.mainFragment.MeFragment;
import com.evlavik.huashizhijia.UI.mainFragment.RecordFragment;
import com.evlavik.huashizhijia.UI.mainFragment.TalkaboutFragment;
import com.evlavik.huashizhijia.UI.mainFragment.TuijianFragment;
import com.evlavik.huashizhijia.app.AppApplication;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;

public class MainActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Created and registered only on the logged-in path in onCreate, so it stays null after a
	 * redirect to login; onDestroy depends on that null check. downloadApk writes its save_path
	 * and download_id.
	 */
	private CompleteReceiver completeReceiver;
	/**
	 * The five tab buttons are filled in by ViewUtils.inject in onCreate, so they are null until
	 * that call has run.
	 */
	@ViewInject(R.id.tv1)
	private RadioButton tv1;
	@ViewInject(R.id.tv2)
	private RadioButton tv2;
	@ViewInject(R.id.tv3)
	private RadioButton tv3;
	@ViewInject(R.id.tv4)
	private RadioButton tv4;

	@ViewInject(R.id.fragment_ln)
	private LinearLayout ln_fragment;

	/**
	 * A null fragment has never been added. A non-null one is already in the fragment manager, so
	 * showFragment shows it instead of adding it again.
	 */
	private TuijianFragment tuijianFragment;
	private RecordFragment recordFragment;
	private FamousTeacherFragment famousTeacherFragment;
	private TalkaboutFragment talkaboutFragment;
	private MeFragment meFragment;
	private AppApplication appApplication;
	// 记录是哪个Fragment
	private int FragmentIndex = 1;// 1为tuijianFragment 2为recordFragment 3为famousTeacherFragment 4为
									// talkaboutFragment 5为meFragment

	@ViewInject(R.id.tv5)
	private RadioButton tv5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before initViews and initData, which use the injected tab buttons.
		ViewUtils.inject(this);
		appApplication = (AppApplication) getApplication();

		// 判断用户Id是否为空，为空则代表未登陆
		if (appApplication.getUseId() == null
				|| "".equals(appApplication.getUseId())) {
			// finish() removes this screen, so back from login does not return to a screen whose
			// tabs were never set up.
			Intent intent = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			initViews();
			initData();

			// Marks tab 1 as selected by default; the extra-driven cases below clear it again.
			tv1.setSelected(true);

			// Extra values 1 and 2 recolor the tab labels and show the second tab. Any other value,
			// including the default 3, resets FragmentIndex and shows the first tab.
			int intExtra = getIntent().getIntExtra("activity", 3);
			switch (intExtra) {
			case 1:
				tv1.setSelected(false);
				tv2.setTextColor(getResources().getColor(R.color.isDown));
				tv1.setTextColor(getResources().getColor(R.color.notDown));
				tv3.setTextColor(getResources().getColor(R.color.notDown));
				tv4.setTextColor(getResources().getColor(R.color.notDown));
				tv5.setTextColor(getResources().getColor(R.color.notDown));
				// A value of 0 sends showFragment's inner switch to case 0, which only adds the
				// new fragment because no earlier one exists to hide.
				FragmentIndex = 0;
				showFragment(2);
				break;
			case 2:
				tv1.setSelected(false);
				tv2.setTextColor(getResources().getColor(R.color.isDown));
				tv1.setTextColor(getResources().getColor(R.color.notDown));
				tv3.setTextColor(getResources().getColor(R.color.notDown));
				tv4.setTextColor(getResources().getColor(R.color.notDown));
				tv5.setTextColor(getResources().getColor(R.color.notDown));
				FragmentIndex = 0;
				showFragment(2);
				break;
			default:
				FragmentIndex = 0; // 初始化值
				showFragment(1);
				break;
			}

		}
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		// The receiver is registered before the update dialog can start a download, so the
		// completion broadcast for that download is not missed.
		completeReceiver = new CompleteReceiver();
		/** register download success broadcast **/
		registerReceiver(completeReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// The flag is compared with the string "1", so a null or any other value skips the dialog.
		if ("1".equals(appApplication.getIsNeedUpdate())) {
			// 是否需要升级
			AlertDialog.Builder builer = new AlertDialog.Builder(MainActivity.this);
			builer.setTitle("版本升级");

			builer.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {

							downloadApk();
						}
					});
			builer.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {
						// Does nothing, so the cancel button only closes the dialog.
						public void onClick(DialogInterface dialog, int which) {

						}
					});
			AlertDialog dialog = builer.create();
			dialog.show();

		}
	}

	/**
	 * 设置底部按钮的点击监听
	 */
	private void initData() {
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		tv4.setOnClickListener(this);
		tv5.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch sets the label colours, calls showFragment and then stores the new index.
		// That order matters: showFragment reads FragmentIndex as the tab being left. For example,
		// with tab 1 showing, a tap on tv3 calls showFragment(3) while FragmentIndex is still 1.
		// The new famous-teacher fragment is then added after tuijianFragment is hidden, and only
		// after that does FragmentIndex become 3.
		switch (v.getId()) {
		case R.id.tv1:
			tv1.setTextColor(getResources().getColor(R.color.isDown));
			tv2.setTextColor(getResources().getColor(R.color.notDown));
			tv3.setTextColor(getResources().getColor(R.color.notDown));
			tv4.setTextColor(getResources().getColor(R.color.notDown));
			tv5.setTextColor(getResources().getColor(R.color.notDown));

			showFragment(1);
			FragmentIndex = 1;
			break;

		case R.id.tv2:
			tv1.setSelected(false);
			tv2.setTextColor(getResources().getColor(R.color.isDown));
			tv1.setTextColor(getResources().getColor(R.color.notDown));
			tv3.setTextColor(getResources().getColor(R.color.notDown));
			tv4.setTextColor(getResources().getColor(R.color.notDown));
			tv5.setTextColor(getResources().getColor(R.color.notDown));
			showFragment(2);
			FragmentIndex = 2;
			break;

		case R.id.tv3:
			tv1.setSelected(false);
			tv3.setTextColor(getResources().getColor(R.color.isDown));
			tv2.setTextColor(getResources().getColor(R.color.notDown));
			tv1.setTextColor(getResources().getColor(R.color.notDown));
			tv4.setTextColor(getResources().getColor(R.color.notDown));
			tv5.setTextColor(getResources().getColor(R.color.notDown));
			showFragment(3);
			FragmentIndex = 3;
			break;
		case R.id.tv4:
			tv1.setSelected(false);
			tv4.setTextColor(getResources().getColor(R.color.isDown));
			tv2.setTextColor(getResources().getColor(R.color.notDown));
			tv3.setTextColor(getResources().getColor(R.color.notDown));
			tv1.setTextColor(getResources().getColor(R.color.notDown));
			tv5.setTextColor(getResources().getColor(R.color.notDown));
			showFragment(4);
			FragmentIndex = 4;

			break;
		case R.id.tv5:
			// Only an empty id leads to login; a null id goes to the else branch. The login case
			// restores tab 1's look, unchecks tv5 and leaves FragmentIndex and the visible
			// fragment as they were. LoginActivity starts with the "isLogin" extra, and this
			// screen is not finished.
			if ("".equals(appApplication.getUseId())) {
				tv5.setChecked(false);
				tv1.setSelected(true);
				tv1.setTextColor(getResources().getColor(R.color.isDown));
				tv2.setTextColor(getResources().getColor(R.color.notDown));
				tv3.setTextColor(getResources().getColor(R.color.notDown));
				tv4.setTextColor(getResources().getColor(R.color.notDown));
				tv5.setTextColor(getResources().getColor(R.color.notDown));
				Intent intent = new Intent(MainActivity.this,
						LoginActivity.class);
				intent.putExtra("isLogin", "true");
				startActivity(intent);
			} else {
				tv1.setSelected(false);
				tv5.setTextColor(getResources().getColor(R.color.isDown));
				tv2.setTextColor(getResources().getColor(R.color.notDown));
				tv3.setTextColor(getResources().getColor(R.color.notDown));
				tv4.setTextColor(getResources().getColor(R.color.notDown));
				tv1.setTextColor(getResources().getColor(R.color.notDown));
				showFragment(5);
				FragmentIndex = 5;
			}
			break;
		}
	}

	/**
	 * Builds a single transaction: hide every fragment created so far, then show the target or
	 * create it and add it to fragment_ln, and commit. An index outside 1 to 5 commits a
	 * transaction that only hides.
	 */
	public void showFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		hideFragments(ft);// 解决fragment重叠
							// 如果不是第一次启动fragment，首先隐藏已经显示的fragment
		switch (index) {
		case 1:
			// 未被添加则添加上去，被添加还隐藏掉，则直接显示
			if (tuijianFragment != null)
				ft.show(tuijianFragment);
			else {
				tuijianFragment = new TuijianFragment();
				// The inner switch hides the previous tab again before adding. Case 0 occurs only
				// on first launch, and that branch sets FragmentIndex itself. The second tab
				// handles case 0 the same way.
				switch (FragmentIndex) {
				// The previous tab's fragment was already hidden by hideFragments, so this hide
				// repeats it before the add.
				case 2:
					ft.hide(recordFragment).add(R.id.fragment_ln,
							tuijianFragment);
					break;

				case 3:
					ft.hide(famousTeacherFragment).add(R.id.fragment_ln,
							tuijianFragment);
					break;
				case 4:
					ft.hide(talkaboutFragment).add(R.id.fragment_ln,
							tuijianFragment);
					break;
				case 5:
					ft.hide(meFragment).add(R.id.fragment_ln, tuijianFragment);
					break;
				case 0:
					ft.add(R.id.fragment_ln, tuijianFragment);
					FragmentIndex = 1;
					break;
				}

			}
			break;
		case 2:
			if (recordFragment != null)
				ft.show(recordFragment);

			else {
				recordFragment = new RecordFragment();
				switch (FragmentIndex) {
				case 1:
					ft.hide(tuijianFragment).add(R.id.fragment_ln,
							recordFragment);
					break;
				case 3:
					ft.hide(famousTeacherFragment).add(R.id.fragment_ln,
							recordFragment);
					break;

				case 4:
					ft.hide(talkaboutFragment).add(R.id.fragment_ln,
							recordFragment);
					break;
				case 5:
					ft.hide(meFragment).add(R.id.fragment_ln, recordFragment);
					break;
				case 0:
					ft.add(R.id.fragment_ln, recordFragment);
					FragmentIndex = 2;
					break;
				}

			}
			break;
		case 3:
			if (famousTeacherFragment != null)
				ft.show(famousTeacherFragment);
			else {
				famousTeacherFragment = new FamousTeacherFragment();
				switch (FragmentIndex) {
				case 1:
					ft.hide(tuijianFragment).add(R.id.fragment_ln,
							famousTeacherFragment);
					break;
				case 2:
					ft.hide(recordFragment).add(R.id.fragment_ln,
							famousTeacherFragment);
					break;
				case 4:
					ft.hide(talkaboutFragment).add(R.id.fragment_ln,
							famousTeacherFragment);
					break;
				case 5:
					ft.hide(meFragment).add(R.id.fragment_ln,
							famousTeacherFragment);
					break;

				}

			}
			break;
		case 4:

			if (talkaboutFragment != null)
				ft.show(talkaboutFragment);
			else {
				talkaboutFragment = new TalkaboutFragment();
				switch (FragmentIndex) {
				case 1:
					ft.hide(tuijianFragment).add(R.id.fragment_ln,
							talkaboutFragment);
					break;
				case 2:
					ft.hide(recordFragment).add(R.id.fragment_ln,
							talkaboutFragment);
					break;
				case 3:
					ft.hide(famousTeacherFragment).add(R.id.fragment_ln,
							talkaboutFragment);
					break;
				case 5:
					ft.hide(meFragment).add(R.id.fragment_ln, talkaboutFragment);
					break;

				}

			}
			break;

		case 5:
			if (meFragment != null)
				ft.show(meFragment);
			else {
				meFragment = new MeFragment();
				switch (FragmentIndex) {
				case 1:
					ft.hide(tuijianFragment).add(R.id.fragment_ln, meFragment);
					break;
				case 2:
					ft.hide(recordFragment).add(R.id.fragment_ln, meFragment);
					break;
				case 3:
					ft.hide(famousTeacherFragment).add(R.id.fragment_ln,
							meFragment);
					break;
				case 4:
					ft.hide(talkaboutFragment).add(R.id.fragment_ln, meFragment);
					break;

				}

			}
			break;
		}

		// One commit covers the hides and the show or add together.
		ft.commit();

	}

	// 隐藏Fragment
	public void hideFragments(FragmentTransaction ft) {
		// Hides each fragment that exists; null ones were never added, so they have nothing to
		// hide.
		if (tuijianFragment != null)
			ft.hide(tuijianFragment);
		if (recordFragment != null)
			ft.hide(recordFragment);
		if (famousTeacherFragment != null)
			ft.hide(famousTeacherFragment);
		if (talkaboutFragment != null)
			ft.hide(talkaboutFragment);
		if (meFragment != null)
			ft.hide(meFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		return baos.toByteArray();
	}

	/**
	 * Finishes this screen when the "ExitApp" action arrives. It is registered in onResume.
	 */
	protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();

		// onDestroy unregisters this receiver and swallows the IllegalArgumentException that comes
		// from a receiver that is not registered.
		IntentFilter filter = new IntentFilter();
		filter.addAction("ExitApp");
		registerReceiver(broadcastReceiver, filter);
		// Unlike onCreate, this check does not finish, so MainActivity stays below LoginActivity
		// on the back stack.
		if (null == appApplication.getUseId()
				|| "".equals(appApplication.getUseId())) {
			Intent intent1 = new Intent(MainActivity.this, LoginActivity.class);
			startActivity(intent1);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// completeReceiver is null when onCreate redirected to login, and an unregister call needs
		// a registered receiver.
		if (completeReceiver != null) {
			unregisterReceiver(completeReceiver);
		}
		if (broadcastReceiver != null) {
			try {
				unregisterReceiver(broadcastReceiver);
			} catch (IllegalArgumentException e) {
				// 未注册时忽略
			}
		}

	}

	/**
	 * Time of the back press that last showed the exit toast. It starts at 0, so the first press
	 * always shows the toast.
	 */
	private long mkeyTime;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Example: a press at 10000 ms stores 10000 and shows the toast. A press at 11500
			// gives 1500, which is not over 2000, so the app exits. A press at 13000 instead would
			// show the toast again.
			if ((System.currentTimeMillis() - mkeyTime) > 2000) {
				mkeyTime = System.currentTimeMillis();

				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
			} else {
				finish();
				// Ends the process after finishing this activity, so the app does not stay running
				// in the background.
				System.exit(0);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Deletes any old package, then queues the download into the public downloads folder. The id and
	 * path are stored in completeReceiver so the completion can be matched. With an empty url it
	 * returns after the delete, without queueing.
	 */
	private void downloadApk() {

		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		String url = appApplication.getUpdateUrl();

		String mFilePath = isFolderExist(Environment.DIRECTORY_DOWNLOADS);
		// save_path is set before the url check, so it holds this path even when nothing is
		// queued.
		completeReceiver.save_path = mFilePath + "/fajie.apk";
		// 删除已存在的安装包
		File f = new File(mFilePath + "/fajie" + ".apk");

		// Removing the old file lets the new download use the same name that save_path points to.
		if (f.exists()) {
			f.delete();
		}

		// 下载地址
		DownloadManager.Request request = null;
		if (url != null && !"".equals(url)) {
			request = new DownloadManager.Request(Uri.parse(url));
		}
		if (request == null) {
			return;
		}

		// Resolves to the same public Downloads folder that isFolderExist returned, so the file
		// lands where save_path points.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "fajie" + ".apk");
		request.allowScanningByMediaScanner();

		request.setTitle("程序更新");
		request.setDescription("程序更新正在下载中:" + mFilePath);
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// The id from enqueue is what CompleteReceiver compares against the completion broadcast.
		completeReceiver.download_id = downloadManager.enqueue(request);

	}

	/**
	 * 判断一个文件夹是否存在，不存在时创建
	 * 
	 * @param strFolder
	 *            需要判断的文件夹路径
	 * @return 路径名
	 */
	private String isFolderExist(String strFolder) {
		// Creates the public folder when it is missing, and returns its absolute path whether or
		// not mkdirs succeeds.
		File file = Environment.getExternalStoragePublicDirectory(strFolder);
		if (!file.exists() || !file.isDirectory()) {
			file.mkdirs();
		}
		return file.getAbsolutePath();

	}

	/**
	 * Android 广播接收器，接受下载状态信息
	 */
	class CompleteReceiver extends BroadcastReceiver {
		/**
		 * download_id -1 means nothing has been queued yet; onReceive ignores every broadcast
		 * until downloadApk replaces it.
		 */
		public String save_path = "";
		public long download_id = -1L;

		/**
		 * Installs only a package that can be read, whose package name equals this app's, and
		 * whose signatures equal the installed app's. It returns silently on any mismatch or on
		 * NameNotFoundException. An archive that reports no signatures skips the signature
		 * comparison.
		 */
		private void downComplete(String filePath) {
			File _file = new File(filePath);
			PackageManager pm = getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_SIGNATURES);
			if (archiveInfo == null
					|| !getPackageName().equals(archiveInfo.packageName)) {
				return;
			}
			if (archiveInfo.signatures != null
					&& archiveInfo.signatures.length > 0) {
				try {
					PackageInfo ownInfo = pm.getPackageInfo(getPackageName(),
							PackageManager.GET_SIGNATURES);
					// Arrays.equals compares the two arrays element by element in order, so their
					// lengths and order must also match.
					if (!Arrays.equals(ownInfo.signatures,
							archiveInfo.signatures)) {
						return;
					}
				} catch (PackageManager.NameNotFoundException e) {
					return;
				}
			}
			// A VIEW intent with the package-archive MIME type opens the system installer.
			// NEW_TASK is set because startActivity is called from the receiver callback.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addCategory("android.intent.category.DEFAULT");
			Uri abc = Uri.fromFile(_file);
			intent.setDataAndType(abc, "application/vnd.android.package-archive");
			startActivity(intent);

		}

		@Override
		public void onReceive(Context arg0, Intent arg1) {
			// DownloadManager broadcasts completion for every download. For example, id 42 when
			// download_id is 17 is ignored, and so is any id while download_id is still -1.
			long id = arg1.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
			if (download_id == -1L || id != download_id) {
				return;
			}
			downComplete(save_path);
		}

	}

}
