package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes two arrays as operands and returns an array that
 * 
 * @param Object
 *            [] operand array concatenated with Object[] operand array
 */
public class ArrayAppendInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayAppend" is set here; this class has no other behaviour.
	 */
	public ArrayAppendInfo() {
		super("ArrayAppend");
	}

}
