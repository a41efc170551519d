/*
 * Gives how many years have passed from one date to the current moment, as a double rounded to two
 * places. checkLegality requires exactly one operand and validates it as the other date operators
 * do, replacing a UK short-style date string with its parsed Date. calculateValue reads the clock
 * on each call, so the result changes over time for the same operand.
 */
package com.ibm.eep.dateOperators;

import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

public class YearsSince extends AbstractNumericOperator {
    public static final long serialVersionUID = 0;

    private static final String YEARS_SINCE = "YearsSince";

    public String checkLegality() {
    	if (operands == null) {
            return ErrorMessages.OPERATOR_WITHOUT_OPERANDS_ERROR(getName());
        }
        if (operands.length != 1) {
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

                if (!"date".equals(returnType) && (!returnType.equals("object") || !isAllowObjectConversion())) {
                    return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
                }
            } else if (operands[i] instanceof String) {
            	try {
            		operands[i] = (DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK)).parse((String) operands[i]);
            	} catch (ParseException pe) {
            		return ErrorMessages.VAL_NOT_A_DATE_ERROR(operands[i]);
            	}
            } else {
                if (!(operands[i] instanceof Date)) {
                    return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), operands[i].getClass().getName(), i);
                }
            }
        }
        return null;
    }

    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
        try {
            int decimalPlace = 2;

            double currentDate = (double)System.currentTimeMillis();
            Date date1 = EepUtil.getDateValue(operands[0]);
            double givenDate = date1.getTime();

            // Milliseconds become days and then years of a flat 365 days, with no allowance for
            // leap days: 400 days elapsed gives 1.0958..., a full leap year gives 1.0027..., and a
            // date in the future gives a negative number.
            double yearsSince = (currentDate - givenDate) / 1000.0 / 3600.0 / 24.0 / 365.0;
            BigDecimal bd = new BigDecimal(yearsSince);

            // Half-up rounding to two places turns 1.0958... into 1.10 and 1.0027... into 1.00.
            bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
            value = new Double(bd.doubleValue());
        } catch (EepRetriableException e) {
            throw e;
        } catch (Exception e) {
            throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
        }
    }

    public String getName() {
        return YEARS_SINCE;
    }

    public String getReturnType() {
        return "double";
    }
}
