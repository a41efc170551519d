/*
 * Decides whether a point lies within or on the edge of an axis-aligned rectangle given by six
 * operands: x, y, then left x1, top y1, right x2, bottom y2. checkLegality checks the count, the
 * nulls and the corner order before calculateValue converts all six to double and stores a Boolean
 * in value. Conversion errors other than EepRetriableException become IncompatibleTypeException.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * checks if a given point is inside a rectangle
 * 
 * 
 */
public class InsideRectangle extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;
	public static final String INSIDERECTANGLE = "InsideRectangle";

	public String checkLegality() {
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		if (operands.length != 6)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
		}

		// The top-left corner must not lie right of or below the bottom-right one, so x1 <= x2 and
		// y2 <= y1 are required; a failed conversion here returns the exception's message as the
		// error.
		try {
			if (EepUtil.getDoubleValue(operands[2]) > EepUtil
					.getDoubleValue(operands[4]))
				return ErrorMessages.LEFT_UPPER_CORNER_ERROR(getName());
			if (EepUtil.getDoubleValue(operands[5]) > EepUtil
					.getDoubleValue(operands[3]))
				return ErrorMessages.LEFT_UPPER_CORNER_ERROR(getName());
		} catch (Exception e) {
			return e.getMessage();
		}
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			double x = 0;
			double y = 0;
			double x1;
			double x2;
			double y1;
			double y2;
			boolean result = false;

			x = EepUtil.getDoubleValue(operands[0]);
			y = EepUtil.getDoubleValue(operands[1]);
			x1 = EepUtil.getDoubleValue(operands[2]);
			y1 = EepUtil.getDoubleValue(operands[3]);
			x2 = EepUtil.getDoubleValue(operands[4]);
			y2 = EepUtil.getDoubleValue(operands[5]);

			// All four bounds are inclusive: with corners (0,10) and (10,0), the point (10,5) is
			// inside.
			if (x >= x1 && x <= x2 && y <= y1 && y >= y2) {
				result = true;
			}
			value = result;

		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e) {
			// Any other failure while converting is rethrown as IncompatibleTypeException.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	public String getName() {
		return INSIDERECTANGLE;
	}

	public String getReturnType() {
		return "boolean";
	}
}
