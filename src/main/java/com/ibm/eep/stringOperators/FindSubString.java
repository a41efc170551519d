package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * The FindSubString Operator receives two or three operands.
 * First operands is the string, second operator is the substring and,
 * the third operator is the starting position (optional).
 * The operator returns the first position where
 * the substring starts from 0.
 * If the substring is not found, returns -1
 */
public class FindSubString extends AbstractStringOperator {
    
    /**
     * The current version serial UID.
     */
    public static final long serialVersionUID = 0L;

	/**
	 * The operator name.
	 */
	private static final String FIND_SUBSTRING = "FindSubString";
	
	/** 
	 * A public Constructor that only invokes the super constructor.
	 *
	 */
	public FindSubString() {
		// The no-argument constructor is kept so the operator can be created before its operands
		// are set.
		super();
	}
	
	/**
	 * Operands 0 and 1 must be strings, or "object" when object conversion is allowed. An optional
	 * operand 2 must be "double", "integer" or a Number. A null result means the operator is
	 * legal.
	 */
	public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

		if ((operands.length != 2) && (operands.length != 3))
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	
		// Only the first two operands are checked here. The optional start position has different
		// type rules and is checked below.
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

		if(operands.length == 3){
			if (operands[2] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), 2);

			if (operands[2] instanceof Element) {
				String errorMsg = ((Element) operands[2]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				String returnType = ((Element) operands[2]).getReturnType();
				if (!"double".equals(returnType) && !"integer".equals(returnType))
					if (returnType.equals("object") && (isAllowObjectConversion()))
						;
					else
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, 2);

			} else if (!(operands[2] instanceof Number)) {
				return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[2].getClass().getName(), 2);
			}
		}
		return null;
	}

	/**
	 * Returns -1, not an exception, when either string value is null. This matches the result for
	 * a substring that is not found.
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		String str = EepUtil.getStringValue(operands[0]);
		if (str == null) {
			value = new Integer(-1);
			return;	
		}
		String subStr = EepUtil.getStringValue(operands[1]);
		
		if (subStr == null) {
			value = new Integer(-1);
			return;
		}
		
		int startIndex = 0;	//java default.
		
		//A third operand gives the starting position.
		if(operands.length == 3) {
			// The fraction is dropped, so a start of 2.9 searches from index 2 and -0.5 becomes 0.
			startIndex = (int) EepUtil.getDoubleValue(operands[2]);
		
			if(startIndex < 0)	//If negative was received, than assign 0
				startIndex = 0;
		
			if(startIndex > str.length())	//If beyond scope, than assign the end of the segment
				startIndex = str.length();
		}
			
		// The result is zero-based. For "abcabc" with "c" and start 3, the result is 5.
		value = new Integer(str.indexOf(subStr, startIndex));
	}
	
	public String getName() {
		return FIND_SUBSTRING;
	}
	
	public String getReturnType() {
		return "integer";
	}
}
