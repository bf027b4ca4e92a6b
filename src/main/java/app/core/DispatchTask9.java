/*
 * Packs a deferred action and up to five values into one Runnable whose run method switches on
 * kind. Each dedicated constructor fixes the kind, and the general constructor takes it from the
 * caller. Kind 0 gates a chat send behind a sealed-send check. Kind 1 plays voice in a visible
 * chat row. Kind 2 resolves a peer key state into a ClearTextStatus. Kind 3 applies a
 * metadata-stripping result. Kind 4 forwards profile extras. Kind 5 reports a story highlight
 * result. The default branch fetches a view-once media entry. Kind 2 can wait up to 20 seconds and
 * the default makes a network request and posts its UI work through a handler, while kinds 0, 1, 3
 * and 5 act on views directly.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils;
import ft.DialogHelper;

/**
 * Runnable mit mehreren Varianten; {@code kind} wählt die auszuführende Aktion.
 */
public final class DispatchTask9 implements Runnable {
    /**
     * code, number, owner, firstArg and secondArg change meaning per kind. For example, code is a
     * label selector for kind 0, an adapter position for kind 1, a key state for kind 2, a mode
     * for kind 3, a result code for kind 5 and the media id for the default branch.
     */
    public final int kind;
    public final int code;
    public final Object owner;
    public final int number;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Builds the kind-2 task. code is the known key state, or -1 for unknown. number is the peer
     * user id. str is the chat list, passed through to the status.
     */
    public DispatchTask9(int code, Context context, int number, ResultHandler2 consumer, String str) {
        this.kind = 2;
        this.code = code;
        this.owner = context;
        this.number = number;
        this.firstArg = consumer;
        this.secondArg = str;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ChatActivity activity = (ChatActivity) owner;
                Action action = (Action) firstArg;
                // Runs when the dialog is dismissed without confirming.
                Action prompt = (Action) secondArg;
                // When sealed sending is possible the action runs at once. Otherwise a warning
                // dialog is shown with both actions attached.
                if (activity.canSendSealed()) {
                    action.invoke();
                } else {
                    String title = activity.getString(2131964834);
                    // code and number each pick a label the same way: 2 and 3 get their own text,
                    // and any other value (e.g. 0 or 7) gets a shared fallback text. Both labels
                    // are formatted into the message.
                    String firstKind = activity.getString(
                            code != 2 ? code != 3 ? 2131964837 : 2131964835 : 2131964836);
                    int secondKindRes = number != 2 ? number != 3 ? 2131964837 : 2131964835 : 2131964836;
                    String message = activity.getString(2131964833,
                            firstKind, activity.getString(secondKindRes));
                    String confirm = activity.getString(2131964831);
                    DialogHelper.showOptionsDialog(activity, title, message, confirm,
                            activity.getString(2131959635), "\u26a0\ufe0f", false, false,
                            prompt, action, 64);
                }
                break;
            }
            case 1: {
                RecyclerView list = (RecyclerView) owner;
                ChatAdapter adapter = (ChatAdapter) firstArg;
                String value = (String) secondArg;
                // code is the adapter position. findViewHolderForAdapterPosition returns null for
                // a row that is not laid out, so playback is skipped for rows that are off screen
                // or of another holder type.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(code);
                FallViewHolder row = null;
                if (holder instanceof FallViewHolder) {
                    row = (FallViewHolder) holder;
                }
                if (row != null) {
                    adapter.playVoice(row, value, number, value);
                }
                break;
            }
            case 2: {
                Context context = (Context) owner;
                ResultHandler2 callback = (ResultHandler2) firstArg;
                String chatList = (String) secondArg;
                int keyState = code;
                int peerUserId = number;

                // Unbekannten Schlüsselstatus bis zu 20 s beim E2EEManager erfragen.
                if (keyState == -1) {
                    // state starts at -1. The wait ends when the latch is counted down or after 20
                    // seconds, and state is read either way, so a timeout leaves the key state at
                    // -1.
                    AtomicInteger state = new AtomicInteger(-1);
                    CountDownLatch latch = new CountDownLatch(1);
                    try {
                        E2EEManager.INSTANCE.peerKeyState(context, peerUserId,
                                new ResultHandler2(state, latch, 13));
                        latch.await(20L, TimeUnit.SECONDS);
                    } catch (Throwable ignored) { }
                    keyState = state.get();
                }

                boolean ready = E2EEManager.INSTANCE.isReady();
                // callback receives the resolved key state, the chat list unchanged and whether
                // the manager is ready at this moment.
                callback.invoke(new ClearTextStatus(keyState, chatList, ready));
                break;
            }
            case 3: {
                MetadataShieldActivity activity = (MetadataShieldActivity) owner;
                Bitmap stripped = (Bitmap) firstArg;
                File outputFile = (File) secondArg;
                int removed = number;

                // The processing flag and the button are reset before the lifecycle and mode
                // checks, so the button is usable again even when the result is dropped.
                activity.processing = false;
                activity.cleanBtn.setEnabled(true);
                activity.cleanBtn.setAlpha(1f);

                if (activity.isFinishing() || activity.isDestroyed()) break;
                // code carries the mode the job started in. If the mode changed meanwhile (e.g.
                // the job started in 1 and the screen is now in 2), the result is ignored.
                if (code != activity.mode) break; // Veraltetes Ergebnis

                // A null bitmap or file marks a failed run. imageFile and the preview keep their
                // previous values.
                if (stripped == null || outputFile == null) {
                    String msg = activity.getString(R.string.metadata_shield_err_process);
                    MessageBanner.showError(activity, msg);
                    break;
                }

                // Ab hier ist das Ergebnis nutzbar
                activity.imageFile = outputFile;
                activity.tagList.removeAllViews();

                // Detail anzeigen
                activity.resultLabel.setText(removed == 0
                        ? activity.getString(R.string.metadata_shield_nothing_removed)
                        : activity.getString(R.string.metadata_shield_removed_detail, removed));
                activity.resultLabel.setTextColor(AppUtils.getAccentColor(Severity.OK, activity));

                // Action-Buttons umschalten
                activity.cleanBtn.setVisibility(View.GONE);
                activity.shareBtn.setVisibility(View.VISIBLE);

                activity.preview.setImageBitmap(stripped);

                String msg2 = activity.getString(R.string.metadata_shield_done);
                MessageBanner.showSuccess(activity, msg2);
                break;
            }
            case 4: {
                // A null list is replaced by the shared empty list (EmptyList.INSTANCE), so onExtrasLoaded never
                // gets null.
                List extras = (List) secondArg;
                ((ft.ListUpdater2) owner).onExtrasLoaded(
                        code,
                        number,
                        (ProfileExtras) firstArg,
                        extras == null ? EmptyList.INSTANCE : extras
                );
                break;
            }
            case 5: {
                StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) owner;
                String displayTitle = (String) firstArg;
                // The local code shadows the field. 0 means success, and any other code is shown
                // together with number in the failure banner.
                int code = this.code;
                Integer stId = (Integer) secondArg;

