package com.ibm.eep.operator;

/**
 * Superclass for all operators that work on Strings.
 * 
 */
public abstract class AbstractStringOperator extends AbstractOperator {

	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * Return the return type.
	 * 
	 * @return always "string".
	 */
	public String getReturnType() {
		// String operators always report "string" as their result type.
		return "string";
	}

}
