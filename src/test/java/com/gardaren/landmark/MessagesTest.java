/*
 * Checks the notification and invoice lists. It covers how a stored message is split at "$" into
 * text and file link, how opening the file marks a row read, and how deletes ask first and touch
 * only their own table.
 */
package com.gardaren.landmark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class MessagesTest extends WithBackend {

	/**
	 * A file link stored after the $ of each message; the rows must show it unchanged.
	 */
	static final String URL = "http://landmark.example/mobile/img/p_bh75.jpg";

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Shared check: tapping a row's preview opens the picture screen with the row's local file
	 * name and no fromorder, so the downloaded-file naming applies.
	 */
	void assertOpensFile(View row, String localName) {
		row.findViewById(R.id.ivnotificationpreview).performClick();
		Intent next = next();
		assertEquals(FrmShowSingleImage.class.getName(), className(next));
		assertEquals(localName, next.getStringExtra("largeimage"));
		assertNull(next.getStringExtra("fromorder"));
	}

	@Test
	public void notificationsSplitAtDollarAndATapMarksTheRowRead() {
		DatabaseHandler db = db();
		db.AddANotification(new Msg("A message with no file", ""));
		db.AddANotification(new Msg("New stock$" + URL, ""));
		// Gives row 2 a local file name, which the preview tap later opens.
		db.updateNotificationlocalpath(2, "AbC123xYz9");
		FrmNotifications list = start(FrmNotifications.class, "username", MOBILE);
		assertEquals("Notifications", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		// Newest first: the row added second appears at position 0.
		View newest = row(list.lv, 0);
		// The text before $ is the message and the text after it is the link; a message without $
		// shows an empty link.
		assertEquals("New stock", text(newest, R.id.tvnotificationmsg));
		assertEquals(URL, text(newest, R.id.tvnotificationfile));
		View plain = row(list.lv, 1);
		assertEquals("A message with no file", text(plain, R.id.tvnotificationmsg));
		assertEquals("", text(plain, R.id.tvnotificationfile));
		// Both rows start unread; opening the newest row's file drops the unread count from 2 to
		// 1.
		assertEquals(2, db().getnewNotificationcount());
		assertOpensFile(newest, "AbC123xYz9");
		assertEquals(1, db().getnewNotificationcount());
	}

	@Test
	public void deletingANotificationAsksFirst() {
		db().AddANotification(new Msg("New stock$" + URL, ""));
		FrmNotifications list = start(FrmNotifications.class, "username", MOBILE);
		View rowView = row(list.lv, 0);
		rowView.findViewById(R.id.ivmsgdelete).performClick();
		// The confirmation quotes only the message part, not the link.
		assertEquals("Are you sure you want to delete this Notification[New stock]?", shadowOf(dialog()).getMessage());
		// The negative button keeps the row.
		clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, db().GetNotificationCount());
		rowView.findViewById(R.id.ivmsgdelete).performClick();
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, db().GetNotificationCount());
		// A confirmed delete also finishes the list screen.
		assertTrue(list.isFinishing());
	}

	@Test
	public void invoicesSplitMarkReadAndDeleteTheirOwnRows() {
		DatabaseHandler db = db();
		db.AddAInvoice(new Invoices("Invoice 42$" + URL, ""));
		db.updateInvoiceslocalpath(1, "InV0000042");
		// A notification is added so the checks below can show that invoice actions leave the
		// notifications table alone.
		db.AddANotification(new Msg("Untouched$" + URL, ""));
		FrmInvoices list = start(FrmInvoices.class, "username", MOBILE);
		assertEquals("Invoices", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		View rowView = row(list.lv, 0);
		assertEquals("Invoice 42", text(rowView, R.id.tvnotificationmsg));
		assertOpensFile(rowView, "InV0000042");
		// Opening the file marks the invoice read, so no unread invoices remain.
		assertEquals(0, db().getnewInvoices());
		rowView.findViewById(R.id.ivmsgdelete).performClick();
		assertEquals("Deleting Invoice!", shadowOf(dialog()).getTitle());
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, db().GetInvoicesCount());
		// The notification is still there and still unread.
		assertEquals(1, db().GetNotificationCount());
		assertEquals(1, db().getnewNotificationcount());
	}
}
