/*
 * Holds one order as an int id plus six text values, the date and status among them, each with a
 * plain getter and setter.
 */
package com.gardaren.landmark;

public class Orders {
	int _id;
	String _orderid;
	String _message;
	String _picture;
	String _ordertype;
	/**
	 * The date is kept as text, so its format is whatever the caller supplies and nothing here
	 * parses it.
	 */
	String _dated;
	/**
	 * Status is free text here, unlike the integer status kept in Msg.
	 */
	String _status;
	 
	public Orders(){
	     
	}
	public Orders(int id, String orderid, String message,String picture,String ordertype, String dated,String status){
	    this._id = id;
	    this._orderid = orderid;
	    this._message = message;
	    this._picture = picture;
	    this._ordertype = ordertype;
	    this._dated = dated;
	    this._status = status;
	}
	 
	/**
	 * Leaves _id at its default of 0; afterwards only set_id can change it.
	 */
	public Orders(String orderid, String message,String picture,String ordertype, String dated,String status){
	    this._orderid = orderid;
	    this._message = message;
	    this._picture = picture;
	    this._ordertype = ordertype;
	    this._dated = dated;
	    this._status = status;
	}
	 
	public int get_id() {
		return _id;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
	public String get_orderid() {
		return _orderid;
	}
	public void set_orderid(String _orderid) {
		this._orderid = _orderid;
	}
	public String get_message() {
		return _message;
	}
	public void set_message(String _message) {
		this._message = _message;
	}
	public String get_picture() {
		return _picture;
	}
	public void set_picture(String _picture) {
		this._picture = _picture;
	}
	public String get_ordertype() {
		return _ordertype;
	}
	public void set_ordertype(String _ordertype) {
		this._ordertype = _ordertype;
	}
	public String get_dated() {
		return _dated;
	}
	public void set_dated(String _dated) {
		this._dated = _dated;
	}
	public String get_status() {
		return _status;
	}
	public void set_status(String _status) {
		this._status = _status;
	}
	 
}
