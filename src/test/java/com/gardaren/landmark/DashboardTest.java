/*
 * Exercises the dashboard's buttons and header, the restore prompt, the about screen and the
 * direct-order screen. Each check starts an activity through WithBackend and reads the next intent
 * it fires. Navigation and extras are tested this way without running the target screen.
 */
package com.gardaren.landmark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class DashboardTest extends WithBackend {

	FrmDashBoard dashboard() {
		return start(FrmDashBoard.class, "username", MOBILE, "name", "Ravi");
	}

	@Test
	public void featureButtonsOpenTheirScreens() {
		seedCatalogue();
		FrmDashBoard d = dashboard();
		assertEquals("Ravi", ((TextView) d.findViewById(R.id.tvdashname)).getText().toString());
		// The two arrays pair by index: each labelled button must open the screen at the same
		// position and pass the username.
		String[] labels = { "Categories", "Direct Order", "Orders", "Invoices", "Notifications", "About Us" };
		Class<?>[] screens = { FrmCategory.class, FrmDirectOrder.class, FrmOrders.class, FrmInvoices.class,
				FrmNotifications.class, FrmAboutUs.class };
		for (int i = 0; i < labels.length; i++) {
			click(d, labels[i]);
			Intent next = next();
			assertEquals(screens[i].getName(), className(next));
			assertEquals(MOBILE, next.getStringExtra("username"));
		}
	}

	@Test
	public void headerActionsOpenTheirScreensAndHomeIsHidden() {
		FrmDashBoard d = dashboard();
		// Home is INVISIBLE rather than GONE, so it still takes up its space in the header.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.btnhome).getVisibility());
		click(d, "Search");
		Intent search = next();
		assertEquals(FrmProductDetails.class.getName(), className(search));
		// Search opens the product details screen with an empty id string instead of a product id.
		assertEquals("", search.getStringExtra("id"));
		click(d, "Cart");
		assertEquals(FrmCart.class.getName(), className(next()));
		click(d, "Contact");
		assertEquals(FrmContactUs.class.getName(), className(next()));
		click(d, "About");
		assertEquals(FrmAboutUs.class.getName(), className(next()));
		click(d, "Settings");
		Intent settings = next();
		assertEquals(FrmRegistration.class.getName(), className(settings));
		// Settings reuses the registration screen with status Old, whereas the first run sends
		// New.
		assertEquals("Old", settings.getStringExtra("status"));
		assertEquals(MOBILE, settings.getStringExtra("username"));
	}

	/**
	 * Shared check: the restore dialog's positive button must send all four blank flags as true
	 * and the username, and must finish the dashboard.
	 */
	void assertReStoreAsked(FrmDashBoard d) {
		assertEquals("Re-store my Data?", shadowOf(dialog()).getTitle());
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		Intent next = next();
		assertEquals(FrmInitApp.class.getName(), className(next));
		for (String flag : new String[] { "isblankcategory", "isblanksubcategory", "isblankproducts", "isblankprofile" })
			assertTrue(flag, next.getBooleanExtra(flag, false));
		assertEquals(MOBILE, next.getStringExtra("username"));
		assertTrue(d.isFinishing());
	}

	@Test
	public void refreshAndAnEmptyCatalogueAskBeforeReStoring() {
		// Nothing is seeded, so Categories finds no rows and asks to restore; Refresh on a new
		// dashboard asks the same question.
		FrmDashBoard d = dashboard();
		click(d, "Categories");
		assertReStoreAsked(d);
		d = dashboard();
		click(d, "Refresh");
		assertReStoreAsked(d);
	}

	@Test
	public void onClickRefreshOpensTheSameScreenAnew() {
		seedCatalogue();
		FrmSubCategory sub = start(FrmSubCategory.class, "username", MOBILE, "category", "Hinges");
		// Called directly with a null view, so onClickRefresh must not read its argument; it
		// restarts the same screen class with the current extras.
		sub.onClickRefresh(null);
		Intent again = next();
		assertEquals(FrmSubCategory.class.getName(), className(again));
		assertEquals("Hinges", again.getStringExtra("category"));
		assertEquals(MOBILE, again.getStringExtra("username"));
	}

	@Test
	public void aboutShowsItsTextAndHomeGoesBackToTheDashboard() {
		FrmAboutUs about = start(FrmAboutUs.class, "username", MOBILE);
		assertNotNull(find(about.getWindow().getDecorView(), about.getString(R.string.about_text)));
		click(about, "Home");
		Intent home = next();
		assertEquals(FrmDashBoard.class.getName(), className(home));
		assertEquals(MOBILE, home.getStringExtra("username"));
		// Home must set FLAG_ACTIVITY_CLEAR_TOP, so a dashboard already lower in the stack is
		// reused and the screens above it are closed.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void directOrderIsTheCartFormUnderItsOwnLabel() {
		db().updateCarts("BH-75 : 2");
		FrmDirectOrder order = start(FrmDirectOrder.class, "username", MOBILE);
		// Only the title differs from FrmCart; the cart text loads the same way.
		assertEquals("Direct Order", ((TextView) order.findViewById(R.id.title_text)).getText().toString());
		assertEquals("BH-75 : 2", order.edcart.getText().toString());
	}
}
