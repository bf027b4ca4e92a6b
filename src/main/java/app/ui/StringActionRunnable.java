/*
 * Runnable that later reports its string to SpeechController.onUtteranceEvent, turning the mode
 * into the boolean flag: mode 0 passes false and every other mode passes true.
 */
package app.ui;

import app.core.SpeechController;

public final class StringActionRunnable implements Runnable {
    public final int mode;
    public final SpeechController dispatcher;
    /**
     * Passed through as stored; nothing here checks it for null.
     */
    public final String str;

    public StringActionRunnable(SpeechController dispatcher, String str, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.str = str;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        String str = this.str;
        SpeechController dispatcher = this.dispatcher;
        switch (mode) {
            case 0:
                SpeechController.onUtteranceEvent(dispatcher, str, false);
                break;
            default:
                SpeechController.onUtteranceEvent(dispatcher, str, true);
                break;
        }
    }
}
