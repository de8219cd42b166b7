// Stand-in for Material's YearGridAdapter: compile-only.
package com.google.android.material.datepicker;

public final class YearGridAdapter {
    public MaterialCalendar materialCalendar;
}
