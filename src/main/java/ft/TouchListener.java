package ft;

import android.view.MotionEvent;
import android.view.View;

/**
 * Kind 3: the confirm button of a destructive confirmation dialog. While the button is pressed the
 * warning hint above the buttons is shown; it hides again when the touch ends. The touch is not
 * consumed, so the button's click still fires.
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final View hint;

    public TouchListener(int kind, View hint) {
        this.kind = kind;
        this.hint = hint;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                hint.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                hint.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return false;
    }
}
