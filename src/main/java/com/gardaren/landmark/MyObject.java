/*
 * Carries one product record as public fields filled by the constructor: an int id and seven text
 * values, in parameter order.
 */
package com.gardaren.landmark;

public class MyObject {
    // Elements that make up the object
    public int id;
    /**
     * There are no getters, so callers read and write these fields directly.
     */
    public String _category;
    public String _subcategory;
    public String _code;
    public String _description;
    public String _picture;
    public String _pkg;
    public String _field1;

    // Create the object
    public MyObject(int id, String category, String subcategory, String code, String description,String picture,String pkg,String field1) {
        this.id = id;
        this._category = category;
        this._subcategory = subcategory;
        this._code = code;
        this._description = description;
        this._picture = picture;
        this._pkg = pkg;
        this._field1 = field1;
    }
}
