/*
 * Feeds the subcategory rows of one category into a list view, working like the category adapter
 * one level down. getView fills a recycled or newly inflated subcategoryrow with the subcategory
 * name, id and picture name. It shows a scaled thumbnail from the landmark folder on external
 * storage, or the bundled ordericon drawable if there is none. Tapping the row or its arrow opens
 * FrmProducts with the username, the parent category given at construction and the tapped
 * subcategory. Tapping the thumbnail opens FrmShowSingleImage.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LazyAdaptersubcategory extends BaseAdapter {
	private Context mCtx;
	 
	/**
	 * Read only in the constructor, to obtain the layout inflater.
	 */
	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Each adapter holds its own inflater, so none outlives its screen.
	 */
	private LayoutInflater inflater=null;
	String localfilename="";
	String id="";
	String Username="";
	/**
	 * Parent category fixed for the whole adapter and forwarded unchanged by every row's tap.
	 */
	String vcategory="";
    public LazyAdaptersubcategory(Activity a, ArrayList<HashMap<String, String>> d,Context context,String username,String vcat) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCtx=context;
        Username=username;
        vcategory=vcat;
    }

    /**
     * The row count follows the size of the list passed in, so an empty list shows no rows.
     */
    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * The first decode only fills outWidth and outHeight; the second decodes pixels at the chosen
     * factor. Example: a 2592 by 1944 file gives round(1944/480)=4. The width 2592/4=648 is still
     * over 640, so the width test runs, and round(2592/640)=4 keeps the same factor.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) { 
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Two bytes per pixel without alpha, which halves thumbnail memory compared with
        // ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;

        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
        // Integer division, so a width of 1300 with factor 2 gives 650.
        int expectedWidth = width / inSampleSize;

        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float) width / (float) reqWidth);
        }

        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return  BitmapFactory.decodeFile(path, options);
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row is reused as is, and every field and listener on it is reset below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.subcategoryrow, null);

        TextView tid = (TextView)vi.findViewById(R.id.id);
        final TextView tvorderid = (TextView)vi.findViewById(R.id.tvorderid); //subcategory
        final TextView tvlfilename = (TextView)vi.findViewById(R.id.txtlargeimage);
        ImageView ivforward = (ImageView)vi.findViewById(R.id.iforward); //forward
        final ImageView thumb_image=(ImageView)vi.findViewById(R.id.iorder); //order
       
        // Values are looked up by the FrmSubCategory tag names; a missing key gives null from the
        // map.
        HashMap<String, String> item = data.get(position);
        tvorderid.setText(item.get(FrmSubCategory.TAG_SUBCATEGORY));
        tid.setText(item.get(FrmSubCategory.TAG_ID));
        tvlfilename.setText(item.get(FrmSubCategory.TAG_PICTURE));
        localfilename = tvlfilename.getText().toString();
        try{
        	// With no picture name, the bundled icon is shown and storage is never read.
        	if(tvlfilename.getText().length() > 0)
        	{
         		// The stored name is resolved inside the landmark folder at the root of external
         		// storage.
         		File imgFile = new  File(Environment.getExternalStorageDirectory() + "/landmark" + File.separator + tvlfilename.getText());
        		thumb_image.setImageBitmap(decodeSampledBitmapFromFile(imgFile.getAbsolutePath(),640,480));
        	}
        	else
        	{
        		int imageResource = mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/ordericon", null, null);
          		thumb_image.setImageResource(imageResource);
        	}
        }
        catch(Exception ex)
        {
        	int imageResource = mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/ordericon", null, null);
      		thumb_image.setImageResource(imageResource);
        }
        // Handlers are rebound on every call and read the TextViews only when clicked, so a
        // recycled row opens the item it currently shows.
        vi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	final String subcategoryname = tvorderid.getText().toString();
                final Intent i = new Intent();
                i.setClass(mCtx, FrmProducts.class); 
                i.putExtra("username", Username);
                // The category comes from the constructor rather than from the row, so it is the
                // same for every row.
                i.putExtra("category",vcategory);
                i.putExtra("subcategory", subcategoryname);
                mCtx.startActivity(i);        
            }
        });
        // Opens the full image using the file name shown in the row, marked with fromorder set to
        // true.
        thumb_image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	localfilename = tvlfilename.getText().toString();
            	Intent i = new Intent();
              	i.setClass(mCtx, FrmShowSingleImage.class);
              	i.putExtra("largeimage", localfilename);
              	i.putExtra("fromorder", "true");
              	mCtx.startActivity(i);              
            }}
        );
        // Same destination and extras as tapping the row itself.
        ivforward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	final String subcategoryname = tvorderid.getText().toString();
                final Intent i = new Intent();
                i.setClass(mCtx, FrmProducts.class); 
                i.putExtra("username", Username);
                i.putExtra("category",vcategory);
                i.putExtra("subcategory", subcategoryname);
                mCtx.startActivity(i);   
            }}
        );
        return vi;
    }
	
}
