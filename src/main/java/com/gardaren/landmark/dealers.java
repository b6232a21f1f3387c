/*
 * A plain data holder with one field per column of the dealers table and a getter and setter for
 * each; nothing is validated or converted. FrmLogin uses the mobile as the username and compares
 * the typed mobile and password with these fields, while get_name supplies the dashboard's display
 * name.
 */
package com.gardaren.landmark;

/**
 * Holds the one dealer's profile, as stored in the dealers table and sent to the server.
 */
public class dealers {
	/**
	 * Row id, assigned only through set_id.
	 */
	int _id;
	String _company;
	String _name;
	String _address;
	String _city;
	String _state;
	/**
	 * Stored as text, so any leading zeros are kept.
	 */
	String _pincode;
	/**
	 * The mobile also serves as the username: FrmLogin passes it as the username extra and matches
	 * it at login.
	 */
	String _mobile;
	String _password;
	String _email;
	String _tin;

	/**
	 * Leaves every field null and the id 0, for filling through the setters.
	 */
	public dealers() {
	}

	/**
	 * The id stays 0 here.
	 */
	public dealers(String _company, String _name, String _address, String _city, String _state, String _pincode, String _mobile, String _password, String _email, String _tin) {
		this._company = _company;
		this._name = _name;
		this._address = _address;
		this._city = _city;
		this._state = _state;
		this._pincode = _pincode;
		this._mobile = _mobile;
		this._password = _password;
		this._email = _email;
		this._tin = _tin;
	}
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String get_company() {
		return _company;
	}
	public void set_company(String _company) {
		this._company = _company;
	}
	public String get_name() {
		return _name;
	}
	public void set_name(String _name) {
		this._name = _name;
	}
	public String get_address() {
		return _address;
	}
	public void set_address(String _address) {
		this._address = _address;
	}
	public String get_city() {
		return _city;
	}
	public void set_city(String _city) {
		this._city = _city;
	}
	public String get_state() {
		return _state;
	}
	public void set_state(String _state) {
		this._state = _state;
	}
	public String get_pincode() {
		return _pincode;
	}
	public void set_pincode(String _pincode) {
		this._pincode = _pincode;
	}
	public String get_mobile() {
		return _mobile;
	}
	public void set_mobile(String _mobile) {
		this._mobile = _mobile;
	}
	public String get_password() {
		return _password;
	}
	public void set_password(String _password) {
		this._password = _password;
	}
	public String get_email() {
		return _email;
	}
	public void set_email(String _email) {
		this._email = _email;
	}
	public String get_tin() {
		return _tin;
	}
	public void set_tin(String _tin) {
		this._tin = _tin;
	}
}
