package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * Returns the index of the first occurrence of the specified value in the array. If the
 * value was not found on the array, -1 is returned.
 */
public class ArrayIndexOf extends AbstractArrayOperator {
    
	public static final long serialVersionUID = 0L;
    public static final String ARRAY_INDEX_OF = "ArrayIndexOf";
    /**
     * Kept as a string because the result can be a dotted path rather than a plain integer. Every
     * not-found case returns this value.
     */
    private static final String NOT_FOUND = "-1";
    private static final int TWO_OPERANDS = 2;
        
    public String getName() {
        return ARRAY_INDEX_OF;
    }
      
    /**
     * The type is string because nested hits come back as paths such as "1.0", which no integer
     * can hold.
     */
    public String getReturnType() {
        return "string";
    }
    
    /* Makes the calculation of the value to be returned.  
     */
    protected void calculateValue()
            throws IncompatibleTypeException, EepRetriableException {
        try {
            // A missing array or value is not an error; the result is just "-1".
            if ((operands[0] == null) || (operands[1] == null)) {
                value = new String(NOT_FOUND);
                return;
            }
            Object[] arrayOperand = getArrayValue(operands[0]);
            Object valueOperand = null;
            // An Element is compared by its evaluated value, not by the Element itself.
            if (operands[1] instanceof Element) {
                valueOperand = ((Element)operands[1]).getValue();
            } else if ((operands[1] instanceof Integer) || (operands[1] instanceof String) ||
                       (operands[1] instanceof Boolean) || (operands[1] instanceof Date)) {
                // These types are compared as they are. ArrayList.indexOf uses equals, so an
                // Integer never matches a Double entry of equal value.
                valueOperand = operands[1];
            } else if (operands[1] instanceof Number) {
                // Other numbers are compared as doubles
                valueOperand = new Double(((Number)operands[1]).doubleValue()); 
            }
            // Calculates the value and set the value in the super class.
            // If the value is a multi dimensional array, the result is of a
            // descending order, e.g. if value is x and its 3rd dimension
            // group contains a 4rth dimension group with an x at index 2, 
            // then the returned value is 3.4.2.
            if ((arrayOperand[0] != null) && (valueOperand != null) && 
                        (arrayOperand[0] instanceof ArrayList)) {
                // getArrayValue hands the list back in slot 0 of the returned array.
                value = getIndex((ArrayList)arrayOperand[0], valueOperand);
            } else {
                // This is reached when slot 0 holds no list, or when the value's type was not
                // recognised above and valueOperand stayed null.
                value = NOT_FOUND;
            }
        } catch (EepRetriableException ere) {
            // Retriable failures pass through unwrapped. Everything else becomes an
            // IncompatibleTypeException.
            throw ere;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),  
                                                                            e.getMessage()));
        }            
    }
    
    /**
     * This is a depth-first search. A direct match at this level wins over any nested one, so
     * [[x], x] gives "1", not "0.0". Otherwise the first list entry that holds the value gives its
     * position joined to the inner path. For [[a, b], [c, x]], entry 0 gives "-1" and entry 1
     * gives "1", so the result is "1.1".
     */
    private String getIndex(ArrayList array, Object val) {
        int valInd = array.indexOf(val);
        if (valInd != -1) {
            return String.valueOf(valInd);
        } else { // Handle N dimensional arrays
            Iterator arrayIter = array.iterator();
            valInd = 0;
            while (arrayIter.hasNext()) {
                Object arrEntry = arrayIter.next();
                if (arrEntry instanceof ArrayList) {
                    String innerIndex = getIndex((ArrayList)arrEntry, val);
                    if (!innerIndex.equals(NOT_FOUND)) {
                        return (valInd + "." + innerIndex);
                    }
                } 
                // Every entry is counted, list or not, so the prefix is the entry's real position
                // in this list.
                valInd++;
            }
            // If the value was not in the array, -1 is returned.
            return NOT_FOUND;
        }        
    }
    
    /**
     * A ArrayIndexOf is legal if:
     * 1) It has two operands
     * 2) The first operand is of an array type (Element: native_xxx_array or array / Array)
     * 3) The second operand is of the array entry type (Element or non Element)
     *    (or 'object' if supported)
     */
    public String checkLegality() {
    	String arrayEntryType = null;
    	String valueType = null;
    	// Anything other than exactly two non-null operands is rejected before any type check.
    	if ((operands == null) || (operands.length != TWO_OPERANDS) 
    	    || (operands[0] == null) || (operands[1] == null)) {                       
    		return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());    		
    	}
    	if (operands[0] instanceof Element) {
	        String errorMsg = ((Element)operands[0]).checkLegality();
	        if (errorMsg != null) {
	            return errorMsg;
	        }
            String returnType = ((Element)operands[0]).getReturnType();                        
            // Unlike ArraySize, a generic "array" Element is accepted here.
            if (!returnType.equals("native_boolean_array")  &&
                !returnType.equals("native_date_array")     &&
                !returnType.equals("native_integer_array")  &&
                !returnType.equals("native_double_array")   &&
                !returnType.equals("native_object_array")   &&
                !returnType.equals("native_string_array")   &&
                !returnType.equals("array")) {
            	return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), returnType, 0);
            } 
            // Only an ArrayOperand declares an entry type; otherwise it stays unknown.
            if (operands[0] instanceof ArrayOperand) {
                arrayEntryType = ((ArrayOperand)operands[0]).getEntryType();
            }
	    } else if (!(operands[0] instanceof Object[])) {
	    	return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), 
	    		  operands[0].getClass().getName(), 0);
	    }
	    // Check the second operand
	    if (operands[1] instanceof Element) {
	        String errorMsg = ((Element)operands[1]).checkLegality();
	        if (errorMsg != null) {
	        	return errorMsg;
	        }
	        valueType = ((Element)operands[1]).getReturnType();
	        // An "object" value, or any value in an "object" array, passes only when object
	        // conversion is allowed. Otherwise its type must equal the array's entry type.
	        if (!((valueType.equals("object") || "object".equals(arrayEntryType)) &&
	              isAllowObjectConversion()) &&
	            arrayEntryType != null && !arrayEntryType.equals(valueType)) {
	            return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), valueType, 1);
	        }
	    } else if (arrayEntryType == null) {
	    	// No entry type is known, so the value's type is not compared with it.
	    } else if ((operands[1] instanceof Integer) && 
	    	         !arrayEntryType.equals("integer") &&
	    	         !(arrayEntryType.equals("object") && isAllowObjectConversion())) {
	    	return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Integer", 1);
	    } else if ((operands[1] instanceof Double) && 
	    	         !arrayEntryType.equals("double")  &&
	    	         !(arrayEntryType.equals("object") && isAllowObjectConversion())) {
	    	return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Double", 1);
	    } else if ((operands[1] instanceof String) && 
	    	         !arrayEntryType.equals("string")  &&
	    	         !(arrayEntryType.equals("object") && isAllowObjectConversion())) {
	    	return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "String", 1);
	    } else if ((operands[1] instanceof Boolean) && 
	    	         !arrayEntryType.equals("boolean")  &&
	    	         !(arrayEntryType.equals("object") && isAllowObjectConversion())) {
	    	return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Boolean", 1);
	    } else if ((operands[1] instanceof Date) && 
	    	         !arrayEntryType.equals("date") &&
	    	         !(arrayEntryType.equals("object") && isAllowObjectConversion())) {
	    	return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Date", 1);
	    }
        // A plain value passes when its class matches the entry type by name, or when the entry
        // type is "object" and conversion is allowed. Classes not tested above pass with no check.
        return null;    /* the operands are Ok */
    }

}
