package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements the 'ceil' function in EEP documents. 
 */
public class Ceil extends AbstractNumericOperator {

	public static final long serialVersionUID = 0;
	public static final String CEIL = "Ceil";
	
	/**
	 * Checks the operator legality. 
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		if (operands==null)
			return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(this.getName());
		if (operands.length!=1)
			return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
		else
			return super.checkLegality();
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		// Always produces an Integer, whatever isInteger says: 2.1 gives 3 and -2.1 gives -2.
		try {
			double ceilResult = 0; ///integers are compatible with doubles as well
			ceilResult = EepUtil.getDoubleValue(operands[0]);
			// The int cast saturates, so values beyond the int range become Integer.MAX_VALUE or
			// MIN_VALUE, and NaN becomes 0.
			ceilResult = (int)Math.ceil(ceilResult);
			this.value = new Integer((int)ceilResult); ///RETURN TYPE is integer!!!
		} catch (EepRetriableException e) {
			throw e;
		} catch (Exception e ) { 
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(this.getName(), e.getMessage()));
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return CEIL;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getReturnType()
	 */
	public String getReturnType() {
		return "integer";
	}

}
