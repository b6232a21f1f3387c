/*
 * Chooses the screen that follows login from the local dealer and catalogue tables. onCreate
 * checks for a stored dealer and, if there is none, routes at once. Otherwise the login button
 * checks the input against the stored dealers before routing. getuserdetails picks the next screen
 * and uses validatedb to set the three blank flags that FrmInitApp receives.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

/**
 * Login: the mobile and password must match the stored dealer. With no dealer stored the user is
 * sent straight on to registration.
 */
public class FrmLogin extends Activity {
	EditText edmobile, edpassword;
	Button btnlogin;
	/**
	 * Boxed flags, set to true in onCreate before any routing; validatedb clears each flag whose
	 * table has rows.
	 */
	Boolean isblankcategory, isblankproducts, isblanksubcategory;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_login);
		// These must be reset before getuserdetails runs, because validatedb only turns a flag
		// false and never back to true.
		isblankcategory = true;
		isblankproducts = true;
		isblanksubcategory = true;
		edmobile = (EditText) findViewById(R.id.edloginmobile);
		edpassword = (EditText) findViewById(R.id.edloginpassword);
		btnlogin = (Button) findViewById(R.id.btnlogin);
		DatabaseHandler db = new DatabaseHandler(this);
		// This handler is opened only for the count and closed at once; every later method opens
		// its own.
		int dealercount = db.getdealercounts();
		db.close();
		// With no dealer the button listener is never installed, and getuserdetails sends the user
		// on to registration.
		if (dealercount == 0) {
			getuserdetails();
			return;
		}
		btnlogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = edmobile.getText().toString();
				String password = edpassword.getText().toString();
				// Empty fields are rejected before the database is read.
				if (mobile.length() == 0 || password.length() == 0) {
					Toast.makeText(FrmLogin.this, "Please enter your mobile and password.", Toast.LENGTH_LONG).show();
				} else if (matchesdealer(mobile, password)) {
					getuserdetails();
				} else {
					Toast.makeText(FrmLogin.this, "Wrong mobile or password.", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * True when a stored dealer has this mobile and password.
	 */
	boolean matchesdealer(String mobile, String password) {
		DatabaseHandler db = new DatabaseHandler(this);
		// The whole dealer list is read and the handler closed before the loop, so the comparison
		// runs on the list in memory.
		List<dealers> UserContacts = db.GetDealerDetails();
		db.close();
		for (dealers s : UserContacts) {
			// The typed values are the receivers of equals, so a dealer with a null mobile or
			// password does not match and nothing throws.
			if (mobile.equals(s.get_mobile()) && password.equals(s.get_password()))
				return true;
		}
		return false;
	}

	/**
	 * Each flag starts true in onCreate and turns false only when its table has at least one row.
	 */
	void validatedb() {
		DatabaseHandler dbn = new DatabaseHandler(this);
		if (dbn.getcategorycount() > 0)
			isblankcategory = false;
		if (dbn.getsubcategorycount() > 0)
			isblanksubcategory = false;
		if (dbn.getproductscount() > 0)
			isblankproducts = false;

		dbn.close();
	}

	/**
	 * Routing: a stored dealer with all three tables filled goes to the dashboard. A stored dealer
	 * with any empty table goes to FrmInitApp with the flags. No dealer goes to registration in
	 * "New" mode. The last dealer row supplies username and name. Any exception is swallowed, so
	 * no screen opens.
	 */
	void getuserdetails() {
		DatabaseHandler dbn = new DatabaseHandler(this);
		// The count is read again here, so both callers, onCreate with no dealer and the login
		// button, share one routing decision.
		int dealercount = dbn.getdealercounts();
		try {
			if (dealercount > 0) {
				String Username = "", Name = "";

				List<dealers> UserContacts = dbn.GetDealerDetails();
				dealers s;
				// Each pass overwrites both values, so the last row wins; with three dealers, the
				// third one's mobile and name are passed on.
				for (int i = 0; i < UserContacts.size(); i++) {

					s = UserContacts.get(i);
					Username = s.get_mobile();
					Name = s.get_name();
				}
				// Closed before validatedb, which opens its own handler.
				dbn.close();
				validatedb();
				Intent i = new Intent();
				// All three flags must be false to reach the dashboard. For example, filled
				// category and subcategory tables with an empty products table lead to FrmInitApp
				// with only isblankproducts true.
				if (isblankcategory == false && isblanksubcategory == false
						&& isblankproducts == false) {

					i.setClass(this, FrmDashBoard.class);
					i.putExtra("username", Username);
					i.putExtra("name", Name);
				} else {
					// No isblankprofile extra is added, so FrmInitApp reads it as false and does
					// not fetch the dealer profile again.
					i.setClass(this, FrmInitApp.class);

					i.putExtra("isblankcategory", isblankcategory);
					i.putExtra("isblanksubcategory", isblanksubcategory);
					i.putExtra("isblankproducts", isblankproducts);
					i.putExtra("username", Username);
					i.putExtra("name", Name);
				}
				// finish takes the login screen off the back stack, so pressing back on the next
				// screen does not return here.
				startActivity(i);
				finish();
			} else {
				Intent i = new Intent();
				i.setClass(this, FrmRegistration.class);
				// Status "New" marks this first-run case; the dashboard's Settings button opens
				// the same screen with "Old".
				i.putExtra("status", "New");
				startActivity(i);
				finish();
			}
		} catch (Exception e) {

		}
	}

}
