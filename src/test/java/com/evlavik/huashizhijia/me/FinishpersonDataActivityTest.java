/*
 * Tests the profile screen FinishpersonDataActivity against the back end and a local FTP server.
 * The main test walks the whole form. It takes a picture from the gallery and answers a crop whose
 * file is checked byte for byte on the FTP server. It picks a sex from a popup, and a degree and
 * province on their own list screens. After saving, it checks the member row and the application's
 * sex. Activities outside the app are only recorded under Robolectric, so the test answers them
 * itself with receiveResult.
 */
package com.evlavik.huashizhijia.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.ChoseIdActivity;
import com.evlavik.huashizhijia.UI.FinishpersonDataActivity;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.ProvinceCityActivity;
import com.evlavik.huashizhijia.Util.DataUtil;
import com.evlavik.huashizhijia.Util.ImageUtils;
import com.evlavik.huashizhijia.app.AppApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The profile screen: picture (camera or gallery, crop, FTP), sex, degree, province, save (1032). */
public class FinishpersonDataActivityTest extends MeTestBase {

	/**
	 * Takes a single extra: the tests open the screen with flag 1 or with flags first, which set
	 * the title and where saving leads.
	 */
	private static ActivityController<FinishpersonDataActivity> open(String extra, String value) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinishpersonDataActivity.class).putExtra(extra, value);
		return Robolectric.buildActivity(FinishpersonDataActivity.class, intent).setup();
	}

	/** Taps an item of the popup the screen just showed (photo or sex menu). */
	private static void tapInPopup(int id) {
		// The popup is the latest one the application shows, so this must directly follow the tap
		// that opened it.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	/** Plays the crop app: writes the cropped picture where ImageUtils asked and hands the result back. */
	private static byte[] crop(Activity screen) throws Exception {
		Intent crop = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		byte[] picture = ("cropped picture " + TestServer.uid()).getBytes(StandardCharsets.UTF_8);
		// The bytes go to the path in ImageUtils.cropImageUri, the file the screen uploads after
		// the crop result; the uid keeps each run's content distinct.
		Files.write(new File(ImageUtils.cropImageUri.getPath()).toPath(), picture);
		// The result carries only a string data extra, so what gets uploaded has to come from the
		// crop file.
		shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", "cropped"));
		waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
		return picture;
	}

	/** The file the FTP server got today under memberimg whose name ends with the cropped file's name. */
	private static File uploaded(File ftpHome) {
		String cropName = new File(ImageUtils.cropImageUri.getPath()).getName();
		// Uploads land in a folder named by DataUtil.getCurrentTime() under huashihome/memberimg,
		// with the crop file's name as suffix; exactly one match is required, so a double upload
		// fails.
		File[] files = new File(ftpHome, "huashihome/memberimg/" + DataUtil.getCurrentTime())
				.listFiles((dir, name) -> name.endsWith(cropName));
		assertNotNull(files);
		assertEquals(1, files.length);
		return files[0];
	}

	/** Taps the row with this text in a list or grid screen that fills itself from the server. */
	private static void pick(Activity screen, final AdapterView<ListAdapter> list, String text) throws Exception {
		// The chooser fills itself from the server, so the wait is for a non-empty adapter before
		// labels are matched.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			// The degree grid and the province list label their rows with different view ids,
			// chosen here by the screen's type.
			TextView label = (TextView) row.findViewById(screen instanceof ChoseIdActivity ? R.id.tv_choseId : R.id.tvprovincename);
			if (text.equals(label.getText().toString())) {
				// The position is passed as the row id too, and picking must finish the chooser
				// screen.
				list.performItemClick(row, i, i);
				assertTrue(screen.isFinishing());
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	@Test
	public void savingTheProfileStoresPictureSexDegreeAndProvince() throws Exception {
		File ftpHome = startFtp();
		String id = logIn();
		ActivityController<FinishpersonDataActivity> controller = open("flag", "1");
		FinishpersonDataActivity screen = controller.get();
		assertEquals("个人信息", screen.<TextView>findViewById(R.id.tv_title).getText().toString());

		// picture from the gallery, cropped, uploaded
		screen.findViewById(R.id.iv_touxiang).performClick();
		tapInPopup(R.id.tv_xiangce);
		Intent gallery = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		File chosen = new File(Environment.getExternalStorageDirectory(), "chosen-" + TestServer.uid() + ".jpg");
		// Any bytes do here, since what is uploaded and compared is the crop output.
		Files.write(chosen.toPath(), new byte[] { 1, 2, 3 });
		shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
		byte[] picture = crop(screen);
		File onFtp = uploaded(ftpHome);
		assertArrayEquals(picture, Files.readAllBytes(onFtp.toPath()));

		// sex
		screen.findViewById(R.id.tv_sex).performClick();
		tapInPopup(R.id.tv_woman);
		assertEquals("女", screen.<TextView>findViewById(R.id.tv_sex).getText().toString());

		// degree and province on their own screens
		screen.findViewById(R.id.tv_class).performClick();
		ChoseIdActivity degrees = Robolectric.buildActivity(ChoseIdActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		pick(degrees, degrees.findViewById(R.id.gv_choseId), "美术老师");
		screen.findViewById(R.id.tv_address).performClick();
		Intent toProvinces = shadowOf(screen).getNextStartedActivity();
		assertEquals(ProvinceCityActivity.class.getName(), screen(toProvinces));
		ProvinceCityActivity provinces = Robolectric.buildActivity(ProvinceCityActivity.class, toProvinces).setup().get();
		pick(provinces, provinces.findViewById(R.id.provincelv), "江苏省");
		// The picked degree and province are read only after the screen is stopped and restarted,
		// as after returning from the choosers.
		controller.pause().stop().restart().resume();
		assertEquals("美术老师", screen.<TextView>findViewById(R.id.tv_class).getText().toString());
		assertEquals("江苏省", screen.<TextView>findViewById(R.id.tv_address).getText().toString());

		// substring(0, 6) keeps the nickname distinct per run and needs an id of at least six
		// characters.
		screen.<EditText>findViewById(R.id.ed_nickname).setText("画家" + id.substring(0, 6));
		screen.<EditText>findViewById(R.id.ed_huashi).setText("东方画室");
		screen.findViewById(R.id.tv_save).performClick();
		waitFor(screen::isFinishing);
		// With flag 1, saving finishes the screen with result code 10 rather than starting another
		// screen.
		assertEquals(10, shadowOf(screen).getResultCode());

		// Picks are stored as codes: the degree picked above as 6, the province as 320000, and the
		// tv_woman tap as sex 2.
		assertEquals("6", TestServer.scalar("SELECT degree FROM member WHERE id = ?", id));
		assertEquals("320000", TestServer.scalar("SELECT province FROM member WHERE id = ?", id));
		assertEquals("2", TestServer.scalar("SELECT sex FROM member WHERE id = ?", id));
		assertEquals("画家" + id.substring(0, 6), TestServer.scalar("SELECT nickname FROM member WHERE id = ?", id));
		assertEquals("东方画室", TestServer.scalar("SELECT huashiname FROM member WHERE id = ?", id));
		// The photo column holds the date folder and the uploaded file's name, not the full FTP
		// path.
		assertEquals(DataUtil.getCurrentTime() + "/" + onFtp.getName(), TestServer.scalar("SELECT photo FROM member WHERE id = ?", id));
		// the app keeps the sex as the code every reader expects
		assertEquals("2", AppApplication.getApp().getSex());
	}

	@Test
	public void aPictureFromTheCameraIsCroppedAndUploaded() throws Exception {
		File ftpHome = startFtp();
		logIn();
		FinishpersonDataActivity screen = open("flag", "1").get();
		screen.findViewById(R.id.iv_touxiang).performClick();
		tapInPopup(R.id.tv_camer);
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is expected to write to imageUriFromCamera itself, so the test fills that
		// file and returns RESULT_OK with no data.
		Files.write(new File(ImageUtils.imageUriFromCamera.getPath()).toPath(), new byte[] { 4, 5, 6 });
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		byte[] picture = crop(screen);
		assertArrayEquals(picture, Files.readAllBytes(uploaded(ftpHome).toPath()));
	}

	@Test
	public void afterTheFirstLoginSavingGoesOnToTheMainScreen() throws Exception {
		String id = logIn();
		// The extra flags with value first selects the first-login variant, which has its own
		// title; only the nickname is set before saving.
		FinishpersonDataActivity screen = open("flags", "first").get();
		assertEquals("完善个人信息", screen.<TextView>findViewById(R.id.tv_title).getText().toString());
		screen.<EditText>findViewById(R.id.ed_nickname).setText("新人" + id.substring(0, 6));
		screen.findViewById(R.id.tv_save).performClick();
		// In this variant saving starts the main screen and finishes, instead of returning a
		// result.
		assertEquals(MainActivity.class.getName(), screen(waitForStart(screen)));
		assertTrue(screen.isFinishing());
		assertEquals("新人" + id.substring(0, 6), TestServer.scalar("SELECT nickname FROM member WHERE id = ?", id));
	}
}
