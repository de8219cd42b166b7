// Stand-in for Material's CalendarConstraints: compile-only.
package com.google.android.material.datepicker;

public final class CalendarConstraints {
    public Month start;
    public Month end;
}
