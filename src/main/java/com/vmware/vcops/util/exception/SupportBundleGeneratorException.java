/*
 * Checked exception for support-bundle generation failures, carrying a message or wrapping a
 * cause.
 */
package com.vmware.vcops.util.exception;

public class SupportBundleGeneratorException extends Exception{
	
	public SupportBundleGeneratorException() {
		super();
	}
	
	public SupportBundleGeneratorException(String exception) {
		super(exception);
	}

	public SupportBundleGeneratorException(Exception exception) {
		super(exception);
	}

}
