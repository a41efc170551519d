/*
 * Tests two string operands for case-insensitive equality over only their common prefix length and
 * stores the boolean result as the operator's value. checkLegality accepts exactly two operands,
 * each a String literal or an Element returning string (or object when object conversion is
 * allowed). calculateValue converts both operands, trims the longer to the shorter's length and
 * compares with equalsIgnoreCase.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Wrapper for <code>String.equalsIgnoreCase</code>
 */
public class EqualsShortIgnoreCase extends AbstractStringOperator implements Comparable {

    public static final long serialVersionUID = 0L;

    private static final String EQUALS_SHORT_IGNORE_CASE = "EqualsShortIgnoreCase";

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

    /**
     * No try block surrounds these steps, so any exception from conversion or comparison reaches
     * the caller as thrown instead of as an IncompatibleTypeException.
     */
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        String op1 = EepUtil.getStringValue(operands[0]);
        String op2 = EepUtil.getStringValue(operands[1]);

        // After trimming, "HELLO world" against "hello" compares "HELLO" with "hello" and is true;
        // an empty operand matches anything.
        if (op1.length() > op2.length())
            op1 = op1.substring(0, op2.length());
        else if (op2.length() > op1.length())
            op2 = op2.substring(0, op1.length());

        value = op1.equalsIgnoreCase(op2);
    }


    /**
     * Operator instances are not orderable against each other; every call throws.
     */
    public int compareTo(Object o) {
        throw new ClassCastException(ErrorMessages.COMPARE_STRING_OPERATORS_ERROR());
    }


    public String getName() {
        return EQUALS_SHORT_IGNORE_CASE;
    }

    public String getReturnType() {
        return "boolean";
    }
}
