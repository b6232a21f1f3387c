/*
 * Base activity that gives the app's screens shared click handlers for the header, dashboard tiles
 * and menu, each starting another screen with the current username as the "username" extra.
 * Subclasses must call setUsername during start-up, since every handler reads iusername, which is
 * null until then. The restore prompt appears in two places, and both lead to FrmInitApp with
 * every blank flag set and finish the current screen. setHeader and setTitleFromActivityLabel look
 * up views by id, so they only work after setContentView.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public abstract class DashboardActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// Now get notified about activity lifecycle events
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void onClickHome(View v) {
		goHome(this);
	}
	
	public void onrefresh(View v)
	{
		// Yes starts a full restore by opening FrmInitApp with all four blank flags true and
		// closes this screen; No only dismisses the dialog.
		new AlertDialog.Builder(this).setIcon(R.drawable.refreshi).setTitle("Re-store my Data?")
			.setMessage("It will Re-store all your data from server to your mobile and will erase all your non-submitted Entries. Are you sure !!! ")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int which) {
		    	
		    	Intent i = new Intent();
				i.setClass(getApplicationContext(), FrmInitApp.class);
				i.putExtra("isblankcategory", true);
				i.putExtra("isblanksubcategory", true);
				i.putExtra("isblankproducts", true);
				i.putExtra("isblankprofile", true);
				i.putExtra("username", iusername);
				startActivity(i);
				finish();
		    	
		    }
		 })
		 .setNegativeButton("No", null).show();
	}
	
	public void onClickSearch(View v) {
		Intent i1 = new Intent();
		i1.setClass(getApplicationContext(), FrmProductDetails.class);
		i1.putExtra("username", iusername);
		i1.putExtra("id", "");
		startActivity(i1);
	}
	
	public void onClickcart(View v) {
		Intent i1 = new Intent();
		i1.setClass(getApplicationContext(), FrmCart.class);
		i1.putExtra("username", iusername);
		startActivity(i1);
	}
	
	public void onClickRefresh(View v) {
		
		// Opens this screen anew, with the extras it was started with.
		Intent i1 = new Intent();
		i1.setClass(getApplicationContext(), getClass());
		// putExtras copies every extra of the current intent, then the username is set again from
		// iusername; this screen is not finished, so the new copy stacks on top of it.
		i1.putExtras(getIntent());
		i1.putExtra("username", iusername);
		startActivity(i1);
	}

	public void oncontact(View v) {
		Intent i1 = new Intent();
		i1.setClass(getApplicationContext(), FrmContactUs.class);
		i1.putExtra("username", iusername);
		startActivity(i1);
	}

	public void onClickAbout(View v) {
		Intent i1 = new Intent();
		i1.setClass(getApplicationContext(), FrmAboutUs.class);
		i1.putExtra("username", iusername);
		startActivity(i1);
	}
	
	public void onClicksettings(View v) {
		Intent i6 = new Intent();
		i6.setClass(getApplicationContext(), FrmRegistration.class);
		i6.putExtra("status", "Old");
		i6.putExtra("username", iusername);
		startActivity(i6);
	}

	public void onClickFeature(View v) {

		switch (v.getId()) {
		case R.id.home_btn_feature1:
			// With no categories stored locally there is nothing to browse, so the user is asked
			// to restore from the server instead of opening FrmCategory.
			DatabaseHandler db = new DatabaseHandler(getApplicationContext());
			int categorycount = db.getcategorycount();
			db.close();
			Intent i1 = new Intent();
			if (categorycount==0)
			{
				new AlertDialog.Builder(this).setIcon(R.drawable.refreshi).setTitle("Re-store my Data?")
					.setMessage("It will Re-store all your data from server to your mobile and will erase all your non-submitted Entries. Are you sure !!! ")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	
				    	Intent i = new Intent();
						i.setClass(getApplicationContext(), FrmInitApp.class);
						i.putExtra("isblankcategory", true);
						i.putExtra("isblanksubcategory", true);
						i.putExtra("isblankproducts", true);
						i.putExtra("isblankprofile", true);
						i.putExtra("username", iusername);
						startActivity(i);
						finish();
				    	
				    }
				 })
				 .setNegativeButton("No", null).show();
			}
			else
			{
				i1.setClass(getApplicationContext(), FrmCategory.class);
				i1.putExtra("username", iusername);
				startActivity(i1);
			}

			break;
		case R.id.home_btn_feature2:
			Intent i2 = new Intent();
			i2.setClass(getApplicationContext(), FrmDirectOrder.class);
			i2.putExtra("username", iusername);
			startActivity(i2);

			break;
		case R.id.home_btn_feature3:
			Intent i3 = new Intent();
			i3.setClass(getApplicationContext(), FrmOrders.class);
			i3.putExtra("username", iusername);
			startActivity(i3);

			break;
		case R.id.home_btn_feature4:
			Intent i4 = new Intent();
			i4.setClass(getApplicationContext(), FrmInvoices.class);
			i4.putExtra("username", iusername);
			startActivity(i4);

			break;
		case R.id.home_btn_feature5:
			Intent i5 = new Intent();
			i5.setClass(getApplicationContext(), FrmNotifications.class);
			i5.putExtra("username", iusername);
			startActivity(i5);

			break;
		case R.id.home_btn_feature6:
			Intent i6 = new Intent();
			i6.setClass(getApplicationContext(), FrmAboutUs.class);
			i6.putExtra("username", iusername);
			startActivity(i6);

			break;

		}
	}

	public void goHome(Context context) {
		final Intent intent = new Intent(context, FrmDashBoard.class);
		intent.putExtra("username", iusername);
		// With FLAG_ACTIVITY_CLEAR_TOP, a dashboard already in the task is brought forward and the
		// screens above it are closed, instead of stacking another dashboard.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * Each id must name an ImageButton in the current layout. A false flag makes that button
	 * INVISIBLE, which keeps its space, while a true flag leaves its visibility as it was.
	 */
	public void setHeader(int btnhome, boolean btnHomeVisible, int btnaboutus,
			boolean btnaboutusvislble, int btnsearch, boolean btnSearchVisible) {
		ImageButton ibbtnhome = (ImageButton) findViewById(btnhome);
		if (btnHomeVisible != true) {
			ibbtnhome.setVisibility(View.INVISIBLE);
		}

		ImageButton ibbtnaboutus = (ImageButton) findViewById(btnaboutus);
		if (btnaboutusvislble != true) {
			ibbtnaboutus.setVisibility(View.INVISIBLE);
		}

		ImageButton ibbtnsearch = (ImageButton) findViewById(btnsearch);
		if (btnSearchVisible != true) {
			ibbtnsearch.setVisibility(View.INVISIBLE);
		}
	}

	public void setTitleFromActivityLabel(int textViewId) {
		TextView tv = (TextView) findViewById(textViewId);
		// A layout without the title view is skipped rather than failing.
		if (tv != null)
			tv.setText(getTitle());
	}

	/**
	 * Username shared by all handlers above; it stays null until setUsername is called.
	 */
	String iusername;

	public void setUsername(String Username) {
		iusername = Username;
	}

	public void toast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Logs under tag "Demo" and shows the same text as a short toast, so it must be called on the
	 * UI thread.
	 */
	public void trace(String msg) {
		Log.d("Demo", msg);
		toast(msg);
	}
}
