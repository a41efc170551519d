/*
 * Computes the absolute value of one numeric operand for the abs function. checkLegality runs the
 * inherited numeric checks and then requires exactly one operand. calculateValue chooses int or
 * double arithmetic from the inherited isInteger flag and stores an Integer or a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'abs' function in EEP documents.
 */
public class Absolute extends AbstractNumericOperator {

	public static final long serialVersionUID = 0;
	public static final String ABSOLUTE = "Abs";

	/**
	 * Checks the operator legality. 
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		String errorMsg = super.checkLegality();
		if( errorMsg != null )
			return errorMsg;
		if( operands.length != 1 )
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		try {
			// When isInteger is false the operand is read as a double, so -2.5 yields 2.5 even if
			// it came from an integer field.
			if(!isInteger)
			{
				double x=0;
				double result=0;
				x = EepUtil.getDoubleValue(operands[0]);
															
				result = Math.abs(x);
				value=new Double(result);
			}
			else
			{
				int x=0;
				int result=0;
				x = EepUtil.getIntegerValue(operands[0]);
															
				result = Math.abs(x);
				value=new Integer(result);
			}
		} catch (EepRetriableException e) {
			// Retriable errors from reading the operand pass through unchanged. Any other failure
			// becomes an IncompatibleTypeException naming this operator.
			throw e;
		} catch (Exception e ) { 
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return ABSOLUTE;
	}

}
