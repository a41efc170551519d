/*
 * Computes the integer remainder of exactly two numeric operands and stores it as an Integer.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * modulo operator
 * 
 * 
 */
public class Modulu extends AbstractNumericOperator {
	public static final long serialVersionUID = 0L;
	public static final String MOD = "Mod";

	public String checkLegality() {
		// The inherited check runs first, and the operand count is tested only when it passes.
		String errorMsg = super.checkLegality();
		if (errorMsg != null)
			return errorMsg;
		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		return null;
	}

	protected void calculateValue() throws IncompatibleTypeException,
			EepRetriableException {
		int result = 0;
		// Both values are truncated with intValue before %, and the sign follows the dividend: 7.9
		// and -3 give 7 % -3 = 1. A divisor that truncates to zero throws ArithmeticException.
		result = ((Number) EepUtil.getValue(operands[0])).intValue()
				% ((Number) EepUtil.getValue(operands[1])).intValue();

		value = new Integer(result);
	}

	public String getName() {
		return MOD;
	}
}
