package com.ibm.eep.exceptions;

/**
 * Message-only subclass of EepException. A handler for EepException also catches it, and no cause
 * can be attached.
 */
public class EepEvaluationException extends EepException {

	/**
	 * default constructor.
	 */
	public EepEvaluationException() {
		super();
	}

	/** 
	 * creates a new instance of EepEvaluationException.
	 * 
	 * @param message
	 */
	public EepEvaluationException(String message) {
		super(message);
	}

}
