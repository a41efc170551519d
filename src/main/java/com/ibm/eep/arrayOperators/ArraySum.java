/*
 * Adds every number in an array operand, descending into nested lists and skipping non-numeric
 * entries. calculateValue passes element 0 of the wrapper from getArrayValue to getSum. getSum
 * accumulates in a double and chooses an Integer or a Double result for each list level, and
 * getTotal performs each addition. checkLegality checks every operand for null and for Element
 * legality, but checks the array type of the first operand only.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.operator.AbstractNumericArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Return the sum of all array numbers.
 * Nested arrays are also handled.
 */
public class ArraySum extends AbstractNumericArrayOperator {
	
	public static final long serialVersionUID = 0L;
    public static final String ARRAY_SUM = "ArraySum";
    
    public String getName() {
        return ARRAY_SUM;
    }
      
    /* Makes the calculation of the value to be returned.  
     */
    protected void calculateValue()
              throws IncompatibleTypeException, EepRetriableException {
        try {
        	Object [] arrayOperand = AbstractArrayOperator.getArrayValue(operands[0]);
        	// An empty wrapper maps to null, which getSum then returns as the result.
        	value =  getSum(arrayOperand.length == 0 ? null : arrayOperand[0]);
        } catch (EepRetriableException ere) {
                throw ere;
        } catch (Exception e) {
                throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),  
                                                    e.getMessage()));
        }            
    }
    
    private Number getSum (Object array) {
    	double totalSum = 0;
        // Set only by a direct Integer entry at this level; Integer entries inside nested lists do
        // not set it.
        boolean isInt = false;
        if ((array == null) || !(array instanceof ArrayList)) {
            return null;
        }
		for (Iterator it = ((ArrayList)array).iterator(); it.hasNext();) {
			Object arrayEntry = it.next();
			if (arrayEntry instanceof ArrayList) {
				// A nested ArrayList never makes getSum return null, so calling doubleValue here
				// cannot fail; the nested Integer or Double result is added as a double.
				totalSum += getSum(arrayEntry).doubleValue();
			} else if (arrayEntry instanceof Number) {
				if (arrayEntry instanceof Integer) {
					isInt = true;
					totalSum = getTotal(new Double(totalSum), (Integer)arrayEntry).doubleValue();
				} else {
					totalSum = getTotal(new Double(totalSum), (Number)arrayEntry).doubleValue(); 
				}
			}
        }
        // With any direct Integer entry, the double total is narrowed with intValue, which drops
        // the fraction: [1, 2.5] gives Integer 3. Totals beyond int range saturate at
        // Integer.MAX_VALUE or Integer.MIN_VALUE. Without a direct Integer entry, [[1, 2]] gives
        // Double 3.0, and an empty list gives Double 0.0.
        if (isInt) {
            return new Integer((new Double(totalSum)).intValue());
        } else {
        	return new Double(totalSum);
        }
    }
    
    /**
     * A null input returns the other argument. Here both arguments are always non-null, since
     * totalSum is boxed and each entry has already passed the Number check.
     */
    private Number getTotal(Number num1, Number num2) {
   		if (num1 == null) {
   			return num2;
   		}
   		if (num2 == null) {
   			return num1;
   		}
    	double doubleSum = num1.doubleValue() + num2.doubleValue();
    	return new Double(doubleSum);
    }
 
	/**
	 * Checks the validity of the operand.
	 * For all the operand:
	 * is of an array of numbers type (Element: IntegerArray, DoubleArray / Array).
	 * 
	 * @return null if all ok, and an error message otherwise.
	 */  
	public String checkLegality() {
	    if (operands == null) {
	        return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
	    }
	    
	    // Every operand must be non-null and, if it is an Element, pass its own check, even though
	    // calculateValue reads only the first operand.
	    for (int i = 0; i < operands.length; i++) {
	        if (operands[i] == null) {
	            return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
	        }    
	        if (operands[i] instanceof Element) {
	            String errorMsg = ((Element)operands[i]).checkLegality();    	    
	            if (errorMsg != null) {
	                return errorMsg;
	            }
	        }
	    }

	    if (operands[0] instanceof Element) {
            String returnType = ((Element)operands[0]).getReturnType();                        
            // Object arrays pass only when object conversion is allowed.
            if (!returnType.equals("native_integer_array") && 
	            !returnType.equals("native_double_array") &&         
	            !(returnType.equals("native_object_array") && isAllowObjectConversion())) {
            	return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), returnType);
	        } 
	    } else if (!(operands[0] instanceof Object[])) {
	    	return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(
	    		getName(), operands[0].getClass().getName());
	    }
	    
        return null;    /* the operand is Ok */
	}
}
