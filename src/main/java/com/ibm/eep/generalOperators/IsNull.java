package com.ibm.eep.generalOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'IS NULL' operator in EEP documents.
 */
public class IsNull extends AbstractOperator {

	private static final long serialVersionUID = 0;
	
	private static final String IS_NULL = "IsNull";	

	/**
	 * True when the single operand is null, or is an Element whose value is null. A non-null
	 * literal gives false.
	 */
	protected void calculateValue() throws IncompatibleTypeException {
		try{
			boolean is_null=false;

			// Runs only once, so only operand 0 is examined, matching the one-operand rule in
			// checkLegality.
			for(int i=0;i<1;i++)
			{
				if(operands[i]==null)
				{
					is_null=true;
					value=is_null;
					return;
				}
				if(operands[i] instanceof Element)
				{
					if (EepUtil.getValue(operands[i])==null)
						is_null=true;
				}

				value=is_null;
			}
		} catch(Exception e) {
			// Every failure is wrapped here rather than rethrown, including EepRetriableException.
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	
	public String getReturnType(){
		return "boolean";
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return IS_NULL;
	}
	
	/**
	 * Checks that the operator has exactly one operand.
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		if(operands==null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		else if (operands.length!=1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		else return null;
	}
	
}
