package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

/**
 * This leaf class represents an operand datum that can be either of any leaf EPL type, and
 * may reference a variable.
 */
public class ObjectOperand extends AbstractOperand {

	public static final long serialVersionUID = 0;

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {
		// Elements are unwrapped to their current value; anything else, of any type, is stored as
		// given.
		if (newValue instanceof Element) {
			this.setValue(((Element)newValue).getValue());
		} else {
			this.value = newValue;
		}
	}


	public String getName() {
		return "object";
	}
}
