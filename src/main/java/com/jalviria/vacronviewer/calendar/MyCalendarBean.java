/*
 * Immutable year, month and day set once by the constructor; SimpleCalendarView builds one for
 * each tapped day and passes it to its date-pick listener.
 */
package com.jalviria.vacronviewer.calendar;

/**
 * A date picked on SimpleCalendarView. month is 1-based (January = 1).
 */
public class MyCalendarBean {
    private int year;
    private int month;
    private int day;

    public MyCalendarBean(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
