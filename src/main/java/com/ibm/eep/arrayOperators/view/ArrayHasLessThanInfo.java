package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes two arrays as operands and returns a boolean
 * 
 * @param Object
 *            [] operand0, Object[] operand 1
 * @return return boolean array1 has a value less than the array2
 */
public class ArrayHasLessThanInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayHasLessThan" is passed on; this class has no other behaviour.
	 */
	public ArrayHasLessThanInfo() {
		super("ArrayHasLessThan");
	}

}
