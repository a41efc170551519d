/*
 * Holds a named set of holidays in two parts: a list of holiday description strings, and a map of
 * concrete Holiday objects built from them one year at a time. addHoliday and removeHoliday edit
 * only the description list. addYear turns each known description into a Holiday for the given
 * year and stores it in the map, while isOn and toString read only the map. A description
 * therefore has no effect on date checks until addYear has run for the year being checked. The
 * class itself never creates either collection, so both fields must be assigned before any method
 * runs.
 */
package com.ibm.eep.util.calendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class Holidays {

	/**
	 * Description strings compared against the HolidaysData constants in addYear; duplicates are
	 * allowed but add nothing new, since they produce the same map key.
	 */
	protected LinkedList holidaysDesc;
	/**
	 * Maps holiday name plus year to the Holiday for that year, e.g. a name "X" for 2005 gives key
	 * "X2005", so several years of the same holiday can coexist.
	 */
	protected HashMap holidays;
	protected String name;

	/**
	 * @return the holidays
	 */
	public HashMap getHolidays() {
		// Returns the live map, so changes made through it change what isOn sees.
		return holidays;
	}

	public Holiday getHoliday(String name) {
		// Lookup is by the map key, which includes the year, so a bare holiday name does not
		// match; returns null if absent.
		return (Holiday)holidays.get(name);
	}

	/**
	 * Returns true if any holiday in the set is on the day
	 * @param day
	 * @return true or false
	 */
	public boolean isOn(Date day) {
		// Linear scan over every stored Holiday; an empty map gives false. Each Holiday check
		// includes both its start day and its end day.
		Iterator iter = holidays.values().iterator();
		Holiday element;
		while (iter.hasNext()) {
			element = (Holiday)iter.next();
			if (element.isOn(day)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return true if any holiday in the set falls on day
	 * @param year
	 * @param month
	 * @param dayOfMonth
	 * @return true or false
	 */
	public boolean isOn(int year, int month, int dayOfMonth) {
		// month is zero-based as in GregorianCalendar, so 0 is January; the date is taken at
		// midnight in the default time zone.
		return isOn(new GregorianCalendar(year, month, dayOfMonth).getTime());
	}

	public void addHoliday(String holidayDesc) {
		holidaysDesc.add(holidayDesc);
	}

	public void removeHoliday(String name) {
		// Removes only the first matching description. Holiday objects already added to the map by
		// earlier addYear calls stay and still affect isOn.
		holidaysDesc.remove(name);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String toString() {
		String desc = "";
		Iterator iter = holidays.values().iterator();
		while (iter.hasNext()) {
			Holiday element = (Holiday)iter.next();
			desc = new StringBuffer(desc).append(element.toString()).append('\n').toString();
		}
		return desc;
	}

	/**
	 * Adds the holidays of the given year for every registered holiday
	 * description, keyed by holiday name followed by the year
	 * @param year
	 */
	public void addYear(int year) {
		Iterator itr = holidaysDesc.iterator();
		String desc;
		while (itr.hasNext()) {
			desc = (String)itr.next();
			// Each description is tested against every known constant, and one that matches none
			// adds nothing. Calling addYear again for the same year replaces that year's entries
			// under the same keys.
			if (desc.equals(HolidaysData.AbrahamLincolnsBirthday)) {
				Holiday holiday = HolidaysData.AbrahamLincolnsBirthday(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.CanadianCivicHoliday)) {
				Holiday holiday = HolidaysData.CanadianCivicHoliday(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.ChristmasDay)) {
				Holiday holiday = HolidaysData.ChristmasDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.CincoDeMayo)) {
				Holiday holiday = HolidaysData.CincoDeMayo(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.ColumbusDay)) {
				// For several descriptions the Observed variant of the HolidaysData builder is
				// used instead of the plain one. The key still comes from the name the returned
				// Holiday carries.
				Holiday holiday = HolidaysData.ColumbusDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.EasterSunday)) {
				Holiday holiday = HolidaysData.EasterSunday(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.GoodFriday)) {
				Holiday holiday = HolidaysData.GoodFridayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.GroundhogDay)) {
				Holiday holiday = HolidaysData.GroundhogDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.Halloween)) {
				Holiday holiday = HolidaysData.Halloween(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.IndependenceDay)) {
				Holiday holiday = HolidaysData.IndependenceDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.LaborDay)) {
				Holiday holiday = HolidaysData.LaborDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.MartinLutherKing)) {
				Holiday holiday = HolidaysData.MartinLutherKingObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.MemorialDay)) {
				Holiday holiday = HolidaysData.MemorialDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.NewYearsDay)) {
				Holiday holiday = HolidaysData.NewYearsDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.PresidentsDay)) {
				Holiday holiday = HolidaysData.PresidentsDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.RememberenceDay)) {
				Holiday holiday = HolidaysData.RememberenceDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.RobertELeeDay)) {
				Holiday holiday = HolidaysData.RobertELeeDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.SaintPatricksDay)) {
				Holiday holiday = HolidaysData.SaintPatricksDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.SusanBAnthonyDay)) {
				Holiday holiday = HolidaysData.SusanBAnthonyDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.Thanksgiving)) {
				Holiday holiday = HolidaysData.ThanksgivingObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.USElectionDay)) {
				Holiday holiday = HolidaysData.USElectionDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.ValentinesDay)) {
				Holiday holiday = HolidaysData.ValentinesDay(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}
			if (desc.equals(HolidaysData.VeteransDay)) {
				Holiday holiday = HolidaysData.VeteransDayObserved(year);
				holidays.put(new StringBuffer(String.valueOf(holiday.getHolidayName())).append(year).toString(),holiday);
			}

		}
	}

	/**
	 * Removes all holiday descriptions and holidays
	 */
	void clear() {
		// Package-private; EepCalendar.resetDefaultHolidays calls it to empty both the description
		// list and the built holidays.
		holidaysDesc.clear();
		holidays.clear();
	}
}
