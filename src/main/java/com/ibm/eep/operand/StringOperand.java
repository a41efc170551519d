/*
 * Stores values as Strings, using toString for anything that is not already a String, and orders
 * operands by plain String comparison.
 */
package com.ibm.eep.operand;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.EepUtil;

/**
 * This leaf class represents an operand datum that is of standard EPL type STRING.
 */
public class StringOperand extends AbstractOperand implements java.lang.Comparable {

	public static final long serialVersionUID = 0;

	/**
	 * @throws IncompatibleTypeException
	 */
	protected void setValue(
		Object newValue)
	throws IncompatibleTypeException, EepRetriableException {
		if (newValue instanceof Element) {
			this.setValue(((Element)newValue).getValue());
		} else if (newValue instanceof String) {
			this.value = newValue;
		} else {
			this.value = newValue.toString();
		}
	}


	public String getName() {
		return "string";
	}


	public int compareTo(Object object) {
		
		try {
			// The other side is converted through EepUtil and this side through getStringValue,
			// then the two are compared lexically, so "10" sorts before "9"; conversion failures
			// become ClassCastException.
			String otherValue = EepUtil.getStringValue(object);
		
			return this.getStringValue().compareTo(otherValue);
		

		} catch(IncompatibleTypeException e) {
			throw new ClassCastException(e.getMessage());
		} catch(EepRetriableException e) {
			throw new ClassCastException(e.getMessage());
		} 
				
		
	}

}
