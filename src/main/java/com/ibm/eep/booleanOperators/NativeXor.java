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
 * implemented to combine the different Booleans of the operands.
 * 
 * @param Boolean
 * Booleans . . .
 * @return true if an odd number of operands are true otherwise false.
 */
public class NativeXor extends AbstractBooleanOperator {

	/**
	 * This is a unique identifier for the class that is used when saving an
	 * instance of the class or sending the instance over the network.
	 */
	public static final long serialVersionUID = 0L;

	@Override
	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		try {
			boolean result = false;
			// There is no early exit, because every operand changes the parity. Unlike and/or, any
			// unreadable operand fails the whole calculation. For example, [true, true, true]
			// gives true and [true, true] gives false.
			for (int i = 0; i < operands.length; i++) {
				result = result ^ EepUtil.getBooleanValue(this.operands[i]);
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
	 * returns the exclusive or (^) of the values.
	 * 
	 * @param operand1
	 *            Either a {@code Element} or some value object (not a
	 *            {@code Widget}).
	 * @param operand2
	 *            Either a {@code Element} or some value object (not a
	 *            {@code Widget}).
	 * @return Binary XOR of the operands.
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
		// ^ does not short-circuit, so both values are always converted and either one can throw.
		return EepUtil.getBooleanValue(value1) ^ EepUtil.getBooleanValue(value2);
	}

	/**
	 * This method takes one parameter <i>operand</i>. The method returns a
	 * boolean that is true or false depending on the combination of two or more
	 * elements.
	 * 
	 * @param operand
	 *            An array of (typically Object) values that can be accessed via
	 *            {@code EepUtil.getBooleanValue()}.
	 * @throws IncompatibleTypeException
	 *             Thrown if one of the operands could not be interpreted as a
	 *             {@code Boolean}.
	 * @return The binary XOR of the operands.
	 **/
	public static Boolean or(Object[] operand) throws IncompatibleTypeException, EepRetriableException {
		boolean result = false;
		// Every element is read. The result is true when an odd number of elements are true, and
		// an empty array gives false.
		for (int i = 0; i < operand.length; i++) {
			result = result ^ EepUtil.getBooleanValue(operand[i]);
		}
		return result;
	}

	@Override
	public String getName() {
		return "xor";
	}
}
