/*
 * Narrows NumericOperand values to Double: after the parent conversion, any other Number, such as
 * Integer 3, is replaced by Double 3.0, while null is left alone.
 */
package com.ibm.eep.operand;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;

public class DoubleOperand extends NumericOperand {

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
		if (!(this.value instanceof Double)) {
			this.value = new Double(((Number)this.value).doubleValue());
		}
	}


	public String getName() {
		return "double";
	}
}
