package com.gardaren.landmark;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;

public class RegistrationTest extends WithBackend {

	FrmRegistration fill(FrmRegistration r) {
		r.tcompany.setText("Acme Interiors");
		r.tname.setText("Ravi");
		r.taddress.setText("12 Main Road");
		r.tcity.setText("Pune");
		r.drpstates.setSelection(21);
		r.tpincode.setText("411001");
		r.tmobile.setText(MOBILE);
		r.tpassword.setText("secret");
		r.temail.setText("ravi@example.com");
		return r;
	}

	@Test
	public void newDealerIsRegisteredStoredAndWelcomed() {
		FrmRegistration r = fill(start(FrmRegistration.class, "status", "New"));
		// No plain HTTP: the form, password included, has to go over TLS.
		System.setProperty("http.proxyPort", "1");
		r.btnsave.performClick();
		idle();
		assertEquals("Ravi", backend.customers.get(MOBILE).get("Name"));
		assertEquals("Maharashtra", backend.customers.get(MOBILE).get("State"));
		List<dealers> stored = db().GetDealerDetails();
		assertEquals(1, stored.size());
		assertEquals(MOBILE, stored.get(0).get_mobile());
		assertEquals("Registration Completed", shadowOf(dialog()).getTitle());
	}

	@Test
	public void missingRequiredFieldIsRefusedBeforeSending() {
		FrmRegistration r = fill(start(FrmRegistration.class, "status", "New"));
		r.temail.setText("");
		r.btnsave.performClick();
		idle();
		assertEquals("Please fill all the fields to proceed.", toast());
		assertTrue(backend.customers.isEmpty());
	}

	@Test
	public void alreadyRegisteredMobileIsNotStored() {
		registerOnServer();
		FrmRegistration r = fill(start(FrmRegistration.class, "status", "New"));
		r.tname.setText("Someone Else");
		r.btnsave.performClick();
		idle();
		assertEquals("Registration Failed", shadowOf(dialog()).getTitle());
		assertEquals("Ravi", backend.customers.get(MOBILE).get("Name"));
		assertEquals(0, db().getdealercounts());
	}

	@Test
	public void refusedConnectionReachesTheUserAsAToast() {
		refuseConnections();
		FrmRegistration r = fill(start(FrmRegistration.class, "status", "New"));
		r.btnsave.performClick();
		idle();
		assertTrue(toast(), toast().contains("ConnectException"));
		assertFalse(dialog().isShowing());
		assertEquals(0, db().getdealercounts());
	}

	@Test
	public void editProfileFillsTheFormLocksMobileAndUpdatesBothSides() {
		storeDealer();
		registerOnServer();
		FrmRegistration r = start(FrmRegistration.class, "status", "Old", "username", MOBILE);
		assertEquals("Pune", r.tcity.getText().toString());
		assertEquals("Maharashtra", r.drpstates.getSelectedItem());
		assertFalse(r.tmobile.isEnabled());
		r.tcity.setText("Mumbai");
		r.btnsave.performClick();
		idle();
		assertEquals("Mumbai", backend.customers.get(MOBILE).get("City"));
		assertEquals("Mumbai", db().GetDealerDetails().get(0).get_city());
		assertEquals("Successfully Updated!", toast());

		refuseConnections();
		r.tcity.setText("Nagpur");
		r.btnsave.performClick();
		idle();
		assertEquals("Mumbai", db().GetDealerDetails().get(0).get_city());
		assertTrue(toast(), toast().contains("ConnectException"));
	}
}
