/*
 * Multiplies numeric operands as doubles. calculateValue folds the instance's operands into one
 * product, stored as an Integer or a Double depending on isInteger, and wraps conversion failures
 * that are not retriable. The static mul helpers compute the same product for arbitrary objects
 * and always return a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Multiplication operator.
 */
public class NativeMul extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			double mulResult = 0.0;

			// The product starts at 1.0 only when there are operands, so an empty list stores 0
			// rather than the multiplicative identity.
			if (operands.length > 0) {
				mulResult = 1.0;
				for (int i = 0; i < operands.length; ++i) {
					mulResult *= EepUtil.getDoubleValue(operands[i]);
				}
			}

			if (isInteger) {
				value = new Integer((int) mulResult);
			} else {
				value = new Double(mulResult);
			}
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			// Every other exception from conversion is rethrown as IncompatibleTypeException.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	public static Number mul(Object object1, Object object2)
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
				* EepUtil.getDoubleValue(value2));
	}

	public static Number mul(Object[] objects)
			throws IncompatibleTypeException, EepRetriableException {
		double mulResult = 0.0;

		// Starting from the first element gives the same product as starting from 1.0; an empty
		// array still gives 0.0.
		if (objects.length > 0) {
			mulResult = EepUtil.getDoubleValue(objects[0]);
			for (int i = 1; i < objects.length; ++i) {
				mulResult *= EepUtil.getDoubleValue(objects[i]);
			}
		}

		return new Double(mulResult);
	}

	public String getName() {
		return "Mul";
	}
}
