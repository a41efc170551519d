/*
 * Checks WorkingDays over date literals under the default US holidays, a set weekend and a general
 * vacation file, then the other date operators. Eep keeps the calendar statically and a new Eep
 * reuses it, so restoreCalendar puts back the US holidays, empty vacations and a sat,sun weekend
 * after each test. Without that reset, a test that moves the weekend or loads vacations would
 * change the counts expected by later tests.
 */
package com.ibm.eep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.eep.util.calendar.EepCalendar;
import com.ibm.eep.util.calendar.Holiday;
import com.ibm.eep.util.calendar.Holidays;
import com.ibm.eep.util.calendar.USHolidays;
import com.ibm.eep.util.calendar.Vacations;

/**
 * The working-day calendar through WorkingDays, and the date operators on date literals. The
 * calendar is static in Eep and kept by later instances, so it is set back after each test.
 */
public class CalendarTest
{
	/**
	 * TemporaryFolder gives each test its own files, which are removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Eep eep;

	@Before
	public void setUp()
	{
		eep = new Eep();
	}

	@After
	public void restoreCalendar()
	{
		// Resetting the calendar that Eep.getCalendar returns undoes what the tests set through
		// Eep's static setters and addHoliday.
		EepCalendar calendar = Eep.getCalendar();
		calendar.setDefaultHolidays(new USHolidays());
		calendar.setGeneralVacationDays(new Vacations());
		calendar.setWeekend("sat,sun");
	}

	private Object value(String text) throws Exception
	{
		ParsedExpression expression = eep.parseExpression(text);
		// The expression must be legal before it is evaluated.
		assertNull(expression.checkLegality());
		return expression.getValue();
	}

	@Test
	public void workingDaysOverAYear() throws Exception
	{
		// WorkingDays gives a Double and counts both end days; the test expects 247 for the whole
		// of 2025.
		assertEquals(247.0, value("WorkingDays(01/01/2025, 31/12/2025)"));
	}

	@Test
	public void workingDaysOverAWeekWithHolidays() throws Exception
	{
		// Election Day (Tuesday 8, 1 November being a Tuesday) and Veterans Day (Friday 11)
		assertEquals(3.0, value("WorkingDays(07/11/2022, 11/11/2022)"));
	}

	@Test
	public void weekendDaysAreSet() throws Exception
	{
		// Sunday 21 to Wednesday 24 December 2025
		assertEquals(3.0, value("WorkingDays(21/12/2025, 24/12/2025)"));
		// The end day counts though its time of day is before the start's.
		assertEquals(3.0, value("WorkingDays(21/12/2025 12:00, 24/12/2025 09:00)"));
		// With Friday and Saturday as the weekend, Sunday 21 to Wednesday 24 are four working days
		// instead of three.
		Eep.setWeekend("fri,sat");
		assertEquals(4.0, value("WorkingDays(21/12/2025, 24/12/2025)"));
	}

	@Test
	public void anotherEepKeepsTheCalendar() throws Exception
	{
		// The weekend set here must survive the creation of another Eep, because the calendar is
		// shared.
		Eep.setWeekend("fri,sat");
		new Eep();
		assertEquals(4.0, value("WorkingDays(21/12/2025, 24/12/2025)"));
	}

	@Test
	public void generalVacationFileRemovesDays() throws Exception
	{
		File file = folder.newFile("vacations.txt");
		FileWriter writer = new FileWriter(file);
		// Lines hold d/M/yyyy dates, one or two to a line, with # remarks; the 2025-03-04 line is
		// expected to remove no day.
		writer.write("# general vacations\n03/03/2025\n05/03/2025 06/03/2025 # two days\n"
				+ "2025-03-04 # not parsed, no day\n");
		writer.close();
		// Monday 3 to Friday 7 March 2025 are five working days. Removing the 3rd, 5th and 6th
		// leaves the 4th and 7th, which gives two.
		assertEquals(5.0, value("WorkingDays(03/03/2025, 07/03/2025)"));
		Eep.setGeneralVacationDays(file.getPath());
		assertEquals(2.0, value("WorkingDays(03/03/2025, 07/03/2025)"));
	}

	@Test
	public void usHolidaysFallOnTheirDates()
	{
		// 2018: Easter on 1 April, 1 October a Monday
		Holidays holidays = Eep.getCalendar().getDefaultHolidays();
		// This adds GroundhogDay to the shared default holidays and builds 2018, so sixteen
		// holidays are expected; restoreCalendar replaces them afterwards.
		holidays.addHoliday("GroundhogDay");
		holidays.addYear(2018);
		String[][] expected = {
			{"NewYearsDay", "1/1"}, {"MartinLutherKing", "15/1"}, {"GroundhogDay", "2/2"},
			{"AbrahamLincolnsBirthday", "12/2"},
			{"PresidentsDay", "19/2"}, {"GoodFridayObserved", "30/3"}, {"EasterSunday", "1/4"},
			{"MemorialDay", "28/5"}, {"IndependenceDay", "4/7"}, {"LaborDay", "3/9"},
			{"ColumbusDay", "8/10"}, {"Halloween", "31/10"}, {"USElectionDay", "6/11"},
			{"VeteransDay", "11/11"}, {"Thanksgiving", "22/11"}, {"ChristmasDay", "25/12"}};
		assertEquals(expected.length, holidays.getHolidays().size());
		for (int i = 0; i < expected.length; i++) {
			String[] dayMonth = expected[i][1].split("/");
			// GregorianCalendar months are zero-based, hence the minus one.
			GregorianCalendar day = new GregorianCalendar(2018, Integer.parseInt(dayMonth[1]) - 1,
					Integer.parseInt(dayMonth[0]));
			// Holidays are keyed by name followed by the year, such as EasterSunday2018. Each
			// holiday lasts a single day, so its start and end both equal midnight of that date.
			Holiday holiday = holidays.getHoliday(expected[i][0] + 2018);
			assertEquals(expected[i][0], day.getTime(), holiday.getStartDate());
			assertEquals(expected[i][0], day.getTime(), holiday.getEndDate());
		}
	}

	@Test
	public void dateOperators() throws Exception
	{
		// DayDiff counts both the first and the last day, so 1 to 10 January gives 10.
		assertEquals(10, value("DayDiff(01/01/2025, 10/01/2025)"));
		assertEquals(4, value("MonthDiff(15/01/2025, 20/05/2024)"));
		assertEquals(2, value("YearDiff(31/12/2020, 01/01/2022)"));
		// TimeDiff with the later date first gives one day in milliseconds, as a Double.
		assertEquals(86400000.0, value("TimeDiff(02/01/2025, 01/01/2025)"));
		assertEquals(2024, value("GetYear(29/02/2024)"));
		// CompareDates gives -1 when its first date is earlier.
		assertEquals(-1, value("CompareDates(01/01/2025, 02/01/2025)"));
		// CompareDay gives 0 when the day of the month equals 15.
		assertEquals(0, value("CompareDay(15/03/2025, 15)"));
		// The expected value is the number of years since 1 January 2000, reckoned at 365 days a
		// year and compared within 0.01.
		double years = (System.currentTimeMillis()
				- new GregorianCalendar(2000, 0, 1).getTimeInMillis()) / (365.0 * 24 * 3600 * 1000);
		assertEquals(years, ((Double) value("YearsSince(01/01/2000)")).doubleValue(), 0.01);
		assertEquals("In CompareDates : Operand 1 type is Integer instead of Date.",
				eep.parseExpression("CompareDates(01/01/2025, 5)").checkLegality());
	}
}
