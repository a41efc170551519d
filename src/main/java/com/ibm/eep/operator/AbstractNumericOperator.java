package com.ibm.eep.operator;

import com.ibm.eep.Element;
import com.ibm.eep.util.ErrorMessages;

/**
 * Superclass of numeric operators.
 * 
 */
public abstract class AbstractNumericOperator extends AbstractOperator
		implements Comparable {

	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * Is an operator calculation on double/long numobers or on integers only.
	 */
	protected boolean isInteger;

	/**
	 * The flag states is string conversion to numeric values can be performed
	 * in the current operator or not. Default value = false.
	 */
	private boolean allowStringConversions = false;

	/**
	 * Default constructor.
	 */
	public AbstractNumericOperator() {
		isInteger = false;
	}

	/**
	 * @see com.ibm.eep.operator.Operator#setOperands(Object[]).
	 */
	public void setOperands(Object[] operands) {
		// Base bookkeeping is repeated here instead of calling the superclass.
		updated = true;
		this.operands = operands;
		isInteger = false;
		if (operands == null) {
			return;
		}

		// The integer flag is set only if every operand is an integer: an integer-typed element or
		// an Integer. The first null or non-integer operand returns early and leaves the flag
		// false.
		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null) {
				return;
			}

			if (operands[i] instanceof Element) {
				if (!"integer".equals(((Element) operands[i])
						.getReturnType())) {
					return;
				}
			} else {
				if (!(operands[i] instanceof Integer)) {
					return;
				}
			}
		}

		isInteger = true;
	}

	/**
	 * @see com.ibm.eep.operator.AbstractOperator#checkLegality()
	 * @return error message or null if ok.
	 */
	public String checkLegality() {

		// The first operand decides whether this is a date operation. If it is a date, every later
		// element must be a date. If it is not, a later date is rejected. Both (date, integer) and
		// (integer, date) fail.
		boolean isDate = false;
		if (operands == null) {
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
		}

		for (int i = 0; i < operands.length; i++) {
			if (operands[i] == null) {
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
			}
			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();
				if (errorMsg != null) {
					return errorMsg;
				}
				String returnType = ((Element) operands[i]).getReturnType();

				if ("date".equals(returnType)) {
					if (i == 0) {
						isDate = true;
					} else if (!isDate) {
						return ErrorMessages
								.INCONSISTENT_OPERAND_TYPES_ERROR(getName());
					}
				} else {
					if (isDate) {
						return ErrorMessages
								.INCONSISTENT_OPERAND_TYPES_ERROR(getName());
					}
					// Numeric element types are always accepted. "string" passes only with string
					// conversion enabled, and "object" only with object conversion enabled.
					if ((!"number".equals(returnType))
							&& (!"double".equals(returnType))
							&& (!"integer".equals(returnType))
							&& !(returnType.equals("string") && allowStringConversions)
							&& !(returnType.equals("object") && this
									.isAllowObjectConversion())) {
						return ErrorMessages
								.ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR(getName(),
										returnType, i);
					}
				}
			} else {
				// A raw Number is always accepted. A raw String is accepted only when string
				// conversion is enabled.
				if ((!(operands[i] instanceof Number))&& (!(operands[i] instanceof String) 
						|| !allowStringConversions)) {
					return ErrorMessages.ILLEGAL_NUMERIC_OPERAND_TYPE_ERROR(
							getName(), operands[i].getClass().getName(), i);
				}
			}
		}

		return null;
	}

	/**
	 * Comparing is not possible.
	 * 
	 * @param o
	 *            object to compare.
	 * @return this method does not return anything. It throws an exception.
	 */
	public int compareTo(Object o) {
		// Numeric operators cannot be ordered; any comparison throws.
		throw new ClassCastException(ErrorMessages
				.COMPARE_NUMERIC_OPERATORS_ERROR());
	}

	/**
	 * Returns the return type - either "integer" or "double" depending on the
	 * operands themselves. "integer", only if all of the operands are
	 * "integer".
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
	 * Enable or disable string conversions to numeric types in the current
	 * operator
	 * 
	 * @param b
	 *            value to set.
	 */
	public void setAllowStringConversions(boolean b) {
		allowStringConversions = b;
	}

	/**
	 * Informs if string conversions to numeric types in the current operator is
	 * allowed.
	 * 
	 * @return value of allowStringConversions property.
	 */
	public boolean isAllowStringConversions() {
		return allowStringConversions;
	}
}
