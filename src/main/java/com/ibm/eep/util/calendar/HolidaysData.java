/*
 * Builds Holiday values for a given year; each factory settles on a month and day of month and
 * hands them with a name to the Holiday constructor. Fixed dates are returned directly. Floating
 * dates read the weekday of a reference day (the 1st of the month, or May 31, July 4 or December
 * 25) and a switch maps it straight to the wanted day, with no loop over the month.
 * GoodFridayObserved builds on EasterSunday by reading its date back through getStartDate, and
 * RememberenceDayObserved returns VeteransDayObserved. The string fields hold key strings, some of
 * which USHolidays puts in its description list.
 */
package com.ibm.eep.util.calendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Static factories that each build one Holiday for a given year. Months follow the Calendar
 * convention, 0 for January through 11 for December. Only EasterSunday and NewYearsDay may change
 * the year; every other method passes it through unchanged.
 */
public class HolidaysData
{
    /**
     * Each key equals its field name, and several share a name with a factory method, such as
     * NewYearsDay, which Java allows because fields and methods live in separate namespaces. The
     * name a factory passes to Holiday is its own literal and need not equal these keys, as
     * GoodFridayObserved shows.
     */
    public static String NewYearsDay = "NewYearsDay";
    public static String RobertELeeDay = "RobertELeeDay";
    public static String MartinLutherKing = "MartinLutherKing";
    public static String GroundhogDay = "GroundhogDay";
    public static String AbrahamLincolnsBirthday = "AbrahamLincolnsBirthday";
    public static String ValentinesDay = "ValentinesDay";
    public static String SusanBAnthonyDay = "SusanBAnthonyDay";
    public static String PresidentsDay = "PresidentsDay";
    public static String SaintPatricksDay = "SaintPatricksDay";
    public static String GoodFriday = "GoodFriday";
    public static String EasterSunday = "EasterSunday";
    public static String CincoDeMayo = "CincoDeMayo";
    public static String MemorialDay = "MemorialDay";
    public static String IndependenceDay = "IndependenceDay";
    public static String CanadianCivicHoliday = "CanadianCivicHoliday";
    public static String LaborDay = "LaborDay";
    public static String ColumbusDay = "ColumbusDay";
    public static String Halloween = "Halloween";
    public static String USElectionDay = "USElectionDay";
    public static String VeteransDay = "VeteransDay";
    public static String RememberenceDay = "RememberenceDay";
    public static String Thanksgiving = "Thanksgiving";
    public static String ChristmasDay = "ChristmasDay";

    // NewYearsDay
    //  Jan 1, moved to Jan 2 when it falls on a Sunday and to Dec 31 of the previous year when it
    //  falls on a Saturday
    public static Holiday NewYearsDay(int year)
    {
        int month = 0; //January
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to Calendar.SATURDAY (7), so subtracting 1
        // gives 0 for Sunday through 6 for Saturday; every weekday switch in this class uses this
        // numbering, so its default branch is Saturday.
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        switch (dayOfWeek)
        {
        case 0:
            return new Holiday("NewYearsDay", year, month, 2, 0);
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            return new Holiday("NewYearsDay", year, month, 1, 0);
        default:
            // The pre-decrement makes the Holiday carry the earlier year; January 1, 2022 was a
            // Saturday, so the result is year 2021, month 11, day 31.
            return new Holiday("NewYearsDay", --year, 11, 31, 0);
        }
    }

    // RobertELeeDay
    //  Jan 18
    public static Holiday RobertELeeDay(int year)
    {
        int month = 0; //January
        // Fixed dates like this one are returned even on a weekend, unlike NewYearsDay,
        // IndependenceDayObserved and ChristmasDayObserved, which move off Saturday and Sunday.
        return new Holiday("RobertELeeDay", year, month, 18, 0);
    }

    // MartinLutherKingObserved
    //  Third Monday in January
    public static Holiday MartinLutherKingObserved(int year)
    {
        int month = 0; //January
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // The first Monday falls on 1 + (8 - dayOfWeek) % 7 and the third two weeks later, which
        // the table spells out; January 1, 2024 was a Monday (1), giving the 15th, and a Tuesday
        // start (2) gives 7 + 14 = 21, the latest possible.
        switch (dayOfWeek)
        {
            case 0:
                return new Holiday("MartinLutherKing", year, month, 16, 0);
            case 1:
                return new Holiday("MartinLutherKing", year, month, 15, 0);
            case 2:
                return new Holiday("MartinLutherKing", year, month, 21, 0);
            case 3:
                return new Holiday("MartinLutherKing", year, month, 20, 0);
            case 4:
                return new Holiday("MartinLutherKing", year, month, 19, 0);
            case 5:
                return new Holiday("MartinLutherKing", year, month, 18, 0);
            default:
                return new Holiday("MartinLutherKing", year, month, 17, 0);
        }
    }

