/*
 * Subclass of ha0 that carries a ChatResult transform. h makes a copy with a new context, i and
 * overflow, keeping the source e and the transform. k runs a ja0 block through
 * AmfReader.runInScope and passes the suspension marker back if it suspends, otherwise returns
 * VoidValue.
 */
package app.ui;

public final class PollingProducer extends ha0 {

    public final ChatResult transform;

    public PollingProducer(ChatResult chatResult, gi1 source, iw0 context, int i, o30 overflow) {
        super(source, context, i, overflow);
        this.transform = chatResult;
    }

    @Override
    public final ga0 h(iw0 context, int i, o30 overflow) {
        return new PollingProducer(this.transform, this.e, context, i, overflow);
    }

    @Override
    public final Object k(ChatOwner owner, wv0 continuation) {
        Object m = AmfReader.runInScope(new ja0(this, owner, null), continuation);
        return m == tw0.COROUTINE_SUSPENDED ? m : VoidValue.INSTANCE;
    }
}
