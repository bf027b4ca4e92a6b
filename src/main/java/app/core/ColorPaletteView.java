/*
 * Edits a list of colour stops: a gradient bar previews them, round swatches pick the selected
 * stop and a 0 to 359 slider sets its hue. refresh redraws all three from colors and selectedIndex
 * and raises binding meanwhile, so the slider listener reacts only to user drags. A drag rewrites
 * the selected colour, redraws and hands onChanged a copy of the array; setColors and swatch taps
 * redraw without calling onChanged.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The custom colour editor of the avatar frame studio: a preview bar of the frame colours, one
 * swatch per colour stop (a tap selects it) and a hue slider for the selected stop. Every change
 * by the user hands a copy of the colours to onChanged; setColors does not.
 */
public final class ColorPaletteView extends LinearLayout {
    /**
     * Text pieces for the accessibility descriptions and the hue label; while null, refresh sets
     * none of them.
     */
    public PaletteLabels labels;
    public Function1<int[], Unit> onChanged;
    /** The selected colour stop. */
    public int selectedIndex;

    private int[] colors = new int[0];
    private final View previewBar;
    private final LinearLayout stopRow;
    private final TextView hueLabel;
    private final SeekBar hueSlider;
    private boolean binding;

    public ColorPaletteView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        previewBar = new View(context);
        addView(previewBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(10)));
        stopRow = new LinearLayout(context);
        stopRow.setOrientation(HORIZONTAL);
        stopRow.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(12);
        addView(stopRow, rowParams);
        hueLabel = new TextView(context);
        LayoutParams labelParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        labelParams.topMargin = dp(12);
        addView(hueLabel, labelParams);
        hueSlider = new SeekBar(context);
        // Progress is the hue in degrees, as Color.colorToHSV reports it.
        hueSlider.setMax(359);
        hueSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Skips programmatic changes and a selection outside the array, as after setColors
                // with an empty array.
                if (!fromUser || binding || selectedIndex < 0 || selectedIndex >= colors.length) {
                    return;
                }
                float[] hsv = new float[3];
                Color.colorToHSV(colors[selectedIndex], hsv);
                // Greys have no hue to move, so they get a usable saturation and brightness.
                hsv[0] = progress;
                // Black (hue 0, saturation 0, value 0) dragged to 120 becomes HSV 120/0.85/0.95, a
                // bright green, instead of staying black.
                if (hsv[1] < 0.2f) hsv[1] = 0.85f;
                if (hsv[2] < 0.2f) hsv[2] = 0.95f;
                colors[selectedIndex] = Color.HSVToColor(hsv);
                refresh();
                Function1<int[], Unit> listener = onChanged;
                if (listener != null) {
                    listener.invoke(colors.clone());
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        addView(hueSlider, new LayoutParams(LayoutParams.MATCH_PARENT, dp(48)));
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5 + 0.5, truncated to 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Shows these colours without reporting a change; the selected stop stays where possible. */
    public void setColors(int[] newColors) {
        // Copies the input so later changes by the caller do not reach the view; null means no
        // stops.
        colors = newColors != null ? newColors.clone() : new int[0];
        // Keeps the selection in range: stop 3 with two new colours becomes 1; with none it
        // becomes 0, which refresh treats as no selection.
        if (selectedIndex >= colors.length) {
            selectedIndex = Math.max(0, colors.length - 1);
        }
        refresh();
    }

    public int[] getColors() {
        return colors.clone();
    }

    private void refresh() {
        binding = true;
        // A gradient needs two colours, so a single colour is doubled into a flat bar and an empty
        // palette shows grey.
        int[] barColors = colors.length >= 2 ? colors : new int[]{colors.length == 1 ? colors[0] : Color.GRAY, colors.length == 1 ? colors[0] : Color.GRAY};
        GradientDrawable bar = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, barColors);
        bar.setCornerRadius(dp(5));
        previewBar.setBackground(bar);
        previewBar.setContentDescription(labels != null ? labels.preview : null);
        // Swatches are rebuilt on each refresh, so their rings and click indexes match the current
        // array.
        stopRow.removeAllViews();
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View swatch = new View(getContext());
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colors[i]);
            // The selected stop gets a thick black ring, the others a thin light grey one.
            circle.setStroke(i == selectedIndex ? dp(3) : dp(1), i == selectedIndex ? Color.BLACK : Color.LTGRAY);
            swatch.setBackground(circle);
            swatch.setSelected(i == selectedIndex);
            if (labels != null) {
                swatch.setContentDescription(labels.slotPrefix + (i + 1) + labels.slotSuffix);
            }
            // A tap only moves the selection and redraws; no colour changes, so onChanged is not
            // called.
            swatch.setOnClickListener(v -> {
                selectedIndex = index;
                refresh();
            });
            LayoutParams params = new LayoutParams(dp(40), dp(40));
            params.setMargins(dp(4), 0, dp(4), 0);
            stopRow.addView(swatch, params);
        }
        if (selectedIndex >= 0 && selectedIndex < colors.length) {
            float[] hsv = new float[3];
            Color.colorToHSV(colors[selectedIndex], hsv);
            hueSlider.setProgress(Math.round(hsv[0]));
            hueSlider.setEnabled(true);
            if (labels != null) {
                hueLabel.setText(labels.huePrefix + Math.round(hsv[0]) + labels.hueSuffix);
                hueSlider.setContentDescription(labels.huePrefix + Math.round(hsv[0]) + labels.hueSuffix);
            }
        } else {
            // With no valid stop the slider cannot be dragged and the label is cleared.
            hueSlider.setEnabled(false);
            hueLabel.setText(null);
        }
        binding = false;
    }
}
