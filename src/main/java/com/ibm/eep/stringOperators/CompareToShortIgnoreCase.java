/*
 * Compares two string operands case-insensitively over only their common prefix length, storing
 * the integer result as the operator's value. checkLegality accepts exactly two operands, each a
 * String literal or an Element returning string (or object when object conversion is allowed).
 * calculateValue converts both operands, trims the longer to the shorter's length, then calls
 * compareToIgnoreCase, wrapping non-retriable failures in an IncompatibleTypeException.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * Wrapper for <code>String.compareToIgnoreCase</code>
 */
public class CompareToShortIgnoreCase extends AbstractStringOperator implements Comparable {

    public static final long serialVersionUID = 0L;

    private static final String COMPARE_TO_SHORT_IGNORE_CASE = "CompareToShortIgnoreCase";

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
            String op1 = EepUtil.getStringValue(operands[0]);
            String op2 = EepUtil.getStringValue(operands[1]);

            // Trimming to the shorter length means "ABCdef" against "abc" compares "ABC" with
            // "abc" and yields 0; an empty operand reduces both sides to empty and also yields 0.
            if (op1.length() > op2.length())
                op1 = op1.substring(0, op2.length());
            else if (op2.length() > op1.length())
                op2 = op2.substring(0, op1.length());

            value = new Integer(op1.compareToIgnoreCase(op2));
        } catch (EepRetriableException e) {
            throw e;
        } catch (Exception e) {
            // Non-retriable exceptions from conversion or comparison are reported as
            // incompatible-type errors with the operator name.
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
        return COMPARE_TO_SHORT_IGNORE_CASE;
    }

    public String getReturnType() {
        return "integer";
    }
}
