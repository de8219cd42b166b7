// Stand-in for AmbilWarna's colour-picker dialog: a framework AlertDialog with a hue bar.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import app.belvivel.widget.ResetCallback;

public class AmbilWarnaDialog {
    public final AlertDialog dialog;
    public final float[] hsv = new float[3];

    public AmbilWarnaDialog(Context context, int color, final ResetCallback listener) {
        Color.colorToHSV(color, hsv);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        SeekBar hueBar = new SeekBar(context);
        hueBar.setMax(359);
        // Only hue changes here, while AmbilWarna's dialog also lets the user pick saturation and
        // value on a square.
        hueBar.setProgress((int) hsv[0]);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[0] = progress;
                preview.setBackgroundColor(Color.HSVToColor(hsv));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {}

            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        layout.addView(hueBar);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onOk(Color.HSVToColor(hsv)))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.reset())
                .setOnCancelListener(dialog -> listener.reset())
                .create();
    }
}
