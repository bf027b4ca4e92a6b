package app.ui;

/**
 * Holds a result together with its metadata. Both fields are set once in the constructor.
 */
public final class ResultPair {
    public final ResultData first;
    public final ResultMeta second;

    public ResultPair(ResultData first, ResultMeta second) {
        this.first = first;
        this.second = second;
    }
}
