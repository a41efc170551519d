package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'if' function in EEP documents.
 */
public class NativeIf extends AbstractOperator implements Comparable {
	public static final long serialVersionUID = 0;

	/**
	 * holds the return type of the operator. 
	 * This is a cached local field to avoid any performance impact.
	 */
	protected String returnType = null;

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException{
		// Operands are condition/value pairs followed by an else value, e.g. (c0, v1, c2, v3, e4).
		// The first true condition selects the value after it.
		try{
			int i;
			// The loop stops before the last operand, so afterwards i indexes the else value. With
			// 5 operands, conditions 0 and 2 are tried, then operand 4 is used.
			for(i=0;i<operands.length-2;i+=2)
			{
				 if(EepUtil.getBooleanValue(operands[i]))
				 {
				 	this.value = EepUtil.getValue(operands[i+1]);
					return;
				 }
			}	
			this.value = EepUtil.getValue(operands[i]);
		} catch(Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.Element#checkLegality()
	 */
	public String checkLegality() {
		// Requires an odd count of at least 3: one or more pairs plus one else value.
		if(operands==null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		// There must be more than 2 elements in the array
		if(operands.length < 3)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		// There must be an odd number of operands
		if( operands.length % 2 != 1 ) 
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());

		for (int i=0; i< operands.length; i++) {
			// No need to check the last operand - it is the 'else' action and can return any value
			if( i % 2 == 0 && i < (operands.length - 1)) {
				// Conditions must return boolean, or object when isAllowObjectConversion() allows
				// it. Literal conditions must be Boolean.
				if( operands[i] instanceof Element ) {
					String opReturnType = ((Element)operands[i]).getReturnType();
					if( ! ("boolean".equals(opReturnType) || 
						   (opReturnType.equals("object") && isAllowObjectConversion())) )
					return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(this.getName(), i, opReturnType);
				}
				else {
					if( ! (operands[i] instanceof Boolean ) )
						return ErrorMessages.OPERAND_NOT_A_BOOLEAN_ERROR(this.getName(), i, operands[i].getClass().getName());
				}
			}
			// Check operand legality
			if( operands[i] instanceof Element ) {
				String errorMsg = ((Element)operands[i]).checkLegality();
				if( errorMsg != null )
					return errorMsg;
			}
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getReturnType()
	 */
	public String getReturnType() {
		// Once a type is cached it is returned from then on, so later operand changes are not
		// reflected. The null-operand case is not cached.
		if( returnType != null )
			return returnType;
		// The possible return type is based on the return type of the 'then' and
		// the 'else' action of the operator. The return value of the 'if' operator
		// can be any of these return types
		// First find the 1st non-object returned value
		if (operands == null)
			return "object";
		int i;
		// Visits only the 'then' values 1, 3, .... On exit, i-1 is the else index: 5 operands
		// leave i at 5, so operand 4 is read.
		for( i=1; i< operands.length-1; i+=2) {
			returnType = EepUtil.getTypeOf(operands[i]);
			if( ! "object".equals(returnType) ) {
				return returnType;
			}
		}
		// No luck - just return the type of the last operand
		returnType = EepUtil.getTypeOf(operands[i-1]);
		return returnType;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return "if";
	}

	/**
	 * The if operator cannot be used in a comparison  
	 */
	public int compareTo(Object o) {
		// Throws instead of ordering, so any comparison or sort involving an if operator fails at
		// once.
		throw new ClassCastException(ErrorMessages.COMPARE_IF_OPERATORS_ERROR());
	}

}
