package com.ibm.eep.exceptions;

/**
 * this exception is thrown when an expression or a date text cannot be parsed.
 */
public class ParseException extends EepException {

	/**
	 * default constructor.
	 */
	public ParseException() {
		super();
	}

	/** 
	 * creates a new instance of ParseException.
	 * 
	 * @param message
	 */
	public ParseException(String message) {
		super(message);
	}

}
