/*
 * Extracts the part of a string operand between a numeric start position and an optional numeric
 * end position. checkLegality validates the operand count and types. calculateValue clamps both
 * positions into the string's bounds before calling substring, and turns unexpected exceptions
 * into IncompatibleTypeException.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * The Substring Operator receives two or three operands.
 * First operands is the string, second operator is the start position
 * and the third operator is the end position (optional).
 * The operator returns the string within the second and third
 * positions number.
 */
public class NativeSubString extends AbstractStringOperator implements Comparable {

    /**
     * The current version serial UID.
     */
    public static final long serialVersionUID = 0L;

	/**
	 * Empty Constructor
	 *
	 */
	public NativeSubString() {
	}
	
	public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

		if (operands.length != 3 && operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	
		// The string operand is checked only for null and for its own legality; its return type is
		// not checked.
		if (operands[0] == null)
			return ErrorMessages.NULL_OPERAND_ERROR(getName(), 0);
		
		if (operands[0] instanceof Element) {
			String errorMsg = ((Element) operands[0]).checkLegality();
	
			if (errorMsg != null)
				return errorMsg;
		}

		// Operand 1, and operand 2 if present, must be numeric: a "double" or "integer" element,
		// an "object" element when conversion is allowed, or a Number literal.
		for (int i = 1; i < operands.length; i++) {

			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();
	
				if (errorMsg != null)
					return errorMsg;

				String returnType = ((Element) operands[i]).getReturnType();
				if (!"double".equals(returnType ) &&
					!"integer".equals(returnType))
					if (!returnType.equals("object") ||
					!isAllowObjectConversion())
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, i);

			} else if (!(operands[i] instanceof Number)) {
				return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[i].getClass().getName(), i);
			}
		}
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException,
													EepRetriableException {
		try {
			String str = EepUtil.getStringValue(operands[0]);
			if (str == null) {
				value = null;
				return;
			}
			String result = new String(str);
		
			// An empty string is returned at once, before the position operands are read.
			if(result.length() == 0) {
				value = result;
				return;
			}
		
			// The int cast truncates toward zero, so 2.9 becomes 2. The start is then clamped to
			// the range 0 to length.
			int startIndex  =(int) EepUtil.getDoubleValue(operands[1]);
			if (startIndex < 0)
				startIndex = 0;
			if (startIndex > result.length())
				startIndex = result.length();
		
			if (operands.length == 2)  {
				/* no end position was received */
				value = result.substring(startIndex);
			}
			else if (operands.length == 3)  {		
				int endIndex =(int) EepUtil.getDoubleValue(operands[2]);
				// The end is clamped to the range start to length. For "hello" with start 1 and
				// end 10, the end becomes 5 and the result is "ello"; an end below the start gives
				// "".
				if (endIndex < startIndex)
					endIndex = startIndex;
				if (endIndex > result.length())
					endIndex = result.length();
		
				value = result.substring(startIndex, endIndex);
			}
			
		}catch(EepRetriableException e){
			// Retriable exceptions are rethrown unchanged; any other exception is wrapped below
			// with its message.
			throw e;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		// Instances can never be compared; every call throws.
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
	}
	
	public String getName() { 
		return "Substring";
	}
	
	public String getReturnType() {
		return "string";
	}
}
