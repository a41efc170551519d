package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes an array as operand 0 and an Integer as operand 1 and
 * returns the Object at index operand 1 otherwise null.
 */
public class ArrayGetInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayGet" is set here; this class has no other behaviour.
	 */
	public ArrayGetInfo() {
		super("ArrayGet");
	}

}
