/*
 * Tests whether a date falls on a given day of the month. checkLegality requires exactly two
 * non-null operands: the first a date (a Date constant or an Element returning "date"), the second
 * an integer (a Number constant or an Element returning "integer"). Either Element may return
 * "object" instead when object conversion is allowed. calculateValue stores 0 on a match and -1
 * otherwise, so unlike CompareDates it never yields 1; compareTo always throws a
 * ClassCastException.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractDateOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * checks whether the day of month of a date equals a given integer; returns 0
 * if it does and -1 otherwise
 */
public class CompareDayOfMonth extends AbstractDateOperator implements Comparable {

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

		// Both operands are null-checked before either is type-checked, so a null second operand
		// is reported even when the first is also invalid.
		for (int i = 0; i < 2; i++) {

			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
		}

		if (operands[0] instanceof Element) {
			errorMsg = ((Element) operands[0]).checkLegality();
			if (errorMsg != null)
				return errorMsg;
			returnType = ((Element) operands[0]).getReturnType();
			if ((!"date".equals(returnType))
					&& !(returnType.equals("object") && isAllowObjectConversion())) {
				return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(),
						returnType, 0);
			}

		} else if (!(operands[0] instanceof Date)) {
			return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(),
					(operands[0]).getClass().getName(), 0);
		}

		// Any Number constant passes here, including a Double such as 15.5; its conversion is left
		// to EepUtil.getIntegerValue.
		if (operands[1] instanceof Element) {
			errorMsg = ((Element) operands[1]).checkLegality();
			if (errorMsg != null)
				return errorMsg;
			returnType = ((Element) operands[1]).getReturnType();
			if ((!"integer".equals(returnType))
					&& !(returnType.equals("object") && isAllowObjectConversion())) {
				return ErrorMessages.OPERAND_NOT_AN_INTEGER_ERROR(getName(),
						returnType, 1);
			}

		} else if (!(operands[1] instanceof Number)) {
			return ErrorMessages.OPERAND_NOT_AN_INTEGER_ERROR(getName(),
					(operands[1]).getClass().getName(), 1);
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

			date1.setTime(EepUtil.getDateValue(operands[0]));
			int dayOfMonth = EepUtil.getIntegerValue(operands[1]);

			// DAY_OF_MONTH is 1-based and taken in the JVM default time zone; e.g. a date on the
			// 15th gives 0 for operand 15 and -1 for 14 or 16.
			if (date1.get(Calendar.DAY_OF_MONTH) == dayOfMonth)
				value = new Integer(0);
			else
				value = new Integer(-1);
		}
		catch (EepRetriableException e){
			// Retriable errors keep their type; others become an IncompatibleTypeException named
			// CompareDay.
			throw e;
		}
		catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	private static final String COMPARE_DAY = "CompareDay";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return COMPARE_DAY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType() {
		return "integer";
	}

	public int compareTo(Object o) {
		throw new ClassCastException(ErrorMessages
				.COMPARE_DATE_OPERATORS_ERROR());
	}
}
