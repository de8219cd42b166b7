/*
 * A raw Comparator that casts both arguments to String and orders them with String.compareTo,
 * which is case-sensitive and works on UTF-16 code units. Every mode branch returns the same
 * result. A non-String argument throws ClassCastException, and a null throws NullPointerException.
 */
package app.belvivel.edit;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    public final int mode;
    public StringComparator(int mode) {
        this.mode = mode;
    }

    public int compareStrings(String first, String second) {
        switch (mode) {
            case 0:
                // For example, "B" sorts before "a" because 'B' is 66 and 'a' is 97.
                return first.compareTo(second);
            case 1:
                return first.compareTo(second);
            default:
                return first.compareTo(second);
        }
    }

    @Override
    public int compare(Object first, Object second) {
        switch (mode) {
            case 0:
                return this.compareStrings((String) first, (String) second);
            case 1:
                return this.compareStrings((String) first, (String) second);
            default:
                return this.compareStrings((String) first, (String) second);
        }
    }
}