    // GroundhogDay
    //  Feb 2
    public static Holiday GroundhogDay(int year)
    {
        int month = 1; //February
        return new Holiday("GroundhogDay", year, month, 2, 0);
    }

    // AbrahamLincolnsBirthday
    //  Feb 12
    public static Holiday AbrahamLincolnsBirthday(int year)
    {
        int month = 1; //February
        return new Holiday("AbrahamLincolnsBirthday", year, month, 12, 0);
    }

    // ValentinesDay
    //  Feb 14
    public static Holiday ValentinesDay(int year)
    {
        int month = 1; //February
        return new Holiday("ValentinesDay", year, month, 14, 0);
    }

    // SusanBAnthonyDay
    //  Feb 15
    public static Holiday SusanBAnthonyDay(int year)
    {
        int month = 1; //February
        return new Holiday("SusanBAnthonyDay", year, month, 15, 0);
    }

    // PresidentsDay
    //  Third Monday in February
    public static Holiday PresidentsDayObserved(int year)
    {
        int month = 1;
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // Same table as MartinLutherKingObserved, applied to February 1; in 2024 that was a
        // Thursday (4), giving the 19th.
        switch (dayOfWeek)
        {
            case 0:
                return new Holiday("PresidentsDay", year, month, 16, 0);
            case 1:
                return new Holiday("PresidentsDay", year, month, 15, 0);
            case 2:
                return new Holiday("PresidentsDay", year, month, 21, 0);
            case 3:
                return new Holiday("PresidentsDay", year, month, 20, 0);
            case 4:
                return new Holiday("PresidentsDay", year, month, 19, 0);
            case 5:
                return new Holiday("PresidentsDay", year, month, 18, 0);
            default:
                return new Holiday("PresidentsDay", year, month, 17, 0);
        }
    }
    
    // SaintPatricksDay
    //  March 17
    public static Holiday SaintPatricksDay(int year)
    {
        int month = 2; //March
        return new Holiday("SaintPatricksDay", year, month, 17, 0);
    }

    // GoodFriday
    //  Derived from the Easter Sunday date
    public static Holiday GoodFridayObserved(int year)
    {
        int month = 0; //easter month
        int day = 0; //easter day of month
        // The calendar starts at the current time, but setTime overwrites it, so only the Easter
        // date matters.
        GregorianCalendar h = new GregorianCalendar();
        // For a year below 1900 EasterSunday computes with year + 1900, while the Holiday built
        // here keeps year as given.
        h.setTime(EasterSunday(year).getStartDate());
        month = h.get(Calendar.MONTH); // 0 based already
        day = h.get(Calendar.DAY_OF_MONTH);
        // Two days before Easter; the lenient calendar turns April 0 and -1 into March 31 and 30.
        return new Holiday("GoodFridayObserved", year, month, day - 2, 0);
    }

    // EasterSunday
    //  Years below 1900 are taken as offsets from 1900
    public static Holiday EasterSunday(int y)
    {
        int a = 0;
        int b = 0;
        int c = 0;
        int d = 0;
        int e = 0;
        int f = 0;
        int g = 0;
        int h = 0;
        int i = 0;
        int k = 0;
        int l = 0;
        int m = 0;
        int p = 0;
        int month = 0;
        int day = 0;

        // An offset such as 124 becomes 2024, and the returned Holiday carries this adjusted year.
        if (y < 1900)
            y = y + 1900;
        // Gregorian computus; the resulting month is 0 based
        a = y % 19;
        // Traced for 2024: a = 10, b = 20, c = 24, d = 5, e = 0, f = 1, g = 6, h = 4, i = 6, k =
        // 0, l = 5, m = 0, so h + l - 7m + 114 = 123, giving month 123 / 31 = 3, decremented to 2
        // (March), and day 123 % 31 + 1 = 31, which is March 31.
        b = y / 100;
        c = y % 100;
        d = b / 4;
        e = b % 4;
        f = (b + 8) / 25;
        g = (b - f + 1) / 3;
        h = (19 * a + b - d - g + 15) % 30;
        i = c / 4;
        k = c % 4;
        // For years from 1900 on, both numerators here and for h are non-negative, so h lies in
        // 0..29 and l in 0..6.
        l = (32 + 2 * e + 2 * i - h - k) % 7;
        // m becomes 1 only when a + 11h + 22l reaches 451, and then pulls the date back by a week.
        m = (a + 11 * h + 22 * l) / 451;
        // The sum lies between 114 and 149, so the division gives 3 or 4, March or April counted
        // from 1, which the decrement turns into Calendar's 2 or 3.
        month = (h + l - 7 * m + 114) / 31;
        month--;
        // p is the zero-based day within that month, hence the + 1.
        p = (h + l - 7 * m + 114) % 31;
        day = p + 1;
        return new Holiday("EasterSunday", y, month, day, 0);
    }

