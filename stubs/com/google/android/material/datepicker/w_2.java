// Stand-in for Material's YearGridAdapter (R8 name w; c = its calendar): compile-only.
package com.google.android.material.datepicker;

public final class w_2 {
    public k_2 c;
}
