/*
 * Runnable that forwards a stored message to SpeechController.onUtteranceEvent, passing false when
 * mode is 0 and true for any other mode.
 */
package app.core;

public final class BoolCallbackTask implements Runnable {

    public final SpeechController owner;
    public final String message;
    public final int mode;

    public BoolCallbackTask(SpeechController speechController, String message, int i) {
        this.mode = i;
        this.owner = speechController;
        this.message = message;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String message = this.message;
        SpeechController speechController = this.owner;
        // Only mode 0 maps to false; every other value, negatives included, takes the default
        // branch and reports true.
        switch (mode) {
            case 0:
                SpeechController.onUtteranceEvent(speechController, message, false);
                return;
            default:
                SpeechController.onUtteranceEvent(speechController, message, true);
        }
    }
}
