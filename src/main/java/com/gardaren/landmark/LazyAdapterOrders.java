/*
 * Feeds a ListView with order rows built from a list of maps read by FrmOrders key constants.
 * getView fills the orderrow layout with the id, order number, type, date and status text. It
 * decodes a downscaled picture from external storage or falls back to the ordericon drawable. The
 * thumbnail tap opens FrmShowSingleImage with the picture name and a fromorder flag, and no
 * database call is made.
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

public class LazyAdapterOrders extends BaseAdapter {
    
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Each adapter holds its own inflater, so none outlives its screen.
     */
    private LayoutInflater inflater=null;
    /**
     * Holds the picture name of the row bound last, because getView overwrites it for every row.
     */
    String localfilename="";
    private Context mCtx;
 
    public LazyAdapterOrders(Activity a, ArrayList<HashMap<String, String>> d,Context context) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCtx=context;
    }
 
    public int getCount() {
        return data.size();
    }
 
    public Object getItem(int position) {
        // Returns the position, not the row's map.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
    /**
     * Bounds are decoded first, and then the sample size is taken from the ratios. For a 1200x1600
     * portrait picture at 640x480, the height gives round(3.33) = 3. The width at that size is
     * 400, which is not above 640, so 3 is kept.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,
            int reqWidth, int reqHeight) {

    //First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    //calculate inSampleSize
    int inSampleSize = 1;
    
    final int height = options.outHeight;
    final int width = options.outWidth;
    options.inPreferredConfig=Bitmap.Config.RGB_565;
    
    if (height > reqHeight) {
        inSampleSize = Math.round((float)height / (float)reqHeight);
    }
    // Integer division, giving the width that the height-based sample size would produce.
    int expectedWidth = width / inSampleSize;

    if (expectedWidth > reqWidth) {
        inSampleSize = Math.round((float)width / (float)reqWidth);
    }

        options.inSampleSize = inSampleSize;

    //decode bitmap with inSampleSize set
    options.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(path, options);
}
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;
        // A recycled row keeps its views, and every field below is rewritten for the new position.
        if(convertView==null)
            vi = inflater.inflate(R.layout.orderrow, null); 
        TextView tid = (TextView)vi.findViewById(R.id.id); // id
        TextView tvorderid = (TextView)vi.findViewById(R.id.tvorderid); // order id
        TextView tvordertype= (TextView)vi.findViewById(R.id.tvordertype); // order type
        TextView tvdated= (TextView)vi.findViewById(R.id.tvdated); // date
        TextView tvstatus=(TextView)vi.findViewById(R.id.tvstatus); // status message
        final TextView tvlfilename = (TextView)vi.findViewById(R.id.txtlargeimage); // picture file name
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.iorder); // thumb image
         
         
        HashMap<String, String> item = data.get(position);

        // Setting all values in listview
        tvorderid.setText(item.get(FrmOrders.TAG_ORDERID));
        tid.setText(item.get(FrmOrders.TAG_ID));
        tvordertype.setText(item.get(FrmOrders.TAG_ORDERTYPE));
        tvdated.setText(item.get(FrmOrders.TAG_DATED));
        tvstatus.setText(item.get(FrmOrders.TAG_MESSAGE));
        tvlfilename.setText(item.get(FrmOrders.TAG_PICTURE));
        localfilename=tvlfilename.getText().toString();
       
        try
        {
        	   if (tvlfilename.getText().length()>0)        	
               {
        		   
        		   // Unlike the notification and invoice adapters, this one uses the stored value
        		   // as the whole file name under <external storage>/landmark, with no prefix or
        		   // extension added.
        		   File file=new File(Environment.getExternalStorageDirectory()+"/landmark"+File.separator+tvlfilename.getText());
        		   
        		    Bitmap bitmap=decodeSampledBitmapFromFile(file.getAbsolutePath(),  640, 480);
           			thumb_image.setImageBitmap(bitmap);
               	  
               }
           else
              {
        	   int image =mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/"+"ordericon", null, null);
               thumb_image.setImageResource(image);
              }
        }
        catch(Exception ex)
        {
        	// Any exception while the thumbnail is built or decoded leaves the ordericon drawable
        	// in place of the picture.
        	int image =mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/"+"ordericon", null, null);
            thumb_image.setImageResource(image);
        }
        thumb_image.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
            	 // Reread from this row's TextView, because by tap time the shared field may hold
            	 // a row bound later.
            	 localfilename=tvlfilename.getText().toString();
               
                Intent i=new Intent();
                i.setClass(mCtx, FrmShowSingleImage.class);
                i.putExtra("largeimage",localfilename);
                // The flag is passed as the string "true", not as a boolean extra.
                i.putExtra("fromorder","true");
                mCtx.startActivity(i);
                            }
        });
        return vi;
    }
}
