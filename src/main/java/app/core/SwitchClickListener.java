/*
 * Packs eleven unrelated click handlers into one View.OnClickListener, with the switching code
 * choosing the handler. The target, number and extra fields hold that handler's inputs. Each
 * handler casts target and extra to the types it expects, so a listener built with one code but
 * another handler's arguments fails with ClassCastException on the first click. The three
 * constructors differ only in parameter order and fill the same four fields.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

import kotlin.jvm.functions.Function2;

import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WhiteboardView;

import okhttp3.FormBody;
import okhttp3.Request;
import app.ui.HomeFragment;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchClickListener implements View.OnClickListener {
    public final int switching;
    /**
     * target, number and extra have no fixed meaning; each handler below reads them as its own
     * activity, list, callback, id, colour or view.
     */
    public final Object target;
    public final int number;
    public final Object extra;

    public SwitchClickListener(int number, Object target, Object extra, int switching) {
        this.switching = switching;
        this.number = number;
        this.target = target;
        this.extra = extra;
    }

    public SwitchClickListener(Object target, int number, Object extra, int switching) {
        this.switching = switching;
        this.target = target;
        this.number = number;
        this.extra = extra;
    }

    public SwitchClickListener(Object target, Object extra, int number, int switching) {
        this.switching = switching;
        this.target = target;
        this.extra = extra;
        this.number = number;
    }

    @Override
    public final void onClick(View view) {
        switch (this.switching) {
            case 1:
                onSuggestionTap(view);
                return;
            case 2:
                onOptionSelected(view);
                return;
            case 3:
                onOpenProfile(view);
                return;
            case 4:
                onResumeStream(view);
                return;
            case 5:
                onFailureTap(view);
                return;
            case 6:
                onLocationShareTap(view);
                return;
            case 7:
                onPollChoice(view);
                return;
            case 8:
                onAddFriend(view);
                return;
            case 9:
                onColorPairSelected(view);
                return;
            case 10:
                onVoicePlayTap(view);
                return;
            // Any code outside 1 to 10 ends up here, so a mistyped code silently behaves as a
            // pen-colour pick.
            default:
                onPenColorSelected(view);
                return;
        }
    }

    /**
     * Puts the suggestion into the input, moves the cursor to its end, then sends. A missing input
     * throws UninitializedPropertyAccessException before anything is sent.
     */
    private final void onSuggestionTap(View view) {
        ClaudeChatActivity activity = (ClaudeChatActivity) this.target;
        String text = (String) this.extra;
        TextView input = activity.input;
        if (input != null) {
            input.setText(text);
            EditText input2 = activity.input;
            if (input2 != null) {
                input2.setSelection(text.length());
                activity.sendMessage();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("input");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("input");
        throw null;
    }

    private final void onOptionSelected(View view) {
        // Checks only the option at index number and unchecks all others, then reports number to
        // the listener. If number is out of range every option ends up unchecked, but the listener
        // still receives it.
        ArrayList group = (ArrayList) this.target;
        ValueTransform listener = (ValueTransform) this.extra;
        int selected = this.number;
        int size = group.size();
        int position = 0;
        int i = 0;
        while (i < size) {
            Object option = group.get(i);
            i++;
            int next = position + 1;
            // Guards against the index overflowing past Integer.MAX_VALUE, the same check Kotlin's
            // indexed iteration makes.
            if (position < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ((Checkable) option).setChecked(position == selected);
            position = next;
        }
        listener.invoke(Integer.valueOf(selected));
    }

    /**
     * Dismisses the holder's dialog first, then opens ProfileActivity with number as the user_id
     * extra.
     */
    private final void onOpenProfile(View it) {
        TaggedHolder holder = (TaggedHolder) this.target;
        Context activity = (GroupDetailActivity) this.extra;
        int targetUserId = this.number;
        holder.dismissDialog();
        activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", targetUserId));
    }

    /**
     * Stops at the locked-feature check when showLockedFeatureNotice returns true for "live";
     * otherwise it starts LiveCameraActivity with number as resume_stream_id. The intent is built
     * on the target context but started from the fragment.
     */
    private final void onResumeStream(View view) {
        Context context = (Context) this.target;
        HomeFragment homeFragment = (HomeFragment) this.extra;
        int streamId = this.number;
        SessionManager session = homeFragment.session;
        if (session == null) {
            Intrinsics.throwUninitializedPropertyAccessException("session");
            throw null;
        }
        if (LiveSessionHelper.showLockedFeatureNotice(context, session, "live")) {
            return;
        }
        Intent intent = new Intent(context, LiveCameraActivity.class);
        intent.putExtra("resume_stream_id", streamId);
        homeFragment.startActivity(intent);
    }

    /**
     * Forwards number and the extra string unchanged to the stored two-argument function.
     */
    private final void onFailureTap(View view) {
        Function2 onFail = (Function2) this.target;
        int code = this.number;
        String msg = (String) this.extra;
        onFail.invoke(Integer.valueOf(code), msg);
    }

    private final void onLocationShareTap(View view) {
        LiveLocationMapActivity activity = (LiveLocationMapActivity) this.target;
        LocationState shareState = (LocationState) this.extra;
        int statusCode = this.number;
        // Only states 7 and 8 offer the interval dialog; everything else opens the location settings.
        if (statusCode != 7 && statusCode != 8) {
            LocationMapHelper.openLocationSettings(activity);
            return;
        }
        // The callback gets the share state's id together with the activity, so the chosen
        // interval can be tied back to this state.
        SettingsBuilder.showIntervalDialog(activity, shareState, new IntervalCallback(shareState.id, activity));
    }

    /**
     * Records number as activePollId, then clears and hides the holder. A null view only skips the
     * haptic feedback.
     */
    private final void onPollChoice(View view) {
        LiveStreamPlayerActivity ctx = (LiveStreamPlayerActivity) this.target;
        int postId = this.number;
        FrameLayout holder = (FrameLayout) this.extra;
        if (view != null) {
            view.performHapticFeedback(3);
        }
        ctx.activePollId = postId;
        holder.removeAllViews();
        holder.setVisibility(View.GONE);
    }

    /**
     * Disables the button, then posts number as user_id with a Bearer token to the friends add
     * endpoint; NetworkTask with code 4 handles the reply. A null token does nothing and leaves
     * the button enabled, while a session that was never assigned throws.
     */
    private final void onAddFriend(View view) {
        LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.target;
        int streamId = this.number;
        MaterialButton button = (MaterialButton) this.extra;
        SessionManager sessionManager = activity.session;
        if (sessionManager != null) {
            String token = sessionManager.getAuthToken();
            if (token != null) {
                button.setEnabled(false);
                FormBody body = DrawableFactory.addIntField(streamId, new FormBody.Builder(), "user_id");
                Request requestBuild = DrawableFactory.buildAuthorizedPost("Bearer ", token,
                        new Request.Builder().url("https://app.example/ajax/api_friends.php?action=add"),
                        "Authorization", body);
                activity.httpClient.newCall(requestBuild).enqueue(new NetworkTask(activity, button, 4));
            }
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("session");
        throw null;
    }

    /**
     * Applies both colours of the pair and sets userTouched. A style of "none" is switched to
     * "gradient", then the preview and the chip highlight at index number are refreshed.
     */
    private final void onColorPairSelected(View view) {
        NameplateStudioActivity activity = (NameplateStudioActivity) this.target;
        ColorPair pair = (ColorPair) this.extra;
        int p = this.number;
        activity.primaryColor = pair.c1;
        activity.secondaryColor = pair.c2;
        activity.userTouched = true;
        if (Intrinsics.areEqual(activity.styleName, "none")) {
            activity.styleName = "gradient";
        }
        activity.applyPreview();
        activity.updateChipSelection(p);
    }

    private final void onVoicePlayTap(View view) {
        VoiceMessageAdapter adapter = (VoiceMessageAdapter) this.target;
        int position = this.number;
        MediaCardHolder mediaCardHolder = (MediaCardHolder) this.extra;
        // A tap on the row that is already loaded toggles play and pause. While playing is false,
        // as it is from just before prepareAsync below, the tap does nothing.
        if (adapter.playingPosition == position && adapter.player != null) {
            if (adapter.playing) {
                MediaPlayer mediaPlayer = adapter.player;
                if (mediaPlayer.isPlaying()) {
                    // Exceptions from pause and start are swallowed, and the button label changes
                    // either way.
                    try {
                        mediaPlayer.pause();
                    } catch (Exception ignored) {
                    }
                    mediaCardHolder.followButton.setText("▶");
                    return;
                }
                try {
                    mediaPlayer.start();
                } catch (Exception ignored) {
                }
                mediaCardHolder.followButton.setText("⏸");
                Handler handler = adapter.handler;
                // Removes the previous progress runnable's pending posts before the new one is
                // posted, so the old and new runnables are not queued side by side.
                ProgressRunnable previousTask = adapter.progressTask;
                if (previousTask != null) {
                    handler.removeCallbacks(previousTask);
                }
                ProgressRunnable progressTask = new ProgressRunnable(adapter, mediaCardHolder, 6);
                adapter.progressTask = progressTask;
                handler.post(progressTask);
                return;
            }
            return;
        }
        // A tap on any other row first stops current playback, then prepares a new player for that
        // row's audioUrl. A blank URL leaves nothing playing.
        adapter.stopPlayback();
        String audioUrl = ((VoiceMessage) adapter.items.get(position)).audioUrl;
        if (!StringsKt.isBlank(audioUrl)) {
            MediaPlayer mediaPlayer2 = null;
            try {
                mediaPlayer2 = new MediaPlayer();
                // Any exception from the URL check, setDataSource or prepareAsync lands in the
                // catch, which releases the half-built player and resets player to null and
                // playingPosition to -1.
                WebSecurity.throwIfBlocked(audioUrl);
                mediaPlayer2.setDataSource(audioUrl);
                mediaPlayer2.setOnPreparedListener(new PreparedListener2(adapter, mediaCardHolder, 1));
                mediaPlayer2.setOnCompletionListener(new CompletionListener(mediaCardHolder, adapter));
                mediaPlayer2.setOnErrorListener(new MediaErrorHandler(7, adapter));
                adapter.playing = false;
                mediaPlayer2.prepareAsync();
                // player and playingPosition are assigned only after prepareAsync returns, so a
                // failure earlier in the block never leaves them pointing at the new player.
                adapter.player = mediaPlayer2;
                adapter.playingPosition = position;
            } catch (Exception e) {
                if (mediaPlayer2 != null) {
                    mediaPlayer2.release();
                }
                adapter.player = null;
                adapter.playingPosition = -1;
            }
        }
    }

    /**
     * Sets the canvas pen colour to number, then refreshes the swatch highlights. A missing canvas
     * throws before any swatch changes.
     */
    private final void onPenColorSelected(View it) {
        WhiteboardActivity activity = (WhiteboardActivity) this.target;
        int color = this.number;
        ArrayList colorViews = (ArrayList) this.extra;
        WhiteboardView canvas = activity.canvas;
        if (canvas != null) {
            canvas.setPenColor(color);
            highlightSelectedColor(colorViews, activity, color);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("canvas");
        throw null;
    }

    /**
     * The swatch highlight of WhiteboardActivity: colorViews holds (view, color, description)
     * triples, and every swatch of the chosen color is scaled to 1.15 and marked selected.
     */
    private static void highlightSelectedColor(ArrayList colorViews, WhiteboardActivity activity, int selectedColor) {
        for (Object entry : colorViews) {
            kotlin.Triple triple = (kotlin.Triple) entry;
            View v = (View) triple.getFirst();
            boolean isSelected = ((Integer) triple.getSecond()).intValue() == selectedColor;
            v.setSelected(isSelected);
            float scale = isSelected ? 1.15f : 1.0f;
            v.setScaleX(scale);
            v.setScaleY(scale);
            // The selected swatch gets the state_selected description and every other swatch has
            // it cleared to null, so accessibility services report only the chosen one as
            // selected.
            androidx.core.view.ViewCompat.setStateDescription(v, isSelected ? activity.getString(me.velrator.friendstime.R.string.state_selected) : null);
        }
    }
}
