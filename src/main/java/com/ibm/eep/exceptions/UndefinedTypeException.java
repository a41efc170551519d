package com.ibm.eep.exceptions;

/**
 * this exception is thrown when an EEP documents uses an element type 
 * that was not previously defined locally or globaly.
 */
public class UndefinedTypeException extends EepException {

	/**
	 * default constructor. 
	 */
	public UndefinedTypeException() {
		// Message-only subclass of EepException. A handler for EepException also catches it.
		super();
	}

	/** 
	 * creates a new instance of UndefinedTypeException.
	 * 
	 * @param message
	 */
	public UndefinedTypeException(String message) {
		super(message);
	}

}
