package com.gardaren.landmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/**
 * Starts the backend replacement of stubs/ for each test and points the app's HTTP at it through
 * the JVM's proxy setting. AsyncTasks run their background part at once, on the calling thread;
 * idle() then delivers what they post to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithBackend {
	static final String MOBILE = "9876543210";
	BackendServer backend;
	Application app;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(backend.port()));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopBackend() {
		backend.stop();
	}

	<T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	<T extends Activity> T start(Class<T> type, String... extras) {
		Intent intent = new Intent(app, type);
		for (int i = 0; i < extras.length; i += 2)
			intent.putExtra(extras[i], extras[i + 1]);
		return start(type, intent);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	Intent next() {
		return shadowOf(app).getNextStartedActivity();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static File landmark(String name) {
		return new File(Environment.getExternalStorageDirectory() + "/landmark", name);
	}

	/** Makes the backend unreachable: the proxy port is closed. */
	void refuseConnections() {
		backend.stop();
	}

	DatabaseHandler db() {
		return new DatabaseHandler(app);
	}

	void storeDealer() {
		db().addADealer(new dealers("Acme Interiors", "Ravi", "12 Main Road", "Pune", "Maharashtra", "411001", MOBILE, "secret", "ravi@example.com", "TIN1"));
	}
}
