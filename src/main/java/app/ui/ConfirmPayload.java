package app.ui;

/**
 * What a confirm dialog hands to its positive button: the action that runs once the user agrees
 * (DialogClickHandler action 7, ConfirmClickListener kind 4).
 */
public final class ConfirmPayload {
    public final Runnable action;

    public ConfirmPayload(Runnable action) {
        this.action = action;
    }
}
