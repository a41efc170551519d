package com.ibm.eep.util.calendar;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * This class defines Holiday Day or Days.
 * It can be Creation Day or Days that defines a Holiday
 * in a year or for a period of time , and can return if this a day or not
 * 
 */
public class Holiday {

    /**
     * The range is inclusive at both ends and compared to the millisecond, including time of day.
     */
    private GregorianCalendar startDate;

    private GregorianCalendar endDate;

    private String holidayName;

    /**
     * Sets up a holiday that starts on the given day and lasts
     * the given number of days after it
     * @param name
     * @param year
     * @param month
     * @param dayOfMonth
     * @param duration
     */
    public Holiday(String name, int year, int month, int dayOfMonth, int duration) {
	this.holidayName = name;
	this.startDate = new GregorianCalendar(year, month, dayOfMonth);
	this.endDate = new GregorianCalendar(year, month, dayOfMonth);
	// The end is duration days after the start, so the holiday covers duration + 1 days; a
	// duration of 2 from the 1st runs to the 3rd. The month is zero-based and lenient, so month 12
	// of 2004 is January 2005.
	endDate.add(Calendar.DAY_OF_MONTH, duration);
    }

    /**
     * Sets up a holiday that is between a start and an end date
     * @param name
     * @param start
     * @param end
     */
    public Holiday(String name, Date start, Date end) {
	this.holidayName = name;
	// Time of day is kept from the given Dates and is interpreted in the default time zone.
	startDate = new GregorianCalendar();
	startDate.setTime(start);
	endDate = new GregorianCalendar();
	endDate.setTime(end);
    }

    /**
     * Return true if the specified date is a holiday
     * @param year
     * @param month
     * @param dayOfMonth
     * @return true or false
     */
    public boolean isOn(int year, int month, int dayOfMonth) {
	GregorianCalendar calendar =
	    new GregorianCalendar(year, month, dayOfMonth);
	// The year, month and day form gives midnight. It therefore matches the last day only when the
	// end is at or after midnight of that day.
	return ((!calendar.after(endDate)) && (!calendar.before(startDate)));
    }

    /**
     * Return true if the specified date is a holiday
     * @param date
     * @return true or false
     */
    public boolean isOn(Date date) {
	GregorianCalendar calendar = new GregorianCalendar();
	calendar.setTime(date);
	// isOn(Date) keeps the time of day. For a holiday built from year, month and day the end is
	// midnight, so a Date later on that last day does not match.
	return ((!calendar.after(endDate)) && (!calendar.before(startDate)));
    }

    /**
     * Return the end date of the holiday
     * @return end date
     */
    public Date getEndDate() {
	return endDate.getTime();
    }

    /**
     *  Set the end date of the holiday
     * @param endDate
     */
    public void setEndDate(Date endDate) {
	// Changes the existing calendar in place. No check keeps the start before the end; if the
	// start passes the end, isOn is false for every date.
	this.endDate.setTime(endDate);
    }

    /**
     * Return the name of the holiday
     * @return name
     */
    public String getHolidayName() {
	return holidayName;
    }

    /**
     * Set the name of the holiday
     * @param name
     */
    public void setHolidayName(String name) {
	this.holidayName = name;
    }

    /**
     * Return the start date of the holiday
     * @return start date
     */
    public Date getStartDate() {
	return startDate.getTime();
    }

    /**
     *  Set the start date of the holiday
     * @param startDate
     */
    public void setStartDate(Date startDate) {
	this.startDate.setTime(startDate);
    }

	/**
	 * With zero-based lenient months, the holiday runs from January 27 to February 16, 2005. The
	 * output is false, true, true, false, false, true.
	 */
	public static void main(String[] args) {
		Holiday hol = new Holiday("A", 2004, 12, 27, 20);
		System.out.println(hol.isOn(2004, 12, 26));
		System.out.println(hol.isOn(2004, 12, 27));
		System.out.println(hol.isOn(2005, 1, 16));
		System.out.println(hol.isOn(2005,1, 17));
		System.out.println(hol.isOn(new GregorianCalendar(2004, 12, 26).getTime()));
		System.out.println(hol.isOn(new GregorianCalendar(2004	, 12, 27).getTime()));
	}

	public String toString() {
		// String.valueOf prints a null name as "null" instead of throwing.
		return new StringBuffer(String.valueOf(holidayName)).append(" from:").append(startDate.getTime()).append(" to:").append(endDate.getTime()).toString();
	}
}
