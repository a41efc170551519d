/*
 * Yields the year of the current system time as an Integer, computed with a GregorianCalendar in
 * the JVM default time zone; it takes no operands.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * gives the current year of the system date as an integer
 */
public class CurrentYear extends AbstractNumericOperator {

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
		// A missing operand array is legal, the same as an empty one; any operand at all is an
		// error.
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
		GregorianCalendar date1 = new GregorianCalendar();
		date1.setTimeInMillis(currentDate);

		// Near midnight on 31 December the result depends on the default time zone, since YEAR is
		// read in local time.
		value = new Integer(date1.get(Calendar.YEAR));
	}

	private static final String CURRENT_YEAR = "currentYear";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return CURRENT_YEAR;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType() {
		return "integer";
	}

}
