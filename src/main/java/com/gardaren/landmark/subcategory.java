/*
 * Holds one subcategory row in memory: parent category name, subcategory name, note, display order
 * and picture file name, each with a getter and setter. The six-argument constructor also sets
 * _id. The five-argument one leaves _id at 0, which is how the download task builds rows from
 * parsed XML before inserting them.
 */
package com.gardaren.landmark;

public class subcategory {
	int _id;
    String _category;
  	String _subcategory;
  	String _note;
  	int _displayorder;
  	/**
  	 * The download task appends this file name both to the image URL and to the local landmark
  	 * folder path.
  	 */
  	String _picture;

   
	/**
	 * Leaves the strings null and the numbers 0 until the setters are called.
	 */
	public subcategory() {
		
	}

	public subcategory(int _id, String _category,String _subcategory,String _note,int _displayorder,String _picture) {
		
		this._id=_id;
		this._category=_category;
		this._subcategory=_subcategory;
		this._note=_note;
		this._displayorder=_displayorder;
		this._picture=_picture;		
	}

	public subcategory(String _category,String _subcategory,String _note,int _displayorder,String _picture) {
			
		this._category=_category;
		this._subcategory=_subcategory;
		this._note=_note;
		this._displayorder=_displayorder;
		this._picture=_picture;		
	}
	
	
    public int get_id()
     {
       return _id;
     }
      
    public void set_id(int _id)
     {
       this._id = _id;
     }

     public String get_category()
     {
       return _category;
     }
     
     public void set_category(String _category) {
       this._category = _category;
     }
     
     public String get_subcategory()
     {
       return _subcategory;
     }
     
     public void set_subcategory(String _subcategory) {
         this._subcategory = _subcategory;
     }
     
     public String get_note()
     {
       return _note;
     }
     
     public void set_note(String _note) {
       this._note = _note;
     }
     
     public int get_displayorder()
     {
       return _displayorder;
     }
     
     public void set_displayorder(int _displayorder) {
         this._displayorder = _displayorder;
     }
     
     public String get_picture()
     {
       return _picture;
     }
     
     public void set_picture(String _picture) {
         this._picture = _picture;
     }


	
}
