package com.ibm.eep.operator;

import com.ibm.eep.Element;

/**
 * This simple interface defines the methods to be implemented by all functional
 * operator classes.
 * 
 */
public interface Operator extends Element {

	/**
	 * Set the operands of the function.
	 * 
	 * @param operands
	 */
	void setOperands(Object[] operands);

}
