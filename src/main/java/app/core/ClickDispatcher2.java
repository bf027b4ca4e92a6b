/*
 * Runs one of many click actions, chosen by the integer type code given at construction, against a
 * stored target and argument whose concrete types depend on that code. Each branch casts target
 * and arg to the classes it expects and then acts on them: it opens links or screens, toggles
 * editor state, updates selections or sends form requests. The request branches set a busy or
 * submitting flag on their controller and disable the tapped button before sending. Their
 * callbacks move the result back to the main thread through a handler post or runOnUiThread.
 * Nothing is kept between clicks in this class; all shared state lives on the target objects.
 */
package app.core;

import ft.SearchIndex;

import ft.PresetItem;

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
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single listener class serves many screens, so a wrong pairing of type code and objects only
 * shows up at click time, as a ClassCastException in the matching branch.
 */
public final class ClickDispatcher2 implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Codes with no branch of their own (5, 21, 26, anything above
     * 28 and negatives) all reach the final branch, which treats target as a WishlistController.
     */
    public final int type;
    /**
     * Usually the screen, fragment, adapter or controller that owns the click. In type 6 the roles
     * are swapped: target is the SoundItem and arg is the activity.
     */
    public final Object target;
    public final Object arg;

    /**
     * The type code comes last in the parameter list, after target and arg.
     */
    public ClickDispatcher2(Object target, Object arg, int kind) {
        this.type = kind;
        this.target = target;
        this.arg = arg;
    }

    // Runs the click action selected by type on the stored target and argument.
    @Override
    public final void onClick(View view) {
        int i = this.type;
        // The empty string serves as the fallback for the vacation comment in type 24, for the
        // link text in type 20 and for the blank check in type 8.
        String exempt = "";
        String str5 = null;
        if (i == 28) {
            ((ItemHandler) this.target).onItem.invoke((ItemData) this.arg);
            return;
        } else if (i == 27) {
            Context ctx = (Context) this.target;
            LinkTreeInfo info = (LinkTreeInfo) this.arg;
            // The impressum fragment is appended first, so the mailto check below tests the
            // combined string.
            String url4 = info.publicUrl.concat("#impressum");
            try {
                // Passing true makes the prefix match ignore case, so an uppercase MAILTO scheme
                // is also sent as a SENDTO intent.
                if (StringsKt.startsWith(url4, "mailto:", true)) {
                    ctx.startActivity(new Intent("android.intent.action.SENDTO", Uri.parse(url4)));
                } else if (!UrlRouter.routeUrl(ctx, url4)) {
                    String string = ctx.getString(2131960923);
                    MessageBanner.showError(ctx, string);
                }
            } catch (Exception e) {
                ViewUtils.showStringError(ctx, 2131960923, ctx);
            }
            return;
        } else if (i == 25) {
            StaffTimesheetController staffTimesheetController = (StaffTimesheetController) this.target;
            TimeEntry timeEntry = (TimeEntry) this.arg;
            // No open time entry means the next action is clocking in; an existing entry means
            // clocking out.
            boolean clockIn = timeEntry == null;
            // While a request is in flight the busy flag makes further taps do nothing, and the
            // view is disabled as well.
            if (!staffTimesheetController.busy) {
                staffTimesheetController.busy = true;
                view.setEnabled(false);
                boolean clockInFinal = clockIn;
                // The action name goes into the URL and the body carries a single confirm field.
                // The callback receives the controller, the disabled view and the clock-in
                // direction.
                staffTimesheetController.callApi(staffTimesheetController.buildUrl(clockIn ? "clock_in" : "clock_out"),
                        ViewUtils.singleFieldBody(null, 1, null, "confirm", "1"),
                        new MultiActionCallback3(staffTimesheetController, view, clockInFinal, 2));
                return;
            }
            return;
        } else if (i == 24) {
            StaffTimesheetController staffTimesheetController2 = (StaffTimesheetController) this.target;
            MaterialButton button = (MaterialButton) this.arg;
            if (!staffTimesheetController2.busy) {
                String str6 = staffTimesheetController2.startDate;
                String str7 = staffTimesheetController2.endDate;
                // A missing start or end date is rejected, and so is an end date that sorts before
                // the start. Equal dates pass, so a single-day request is allowed.
                if (str6 == null || str7 == null || str7.compareTo(str6) < 0) {
                    MessageBanner.showWarning(staffTimesheetController2.activity, staffTimesheetController2.text(2131962203));
                    return;
                }
                // The busy flag is set only after validation, so a rejected form leaves the
                // controller ready for another attempt.
                staffTimesheetController2.busy = true;
                button.setEnabled(false);
                FormBody.Builder add = new FormBody.Builder().add("start_date", str6).add("end_date", str7).add("type", staffTimesheetController2.absenceType);
                EditText editText = staffTimesheetController2.noteInput;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        String raw = text.toString();
                        if (raw != null) {
                            str5 = StringsKt.trim(raw).toString();
                        }
                    }
                }
                // The comment field is always sent. A missing note input, missing text or empty
                // note all yield an empty string.
                FormBody r2 = add.add("comment", str5 != null ? str5 : exempt).build();
                // The answer is applied on the main thread by ButtonClickAction (its timesheet mode).
                staffTimesheetController2.callApi(staffTimesheetController2.buildUrl("vacation_request"), r2, (result, code) -> {
                    // A result code that is not an Integer is passed on as 0. The answer is posted
                    // to the handler because the callback may run off the main thread.
                    staffTimesheetController2.handler.post(() -> new ButtonClickAction(staffTimesheetController2, button, result,
                            code instanceof Integer ? (Integer) code : 0, 1).invoke());
                    return UnitValue.INSTANCE;
                });
                return;
            }
            return;
        } else if (i == 23) {
            StaffTimesheetController staffTimesheetController3 = (StaffTimesheetController) this.target;
            ResultHolder2 holder = (ResultHolder2) this.arg;
            // The picker opens at the end date if there is one, otherwise at the start date; if
            // both are missing it receives null.
            String str9 = staffTimesheetController3.endDate;
            if (str9 == null) {
                str9 = staffTimesheetController3.startDate;
            }
            staffTimesheetController3.pickDate(new ApiResultCallback(staffTimesheetController3, holder, 3)::invoke, str9);
            return;
        } else if (i == 22) {
            PinsController controller = (PinsController) this.target;
            String text2 = (String) this.arg;
            String url6 = StringsKt.trim(text2).toString();
            if (StringsKt.startsWith(url6, "https://", true) || StringsKt.startsWith(url6, "http://", true)) {
                LinkHelper.confirmOpenLink(controller.activity, url6, null, () -> {
                    try {
                        controller.activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url6)));
                    } catch (Throwable ignored) {
                    }
                    return UnitValue.INSTANCE;
                });
                return;
            }
            return;
        } else if (i == 20) {
            PinsController controller3 = (PinsController) this.target;
            MaterialButton button2 = (MaterialButton) this.arg;
            // The submitting flag ignores taps while a pin request is pending.
            if (!controller3.submitting) {
                String str;
                String str2;
                String str3;
                Editable editable4;
                String text4;
                EditText title = controller3.titleInput;
                // Title, body and link are each read the same way: the text is trimmed, and a
                // missing view or missing text gives an empty string.
                if (title == null || (editable4 = title.getText()) == null || (text4 = editable4.toString()) == null) {
                    str = null;
                } else {
                    str = StringsKt.trim(text4).toString();
                }
                if (str == null) {
                    str = "";
                }
                Editable editable5;
                String text5;
                EditText content = controller3.bodyInput;
                if (content == null || (editable5 = content.getText()) == null || (text5 = editable5.toString()) == null) {
                    str2 = null;
                } else {
                    str2 = StringsKt.trim(text5).toString();
                }
                if (str2 == null) {
                    str2 = "";
                }
                Editable editable6;
                String text6;
                EditText url7 = controller3.linkInput;
                if (url7 == null || (editable6 = url7.getText()) == null || (text6 = editable6.toString()) == null) {
                    str3 = null;
                } else {
                    str3 = StringsKt.trim(text6).toString();
                }
                if (str3 != null) {
                    exempt = str3;
                }
                // An empty title stops the submit, sets an error on the title field and moves
                // focus there.
                if (str.length() == 0) {
                    TextView textView = controller3.titleInput;
                    if (textView != null) {
                        textView.setError(controller3.getString(2131962144));
                    }
                    TextView textView2 = controller3.titleInput;
                    if (textView2 != null) {
                        textView2.requestFocus();
                        return;
                    }
                    return;
                }
                // An empty link is allowed; a non-empty one must pass the check below or the link
                // field gets an error.
                if (exempt.length() > 0) {
                    // A link is accepted only with an http(s) scheme, no whitespace and a web URL match.
                    boolean validUrl = false;
                    if (StringsKt.startsWith(exempt, "https://", true) || StringsKt.startsWith(exempt, "http://", true)) {
                        int idx = 0;
                        while (true) {
                            if (idx >= exempt.length()) {
                                validUrl = Patterns.WEB_URL.matcher(exempt).matches();
                                break;
                            } else if (AppUtils5.isWhitespace(exempt.charAt(idx))) {
                                break;
                            } else {
                                idx++;
                            }
                        }
                    }
                    if (!validUrl) {
                        TextView textView3 = controller3.linkInput;
                        if (textView3 != null) {
                            textView3.setError(controller3.getString(2131962143));
                        }
                        TextView textView4 = controller3.linkInput;
                        if (textView4 != null) {
                            textView4.requestFocus();
                            return;
                        }
                        return;
                    }
                }
                // Flag and button state change only after all validation has passed.
                controller3.submitting = true;
                button2.setEnabled(false);
                GroupApi2 repository3 = controller3.repository;
                int i2 = controller3.groupId;
                // The answer (the new pin or null, and the HTTP code) is applied on the main thread
                // by ButtonClickAction (its pin mode).
                ResultCallback4 callback = (result, code) -> {
                    controller3.activity.runOnUiThread(() -> new ButtonClickAction(controller3, button2, result,
                            code instanceof Integer ? (Integer) code : 0, 0).invoke());
                    return UnitValue.INSTANCE;
                };
                // The form carries group_id, title, content and url; url is sent even when it is
                // empty.
                FormBody body = DrawableFactory.buildWithFields(ViewUtils.addGroupAndTitle(i2, new FormBody.Builder(), "group_id", "title", str),
                        "content", str2, "url", exempt);
                // ActivityCallbacks in mode 11 also gets the title, the content and the repository
                // along with the result callback.
                repository3.sendRequest(GroupApi2.buildGroupExtrasUrl(i2, "pin_add"), body, new ActivityCallbacks(callback, str, str2, repository3, 11));
                return;
            }
            return;
        } else if (i == 19) {
            VaultActivity vaultActivity = (VaultActivity) this.target;
            ParsedResponse parsedResponse = (ParsedResponse) this.arg;
            JSONObject item = parsedResponse.payload;
            boolean mine = parsedResponse.cached;
            // A passworded item counts as wrapped only if it also has a my_wrap object and the
            // activity holds a loaded key.
            boolean passworded = item.optBoolean("pq");
            boolean wrapped2 = passworded && item.optJSONObject("my_wrap") != null && vaultActivity.key != null;
            ArrayList<String> referenced = new ArrayList<>();
            ArrayList<String> actions2 = new ArrayList<>();
            // Labels and action names are appended in step, so the label at each index pairs with
            // the action name at the same index given to ActionDispatcher.
            if (wrapped2) {
                referenced.add(vaultActivity.getString(2131964046));
                actions2.add("open");
            }
            // Link sharing is offered only for the user's own wrapped items that have no link
            // password.
            if (mine && wrapped2 && !item.optBoolean("link_pw")) {
                referenced.add(vaultActivity.getString(2131964035));
                actions2.add("link");
            }
            if (mine && wrapped2) {
                referenced.add(vaultActivity.getString(2131964054));
                actions2.add("share");
            }
            // Delete depends only on ownership. For example, an owned item that is not wrapped
            // offers delete alone.
            if (mine) {
                referenced.add(vaultActivity.getString(2131964028));
                actions2.add("delete");
            }
            // An item that is neither owned nor wrapped has no options. A banner is shown instead,
            // with a message that depends on the pq flag.
            if (referenced.isEmpty()) {
                String string3 = vaultActivity.getString(item.optBoolean("pq") ? 2131964043 : 2131964034);
                MessageBanner.showWithDefaults(vaultActivity, string3, null, 0L, 12);
                return;
            }
            String title2 = vaultActivity.describeItem(item);
            String string4 = vaultActivity.getString(2131964027);
            FileTransferUtils.showOptionDialogDefault(vaultActivity, title2, referenced, 0, string4, new ActionDispatcher(actions2, vaultActivity, item, 9), 8);
            return;
        } else if (i == 18) {
            ThemeSelectorActivity themeSelectorActivity = (ThemeSelectorActivity) this.target;
            ThemePalette palette = (ThemePalette) this.arg;
            try {
                // Feedback constant 16 is tried first; if that call throws, constant 1 is used,
                // and a failure there is ignored too.
                view.performHapticFeedback(16);
            } catch (Throwable th2) {
                try {
                    view.performHapticFeedback(1);
                } catch (Throwable th3) {
                }
            }
            // The theme is saved before the deferred sync is scheduled, and sync failures are
            // ignored. recreate runs last so the rebuilt activity picks up the new theme.
            AppUtils3.setAppTheme(themeSelectorActivity, palette);
            try {
                AppearanceSync.scheduleDeferredSync(themeSelectorActivity);
            } catch (Throwable th4) {
            }
            String string5 = themeSelectorActivity.getString(2131965887, palette.label);
            MessageBanner.showWithDefaults(themeSelectorActivity, string5, null, 0L, 12);
            themeSelectorActivity.recreate();
            return;
        } else if (i == 17) {
            Context ctx5 = (SupportTicketActivity) this.target;
            String text7 = (String) this.arg;
            // Relative links are resolved against the site root.
            if (!StringsKt.startsWith(text7, "http://", false) && !StringsKt.startsWith(text7, "https://", false)) {
                if (StringsKt.startsWith(text7, "/", false)) {
                    text7 = "https://app.example" + text7;
                } else {
                    text7 = "https://app.example/" + text7;
                }
            }
            try {
                // A failure to start the view intent shows an error banner instead of crashing.
                ctx5.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(text7)));
            } catch (Throwable th5) {
                String string6 = ctx5.getString(2131956398);
                MessageBanner.showError(ctx5, string6);
            }
            return;
        } else if (i == 16) {
            StoryStickerOverlay overlay = (StoryStickerOverlay) this.target;
            PlacedSticker placed = (PlacedSticker) this.arg;
            // The tap listener is optional; when it is null, tapping a sticker does nothing.
            kotlin.jvm.functions.Function1 valueTransform = overlay.onStickerTap;
            if (valueTransform != null) {
                valueTransform.invoke(placed);
                return;
            }
            return;
        } else if (i == 15) {
            StoryMusicPickerActivity storyMusicPickerActivity = (StoryMusicPickerActivity) this.target;
            MusicTrack track = (MusicTrack) this.arg;
            // The preview stops before the result is returned so playback does not outlive the
            // picker.
            storyMusicPickerActivity.stopPreview();
            Intent i7 = new Intent();
            i7.putExtra("music_id", track.id);
            i7.putExtra("music_title", track.title);
            i7.putExtra("music_artist", track.artist);
            i7.putExtra("music_duration_sec", track.durationSec);
            i7.putExtra("music_audio_url", track.audioUrl);
            i7.putExtra("music_cover_url", track.coverUrl);
            // is_storage mirrors the activity's isLoading flag, and only when it is set is the
            // track id repeated as storage_file_id.
            i7.putExtra("is_storage", storyMusicPickerActivity.isLoading);
            if (storyMusicPickerActivity.isLoading) {
                i7.putExtra("storage_file_id", track.id);
            }
            // -1 is Activity.RESULT_OK, which tells the caller to read the extras.
            storyMusicPickerActivity.setResult(-1, i7);
            storyMusicPickerActivity.finish();
            return;
        } else if (i == 14) {
            StoryHighlightCreateActivity storyHighlightCreateActivity = (StoryHighlightCreateActivity) this.target;
            String token = (String) this.arg;
            AppCompatEditText appCompatEditText = storyHighlightCreateActivity.titleInput;
            String str10 = null;
            String obj4;
            Editable text8 = appCompatEditText.getText();
            if (!(text8 == null || (obj4 = text8.toString()) == null)) {
                str10 = StringsKt.trim(obj4).toString();
            }
            String str11 = str10 != null ? str10 : "";
            // A blank title or an empty selection returns silently, with no message.
            if (str11.length() == 0 || storyHighlightCreateActivity.selectedIds.isEmpty()) {
                return;
            }
            // The create button is disabled and relabelled, whichever view received the click.
            view = storyHighlightCreateActivity.createBtn;
            view.setEnabled(false);
            TextView textView5 = storyHighlightCreateActivity.createBtn;
            textView5.setText(storyHighlightCreateActivity.getString(2131961563));
            StoryHighlightApi api = new StoryHighlightApi(token);
            CompoundButton switchCompat = storyHighlightCreateActivity.publicSwitch;
            boolean isChecked = switchCompat.isChecked();
            ScreenCallback callback2 = new ScreenCallback(storyHighlightCreateActivity, api, str11, 8);
            FormBody.Builder editor = DrawableFactory.formBuilder(null, 1, null, "title", str11);
            // is_public is "1" when the switch is checked and "0" otherwise.
            FormBody build = editor.add("is_public", !isChecked ? "0" : "1").build();
            // The token is sent as a Bearer Authorization header. ApiResponseHandler3 in mode 6
            // hands the response to ScreenCallback in mode 8, which also holds the title.
            Request request = DrawableFactory.authorizedPost("Bearer ", token,
                    new Request.Builder().url("https://app.example/ajax/api_story_highlights.php?action=create"),
                    "Authorization", build);
            ((OkHttpClient) api.client.getValue()).newCall(request).enqueue(new ApiResponseHandler3(6, callback2));
            return;
        } else if (i == 13) {
            StoryUserAdapter adapter = (StoryUserAdapter) this.target;
            StoryUser user = (StoryUser) this.arg;
            SynchronizedLazy synchronizedLazy = ViewEffects.handlerHolder;
            // The press animation starts before the adapter's click callback runs.
            MotionUtils.animatePress(view);
            adapter.onItemClick.invoke(user);
            return;
        } else if (i == 12) {
            StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.target;
            LinearLayout linearLayout = (LinearLayout) this.arg;
            // Drawing needs media loaded and is refused for video, with a different warning in
            // each case.
            if (storyCreateActivity.mediaFile == null) {
                String string7 = storyCreateActivity.getString(2131961336);
                MessageBanner.showWarning(storyCreateActivity, string7);
                return;
            } else if (storyCreateActivity.isVideo) {
                String string8 = storyCreateActivity.getString(2131961337);
                MessageBanner.showWarning(storyCreateActivity, string8);
                return;
            } else {
                view.performHapticFeedback(1);
                // Each tap flips drawing on or off. The drawing view and the tool row follow the
                // flag: 0 is VISIBLE and 8 is GONE.
                boolean z2 = !storyCreateActivity.isDrawing;
                storyCreateActivity.isDrawing = z2;
                StoryDrawingView storyDrawingView = storyCreateActivity.drawingView;
                storyDrawingView.setDrawingEnabled(z2);
                linearLayout.setVisibility(storyCreateActivity.isDrawing ? 0 : 8);
                // Stickers stay locked while drawing is active.
                if (storyCreateActivity.isDrawing) {
                    StoryStickerOverlay storyStickerOverlay = storyCreateActivity.stickerOverlay;
                    storyStickerOverlay.setEditable(false);
                    String string9 = storyCreateActivity.getString(2131956363);
                    MessageBanner.showWithDefaults(storyCreateActivity, string9, null, 0L, 12);
                    return;
                }
                StoryStickerOverlay storyStickerOverlay2 = storyCreateActivity.stickerOverlay;
                storyStickerOverlay2.setEditable(true);
                return;
            }
        } else if (i == 11) {
            StoriesViewerActivity storiesViewerActivity = (StoriesViewerActivity) this.target;
            StoryLinkSticker sticker = (StoryLinkSticker) this.arg;
            int i10 = StoriesViewerActivity.DEFAULT_FLAG;
            try {
                // A failure to open the sticker link is swallowed, and no message is shown.
                AppUtils3.openExternalLink(storiesViewerActivity, sticker.url);
                return;
            } catch (Throwable th6) {
            }
        } else if (i == 10) {
            StoriesViewerActivity storiesViewerActivity2 = (StoriesViewerActivity) this.target;
            Story story = (Story) this.arg;
            int i11 = StoriesViewerActivity.DEFAULT_FLAG;
            // The share link is the stories page URL with the story id appended.
            String link = ViewUtils.concatPrefix(story.storyId, "https://app.example/stories.php?story_id=");
            try {
                String string10 = storiesViewerActivity2.getString(2131961604);
                ShareHelper.shareLink(storiesViewerActivity2, link, string10, link);
                return;
            } catch (Throwable th7) {
                String string11 = storiesViewerActivity2.getString(2131961608);
                MessageBanner.showError(storiesViewerActivity2, string11);
                return;
            }
        } else if (i == 9) {
            SteuerzentraleActivity steuerzentraleActivity = (SteuerzentraleActivity) this.target;
            Action why = (Action) this.arg;
            // Ignores taps that follow the previous one within 700 ms.
            long now = SystemClock.elapsedRealtime();
            // elapsedRealtime is monotonic, so the gap check is not affected by changes to the
            // wall clock. For example, with lastClickTime at 10000, a tap at 10500 is dropped (a gap
            // of 500) and a tap at 10700 runs.
            if (now - steuerzentraleActivity.lastClickTime < 700) {
                return;
            }
            // The timestamp is updated before the action runs, so an action that throws still
            // starts a new 700 ms window. Its exception is swallowed.
            steuerzentraleActivity.lastClickTime = now;
            try {
                why.invoke();
                return;
            } catch (Throwable th8) {
                return;
            }
        } else if (i == 8) {
            StatusPickerFragment presetSelector = (StatusPickerFragment) this.target;
            PresetItem preset = (PresetItem) this.arg;
            String component1 = preset.emoji;
            String component2 = preset.text;
            // The emoji is always applied; the preset text is only a fallback for an empty field.
            presetSelector.setStatusEmoji(component1);
            AppCompatEditText appCompatEditText2 = presetSelector.textInput;
            Editable text9 = appCompatEditText2.getText();
            // The preset text is only filled in while the input is still blank.
            boolean z3 = StringUtils.isBlank(text9 != null ? text9.toString() : exempt);
            if (z3 && !StringUtils.isBlank(component2)) {
                TextView textView6 = presetSelector.textInput;
                textView6.setText(component2);
                TextInputEditText textInputEditText = presetSelector.textInput;
                Editable noEmoSearchStatus = textInputEditText.getText();
                // The caret is placed after the inserted text.
                textInputEditText.setSelection(noEmoSearchStatus != null ? noEmoSearchStatus.length() : 0);
            }
            ViewGroup viewGroup = presetSelector.container;
            int textInputLayout = viewGroup.getChildCount();
            // Each TextView child of the container is restyled. The one whose text equals the
            // chosen emoji gets full alpha, the selected state and a state description; every
            // other one gets 0.55 alpha and a cleared description.
            for (int i13 = 0; i13 < textInputLayout; i13++) {
                ViewGroup viewGroup2 = presetSelector.container;
                View textView = viewGroup2.getChildAt(i13);
                if (textView instanceof TextView) {
                    TextView textView7 = (TextView) textView;
                    TextView textView8 = textView7;
                    textView8.setAlpha(Intrinsics.areEqual(textView7.getText(), presetSelector.getStatusEmoji()) ? 1.0f : 0.55f);
                    boolean selected = Intrinsics.areEqual(textView7.getText(), presetSelector.getStatusEmoji());
                    textView7.setSelected(selected);
                    ViewCompat.setStateDescription(textView7, selected ? presetSelector.getString(2131965847) : null);
                }
            }
            // The save button is updated last, after both emoji and text may have changed.
            presetSelector.updateSaveButton();
            return;
        } else if (i == 7) {
            SoundChoiceAdapter adapter2 = (SoundChoiceAdapter) this.target;
            SoundItem item2 = (SoundItem) this.arg;
            adapter2.onItemSelected.invoke(item2);
            return;
        } else if (i == 6) {
            SoundItem item3 = (SoundItem) this.target;
            SoundLibraryActivity activity2 = (SoundLibraryActivity) this.arg;
            String str18 = item3.url;
            // A sound with no URL does nothing.
            if (str18 != null) {
                int i14 = SoundLibraryActivity.DEFAULT_MODE;
                // The previous player is released first so only one preview plays at a time.
                activity2.releasePlayer();
                MediaPlayer player = null;
                try {
                    player = new MediaPlayer();
                    boolean z4 = WebSecurity.enabled;
                    // The blocking check runs before the data source is set. A blocked URL throws
                    // into the catch block, which releases the new player and shows the exception
                    // message.
                    WebSecurity.throwIfBlocked(str18);
                    player.setDataSource(str18);
                    // Playback starts only when asynchronous preparation completes.
                    player.setOnPreparedListener(MediaPlayer::start);
                    player.setOnCompletionListener(new CompletionHandler(3, activity2));
                    player.setOnErrorListener(new MediaErrorHandler(4, activity2));
                    player.prepareAsync();
                    // The player is stored on the activity only after prepareAsync is called
                    // without an exception.
                    activity2.player = player;
                    return;
                } catch (Throwable th9) {
                    if (player != null) {
                        player.release();
                    }
                    String string12 = activity2.getString(2131957097, th9.getMessage());
                    MessageBanner.showError(activity2, string12);
                    return;
                }
            } else {
                return;
            }
        } else if (i == 4) {
            SoundSlotAdapter adapter3 = (SoundSlotAdapter) this.target;
            SoundSlot slot = (SoundSlot) this.arg;
            adapter3.listener.invoke(slot);
            return;
        } else if (i == 3) {
            ShareTargetActivity shareTargetActivity = (ShareTargetActivity) this.target;
            ShareTarget st = (ShareTarget) this.arg;
            LinkedHashMap linkedHashMap = shareTargetActivity.selectedTargets;
            // Selection changes are ignored while a send is in progress.
            if (shareTargetActivity.isSending) {
                return;
            }
            // Removal is checked before the cap, so with 10 targets selected a selected one can
            // still be removed, but adding an eleventh shows the warning and leaves the list
            // unchanged.
            if (linkedHashMap.containsKey(st.key())) {
                linkedHashMap.remove(st.key());
            } else if (linkedHashMap.size() >= 10) {
                String string13 = shareTargetActivity.getString(2131962713, 10);
                MessageBanner.showWarning(shareTargetActivity, string13);
                return;
            } else {
                linkedHashMap.put(st.key(), st);
            }
            RecyclerView.Adapter<?> adapter4 = shareTargetActivity.adapter;
            // The whole list is refreshed and the action buttons are recomputed after every
            // change.
            adapter4.notifyDataSetChanged();
            shareTargetActivity.updateButtons();
            return;
        } else if (i == 1) {
            SettingsFragment settingsFragment = (SettingsFragment) this.target;
            View toggle = (View) this.arg;
            // The expert section is flipped on every tap, and battery info is refreshed only when
            // the section opens.
            boolean nextOpen = !settingsFragment.expertOpen;
            if (settingsFragment.expertOpen == nextOpen) {
                settingsFragment.updateExpertToggle(toggle, false);
                return;
            }
            settingsFragment.expertOpen = nextOpen;
            settingsFragment.updateExpertToggle(toggle, true);
            if (nextOpen) {
                settingsFragment.refreshBatteryInfo();
            }
            return;
        } else if (i == 2) {
            SettingsFragment settingsFragment2 = (SettingsFragment) this.target;
            ContentItem featureDef = (ContentItem) this.arg;
            Set set = SettingsFragment.TOP_LEVEL_SCREENS;
            FragmentActivity activity3 = settingsFragment2.getActivity();
            // Nothing happens if the fragment is no longer attached to an activity.
            if (activity3 == null) {
                return;
            }
            Lazy synchronizedLazy2 = SearchIndex.featureList;
            SessionManager sessionManager = settingsFragment2.session;
            SearchIndex.openFeature(activity3, featureDef, sessionManager);
            return;
        } else if (i == 0) {
            SearchFragment searchFragment = (SearchFragment) this.target;
            Suggestion suggestion = (Suggestion) this.arg;
            view.performHapticFeedback(1);
            List list = SearchFragment.hashtagPresets;
            String close = suggestion.type;
            int farClose = suggestion.id;
            String value = suggestion.value;
            // Page, user and group suggestions open only when their id is positive. An id of 0 or
            // less does nothing and adds no history entry.
            switch (close) {
                case "page":
                    if (farClose > 0) {
                        searchFragment.addHistory(value);
                        Intent intent4 = new Intent(searchFragment.requireContext(), PageDetailActivity.class);
                        intent4.putExtra("page_id", farClose);
                        searchFragment.startActivity(intent4);
                    }
                    return;
                case "user":
                    if (farClose > 0) {
                        searchFragment.addHistory(value);
                        Intent intent3 = new Intent(searchFragment.requireContext(), ProfileActivity.class);
                        intent3.putExtra("user_id", farClose);
                        searchFragment.startActivity(intent3);
                    }
                    return;
                case "group":
                    if (farClose > 0) {
                        searchFragment.addHistory(value);
                        Intent intent2 = new Intent(searchFragment.requireContext(), GroupDetailActivity.class);
                        intent2.putExtra("group_id", farClose);
                        searchFragment.startActivity(intent2);
                    }
                    return;
                case "hashtag": {
                    searchFragment.addHistory(value);
                    // trimStart strips every leading '#', so "##tag" opens "tag".
                    String tag = StringsKt.trimStart(value, '#');
                    Intent intent5 = new Intent(searchFragment.requireContext(), HashtagDetailActivity.class);
                    intent5.putExtra("tag", tag);
                    searchFragment.startActivity(intent5);
                    return;
                }
                default:
                    break;
            }
            // Any other suggestion is run as a plain text search.
            TextView textView9 = searchFragment.input;
            // A suggestion of any other type fills the input with its value, places the caret at
            // the end, records history, hides the keyboard and searches with the fragment's
            // current search type.
            textView9.setText(value);
            EditText editText2 = searchFragment.input;
            editText2.setSelection(value.length());
            searchFragment.addHistory(value);
            searchFragment.hideKeyboard();
            searchFragment.runSearch(value, searchFragment.searchType);
            return;
        } else {
            WishlistController wishlistController = (WishlistController) this.target;
            WishItem suggestion2 = (WishItem) this.arg;
            // Reached by every unmatched type code; it opens the detail dialog for the wish item.
            wishlistController.showDetailDialog(suggestion2);
            return;
        }
    }
}
