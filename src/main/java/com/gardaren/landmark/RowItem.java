/*
 * Wraps one Bitmap, which the constructor sets and which is read through the package-private
 * field.
 */
package com.gardaren.landmark;

import android.graphics.Bitmap;

/**
 * One downloaded catalogue picture.
 */
public class RowItem {
	Bitmap bitmap;

	public RowItem(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
