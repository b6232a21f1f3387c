/*
 * Keeps the app's local SQLite store: a dealer profile, a product catalogue in which products and
 * subcategories carry the text name of their category, notification and invoice messages with a
 * read flag, placed orders, and a cart. onCreate builds all eight tables on first open and seeds
 * the cart with one row. Every other method fetches the helper's cached connection itself, runs
 * one statement or query, and maps rows to model objects, mostly by column position, so the column
 * order in each CREATE statement is relied on by those readers. The DeleteAll methods drop and
 * rebuild a table with the same DDL, giving an empty table before it is refilled through the add
 * methods. Some methods close the shared connection when done; the helper opens it again on the
 * next get*Database call.
 */
package com.gardaren.landmark;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens one database file named by DATABASE_NAME; the base helper calls onCreate only when that
 * file does not exist yet, and onUpgrade only when DATABASE_VERSION is higher than the version
 * stored in the file.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * While this stays at 1, any change to the CREATE statements in onCreate reaches only fresh
	 * installs; a device that already has the file keeps the tables it was first built with.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "gardaren_landmark";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * The column order in each CREATE statement sets the indexes used by the SELECT * readers
	 * below; for example, in dealers index 8 is password and index 10 is tin.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		
		String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, company TEXT, name TEXT, address TEXT, city TEXT, state TEXT," +
		                                                  "pincode TEXT, mobile TEXT, password TEXT, email TEXT, tin TEXT)";
				
		db.execSQL(CREATE_DEALERS_TABLE);
	
		String CREATE_CATEGORY_TABLE = "CREATE TABLE category(id INTEGER PRIMARY KEY, category TEXT, displayorder int, picture TEXT)";
		
		db.execSQL(CREATE_CATEGORY_TABLE);
		
		String CREATE_SUBCATEGORY_TABLE = "CREATE TABLE subcategory(id INTEGER PRIMARY KEY, category TEXT, subcategory TEXT, note TEXT, displayorder int, picture TEXT)";
		
		db.execSQL(CREATE_SUBCATEGORY_TABLE);
		
		String CREATE_PRODUCTS_TABLE = "CREATE TABLE products(id INTEGER PRIMARY KEY, category TEXT, subcategory TEXT, code TEXT, description TEXT, picture TEXT, pkg TEXT, field1 TEXT, field2 TEXT)";
		
		db.execSQL(CREATE_PRODUCTS_TABLE);
		
		// status defaults to 1 when a row is inserted without a status value;
		// getnewNotificationcount counts only rows holding 0, so a message is new only if it was
		// stored with status 0.
		String CREATE_MSG_TABLE = "CREATE TABLE msg(id INTEGER PRIMARY KEY,message TEXT,filepath TEXT,status INTEGER DEFAULT 1)";

		db.execSQL(CREATE_MSG_TABLE);
		
		// Unlike msg and invoices, status here is TEXT, stored and read back exactly as the Orders
		// object gives it.
		String CREATE_ORDER_TABLE = "CREATE TABLE orders(id INTEGER PRIMARY KEY,orderid TEXT, message TEXT, picture TEXT, ordertype TEXT, dated TEXT, status TEXT)";

		db.execSQL(CREATE_ORDER_TABLE);

		String CREATE_INVOICES_TABLE = "CREATE TABLE invoices(id INTEGER PRIMARY KEY,message TEXT,filepath TEXT,status INTEGER DEFAULT 1)";

		db.execSQL(CREATE_INVOICES_TABLE);
		
		// One text column, orders, besides the id; updateCarts writes the whole value at once
		// rather than adding items row by row.
		String CREATE_CART_TABLE = "CREATE TABLE cart(id INTEGER PRIMARY KEY,orders TEXT)";

		db.execSQL(CREATE_CART_TABLE);
		
		// Seeds the row that updateCarts rewrites; the table is empty at this point, so this row
		// gets id 1.
		String Insert_CART_TABLE = "INSERT INTO cart(orders) values('')";
		db.execSQL(Insert_CART_TABLE);
	}

	/**
	 * Left empty, so an existing database keeps its tables as they are even if the version is
	 * raised.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	
	public void updateCarts(String orders)
	{
		
		// There is no WHERE clause, so every cart row gets the same value; this relies on the
		// table holding the one seeded row, which clearcart puts back.
		String query = "UPDATE cart SET orders=?";
		// The write goes through getReadableDatabase, which returns the helper's writable
		// connection when the database can be written; several update methods below do the same.
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(query, new Object[] { orders });
	}

	public void clearcart()
	{
		
		// Removes every row, then seeds the empty row that updateCarts rewrites.
		String query = "Delete from cart";
		SQLiteDatabase db = this.getReadableDatabase();
		db.execSQL(query);
		db.execSQL("INSERT INTO cart(orders) values('')");
	}
	
	/**
	 * Reads every cart row into a Cart, with the id from column 0 and the orders text passed to
	 * setName from column 1; after clearcart this is a one-element list whose text is empty.
	 */
	public List<Cart> GetAllCart() {
		List<Cart> contactList = new ArrayList<Cart>();
		// Select All Query
		String selectQuery = "SELECT  * FROM cart";

	    SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				Cart contact = new Cart();
				// parseInt of the id's text form is reliable here because an INTEGER PRIMARY KEY
				// column can never hold NULL; every reader below uses the same step.
				contact.setID(Integer.parseInt(cursor.getString(0)));
				contact.setName(cursor.getString(1));
				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return contactList;
	}

	
