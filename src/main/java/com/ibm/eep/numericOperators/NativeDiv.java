/*
 * Divides numeric operands left to right as doubles and always gives a Double, whatever the
 * integer setting. calculateValue works on the instance's operands. The static div helpers apply
 * the same rule to arbitrary objects, and the two-argument form first unwraps Element values.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * Division operator.
 */
public class NativeDiv extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		double divResult = 0.0;

		// Left fold: 100, 5 and 2 give (100 / 5) / 2 = 10.0. A single operand is returned
		// unchanged, no operands give 0.0, and a zero divisor gives infinity or NaN rather than an
		// exception.
		if (operands.length > 0) {
			divResult = EepUtil.getDoubleValue(operands[0]);
			for (int i = 1; i < operands.length; ++i) {
				divResult /= EepUtil.getDoubleValue(operands[i]);
			}
		}

		value = new Double(divResult);
	}

	public static Number div(Object object1, Object object2)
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
				/ EepUtil.getDoubleValue(value2));
	}

	public static Number div(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		double divResult = 0.0;

		if (objects.length > 0) {
			divResult = EepUtil.getDoubleValue(objects[0]);
			for (int i = 1; i < objects.length; ++i) {
				divResult /= EepUtil.getDoubleValue(objects[i]);
			}
		}

		return new Double(divResult);
	}

	public String getName() {
		return "Div";
	}

	public String getReturnType() {
		return "double";
	}
}
