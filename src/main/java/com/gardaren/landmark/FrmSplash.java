package com.gardaren.landmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Splash screen: fades in, then opens login after about 5 seconds.
 */
public class FrmSplash extends Activity {
	TextView tvwelcometext;
	ImageView ivsplash;
	Boolean isblankcategory, isblankproducts, isblanksubcategory;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_frm_splash);
		isblankcategory = true;
		isblankproducts = true;
		isblanksubcategory = true;
		tvwelcometext = (TextView) findViewById(R.id.tvwelcometext);
		ivsplash = (ImageView) findViewById(R.id.ivsplash);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.your_fade_in_anim);
		ivsplash.startAnimation(fadeInAnimation);
		tvwelcometext.startAnimation(fadeInAnimation);
		// The thread sleeps 50 times for 100 ms (5000 ms) and starts login from this thread. The
		// finally block closes the splash even when interrupted, in which case login is not
		// opened.
		Thread logoTimer = new Thread() {

			@Override
			public void run() {
				int logotimer = 0;
				try {
					while (logotimer < 5000) {
						sleep(100);
						logotimer = logotimer + 100;
					}
					Intent i = new Intent();
					i.setClass(FrmSplash.this, FrmLogin.class);
					startActivity(i);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					finish();
				}
			}

		};
		logoTimer.start();
	}

	/**
	 * Each flag starts true in onCreate and turns false only when its table has at least one row.
	 */
	void validatedb() {
		DatabaseHandler dbn = new DatabaseHandler(this);
		if (dbn.getcategorycount() > 0)
			isblankcategory = false;
		if (dbn.getsubcategorycount() > 0)
			isblanksubcategory = false;
		if (dbn.getproductscount() > 0)
			isblankproducts = false;

		dbn.close();
	}

	/**
	 * Routing: a stored dealer with all three tables filled goes to the dashboard. A stored dealer
	 * with any empty table goes to FrmInitApp with the flags. No dealer goes to registration in
	 * "New" mode. The last dealer row supplies username and name. Any exception is swallowed, so
	 * no screen opens.
	 */
	void getuserdetails() {
		DatabaseHandler dbn = new DatabaseHandler(this);
		int getdealercounts = dbn.getdealercounts();
		try {
			if (getdealercounts > 0) {
				String Username = "", Name = "";

				List<dealers> UserContacts = dbn.GetDealerDetails();
				dealers s;
				for (int i = 0; i < UserContacts.size(); i++) {

					s = UserContacts.get(i);
					Username = s.get_mobile();
					Name = s.get_name();
				}
				// Closed before validatedb, which opens its own handler.
				dbn.close();
				validatedb();
				Intent i = new Intent();
				if (isblankcategory == false && isblanksubcategory == false
						&& isblankproducts == false) {

					i.setClass(this, FrmDashBoard.class);
					i.putExtra("username", Username);
					i.putExtra("name", Name);
				} else {
					i.setClass(this, FrmInitApp.class);

					i.putExtra("isblankcategory", isblankcategory);
					i.putExtra("isblanksubcategory", isblanksubcategory);
					i.putExtra("isblankproducts", isblankproducts);
					i.putExtra("username", Username);
					i.putExtra("name", Name);
				}
				startActivity(i);
				finish();
			} else {
				Intent i = new Intent();
				i.setClass(this, FrmRegistration.class);
				i.putExtra("status", "New");
				startActivity(i);
				finish();
			}
		} catch (Exception e) {

		}
	}

}