/**
 * Returns every dealers row, each column read by its position in the CREATE statement; an empty
 * table gives an empty list, never null.
 */
public List<dealers> GetDealerDetails() {
	List<dealers> contactList = new ArrayList<dealers>();
	// Select All Query
	String selectQuery = "SELECT  * FROM dealers ";

    SQLiteDatabase db = this.getWritableDatabase();
	Cursor cursor = db.rawQuery(selectQuery, null);

	// looping through all rows and adding to list
	if (cursor.moveToFirst()) {
		do {
			dealers contact = new dealers();
			contact.set_id(Integer.parseInt(cursor.getString(0)));
			contact.set_company(cursor.getString(1));
			contact.set_name(cursor.getString(2));
			contact.set_address(cursor.getString(3));
			contact.set_city(cursor.getString(4));
			contact.set_state(cursor.getString(5));
			contact.set_pincode(cursor.getString(6));
			contact.set_mobile(cursor.getString(7));
			contact.set_password(cursor.getString(8));
			contact.set_email(cursor.getString(9));
			contact.set_tin(cursor.getString(10));

			// Adding contact to list
			contactList.add(contact);
		} while (cursor.moveToNext());
	}
	cursor.close();

	// return contact list
	return contactList;
}

   public int getdealercounts() {
	
	// COUNT(*) always yields exactly one row, so an empty table returns 0 and the -1 default
	// survives only if moveToFirst fails.
	String countQuery = "SELECT COUNT(*) FROM dealers";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, null);
	int count = -1;
	if (cursor.moveToFirst()) {
		count = cursor.getInt(0);
	}
	cursor.close();

	return count;
   }
   
   public void deleteaDealer(int id)
   {
	   // id is an int, so the concatenated text is always a plain number; when no row has that id,
	   // nothing is deleted and no error is raised.
	   String query = "delete from dealers where id="+id;
	   SQLiteDatabase db = this.getWritableDatabase();
	   db.execSQL(query);
   }

   /**
    * id is left out of the values, so SQLite assigns the next rowid, normally one more than the
    * current largest id. The connection is closed afterwards and reopened by the next call.
    */
   void addADealer(dealers contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("company", contact.get_company());
		values.put("name", contact.get_name());
		values.put("address", contact.get_address());
		values.put("city", contact.get_city());
		values.put("state", contact.get_state());
		values.put("pincode", contact.get_pincode());
		values.put("mobile", contact.get_mobile());
		values.put("password", contact.get_password());
		values.put("email", contact.get_email());
		values.put("tin", contact.get_tin());

	   // Inserting Row
		db.insert("dealers", null, values);
		db.close(); // Closing database connection
	}   

   // Updating single contact
	public int updateadealer(dealers contact) {
		// Matches on the model's id and returns the number of rows changed: 1 when that id exists,
		// 0 when it does not. The connection is left open.
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("company", contact.get_company());
		values.put("name", contact.get_name());
		values.put("address", contact.get_address());
		values.put("city", contact.get_city());
		values.put("state", contact.get_state());
		values.put("pincode", contact.get_pincode());
		values.put("mobile", contact.get_mobile());
		values.put("password", contact.get_password());
		values.put("email", contact.get_email());
		values.put("tin", contact.get_tin());

		// updating row
		return db.update("dealers", values, "id = ?",
				new String[] { String.valueOf(contact.get_id()) });
	}   
	
