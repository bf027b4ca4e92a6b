/*
 * One-argument function bound to a Room3 view model, with two behaviours picked by mode. Mode 0
 * launches a CoroutineTask for the given BaseSheetState in the view model's coroutineScope and
 * returns UnitValue. Any other mode looks up the participant with the given identity and returns
 * one of its delegated int properties, or 0 when there is no such participant.
 */
package app.core;

import app.core.nn2;

public final class ScopeLambda extends ArityLambda implements ValueTransform {


    public final int mode;
    public final Room3 viewModel;

    public ScopeLambda(Room3 viewModel, int mode) {
        super(1);
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0:
                BaseSheetState BaseSheetState = (BaseSheetState) arg;
                BaseSheetState.getClass();
                Room3 viewModel = this.viewModel;
                ScopeWrapper scopeWrapper = viewModel.coroutineScope;
                // A scope that was never set sends control to nn2.r0 with the field name, and the
                // branch then ends in throw null, so invoke never returns normally in that case.
                if (scopeWrapper != null) {
                    nn2.M(scopeWrapper, null, null, new CoroutineTask(viewModel, BaseSheetState, null, 19), 3);
                    return UnitValue.INSTANCE;
                }
                nn2.r0("coroutineScope");
                throw null;
            default:
                String identity = ((ParticipantIdentity) arg).value;
                identity.getClass();
                // The raw identity string is wrapped in a new ParticipantIdentity to serve as the
                // key for the participants map.
                RequestArgs RequestArgs = (RoomParticipant) this.viewModel.getParticipants().get(new ParticipantIdentity(identity));
                if (RequestArgs != null) {
                    // Reads the delegated property at index 13 of the participant's property table
                    // as a Number and returns its int value boxed.
                    return Integer.valueOf(((Number) RequestArgs.intPropertyDelegate.getValue(RequestArgs.delegatedProperties[13])).intValue());
                }
                return 0;
        }
    }
}
