/*
 * Decides whether a point lies within or on a circle, using five numeric operands in the order x,
 * y, radius, centre x, centre y. checkLegality only confirms that there are exactly five non-null
 * operands; calculateValue then converts each one to double and stores a Boolean in the inherited
 * value field.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * checks if a given point is inside a circle
 * 
 * 
 */
public class InsideCircle extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;
	public static final String INSIDECIRCLE = "InsideCircle";

	/**
	 * Returns null when the operands are legal, otherwise an error message; the first null operand
	 * found is reported by its index.
	 */
	public String checkLegality() {
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		if (operands.length != 5)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
		}
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		double x = 0;
		double y = 0;
		double radius;
		double centerX;
		double centerY;
		double distance;
		boolean result = false;

		x = EepUtil.getDoubleValue(operands[0]);
		y = EepUtil.getDoubleValue(operands[1]);
		radius = EepUtil.getDoubleValue(operands[2]);
		centerX = EepUtil.getDoubleValue(operands[3]);
		centerY = EepUtil.getDoubleValue(operands[4]);
		distance = Math.sqrt((Math.pow((x - centerX), 2))
				+ (Math.pow((y - centerY), 2)));

		// Points on the boundary count as inside: the point (3,4) with centre (0,0) has distance
		// 5, so a radius of 5 gives true.
		if (radius >= distance) {
			result = true;
		}

		value = result;
	}

	public String getName() {
		return INSIDECIRCLE;
	}

	public String getReturnType() {
		return "boolean";
	}

}
