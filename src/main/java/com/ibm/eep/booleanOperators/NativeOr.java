package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that takes a Boolean(s) as operand and returns a boolean
 * 
 * The calculateValue method is abstract in the superclass and will be
 * implemented to perform a logical OR of the values of the operands.
 * 
 * @param Boolean
 * Booleans . . .
 * @return true if one or more operands are true else false
 */
public class NativeOr extends AbstractBooleanOperator {

	/**
	 * This is a unique identifier for the class that is used when saving an
	 * instance of the class or sending the instance over the network.
	 */
	public static final long serialVersionUID = 0L;

	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			boolean existsNull = false;
			boolean result = false;
			// The loop stops at the first true operand, so operands after it are never read.
			for (int i = 0; !result && i < operands.length; i++) {
				boolean temp = false;
				// A null or non-Boolean operand counts as false for now and is only recorded. This
				// lets a later true still decide the result.
				try {
					temp = EepUtil.getBooleanValue(this.operands[i]);
				} catch (IncompatibleTypeException e) {
					existsNull = true;
				} catch (NullPointerException e) {
					existsNull = true;
				}
				result |= temp;
			}

			// A true operand decides the result even if some operands were unreadable. For
			// example, [true, null] gives true, while [false, null] fails.
			if (!result && existsNull) {
				throw new NullPointerException();
			}
			value = result;
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(
					ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}

	/**
	 * This method takes two parameters <i>operand1</i> and <i>operand2</i> and
	 * returns the binary || of the values.
	 * 
	 * @param operand1
	 *            Either a {@code Element} or some value object (not a
	 *            {@code Widget}).
	 * @param operand2
	 *            Either a {@code Element} or some value object (not a
	 *            {@code Widget}).
	 * @return Binary OR of the operands.
	 * @throws IncompatibleTypeException
	 */
	public static Boolean or(Object operand1, Object operand2)
			throws IncompatibleTypeException, EepRetriableException {
		Object value1, value2;
		if (operand1 instanceof Element) {
			value1 = ((Element) operand1).getValue();
		} else {
			value1 = operand1;
		}
		if (operand2 instanceof Element) {
			value2 = ((Element) operand2).getValue();
		} else {
			value2 = operand2;
		}
		// || short-circuits, so value2 is not converted when value1 is true.
		return EepUtil.getBooleanValue(value1) || EepUtil.getBooleanValue(value2);
	}

	/**
	 * This method takes one parameter <i>operand</i>. The method returns a
	 * boolean that is true if one or more of the passed objects that are or
	 * represent a {@link Boolean} have the value true.
	 * 
	 * @param operand
	 *            An array of (typically Object) values that can be accessed via
	 *            {@code EepUtil.getBooleanValue()}.
	 * @throws IncompatibleTypeException
	 *             Thrown if one of the operands could not be interpreted as a
	 *             {@code Boolean}.
	 * @return The binary OR of the operands.
	 **/
	public static Boolean or(Object[] operand) throws IncompatibleTypeException, EepRetriableException {
		boolean result = false;
		// The loop stops at the first true element. An unreadable element after it is never
		// checked. An empty array gives false.
		for (int i = 0; !result && i < operand.length; i++) {
			result |= EepUtil.getBooleanValue(operand[i]);
		}
		return result;
	}

	@Override
	public String getName() {
		return "or";
	}
}