                // No banner, no result and no finish happen when the activity is already finishing
                // or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    if (code == 0) {
                        MessageBanner.showSuccess(activity,
                                activity.getString(R.string.story_highlights_toast_added, displayTitle));
                    } else {
                        MessageBanner.showWarning(activity,
                                activity.getString(R.string.story_highlights_toast_add_failed, number, code));
                    }

                    // The screen finishes with RESULT_OK and the highlight id on both outcomes.
                    // stId is unboxed here, so it must not be null.
                    Intent intent = new Intent().putExtra("highlight_id", stId.intValue());
                    activity.setResult(android.app.Activity.RESULT_OK, intent);
                    activity.finish();
                }
                break;
            }
            default: {
                Context context = (Context) owner;
                String extra = (String) firstArg;
                int contextType = code;
                ViewOnceE2EEViewerActivity activity = (ViewOnceE2EEViewerActivity) secondArg;

                // Every UI outcome below is posted through this handler rather than touching views
                // directly.
                Handler handler = activity.handler;

                // Schritt 1: Status abfragen
                JSONObject item = null;

                // code (named contextType here) is both the single id queried and the id looked
                // for in the response items. A null response is treated like a missing entry.
                JSONObject response = MediaCrypto.httpGetJson(
                        context,
                        extra,
                        "https://messenger.example/ajax/api_messages.php?action=media_e2ee_env&vo=1&ids="
                                + contextType
                );

                if (response != null) {
                    JSONArray items = response.optJSONArray("items");
                    if (items != null) {
                        // Takes the first object whose id equals contextType. Entries that are not
                        // objects are skipped. An entry without an id reads as 0 through optInt,
                        // so it matches only when contextType is 0.
                        for (int i = 0, n = items.length(); i < n; i++) {
                            JSONObject candidate = items.optJSONObject(i);
                            if (candidate != null && candidate.optInt("id") == contextType) {
                                item = candidate;
                                break;
                            }
                        }
                    }
                }

                // Schritt 2: kein View-Once-Eintrag
                if (item == null || !item.optBoolean("view_once")) {
                    handler.post(new ViewOnceToastRunnable(activity, 1));
                    return;
                }

                // Schritt 3: View-Once-Status verarbeiten
                String state = item.optString("state", "");

                switch (state) {
                    case "open": {
                        // The entry's uuid is stored on the activity as its cache key before the
                        // key is requested.
                        String cacheKey = item.optString("uuid");
                        activity.cacheKey = cacheKey;

                        // If kemPrivateKey starts without throwing, this branch returns and
                        // loading continues in its callback. Only when the call itself throws does
                        // BackgroundTask7 run on the MediaCrypto executor with the same ids, the
                        // same item and kind 6.
                        try {
                            final JSONObject meta = item;
                            // The key arrives on this background thread; a missing key loads with
                            // an empty one, which ends in the viewer's "unavailable" message.
                            E2EEManager.INSTANCE.kemPrivateKey(context, (ResultCallback4) (key, error) -> {
                                activity.loadMedia(context, extra, number, contextType, meta,
                                        key != null ? (byte[]) key : new byte[0]);
                                return UnitValue.INSTANCE;
                            });
                            return;
                        } catch (Throwable ignored) {
                        }
                        MediaCrypto.executorService()
                                .execute(new BackgroundTask7(
                                        number,
                                        contextType,
                                        6,
                                        extra,
                                        activity,
                                        context,
                                        item
                                ));
                        return;
                    }

                    // A positive id goes into pendingKeys for an opened entry and into doneKeys
                    // for an expired one. Ids of 0 or less are not recorded, but the toast is
                    // still posted.
                    case "opened":
                        if (contextType > 0) {
                            ViewedIds.pendingKeys.add(contextType);
                        }
                        handler.post(new ViewOnceToastRunnable(activity, 2));
                        return;

                    case "expired":
                        if (contextType > 0) {
                            ViewedIds.doneKeys.add(contextType);
                        }
                        handler.post(new ViewOnceToastRunnable(activity, 3));
                        return;
                }
                // Any other state string posts toast variant 4.
                handler.post(new ViewOnceToastRunnable(activity, 4));
                break;
            }
        }
    }

    /**
     * Builds the default-branch task with kind 6. code is the media id, and number is passed
     * through to loading.
     */
    public DispatchTask9(Context context, String extra, int code, ViewOnceE2EEViewerActivity activity, int number) {
        this.kind = 6;
        this.owner = context;
        this.firstArg = extra;
        this.code = code;
        this.secondArg = activity;
        this.number = number;
    }

    /**
     * General constructor for kinds without a dedicated one, such as 1 and 3. owner must be the
     * view or activity that the chosen kind casts to.
     */
    public DispatchTask9(KeyEvent.Callback callback, int code, Object firstArg, Object secondArg, int number, int kind) {
        this.kind = kind;
        this.owner = callback;
        this.code = code;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.number = number;
    }

    public DispatchTask9(ft.ListUpdater2 binder, int code, int number, ProfileExtras extras, List list) {
        this.kind = 4;
        this.owner = binder;
        this.code = code;
        this.number = number;
        this.firstArg = extras;
        this.secondArg = list;
    }

    /**
     * Kind 0 task: code and number select the two labels used in the dialog text, and prompt is
     * the second action.
     */
    public DispatchTask9(ChatActivity activity, Action action, int code, int number, Action prompt) {
        this.kind = 0;
        this.owner = activity;
        this.firstArg = action;
        this.code = code;
        this.number = number;
        this.secondArg = prompt;
    }

    /**
     * Kind 5 task: code 0 is success, and number appears only in the failure text.
     */
    public DispatchTask9(StoryHighlightCreateActivity activity, int code, String displayTitle, int number, Integer stId) {
        this.kind = 5;
        this.owner = activity;
        this.code = code;
        this.firstArg = displayTitle;
        this.number = number;
        this.secondArg = stId;
    }
}
