/*
 * Builds the home screen from the username and display name passed in by login or initialisation.
 * It then hands the username to the shared header logic and to GlobalSync.
 */
package com.gardaren.landmark;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

/**
 * Home screen: the six feature buttons and the header actions of DashboardActivity. It starts the
 * background sync of notifications and invoices.
 */
public class FrmDashBoard extends DashboardActivity {
	String Username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_dash_board);
		Bundle bun = getIntent().getExtras();
		Username = bun.getString("username");
		// setUsername keeps the user for DashboardActivity's buttons, which send it on as the
		// username extra to the screens they open.
		setUsername(Username);
		TextView tvname = (TextView) findViewById(R.id.tvdashname);
		tvname.setText(bun.getString("name"));
		// This is the home screen, so its own home button is hidden.
		setHeader(R.id.btnhome, false, R.id.btnabout, true, R.id.btnsearch, true);
		// Runs on every onCreate, so each new dashboard instance starts another GlobalSync for
		// this username.
		new GlobalSync(this, Username).callAsynchronousTask();
	}
}
