package com.ibm.eep.operator;

/**
 * Superclass for all operators that work on dates.
 * 
 */
public abstract class AbstractDateOperator extends AbstractOperator {

	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * Return the return type.
	 * 
	 * @return always "integer".
	 */
	public String getReturnType() {
		// Operators on dates report "integer" as their result type.
		return "integer";
	}

}
