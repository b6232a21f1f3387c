/*
 * Renders product rows from a fixed MyObject array, filling text fields from each item and a small
 * thumbnail loaded from the landmark folder on external storage. getView calls
 * decodeSampledBitmapFromFile for every row and falls back to a bundled icon whenever that yields
 * no bitmap or anything throws.
 */
package com.gardaren.landmark;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;

public class AutocompleteCustomArrayAdapter extends ArrayAdapter<MyObject> {
	final String TAG = "AutocompleteCustomArrayAdapter.java";

	Context mContext;
	int layoutResourceId;
	MyObject data[] = null;
	
	public AutocompleteCustomArrayAdapter(Context mContext,
			int layoutResourceId, MyObject[] data) {

		super(mContext, layoutResourceId, data);

		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.data = data;
	}
	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, only reads the size, and the
	 * second decodes at a reduced sample size. The height ratio is tried first, and the width
	 * ratio replaces it only if the width would still exceed reqWidth. For a picture 1000 wide and
	 * 500 high with 40x50, height gives 10, then 1000/10=100 is over 40, so the size becomes
	 * round(1000/40)=25. A file that cannot be decoded yields null.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String src, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        bitmap = BitmapFactory.decodeFile(src, options);

        final int height = options.outHeight;
        final int width = options.outWidth;
        // RGB_565 stores two bytes per pixel and drops alpha, halving memory against the default
        // format.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        int inSampleSize = 1;

        if (height > reqHeight) {
            inSampleSize = Math.round((float)height / (float)reqHeight);
        }
        int expectedWidth = width / inSampleSize;

        if (expectedWidth > reqWidth) {
            inSampleSize = Math.round((float)width / (float)reqWidth);
        }

        options.inSampleSize = inSampleSize;

        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(src, options);

        return bitmap;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// Inflating a fresh row needs the context to be a FrmProductDetails activity; recycled
			// rows skip this cast.
			LayoutInflater inflater = ((FrmProductDetails) mContext)
					.getLayoutInflater();

			row = inflater.inflate(layoutResourceId, parent, false);
		}

		// Rows index the array given to the constructor, which is the same array the base adapter
		// counts.
		MyObject objectItem = data[position];

		TextView textViewItem = (TextView) row.findViewById(R.id.tvmyproductcode24cat);
		textViewItem.setText(objectItem._code);
		TextView tname = (TextView) row
				.findViewById(R.id.tvmyproductname24cat);
		TextView tmrp = (TextView) row
				.findViewById(R.id.tvmyproductmrp24cat);
		TextView tcategory = (TextView) row.findViewById(R.id.tvmyproductcategory24cat);
		TextView tmake = (TextView) row.findViewById(R.id.tvmyproductmake24cat);
		TextView tmodel = (TextView) row.findViewById(R.id.tvmyproductmodel24cat);
		ImageView ivproduct=(ImageView) row.findViewById(R.id.ivmyproductimage24cat);

		TextView tid = (TextView) row
				.findViewById(R.id.tvid4cat);


		
		tid.setText(String.valueOf(objectItem.id));  
		tname.setText(objectItem._description);
		tmrp.setText(" MRP. " + objectItem._field1);
		tcategory.setText(objectItem._category);
		tmake.setText(objectItem._subcategory);
		tmodel.setText(objectItem._pkg);
		try {
		    String filename = objectItem._picture;
		    File file = new File(Environment.getExternalStorageDirectory() + "/landmark" + File.separator + filename);
		    Bitmap bitmap = decodeSampledBitmapFromFile(file.getAbsolutePath(), 40, 50);
		    // A missing picture gets the fallback icon below.
		    if (bitmap == null) throw new FileNotFoundException(file.getAbsolutePath());
		    ivproduct.setImageBitmap(bitmap);
		}
		catch (Exception ex)
		{
			// The fallback icon is looked up by its resource name at run time.
			int id = mContext.getResources().getIdentifier("com.gardaren.landmark:drawable/ordericon", null, null);
			ivproduct.setImageResource(id);
			System.out.println(ex);
		}
		return row;

	}
}
