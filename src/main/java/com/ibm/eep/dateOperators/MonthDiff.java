/*
 * Computes the distance between the month fields of two dates, ignoring their years. Legality
 * checking follows GetYear, but for two operands: each must be a date Element (or "object" when
 * allowed), a Date, or a String parsed in the short UK format and stored back as a Date.
 * calculateValue reads both months in the JVM default time zone and stores the absolute
 * difference.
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
 * returns the absolute difference between the months of two dates (without
 * care for years - i.e. ignoring year difference)
 */
public class MonthDiff extends AbstractNumericOperator {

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

		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

		String returnType, errorMsg;

		// Operands are checked in order, and operand 0 may already have been replaced by a parsed
		// Date when operand 1 fails.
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
					operands[i] = df.parse((String) (operands[i]));
				} catch (ParseException pe) {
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
		// As in GetYear, no try block wraps this method, so conversion failures propagate
		// unwrapped.
		java.util.Date date1 = EepUtil.getDateValue(operands[0]);
		GregorianCalendar calDate1 = new GregorianCalendar();
		calDate1.setTime(date1);

		java.util.Date date2 = EepUtil.getDateValue(operands[1]);
		GregorianCalendar calDate2 = new GregorianCalendar();
		calDate2.setTime(date2);

		// Calendar.MONTH is zero-based (January is 0), so the result lies between 0 and 11.
		int month1 = calDate1.get(Calendar.MONTH);
		int month2 = calDate2.get(Calendar.MONTH);
		// Years are ignored: January and November give 10, while December of one year and January
		// of the next give 11, not 1.
		int monthDiff = Math.abs(month2 - month1);
		value = new Integer(monthDiff);

	}

	private static final String MONTH_DIFF = "monthDiff";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return MONTH_DIFF;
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
