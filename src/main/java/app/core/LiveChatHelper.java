/*
 * Talks to the live-chat question API and builds the views that show its questions. fetchQuestions
 * and postForm read a bearer token, build an OkHttp request and enqueue it. Each early failure is
 * reported by posting a FailureNotifier with its own step code to the main-thread handler, while
 * responses go to the callback object given to enqueue. parseQuestion turns one JSON question into
 * a QuestionItem. createQuestionRow renders it with a vote box whose look depends on the locally
 * stored voted ids, and openQuestions ties these together for an activity.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import android.view.Gravity;

public final class LiveChatHelper {
    /**
     * Bound to the main looper, so every posted failure notifier runs on the UI thread even when
     * the call came from a worker thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final String CHAT_API_URL;

    static {
        CHAT_API_URL = "https://app.example/ajax/api_live_chat.php";
    }

    public static int dpToPx(final int dp, final Context context) {
        // Truncates rather than rounds: at density 2.625, 18 dp gives 47.25, which becomes 47 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static void fetchQuestions(final Context context, final int n, final String s, final TripleParamFunction tripleParamFunction) {
        // A missing token or a non-positive stream id stops before any network work, with failure
        // codes 2 and 3.
        final String token = getToken(context);
        if (token == null) {
            LiveChatHelper.mainHandler.post(new FailureNotifier(context, 2, tripleParamFunction));
            return;
        }
        if (n <= 0) {
            LiveChatHelper.mainHandler.post(new FailureNotifier(context, 3, tripleParamFunction));
            return;
        }
        // Falls back to 0 when the session cannot be read; the id is handed to the response
        // callback.
        int userId = 0;
        try {
            userId = new SessionManager(context).getUserId();
        } catch (Throwable e) {
        }
        Request build;
        try {
            // stream_id and status go into the query string; openQuestions passes status "open".
            build = new Request.Builder().url(LiveChatHelper.CHAT_API_URL + "?action=question_list&stream_id=" + n + "&status=" + s).header("Authorization", "Bearer " + token).get().build();
        } catch (Throwable e) {
            // Codes 4 and 5 separate a request that could not be built from a call that could not
            // be enqueued.
            LiveChatHelper.mainHandler.post(new FailureNotifier(context, 4, tripleParamFunction));
            return;
        }
        try {
            HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(build).enqueue(new MultiCallback(tripleParamFunction, context, userId, 11));
        } catch (Throwable e) {
            LiveChatHelper.mainHandler.post(new FailureNotifier(context, 5, tripleParamFunction));
        }
    }

    public static QuestionItem parseQuestion(final int n, final JSONObject jsonObject) {
        boolean optBoolean = false;
        final int optInt = jsonObject.optInt("user_id", 0);
        // The id comes from "id", then "question_id", then 0. The display name likewise falls back
        // to the username and then "?".
        final int optInt2 = jsonObject.optInt("id", jsonObject.optInt("question_id", 0));
        final String optString = jsonObject.optString("username", "?");
        final String optString2 = jsonObject.optString("display_name", jsonObject.optString("username", "?"));
        String avatar = null;
        // isNull is also true for a missing key, so absent, JSON null and blank avatars all become
        // null.
        if (!jsonObject.isNull("avatar")) {
            final String trim = jsonObject.optString("avatar");
            if (!StringUtils.isBlank(trim)) {
                avatar = trim;
            }
        }
        final boolean verified = jsonObject.optBoolean("is_verified", false);
        final String text = jsonObject.optString("text", "");
        final int upvotes = jsonObject.optInt("upvotes", 0);
        final String status = jsonObject.optString("status", "open");
        // An explicit is_self wins. Otherwise, with n = 42 and user_id 42 the question is marked
        // as the viewer's own, and an n of 0 or less never matches.
        if (jsonObject.has("is_self")) {
            optBoolean = jsonObject.optBoolean("is_self", false);
        }
        else if (n > 0 && optInt == n) {
            optBoolean = true;
        }
        return new QuestionItem(optInt2, optInt, optString, optString2, avatar, verified, text, upvotes, status, optBoolean);
    }

    public static void postForm(final Context context, final String s, final FormBody formBody, final String s2, final TripleParamFunction tripleParamFunction) {
        Request build;
        try {
            // s2 is the bearer token. A build failure reports code 0 and an enqueue failure code
            // 1, both on the main thread.
            build = new Request.Builder().url(s).header("Authorization", "Bearer " + s2).post(formBody).build();
        } catch (Throwable e) {
            LiveChatHelper.mainHandler.post(new FailureNotifier(context, 0, tripleParamFunction));
            return;
        }
        try {
            HttpClientProvider2.INSTANCE.getDefaultClient(context).newCall(build).enqueue(new NetworkTask(tripleParamFunction, context, 1));
        } catch (Throwable e) {
            LiveChatHelper.mainHandler.post(new FailureNotifier(context, 1, tripleParamFunction));
        }
    }

    public static TextView createChip(final Activity activity, final String text) {
        final TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(textView, 2132017819);
        textView.setTextColor(-16510184);
        textView.setTypeface(Fonts.boldTypeface);
        // Sets a minimum height of 48 dp, rounded to the nearest pixel by adding 0.5 before the
        // cast, unlike dpToPx.
        textView.setMinHeight((int)(activity.getResources().getDisplayMetrics().density * 48.0f + 0.5f));
        textView.setPadding(dpToPx(16, activity), dpToPx(12, activity), dpToPx(16, activity), dpToPx(12, activity));
        // Uses a left-to-right two-colour gradient with 14 dp corners. The chip is made clickable
        // and focusable so it can take a click listener and keyboard focus.
        final GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] { -14494738, -15419226 });
        background.setCornerRadius((float)dpToPx(14, activity));
        textView.setBackground(background);
        textView.setClickable(true);
        textView.setFocusable(true);
        return textView;
    }

    /**
     * Builds one question row: a weighted text column on the left with the question and an
     * avatar-and-name line, and a 48 dp vote box on the right. votable adds a row-wide click
     * listener, which is skipped for highlighted rows. highlighted also changes the row's fill and
     * stroke colours.
     */
    public static LinearLayout createQuestionRow(final Activity activity, final QuestionItem questionItem, final boolean votable, final boolean highlighted, final TaggedHolder onVoted) {
        final LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setMinimumHeight(dpToPx(56, activity));
        final GradientDrawable background = DrawableFactory.withPadding(linearLayout, dpToPx(12, activity), dpToPx(10, activity), dpToPx(10, activity), dpToPx(10, activity));
        int n;
        if (highlighted) {
            n = 639816686;
        }
        else {
            n = 438490094;
        }
        background.setColor(n);
        background.setCornerRadius((float)dpToPx(14, activity));
        background.setStroke(dpToPx(1, activity), highlighted ? -14494738 : 857920494);
        linearLayout.setBackground(background);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        final LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 lets the text column take all the width left after the vote box.
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));
        final TextView textView = new TextView(activity);
        final String text = questionItem.text;
        final boolean self = questionItem.isSelf;
        AppHelpers2.styleText(textView, text, textView, 2132017819, -1639425);
        textView.setTypeface(Fonts.boldTypeface);
        linearLayout2.addView(textView);
        final LinearLayout linearLayout3 = new LinearLayout(activity);
        linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout3.setGravity(Gravity.CENTER_VERTICAL);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dpToPx(4, activity);
        linearLayout3.setLayoutParams(layoutParams);
        final String avatar = questionItem.avatar;
        final ImageView imageView = new ImageView(activity);
        // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the avatar. It has a
        // circular background (shape 1 is OVAL) and is clipped to its outline.
        imageView.setImportantForAccessibility(2);
        imageView.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(18, activity), dpToPx(18, activity)));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final GradientDrawable background2 = new GradientDrawable();
        background2.setShape(1);
        background2.setColor(452984831);
        imageView.setBackground(background2);
        imageView.setOutlineProvider(new ViewBoundOutlineProvider(3));
        imageView.setClipToOutline(true);
        try {
            // A failed avatar load is ignored so the row is still built.
            AppUtils6.loadAvatar(imageView, avatar);
        }
        catch (Throwable e) {
        }
        linearLayout3.addView(imageView);
        final TextView textView2 = new TextView(activity);
        String text2;
        if (self) {
            // The viewer's own questions show a fixed string resource instead of their display
            // name.
            text2 = activity.getString(2131955885);
        }
        else {
            text2 = questionItem.displayName;
        }
        textView2.setText(text2);
        TextViewCompat.setTextAppearance(textView2, 2132017820);
        textView2.setTextColor(-7620924);
        final LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMarginStart(dpToPx(6, activity));
        textView2.setLayoutParams(layoutParams2);
        linearLayout3.addView(textView2);
        linearLayout2.addView(linearLayout3);
        linearLayout.addView(linearLayout2);
        // highlighted and own questions count as already voted
        boolean b2;
        if (!highlighted && !self) {
            final int id = questionItem.id;
            boolean b3 = false;
            try {
                // Stored ids are strings, so question 17 is looked up as "17"; a failed read
                // leaves the row votable.
                b3 = loadVotedIds(activity).contains(String.valueOf(id));
            }
            catch (Throwable e) {
            }
            b2 = b3;
        }
        else {
            b2 = true;
        }
        final TextView textView3 = new TextView(activity);
        textView3.setText(String.valueOf(questionItem.upvotes));
        TextViewCompat.setTextAppearance(textView3, 2132017820);
        int n2;
        // The already-voted state picks the muted colours for the count, the box fill, its stroke
        // and the icon tint below.
        if (b2) {
            n2 = -7620924;
        }
        else {
            n2 = -14494738;
        }
        textView3.setTextColor(n2);
        textView3.setTypeface(Fonts.boldTypeface);
        textView3.setGravity(Gravity.CENTER);
        final LinearLayout linearLayout4 = new LinearLayout(activity);
        linearLayout4.setOrientation(LinearLayout.VERTICAL);
        linearLayout4.setGravity(Gravity.CENTER);
        final GradientDrawable background3 = DrawableFactory.withPadding(linearLayout4, dpToPx(8, activity), dpToPx(6, activity), dpToPx(8, activity), dpToPx(6, activity));
        int n3;
        if (b2) {
            n3 = 352321535;
        }
        else {
            n3 = 639816686;
        }
        background3.setColor(n3);
        background3.setCornerRadius((float)dpToPx(12, activity));
        final int stroke = dpToPx(1, activity);
        int n4;
        if (b2) {
            n4 = 587202559;
        }
        else {
            n4 = 857920494;
        }
        background3.setStroke(stroke, n4);
        linearLayout4.setBackground(background3);
        final LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(dpToPx(48, activity), -2);
        layoutParams3.setMarginStart(dpToPx(10, activity));
        linearLayout4.setLayoutParams(layoutParams3);
        // Keeps the vote box at least 48 dp tall, rounded to the nearest pixel.
        linearLayout4.setMinimumHeight((int)(activity.getResources().getDisplayMetrics().density * 48.0f + 0.5f));
        linearLayout4.setClickable(true);
        linearLayout4.setFocusable(true);
        final ImageView imageView2 = new ImageView(activity);
        imageView2.setImportantForAccessibility(2);
        imageView2.setImageResource(2131231260);
        final int n5;
        if (b2) {
            n5 = -7620924;
        }
        else {
            n5 = -14494738;
        }
        imageView2.setColorFilter(n5);
        imageView2.setLayoutParams(new LinearLayout.LayoutParams(dpToPx(16, activity), dpToPx(16, activity)));
        linearLayout4.addView(imageView2);
        linearLayout4.addView(textView3);
        // The vote box listener gets the highlighted flag, the item and the count view, and it is
        // attached whatever the voted state.
        linearLayout4.setOnClickListener(new ClickActionListener3(highlighted, activity, questionItem, textView3));
        linearLayout.addView(linearLayout4);
        if (votable && !highlighted) {
            linearLayout.setClickable(true);
            // Row-wide clicks pass the item and the onVoted holder to their own listener, separate
            // from the vote box.
            linearLayout.setOnClickListener(new ActionClickListener13(activity, questionItem, onVoted, 28));
        }
        return linearLayout;
    }

    public static void openQuestions(final Activity activity, final int n, final boolean b, final LiveStreamAction2 liveStreamAction2) {
        // Nothing happens for a finishing or destroyed activity. A stream id of 0 or less shows a
        // toast instead of calling the API.
        if (activity.isFinishing()) {
            return;
        }
        if (!activity.isDestroyed()) {
            if (n <= 0) {
                ViewUtils.showToast(activity, 2131958559, activity);
                return;
            }
            // Only open questions are requested; the ActivityDialogBuilder callback receives the
            // stream id and the flag b.
            fetchQuestions(activity, n, "open", new ActivityDialogBuilder(activity, liveStreamAction2, n, b));
        }
    }

    /**
     * Any exception from the session store yields null, which fetchQuestions reports as failure
     * code 2.
     */
    public static String getToken(final Context context) {
        try {
            return new SessionManager(context).getToken();
        }
        catch (Throwable e) {
            return null;
        }
    }

    /**
     * Returns a new HashSet copy, so callers can change it without touching the set the
     * preferences returned; any error gives an empty set.
     */
    public static HashSet loadVotedIds(final Context context) {
        try {
            final Set fallback = java.util.Collections.emptySet();
            final Set stringSet = context.getSharedPreferences("ft_live_qa_prefs", 0).getStringSet("voted_question_ids", fallback);
            return new HashSet<>(stringSet != null ? stringSet : fallback);
        }
        catch (Throwable e) {
            return new HashSet<>();
        }
    }
}
