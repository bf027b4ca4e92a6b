/*
 * A single callback whose invoke behaviour depends on kind; target, payload and requestId carry
 * what the chosen branch needs, and invoke's argument is the asynchronous result. Kind 0 turns a
 * UI check result into a self-test entry and releases a latch. Kinds 1 and 4 hand fetched lists to
 * an activity's main handler. Kind 2 turns a voice upload JSON reply into a VoiceMessage or an
 * error text for a ScreenCallback, and kind 3 passes text to GroupE2EE with the given callback
 * wrapped in a CallbackInvoker. Any kind other than 0 to 3 takes the wiki branch, and every branch
 * returns UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.WikiActivity;

import org.json.JSONObject;
import app.ui.DeferredTask;
import kotlin.collections.CollectionsKt;

public final class CallbackAction implements ValueTransform {
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int requestId;

    /**
     * Generic constructor; the Context overload stores the same four fields and differs only in
     * argument order.
     */
    public CallbackAction(Object obj, Object obj2, int i, int kind) {
        this.kind = kind;
        this.target = obj;
        this.payload = obj2;
        this.requestId = i;
    }

    public CallbackAction(Context context, int requestId, Object payload, int kind) {
        this.kind = kind;
        this.target = context;
        this.requestId = requestId;
        this.payload = payload;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SelfTestActivity selfTestActivity = (SelfTestActivity) this.target;
                int index = this.requestId;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                UiCheckResult checkResult = (UiCheckResult) obj;
                int requestCode = SelfTestActivity.REQUEST_CODE;
                checkResult.getClass();
                List list = checkResult.problems;
                int total = checkResult.total;
                // There are three outcomes. If no page was checked (total 0), an INFO entry is
                // added via AppHelpers5. If pages were checked with no problems, the entry is INFO
                // with the passed count, extended with the skipped count when that is above zero.
                // Otherwise the entry is ERROR with the problem count, the total and a few problem
                // texts.
                if (total == 0) {
                    AppHelpers5.startSelfTest(selfTestActivity, R.string.selftest_oberflaeche_keine_seite, "Oberfläche", LogLevel.INFO, index);
                } else if (list.isEmpty()) {
                    String message = selfTestActivity.getString(R.string.selftest_oberflaeche_leer, Integer.valueOf(checkResult.passed));
                    message.getClass();
                    LogLevel logLevel = LogLevel.INFO;
                    int skipped = checkResult.skipped;
                    if (skipped > 0) {
                        message = selfTestActivity.getString(R.string.selftest_oberflaeche_leer_sichtbar, message, Integer.valueOf(skipped));
                    }
                    message.getClass();
                    selfTestActivity.addResult("Oberfläche", logLevel, message, index);
                } else {
                    LogLevel logLevel2 = LogLevel.ERROR;
                    List list2 = checkResult.problems;
                    // Only the first three problems, each mapped through DispatchingMapper(7) and
                    // joined with ", ", are named in the message.
                    String message2 = selfTestActivity.getString(R.string.selftest_oberflaeche_defekt, Integer.valueOf(list2.size()), Integer.valueOf(checkResult.total), CollectionsKt.joinToString(CollectionsKt.take(list2, 3), ", ", "", "", -1, "...", new DispatchingMapper(7)));
                    message2.getClass();
                    selfTestActivity.addResult("Oberfläche", logLevel2, message2, index);
                    // Up to five problems are reported individually, each cut to 400 characters;
                    // any failure while reporting is swallowed, so it cannot stop the countDown
                    // below from running.
                    for (String str : (List<String>) CollectionsKt.take(list, 5)) {
                        try {
                            ErrorReporter.reportWithDefaults("UiLayoutCheck", null, StringsKt.take(str, 400), "error", null, 18);
                        } catch (Throwable unused) {
                        }
                    }
                }
                // Reached by all three outcomes, so a thread awaiting this latch continues whether
                // the check passed, failed or found no page.
                countDownLatch.countDown();
                return UnitValue.INSTANCE;
            case 1:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.target;
                String storyKey = (String) this.payload;
                int storyIndex = this.requestId;
                List stories = (List) obj;
                int storiesRequestCode = StoriesViewerActivity.REQUEST_CODE;
                stories.getClass();
                // The view update is deferred to mainHandler instead of being done here; storyKey
                // and storyIndex travel with the list inside the DeferredTask.
                storiesViewerActivity.mainHandler.post(new DeferredTask(storiesViewerActivity, stories, storyKey, storyIndex));
                return UnitValue.INSTANCE;
            case 2:
                ScreenCallback screenCallback = (ScreenCallback) this.target;
                Context context = ((ContextHolder2) this.payload).context;
                int defaultDuration = this.requestId;
                JSONObject jSONObject = (JSONObject) obj;
                UnitValue unitValue = UnitValue.INSTANCE;
                // A null reply maps to the network error text. A reply without success true maps
                // to the server's message, or to the generic send error if there is none. Only a
                // successful reply builds a VoiceMessage, so the ScreenCallback gets either a
                // message or an error text, with the other null.
                if (jSONObject == null) {
                    screenCallback.invoke(null, context.getString(R.string.voice_load_network_error));
                    return unitValue;
                } else if (!jSONObject.optBoolean("success")) {
                    screenCallback.invoke(null, jSONObject.optString("message", context.getString(R.string.error_send_message)));
                    return unitValue;
                } else {
                    int id = jSONObject.optInt("");
                    String title = context.getString(R.string.voice_message);
                    String audioUrl = DrawableFactory.optString(title, "audio_url", jSONObject);
                    // A missing duration_seconds falls back to the caller's value carried in
                    // requestId; a missing mime_type defaults to audio/mp4, and a missing
                    // file_size reads as 0.
                    int duration = jSONObject.optInt("duration_seconds", defaultDuration);
                    String mimeType = jSONObject.optString("mime_type", "audio/mp4");
                    mimeType.getClass();
                    int fileSize = jSONObject.optInt("file_size");
                    screenCallback.invoke(new VoiceMessage(id, -1, duration, fileSize, "", title, null, audioUrl, mimeType, "", true), null);
                    return unitValue;
                }
            case 3:
                Context groupContext = (Context) this.target;
                int groupId = this.requestId;
                String text = (String) this.payload;
                ValueTransform callback = (ValueTransform) obj;
                callback.getClass();
                // Nothing is returned from the GroupE2EE call; its outcome reaches the caller only
                // through the wrapped callback.
                GroupE2EE.INSTANCE.verschluesseln(groupContext, groupId, text, new CallbackInvoker(9, callback));
                return UnitValue.INSTANCE;
            default:
                WikiActivity wikiActivity = (WikiActivity) this.target;
                int wikiIndex = this.requestId;
                ArrayList arrayList = (ArrayList) this.payload;
                List pages = (List) obj;
                pages.getClass();
                // The bookmarks come first, then the article rows. Applied only while this is still
                // the newest request.
                wikiActivity.mainHandler.post(() -> {
                    // A reply is stale when its index no longer matches the activity's counter;
                    // for example, with the counter at 4, a reply carrying index 3 returns here
                    // without touching the list.
                    if (wikiIndex != wikiActivity.getRequestCounter()) {
                        return;
                    }
                    wikiActivity.setLoading(false);
                    wikiActivity.getItems().clear();
                    wikiActivity.getItems().addAll(pages);
                    wikiActivity.getItems().addAll(arrayList);
                    wikiActivity.getAdapter().notifyDataSetChanged();
                    // An empty combined list shows an error through showError; otherwise the
                    // recycler is cross-faded in over the loading and status views.
                    if (wikiActivity.getItems().isEmpty()) {
                        WikiActivity.showError(2131966442, wikiActivity, 2131966441);
                    } else {
                        app.ui.AppUtils.crossfadeViews(wikiActivity.getRecycler(), wikiActivity.getLoadingView(), wikiActivity.getStatusLayout());
                    }
                });
                return UnitValue.INSTANCE;
        }
    }
}
