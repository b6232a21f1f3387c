/*
 * Closes any Closeable without checking first; an IOException from close never reaches the caller.
 */
package com.gardaren.landmark;

import java.io.Closeable;
import java.io.IOException;

public class FileUtils {
	/**
	 * Closes the stream and ignores a failure; null is allowed.
	 */
	public static void close(Closeable stream) {
		if (stream == null)
			return;
		try {
			stream.close();
		} catch (IOException e) {
		}
	}
}
