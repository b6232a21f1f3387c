/*
 * Shows the user's stored orders and can display an order image from external storage in a dialog.
 * listorders loads every order from the local database into string maps keyed by the TAG_
 * constants, toasts the count and binds the maps to LazyAdapterOrders. showPopupImage builds a
 * file path from its argument and uses decodeSampledBitmapFromFile to load a reduced copy sized
 * for roughly 640 by 480.
 */
package com.gardaren.landmark;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FrmOrders extends DashboardActivity 
{
	ListView lv;
	DatabaseHandler db;
	ArrayList<HashMap<String, String>> orderlist;
	public static String TAG_ID = "id";
	public static String TAG_ORDERID = "orderid";
	public static String TAG_MESSAGE = "message";
	public static String TAG_PICTURE = "picture";
	public static String TAG_ORDERTYPE = "ordertype";
	public static String TAG_DATED = "dated";
	public static String TAG_STATUS = "status";
	String username;
	String[] sqliteIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_orders);
		username = getIntent().getExtras().getString("username");
		setUsername(username);
		listorders();
	}
    public void listorders()
    {
    	// The list, view and database handler are recreated on each call, so calling it again
    	// replaces the adapter with a fresh one.
    	orderlist = new ArrayList<HashMap<String, String>>();
    	lv = (ListView) findViewById(R.id.lstorders);
    	db = new DatabaseHandler(this);
    	List<Orders> contacts = db.getallOrders();
    	for (int i = 0; i < contacts.size(); i++) 
    	{
    	  	Orders s = contacts.get(i);
    	  	HashMap<String, String> map = new HashMap<String, String>();
    	  	map.put(TAG_ID, Integer.toString(s.get_id()));
    	  	map.put(TAG_ORDERID, s.get_orderid());
    	  	map.put(TAG_MESSAGE, s.get_message());
    	  	map.put(TAG_PICTURE, s.get_picture());
    	  	map.put(TAG_ORDERTYPE, s.get_ordertype());
    	  	map.put(TAG_DATED, s.get_dated());
    	  	map.put(TAG_STATUS, s.get_status());
    	  	orderlist.add(map);
    	}
    	// The count is shown even when it is zero, e.g. "Total 0 Orders Found!".
    	Toast.makeText(FrmOrders.this, "Total " + Integer.toString(contacts.size()) + " Orders Found!", Toast.LENGTH_LONG).show();
    	LazyAdapterOrders adapter = new LazyAdapterOrders(this, orderlist,this);
		lv.setAdapter(adapter);
		registerForContextMenu(lv);
    }
    void showPopupImage(String sPath)
    {
		AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
    	ImageView image = new ImageView(this);
    	
		// For sPath "12" this resolves to gemco12.jpg inside the gemco folder of external storage.
		File file = new File(Environment.getExternalStorageDirectory()+ "/gemco"+File.separator +"gemco" + sPath+ ".jpg");
		image.setImageBitmap(decodeSampledBitmapFromFile(file.getAbsolutePath(), 640, 480));
    	imageDialog.setView(image);
    	imageDialog.setCancelable(true);
    	imageDialog.create();
    	imageDialog.show();
    }
    public static Bitmap decodeSampledBitmapFromFile(String path,int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only reads the image size into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        // RGB_565 uses two bytes per pixel instead of four, halving the decoded bitmap's memory.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;

        // Example: a 1920x1080 image with a 640x480 target gives round(1080/480)=2; the width
        // 1920/2=960 still exceeds 640, so the factor becomes round(1920/640)=3.
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
        int expectedWidth = width / inSampleSize;
        // When the width is still too large after the height factor, the factor is recomputed from
        // the width alone.
        if (expectedWidth > reqWidth) {
        inSampleSize = Math.round((float) width / (float) reqWidth);
        }
        options.inSampleSize = inSampleSize;
        // The second decode, with bounds-only turned off, returns the actual subsampled bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

}
