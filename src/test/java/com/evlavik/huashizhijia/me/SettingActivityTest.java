/*
 * Tests SettingActivity with a member logged in: the score-standard text opened through
 * SettingSecondActivity, the update check made when the screen opens, the download and install of
 * a newer version, and logging out. The update tests clear isNeedUpdate on AppApplication before
 * opening the screen, so a non-null value can only come from that screen's own check. The
 * newer-version test inserts an app_version row and deletes it in a finally block, so no later
 * test sees a newer version.
 */
package com.evlavik.huashizhijia.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.LoginActivity;
import com.evlavik.huashizhijia.UI.SettingActivity;
import com.evlavik.huashizhijia.UI.SettingSecondActivity;
import com.evlavik.huashizhijia.app.AppApplication;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Settings: an app text (1029), the update check (1003), log out. */
public class SettingActivityTest extends MeTestBase {

	/**
	 * setup() runs create through resume, and the update checks below show the server request
	 * starting then.
	 */
	private static SettingActivity open() {
		return Robolectric.buildActivity(SettingActivity.class).setup().get();
	}

	@Test
	public void showsTheScoreStandardText() throws Exception {
		logIn();
		SettingActivity settings = open();
		settings.findViewById(R.id.tvsettingscorefaq).performClick();
		// The intent the click started is used to build the second screen, so it gets exactly the
		// extras SettingActivity put.
		Intent next = shadowOf(settings).getNextStartedActivity();
		assertEquals(SettingSecondActivity.class.getName(), screen(next));
		SettingSecondActivity text = Robolectric.buildActivity(SettingSecondActivity.class, next).setup().get();
		assertEquals("评分标准", text.<TextView>findViewById(R.id.tvtitle).getText().toString());
		// The title is set at once, while the content arrives from the server, hence the wait
		// before checking its opening words.
		waitFor(() -> text.<TextView>findViewById(R.id.tvcontent).getText().toString().startsWith("评分标准："));
	}

	@Test
	public void checkForUpdateAsksTheServer() throws Exception {
		logIn();
		AppApplication app = AppApplication.getApp();
		// Cleared so that the wait below ends only after this screen's own check has answered.
		app.setIsNeedUpdate(null);
		SettingActivity settings = open();
		waitFor(() -> app.getIsNeedUpdate() != null);
		// the server has no version newer than the app's 2.8
		assertEquals("0", app.getIsNeedUpdate());
		settings.findViewById(R.id.tvcheckupdata).performClick();
		// With the flag at "0", the check button only shows this toast.
		assertEquals("已经是最新版本，无需更新了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionIsDownloadedToThePublicDownloadsAndInstalled() throws Exception {
		logIn();
		AppApplication app = AppApplication.getApp();
		app.setIsNeedUpdate(null);
		String id = TestServer.uid();
		// The download address carries the row id, so each run points at its own file.
		String addr = "http://127.0.0.1/huashihome/app/" + id + ".apk";
		// Platform "0" and version 99.0, so this row is newer than the app.
		TestServer.exec("INSERT INTO app_version (id, plat, versionnum, addr) VALUES (?, '0', '99.0', ?)", id, addr);
		SettingActivity settings;
		try {
			settings = open();
			waitFor(() -> app.getIsNeedUpdate() != null);
		} finally {
			// Deleted in finally, so a failed wait still leaves the table as it was. The check has
			// already read the row by this point.
			TestServer.exec("DELETE FROM app_version WHERE id = ?", id);
		}
		assertEquals("1", app.getIsNeedUpdate());
		((WifiManager) settings.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
		// With Wi-Fi on, the tap enqueues exactly one download request, checked below.
		settings.findViewById(R.id.tvcheckupdata).performClick();

		ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));
		assertEquals(1, downloads.getRequestCount());
		DownloadManager.Request request = downloads.getRequest(0);
		// The request must save to fajie.apk in the public Downloads directory and fetch from the
		// address in the version row.
		File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "fajie.apk");
		assertEquals(Uri.parse(addr), shadowOf(request).getUri());
		assertEquals(Uri.fromFile(apk), shadowOf(request).getDestination());

		// the download completes with a package of this app, signed as the installed one
		Files.write(apk.toPath(), new byte[] { 'P', 'K' });
		// The installed package and the downloaded archive are given the same package name and the
		// same single signature before the completion broadcast is sent.
		PackageManager pm = settings.getPackageManager();
		Signature[] signed = { new Signature("0a0b0c") };
		shadowOf(pm).getInternalMutablePackageInfo(settings.getPackageName()).signatures = signed;
		PackageInfo archive = new PackageInfo();
		archive.packageName = settings.getPackageName();
		archive.signatures = signed;
		shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
		// The completion broadcast carries no download id extra.
		settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		// Lets the receiver for the broadcast run before the started activity is read.
		idle();
		Intent install = shadowOf(settings).getNextStartedActivity();
		// The install intent points at the downloaded file with the package-archive MIME type.
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
	}

	@Test
	public void logOutGoesBackToTheLoginScreenWithoutAutoLogin() throws Exception {
		logIn();
		// Stores auto-login as on, with commit so the write is done before the screen opens.
		SharedPreferences repeat = RuntimeEnvironment.getApplication().getSharedPreferences("repeat", Context.MODE_PRIVATE);
		repeat.edit().putBoolean("isrepeat", true).putString("logintype", "login").commit();
		SettingActivity settings = open();
		settings.findViewById(R.id.btnloginout).performClick();
		assertEquals(LoginActivity.class.getName(), screen(shadowOf(settings).getNextStartedActivity()));
		// The default is true, so this passes only if logout wrote false.
		assertFalse(repeat.getBoolean("isrepeat", true));
		assertTrue(settings.isFinishing());
		// Logout's first application broadcast has the ExitApp action.
		assertEquals("ExitApp", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
	}
}
