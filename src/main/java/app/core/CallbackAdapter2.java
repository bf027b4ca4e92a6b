/*
 * Forwards a four-argument callback to one of three targets, chosen by type. 0 passes a media URL,
 * file name and MIME type to MediaSaver for a ChatActivity. 1 forwards the first three arguments
 * to a TripleParamFunction. Any other value posts reaction data to a ReactorsLoader's handler.
 */
package app.core;

import java.util.List;
import java.util.Map;

import me.velrator.friendstime.ChatActivity;

/**
 * Callback mit vier Parametern; {@code type} waehlt das Ziel, an das die
 * Parameter weitergereicht werden.
 */
public final class CallbackAdapter2 implements ProfileListener {

    public final int type;
    public final Object target;

    public CallbackAdapter2(int type, Object target) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        switch (type) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) target;
                ChatMessage3 chatMessage3 = (ChatMessage3) p1;
                String url = (String) p2;
                String file = (String) p3;
                String mime = (String) p4;
                // getClass() is a null check: a null argument throws NullPointerException before
                // anything is saved.
                chatMessage3.getClass();
                url.getClass();
                file.getClass();
                mime.getClass();
                // No save is started once the activity reports itself gone, but the callback still
                // returns normally.
                if (!chatActivity.isActivityGone()) {
                    MediaSaver.INSTANCE.startSave(chatActivity, url, file, mime);
                }
                return UnitValue.INSTANCE;
            // The fourth argument is ignored on this path.
            case 1:
                ((TripleParamFunction) target).invoke(
                        (UserProfile) p1,
                        (List<? extends UserProfile>) p2,
                        (String) p3);
                return UnitValue.INSTANCE;
            default:
                ReactorsLoader reactorsLoader = (ReactorsLoader) target;
                List<? extends Reactor> notifications = (List<? extends Reactor>) p1;
                Map<String, ?> reactions = (Map<String, ?>) p2;
                // Unboxing throws NullPointerException if p3 is null.
                int n2 = (Integer) p3;
                String id = (String) p4;
                notifications.getClass();
                reactions.getClass();
                // The work is posted to the loader's handler rather than run here, so it runs
                // later on that handler's thread.
                reactorsLoader.handler.post(new ActionTask10(reactorsLoader, id, notifications, n2, reactions));
                return UnitValue.INSTANCE;
        }
    }
}
