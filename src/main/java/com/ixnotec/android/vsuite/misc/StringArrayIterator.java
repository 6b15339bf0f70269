/*
 * Iterates over a copy of the given array, so later changes to the caller's array do not affect
 * it. next() throws once it passes the end, and remove() is unsupported.
 */
package com.ixnotec.android.vsuite.misc;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class StringArrayIterator implements Iterator<String> {

	private final String[] strings;
	private int nextIdx;

	public StringArrayIterator(String[] strs) {
		strings = strs.clone();
		nextIdx = 0;
	}

	public boolean hasNext() {
		return nextIdx < strings.length;
	}

	public String next() {
		if (hasNext()) {
			// Post-increment returns the current element, then advances the index.
			return strings[nextIdx++];
		} else {
			throw new NoSuchElementException("Index " + nextIdx + " exceeded array bounds.");
		}
	}

	public void remove() {
		throw new UnsupportedOperationException("remove() not supported in " + this.getClass().getName());

	}

}
