// Stand-in for cosmocalendar's ConnectedDays: days (epoch ms, any time of the day) shown marked in one colour.
package com.applikeysolutions.cosmocalendar.settings.lists.connected_days;

import java.util.Set;

public class ConnectedDays {
    private Set<Long> days;
    private final int normalDayTextColor;

    public ConnectedDays(Set<Long> days, int normalDayTextColor, int selectedDayTextColor, int disabledDayTextColor) {
        this.days = days;
        this.normalDayTextColor = normalDayTextColor;
    }

    public Set<Long> getDays() { return days; }
    public void setDays(Set<Long> days) { this.days = days; }
    public int getNormalDayTextColor() { return normalDayTextColor; }
}
