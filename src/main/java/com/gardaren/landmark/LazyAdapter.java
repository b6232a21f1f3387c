/*
 * Feeds a ListView with notification rows, one for each map in the list given to the constructor,
 * with each field read by a FrmNotifications key constant. getView fills the messagerow layout and
 * decodes a downscaled thumbnail from external storage, or shows the no_image drawable. It also
 * wires two taps: the thumbnail marks the row's status through DatabaseHandler and opens
 * FrmShowSingleImage, and the delete icon asks for confirmation before it removes the record and
 * closes the screen. Both taps take the id from the row's id TextView.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class LazyAdapter extends BaseAdapter {
    
    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
     /**
      * Each adapter holds its own inflater, so none outlives its screen.
      */
     private LayoutInflater inflater=null;
     /**
      * Shared by all rows: getView overwrites it for every row it binds, so it only holds the row
      * bound last.
      */
     String localfilename="";
     /**
      * Serves resources, database access, activity starts and the dialog, and is cast to Activity
      * after a delete.
      */
     private Context mCtx;
 
    public LazyAdapter(Activity a, ArrayList<HashMap<String, String>> d,Context context) {
        activity = a;
        data=d;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCtx=context;
    }
 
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
     * Decodes the same file twice: the first pass fills only outWidth and outHeight, and the
     * second decodes pixels at the chosen sample size. For a 3000x2000 file at 640x480, height
     * 2000 > 480 gives round(4.17) = 4. The width at that size is 750 > 640, so the size becomes
     * round(4.69) = 5.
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
    // If the width is still too large at the height-based size, the width ratio replaces that
    // size.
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
        // A recycled row skips inflation, and every field below is rewritten for the new position.
        if(convertView==null)
            vi = inflater.inflate(R.layout.messagerow, null); 
        TextView tvmsgid = (TextView)vi.findViewById(R.id.tvnotificationid); // id
        TextView tvmessage = (TextView)vi.findViewById(R.id.tvnotificationmsg); // Message
        TextView  tvsfilename= (TextView)vi.findViewById(R.id.tvnotificationfile); // server file name
        final TextView tvlfilename = (TextView)vi.findViewById(R.id.tvlocalfilename); // local file name
        ImageView thumb_image=(ImageView)vi.findViewById(R.id.ivnotificationpreview); // thumb image
         
         
        HashMap<String, String> item = data.get(position);

        // Setting all values in listview
        tvmsgid.setText(item.get(FrmNotifications.TAG_ID));
        tvmessage.setText(item.get(FrmNotifications.TAG_Message));
        tvsfilename.setText(item.get(FrmNotifications.TAG_MessageI));
        tvlfilename.setText(item.get(FrmNotifications.TAG_FilePath));
        localfilename=tvlfilename.getText().toString();
       
        try
        {
        	   if (tvlfilename.getText().length()>0)        	
               {
        		   // The stored value gets a "landmark" prefix and a ".jpg" suffix, so a value of
        		   // 42 loads <external storage>/landmark/landmark42.jpg.
        		   File file=new File(Environment.getExternalStorageDirectory()+"/landmark"+File.separator+"landmark"+tvlfilename.getText()+".jpg");	
        		    Bitmap bitmap=decodeSampledBitmapFromFile(file.getAbsolutePath(),  640, 480);
           			thumb_image.setImageBitmap(bitmap);
               }
           else
              {
        	   int image =mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/"+"no_image", null, null);
               thumb_image.setImageResource(image);
              }
        }
        catch(Exception ex)
        {
        	// Any exception while the thumbnail is built or decoded falls back to the no_image
        	// drawable instead of leaving getView.
        	int image =mCtx.getResources().getIdentifier("com.gardaren.landmark:drawable/"+"no_image", null, null);
            thumb_image.setImageResource(image);
        }
        thumb_image.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
            	 // Reread from this row's own TextView, because by tap time the shared field may
            	 // hold another row.
            	 localfilename=tvlfilename.getText().toString();
               
      			String vid= tvmsgid.getText().toString();
  			    DatabaseHandler db=new DatabaseHandler(mCtx);
  			    // An empty or non-numeric id throws NumberFormatException here, which is not
  			    // caught, so neither the status update nor the image screen happens.
  			    db.updateNotificationstatus(Integer.parseInt(vid));	
  			    db.close();
                	
               
                Intent i=new Intent();
                i.setClass(mCtx, FrmShowSingleImage.class);
                i.putExtra("largeimage",localfilename);
                mCtx.startActivity(i);
                            }
        });
        
        ImageView ivdeletemsg = (ImageView)vi.findViewById(R.id.ivmsgdelete); // Delete Record
        ivdeletemsg.setOnClickListener(new View.OnClickListener (){
            @Override
            public void onClick(View v) {
            	
            
		    String notificationid= tvmsgid.getText().toString();
		    String notificationmsg= tvmessage.getText().toString();
		    // The same int parse as the thumbnail tap, so a non-numeric id stops the dialog from
		    // appearing.
		    deletenotification(notificationmsg,Integer.parseInt(notificationid));		 
            }
        });
        return vi;
    }
    
               /**
                * Shows a Yes/No dialog that quotes the message; only Yes deletes the record with
                * this id.
                */
               void deletenotification(String Message,int ID) {

  			  final int vid=ID;
  			  new AlertDialog.Builder(mCtx)
  			      .setIcon(android.R.drawable.ic_dialog_alert)
  			      .setTitle("Deleting Notificaion!")
  			      .setMessage("Are you sure you want to delete this Notification["+Message+"]?")
  			      .setPositiveButton("Yes", new DialogInterface.OnClickListener()
  			  {
  				  @Override
  				  public void onClick(DialogInterface dialog, int which) {
  			        
  				    	// On Yes, a Msg built from the id alone goes to the delete call, and then
  				    	// the hosting screen is closed without the list being refreshed. The cast
  				    	// needs mCtx to be an Activity, or it throws ClassCastException.
  				    	DatabaseHandler dbm = new DatabaseHandler(mCtx);
  				    	 dbm.DeleteANotification(new Msg(vid));
  				    	 dbm.close();
  			            ((Activity) mCtx).finish();
  				      }})
  			      .setNegativeButton("No", new DialogInterface.OnClickListener() {
  			          @Override
  			          public void onClick(DialogInterface dialog, int id) {
  			              dialog.cancel();
  			          }
  			      })
  			      .show();

  			    }  
}
