/*
 * Computes the arithmetic mean of the operands as a Double; for example, 1, 2 and 4 give 7/3,
 * about 2.333.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;

/**
 * Average operator.
 */
public class NativeAverage extends AbstractNumericOperator 
{
	public static final long serialVersionUID = 0L;

	protected void calculateValue() 
		throws IncompatibleTypeException, EepRetriableException 
	{
		int operandsLength = operands.length;
		// With no operands the method returns before assigning anything, which leaves value as it
		// was and avoids dividing by zero.
		if (operandsLength == 0)
			return;
		
		double avgResult = 0.0;
		
		for (int i = 0; i < operandsLength; i++) {
			avgResult += EepUtil.getDoubleValue(operands[i]);
		}

		value = new Double(avgResult / operandsLength);
	}

	public String getName() {
		return "Average";
	}

	public String getReturnType()
	{
		return "double";
	}
}
