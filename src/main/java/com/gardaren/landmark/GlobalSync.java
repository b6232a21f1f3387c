/*
 * Polls for new notifications and invoices for one user by starting a GetNotifications task and a
 * GetInvoices task right away and then every 60 seconds.
 */
package com.gardaren.landmark;

import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class GlobalSync {
	Context mcontext;
	String username = "";

	public GlobalSync(Context context, String vusername) {
		mcontext = context;
		username = vusername;
	}

	public void callAsynchronousTask() {
		// The Handler is tied to the looper of the thread calling this method, so the tasks start
		// there rather than on the Timer thread; that thread needs a looper.
		final Handler handler = new Handler();
		Timer timer = new Timer();
		TimerTask doAsynchronousTask = new TimerTask() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						try {
							GetNotifications mynotificationstask = new GetNotifications(
									mcontext, username);

							mynotificationstask.execute();

							GetInvoices myinvoicestask = new GetInvoices(
									mcontext, username);

							myinvoicestask.execute();

						} catch (Exception e) {
						}
					}
				});
			}
		};
		// Each call schedules its own Timer, so calling this twice doubles the polling.
		timer.schedule(doAsynchronousTask, 0, 60000); // execute every 60
														// seconds
	}
}
