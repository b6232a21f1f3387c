package com.gardaren.landmark;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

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

	/** Starts the backend and points the app's HTTP and HTTPS at it, trusting its certificate. */
	static BackendServer startAndPointAt() throws Exception {
		BackendServer backend = BackendServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(backend.port()));
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", Integer.toString(backend.tlsPort()));
		HttpsURLConnection.setDefaultSSLSocketFactory(backend.tls.getSocketFactory());
		return backend;
	}

	@Before
	public void startBackend() throws Exception {
		backend = startAndPointAt();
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

	/** Starts the screen with extras given as name, value pairs (strings or booleans). */
	<T extends Activity> T start(Class<T> type, Object... extras) {
		Intent intent = new Intent(app, type);
		for (int i = 0; i < extras.length; i += 2) {
			if (extras[i + 1] instanceof Boolean)
				intent.putExtra((String) extras[i], (Boolean) extras[i + 1]);
			else
				intent.putExtra((String) extras[i], (String) extras[i + 1]);
		}
		return start(type, intent);
	}

	/** Clicks the view that shows this text or has it as its description, as a user would. */
	static void click(Activity activity, String label) {
		View view = find(activity.getWindow().getDecorView(), label);
		assertNotNull("no view " + label, view);
		view.performClick();
	}

	static View find(View view, String label) {
		if (label.equals(view.getContentDescription())
				|| (view instanceof TextView && label.equals(((TextView) view).getText().toString())))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), label);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The list's row at that position, as the list shows it. */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	static void clickDialogButton(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static String className(Intent intent) {
		return intent.getComponent().getClassName();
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

	/** A small catalogue: Hinges with a subcategory, a screw category and colour caps with none. */
	void seedCatalogue() {
		DatabaseHandler db = db();
		db.addAcategory(new category("Hinges", 1, "cat_hinges.jpg"));
		db.addAcategory(new category("Wood Screws", 2, "cat_screws.jpg"));
		db.addAcategory(new category("Color Caps", 3, "cat_caps.jpg"));
		db.addAsubcategory(new subcategory("Hinges", "Butt Hinges", "Steel", 1, "sub_butt.jpg"));
		db.addAsubcategory(new subcategory("Wood Screws", "Countersunk", "CSK", 1, "sub_csk.jpg"));
		db.addAProduct(new products("Hinges", "Butt Hinges", "BH-75", "Butt hinge 75 mm", "p_bh75.jpg", "12", "180", ""));
		db.addAProduct(new products("Hinges", "Butt Hinges", "BH-100", "Butt hinge 100 mm", "p_bh100.jpg", "12", "240", ""));
		db.addAProduct(new products("Wood Screws", "Countersunk", "WS-8X25", "Wood screw 8 x 25 mm", "p_ws825.jpg", "100", "95", ""));
		db.addAProduct(new products("Color Caps", "", "CC-12", "Screw cover cap 12 mm", "p_cc12.jpg", "50", "40", ""));
	}

	String productId(String code) {
		for (products p : db().GetALLproductDetails())
			if (p.get_code().equals(code))
				return Integer.toString(p.get_id());
		throw new AssertionError(code);
	}

	/** The backend's record of a registered customer. */
	void registerOnServer() {
		Map<String, String> c = new LinkedHashMap<>();
		String[] values = { "Acme Interiors", "Ravi", "12 Main Road", "Pune", "Maharashtra", "411001", MOBILE, "secret", "ravi@example.com", "TIN1" };
		for (int i = 0; i < values.length; i++)
			c.put(BackendServer.PROFILE[i], values[i]);
		backend.customers.put(MOBILE, c);
	}

	DatabaseHandler db() {
		return new DatabaseHandler(app);
	}

	void storeDealer() {
		db().addADealer(new dealers("Acme Interiors", "Ravi", "12 Main Road", "Pune", "Maharashtra", "411001", MOBILE, "secret", "ravi@example.com", "TIN1"));
	}
}