//////////////////////////////////////PROFILE/////////////////////////////////////////////
	public void updateprofile(String Company, String Name, String Address, String City, String State, String Pincode, String Password, String Email, String Tin)
	{
		// The statement has no WHERE clause, so every dealers row receives these nine values;
		// mobile is not among them and keeps what is stored. SQLite matches column names without
		// regard to case, so the capitalised names reach the lowercase columns.
		SQLiteDatabase db = this.getReadableDatabase();
	    String Update_Dealers = "update dealers set Company=?, Name=?, Address=?, City=?, State=?, Pincode=?, Password=?, Email=?, Tin=?";
	    db.execSQL(Update_Dealers, new Object[] { Company, Name, Address, City, State, Pincode, Password, Email, Tin });
	}
	///////////////////////////////////////////////////////////////////////////////////

	public void DeleteAllDealers()
	{
	    // Dropping and recreating the table, rather than deleting its rows, also resets id
	    // numbering, so the next insert starts again at 1.
	    SQLiteDatabase db = this.getReadableDatabase();
        
        // Each step swallows its own exception: a missing table does not stop the create, and if
        // the drop failed on an existing table, the create then fails quietly too.
        try
        {
        	String query = "DROP TABLE dealers"; 
		    db.execSQL(query);
        } catch(Exception e){}
        
        try
        {
	        // Must stay identical to the dealers statement in onCreate, because GetDealerDetails
	        // reads columns by position.
	        String CREATE_DEALERS_TABLE = "CREATE TABLE dealers(id INTEGER PRIMARY KEY, company TEXT, name TEXT, address TEXT, city TEXT, state TEXT," +
	        "pincode TEXT, mobile TEXT, password TEXT, email TEXT, tin TEXT)";
		    db.execSQL(CREATE_DEALERS_TABLE);
        } catch(Exception e){}
	}
	

	

	/// Read Data
	public MyObject[] read(String searchTerm) { // Search Term

		// Searches four product columns; each '%' || ? || '%' wraps the bound term in wildcards,
		// so the term "12" matches the code "A123" or any description containing "12". SQLite's
		// LIKE ignores case for ASCII letters.
		String sql = "";
		sql += "SELECT id,category,subcategory,code,description,picture,pkg,field1,field2 FROM products";
		sql += " WHERE code LIKE '%' || ? || '%'";
		sql += "OR description  LIKE '%' || ? || '%' ";
		sql += "OR subcategory LIKE '%' || ? || '%' ";
		sql += "OR category LIKE '%' || ? || '%' ";
		// code ASC fixes the order of the matches; LIMIT 0,500 means offset 0 and at most 500
		// rows.
		sql += " ORDER BY code ASC";// Order No suffled
		sql += " LIMIT 0,500"; // No more than 500 results

		// String.valueOf turns a null term into the text "null" instead of binding NULL, so a null
		// search looks for that word.
		String term = String.valueOf(searchTerm);
		SQLiteDatabase db = this.getWritableDatabase();
		// The same term is bound four times, filling the placeholders from left to right.
		Cursor cursor = db.rawQuery(sql, new String[] { term, term, term, term });
		// The array is sized from getCount before the loop, so x ends exactly at its length; with
		// no match the result is an empty array, not null.
		int recCount = cursor.getCount();
		MyObject[] ObjectItemData = new MyObject[recCount];
		int x = 0;

		if (cursor.moveToFirst()) {
			do {
				// Columns are found by name here, so this loop does not depend on the position of
				// columns in the SELECT list.
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String _category = cursor.getString(cursor.getColumnIndex("category"));
				String _subcategory = cursor.getString(cursor.getColumnIndex("subcategory"));
				String _code= cursor.getString(cursor.getColumnIndex("code"));
				String _description= cursor.getString(cursor.getColumnIndex("description"));
				String _picture= cursor.getString(cursor.getColumnIndex("picture"));
				String _pkg= cursor.getString(cursor.getColumnIndex("pkg"));
				String _field1= cursor.getString(cursor.getColumnIndex("field1"));
				MyObject myObject = new MyObject(id, _category, _subcategory, _code, _description, _picture, _pkg, _field1);
				ObjectItemData[x] = myObject;
				x++;
			} while (cursor.moveToNext());
		}

		cursor.close();
		// Closes the helper's shared connection; the next method call opens it again.
		db.close();

		return ObjectItemData;
	}
	
	  /**
	   * Both filters are exact, case-sensitive text matches, and with no ORDER BY the rows come in
	   * no set order.
	   */
	  public List<products> GetproductDetails(String vCategory, String vSubcategory) {
			List<products> contactList = new ArrayList<products>();
			String selectQuery = "SELECT  * FROM products where category=? and subcategory=?";

		    SQLiteDatabase db = this.getWritableDatabase();
			// String.valueOf turns a null argument into the literal text "null", so no product
			// matches it.
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(vCategory), String.valueOf(vSubcategory) });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					products contact = new products();
					contact.set_id(Integer.parseInt(cursor.getString(0)));
					contact.set_category(cursor.getString(1));
					contact.set_subcategory(cursor.getString(2));
					contact.set_code(cursor.getString(3));
					contact.set_description(cursor.getString(4));
					contact.set_picture(cursor.getString(5));
					contact.set_pkg(cursor.getString(6));
					contact.set_field1(cursor.getString(7));
					contact.set_field2(cursor.getString(8));

					// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return contact list
			return contactList;
		}

	  /**
	   * At most one product is returned because id is the primary key; a null Integer is
	   * concatenated as id=null, which matches no row and gives an empty list.
	   */
	  public List<products> GetOneProductwithIDDetails(Integer id) {
		  List<products> contactList = new ArrayList<products>();
		  String selectQuery = "SELECT  * FROM products where id="+id;

		  SQLiteDatabase db = this.getWritableDatabase();
		  Cursor cursor = db.rawQuery(selectQuery, null);

		  // looping through all rows and adding to list
		  if (cursor.moveToFirst()) {
			  do {
				  products contact = new products();
				  contact.set_id(Integer.parseInt(cursor.getString(0)));
				  contact.set_category(cursor.getString(1));
				  contact.set_subcategory(cursor.getString(2));
				  contact.set_code(cursor.getString(3));
				  contact.set_description(cursor.getString(4));
				  contact.set_picture(cursor.getString(5));
				  contact.set_pkg(cursor.getString(6));
				  contact.set_field1(cursor.getString(7));
				  contact.set_field2(cursor.getString(8));

				  // Adding contact to list
				  contactList.add(contact);
			  } while (cursor.moveToNext());
		  }
		  cursor.close();

		  // return contact list
		  return contactList;
	  }

   /**
    * Returns every product in no set order, each row mapped by its position in the products CREATE
    * statement.
    */
   public List<products> GetALLproductDetails() {
		List<products> contactList = new ArrayList<products>();
		// Select All Query
		String selectQuery = "SELECT  * FROM products ";

	    SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst()) {
			do {
				products contact = new products();
				contact.set_id(Integer.parseInt(cursor.getString(0)));
				contact.set_category(cursor.getString(1));
				contact.set_subcategory(cursor.getString(2));
				contact.set_code(cursor.getString(3));
				contact.set_description(cursor.getString(4));
				contact.set_picture(cursor.getString(5));
				contact.set_pkg(cursor.getString(6));
				contact.set_field1(cursor.getString(7));
				contact.set_field2(cursor.getString(8));

				// Adding contact to list
				contactList.add(contact);
			} while (cursor.moveToNext());
		}
		cursor.close();

		// return contact list
		return contactList;
	}  
   
  public int getproductscount() {
	
	// Same pattern as getdealercounts: an empty table gives 0, and -1 appears only if the single
	// result row cannot be reached.
	String countQuery = "SELECT COUNT(*) FROM products";
	SQLiteDatabase db = this.getReadableDatabase();
	Cursor cursor = db.rawQuery(countQuery, null);
	int count = -1;
	if (cursor.moveToFirst()) {
		count = cursor.getInt(0);
	}
	cursor.close();

	return count;
 }

  /**
   * Inserts one product with an id assigned by SQLite, then closes the connection, so a bulk load
   * reopens the connection on each call.
   */
  void addAProduct(products contact) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put("category", contact.get_category());
		values.put("subcategory", contact.get_subcategory());
		values.put("code", contact.get_code());
		values.put("description", contact.get_description());
		values.put("picture", contact.get_picture());
		values.put("pkg", contact.get_pkg());
		values.put("field1", contact.get_field1());
		values.put("field2", contact.get_field2());

		// Inserting Row
		db.insert("products", null, values);
		db.close(); // Closing database connection
	}   
  
	/**
	 * Same reset as DeleteAllDealers: the table is dropped and rebuilt so that ids restart from 1,
	 * and exceptions from either step are swallowed.
	 */
	public void DeleteAllproducts()
	{
	    SQLiteDatabase db = this.getReadableDatabase();

        try
        {
	        String query = "DROP TABLE products"; 
	        db.execSQL(query);
        } catch(Exception e){}
        
        try
        {
		    // Must match the products statement in onCreate, because the product readers take
		    // columns by position.
		    String CREATE_PRODUCTS_TABLE = "CREATE TABLE products(id INTEGER PRIMARY KEY, category TEXT, subcategory TEXT, code TEXT, description TEXT, picture TEXT, pkg TEXT, field1 TEXT, field2 TEXT)";
		    db.execSQL(CREATE_PRODUCTS_TABLE);
        } catch(Exception e){}
	}	    
	////////////////////////category/////////////////////////////
	
	  public List<category> GetcategoryDetails() {
			// Rows come sorted by displayorder, ascending. Each row needs a stored displayorder,
			// since parseInt of the null string read from an empty cell throws.
			List<category> contactList = new ArrayList<category>();
			// Select All Query
			String selectQuery = "SELECT  * FROM category order by displayorder";

		    SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					category contact = new category();
					contact.set_id(Integer.parseInt(cursor.getString(0)));
					contact.set_category(cursor.getString(1));
					contact.set_displayorder(Integer.parseInt(cursor.getString(2)));
					contact.set_picture(cursor.getString(3));

					// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return contact list
			return contactList;
		}  
	  
	  public int getcategorycount() {
		
		// COUNT(*) always returns one row, so an empty table gives 0, not -1.
		String countQuery = "SELECT COUNT(*) FROM category";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = -1;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();

		return count;
	   }
	  
	  /**
	   * displayorder is stored as given; categories that share a value come back from
	   * GetcategoryDetails in no fixed order among themselves.
	   */
	  void addAcategory(category contact) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("category", contact.get_category());
			values.put("displayorder", contact.get_displayorder());
			values.put("picture", contact.get_picture());

			// Inserting Row
			db.insert("category", null, values);
			db.close(); // Closing database connection
		}   
	
		public void DeleteAllcategory()
		{
		    // Drops and rebuilds category with the onCreate DDL, so GetcategoryDetails still finds
		    // displayorder at index 2.
		    SQLiteDatabase db = this.getReadableDatabase();

	        try
	        {
				String query = "DROP TABLE category"; 
			    db.execSQL(query);
	        } catch(Exception e){}
	        
	        try
	        {
				String CREATE_CATEGORY_TABLE = "CREATE TABLE category(id INTEGER PRIMARY KEY, category TEXT, displayorder int, picture TEXT)";
	
				db.execSQL(CREATE_CATEGORY_TABLE);
	        } catch(Exception e){}
		}
		
