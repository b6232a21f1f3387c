package com.gardaren.landmark;

/**
 * Dashboard feature 2: the order form of FrmCart under its own label.
 */
public class FrmDirectOrder extends FrmCart {
}
