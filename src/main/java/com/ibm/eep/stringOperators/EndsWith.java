/*
 * Tests whether the first string operand ends with the second and stores the boolean result as the
 * operator's value. checkLegality accepts exactly two operands, each a String literal or an
 * Element returning string (or object when object conversion is allowed), then defers to the base
 * class check. calculateValue converts both operands to strings and wraps non-retriable failures
 * in an IncompatibleTypeException.
 */
package com.ibm.eep.stringOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractStringOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

/**
 * A wrapper for <code>String.endsWith</code>
 */
public class EndsWith extends AbstractStringOperator {

    private static final long serialVersionUID = 0L;

    private static final String ENDS_WITH = "EndsWith";

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            String source = EepUtil.getStringValue(operands[0]);
            String suffix = EepUtil.getStringValue(operands[1]);

            // Operand order matters: operands[0] is searched and operands[1] is the suffix, so
            // "report.csv" with ".csv" is true, and an empty suffix is always true.
            value = source.endsWith(suffix);
        } catch (EepRetriableException e) {
            // Just re-throw the exception
            throw e;
        } catch (Exception e) {
            // Retriable failures were rethrown above; other exceptions become incompatible-type
            // errors carrying the original message.
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(),
                                                                            e.getMessage()));
        }
    }

    public String getName() {
        return ENDS_WITH;
    }

    public String getReturnType() {
        return "boolean";
    }

    /**
     * Checks the array, its length and each operand in order, returning the first problem; Element
     * operands are validated recursively before their type is read.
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

        // The base class check runs only after both operands pass the checks above, and its result
        // is returned as is.
        return super.checkLegality();
    }
}
