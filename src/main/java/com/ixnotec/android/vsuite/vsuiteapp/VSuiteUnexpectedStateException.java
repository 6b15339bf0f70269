/*
 * Checked VSuiteException subtype for an unexpected state, with an optional message.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public class VSuiteUnexpectedStateException extends VSuiteException {
	private static final long serialVersionUID = 3;
	public VSuiteUnexpectedStateException() {
		super();
	}
	public VSuiteUnexpectedStateException(String msg) {
		super(msg);
	}	
}
