package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that takes one Boolean as operand and return a boolean
 * 
 * @param Boolean
 * a single boolean value
 * @return the opposite boolean value
 */
public class NativeNot extends AbstractBooleanOperator {

	/**
	 * This is a unique identifier for the class that is used when saving an
	 * instance of the class or sending the instance over the network.
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * The operator models must have exactly one operand.
	 * 
	 * @return An error message if the operand counts are illegal.
	 */
	@Override
	public String checkLegality() {
		String result = null;
		// The null check must come before the length check, because operands.length would throw on
		// null.
		if (operands == null) {
			result = ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		} else if (operands.length != 1) {
			result = ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		} else {
			result = super.checkLegality();
		}

		return result;
	}

	@Override
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {

		try {
			// Only operands[0] is read. An empty array throws here, and that error is wrapped
			// below.
			this.value = !EepUtil.getBooleanValue(this.operands[0]);
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			// Null, non-Boolean and any other failure but a retriable one reach the caller as an
			// IncompatibleTypeException.
			throw new IncompatibleTypeException(
					ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}

	}

	/**
	 * Perform the actual not calculation.
	 * 
	 * @param operand
	 *            The operand.
	 * @return The "!" of the operand.
	 * @throws NullPointerException
	 *             Thrown if one of the operands is not set yet.
	 * @throws IncompatibleTypeException
	 *             Thrown if an operand could not be interpreted as boolean.
	 */
	public static Boolean not(Object operand) throws IncompatibleTypeException, EepRetriableException {
		Object value1;
		// Element operands are unwrapped to their value, and other objects are converted directly.
		if (operand instanceof Element) {
			value1 = ((Element) operand).getValue();
		} else {
			value1 = operand;
		}
		return !EepUtil.getBooleanValue(value1);
	}

	/**
	 * Calculate the opposite boolean value of the first element in the array
	 * 
	 * @param operand
	 *            An array containing a boolean object
	 * @return The "!" boolean value of the first element in the array
	 * @throws NullPointerException
	 *             Thrown if one of the operands is not set yet.
	 * @throws IncompatibleTypeException
	 *             Thrown if an operand could not be interpreted as boolean.
	 */
	public static Boolean not(Object[] operand) throws IncompatibleTypeException, EepRetriableException {
		// Only the first element counts and extra elements are ignored. An empty array throws
		// ArrayIndexOutOfBoundsException.
		return !EepUtil.getBooleanValue(operand[0]);
	}

	@Override
	public String getName() {
		return "not";
	}
}
