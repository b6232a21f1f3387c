/*
 * Each call fills a fixed-length buffer with characters drawn at random from 62 letters and
 * digits.
 */
package com.gardaren.landmark;

import java.util.Random;

/**
 * Makes random names of letters and digits; AsyncDownloadFile names the files it saves with them.
 */
public class RandomString {
	private static final String SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private final Random random = new Random();
	/**
	 * The buffer is reused on every call and copied into a new String, so one instance must not be
	 * used from two threads at once; length 0 gives an empty string.
	 */
	private final char[] buf;

	public RandomString(int length) {
		buf = new char[length];
	}

	public String nextString() {
		for (int i = 0; i < buf.length; i++)
			buf[i] = SYMBOLS.charAt(random.nextInt(SYMBOLS.length()));
		return new String(buf);
	}
}
