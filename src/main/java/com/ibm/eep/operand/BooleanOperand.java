package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * This leaf class represents an operand datum that is of standard EPL type BOOLEAN.
 */
public class BooleanOperand extends AbstractOperand {
	public static final long serialVersionUID = 0;

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {
		// Strings go through Boolean.valueOf, so only "true" in any letter case gives true.
		// Numbers are false only when exactly zero, e.g. 0.0 gives false and 0.1 gives true.
		try {
			if (newValue instanceof Element) {
				this.setValue(((Element)newValue).getValue());
			} else if (newValue instanceof Boolean) {
				this.value = newValue;
			} else if (newValue instanceof String) {
				this.value = Boolean.valueOf((String)newValue);
			} else if (newValue instanceof Number) {
				if (((Number)newValue).doubleValue() == 0.0) {
					this.value = Boolean.FALSE;
				} else {
					this.value = Boolean.TRUE;
				}
			} else {
				throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_BOOLEAN_ERROR(newValue.getClass()));
			}

		// A retriable failure is passed on here, so the general catch below does not wrap it.
		} catch (EepRetriableException e) {
			throw e;

		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.VAL_NOT_A_BOOLEAN_ERROR(newValue.getClass()));
		}

	}


	public String getName() {
		return "boolean";
	}
}
