/*
 * Feeds a ListView with product rows built from maps read by FrmProducts key constants, along with
 * a username given to the constructor. getView fills the list_products layout with the id, code,
 * description, price, category, subcategory and package text. It decodes a downscaled picture from
 * external storage or shows the ordericon drawable. Both the whole row and its thumbnail open
 * FrmProductDetails with the row's id and the username. The list is only read, never written back.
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

public class LazyAdapterProducts extends BaseAdapter {
    
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Each adapter holds its own inflater, so none outlives its screen.
     */
    private LayoutInflater inflater=null;
    String localfilename="";
    /**
     * Overwritten on every tap from the tapped row's id TextView, so it holds the id of the
     * product tapped last.
     */
    String id="";
    private Context mCtx;
    /**
     * Passed unchanged with every details request, so the next screen receives it.
     */
    String Username="";
 
    public LazyAdapterProducts(Activity a, ArrayList<HashMap<String, String>> d,Context context,String username) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCtx=context;
        Username=username;
    }
 
    public int getCount() {
        return data.size();
    }
 
    public Object getItem(int position) {
        // Returns the position rather than the row's map.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
    /**
     * Bounds are decoded first, and then the sample size is chosen. For a 2000x1000 landscape
     * picture at 640x480, the height gives round(2.08) = 2. The width at that size is 1000 > 640,
     * so the size becomes round(3.125) = 3.
     */
    public static Bitmap decodeSampledBitmapFromFile(String path,int reqWidth, int reqHeight) {

    //First decode with inJustDecodeBounds=true to check dimensions
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);

    //calculate inSampleSize
    int inSampleSize = 1;
    
    final int height = options.outHeight;
    final int width = options.outWidth;
    // RGB_565 uses two bytes per pixel and has no alpha channel.
    options.inPreferredConfig=Bitmap.Config.RGB_565;
    
    if (height > reqHeight) {
        inSampleSize = Math.round((float)height / (float)reqHeight);
    }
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
        // Recycled rows skip inflation and are rebound in full below.
        if(convertView==null)
            vi = inflater.inflate(R.layout.list_products, null); 
        TextView tid = (TextView)vi.findViewById(R.id.tvid4cat); // id
         
        TextView tname = (TextView)vi.findViewById(R.id.tvmyproductname24cat); // Name
        TextView tvlfilename = (TextView)vi.findViewById(R.id.tvlargefilename4cat); // picture file name

        TextView tmrp = (TextView)vi.findViewById(R.id.tvmyproductmrp24cat); // mrp
        TextView tcategory = (TextView)vi.findViewById(R.id.tvmyproductcategory24cat); // category
        TextView tmake = (TextView)vi.findViewById(R.id.tvmyproductmake24cat); // subcategory
        TextView tmodel = (TextView)vi.findViewById(R.id.tvmyproductmodel24cat); // package
        TextView textViewItem = (TextView)vi.findViewById(R.id.tvmyproductcode24cat); // code
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.ivmyproductimage24cat); // thumb image
         
         
        HashMap<String, String> item = data.get(position);
        tid.setText(item.get(FrmProducts.TAG_ID));
        textViewItem.setText(item.get(FrmProducts.TAG_CODE));
        tname.setText(item.get(FrmProducts.TAG_DESCRIPTION));        
        // A missing key makes get return null, and string concatenation then shows " MRP. null";
        // the package line behaves the same way.
        tmrp.setText(" MRP. "+item.get(FrmProducts.TAG_FIELD1));
        tcategory.setText(item.get(FrmProducts.TAG_CATEGORY));
        tmake.setText(item.get(FrmProducts.TAG_SUBCATEGORY));
        tmodel.setText("PKG: "+item.get(FrmProducts.TAG_PKG));
        tvlfilename.setText(item.get(FrmProducts.TAG_PICTURE));
        localfilename=tvlfilename.getText().toString();
        
        try
        {
        	if (tvlfilename.getText().length()>0)
        	{
        		// The stored picture value is used as the file name under <external
        		// storage>/landmark, with nothing added.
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
        	// Any exception while the thumbnail is built or decoded shows the ordericon drawable
        	// instead.
        	int image =mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/"+"ordericon", null, null);
            thumb_image.setImageResource(image);
        }        
        // The row and its thumbnail start the same details screen with the same extras, so a tap
        // on either gives the same result.
        vi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
            	// The id is read from this row's own TextView at tap time, so a recycled row sends
            	// the id it currently shows.
            	id= tid.getText().toString();
      			// Starting new intent
                   Intent i=new Intent();
                 i.setClass(mCtx, FrmProductDetails.class);
                 i.putExtra("id", id); 
                 i.putExtra("username", Username); 
                 mCtx.startActivity(i);
            }
        });
        thumb_image.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
            	id= tid.getText().toString();
      			// Starting new intent
                   Intent i=new Intent();
                 i.setClass(mCtx, FrmProductDetails.class);
                 i.putExtra("id", id); 
                 i.putExtra("username", Username); 
                 mCtx.startActivity(i);
                            }
        });
       
       
       
        return vi;
    }
    
}
