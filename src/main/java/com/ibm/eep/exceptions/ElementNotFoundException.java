package com.ibm.eep.exceptions;

/**
 * this exception is thrown when a specific element is not found in the engine.
 */
public class ElementNotFoundException extends EepException {

	/**
	 * default constructor.
	 */
	public ElementNotFoundException() {
		// Message-only subclass of EepException. A handler for EepException also catches it.
		super();
	}

	/** 
	 * creates a new instance of ElementNotFoundException.
	 * 
	 * @param message
	 */
	public ElementNotFoundException(String message) {
		super(message);
	}

}
