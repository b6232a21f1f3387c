/*
 * Shows the category list for the signed-in user. onCreate reads the username from the launching
 * intent and hands it to the dashboard base. It then fills the list from the local database,
 * turning each category into a string map that LazyAdaptercategory renders; the adapter also
 * receives the username.
 */
package com.gardaren.landmark;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmCategory extends DashboardActivity 
{

	/**
	 * Keys of each row map built in fillcategories.
	 */
	public static String TAG_ID="id";
	public static String TAG_CATEGORY="category";
	public static String TAG_PICTURE="picture";
	ListView lv;
	String Username;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_category);
		// getExtras() returns null when the intent has no extras, so this screen must be started
		// with a username extra.
		Username=getIntent().getExtras().getString("username");
		setUsername(Username);
		lv=(ListView)findViewById(R.id.lstcategories);
		fillcategories();
	}
    void fillcategories()
    {
    	DatabaseHandler db = new DatabaseHandler(this);
		ArrayList<HashMap<String, String>> categorylist;
		categorylist = new ArrayList<HashMap<String, String>>();
		categorylist.clear();
		List<category> contacts = db.GetcategoryDetails();
		for (int i = 0; i < contacts.size(); i++) {
			category s = contacts.get(i);
			HashMap<String, String> map = new HashMap<String, String>();
			// The numeric id is stored as text because every value in the row map is a String.
			map.put(TAG_ID, Integer.toString(s.get_id()));
			map.put(TAG_CATEGORY, s.get_category());
			map.put(TAG_PICTURE, s.get_picture());
			categorylist.add(map);
		}
		// The database is closed once the rows are copied into maps, so the adapter only holds the
		// copies.
		db.close();
		LazyAdaptercategory adapter=new LazyAdaptercategory(this, categorylist,this,Username);
		lv.setAdapter(adapter);
		registerForContextMenu(lv);
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.frm_category, menu);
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
	

}
