/*
 * Runs a product query on every change to the search text and puts the results on the search box
 * as a new adapter. It works through the FrmProductDetails fields databaseH, myAdapter and
 * edproductcodeforsearch.
 */
package com.gardaren.landmark;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the products for the text typed in FrmProductDetails' search box and shows the matches
 * in its list.
 */
public class CustomAutoCompleteTextChangedListener implements TextWatcher {
	Context context;

	public CustomAutoCompleteTextChangedListener(Context context) {
		this.context = context;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before, int count) {
		// The context must be a FrmProductDetails; with any other context this cast throws
		// ClassCastException on the first change.
		FrmProductDetails mainActivity = (FrmProductDetails) context;
		MyObject[] products = mainActivity.databaseH.read(userInput.toString());
		// Each change builds a new adapter instead of updating the old one, and reassigns
		// myAdapter so the activity holds the current one.
		mainActivity.myAdapter = new AutocompleteCustomArrayAdapter(mainActivity, R.layout.list_itemwithpic, products);
		mainActivity.edproductcodeforsearch.setAdapter(mainActivity.myAdapter);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
