/*
 * Computes the absolute time between two dates in milliseconds, as a double. checkLegality must
 * run first: it requires exactly two operands, checks nested elements recursively, and turns any
 * string operand into a Date in place within the shared operands array. calculateValue then reads
 * both operands as dates and stores the unsigned gap in value.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class TimeDiff extends AbstractNumericOperator {
    public static final long serialVersionUID = 0;

    private static final String TIME_DIFF = "timeDiff";

    public String checkLegality() {
        if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        if (operands.length != 2) {
            return ErrorMessages.ILLEGAL_OPERANDS_NUMBER_ERROR(getName());
        }
        for (int i = 0; i < operands.length; i++) {
            if (operands[i] == null) {
                return ErrorMessages.NULL_OPERAND_ERROR(getName(), i);
            }
            if (operands[i] instanceof Element) {
                String errorMsg = ((Element) operands[i]).checkLegality();
                if (errorMsg != null) {
                    return errorMsg;
                }
                String returnType = ((Element) operands[i]).getReturnType();
                // Passes only a "date" element, or an "object" element when object conversion is
                // allowed; any other return type is rejected with the operand's index.
                if (!"date".equals(returnType) && (!returnType.equals("object") || !isAllowObjectConversion())) {
                    return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
                }
            } else if (operands[i] instanceof String) {
                try {
                    // Parses with the UK short date style, day before month, and replaces the
                    // string so later evaluation sees a Date rather than text.
                    operands[i] = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK)).parse((String) operands[i]);
                } catch (ParseException e) {
                    return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
                }
            } 
            else {
                if (!(operands[i] instanceof Date)) {
                    return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[i].getClass().getName(),i);
                }
            }
        }
        return null;
    }

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        Date date1 = EepUtil.getDateValue(operands[0]);
        long givenDate1 = date1.getTime();
        Date date2 = EepUtil.getDateValue(operands[1]);
        long givenDate2 = date2.getTime();
        // The order of operands does not matter: dates at 4000 and 1000 ms since the epoch give
        // 3000.0 either way.
        long timeDiff = Math.abs(givenDate2 - givenDate1);
        value = new Double(timeDiff);
    }

    public String getName() {
        return TIME_DIFF;
    }

    public String getReturnType() {
        return "double";
    }
}
