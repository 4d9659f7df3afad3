// Stand-in for cosmocalendar's single selection manager: at most one selected day; toggling it again clears it.
package com.applikeysolutions.cosmocalendar.selection;

import com.applikeysolutions.cosmocalendar.model.Day;

public class SingleSelectionManager {
    private Day selected;
    private final Runnable onChange;

    public SingleSelectionManager(Runnable onChange) {
        this.onChange = onChange;
    }

    public void toggleDay(Day day) {
        selected = selected != null && selected.isSameDay(day.getCalendar()) ? null : day;
        onChange.run();
    }

    public Day getSelectedDay() {
        return selected;
    }
}