    // CincoDeMayo
    //  May 5
    public static Holiday CincoDeMayo(int year)
    {
        int month = 4; // May
        return new Holiday("CincoDeMayo", year, month, 5, 0);
    }

    // MemorialDay
    //  Last Monday in the Month of May
    public static Holiday MemorialDayObserved(int year)
    {
        int month = 4;
        GregorianCalendar h = new GregorianCalendar(year, month, 31);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // Steps back from May 31 to the last Monday: a Monday keeps the 31st, each later weekday
        // goes back one more day and a Sunday (0) goes back six to the 25th; May 31, 2024 was a
        // Friday (5), giving the 27th.
        switch (dayOfWeek)
        {
            case 0:
                return new Holiday("MemorialDay", year, month, 25, 0);
            case 1:
                return new Holiday("MemorialDay", year, month, 31, 0);
            case 2:
                return new Holiday("MemorialDay", year, month, 30, 0);
            case 3:
                return new Holiday("MemorialDay", year, month, 29, 0);
            case 4:
                return new Holiday("MemorialDay", year, month, 28, 0);
            case 5:
                return new Holiday("MemorialDay", year, month, 27, 0);
            default:
                return new Holiday("MemorialDay", year, month, 26, 0);
        }
    }

    // IndependenceDay
    //  July 4
    public static Holiday IndependenceDayObserved(int year)
    {
        int month = 6; //July
        GregorianCalendar h = new GregorianCalendar(year, month, 4);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // July 4, 2020 was a Saturday, so the default branch returns Friday, July 3.
        switch (dayOfWeek)
        {
        case 0:
            return new Holiday("IndependenceDay", year, month, 5, 0);
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            return new Holiday("IndependenceDay", year, month, 4, 0);
        default:
            return new Holiday("IndependenceDay", year, month, 3, 0);
        }
    }

    // CanadianCivicHoliday
    //  first Monday in August
    public static Holiday CanadianCivicHoliday(int year)
    {
        int month = 7; //August
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // First Monday at 1 + (8 - dayOfWeek) % 7, so the result lies between the 1st and the 7th;
        // a Sunday August 1 gives the 2nd.
        switch (dayOfWeek)
        {
        case 0:
            return new Holiday("CanadianCivicHoliday", year, month, 2, 0);
        case 1:
            return new Holiday("CanadianCivicHoliday", year, month, 1, 0);
        case 2:
            return new Holiday("CanadianCivicHoliday", year, month, 7, 0);
        case 3:
            return new Holiday("CanadianCivicHoliday", year, month, 6, 0);
        case 4:
            return new Holiday("CanadianCivicHoliday", year, month, 5, 0);
        case 5:
            return new Holiday("CanadianCivicHoliday", year, month, 4, 0);
        default:
            return new Holiday("CanadianCivicHoliday", year, month, 3, 0);
        }
    }

    // LaborDay
    //  first Monday in September
    public static Holiday LaborDayObserved(int year)
    {
        int month = 8; // September
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // Same first-Monday table as CanadianCivicHoliday, applied to September 1; in 2024 that
        // was a Sunday, giving the 2nd.
        switch (dayOfWeek)
        {
        case 0:
            return new Holiday("LaborDay", year, month, 2, 0);
        case 1:
            return new Holiday("LaborDay", year, month, 1, 0);
        case 2:
            return new Holiday("LaborDay", year, month, 7, 0);
        case 3:
            return new Holiday("LaborDay", year, month, 6, 0);
        case 4:
            return new Holiday("LaborDay", year, month, 5, 0);
        case 5:
            return new Holiday("LaborDay", year, month, 4, 0);
        default:
            return new Holiday("LaborDay", year, month, 3, 0);
        }
    }

