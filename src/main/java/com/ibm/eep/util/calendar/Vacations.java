/*
 * Holds a list of Vacation spans and reports a date as on when any of them contains it.
 */
package com.ibm.eep.util.calendar;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedList;

public class Vacations
{
    protected LinkedList vacations = new LinkedList();

    public boolean isOn(Date day)
    {
        // Stops at the first Vacation that contains the date; an empty list gives false.
        Iterator iter = vacations.iterator();
        while (iter.hasNext())
        {
            Vacation element = (Vacation) iter.next();
            if (element.isOn(day))
                return true;
        }
        return false;
    }
    public boolean isOn(int year, int month, int dayOfMonth)
    {
        // month is 0 based, and the day is checked at its midnight.
        return isOn(new GregorianCalendar(year, month, dayOfMonth).getTime());
    }
    
    public void addVacation(Vacation vacation)
    {
        vacations.add(vacation);
    }

    public void setVacations(LinkedList vacations)
    {
        // Keeps the caller's list itself, so later changes to it show here; each element must be a
        // Vacation for the casts in isOn and toString to succeed.
        this.vacations = vacations;
    }
    
    @Override
    public String toString()
    {
        String desc = "";
        Iterator iter = vacations.iterator();
        while (iter.hasNext())
        {
            Vacation element = (Vacation) iter.next();
            // Each Vacation's text is followed by a newline; with no vacations nothing is
            // appended.
            desc = new StringBuffer(desc).append(element.toString()).append('\n').toString();
        }
        return desc;
    }
}
