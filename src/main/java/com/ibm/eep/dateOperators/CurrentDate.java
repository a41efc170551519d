package com.ibm.eep.dateOperators;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.ErrorMessages;

/**
 * gives the system current date as a double variables
 */
public class CurrentDate extends AbstractNumericOperator {

	/**
	 * for java.io.Serializable
	 */
	public static final long serialVersionUID = 0;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#checkLegality()
	 */
	public String checkLegality() {
		// A null operand array counts as zero operands and is legal.
		if (operands == null)
			return null;

		if (operands.length != 0)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException {
		long currentDate = System.currentTimeMillis();
		// The value is epoch milliseconds as a Double even though the type is "date";
		// NativeComperator turns Dates into the same Double form.
		value = new Double(currentDate);
	}

	private static final String CURRENT_DATE = "currentDate";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return CURRENT_DATE;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType() {
		return "date";
	}
}
