/*
 * Orders two dates by instant. checkLegality accepts exactly two non-null operands, each either a
 * java.util.Date constant or an Element that passes its own check and returns "date" (or "object"
 * when object conversion is allowed). calculateValue then reads both values through
 * EepUtil.getDateValue and stores 0, -1 or 1 as an Integer. Comparable is implemented, yet
 * compareTo always throws a ClassCastException.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractDateOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * compares two dates and returns 0 if they represent the same instant, -1 if
 * the first is before the second and 1 otherwise
 */
public class CompareDates extends AbstractDateOperator implements Comparable {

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

		for (int i = 0; i < 2; i++) {

			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			// Sub-elements are validated first, so their own error message is returned ahead of
			// the date type check.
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

			date1.setTime(EepUtil.getDateValue(operands[0]));
			date2.setTime(EepUtil.getDateValue(operands[1]));

			// Equality is tested on epoch milliseconds, so the calendars' default time zone has no
			// effect; e.g. 1000 vs 2000 ms gives -1, and 2000 vs 1000 gives 1.
			if (date1.getTimeInMillis() == date2.getTimeInMillis())
				value = new Integer(0);
			else if (date1.before(date2))
				value = new Integer(-1);
			else
				value = new Integer(1);
		}
		catch (EepRetriableException e){
			// Retriable failures keep their type; any other exception is rethrown as an
			// IncompatibleTypeException carrying the operator name.
			throw e;
		}	
		catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(
					getName(), e.getMessage()));
		}
	}

	private static final String COMPARE_DATES = "CompareDates";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getName()
	 */
	public String getName() {
		return COMPARE_DATES;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.eep.Element#getReturnType()
	 */
	public String getReturnType() {
		return "integer";
	}


	/**
	 * Any comparison against this operator object fails, whatever o is.
	 */
	public int compareTo(Object o) {
		throw new ClassCastException(ErrorMessages
				.COMPARE_DATE_OPERATORS_ERROR());
	}
}
