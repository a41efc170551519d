package com.ibm.eep.numericOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.Arrays;

/**
 * implements the 'crosses' function in EEP documents. The first operand is the double value which
 * is evaluated, the second operand is the resolution, and the remaining operands are the crossing points.
 */
public class Crosses extends AbstractNumericOperator {

		public static final long serialVersionUID = 0;
		public static final String CROSSES = "Crosses";
		
		/**
		 * Sorted copy of operands 2 onward. It is re-read only when updatedBoundaries is set,
		 * which starts true so the first evaluation fills it.
		 */
		private double[] boundaries = null;//<- will hold the value of all crossings
		private boolean updatedBoundaries = true; //< indicates if boundries has been updated or not
		

		/**
		 * Checks the operator legality. 
		 * @return null if the operator is legal, an error message otherwise.
		 */
		public String checkLegality(){
			String errorMsg = super.checkLegality();
			if( errorMsg != null )
				return errorMsg;
			if( operands.length < 2 )
				return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(this.getName());
			 return null;
		}

		/* (non-Javadoc)
		 * @see com.ibm.eep.operator.AbstractOperator#calculateValue()
		 */
		protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
			// Result encoding: a value on, or within the resolution of, boundary k gives 2k+2. A
			// value strictly between boundaries gives 2k+1, where k is the number of boundaries
			// below it. With boundaries {10,20} and resolution 1: 5 gives 1, 10 gives 2, 15 gives
			// 3, 19.5 gives 4, 25 gives 5.
			double statFuncResult = EepUtil.getDoubleValue(operands[0]);
			double resolutionResult = EepUtil.getDoubleValue(operands[1]);
			int index = 0;
			// Only the magnitude of the resolution counts.
			if (resolutionResult<0d)
				resolutionResult=-resolutionResult;

			refreshBoundaries();

			// Double.equals treats NaN as equal to NaN, unlike ==, so a NaN input yields a null
			// value.
			if(new Double(statFuncResult).equals(new Double(Double.NaN)))
				this.value=null;
			else
			{
				index = java.util.Arrays.binarySearch(boundaries,statFuncResult);		
			
				if(index >= 0)
					this.value = new Integer(index*2+2);
				else
				{
					// Converts binarySearch's negative result into the insertion point.
					index=-index-1;
	
					if((index!=boundaries.length)&&((boundaries[index]-resolutionResult)<=statFuncResult))
						this.value = new Integer(index*2+2);
					else if((index!=0)&&((boundaries[index-1]+resolutionResult)>=statFuncResult))
						this.value = new Integer(index*2);
					else
						this.value = new Integer(index*2+1);
				}					
			}
		}
		
		private void refreshBoundaries() throws IncompatibleTypeException, EepRetriableException
		{
			int i =0;
			
			if(updatedBoundaries == false)
				return;
			else
			{
				for(i=0;i<boundaries.length;i++)	
					boundaries[i]=EepUtil.getDoubleValue(operands[i+2]);
			}	
			// Arrays.binarySearch requires ascending order.
			Arrays.sort(boundaries);
			updatedBoundaries=false;
		}
		
		public boolean isUpdated()
		{
			int i = 0;
			if(operands==null)
				return updated;
			else
			{
				// In this case it is enough for ONE operand to be updated
				for(i=0;i<operands.length;i++)
				{
					if ((operands[i] instanceof Element)&&
					    (((Element)operands[i]).isUpdated()==true))
					{					
						updated=true;
						// Operands 0 and 1 are the value and the resolution, so only later
						// operands are boundaries.
						if(i > 1) //updated happened on boundries
							updatedBoundaries=true;
					}
				}			
			}
			return updated;	
		}
		
		public void setOperands(Object[] operands){
			super.setOperands(operands);
			// The value and resolution are excluded from the size. The array is allocated only
			// here, so setOperands must run before calculateValue.
			boundaries = new double[operands.length-2]; //<- initialize boundaries according to size of operands
		}
		
		
		/* (non-Javadoc)
		 * @see com.ibm.eep.operator.AbstractOperator#getName()
		 */
		public String getName() {
			return CROSSES;
		}
	    
	    /* (non-Javadoc)
	     * @see com.ibm.eep.operator.AbstractOperator#getReturnType()
	     */
	    public String getReturnType(){
			return "integer";
		}

	}
