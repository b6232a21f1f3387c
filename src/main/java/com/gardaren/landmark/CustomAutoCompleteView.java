/*
 * An AutoCompleteTextView that skips its filtering step, so every row of whatever adapter is set
 * gets shown.
 */
package com.gardaren.landmark;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The search box of FrmProductDetails. CustomAutoCompleteTextChangedListener fills its adapter
 * with the matching products, so the rows are shown as they are, without the adapter's own filter.
 */
public class CustomAutoCompleteView extends AutoCompleteTextView {

	public CustomAutoCompleteView(Context context) {
		super(context);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomAutoCompleteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void performFiltering(CharSequence text, int keyCode) {
		// Reports the adapter's full row count as the filter result, so the dropdown lists every
		// row the listener loaded for the typed text.
		onFilterComplete(getAdapter().getCount());
	}
}
