package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes two arrays as operands and returns an array that contains
 * values that are contained in both input arrays
 * 
 * @param Object
 *            [] operand0, Object[] operand 1
 * @return return Object[] of intersecting values
 */
public class ArrayIntersectionInfo extends AbstractOperatorInfo {

	/**
	 * Only the fixed name "ArrayIntersection" is passed on; this class computes no intersection
	 * itself.
	 */
	public ArrayIntersectionInfo() {
		super("ArrayIntersection");
	}

}
