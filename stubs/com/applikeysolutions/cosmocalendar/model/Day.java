// Stand-in for cosmocalendar's Day: one calendar day.
package com.applikeysolutions.cosmocalendar.model;

import java.util.Calendar;

public class Day {
    private final Calendar calendar;

    public Day(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public Calendar getCalendar() {
        return (Calendar) calendar.clone();
    }

    public boolean isSameDay(Calendar c) {
        return c.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }
}
