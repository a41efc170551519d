package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * The IndexOf Operator receives two operands and return the
 * int index that indicates where the second string starts within the first one.
 * If the second string doesn't appear within the first string "-1" is returned.
 * 
 */
public class IndexOf extends AbstractStringOperator {
	
	private static final long serialVersionUID = 0L;

	/** 
	 * the operator name
	 */
	private static final String INDEX_OF = "IndexOf";

	/** 
	 * A public Constructor that only invokes the super constructor.
	 *
	 */
	public IndexOf() {
		super();
	}
	
	/**
	 * There is no null check here, unlike FindSubString. Both operands are read as strings and the
	 * zero-based index of the first match is stored.
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
 		String str1 = EepUtil.getStringValue(operands[0]);
		String str2 = EepUtil.getStringValue(operands[1]);
		// An empty second string always matches at 0.
		value = new Integer(str1.indexOf(str2));
	}

	public String getName() {
		return INDEX_OF;
	}
	
	public String getReturnType() {
		return "integer";
	}
	
	/**
	 * Accepts exactly two operands, each a string or an "object" with conversion allowed.
	 */
	public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

		if (operands.length != 2)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	
		for (int i = 0; i < 2; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) {
				String errorMsg = ((Element) operands[i]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				String returnType = ((Element) operands[i]).getReturnType();
				if (!"string".equals(returnType))
					if (returnType.equals("object")&& (isAllowObjectConversion()))
						continue;
					else
						return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
			} else if (!(operands[i] instanceof String)) {
				return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
			}
		}
		// Only after the operand checks pass does it defer to the inherited legality check.
		return super.checkLegality();
	}
}
