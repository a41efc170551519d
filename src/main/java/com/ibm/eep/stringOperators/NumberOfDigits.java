/*
 * Counts the digit characters in a single operand and returns the count as an integer. Unlike the
 * other single-operand string operators here, checkLegality also accepts numeric operands.
 * calculateValue reads the operand as a string through EepUtil before scanning it.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * The operator receives one operand and returns
 * the number of digits in the string.
 */
public class NumberOfDigits extends AbstractStringOperator implements Comparable 
{
    
	/**
	 * The current version serial UID.
	 */
	public static final long serialVersionUID = 0L;
	
	/**
	 * The operator name.
	 */
	private static final String NUMBER_OF_DIGITS = "NumberOfDigits";

	/**
	 * Empty Constructor
	 *
	 */
	public NumberOfDigits() 
	{
	}
	
	public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	
		for (int i = 0; i < 1; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				String returnType = ((Element) operands[i]).getReturnType();
				
				// A non-string element still passes if it returns "number", "double" or "integer",
				// or "object" when conversion is allowed.
				if (!"string".equals(returnType))
					if ((returnType.equals("object")&& (isAllowObjectConversion())) ||
							("number".equals(returnType)) ||
							("double".equals(returnType)) ||
							("integer".equals(returnType)))
						continue;
					else
						return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
			} else if (!(operands[i] instanceof String) && !(operands[i] instanceof Number))
			{
				// Literals must be a String or a Number; anything else is reported as a non-string
				// operand.
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
			}
		}
		// A null return means the operator is legal.
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			int numOfDigits = 0;
		
			String op = EepUtil.getStringValue(operands[0]);
			
			char[] array = op.toCharArray();
			// Every digit is counted, including non-ASCII Unicode digits under Character.isDigit.
			// "a1b22" gives 3, and an empty string gives 0.
			for(int i=0; i < array.length; i++) {
				if(Character.isDigit(array[i])) {
					numOfDigits ++;
				}
			}
			value = new Integer(numOfDigits);
		}catch(EepRetriableException e){
			// Retriable exceptions pass through as they are; any other exception, such as one
			// raised while reading or scanning the string, becomes an IncompatibleTypeException
			// carrying its message.
			throw e;
		}
		catch(Exception e){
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
		return NUMBER_OF_DIGITS;
	}
	
	public String getReturnType() {
		return "integer";
	}
}
