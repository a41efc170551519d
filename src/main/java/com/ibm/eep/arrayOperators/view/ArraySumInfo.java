package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes an array as the only operand and returns the sum of the
 * values in the array
 * 
 * <ul>
 * <li>if the operand is not an array, an IncompatibleTypeException is thrown.
 * <li>null values in the array will throw NullPointerException and stop the
 * entire Operator from being calculated.
 * <li>The array must have a consistent type for all elements in the array.
 * <li>Operation is supported on numeric and string types
 * </ul>
 * 
 * @param Object
 *            [] operand0
 * @return return a single value representing the sum of all values in array
 *         (each value is used only once).
 */
public class ArraySumInfo extends AbstractOperatorInfo {

	/**
	 * Only the name is set here. The null, type and string rules listed above are not checked by
	 * this class.
	 */
	public ArraySumInfo() {
		super("ArraySum");
	}

}
