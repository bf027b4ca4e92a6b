package app.core;

import kotlin.Unit;

/**
 * kind 0 returns the display name for the string. Kinds 1 and 2 show it as a caption and differ
 * only in the flag. Other kinds report it with the current state of the speech recognizer, which
 * must be a SpeechPackStatus.
 */
public final class StringActionInvoker implements ResultCallback2 {
    public final int kind;
    public final LiveCaptionManager manager;

    public StringActionInvoker(LiveCaptionManager manager, int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        LiveCaptionManager liveCaptionManager = this.manager;
        String it = (String) obj;
        switch (i) {
            case 0:
                return liveCaptionManager.displayLanguageName(it);
            case 1:
                liveCaptionManager.showCaption(it, false);
                return unit;
            case 2:
                liveCaptionManager.showCaption(it, true);
                return unit;
            default:
                liveCaptionManager.reportLanguageStatus(it, (SpeechPackStatus) liveCaptionManager.speech.state);
                return unit;
        }
    }
}
