/*
 * Refreshes the app's local database from a web service, then caches the pictures it refers to on
 * external storage before opening the dashboard. The four constructor flags choose which lists
 * doInBackground downloads: categories, subcategories, products and the dealer profile. Each
 * download parses XML, empties its table and inserts every parsed row, and any exception sets rval
 * to "False". onPostExecute reads the picture names back from the database and hands them to the
 * inner GetPicturesTask, which then starts FrmDashBoard or shows the server error dialog. pd and
 * progressDialog are shared with the inner task, and AsyncTask runs onPreExecute before
 * onPostExecute, so pd always exists when it is cancelled.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class downladcategorysubcategoryproducts extends AsyncTask<Void, Void, Void> {
	Context context;
	ProgressDialog pd;
	String vusername = "";
	/**
	 * Stays empty while downloads run, becomes "False" once any download throws and is otherwise
	 * set to "True". Both onPostExecute methods read it on the UI thread.
	 */
	String rval = "";
	ProgressDialog progressDialog;
	/**
	 * These defaults never matter, because the constructor overwrites all four from its arguments.
	 */
	Boolean isblankcategory = true, isblanksubcategory = true,isblankproducts = true,isprofileblank = true;
	ListView listView;
	/**
	 * Holds one entry per product, then per category, then per subcategory, each a file name
	 * relative to the image folder.
	 */
	String[] pictures;
	int x = 0;

	public downladcategorysubcategoryproducts(Context mcontext, String username,
			Boolean _isblankcategory, Boolean _isblanksubcategory,Boolean _isblankproducts, Boolean _isprofileblank) {
		this.context = mcontext;
		vusername = username;
		isblankcategory = _isblankcategory;
		isblanksubcategory = _isblanksubcategory;		
		isblankproducts = _isblankproducts;	
		isprofileblank = _isprofileblank;	
	}

	/**
	 * The OK button casts context to Activity and finishes it, so context must be an Activity or
	 * the click throws ClassCastException.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();

		alertDialog.setTitle(title);

		alertDialog.setMessage(message);

		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				((Activity) context).finish();
			}
		});
		alertDialog.show();
	}

	@Override
	protected Void doInBackground(Void... params) {

		// The steps run one after another on the background thread. Each method catches its own
		// exceptions, so one failure does not stop the steps that follow.
		if (isblankcategory)
			downloadcatgory();
		if (isblanksubcategory)
			downloadsubcategory();		
		if (isblankproducts)
			downloadproducts();	
		if (isprofileblank)
			downloadprofile();	

		// Any failed download above has set "False", which the server error dialog shows.
		if (rval.equals(""))
			rval = "True";
		return null;
	}

	/**
	 * Parsing happens before the delete, so a network or parse error leaves the stored categories
	 * untouched.
	 */
	void downloadcatgory() {
		try {
			/********* get inputstream from web *****************/
			URL url = new URL(
					"http://landmark.example/mob2server.asmx/GetCategoryList");

			URLConnection conn = url.openConnection();

			InputStream inputStream = conn.getInputStream();

			/* ************ gets categories ********************* */

			List<category> categorylist = SAXXMLParsercategory.parse(inputStream);
			Log.d("parsing Category Done", "Parsing Done");
			/********** clear the existing data table ************/
			DatabaseHandler dbc = new DatabaseHandler(context);

			// Emptying the table first makes it mirror the server list; without this, every
			// refresh would add duplicate rows.
			dbc.DeleteAllcategory();

			for (category item : categorylist) {

				// Only name, display order and picture are copied; the parsed id is not passed on.
				dbc.addAcategory(new category(item.get_category(), item.get_displayorder(), item.get_picture()));
			}
			dbc.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			rval = "False";
		}

	}

	void downloadsubcategory() {
		try {
			/********* get inputstream from web *****************/
			URL url = new URL(
					"http://landmark.example/mob2server.asmx/GetSubcategoryList");

			URLConnection conn = url.openConnection();
			
			InputStream inputStream = conn.getInputStream();

			/* ********* gets subcategories ********************* */

			List<subcategory> subcategorylist = SAXXMLParsersubcategory.parse(inputStream);
			Log.d("parsing Subcategory Done", "Parsing Done");
			/********** clear the existing data table ************/
			DatabaseHandler dbc = new DatabaseHandler(context);

			dbc.DeleteAllsubcategory();

			for (subcategory item : subcategorylist) {

				// The five-argument constructor is used here, so _id stays 0 on the object handed
				// to the database.
				dbc.addAsubcategory(new subcategory(
						item.get_category(), item.get_subcategory(), item.get_note(), item.get_displayorder(), item.get_picture()));
			}
			dbc.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			rval = "False";
		}
	}
	
	void downloadproducts() {
		try {
			/********* get inputstream from web *****************/
			URL url = new URL(
					"http://landmark.example/mob2server.asmx/GetProductList");

			URLConnection conn = url.openConnection();
			
			InputStream inputStream = conn.getInputStream();

			/* ********* gets products ********************* */

			List<products> productlist = SAXXMLParserProducts.parse(inputStream);
			Log.d("parsing Products Done", "Parsing Done");
			/********** clear the existing data table ************/
			DatabaseHandler dbc = new DatabaseHandler(context);

			dbc.DeleteAllproducts();

			for (products item : productlist) {

				dbc.addAProduct(new products(
						item.get_category(), item.get_subcategory(), item.get_code(), item.get_description(),
						item.get_picture(), item.get_pkg(), item.get_field1(), item.get_field2()));
				x++;
			}
			dbc.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			rval = "False";
		}
	}
	
	/**
	 * The username is URL-encoded as UTF-8 so spaces or ampersands can't break the query string;
	 * for example "a b" becomes "a+b".
	 */
	void downloadprofile() {
		try {
			/********* get inputstream from web *****************/
			URL url = new URL(
					"http://landmark.example/mob2server.asmx/GetMyProfile?username="
							+ URLEncoder.encode(String.valueOf(vusername), "UTF-8"));

			URLConnection conn = url.openConnection();
			
			InputStream inputStream = conn.getInputStream();

			/* ********* gets profile ********************* */

			List<dealers> dealerlist = SAXXMLParserProfile.parse(inputStream);
			Log.d("parsing Products Done", "Parsing Done");
			/********** clear the existing data table ************/
			DatabaseHandler dbc = new DatabaseHandler(context);

			// All dealer rows are replaced by those the server returns for this username.
			dbc.DeleteAllDealers();

			for (dealers item : dealerlist) {

				dbc.addADealer(new dealers(
						item.get_company(), item.get_name(), item.get_address(), item.get_city(), item.get_state(),
						item.get_pincode(), item.get_mobile(), item.get_password(), item.get_email(), item.get_tin()));
				x++;
			}
			dbc.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			rval = "False";
		}
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		pd.cancel();

		// Creates the image folder before the picture task writes into it; mkdir creates only the
		// last directory level.
		File direct = new File(Environment.getExternalStorageDirectory()
				+ "/landmark");

		if (!direct.exists()) {
			direct.mkdir();
		}
		// The toast appears only when every download succeeded; a failure is reported later by the
		// picture task's dialog.
		if (rval.equals("True"))
			Toast.makeText(context, "Successfully Imported!",
					Toast.LENGTH_LONG).show();

		DatabaseHandler dbc;
		dbc= new DatabaseHandler(context);
		// Picture names come from the stored tables, not from the freshly parsed lists, so tables
		// that were not re-downloaded still contribute their pictures.
		List<products> allproducts = dbc.GetALLproductDetails();
		List<category> allcategories = dbc.GetcategoryDetails();
		List<subcategory> allsubcategories = dbc.GetAllSubcategory();
		
		// The array size is the sum of the three counts, and j keeps running across all three
		// loops. With 10 products, 3 categories and 5 subcategories there are 18 slots: products
		// fill 0–9, categories 10–12 and subcategories 13–17.
		pictures= new String[allproducts.size()+allcategories.size()+allsubcategories.size()];
		int i, j;

		j=0;
		for ( i = 0; i < allproducts.size(); i++) {
			products v = allproducts.get(i);
			pictures[j]=(v.get_picture());
			j++;
		}
		
		for ( i = 0; i < allcategories.size(); i++) {
			category v = allcategories.get(i);
			pictures[j]=(v.get_picture());
			j++;
		}
		
		for ( i = 0; i < allsubcategories.size(); i++) {
			subcategory v = allsubcategories.get(i);
			pictures[j]=(v.get_picture());
			j++;
		}

		dbc.close();

		// The task starts before progressDialog is built. This works because its onProgressUpdate
		// and onPostExecute are posted to the UI thread and run only after this method returns.
		GetPicturesTask task = new GetPicturesTask(context);
		task.execute(pictures);

		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("In progress...");
		progressDialog.setMessage("Loading...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setIndeterminate(false);
		// A maximum of 100 matches the percentage that downloadImage publishes for each image.
		progressDialog.setMax(100);

		progressDialog.setIcon(R.drawable.arrow_stop_down);

		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		pd = new ProgressDialog(context);
		pd.setMessage("Please wait we are downloading information to proceed...");
		pd.setCancelable(false); // onBackPressed not allowed till download
									// complete
		pd.setCanceledOnTouchOutside(false); // any other touch event except
												// button press won't allow

		pd.show();
	}

	private class GetPicturesTask extends
			AsyncTask<String, Integer, List<RowItem>> {
		List<RowItem> rowItems;
		private Context context;
		int noOfURLs;

		public GetPicturesTask(Context context) {
			this.context = context;
		}

		@Override
		protected List<RowItem> doInBackground(String... urls) {

			// noOfURLs is kept for the "Loading n/total" message in onProgressUpdate.
			noOfURLs = urls.length;
			rowItems = new ArrayList<RowItem>();

			Bitmap bitmap=null;
			for (String url : urls) {

				// only download images that are not yet cached on external storage
				File baseDir = new File(Environment.getExternalStorageDirectory() + "/landmark");
				// Each name is resolved under the landmark folder, and isInsideFolder rejects
				// names such as "../x" whose canonical path falls outside it.
				File myFile = new File(Environment.getExternalStorageDirectory() + "/landmark"+ File.separator +url);
				if (isInsideFolder(baseDir, myFile) && !myFile.exists()){
					bitmap = downloadImage("http://landmark.example/mobile/img/"+url);

               // A failed download writes no file, so the next run tries it again.
               FileOutputStream out = null;
               if (bitmap != null) try {
                    out = new FileOutputStream(myFile);
                    // The bitmap is stored as JPEG at quality 100, under the name exactly as
                    // given.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    }catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        FileUtils.close(out);
                    }
				}

				// One RowItem is added for every URL, in input order, whether or not a download
				// happened.
				rowItems.add(new RowItem(bitmap));
			}
			return rowItems;
		}

		/**
		 * Canonical paths resolve ".." and symbolic links. The trailing separator stops a sibling
		 * such as "/landmark2/a.jpg" from passing a prefix check against "/landmark". Returns
		 * false when canonicalisation throws.
		 */
		private boolean isInsideFolder(File base, File file) {
			try {
				String basePath = base.getCanonicalPath() + File.separator;
				return file.getCanonicalPath().startsWith(basePath);
			} catch (IOException e) {
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			// progress[0] is the percentage of the current image only, so the bar restarts for
			// each file.
			progressDialog.setProgress(progress[0]);

			if (rowItems != null) {
				// rowItems.size() + 1 is the 1-based number of the image in progress; with 2
				// finished out of 18 it shows "Loading 3/18".
				progressDialog.setMessage("Loading " + (rowItems.size() + 1)
						+ "/" + noOfURLs);
			}
		}

		@Override
		protected void onPostExecute(List<RowItem> rowItems) {
			progressDialog.dismiss();

			// Only the outer task sets rval, and that task finished before this one was started.
			if (rval.equals("True")) {
				Intent i = new Intent();
				i.setClass(context, FrmDashBoard.class);
				i.putExtra("username", vusername);
				i.putExtra("name", "");
				context.startActivity(i);
				((Activity) context).finish();
			} else {
				showAlertDialog(
						context,
						"Server Connection",
						"Sorry we are unable to connect to Server.. Please try after sometime.",
						false);
			}

		}

		/**
		 * Opens one connection to read the content length, then reads the body through openStream
		 * into memory in 512-byte chunks, publishing a percentage after each chunk. For a
		 * 2048-byte image, the first chunk gives 512*100/2048 = 25. Returns null after a URL or IO
		 * error, or when BitmapFactory cannot decode the bytes.
		 */
		private Bitmap downloadImage(String urlString) {
			Bitmap bitmap = null;

			InputStream inputStream = null;
			BufferedOutputStream outputStream = null;

			try {
				int lenghtOfFile = 0;
				URL url = new URL(urlString);

				URLConnection connection = url.openConnection();
				lenghtOfFile = connection.getContentLength();
				inputStream = new BufferedInputStream(url.openStream());

				ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
				outputStream = new BufferedOutputStream(dataStream);

				byte data[] = new byte[512];
				long total = 0;
				int count;

				while ((count = inputStream.read(data)) != -1) {
					total += count;

					publishProgress((int) ((total * 100) / lenghtOfFile));

					outputStream.write(data, 0, count);
				}

				// Flushing pushes the last buffered bytes into dataStream; without it, toByteArray
				// could miss the tail of the image.
				outputStream.flush();

				BitmapFactory.Options bmOptions;
				bmOptions = new BitmapFactory.Options();
				// An inSampleSize of 1 decodes at full resolution, without downscaling.
				bmOptions.inSampleSize = 1;

				byte[] bytes = dataStream.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						bmOptions);

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				FileUtils.close(inputStream);
				FileUtils.close(outputStream);
			}

			return bitmap;

		}

	}

	
}
