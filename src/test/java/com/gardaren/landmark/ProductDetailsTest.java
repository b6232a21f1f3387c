package com.gardaren.landmark;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;

public class ProductDetailsTest extends WithBackend {

	String savedCart() {
		return db().GetAllCart().get(0).getName();
	}

	@Test
	public void searchListsTheMatchesAndPickingOneShowsIt() throws Exception {
		seedCatalogue();
		FrmProductDetails d = start(FrmProductDetails.class, "username", MOBILE, "id", "");
		assertEquals(View.GONE, d.relproductdetails.getVisibility());
		d.edproductcodeforsearch.setText("bh");
		ListAdapter matches = d.edproductcodeforsearch.getAdapter();
		// The box's own filter, which runs on a thread of its own, must leave the rows as they are.
		Thread.sleep(300);
		idle();
		assertEquals(2, matches.getCount());
		View picked = matches.getView(0, null, null);
		d.edproductcodeforsearch.getOnItemClickListener().onItemClick(null, picked, 0, 0);
		assertEquals(View.VISIBLE, d.relproductdetails.getVisibility());
		assertEquals("BH-100", d.tcode.getText().toString());
		assertEquals(" MRP. 240", d.tmrp.getText().toString());
	}

	@Test
	public void addToCartAppendsCodeWithItsVariantAndQuantity() {
		seedCatalogue();
		FrmProductDetails screw = start(FrmProductDetails.class, "username", MOBILE, "id", productId("WS-8X25"));
		assertEquals(View.VISIBLE, screw.spzincxylan.getVisibility());
		assertEquals(View.GONE, screw.edcolor.getVisibility());
		screw.spzincxylan.setSelection(1);
		screw.edqty.setText("5");
		screw.btnaddtocart.performClick();
		assertEquals("WS-8X25(Xylan) : 5", savedCart());

		FrmProductDetails cap = start(FrmProductDetails.class, "username", MOBILE, "id", productId("CC-12"));
		assertEquals(View.VISIBLE, cap.edcolor.getVisibility());
		assertEquals(View.GONE, cap.spzincxylan.getVisibility());
		cap.edcolor.setText("Red");
		cap.edqty.setText("2");
		cap.btnaddtocart.performClick();
		assertEquals("WS-8X25(Xylan) : 5\nCC-12(Red) : 2", savedCart());

		FrmProductDetails hinge = start(FrmProductDetails.class, "username", MOBILE, "id", productId("BH-75"));
		hinge.edqty.setText("1");
		hinge.btnaddtocart.performClick();
		assertTrue(savedCart().endsWith("\nBH-75 : 1"));
	}

	@Test
	public void cartTextEditsInAPromptAndThePictureOpensInAPopup() {
		seedCatalogue();
		db().updateCarts("BH-75 : 2");
		FrmProductDetails d = start(FrmProductDetails.class, "username", MOBILE, "id", productId("BH-75"));
		d.findViewById(R.id.txtresult2).performClick();
		AlertDialog prompt = dialog();
		EditText text = (EditText) prompt.findViewById(R.id.txtcartorder);
		assertEquals("BH-75 : 2", text.getText().toString());
		text.setText("BH-75 : 3");
		clickDialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("BH-75 : 3", savedCart());
		d.ivproduct.performClick();
		assertNotSame(prompt, dialog());
		assertTrue(dialog().isShowing());
	}
}
