package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;

/**
 * implements the 'center' function in EEP documents. - may get any even number of operands.
 * returns array list.
 */
public class CenterOfGravity extends AbstractNumericOperator {

	public static final long serialVersionUID = 0;
	public static final String CENTEROFGRAVITY = "Center";
	
	/**
	 * Checks the operator legality. 
	 * @return null if the operator is legal, an error message otherwise.
	 */
	public String checkLegality() {
		String errorMsg = super.checkLegality();
		if( errorMsg != null )
			return errorMsg;
		if( operands.length % 2 != 0 )
			return ErrorMessages.NUMBER_OF_OPERANDS_NOT_EVEN_ERROR(this.getName());
		return null;
	}

	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
	 */
	protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
		
		// Operands alternate x, y, and the result is an ArrayList [mean x, mean y]. For example,
		// (0,0) and (4,2) give [2.0, 1.0]. Exceptions from getDoubleValue propagate unwrapped.
		int i;
		int j;
		int numOfPoints=0;
		double sumX=0;
		double sumY=0;
		double centerX=0;
		double centerY=0;
		
		// Number of points. The even-count rule in checkLegality keeps each x paired with its y.
		numOfPoints=operands.length/2;
		for(i=0;i<2*numOfPoints;i+=2)
		{
			sumX+=EepUtil.getDoubleValue(operands[i]);
		}
			
		for(j=1;j<2*numOfPoints;j+=2)
		{
			sumY+=EepUtil.getDoubleValue(operands[j]);
		}

		centerX=sumX/numOfPoints;
		centerY=sumY/numOfPoints;

		ArrayList center = new ArrayList();
		center.add(new Double(centerX));
		center.add(new Double(centerY));

		this.value=center;
		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.eep.operator.AbstractOperator#getName()
	 */
	public String getName() {
		return CENTEROFGRAVITY;
	}

	public String getReturnType() {
		return "native_double_array";
	}

}
