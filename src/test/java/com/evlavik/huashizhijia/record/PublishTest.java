/*
 * Drives publishing from the record tab from start to end in one test, feeding each started
 * activity's result back by hand. The gallery pick leads to a crop request, and writing PICTURE to
 * the crop's output file leads the tab to start PublishActivity. The test reads a private field to
 * learn the name the upload stored, checks that file under the FTP home, picks the category in
 * ChoseTypeActivity and passes its result back. It then publishes and checks the work row, the
 * my-works listing and the picture the viewer saves. Setup also adds a teacher row that teardown
 * deletes, because RecordRows does not track it.
 */
package com.evlavik.huashizhijia.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.AppTestBase;
import com.evlavik.huashizhijia.R;
import com.evlavik.huashizhijia.UI.MainActivity;
import com.evlavik.huashizhijia.UI.ChoseTypeActivity;
import com.evlavik.huashizhijia.UI.MyevaluationWorks;
import com.evlavik.huashizhijia.UI.PublishActivity;
import com.evlavik.huashizhijia.UI.TuijianDetailActivity;
import com.evlavik.huashizhijia.Util.HorizontalListView;
import com.evlavik.huashizhijia.app.AppApplication;
import com.evlavik.model.response.score.MyPublishScoreWorkResponseParam;
import com.evlavik.model.response.score.WorkCategoryResponseParam;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Publishing from the record tab: pick a picture, crop it, upload it by FTP, choose the category, publish. */
public class PublishTest extends AppTestBase {
	/**
	 * A 4×3 PNG built once. It is both the gallery file and the cropped file, so the final byte
	 * check compares the saved picture with this upload.
	 */
	private static final byte[] PICTURE = png();
	private final RecordRows rows = new RecordRows();
	private String member;
	/**
	 * Id of the sys_user row made for each test.
	 */
	private String teacher;

	@Before
	public void logInWithATeacher() throws Exception {
		member = rows.member();
		((AppApplication) RuntimeEnvironment.getApplication()).setUseId(member);
		teacher = TestServer.uid();
		// Gives the publish screen one teacher with a photo; the test waits for that teachers list
		// to be non-empty.
		TestServer.exec("INSERT INTO sys_user (id, name, photo) VALUES (?, '名师', 'teacher.png')", teacher);
	}

	@After
	public void removeRows() throws Exception {
		// The teacher row is removed here, since RecordRows.removeAll only covers categories and
		// works.
		TestServer.exec("DELETE FROM sys_user WHERE id = ?", teacher);
		rows.removeAll();
	}

