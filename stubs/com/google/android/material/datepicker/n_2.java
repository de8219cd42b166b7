// Stand-in for Material's Month (R8 name n; a = create(year, month)): compile-only, unused here.
package com.google.android.material.datepicker;

import java.util.Calendar;

public final class n_2 {
    public Calendar a;
    public int b;

    public static n_2 a(int year, int month) {
        n_2 m = new n_2();
        m.a = Calendar.getInstance();
        m.a.clear();
        m.a.set(year, month, 1);
        m.b = month;
        return m;
    }
}
