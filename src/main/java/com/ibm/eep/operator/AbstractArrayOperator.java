package com.ibm.eep.operator;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

import java.util.List;

/**
 * Superclass for operators that work on array elements.
 * 
 */
public abstract class AbstractArrayOperator extends AbstractOperator {

	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * @see com.ibm.eep.operator.AbstractOperator#checkLegality()
	 * @return error message or null if ok.
	 */
	public String checkLegality() {

		// Operands must be set before the check; a missing array is reported before any operand is
		// looked at.
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}

		// The first failing operand decides the message, so later operands are not checked.
		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();
				if (errorMsg != null) {
					return errorMsg;
				}
				String returnType = ((Element) operands[i]).getReturnType();
				// Only these element return types count as arrays. Any other type is rejected,
				// even if the value it yields at run time is an array.
				if (!returnType.equals("native_boolean_array")
						&& !returnType.equals("native_date_array")
						&& !returnType.equals("native_integer_array")
						&& !returnType.equals("native_double_array")
						&& !returnType.equals("native_object_array")
						&& !returnType.equals("native_string_array")
						&& !returnType.equals("array")) {
					return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(),
							returnType, i);
				}
			} else {
				// A raw operand must itself be an Object[] (for example Integer[] or String[]); a
				// primitive array such as int[] fails.
				if (!(operands[i] instanceof Object[])) {
					return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(),
							operands[i].getClass().getName(), i);
				}
			}
		}
		return null;

	}

	/**
	 * Obtain an array value.
	 * 
	 * @param operand
	 *            operand.
	 * @return the operand value as Object[].
	 */
	protected static Object[] getArrayValue(Object operand) throws IncompatibleTypeException, EepRetriableException {
		// A null operand gives a null array, not an exception.
		if (operand == null) {
			return null;
		}
		try {
			if (operand instanceof Element) {
				Object operandValue = ((Element) operand).getValue();
				if (operandValue instanceof Object[]) {
					return (Object[]) operandValue;
				} else {
					// A non-array element value is wrapped so callers always see an array. For
					// example, a value of 5 becomes {5}.
					Object[] arrayValue = new Object[1];
					arrayValue[0] = operandValue;
					return arrayValue;
				}
			}
			if (operand instanceof Object[]) {
				return (Object[]) operand;
			}
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			// Do nothing
		}
		// Reached when the operand is neither an Element nor an Object[], or when reading it
		// failed with a non-retriable exception.
		throw new IncompatibleTypeException(ErrorMessages
				.VAL_NOT_AN_ARRAY_ERROR(operand));
	}

	/**
	 * Return the return type.
	 * 
	 * @return always "array".
	 */
	public String getReturnType() {
		return "array";
	}

	/**
	 * Provides the string with all the elements inside.
	 * 
	 * @return the string.
	 */
	public String getStringValue() throws IncompatibleTypeException, EepRetriableException {
		Object currentValue = getValue();
		// A list is joined as its array, and a scalar result gives its own toString.
		if (currentValue instanceof List)
			currentValue = ((List) currentValue).toArray();
		if (currentValue != null && !(currentValue instanceof Object[]))
			return currentValue.toString();
		Object[] array = (Object[]) currentValue;
		// Return null to represent an undefined value
		if (array == null)
			return null;

		// Elements are joined with single spaces, so {1, 2, 3} gives "1 2 3". Nested elements use
		// their own string form.
		StringBuffer arrayString = new StringBuffer("");
		for (int i = 0; i < array.length; i++) {
			if (i != 0) {
				arrayString.append(' ');
			}
			if (array[i] instanceof Element) {
				arrayString.append(((Element) array[i]).getStringValue());
			} else {
				arrayString.append(array[i].toString());
			}
		}

		return arrayString.toString();
	}

}
