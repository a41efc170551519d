package com.ibm.eep.exceptions;

/**
 * this exception is thrown when a value does not match the type an operator expects,
 * or cannot be converted to it.
 *
 */
public class IncompatibleTypeException extends EepException {

	/**
	 * default constructor.
	 */
	public IncompatibleTypeException() {
		// Operators also use this to wrap any runtime failure during evaluation, not only type
		// mismatches.
		super();
	}

	/** 
	 * creates a new instance of IncompatibleTypeException.
	 * 
	 * @param message
	 */
	public IncompatibleTypeException(String message) {
		super(message);
	}

}
