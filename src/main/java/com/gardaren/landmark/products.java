/*
 * A plain data holder for one row of the products table: every column is a String with a getter
 * and setter, plus the int row id. Category and subcategory hold names, not ids, and the tests
 * store an empty subcategory for a product that has none.
 */
package com.gardaren.landmark;

/**
 * Holds one product row. field1 is the MRP.
 */
public class products {
	int _id;
	String _category;
	String _subcategory;
	String _code;
	String _description;
	/**
	 * A picture file name; the download tests expect the file saved under /landmark with this same
	 * name.
	 */
	String _picture;
	String _pkg;
	/**
	 * Kept as text, so FrmProducts shows the MRP exactly as stored: "180" appears as " MRP. 180".
	 */
	String _field1;
	String _field2;

	/**
	 * Leaves all fields null and the id 0, for filling through the setters.
	 */
	public products() {
	}

	/**
	 * The id stays 0 here.
	 */
	public products(String _category, String _subcategory, String _code, String _description, String _picture, String _pkg, String _field1, String _field2) {
		this._category = _category;
		this._subcategory = _subcategory;
		this._code = _code;
		this._description = _description;
		this._picture = _picture;
		this._pkg = _pkg;
		this._field1 = _field1;
		this._field2 = _field2;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String get_category() {
		return _category;
	}
	public void set_category(String _category) {
		this._category = _category;
	}
	public String get_subcategory() {
		return _subcategory;
	}
	public void set_subcategory(String _subcategory) {
		this._subcategory = _subcategory;
	}
	public String get_code() {
		return _code;
	}
	public void set_code(String _code) {
		this._code = _code;
	}
	public String get_description() {
		return _description;
	}
	public void set_description(String _description) {
		this._description = _description;
	}
	public String get_picture() {
		return _picture;
	}
	public void set_picture(String _picture) {
		this._picture = _picture;
	}
	public String get_pkg() {
		return _pkg;
	}
	public void set_pkg(String _pkg) {
		this._pkg = _pkg;
	}
	public String get_field1() {
		return _field1;
	}
	public void set_field1(String _field1) {
		this._field1 = _field1;
	}
	public String get_field2() {
		return _field2;
	}
	public void set_field2(String _field2) {
		this._field2 = _field2;
	}
}
