package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operand.ArrayOperand;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * This is the ArrayGet operator, it fetches an array element based on the specified index.
 * 
 */
public class ArrayGet extends AbstractArrayOperator {
    public static final long         serialVersionUID = 0L;
    public static final String       ARRAY_GET        = "ArrayGet";
    private static final int         TWO_OPERANDS     = 2;

    /**
     * Creates an instance of the ArrayGet Operator
     */
    public ArrayGet() {
        super();
    }
    
    public String getName() {
        return ARRAY_GET;
    }

    public String getReturnType() {
        return "object";
    }

    /**
     * @return String Entry type of the array entry that should be fetched
     * This method is only valid if we know for sure that the array context 
     * is homogeneous
     * @throws IncompatibleTypeException
     * @throws EepRetriableException
     */
    public String getEntryType() throws IncompatibleTypeException, EepRetriableException {
        // The array value holds the entries' list, so the type is the array operand's declared
        // entry type; other array elements declare none.
        if (!(operands[0] instanceof ArrayOperand)) {
            return null;
        }
        return ((ArrayOperand)operands[0]).getEntryType();
    }

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            // operands cannot be null operands
            if (operands[0] != null && operands[1] != null) {
                Object[] arrayOperand = getArrayValue(operands[0]);
                // The index is read as an int through EepUtil.getIntegerValue, whether it is given
                // as a literal or as an Element.
                int i = EepUtil.getIntegerValue(operands[1]);
            
                // Check if index is too large
                int arrayLength = ((ArrayList<Object>)arrayOperand[0]).size();
                // checks the array index and returns value at specified index.
                if (i < arrayLength && i >= 0) {
                    // Valid indexes run from 0 to size-1; for a list of size 3, index 3 or -1 goes
                    // to the out-of-bounds branch.
                    Object entry = ((ArrayList<Object>)arrayOperand[0]).get(i);   
                    // Every branch below stores the same entry object. The casts only restate the
                    // type reported by EepUtil.getTypeOf, and if it disagrees with the runtime
                    // class the cast fails and the error is wrapped below.
                    String type = EepUtil.getTypeOf(entry);
                    if (type.equals("string")) {
                        this.value =  (String) entry;
                    } else if (type.equals("integer")) {
                        this.value =  (Integer) entry;
                    } else if (type.equals("double")) {
                        this.value =  (Double) entry;
                    } else if (type.equals("boolean")) {
                        this.value =  (Boolean) entry;
                    } else if (type.equals("date")) {
                        this.value =  (Date) entry;
                    } else if (type.equals("native_date_array") || 
                               type.equals("native_integer_array") || 
                               type.equals("native_double_array") || 
                               type.equals("native_object_array") ||
                               type.equals("native_string_array") ||
                               type.equals("native_boolean_array")){
                        this.value =  (ArrayList<Object>) entry;
                    }
                    else {
                        // Entry types not listed above are returned unchanged.
                        this.value = ((ArrayList<Object>)arrayOperand[0]).get(i);
                    }

                } else {
                    // This exception is caught below and rewrapped with the runtime error message,
                    // e.g. "Index: 3, Size: 3".
                    throw new IncompatibleTypeException("Array index out of bounds: Index: " + i + ", Size: " + arrayLength);
                }
            } else { // one, or both operands are null
                // A null operand gives a null result, where the boolean array operators give
                // false.
                this.value = null;
            }
        } catch (EepRetriableException e) {
            throw e;
        } catch (Exception e) {
            // All other failures are reported as IncompatibleTypeException.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }
    
    public String checkLegality() {
        String returnType;
        // ArrayGet operator must have two operands
        if (operands == null || operands.length != TWO_OPERANDS || operands[0] == null || operands[1] == null) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }

        // the first argument has to be an array-valued element
        if (operands[0] instanceof Element) {
            String errorMsg = ((Element) operands[0]).checkLegality();
            if (errorMsg != null) {
                return errorMsg;
            }
            returnType = ((Element) operands[0]).getReturnType();
            // ArrayGet operator is allowed only on arrays
            if (!returnType.equals("native_boolean_array") &&
                !returnType.equals("native_date_array") && 
                !returnType.equals("native_integer_array") && 
                !returnType.equals("native_double_array") && 
                !returnType.equals("native_object_array") &&
                !returnType.equals("native_string_array") &&
                !returnType.equals("array")) {
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(ARRAY_GET, returnType, 0);
            }
        } else {
            // A literal array wrapper is accepted without checking its contents or length.
            if (operands[0] instanceof Object[]) {
                
            } else {
                return ErrorMessages.OPERAND_NOT_ARRAY_ERROR( getName(), operands[0].getClass().getName(), 0);
            }
        }

        // The index has to be numeric, or an object when object conversion is allowed
        if (operands[1] instanceof Element) {
            String errorMsg = ((Element) operands[1]).checkLegality();
            if (errorMsg != null) {
                return errorMsg;
            }
            returnType = ((Element) operands[1]).getReturnType();
            // ArrayGet operator is allowed only on numerical values
            if (!returnType.equals("double") && 
                !returnType.equals("integer") &&
                !returnType.equals("number")) {

                // An object-typed index passes only when object conversion is allowed; any other
                // non-numeric type is rejected.
                if (returnType.equals("object") && isAllowObjectConversion())
                    ; // OK, object type allowed when object conversion is allowed
                else
                    return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), returnType, 1); 
            }
        } else {
            // A literal index must be a Number.
            if (operands[1] instanceof Number) {
                
            } else {
                return ErrorMessages.OPERAND_NOT_A_NUMBER_ERROR(getName(), operands[1].getClass().getName(), 1); 
            }
        }
        return null;
    }


}
