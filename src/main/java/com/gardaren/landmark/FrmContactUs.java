/*
 * Lets the user type feedback and send it, with their username, to a SOAP web service. The send
 * button starts SendFeedback, which shows a blocking progress dialog, makes the call off the UI
 * thread and then reports the outcome on the UI thread. The outcome travels through the activity
 * field rval: a response sets it, any exception sets it to null, and onPostExecute reads it to
 * decide whether to clear the form. Pressing Back asks for confirmation before closing.
 */
package com.gardaren.landmark;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FrmContactUs extends DashboardActivity 
{
	EditText edfeedback;
	Button btnsendfeedback;
	 String Username = "";
	 /**
	  * Result of the last send; null marks a failed call and is checked in onPostExecute.
	  */
	 String rval = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_contact_us);
		Username=getIntent().getExtras().getString("username");
		setUsername(Username);
		edfeedback=(EditText)findViewById(R.id.edfeedback);
		btnsendfeedback=(Button)findViewById(R.id.btnsendfeedback);
		btnsendfeedback.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v) 
				{
					// A new task object is created per click because an AsyncTask instance can run
					// only once.
					new SendFeedback().execute();
				}
			});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.frm_contact_us, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
		case R.id.action_settings:
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	@Override
	public void onBackPressed() 
	{
		new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("Closing Feedback Form").setMessage("Are you sure you want to close Feedback Form?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Only the Yes button closes the form; No has no listener, so the dialog just
				// dismisses and the typed feedback stays.
				FrmContactUs.this.finish();    
			}

		}).setNegativeButton("No", null).show();
	}
    private class SendFeedback extends AsyncTask<Void, Void, Void>
	{
		ProgressDialog pd;
		@Override
		protected void onPostExecute(Void result) {
			// A failed send (rval null, its error already toasted) keeps the typed feedback.
			if (rval == null) {
				pd.dismiss();
				return;
			}
			// Any non-null rval reaches here; the returned value itself is not inspected.
			Toast.makeText(getApplicationContext(), "Successfully Sent!", Toast.LENGTH_LONG).show();
			edfeedback.setText("");
			pd.dismiss();
			super.onPostExecute(result);
		}
	
		@Override
		protected Void doInBackground(Void... params) 
		{
			sendfeedback();
			return null;
		}
	
		@Override
		protected void onPreExecute() {
			pd = new ProgressDialog(FrmContactUs.this);
			pd.setMessage("Please Wait. Sending your feedback to Server...");
			pd.show();
			// The dialog cannot be cancelled by Back or an outside tap, so it stays up until
			// onPostExecute dismisses it.
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			super.onPreExecute();
		}
	
		public void sendfeedback() 
		{
			// Create request 
			 String SOAP_ACTION1 = "http://service.example/AddAfeedback";
			 String URL = "http://service.example/mob2server.asmx?wsdl";
			 String NAMESPACE = "http://service.example/";
			String METHOD_NAME1 = "AddAfeedback";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
			request.addProperty("username", Username);
			// The text is read when the task runs, so whatever is in the box at that moment is
			// what gets sent.
			request.addProperty("feedback", edfeedback.getText().toString());
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// ksoap2's dotNet flag makes the envelope encode parameters the way an ASMX service
			// expects.
			envelope.dotNet = true;
			try 
			{

				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				androidHttpTransport.call(SOAP_ACTION1, envelope);
				SoapObject result = (SoapObject) envelope.bodyIn;
				if (result != null) 
				{
					// The first property of the response body is taken as the reply; if bodyIn is
					// null, rval keeps its previous value.
					rval = result.getProperty(0).toString();
				}
			} catch (final Exception e) 
			{
				// Any failure in the call or in reading the response ends here and clears rval. The
				// exception text is then posted to the UI thread as a toast.
				rval = null;
				e.printStackTrace();
				// Toasts must be shown from the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
					}
				});
			}
		}
	}
}