/////////////////////////SUBCATEGORY////////////////////////////////		
	  public List<subcategory> GetsubcategoryDetails(String vcategory) {
			// Lists the subcategories of one category by exact name match, ordered by
			// displayorder; as with categories, a null displayorder makes parseInt throw.
			List<subcategory> contactList = new ArrayList<subcategory>();
			String selectQuery = "SELECT  * FROM subcategory where category=? order by displayorder";

		    SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(vcategory) });

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					subcategory contact = new subcategory();
					contact.set_id(Integer.parseInt(cursor.getString(0)));
					contact.set_category(cursor.getString(1));
					contact.set_subcategory(cursor.getString(2));
					contact.set_note(cursor.getString(3));
					contact.set_displayorder(Integer.parseInt(cursor.getString(4)));
					contact.set_picture(cursor.getString(5));

					// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return contact list
			return contactList;
		} 
   
	  /**
	   * Maps rows in the same way as GetsubcategoryDetails but across every category, so the sort
	   * uses displayorder alone: orders 1 and 2 in one category and 1 in another come back as 1,
	   * 1, 2, and categories interleave.
	   */
	  public List<subcategory> GetAllSubcategory() {
		  List<subcategory> contactList = new ArrayList<subcategory>();
		  // Select All Query
		  String selectQuery = "SELECT  * FROM subcategory  order by displayorder";

		  SQLiteDatabase db = this.getWritableDatabase();
		  Cursor cursor = db.rawQuery(selectQuery, null);

		  // looping through all rows and adding to list
		  if (cursor.moveToFirst()) {
			  do {
				  subcategory contact = new subcategory();
				  contact.set_id(Integer.parseInt(cursor.getString(0)));
				  contact.set_category(cursor.getString(1));
				  contact.set_subcategory(cursor.getString(2));
				  contact.set_note(cursor.getString(3));
				  contact.set_displayorder(Integer.parseInt(cursor.getString(4)));
				  contact.set_picture(cursor.getString(5));

				  // Adding contact to list
				  contactList.add(contact);
			  } while (cursor.moveToNext());
		  }
		  cursor.close();

		  // return contact list
		  return contactList;
	  } 
	  
	  public int getsubcategorycount() {
		
		// An empty subcategory table gives 0; -1 only if moveToFirst fails.
		String countQuery = "SELECT COUNT(*) FROM subcategory";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = -1;
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();

		return count;
	   }
	  
	  
	  /**
	   * The category is stored as free text; nothing checks that a category row with that name
	   * exists.
	   */
	  void addAsubcategory(subcategory contact) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("category", contact.get_category());
			values.put("subcategory", contact.get_subcategory());
			values.put("note", contact.get_note());
			values.put("displayorder", contact.get_displayorder());
			values.put("picture", contact.get_picture());

			// Inserting Row
			db.insert("subcategory", null, values);
			db.close(); // Closing database connection
		}  
	  
		public void DeleteAllsubcategory()
		{
		    // Rebuilds subcategory with the same columns as onCreate so that positional reads keep
		    // note at 3 and displayorder at 4.
		    SQLiteDatabase db = this.getReadableDatabase();

	        try
	        {
				String query = "DROP TABLE subcategory"; 
			    db.execSQL(query);
	        } catch(Exception e){}
	        
	        try
	        {
				String CREATE_SUBCATEGORY_TABLE = "CREATE TABLE subcategory(id INTEGER PRIMARY KEY, category TEXT, subcategory TEXT, note TEXT, displayorder int, picture TEXT)";
			    db.execSQL(CREATE_SUBCATEGORY_TABLE);
	        } catch(Exception e){}
		}   
	  
