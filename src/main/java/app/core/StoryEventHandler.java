/*
 * Handles story-viewer events by kind: kind 0 acts on a tapped sticker, kind 1 sends an emoji
 * reaction to the current story, and every other kind posts a viewer task carrying a boolean
 * result to the main thread. Sticker handling branches on the sticker type; question and poll
 * stickers pause playback first, and resuming is left to later callbacks, such as the one that
 * runs after an answer is sent. Requests go through the viewer's client, which must already be
 * set; an unset client raises Kotlin's uninitialized-property error.
 */
package app.core;

import android.content.Intent;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.StoriesViewerActivity;

import org.json.JSONObject;

public final class StoryEventHandler implements ValueTransform {
    public final int kind;
    public final StoriesViewerActivity activity;

    public StoryEventHandler(StoriesViewerActivity storiesViewerActivity, int kind) {
        this.kind = kind;
        this.activity = storiesViewerActivity;
    }

    @Override // app.core.ValueTransform
    public final Object invoke(Object obj) {
        int i = this.kind;
        StoriesViewerActivity viewer = this.activity;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                PlacedSticker sticker = (PlacedSticker) obj;
                int viewerFlag = StoriesViewerActivity.DEFAULT_FLAG;
                String type = sticker.type;
                int stickerId = sticker.serverId;
                JSONObject payload = sticker.payload;
                // The hashCode switch only narrows the type; each case rechecks the string, and an
                // unknown or mismatched type does nothing.
                switch (type.hashCode()) {
                    case -1165870106:
                        // Question and poll stickers need a positive server id; without one, the
                        // tap is ignored.
                        if (type.equals("question") && stickerId > 0) {
                            viewer.pauseStory();
                            // When isSelf is true, the responses are fetched and shown instead of
                            // the answer dialog.
                            if (viewer.isSelf()) {
                                // Falls back to a default question text when the payload has no q.
                                String question = payload.optString("q", viewer.getString(2131961836));
                                StoryApi storyApi = viewer.client;
                                if (storyApi != null) {
                                    // The response request is given the sticker and the question
                                    // so its callback can present them.
                                    storyApi.getStickerResponses(stickerId, new ScreenCallback(viewer, sticker, question, 7));
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("client");
                                    throw null;
                                }
                            } else {
                                String title = payload.optString("q", viewer.getString(2131961836));
                                String message = viewer.getString(2131961831);
                                String sendLabel = viewer.getString(2131961848);
                                StoryViewerAction viewerAction = new StoryViewerAction(viewer, 5);
                                // The typed answer goes to story_stickers.php?action=respond; the outcome is
                                // shown on the main thread and playback goes on.
                                ValueTransform sendAnswer = answer -> {
                                    StoryApi api = viewer.client;
                                    // The answer is trimmed before it is sent.
                                    api.respondToSticker(String.valueOf(answer).trim(), stickerId, (ok, error) -> {
                                        viewer.mainHandler.post(() -> {
                                            // The result may arrive after the screen has closed;
                                            // in that case nothing is shown and playback is not
                                            // resumed.
                                            if (viewer.isFinishing() || viewer.isDestroyed()) {
                                                return;
                                            }
                                            if (Boolean.TRUE.equals(ok)) {
                                                MessageBanner.showSuccess(viewer, viewer.getString(R.string.common_completed));
                                            } else {
                                                MessageBanner.showError(viewer, viewer.getString(R.string.err_could_not_complete_action));
                                            }
                                            viewer.resumeStory();
                                        });
                                        return UnitValue.INSTANCE;
                                    });
                                    return UnitValue.INSTANCE;
                                };
                                // viewerAction and sendAnswer are the dialog's two callbacks, and
                                // the second receives the typed text.
                                FileTransferUtils.showInputDialog(viewer, title, null, message, null, sendLabel, viewer.getString(2131961828), "\u2753", false, false, true, 0, false, viewerAction, sendAnswer, 15124);
                                break;
                            }
                        }
                        break;
                    case 1901043637:
                        if (type.equals("location")) {
                            String placeName = payload.optString("name", "");
                            // A blank place name shows nothing; otherwise the name is inserted
                            // into a formatted message.
                            if (!StringUtils.isBlank(placeName)) {
                                String string = viewer.getString(2131961826, placeName);
                                MessageBanner.showMessage(viewer, string, null, 0L, 12);
                                break;
                            }
                        }
                        break;
                    case 3446719:
                        if (type.equals("poll") && stickerId > 0) {
                            viewer.pauseStory();
                            String question = payload.optString("q", viewer.getString(2131961861));
                            // Options default to A and B when the payload lacks them.
                            String optionA = payload.optString("a", "A");
                            String optionB = payload.optString("b", "B");
                            String myVote = payload.optString("my", "");
                            // Already answered: show the results instead of the voting sheet.
                            if ((myVote != null && !StringsKt.isBlank(myVote)) || payload.has("voted")) {
                                AppHelpers5.requireNonNull3(question, optionA, optionB);
                                StoryApi storyApi = viewer.client;
                                if (storyApi != null) {
                                    // Results for an answered poll come from the same responses
                                    // call used for question stickers.
                                    storyApi.getStickerResponses(stickerId, new ActivityCallbacks(viewer, question, optionA, optionB, 8));
                                    break;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("client");
                                    throw null;
                                }
                            }
                            // The sheet is built only while the activity is alive; otherwise the
                            // story stays paused and nothing is shown.
                            if (!viewer.isFinishing() && !viewer.isDestroyed()) {
                                CallbackDispatcher12 voteDispatcher = new CallbackDispatcher12(viewer, sticker, question, optionA, optionB, 16);
                                TaggedHolder sheet = DialogFactory.createOptionsSheet(viewer, question, null, true);
                                // Both options share one dispatcher, wrapped with 0 for the first
                                // option and 1 for the second.
                                TaggedHolder.addOption(sheet, 2131231257, optionA, false, null, null, new StoryCallbackAdapter(voteDispatcher, 0), 28);
                                TaggedHolder.addOption(sheet, 2131231257, optionB, false, null, null, new StoryCallbackAdapter(voteDispatcher, 1), 28);
                                ((SheetDialog) sheet.second).setOnCancelListener(new StoriesCancelListener(viewer));
                                sheet.show();
                                break;
                            }
                        }
                        break;
                    case 697547724:
                        if (type.equals("hashtag")) {
                            String tag = payload.optString("tag", "");
                            if (!StringUtils.isBlank(tag)) {
                                // A tag such as travel opens /hashtag/travel.
                                viewer.openLink("/hashtag/".concat(tag));
                                break;
                            }
                        }
                        break;
                    case 950345194:
                        if (type.equals("mention")) {
                            String username = payload.optString("username", "");
                            int optInt = payload.optInt("user_id", 0);
                            // A username takes priority over a user id; the id is used only when
                            // the name is blank and the id is positive, and a failed start shows
                            // an error.
                            if (!StringUtils.isBlank(username)) {
                                viewer.openLink("/profile/".concat(username));
                                break;
                            } else if (optInt > 0) {
                                try {
                                    viewer.startActivity(new Intent(viewer, ProfileActivity.class).putExtra("user_id", optInt));
                                    break;
                                } catch (Exception e) {
                                    String string = viewer.getString(2131961825);
                                    MessageBanner.showError(viewer, string);
                                    break;
                                }
                            }
                        }
                        break;
                }
                return unitValue;
            case 1:
                String emoji = (String) obj;
                int reactionFlag = StoriesViewerActivity.DEFAULT_FLAG;
                // getOrNull returns null for an index outside the list, so a reaction with no
                // current story does nothing.
                Story story = (Story) CollectionsKt.getOrNull(viewer.stories, viewer.storyIndex);
                if (story != null) {
                    // The floating emoji appears before the request is sent, without waiting for
                    // its result.
                    viewer.showFloatingText(emoji);
                    StoryApi storyApi = viewer.client;
                    if (storyApi != null) {
                        storyApi.reactToStory(emoji, story.storyId, new StoriesViewerCallback(viewer, 1));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                }
                return unitValue;
            case 2:
                // Kind 2 and the default branch both post the boolean from obj to the main thread
                // and differ only in the last argument, 0 here and 2 below.
                viewer.mainHandler.post(new StoriesViewerTask(viewer, ((Boolean) obj).booleanValue(), 0));
                return unitValue;
            default:
                viewer.mainHandler.post(new StoriesViewerTask(viewer, ((Boolean) obj).booleanValue(), 2));
                return unitValue;
        }
    }
}
