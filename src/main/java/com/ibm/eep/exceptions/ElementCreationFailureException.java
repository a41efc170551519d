package com.ibm.eep.exceptions;

/**
 * this exception is thrown when there is a problem creating a new element (an operator)  from a subtree.
 */
public class ElementCreationFailureException extends EepException {

	/**
	 * default constructor.
	 */
	public ElementCreationFailureException() {
		// Message-only subclass of EepException. No constructor takes a cause, so an underlying
		// exception cannot be attached.
		super();
	}

	/** 
	 * creates a new instance of ElementCreationFailureException.
	 * 
	 * @param message
	 */
	public ElementCreationFailureException(String message) {
		super(message);
	}

}
