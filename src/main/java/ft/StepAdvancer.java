package ft;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import app.core.Action;
import app.core.SerializableInt;
import app.core.UnitValue;
import com.google.android.material.button.MaterialButton;

/**
 * The "next" step of the feed spotlight tour (next button and a tap on the highlighted header
 * button): shows the following step text, and after the last step closes the overlay and opens
 * the feed sheet.
 */
public final class StepAdvancer implements Action, View.OnClickListener {
    private final SerializableInt current;
    private final int[] steps;
    private final FallListOwner owner;
    private final View overlay;
    private final ImageButton anchor;
    private final TextView stepCounter;
    private final TextView stepTitle;
    private final TextView stepBody;
    private final MaterialButton nextBtn;
    private final TextView skipBtn;
    private final View stepContainer;

    public StepAdvancer(SerializableInt current, int[] steps, boolean manual, FallListOwner owner, View overlay,
                        ImageButton anchor, TextView stepCounter, TextView stepTitle, TextView stepBody,
                        MaterialButton nextBtn, TextView skipBtn, View stepContainer) {
        this.current = current;
        this.steps = steps;
        this.owner = owner;
        this.overlay = overlay;
        this.anchor = anchor;
        this.stepCounter = stepCounter;
        this.stepTitle = stepTitle;
        this.stepBody = stepBody;
        this.nextBtn = nextBtn;
        this.skipBtn = skipBtn;
        this.stepContainer = stepContainer;
    }

    @Override
    public Object invoke() {
        if (owner.destroyed) {
            return UnitValue.INSTANCE;
        }
        if (current.value < steps.length - 1) {
            current.value++;
            FallListOwner.bindStep(current, steps, stepCounter, owner, stepTitle, stepBody, nextBtn, skipBtn, stepContainer);
        } else {
            // Finishing (unlike skipping) goes on to the feed sheet.
            FallListOwner.dismissOverlay(owner, overlay, anchor, true);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public void onClick(View view) {
        invoke();
    }
}
