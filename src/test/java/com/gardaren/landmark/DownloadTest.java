/*
 * Runs FrmInitApp against the backend and checks what ends up in the database and under /landmark.
 * It also checks which tables are fetched for which flags, and the path taken when the connection
 * fails.
 */
package com.gardaren.landmark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import org.junit.Test;

public class DownloadTest extends WithBackend {

	@Test
	public void initAppStoresCatalogueProfileAndPicturesThenOpensDashboard() {
		// registerOnServer gives the backend a dealer, so the profile fetch has a row to store.
		registerOnServer();
		FrmInitApp init = start(FrmInitApp.class, "username", MOBILE, "isblankcategory", true,
				"isblanksubcategory", true, "isblankproducts", true, "isblankprofile", true);
		idle();
		DatabaseHandler db = db();
		// The backend serves four categories, five subcategories and twelve products; the fourth
		// category checks that a name with an ampersand arrives intact.
		assertEquals(4, db.getcategorycount());
		assertEquals(5, db.getsubcategorycount());
		assertEquals(12, db.getproductscount());
		assertEquals("Handles & Knobs", db.GetcategoryDetails().get(3).get_category());
		assertEquals("Ravi", db.GetDealerDetails().get(0).get_name());
		assertTrue(landmark("cat_hinges.jpg").length() > 0);
		assertTrue(landmark("sub_butt.jpg").length() > 0);
		assertTrue(landmark("p_kn30.jpg").length() > 0);
		Intent next = next();
		assertEquals(FrmDashBoard.class.getName(), className(next));
		assertEquals(MOBILE, next.getStringExtra("username"));
		assertTrue(init.isFinishing());
	}

	@Test
	public void unreachableServerShowsTheErrorAndAMissingPictureIsNotCached() {
		// The backend has no file for this picture name, and the download must leave no file
		// behind for it.
		db().addAProduct(new products("Hinges", "", "HX-1", "No picture yet", "p_none.jpg", "1", "1", ""));
		start(FrmInitApp.class, "username", MOBILE);
		idle();
		assertFalse(landmark("p_none.jpg").exists());
		// next() takes the dashboard intent from the first run before the second start.
		next();
		refuseConnections();
		FrmInitApp init = start(FrmInitApp.class, "username", MOBILE, "isblankcategory", true);
		idle();
		assertEquals("Server Connection", shadowOf(dialog()).getTitle());
		// On a refused connection, a Server Connection dialog appears and nothing is opened; its
		// positive button finishes the screen.
		assertNull(next());
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(init.isFinishing());
	}

	@Test
	public void onlyTheFlaggedTablesAreFetched() {
		// storeDealer puts a dealer in the local table, so with only isblankproducts set, the
		// profile and categories stay as they are.
		storeDealer();
		start(FrmInitApp.class, "username", MOBILE, "isblankproducts", true);
		idle();
		DatabaseHandler db = db();
		assertEquals(0, db.getcategorycount());
		assertEquals(12, db.getproductscount());
		assertEquals("Ravi", db.GetDealerDetails().get(0).get_name());
	}
}
