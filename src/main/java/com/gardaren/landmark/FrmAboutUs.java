/*
 * Shows the static about screen. The launching intent must carry extras, because getExtras() is
 * read without a null check.
 */
package com.gardaren.landmark;

import android.os.Bundle;
import android.view.Window;

public class FrmAboutUs extends DashboardActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_about_us);
		// Kept for the home button.
		setUsername(getIntent().getExtras().getString("username"));
	}
}
