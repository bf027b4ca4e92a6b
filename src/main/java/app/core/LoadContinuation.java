/*
 * Resumes ResponseHandler5.parseObjectElement for its owner. invokeSuspend stores the delivered
 * value and sets the sign bit of state. It then calls that method again with a null second
 * argument and this continuation.
 */
package app.core;


import app.ui.ResponseHandler5;
import java.util.LinkedHashMap;

public final class LoadContinuation extends InterceptingContinuation {
    public ResponseHandler5 loader;
    public int state;
    public Object value;
    public String key;
    public LinkedHashMap result;
    public SuspendCaller source;
    public final ResponseHandler5 owner;

    public LoadContinuation(final ResponseHandler5 owner, final CallerContinuation uCont) {
        super(uCont);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        value = obj;
        state |= Integer.MIN_VALUE;
        return ResponseHandler5.parseObjectElement(owner, null, this);
    }
}
