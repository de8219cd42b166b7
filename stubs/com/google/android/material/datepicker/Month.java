// Stand-in for Material's Month: compile-only, unused here.
package com.google.android.material.datepicker;

import java.util.Calendar;

public final class Month {
    public Calendar firstOfMonth;
    public int month;

    public static Month create(int year, int month) {
        Month m = new Month();
        // Local time zone here, while Material's Month works in UTC.
        m.firstOfMonth = Calendar.getInstance();
        m.firstOfMonth.clear();
        m.firstOfMonth.set(year, month, 1);
        m.month = month;
        return m;
    }
}
