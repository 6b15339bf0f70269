/*
 * Unchecked exception with an optional message; VSuiteWakeLock throws it when reflective creation
 * fails.
 */
package com.ixnotec.android.vsuite.vsuiteapp;

public class VSuiteRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1;
	public VSuiteRuntimeException() {
		super();
	}
	public VSuiteRuntimeException(String msg) {
		super(msg);
	}	
}
