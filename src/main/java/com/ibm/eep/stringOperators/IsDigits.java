/*
 * Computes a boolean telling whether a single string operand consists only of digit characters.
 * checkLegality must accept the operand first, then calculateValue reads it through EepUtil, scans
 * it and stores the result in the inherited value field.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * The operator receives one operand and return
 * a boolean describing if the string is all of digits.
 */
public class IsDigits extends AbstractStringOperator implements Comparable {
    
    /**
     * The current version serial UID.
     */
    public static final long serialVersionUID = 0L;

	/**
	 * The operator name.
	 */
	private static final String IS_DIGITS = "IsDigits";

	/**
	 * Empty Constructor
	 *
	 */
	public IsDigits() {
	}
	
	public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	
		// The loop runs once, for the single operand, so a continue on an object-typed element
		// just ends the check as legal.
		for (int i = 0; i < 1; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				String returnType = ((Element) operands[i]).getReturnType();
				// An element returning "object" passes only when the superclass allows object
				// conversion; any other non-string type is rejected.
				if (!"string".equals(returnType))
					if (returnType.equals("object") && (isAllowObjectConversion()))
						continue;
					else
						return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
			} else if (!(operands[i] instanceof String)) {
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
			}
		}
		// A null return means the operator is legal.
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		boolean isDigit = true;
		
		String op = EepUtil.getStringValue(operands[0]);
		// A null string gives a null result, not false.
		if (op == null) {
			value = null;
			return;
		}
		char[] array = op.toCharArray();
		
		// The scan stops at the first non-digit, so "12a" ends at index 2 with false. An empty
		// string has nothing to test and gives true. Character.isDigit also accepts Unicode digits
		// beyond 0-9.
		for(int i=0; i < array.length; i++) {
			if(!Character.isDigit(array[i])) {
				isDigit = false;
				break;
			}
		}
		
		value = Boolean.valueOf(isDigit);
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// Instances can never be compared; every call throws.
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
	}
	
	public String getName() {
		return IS_DIGITS;
	}
	
	public String getReturnType() {
		return "boolean";
	}
}
