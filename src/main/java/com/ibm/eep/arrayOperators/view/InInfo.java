package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes a single consumer as operand 0 and an array as operand 1
 * and returns true if operand 0 is contained in the array otherwise false.
 */
public class InInfo extends AbstractOperatorInfo {

	/**
	 * This is the same literal as In.IN, which In.getName returns, so the two must stay equal.
	 */
	public InInfo() {
		super("In");
	}

}
