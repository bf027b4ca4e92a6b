package app.core;

/**
 * Labels one server sample (a ValuePair of name and HTTP status) for the readiness report's
 * list of failing samples: "name (status)", or "name (noAnswerText)" when no status came back
 * (status 0). kind is the caller's variant number and selects nothing else.
 */
public final class LabelMapper implements ValueMapper {
    public final String noAnswerText;
    public final int kind;

    public LabelMapper(String noAnswerText, int kind) {
        this.noAnswerText = noAnswerText;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        Pair2 sample = (Pair2) value;
        int status = ((Number) sample.second).intValue();
        return sample.first + " (" + (status == 0 ? noAnswerText : String.valueOf(status)) + ")";
    }
}
