/*
 * Splash screen that fades in its image and welcome text, then after about five seconds opens
 * FrmLogin from a background thread and finishes itself.
 */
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

public class FrmSplash extends Activity {
	TextView tvwelcometext;
	ImageView ivsplash;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_frm_splash);
		tvwelcometext = (TextView) findViewById(R.id.tvwelcometext);
		ivsplash = (ImageView) findViewById(R.id.ivsplash);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.your_fade_in_anim);
		// Both views share one Animation object, so they fade in together.
		ivsplash.startAnimation(fadeInAnimation);
		tvwelcometext.startAnimation(fadeInAnimation);
		Thread logoTimer = new Thread() {

			@Override
			public void run() {
				int logotimer = 0;
				try {
					// Fifty sleeps of 100 ms add up to the 5000 ms wait.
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
					// finish runs in finally, so an interrupted wait closes the splash without
					// opening the login screen.
					finish();
				}
			}

		};
		logoTimer.start();
	}

}
