package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'floor' function in EEP documents. 
 */
public class Floor extends AbstractNumericOperator {

	public static final long serialVersionUID = 0;
		
	public static final String FLOOR = "Floor";
	
	/**
	 * Checks the operator legality. 
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		if (operands==null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		if (operands.length!=1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		return super.checkLegality();
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// Produces an Integer: 2.9 gives 2 and -2.1 gives -3. The int cast saturates outside the
		// int range and maps NaN to 0.
		double floorResult = 0d;
		floorResult = EepUtil.getDoubleValue(operands[0]);
		floorResult = (int)Math.floor(floorResult);
		this.value = new Integer((int)floorResult);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return FLOOR;
	}	
		
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getReturnType()
	 */
	public String getReturnType() {
		return "integer";
	}

}
