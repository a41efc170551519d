/*
 * Concatenates the array values of all operands into one ArrayList, keeping operand order, and
 * checks that operands are legal for that. calculateValue reads each operand's array through
 * getArrayValue, where element 0 of the returned wrapper holds the list. It makes two passes: the
 * first sums the list sizes and yields null if any operand has no list, and the second copies the
 * entries in order. checkLegality accepts Element operands whose return type is an array type, and
 * non-Element operands that are Object[] wrappers.
 */
package com.ibm.eep.arrayOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractArrayOperator;
import com.ibm.eep.util.ErrorMessages;

import java.util.ArrayList;

/**
 * Append zero or more array values onto a single array. The resulting array contains the elements of the operands in
 * the same order they are written.
 */
public class ArrayAppend extends AbstractArrayOperator {
    public static final long         serialVersionUID = 0L;
    public static final String       ARRAY_APPEND     = "ArrayAppend";


    /**
     * @see com.ibm.eep.operator.Operator#calculateValue()
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            // Get the arrays values
            int arrayLength = 0;
            // The first pass only sizes the result, but any operand whose wrapped value is null or
            // not an ArrayList makes the whole result null; for example, appending [1,2] and a
            // null array gives null, not [1,2].
            for(int i = 0; i < operands.length; i++) {
                Object[] arrayWrapper = getArrayValue(operands[i]);
                if (arrayWrapper[0] == null || !(arrayWrapper[0] instanceof ArrayList)) {
                    this.value = null;
                    return;
                }
                arrayLength += ((ArrayList)arrayWrapper[0]).size();
            }
            // With zero operands, or only empty lists, the length is 0 and the result is an empty
            // list rather than null.
            Object[] newValue = new Object[arrayLength];
            int arrayPos = 0;
            for(int j = 0; j < operands.length; j++) {
                // getArrayValue is called again for each operand, and entries are written at a
                // running position; [1,2] then [3] fill slots 0, 1 and 2.
                Object[] arrayWrapper = getArrayValue(operands[j]);
                for(Object arrayEntry : ((ArrayList<Object>)arrayWrapper[0])) {
                    newValue[arrayPos++] = arrayEntry;
                }
            }
            ArrayList finalVal = new ArrayList();
            for(int i=0; i < newValue.length; i++) {
                finalVal.add(i, newValue[i]);
            }
            
            this.value = finalVal;
  
        } catch (EepRetriableException ere) {
            // Retriable exceptions pass through unchanged; any other failure, such as a
            // ClassCastException, is wrapped with its message into an IncompatibleTypeException.
            throw ere;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }
    
    /**
     * @see com.ibm.eep.operator.Operator#getName()
     */
    public String getName() {
        return ARRAY_APPEND;
    }

    /**
     * @see com.ibm.eep.Element#checkLegality()
     */
    public String checkLegality() {
        // The operands array must be present
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        String returnType;
        // The operands can be Element operands or ArrayValue
        for (int i = 0; i < operands.length; i++) {
            if (operands[i] == null) {
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            }
            // An Element operand is checked recursively first, so its own error is returned before
            // its return type is tested.
            if (operands[i] instanceof Element) {
                String errorMsg = ((Element) operands[i]).checkLegality();
                if (errorMsg != null) {
                    return errorMsg;
                }
                returnType = ((Element) operands[i]).getReturnType();
                // ArrayAppend operator is allowed only on arrays
                if (!returnType.equals("native_boolean_array") &&
                    !returnType.equals("native_date_array") && 
                    !returnType.equals("native_integer_array") && 
                    !returnType.equals("native_double_array") && 
                    !returnType.equals("native_object_array") &&
                    !returnType.equals("native_string_array") &&
                    !returnType.equals("array")) {
                    return ErrorMessages.OPERAND_NOT_ARRAY_ERROR(ARRAY_APPEND, returnType, i);
                }
            } else if (!(operands[i] instanceof Object[])) {
                return ErrorMessages.ILLEGAL_OPERAND_ERROR(getName(), operands[i].toString()); 
            }
        }
        // Null means every operand passed.
        return null;
    }
}
