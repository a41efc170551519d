/*
 * Narrows NumericOperand values to Integer: after the parent conversion, other Numbers are cut
 * with intValue, so Double 3.9 becomes 3 and "2.5" becomes 2, while null is left alone.
 */
package com.ibm.eep.operand;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

public class IntegerOperand extends NumericOperand {

	public static final long serialVersionUID = 0;

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {
		super.setValue(newValue);
		if (this.value == null) {
			return;
		}
		if (!(this.value instanceof Integer)) {
			this.value = new Integer(((Number)this.value).intValue());
		}
	}


	public String getName() {
		return "integer";
	}
}
