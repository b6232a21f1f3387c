/*
 * Feeds a list of category rows, each a map of string fields, into a list view. getView fills a
 * recycled or newly inflated row with the category name, id and picture name. It then loads a
 * scaled thumbnail from the landmark folder on external storage through
 * decodeSampledBitmapFromFile, or falls back to the bundled ordericon drawable. Finally it wires
 * click handlers: tapping the row or its arrow opens FrmSubCategory for that category, and tapping
 * the thumbnail opens FrmShowSingleImage.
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

public class LazyAdaptercategory extends BaseAdapter {
	/**
	 * Used both to look up the fallback drawable by name and as the context that starts the next
	 * screen from every click handler.
	 */
	private Context mCtx;
	 
	/**
	 * Read only in the constructor, to obtain the layout inflater.
	 */
	private Activity activity;
	/**
	 * Each map is one row and getCount returns its size; the list is held by reference, not
	 * copied.
	 */
	private ArrayList<HashMap<String, String>> data;
	/**
	 * Each adapter holds its own inflater, so none outlives its screen.
	 */
	private LayoutInflater inflater=null;
	String localfilename="";
	String id="";
	/**
	 * Sent as the username extra whenever a row or its arrow is tapped.
	 */
	String Username="";
    public LazyAdaptercategory(Activity a, ArrayList<HashMap<String, String>> d,Context context,String username) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCtx=context;
        Username=username;
    }

    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the row's map, so a caller needing the data must
     * index the list directly.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    /**
     * Decodes an image at reduced size in two passes: the first reads only the dimensions, and the
     * second decodes pixels with the chosen sample size. The factor is first taken from the
     * height, then replaced by a width-based one if the image would still be too wide. Example: a
     * 3000 by 2000 file gives round(2000/480)=4, the width 3000/4=750 is still over 640, so
     * round(3000/640)=5 is used.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) { 
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        final int height = options.outHeight;
        final int width = options.outWidth;
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;

        // Images no taller than reqHeight keep a factor of 1 here. For 1000 by 400, the height
        // test leaves 1, then the width test gives round(1000/640)=2.
        if (height > reqHeight) {
            inSampleSize = Math.round((float) height / (float) reqHeight);
        }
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
        // Only rows the list view cannot recycle are inflated; a recycled row keeps its old views,
        // and every one of them is overwritten below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.categoryrow, null);

        TextView tid = (TextView)vi.findViewById(R.id.id);
        final TextView tvorderid = (TextView)vi.findViewById(R.id.tvorderid); //category
        final TextView tvlfilename = (TextView)vi.findViewById(R.id.txtlargeimage);
        ImageView ivforward = (ImageView)vi.findViewById(R.id.iforward); //forward
        final ImageView thumb_image=(ImageView)vi.findViewById(R.id.iorder); //order
       
        HashMap<String, String> item = data.get(position);
        tvorderid.setText(item.get(FrmCategory.TAG_CATEGORY));
        tid.setText(item.get(FrmCategory.TAG_ID));
        tvlfilename.setText(item.get(FrmCategory.TAG_PICTURE));
        localfilename = tvlfilename.getText().toString();
        try{
        	// An empty picture name means the item has no image, so the bundled icon is shown
        	// without touching storage.
        	if(tvlfilename.getText().length() > 0)
        	{
        		// Picture names are relative to a landmark folder at the root of external storage.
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
        // Listeners are set again on each call because rows are recycled. Each one reads the row's
        // TextViews at click time, so it acts on whatever item the row shows at that moment.
        vi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	final String categoryname = tvorderid.getText().toString();
                final Intent i = new Intent();
                i.setClass(mCtx, FrmSubCategory.class); 
                i.putExtra("username", Username);
                i.putExtra("category", categoryname);
                mCtx.startActivity(i);        
            }
        });
        // Passes the picture file name as shown in the row and marks the request with fromorder
        // set to true.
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
        // The forward arrow sends exactly the same extras as a tap on the row.
        ivforward.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	final String categoryname = tvorderid.getText().toString();
                final Intent i = new Intent();
                i.setClass(mCtx, FrmSubCategory.class); 
                i.putExtra("username", Username);
                i.putExtra("category", categoryname);
                mCtx.startActivity(i);   
            }}
        );
        return vi;
    }
	
}
