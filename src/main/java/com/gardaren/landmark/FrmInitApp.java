/*
 * Passes the username and the four table flags from the launching intent to a download task, and
 * leaves all navigation to that task.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * Waits while downladcategorysubcategoryproducts fills the tables named by the blank flags; that
 * task opens the dashboard and closes this screen.
 */
public class FrmInitApp extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_init_app);
		Bundle bun = getIntent().getExtras();
		// A missing flag reads as false, so only tables flagged true are fetched; an intent
		// carrying only isblankproducts fills products and leaves categories empty.
		new downladcategorysubcategoryproducts(this, bun.getString("username"),
				bun.getBoolean("isblankcategory", false), bun.getBoolean("isblanksubcategory", false),
				bun.getBoolean("isblankproducts", false), bun.getBoolean("isblankprofile", false)).execute();
	}
}
