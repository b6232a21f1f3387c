/*
 * Holds one product category: its name, an integer display order, a picture name and an int id.
 */
package com.gardaren.landmark;

public class category {
	int _id;
	String _category;
	/**
	 * A plain int, so a category built with the no-argument constructor has display order 0.
	 */
	int _displayorder;
	String _picture;
	 
	public category() {
	}
	public category(int id, String _category, int _displayorder, String _picture) {
		this._id = id;
		this._category = _category;
		this._displayorder = _displayorder;
		this._picture = _picture;
	}
	/**
	 * Builds a category without an id; _id stays 0 until set_id is called.
	 */
	public category(String _category, int _displayorder, String _picture) {
		this._category = _category;
		this._displayorder = _displayorder;
		this._picture = _picture;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int id) {
		this._id = id;
	}
	public String get_category() {
		return _category;
	}
	public void set_category(String _category) {
		this._category = _category;
	}
	public String get_picture() {
		return _picture;
	}
	public void set_picture(String _picture) {
		this._picture = _picture;
	}
	public int get_displayorder() {
		return _displayorder;
	}
	public void set_displayorder(int _displayorder) {
		this._displayorder = _displayorder;
	}
	 
}
