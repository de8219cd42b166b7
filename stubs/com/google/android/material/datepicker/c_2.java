// Stand-in for Material's CalendarConstraints (R8 name c; a = start, b = end): compile-only.
package com.google.android.material.datepicker;

public final class c_2 {
    public n_2 a;
    public n_2 b;
}
