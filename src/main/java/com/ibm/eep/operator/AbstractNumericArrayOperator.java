package com.ibm.eep.operator;

import com.ibm.eep.util.EepUtil;

/**
 * Superclass for numeric operators that work an arrays.
 * 
 */
public abstract class AbstractNumericArrayOperator extends
		AbstractArrayOperator {

	/**
	 * Is an operator calculation on double/long numobers or on integers only.
	 */
	protected boolean isInteger = false;

	/**
	 * Returns the return type - either "integer" or "double" depending on the
	 * operands themselves. "integer" when an operand of integer array type
	 * is among the operands last set. Note the operands might be arrays or a single value.
	 * 
	 * @return the return type.
	 */
	public String getReturnType() {
		if (isInteger) {
			return "integer";
		}
		return "double";
	}

	/**
	 * Override the method in order to accommodate the return type information
	 * to the operands.
	 * @param operands
	 *            the operands to set.
	 */
	public void setOperands(Object[] operands) {
		// The operands are stored first, so the flag scan below never blocks the assignment.
		super.setOperands(operands);
		isInteger = false;

		if (operands == null) {
			return;
		}

		// One operand of type "native_integer_array" is enough to set the integer flag. A null
		// operand ends the scan, so later operands are not examined.
		for (int i = 0; i < operands.length; i++) {
			Object operandObj = operands[i];
			if (operandObj == null) {
				return;
			}
			String operandType = EepUtil.getTypeOf(operandObj);

			if (operandType.equals("native_integer_array")) {
				isInteger = true;
			}

		}
	}
}
