package app.core;

/**
 * Ausnahme, die den Fehlertext des übergebenen Fehlers als Meldung trägt.
 */
public final class ApiException3 extends Exception {

    public final LabelInfo error;

    public ApiException3(LabelInfo error) {
        // The message is the error text. A null error throws before the field is set.
        super(error.text);
		this.error = error;
    }

    public final LabelInfo getError() {
        return this.error;
    }
}
