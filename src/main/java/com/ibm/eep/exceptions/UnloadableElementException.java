package com.ibm.eep.exceptions;

/**
 * this exception is thrown when a referenced element from an EEP document
 * is not a valid EventType, Enrichment or Pattern element.
 */
public class UnloadableElementException extends EepException {

	/**
	 * default constructor.
	 */
	public UnloadableElementException() {
		// Message-only subclass of EepException. A handler for EepException also catches it.
		super();
	}

	/** 
	 * creates a new instance of UnloadableElementException.
	 * 
	 * @param message
	 */
	public UnloadableElementException(String message) {
		super(message);
	}

}
