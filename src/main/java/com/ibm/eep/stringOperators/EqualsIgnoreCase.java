/*
 * Tests two string operands for equality while ignoring case and stores the boolean result as the
 * operator's value. checkLegality accepts exactly two operands, each a String literal or an
 * Element returning string (or object when object conversion is allowed). calculateValue reads
 * both operands by index, converts them to strings and wraps any non-retriable failure in an
 * IncompatibleTypeException.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * A wrapper for <code>String.equalsIgnoreCase</code>
 */
public class EqualsIgnoreCase extends AbstractStringOperator implements Comparable {

    public static final long serialVersionUID = 0L;

    private static final String EQUALS_IGNORE_CASE = "EqualsIgnoreCase";

    /**
     * Reports the first problem found across the array, its length and each operand in order, or
     * null when both pass; Element operands are validated recursively first.
     */
    public String checkLegality() {
        if (operands == null) return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        if (operands.length != 2) return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());

        for (int i = 0 ; i < 2 ; i++) {
            if (operands[i] == null) return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);

            if (operands[i] instanceof Element) {
                String errorMsg = ((Element)operands[i]).checkLegality();
                if (errorMsg != null) return errorMsg;
                String returnType = ((Element)operands[i]).getReturnType();
                if (!"string".equals(returnType) &&
                    (!returnType.equals("object") || !isAllowObjectConversion()))
                    return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(), returnType, i);
            } else if (!(operands[i] instanceof String)) {
                return ErrorMessages.OPERAND_NOT_A_STRING_ERROR(getName(),
                                                                operands[i].getClass().getName(),
                                                                i);
            }
        }

        return null; // no errors
    }

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            // Unlike the short variants, full lengths are compared, so "Hello" against "HELLO" is
            // true but "Hello" against "HELLO!" is false.
            value = EepUtil.getStringValue(operands[0]).equalsIgnoreCase(EepUtil.getStringValue(operands[1]));
        } catch (EepRetriableException e) {
            // Just re-throw the exception
            throw e;
        } catch (Exception e) {
            // Only non-retriable exceptions arrive here and are rethrown with the operator name
            // and original message.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),
                                                                            e.getMessage()));
        }
    }

    /**
     * Operator instances are not orderable against each other; every call throws.
     */
    public int compareTo(Object o) {
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }

    public String getName() {
        return EQUALS_IGNORE_CASE;
    }

    public String getReturnType() {
        return "boolean";
    }
}
