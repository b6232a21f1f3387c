/*
 * Shows one product's details from the local database and lets the user add it, with a quantity
 * and an optional coating or colour, to a single free-text cart order saved through
 * DatabaseHandler. onCreate reads the username and an optional product id from the intent extras
 * and wires the views via createref. It then either loads that product with loaddata or hides the
 * details panel. Picking an autocomplete suggestion replaces productcode and calls loaddata again,
 * and loaddata records the picture filename in largefile so a tap on the thumbnail can open it
 * full size. The cart text lives in edcart; getcart fills it from storage and updateCarts rewrites
 * it after each add or edit.
 */
package com.gardaren.landmark;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("DefaultLocale")
public class FrmProductDetails extends DashboardActivity {

	TextView tcode,tcategory,tmake,tmodel,tname,tmrp;
	EditText edqty,edcolor;
	CustomAutoCompleteView edproductcodeforsearch;
	Button btnaddtocart;
	ImageView ivproduct;
	/**
	 * productcode holds the product's database id as text, not the code shown in tcode; loaddata
	 * parses it with Integer.parseInt.
	 */
	String Username,productcode;
	ArrayAdapter<MyObject> myAdapter;
	DatabaseHandler databaseH;
	private EditText edcart;
	LinearLayout layoutcart;
	RelativeLayout relproductdetails;
	public static String TAG_ID = "id";
	public static String TAG_CATEGORY = "catEgory";
	public static String TAG_SUBCATEGORY = "subcategory";
	public static String TAG_CODE = "productcode";
	public static String TAG_DESCRIPTION = "description";
	public static String TAG_PKG = "pkg";
	public static String TAG_FIELD1 = "field1";
	public static String TAG_FIELD2 = "field2";
	public static String TAG_PICTURE = "picture";
	ArrayList<HashMap<String, String>> dealerlist;
	String[] sqliteIds;
	/**
	 * largefile is the picture filename of the last loaded product, relative to the landmark
	 * folder on external storage, and stays empty until loaddata reads one.
	 */
	String make,model,category,largefile = "";
	Spinner spzincxylan;
	/**
	 * Kept for the dialog code, because inside the anonymous listeners below `this` refers to the
	 * listener rather than the activity.
	 */
	final Context context = this;
	String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_product_details);
		
		Bundle bun = getIntent().getExtras();
		Username = bun.getString("username");
		// Without an "id" extra productcode becomes empty, which makes onCreate hide the details
		// panel instead of calling loaddata, where parsing "" would fail.
		if(bun.getString("id") != null)
		{
			productcode = bun.getString("id");
		}
		else
		{
			productcode = "";
		}
		
		setUsername(Username);
		
        createref();
        databaseH=new  DatabaseHandler(this);

        // The autocomplete starts with an adapter holding one blank MyObject.
        generateautocompletebyproductcode();
        
        edproductcodeforsearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

   		 @Override
   		 public void onItemClick(AdapterView<?> parent, View view,
                     int pos, long id) {

   		 	//get user id by tag from listview selected item

   		  RelativeLayout row = (RelativeLayout) view;
   		  
          // The suggestion row carries the product id in tvid4cat; it replaces productcode so
          // loaddata refills the panel for the picked product.
          TextView tid = (TextView) row.findViewById(R.id.tvid4cat);
          
   		  productcode = tid.getText().toString();
   		  
   		  loaddata();
   			 }
   		});
        
        edproductcodeforsearch.addTextChangedListener(new CustomAutoCompleteTextChangedListener(this));
        
        ivproduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopupImage(largefile);
			}
		});
        
        // Details are only loaded when an id arrived; otherwise the panel stays hidden until a
        // suggestion is picked.
        if(productcode.length()>0)
        {
        	loaddata();
        }
        else
        {

        	relproductdetails.setVisibility(View.GONE);
        }
        
     
        
        // Fills edcart from the stored cart before any of the listeners below can edit it.
        getcart();
        //Creating the instance of AlertDialog builder
		edcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(context);
				View promptsView = li.inflate(R.layout.promptcart, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);
                alertDialogBuilder.setView(promptsView);
                final EditText userInput = (EditText) promptsView
						.findViewById(R.id.txtcartorder);
                userInput.setText(edcart.getText());
                 // Not cancelable, so the dialog closes only through OK or Cancel.
                 alertDialogBuilder
								.setCancelable(false)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int id) 
											{
												edcart.setText(userInput.getText());
												DatabaseHandler dbcart = new DatabaseHandler(
														FrmProductDetails.this);
												// updateCarts receives the whole cart text, so every
												// save replaces the stored order with edcart's
												// current content.
												dbcart.updateCarts(edcart.getText().toString());
												dbcart.close();
											}
                         
										})
								.setNegativeButton("Cancel",
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
													int id) {
												dialog.cancel();
											}
										});
					        AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.show();
									}
						});
		
        // Appends one "code : qty" line to the cart. Categories containing "screw" add the chosen
        // coating and those containing "color caps" add the typed colour, matched
        // case-insensitively; for example code A12, Zinc and quantity 5 give "A12(Zinc) : 5".
        btnaddtocart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String temporder = edcart.getText().toString();
				String vcode = tcode.getText().toString();
				
				String catv = tcategory.getText().toString();
				catv = catv.toLowerCase();
				int x = catv.indexOf("screw");
				if(x>=0)
				{
					vcode = vcode + "(" + spzincxylan.getSelectedItem().toString() + ")";	
				}
				x = catv.indexOf("color caps");
				if(x>=0)
				{
					vcode = vcode + "(" + edcolor.getText().toString() + ")";	
				}
				// A newline is only inserted when the cart already has text, so the first entry
				// has no leading blank line.
				if (temporder.length() > 0) {
					edcart.setText(temporder + "\n" + vcode +" : " + edqty.getText());	
				} else {
					edcart.setText(vcode + " : " + edqty.getText());	
				}
				// Moves the cursor to the end so the newest line is in view.
				edcart.setSelection(edcart.getText().length());
				//Creating an instance of DatabaseHandler 
				DatabaseHandler dbcart = new DatabaseHandler(FrmProductDetails.this);
				
				dbcart.updateCarts(edcart.getText().toString());
				dbcart.close();
				Toast.makeText(getApplicationContext(),
						edqty.getText() + " Pcs. of " + tcode.getText() + " is susscessfully added.",
						Toast.LENGTH_LONG).show();
				// Clears the quantity and the search field and focuses the search so the next
				// product can be entered at once.
				edqty.setText("");
				edproductcodeforsearch.setText("");
            
				edproductcodeforsearch.setFocusableInTouchMode(true);
				edproductcodeforsearch.requestFocus();

				 // Any exception while resetting the search field's selection is swallowed, so the
				 // add that already happened is not affected.
				 try
	            {
					String newtext=edproductcodeforsearch.getText().toString();
					edproductcodeforsearch.setText("");
					edproductcodeforsearch.append(newtext);
					edproductcodeforsearch.setSelectAllOnFocus(true);
					edproductcodeforsearch.setSelection(0, edproductcodeforsearch.getText().length());
	            }
	            catch(Exception ex)
	            {
	            }
				 
				 
			}
        });
		
	}

	/**
	 * Decodes the full-size file without downsampling, unlike the thumbnail, and shows it in a
	 * cancelable dialog that also closes when the image is tapped. Exceptions are only printed.
	 */
	void showPopupImage(String sPath)
	{
		try
    	{
		final AlertDialog.Builder imageDialog = new AlertDialog.Builder(this);
		final ImageView image = new ImageView(this);
		Bitmap bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/landmark" + File.separator + sPath);
		image.setImageBitmap(bmp);
		imageDialog.setView(image);
		imageDialog.setCancelable(true);
		final AlertDialog ad = imageDialog.create();
		ad.show();

		image.setOnClickListener(new View.OnClickListener() {    
		    @Override    
		    public void onClick(View v) {
		      ad.cancel();
		    }
		});
    	}
    	catch(Exception ex)
    	{
    		System.out.println(ex);
    	}
	}
	
	/**
	 * Reads every cart row but keeps only the last row's name, so edcart shows that row's text, or
	 * an empty string when there are no rows; any exception is ignored.
	 */
	public void getcart() {

		try {
			//getting the instance of data base in cart database class
			DatabaseHandler dbcart = new DatabaseHandler(this);
			List<Cart> contacts = dbcart.GetAllCart();

			//creating the empty string
			String cartdata = "";
			for (int i = 0; i < contacts.size(); i++) {

				Cart s = contacts.get(i);
				cartdata = s.getName();
			}

			edcart.setText(cartdata);
			
			dbcart.close();
		} catch (Exception e) {

		}
	}
	
	
	

	/**
	 * A one-item placeholder array is needed because the adapter is built from an array of
	 * MyObject.
	 */
	void generateautocompletebyproductcode()
	{
		MyObject[] ObjectItemData = new MyObject[1];
        MyObject myObject = new MyObject(0, "", "", "", "", "", "", ""); 
        ObjectItemData[0] = myObject;
		myAdapter = new AutocompleteCustomArrayAdapter(this, R.layout.list_itemwithpic, ObjectItemData);
		edproductcodeforsearch.setAdapter(myAdapter);
	}
	
	
	/**
	 * Looks up every view used by the activity and fills the coating spinner with the two choices
	 * Zinc and Xylan.
	 */
	void createref()
	{
		tcode =(TextView)findViewById(R.id.tvmyproductcode2);
		tname =(TextView)findViewById(R.id.tvmyproductname2);
		tmrp =(TextView)findViewById(R.id.tvmyproductmrp2);
		tcategory =(TextView)findViewById(R.id.tvmyproductcategory2);
		tmake =(TextView)findViewById(R.id.tvmyproductmake2);
		tmodel =(TextView)findViewById(R.id.tvmyproductmodel2);
		edqty =(EditText)findViewById(R.id.edmyqty2);
		btnaddtocart = (Button) findViewById(R.id.btnmyaddtocart2);
		ivproduct = (ImageView) findViewById(R.id.ivmyproductimage2);
		edcart = (EditText)findViewById(R.id.txtresult2);
		layoutcart =(LinearLayout)findViewById(R.id.layoutaddtocart);
		edproductcodeforsearch= (CustomAutoCompleteView)findViewById(R.id.edproductcodeforsearch);
		relproductdetails= (RelativeLayout)findViewById(R.id.relproductdetails);
		spzincxylan =(Spinner)findViewById(R.id.spzincxylan);
		edcolor = (EditText)findViewById(R.id.edcolor);
		
		// Spinner Drop down elements
		String[] coatings = { "Zinc","Xylan"};

		// Creating adapter for spinner
		ArrayAdapter coatinglist = new ArrayAdapter(
				getApplicationContext(), R.layout.spinner_item2, coatings);
		coatinglist.setDropDownViewResource(R.layout.spinner_item2);
		spzincxylan.setAdapter(coatinglist);
	}

	/**
	 * Fetches the product by its numeric id; a non-numeric productcode makes Integer.parseInt
	 * throw out of this method. The panel becomes visible only when a row is found, and with
	 * several rows the last one's values remain. The quantity is cleared and the database closed
	 * afterwards.
	 */
	void loaddata()
	{
		
		  DatabaseHandler dbc=new  DatabaseHandler(this);
   	      List<products> productlist= dbc.GetOneProductwithIDDetails(Integer.parseInt(productcode));
		   
		   for (int i = 0; i < productlist.size(); i++) {
			   relproductdetails.setVisibility(View.VISIBLE);
			   products s=productlist.get(i);
			   
			   tcode.setText(s.get_code());
				tname.setText(s.get_description());
				tmrp.setText(" MRP. " + s.get_field1());
				
				tcategory.setText(s.get_category());
				// The make and model views show the subcategory and pkg columns.
				tmake.setText(s.get_subcategory());
				tmodel.setText(s.get_pkg());
				
 				 // The search field is overwritten with the loaded product's code.
 				 edproductcodeforsearch.setText(s.get_code());
 				 

 				// Re-enter the code and select all of it
 	            try
 	            {
 					String newtext=edproductcodeforsearch.getText().toString();
 					edproductcodeforsearch.setText("");
 					edproductcodeforsearch.append(newtext);
 					edproductcodeforsearch.setSelectAllOnFocus(true);
 					edproductcodeforsearch.setSelection(0, edproductcodeforsearch.getText().length());
 	            }
 	            catch(Exception ex)
 	            {
 	            }
					   
					   String catv = tcategory.getText().toString();
					   catv = catv.toLowerCase();
						int x = catv.indexOf("screw");
						
						
						// Both extra inputs are hidden first; "screw" then shows the coating
						// spinner and "color caps" the colour box, so a category containing both
						// ends with only the colour box because that check runs last.
						edcolor.setVisibility(View.GONE);
						spzincxylan.setVisibility(View.GONE);
						
						if(x>=0)
						{
							edcolor.setVisibility(View.GONE);
							spzincxylan.setVisibility(View.VISIBLE);
						}
						
						
						x = catv.indexOf("color caps");
						
						
						if(x>=0)
						{
							edcolor.setVisibility(View.VISIBLE);
							spzincxylan.setVisibility(View.GONE);
						}

					try
					{
						String filename = s.get_picture();
						// largefile is set before decoding, so the popup can still try the file
						// even if the thumbnail decode fails.
						largefile=filename;
					     File file = new File( Environment.getExternalStorageDirectory() + "/landmark" + File.separator + filename); 
						 String path = file.getAbsolutePath(); 
					     // Decode a downsampled bitmap to save memory; a missing picture gets the
					     // fallback icon below.
					     Bitmap bitmap = decodeSampledBitmapFromFile(path,40,50);
					     // BitmapFactory returns null rather than throwing for a missing or
					     // unreadable file, so this throw sends that case to the fallback icon.
					     if (bitmap == null) throw new FileNotFoundException(path);
					     ivproduct.setImageBitmap(bitmap);	
					}
					catch (Exception ex)
					{
						// Resolves the ordericon drawable by name at run time.
						int id = this.getResources().getIdentifier("com.gardaren.landmark:drawable/" + "ordericon", null, null);
						ivproduct.setImageResource(id);
						System.out.println(ex);
					}
		   }
			edqty.setText("");
			dbc.close();
	}	
	
	
	 /**
	  * Reads only the image bounds, picks an integer sample factor from the height, then from the
	  * width if the result is still too wide, and decodes once with that factor in RGB_565, which
	  * takes half the memory per pixel of ARGB_8888.
	  */
	 public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
    	  
         // First decode with inJustDecodeBounds=true to check dimensions
         final BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         BitmapFactory.decodeFile(path, options);

         // Raw height and width of image
         final int height = options.outHeight;
         final int width = options.outWidth;
         options.inPreferredConfig = Bitmap.Config.RGB_565;
         int inSampleSize = 1;

         // Example: a 400x500 image with req 40x50 gives round(500/50)=10; expectedWidth 400/10=40
         // is not above 40, so factor 10 stays and the bitmap decodes at about 40x50.
         if (height > reqHeight) {
             inSampleSize = Math.round((float)height / (float)reqHeight);
         }
         int expectedWidth = width / inSampleSize;

         if (expectedWidth > reqWidth) {
             inSampleSize = Math.round((float)width / (float)reqWidth);
         }
         options.inSampleSize = inSampleSize;

         // Decode bitmap with inSampleSize set
         options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
}
 
	
	
}
