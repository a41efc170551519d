package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements 'distance' function in EEP documents.
 */
public class Distance extends AbstractNumericOperator {

	public static final long serialVersionUID = 0;
	public static final String DISTANCE = "Distance";

	/**
	 * Checks the operator legality. 
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		String errorMsg = super.checkLegality();
		if( errorMsg != null )
			return errorMsg;
		if( operands.length != 4 )
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		double result=0.0;

		// Euclidean distance between (operands[0], operands[1]) and (operands[2], operands[3]);
		// (0,0) to (3,4) gives 5.0. Exceptions from getDoubleValue propagate unwrapped.
		result=Math.sqrt(Math.pow((EepUtil.getDoubleValue(operands[0])-EepUtil.getDoubleValue(operands[2])),2)+Math.pow((EepUtil.getDoubleValue(operands[1])-EepUtil.getDoubleValue(operands[3])),2));
	
		this.value = new Double(result);
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return DISTANCE;
	}

	public String getReturnType() {
		return "double";
	}

}
