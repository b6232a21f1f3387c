/*
 * Runs one Robolectric test from main and follows the chain of started activities. launch starts
 * the backend and builds the launcher activity. It then keeps waiting for the next started intent
 * and builds that activity, while show prints each screen's texts and saves it. collect walks the
 * view tree to gather those texts.
 */
package com.gardaren.landmark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.BackendServer;

/**
 * The start command (README), not a test: starts the backend replacement of stubs/ and launches
 * the app the way Android does, with the manifest's launcher activity, under Robolectric. It
 * prints the screen shown at launch and once the splash hands over, and saves a PNG of each under
 * target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	public static void main(String[] args) {
		// JUnitCore runs this class under the Robolectric runner named on it, so main gets the
		// same sandbox as the tests.
		Result result = new JUnitCore().run(Launch.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		// The exit code is 0 only when the run passed and 1 otherwise, so a calling script can
		// check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void launch() throws Exception {
		BackendServer backend = WithBackend.startAndPointAt();
		Application app = RuntimeEnvironment.getApplication();
		// The package manager supplies the launch intent, so the manifest's launcher entry decides
		// the first screen.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity shown = show(intent, 1);
		// The host's part: start what the app starts, until a screen stays.
		for (int step = 2; step < 10; step++) {
			Intent next = null;
			// Polls every 100 ms for up to about 10 seconds, idling the main looper so results
			// posted by background work can start the next activity.
			for (int waited = 0; next == null && waited < 10000; waited += 100) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(app).getNextStartedActivity();
			}
			// No new intent within the wait means the current screen stays, and the chain ends.
			if (next == null)
				break;
			shown = show(next, step);
			// A screen still running is where the user would stay; one that finished at once hands
			// over to the next.
			if (!shown.isFinishing())
				break;
		}
		backend.stop();
	}

	Activity show(Intent intent, int step) throws Exception {
		// The class named in the intent is loaded and checked to be an Activity; an intent without
		// a component throws here.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume to visible, with this intent
		// as its own.
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collect(root, texts);
		System.out.println("Screen " + step + ": " + type.getSimpleName() + (activity.isFinishing() ? " (finished at once)" : "") + texts);
		// Width and height are at least 1, because createBitmap rejects a zero size, such as from
		// a view that was never laid out.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The name comes from the step and the class: step 2 showing FrmDashBoard gives
		// target/screen-2-FrmDashBoard.png.
		String png = "target/screen-" + step + "-" + type.getSimpleName() + ".png";
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  saved " + png);
		return activity;
	}

	/** Collects the visible texts, and ends each animation (a fade-in) as it ends on a device. */
	static void collect(View view, StringBuilder texts) {
		// Invisible and gone views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE)
			return;
		view.clearAnimation();
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// Non-empty text wins; an empty EditText prints its hint in brackets, so an empty
			// field with hint Mobile prints as [Mobile].
			if (tv.getText().length() > 0)
				texts.append("\n  ").append(tv.getText());
			else if (view instanceof EditText && tv.getHint() != null)
				texts.append("\n  [").append(tv.getHint()).append(']');
		}
		// Children are visited in index order, depth first, so texts print in layout order.
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
