/*
 * Holds one message with an integer id, its text, an optional file path and an integer status that
 * starts at 0 under every constructor.
 */
package com.gardaren.landmark;

public class Msg {
	int _id;
	String _message;
	String _filepath;
	int status=0;
	public Msg(){
		
	}
	public Msg(int id, String message,String filepath){
	    this._id = id;
	    this._message = message;
	    this._filepath=filepath;
	    status=0;
	}
	 
	public Msg(int id, String message){
	    this._id = id;
	    this._message = message;
	    this.status=0;
	}
	/**
	 * Sets only the id; the message and file path stay null.
	 */
	public Msg(int id){
		this._id = id;
	}
	/**
	 * Leaves _id at 0 and pairs the text with a file path.
	 */
	public Msg(String name,String filepath){
	    this._message = name;
	    this._filepath = filepath;
	}
	public String get_filepath() {
		return _filepath;
	}
	public void set_filepath(String _filepath) {
		this._filepath = _filepath;
	}
	public int getID(){
	    return this._id;
	}
	public void setStatus(int Status){
		this.status=Status;
	}
	public int getStatus(){
		return status;
	}
	public void setID(int id){
	    this._id = id;
	}
	 
	public String getmessage(){
	    return this._message;
	}
	 
	public void setmessage(String message){
	    this._message = message;
	}
}
