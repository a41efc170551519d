package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes a single consumer as operand 0 and an array as operand 1
 * and returns the index of the single consumer operand 0 in the array
 * operand 1 or -1 if operand 0 is not contained in the array.
 */
public class ArrayIndexOfInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayIndexOf" is passed on, including the -1 case described above.
	 */
	public ArrayIndexOfInfo() {
		super("ArrayIndexOf");
	}

}
