/*
 * Builds and drives the community-notes card on a post detail screen, and also runs a
 * speech-recognition session when created through the single-Activity constructor. In notes mode
 * the constructor builds the card views and renders a loading skeleton. loadNotes fetches the list
 * with OkHttp, vote posts a vote, and render rebuilds the whole list from notes, state and
 * votedIds on every call. In speech mode, start creates a SpeechRecognizer and startListening
 * feeds it an intent from createRecognizerIntent; releaseRecognizer, destroyPendingRecognizer and
 * reset tear it down. The public fields hold different types in each mode, so each method only
 * works with the fields its own constructor set.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.speech.RecognitionSupportCallback;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiPill;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.AppUtils;
import app.ui.AppUtils2;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import android.view.View;

public final class CommunityNotesController {

    // Die Felder werden je nach Konstruktor von der Notizen-Karte oder von der Spracherkennung genutzt.
    public final Activity activity;
    /**
     * In notes mode this is the post whose notes are listed; loadNotes reports a not-found failure
     * without a request when it is zero or less. start sets it to 0.
     */
    public int postId;
    /**
     * A CommunityNotesApi in notes mode, but a second main-looper Handler in speech mode, which
     * destroyPendingRecognizer casts and clears.
     */
    public final Object dataSource;

    /**
     * Main-thread handler for status messages, delayed retries and the availability timeout; reset
     * removes everything queued on it.
     */
    public final Handler mainHandler;

    /**
     * Holds the root FtuiCard in notes mode and the active SpeechRecognizer in speech mode, where
     * releaseRecognizer sets it back to null.
     */
    public Object recognizer;
    /**
     * The note-count pill in notes mode; in speech mode a SpeechRecognizer that
     * destroyPendingRecognizer destroys.
     */
    public Object badge;
    /**
     * The vertical container render refills in notes mode; the recognition language tag String in
     * speech mode.
     */
    public Object language;

    /**
     * Text shown instead of the action pill once the user already has a note of their own; it uses
     * the already-noted string, not an empty-list message.
     */
    public Object emptyView;
    public Object actionPill;

    /**
     * List of CommunityNote, starting empty; render draws it and loadNotes only shows the skeleton
     * while it is still empty.
     */
    public Object notes;

    /**
     * A LoadState in notes mode, whose ordinal selects the render branch, and a SpeechPackStatus
     * in speech mode.
     */
    public Enum state;

    /**
     * Notes mode: a HashSet of note ids whose vote is in flight, which disables their vote pills.
     * Speech mode: a DispatchThunk that opens the audio-source pipe, or null to let the intent
     * carry no audio-source extras. reset sets it to null.
     */
    public Object votedIds;

    /**
     * Notes mode: loadNotes sets it before sending and ignores further calls while it is true.
     * Speech mode: true while a session runs; startListening and scheduleRetry do nothing when it
     * is false.
     */
    public boolean busy;
    /**
     * The SpeechListener attached to every recognizer that start creates.
     */
    public Object listener;

    /**
     * Notes-mode constructor: builds the card once, keeps the views that change in fields, then
     * draws the initial loading state.
     */
    public CommunityNotesController(PostDetailActivity activity, int postId, CommunityNotesApi dataSource) {
        super();
        this.activity = activity;
        this.postId = postId;
        this.dataSource = dataSource;
        // Bound to the main looper, so runnables posted here may touch views.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.notes = CollectionsKt.emptyList();
        this.state = LoadState.LOADING;
        // Starts empty so the first render has no pills disabled.
        this.votedIds = new HashSet();

        FtuiCard card = new FtuiCard(activity);
        // The root card is kept in the recognizer field; render hides or shows it through this
        // field.
        this.recognizer = card;
        card.setFlat(true);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dpToPx(16), dpToPx(14), dpToPx(16), dpToPx(16));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        card.addView(root, new FrameLayout.LayoutParams(-1, -2));

        // Kopfzeile: Icon, Titel und Zahlen-Badge mit der Anzahl der Anmerkungen.
        LinearLayout header = new LinearLayout(activity);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        ImageView icon = new ImageView(activity);
        icon.setImageResource(R.drawable.ic_community_notes);
        Integer lastCount = AppUtils2.lastCount;
        // AppUtils2.lastCount is used as the tint when set, otherwise the orange accent color.
        icon.setColorFilter(lastCount != null ? lastCount : ContextCompat.getColor(activity, R.color.ft_accent_orange));
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the purely decorative icon.
        icon.setImportantForAccessibility(2);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dpToPx(22), dpToPx(22));
        iconLp.setMarginEnd(dpToPx(10));
        header.addView(icon, iconLp);

        TextView title = new TextView(activity);
        title.setTextAppearance(R.style.TextAppearance_FTApp_TitleMedium);
        title.setTextColor(getTextColor());
        title.setText(activity.getString(R.string.cn_section_title));
        ViewCompat.setAccessibilityHeading(title, true);
        // Width 0 with weight 1 makes the title take the remaining space and pushes the badge to
        // the end of the row.
        header.addView(title, new LinearLayout.LayoutParams(0, -2, 1.0f));

        FtuiPill badge = new FtuiPill(activity);
        badge.setPillStyle(2);
        badge.setPillSize(0);
        badge.setClickable(false);
        badge.setFocusable(false);
        // Stays hidden until render has a non-empty list to count.
        badge.setVisibility(View.GONE);
        this.badge = badge;
        header.addView(badge);

        root.addView(header);

        String hint = activity.getString(R.string.cn_section_hint);
        // Throws NullPointerException at once if the string resource came back null.
        hint.getClass();
        TextView hintView = createTextView(hint);
        hintView.setPadding(0, dpToPx(6), 0, dpToPx(12));
        root.addView(hintView);

        LinearLayout notesList = new LinearLayout(activity);
        notesList.setOrientation(LinearLayout.VERTICAL);
        this.language = notesList;
        root.addView(notesList, new LinearLayout.LayoutParams(-1, -2));

        // This view shows the already-noted text; the empty-list text is added by render into the
        // notes list instead.
        String emptyText = activity.getString(R.string.cn_already_noted);
        emptyText.getClass();
        TextView emptyView = createTextView(emptyText);
        emptyView.setPadding(0, dpToPx(12), 0, 0);
        emptyView.setVisibility(View.GONE);
        this.emptyView = emptyView;
        root.addView(emptyView);

        FtuiPill actionPill = new FtuiPill(activity);
        actionPill.setText(activity.getString(R.string.cn_action));
        actionPill.setPillStyle(2);
        actionPill.setPillSize(2);
        actionPill.setIconRes(R.drawable.ic_note_outline);
        // Hidden until render knows whether the user already has a note.
        actionPill.setVisibility(View.GONE);
        // Listener variant 0; the retry pill in render uses variant 1 of the same class.
        actionPill.setOnClickListener(new ReportDialogClickListener(this, 0));
        this.actionPill = actionPill;
        LinearLayout.LayoutParams actionLp = new LinearLayout.LayoutParams(-2, -2);
        actionLp.topMargin = dpToPx(14);
        root.addView(actionPill, actionLp);

        // state is still LOADING here, so this first pass draws only the placeholder rows.
        render();
    }

    /**
     * Shows text only when it is non-null and not blank; otherwise the view is set to GONE so it
     * takes no space.
     */
    public static final void bindText(TextView target, String text) {
        if (text == null || StringUtils.isBlank(text)) {
            target.setVisibility(View.GONE);
        } else {
            target.setText(text);
            target.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the RECOGNIZE_SPEECH intent for a session or for a support query. Audio-source extras
     * are added only with a non-null pipe on API 33 or higher: one channel, encoding 2 (16-bit
     * PCM) at 16000 Hz. A blank language adds no language extras, so the recognizer picks its own.
     */
    public Intent createRecognizerIntent(String language, ParcelFileDescriptor audioFd) {
        Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH");
        if (audioFd != null && Build.VERSION.SDK_INT >= 33) {
            intent.putExtra("android.speech.extra.AUDIO_SOURCE", audioFd);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_CHANNEL_COUNT", 1);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_ENCODING", 2);
            intent.putExtra("android.speech.extra.AUDIO_SOURCE_SAMPLING_RATE", 16000);
        }
        intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form");
        if (!StringUtils.isBlank(language)) {
            intent.putExtra("android.speech.extra.LANGUAGE", language);
            intent.putExtra("android.speech.extra.LANGUAGE_PREFERENCE", language);
        }
        // Partial results are requested and offline recognition is preferred for every intent
        // built here.
        intent.putExtra("android.speech.extra.PARTIAL_RESULTS", true);
        intent.putExtra("calling_package", this.activity.getPackageName());
        intent.putExtra("android.speech.extra.PREFER_OFFLINE", true);
        return intent;
    }

    /**
     * Clears the field first so later calls see null and do nothing, then cancels, stops and
     * destroys. Each call sits in its own try so a throw from one still lets the next run.
     */
    public void releaseRecognizer() {
        SpeechRecognizer r = (SpeechRecognizer) this.recognizer;
        this.recognizer = null;
        if (r != null) {
            try { r.cancel(); } catch (Throwable th) { }
        }
        if (r != null) {
            try { r.stopListening(); } catch (Throwable th) { }
        }
        if (r != null) {
            try { r.destroy(); } catch (Throwable th) { }
        }
    }

    /**
     * Makes a small display-only pill; the accent color comes from the Severity tone via
     * AppUtils.getAccentColor, and it cannot be clicked or focused.
     */
    public FtuiPill createPill(String label, int iconRes, Severity tone) {
        PostDetailActivity act = (PostDetailActivity) this.activity;
        FtuiPill pill = new FtuiPill(act);
        pill.setText(label);
        pill.setPillStyle(2);
        pill.setPillSize(0);
        pill.setAccentColor(AppUtils.getAccentColor(tone, act));
        pill.setIconRes(iconRes);
        pill.setClickable(false);
        pill.setFocusable(false);
        return pill;
    }

    /**
     * Returns language plus country from the first configured locale, falling back to
     * Locale.getDefault() when reading it throws or gives null. A German-Germany locale gives
     * "de-DE", while a locale with no country gives just "de".
     */
    public String getLanguageTag() {
        Locale loc = null;
        try {
            loc = this.activity.getResources().getConfiguration().getLocales().get(0);
        } catch (Throwable th) { }
        if (loc == null) {
            loc = Locale.getDefault();
        }
        String country = loc.getCountry();
        return (country == null || StringsKt.isBlank(country))
                ? loc.getLanguage() : loc.getLanguage() + '-' + country;
    }

    /**
     * Muted body-text TextView; render and the constructor use it for hints, dates, scores and
     * messages.
     */
    public TextView createTextView(String text) {
        PostDetailActivity activity = (PostDetailActivity) this.activity;
        TextView tv = new TextView(activity);
        tv.setTextAppearance(R.style.TextAppearance_FTApp_BodyMedium);
        tv.setTextColor(ContextCompat.getColor(activity, R.color.ft_text_muted));
        tv.setText(text);
        return tv;
    }

    public int getTextColor() {
        return ContextCompat.getColor((PostDetailActivity) this.activity, R.color.ft_text_primary);
    }

    /**
     * Multiplies by display density and truncates toward zero: at density 2.75, 16 dp becomes 44
     * px and 1 dp becomes 2 px; at density 0.75, 1 dp becomes 0.
     */
    public int dpToPx(int dp) {
        return (int) (dp * ((PostDetailActivity) this.activity).getResources().getDisplayMetrics().density);
    }

    /**
     * Maps a failure to a user-facing string by the ordinal of its kind; serverMessageRes is the
     * fallback for a null failure and for cases that have no more specific text.
     */
    public String getErrorMessage(Failure failure, int serverMessageRes) {
        Context activity = (PostDetailActivity) this.activity;
        if (failure == null) {
            String fallback = activity.getString(serverMessageRes);
            fallback.getClass();
            return fallback;
        }
        // Ordinals 0 to 3 each map to one fixed string.
        switch (failure.kind.ordinal()) {
            case 0: {
                String noInternet = activity.getString(R.string.common_error_no_internet);
                noInternet.getClass();
                return noInternet;
            }
            case 1: {
                String rateLimited = activity.getString(R.string.cn_error_rate_limited);
                rateLimited.getClass();
                return rateLimited;
            }
            case 2: {
                String unavailable = activity.getString(R.string.cn_error_unavailable);
                unavailable.getClass();
                return unavailable;
            }
            case 3: {
                String notFound = activity.getString(R.string.cn_error_not_found);
                notFound.getClass();
                return notFound;
            }
            case 4: {
                // Under ordinal 4 only HTTP 403 gets its own text; any other code uses the
                // fallback.
                if (failure.httpCode == 403) {
                    String notAllowed = activity.getString(R.string.cn_error_not_allowed);
                    notAllowed.getClass();
                    return notAllowed;
                }
                String fallback = activity.getString(serverMessageRes);
                fallback.getClass();
                return fallback;
            }
            case 5: {
                String serverMessage = failure.serverMessage;
                // The match ignores case, so a server message containing "Bereits" or "BEREITS" is
                // also replaced by the already-noted text; any other non-null server message is
                // shown as is.
                if (serverMessage != null && StringsKt.contains(serverMessage, "bereits", true)) {
                    String alreadyNoted = activity.getString(R.string.cn_already_noted);
                    alreadyNoted.getClass();
                    return alreadyNoted;
                }
                if (serverMessage == null) {
                    String fallback = activity.getString(serverMessageRes);
                    fallback.getClass();
                    return fallback;
                }
                return serverMessage;
            }
            // Any ordinal beyond 5 goes to MultiTypeHandler.throwUnsupportedOperation.
            default:
                MultiTypeHandler.throwUnsupportedOperation();
                return null;
        }
    }

    /**
     * True once the activity is finishing or destroyed; render and loadNotes check it so they do
     * not build views or start requests for a screen that is going away.
     */
    public boolean isActivityGone() {
        Activity a = (PostDetailActivity) this.activity;
        return a.isFinishing() || a.isDestroyed();
    }

    /**
     * Starts recognition only while busy. When an audio-source opener is set, it must return a
     * pipe; a null result or a throw ends the session with busy false, a released recognizer and
     * an error status.
     */
    public void startListening() {
        if (this.busy) {
            ParcelFileDescriptor pipe = null;
            DispatchThunk opener = (DispatchThunk) this.votedIds;
            if (opener != null) {
                try {
                    pipe = (ParcelFileDescriptor) opener.invoke();
                } catch (Throwable th) {
                    AppHelpers5.logWarning("Tonquelle: ", th.getMessage(), "FT_CALL_CC_ASR");
                }
                if (pipe == null) {
                    this.busy = false;
                    releaseRecognizer();
                    String msg = this.activity.getString(R.string.call_cc_asr_error_source);
                    msg.getClass();
                    postStatus(msg);
                    return;
                }
            }
            // A recognizer that has already been released makes this a no-op.
            try {
                SpeechRecognizer r = (SpeechRecognizer) this.recognizer;
                if (r != null) {
                    r.startListening(this.createRecognizerIntent((String) this.language, pipe));
                }
            } catch (Throwable th) {
                AppHelpers5.logWarning("startListening: ", th.getMessage(), "FT_CALL_CC_ASR");
                // A failure to start schedules another attempt 900 ms later on mainHandler;
                // scheduleRetry drops it if the session has ended by then.
                this.scheduleRetry(900L);
            }
        }
    }

    /**
     * Clears every callback on the second handler held in dataSource, not on mainHandler, then
     * destroys the recognizer parked in badge and sets the field to null.
     */
    public void destroyPendingRecognizer() {
        Handler h = (Handler) this.dataSource;
        h.removeCallbacksAndMessages(null);
        SpeechRecognizer r = (SpeechRecognizer) this.badge;
        this.badge = null;
        if (r != null) {
            try { r.destroy(); } catch (Throwable th) { }
        }
    }

    /**
     * Ignored while busy or when the activity is going away. Otherwise it sets busy and fetches
     * the note list asynchronously. The ClickHandler cb receives the result, or a failure.
     */
    public void loadNotes() {
        if (!this.busy && !isActivityGone()) {
            this.busy = true;
            // The skeleton is shown only when nothing has loaded yet and the card is not hidden,
            // so a reload keeps the current notes on screen.
            if (((List) this.notes).isEmpty() && this.state != LoadState.HIDDEN) {
                this.state = LoadState.LOADING;
                render();
            }

            CommunityNotesApi api = (CommunityNotesApi) this.dataSource;
            int pid = this.postId;
            ClickHandler cb = new ClickHandler(14, this);
            // A post id of zero or less calls the callback with a NOT_FOUND failure at once and
            // sends no request.
            if (pid <= 0) {
                cb.invoke(null, new Failure(ApiErrorKind.NOT_FOUND, null, 0));
                return;
            }

            // Builds the list URL for this post with the API's bearer token; FORCE_NETWORK skips
            // OkHttp's cache so every load asks the server.
            Request request = RequestHelpers.withCacheControl(
                    AppHelpers2.buildUrl("https://app.example/ajax/api_community_notes.php?action=list&post_id=", pid,
                            new Request.Builder()).header("Authorization", "Bearer ".concat(api.accessToken)),
                    CacheControl.FORCE_NETWORK);

            ((OkHttpClient) api.httpClient.getValue()).newCall(request).enqueue(new MultiModeTask(cb, api, 18));
        }
    }

    /**
     * Hands the text to a DispatchRunnable on the main thread, so it can be called from recognizer
     * or network threads.
     */
    public void postStatus(String text) {
        DispatchRunnable task = new DispatchRunnable(this, text, 21);
        this.mainHandler.post(task);
    }

    /**
     * Checks busy only when scheduling; reset clears busy and removes callbacks queued on
     * mainHandler, which drops a retry that has not run yet.
     */
    public void scheduleRetry(long delayMs) {
        if (this.busy) {
            PendingAction cmd = new PendingAction(this, 0);
            this.mainHandler.postDelayed(cmd, delayMs);
        }
    }

    /**
     * Reports through the SpeechSession gate whether on-device recognition fits the current
     * language tag. Below API 33, when no recognition service exists, or when the check throws, it
     * posts a negative Befund right away with an empty list, a message and a SpeechPackStatus.
     * Otherwise the recognizer's support callback or the timeout delivers the answer.
     */
    public void checkAvailability(ValueTransform cb) {
        SpeechSession gate = new SpeechSession(this, cb);
        List emptyList = CollectionsKt.emptyList();
        Context context = this.activity;

        if (Build.VERSION.SDK_INT < 33) {
            String languageTag = getLanguageTag();
            String message = context.getString(R.string.cn_asr_no_android, Build.VERSION.RELEASE);
            message.getClass();
            gate.postResult(new Befund(false, languageTag, emptyList, message, SpeechPackStatus.ANDROID_ALT, 32));
            return;
        }

        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            String languageTag = getLanguageTag();
            String message = context.getString(R.string.cn_asr_no_recognizer);
            message.getClass();
            gate.postResult(new Befund(false, languageTag, emptyList, message, SpeechPackStatus.KEIN_ERKENNER, 32));
            return;
        }

        try {
            // An on-device recognizer is created just for this support query; the timeout runnable
            // and the support callback both get it.
            SpeechRecognizer checker = SpeechRecognizer.createOnDeviceSpeechRecognizer(context);
            checker.getClass();
            Intent query = createRecognizerIntent(getLanguageTag(), null);

            // Antwortet der Erkenner nicht rechtzeitig, greift nach 6 s der Timeout.
            Runnable timeout = new ChatTypersRunnable(gate, checker, this, 2);
            // The timeout is queued on mainHandler, so reset cancels it along with every other
            // pending callback there.
            this.mainHandler.postDelayed(timeout, 6000L);

            RecognitionSupportCallback support = new SpeechSupportChecker(checker, this, gate);
            // The support callback runs on the main executor, the same thread as the timeout.
            checker.checkRecognitionSupport(query, ContextCompat.getMainExecutor(context), support);
        } catch (Throwable t) {
            Log.w("FT_CALL_CC_ASR", "Pruefung fehlgeschlagen: " + t.getMessage(), t);
            String languageTag = getLanguageTag();
            String detail = t.getMessage();
            if (detail == null) {
                // With no exception message the class simple name is shown, so the text never has
                // an empty detail.
                detail = t.getClass().getSimpleName();
            }
            String message = context.getString(R.string.cn_asr_check_failed, detail);
            message.getClass();
            gate.postResult(new Befund(false, languageTag, emptyList, message, SpeechPackStatus.PRUEFUNG_GESCHEITERT, 32));
        }
    }

    /**
     * Rebuilds the card from state, notes and votedIds: it clears the list container and draws one
     * branch by the state ordinal. It does nothing once the activity is going away, and since it
     * touches views it must run on the main thread. vote calls it to disable pills at once.
     */
    public void render() {
        FtuiPill actionPill = (FtuiPill) this.actionPill;
        TextView emptyView = (TextView) this.emptyView;
        Context context = (PostDetailActivity) this.activity;
        FtuiPill badge = (FtuiPill) this.badge;
        LinearLayout notesList = (LinearLayout) this.language;
        if (!this.isActivityGone()) {
            ((FtuiCard) this.recognizer).setVisibility(this.state == LoadState.HIDDEN ? 8 : 0);
            // Clearing first means each call replaces, not appends to, what the previous render
            // drew.
            notesList.removeAllViews();
            switch (((LoadState) this.state).ordinal()) {
                case 0: {
                    // Platzhalter, solange die Anmerkungen geladen werden.
                    badge.setVisibility(View.GONE);
                    actionPill.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // Three placeholder rows from DialogHelper.cardFactory.
                    ft.DialogHelper factory = ft.DialogHelper.cardFactory;
                    notesList.addView(ft.DialogHelper.createSizedView(factory, context, 0, 14, 2, 0, 16));
                    notesList.addView(ft.DialogHelper.createSizedView(factory, context, 0, 14, 8, 0, 16));
                    notesList.addView(ft.DialogHelper.createSizedView(factory, context, 180, 14, 8, 0, 16));
                    break;
                }
                case 1: {
                    List notes = (List) this.notes;
                    if (!notes.isEmpty()) {
                        // The badge shows the plain count, 3 for three notes, with a spoken label
                        // built from the same number.
                        badge.setText(String.valueOf(notes.size()));
                        badge.setContentDescription(context.getString(R.string.cn_badge_a11y, Integer.valueOf(notes.size())));
                        badge.setVisibility(View.VISIBLE);
                    } else {
                        badge.setVisibility(View.GONE);
                    }

                    if (notes.isEmpty()) {
                        // An empty list shows a muted message in the list area instead of cards.
                        String emptyText = context.getString(R.string.cn_empty);
                        emptyText.getClass();
                        notesList.addView(this.createTextView(emptyText));
                    } else {
                        Iterator iterator = notes.iterator();
                        int index = 0;
                        while (iterator.hasNext()) {
                            CommunityNote note = (CommunityNote) iterator.next();
                            HashSet votedIds = (HashSet) this.votedIds;
                            LinearLayout card = new LinearLayout(context);
                            card.setOrientation(1);
                            // Each note is a vertical card with a rounded background of 14 dp
                            // radius and a 1 dp outline.
                            GradientDrawable bg = DrawableFactory.paddedBackground(card, this.dpToPx(12), this.dpToPx(12),
                                    this.dpToPx(12), this.dpToPx(10));
                            bg.setCornerRadius(this.dpToPx(14));
                            bg.setColor(ContextCompat.getColor(context, R.color.ft_surface_variant));
                            int strokeWidth = this.dpToPx(1);
                            int noteId = note.id;
                            boolean isMine = note.isMine;
                            String authorAvatar = note.authorAvatar;
                            // A helpful note gets an outline in the OK accent color; others use
                            // the plain outline color.
                            int strokeColor = note.isHelpful
                                    ? AppUtils.getAccentColor(Severity.OK, context)
                                    : ContextCompat.getColor(context, R.color.ft_outline);
                            bg.setStroke(strokeWidth, strokeColor);
                            card.setBackground(bg);

                            LinearLayout header = new LinearLayout(context);
                            header.setOrientation(LinearLayout.HORIZONTAL);
                            header.setGravity(Gravity.CENTER_VERTICAL);
                            ShapeableImageView avatar = new ShapeableImageView(context, null, 0);
                            // Runde Avatar-Form: alle Ecken mit halber Kantenlaenge.
                            com.google.android.material.shape.ShapeAppearanceModel shape = com.google.android.material.shape.ShapeAppearanceModel.builder()
                                    .setAllCornerSizes(com.google.android.material.shape.ShapeAppearanceModel.PILL).build();
                            avatar.setShapeAppearanceModel(shape);
                            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // The default avatar shows first and stays when the note has no avatar
                            // or a blank one; otherwise AppUtils6.loadAvatar replaces it.
                            avatar.setImageResource(R.drawable.default_avatar);
                            avatar.setImportantForAccessibility(2);
                            if (authorAvatar != null && !StringsKt.isBlank(authorAvatar)) {
                                AppUtils6.loadAvatar(avatar, authorAvatar);
                            }

                            LinearLayout.LayoutParams avLp = new LinearLayout.LayoutParams(this.dpToPx(30), this.dpToPx(30));
                            avLp.setMarginEnd(this.dpToPx(10));
                            header.addView(avatar, avLp);
                            LinearLayout names = new LinearLayout(context);
                            names.setOrientation(LinearLayout.VERTICAL);
                            names.setGravity(Gravity.CENTER_VERTICAL);
                            // The 40 dp minimum keeps the name column at least as tall as the 30
                            // dp avatar plus spacing, even with one line.
                            names.setMinimumHeight(this.dpToPx(40));
                            TextView authorName = new TextView(context);
                            authorName.setTextAppearance(R.style.TextAppearance_FTApp_TitleSmall);
                            authorName.setTextColor(this.getTextColor());
                            authorName.setText(note.authorName);
                            authorName.setMaxLines(1);
                            authorName.setEllipsize(TextUtils.TruncateAt.END);
                            names.addView(authorName);

                            String createdAt = note.createdAt;
                            boolean noDate = StringUtils.isBlank(createdAt);
                            String dateText = "";
                            if (!noDate) {
                                try {
                                    // createdAt is parsed as "yyyy-MM-dd HH:mm:ss" with Locale.US,
                                    // so parsing does not depend on the device language, then
                                    // shown in medium date style for the default locale. A blank
                                    // or unparsable value leaves dateText empty and no date line
                                    // is added.
                                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(createdAt);
                                    if (date != null) {
                                        dateText = DateFormat.getDateInstance(2, Locale.getDefault()).format(date);
                                    }
                                } catch (Throwable th) { }
                            }

                            if (dateText.length() > 0) {
                                names.addView(this.createTextView(dateText));
                            }

                            header.addView(names, new LinearLayout.LayoutParams(0, -2, 1.0f));
                            // Only a positive author id makes the avatar and name open the
                            // profile; both share one listener.
                            if (note.authorId > 0) {
                                PostActionListener2 goProfile = new PostActionListener2(this, note, 2);
                                avatar.setOnClickListener(goProfile);
                                names.setOnClickListener(goProfile);
                            }

                            card.addView(header);
                            ArrayList pills = new ArrayList();
                            // Pills are added in a fixed order: helpful, expert, own note.
                            if (note.isHelpful) {
                                String helpfulLabel = context.getString(R.string.cn_helpful_note);
                                helpfulLabel.getClass();
                                pills.add(this.createPill(helpfulLabel, R.drawable.ic_verified, Severity.OK));
                            }

                            if (note.isExpertAuthor) {
                                String expertField = note.expertField;
                                String pillLabel;
                                // An expert with a named field gets the field-specific label;
                                // without a field the generic expert label is used.
                                if (expertField == null || (pillLabel = context.getString(R.string.cn_pill_expert_field, expertField)) == null) {
                                    pillLabel = context.getString(R.string.cn_pill_expert);
                                    pillLabel.getClass();
                                }

                                pills.add(this.createPill(pillLabel, R.drawable.ic_bold, Severity.INFO));
                            }

                            if (isMine) {
                                String mineLabel = context.getString(R.string.cn_pill_own);
                                mineLabel.getClass();
                                pills.add(this.createPill(mineLabel, R.drawable.ic_lock, Severity.NEUTRAL));
                            }

                            if (!pills.isEmpty()) {
                                LinearLayout pillRow = new LinearLayout(context);
                                pillRow.setOrientation(LinearLayout.HORIZONTAL);
                                int size = pills.size();
                                for (int position = 0; position < size; position++) {
                                    FtuiPill pill = (FtuiPill) pills.get(position);
                                    LinearLayout.LayoutParams pillLp = new LinearLayout.LayoutParams(-2, -2);
                                    // The first pill has no start margin; each later one is spaced
                                    // 6 dp from the one before.
                                    if (position > 0) {
                                        pillLp.setMarginStart(this.dpToPx(6));
                                    }

                                    pillRow.addView(pill, pillLp);
                                }

                                // The pill row scrolls sideways without a scrollbar or overscroll
                                // glow (mode 2 is OVER_SCROLL_NEVER), so long rows are not cut
                                // off.
                                HorizontalScrollView scroller = new HorizontalScrollView(context);
                                scroller.setHorizontalScrollBarEnabled(false);
                                scroller.setOverScrollMode(2);
                                scroller.addView(pillRow);
                                LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(-1, -2);
                                scrollLp.topMargin = this.dpToPx(8);
                                card.addView(scroller, scrollLp);
                            }

                            TextView body = new TextView(context);
                            body.setTextAppearance(R.style.TextAppearance_FTApp_BodyLarge);
                            body.setTextColor(this.getTextColor());
                            body.setText(note.content);
                            body.setPadding(0, this.dpToPx(8), 0, 0);
                            card.addView(body);
                            // Only a URL accepted by sanitizeUrl (http/https) gets a source chip;
                            // a null result means no chip.
                            String sourceUrl = WebLinkUtils.sanitizeUrl(note.sourceUrl);
                            if (sourceUrl != null) {
                                String domainLabel;
                                try {
                                    String host = Uri.parse(sourceUrl).getHost();
                                    if (host == null) {
                                        host = sourceUrl;
                                    }

                                    domainLabel = StringsKt.removePrefix(host, "www.");
                                } catch (Throwable th) {
                                    domainLabel = sourceUrl;
                                }

                                FtuiPill sourcePill = new FtuiPill(context);
                                sourcePill.setText(context.getString(R.string.cn_source_chip, domainLabel));
                                sourcePill.setContentDescription(context.getString(R.string.cn_source_a11y, domainLabel));
                                sourcePill.setPillStyle(1);
                                sourcePill.setPillSize(1);
                                sourcePill.setIconRes(R.drawable.ic_open_external);
                                sourcePill.setOnClickListener(new ClickDispatcher11(this, sourceUrl, 21));
                                LinearLayout.LayoutParams sourceLp = new LinearLayout.LayoutParams(-2, -2);
                                sourceLp.topMargin = this.dpToPx(10);
                                card.addView(sourcePill, sourceLp);
                            }

                            LinearLayout actions = new LinearLayout(context);
                            actions.setOrientation(LinearLayout.HORIZONTAL);
                            actions.setGravity(Gravity.CENTER_VERTICAL);
                            // For the user's own note, the row shows both counts and a delete pill
                            // instead of vote pills. The delete pill is disabled while the note's
                            // id is in votedIds.
                            if (isMine) {
                                String scoreText = context.getString(R.string.cn_score_own,
                                        Integer.valueOf(note.helpfulCount), Integer.valueOf(note.notHelpfulCount));
                                scoreText.getClass();
                                TextView scoreView = this.createTextView(scoreText);
                                LinearLayout.LayoutParams scoreLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                scoreLp.setMarginEnd(this.dpToPx(8));
                                actions.addView(scoreView, scoreLp);
                                FtuiPill deleteVote = new FtuiPill(context);
                                deleteVote.setText(context.getString(R.string.cn_vote_delete));
                                deleteVote.setPillStyle(2);
                                deleteVote.setPillSize(1);
                                deleteVote.setAccentColor(AppUtils.getAccentColor(Severity.BAD, context));
                                deleteVote.setIconRes(R.drawable.ic_delete_forever);
                                deleteVote.setEnabled(!votedIds.contains(noteId));
                                deleteVote.setOnClickListener(new PostActionListener2(this, note, 3));
                                actions.addView(deleteVote);
                            } else {
                                // Both vote pills are disabled while a vote on this note is in
                                // flight, that is, while its id is in votedIds.
                                boolean alreadyVoted = votedIds.contains(noteId);
                                String helpfulTitle = context.getString(R.string.cn_helpful_section_title);
                                helpfulTitle.getClass();
                                TextView titleView = this.createTextView(helpfulTitle);
                                LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, -2, 1.0f);
                                titleLp.setMarginEnd(this.dpToPx(8));
                                actions.addView(titleView, titleLp);
                                FtuiPill upvote = new FtuiPill(context);
                                upvote.setText(context.getString(R.string.cn_vote_helpful, Integer.valueOf(note.helpfulCount)));
                                upvote.setContentDescription(context.getString(R.string.cn_vote_helpful_a11y, Integer.valueOf(note.helpfulCount)));
                                upvote.setPillStyle(1);
                                upvote.setPillSize(1);
                                upvote.setIconRes(R.drawable.ic_check_circle_outline);
                                Integer myVote = note.myVote;
                                // myVote 1 checks the helpful pill and 0 checks the not-helpful
                                // pill; null checks neither.
                                upvote.setChecked(myVote != null && myVote.intValue() == 1);
                                boolean voteEnabled = !alreadyVoted;
                                upvote.setEnabled(voteEnabled);
                                upvote.setOnClickListener(new PostActionListener2(this, note, 0));
                                FtuiPill downvote = new FtuiPill(context);
                                downvote.setText(context.getString(R.string.cn_vote_not_helpful, Integer.valueOf(note.notHelpfulCount)));
                                downvote.setContentDescription(context.getString(R.string.cn_vote_not_helpful_a11y, Integer.valueOf(note.notHelpfulCount)));
                                downvote.setPillStyle(1);
                                downvote.setPillSize(1);
                                downvote.setAccentColor(AppUtils.getAccentColor(Severity.NEUTRAL, context));
                                downvote.setIconRes(R.drawable.ic_close);
                                myVote = note.myVote;
                                downvote.setChecked(myVote != null && myVote.intValue() == 0);
                                downvote.setEnabled(voteEnabled);
                                downvote.setOnClickListener(new PostActionListener2(this, note, 1));
                                actions.addView(upvote);
                                LinearLayout.LayoutParams downLp = new LinearLayout.LayoutParams(-2, -2);
                                downLp.setMarginStart(this.dpToPx(8));
                                actions.addView(downvote, downLp);
                            }

                            LinearLayout.LayoutParams actionsLp = new LinearLayout.LayoutParams(-1, -2);
                            actionsLp.topMargin = this.dpToPx(10);
                            card.addView(actions, actionsLp);
                            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(-1, -2);
                            // Every card after the first gets a 10 dp top margin.
                            if (index > 0) {
                                cardLp.topMargin = this.dpToPx(10);
                            }

                            notesList.addView(card, cardLp);
                            index++;
                        }
                    }

                    // Hat der Nutzer bereits eine eigene Anmerkung, wird der Hinweis statt der Aktion gezeigt.
                    List currentNotes = (List) this.notes;
                    boolean hasMine = false;
                    if (!currentNotes.isEmpty()) {
                        Iterator mineIterator = currentNotes.iterator();
                        while (mineIterator.hasNext()) {
                            if (((CommunityNote) mineIterator.next()).isMine) {
                                hasMine = true;
                                break;
                            }
                        }
                    }

                    // 0 and 8 are VISIBLE and GONE; exactly one of the hint and the action pill
                    // shows.
                    emptyView.setVisibility(hasMine ? 0 : 8);
                    actionPill.setVisibility(hasMine ? 8 : 0);
                    break;
                }
                case 2: {
                    badge.setVisibility(View.GONE);
                    actionPill.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                    // Picks the message by connectivity: an active network with both INTERNET (12)
                    // and VALIDATED (16) capabilities means the server failed, so the generic load
                    // error is shown. No network, or one lacking either capability, gives the
                    // no-connection text.
                    int messageRes;
                    try {
                        Object service = context.getSystemService("connectivity");
                        ConnectivityManager manager;
                        if (service instanceof ConnectivityManager) {
                            manager = (ConnectivityManager) service;
                        } else {
                            manager = null;
                        }

                        if (manager != null) {
                            Network network = manager.getActiveNetwork();
                            if (network != null) {
                                NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                                if (capabilities != null && capabilities.hasCapability(12) && capabilities.hasCapability(16)) {
                                    messageRes = R.string.cn_error_load;
                                } else {
                                    messageRes = R.string.error_no_connection;
                                }
                            } else {
                                messageRes = R.string.error_no_connection;
                            }
                        } else {
                            // When the service is missing or the lookup throws, the generic load
                            // error is used.
                            messageRes = R.string.cn_error_load;
                        }
                    } catch (Throwable th) {
                        messageRes = R.string.cn_error_load;
                    }

                    String message = context.getString(messageRes);
                    message.getClass();
                    notesList.addView(this.createTextView(message));
                    FtuiPill retry = new FtuiPill(context);
                    retry.setText(context.getString(R.string.cn_retry));
                    retry.setPillStyle(1);
                    retry.setPillSize(1);
                    // Listener variant 1 of the class the action pill uses with variant 0.
                    retry.setOnClickListener(new ReportDialogClickListener(this, 1));
                    LinearLayout.LayoutParams retryLp = new LinearLayout.LayoutParams(-2, -2);
                    retryLp.topMargin = this.dpToPx(8);
                    notesList.addView(retry, retryLp);
                    break;
                }
                // Ordinal 3 adds nothing; the list was already cleared above.
                case 3:
                    break;
                default:
                    MultiTypeHandler.throwUnsupportedOperation();
            }
        }
    }

    /**
     * Starts a speech session for the given language; throws NullPointerException on a null
     * language and does nothing while a session already runs.
     */
    public void start(String language, boolean offline) {
        language.getClass();
        if (!this.busy) {
            this.language = language;
            this.postId = 0;
            Context activity = this.activity;
            try {
                // An on-device recognizer is used only when offline is requested and the device
                // runs API 33 or higher; otherwise the standard recognizer is created.
                SpeechRecognizer creator = (!offline || Build.VERSION.SDK_INT < 33)
                        ? SpeechRecognizer.createSpeechRecognizer(activity)
                        : SpeechRecognizer.createOnDeviceSpeechRecognizer(activity);
                this.recognizer = creator;
                if (creator != null) {
                    creator.setRecognitionListener((SpeechListener) this.listener);
                }
                // busy must be set before startListening, which returns without doing anything
                // while busy is false.
                this.busy = true;
                startListening();
            } catch (Throwable th) {
                // A failure to create or start ends the session: busy false, recognizer released,
                // and an error with the exception message or class name is posted.
                this.busy = false;
                this.releaseRecognizer();
                String detail = th.getMessage();
                if (detail == null) {
                    detail = th.getClass().getSimpleName();
                }
                String msg = activity.getString(R.string.cc_show_error_open, detail);
                msg.getClass();
                this.postStatus(msg);
            }
        }
    }

    /**
     * Ends the speech session in a fixed order: busy first, so any callback still running sees the
     * session as over. It then drops everything queued on mainHandler, releases the recognizer and
     * forgets the audio-source opener. The handler in dataSource is left alone;
     * destroyPendingRecognizer clears that one.
     */
    public void reset() {
        this.busy = false;
        Handler h = this.mainHandler;
        h.removeCallbacksAndMessages(null);
        this.releaseRecognizer();
        this.votedIds = null;
    }

    /**
     * Sends a helpful (1) or not-helpful (0) vote for another user's note. Own notes are ignored.
     * Repeating the current vote is ignored too: with myVote 1, helpful true sends nothing, while
     * helpful false sends a request. A note whose id is already in votedIds is also ignored.
     */
    public void vote(CommunityNote note, boolean helpful) {
        HashSet votedIds = (HashSet) this.votedIds;
        if (!note.isMine) {
            Integer myVote = note.myVote;
            if (myVote == null || myVote != (helpful ? 1 : 0)) {
                if (!votedIds.contains(note.id)) {
                    // The id is added and render runs before the request, so the pills are
                    // disabled before a second tap can send a duplicate.
                    votedIds.add(note.id);
                    this.render();
                    CommunityNotesApi api = (CommunityNotesApi) this.dataSource;
                    int noteId = note.id;
                    ResultCallback9 main = new ResultCallback9(this, note, 0);
                    // Posts the form fields action=vote, note_id and helpful; ActivityCallback
                    // passes the result to ResultCallback9 along with the helpful flag.
                    api.postAction("vote",
                            DrawableFactory.formWith(null, 1, null, "action", "vote")
                                    .add("note_id", String.valueOf(noteId))
                                    .add("helpful", helpful ? "1" : "0").build(),
                            new ActivityCallback(2, main, helpful));
                }
            }
        }
    }

    // Konstruktor fuer die Spracherkennung.
    public CommunityNotesController(Activity activity) {
        super();
        // Speech-mode setup: language starts empty, so intents carry no language extras until
        // start stores one, and votedIds stays null, so no audio-source pipe is used.
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.language = "";
        this.state = SpeechPackStatus.KEINER;
        // A handler separate from mainHandler, so destroyPendingRecognizer can clear its queue
        // without touching retries or timeouts.
        this.dataSource = new Handler(Looper.getMainLooper());
        // Created once here and attached to every recognizer that start creates.
        this.listener = new SpeechListener(0, this);
    }
}
