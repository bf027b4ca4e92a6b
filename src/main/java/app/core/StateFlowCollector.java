/*
 * A collector whose emit routes each incoming BaseItem to a Room3 target by its runtime type, in
 * one of two modes chosen by index. In mode 0, participant events pass only while the room is
 * CONNECTED; most items go through the room's task.emitValue, while ItemVariant3, 4 and 5 go
 * through Room3.dispatch. In the other mode every forwarded item goes through Room3.dispatch. Each
 * call returns the COROUTINE_SUSPENDED marker if the downstream call suspended, otherwise yb6.a.
 */
package app.core;

public final class StateFlowCollector implements li1 {
    /**
     * 0 picks the first routing table; any other value picks the second.
     */
    public final int index;
    public final Room3 target;

    public StateFlowCollector(Room3 room3, int i) {
        this.index = i;
        this.target = room3;
    }

    @Override // ft.li1
    public final Object emit(Object obj, CoroutineContinuation cont) {
        // The instanceof checks run in order, so an item matching several types takes the first
        // branch that fits.
        switch (this.index) {
            case 0:
                BaseItem p0 = (BaseItem) obj;
                if (p0 instanceof DualStateHolder) {
                    // While the room is not CONNECTED the event is dropped and yb6.a is returned
                    // without suspending.
                    if (this.target.getConnectionState() != ConnectionState2.CONNECTED) {
                        return yb6.a;
                    }
                    DualStateHolder dualStateHolder = (DualStateHolder) p0;
                    // The holder's secondary value is passed before its primary one.
                    Object objEmitValue = this.target.task.emitValue(new ParticipantEvent(this.target, dualStateHolder.secondary, dualStateHolder.primary), cont);
                    // Returning the suspension marker unchanged lets the caller's coroutine
                    // suspend. Any other result means the send finished, and yb6.a is the normal
                    // result.
                    return objEmitValue == SuspendState.COROUTINE_SUSPENDED ? objEmitValue : yb6.a;
                } else if (p0 instanceof ItemVariant1) {
                    ((ItemVariant1) p0).payload.getClass();
                    Object objEmitValue2 = this.target.task.emitValue(new ContentRequest(), cont);
                    return objEmitValue2 == SuspendState.COROUTINE_SUSPENDED ? objEmitValue2 : yb6.a;
                } else if (p0 instanceof ItemVariant2) {
                    Object objEmitValue3 = this.target.task.emitValue(new ContentRequest(), cont);
                    return objEmitValue3 == SuspendState.COROUTINE_SUSPENDED ? objEmitValue3 : yb6.a;
                } else if (p0 instanceof ItemVariant3) {
                    p0.args.getClass();
                    Object objDispatch = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch == SuspendState.COROUTINE_SUSPENDED ? objDispatch : yb6.a;
                } else if (p0 instanceof ItemVariant4) {
                    ItemVariant4 itemVariant4 = (ItemVariant4) p0;
                    // ItemVariant4 is the only variant that forwards its own data: args, fields
                    // and extras.
                    Object objDispatch2 = Room3.dispatch(this.target, new ContentRequest(this.target, p0.args, itemVariant4.fields, itemVariant4.extras), cont);
                    return objDispatch2 == SuspendState.COROUTINE_SUSPENDED ? objDispatch2 : yb6.a;
                } else if (p0 instanceof ItemVariant5) {
                    p0.args.getClass();
                    Object objDispatch3 = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch3 == SuspendState.COROUTINE_SUSPENDED ? objDispatch3 : yb6.a;
                } else if (p0 instanceof ItemVariant6) {
                    Object objEmitValue4 = this.target.task.emitValue(new ContentRequest(), cont);
                    return objEmitValue4 == SuspendState.COROUTINE_SUSPENDED ? objEmitValue4 : yb6.a;
                } else if (p0 instanceof ItemVariant7) {
                    ItemVariant7 itemVariant7 = (ItemVariant7) p0;
                    // Both timeouts must be non-null, but neither is passed on.
                    itemVariant7.timeoutA.getClass();
                    itemVariant7.timeoutB.getClass();
                    Object objEmitValue5 = this.target.task.emitValue(new ContentRequest(), cont);
                    return objEmitValue5 == SuspendState.COROUTINE_SUSPENDED ? objEmitValue5 : yb6.a;
                } else {
                    // Items of any other type are ignored and complete at once.
                    return yb6.a;
                }
            default:
                BaseItem p02 = (BaseItem) obj;
                if (p02 instanceof DualStateHolder) {
                    DualStateHolder dualStateHolder2 = (DualStateHolder) p02;
                    // Unlike mode 0, participant events are dispatched without checking the
                    // connection state.
                    Object objDispatch4 = Room3.dispatch(this.target, new ParticipantEvent(this.target, dualStateHolder2.secondary, dualStateHolder2.primary), cont);
                    return objDispatch4 == SuspendState.COROUTINE_SUSPENDED ? objDispatch4 : yb6.a;
                } else if (p02 instanceof ItemVariant8) {
                    ItemVariant8 itemVariant8 = (ItemVariant8) p02;
                    itemVariant8.cause.getClass();
                    itemVariant8.suspendOwner.getClass();
                    Object objDispatch5 = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch5 == SuspendState.COROUTINE_SUSPENDED ? objDispatch5 : yb6.a;
                } else if (p02 instanceof ItemVariant9) {
                    Object objDispatch6 = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch6 == SuspendState.COROUTINE_SUSPENDED ? objDispatch6 : yb6.a;
                } else if (p02 instanceof ItemVariant6) {
                    Object objDispatch7 = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch7 == SuspendState.COROUTINE_SUSPENDED ? objDispatch7 : yb6.a;
                } else if (p02 instanceof ItemVariant3) {
                    p02.args.getClass();
                    Object objDispatch8 = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch8 == SuspendState.COROUTINE_SUSPENDED ? objDispatch8 : yb6.a;
                } else if (p02 instanceof ItemVariant4) {
                    ItemVariant4 itemVariant42 = (ItemVariant4) p02;
                    Object objDispatch9 = Room3.dispatch(this.target, new ContentRequest(this.target, p02.args, itemVariant42.fields, itemVariant42.extras), cont);
                    return objDispatch9 == SuspendState.COROUTINE_SUSPENDED ? objDispatch9 : yb6.a;
                } else if (p02 instanceof ItemVariant5) {
                    p02.args.getClass();
                    Object objDispatch10 = Room3.dispatch(this.target, new ContentRequest(), cont);
                    return objDispatch10 == SuspendState.COROUTINE_SUSPENDED ? objDispatch10 : yb6.a;
                } else {
                    // In this mode ItemVariant7 is only null-checked and nothing is sent.
                    if (p02 instanceof ItemVariant7) {
                        ItemVariant7 itemVariant72 = (ItemVariant7) p02;
                        itemVariant72.timeoutA.getClass();
                        itemVariant72.timeoutB.getClass();
                    }
                    return yb6.a;
                }
        }
    }
}
