/*
 * Holds one cart row: an id that only callers set, and the cart text, which is read and replaced
 * through getName and setName.
 */
package com.gardaren.landmark;

/**
 * The saved cart: one text of "code(variant) : qty" lines, held as the row's name.
 */
public class Cart {
	int _id;
	String _name;

	public Cart() {
	}
	public void setID(int id) {
		this._id = id;
	}
	public String getName() {
		return this._name;
	}
	public void setName(String name) {
		this._name = name;
	}
}
