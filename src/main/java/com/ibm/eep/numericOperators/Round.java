/*
 * Rounds a single numeric operand to the nearest integer and stores it as an Integer.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * gather a fractional to an integer
 * 
 * 
 */
public class Round extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;
	public static final String ROUND = "Round";

	/**
	 * The null and count checks run before the inherited check, so exactly one operand is
	 * required.
	 */
	public String checkLegality() {
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		if (operands.length != 1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		return super.checkLegality();
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		double roundResult = 0.0;
		roundResult = EepUtil.getDoubleValue(operands[0]);
		// Math.round breaks ties toward positive infinity, so 2.5 becomes 3 and -2.5 becomes -2;
		// the result is held in the double variable and cast to int again when stored.
		roundResult = (int) Math.round(roundResult);
		value = new Integer((int) roundResult);
	}

	public String getName() {
		return ROUND;
	}

	public String getReturnType() {
		return "integer";
	}
}
