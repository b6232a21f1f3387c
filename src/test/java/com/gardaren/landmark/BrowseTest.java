/*
 * Walks the catalogue screens in order on seeded data, from categories to subcategories to
 * products to details, and checks the extras each screen passes to the next. Each screen starts
 * from the intent the previous one fired, so a renamed extra breaks the chain here.
 */
package com.gardaren.landmark;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class BrowseTest extends WithBackend {

	@Test
	public void categoriesLeadThroughSubcategoriesAndProductsToDetails() {
		seedCatalogue();
		FrmCategory categories = start(FrmCategory.class, "username", MOBILE);
		// seedCatalogue yields three category rows, and the first row is Hinges.
		assertEquals(3, categories.lv.getAdapter().getCount());
		row(categories.lv, 0).performClick();
		Intent toSub = next();
		assertEquals(FrmSubCategory.class.getName(), className(toSub));
		assertEquals("Hinges", toSub.getStringExtra("category"));

		FrmSubCategory subcategories = start(FrmSubCategory.class, toSub);
		assertEquals(1, subcategories.lv.getAdapter().getCount());
		row(subcategories.lv, 0).performClick();
		Intent toProducts = next();
		assertEquals(FrmProducts.class.getName(), className(toProducts));
		assertEquals("Hinges", toProducts.getStringExtra("category"));
		assertEquals("Butt Hinges", toProducts.getStringExtra("subcategory"));
		// A click on the row view and a ListView item click must both open products with the same
		// subcategory.
		subcategories.lv.performItemClick(row(subcategories.lv, 0), 0, 0);
		assertEquals("Butt Hinges", next().getStringExtra("subcategory"));

		FrmProducts products = start(FrmProducts.class, toProducts);
		// The toast counts the products matched, two for Butt Hinges.
		assertEquals("Total 2 Products Found!", toast());
		View first = row(products.lv, 0);
		assertEquals("BH-75", ((TextView) first.findViewById(R.id.tvmyproductcode24cat)).getText().toString());
		assertEquals(" MRP. 180", ((TextView) first.findViewById(R.id.tvmyproductmrp24cat)).getText().toString());
		first.performClick();
		Intent toDetails = next();
		assertEquals(FrmProductDetails.class.getName(), className(toDetails));
		// Details receives the product's database id as a string, not its code.
		assertEquals(productId("BH-75"), toDetails.getStringExtra("id"));
		assertEquals(MOBILE, toDetails.getStringExtra("username"));
	}

	@Test
	public void categoryWithoutSubcategoriesGoesStraightToItsProducts() {
		seedCatalogue();
		// Color Caps has no subcategories, so this screen forwards at once with an empty
		// subcategory and finishes itself.
		FrmSubCategory subcategories = start(FrmSubCategory.class, "username", MOBILE, "category", "Color Caps");
		Intent next = next();
		assertEquals(FrmProducts.class.getName(), className(next));
		assertEquals("", next.getStringExtra("subcategory"));
		assertTrue(subcategories.isFinishing());
		start(FrmProducts.class, next);
		assertEquals("Total 1 Products Found!", toast());
	}
}
