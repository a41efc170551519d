package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.StringTokenizer;

/**
 *
 * The operator receives an original string,a sequence of delimiters and a position of token.
 * The operator return the token.
 *
 * The input: s1; is the original string (operands[0])
 *            s2; is the string that contains delimiters (operands[1])
 *            i1; is the position of token (operands[2])
 * 
 */
public class NthToken  extends AbstractStringOperator implements Comparable {
    
    /**
     * The current version serial UID.
     */
    public static final long serialVersionUID = 0L;

	/**
	 * The operator name.
	 */
	private static final String GET_NTH_TOKEN = "GetNthToken";

	/**
	 * Empty Constructor
	 *
	 */
	public NthToken(){
		
	}
	
	/**
	 * Operands 0 and 1 must be strings and operand 2 a number. An Element counts as a number only
	 * when its type is "number" or "integer", or "object" with conversion allowed.
	 */
	public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }

		if (operands.length != 3)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
	
		for (int i = 0; i < 3; i++) {
			if (operands[i] == null)
				return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

			if (operands[i] instanceof Element) { //Isn't a Literal Object

				String errorMsg = ((Element) operands[i]).checkLegality();

				if (errorMsg != null)
					return errorMsg;

				if(i == 2) { 	//The third operator should be a number

					String returnType = ((Element) operands[i]).getReturnType();
					if (!"number".equals(returnType) && 
						!"integer".equals(returnType))
						if (returnType.equals("object") &&
							isAllowObjectConversion())
							continue;
						else
							return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, i);
				}
				else {	//The first two operators should be Strings
					String returnType = ((Element) operands[i]).getReturnType();
					if (!"string".equals(returnType))
						if (returnType.equals("object") && isAllowObjectConversion())
							continue;
						else
							return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
				}
			} else {
				if(i == 2) {
					if (!(operands[i] instanceof Number)) {
						return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[i].getClass().getName(), i);
					}
				} else if (!(operands[i] instanceof String)) {
					return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), operands[i].getClass().getName(), i);
				}
			}
		}
		return null;
	}

	/**
	 * Every character of the delimiter string is a separate delimiter, and empty tokens are
	 * skipped. So "a,,b;c" with ",;" gives a, b, c, and index 1 gives "b".
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			String str = EepUtil.getStringValue(operands[0]);
			String delimiter = EepUtil.getStringValue(operands[1]);
		
			StringTokenizer tokenizer = new StringTokenizer(str, delimiter);
			// The array is sized from countTokens before any token is consumed, so it matches the
			// loop below exactly.
			String[] tokens = new String[tokenizer.countTokens()];
		
			int i=0;
			while(tokenizer.hasMoreTokens()) {
				tokens[i] = tokenizer.nextToken();
				i++;
			}
		
			int index = EepUtil.getIntegerValue(operands[2]);
			// An index past the last token gives null rather than an error. A negative index fails
			// on the array and is reported through the catch below.
			if(index >= tokens.length ) {
				value = null;
				return;
			}
		
			value = tokens[index];
		}
		catch(EepRetriableException e){
			// Retriable errors are rethrown before the general catch, which turns every other
			// failure into an IncompatibleTypeException.
			throw e;
		}catch(Exception e){
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}	
	}

	/* (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	public int compareTo(Object o) {
		throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
	}
	
	public String getName() {
		return GET_NTH_TOKEN;
	}
	
	public String getReturnType() {
		return "string";
	}
}
