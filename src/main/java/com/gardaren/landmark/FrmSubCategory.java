/*
 * Lists the subcategories of the category passed in the intent, read from the local database, and
 * opens FrmProducts for the tapped row with the username, category and subcategory as extras. When
 * the category has no subcategories, it skips the list, opens FrmProducts with an empty
 * subcategory and finishes. The username extra is also handed to the dashboard base class through
 * setUsername.
 */
package com.gardaren.landmark;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmSubCategory extends DashboardActivity {
	ListView lv;
	String vCategory;
	String Username;
	/**
	 * Map keys shared by the row maps built in fillsubcategories and the adapter that renders
	 * them.
	 */
	public static String TAG_ID = "id";
	public static String TAG_SUBCATEGORY = "subcategory";
	public static String TAG_PICTURE = "picture";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_sub_category);
		Bundle bun = getIntent().getExtras();
		Username = bun.getString("username");
		vCategory = bun.getString("category");
		setUsername(Username);
		lv = (ListView) findViewById(R.id.lstsubcategories);
		fillsubcategories();

		// The first tap on a row installs the listener below and runs it, so products open from
		// the first tap onward.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {

				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {
						// The subcategory is taken from the tapped row's tvorderid text, not from the
						// row map.
						TextView name = (TextView) v.findViewById(R.id.tvorderid);
						String subcategoryname = name.getText().toString();
						Intent i = new Intent();
						i.setClass(FrmSubCategory.this, FrmProducts.class);
						i.putExtra("username", Username);
						i.putExtra("category", vCategory);
						i.putExtra("subcategory", subcategoryname);
						startActivity(i);
					}

				});
				// getOnItemClickListener now returns the inner listener just installed, so this
				// call hands it the same parent, view, position and id as the tap.
				lv.getOnItemClickListener().onItemClick(parent, v, position, id);
			}

		});
	}

	/**
	 * Builds one map per database row holding its id, name and picture, then binds the list
	 * through LazyAdaptersubcategory; the database is closed before the adapter gets the data.
	 */
	void fillsubcategories() {
		DatabaseHandler db = new DatabaseHandler(this);
		// This list holds the subcategory rows, keyed by the TAG_ constants.
		ArrayList<HashMap<String, String>> subcategorylist = new ArrayList<HashMap<String, String>>();
		subcategorylist.clear();
		List<subcategory> contacts = db.GetsubcategoryDetails(vCategory);
		subcategory s;
		for (int i = 0; i < contacts.size(); i++) {
			s = contacts.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put(TAG_ID, Integer.toString(s.get_id()));
			map.put(TAG_SUBCATEGORY, s.get_subcategory());
			map.put(TAG_PICTURE, s.get_picture());
			subcategorylist.add(map);
		}
		db.close();
		// With no rows, the activity forwards straight to products and finishes; the adapter below
		// is still set on the empty list.
		if (contacts.size() == 0) {
			Intent i = new Intent();
			i.setClass(this, FrmProducts.class);
			i.putExtra("username", Username);
			i.putExtra("category", vCategory);
			i.putExtra("subcategory", "");
			startActivity(i);
			finish();
		}
		LazyAdaptersubcategory adapter = new LazyAdaptersubcategory(this,
				subcategorylist, FrmSubCategory.this, Username, vCategory);
		lv.setAdapter(adapter);
		// Registers the list for long-press context menus.
		registerForContextMenu(lv);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.frm_sub_category, menu);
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
