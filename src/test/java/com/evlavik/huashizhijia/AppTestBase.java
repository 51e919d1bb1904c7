package com.evlavik.huashizhijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.app.AppApplication;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * App tests run the screens under Robolectric against the real back end served in the test's JVM
 * (TestServer: Jetty + MariaDB) and, for picture uploads, an FTP server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RealSleepSystemClock.class)
public abstract class AppTestBase {
	private static FtpServer ftp;
	private static File ftpHome;
	private static int ftpPort;

	@Before
	public void pointAppAtThisMachine() throws Exception {
		AppApplication.BASE_URL = TestServer.start() + "/do?c=";
	}

	/**
	 * Starts an FTP server on 127.0.0.1 (once) and points AppApplication's FTP settings at it; returns its home folder.
	 * The same folder is served over HTTP on 127.0.0.1, and the dictionary's RESOURCE_PATH points at it for the run,
	 * so the picture addresses the back end builds reach the uploaded files.
	 */
	protected static synchronized File startFtp() throws Exception {
		if (ftp == null) {
			ftpHome = Files.createTempDirectory("ftphome").toFile();
			new File(ftpHome, "huashihome/memberimg").mkdirs();
			new File(ftpHome, "huashihome/workimg").mkdirs();
			servePictures(ftpHome);
			FtpServerFactory factory = new FtpServerFactory();
			ListenerFactory listener = new ListenerFactory();
			listener.setServerAddress("127.0.0.1");
			listener.setPort(0);
			factory.addListener("default", listener.createListener());
			BaseUser user = new BaseUser();
			user.setName("painter");
			user.setPassword("painter-pw");
			user.setHomeDirectory(ftpHome.getAbsolutePath());
			user.setAuthorities(java.util.Collections.singletonList(new WritePermission()));
			factory.getUserManager().save(user);
			ftp = factory.createServer();
			ftp.start();
			ftpPort = ((org.apache.ftpserver.impl.DefaultFtpServer) ftp).getListener("default").getPort();
		}
		AppApplication.FTPURL = "127.0.0.1";
		AppApplication.FTPPORT = ftpPort;
		AppApplication.FTPNAME = "painter";
		AppApplication.FTPPWD = "painter-pw";
		return ftpHome;
	}

	private static void servePictures(File home) throws Exception {
		Server http = new Server(new InetSocketAddress("127.0.0.1", 0));
		ResourceHandler files = new ResourceHandler();
		files.setResourceBase(home.getAbsolutePath());
		files.setDirectoriesListed(false);
		http.setHandler(files);
		http.start();
		int port = ((ServerConnector) http.getConnectors()[0]).getLocalPort();
		String configured = TestServer.dict("RESOURCE_PATH");
		TestServer.exec("UPDATE dictionary SET val = ? WHERE code = 'RESOURCE_PATH'", "http://127.0.0.1:" + port + "/");
		// the database outlives the run: its pictures setting goes back to what it was
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			try {
				TestServer.exec("UPDATE dictionary SET val = ? WHERE code = 'RESOURCE_PATH'", configured);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}));
	}

	/** Runs the main looper until the condition holds (the app's requests run on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			idle();
			Thread.sleep(20);
		}
		idle();
	}

	/** Runs what the main looper has queued. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The adapter behind a list, past the list's own header and footer rows; null before one is set. */
	public static Adapter data(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** Waits until the activity has started another one and returns that intent (consumed). */
	protected static Intent waitForStart(final Activity activity) throws Exception {
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	/**
	 * Does what sends one request while the back end is out of reach (a closed port on this machine),
	 * waits until the app says so with its network-failure toast, then lets the app reach the test
	 * server again.
	 */
	protected static void offline(Runnable request) throws Exception {
		String server = AppApplication.BASE_URL;
		ShadowToast.reset();
		AppApplication.BASE_URL = "http://127.0.0.1:1/do?c=";
		try {
			request.run();
			waitFor(() -> ShadowToast.showedToast("网络异常"));
		} finally {
			AppApplication.BASE_URL = server;
		}
	}

	/**
	 * Loses each request of a paged grid to the network once (first load, pull-down, pull-up), then
	 * pulls down and up with the server back; returns the work ids the grid lists in the end.
	 */
	protected static Set<String> listedAfterLosingEachRequestOnce(ActivityController<?> screen, int gridId, int works,
			Function<Object, String> workId) throws Exception {
		offline(screen::setup);
		PullToRefreshGridView pull = (PullToRefreshGridView) screen.get().findViewById(gridId);
		final GridView grid = pull.getRefreshableView();
		offline(() -> pullDown(pull));
		pullDown(pull);
		waitFor(() -> data(grid) != null && data(grid).getCount() == 10);
		offline(() -> pullUp(pull));
		pullUp(pull);
		waitFor(() -> data(grid).getCount() == works);
		Set<String> listed = new HashSet<String>();
		for (int i = 0; i < works; i++) {
			listed.add(workId.apply(data(grid).getItem(i)));
		}
		return listed;
	}

	/**
	 * Loses a paged grid's first load to the network, then pulls the grid up with the server back;
	 * returns its pull view once the grid lists works.
	 */
	protected static PullToRefreshGridView pulledUpAfterALostFirstLoad(ActivityController<?> screen, int gridId) throws Exception {
		offline(screen::setup);
		PullToRefreshGridView pull = (PullToRefreshGridView) screen.get().findViewById(gridId);
		pullUp(pull);
		waitFor(() -> data(pull.getRefreshableView()) != null);
		return pull;
	}

	/** A finger dragging the grid down from its top and letting go: its pull-down refresh. */
	protected static void pullDown(PullToRefreshGridView view) {
		drag(view, 200);
	}

	/**
	 * Asks the grid for its next page as a person does: scrolling its last item into view starts the
	 * pull-up (PullToRefreshGridView starts one then); with that item in view already, a drag up does.
	 */
	protected static void pullUp(PullToRefreshGridView view) {
		GridView grid = view.getRefreshableView();
		if (grid.getLastVisiblePosition() < grid.getCount() - 1) {
			grid.setSelection(grid.getCount() - 1);
			idle();
		} else {
			drag(view, -200);
		}
	}

	private static void drag(View view, float dy) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		float y = view.getHeight() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x, y + dy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y + dy, 0));
		idle();
	}
}
