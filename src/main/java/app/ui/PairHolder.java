package app.ui;

public final class PairHolder {
    public final Object first;
    public final Object second;
    public final DialogBuilder pair;

    /**
     * aField and bField are also kept directly, outside pair.
     */
    public PairHolder(FieldType first, Object aField, FieldType second, Object bField) {
        DialogBuilder pair = new DialogBuilder(first, aField, second, bField, 12);
        this.pair = pair;
        this.first = aField;
        this.second = bField;
    }
}
