package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes multiple operands of the same type and returns an array
 * with all elements
 * 
 * @param Consumer
 *            . . .
 * @return Consumer[]
 */
public class ArrayInitInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayInit" is set here; this class has no other behaviour.
	 */
	public ArrayInitInfo() {
		super("ArrayInit");
	}

}
