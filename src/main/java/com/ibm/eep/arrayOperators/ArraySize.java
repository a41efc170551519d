/*
 * Counts the top-level entries of one array operand and returns the count as an Integer, so a
 * nested array counts as a single entry. calculateValue unwraps the operand with getArrayValue and
 * reads the size of the list held in element 0. checkLegality requires exactly one non-null
 * operand that is either an Element of a native array type or a raw Object[].
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;

/**
 * Returns the array size. Counts only the first level of the array.
 * If it encounters an entry of type array, it counts it as one.  
 */
public class ArraySize extends AbstractArrayOperator {
    
	public static final long serialVersionUID = 0L;
    public static final String ARRAY_SIZE = "ArraySize";
    private static final int ONE_OPERAND = 1;
    private static final int ZERO_ENTRIES = 0;
        
    public String getName() {
        return ARRAY_SIZE;
    }
      
    /**
     * Reported as "integer" to match the Integer values that calculateValue stores.
     */
    public String getReturnType() {
        return "integer";
    }
    
    /* Makes the calculation of the value to be returned.  
     */
    protected void calculateValue()
            throws IncompatibleTypeException, EepRetriableException {
        try {
            // A null operand counts as zero entries rather than raising an error.
            if (operands[0] == null) {
                value = new Integer(ZERO_ENTRIES);
                return;
            }
            Object[] arrayOperand = getArrayValue(operands[0]);
            // An empty wrapper from getArrayValue also gives zero.
            if (arrayOperand.length == 0) {
            	value = new Integer(ZERO_ENTRIES);
            	return;
            }
            // Example: [1, [2, 3], 4] gives 3, because the inner list counts as one entry.
            if (arrayOperand[0] instanceof ArrayList) {
 	    	    value = new Integer(((ArrayList)arrayOperand[0]).size());
            } else {
   		      // When element 0 is not a list, the result is null rather than zero.
   		      value = null;
            }
        } catch (EepRetriableException ere) {
            throw ere;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),  
                                                                            e.getMessage()));
        }            
    }
    
    /**
     * A ArraySize is legal if:
     * 1) It has one operand
     * 2) It operand is of an array type (Element: native_xxx_array / Array)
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
            // Only the six native array types are accepted here, so a return type of plain "array"
            // is reported as not an array.
            if (!returnType.equals("native_boolean_array")  &&
                !returnType.equals("native_date_array")     &&
                !returnType.equals("native_integer_array")  &&
                !returnType.equals("native_double_array")   &&
                !returnType.equals("native_object_array")   &&
                !returnType.equals("native_string_array")) {
            	return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), returnType, 0);
            } 
	    } else if (!(operands[0] instanceof Object[])) {
	    	return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), 
	    		  operands[0].getClass().getName(), 0);
	    }
        return null;    /* the operand is Ok */
    }
}
