/*
 * Holds one invoice as a plain mutable record: an integer id, a message, an integer status and a
 * file path, each read and written through getter and setter pairs. LazyAdapterInvoices builds one
 * from only an id and hands it to its delete call.
 */
package com.gardaren.landmark;

public class Invoices {
	
    int _id ;
    
    String _message;
    
    /**
     * Two constructors set this to 0 and the others leave the int default, which is also 0, so
     * every new object reads 0 until setStatus runs.
     */
    int status;
    
    String _filepath;

    public String get_filepath() {
            return _filepath;
    }

    public void set_filepath(String _filepath) {
            this._filepath = _filepath;
    } 
	    
    // Empty constructor
    public Invoices(){
         
    }
    // constructor
    public Invoices(int id,String message,String filepath){
        this._id = id;
        this._message = message;
        this._filepath = filepath;
        this.status=0;
    }
     
    // constructor
    public Invoices(int id,String message){
        this._id = id;
        this._message = message;
        this.status=0;
    }
     
    // constructor
    public Invoices(int id){
        this._id = id;
    }
     
    // constructor
    public Invoices(String name, String filepath){
        // The first argument is stored as the message, and the id stays 0.
        this._message = name;
        this._filepath = filepath;
    }
    // getting ID
    public int getID(){
        return this._id;
    }
    // setting  status
    public void setStatus(int Status){
        this.status = Status;
    }
    // getting status
    public int getStatus(){
        return this.status;
    }
     
    // setting id
    public void setID(int id){
        this._id = id;
    }
     
    // getting message
    public String getmessage(){
        return this._message;
    }
     
    // setting message
    public void setmessage(String message){
        this._message = message;
    }
}
