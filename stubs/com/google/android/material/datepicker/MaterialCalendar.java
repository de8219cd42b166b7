// Stand-in for Material's MaterialCalendar (the selector is given as an int): compile-only, no screen
// of this app shows a calendar.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public Month current;
    public CalendarConstraints calendarConstraints;

    public void setCurrentMonth(Month month) {
        current = month;
    }

    /**
     * Ignored here, while Material switches between day and year views.
     */
    public void setSelector(int selector) {
    }
}
