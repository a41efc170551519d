/*
 * Keeps the working-calendar settings used for date checks: a default holiday set, two vacation
 * sets and an optional list of weekend days. setWeekend parses a text list into Calendar
 * day-of-week numbers, and isWeekend tests a date against that list. While the list is null,
 * isWeekend falls back to Saturday and Sunday.
 */
package com.ibm.eep.util.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;

public class EepCalendar {
	private Vacations generalVacationDays;
	private Vacations privateVacationDays;
	private Holidays defaultHolidays;
	/**
	 * Holds Integer Calendar.DAY_OF_WEEK values; null means the Saturday and Sunday default, while
	 * an empty list means no day counts as weekend.
	 */
	private LinkedList weekendDays = null;

	public EepCalendar(){
		defaultHolidays = new USHolidays();
		generalVacationDays = new Vacations();
		privateVacationDays = new Vacations();
	}

	public Holidays getDefaultHolidays() {
		return defaultHolidays;
	}

	public void setDefaultHolidays(Holidays defaultHolidays) {
		this.defaultHolidays = defaultHolidays;
	}

	/**
	 * Clears the holiday set currently held, which is the same object that earlier
	 * getDefaultHolidays callers or the setDefaultHolidays argument refer to.
	 */
	public void resetDefaultHolidays() {
		defaultHolidays.clear();
	}

	public Vacations getGeneralVacationDays() {
		return generalVacationDays;
	}

	public void setGeneralVacationDays(Vacations generalVacationDays) {
		this.generalVacationDays = generalVacationDays;
	}

	public Vacations getPrivateVacationDays() {
		return privateVacationDays;
	}

	public void setPrivateVacationDays(Vacations privateVacationDays) {
		this.privateVacationDays = privateVacationDays;
	}

	/**
	 * Set the weekend days from a comma or newline separated list of
	 * three letter day names (sun, mon, ...). An unknown day name resets
	 * the weekend to the default Saturday and Sunday.
	 * @param weekend
	 */
	public void setWeekend(String weekend) {
		// Null or empty input leaves the current weekend setting untouched. A blank string passes
		// this check, yields no tokens, and so leaves an empty list.
		if ((weekend == null) || weekend.equals("")) {
			return;
		}
		weekend = weekend.trim();
		StringTokenizer stk = new StringTokenizer(weekend, ",\n");
		weekendDays = new LinkedList();
		String dayName;
		while (stk.hasMoreElements()) {
			dayName = stk.nextToken().trim();
			if (dayName.equalsIgnoreCase("sun")) {
				weekendDays.add(new Integer(Calendar.SUNDAY));
			}else if (dayName.equalsIgnoreCase("mon")) {
				weekendDays.add(new Integer(Calendar.MONDAY));
			}else if (dayName.equalsIgnoreCase("tue")) {
				weekendDays.add(new Integer(Calendar.TUESDAY));
			}else if (dayName.equalsIgnoreCase("wed")) {
				weekendDays.add(new Integer(Calendar.WEDNESDAY));
			}else if (dayName.equalsIgnoreCase("thu")) {
				weekendDays.add(new Integer(Calendar.THURSDAY));
			}else if (dayName.equalsIgnoreCase("fri")) {
				weekendDays.add(new Integer(Calendar.FRIDAY));
			}else if (dayName.equalsIgnoreCase("sat")) {
				weekendDays.add(new Integer(Calendar.SATURDAY));
			}else{
				// Any unknown token, e.g. "fri,xyz", discards the days already added and stops, so
				// the weekend reverts to Saturday and Sunday. "Fri, sat" gives FRIDAY and
				// SATURDAY, since matching ignores case and surrounding spaces.
				weekendDays = null;
				break;
			}
		}
	}

	/**
	 * Return true is the date is a weekend based on the current setting of
	 * the weekend
	 * @param date
	 * @return true or false
	 */
	public boolean isWeekend(GregorianCalendar date) {
		int day = date.get(Calendar.DAY_OF_WEEK);
		if (weekendDays == null) {
			if ((day == Calendar.SATURDAY) || (day == Calendar.SUNDAY)) {
				return true;
			}else{
				return false;
			}
		}else{
			Iterator itr = weekendDays.iterator();
			Integer element;
			while (itr.hasNext()) {
				element = (Integer)itr.next();
				if (element.intValue() == day) {
					return true;
				}
			}
			return false;
		}
	}
}
