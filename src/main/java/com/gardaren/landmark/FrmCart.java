/*
 * Shows the user's cart as one text field, lets them edit it through a dialog that saves to the
 * local cart store, and sends it to a SOAP order service. SendOrder makes the call off the UI
 * thread and leaves the server's reply in the shared rval field. onPostExecute then uses rval to
 * record a local order, empty the cart and move to the orders screen. When the call throws or
 * returns no body, rval keeps its previous value; on a fresh screen that is null, so nothing is
 * recorded.
 */
package com.gardaren.landmark;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class FrmCart extends DashboardActivity {

	EditText edcart;
	String Username;
	final Context context = this;
	Button btnsendorder;
	String rval;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_cart);
		
		
		// The screen must be started with an extras bundle holding "username", or getExtras
		// returns null here.
		Username = this.getIntent().getExtras().getString("username");
		setTitleFromActivityLabel(R.id.title_text);
		setUsername(Username);
		edcart=(EditText)findViewById(R.id.edcart);
		btnsendorder=(Button)findViewById(R.id.btndownloadcatalogue);
		btnsendorder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				new SendOrder().execute();
			}
		});
		
		// Loads the saved cart before the edit listener is set, so the dialog opens on the stored
		// text.
		getcart();
		edcart.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.promptcart, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
			 
				// set prompts.xml to alertdialog builder
				alertDialogBuilder.setView(promptsView);
			 
				final EditText userInput = (EditText) promptsView
						.findViewById(R.id.txtcartorder);
				userInput.setText(edcart.getText());
			 
				// set dialog message
				alertDialogBuilder
					.setCancelable(false)
					.setPositiveButton("OK",
					  new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
					    	
					    	// OK copies the dialog text back and writes it to the cart store at
					    	// once, so the edit survives leaving the screen; Cancel changes
					    	// nothing.
					    	edcart.setText(userInput.getText());
							DatabaseHandler dbcart = new DatabaseHandler(FrmCart.this);
							dbcart.updateCarts(edcart.getText().toString());
							dbcart.close();
					    }
					  })
					.setNegativeButton("Cancel",
					  new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog,int id) {
					    	dialog.cancel();
					    }
					  });
			 
					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();
			 
					// show it
					alertDialog.show();
			}
		});
	}
	
	public void getcart() {

		try {
			DatabaseHandler dbcart = new DatabaseHandler(FrmCart.this);
			List<Cart> contacts = dbcart.GetAllCart();
	 
			String cartdata="";
			// Each pass overwrites cartdata, so the field shows the name of the last Cart
			// returned. An empty list gives an empty field, and an exception leaves the field
			// unchanged.
			for (int i = 0; i < contacts.size(); i++) {
				Cart s = contacts.get(i);
				cartdata=s.getName();
			}
			
			edcart.setText(cartdata);
			dbcart.close();
		} catch (Exception ex) {
		}
	}
	
	private class SendOrder extends AsyncTask<Void, Void, Void>{
		ProgressDialog pd;
		
		@Override
		@SuppressLint("SimpleDateFormat")
		protected void onPostExecute(Void result) {
			
			// A failed send (rval null, its error already toasted) stores nothing and keeps the cart.
			if (rval == null) {
				pd.dismiss();
				return;
			}
			long date = System.currentTimeMillis();
			// The pattern gives an abbreviated month, day, four-digit year and 12-hour time with
			// AM/PM, in the device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy h:mm a");
		    String dateString = sdf.format(date);
			DatabaseHandler db = new DatabaseHandler(FrmCart.this);
			db.AddANewOrders(new Orders(rval, edcart.getText().toString(), "noimg.jpg", "N", dateString, "Pending"));
			db.close();
			
			Toast.makeText(getApplicationContext(), "Successfully Sent!", Toast.LENGTH_LONG).show();
			
			DatabaseHandler dbcart = new DatabaseHandler(FrmCart.this);
			// The cart is emptied only after the order row is written, so a failed send keeps the
			// cart for another try.
			dbcart.updateCarts("");
			dbcart.close();

			pd.dismiss();
			
			Intent i = new Intent();
			i.setClass(FrmCart.this, FrmOrders.class);
			i.putExtra("username", Username);
			startActivity(i);
			finish();
			
			super.onPostExecute(result);
		}
		@Override
		protected Void doInBackground(Void... params) {
			sendorder();
			return null;
		}
		@Override
		protected void onPreExecute() {
			// The progress dialog is modal and cannot be dismissed by the user; both paths through
			// onPostExecute dismiss it.
			pd=new ProgressDialog(FrmCart.this);
			pd.setMessage("Please Wait. Sending Orders to Server...");
			pd.show();
			pd.setCancelable(false);
			pd.setCanceledOnTouchOutside(false);
			
			super.onPreExecute();
		}
		public void sendorder()
		{
		      
			String SOAP_ACTION1 = "http://orders.example/PushOrder";
		    String URL ="http://orders.example/mob2server.asmx?wsdl";
			
			String NAMESPACE ="http://orders.example/";
		    String METHOD_NAME1 = "PushOrder";


		    String picdata="";
		    String picpath="noimg.jpg";
		    String vispic="No";
		    
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME1);
		    request.addProperty("username", Username);
		    request.addProperty("message", edcart.getText().toString());
		    // This send carries no picture: empty screen data, ispic "No" and a placeholder path,
		    // with order type "N".
		    request.addProperty("screen", picdata);
		    request.addProperty("ordertype", "N");
		    request.addProperty("ispic", vispic);
		    request.addProperty("picpath", picpath);
		    
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		    envelope.setOutputSoapObject(request);
		    // dotNet makes ksoap2 shape the request the way .NET ASMX services expect.
		    envelope.dotNet = true;
		    try {
		    	  HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				  androidHttpTransport.call(SOAP_ACTION1, envelope);
				  SoapObject result = (SoapObject) envelope.bodyIn;
				
				  if (result != null) {
					  // The first property of the response body becomes the order reply; a null
					  // body leaves rval as it was.
					  rval=result.getProperty(0).toString();
				  }
			} catch (Exception e) {
				e.printStackTrace();
				// runs on a background thread, so the toast goes through the UI thread
				final String message = e.toString();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
					}
				});
	        }
		}
	}
}
