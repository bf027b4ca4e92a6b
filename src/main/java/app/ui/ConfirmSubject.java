package app.ui;

/**
 * The thing a confirm dialog asks about. Its label is put into the dialog's message
 * (DialogClickHandler action 7).
 */
public final class ConfirmSubject {
    public final String label;

    public ConfirmSubject(String label) {
        this.label = label;
    }
}