	/** The cropped picture lands on the FTP server, the work is stored with it, my works list it in review, and the viewer saves it. */
	@Test
	public void publishingUploadsThePictureAndListsTheNewWork() throws Exception {
		// Returns the FTP server's home directory, used below to find the uploaded file.
		File ftpHome = startFtp();
		// A six-character uid prefix keeps the category name unique. The name is checked later on
		// the category button.
		String name = "类" + TestServer.uid().substring(0, 6);
		// Element 0 is the category id; the attribute id is not used.
		String categoryId = rows.category(name, "石膏")[0];
		MainActivity tab = RecordTabTest.openRecordTab().get();

		// the picture source popup, the gallery, then the crop
		tab.findViewById(R.id.editpic).performClick();
		// The takepic button in the picture-source popup starts the gallery pick asserted next.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.takepic).performClick();
		IntentForResult gallery = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The picked file must really exist, because the app reads it from the returned Uri.
		File picked = new File(Environment.getExternalStorageDirectory(), "DCIM/pick.png");
		picked.getParentFile().mkdirs();
		Files.write(picked.toPath(), PICTURE);
		shadowOf(tab).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		IntentForResult crop = shadowOf(tab).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The app chooses where the crop should write its output. The test writes the picture
		// there to stand for the crop's result.
		Uri cropped = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(cropped.getPath()).toPath(), PICTURE);
		shadowOf(tab).receiveResult(crop.intent, Activity.RESULT_OK, new Intent(cropped.toString()).putExtras(new Bundle()));
		Intent publishing = shadowOf(tab).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publishing.getComponent().getClassName());

		// the upload and the teachers' photos
		final PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, publishing).setup().get();
		// The field stays "" until the upload thread finishes.
		waitFor(() -> !"".equals(uploadedName(publish)));
		String stored = uploadedName(publish);
		// Uploads land in huashihome/workimg under the FTP home, under the stored name.
		assertTrue(Files.exists(new File(ftpHome, "huashihome/workimg/" + stored).toPath()));
		final HorizontalListView teachers = (HorizontalListView) publish.findViewById(R.id.myteachercommentshorizalv);
		waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getCount() > 0);

		// the category
		publish.findViewById(R.id.frompstotype).performClick();
		IntentForResult choose = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(ChoseTypeActivity.class.getName(), choose.intent.getComponent().getClassName());
		ChoseTypeActivity types = Robolectric.buildActivity(ChoseTypeActivity.class, choose.intent).setup().get();
		final GridView grid = (GridView) types.findViewById(R.id.gvchosetype);
		// Categories load in the background; this polls until the new one is listed.
		waitFor(() -> categoryPosition(grid.getAdapter(), categoryId) >= 0);
		RecordScreens.tapItem(grid, categoryPosition(grid.getAdapter(), categoryId));
		// Tapping a category finishes ChoseTypeActivity with a result. The next line hands that
		// result to the publish screen, which then shows the category name.
		assertTrue(types.isFinishing());
		shadowOf(publish).receiveResult(choose.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
		assertEquals(name, ((TextView) publish.findViewById(R.id.frompstotype)).getText().toString());

		((EditText) publish.findViewById(R.id.etcomment)).setText("第一次求评");
		publish.findViewById(R.id.tvpublish).performClick();
		// The publish screen finishes once publishing succeeds.
		waitFor(publish::isFinishing);
		assertEquals("发布成功！", ShadowToast.getTextOfLatestToast());
		// The new work is found by publisher, stored picture name and comment text, and must carry
		// the chosen category.
		assertEquals(categoryId, TestServer.scalar("SELECT categoryid FROM work WHERE publishor = ? AND picurl = ? AND info = '第一次求评'",
				member, stored));

		// my works list it, in review
		tab.findViewById(R.id.myproduction).performClick();
		MyevaluationWorks works = Robolectric.buildActivity(MyevaluationWorks.class, shadowOf(tab).getNextStartedActivity()).setup().get();
		final GridView mine = ((PullToRefreshGridView) works.findViewById(R.id.gvmyevaluationworks)).getRefreshableView();
		waitFor(() -> mine.getAdapter() != null && mine.getAdapter().getCount() == 1);
		MyPublishScoreWorkResponseParam listed = (MyPublishScoreWorkResponseParam) mine.getAdapter().getItem(0);
		assertTrue(listed.getPicUrl().endsWith(stored));
		// Status "0" is the in-review state, as in MyWorksTest.
		assertEquals("0", listed.getScoreStatus());

		// the viewer saves the uploaded picture from where the back end says it is
		RecordScreens.tapItem(mine, 0);
		Intent viewing = shadowOf(works).getNextStartedActivity();
		assertEquals(TuijianDetailActivity.class.getName(), viewing.getComponent().getClassName());
		TuijianDetailActivity viewer = Robolectric.buildActivity(TuijianDetailActivity.class, viewing).setup().get();
		final TextView publisher = (TextView) viewer.findViewById(R.id.tv_nickName);
		waitFor(() -> publisher.getText().length() > 0);
		viewer.findViewById(R.id.iv_more).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.downloadImage).performClick();
		// The toast is this prefix followed by the saved file's path; cutting the prefix off gives
		// the file to read back.
		String saved = "图片已保存到";
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(saved));
		assertArrayEquals(PICTURE, Files.readAllBytes(new File(ShadowToast.getTextOfLatestToast().substring(saved.length())).toPath()));
	}

	/**
	 * Builds the bytes in memory. The IOException is rethrown unchecked because the method runs in
	 * a static field initializer.
	 */
	private static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return out.toByteArray();
	}

	/** The name the upload thread keeps for the publish request ("" until the upload is done). */
	private static String uploadedName(PublishActivity publish) throws Exception {
		// Reflection is used because imgNameString is private to PublishActivity.
		Field field = PublishActivity.class.getDeclaredField("imgNameString");
		field.setAccessible(true);
		return (String) field.get(publish);
	}

	/**
	 * Returns -1 while the adapter is null or lacks the id, so the polling wait can call it before
	 * the categories load.
	 */
	private static int categoryPosition(Adapter adapter, String categoryId) {
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (categoryId.equals(((WorkCategoryResponseParam) adapter.getItem(i)).getCategoryId())) {
				return i;
			}
		}
		return -1;
	}
}
