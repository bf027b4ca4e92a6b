package app.core;

/** An insight section without entries: a card with just this hint text. */
public final class InsightEmpty extends BaseModel {
    public final String text;

    public InsightEmpty(String text) {
        this.text = text;
    }
}
