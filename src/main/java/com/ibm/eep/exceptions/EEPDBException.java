/*
 * Checked exception that passes an optional message and optional cause straight to Exception.
 */
package com.ibm.eep.exceptions;

public class EEPDBException extends Exception {

	public EEPDBException() {
	}

	public EEPDBException(String message) {
		super(message);
	}

	public EEPDBException(String message, Throwable cause) {
		super(message, cause);
	}

	public EEPDBException(Throwable cause) {
		super(cause);
	}

}
