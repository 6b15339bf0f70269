/*
 * Checked base exception for this app's error conditions, with an optional message.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public class VSuiteException extends Exception {
	private static final long serialVersionUID = 1;
	public VSuiteException() {
		super();
	}
	public VSuiteException(String msg) {
		super(msg);
	}
}
