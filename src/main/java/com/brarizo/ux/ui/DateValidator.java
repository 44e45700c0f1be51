package com.brarizo.ux.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Checks whether a date is valid. To be valid: day obviously has to be
 * within proper range for month, leap year has to be considered.
 */
class DateValidator
{
    private final int day;
    private final int month;
    private final int year;

    final DatePanel owner;

    /**
     * Constructor
     */
    public DateValidator(DatePanel owner, int day, int month, int year)
    {
        this.owner = owner;
        this.day = day;
        this.month = month;
        this.year = year;
    }

    /**
     * isValid
     */
    public boolean isValid()
    {
        // All fields are checked together when getTime computes, so the order of the set calls
        // does not matter. Day 29 in month 2 passes only in a leap year. Any rejected field
        // throws, and that is reported as false.
        GregorianCalendar     gcal;

        try {
            gcal = new GregorianCalendar();
            gcal.setLenient(false);
            gcal.set(Calendar.DATE, day);
            gcal.set(Calendar.MONTH, month - 1);
            gcal.set(Calendar.YEAR, year);
            gcal.getTime();
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
