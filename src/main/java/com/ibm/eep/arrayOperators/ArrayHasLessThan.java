package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 
 * The ArrayHasLessThan operator checks whether one of the array's values
 * is less than the input value.
 * The ArrayHasLessThan operator has two arguments - the array operand and the value
 * operand. The array operand can have zero or more elements. The returned value 
 * is a boolean. The following logic is used:
 *  
 * - if the array operand is an empty array
 *      the returned result is "false"
 *   
 * - if any of the values of the array is less than the value operand 
 *      there is a value in the array that is less than the value operand, the returned result is  "true"
 */
public class ArrayHasLessThan extends AbstractArrayOperator {
    public static final long   serialVersionUID = 0L;
    public static final String ARRAY_HAS_LESS_THAN = "ArrayHasLessThan";
    private static final int   TWO_OPERANDS   = 2;

    /**
     * @see com.ibm.eep.operator.Operator#getName()
     */
    public String getName() {
        return ARRAY_HAS_LESS_THAN;
    }

    /**
     * @see com.ibm.eep.operator.Operator#getReturnType()
     */
    public String getReturnType() {
        return "boolean";
    }

    /**
     * @see com.ibm.eep.operator.Operator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            // operands cannot be null operands
            if (operands[0] != null && operands[1] != null) {
                // Operands 0 and 1 are read directly, and checkLegality requires exactly two. A
                // null operand gives false.
                Object[] arrayOperand = getArrayValue(operands[0]);
                Object valueOperand = null;
                if (operands[1] instanceof Element) {
                    valueOperand = ((Element) operands[1]).getValue();
                } else if (operands[1] instanceof Number){
                	// A literal number is widened to Double. A literal that is not a Number leaves
                	// valueOperand null, which makes the result false. An Element value is passed
                	// unchanged and must be a Number once a numeric entry is compared.
                	valueOperand = Double.valueOf(EepUtil.getDoubleValue(operands[1]));
                }
                
                // Call the recursive hasLess method with the two operands
                this.value = hasLessThan(arrayOperand[0], valueOperand);
                
            } else { // one, or both operands are null
                this.value = Boolean.FALSE;
            }
        } catch (EepRetriableException ere) {
            throw ere;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }
    
    /**
     * Returns true if the array has a value less than a certain input value. 
     * This method performs a DFS search on the array.
     * @param array The array to search; can be an empty array
     * and the array entries must be numeric.
     * @param val The value to compare against; must be a number.
     * @return boolean True if the array has less value and false otherwise. If the
     * array is empty, false is returned. 
     */
    private boolean hasLessThan(Object array, Object val) {
    	boolean hasLess = false;
    	
    	// A null array or value gives false instead of an exception.
    	if (array == null || val == null) {
    	    return false;
    	}
    	
        if (!(array instanceof ArrayList)){
            return false;
        }
        
        // search the array recursively
        for(Iterator it = ((ArrayList)array).iterator(); it.hasNext() && !hasLess; ){
            Object arrayEntry = it.next();
            // Nested lists are searched depth first, and the loop stops at the first hit; entries
            // that are neither lists nor Numbers are skipped.
            if (arrayEntry instanceof ArrayList) {
                hasLess = hasLessThan(arrayEntry, val);
            } else if (arrayEntry instanceof Number) {
                // Values are compared as doubles, so Integer and Double entries mix: [3, 1.5] with
                // value 2 gives true. Equality does not count ([2] with 2 gives false), and NaN
                // never compares less.
                if (((Number)arrayEntry).doubleValue() < ((Number)val).doubleValue()) {
                    hasLess = true;
                }
            } 
        }
    	return hasLess;
    }

    /**
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        String returnType;
        // ArrayHasLessThan operator must have two operands
        if (operands == null || operands.length != TWO_OPERANDS || operands[0] == null || operands[1] == null) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        
        // The first argument is the array, which must be an array of numbers.
        // An object array is accepted only when object conversion is allowed
        if (operands[0] instanceof Element) {
            String errorMsg = ((Element) operands[0]).checkLegality();
            if (errorMsg != null) {
                return errorMsg;
            }
            returnType = ((Element) operands[0]).getReturnType();
            // ArrayHasLessThan operator is allowed only on numeric arrays
            if (!returnType.equals("native_integer_array") && 
                !returnType.equals("native_double_array")) {
                // Only integer and double arrays pass, and an object array passes only when object
                // conversion is allowed. The generic "array" type is rejected here.
                if (returnType.equals("native_object_array") && isAllowObjectConversion()) {
                    ; // OK
                } else {
                    return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), returnType);
                }
            }
        } else { // array given as a literal array value
            // A literal wrapper is accepted without checking its element types; non-numeric
            // entries are skipped during calculation.
            if (operands[0] instanceof Object[]) {
                ; // OK
            } else {
                return ErrorMessages.NOT_NUMERIC_ARRAY_ERROR(getName(), operands[0].getClass().getName());
            }
        }

        // The second argument is the value
        if (operands[1] instanceof Element) {
            String errorMsg = ((Element) operands[1]).checkLegality();
            if (errorMsg != null) {
                return errorMsg;
            }
            returnType = ((Element) operands[1]).getReturnType();
            // ArrayHasLessThan operator is allowed only on numerical values
            if (!returnType.equals("double") && 
                !returnType.equals("integer")) {
                // Only double and integer values pass, and "number" is not among them; an object
                // value passes only with object conversion.
                if (returnType.equals("object") && isAllowObjectConversion()) {
                    ; // OK
                }
                else {
                    return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, 1);
                }
            }
        } else {
            // A literal value must be a Number.
            if (operands[1] instanceof Number) {
                
            } else {
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[1].getClass().getName(), 1); 
            }
        }
        return null;
    }
}
