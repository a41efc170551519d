package com.ibm.eep.dateOperators;

import com.ibm.eep.Eep;
import com.ibm.eep.Element;
import com.ibm.eep.exceptions.EepRetriableException;
import com.ibm.eep.exceptions.IncompatibleTypeException;
import com.ibm.eep.operator.AbstractNumericOperator;
import com.ibm.eep.util.EepUtil;
import com.ibm.eep.util.ErrorMessages;
import com.ibm.eep.util.calendar.EepCalendar;
import com.ibm.eep.util.calendar.Holidays;
import com.ibm.eep.util.calendar.Vacations;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * @description: this operator calculate the number of working days between two given dates
 * the count does include both the start and the end date.
 * holidays, vacation days and weekends are excluded based on the calendar.
 * input : date , date
 * output : double
 */
public class WorkingDays extends AbstractNumericOperator {
    public static final long serialVersionUID = 0;

    private static final String WORKING_DAYS = "WorkingDays";
    
    /**
     * @return legality error string if one exists
     */
    public String checkLegality() {
        // Exactly two operands are required. String operands are parsed in place into Date
        // objects, so a later call sees Dates.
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
                    return ErrorMessages.OPERAND_NOT_A_DATE_ERROR(getName(), returnType,i);
                }
            } else if (operands[i] instanceof String) {
            	try {
            		// Parsed in UK short date style; on success the String operand is replaced by
            		// the Date.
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

    /**
     * Counts each day from start to end inclusive that is not a holiday, a vacation day or a
     * weekend in the shared calendar. Any failure but a retriable one is rethrown as
     * IncompatibleTypeException.
     */
    @SuppressWarnings("deprecation")
    protected void calculateValue() throws IncompatibleTypeException, EepRetriableException {
    	try {
	    	EepCalendar calendar = Eep.getCalendar();
	        GregorianCalendar startDate = new GregorianCalendar();
	        GregorianCalendar endDate = new GregorianCalendar();
	        startDate.setTime(EepUtil.getDateValue(operands[0]));
	        endDate.setTime(EepUtil.getDateValue(operands[1]));
	        int year = startDate.get(Calendar.YEAR);
	        int endYear = endDate.get(Calendar.YEAR);
	        int workingDays = 0;
	
	    	/*
	    	 * take into account holidays and vacations
	    	 */
	    	Holidays defaultHolidays = calendar.getDefaultHolidays();
	    	Vacations generalVacationDays = calendar.getGeneralVacationDays();
	    	// Holidays must be loaded for every year the range touches before isOn is asked. A
	    	// start year after the end year loads none.
	    	for (;year<=endYear;year++) { defaultHolidays.addYear(year); }
	
	    	// check the days between dates
	    	// The counter starts at midnight of the start day, so the end day is counted whatever
	    	// the times of day. A start day after the end gives 0.
	    	GregorianCalendar day = new GregorianCalendar(startDate.get(Calendar.YEAR),
	    			startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH));
	    	while (day.getTimeInMillis() <= endDate.getTimeInMillis()) {
	    		if (!defaultHolidays.isOn(day.getTime()) && !generalVacationDays.isOn(day.getTime()) && !calendar.isWeekend(day))
	    			workingDays++;
	    		day.add(Calendar.DAY_OF_MONTH, 1);
	    	}
            value = new Double(workingDays);
    	} catch (EepRetriableException e) {
    		throw e;
    	} catch (Exception e) {
    		throw new IncompatibleTypeException(ErrorMessages.RUNTIME_ERROR(getName(), e.getMessage()));
    	}
    }

    public String getName() {
        return WORKING_DAYS;
    }

    public String getReturnType() {
        return "double";
    }
}
