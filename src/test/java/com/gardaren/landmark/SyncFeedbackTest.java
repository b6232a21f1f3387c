package com.gardaren.landmark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;

public class SyncFeedbackTest extends WithBackend {

	static final String IMG = "http://landmark.example/mobile/img/";

	NotificationManager notifications() {
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void dashboardSyncStoresDownloadsAndNotifies() throws Exception {
		backend.queue(MOBILE, "notification", "New stock arrived$" + IMG + "p_bh75.jpg");
		backend.queue(MOBILE, "invoice", "Invoice 42 is ready$" + IMG + "p_kn30.jpg");
		start(FrmDashBoard.class, "username", MOBILE, "name", "Ravi");
		for (int waited = 0; db().GetInvoicesCount() == 0 && waited < 5000; waited += 50) {
			Thread.sleep(50);
			idle();
		}
		idle();
		Msg msg = db().GetAllNotification().get(0);
		assertEquals("New stock arrived$" + IMG + "p_bh75.jpg", msg.getmessage());
		assertEquals(10, msg.get_filepath().length());
		assertTrue(landmark("landmark" + msg.get_filepath() + ".jpg").length() > 0);
		Invoices invoice = db().GetAllInvoices().get(0);
		assertTrue(landmark("landmark" + invoice.get_filepath() + ".jpg").length() > 0);

		Notification posted = shadowOf(notifications()).getNotification(1);
		assertEquals("Maple Handworks", shadowOf(posted).getContentTitle());
		assertEquals("Invoice 42 is ready$" + IMG + "p_kn30.jpg", shadowOf(posted).getContentText());
		Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
		assertEquals(FrmInvoices.class.getName(), className(opens));
		assertEquals(MOBILE, opens.getStringExtra("username"));
	}

	@Test
	public void shortRepliesAreDroppedAndParentSegmentsAreNotDownloaded() {
		backend.queue(MOBILE, "notification", "short$x");
		backend.queue(MOBILE, "invoice", "tiny$y");
		new GetNotifications(app, MOBILE).execute();
		new GetInvoices(app, MOBILE).execute();
		idle();
		assertEquals(0, db().GetNotificationCount());
		assertEquals(0, db().GetInvoicesCount());

		backend.queue(MOBILE, "notification", "Look here$" + IMG + "../secret.jpg");
		backend.queue(MOBILE, "invoice", "Invoice 7$" + IMG + "..\\secret.jpg");
		new GetNotifications(app, MOBILE).execute();
		new GetInvoices(app, MOBILE).execute();
		idle();
		assertEquals("", db().GetAllNotification().get(0).get_filepath());
		assertEquals("", db().GetAllInvoices().get(0).get_filepath());
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

		backend.queue(MOBILE, "notification", "Gone missing$" + IMG + "none.jpg");
		new GetNotifications(app, MOBILE).execute();
		idle();
		assertEquals("", db().GetAllNotification().get(0).get_filepath());
		assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
	}

	@Test
	public void feedbackReachesTheServerAndBackAsksBeforeClosing() {
		FrmContactUs contact = start(FrmContactUs.class, "username", MOBILE);
		contact.edfeedback.setText("Please send the new price list");
		contact.btnsendfeedback.performClick();
		idle();
		assertEquals(MOBILE, backend.feedback.get(0).get("username"));
		assertEquals("Please send the new price list", backend.feedback.get(0).get("feedback"));
		assertEquals("Successfully Sent!", toast());
		assertEquals("", contact.edfeedback.getText().toString());

		refuseConnections();
		contact.edfeedback.setText("And the catalogue");
		contact.btnsendfeedback.performClick();
		idle();
		assertTrue(toast(), toast().contains("ConnectException"));
		assertEquals("And the catalogue", contact.edfeedback.getText().toString());

		contact.onBackPressed();
		assertEquals("Closing Feedback Form", shadowOf(dialog()).getTitle());
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(contact.isFinishing());
		contact.onBackPressed();
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(contact.isFinishing());
	}
}
