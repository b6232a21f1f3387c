/*
 * Lists the products of the category and subcategory passed in the intent extras. listproducts
 * queries DatabaseHandler and copies each products row into a HashMap keyed by the TAG_ constants.
 * It then shows the count in a toast and hands the list and username to LazyAdapterProducts for
 * the ListView. The settings menu item is consumed with no action.
 */
package com.gardaren.landmark;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmProducts extends DashboardActivity {

	ListView lv;
	DatabaseHandler db;
	String vCategory,vSubcategory;
	ArrayList<HashMap<String, String>> productlist;	
	String[] sqliteIds;
	String Username;
	/**
	 * These are the keys of each row map given to the adapter; TAG_CODE here is "code", unlike
	 * "productcode" in FrmProductDetails.
	 */
	public static String TAG_ID = "id";
	public static String TAG_CODE = "code";
	public static String TAG_PICTURE = "picture";
	public static String TAG_CATEGORY = "category";
	public static String TAG_SUBCATEGORY = "subcategory";
	public static String TAG_DESCRIPTION = "description";
	public static String TAG_PKG = "pkg";
	public static String TAG_FIELD1 = "field1";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_products);
		
		Bundle bun = getIntent().getExtras();
		Username = bun.getString("username");
		vCategory = bun.getString("category");
		vSubcategory = bun.getString("subcategory");
		setUsername(Username);
		
		listproducts();
	}
	
	
	public void listproducts()
	{
		productlist = new ArrayList<HashMap<String, String>>();
		lv = (ListView) findViewById(R.id.lstproducts);
		db=new  DatabaseHandler(this);
		
		// Each products row becomes one map; the id is stored as a string because the maps hold
		// only strings.
		List<products> contacts= db.GetproductDetails(vCategory,vSubcategory);
		for (int i = 0; i < contacts.size(); i++) {
			products s=contacts.get(i);
			HashMap<String, String> map = new HashMap<String, String>();     //here comes each row of listview as HashMap
			map.put(TAG_ID, Integer.toString(s.get_id()));
			map.put(TAG_CODE, s.get_code());
			map.put(TAG_PICTURE,s.get_picture());
			map.put(TAG_CATEGORY, s.get_category());
			map.put(TAG_SUBCATEGORY, s.get_subcategory());
			map.put(TAG_DESCRIPTION,s.get_description());
			map.put(TAG_PKG, s.get_pkg());
			map.put(TAG_FIELD1, s.get_field1());
		    productlist.add(map); 
		    }
		 
		    // The database is closed once every row has been copied into maps, before the adapter
		    // is built.
		    db.close();
		    
		    
		    // The count is that of the query result, so an empty result shows "Total 0 Products
		    // Found!".
		    Toast.makeText(this, "Total " +Integer.toString(contacts.size())
			+ " Products Found!", Toast.LENGTH_LONG).show();
		    
		    LazyAdapterProducts adapter=new LazyAdapterProducts(this, productlist,FrmProducts.this,Username);        
			lv.setAdapter(adapter); 
			
		    registerForContextMenu(lv);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.frm_products, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is reported as handled without doing anything; other items go to the
		// superclass.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
