/*
 * Registration form that either creates a new dealer account or, when the launching intent's
 * status extra is "Old", loads the stored dealer into the fields for editing with the mobile
 * number locked. Tapping save copies the inputs into string fields with single quotes removed,
 * checks the required ones, and starts AsAddUpdateDealerinfo. That task's worker sends the values
 * in a SOAP call and keeps the reply in rval. Back on the UI thread, the reply decides whether the
 * local database is written and which message is shown. The string fields are shared between the
 * click handler and the task, so they must be filled before execute.
 */
package com.gardaren.landmark;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FrmRegistration extends ActionBarActivity {

	/**
	 * Input views bound in createref; the rest of the class assumes that call has already run.
	 */
	EditText tcompany, tname, taddress, tcity, tpincode,tmobile,tpassword,temail,ttin;
	/**
	 * Cleaned copies of the inputs, written by the save click and read by the task's worker and
	 * onPostExecute; rval holds the first property of the server reply.
	 */
	String company,name,address,city,state,pincode,mobile,password,email,tin,rval;
	Spinner drpstates;
	Bundle bun;
	Button btnsave;
	String picpath="";
	/**
	 * status selects new registration or an update of an existing dealer; any value other than
	 * "Old" takes the new-registration path.
	 */
	String status,username;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_registration);
		Bundle bun = getIntent().getExtras();
		setTitle("Register With Us");
	
		status=bun.getString("status");
		// bindstates must run before loaddealerdetails, which looks the stored state up in the
		// spinner's adapter.
		createref();
		bindstates();
	
		isipicclick=false;
		status=bun.getString("status");
		// For an existing dealer the mobile field is filled but disabled, so the update request
		// sends back the stored number.
		if(status.equals("Old")){
			username=bun.getString("username");
			loaddealerdetails();
			tmobile.setEnabled(false);
		}
		
		btnsave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				company = tcompany.getText().toString();
				// Each text input has single quotes removed, so O'Neil is sent and stored as
				// ONeil.
				company = company.replace("'", "");

				name = tname.getText().toString();
				name = name.replace("'", "");

				address = taddress.getText().toString();
				address = address.replace("'", "");
				
				city = tcity.getText().toString();
				city = city.replace("'", "");

				// Every spinner entry is non-empty, including the "None" placeholder, so the state
				// always passes the length check below.
				state = drpstates.getSelectedItem().toString();

				pincode = tpincode.getText().toString();
				pincode = pincode.replace("'", "");

				mobile = tmobile.getText().toString();
				mobile = mobile.replace("'", "");

				password = tpassword.getText().toString();
				password = password.replace("'", "");
				
				email = temail.getText().toString();
				email = email.replace("'", "");

				tin = ttin.getText().toString();
				tin = tin.replace("'", "");
			
				// Pincode and tin may be empty; every other field must be non-empty after quote
				// removal, so an input made only of quotes counts as empty.
				if (company.length() != 0 && name.length() != 0 && address.length() != 0 
						&& city.length() != 0 && state.length() != 0
						&& mobile.length() != 0 && password.length() != 0 && email.length()!=0) {

					// A new task object is built on each tap because an AsyncTask instance can be
					// executed only once.
					AsAddUpdateDealerinfo asyncTask = new AsAddUpdateDealerinfo();
					asyncTask.execute();

				} else {
					Toast.makeText(FrmRegistration.this,
							"Please fill all the fields to proceed.",
							Toast.LENGTH_LONG).show();
				}
			}

		});
	}
	/**
	 * Fills the form from the dealer rows in the local database. With several rows, each row
	 * overwrites the fields, so the last one wins; with no rows the fields stay blank.
	 */
	void loaddealerdetails()
	{
		DatabaseHandler db=new DatabaseHandler(getApplicationContext());
		List<dealers> UserContacts = db.GetDealerDetails();
		dealers s;
		for (int i = 0; i < UserContacts.size(); i++) {

			 s = UserContacts.get(i);
			tcompany.setText(s.get_company());
			tname.setText(s.get_name());
			taddress.setText(s.get_address());
			tcity.setText(s.get_city());
			tpincode.setText(s.get_pincode());
			tmobile.setText(s.get_mobile());
			tpassword.setText(s.get_password());
			temail.setText(s.get_email());
			ttin.setText(s.get_tin());
			
			// If the stored state is not in the list, GetIndexID returns -1, and that value is
			// passed to setSelection.
			drpstates.setSelection(GetIndexID(drpstates.getAdapter(), s.get_state()));
		}
		db.close();
	}
	/**
	 * Linear search by equals over the adapter items. It returns the first match's position, so
	 * "Goa" gives 11, and it returns -1 when nothing matches.
	 */
	private int GetIndexID(Adapter adapter, Object value) {
		int index = 0;
		int count = adapter.getCount();
		for (index = 0; index < count; index++) {
			if (adapter.getItem(index).equals(value)) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Shows a one-button alert whose icon reflects status; OK finishes the activity only on
	 * success, so a failed registration leaves the form open for correction.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				if (status) {
					finish();
				}
			}
		});
		alertDialog.show();
	}

	
	/**
	 * Sends the add or update request off the UI thread, with onPreExecute and onPostExecute
	 * bracketing it on the UI thread behind a progress dialog.
	 */
	private class AsAddUpdateDealerinfo extends AsyncTask<Void, Void, Void> {
		ProgressDialog pd;

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed before the reply is examined, so it goes away on every outcome.
			pd.cancel();
			DatabaseHandler db=new DatabaseHandler(FrmRegistration.this);
			// A failed call leaves rval null; its error is already toasted and the form stays.
			if (rval == null)
				return;
			// Only the reply "Y" counts as success. Any other reply shows the "already registered"
			// dialog. The local database is written only after the server accepts.
			if ("Y".equals(rval)) {
				// An existing dealer is updated without the mobile, which stays as stored; a new
				// dealer is inserted with all ten values and told to reopen the app.
				if (status.equals("Old"))
				{
					db.updateprofile(company,name,address,city,state,pincode,password,email,tin);
					Toast.makeText(getApplicationContext(), "Successfully Updated!", Toast.LENGTH_SHORT).show();	
				}
				else{
					db.addADealer(new dealers(company,name,address,city,state,pincode,mobile,password,email,tin));
				showAlertDialog(FrmRegistration.this,
						"Registration Completed",
						"You have been successfully Registered!. Re-open your app.",
						true);
				db.close();
				}
			} else {
				showAlertDialog(FrmRegistration.this,
						"Registration Failed",
						"This Mobile Number is already Registered With Us.",
						false);
			}
		}

		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(FrmRegistration.this);
			pd.setMessage("Please Wait. We are registering you to our server...");
			// Neither back nor an outside touch dismisses the dialog, so the form cannot be used
			// while the request is in flight.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			pd.show();
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			senddealerinfo();
			return null;
		}

		/**
		 * Builds a SOAP 1.1 request named AddACustomer, or UpdateACustomer when status is "Old",
		 * with the ten form values as properties, and keeps the first property of the response
		 * body in rval.
		 */
		public void senddealerinfo() {
			String SOAP_ACTION1 = "http://soap.example/AddACustomer";
			String URL = "https://soap.example/mob2server.asmx?wsdl";
			String NAMESPACE = "http://soap.example/";
			String METHOD_NAME1 = "AddACustomer";
			if (status.equals("Old")){
				SOAP_ACTION1 = "http://soap.example/UpdateACustomer";
				METHOD_NAME1 = "UpdateACustomer";
			}
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
			request.addProperty("Company", company);
			request.addProperty("Name", name);
			request.addProperty("Address", address);
			request.addProperty("City", city);
			request.addProperty("State", state);
			request.addProperty("Pincode", pincode);
			request.addProperty("Mobile", mobile);
			request.addProperty("Password", password);
			request.addProperty("Email", email);
			request.addProperty("tin", tin);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Makes ksoap2 encode the request in the style an ASP.NET web service expects.
			envelope.dotNet = true;
			SoapObject result;
			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				result = (SoapObject) envelope.bodyIn;
				if (result != null) {
					rval = result.getProperty(0).toString();

				}
			} catch (final Exception e) {
				// An earlier reply must not count for this failed call.
				rval = null;
				e.printStackTrace();
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(getApplicationContext(), e.toString(),
								Toast.LENGTH_LONG).show();
					}
				});
			}
		}

	}



	/**
	 * Fills the spinner from a fixed array of state names, with "None" at position 0 as the
	 * default choice.
	 */
	void bindstates() {
		String[] States = { "None", "Andaman and Nicobar Islands",
				"Andra Pradesh", "Arunachal Pradesh", "Assam", "Bihar",
				"Chandigarh", "Chhattisgarh", "Dadar and Nagar Haveli",
				"Daman and Diu", "Delhi", "Goa", "Gujarat", "Haryana",
				"Himachal Pradesh", "Jammu and Kashmir", "Jharkhand",
				"Karnataka", "Kerala", "Lakshadeep", "Madya Pradesh",
				"Maharashtra", "Manipur", "Meghalaya", "Mizoram", "Nagaland",
				"Orissa", "Pondicherry", "Punjab", "Rajasthan", "Sikkim",
				"Tamil Nadu", "Tripura", "Uttar Pradesh", "Uttaranchal",
				"West Bengal" };
		ArrayAdapter<String> statelist = new ArrayAdapter<String>(
				getApplicationContext(), R.layout.spinner_item, States);
		drpstates.setAdapter(statelist);
	}


	/**
	 * Binds the form views by id; later methods assume these references are non-null.
	 */
	void createref() {
		drpstates = (Spinner) findViewById(R.id.drpstate);
		
		tcompany = (EditText) findViewById(R.id.tcompany);
		tname = (EditText) findViewById(R.id.tname);
		taddress = (EditText) findViewById(R.id.taddress);
		tcity = (EditText) findViewById(R.id.tcity);
		tpincode = (EditText) findViewById(R.id.tpincode);
		tmobile = (EditText) findViewById(R.id.tmobile);
		tpassword = (EditText) findViewById(R.id.tpassword);
		temail = (EditText) findViewById(R.id.temail);
		ttin = (EditText) findViewById(R.id.ttin);
		
		btnsave = (Button) findViewById(R.id.adddealerbtnupdaterdealer);

	}

	static final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 9088;
	Boolean isipicclick;
	ImageView ipic;

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.frm_registration, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
