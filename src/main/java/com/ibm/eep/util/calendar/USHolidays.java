/*
 * Sets up a Holidays subclass for the United States by giving it a name, an empty holidays map and
 * a list of HolidaysData key strings.
 */
package com.ibm.eep.util.calendar;

import java.util.HashMap;
import java.util.LinkedList;

public class USHolidays extends Holidays {

  public USHolidays() {
    name = "USHolidays";
    holidays = new HashMap();
    holidaysDesc = new LinkedList();
    // Only key strings go in, in this order rather than calendar order; this constructor leaves
    // the holidays map empty.
    holidaysDesc.add(HolidaysData.AbrahamLincolnsBirthday);
    holidaysDesc.add(HolidaysData.MartinLutherKing);
    holidaysDesc.add(HolidaysData.PresidentsDay);
    holidaysDesc.add(HolidaysData.MemorialDay);
    holidaysDesc.add(HolidaysData.IndependenceDay);
    holidaysDesc.add(HolidaysData.LaborDay);
    holidaysDesc.add(HolidaysData.ColumbusDay);
    holidaysDesc.add(HolidaysData.USElectionDay);
    holidaysDesc.add(HolidaysData.VeteransDay);
    holidaysDesc.add(HolidaysData.Thanksgiving);
    holidaysDesc.add(HolidaysData.ChristmasDay);
    holidaysDesc.add(HolidaysData.EasterSunday);
    holidaysDesc.add(HolidaysData.GoodFriday);
    holidaysDesc.add(HolidaysData.Halloween);
    holidaysDesc.add(HolidaysData.NewYearsDay);
  }
}
