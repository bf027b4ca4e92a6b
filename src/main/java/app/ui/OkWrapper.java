package app.ui;

public final class OkWrapper extends WrapperBase {
    public OkWrapper(WrappedSource body) { super(body); }
}
