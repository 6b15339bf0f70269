/*
 * Checked VSuiteException subtype for an invalid state, so catching VSuiteException also catches
 * it.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public class VSuiteInvalidStateException extends VSuiteException {
	private static final long serialVersionUID = 2;
	public VSuiteInvalidStateException() {
		super();
	}
	public VSuiteInvalidStateException(String msg) {
		super(msg);
	}	
}
