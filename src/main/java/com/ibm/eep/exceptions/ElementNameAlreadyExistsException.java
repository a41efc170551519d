package com.ibm.eep.exceptions;

/**
 * this exception is thrown when adding an element to the engine that has the
 * same name of an element in the engine.
 *
 */
public class ElementNameAlreadyExistsException extends EepException {

	/**
	 * default constructor.
	 */
	public ElementNameAlreadyExistsException() {
		// Message-only subclass of EepException. A handler for EepException also catches this name
		// clash.
		super();
	}

	/** 
	 * creates a new instance of ElementNameAlreadyExistsException.
	 * 
	 * @param message
	 */
	public ElementNameAlreadyExistsException(String message) {
		super(message);
	}

}
