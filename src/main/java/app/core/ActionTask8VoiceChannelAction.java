package app.core;


/**
 * Case 18 of ActionTask8.invoke(), moved out unchanged (fields read into locals). It was written for
 * another version of the voice channel listener (VoiceChannelListener.onAction exists nowhere);
 * nothing in the tree creates that kind. Left out of the build.
 */
final class ActionTask8VoiceChannelAction {
    private ActionTask8VoiceChannelAction() {
    }

    static Object runVoiceChannelAction(ActionTask8 self) {
        Object target = self.target;
        Object payload = self.payload;
        int number = self.number;
        app.ui.VoidValue done = app.ui.VoidResult.INSTANCE;
                    ((VoiceChannelListener) target).onAction(number, (String) payload);
                    return done;
    }
}
