/*
 * Runs one of many screen-specific click actions, picked by the integer actionId fixed at
 * construction. Each branch casts target and payload to the types it expects, so a wrong pairing
 * fails with ClassCastException only when the view is tapped. A branch may forward the payload to
 * a callback held by the target, or change the target's own state (selection map, drawing mode,
 * busy or submitting flags). Others start activities or send form requests asynchronously, with
 * answers posted back to the main thread. Ids without a case, including 3 and 24, fall through to
 * the default workspace-role branch.
 */
package app.ui;

import app.core.MediaErrorHandler;

import app.core.CompletionHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ShareTargetActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.SteuerzentraleActivity;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryDrawingView;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import me.velrator.friendstime.StoryStickerOverlay;
import me.velrator.friendstime.SupportTicketActivity;
import me.velrator.friendstime.ThemeSelectorActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WorkspaceActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.ChatMessage2;
import app.core.ClickAction;
import ft.DialogHelper;
import app.core.EntryItem;
import app.core.GroupApi;
import app.core.LinkOpener;
import app.core.PreparedListener;
import app.core.StatusPreset;
import app.core.StringUtils;
import app.core.ShareHelper;
import app.core.ValueTransform;
import app.core.SoundItem;
import app.core.StoryItem;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared click listener; {@code actionId} selects which UI action runs on the target with the payload.
 */
