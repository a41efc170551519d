package com.ibm.eep.operator;

import com.ibm.eep.AbstractElement;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.util.ErrorMessages;

/**
 * Superclass for all operators.
 * 
 */
public abstract class AbstractOperator extends AbstractElement implements
		Operator, Comparable {

	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * An array of operands of the operator.
	 */
	protected Object[] operands;

	/**
	 * The flag states is conversions to basic types can be performed in the
	 * current operator or not. Default value = false.
	 */
	protected boolean allowObjectConversion = false;

	/**
	 * @see com.ibm.eep.Element#getValue()
	 */
	public Object getValue() throws IncompatibleTypeException, EepRetriableException {
		// The value is recalculated on every call, so each read reflects the current operands.
		calculateValue();
		return value;
	}

	/**
	 * Calculate the value of the current element and store it in
	 * <code>value</code>.
	 * 
	 */
	protected abstract void calculateValue() throws IncompatibleTypeException, EepRetriableException;

	/**
	 * @see com.ibm.eep.operator.Operator#setOperands(Object[])
	 */
	public void setOperands(Object[] operands) {
		// Replacing operands marks this element as updated.
		updated = true;
		this.operands = operands;
	}

	/**
	 * Checks if this operator object could be used in creating a correct EEP
	 * rule. Checks that the operands exist and that operand elements are
	 * legal themselves.
	 * 
	 * @return returns null if everything is ok. Otherwise returns an error
	 *         message.
	 */
	public String checkLegality() {

		// Operands must be set, and none may be null. Element operands must pass their own check;
		// other operands are not type-checked here.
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
			}
		}
		return null;
	}

	/**
	 * @see com.ibm.eep.Element#isUpdated()
	 */
	public boolean isUpdated() {
		if (operands == null) {
			return updated;
		}
		// A change in any element operand marks this operator as updated too. This method never
		// clears the flag.
		for (int i = 0; i < operands.length; i++) {
			if ((operands[i] instanceof Element)
					&& ((Element) operands[i]).isUpdated()) {
				updated = true;
			}
		}
		return updated;
	}

	/**
	 * @see com.ibm.eep.Element#setAsUpdated()
	 */
	public void setAsUpdated() {
		// Marks this operator and then, recursively, every element operand.
		updated = true;
		if (operands == null) {
			return;
		}
		for (int i = 0; i < operands.length; i++) {
			if (operands[i] instanceof Element) {
				((Element) operands[i]).setAsUpdated();
			}
		}
	}

	/**
	 * Informs if Object to other basic types conversion is allowed in the
	 * current operator. Defaults to false.
	 * 
	 * @return value of allowObjectConversion property
	 */
	public boolean isAllowObjectConversion() {
		return allowObjectConversion;
	}

	/**
	 * Enables or disables Object to other basic types conversion in the current
	 * operator.
	 * 
	 * @param allowObjectConversion
	 *            value to set.
	 */
	public void setAllowObjectConversion(boolean allowObjectConversion) {
		this.allowObjectConversion = allowObjectConversion;
	}

	/**
	 * The method is called in order to compare two operators. It does not
	 * make any sense since two operators could only be both equal or not. Both
	 * ordering and magnitude comparisons make no sense.
	 * 
	 * @param o
	 *            the object to be compared.
	 * @return this method does not return anything. It throws an exception.
	 */
	public int compareTo(Object o) {
		// Operators support no ordering; any comparison throws.
		throw new ClassCastException(ErrorMessages
				.COMPARE_IF_OPERATORS_ERROR());
	}

}
