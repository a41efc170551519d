/*
 * Counts the calendar days between two dates, including both ends. checkLegality parses String
 * operands in the short UK date format and writes the parsed Date back into the operands array, so
 * later calls see Dates. Elements must return "date" (or "object" if allowed), and other constants
 * must be Dates. calculateValue orders the two instants, jumps ahead over the days that certainly
 * lie in between, then steps one day at a time.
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
 * counts the days from the earlier of two dates up to the later one, stepping
 * one calendar day at a time (both ends included)
 */
public class DayDiff extends AbstractNumericOperator {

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

		String errorMsg, returnType;
		if (operands == null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());

		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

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
					DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK);
					// Replacing the operand means a second checkLegality call sees a Date and
					// skips parsing.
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
		try {

			GregorianCalendar date1 = new GregorianCalendar();
			GregorianCalendar date2 = new GregorianCalendar();
			GregorianCalendar temp = null;
			long days = 0;

			date1.setTime(EepUtil.getDateValue(operands[0]));
			date2.setTime(EepUtil.getDateValue(operands[1]));

			// Swapping makes the count independent of argument order.
			if (date1.getTimeInMillis() > date2.getTimeInMillis()) {
				temp = date1;
				date1 = date2;
				date2 = temp;
			}

			// step by calendar days so that daylight saving shifts do not
			// affect the count; whole days that certainly lie in between are
			// added at once, the remaining days one at a time
			GregorianCalendar day = new GregorianCalendar();
			day.setTimeInMillis(date1.getTimeInMillis());

			// Epoch-day indices minus a two-day margin keep the jump from passing date2; e.g. 1
			// Jan 10:00 to 5 Jan 09:00 UTC gives 4 - 2 = 2.
			long span = date2.getTimeInMillis() / MILLIS_PER_DAY
					- date1.getTimeInMillis() / MILLIS_PER_DAY - 2;
			while (span > 0) {
				// Steps are capped at Integer.MAX_VALUE because Calendar.add takes an int.
				int step = (int) Math.min(span, Integer.MAX_VALUE);
				day.add(Calendar.DAY_OF_MONTH, step);
				days += step;
				span -= step;
			}

			// Each instant at the start's time of day, up to date2, counts as one day. Continuing
			// the example, 3 and 4 Jan 10:00 add two more for a result of 4, and equal dates give
			// 1.
			while (day.getTimeInMillis() <= date2.getTimeInMillis()) {
				days++;
				day.add(Calendar.DAY_OF_MONTH, 1);
			}

			// The long count is narrowed to int for the "integer" return type.
			value = new Integer((int) days);
		}
		catch (EepRetriableException e){
			throw e;
		}	
		catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	private static final String DAY_DIFF = "dayDiff";

	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return DAY_DIFF;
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
