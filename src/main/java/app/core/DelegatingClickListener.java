/*
 * Click listener that runs its OpenPostAction on every click; every type value, unknown ones
 * included, takes a branch making the same invoke call, so type does not change behaviour.
 */
package app.core;

import android.view.View;

public final class DelegatingClickListener implements View.OnClickListener {
    public final int type;
    public final OpenPostAction action;

    public DelegatingClickListener(OpenPostAction openPostAction, int i) {
        this.type = i;
        this.action = openPostAction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.action.invoke();
                break;
            case 1:
                this.action.invoke();
                break;
            default:
                this.action.invoke();
                break;
        }
    }
}
