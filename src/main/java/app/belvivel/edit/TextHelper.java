/*
 * Both helpers append to the caller's StringBuilder, so any text already in it stays in front.
 */
package app.belvivel.edit;

import android.widget.TextView;

/**
 * The app's string helpers.
 */
public class TextHelper {
    public static String join(StringBuilder sb, String middle, String suffix) {
        sb.append(middle);
        sb.append(suffix);
        return sb.toString();
    }

    // Shows progress as an integer share of max, e.g. 128 * 100 / 255 + "%" = "50%".
    public static void showPercent(int progress, int mul, int max, StringBuilder sb, String suffix, TextView tv) {
        // Multiplying before dividing keeps precision, but the result truncates: 127 * 100 / 255
        // gives 49.
        sb.append((progress * mul) / max);
        sb.append(suffix);
        tv.setText(sb.toString());
    }
}
