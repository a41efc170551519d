/*
 * Computes the direction in degrees from point (operands[0], operands[1]) to point (operands[2],
 * operands[3]) for the angle operator. It runs the inherited numeric checks plus a four-operand
 * check, and calculateValue always stores a Double.
 */
package com.ibm.eep.numericOperators;

import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * implements 'angle' in EEP documents.
 */
public class Angle extends AbstractNumericOperator {

	public static final long serialVersionUID = 0;
	public static final String ANGLE = "Angle";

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
		try {
			double y =0.0;
			double x=0.0;
			double tanXY=0.0;
			double result=0.0;
			double pie=0.0;
			
			// Operands are read as x1, y1, x2, y2, so the deltas point from the first point to the
			// second.
			y = EepUtil.getDoubleValue(operands[3])-EepUtil.getDoubleValue(operands[1]);
			x = EepUtil.getDoubleValue(operands[2])-EepUtil.getDoubleValue(operands[0]);

			// atan only spans -90 to 90 degrees, so an offset maps the result into 0 to 360.
			// Negative x adds 180, and negative y with non-negative x adds 360. For example, from
			// (0,0) to (-1,1) gives -45+180=135.
			if(y>0)
			{
				if(x<0)
					pie=180;
			}
			else
			{
				if(x<0)
					pie=180;
				else if(y<0)
					pie=360;
			}
			// Double division never throws here: x=0 gives 90 when y>0 or -90+360=270 when y<0,
			// and two equal points give NaN.
			tanXY=y/x;
			result=Math.atan(tanXY);
			result=Math.toDegrees(result);
			result= result+pie;

			value=new Double(result);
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
		return ANGLE;
	}

	public String getReturnType() {
		return "double";
	}

}
