package com.ibm.eep.exceptions;

/**
 * this exception is thrown when an attempt to process a file ends up in ecxeption 
 * due to an invalid format.
 */
public class UnreadableFileException extends EepException {

	/**
	 * default constructor. 
	 */
	public UnreadableFileException() {
		// Message-only subclass of EepException. A handler for EepException also catches it.
		super();
	}

	/** 
	 * creates a new instance of UnreadableFileException.
	 * 
	 * @param message
	 */
	public UnreadableFileException(String message) {
		super(message);
	}

}
