/*
 * Builds the live-clip user interface: a dialog listing a user's clips, an options sheet for one
 * clip, and a dialog for requesting a new clip of a chosen length. It also turns one clip's JSON
 * into a LiveClip. The two dialog builders add their views, show the dialog, then enqueue an
 * authenticated GET. The views go to a callback object to fill in once the response arrives. If
 * the call cannot be enqueued, that callback is posted to the main-thread handler instead. The
 * request dialog's views and listeners share state through small mutable holders, plus a map from
 * each duration to its button; populateDurationButtons rebuilds that map and styleDurationButton
 * repaints it.
 */
package app.core;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class LiveClipHelper {
    /**
     * Clip lengths in seconds that the request dialog first builds its duration buttons from. It
     * includes 30, the dialog's initial selection.
     */
    public static final List<Integer> durationOptions = CollectionsKt.arrayListOf(new Integer[]{15, 30, 60});
    /**
     * Handler on the main looper, used to hand a callback to the UI thread when its request could
     * not even be enqueued.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Requests the clip list with the token, the "Bearer " prefix and the "Authorization" header
     * name passed to the request builder. The reply reaches callback asynchronously through an
     * ApiCallback.
     */
    public static final void fetchClips(Activity activity, String token, ActivityTaskLambda callback) {
        Request request = AppHelpers2.buildGetRequest("Bearer ", token, AppHelpers5.newRequestBuilder("https://social.example/ajax/api_live_clips.php?action=list"), "Authorization");
        try {
            HttpClientProvider.INSTANCE.getDefaultClient(activity).newCall(request).enqueue(new ApiCallback(23, callback));
        } catch (Throwable th) {
            // If building the client or enqueuing throws, the exception does not reach the caller.
            // The callback is wrapped in a CallbackRunnable2 and posted on the main thread
            // instead.
            mainHandler.post(new CallbackRunnable2(callback, 0));
        }
    }

    /**
     * Walks a fixed view shape: the view must be a LinearLayout whose second child is a
     * LinearLayout with at least two children, the second being a TextView. For example, a row of
     * [icon, LinearLayout[title, count]] yields the count view. Any other shape, or any exception,
     * gives null.
     */
    public static final TextView findCountTextView(View view) {
        try {
            LinearLayout linearLayout = view instanceof LinearLayout ? (LinearLayout) view : null;
            View linearLayout2 = linearLayout != null ? linearLayout.getChildAt(1) : null;
            LinearLayout linearLayout3 = linearLayout2 instanceof LinearLayout ? (LinearLayout) linearLayout2 : null;
            if (linearLayout3 != null && linearLayout3.getChildCount() > 1) {
                View childAt = linearLayout3.getChildAt(1);
                if (childAt instanceof TextView) {
                    return (TextView) childAt;
                }
            }
            return null;
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * The busy flag and the two result holders are shared by the save and report rows. Either
     * action can therefore reach both rows through setButtonsEnabled and disable them while it
     * works.
     */
    public static final void showClipOptions(Activity activity, LiveClip liveClip, String streamTitle) {
        BooleanHolder booleanHolder = new BooleanHolder();
        ResultHolder2 resultHolder2 = new ResultHolder2();
        ResultHolder2 resultHolder22 = new ResultHolder2();
        try {
            // Building a dialog on a finishing or destroyed activity is skipped entirely, and no
            // share fallback runs either.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            int i = liveClip.seconds;
            // The duration and stream title appear in the subtitle only when seconds is positive.
            // A clip with 0 seconds, the parse default, gets the fallback subtitle.
            String strConcatTwo = i > 0 ? activity.getString(R.string.live_clip_options_subtitle_with_duration, Integer.valueOf(i), streamTitle) : activity.getString(R.string.live_clip_options_subtitle_fallback);
            TaggedHolder taggedHolderCreateDialog = DialogFactory.createDialog(activity, activity.getString(R.string.live_clip_options_title), strConcatTwo, true);
            TaggedHolder.addButton(taggedHolderCreateDialog, R.drawable.no_bottom_sheet_copy_item, activity.getString(R.string.live_clip_copy_link), false, null, activity.getString(R.string.live_clip_link_copied), new ActionCallbackHolder(activity, liveClip, 26), 12);
            TaggedHolder.addButton(taggedHolderCreateDialog, R.drawable.no_bottom_sheet_share_generic, activity.getString(R.string.live_clip_share_action), false, null, null, new ft.ListUpdate(activity, liveClip, streamTitle, 29), 28);
            LinearLayout actionRow = DialogFactory.createActionRow(activity, R.drawable.no_bottom_sheet_download, activity.getString(R.string.live_clip_save_device_action), null, activity.getString(R.string.live_clip_download_started), new TaskRunnable8(booleanHolder, resultHolder2, activity, liveClip, resultHolder22, 14), 24);
            TaggedHolder.addView(taggedHolderCreateDialog, actionRow, 0, 0, 6);
            try {
                // Each holder is filled after its row exists, because the row's own task is
                // created with the empty holder. The tasks can only read the views at click time,
                // not at construction.
                resultHolder2.value = actionRow;
                // The report row's task gets the holders in the opposite order from the save row's
                // task.
                LinearLayout actionRow2 = DialogFactory.createActionRow(activity, R.drawable.no_bottom_sheet_more, activity.getString(R.string.live_clip_report_title), null, activity.getString(R.string.live_clip_report_submitted), new DispatchTask8(booleanHolder, resultHolder22, activity, liveClip, resultHolder2, streamTitle), 24);
                TaggedHolder.addView(taggedHolderCreateDialog, actionRow2, 0, 0, 6);
                resultHolder22.value = actionRow2;
                TaggedHolder.addButton(taggedHolderCreateDialog, R.drawable.no_bottom_sheet_done, activity.getString(R.string.live_clips_title), false, null, null, new ShareTextTask(0, activity, streamTitle), 28);
                // The dialog is shown only after every row is added. Returning here skips the
                // direct-share fallback below.
                taggedHolderCreateDialog.showDialog();
                return;
            } catch (Throwable th) {
            }
        } catch (Throwable unused) {
        }
        // If the options dialog could not be built, share the clip directly
        shareClip(activity, liveClip, streamTitle);
    }

    /**
     * Here z means busy, so true disables the rows. It stores z in the flag, then for z = true
     * sets both rows to enabled false at alpha 0.55; z = false restores enabled true at alpha 1.0.
     * Both holders must already contain views when this runs.
     */
    public static final void setButtonsEnabled(BooleanHolder booleanHolder, ResultHolder2 resultHolder2, ResultHolder2 resultHolder22, boolean z) {
        booleanHolder.value = z;
        Iterator it = ArrayUtils.toArrayList(new View[]{(View) resultHolder2.value, (View) resultHolder22.value}).iterator();
        while (it.hasNext()) {
            View view = (View) it.next();
            view.setEnabled(!z);
            view.setAlpha(z ? 0.55f : 1.0f);
        }
    }

    /**
     * Shares shareUrl with a body of the trimmed clip title and the URL joined by a newline.
     * Nothing happens once the activity is finishing or destroyed.
     */
    public static final void shareClip(Activity activity, LiveClip liveClip, String streamTitle) {
        try {
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                String str = liveClip.shareUrl;
                String string = activity.getString(R.string.live_clip_share_dialog_title);
                String charSequenceTrimmedCharSequence = StringsKt.trim(liveClip.title).toString();
                // A blank title falls back to a formatted string built from the stream title, so
                // the share text is never just the URL.
                if (StringUtils.isBlank(charSequenceTrimmedCharSequence)) {
                    charSequenceTrimmedCharSequence = activity.getString(R.string.live_clip_share_action_with_stream, streamTitle);
                }
                ShareHelper.shareLink(activity, str, string, StringHelpers.joinWithSeparator(charSequenceTrimmedCharSequence, "\n", liveClip.shareUrl));
            }
        } catch (Throwable th) {
            // Any exception while building or launching the share becomes a share-error message,
            // not a crash.
            AppHelpers2.showMessage(activity, R.string.live_clip_share_error, activity);
        }
    }

    // Returns null when the clip has no usable URL or no valid id
    public static final LiveClip parseClip(JSONObject jSONObject) {
        // The checks run in order: null object, then the URL, then the id. Each failing check
        // returns null before any segment parsing.
        if (jSONObject == null) {
            return null;
        }
        int iOptInt = jSONObject.optInt("id");
        String strOptString = jSONObject.optString("share_url");
        // The literal text "null" is treated as absent, the same as a blank value. The same rule
        // is used for every optional string below.
        if (StringUtils.isBlank(strOptString) || strOptString.equals("null")) {
            strOptString = null;
        }
        String strOptString2 = jSONObject.optString("file_url");
        if (StringUtils.isBlank(strOptString2) || strOptString2.equals("null")) {
            strOptString2 = null;
        }
        String str = strOptString != null ? strOptString : strOptString2;
        if (str == null) {
            return null;
        }
        // A missing id reads as 0 through optInt and is rejected, the same as a negative id.
        if (iOptInt <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray("segments");
        if (jSONArrayOptJSONArray != null) {
            int length = jSONArrayOptJSONArray.length();
            for (int i = 0; i < length; i++) {
                String strOptString3 = jSONArrayOptJSONArray.optString(i);
                if (StringUtils.isBlank(strOptString3) || strOptString3.equals("null")) {
                    strOptString3 = null;
                }
                if (strOptString3 != null) {
                    if (!StringsKt.startsWith(strOptString3, "http", true)) {
                        strOptString3 = "https://social.example/".concat(StringsKt.trimStart(strOptString3, '/'));
                    }
                    arrayList.add(strOptString3);
                }
            }
        }
        String strOptString4 = jSONObject.optString("title");
        if (StringUtils.isBlank(strOptString4) || strOptString4.equals("null")) {
            strOptString4 = null;
        }
        // A missing title becomes an empty string rather than null. shareClip then substitutes the
        // stream-based text.
        String str2 = strOptString4 == null ? "" : strOptString4;
        // A missing seconds value reads as 0, which showClipOptions treats as unknown duration.
        int iOptInt2 = jSONObject.optInt("seconds");
        if (!StringsKt.startsWith(str, "http", true)) {
            str = "https://social.example/".concat(StringsKt.trimStart(str, '/'));
        }
        String strOptString5 = jSONObject.optString("thumbnail_url");
        if (StringUtils.isBlank(strOptString5) || strOptString5.equals("null")) {
            strOptString5 = null;
        }
        // The file URL is passed unprefixed, even when it was also used as the absolute clip URL.
        // ready defaults to true when the key is absent.
        return new LiveClip(iOptInt, str2, iOptInt2, str, strOptString2, strOptString5, jSONObject.optBoolean("ready", true), arrayList);
    }

    /**
     * The first flag is loading and the fourth is whether submitting is allowed. With loading
     * false and allowed true: spinner GONE (8), button alpha 1.0, submit label, field enabled.
     * With loading true: spinner VISIBLE (0), alpha 0.5, loading label, field disabled.
     */
    public static final void setLoadingState(BooleanHolder booleanHolder, ProgressBar progressBar, TextView textView, BooleanHolder booleanHolder2, Activity activity, EditText editText, boolean z) {
        booleanHolder.value = z;
        progressBar.setVisibility(z ? 0 : 8);
        textView.setAlpha((z || !booleanHolder2.value) ? 0.5f : 1.0f);
        textView.setText(activity.getString(z ? R.string.live_clip_request_submit_loading : R.string.live_clip_request_submit));
        editText.setEnabled(!z && booleanHolder2.value);
    }

    /**
     * Puts the request dialog into its unavailable state. The first holder is the allowed flag and
     * is cleared first, so the setLoadingState call below leaves submit dimmed and the title field
     * disabled. str3 is the message, with a try-again string used when it is null.
     */
    public static final void showCapabilitiesResult(BooleanHolder booleanHolder, TextView textView, Activity activity, LinkedHashMap linkedHashMap, EditText editText, BooleanHolder booleanHolder2, ProgressBar progressBar, TextView textView2, LinearLayout linearLayout, TaggedHolder taggedHolderCreateDialog, String str, String str2, String str3) {
        booleanHolder.value = false;
        setLoadingState(booleanHolder2, progressBar, textView2, booleanHolder, activity, editText, false);
        String strConcatTwo = str3 != null ? str3 : activity.getString(R.string.common_try_again_later);
        textView.setText(strConcatTwo);
        textView.setVisibility(View.VISIBLE);
        // Every duration button is greyed to 0.4 and disabled, whatever was selected.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            TextView textView3 = (TextView) entry.getValue();
            textView3.setAlpha(0.4f);
            textView3.setEnabled(false);
        }
        editText.setEnabled(false);
        // The upgrade panel is built only on the first call. Later calls just make the existing
        // children visible again, so no duplicate rows pile up.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.setVisibility(View.VISIBLE);
            return;
        }
        linearLayout.addView(DialogFactory.createMessage(activity, activity.getString(R.string.live_clip_upgrade_shared_body)));
        linearLayout.addView(DialogFactory.createActionRow(activity, R.drawable.no_bottom_sheet_share_generic, activity.getString(R.string.buy_pro_title), null, activity.getString(R.string.buy_pro_live_request_subtitle), new ButtonAction(taggedHolderCreateDialog, activity, str, str2, 23), 24));
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the duration buttons from the list in resultHolder2. serializableInt is the
     * selected length and serializableInt2 the allowed maximum, where 0 means no limit. The
     * LinkedHashMap keeps list order. A repeated duration adds two buttons to the layout, but only
     * the later one stays in the map.
     */
    public static final void populateDurationButtons(LinearLayout linearLayout, LinkedHashMap linkedHashMap, ResultHolder2 resultHolder2, SerializableInt serializableInt, Activity activity, final float f, final SerializableInt serializableInt2) {
        linearLayout.removeAllViews();
        linkedHashMap.clear();
        int index = 0;
        for (Object obj : (Iterable) resultHolder2.value) {
            int nextIndex = index + 1;
            // Index overflow guard in the Kotlin indexed-iteration style; it throws if the counter
            // ever wraps negative.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            final int iIntValue = ((Number) obj).intValue();
            TextView textView = new TextView(activity);
            textView.setText(activity.getString(R.string.live_clip_duration_label, Integer.valueOf(iIntValue)));
            textView.setGravity(Gravity.CENTER);
            TextViewCompat.setTextAppearance(textView, 2132017825);
            textView.setTypeface(Typefaces.boldTypeface);
            textView.setClickable(true);
            // Width 0 with weight 1 splits the row evenly among the buttons. The height is 48dp
            // rounded to pixels; at density 2.0 that is 96.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, (int) ((48 * activity.getResources().getDisplayMetrics().density) + 0.5f), 1.0f);
            // No gap after the last button
            layoutParams.setMarginEnd(index == CollectionsKt.getLastIndex((List) resultHolder2.value) ? 0 : (int) (8 * f));
            textView.setLayoutParams(layoutParams);
            textView.setOnClickListener(new SelectionClickListener2(serializableInt2, iIntValue, activity, serializableInt, linkedHashMap, f));
            linkedHashMap.put(Integer.valueOf(iIntValue), textView);
            linearLayout.addView(textView);
            index = nextIndex;
        }
        // Keeps the selection valid after a rebuild. If the selected length has no button, it
        // moves to the first option, or to 30 when the list is empty. For example, options [15,
        // 60] with 30 selected switches the selection to 15.
        if (linkedHashMap.get(Integer.valueOf(serializableInt.value)) == null) {
            Integer numFirstOrNull = (Integer) CollectionsKt.firstOrNull((List) resultHolder2.value);
            serializableInt.value = numFirstOrNull != null ? numFirstOrNull.intValue() : 30;
        }
        // Styling runs after the selection is settled, so the highlight matches the final value.
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            styleDurationButton(serializableInt, serializableInt2, f, (TextView) entry.getValue(), ((Number) entry.getKey()).intValue());
        }
    }

    /**
     * Requires a non-blank stored auth token and uses that token for the fetch. The token
     * parameter is only forwarded to the response callback.
     */
    public static final void showClipsDialog(Activity activity, String token) {
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            String authToken = new SessionManager(activity).getAuthToken();
            if (authToken != null && !StringsKt.isBlank(authToken)) {
                // The dialog gets a 26dp spinner, a hidden message text and an empty vertical list
                // container. All three are handed to the ActivityTaskLambda that handles the fetch
                // result.
                final TaggedHolder taggedHolderCreateDialog = DialogFactory.createDialog(activity, activity.getString(R.string.live_clips_title), activity.getString(R.string.live_clips_subtitle), false);
                float f = activity.getResources().getDisplayMetrics().density;
                final ProgressBar progressBar = new ProgressBar(activity);
                progressBar.setIndeterminate(true);
                progressBar.setIndeterminateTintList(ColorStateList.valueOf(-14494738));
                int i = (int) (26 * f);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i, i);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                progressBar.setLayoutParams(layoutParams);
                TaggedHolder.addView(taggedHolderCreateDialog, progressBar, 0, 6, 2);
                final TextView textView = new TextView(activity);
                textView.setVisibility(View.GONE);
                TextViewCompat.setTextAppearance(textView, 2132017820);
                textView.setTextColor(-7620924);
                int i2 = (int) (4 * f);
                textView.setPadding(i2, (int) (6 * f), i2, (int) (f * 6));
                TaggedHolder.addView(taggedHolderCreateDialog, textView, 0, 0, 2);
                final LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                TaggedHolder.addView(taggedHolderCreateDialog, linearLayout, 0, 0, 2);
                // The dialog is shown before the request is started, so the spinner is visible
                // while the list loads.
                taggedHolderCreateDialog.showDialog();
                fetchClips(activity, authToken, new ActivityTaskLambda(activity, progressBar, textView, linearLayout, taggedHolderCreateDialog, token));
                return;
            }
            // A missing or blank token shows a login-required banner and sends no request.
            String string = activity.getString(R.string.live_clips_login_required);
            MessageBanner.showError(activity, string);
        } catch (Throwable unused) {
            // Any exception while building the dialog is reported with a generic clips-error
            // message.
            AppHelpers2.showMessage(activity, R.string.live_clips_error, activity);
        }
    }

    /**
     * i is the stream id, str the auth token and str2 the stream title. The dialog starts in the
     * loading state with submission not allowed. A capabilities request is then sent, and its
     * callback receives every view and holder built here.
     */
    public static final void showClipRequestDialog(final int i, final Activity activity, final String str, final String str2) {
        final float f = activity.getResources().getDisplayMetrics().density;
        final TaggedHolder taggedHolderCreateDialog = DialogFactory.createDialog(activity, activity.getString(R.string.live_clip_request_title), activity.getString(R.string.live_clip_request_subtitle), false);
        final TextView textView = new TextView(activity);
        textView.setVisibility(View.GONE);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setTextColor(-675508);
        int i2 = (int) (4 * f);
        textView.setPadding(i2, 0, i2, (int) (10 * f));
        TaggedHolder.addView(taggedHolderCreateDialog, textView, 0, 0, 2);
        TaggedHolder.addView(taggedHolderCreateDialog, DialogFactory.createMessage(activity, activity.getString(R.string.live_clip_request_duration_title)), 0, 0, 6);
        final ResultHolder2 resultHolder2 = new ResultHolder2();
        resultHolder2.value = durationOptions;
        final SerializableInt serializableInt = new SerializableInt(0);
        // The starting selection of 30 is one of durationOptions, so populateDurationButtons keeps
        // it.
        serializableInt.value = 30;
        final SerializableInt serializableInt2 = new SerializableInt(0);
        // A maximum of 0 switches off the over-limit check in styleDurationButton, so no button is
        // greyed before capabilities arrive.
        serializableInt2.value = 0;
        final BooleanHolder booleanHolder = new BooleanHolder();
        final LinearLayout linearLayout = ViewUtils.createLinearLayout(0, activity);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TaggedHolder.addView(taggedHolderCreateDialog, linearLayout, 0, 4, 2);
        final LinkedHashMap linkedHashMap = new LinkedHashMap();
        populateDurationButtons(linearLayout, linkedHashMap, resultHolder2, serializableInt, activity, f, serializableInt2);
        TextView textView2 = new TextView(activity);
        textView2.setText(activity.getString(R.string.live_clip_request_note));
        TextViewCompat.setTextAppearance(textView2, 2132017820);
        textView2.setTextColor(-7620924);
        textView2.setPadding(i2, 0, i2, 0);
        TaggedHolder.addView(taggedHolderCreateDialog, textView2, 0, 10, 2);
        TaggedHolder.addView(taggedHolderCreateDialog, DialogFactory.createMessage(activity, activity.getString(R.string.live_clip_request_optional_title)), 0, 0, 6);
        final EditText editText = new EditText(activity);
        editText.setHint(activity.getString(R.string.live_clip_request_title_hint));
        TextViewCompat.setTextAppearance(editText, 2132017819);
        editText.setHintTextColor(-7620924);
        editText.setTextColor(-1639425);
        editText.setSingleLine(true);
        // The 80-character length filter matches the "/80" counter shown below the field.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        int i3 = (int) (14 * f);
        int i4 = (int) (f * 12);
        editText.setPadding(i3, i4, i3, i4);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(i4);
        gradientDrawable.setColor(438490094);
        gradientDrawable.setStroke((int) (1 * f), 857920494);
        editText.setBackground(gradientDrawable);
        editText.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (48 * f)));
        TaggedHolder.addView(taggedHolderCreateDialog, editText, 0, 4, 2);
        final TextView textView3 = new TextView(activity);
        TextViewCompat.setTextAppearance(textView3, 2132017820);
        textView3.setTextColor(-7620924);
        textView3.setGravity(Gravity.END);
        Editable text = editText.getText();
        // The counter starts from the field's current length, normally "0/80". The counter view is
        // then handed to a TextLengthWatcher on the field.
        textView3.setText((text != null ? text.length() : 0) + "/80");
        textView3.setPadding(i2, 0, i2, 0);
        TaggedHolder.addView(taggedHolderCreateDialog, textView3, 0, 10, 2);
        editText.addTextChangedListener(new TextLengthWatcher(textView3, 1));
        final ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-14494738));
        int i5 = (int) (26 * f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(i5, i5);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        progressBar.setLayoutParams(layoutParams);
        TaggedHolder.addView(taggedHolderCreateDialog, progressBar, 0, 6, 2);
        final TextView textView4 = new TextView(activity);
        textView4.setText(activity.getString(R.string.live_clip_request_submit));
        textView4.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(textView4, 2132017819);
        textView4.setTextColor(textView4.getContext().getColor(R.color.text_primary_dark));
        textView4.setTypeface(Typefaces.boldTypeface);
        textView4.setClickable(true);
        textView4.setAlpha(0.5f);
        // The same two-colour gradient marks a selected duration button. A 999dp radius turns the
        // rectangle into a pill at any height.
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-14494738, -15419226});
        gradientDrawable2.setCornerRadius((int) (999 * f));
        textView4.setBackground(gradientDrawable2);
        textView4.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (52 * f)));
        TaggedHolder.addView(taggedHolderCreateDialog, textView4, 0, 6, 2);
        TaggedHolder.addView(taggedHolderCreateDialog, DialogFactory.createActionRow(activity, R.drawable.no_bottom_sheet_done, activity.getString(R.string.live_clips_title), null, activity.getString(R.string.live_clips_subtitle), new ActionLambda2(taggedHolderCreateDialog, activity, str2, 0), 24), 0, 6, 2);
        // Starts hidden and empty; it is the panel that showCapabilitiesResult fills and reveals.
        final LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(1);
        linearLayout2.setVisibility(View.GONE);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        TaggedHolder.addView(taggedHolderCreateDialog, linearLayout2, 0, 0, 2);
        // The stream page URL is built from the id, and the support text is formatted from the
        // title and that URL. Both go to the capabilities callback.
        final String streamUrl = ViewUtils.buildStreamUrl(i, "https://social.example/live.php?stream_id=");
        final String strConcatTwo = activity.getString(R.string.live_clip_request_sent_support_body, str2, streamUrl);
        final BooleanHolder booleanHolder2 = new BooleanHolder();
        // The submit listener holds the same loading and allowed flags that setLoadingState and
        // the callbacks update.
        textView4.setOnClickListener(new CapabilitiesClickListener(booleanHolder2, booleanHolder, textView, activity, editText, str, i, serializableInt, progressBar, textView4, taggedHolderCreateDialog, str2));
        taggedHolderCreateDialog.showDialog();
        // Loading is switched on only after the dialog is shown. Because the allowed flag is still
        // false, submit stays dimmed and the field disabled until the response changes them.
        setLoadingState(booleanHolder2, progressBar, textView4, booleanHolder, activity, editText, true);
        CapabilitiesCallback capabilitiesCallback = new CapabilitiesCallback(activity, resultHolder2, serializableInt2, linkedHashMap, booleanHolder, textView, linearLayout, serializableInt, f, editText, booleanHolder2, progressBar, textView4, linearLayout2, taggedHolderCreateDialog, streamUrl, strConcatTwo);
        Request requestBuild = AppHelpers2.buildGetRequest("Bearer ", str, new Request.Builder().url("https://social.example/ajax/api_live_clips.php?action=capabilities&stream_id=" + i), "Authorization");
        try {
            HttpClientProvider.INSTANCE.getDefaultClient(activity).newCall(requestBuild).enqueue(new ApiCallback(22, capabilitiesCallback));
        } catch (Throwable th) {
            // When enqueuing fails, the capabilities callback is posted to the main thread inside
            // a CallbackRunnable4.
            mainHandler.post(new CallbackRunnable4(capabilitiesCallback, 0));
        }
    }

    /**
     * Checks run in order: activity state, a positive stream id, then a non-blank stored token.
     * Only then does the request dialog open. A blank stream title is replaced by "Livecast".
     */
    public static final void shareLiveStream(int i, String str, LiveStreamPlayerActivity liveStreamPlayerActivity) {
        try {
            if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                if (i <= 0) {
                    String string = liveStreamPlayerActivity.getString(R.string.live_stream_share_invalid_stream);
                    MessageBanner.showError(liveStreamPlayerActivity, string);
                    return;
                }
                String authToken = new SessionManager(liveStreamPlayerActivity).getAuthToken();
                if (authToken != null && !StringsKt.isBlank(authToken)) {
                    CharSequence charSequence = str;
                    showClipRequestDialog(i, liveStreamPlayerActivity, authToken, StringUtils.isBlank(charSequence) ? "Livecast" : str);
                    return;
                }
                String string2 = liveStreamPlayerActivity.getString(R.string.live_stream_share_login_required);
                MessageBanner.showError(liveStreamPlayerActivity, string2);
                return;
            }
        } catch (Throwable th) {
            // Any exception becomes a share-error toast.
            AppHelpers5.showStringToast(R.string.live_stream_share_error, liveStreamPlayerActivity, liveStreamPlayerActivity);
        }
    }

    /**
     * serializableInt is the selected length and serializableInt2 the maximum, where 0 means no
     * limit. With a maximum of 30, the 60 button is greyed to alpha 0.5 with an outline
     * background, even if it is selected. The 30 button, when selected, gets the gradient pill.
     * Unselected, allowed buttons get the filled outline pill at full alpha.
     */
    public static final void styleDurationButton(SerializableInt serializableInt, SerializableInt serializableInt2, float f, TextView textView, int i) {
        boolean z = false;
        boolean z2 = i == serializableInt.value;
        // Durations longer than the allowed maximum are shown as unavailable
        boolean z3 = 1 <= serializableInt2.value && serializableInt2.value < i;
        textView.setTextColor(z3 ? -7620924 : z2 ? -16508902 : -1639425);
        textView.setAlpha(z3 ? 0.5f : 1.0f);
        if (z2 && !z3) {
            z = true;
        }
        if (z) {
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-14494738, -15419226});
            gradientDrawable.setCornerRadius((int) (999 * f));
            textView.setBackground(gradientDrawable);
        } else {
            GradientDrawable gradientDrawableSolidColorDrawable = CommonUtils.solidColorDrawable(438490094);
            gradientDrawableSolidColorDrawable.setCornerRadius((int) (999 * f));
            gradientDrawableSolidColorDrawable.setStroke((int) (1 * f), 857920494);
            textView.setBackground(gradientDrawableSolidColorDrawable);
        }
    }
}
