/*
 * Builds a file path from the intent's extras and shows that file, or a fallback drawable when the
 * file does not exist.
 */
package com.gardaren.landmark;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows one picture. With "fromorder" equal to "true", "largeimage" is a catalogue or order
 * picture name under /landmark; otherwise it is the name of a downloaded file,
 * /landmark/landmark<name>.jpg.
 */
public class FrmShowSingleImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_frm_show_single_image);
		Bundle bun = getIntent().getExtras();
		String largeimage = bun.getString("largeimage");
		String filename;
		// Only the exact string "true" selects the raw name. A missing fromorder is null and fails
		// equals, so largeimage "X" opens landmarkX.jpg.
		if ("true".equals(bun.getString("fromorder")))
			filename = largeimage;
		else
			filename = "landmark" + largeimage + ".jpg";
		File file = new File(Environment.getExternalStorageDirectory() + "/landmark" + File.separator + filename);
		ImageView image = (ImageView) findViewById(R.id.ivsingleimage);
		// Decoding goes through FrmOrders' helper with 640 and 480 as the size arguments; a
		// missing file shows the no_image resource instead of an empty view.
		if (file.exists())
			image.setImageBitmap(FrmOrders.decodeSampledBitmapFromFile(file.getAbsolutePath(), 640, 480));
		else
			image.setImageResource(R.drawable.no_image);
	}
}