    // ColumbusDay
    //  second Monday in October
    public static Holiday ColumbusDayObserved(int year)
    {
        int month = 9; // October
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // The first-Monday table plus seven days, so the result lies between the 8th and the 14th;
        // October 1, 2024 was a Tuesday (2), giving the 14th.
        switch (dayOfWeek)
        {
        case 0:
            return new Holiday("ColumbusDay", year, month, 9, 0);
        case 1:
            return new Holiday("ColumbusDay", year, month, 8, 0);
        case 2:
            return new Holiday("ColumbusDay", year, month, 14, 0);
        case 3:
            return new Holiday("ColumbusDay", year, month, 13, 0);
        case 4:
            return new Holiday("ColumbusDay", year, month, 12, 0);
        case 5:
            return new Holiday("ColumbusDay", year, month, 11, 0);
        default:
            return new Holiday("ColumbusDay", year, month, 10, 0);
        }
    }

    // Halloween
    //  October 31
    public static Holiday Halloween(int year)
    {
        int month = 9; // October
        return new Holiday("Halloween", year, month, 31, 0);
    }

    // USElectionDay
    //  early November, by the weekday of November 1
    public static Holiday USElectionDay(int year)
    {
        int month = 10; //November
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // Each entry is the day after the first Monday of November, so the result lies between the
        // 2nd and the 8th; November 1, 2024 was a Friday (5), so the first Monday is the 4th and
        // the result the 5th.
        switch (dayOfWeek)
        {
            case 0:
                return new Holiday("USElectionDay", year, month, 3, 0);
            case 1:
                return new Holiday("USElectionDay", year, month, 2, 0);
            case 2:
                return new Holiday("USElectionDay", year, month, 8, 0);
            case 3:
                return new Holiday("USElectionDay", year, month, 7, 0);
            case 4:
                return new Holiday("USElectionDay", year, month, 6, 0);
            case 5:
                return new Holiday("USElectionDay", year, month, 5, 0);
            default:
                return new Holiday("USElectionDay", year, month, 4, 0);
        }
    }

    // VeteransDay
    //  November 11
    public static Holiday VeteransDayObserved(int year)
    {
        int month = 10; //November
        return new Holiday("VeteransDay", year, month, 11, 0);
    }

    // RememberenceDay
    //  November 11, same as Veterans Day
    public static Holiday RememberenceDayObserved(int year)
    {
        // The Holiday returned here is the Veterans Day one, so its name is "VeteransDay", not the
        // RememberenceDay key.
        return VeteransDayObserved(year);
    }

    // Thanksgiving
    //  the fourth Thursday in November
    public static Holiday ThanksgivingObserved(int year)
    {
        int month = 10; // November
        GregorianCalendar h = new GregorianCalendar(year, month, 1);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // The first Thursday falls on 1 + (11 - dayOfWeek) % 7 and three weeks are added, so the
        // result lies between the 22nd and the 28th; November 1, 2024 was a Friday (5), so the
        // first Thursday is the 7th and the result the 28th.
        switch (dayOfWeek)
        {
            case 0:
                return new Holiday("Thanksgiving", year, month, 26, 0);
            case 1:
                return new Holiday("Thanksgiving", year, month, 25, 0);
            case 2:
                return new Holiday("Thanksgiving", year, month, 24, 0);
            case 3:
                return new Holiday("Thanksgiving", year, month, 23, 0);
            case 4:
                return new Holiday("Thanksgiving", year, month, 22, 0);
            case 5:
                return new Holiday("Thanksgiving", year, month, 28, 0);
            default:
                return new Holiday("Thanksgiving", year, month, 27, 0);
        }
    }

    // Christmas Day
    //  December 25
    public static Holiday ChristmasDayObserved(int year)
    {
        int month = 11; //December
        GregorianCalendar h = new GregorianCalendar(year, month, 25);
        int dayOfWeek = h.get(Calendar.DAY_OF_WEEK) - 1;
        // Saturday moves to the 24th and Sunday to the 26th, both in the same year; December 25,
        // 2021 was a Saturday, giving the 24th.
        switch (dayOfWeek)
        {
        case 0:
            return new Holiday("ChristmasDay", year, month, 26, 0);
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
            return new Holiday("ChristmasDay", year, month, 25, 0);
        default:
            return new Holiday("ChristmasDay", year, month, 24, 0);
        }
    }

    // Christmas
    public static Holiday ChristmasDay(int year)
    {
        int month = 11; //December
        // The unshifted December 25, built under the same "ChristmasDay" name as
        // ChristmasDayObserved.
        return new Holiday("ChristmasDay", year, month, 25, 0);
    }

}
