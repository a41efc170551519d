package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The ArrayContains operator checks whether the array operand contains a specific value.
 * The ArrayContains operator has two arguments - the array operand and the value
 * operand. The array operand can have zero or more elements. The returned value 
 * is a boolean. The following logic is used:
 *  
 * - if the array operand is an empty array
 *      the returned result is "false"
 *   
 * - if any of the values of the array is equal to the value operand 
 *      the value operand is contained in the array, the returned result is  "true"
 */
public class ArrayContains extends AbstractArrayOperator {
    public static final long   serialVersionUID = 0L;
    public static final String ARRAY_CONTAINS = "ArrayContains";
    private static final int   TWO_OPERANDS   = 2;

    /**
     * @see com.ibm.eep.operator.Operator#getName()
     */
    public String getName() {
        return ARRAY_CONTAINS;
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
                Object[] arrayOperand = getArrayValue(operands[0]);
                Object valueOperand = null;
                if (operands[1] instanceof Element) {
                    valueOperand = ((Element) operands[1]).getValue();
                }
                else {
                    // A literal of a type other than Double, Integer, String or Boolean leaves
                    // valueOperand null, which makes the result false.
                    if (operands[1] instanceof Double) {
                        valueOperand = Double.valueOf(EepUtil.getDoubleValue(operands[1]));
                    }
                    if (operands[1] instanceof Integer) {
                        valueOperand = Integer.valueOf(EepUtil.getIntegerValue(operands[1]));
                    }
                    if (operands[1] instanceof String) {
                        valueOperand = EepUtil.getStringValue(operands[1]);
                    }
                    if (operands[1] instanceof Boolean) {
                        valueOperand = EepUtil.getBooleanValue(operands[1]);
                    }
                }
                
                // Call the recursive contains method with the two operands
                this.value = isContains(arrayOperand[0], valueOperand);
                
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
     * Returns true if the array contains the value and false otherwise. 
     * This method performs a DFS search on the array.
     * @param array The array to search; can be an empty array.
     * @param val The value to look for.
     * @return boolean True if the array contains the value and false otherwise. If the
     * array is empty, false is returned. 
     */
    private boolean isContains(Object array, Object val) {
    	boolean contains = false;
    	
    	// A null array or value gives false instead of an exception.
    	if (array == null || val == null) {
    	    return false;
    	}
        
        // Non-list entries reached by recursion end here as false; they can only match through the
        // contains check on their parent list.
        if (!(array instanceof ArrayList)){
            return false;
        }
        
        // The top-level match uses equals, so the type must match as well as the number: Integer 3
        // does not match Double 3.0.
        if (((ArrayList)array).contains(val)) {
            return true;
        }
        
        // search the array recursively
        for(Iterator it = ((ArrayList)array).iterator(); it.hasNext() && !contains; contains = isContains(it.next(), val));
    	
    	// The loop body is empty: its update step recurses into each entry, and its condition
    	// stops at the first nested hit. For example, [[1,2],3] contains 2 is true.
    	return contains;
    }

    /**
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        String arrayEntryType = null;
        String valueType = null;
        // ArrayContains operator must have two operands
        if (operands == null || operands.length != TWO_OPERANDS || operands[0] == null || operands[1] == null) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        
        // The first argument is the array
        if (operands[0] instanceof Element) {
            String errorMsg = ((Element) operands[0]).checkLegality();
            if (errorMsg != null) {
                return errorMsg;
            }
            String returnType = ((Element) operands[0]).getReturnType();
            // ArrayContains operator is allowed only on arrays
            if (!returnType.equals("native_boolean_array") &&
                !returnType.equals("native_date_array") && 
                !returnType.equals("native_integer_array") && 
                !returnType.equals("native_double_array") && 
                !returnType.equals("native_object_array") &&
                !returnType.equals("native_string_array") &&
                !returnType.equals("array")) {
                
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), returnType, 0);
            }
            // Only an ArrayOperand declares an entry type; for other array elements (such as
            // arrayInit) it stays unknown and the value's type is not compared with it.
            if (operands[0] instanceof ArrayOperand) {
                arrayEntryType = ((ArrayOperand)operands[0]).getEntryType();
            }
        }
        else {
            if (operands[0] instanceof Object[]) {
                // A literal array wrapper holds its ArrayList at index 0. The entry type is
                // inferred from the first element only, so [1, "a"] counts as a number array. An
                // empty literal leaves the entry type null.
                ArrayList l = (ArrayList)((Object[])operands[0])[0];
                if (!l.isEmpty()) {
                    Object o = l.get(0);
                    // Any Number maps to "number", not to "integer" or "double".
                    if (o instanceof Number) arrayEntryType = "number";
                    else if (o instanceof String) arrayEntryType="string";
                    else if (o instanceof Boolean) arrayEntryType="boolean";
                    else arrayEntryType = "object";
                }
            } else {
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(getName(), operands[0].getClass().getName(), 0);
            }
        }
        
        // the second argument is the value
        if (operands[1] instanceof Element) {
            String errorMsg = ((Element) operands[1]).checkLegality();
            if (errorMsg != null) {
                return errorMsg;
            }
            valueType = ((Element) operands[1]).getReturnType();
            
            // An object value is accepted when object conversion is allowed;
            // otherwise it must match the array entry type
            if (valueType.equals("object") && isAllowObjectConversion());
            else { // arrayEntryType must be equal to valueType
                // Otherwise the value type must equal the entry type string exactly, e.g. an
                // integer value against a double entry type is rejected.
                if (arrayEntryType != null && !arrayEntryType.equals(valueType)) {
                    return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), valueType, 1);
                }
            }
        }
        else if (arrayEntryType != null) {
            // A literal Number is accepted for entry types double, integer or number.
            if (operands[1] instanceof Number) {
                if (!arrayEntryType.equals("double") && 
                    !arrayEntryType.equals("integer") &&
                    !arrayEntryType.equals("number")) {
                    return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Number", 1);
                }
            } else if (operands[1] instanceof String){
                if (!arrayEntryType.equals("string")) {
                    return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "String", 1);
                }                
            } else if (operands[1] instanceof Boolean){
                if (!arrayEntryType.equals("boolean")) {
                    return ErrorMessages.INCOMPATBLE_VALUE_TYPE_ERROR(getName(), "Boolean", 1);
                }                
            }
        }
        // Literal values other than Number, String or Boolean are not checked against the entry
        // type.
        return null;
    }

}
