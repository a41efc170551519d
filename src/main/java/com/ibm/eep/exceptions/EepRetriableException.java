package com.ibm.eep.exceptions;

/**
 * this exception is thrown when an operator tries to get a non existing field out of the input event in
 * order to evaluate its value.
 */
public class EepRetriableException extends EepException {

	/**
	 * default constructor.
	 */
	public EepRetriableException() {
		super();
	}

	/** 
	 * creates a new instance of EepRetriableException.
	 * 
	 * @param message
	 */
	public EepRetriableException(String message) {
		super(message);
	}
}