////////////////////////////////NOTIFICATION//////////////////////
		  void AddANotification(Msg contact) {
				// status is taken from the Msg, so storing 0 marks the message as new for
				// getnewNotificationcount until updateNotificationstatus sets it to 1.
				SQLiteDatabase db = this.getWritableDatabase();

				ContentValues values = new ContentValues();
				values.put("message", contact.getmessage());
				values.put("filepath", contact.get_filepath());
				values.put("status", contact.getStatus());

				db.insert("msg", null, values);
				db.close(); // Closing database connection
			}   
	  
	  /**
	   * Reads id, message and filepath for one id and expects that row to exist: the result of
	   * moveToFirst is not checked, so an id with no row makes getString throw. status is not
	   * read.
	   */
	  Msg GetANotification(int id) {
			SQLiteDatabase db = this.getReadableDatabase();
	 
			Cursor cursor = db.query("msg", new String[] { "id","message", "filepath" }, "id=?",
					new String[] { String.valueOf(id) }, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
	 
			Msg contact = new Msg(Integer.parseInt(cursor.getString(0)),
					cursor.getString(1), cursor.getString(2));
			cursor.close();
			return contact;
	  }
	  
	  /**
	   * Counts unread messages, the rows with status 0; the alias id only names the result column.
	   * It returns 0 if no row comes back or reading throws, since the exception is printed and
	   * swallowed, and it closes the connection either way.
	   */
	  public int getnewNotificationcount() {
			int id=0;
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor mCursor = db.rawQuery("SELECT count(*) AS id FROM msg where status=0", null);
	        try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    id = mCursor.getInt(0);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                mCursor.close();
                db.close();
            }
            return id;
		  
		   }  
	  
	  public void updateNotificationlocalpath(int ID, String path)
	  {
		  // Only filepath changes: the path is bound as a parameter and the int ID is
		  // concatenated; an ID with no row updates nothing.
		  String query = "UPDATE msg SET filepath=? where id="+ID;
		  SQLiteDatabase db = this.getReadableDatabase();
		  db.execSQL(query, new Object[] { path });
	  }

	  public void updateNotificationstatus(int ID)
	  {
		  // Setting status to 1 removes the message from getnewNotificationcount's total; running
		  // it again changes nothing further.
		  String query = "UPDATE msg SET status=1 where id="+ID;
		  SQLiteDatabase db = this.getReadableDatabase();
		  db.execSQL(query);
	  }

	  
	  /**
	   * Newest first, by descending id; status is not copied into the Msg objects.
	   */
	  public List<Msg> GetAllNotification() {
			List<Msg> contactList = new ArrayList<Msg>();
			// Select All Query
			String selectQuery = "SELECT  * FROM msg Order by id DESC";

		    SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Msg contact = new Msg();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setmessage(cursor.getString(1));
					contact.set_filepath(cursor.getString(2));

					// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return contact list
			return contactList;
		}    
	  
	  /**
	   * Rewrites message and filepath for the Msg's id and returns the number of rows changed;
	   * status keeps its stored value.
	   */
	  public int UpdateNotification(Msg contact) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("message", contact.getmessage());
			values.put("filepath", contact.get_filepath());

			// updating row
			return db.update("msg", values, "id = ?",
					new String[] { String.valueOf(contact.getID()) });
		}  
	  
	  /**
	   * Deletes by the Msg's id, then closes the shared connection.
	   */
	  public void DeleteANotification(Msg contact) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("msg", "id = ?",
					new String[] { String.valueOf(contact.getID()) });
			db.close();
			
		}

	  /**
	   * MAX(id) gives the highest stored id. The ids are not AUTOINCREMENT, so deleting the newest
	   * row lowers this value and the next insert can reuse that id: with ids 1, 2, 3, deleting 3
	   * makes this return 2, and the next insert gets 3 again.
	   */
	  public int getLastNotificationId() {
			int id=0;
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor mCursor = db.rawQuery("SELECT MAX(id) AS id FROM msg", null);
	        try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    id = mCursor.getInt(0);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                mCursor.close();
                db.close();
            }
            return id;
		  
		   }
	  
	  public int GetNotificationCount() {
			
			// Counts every message, read or unread, unlike getnewNotificationcount.
			String countQuery = "SELECT COUNT(*) FROM msg";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int count = -1;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();

			return count;
		   }    
	  
	  
	  ////////////////////Order///////////////////////
	  
	  void AddANewOrders(Orders contact) {
			// Package-private insert: SQLite assigns the id, and status is stored as text exactly
			// as the Orders object gives it.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("orderid", contact.get_orderid());
			values.put("message", contact.get_message());
			values.put("picture", contact.get_picture());
			values.put("ordertype", contact.get_ordertype());
			values.put("dated", contact.get_dated());
			values.put("status", contact.get_status());

			db.insert("orders", null, values);
			db.close(); // Closing database connection
		}
	  
	  /**
	   * Reads all seven columns for one id; as in GetANotification, the row must exist or
	   * getString throws on the empty cursor.
	   */
	  Orders GetSingleOrder(int id) {
			SQLiteDatabase db = this.getReadableDatabase();
	 
			Cursor cursor = db.query("orders", new String[] { "id","orderid","message", "picture","ordertype","dated","status" }, "id=?",
					new String[] { String.valueOf(id) }, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
	 
			Orders contact = new Orders(Integer.parseInt(cursor.getString(0)),cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5),
					cursor.getString(6));
			cursor.close();
			return contact;
	  }
	  
	  /**
	   * Orders come newest first by descending id, each mapped by position from the orders CREATE
	   * statement.
	   */
	  public List<Orders> getallOrders()
	  {
			List<Orders> contactList = new ArrayList<Orders>();
			// Select All Query
			String selectQuery = "SELECT  * FROM orders Order by id DESC";

		    SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Orders contact = new Orders();
					contact.set_id(Integer.parseInt(cursor.getString(0)));
					contact.set_orderid(cursor.getString(1));
					contact.set_message(cursor.getString(2));
					contact.set_picture(cursor.getString(3));
					contact.set_ordertype(cursor.getString(4));
					contact.set_dated(cursor.getString(5));
					contact.set_status(cursor.getString(6));

					// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return contact list
			return contactList;
	  }
	  
	  
	  /**
	   * Rewrites all six data columns for the order's id and returns 1 if the row exists, 0 if it
	   * does not.
	   */
	  public int UpdateASingleOrder(Orders contact) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("orderid", contact.get_orderid());
			values.put("message", contact.get_message());
			values.put("picture", contact.get_picture());
			values.put("ordertype", contact.get_ordertype());
			values.put("dated", contact.get_dated());
			values.put("status", contact.get_status());

			// updating row
			return db.update("orders", values, "id = ?",
					new String[] { String.valueOf(contact.get_id()) });
		}  
	  
	  /**
	   * Deletes by id and closes the shared connection; a missing id deletes nothing.
	   */
	  public void DeleteOrder(Orders contact) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("orders", "id = ?",
					new String[] { String.valueOf(contact.get_id()) });
			db.close();
		}
	  
	  public int GetOrdersCount() {
			
			// An empty orders table gives 0; -1 appears only if the single count row cannot be
			// reached.
			String countQuery = "SELECT COUNT(*) FROM orders";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int count = -1;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();

			return count;
		   }    
	  
	  
	  /////////////Invoices///////////////
	  
	  void AddAInvoice(Invoices contact) {
			// Mirrors AddANotification on the invoices table: storing status 0 makes the invoice
			// count as new for getnewInvoices.
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("message", contact.getmessage());
			values.put("filepath", contact.get_filepath());
			values.put("status", contact.getStatus());

			db.insert("invoices", null, values);
			db.close(); // Closing database connection
		}   
	  
	  /**
	   * Expects an invoice with this id: the result of moveToFirst is not checked, so a missing
	   * row makes getString throw. status is not read.
	   */
	  Invoices GetAInvoices(int id) {
			SQLiteDatabase db = this.getReadableDatabase();
	 
			Cursor cursor = db.query("invoices", new String[] { "id","message", "filepath" }, "id=?",
					new String[] { String.valueOf(id) }, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
	 
			Invoices contact = new Invoices(Integer.parseInt(cursor.getString(0)),
					cursor.getString(1), cursor.getString(2));
			cursor.close();
			return contact;
	  }
	  
	  /**
	   * Counts invoices whose status is 0. The schema defaults status to 1, so only rows stored
	   * with an explicit 0 count; exceptions are printed and give 0.
	   */
	  public int getnewInvoices() {
			int id=0;
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor mCursor = db.rawQuery("SELECT count(*) AS id FROM invoices where status=0", null);
	        try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    id = mCursor.getInt(0);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                mCursor.close();
                db.close();
            }
            return id;
		  
		   }  
	  
	  public void updateInvoiceslocalpath(int ID, String path)
	  {
		  // Changes only filepath for one invoice; the path is bound and the int ID is
		  // concatenated.
		  String query = "UPDATE invoices SET filepath=? where id="+ID;
		  SQLiteDatabase db = this.getReadableDatabase();
		  db.execSQL(query, new Object[] { path });
	  }

	  public void updateInvoicesstatus(int ID)
	  {
		  // Marks one invoice as read, which removes it from the total that getnewInvoices
		  // returns.
		  String query = "UPDATE invoices SET status=1 where id="+ID;
		  SQLiteDatabase db = this.getReadableDatabase();
		  db.execSQL(query);
	  }

	  
	  /**
	   * Newest invoices first; only id, message and filepath are copied into each object.
	   */
	  public List<Invoices> GetAllInvoices() {
			List<Invoices> contactList = new ArrayList<Invoices>();
			// Select All Query
			String selectQuery = "SELECT  * FROM invoices Order by id DESC";

		    SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery(selectQuery, null);

			// looping through all rows and adding to list
			if (cursor.moveToFirst()) {
				do {
					Invoices contact = new Invoices();
					contact.setID(Integer.parseInt(cursor.getString(0)));
					contact.setmessage(cursor.getString(1));
					contact.set_filepath(cursor.getString(2));

					// Adding contact to list
					contactList.add(contact);
				} while (cursor.moveToNext());
			}
			cursor.close();

			// return contact list
			return contactList;
		}    
	  
	  /**
	   * Updates message and filepath by id and returns the number of rows changed; status is left
	   * as stored.
	   */
	  public int UpdateInvoices(Invoices contact) {
			SQLiteDatabase db = this.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put("message", contact.getmessage());
			values.put("filepath", contact.get_filepath());

			// updating row
			return db.update("invoices", values, "id = ?",
					new String[] { String.valueOf(contact.getID()) });
		}  
	  
	  /**
	   * Deletes by the invoice's id, then closes the connection, which the next call reopens.
	   */
	  public void DeleteAInvoices(Invoices contact) {
			SQLiteDatabase db = this.getWritableDatabase();
			db.delete("invoices", "id = ?",
					new String[] { String.valueOf(contact.getID()) });
			db.close();
			
		}

	  /**
	   * The highest invoice id stored; as with notifications, deleting the newest row lets its id
	   * be reused by the next insert, and a read failure returns 0.
	   */
	  public int getLastInvoicesId() {
			int id=0;
	        SQLiteDatabase db = this.getWritableDatabase();
	        Cursor mCursor = db.rawQuery("SELECT MAX(id) AS id FROM invoices", null);
	        try {
                if (mCursor.getCount() > 0) {
                    mCursor.moveToFirst();
                    id = mCursor.getInt(0);
                }
            } catch (Exception e) {
                System.out.println(e.getMessage());
            } finally {
                mCursor.close();
                db.close();
            }
            return id;
		  
		   }
	  public int GetInvoicesCount() {
			
			// Counts all invoices, read or unread; an empty table gives 0.
			String countQuery = "SELECT COUNT(*) FROM invoices";
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor cursor = db.rawQuery(countQuery, null);
			int count = -1;
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
			cursor.close();

			return count;
		   }  

}
