/*
 * Concatenates the string form of every operand, in array order, into one string reported under
 * the name "Concat". checkLegality is not overridden here, so validation comes from the
 * superclass.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * 
 * The operator concatenates all its operands as a string.
 */
public class NativeConcat extends AbstractStringOperator implements Comparable {
    
    /**
     * The current version serial UID.
     */
    public static final long serialVersionUID = 0L;

	/**
	 * Empty Constructor
	 *
	 */
	public NativeConcat() {
	}	

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		StringBuffer result = new StringBuffer("");
		
		// Each operand is converted by EepUtil.getStringValue and appended. Operands "ab" and "cd"
		// give "abcd", and an empty operand array gives "".
		for (int i=0; i < operands.length; i++) {
			result.append(EepUtil.getStringValue(operands[i]));
		}
		
		value = result.toString();
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
	}
	
	public String getName() {
		return "Concat";
	}
	
	public String getReturnType() {
		return "string";
	}
}
