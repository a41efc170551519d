package com.ibm.eep.exceptions;

/**
 * Checked base class of the engine exceptions. Only a message can be attached, not a cause.
 */
public class EepException extends Exception {

	/**
	 * default constructor.
	 */
	public EepException() {
		super();
	}

	/** 
	 * creates a new instance of EepException.
	 * 
	 * @param message
	 */
	public EepException(String message) {
		super(message);
	}
}
