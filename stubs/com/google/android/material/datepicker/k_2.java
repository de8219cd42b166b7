// Stand-in for Material's MaterialCalendar (R8 name k; L = setCurrentMonth, M = setSelector):
// compile-only, no screen of this app shows a calendar.
package com.google.android.material.datepicker;

public class k_2 {
    public n_2 q0;
    public c_2 p0;

    public void L(n_2 month) {
        q0 = month;
    }

    public void M(int selector) {
    }
}
