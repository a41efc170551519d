package com.ibm.eep.operator;

import com.ibm.eep.Element;
import com.ibm.eep.util.ErrorMessages;

/**
 * Superclass for logical operators that work on boolean.
 * 
 */
public abstract class AbstractBooleanOperator extends AbstractOperator {

	/**
	 * Serial Version UID
	 */
	public static final long serialVersionUID = 0L;

	/**
	 * @see com.ibm.eep.operator.AbstractOperator#checkLegality()
	 * @return error message or null if ok.
	 */
	public String checkLegality() {

		// Same order of checks as the base class: missing operands, then null operands, then each
		// element's own legality, then the type.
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
				// An "object" operand passes only when object conversion is enabled on this
				// operator.
				if (!"boolean".equals(returnType)
						&& !(returnType.equals("object") && this
								.isAllowObjectConversion())) {
					return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(),
							i, returnType);
				}
			} else {
				// A raw operand must be a Boolean instance.
				if (!(operands[i] instanceof Boolean)) {
					return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(getName(),
							i, operands[i].getClass().getName());
				}
			}
		}
		return null;
	}

	/**
	 * Return the return type.
	 * 
	 * @return always "boolean".
	 */
	public String getReturnType() {
		return "boolean";
	}

}
