package app.ui;
import app.core.WrappedSource;

public final class OkWrapper extends WrapperBase {
    public OkWrapper(WrappedSource body) { super(body); }
}
