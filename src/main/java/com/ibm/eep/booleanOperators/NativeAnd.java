package com.ibm.eep.booleanOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractBooleanOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Operator that takes Booleans as operands and returns a boolean
 * 
 * The calculateValue method is abstract in the superclass and will be
 * implemented to perform a logical AND of the values of the operands.
 * 
 * @param Boolean
 * Booleans . . .
 * @return true only if all operands are true, false if any operand is false
 */
public class NativeAnd extends AbstractBooleanOperator {

	/**
	 * This is a unique identifier for the class that is used when saving an
	 * instance of the class or sending the instance over the network.
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * 
	 * @throws IncompatibleTypeException
	 *             if operands are not Boolean
	 */
	@Override
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			boolean existsNull = false;
			boolean result = true;
			// The loop stops at the first false operand, so operands after it are never read.
			for (int i = 0; result && i < operands.length; i++) {
				boolean temp = true;
				// A null or non-Boolean operand counts as true for now and is only recorded. This
				// lets a later false still decide the result.
				try {
					temp = EepUtil.getBooleanValue(this.operands[i]);
				} catch (IncompatibleTypeException e) {
					existsNull = true;
				} catch (NullPointerException e) {
					existsNull = true;
				}
				result &= temp;
			}

			// A false operand decides the result even if some operands were unreadable. Only when
			// every readable operand is true does an unreadable one fail. For example, [false,
			// null] gives false, while [true, null] fails.
			if (result && existsNull) {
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
	 * This method takes two parameters <i>operand1</i> and <i>operand2</i>. It
	 * calculates the binary && of those two values.
	 * 
	 * @param operand1
	 *            Either a {@code Element} or some value object (not a
	 *            {@code Widget}).
	 * @param operand2
	 *            Either a {@code Element} or some value object (not a
	 *            {@code Widget}).
	 * @return The && of <i>operand1</i> and <i>operand2</i> .
	 * @throws IncompatibleTypeException
	 */
	public static Boolean and(Object operand1, Object operand2)
			throws IncompatibleTypeException, EepRetriableException {
		Object value1, value2;
		// Element operands are unwrapped to their value before conversion, and other objects are
		// converted as they are.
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
		// && short-circuits, so value2 is not converted when value1 is false.
		return EepUtil.getBooleanValue(value1) && EepUtil.getBooleanValue(value2);
	}

	/**
	 * This method takes one parameter <i>operand[]</i>. The method returns a
	 * boolean that is true or false depending on all the values are true of all
	 * the passed objects that are or represent a {@link Boolean}.
	 * 
	 * @param operand
	 *            An array of (typically Object) values that can be accessed via
	 *            {@code EepUtil.getBooleanValue()}.
	 * @throws IncompatibleTypeException
	 *             Thrown if one of the operands could not be interpreted as a
	 *             {@code Boolean}.
	 * @return True if all operand represent true, False otherwise.
	 **/
	public static Boolean and(Object[] operand) throws IncompatibleTypeException, EepRetriableException {
		boolean result = true;
		// The loop stops at the first false element. An unreadable element before it throws, and
		// one after it is never checked. An empty array gives true.
		for (int i = 0; result && i < operand.length; i++) {
			result &= EepUtil.getBooleanValue(operand[i]);
		}
		return result;
	}

	@Override
	public String getName() {
		return "and";
	}
}
