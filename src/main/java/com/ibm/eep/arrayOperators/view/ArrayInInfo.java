package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes a single consumer as operand 0 and an array as operand 1
 * and returns true if operand 0 is contained in the array otherwise false.
 */
public class ArrayInInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayIn" is set here; this class has no other behaviour.
	 */
	public ArrayInInfo() {
		super("ArrayIn");
	}

}
