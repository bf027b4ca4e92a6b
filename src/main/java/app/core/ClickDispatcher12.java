/*
 * Click listener that calls invoke on its PostDetailClickAction for every click; each branch of
 * the switch on kind makes the same call.
 */
package app.core;

import android.view.View;

public final class ClickDispatcher12
        implements View.OnClickListener {
    public final PostDetailClickAction action;
    public final int kind;

    public ClickDispatcher12(PostDetailClickAction action, int kind) {
            this.kind = kind;this.action = action;
    }

    @Override
    public void onClick(View unused) {

        switch (kind) {
            case 0: action.invoke(); break;case 1: action.invoke(); break;default: action.invoke(); break;
        }
    }
}
