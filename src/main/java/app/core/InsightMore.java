package app.core;

/** The single text row under a capped insight list ("… and n more"), in its own colour. */
public final class InsightMore extends BaseModel {
    public final String text;
    public final int textColor;

    public InsightMore(String text, int textColor) {
        this.text = text;
        this.textColor = textColor;
    }
}
