package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes an array as the only operand and returns the size of the
 * array, also known as the number of values in the array
 * 
 * <ul>
 * <li>if the operand is not an array, an IncompatibleTypeException is thrown.
 * <li>null values in the array will not be counted
 * </ul>
 * 
 * @param Object
 *            [] operand0
 * @return return a single value representing the size of the array.
 */
public class ArraySizeInfo extends AbstractOperatorInfo {

	/**
	 * Only the name is set here. Skipping null values when counting is not done in this class.
	 */
	public ArraySizeInfo() {
		super("ArraySize");
	}

}