public final class ActionClickListener5 implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; any value without a matching case, negative ones included,
     * runs the default branch.
     */
    public final int actionId;
    /**
     * Object the chosen branch acts on; its runtime type must match what that branch casts it to.
     */
    public final Object target;
    /**
     * Second argument for the branch; in case 23 a null payload is meaningful and selects clocking
     * in.
     */
    public final Object payload;

    /**
     * The argument order (target, payload, actionId) differs from the field order; nothing is
     * checked here, so mistakes only show up on click.
     */
    public ActionClickListener5(Object target, Object payload, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                app.core.SettingsFragment sessionFragment = (app.core.SettingsFragment) this.target;
                app.core.ContentItem shareSheet = (app.core.ContentItem) this.payload;
                // getActivity returns null while the fragment is not attached, and then the tap
                // does nothing.
                FragmentActivity activity = sessionFragment.getActivity();
                if (activity != null) {
                    app.core.SessionManager session = sessionFragment.session;
                    ft.SearchIndex.openFeature(activity, shareSheet, session);
                    return;
                }
                return;
            case 1:
                ShareTargetActivity shareTargetActivity = (ShareTargetActivity) this.target;
                app.core.ShareTarget selectionTarget = (app.core.ShareTarget) this.payload;
                LinkedHashMap linkedHashMap = shareTargetActivity.selectedTargets;
                // While isSending is set, taps leave the selection unchanged.
                if (!shareTargetActivity.isSending) {
                    // The map is keyed by key(), so two targets with the same key count as one;
                    // tapping a selected target removes it, and removal is allowed even at the
                    // cap.
                    if (linkedHashMap.containsKey(selectionTarget.key())) {
                        linkedHashMap.remove(selectionTarget.key());
                    } else if (linkedHashMap.size() >= 10) {
                        String string = shareTargetActivity.getString(2131962601, 10);
                        ToastHelper.showWarning(shareTargetActivity, string);
                        return;
                    } else {
                        String key = selectionTarget.key();
                        linkedHashMap.put(key, selectionTarget);
                    }
                    // Reached after either a removal or an insertion; notifyDataSetChanged rebinds
                    // every row so each one redraws its selected state, then updateButtons runs.
                    RecyclerView.Adapter<?> adapter = shareTargetActivity.adapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        shareTargetActivity.updateButtons();
                        return;
                    }
                    // A null adapter means the property was never assigned, so Kotlin's
                    // uninitialized-property error is raised; the following throw is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                return;
            case 2:
                app.core.SoundSlotAdapter entryAdapter = (app.core.SoundSlotAdapter) this.target;
                app.core.SoundSlot entryItem = (app.core.SoundSlot) this.payload;
                // Hands the tapped slot to the adapter's listener; the adapter keeps no selection
                // state here.
                entryAdapter.listener.invoke(entryItem);
                return;
            case 4:
                SoundItem soundItem = (SoundItem) this.target;
                SoundLibraryActivity soundLibraryActivity = (SoundLibraryActivity) this.payload;
                // A sound without a URL makes the tap a no-op.
                String audioUrl = soundItem.url;
                if (audioUrl != null) {
                    // releasePlayer runs before the new player is built, and the new one is then
                    // stored in player in its place.
                    soundLibraryActivity.releasePlayer();
                    MediaPlayer mediaPlayer = null;
                    try {
                        mediaPlayer = new MediaPlayer();
                        // The URL check runs before setDataSource; if it throws, the catch below
                        // releases the half-built player and shows the exception message.
                        app.core.WebSecurity.throwIfBlocked(audioUrl);
                        mediaPlayer.setDataSource(audioUrl);
                        // Playback starts as soon as the preview is prepared.
                        mediaPlayer.setOnPreparedListener(MediaPlayer::start);
                        mediaPlayer.setOnCompletionListener(new CompletionHandler(3, soundLibraryActivity));
                        mediaPlayer.setOnErrorListener(new MediaErrorHandler(4, soundLibraryActivity));
                        // prepareAsync returns at once, so the activity keeps the reference while
                        // preparation runs; the completion and error handlers both receive the
                        // activity.
                        mediaPlayer.prepareAsync();
                        soundLibraryActivity.player = mediaPlayer;
                        return;
                    } catch (Throwable e) {
                        // mediaPlayer is still null only when the MediaPlayer constructor itself
                        // threw.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                        }
                        String string2 = soundLibraryActivity.getString(2131957072, e.getMessage());
                        ToastHelper.showError(soundLibraryActivity, string2);
                        return;
                    }
                }
                return;
            case 5:
                app.core.SoundChoiceAdapter soundAdapter = (app.core.SoundChoiceAdapter) this.target;
                SoundItem soundItem2 = (SoundItem) this.payload;
                // Forwards the chosen sound to the adapter's selection callback.
                soundAdapter.onItemSelected.invoke(soundItem2);
                return;
            case 6:
                app.core.StatusPickerFragment statusEditor = (app.core.StatusPickerFragment) this.target;
                ft.PresetItem statusPreset = (ft.PresetItem) this.payload;
                String emoji = statusPreset.emoji;
                String presetText = statusPreset.text;
                // The emoji is set first because the highlight loop below compares each chip with
                // getStatusEmoji.
                statusEditor.setStatusEmoji(emoji);
                AppCompatEditText textInputEditText = statusEditor.textInput;
                if (textInputEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("textInput");
                    throw null;
                }
                // A null Editable is treated as an empty string in the check below.
                Editable text = textInputEditText.getText();
                // Only prefill the preset text when the user has not typed anything yet.
                if (StringUtils.isBlank(text != null ? text.toString() : "") && !StringUtils.isBlank(presetText)) {
                    AppCompatEditText textInputEditText2 = statusEditor.textInput;
                    if (textInputEditText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textInput");
                        throw null;
                    }
                    textInputEditText2.setText(presetText);
                    AppCompatEditText textInputEditText3 = statusEditor.textInput;
                    if (textInputEditText3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("textInput");
                        throw null;
                    }
                    Editable text2 = textInputEditText3.getText();
                    // Moves the cursor to the end of the prefilled text; a null Editable puts it
                    // at 0.
                    textInputEditText3.setSelection(text2 != null ? text2.length() : 0);
                }
                ViewGroup viewGroup = statusEditor.container;
                if (viewGroup == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presetsRow");
                    throw null;
                }
                // Each TextView child whose text equals the selected emoji gets full opacity, the
                // selected state and a state description; every other TextView drops to 0.55
                // alpha, is unselected and has its description cleared. Children that are not
                // TextViews are skipped.
                int childCount = viewGroup.getChildCount();
                int index = 0;
                while (index < childCount) {
                    ViewGroup viewGroup2 = statusEditor.container;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("presetsRow");
                        throw null;
                    }
                    View childAt = viewGroup2.getChildAt(index);
                    TextView textView = childAt instanceof TextView ? (TextView) childAt : null;
                    if (textView != null) {
                        CharSequence text3 = textView.getText();
                        String selectedEmoji = statusEditor.getStatusEmoji();
                        textView.setAlpha(Intrinsics.areEqual(text3, selectedEmoji) ? 1.0f : 0.55f);
                        boolean selected = Intrinsics.areEqual(textView.getText(), selectedEmoji);
                        textView.setSelected(selected);
                        ViewCompat.setStateDescription(textView, selected ? statusEditor.getString(2131965735) : null);
                    }
                    index++;
                }
                // Runs after both the emoji and the text may have changed, so the save button sees
                // the final state.
                statusEditor.updateSaveButton();
                return;
            case 7:
                SteuerzentraleActivity steuerzentraleActivity = (SteuerzentraleActivity) this.target;
                app.core.Action clickAction = (app.core.Action) this.payload;
                // elapsedRealtime is monotonic, so wall-clock changes cannot skip or extend the
                // debounce window.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore taps that follow the previous one within 700 ms.
                if (elapsedRealtime - steuerzentraleActivity.lastClickTime >= 700) {
                    // The timestamp is stored before invoking, so even a failing action opens a
                    // new window. Example: taps at 1000 and 1500 ms, the second is ignored (500 <
                    // 700); a tap at 1800 runs (800 ≥ 700, lastClickTime is still 1000).
                    steuerzentraleActivity.lastClickTime = elapsedRealtime;
                    try {
                        clickAction.invoke();
                        return;
                    } catch (Throwable ignored) {
                        return;
                    }
                }
                return;
            case 8:
                StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.target;
                app.core.Story storyItem = (app.core.Story) this.payload;
                // Builds the share link from the story's id.
                String shareUrl = AppUtils2.concatInt(storyItem.storyId, "https://social.example/stories.php?story_id=");
                try {
                    String string3 = storiesViewerActivity.getString(2131961492);
                    // The link is passed both as the shared text and as the final argument; any
                    // failure shows an error toast instead.
                    app.core.ShareHelper.shareLink(storiesViewerActivity, shareUrl, string3, shareUrl);
                    return;
                } catch (Throwable ignored) {
                    String string4 = storiesViewerActivity.getString(2131961496);
                    ToastHelper.showError(storiesViewerActivity, string4);
                    return;
                }
            case 9:
                StoriesViewerActivity storiesViewerActivity2 = (StoriesViewerActivity) this.target;
                app.core.StoryLinkSticker storyLink = (app.core.StoryLinkSticker) this.payload;
                try {
                    // Failures while opening the sticker's link are ignored silently.
                    app.core.AppUtils3.openExternalLink(storiesViewerActivity2, storyLink.url);
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 10:
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.target;
                LinearLayout linearLayout = (LinearLayout) this.payload;
                // Drawing needs a chosen media file that is not a video; each failing check shows
                // its own warning and leaves drawing mode untouched.
                if (storyCreateActivity.mediaFile == null) {
                    String string5 = storyCreateActivity.getString(2131961224);
                    ToastHelper.showWarning(storyCreateActivity, string5);
                    return;
                } else if (storyCreateActivity.isVideo) {
                    String string6 = storyCreateActivity.getString(2131961225);
                    ToastHelper.showWarning(storyCreateActivity, string6);
                    return;
                } else {
                    // 1 is HapticFeedbackConstants.VIRTUAL_KEY.
                    view.performHapticFeedback(1);
                    // Toggles drawing mode, and the drawing view is switched to match.
                    boolean drawingMode = !storyCreateActivity.isDrawing;
                    storyCreateActivity.isDrawing = drawingMode;
                    StoryDrawingView storyDrawingView = storyCreateActivity.drawingView;
                    if (storyDrawingView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("drawingView");
                        throw null;
                    }
                    storyDrawingView.setDrawingEnabled(drawingMode);
                    // 0 and 8 are View.VISIBLE and View.GONE, so the payload layout shows only
                    // while drawing.
                    linearLayout.setVisibility(storyCreateActivity.isDrawing ? 0 : 8);
                    if (storyCreateActivity.isDrawing) {
                        StoryStickerOverlay storyStickerOverlay = storyCreateActivity.stickerOverlay;
                        if (storyStickerOverlay == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                            throw null;
                        }
                        // Entering drawing mode locks the sticker overlay and shows a hint;
                        // leaving it unlocks the overlay below.
                        storyStickerOverlay.setEditable(false);
                        String string7 = storyCreateActivity.getString(2131956338);
                        ToastHelper.showMessage(storyCreateActivity, string7, null, 0L, 12);
                        return;
                    }
                    StoryStickerOverlay storyStickerOverlay2 = storyCreateActivity.stickerOverlay;
                    if (storyStickerOverlay2 != null) {
                        storyStickerOverlay2.setEditable(true);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                        throw null;
                    }
                }
            case 11:
                app.core.StoryUserAdapter storyTrayAdapter = (app.core.StoryUserAdapter) this.target;
                app.core.StoryUser storyTrayItem = (app.core.StoryUser) this.payload;
                // The press animation runs before the adapter's click callback.
                ClickFeedback.pressAnimatedIfNeeded(view);
                storyTrayAdapter.onItemClick.invoke(storyTrayItem);
                return;
            case 12:
                StoryHighlightCreateActivity highlightActivity = (StoryHighlightCreateActivity) this.target;
                String token = (String) this.payload;
                AppCompatEditText appCompatEditText = highlightActivity.titleInput;
                if (appCompatEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titleInput");
                    throw null;
                }
                Editable text4 = appCompatEditText.getText();
                String rawTitle;
                // The title is trimmed, and a null Editable yields an empty title.
                String title = (text4 == null || (rawTitle = text4.toString()) == null) ? null : StringsKt.trim(rawTitle).toString();
                if (title == null) {
                    title = "";
                }
                // A request goes out only with a non-empty title and at least one selected id;
                // otherwise the tap does nothing and shows nothing.
                if (title.length() != 0 && (!highlightActivity.selectedIds.isEmpty())) {
                    View view2 = highlightActivity.createBtn;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                        throw null;
                    }
                    // The button is disabled and relabeled before the request, so a second tap
                    // cannot send a duplicate while it is in flight.
                    view2.setEnabled(false);
                    TextView textView2 = highlightActivity.createBtn;
                    if (textView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                        throw null;
                    }
                    textView2.setText(highlightActivity.getString(2131961451));
                    app.core.StoryHighlightApi highlightApi = new app.core.StoryHighlightApi(token);
                    CompoundButton compoundButton = highlightActivity.publicSwitch;
                    if (compoundButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("publicSwitch");
                        throw null;
                    }
                    boolean isChecked = compoundButton.isChecked();
                    app.core.ScreenCallback createCallback = new app.core.ScreenCallback(highlightActivity, highlightApi, title, 8);
                    // The form carries the trimmed title and is_public as "1" or "0" from the
                    // switch state.
                    FormBody build = ShapeFactory.newFormBuilder(null, 1, null, "title", title).add("is_public", isChecked ? "1" : "0").build();
                    // POST to the create action with an Authorization header built from the bearer
                    // prefix and the token.
                    Request request = ShapeFactory.buildPostRequest("Bearer ", token,
                            "https://social.example/ajax/api_story_highlights.php?action=create",
                            "Authorization", build);
                    OkHttpClient okHttpClient = (OkHttpClient) highlightApi.client.getValue();
                    // The asynchronous response goes to a handler wrapping createCallback, which
                    // holds the activity, the API object and the title.
                    okHttpClient.newCall(request).enqueue(new app.core.ApiResponseHandler3(6, createCallback));
                    return;
                }
                return;
            case 13:
                StoryMusicPickerActivity storyMusicPickerActivity = (StoryMusicPickerActivity) this.target;
                app.core.MusicTrack soundTrack = (app.core.MusicTrack) this.payload;
                // The preview is stopped before the screen returns its result.
                storyMusicPickerActivity.stopPreview();
                Intent intent = new Intent();
                intent.putExtra("music_id", soundTrack.id);
                intent.putExtra("music_title", soundTrack.title);
                intent.putExtra("music_artist", soundTrack.artist);
                intent.putExtra("music_duration_sec", soundTrack.durationSec);
                intent.putExtra("music_audio_url", soundTrack.audioUrl);
                intent.putExtra("music_cover_url", soundTrack.coverUrl);
                // is_storage copies isLoading; when it is true, the track id is also sent a second
                // time as storage_file_id.
                intent.putExtra("is_storage", storyMusicPickerActivity.isLoading);
                if (storyMusicPickerActivity.isLoading) {
                    intent.putExtra("storage_file_id", soundTrack.id);
                }
                // -1 is Activity.RESULT_OK; finish delivers the intent to the caller.
                storyMusicPickerActivity.setResult(-1, intent);
                storyMusicPickerActivity.finish();
                return;
            case 14:
                StoryStickerOverlay storyStickerOverlay3 = (StoryStickerOverlay) this.target;
                app.core.PlacedSticker storyInfo = (app.core.PlacedSticker) this.payload;
                // A null onStickerTap means sticker taps are ignored.
                kotlin.jvm.functions.Function1 resultCallback2 = storyStickerOverlay3.onStickerTap;
                if (resultCallback2 != null) {
                    resultCallback2.invoke(storyInfo);
                    return;
                }
                return;
            case 15:
                SupportTicketActivity supportTicketActivity = (SupportTicketActivity) this.target;
                String linkTarget = (String) this.payload;
                // Relative links are resolved against the site root.
                if (!StringsKt.startsWith(linkTarget, "http://", false) && !StringsKt.startsWith(linkTarget, "https://", false)) {
                    linkTarget = StringsKt.startsWith(linkTarget, "/", false) ? "https://social.example".concat(linkTarget) : "https://social.example/".concat(linkTarget);
                }
                try {
                    // If no app can handle the intent, or anything else throws, an error toast is
                    // shown.
                    supportTicketActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(linkTarget)));
                    return;
                } catch (Throwable ignored) {
                    String string8 = supportTicketActivity.getString(2131956373);
                    ToastHelper.showError(supportTicketActivity, string8);
                    return;
                }
            case 16:
                ThemeSelectorActivity themeSelectorActivity = (ThemeSelectorActivity) this.target;
                app.core.ThemePalette accentTheme = (app.core.ThemePalette) this.payload;
                try {
                    try {
                        // 16 is HapticFeedbackConstants.CONFIRM; if that call throws, VIRTUAL_KEY
                        // (1) is tried, and a failure of the fallback is swallowed by the outer
                        // catch.
                        view.performHapticFeedback(16);
                    } catch (Throwable e) {
                        view.performHapticFeedback(1);
                    }
                } catch (Throwable e2) {
                }
                // The theme is stored first; a failure to schedule the sync is ignored, so the
                // toast and recreate below still happen.
                app.core.AppUtils3.setAppTheme(themeSelectorActivity, accentTheme);
                try {
                    app.core.AppearanceSync.scheduleDeferredSync(themeSelectorActivity);
                } catch (Throwable ignored) {
                }
                String string9 = themeSelectorActivity.getString(2131965775, accentTheme.label);
                ToastHelper.showMessage(themeSelectorActivity, string9, null, 0L, 12);
                // recreate rebuilds the activity so the new theme takes effect.
                themeSelectorActivity.recreate();
                return;
            case 17:
                VaultActivity vaultActivity = (VaultActivity) this.target;
                app.core.ParsedResponse vaultItem = (app.core.ParsedResponse) this.payload;
                JSONObject jSONObject = vaultItem.payload;
                // The payload's cached flag is what gates the owner-only actions below.
                boolean isOwner = vaultItem.cached;
                int canOpen = 1;
                // Opening needs pq true, a my_wrap object and a non-null activity key; missing any
                // one disables open, link and share.
                if (!jSONObject.optBoolean("pq") || jSONObject.optJSONObject("my_wrap") == null || vaultActivity.key == null) {
                    canOpen = 0;
                }
                // Labels and action codes are kept in parallel lists, so index i of one matches
                // index i of the other. Example: an owner with an openable item and link_pw true
                // gets open, share and delete.
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                if (canOpen != 0) {
                    arrayList.add(vaultActivity.getString(2131963934));
                    arrayList2.add("open");
                }
                if (isOwner && canOpen != 0 && !jSONObject.optBoolean("link_pw")) {
                    arrayList.add(vaultActivity.getString(2131963923));
                    arrayList2.add("link");
                }
                if (isOwner && canOpen != 0) {
                    arrayList.add(vaultActivity.getString(2131963942));
                    arrayList2.add("share");
                }
                if (isOwner) {
                    arrayList.add(vaultActivity.getString(2131963916));
                    arrayList2.add("delete");
                }
                // No actions means a non-owner who cannot open the item; the toast text depends on
                // whether pq is set.
                if (arrayList.isEmpty()) {
                    String string10 = jSONObject.optBoolean("pq") ? vaultActivity.getString(2131963931) : vaultActivity.getString(2131963922);
                    ToastHelper.showMessage(vaultActivity, string10, null, 0L, 12);
                    return;
                }
                // DialogClickHandler maps the chosen index through the code list; the negative
                // button has no listener and only dismisses the dialog.
                new AlertDialogBuilder(vaultActivity, 0).setTitle(vaultActivity.describeItem(jSONObject)).setItems((CharSequence[]) arrayList.toArray(new String[0]), new DialogClickHandler(arrayList2, vaultActivity, jSONObject, 9)).setNegativeButton(2131963915, null).show();
                return;
            case 18:
                app.core.PinsController pinsPanel = (app.core.PinsController) this.target;
                MaterialButton materialButton = (MaterialButton) this.payload;
                // While submitting is set, taps are ignored until the request's answer clears it.
                if (!pinsPanel.submitting) {
                    EditText titleEdit = pinsPanel.titleInput;
                    Editable titleText;
                    String rawPinTitle;
                    // Each field is trimmed; a missing EditText or a null Editable yields an empty
                    // string.
                    String pinTitle = (titleEdit == null || (titleText = titleEdit.getText()) == null || (rawPinTitle = titleText.toString()) == null) ? null : StringsKt.trim(rawPinTitle).toString();
                    if (pinTitle == null) {
                        pinTitle = "";
                    }
                    EditText contentEdit = pinsPanel.bodyInput;
                    Editable contentText;
                    String rawPinContent;
                    String pinContent = (contentEdit == null || (contentText = contentEdit.getText()) == null || (rawPinContent = contentText.toString()) == null) ? null : StringsKt.trim(rawPinContent).toString();
                    if (pinContent == null) {
                        pinContent = "";
                    }
                    EditText urlEdit = pinsPanel.linkInput;
                    Editable urlText;
                    String rawPinUrl;
                    String pinUrl = (urlEdit == null || (urlText = urlEdit.getText()) == null || (rawPinUrl = urlText.toString()) == null) ? null : StringsKt.trim(rawPinUrl).toString();
                    if (pinUrl == null) {
                        pinUrl = "";
                    }
                    // The title is required; an empty one sets an error on titleInput and focuses
                    // it.
                    if (!(pinTitle.length() == 0)) {
                        // An optional URL must be http(s), contain no whitespace and match WEB_URL.
                        urlCheck:
                        {
                            if (pinUrl.length() > 0) {
                                if (StringsKt.startsWith(pinUrl, "https://", true) || StringsKt.startsWith(pinUrl, "http://", true)) {
                                    int position = 0;
                                    while (true) {
                                        if (position >= pinUrl.length()) {
                                            if (!Patterns.WEB_URL.matcher(pinUrl).matches()) {
                                                break;
                                            }
                                            break urlCheck;
                                        }
                                        if (app.core.AppUtils5.isWhitespace(pinUrl.charAt(position))) {
                                            break;
                                        }
                                        position++;
                                    }
                                }
                                // Every rejected URL ends here: an error on linkInput, focus moved
                                // to it, and no request sent.
                                TextView textView3 = pinsPanel.linkInput;
                                if (textView3 != null) {
                                    textView3.setError(pinsPanel.getString(2131962031));
                                }
                                EditText editText3 = pinsPanel.linkInput;
                                if (editText3 != null) {
                                    editText3.requestFocus();
                                }
                                return;
                            }
                        }
                        // The flag and the disabled button block repeat submits until the answer
                        // arrives.
                        pinsPanel.submitting = true;
                        materialButton.setEnabled(false);
                        app.core.GroupApi2 groupApi = pinsPanel.repository;
                        int groupId = pinsPanel.groupId;
                        // The answer (the new pin or null, and the HTTP code) is applied on the main
                        // thread by ButtonClickAction (its pin mode), as in the twin
                        // app.core.ClickDispatcher2 20.
                        app.core.ResultCallback4 pinCallback = (result, code) -> {
                            // A code that is not an Integer is passed on as 0.
                            pinsPanel.activity.runOnUiThread(() -> new app.core.ButtonClickAction(pinsPanel, materialButton, result,
                                    code instanceof Integer ? (Integer) code : 0, 0).invoke());
                            return app.core.UnitValue.INSTANCE;
                        };
                        // Form fields are group_id, title, content and url; url may be empty.
                        FormBody pinBody = app.core.DrawableFactory.buildWithFields(app.core.ViewUtils.addGroupAndTitle(groupId, new FormBody.Builder(), "group_id", "title", pinTitle),
                                "content", pinContent, "url", pinUrl);
                        // The request goes to the group's pin_add URL; ActivityCallbacks receives
                        // pinCallback along with the title, content and repository.
                        groupApi.sendRequest(app.core.GroupApi2.buildGroupExtrasUrl(groupId, "pin_add"), pinBody, new app.core.ActivityCallbacks(pinCallback, pinTitle, pinContent, groupApi, 11));
                        return;
                    }
                    TextView textView4 = pinsPanel.titleInput;
                    if (textView4 != null) {
                        textView4.setError(pinsPanel.getString(2131962032));
                    }
                    EditText editText4 = pinsPanel.titleInput;
                    if (editText4 != null) {
                        editText4.requestFocus();
                        return;
                    }
                    return;
                }
                return;
            case 19:
                app.core.PinsController pinsPanel2 = (app.core.PinsController) this.target;
                app.core.UserRef author = (app.core.UserRef) this.payload;
                Activity activity2 = pinsPanel2.activity;
                // Opens the profile screen for the pin's author by user id.
                activity2.startActivity(new Intent(activity2, ProfileActivity.class).putExtra("user_id", author.userId));
                return;
            case 20:
                app.core.PinsController pinsPanel3 = (app.core.PinsController) this.target;
                // The link is trimmed, and only http or https links, in any case, are acted on;
                // others are ignored.
                String linkUrl = StringsKt.trim((String) this.payload).toString();
                if (StringsKt.startsWith(linkUrl, "https://", true) || StringsKt.startsWith(linkUrl, "http://", true)) {
                    // Opening waits for the user to confirm the link, and failures of
                    // startActivity are swallowed.
                    app.core.LinkHelper.confirmOpenLink(pinsPanel3.activity, linkUrl, null, () -> {
                        try {
                            pinsPanel3.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(linkUrl)));
                        } catch (Throwable ignored) {
                        }
                        return app.core.UnitValue.INSTANCE;
                    });
                    return;
                }
                return;
            case 21:
                app.core.StaffTimesheetController attendancePanel = (app.core.StaffTimesheetController) this.target;
                app.core.ResultHolder2 menuAnchor = (app.core.ResultHolder2) this.payload;
                String endDate = attendancePanel.endDate;
                // The picker opens on the end date, or on the start date when no end is set; both
                // may be null.
                String pickerDate = endDate == null ? attendancePanel.startDate : endDate;
                // The chosen date is delivered to CallbackRouter together with the payload.
                attendancePanel.pickDate(new CallbackRouter(attendancePanel, menuAnchor, 19)::invoke, pickerDate);
                return;
            case 22:
                // The vacation request of the staff timesheet (the twin app.core.ClickDispatcher2
                // 24).
                app.core.StaffTimesheetController attendancePanel2 = (app.core.StaffTimesheetController) this.target;
                MaterialButton materialButton2 = (MaterialButton) this.payload;
                if (!attendancePanel2.busy) {
                    String startDate = attendancePanel2.startDate;
                    String endDate2 = attendancePanel2.endDate;
                    // Both dates are required, and the end must not sort before the start; the
                    // test compares strings, so an end equal to the start passes.
                    if (startDate == null || endDate2 == null || endDate2.compareTo(startDate) < 0) {
                        ToastHelper.showWarning(attendancePanel2.activity, attendancePanel2.text(2131962091));
                        return;
                    }
                    // busy and the disabled button guard against a second request while this one
                    // runs.
                    attendancePanel2.busy = true;
                    materialButton2.setEnabled(false);
                    FormBody.Builder builder2 = new FormBody.Builder();
                    builder2.add("start_date", startDate);
                    builder2.add("end_date", endDate2);
                    builder2.add("type", attendancePanel2.absenceType);
                    String comment = null;
                    EditText commentEdit = attendancePanel2.noteInput;
                    if (commentEdit != null) {
                        Editable commentText = commentEdit.getText();
                        if (commentText != null) {
                            String rawComment = commentText.toString();
                            if (rawComment != null) {
                                comment = StringsKt.trim(rawComment).toString();
                            }
                        }
                    }
                    // A missing note field or a blank note sends an empty comment.
                    builder2.add("comment", comment == null ? "" : comment);
                    FormBody build2 = builder2.build();
                    // The answer is applied on the main thread by ButtonClickAction (its timesheet
                    // mode).
                    attendancePanel2.callApi(attendancePanel2.buildUrl("vacation_request"), build2, (result, code) -> {
                        attendancePanel2.handler.post(() -> new app.core.ButtonClickAction(attendancePanel2, materialButton2, result,
                                code instanceof Integer ? (Integer) code : 0, 1).invoke());
                        return app.core.UnitValue.INSTANCE;
                    });
                    return;
                }
                return;
            case 23:
                // Clock in or out (the twin app.core.ClickDispatcher2 25).
                app.core.StaffTimesheetController attendancePanel3 = (app.core.StaffTimesheetController) this.target;
                app.core.TimeEntry openShift = (app.core.TimeEntry) this.payload;
                // Without an open shift the button clocks in, otherwise it clocks out.
                boolean clockIn = openShift == null;
                // While busy is set, taps are ignored; otherwise the flag is set and the tapped
                // view disabled before the call.
                if (!attendancePanel3.busy) {
                    attendancePanel3.busy = true;
                    view.setEnabled(false);
                    // The body is the single field confirm=1; MultiActionCallback3 gets clockIn so
                    // it knows which action answered.
                    attendancePanel3.callApi(attendancePanel3.buildUrl(clockIn ? "clock_in" : "clock_out"), app.core.ViewUtils.singleFieldBody(null, 1, null, "confirm", "1"), new app.core.MultiActionCallback3(attendancePanel3, view, clockIn, 2));
                    return;
                }
                return;
            case 25:
                Context context4 = (Context) this.target;
                // The anchor is appended to the profile's public URL.
                String impressumUrl = ((app.core.LinkTreeInfo) this.payload).publicUrl.concat("#impressum");
                try {
                    if (StringsKt.startsWith(impressumUrl, "mailto:", true)) {
                        Intent intent2 = new Intent("android.intent.action.SENDTO");
                        Uri parse = Uri.parse(impressumUrl);
                        intent2.setData(parse);
                        context4.startActivity(intent2);
                    } else if (!app.core.UrlRouter.routeUrl(context4, impressumUrl)) {
                        String string12 = context4.getString(2131960811);
                        ToastHelper.showError(context4, string12);
                    }
                } catch (Exception e) {
                    AppUtils2.showResourceToast(context4, 2131960811, context4);
                }
                return;
            case 26:
                app.core.ItemHandler optionAdapter = (app.core.ItemHandler) this.target;
                app.core.ItemData optionItem = (app.core.ItemData) this.payload;
                // Forwards the tapped option to the handler's onItem callback.
                optionAdapter.onItem.invoke(optionItem);
                return;
            default:
                WorkspaceActivity workspaceActivity2 = (WorkspaceActivity) this.target;
                // The role is stored before showInvites, which runs with the new selection.
                workspaceActivity2.selectedRole = (String) this.payload;
                workspaceActivity2.showInvites();
                return;
        }
    }
}
