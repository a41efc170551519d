package com.ibm.eep.arrayOperators.view;

import com.ibm.eep.operator.view.AbstractOperatorInfo;

/**
 * Operator that takes an array as the only operand and returns the minimum
 * value of the array
 * 
 * <ul>
 * <li>if the operand is not an array, an IncompatibleTypeException is thrown.
 * <li>null values in the array will throw NullPointerException and stop the
 * entire Operator from being calculated.
 * <li>The array must have a consistent type for all elements in the array.
 * <li>Operation is supported on numeric and string types
 * <li>If array is of type string, then alphabetically first value will be
 * considered the min value.
 * </ul>
 * 
 * @param Object
 *            [] operand0
 * @return return a single value representing the min value in array.
 */
public class ArrayMinValueInfo extends AbstractOperatorInfo {

	/**
	 * Only the name is set here. The rules listed above for nulls, mixed types and strings are not
	 * checked by this class.
	 */
	public ArrayMinValueInfo() {
		super("ArrayMinValue");
	}

}
