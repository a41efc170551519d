package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.ExpressionParser;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * This leaf class represents an operand datum that is of standard EPL type DATE.
 */
public class DateOperand extends AbstractOperand
		implements java.lang.Comparable {

	public static final long serialVersionUID = 0;

	/**
	 * This sets the value as a Double of ms
	 * 
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {

		// The stored form is milliseconds as a number. Dates and parsed strings become Double;
		// other Numbers keep their own type.
		try {
			if (newValue instanceof Element) {
				this.setValue(((Element)newValue).getValue());

			} else if (newValue instanceof java.util.Date) {
				this.value = new Double(((java.util.Date)newValue).getTime());

			} else if (newValue instanceof Number) {
				// value must be number of Ms!
				this.value = newValue;

			} else if (newValue instanceof String) {
				this.value = new Double(ExpressionParser.parseDate((String)newValue).getTime());

			} else {
			 	throw new IncompatibleTypeException(
			 		ErrorMessages.VAL_NOT_A_DATE_ERROR(newValue.getClass()));
			}

		} catch (EepRetriableException e) {
			throw e;

		} catch (Exception e) {
			throw new IncompatibleTypeException(
				ErrorMessages.VAL_NOT_A_DATE_ERROR(newValue.getClass()));
		}
	}


	public String getName() {
		return "date";
	}


	/**
	 * Compares the stored timestamp with the time of the given java.util.Date.
	 * 
	 * @throws ClassCastException
	 */
	public int compareTo(Object object) {

		// The argument must be a java.util.Date, or this throws ClassCastException before the
		// stored value is read.
		long otherValue = ((java.util.Date)object).getTime();

		// longValue drops fractional milliseconds, e.g. 1000.9 compares equal to a Date at 1000.
		try {
			// The stored value is a number of ms
			long thisValue = ((Number)this.getValue()).longValue();

			// Compare timestamps
			return ((thisValue == otherValue) ? 0 : ((thisValue > otherValue) ? +1 : -1));

		} catch(IncompatibleTypeException e) {
			// compareTo cannot throw checked exceptions, so conversion failures surface as
			// ClassCastException.
			throw new ClassCastException(e.getMessage());

		} catch(EepRetriableException e) {
			throw new ClassCastException(e.getMessage());
		} 
	}


	public String getReturnType() {
		return "date";
	}

}
