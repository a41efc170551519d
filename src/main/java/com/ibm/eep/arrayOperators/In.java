package com.ibm.eep.arrayOperators;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Operator that takes a single consumer as operand 0 and an array as operand 1
 * and returns true if operand 0 is contained in the array otherwise false.
 */
public class In extends ArrayContains {

	public final static String IN = "In";

	public static final long serialVersionUID = 0L;

	/**
	 * Constructor
	 */
	public In() {
		super();
	}

	@Override
	public String getName() {
		return In.IN;
	}

	/**
	 * Sets the operands for this operator, reversing their order in place
	 * before handing them to the superclass.
	 * 
	 * @param newOperands
	 *            operands as an array of Object
	 */
	@Override
	public void setOperands(Object[] newOperands) {
		// Arrays.asList is backed by newOperands, so the reverse below reorders the caller's array
		// itself. With two operands, operand 0 and operand 1 trade places before the superclass
		// sees them.
		List<Object> operandList = Arrays.asList(newOperands);
		Collections.reverse(operandList);
		super.setOperands(newOperands);
	}

}
