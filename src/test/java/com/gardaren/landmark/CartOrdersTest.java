/*
 * Covers the cart's edit-and-send path, the order list and the single-picture screen. A successful
 * send must store the order under the reference the server returns and empty the cart. A failed
 * send must leave both the cart and the orders table unchanged.
 */
package com.gardaren.landmark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;

public class CartOrdersTest extends WithBackend {

	@Test
	public void cartIsEditedThenSentAndStoredWithTheServersReference() {
		// The cart is one text row; updateCarts writes that text before the screen loads it.
		db().updateCarts("BH-75 : 2");
		FrmCart cart = start(FrmCart.class, "username", MOBILE);
		assertEquals("My Cart", ((TextView) cart.findViewById(R.id.title_text)).getText().toString());
		assertEquals("BH-75 : 2", cart.edcart.getText().toString());
		// Tapping the cart text opens an edit dialog, and its positive button writes the new text
		// to the database.
		cart.edcart.performClick();
		((EditText) dialog().findViewById(R.id.txtcartorder)).setText("BH-75 : 4");
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("BH-75 : 4", db().GetAllCart().get(0).getName());

		cart.btnsendorder.performClick();
		// idle lets the background send finish and post its result before the checks run.
		idle();
		// LM1001 is the reference the backend gives this order, and the local order row must carry
		// the same id.
		assertEquals("BH-75 : 4", backend.orders.get("LM1001").get("message"));
		assertEquals(MOBILE, backend.orders.get("LM1001").get("username"));
		List<Orders> orders = db().getallOrders();
		assertEquals("LM1001", orders.get(0).get_orderid());
		assertEquals("BH-75 : 4", orders.get(0).get_message());
		// After a successful send the cart row stays, but its text is empty.
		assertEquals("", db().GetAllCart().get(0).getName());
		Intent next = next();
		assertEquals(FrmOrders.class.getName(), className(next));
		assertTrue(cart.isFinishing());
	}

	@Test
	public void failedSendKeepsTheCartAndStoresNoOrder() {
		// clearcart runs first so the cart starts from a known state.
		db().clearcart();
		db().updateCarts("BH-75 : 2");
		refuseConnections();
		FrmCart cart = start(FrmCart.class, "username", MOBILE);
		cart.btnsendorder.performClick();
		idle();
		// The toast carries the exception text, here a ConnectException, and the screen stays
		// open.
		assertTrue(toast(), toast().contains("ConnectException"));
		assertEquals(0, db().GetOrdersCount());
		assertEquals("BH-75 : 2", db().GetAllCart().get(0).getName());
		assertFalse(cart.isFinishing());
	}

	@Test
	public void ordersAreListedWithACountAndAThumbnailOpensThePicture() {
		// The order's picture name, noimg.jpg, is passed on unchanged, together with fromorder
		// "true".
		db().AddANewOrders(new Orders("LM1001", "BH-75 : 2", "noimg.jpg", "N", "Dec 1, 2026 10:00 AM", "Pending"));
		FrmOrders orders = start(FrmOrders.class, "username", MOBILE);
		assertEquals("Total 1 Orders Found!", toast());
		View row = row(orders.lv, 0);
		assertEquals("LM1001", ((TextView) row.findViewById(R.id.tvorderid)).getText().toString());
		row.findViewById(R.id.iorder).performClick();
		Intent next = next();
		assertEquals(FrmShowSingleImage.class.getName(), className(next));
		assertEquals("noimg.jpg", next.getStringExtra("largeimage"));
		assertEquals("true", next.getStringExtra("fromorder"));
	}

	ImageView picture(Object... extras) {
		return (ImageView) start(FrmShowSingleImage.class, extras).findViewById(R.id.ivsingleimage);
	}

	@Test
	public void singleImageShowsTheNamedFileOrNoImage() throws Exception {
		landmark("").mkdirs();
		// Two files go under /landmark: one under its order name, and one named in the
		// downloaded-file form landmark + name + .jpg.
		Files.copy(Paths.get("stubs/backend/img/p_bh75.jpg"), landmark("p_bh75.jpg").toPath());
		Files.copy(Paths.get("stubs/backend/img/p_kn30.jpg"), landmark("landmarkAbC123xYz9.jpg").toPath());
		assertTrue(picture("largeimage", "p_bh75.jpg", "fromorder", "true").getDrawable() instanceof BitmapDrawable);
		assertTrue(picture("largeimage", "AbC123xYz9").getDrawable() instanceof BitmapDrawable);
		// Without fromorder the same name is looked up as landmarkp_bh75.jpg.jpg, which does not
		// exist, so no_image is shown.
		assertEquals(R.drawable.no_image, shadowOf(picture("largeimage", "p_bh75.jpg").getDrawable()).getCreatedFromResId());
	}
}
