/*
 * Represents a span of days held as a start and end calendar and answers whether a date lies in
 * it, counting both ends. A span is built from a start plus a number of days, from two Dates, or
 * from two UK short date strings, and Vacations asks each one in turn through isOn.
 */
package com.ibm.eep.util.calendar;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Vacation {
  private GregorianCalendar startDate;
  private GregorianCalendar endDate;

  /**
   * month is 0 based and the end is the start plus duration days, so Vacation(2004, 11, 27, 20)
   * covers December 27, 2004 through January 16, 2005.
   */
  public Vacation(int year, int month, int dayOfMonth, int duration) {
    startDate = new GregorianCalendar(year, month, dayOfMonth);
    endDate = new GregorianCalendar(year, month, dayOfMonth);
    endDate.add(Calendar.DAY_OF_MONTH, duration);
  }

  public Vacation(java.util.Date start, java.util.Date end) {
    startDate = new GregorianCalendar();
    startDate.setTime(start);
    endDate = new GregorianCalendar();
    endDate.setTime(end);
  }

  public Vacation(String startDesc, String endDesc) {
    try {
      // Locale.UK short dates put the day before the month, so 03/01 is 3 January. If either
      // string fails to parse, the trace is printed and the span is left empty, its end a day
      // before its start, so isOn is false for every date.
      java.util.Date startTime = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse(
          startDesc);
      java.util.Date endTime = DateFormat.getDateInstance(DateFormat.SHORT, Locale.UK).parse(
          endDesc);
      startDate = new GregorianCalendar();
      startDate.setTime(startTime);
      endDate = new GregorianCalendar();
      endDate.setTime(endTime);
    } catch (ParseException e) {
      e.printStackTrace();
      startDate = new GregorianCalendar();
      endDate = new GregorianCalendar();
      endDate.add(Calendar.DAY_OF_MONTH, -1);
    }
  }

  public boolean isOn(int year, int month, int dayOfMonth) {
    GregorianCalendar calendar = new GregorianCalendar(year, month, dayOfMonth);
    // after and before are strict, so a day equal to either end counts as on; this form compares
    // midnight of the given day.
    if (calendar.after(endDate))
      return false;
    if (calendar.before(startDate))
      return false;
    return true;
  }

  public boolean isOn(java.util.Date date) {
    GregorianCalendar calendar = new GregorianCalendar();
    calendar.setTime(date);
    // Compares the full instant, so on the last day a time later than endDate's own time of day
    // returns false.
    if (calendar.after(endDate))
      return false;
    if (calendar.before(startDate))
      return false;
    return true;
  }

  public java.util.Date getEndDate() {
    return endDate.getTime();
  }

  public void setEndDate(java.util.Date endDate) {
    // Changes the held calendar itself rather than replacing it.
    this.endDate.setTime(endDate);
  }

  public java.util.Date getStartDate() {
    return startDate.getTime();
  }

  public void setStartDate(java.util.Date startDate) {
    this.startDate.setTime(startDate);
  }

  public static void main(String[] args) {
    // Month 12 rolls over under the lenient calendar to January 2005, so this span runs from
    // January 27 to February 16, 2005, and the four calls below print false, true, true, false.
    Vacation hol = new Vacation(2004, 12, 27, 20 /* days */);
    System.out.println(hol.isOn(2004, 12, 26));
    System.out.println(hol.isOn(2004, 12, 27));
    System.out.println(hol.isOn(2005, 1, 16));
    System.out.println(hol.isOn(2005, 1, 17));

    // These Date forms land on the same midnights as the first two calls and print false, then
    // true.
    System.out.println(hol.isOn(new GregorianCalendar(2004, 12, 26).getTime()));
    System.out.println(hol.isOn(new GregorianCalendar(2004, 12, 27).getTime()));
  }

  @Override
  public String toString() {
    return new StringBuffer(" from:").append(startDate.getTime()).append(" to:").append(
        endDate.getTime()).toString();
  }
}
