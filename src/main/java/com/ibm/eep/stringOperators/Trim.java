package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * String operator taking exactly one string operand and yielding it with leading and trailing
 * whitespace removed.
 */
public class Trim extends AbstractStringOperator implements Comparable {

	public static final long serialVersionUID = 0L;

	private static final String TRIM = "Trim";

	/**
	 * Returns null when the operator is legal, otherwise the first error message found.
	 */
	public String checkLegality() {
		
		// Check if the operator contains no operand.
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		
		// Check if the operator contains other than exactly one operand.
		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		
		// Check each one of the operator operands.
		for (int i=0;i<1;i++) {
			
			// Check if the operand is null.
			if (operands[i] == null) {
				// The index reported is always 0, because only one operand is allowed.
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			
			// If the operand is an instance of an Element.
			if (operands[i] instanceof Element) {
				// Check if the operand is legal.
				String errorMsg = ((Element) operands[i]).checkLegality();
				// If the operand is illegal.
				if (errorMsg != null)
					return errorMsg;
				// Check if the operand return type is a string.
				String returnType = ((Element) operands[i]).getReturnType();
				// An operand typed "object" is accepted only when object conversion is allowed.
				if (!"string".equals(returnType))
					if (!returnType.equals("object") || !isAllowObjectConversion())
						return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
			}
			// If the operand is not an instance of an Element.
			else {
				// Check if the operand is of type String.
				if (!(operands[i] instanceof String)) {
					// A non-Element operand must be a literal String.
					return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
				}
			}
		}
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// Calculate string value.
		try {
			String op = EepUtil.getStringValue(operands[0]);
			// String.trim drops leading and trailing characters up to U+0020, e.g. "  ab " becomes
			// "ab".
			value = op.trim();
		}
		catch (EepRetriableException e) {
			// Retriable failures pass through unchanged so the caller can retry.
			throw e;
		}
		catch (Exception e) {
			throw new IncompatibleTypeException(
					ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	public int compareTo(Object o) {
		// Trim operators cannot be ordered, so every comparison throws.
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
	}

	public String getName() {
		return TRIM;
	}

	/**
	 * Because of "string", a Trim can be the operand of another Trim.
	 */
	public String getReturnType() {
		return "string";
	}

}
