/*
 * Finds the smallest number in a possibly nested array operand and returns the original Number
 * object. calculateValue unwraps the single operand with getArrayValue. minValue then recurses
 * into nested lists and skips non-numeric entries, and getMin folds the values pairwise, treating
 * null as "no value yet". checkLegality demands exactly one operand whose declared type is an
 * integer or double array, or an object array when object conversion is allowed.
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
 * Return the minimum value of an array.
 * Nested arrays are also handled
 */
public class ArrayMinValue extends AbstractNumericArrayOperator {
	
	public static final long serialVersionUID = 0L;
    public static final String ARRAY_MIN_VALUE = "ArrayMinValue";
    private static final int ONE_OPERAND = 1;
        
    public String getName() {
        return ARRAY_MIN_VALUE;
    }
      
    /* Makes the calculation of the value to be returned.  
     */
    protected void calculateValue()
              throws IncompatibleTypeException, EepRetriableException {
        try {
        	Object [] arrayOperand = AbstractArrayOperator.getArrayValue(operands[0]);
        	// Only element 0 of the wrapper is used; minValue yields null when it is not a list.
        	value =  minValue(arrayOperand[0]);
        } catch (EepRetriableException ere) {
                throw ere;
        } catch (Exception e) {
                throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),  
                                                    e.getMessage()));
        }            
    }
    
    /**
     * Returns null when the list and all its nested lists hold no Number. Example: [3, [7, 2.5],
     * "x"] gives Double 2.5, and the string is ignored.
     */
    private Number minValue (Object array) {
        Number min = null;
        if ((array == null) || !(array instanceof ArrayList)) {
        	return null;
        }
		for (Iterator it = ((ArrayList)array).iterator(); it.hasNext();) {
			Object arrayEntry = it.next();
			if (arrayEntry instanceof ArrayList) {
				// An empty nested list yields null here, which getMin then ignores.
				Number entryMin = minValue(arrayEntry);
				min = getMin (min, entryMin);          
			} else if (arrayEntry instanceof Number) {
				min = getMin(min, (Number)arrayEntry);
			}
        }
        return min;
    }
    
    /**
     * Compares by doubleValue but returns one of the inputs unchanged, so an Integer minimum stays
     * an Integer. On a tie num1, the earlier value, is kept.
     */
    private Number getMin(Number num1, Number num2) {
   		if (num1 == null) {
   			return num2;
   		}
   		if (num2 == null) {
   			return num1;
   		}
    	Number min = num1;
        if (min.doubleValue() > num2.doubleValue()) {
            min = num2;
        }
    	return min;
    }

    /**
     * A ArrayMinValue is legal if:
     * 1) It has one operand
     * 2) Its operand is of an array of numbers type (Element: IntegerArray, DoubleArray / Array)
     */
    public String checkLegality() {
    	if ((operands == null) || (operands.length != ONE_OPERAND) || operands[0] == null) {                       
    		return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());    		
    	}
    	if (operands[0] instanceof Element) {
	        String errorMsg = ((Element)operands[0]).checkLegality();
	        if (errorMsg != null) {
	            return errorMsg;
	        }
            String returnType = ((Element)operands[0]).getReturnType();                        
            // Object arrays pass only when object conversion is allowed; any non-numeric entries
            // in them are skipped at run time.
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
