package app.core;

import android.app.Activity;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import androidx.lifecycle.LifecycleOwner;

import java.util.WeakHashMap;

/**
 * Read-aloud of posts: one SpeechController per activity, kept in activities until the
 * controller is destroyed with its activity. A post is known by a key ("group_post:42",
 * "page_post:7" ...); the post menus ask whether that key is being read to pick "read aloud" or
 * "stop reading", and the menu action toggles it. Also holds the shared main-thread handler.
 */
public abstract class MainHandler {
    /** The shared main-thread handler (the same one MainThread holds). */
    public static final Handler handler = MainThread.handler;
    public static final Handler mainHandler = handler;

    /** The speech controller of each activity that has read something aloud. */
    public static final WeakHashMap<Activity, SpeechController> activities = new WeakHashMap<>();

    /** True while the post with this key is being read aloud in the activity. */
    public static boolean isReading(Activity activity, String key) {
        SpeechController controller = activities.get(activity);
        return controller != null && key != null && key.equals(controller.currentText);
    }

    public static boolean isBookmarked(Activity activity, String key) {
        return isReading(activity, key);
    }

    public static boolean isPinned(Activity activity, String key) {
        return isReading(activity, key);
    }

    public static boolean isSaved(Activity activity, String key) {
        return isReading(activity, key);
    }

    public static void openPost(Activity activity, String key, String text) {
        handlePost(activity, key, text);
    }

    /**
     * Stops reading when this key is the one being read; otherwise reads text aloud in place of
     * anything read before. The engine is created on first use; text waits in pendingText until
     * its init result arrives (UiDispatchTask2 mode 8).
     */
    public static void handlePost(Activity activity, String key, String text) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        SpeechController controller = activities.get(activity);
        if (controller != null && key != null && key.equals(controller.currentText)) {
            controller.stopSpeaking();
            return;
        }
        if (text == null || StringUtils.isBlank(text)) {
            return;
        }
        if (controller == null) {
            controller = new SpeechController(activity);
            activities.put(activity, controller);
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(controller);
            }
        }
        controller.stopSpeaking();
        controller.currentText = key;
        TextToSpeech tts = controller.tts;
        if (tts != null && controller.ready) {
            controller.speak(tts, text);
            return;
        }
        controller.pendingText = text;
        if (tts == null) {
            try {
                controller.tts = new TextToSpeech(activity.getApplicationContext(), new TtsInitListener(controller));
            } catch (Throwable e) {
                controller.tts = null;
                controller.fail(2131960560);
            }
        }
    }
}
