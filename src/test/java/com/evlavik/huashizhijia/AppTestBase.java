package com.evlavik.huashizhijia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.evlavik.TestServer;
import com.evlavik.huashizhijia.app.AppApplication;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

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
import org.robolectric.annotation.Config;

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
}
