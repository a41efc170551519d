/*
 * Gives the number of calendar years between two dates as an integer. checkLegality accepts
 * exactly two operands, each a date-typed element, an object element when conversion is allowed, a
 * Date, or a UK short-style date string, which it replaces with the parsed Date in the operands
 * array. calculateValue then compares only the YEAR fields, read in the default time zone, so
 * months and days play no part.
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
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class YearDiff extends AbstractNumericOperator {
    public static final long serialVersionUID = 0;

    private static final String YEAR_DIFF = "yearDiff";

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

                if (!"date".equals(returnType) && (!returnType.equals("object") || !isAllowObjectConversion())) {
                		return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType, i);
                  }
                } else if (operands[i] instanceof String) {
                	try {
                		// Day comes before month; a string that does not parse stops the check
                		// with an error message naming the value.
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
        Date date1 = EepUtil.getDateValue(operands[0]);
        GregorianCalendar calDate1 = new GregorianCalendar();
        calDate1.setTime(date1);

        Date date2 = EepUtil.getDateValue(operands[1]);
        GregorianCalendar calDate2 = new GregorianCalendar();
        calDate2.setTime(date2);
        // Only the year field is read: 31 Dec 2019 and 1 Jan 2020 give 1, while 1 Jan and 31 Dec
        // of 2019 give 0.
        int year1 = calDate1.get(Calendar.YEAR);
        int year2 = calDate2.get(Calendar.YEAR);

        // The absolute value makes swapping the operands give the same result; it is stored as an
        // Integer to match the "integer" return type.
        int yearDiff = Math.abs(year2 - year1);
        value = new Integer(yearDiff);
    }

    public String getName() {
        return YEAR_DIFF;
    }

    public String getReturnType() {
        return "integer";
    }
}
