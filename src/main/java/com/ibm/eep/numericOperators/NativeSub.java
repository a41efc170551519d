/*
 * Subtracts every later operand from the first, working in doubles. calculateValue stores the
 * result as an Integer or a Double depending on the inherited isInteger flag and wraps conversion
 * errors that are not retriable. The static sub helpers perform the same subtraction for arbitrary
 * objects and return a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Subtraction operator.
 */
public class NativeSub extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			double subResult = 0.0;

			// Left fold: 10, 3 and 2 give 10 - 3 - 2 = 5. A single operand is kept as it is, and
			// an empty list gives 0.
			if (operands.length > 0) {
				subResult = EepUtil.getDoubleValue(operands[0]);
				for (int i = 1; i < operands.length; ++i) {
					subResult -= EepUtil.getDoubleValue(operands[i]);
				}
			}

			if (isInteger) {
				value = new Integer((int) subResult);
			} else {
				value = new Double(subResult);
			}
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			// Every other exception from conversion is rethrown as IncompatibleTypeException.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	/**
	 * Element arguments are unwrapped through getValue; the array form below passes its entries to
	 * getDoubleValue without unwrapping them.
	 */
	public static Number sub(Object object1, Object object2)
			throws IncompatibleTypeException, EepRetriableException {
		Object value1;
		if (object1 instanceof Element) {
			value1 = ((Element) object1).getValue();
		} else {
			value1 = object1;
		}
		Object value2;
		if (object2 instanceof Element) {
			value2 = ((Element) object2).getValue();
		} else {
			value2 = object2;
		}

		return new Double(EepUtil.getDoubleValue(value1)
				- EepUtil.getDoubleValue(value2));
	}

	public static Number sub(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		double subResult = 0.0;

		if (objects.length > 0) {
			subResult = EepUtil.getDoubleValue(objects[0]);
			for (int i = 1; i < objects.length; ++i) {
				subResult -= EepUtil.getDoubleValue(objects[i]);
			}
		}

		return new Double(subResult);
	}

	public String getName() {
		return "Sub";
	}
}
