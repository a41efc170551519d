/*
 * Returns the calendar year of one date operand as an Integer. checkLegality requires a single
 * non-null operand: an Element returning "date" (or "object" when object conversion is allowed), a
 * Date, or a String. A String is parsed in the short UK date format and stored back in its place.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * get a date (a <code>java.util.Date</code> or a short UK formatted string)
 * and return the year it represents
 */
public class GetYear extends AbstractNumericOperator {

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
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

		if (operands.length != 1) {
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
		}

		String returnType, errorMsg;
		for (int i = 0; i < operands.length; i++) {

			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) {
				errorMsg = ((Element) operands[i]).checkLegality();
				if (errorMsg != null)
					return errorMsg;
				returnType = ((Element) operands[i]).getReturnType();
				if ((!"date".equals(returnType))
						&& !(returnType.equals("object") && isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(),
							returnType, i);
				}
			} else if (operands[i] instanceof String) {
				try {
					DateFormat df = DateFormat
							.getDateInstance(DateFormat.SHORT, Locale.UK);
					// After this swap the operand is a Date, so calculateValue and later legality
					// checks no longer see the text.
					operands[i] = df.parse((String) (operands[i]));
				} catch (ParseException pe) {
					// The message is built from the original String, since the assignment above
					// did not happen.
					return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
				}
			} else if (!(operands[i] instanceof Date)) {
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(),
						(operands[i]).getClass().getName(), i);
			}
		}

		return null;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// There is no try block here, so any exception from EepUtil.getDateValue or the calendar
		// propagates as thrown instead of being wrapped in an IncompatibleTypeException.
		java.util.Date date = EepUtil.getDateValue(operands[0]);
		GregorianCalendar calender = new GregorianCalendar();

		calender.setTime(date);
		// YEAR is read in the JVM default time zone, so an instant near a year boundary can yield
		// different years on differently configured hosts.
		value = new Integer(calender.get(Calendar.YEAR));

	}

	private static final String GET_YEAR = "getYear";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return GET_YEAR;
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
