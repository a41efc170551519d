/*
 * Converts incoming data to a Number and compares the stored number with other values. setValue
 * keeps Numbers as they are, parses Strings as Double and maps Boolean to 1.0 or 0.0. Any other
 * failure except a retriable one is reported as IncompatibleTypeException.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

public class NumericOperand extends AbstractOperand
		implements java.lang.Comparable {

	public static final long serialVersionUID = 0;

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {
		try {
			if (newValue instanceof Element) {
				this.setValue(((Element)newValue).getValue());
			} else if (newValue instanceof Number) {
				this.value = newValue;
			} else if (newValue instanceof String) {
				// A string that is not a number, such as "abc", makes the Double constructor
				// throw, and the general catch below turns that into an IncompatibleTypeException.
				this.value = new Double( ((String)newValue));
			} else if (newValue instanceof Boolean) {
				if (((Boolean)newValue).booleanValue()) {
					this.value = new Double(1);
				} else {
					this.value = new Double(0);
				}
			} else {
				throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_NUMBER_ERROR(newValue.getClass()));
			}
		
		// A retriable failure is passed on here, so the general catch below does not wrap it.
		} catch (EepRetriableException e) {
			throw e;
			
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_NUMBER_ERROR(newValue.getClass()));
		}
	}


	public String getName() {
		return "number";
	}


	/**
	 * @throws ClassCastException
	 */
	public int compareTo(Object object) {

		try {
			// Both sides are compared as doubles; a failure to read either side surfaces as
			// ClassCastException, the exception Comparable callers expect.
			double otherValue = EepUtil.getDoubleValue(object);
			double thisValue = ((Number)this.getValue()).doubleValue();
			return (thisValue == otherValue ? 0 : 
						(thisValue > otherValue ? +1 : -1));
		} catch (IncompatibleTypeException e) {
			throw new ClassCastException(e.getMessage());
		} catch (EepRetriableException e) {
			throw new ClassCastException(e.getMessage());
		}
	}
}
