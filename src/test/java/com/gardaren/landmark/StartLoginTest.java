package com.gardaren.landmark;

import static org.junit.Assert.*;

import android.content.Intent;

import org.junit.Test;

public class StartLoginTest extends WithBackend {

	@Test
	public void splashFadesInThenOpensLoginAfterFiveSeconds() throws Exception {
		FrmSplash splash = start(FrmSplash.class);
		assertEquals("Welcome to Landmark", splash.tvwelcometext.getText().toString());
		Thread.sleep(4000);
		assertNull(next());
		Intent next = null;
		for (int waited = 0; next == null && waited < 5000; waited += 100) {
			Thread.sleep(100);
			next = next();
		}
		assertEquals(FrmLogin.class.getName(), className(next));
		assertTrue(splash.isFinishing());
	}

	void login(FrmLogin login, String mobile, String password) {
		login.edmobile.setText(mobile);
		login.edpassword.setText(password);
		login.btnlogin.performClick();
	}

	@Test
	public void noStoredDealerGoesStraightToRegistration() {
		FrmLogin login = start(FrmLogin.class);
		Intent next = next();
		assertEquals(FrmRegistration.class.getName(), className(next));
		assertEquals("New", next.getStringExtra("status"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void matchingPairWithFullCatalogueOpensDashboard() {
		storeDealer();
		seedCatalogue();
		FrmLogin login = start(FrmLogin.class);
		assertNull(next());
		login(login, MOBILE, "secret");
		Intent next = next();
		assertEquals(FrmDashBoard.class.getName(), className(next));
		assertEquals(MOBILE, next.getStringExtra("username"));
		assertEquals("Ravi", next.getStringExtra("name"));
		assertTrue(login.isFinishing());
	}

	@Test
	public void matchingPairWithAnEmptyTableOpensInitAppWithTheBlankFlags() {
		storeDealer();
		db().addAcategory(new category("Hinges", 1, "cat_hinges.jpg"));
		FrmLogin login = start(FrmLogin.class);
		login(login, MOBILE, "secret");
		Intent next = next();
		assertEquals(FrmInitApp.class.getName(), className(next));
		assertFalse(next.getBooleanExtra("isblankcategory", true));
		assertTrue(next.getBooleanExtra("isblanksubcategory", false));
		assertTrue(next.getBooleanExtra("isblankproducts", false));
		assertEquals(MOBILE, next.getStringExtra("username"));
	}

	@Test
	public void wrongOrEmptyPairSaysSoAndStays() {
		storeDealer();
		seedCatalogue();
		FrmLogin login = start(FrmLogin.class);
		login(login, MOBILE, "wrong");
		assertEquals("Wrong mobile or password.", toast());
		login(login, "", "");
		assertEquals("Please enter your mobile and password.", toast());
		assertNull(next());
		assertFalse(login.isFinishing());
	}
}
