package com.evlavik.huashizhijia.famousandtopic;

import static org.junit.Assert.assertEquals;
import static com.evlavik.huashizhijia.AppTestBase.data;
import static com.evlavik.huashizhijia.AppTestBase.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.evlavik.huashizhijia.UI.AdActivity;
import com.evlavik.huashizhijia.app.AppApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the tests of the famous-teacher and topic tabs share: the logged-in member, list rows, banner taps and a picked picture. */
final class Screens {

	private Screens() {
	}

	/** Logs the member in as the login screen does: its id and teacher flag on AppApplication. */
	static AppApplication login(String memberId, String isTeacher) {
		AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
		app.setUseId(memberId);
		app.setIsTeacher(isTeacher);
		return app;
	}

	/** The data rows of a list, each built by its adapter from the row layout. */
	static List<View> rows(AdapterView<?> list) {
		List<View> rows = new ArrayList<View>();
		Adapter adapter = data(list);
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(adapter.getView(i, null, (ViewGroup) list));
		}
		return rows;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The texts the view with this id shows, row by row. */
	static List<String> texts(AdapterView<?> list, int id) {
		List<String> texts = new ArrayList<String>();
		for (View row : rows(list)) {
			texts.add(text(row, id));
		}
		return texts;
	}

	/** Taps every page of the banner and returns what each tap hands to AdActivity as "info". */
	static Set<String> bannerInfos(Activity activity, ViewPager banner) {
		Set<String> infos = new HashSet<String>();
		for (int i = 0; i < banner.getAdapter().getCount(); i++) {
			banner.setCurrentItem(i, false);
			idle();
			for (int c = 0; c < banner.getChildCount(); c++) {
				banner.getChildAt(c).performClick();
				Intent started = shadowOf(activity).getNextStartedActivity();
				assertEquals(AdActivity.class.getName(), started.getComponent().getClassName());
				infos.add(started.getStringExtra("info"));
			}
		}
		return infos;
	}

	/**
	 * Answers the gallery pick the screen has just asked for with a new picture, then the crop it
	 * asks for next, as the system cropper does: the cropped picture is written where the screen
	 * told the cropper to put it. Returns the cropped file.
	 */
	static File pickAndCrop(Activity activity) throws Exception {
		ShadowActivity screen = shadowOf(activity);
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "painting-" + UUID.randomUUID() + ".png");
		try (OutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		screen.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		idle();
		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		File cropped = new File(output.getPath());
		Files.copy(picture.toPath(), cropped.toPath());
		screen.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, output));
		idle();
		return cropped;
	}
}
