/*
 * Converts the tointeger function's single operand to an Integer, using an Element's runtime value
 * or a literal Number or String. checkLegality requires exactly one operand before the base check.
 * calculateValue stores the result in the inherited value field and drops any fraction toward
 * zero.
 */
package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'tointeger' function in EEP documents.
 */
public class ToInteger extends AbstractOperator {

	public static final long serialVersionUID = 0;
		
	/**
	 * name of the operator
	 */
	public static final String TO_INTEGER = "ToInteger";

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException
	{
		try {
			if (operands[0] instanceof Element)
			{
				Object result = ((Element)operands[0]).getValue(); ///first find the operand's value, it may be a string or number.
				// An Integer passes through unchanged. Any other Number is narrowed by intValue,
				// so a Long outside int range wraps.
				if (!(result instanceof Integer))
				{
					if (result instanceof Number)
					{
						this.value = new Integer(((Number)result).intValue());
					}
					else
					{
						// Text is parsed as a Double first so decimal strings work: "3.7" gives 3
						// and "-3.7" gives -3. Non-numeric or null text throws and is reported as
						// a conversion error.
						this.value = new Integer(new Double((String)result).intValue());
					}
				}
				else
					this.value = result;
			}
			
			if (operands[0] instanceof Number)
			{
				this.value = new Integer(((Number)operands[0]).intValue());
			}
			else if (operands[0] instanceof String)
				this.value = new Integer(new Double((String)operands[0]).intValue());
		} catch (EepRetriableException e) {
			// Rethrown before the generic catch so a retriable failure is not wrapped into an
			// IncompatibleTypeException.
			throw e;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.CONVERT_OPERAND_TO_INTEGER_ERROR());
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getReturnType()
	 */
	public String getReturnType() {
		return "integer";
	}

	public String checkLegality() {
		if(operands==null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		if (operands.length!=1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		return super.checkLegality();
	}

	
	/**
	 * @return returns the name of the operator.
	 */
	public String getName() {
		return TO_INTEGER;
	}
}
