/*
 * Builds a list of the entries of the first array operand that are also present in every other
 * array operand, keeping the first array's order and its duplicates. calculateValue walks the
 * first list and asks existsInArray about each later operand in turn. checkLegality requires every
 * operand to be non-null and to be either an array-typed Element or an Object[]. Runtime failures
 * other than EepRetriableException surface as IncompatibleTypeException.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Returns an array which contains the intersection values of all the given arrays.
 * The order in which the elements are added to the group is according to the order of their 
 * appearance at the first array.
 */
public class ArrayIntersection extends AbstractArrayOperator {
	
	public static final long serialVersionUID = 0L;
    public static final String ARRAY_INTERSECTION  = "ArrayIntersection";
    
	protected void calculateValue() 
		throws IncompatibleTypeException, EepRetriableException {
		try {
	    	ArrayList newValue = new ArrayList();
	    	// checkLegality accepts an empty operand list, since its loop never runs, and here
	    	// that case yields an empty Object[] rather than a list.
	    	if ((operands.length == 0)) {
	    		value = new Object[0];
	    		return;
	    	}

	    	Object[] firstArray = getArrayValue(operands[0]);
	    	// The code expects element 0 of the wrapper from getArrayValue to hold the entries as
	    	// an ArrayList; anything else gives an empty Object[].
	    	if ((firstArray[0] == null) || !(firstArray[0] instanceof ArrayList)) {
	    		value = new Object[0];
	    		return;
	    	}
	    	Iterator it = ((ArrayList)firstArray[0]).iterator();
	    	while (it.hasNext()) {
	    	    Object	current = it.next();
	    	    boolean include = true;
	    	    // The loop stops at the first operand that lacks current, and with a single
	    	    // operand every entry is kept. Example: [1, 2, 2, 3] and [2, 3, 4] give [2, 2, 3],
	    	    // because each copy of 2 is tested on its own.
	    	    for (int j = 1; include && (j < operands.length); j++) { 
	    	        if (!existsInArray(current, operands[j])) {
	    	            include = false;
	    	        }
	    	    }
	    	    if (include) {
	    	    	newValue.add(current);
	    	    }
	    	}
			// Copies the matches into a fresh ArrayList, so the result is a list in the same order
			// as newValue.
			Object[] newVal = newValue.toArray();
			ArrayList finalVal = new ArrayList();
			for(int i=0; i<newVal.length; i++)
				finalVal.add(i, newVal[i]);
			value = finalVal;
		} catch (EepRetriableException ere) {
			throw ere;
		} catch (Exception e) {
			throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
		}
	}
	
    /**
     * Matches are found by a linear scan with equals, so Integer 1 and Double 1.0 do not match,
     * and nested lists match only when ArrayList.equals holds element by element.
     */
    private static boolean existsInArray(Object object, Object array) 
    	throws IncompatibleTypeException, EepRetriableException {
        // A null later operand makes every entry fail, so the intersection comes out empty.
        if (array == null) {
            return false;
        }
        Object[] arrayWrapper = getArrayValue(array);
		// If wrapper element 0 is not an ArrayList the cast throws, and calculateValue reports
		// that as an IncompatibleTypeException.
		Iterator it = ((ArrayList)arrayWrapper[0]).iterator();
		while(it.hasNext()) {
			Object arrayEntry = it.next();
			// The comparison is null-aware: a null entry matches only a null value.
			if (arrayEntry == null ? object == null : arrayEntry.equals(object)) {
				return true;
			}
		}
		return false;
    }
    
    public String getName() {
    	return ARRAY_INTERSECTION;
    }
		
	/**
	 * Checks the validity of the operands.
	 * For all the operands:
	 * are not null and are arrays.
	 * 
	 * @return null if all ok, and an error message otherwise.
	 */  
	public String checkLegality()
	{
	    if (operands == null) {
	        return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
	    }
	    
	    for (int i = 0; i < operands.length; i++) {
	        if (operands[i] == null) {
	            return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
	        }    
	        // An Element operand must first pass its own check, then declare one of the native
	        // array types or "array".
	        if (operands[i] instanceof Element) {
	            String errorMsg = ((Element)operands[i]).checkLegality();    	    
	            if (errorMsg != null) {
	                return errorMsg;
	            }
	            String returnType = ((Element)operands[i]).getReturnType();
                if (!returnType.equals("native_boolean_array")  &&
                    !returnType.equals("native_date_array")     &&
                    !returnType.equals("native_integer_array")  &&
                    !returnType.equals("native_double_array")   &&
                    !returnType.equals("native_object_array")   &&
                    !returnType.equals("native_string_array") &&
                    !returnType.equals("array")) {
                    return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(
                    		getName(), returnType, i);
                }
	        } else if (!(operands[i] instanceof Object[])) {
	        	return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(
              		getName(), operands[i].getClass().getName(), i);	        
	        }
	    }
	     
	    return null;
	}
}
