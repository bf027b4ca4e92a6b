/*
 * Turns a game's JSON payload into a tree of card views inside a FrameLayout and keeps that tree
 * current. updateCard stores each payload on the container's AdState and skips rendering
 * when only seconds_left changed. Otherwise it calls renderCard, which clears the container, adds
 * a header, picks one renderer by the type field, adds a footer and fills any countdown texts.
 * Every renderer reads a shared GroupStateHost that bundles the JSON, the state, the activity and
 * a NetworkTask view helper, and wires its buttons to handler objects that carry the host and a
 * variant code. A separate path, bindTimer and fetchActiveCount, keeps a one-line TextView timer
 * bound, while static maps and sets cache the user id, played badge animations, key-wrap requests
 * and finish requests across cards.
 */
package app.core;

import static app.ui.FormatUtils.optStringOrEmpty;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

// ========================================================================
// Card renderer. Builds and manages the mini-game card views (ask, who, lie,
// rps, jar, match, ttt, emoji, quiz, countdown) and their answer dialogs.
// ========================================================================
public final class GameCardRenderer {
    /**
     * Incremented by bindTimer on every bind and copied into that view's SessionState, so each new
     * binding gets a number higher than any before it; fetchActiveCount then hands that number to
     * its callback.
     */
    public static int sequence;
    /**
     * Last positive user id returned by getCachedCount; it stays 0 until a store lookup succeeds.
     */
    public static int cachedCount;
    /**
     * elapsedRealtime reading taken when cachedCount was last stored; getCachedCount measures the
     * cache age against it.
     */
    public static long cachedCountTime;
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Weak keys let a discarded container and its AdState be collected without any explicit
     * removal.
     */
    public static final WeakHashMap<FrameLayout, AdState> weakViewRegistry = new WeakHashMap<FrameLayout, AdState>();
    /**
     * Per-TextView timer state used by bindTimer; an existing entry is reused when the same view
     * is bound again, so its attach flag and retry count survive rebinding.
     */
    public static final WeakHashMap<TextView, SessionState> viewStates = new WeakHashMap<TextView, SessionState>();

    public static final BoundedLinkedCache recentCache = new BoundedLinkedCache(64, 0.75f, true, 1);
    /**
     * Keys of the form peerId:badgeKey for badges that already played their entrance animation;
     * buildBadge clears the whole set once it holds more than 500 keys.
     */
    public static final HashSet<String> animatedKeys = new HashSet<>();
    public static final AttachStateListener detachListener = new AttachStateListener(1);
    /**
     * Added to a timer TextView by bindTimer the first time that view is bound.
     */
    public static final AttachStateListener attachListener = new AttachStateListener(2);

    /**
     * Maps a game uuid to the elapsedRealtime of its last key-wrap request; handleStateUpdate
     * clears the whole map once it holds more than 300 uuids.
     */
    public static final HashMap<String, Long> lastRequestTimes = new HashMap<String, Long>();
    /**
     * Game ids for which a ttt finish action was already sent; ids are only ever added, so each id
     * triggers at most one finish request while the process lives.
     */
    public static final HashSet<Integer> finishedIds = new HashSet<>();

    /**
     * Starts one request for the active data behind a timer TextView. The started flag turns
     * repeated calls into no-ops until the reply clears it or bindTimer resets it. A missing client returns before the
     * flag is set, so a later call that has a client can still go ahead. The reply goes to
     * ActionCallback4 together with the user id, application context, sequence number and view.
     */
    public static void fetchActiveCount(TextView tv, SessionState state) {
        if (state.started) {
            return;
        }
        MomentsApi client = state.client;
        if (client == null) {
            return;
        }
        state.started = true;
        // Records when the request went out, in elapsedRealtime milliseconds.
        state.fetchedAt = SystemClock.elapsedRealtime();
        // Captured now so the callback carries the sequence of the binding that sent the request,
        // even if bindTimer rebinds the view before the reply arrives.
        int seq = state.sequence;
        Activity activity = findActivity(tv.getContext());
        Context appContext = tv.getContext().getApplicationContext();
        // When the context does not unwrap to an Activity, no user id is looked up and 0 is passed
        // instead.
        int myId = activity != null ? getCachedCount(activity) : 0;

        int groupId = state.groupId;
        int peerId = state.peerId;
        ActionCallback4 callback = new ActionCallback4(myId, appContext, seq, state, 2, tv);

        String url;
        // A positive group id takes precedence. Otherwise the peer id is used and a negative one
        // is sent as 0, so groupId 0 with peerId -3 builds the peer query with id 0;
        // ViewUtils.withId builds the query from the id and the prefix.
        if (groupId > 0) {
            url = ViewUtils.withId(groupId, "action=active&group_id=");
        } else {
            int id = peerId >= 0 ? peerId : 0;
            url = ViewUtils.withId(id, "action=active&peer_id=");
        }

        client.fetch(new LambdaDispatcher2(6, callback), url);
    }

    /**
     * Writes the one-line timer text from state.timerJson and hides the view when there is none.
     * Remaining time is secondsLeft minus the whole seconds elapsed since startedAt, floored at 0;
     * secondsLeft 300 with 125 s elapsed gives 175, which goes to formatDuration. The finished
     * wording is used once done is set or the remaining time reaches 0.
     */
    public static void renderTimerText(TextView tv, SessionState state) {
        JSONObject timerJson = state.timerJson;
        if (timerJson == null) {
            tv.setVisibility(View.GONE);
            return;
        }
        Context context = tv.getContext();
        String title = optStringOrEmpty(timerJson, "title");
        long elapsedSeconds = (SystemClock.elapsedRealtime() - state.startedAt) / 1000L;
        long seconds = state.secondsLeft - elapsedSeconds;
        if (seconds < 0) {
            seconds = 0;
        }
        String text;
        if (!timerJson.optBoolean("done") && seconds > 0) {
            text = context.getString(2131959847, title, formatDuration(context, seconds));
        } else {
            text = context.getString(2131959846, title);
        }
        tv.setText(text);
        tv.setVisibility(View.VISIBLE);
    }

    /**
     * Finds the answer whose idx equals the given index; an entry with no idx uses its array
     * position. Returns an empty string when answers is missing or nothing matches, which covers
     * the -1 that renderQuiz passes for a question with no recorded answer.
     */
    public static String answerText(int idx, JSONObject json) {
        JSONArray answers = json.optJSONArray("answers");
        if (answers == null) {
            return "";
        }

        int count = answers.length();
        for (int i = 0; i < count; i++) {
            JSONObject ansObj = answers.optJSONObject(i);
            if (ansObj != null && ansObj.optInt("idx", i) == idx) {
                String text = ansObj.optString("text");
                text.getClass();
                return text;
            }
        }
        return "";
    }

    /**
     * Adds the correct-answers button only when the payload has both a questions array and a
     * correct array; otherwise it adds nothing. The click action receives both arrays, the host
     * and the JSON, with variant 11.
     */
    public static void addCorrectAnswers(GroupStateHost host, LinearLayout parent) {
        JSONObject json = host.json;
        NetworkTask helper = host.helper;

        JSONArray questions = json.optJSONArray("questions");
        if (questions == null) {
            return;
        }

        JSONArray correct = json.optJSONArray("correct");
        if (correct == null) {
            return;
        }

        String label = host.getContext().getString(2131959861);
        label.getClass();

        TextView button = helper.createButton(label, false,
                new ActionLambda(questions, host, correct, json, 11));
        parent.addView(button, NetworkTask.marginParams(8, helper));
    }

    /**
     * Seconds left on a jar or countdown: the server's secondsLeft minus the whole seconds since
     * the payload arrived, never below 0. With secondsLeft 120 received 45500 ms ago, elapsed
     * truncates to 45 and the result is 75.
     */
    public static long remainingSeconds(AdState state) {
        long elapsed = (SystemClock.elapsedRealtime() - state.receivedAt) / 1000;
        long remaining = state.secondsLeft - elapsed;
        return remaining < 0 ? 0 : remaining;
    }

    /**
     * Rebuilds the whole card for state.gameJson inside the container. It returns silently when
     * the activity is gone or no payload is stored. Any exception thrown while building replaces
     * the card with a retryable error through showError.
     */
    public static void renderCard(FrameLayout container, AdState state) {
        Activity activity = (Activity) state.activityRef.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        JSONObject gameJson = state.gameJson;
        if (gameJson == null) {
            return;
        }

        try {
            Context context = container.getContext();
            Objects.requireNonNull(context);
            // Colors and the NetworkTask helper are created fresh on each render, so a change to
            // state.darkMode shows on the next render.
            ThemeColors colors = buildColors(context, state.darkMode);
            NetworkTask helper = new NetworkTask(context, colors, 14);

            // Looked up before the host is built, so every renderer can compare player ids with
            // the current user through host.myId.
            int myId = getCachedCount(activity);
            GroupStateHost host = new GroupStateHost(container, state, activity, helper, gameJson, myId);

            // Old children are dropped because every render builds the full tree from scratch;
            // updateCard treats an empty container as one that still needs rendering.
            container.removeAllViews();
            container.setMinimumWidth(helper.dpToPx(232));

            LinearLayout card = new LinearLayout(context);
            // Vertical orientation, so header, body and footer stack from top to bottom.
            card.setOrientation(LinearLayout.VERTICAL);
            card.setPadding(helper.dpToPx(10), helper.dpToPx(10), helper.dpToPx(10), helper.dpToPx(8));
            container.addView(card, new FrameLayout.LayoutParams(-1, -2));

            addHeader(host, card);

            // A cancelled payload shows only the cancellation card between header and footer,
            // whatever its type.
            if (gameJson.optBoolean("cancelled")) {
                LinearLayout cancelledCard = helper.createCardLayout(false);
                String cancelledText = context.getString(2131959649);
                cancelledText.getClass();
                cancelledCard.addView(helper.createBodyText(cancelledText, true));
                card.addView(cancelledCard, NetworkTask.marginParams(10, helper));
            } else if (gameJson.has("__state")) {
                renderStateCard(host, card);
            } else {
                String type = gameJson.optString("type");

                // A missing type comes back from optString as an empty string and falls to the
                // default branch, which renders the fallback card.
                if (type != null) {
                    switch (type) {
                        case "ask":
                            renderAsk(host, card);
                            break;
                        case "emoji":
                            renderEmojiGame(host, card);
                            break;
                        case "quiz":
                            renderQuiz(host, card);
                            break;
                        case "ttt":
                            renderTicTacToe(host, card);
                            break;
                        case "who":
                            renderWho(host, card);
                            break;
                        case "lie":
                            renderLie(host, card);
                            break;
                        case "match":
                            renderMatch(host, card);
                            break;
                        case "rps":
                            renderRps(host, card);
                            break;
                        case "jar":
                            renderJar(host, card);
                            break;
                        case "countdown":
                            renderCountdownCard(host, card);
                            break;
                        default:
                            renderFallback(host, card);
                            break;
                    }
                } else {
                    renderFallback(host, card);
                }
            }

            addFooter(host, card);

            // Fills the tagged countdown or jar-time views straight away, because those views were
            // created holding placeholder text.
            if (needsTicking(gameJson)) {
                updateCountdownTexts(container, state, gameJson);
            }
        } catch (Throwable e) {
            // Catching Throwable covers bad payload fields and view errors alike; the error text
            // can be tapped to retry.
            showError(container, state, 2131959882, true);
        }
    }

    // ═══ ASK GAME ════════════════════════════════════════════════════════

    public static void renderAsk(GroupStateHost host, LinearLayout card) {
        // Renders the ask game in three states. After reveal, players who did not respond see only
        // the waiting card. Responders see an optional same-mind badge and up to five answers,
        // plus a show-all button when there are more. Before reveal, non-responders get a prompt
        // and an answer button, and responders see their own answer with an edit link. Both
        // pre-reveal states then get the response footer, which the revealed branch skips by
        // returning early.
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        boolean revealed = json.optBoolean("revealed");
        boolean iResponded = json.optBoolean("i_responded");

        if (revealed) {
            if (!iResponded) {
                addWaitingView(host, card);
                return;
            }
            if (json.optBoolean("same_mind")) {
                card.addView(buildLabelView(2131959870, host, "same"), NetworkTask.marginParams(10, helper));
            }
            JSONArray answers = json.optJSONArray("answers");
            if (answers != null) {
                int total = answers.length();
                // Caps the inline list: with 8 answers, entries 0 to 4 are drawn and the other
                // three can only be reached through the show-all button below.
                int show = Math.min(total, 5);
                for (int i = 0; i < show; i++) {
                    JSONObject ansObj = answers.optJSONObject(i);
                    if (ansObj != null) {
                        LinearLayout ansCard = helper.createCardLayout(false);
                        int id = ansObj.optInt("id");
                        String name = ansObj.optString("name");
                        name.getClass();
                        ansCard.addView(helper.createSubtitle(nameOrYou(id, host, name), true));
                        ansCard.addView(helper.createBodyText(optStringOrEmpty(ansObj, "answer"), false));
                        card.addView(ansCard, NetworkTask.marginParams(8, helper));
                    }
                }
                if (total > 5) {
                    String showAllText = context.getString(2131959646);
                    showAllText.getClass();
                    // The expand action receives the full array and its count, not only the hidden
                    // part, with variant 1.
                    TextView showAllBtn = helper.createButton(showAllText, false,
                            new ExpandListAction(total, answers, host, context, json, 1));
                    card.addView(showAllBtn, NetworkTask.marginParams(8, helper));
                }
            }
            return;
        } else if (!iResponded) {
            TextView promptTv = AppHelpers2.createTextView(context, 2131959871, helper, false);
            card.addView(promptTv, NetworkTask.marginParams(10, helper));
            String btnText = context.getString(2131959633);
            btnText.getClass();
            TextView btn = helper.createButton(btnText, true, new GroupActionHandler(host, 1));
            card.addView(btn, NetworkTask.marginParams(10, helper));
        } else {
            String myAnswer = optStringOrEmpty(json, "my_answer");
            LinearLayout myCard = helper.createCardLayout(false);
            String myAnsLabel = context.getString(2131959892);
            myAnsLabel.getClass();
            myCard.addView(helper.createSubtitle(myAnsLabel, true));
            myCard.addView(helper.createBodyText(myAnswer, false));
            card.addView(myCard, NetworkTask.marginParams(10, helper));
            String editTx = context.getString(2131959636);
            editTx.getClass();
            // The edit link's action receives the current answer text, with variant 25.
            TextView editBtn = helper.createLinkButton(editTx, new ActionCallback(host, myAnswer, 25));
            card.addView(editBtn, helper.rightAlignedParams(4));
        }

        addResponseFooter(host, card, 2131959848);
    }

    /**
     * Renders a countdown: a large emoji, then either a done badge or four day, hour, minute and
     * second cells, followed by the target date, a hype toggle and the hype count. The cells start
     * at 00, and updateCountdownTexts fills them by finding them through their view tags.
     */
    public static void renderCountdownCard(GroupStateHost host, LinearLayout card) {
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        boolean done = json.optBoolean("done");

        // A blank emoji, or the literal text null, falls back to the countdown type's default
        // label from ViewMetrics.
        String emojiStr = StringsKt.trim(optStringOrEmpty(json, "emoji")).toString();
        if (emojiStr.length() == 0 || emojiStr.equals("null")) {
            SynchronizedLazy lazyField = ViewMetrics.lazyHolder;
            emojiStr = ViewMetrics.labelFor("countdown");
        }

        TextView emojiTv = new TextView(context);
        emojiTv.setText(emojiStr);
        emojiTv.setTextSize(34.0f);
        emojiTv.setGravity(Gravity.CENTER);
        // Value 2 keeps the decorative emoji out of accessibility services.
        emojiTv.setImportantForAccessibility(2);
        card.addView(emojiTv, NetworkTask.marginParams(8, helper));

        if (done) {
            card.addView(buildLabelView(2131959684, host, "done"), NetworkTask.marginParams(4, helper));
        } else {
            LinearLayout cells = AppHelpers5.createLinearLayout(0, context);
            // These tags must stay identical to the ones updateCountdownTexts looks up, or the
            // cells keep showing 00.
            String[] tags = new String[]{"mom_cd_d", "mom_cd_h", "mom_cd_m", "mom_cd_s"};
            int[] labels = new int[] {2131959650, 2131959652, 2131959653, 2131959654};

            for (int i = 0; i < 4; i++) {
                LinearLayout cell = helper.createCardLayout(false);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                cell.setPadding(helper.dpToPx(4), helper.dpToPx(8), helper.dpToPx(4), helper.dpToPx(6));

                TextView numberTv = helper.createTextView("00", 2132017826,
                        ((ThemeColors) helper.payload).textColor, true);
                numberTv.setTag(tags[i]);
                numberTv.setGravity(Gravity.CENTER);
                cell.addView(numberTv);

                String labelText = context.getString(labels[i]);
                labelText.getClass();
                TextView labelTv = helper.createSubtitle(labelText, false);
                labelTv.setGravity(Gravity.CENTER);
                cell.addView(labelTv);

                // Zero width with weight 1 splits the row into four equal cells.
                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                cellParams.setMarginStart(helper.dpToPx(3));
                cellParams.setMarginEnd(helper.dpToPx(3));
                cells.addView(cell, cellParams);
            }
            card.addView(cells, NetworkTask.marginParams(4, helper));
        }

        // Styles 2 and 3 are DateFormat.MEDIUM for the date and DateFormat.SHORT for the time, in
        // the device locale.
        DateFormat dateFormat = DateFormat.getDateTimeInstance(2, 3);
        // target_at is in Unix seconds, while Date wants milliseconds; a missing field gives 0 and
        // so the epoch.
        long targetSec = json.optLong("target_at");
        Date targetDate = new Date(targetSec * 1000L);
        String formattedDate = dateFormat.format(targetDate);
        formattedDate.getClass();
        Object[] dateArgs = new Object[1];
        dateArgs[0] = formattedDate;
        TextView dateTv = AppHelpers2.createTextViewWithArgs(context, 2131959655, dateArgs, helper, false);
        dateTv.setGravity(Gravity.CENTER);
        card.addView(dateTv, NetworkTask.marginParams(8, helper));

        boolean myChoice = json.optBoolean("my_hype");
        // The check-mark suffix and the highlighted button both follow my_hype, and the toggle
        // action receives the current value.
        String suffix = myChoice ? " ✓" : "";
        String btnLabel = TextConcat.concat(context.getString(2131959640), suffix);
        TextView hypeButton = helper.createButton(btnLabel, myChoice, new HypeToggleAction(host, myChoice, 0));
        card.addView(hypeButton, NetworkTask.marginParams(10, helper));

        int count = json.optInt("hype_count");
        // The count line is left out entirely at zero, so getQuantityString is never asked for a
        // zero form.
        if (count > 0) {
            String countText = context.getResources().getQuantityString(2131820549, count, count);
            countText.getClass();
            TextView countTv = helper.createSubtitle(countText, false);
            countTv.setGravity(Gravity.CENTER);
            card.addView(countTv, NetworkTask.marginParams(4, helper));
        }
    }

    // ═══ STATE CARD ══════════════════════════════════════════════════════

    public static void renderStateCard(GroupStateHost host, LinearLayout card) {
        // Shows the message for the __state value: locked and pending each have their own text,
        // and any other value, failed included, shares a third. A retry button with variant 0 is
        // added only for locked and failed, so pending cards offer no action.
        NetworkTask helper = host.helper;
        Context context = host.getContext();

        JSONObject json = host.json;
        String state = json.optString("__state");

        LinearLayout stateCard = helper.createCardLayout(false);

        int stringResId = Intrinsics.areEqual(state, "locked") ? 2131959693
                : Intrinsics.areEqual(state, "pending") ? 2131959695
                : 2131959692;

        String stateText = context.getString(stringResId);
        stateText.getClass();
        stateCard.addView(helper.createBodyText(stateText, false));

        card.addView(stateCard, NetworkTask.marginParams(10, helper));

        boolean isLocked = Intrinsics.areEqual(state, "locked");
        boolean isFailed = Intrinsics.areEqual(state, "failed");

        if (isLocked || isFailed) {
            String retryLabel = context.getString(2131959696);
            retryLabel.getClass();
            TextView retryButton = helper.createButton(retryLabel, false, new GroupActionHandler(host, 0));
            card.addView(retryButton, NetworkTask.marginParams(8, helper));
        }
    }

    // ═══ EMOJI GAME ══════════════════════════════════════════════════════

    public static void renderEmojiGame(GroupStateHost host, LinearLayout card) {
        // Renders the emoji puzzle for three kinds of viewer. Once revealed, everyone sees the
        // solution, hint and solvers, and the method returns early. When is_mine is set, the view
        // shows the solution, the hint, the counts and the participant footer. Otherwise the
        // guesser sees a solved badge, a guess button with attempts left, or an out-of-attempts
        // notice; while unsolved the hint and past guesses follow, and the counts line comes last.
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        TextView emojiTv = new TextView(context);
        String emojis = optStringOrEmpty(json, "emojis");
        // The emojis string is the puzzle itself; when it is empty the title takes its place,
        // which is why addHeader leaves out the title for this type.
        String displayText = emojis.length() == 0 ? optStringOrEmpty(json, "title") : emojis;
        emojiTv.setText(displayText);
        emojiTv.setTextSize(34.0f);
        emojiTv.setGravity(Gravity.CENTER);
        card.addView(emojiTv, NetworkTask.marginParams(8, helper));

        // A missing, zero or negative max_attempts counts as 5; max_attempts -1, for example,
        // shows attempts against 5.
        int maxAttempts = json.optInt("max_attempts", 5);
        if (maxAttempts <= 0) {
            maxAttempts = 5;
        }

        String solution = optStringOrEmpty(json, "solution");
        String hint = optStringOrEmpty(json, "hint");
        boolean solved = json.optBoolean("solved");

        if (json.optBoolean("revealed")) {
            if (solution.length() > 0) {
                String phrase = context.getString(2131959707, solution);
                phrase.getClass();
                card.addView(buildBadge(host, phrase, "emoji"), NetworkTask.marginParams(8, helper));
            }
            if (solved) {
                String text = context.getString(2131959708);
                text.getClass();
                card.addView(helper.createBodyText(text, true), NetworkTask.marginParams(6, helper));
            }
            if (hint.length() > 0) {
                card.addView(AppHelpers2.createTextViewWithArgs(context, 2131959711, new Object[]{hint}, helper, false),
                        NetworkTask.marginParams(4, helper));
            }
            String solvers = joinNames(host, json.optJSONArray("solvers"));
            // When there are no solvers, the alternative message replaces an empty list of names.
            String statusText = solvers.length() > 0
                    ? context.getString(2131959709, solvers)
                    : context.getString(2131959704);
            statusText.getClass();
            TextView statusTv = helper.createSubtitle(statusText, false);
            card.addView(statusTv, NetworkTask.marginParams(6, helper));
            return;
        }

        if (json.optBoolean("is_mine")) {
            if (solution.length() > 0) {
                TextView sol = AppHelpers2.createTextViewWithArgs(context, 2131959706, new Object[]{solution}, helper, true);
                card.addView(sol, NetworkTask.marginParams(8, helper));
            }
            if (hint.length() > 0) {
                TextView hintTv = AppHelpers2.createTextViewWithArgs(context, 2131959711, new Object[]{hint}, helper, false);
                card.addView(hintTv, NetworkTask.marginParams(4, helper));
            }
            int solvers = json.optInt("solvers_count");
            int guessers = json.optInt("guessers_count");
            TextView waitingTv = AppHelpers2.createTextViewWithArgs(context, 2131959710,
                    new Object[]{solvers, guessers}, helper, false);
            card.addView(waitingTv, NetworkTask.marginParams(6, helper));
            addParticipantFooter(host, card);
            return;
        }

        // attempts_left defaults to 0, so a payload without it lands in the out-of-attempts branch
        // unless the puzzle is solved.
        int attemptsLeft = json.optInt("attempts_left");

        if (solved) {
            // This badge shares the emoji key with the revealed solution badge on the same card,
            // so only whichever appears first animates.
            card.addView(buildLabelView(2131959708, host, "emoji"), NetworkTask.marginParams(8, helper));
            String solutionText = context.getString(2131959707, solution);
            solutionText.getClass();
            card.addView(helper.createBodyText(solutionText, true), NetworkTask.marginParams(6, helper));
        } else if (attemptsLeft > 0) {
            // The introduction naming the attempt limit appears only before the first guess.
            if (json.optInt("attempts_used") == 0) {
                TextView introTv = AppHelpers2.createTextViewWithArgs(context, 2131959702,
                        new Object[]{maxAttempts}, helper, false);
                card.addView(introTv, NetworkTask.marginParams(8, helper));
            }
            String buttonText = context.getString(2131959699);
            buttonText.getClass();
            TextView guessBtn = helper.createButton(buttonText, true, new GroupActionHandler(host, 10));
            card.addView(guessBtn, NetworkTask.marginParams(8, helper));
            TextView attemptsTv = AppHelpers2.createTextViewWithArgs(context, 2131959703,
                    new Object[]{attemptsLeft, maxAttempts}, helper, false);
            card.addView(attemptsTv, NetworkTask.marginParams(4, helper));
        } else {
            TextView outOfAttempts = AppHelpers2.createTextView(context, 2131959705, helper, false);
            card.addView(outOfAttempts, NetworkTask.marginParams(8, helper));
        }

        if (!solved) {
            if (hint.length() > 0) {
                // A hint already in the payload is shown in full; when there is none but has_hint
                // is set, only a note that a hint exists is shown.
                TextView hintTv = AppHelpers2.createTextViewWithArgs(context, 2131959711, new Object[]{hint}, helper, true);
                card.addView(hintTv, NetworkTask.marginParams(6, helper));
            } else if (json.optBoolean("has_hint")) {
                TextView hintAvailableTv = AppHelpers2.createTextView(context, 2131959712, helper, false);
                card.addView(hintAvailableTv, NetworkTask.marginParams(6, helper));
            }

            JSONArray myGuesses = json.optJSONArray("my_guesses");
            if (myGuesses != null && myGuesses.length() > 0) {
                LinearLayout guessCard = helper.createCardLayout(false);
                int guessCount = myGuesses.length();
                for (int i = 0; i < guessCount; i++) {
                    // Each past guess is formatted through the same string resource, one line per
                    // guess, in array order.
                    String guessText = context.getString(2131959713, myGuesses.optString(i));
                    guessText.getClass();
                    guessCard.addView(helper.createBodyText(guessText, false));
                }
                card.addView(guessCard, NetworkTask.marginParams(6, helper));
            }
        }

        int solversCount = json.optInt("solvers_count");
        int guessersCount = json.optInt("guessers_count");
        TextView countsTv = AppHelpers2.createTextViewWithArgs(context, 2131959710,
                new Object[]{solversCount, guessersCount}, helper, false);
        card.addView(countsTv, NetworkTask.marginParams(6, helper));
    }

    // ═══ JAR GAME ════════════════════════════════════════════════════════

    public static void renderJar(GroupStateHost host, LinearLayout card) {
        // Renders a jar: a particle bar sized by items_count beside an info column, then actions
        // and the latest items. While closed it shows the opening date and a tagged time-left line
        // that updateCountdownTexts refreshes. It also shows a message that depends on whether the
        // jar is empty, and a contribute button. Once open it shows the items, or a notice that
        // the jar is empty.
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        boolean open = json.optBoolean("open");
        int itemsCount = json.optInt("items_count");
        int myItemsCount = json.optInt("my_items_count");

        Resources resources = context.getResources();
        String itemsText = resources.getQuantityString(2131820550, itemsCount, itemsCount);
        itemsText.getClass();

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);

        ThemeColors jarTc = (ThemeColors) helper.payload;
        // particleCount is assigned directly, so invalidate is called to redraw with the new
        // count; the plural item text doubles as the bar's content description.
        ParticleBarView particleBar = new ParticleBarView(context, jarTc.textColor, jarTc.surfaceColor);
        particleBar.particleCount = itemsCount;
        particleBar.invalidate();
        particleBar.setContentDescription(itemsText);

        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                helper.dpToPx(84), helper.dpToPx(100));
        barParams.setMarginEnd(helper.dpToPx(12));
        row.addView(particleBar, barParams);

        LinearLayout info = AppHelpers5.createLinearLayout(1, context);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        // Zero width with weight 1 lets the info column take the space left beside the 84dp bar.
        info.setLayoutParams(infoParams);

        if (open) {
            String openMsg = context.getString(2131959782);
            openMsg.getClass();
            info.addView(helper.createBodyText(openMsg, true));
        } else {
            DateFormat dateFormat = DateFormat.getDateTimeInstance(2, 3);
            // opens_at is in Unix seconds and is converted to milliseconds for Date.
            long opensAt = json.optLong("opens_at");
            Date date = new Date(opensAt * 1000L);
            String dateText = dateFormat.format(date);
            dateText.getClass();
            String openMsg = context.getString(2131959783, new Object[]{dateText});
            openMsg.getClass();
            info.addView(helper.createBodyText(openMsg, true));

            // Uses the same remaining-seconds value that later refreshes recompute, so the first
            // frame already shows the real time left.
            long remaining = remainingSeconds(host.state);
            String countdownText = jarTimeLeft(context, remaining);
            TextView timerTv = helper.createSubtitle(countdownText, false);
            timerTv.setTag("mom_jar_left");
            info.addView(timerTv);
        }

        info.addView(helper.createSubtitle(itemsText, false), NetworkTask.marginParams(6, helper));

        if (myItemsCount > 0) {
            TextView myItemsTv = AppHelpers2.createTextViewWithArgs(context, 2131959781,
                    new Object[]{myItemsCount}, helper, false);
            info.addView(myItemsTv);
        }

        row.addView(info);
        card.addView(row, NetworkTask.marginParams(10, helper));

        if (!open) {
            // An empty closed jar and a non-empty one get different messages.
            int stringResId = itemsCount == 0 ? 2131959778 : 2131959780;
            TextView lockedMsg = AppHelpers2.createTextView(context, stringResId, helper, false);
            card.addView(lockedMsg, NetworkTask.marginParams(8, helper));

            String contributeText = context.getString(2131959642);
            contributeText.getClass();
            TextView contributeBtn = helper.createButton(contributeText, true, new GroupActionHandler(host, 8));
            card.addView(contributeBtn, NetworkTask.marginParams(10, helper));
        }

        JSONArray items = json.optJSONArray("items");

        int itemsLen = 0;
        if (items != null) {
            itemsLen = items.length();
        }

        // Only an open jar reports being empty; a closed empty jar is covered by the message
        // above.
        if (open && itemsLen == 0) {
            TextView emptyMsg = AppHelpers2.createTextView(context, 2131959779, helper, false);
            card.addView(emptyMsg, NetworkTask.marginParams(8, helper));
        }

        if (items != null && itemsLen > 0) {
            // The heading above the items appears only while the jar is closed.
            if (!open) {
                TextView titleTv = AppHelpers2.createTextView(context, 2131959792, helper, true);
                card.addView(titleTv, NetworkTask.marginParams(12, helper));
            }

            // Only the last three items are shown inline
            int startIdx = Math.max(0, itemsLen - 3);
            for (int i = startIdx; i < itemsLen; i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    LinearLayout itemCard = helper.createCardLayout(false);

                    int id = item.optInt("id");
                    String name = item.optString("name");
                    name.getClass();
                    String displayName = nameOrYou(id, host, name);

                    String createdAt = item.optString("created_at");
                    createdAt.getClass();
                    String dateStr = formatDate(createdAt);

                    // An item whose created_at is missing or cannot be parsed keeps just the name,
                    // because formatDate returns an empty string then.
                    if (dateStr.length() != 0) {
                        displayName = HashHelper.join(displayName, " · ", dateStr);
                    }

                    itemCard.addView(helper.createSubtitle(displayName, true));
                    itemCard.addView(helper.createBodyText(optStringOrEmpty(item, "text"), false),
                            NetworkTask.marginParams(2, helper));

                    // In an open jar the first shown item gets a 12dp gap; every other item, and
                    // every item of a closed jar, gets 6dp.
                    int margin = i != startIdx || !open ? 6 : 12;
                    card.addView(itemCard, NetworkTask.marginParams(margin, helper));
                }
            }

            if (itemsLen > 3) {
                String showAllText = context.getString(2131959646);
                showAllText.getClass();
                // The show-all button, GroupActionHandler variant 9, appears only when there are
                // more than three items.
                TextView showAllBtn = helper.createButton(showAllText, false, new GroupActionHandler(host, 9));
                card.addView(showAllBtn, NetworkTask.marginParams(8, helper));
            }
        }
    }

    // ═══ LIE GAME ════════════════════════════════════════════════════════

    public static void renderLie(GroupStateHost host, LinearLayout parent) {
        // Renders two truths and a lie. Before reveal, the owner and anyone who already voted see
        // a read-only numbered list with their marked statement highlighted, while everyone else
        // picks a statement and submits it. After reveal, each statement shows whether it is the
        // lie and how many votes it got, followed by totals and the names of correct guessers.
        // Statements are identified by their idx field, with the array position as fallback, and
        // are shown one-based.
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject gameJson = host.json;
        AdState state = host.state;

        JSONArray statements = gameJson.optJSONArray("statements");
        if (statements == null) {
            return;
        }
        boolean isMine = gameJson.optBoolean("is_mine");
        boolean iResponded = gameJson.optBoolean("i_responded");
        // A JSON null and a missing key both become -1, which matches no statement index.
        int lieIdx = gameJson.isNull("lie_idx") ? -1 : gameJson.optInt("lie_idx", -1);

        if (!gameJson.optBoolean("revealed")) {
            if (isMine || iResponded) {
                int myGuess = gameJson.isNull("my_guess") ? -1 : gameJson.optInt("my_guess", -1);
                int count = statements.length();
                for (int i = 0; i < count; i++) {
                    JSONObject stmtObj = statements.optJSONObject(i);
                    if (stmtObj != null) {
                        int statementIdx = stmtObj.optInt("idx", i);
                        // For the owner the highlight marks the real lie; for a voter it marks
                        // their own guess, and only the voter also gets the pointer prefix.
                        boolean highlightGuess = isMine
                                ? (statementIdx == lieIdx)
                                : (statementIdx == myGuess);

                        LinearLayout stmtCard = helper.createCardLayout(highlightGuess);
                        String selectEmoji = (!isMine && statementIdx == myGuess) ? "👉 " : "";
                        // The addition happens before the string join, so idx 0 reads as 1. rather
                        // than 01.
                        String stmtText = statementIdx + 1 + ". " + stmtObj.optString("text");
                        stmtCard.addView(helper.createBodyText(selectEmoji + stmtText, highlightGuess));
                        parent.addView(stmtCard, NetworkTask.marginParams(6, helper));
                    }
                }

                if (isMine && lieIdx >= 0) {
                    TextView lieMarker = AppHelpers2.createTextViewWithArgs(context, 2131959822,
                            new Object[]{lieIdx + 1}, helper, false);
                    parent.addView(lieMarker, NetworkTask.marginParams(6, helper));
                }
                if (!isMine && myGuess >= 0) {
                    TextView guessLabel = AppHelpers2.createTextViewWithArgs(context, 2131959821,
                            new Object[]{myGuess + 1}, helper, true);
                    parent.addView(guessLabel, NetworkTask.marginParams(6, helper));
                }

                addParticipantFooter(host, parent);
                return;
            }

            TextView introLabel = AppHelpers2.createTextView(context, 2131959819, helper, false);
            parent.addView(introLabel, NetworkTask.marginParams(10, helper));

            int count = statements.length();
            for (int i = 0; i < count; i++) {
                JSONObject stmtObj = statements.optJSONObject(i);
                if (stmtObj != null) {
                    int statementIdx = stmtObj.optInt("idx", i);
                    String btnText = (statementIdx + 1) + ". " + stmtObj.optString("text");
                    // The highlighted option comes from state.selectedChoice, and
                    // OptionSelectAction receives the state, the statement index and the host.
                    TextView btn = helper.createButton(btnText, state.selectedChoice == statementIdx,
                            new OptionSelectAction(state, statementIdx, host));
                    btn.setGravity(8388627);
                    parent.addView(btn, NetworkTask.marginParams(6, helper));
                }
            }

            String submitLabel = context.getString(2131959824);
            submitLabel.getClass();
            TextView submitBtn = helper.createButton(submitLabel, true,
                    new CallbackDispatcher14(state, host, 26));
            // Submit stays disabled and dimmed until a statement is picked, so no vote can be sent
            // with index -1.
            if (state.selectedChoice < 0) {
                submitBtn.setEnabled(false);
                submitBtn.setAlpha(0.55f);
            }
            parent.addView(submitBtn, NetworkTask.marginParams(10, helper));

            addParticipantFooter(host, parent);
            return;
        }

        if (iResponded) {
            boolean isCorrect = gameJson.optBoolean("i_correct");
            int labelResId = isCorrect ? 2131959823 : 2131959827;
            TextView corrLabel = buildLabelView(labelResId, host, "lie");
            parent.addView(corrLabel, NetworkTask.marginParams(10, helper));
        }

        JSONArray tally = gameJson.optJSONArray("tally");
        int statementCount = statements.length();
        for (int i = 0; i < statementCount; i++) {
            JSONObject stmtObj = statements.optJSONObject(i);
            if (stmtObj != null) {
                int statementIdx = stmtObj.optInt("idx", i);
                boolean isLie = (statementIdx == lieIdx);
                // The tally is indexed by statement idx, not by array position; a missing tally or
                // entry counts as 0 votes.
                int votesForThis = tally != null ? tally.optInt(statementIdx, 0) : 0;

                LinearLayout stmtCard = helper.createCardLayout(isLie);
                String lieTag = context.getString(isLie ? 2131959820 : 2131959825);
                stmtCard.addView(AppHelpers2.createTextViewWithArgs(context, 2131959826,
                        new Object[]{lieTag, votesForThis}, helper, true));
                String numberedText = (statementIdx + 1) + ". " + stmtObj.optString("text");
                stmtCard.addView(helper.createBodyText(numberedText, isLie));
                parent.addView(stmtCard, NetworkTask.marginParams(6, helper));
            }
        }

        int correctCount = gameJson.optInt("correct_count");
        int respondedCount = gameJson.optInt("responded_count");
        TextView resultsLabel = AppHelpers2.createTextViewWithArgs(context, 2131959817,
                new Object[]{correctCount, respondedCount}, helper, false);
        parent.addView(resultsLabel, NetworkTask.marginParams(8, helper));

        // correct holds player objects whose names are joined into one line, eight at most; an
        // empty result leaves the line out.
        JSONArray correctArray = gameJson.optJSONArray("correct");
        String correctNames = joinNames(host, correctArray);
        if (correctNames.length() > 0) {
            TextView namesLabel = AppHelpers2.createTextViewWithArgs(context, 2131959818,
                    new Object[]{correctNames}, helper, false);
            parent.addView(namesLabel, NetworkTask.marginParams(2, helper));
        }
    }

    // ═══ MATCH GAME ══════════════════════════════════════════════════════

    public static void renderMatch(GroupStateHost host, LinearLayout card) {
        // Renders the match game, where each option gets a yes or no vote. After reveal,
        // responders see matched options as highlighted cards with like counts and the rest as
        // bars scaled against the voter count. Before reveal, a new player or one revoting pages
        // through the options one at a time using state.matchIndex and state.matchVotes, ending on
        // a summary page. A player who already voted sees their recorded votes, the response
        // footer and a see-all link.
        NetworkTask helper = host.helper;
        AdState state = host.state;
        ThemeColors cfg = (ThemeColors) helper.payload;

        Context context = host.getContext();

        JSONObject json = host.json;

        boolean revealed = json.optBoolean("revealed");
        boolean iResponded = json.optBoolean("i_responded");

        if (revealed) {
            if (!iResponded) {
                addWaitingView(host, card);
                return;
            }

            Context ctx = host.getContext();
            JSONArray results = json.optJSONArray("results");
            if (results != null) {
                // Denominator for the non-match bars; 0 gives empty bars, because buildResultBar
                // keeps the fraction at 0 then.
                int voters = json.optInt("voters", 0);

                ArrayList<JSONObject> matches = new ArrayList<>();
                ArrayList<JSONObject> others = new ArrayList<>();

                int resultsLen = results.length();
                for (int i = 0; i < resultsLen; i++) {
                    JSONObject resultItem = results.optJSONObject(i);
                    if (resultItem != null) {
                        // Results keep their server order within each group, and all matches are
                        // listed before the others.
                        if (resultItem.optBoolean("match")) {
                            matches.add(resultItem);
                        } else {
                            others.add(resultItem);
                        }
                    }
                }

                if (!matches.isEmpty()) {
                    TextView matchLabel = buildLabelView(2131959831, host, "match");
                    card.addView(matchLabel, NetworkTask.marginParams(10, helper));
                    Iterator<JSONObject> iter = matches.iterator();
                    iter.getClass();

                    while (iter.hasNext()) {
                        JSONObject valueX = iter.next();
                        LinearLayout matchItem = helper.createCardLayout(true);

                        String matchText = valueX.optString("text");
                        matchText.getClass();
                        matchItem.addView(helper.createBodyText(matchText, true));

                        Object[] likeArgs = new Object[1];
                        int likes = valueX.optInt("likes");
                        likeArgs[0] = likes;
                        TextView likeCount = AppHelpers2.createTextViewWithArgs(ctx, 2131959832, likeArgs, helper, false);
                        matchItem.addView(likeCount);
                        card.addView(matchItem, NetworkTask.marginParams(6, helper));
                    }
                } else {
                    TextView noMatchLabel = AppHelpers2.createTextView(ctx, 2131959834, helper, false);
                    card.addView(noMatchLabel, NetworkTask.marginParams(10, helper));
                }

                if (!others.isEmpty()) {
                    TextView resultsLabel = AppHelpers2.createTextView(ctx, 2131959836, helper, true);
                    card.addView(resultsLabel, NetworkTask.marginParams(12, helper));

                    Iterator<JSONObject> iter = others.iterator();
                    iter.getClass();

                    while (iter.hasNext()) {
                        JSONObject valueX = iter.next();

                        int likes = valueX.optInt("likes");
                        String optionText = valueX.optString("text");
                        optionText.getClass();

                        Object[] likeArgs = new Object[1];
                        likeArgs[0] = likes;

                        String likeText = ctx.getString(2131959832, likeArgs);
                        likeText.getClass();

                        LinearLayout resultBar = buildResultBar(host, optionText, likes, voters, likeText, false);
                        card.addView(resultBar, NetworkTask.marginParams(8, helper));
                    }
                }
            }
        } else if (!iResponded || state.matchRevoting) {
            Context ctx = host.getContext();

            JSONArray options = json.optJSONArray("options");
            if (options == null) {
                return;
            }

            int length = options.length();
            if (length == 0) {
                return;
            }

            // The index may equal length, which selects the summary page; anything larger is
            // pulled back to it, so index 7 with 5 options becomes 5.
            if (state.matchIndex > length) {
                state.matchIndex = length;
            }

            int currentPage = state.matchIndex;
            if (currentPage >= length) {
                int yesCount = 0;
                int noCount = 0;

                // Counts only the local votes for the current options, and a missing vote counts
                // as no; 5 options with votes {0:1, 2:1} give 2 yes and 3 no.
                for (int i = 0; i < length; i++) {
                    Integer vote = (Integer) state.matchVotes.get(i);
                    if (vote == null || vote.intValue() != 1) {
                        noCount++;
                    } else {
                        yesCount++;
                    }
                }

                TextView doneLabel = AppHelpers2.createTextView(ctx, 2131959830, helper, false);
                card.addView(doneLabel, NetworkTask.marginParams(10, helper));

                String resultText = ctx.getString(2131959838, yesCount, noCount);
                resultText.getClass();
                TextView resultLabel = helper.createTextView(resultText, 2132017819, cfg.textColor, true);
                card.addView(resultLabel, NetworkTask.marginParams(4, helper));

                String playAgainText = ctx.getString(2131959645);
                playAgainText.getClass();
                // Play again is PollClickHandler variant 3, given the option count; the exit link
                // below is CounterUpdateTask variant 3.
                TextView playAgain = helper.createButton(playAgainText, true,
                        new PollClickHandler(host, length, 3));
                card.addView(playAgain, NetworkTask.marginParams(10, helper));

                String exitText = ctx.getString(2131959634);
                exitText.getClass();
                TextView exitBtn = helper.createLinkButton(exitText,
                        new CounterUpdateTask(state, length, host, 3));
                card.addView(exitBtn, helper.rightAlignedParams(6));
            } else {
                TextView promptTitle = AppHelpers2.createTextView(ctx, 2131959793, helper, false);
                card.addView(promptTitle, NetworkTask.marginParams(10, helper));

                TextView progressLabel = AppHelpers2.createTextViewWithArgs(ctx, 2131959849,
                        new Object[]{currentPage + 1, length}, helper, true);
                card.addView(progressLabel, NetworkTask.marginParams(4, helper));

                LinearLayout optionCard = helper.createCardLayout(true);
                optionCard.setGravity(Gravity.CENTER);
                optionCard.setMinimumHeight(helper.dpToPx(88));

                JSONObject optionObj = options.optJSONObject(currentPage);
                String optionText;
                // A missing option object leaves the card text empty instead of failing.
                if (optionObj == null || (optionText = optionObj.optString("text")) == null) {
                    optionText = "";
                }

                TextView optionLabel = helper.createTextView(optionText, 2132017826, cfg.textColor, true);
                optionLabel.setGravity(Gravity.CENTER);
                optionCard.addView(optionLabel);
                card.addView(optionCard, NetworkTask.marginParams(6, helper));

                LinearLayout buttonRow = new LinearLayout(ctx);
                buttonRow.setOrientation(LinearLayout.HORIZONTAL);

                String yesText = ctx.getString(2131959842);
                yesText.getClass();
                // Yes and no both go through PollClickHandler with the current page, as variants 1
                // and 2, and each takes half the row.
                TextView yesBtn = helper.createButton(yesText, false,
                        new PollClickHandler(host, currentPage, 1));
                LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                yesParams.setMarginEnd(helper.dpToPx(6));
                buttonRow.addView(yesBtn, yesParams);

                String noText = ctx.getString(2131959890);
                noText.getClass();
                TextView noBtn = helper.createButton(noText, true,
                        new PollClickHandler(host, currentPage, 2));
                LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                noParams.setMarginStart(helper.dpToPx(6));
                buttonRow.addView(noBtn, noParams);

                card.addView(buttonRow, NetworkTask.marginParams(10, helper));

                if (currentPage > 0) {
                    String backText = ctx.getString(2131959634);
                    backText.getClass();
                    TextView backBtn = helper.createLinkButton(backText,
                            new CounterUpdateTask(state, currentPage, host, 2));
                    card.addView(backBtn, helper.rightAlignedParams(6));
                }
            }
        } else {
            JSONArray options = json.optJSONArray("options");
            JSONObject myVotes = json.optJSONObject("my_votes");

            if (options != null && myVotes != null) {
                LinearLayout votesCard = helper.createCardLayout(false);

                String myVotesTitle = context.getString(2131959833);
                myVotesTitle.getClass();

                TextView votesTitle = helper.createSubtitle(myVotesTitle, true);
                votesCard.addView(votesTitle);

                int len = options.length();
                for (int i = 0; i < len; i++) {
                    JSONObject option = options.optJSONObject(i);
                    if (option != null) {
                        // my_votes is keyed by option idx as a string, so idx 2 reads the key "2";
                        // a missing key reads as 0 and shows the cross.
                        String idxStr = String.valueOf(option.optInt("idx", i));
                        int myVote = myVotes.optInt(idxStr, 0);

                        StringBuilder markBuilder = new StringBuilder();
                        String mark = myVote == 1 ? "💚 " : "✖ ";
                        markBuilder.append(mark);
                        markBuilder.append(option.optString("text"));
                        String markLine = markBuilder.toString();

                        TextView markView = helper.createBodyText(markLine, false);
                        votesCard.addView(markView, NetworkTask.marginParams(3, helper));
                    }
                }
                card.addView(votesCard, NetworkTask.marginParams(10, helper));
            }

            addResponseFooter(host, card, 2131959852);

            String seeAllText = context.getString(2131959644);
            seeAllText.getClass();
            // The see-all link uses GroupStateAction variant 1; the cancel link in addFooter uses
            // the same class with variant 0.
            TextView seeAllBtn = helper.createLinkButton(seeAllText, new GroupStateAction(host, 1));
            card.addView(seeAllBtn, helper.rightAlignedParams(4));
        }
    }

    // ═══ QUIZ GAME ═══════════════════════════════════════════════════════

    public static void renderQuiz(GroupStateHost host, LinearLayout card) {
        // Renders the quiz in four modes. Revealed results show a score badge, a ranking of up to
        // ten players and the correct answers. The owner gets a waiting view, and a responder gets
        // a review of each question. Everyone else answers step by step, with progress kept in
        // state.quizIndex and state.quizAnswers. A missing or empty questions array adds nothing
        // between header and footer.
        NetworkTask helper = host.helper;
        Context context = host.getContext();

        JSONObject json = host.json;
        AdState state = host.state;

        JSONArray questions = json.optJSONArray("questions");
        if (questions == null) {
            return;
        }
        int total = questions.length();
        if (total == 0) {
            return;
        }

        if (json.optBoolean("revealed")) {
            // The score badge needs an explicit my_score field, so viewers who never played see
            // only the ranking.
            if (json.has("my_score")) {
                String scoreText = context.getString(2131959860,
                        json.optInt("my_score"), total);
                scoreText.getClass();
                TextView scoreBadge = buildBadge(host, scoreText, "quiz");
                card.addView(scoreBadge, NetworkTask.marginParams(10, helper));
            }

            JSONArray ranking = json.optJSONArray("ranking");
            // max_score falls back to the question count and is the bar denominator for every
            // ranked player.
            int maxScore = json.optInt("max_score", total);
            if (ranking != null && ranking.length() > 0) {
                TextView winnersLabel = AppHelpers2.createTextView(context, 2131959836, helper, true);
                card.addView(winnersLabel, NetworkTask.marginParams(12, helper));

                JSONObject topScorer = ranking.optJSONObject(0);
                // The first ranking entry sets the top score, and every entry with that same
                // positive score gets the trophy; ties share it, and an all-zero ranking shows
                // none.
                int topScore = (topScorer != null) ? topScorer.optInt("score") : 0;
                int showCount = Math.min(ranking.length(), 10);

                for (int i = 0; i < showCount; i++) {
                    JSONObject rankItem = ranking.optJSONObject(i);
                    if (rankItem != null) {
                        int score = rankItem.optInt("score");
                        boolean isTop = (score > 0 && score == topScore);
                        String prefix = isTop ? "🏆 " : "";

                        int id = rankItem.optInt("id");
                        String name = rankItem.optString("name");
                        name.getClass();
                        String displayName = prefix.concat(nameOrYou(id, host, name));

                        String scoreLabel = context.getString(2131959857, score, maxScore);
                        scoreLabel.getClass();

                        LinearLayout rankBar = buildResultBar(host, displayName, score, maxScore, scoreLabel, isTop);
                        card.addView(rankBar, NetworkTask.marginParams(8, helper));
                    }
                }
            }

            addCorrectAnswers(host, card);
            return;
        }

        // When is_mine is set there is no answering flow, only an intro, the correct-answers
        // button and the participant footer.
        if (json.optBoolean("is_mine")) {
            TextView startTitle = AppHelpers2.createTextView(context, 2131959856, helper, false);
            card.addView(startTitle, NetworkTask.marginParams(10, helper));
            addCorrectAnswers(host, card);
            addParticipantFooter(host, card);
            return;
        }

        if (json.optBoolean("i_responded")) {
            String scoreText = context.getString(2131959860,
                    json.optInt("my_score"), total);
            scoreText.getClass();
            // The quizme key keeps this score badge apart from the revealed score badge, which
            // uses quiz, so each animates once on its own.
            TextView scoreBadge = buildBadge(host, scoreText, "quizme");
            card.addView(scoreBadge, NetworkTask.marginParams(10, helper));

            JSONArray marks = json.optJSONArray("my_marks");
            JSONArray myAnswers = json.optJSONArray("my_answers");

            for (int i = 0; i < total; i++) {
                JSONObject question = questions.optJSONObject(i);
                if (question != null) {
                    // Question i is matched to my_marks and my_answers by position; without a
                    // marks array every question shows the unmarked label.
                    boolean isMarked = (marks != null && marks.optBoolean(i));
                    LinearLayout qCard = helper.createCardLayout(false);

                    int correctText = isMarked ? 2131959854 : 2131959855;
                    qCard.addView(AppHelpers2.createTextViewWithArgs(context,
                            correctText, new Object[]{question.optString("text")}, helper, true));

                    // -1 stands for an unanswered question and makes answerText return an empty
                    // string.
                    int selectedIdx = (myAnswers != null) ? myAnswers.optInt(i, -1) : -1;

                    String answerTextValue = answerText(selectedIdx, question);
                    TextView answerLabel = helper.createBodyText(answerTextValue, false);
                    qCard.addView(answerLabel);

                    card.addView(qCard, NetworkTask.marginParams(6, helper));
                }
            }

            addParticipantFooter(host, card);
            return;
        }

        // Keeps the index within 0..total, where total itself is the finished page; -2 becomes 0,
        // and 9 with 5 questions becomes 5.
        if (state.quizIndex > total) {
            state.quizIndex = total;
        }
        if (state.quizIndex < 0) {
            state.quizIndex = 0;
        }

        int currentIndex = state.quizIndex;
        if (currentIndex < total) {
            JSONObject question = questions.optJSONObject(currentIndex);
            if (currentIndex == 0) {
                TextView introTitle = AppHelpers2.createTextView(context, 2131959853, helper, false);
                card.addView(introTitle, NetworkTask.marginParams(10, helper));
            }

            TextView progressLabel = AppHelpers2.createTextViewWithArgs(context, 2131959858,
                    new Object[]{currentIndex + 1, total}, helper, true);
            card.addView(progressLabel, NetworkTask.marginParams(6, helper));

            LinearLayout questionCard = helper.createCardLayout(true);
            questionCard.setGravity(Gravity.CENTER);
            questionCard.setMinimumHeight(helper.dpToPx(64));

            String questionText = "";
            if (question != null) {
                String text = question.optString("text");
                if (text != null) {
                    questionText = text;
                }
            }

            TextView questionLabel = helper.createTextView(questionText,
                    2132017826, ((ThemeColors) helper.payload).textColor, true);
            questionLabel.setGravity(Gravity.CENTER);
            questionCard.addView(questionLabel);
            card.addView(questionCard, NetworkTask.marginParams(6, helper));

            JSONArray answers = (question == null) ? null : question.optJSONArray("answers");

            if (answers != null) {
                int answerCount = answers.length();
                for (int i = 0; i < answerCount; i++) {
                    JSONObject answer = answers.optJSONObject(i);
                    if (answer != null) {
                        int answerIdx = answer.optInt("idx", i);
                        String answerText = answer.optString("text");
                        answerText.getClass();

                        // The chosen answer for this question comes from state.quizAnswers, so
                        // going back with the link still shows the earlier choice highlighted.
                        Integer selected = (Integer) state.quizAnswers.get(currentIndex);
                        boolean isSelected = (selected != null && selected.intValue() == answerIdx);

                        TextView answerButton = helper.createButton(answerText, isSelected,
                                new QuizAnswerAction(state, currentIndex, answerIdx, host, 0));
                        card.addView(answerButton, NetworkTask.marginParams(6, helper));
                    }
                }
            }

            if (currentIndex > 0) {
                String backText = context.getString(2131959634);
                backText.getClass();
                TextView backBtn = helper.createLinkButton(backText,
                        new CounterUpdateTask(state, currentIndex, host, 0));
                card.addView(backBtn, helper.rightAlignedParams(6));
            }
        } else {
            TextView submittedMsg = AppHelpers2.createTextView(context, 2131959859, helper, false);
            card.addView(submittedMsg, NetworkTask.marginParams(10, helper));

            String playAgainText = context.getString(2131959645);
            playAgainText.getClass();
            TextView playAgain = helper.createButton(playAgainText, true,
                    new OptionSelectAction(total, state, host));
            card.addView(playAgain, NetworkTask.marginParams(10, helper));

            String exitText = context.getString(2131959634);
            exitText.getClass();
            TextView exitBtn = helper.createLinkButton(exitText,
                    new CounterUpdateTask(state, total, host, 1));
            card.addView(exitBtn, helper.rightAlignedParams(6));
        }

        // Only the answering page and the finished page reach this footer; the other modes return
        // after adding their own.
        addParticipantFooter(host, card);
    }

    // ═══ RPS GAME ════════════════════════════════════════════════════════

    public static void renderRps(GroupStateHost host, LinearLayout card) {
        // Renders rock-paper-scissors. After reveal it shows a draw, win or winning-sign badge,
        // the r, p and s tallies, and up to six player results with a show-all button. Before
        // reveal it offers three choice buttons, or shows the player's own pick, and then adds the
        // response footer.
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        if (json.optBoolean("revealed")) {
            String winningChoice = optStringOrEmpty(json, "win_sign");

            // The checks run in order: draw, own win, then any winning sign. A loss with an empty
            // win_sign shows no badge, and all three badges share the rps animation key.
            if (json.optBoolean("draw")) {
                TextView drawLabel = buildLabelView(2131959685, host, "rps");
                card.addView(drawLabel, NetworkTask.marginParams(10, helper));
            } else if (json.optBoolean("i_won")) {
                TextView winLabel = buildLabelView(2131959889, host, "rps");
                card.addView(winLabel, NetworkTask.marginParams(10, helper));
            } else if (winningChoice.length() > 0) {
                String choiceLabel = choiceLabel(context, winningChoice);
                String resultText = context.getString(2131959869, choiceLabel);
                resultText.getClass();
                TextView resultLabel = buildBadge(host, resultText, "rps");
                card.addView(resultLabel, NetworkTask.marginParams(10, helper));
            }

            JSONObject counts = json.optJSONObject("counts");
            // counts is keyed by the one-letter choice codes; a missing object shows zeros.
            int rockCount = counts != null ? counts.optInt("r") : 0;
            int paperCount = counts != null ? counts.optInt("p") : 0;
            int scissorsCount = counts != null ? counts.optInt("s") : 0;

            TextView countsLabel = AppHelpers2.createTextViewWithArgs(context, 2131959863,
                    new Object[]{rockCount, paperCount, scissorsCount}, helper, false);
            card.addView(countsLabel, NetworkTask.marginParams(8, helper));

            JSONArray results = json.optJSONArray("results");
            if (results != null) {
                int resultCount = results.length();
                int displayCount = Math.min(resultCount, 6);

                for (int i = 0; i < displayCount; i++) {
                    JSONObject result = results.optJSONObject(i);
                    if (result != null) {
                        boolean isWinner = result.optBoolean("win");

                        LinearLayout resultCard = helper.createCardLayout(isWinner);
                        String resultName = nameOrYou(result.optInt("id"), host, result.optString("name"));
                        String winnerSuffix = isWinner ? " 🏆" : "";
                        resultCard.addView(helper.createSubtitle(resultName + winnerSuffix, true));

                        String choiceText = result.optString("choice");
                        choiceText.getClass();
                        String choiceLabel = choiceLabel(context, choiceText);

                        TextView choiceTv = helper.createBodyText(choiceLabel, false);
                        resultCard.addView(choiceTv);
                        card.addView(resultCard, NetworkTask.marginParams(6, helper));
                    }
                }

                if (resultCount > 6) {
                    String showAllText = context.getString(2131959646);
                    showAllText.getClass();
                    TextView showAllBtn = helper.createButton(showAllText, false,
                            new ExpandListAction(resultCount, results, host, context, json, 0));
                    card.addView(showAllBtn, NetworkTask.marginParams(8, helper));
                }
            }

            return;
        }

        if (!json.optBoolean("i_responded")) {
            TextView prompt = AppHelpers2.createTextView(context, 2131959864, helper, false);
            card.addView(prompt, NetworkTask.marginParams(10, helper));

            LinearLayout buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);

            String[] choices = {"r", "p", "s"};
            for (int i = 0; i < 3; i++) {
                String choice = choices[i];
                String label = choiceLabel(context, choice);
                // Each button sends its choice code through ActionClickFunction variant 0; the
                // buttons share the row equally, with a 6dp gap before the second and third.
                TextView btn = helper.createButton(label, false, new ActionClickFunction(0, host, choice));
                btn.setPadding(helper.dpToPx(4), helper.dpToPx(10), helper.dpToPx(4), helper.dpToPx(10));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, -2, 1.0f);
                if (i > 0) {
                    params.setMarginStart(helper.dpToPx(6));
                }
                buttonRow.addView(btn, params);
            }
            card.addView(buttonRow, NetworkTask.marginParams(8, helper));
        } else {
            String myChoice = optStringOrEmpty(json, "my_choice");

            LinearLayout myCard = helper.createCardLayout(false);
            String choiceLabel = choiceLabel(context, myChoice);
            String myChoiceText = context.getString(2131959865, choiceLabel);
            myChoiceText.getClass();
            myCard.addView(helper.createBodyText(myChoiceText, true));
            card.addView(myCard, NetworkTask.marginParams(10, helper));
        }

        addResponseFooter(host, card, 2131959851);
    }

    // ═══ TIC-TAC-TOE GAME ════════════════════════════════════════════════

    public static void renderTicTacToe(GroupStateHost host, LinearLayout card) {
        // Renders tic-tac-toe: a line naming both players, a status line, the 3×3 board and, once
        // the game is over, a rematch notice or button. Cells are numbered 0 to 8 row by row,
        // matching the board and win_line arrays. A cell takes taps only on the player's turn, in
        // an unfinished game, and only when empty.
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        String xPlayerName = context.getString(2131959874);
        xPlayerName.getClass();
        // Both names start as the same placeholder, so a seat with no player yet still shows text.
        String oPlayerName = xPlayerName;

        int turnId = json.optInt("turn_id", 0);
        String turnPlayerName = "";

        JSONArray players = json.optJSONArray("players");
        if (players != null) {
            int playerCount = players.length();
            for (int i = 0; i < playerCount; i++) {
                JSONObject player = players.optJSONObject(i);
                if (player != null) {
                    String displayName = nameOrYou(player.optInt("id"), host, player.optString("name"));
                    // Any mark other than x, a missing one included, is treated as the o player.
                    if (Intrinsics.areEqual(player.optString("mark"), "x")) {
                        xPlayerName = displayName;
                    } else {
                        oPlayerName = displayName;
                    }
                    // turn_id 0 means no turn is known, and the waiting header then gets an empty
                    // name.
                    if (turnId > 0 && player.optInt("id") == turnId) {
                        turnPlayerName = displayName;
                    }
                }
            }
        }

        TextView playersLabel = AppHelpers2.createTextViewWithArgs(context, 2131959875,
                new Object[]{xPlayerName, oPlayerName}, helper, false);
        ThemeColors theme = (ThemeColors) helper.payload;
        int accent = theme.accentColor;
        card.addView(playersLabel, NetworkTask.marginParams(8, helper));

        String gameStatus = json.optString("status");
        boolean gameFinished = Intrinsics.areEqual(gameStatus, "won") || Intrinsics.areEqual(gameStatus, "draw");

        String myMark = optStringOrEmpty(json, "my_mark");
        boolean hasMyMark = myMark.length() > 0;
        boolean isMyTurn = json.optBoolean("my_turn");

        if (Intrinsics.areEqual(gameStatus, "won")) {
            JSONObject winner = json.optJSONObject("winner");
            TextView resultLabel;
            // The win wording is used only when the player holds a mark equal to the winner's;
            // everyone else gets a badge naming the winner, which is empty when winner is missing.
            if (winner != null && hasMyMark && Intrinsics.areEqual(winner.optString("mark"), myMark)) {
                resultLabel = buildLabelView(2131959889, host, "ttt");
            } else {
                String winnerName = winner != null ? nameOrYou(winner.optInt("id"), host, winner.optString("name")) : "";
                String resultText = context.getString(2131959880, winnerName);
                resultText.getClass();
                resultLabel = buildBadge(host, resultText, "ttt");
            }
            card.addView(resultLabel, NetworkTask.marginParams(8, helper));
        } else {
            if (Intrinsics.areEqual(gameStatus, "draw")) {
                TextView drawLabel = buildLabelView(2131959685, host, "ttt");
                card.addView(drawLabel, NetworkTask.marginParams(8, helper));
            } else if (Intrinsics.areEqual(gameStatus, "waiting")) {
                // A waiting game shows a join prompt when can_join is set, and a plain waiting
                // notice otherwise.
                int statusText = json.optBoolean("can_join") ? 2131959873 : 2131959879;
                TextView statusLabel = AppHelpers2.createTextView(context, statusText, helper, false);
                card.addView(statusLabel, NetworkTask.marginParams(6, helper));
            } else if (isMyTurn) {
                TextView turnHeader = helper.createBodyText(context.getString(2131959881, markSymbol(myMark)), true);
                card.addView(turnHeader, NetworkTask.marginParams(6, helper));
            } else {
                TextView waitingHeader = AppHelpers2.createTextViewWithArgs(context, 2131959878,
                        new Object[]{turnPlayerName}, helper, false);
                card.addView(waitingHeader, NetworkTask.marginParams(6, helper));
            }
        }

        JSONArray board = json.optJSONArray("board");
        HashSet<Integer> winLine = new HashSet<>();
        JSONArray winLineArray = json.optJSONArray("win_line");
        if (winLineArray != null) {
            int winCount = winLineArray.length();
            for (int i = 0; i < winCount; i++) {
                // Invalid entries become -1, which no cell index can match.
                winLine.add(winLineArray.optInt(i, -1));
            }
        }

        // Keeps the accent's RGB and forces the alpha to 0x55, so accent 0xFF2266DD becomes
        // 0x552266DD, a see-through fill for winning cells.
        int highlightColor = 0x55000000 | (accent & 0x00FFFFFF);

        ViewGroup board3x3 = AppHelpers5.createLinearLayout(1, context);

        for (int row = 0; row < 3; row++) {
            ViewGroup boardRow = AppHelpers5.createLinearLayout(0, context);

            for (int col = 0; col < 3; col++) {
                // Row-major numbering: row 1, column 2 gives index 5.
                int cellIndex = row * 3 + col;
                String mark = (board != null && !board.isNull(cellIndex)) ? board.optString(cellIndex, "") : "";
                if (mark == null) {
                    mark = "";
                }
                boolean isWinningCell = winLine.contains(cellIndex);
                int cellColor = isWinningCell ? highlightColor : theme.surfaceColor;
                int strokeColor = isWinningCell ? accent : theme.strokeColor;
                int strokeWidth = isWinningCell ? 2 : 1;

                TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(26.0f);
                cell.setText(markSymbol(mark));

                // The description adds the mark symbol after the cell number only when the cell is
                // taken.
                String cellDescription = context.getString(2131959872, cellIndex + 1);
                if (mark.length() > 0) {
                    cellDescription = cellDescription + ": " + markSymbol(mark);
                }
                cell.setContentDescription(cellDescription);

                GradientDrawable cellBg = new GradientDrawable();
                cellBg.setCornerRadius((float) helper.dpToPx(12));
                cellBg.setColor(cellColor);
                cellBg.setStroke(helper.dpToPx(strokeWidth), strokeColor);
                cell.setBackground(cellBg);

                boolean isClickable = isMyTurn && !gameFinished && mark.length() == 0;
                if (isClickable) {
                    cell.setClickable(true);
                    cell.setFocusable(true);
                    // The tapped cell's index is sent as the answer, the same way PollClickHandler
                    // variant 0 sends a pick.
                    cell.setOnClickListener(v -> new PollClickHandler(host, cellIndex, 0).invoke(v));
                }

                LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, helper.dpToPx(58), 1.0f);
                int padding = helper.dpToPx(3);
                cellParams.setMargins(padding, padding, padding, padding);
                boardRow.addView(cell, cellParams);
            }

            board3x3.addView(boardRow, new LinearLayout.LayoutParams(-1, -2));
        }

        // The board has a fixed width of 210dp and is centred horizontally; the cells share that
        // width by weight.
        LinearLayout.LayoutParams boardParams = new LinearLayout.LayoutParams(helper.dpToPx(210), -2);
        boardParams.topMargin = helper.dpToPx(8);
        boardParams.gravity = Gravity.CENTER_HORIZONTAL;

        card.addView(board3x3, boardParams);

        if (gameFinished) {
            // A null rematch_id and a value of 0 both mean no rematch exists yet.
            boolean hasRematch = !json.isNull("rematch_id") && json.optInt("rematch_id", 0) > 0;

            if (hasRematch) {
                TextView rematchStarted = AppHelpers2.createTextView(context, 2131959877, helper, false);
                card.addView(rematchStarted, NetworkTask.marginParams(8, helper));
            } else if (json.optBoolean("can_rematch") && host.activity instanceof MarkerInterface5) {
                String rematchText = context.getString(2131959876);
                rematchText.getClass();
                TextView rematchBtn = helper.createButton(rematchText, true, new GroupActionHandler(host, 2));
                card.addView(rematchBtn, NetworkTask.marginParams(10, helper));
            }
        }
    }

    // ═══ FALLBACK / WHO ══════════════════════════════════════════════════

    public static void renderFallback(GroupStateHost host, LinearLayout card) {
        // Shows the payload's trimmed fallback_text, or a generic message when it is blank;
        // renderCard uses it for any type it has no renderer for.
        NetworkTask helper = host.helper;

        LinearLayout fallbackCard = helper.createCardLayout(false);

        JSONObject json = host.json;

        String fallbackText = StringsKt.trim(optStringOrEmpty(json, "fallback_text")).toString();

        if (fallbackText.length() <= 0) {
            Context context = host.getContext();
            String genericText = context.getString(2131959883);
            genericText.getClass();
            fallbackText = genericText;
        }

        fallbackCard.addView(helper.createBodyText(fallbackText, false));
        card.addView(fallbackCard, NetworkTask.marginParams(10, helper));
    }

    /**
     * Renders the who game, where players vote for a candidate. After reveal, responders see an
     * optional agreement badge and vote bars. Before reveal, players either tap one of up to six
     * candidate buttons or, with a larger list, open a picker, and then see the response footer.
     */
    public static void renderWho(GroupStateHost host, LinearLayout card) {
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        boolean revealed = json.optBoolean("revealed");
        boolean iResponded = json.optBoolean("i_responded");

        if (revealed) {
            if (!iResponded) {
                addWaitingView(host, card);
                return;
            }
            if (json.optBoolean("agree")) {
                card.addView(buildLabelView(2131959627, host, "agree"), NetworkTask.marginParams(10, helper));
            }

            JSONArray results = json.optJSONArray("results");
            if (results == null) {
                return;
            }

            int resultCount = results.length();
            int totalVotes = 0;
            // The total of all votes is the shared denominator, so each bar shows that person's
            // share of every vote cast.
            for (int i = 0; i < resultCount; i++) {
                JSONObject result = results.optJSONObject(i);
                totalVotes += (result != null ? result.optInt("votes") : 0);
            }

            resultCount = results.length();
            int displayedCount = 0;
            int limit = 8;
            for (int i = 0; i < resultCount; i++) {
                JSONObject result = results.optJSONObject(i);
                if (result != null) {
                    int votes = result.optInt("votes");
                    // With six results or fewer, every entry is shown even at zero votes. With
                    // more, only entries that got votes appear, at most eight, so 10 results of
                    // which 3 got votes show those 3.
                    if (results.length() <= 6 || (votes > 0 && displayedCount < limit)) {
                        displayedCount++;
                        String label = labelForPlayer(
                                result.optInt("id"),
                                host,
                                result.optString("name")
                        );
                        String voteText = context.getResources()
                                .getQuantityString(2131820551, votes, votes);
                        voteText.getClass();
                        LinearLayout resultBar = buildResultBar(host, label, votes, totalVotes, voteText, votes > 0);
                        card.addView(resultBar, NetworkTask.marginParams(8, helper));
                    }
                }
            }
        } else {
            TextView whoTitle = AppHelpers2.createTextView(context, 2131959888, helper, false);
            card.addView(whoTitle, NetworkTask.marginParams(10, helper));

            JSONArray candidates = json.optJSONArray("candidates");
            // A null or missing my_pick becomes 0, which matches no candidate with a positive id.
            int myPick = json.isNull("my_pick") ? 0 : json.optInt("my_pick", 0);

            // A null candidates array adds nothing here, so only the title and the response footer
            // appear.
            if (candidates == null || candidates.length() > 6) {
                if (candidates != null) {
                    int candidateCount = candidates.length();
                    String selectedLabel = "";
                    // The loop keeps going after a match, so with duplicate ids the last matching
                    // candidate's label wins.
                    for (int i = 0; i < candidateCount; i++) {
                        JSONObject candidate = candidates.optJSONObject(i);
                        if (candidate != null && candidate.optInt("id") == myPick) {
                            String name = candidate.optString("name");
                            name.getClass();
                            selectedLabel = labelForPlayer(myPick, host, name);
                        }
                    }

                    if (selectedLabel.length() > 0) {
                        LinearLayout selectedCard = helper.createCardLayout(false);
                        String selectedText = context.getString(2131959887, selectedLabel);
                        selectedText.getClass();
                        selectedCard.addView(helper.createBodyText(selectedText, true));
                        card.addView(selectedCard, NetworkTask.marginParams(8, helper));
                    }

                    // Without a current pick the button uses one string and is highlighted; with a
                    // pick it uses another string and is not highlighted.
                    int buttonText = selectedLabel.length() == 0 ? 2131959641 : 2131959637;
                    String changeText = context.getString(buttonText);
                    changeText.getClass();
                    TextView changeBtn = helper.createButton(changeText, selectedLabel.length() == 0,
                            new CallbackTask(host, candidates, myPick, 7));
                    card.addView(changeBtn, NetworkTask.marginParams(8, helper));
                }
            } else {
                int candidateCount = candidates.length();
                for (int i = 0; i < candidateCount; i++) {
                    JSONObject candidate = candidates.optJSONObject(i);
                    if (candidate != null) {
                        int candidateId = candidate.optInt("id");
                        boolean isSelected = candidateId == myPick;
                        String prefix = isSelected ? "✓ " : "";
                        String name = candidate.optString("name");
                        name.getClass();
                        String label = labelForPlayer(candidateId, host, name);
                        TextView candidateBtn = helper.createButton(prefix + label, isSelected,
                                new PollClickHandler(host, candidateId, 0));
                        card.addView(candidateBtn, NetworkTask.marginParams(8, helper));
                    }
                }
            }

            addResponseFooter(host, card, 2131959851);
        }
    }

    // ═══════════════════════════════════════════════════════════════════

    public static String choiceLabel(Context ctx, String choice) {
        // Maps r and p to their own labels; any other value, including s, an empty string or an
        // unknown code, gets the third label.
        int id = Intrinsics.areEqual(choice, "r") ? 2131959867
                : Intrinsics.areEqual(choice, "p") ? 2131959866
                : 2131959868;
        String result = ctx.getString(id);
        result.getClass();
        return result;
    }

    public static void disableAndInvoke(
            GroupStateHost host,
            View view,
            Action toggleBlock,
            ValueTransform requestBlock
    ) {
        // Runs at most one user action per card at a time: if actionInProgress is already set, the
        // call is dropped. It sets the flag, bumps actionCount, disables and dims the tapped view,
        // and hands requestBlock an AnswerCallback. That callback carries the context, user id,
        // state, game id, container, activity and toggleBlock. This method never clears the flag
        // itself.
        AdState state = host.state;

        if (state.actionInProgress) {
            return;
        }

        state.actionInProgress = true;
        // fetchGameInfo also reads actionCount and passes its current value to its response
        // handler.
        state.actionCount++;

        if (view != null) {
            view.setEnabled(false);
            view.setAlpha(0.55f);
        }

        FrameLayout container = host.layout;
        Activity activity = host.activity;
        int peerId = state.peerId;
        Context appContext = activity.getApplicationContext();
        int myId = host.myId;

        // Create and invoke request
        requestBlock.invoke(new AnswerCallback(appContext, myId, state, peerId, container, toggleBlock, activity));
    }

    /**
     * Sends an answer for game state.peerId. Plain games post a respond form with id and answer
     * fields straight through the client. E2ee games hand the payload, answer, user id, callback
     * and client to AnswerSendTask.
     */
    public static void sendAnswer(GroupStateHost host, String answer, AnswerCallback callback) {
        JSONObject json = host.json;
        boolean isE2ee = json.optBoolean("e2ee");
        AdState state = host.state;

        if (!isE2ee) {
            MomentsApi client = state.client;
            int gameId = state.peerId;
            client.postAction("respond",
                    AppHelpers2.buildFormBody(gameId, new FormBody.Builder(), "id", "answer", answer),
                    new ApiResponseHandler4(client, callback, 5));
            return;
        }

        // End-to-end encrypted answers are prepared off the main thread
        MomentsApi client = state.client;
        int myId = host.myId;
        MomentE2EE.executor().execute(new ActionTask10(json, answer, myId, callback, client));
    }

    /**
     * Replaces the card with a single message. Clearing gameJsonText makes the next updateCard
     * render even when the payload is unchanged; without that, the error text would count as an
     * existing child and the same JSON would be skipped.
     */
    public static void showError(FrameLayout container, AdState state, int msgResId, boolean retryable) {
        Context context = container.getContext();
        context.getClass();
        ThemeColors cfg = buildColors(context, state.darkMode);

        state.gameJsonText = "";
        container.removeAllViews();

        TextView tv = new TextView(context);
        TextViewCompat.setTextAppearance(tv, 2132017820);
        tv.setTextColor(cfg.secondaryTextColor);

        String string = context.getString(msgResId);
        tv.setText(string);

        SynchronizedLazy lazyField = ViewMetrics.lazyHolder;
        int dp = ViewMetrics.dp(12, context);
        tv.setPadding(dp, dp, dp, dp);

        // When retryable, a tap on the message goes to ClickDispatcher11 variant 9 with the
        // container and state.
        if (retryable) {
            View.OnClickListener listener = new ClickDispatcher11(container, state, 9);
            tv.setOnClickListener(listener);
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        container.addView(tv, params);
    }

    /**
     * Returns the string for key, or an empty string when the key is missing or holds JSON null.
     * The isNull check comes first because Android's optString turns a JSON null into the text
     * null.
     */
    public static String optStringOrEmpty(JSONObject json, String key) {
        boolean isNull = json.isNull(key);
        if (isNull) {
            return "";
        }

        String value = json.optString(key, "");
        value.getClass();
        return value;
    }

    public static void showTextInputDialog(
            Activity activity,
            String title,
            String desc,
            String existing,
            int inputType,
            String actionLabel,
            boolean isE2ee,
            ValueTransform callback
    ) {
        // Shows a dialog with one text field, a note line and an action button, and does nothing
        // once the activity is finishing or destroyed. The note uses the same e2ee-dependent
        // strings as the card footer. The button passes the field, activity, dialog and callback
        // to ViewClickRouter variant 5.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        TaggedHolder dialog = DialogFactory.create(activity, title, null, true);
        SynchronizedLazy lazyField = ViewMetrics.lazyHolder;

        EditText input = DialogBuilders.createTextInput(activity, inputType, desc, true);

        // Existing text is filled in with the cursor placed after its last character, so typing
        // continues the old answer.
        if (existing.length() > 0) {
            input.setText(existing);
            CharSequence text = input.getText();
            int length = text != null ? text.length() : 0;
            input.setSelection(length);
        }

        TaggedHolder.addWithMarginsDefault(dialog, input, 0, 0, 6);

        int titleRes = isE2ee ? 2131959694 : 2131959845;
        String hint = activity.getString(titleRes);
        hint.getClass();

        dialog.addWithMargins(ViewMetrics.createTitle(activity, hint, 12.0f), 4, 8);

        View actionButton = ViewMetrics.createCustomView(activity, actionLabel);
        View inputView = input;
        actionButton.setOnClickListener(new ViewClickRouter(inputView, activity, dialog, callback, 5));
        dialog.addWithMargins(actionButton, 4, 4);

        dialog.showDialog();
        inputView.requestFocus();
    }

    /**
     * Refreshes the time views of a ticking card in place, without a full render, by finding them
     * through their tags. For a countdown, the remaining seconds split into days, hours, minutes
     * and seconds, so 93784 s gives 1, 02, 03 and 04. For a jar, the tagged line gets the
     * jarTimeLeft text. Missing tags are skipped, so a card without those views is left untouched.
     */
    public static void updateCountdownTexts(FrameLayout container, AdState state, JSONObject json) {
        long remaining = remainingSeconds(state);
        String type = json.optString("type");

        if (Intrinsics.areEqual(type, "countdown")) {
            // Hours, minutes and seconds are padded to two digits with no grouping; days use a
            // default integer format, unpadded and grouped.
            NumberFormat formatter = NumberFormat.getIntegerInstance();
            formatter.setMinimumIntegerDigits(2);
            formatter.setGroupingUsed(false);

            TextView tvDays = (TextView) container.findViewWithTag("mom_cd_d");
            if (tvDays != null) {
                long days = remaining / 86400;
                NumberFormat intFormatter = NumberFormat.getIntegerInstance();
                tvDays.setText(intFormatter.format(days));
            }

            TextView tvHours = (TextView) container.findViewWithTag("mom_cd_h");
            if (tvHours != null) {
                long hours = (remaining % 86400) / 3600;
                tvHours.setText(formatter.format(hours));
            }

            TextView tvMinutes = (TextView) container.findViewWithTag("mom_cd_m");
            if (tvMinutes != null) {
                long minutes = (remaining % 3600) / 60;
                tvMinutes.setText(formatter.format(minutes));
            }

            TextView tvSeconds = (TextView) container.findViewWithTag("mom_cd_s");
            if (tvSeconds != null) {
                long seconds = remaining % 60;
                tvSeconds.setText(formatter.format(seconds));
            }
        } else if (Intrinsics.areEqual(type, "jar")) {
            TextView tvJarLeft = (TextView) container.findViewWithTag("mom_jar_left");
            if (tvJarLeft != null) {
                Context ctx = container.getContext();
                ctx.getClass();
                String formatted = jarTimeLeft(ctx, remaining);
                tvJarLeft.setText(formatted);
            }
        }
    }

    /**
     * Adds the responded-of-participants line using the caller's string resource, then the
     * responder names when there are any, and a reveal button with variant 4 when can_reveal is
     * set.
     */
    public static void addResponseFooter(GroupStateHost host, LinearLayout card, int resId) {
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        int respondedCount = json.optInt("responded_count");
        int participantsCount = json.optInt("participants_count");

        TextView labelTv = AppHelpers2.createTextViewWithArgs(
                context, resId, new Object[]{respondedCount, participantsCount}, helper, false
        );
        card.addView(labelTv, NetworkTask.marginParams(10, helper));

        String namesList = respondedNames(host);
        if (namesList != null) {
            TextView namesTv = helper.createSubtitle(namesList, false);
            card.addView(namesTv, NetworkTask.marginParams(2, helper));
        }

        if (json.optBoolean("can_reveal")) {
            String revealText = host.getContext().getString(2131959643);
            revealText.getClass();
            TextView revealBtn = helper.createButton(revealText, true,
                    new GroupActionHandler(host, 4));
            card.addView(revealBtn, NetworkTask.marginParams(10, helper));
        }
    }

    /**
     * Unwraps ContextWrapper layers until it finds an Activity, looking at ten contexts at most; a
     * context that is not a wrapper, a null base or a deeper chain gives null.
     */
    public static Activity findActivity(Context context) {
        int depth = 0;
        Context currentContext = context;

        while (currentContext != null && depth++ < 10) {
            if (currentContext instanceof Activity) {
                return (Activity) currentContext;
            }
            if (currentContext instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) currentContext;
                currentContext = wrapper.getBaseContext();
                continue;
            }
            currentContext = null;
        }

        return null;
    }

    /**
     * Returns a self label for the current user's positive id and the given name otherwise;
     * renderWho uses it, and it reads a different string resource from nameOrYou.
     */
    public static String labelForPlayer(int playerId, GroupStateHost host, String name) {
        boolean isValid = playerId > 0;
        if (isValid && playerId == host.myId) {
            Context context = host.getContext();
            String youText = context.getString(2131959840);
            youText.getClass();
            return youText;
        } else {
            return name;
        }
    }

    /**
     * Follow-up work after a payload arrives, skipped entirely when state1 carries __state. If the
     * server lists wraps_needed and a master key for the game's uuid is held locally, it fetches
     * keys for the game, rate limited per uuid. For a ttt game that state1 marks as decided but
     * the payload does not yet show as revealed, a player who holds a mark sends one finish action
     * per game id.
     */
    public static void handleStateUpdate(FrameLayout view, AdState state, JSONObject json, JSONObject state1) {
        if (!state1.has("__state")) {
            String gameUuid = json.optString("uuid");
            int gameId = json.optInt("id");
            long currentTime = SystemClock.elapsedRealtime();

            JSONArray wraps = json.optJSONArray("wraps_needed");
            if (wraps != null && wraps.length() > 0) {
                SecureRandom rng = MomentE2EE.random;

                if (gameUuid != null && MomentE2EE.masterKeys.containsKey(gameUuid)) {
                    HashMap<String, Long> timestamps = lastRequestTimes;
                    Long lastTime = (Long) timestamps.get(gameUuid);
                    // With no earlier request, the last time defaults to -600000, so the first
                    // check always passes because elapsedRealtime is never negative.
                    long lastRequest = (lastTime != null) ? lastTime.longValue() : -600000L;

                    long elapsed = currentTime - lastRequest;

                    // Request missing key wraps at most every five minutes per game
                    if (elapsed > 300000L) {
                        // The timestamp is stored before the request is made, so a failing fetch
                        // still waits out the full interval.
                        timestamps.put(gameUuid, Long.valueOf(currentTime));

                        // Past 300 uuids the map is cleared entirely, which also resets the limit
                        // for every other game.
                        if (timestamps.size() > 300) {
                            timestamps.clear();
                        }

                        MomentsApi client = state.client;

                        ResultHandler2 callback = new ResultHandler2(json, client, 0);

                        client.fetchKeys(0, 0, gameId, callback);
                    }
                }
            }

            String myMark = state1.isNull("my_mark") ? "" : state1.optString("my_mark", "");
            String gameType = json.optString("type");

            if (Intrinsics.areEqual(gameType, "ttt")) {
                boolean decided = state1.optBoolean("__decided");
                boolean revealed = json.optBoolean("revealed");

                if (decided && !revealed) {
                    myMark.getClass();
                    boolean hasMark = myMark.length() > 0;

                    // add returns false for an id already present, so a game already finished here
                    // is never finished again, even if later payloads still look undecided.
                    if (hasMark && finishedIds.add(Integer.valueOf(gameId))) {
                        MomentsApi client = state.client;
                        MultiTaskCallback callback = new MultiTaskCallback(gameId, state, view, 1);

                        client.getClass();
                        // The action body is a single id field holding the game id as a string.
                        client.sendAction("finish", java.util.Collections.singletonList(new Pair2("id", String.valueOf(gameId))), callback);
                    }
                }
            }
        }
    }

    /**
     * Stores a new payload and its countdown base on the state, then renders only when the content
     * changed. secondsLeft and receivedAt are updated before the comparison, so the tagged timers
     * use the new base on their next refresh even when the render is skipped.
     */
    public static void updateCard(FrameLayout view, AdState state, JSONObject json, long nowMs) {
        state.gameJson = json;
        state.secondsLeft = json.optLong("seconds_left", 0L);
        state.receivedAt = nowMs;

        // The countdown field changes every update, so it is left out of the comparison
        String normalizedJson;
        try {
            // Round-tripping through the string gives a separate copy, so removing seconds_left
            // leaves the stored payload untouched.
            JSONObject copy = new JSONObject(json.toString());
            copy.remove("seconds_left");
            normalizedJson = copy.toString();
            normalizedJson.getClass();
        } catch (Throwable ignored) {
            // If the copy fails, the full text, seconds_left included, is compared, so such a
            // payload renders on every update.
            normalizedJson = json.toString();
            normalizedJson.getClass();
        }

        // Matching text skips the render only when the container already has children, so an
        // emptied container is always rebuilt.
        if (normalizedJson.equals(state.gameJsonText) && view.getChildCount() > 0) {
            return;
        }

        state.gameJsonText = normalizedJson;
        renderCard(view, state);
    }

    /**
     * Opens the answer input dialog for this card with the given text filled in. The description
     * falls back to the title, the note follows the payload's e2ee flag, and submitting goes to
     * GroupActionHandler variant 3.
     */
    public static void showShareDialog(GroupStateHost host, String initialText) {
        Activity activity = host.activity;

        String title = activity.getString(2131959629);
        String desc = AppHelpers2.getStringOrDefault(2131959628, activity, title);

        String buttonLabel = activity.getString(2131959633);
        buttonLabel.getClass();

        boolean isE2ee = host.json.optBoolean("e2ee");
        GroupActionHandler handler = new GroupActionHandler(host, 3);

        showTextInputDialog(activity, title, desc, initialText, 1000, buttonLabel, isE2ee, handler);
    }

    /**
     * Resolves a string resource and shows it as an accent badge through buildBadge, using the
     * same animation key rules.
     */
    public static TextView buildLabelView(int messageRes, GroupStateHost host, String badgeKey) {
        Context ctx = host.getContext();

        String message = ctx.getString(messageRes);
        message.getClass();

        return buildBadge(host, message, badgeKey);
    }

    /**
     * Builds a bold, centred accent pill with 12dp padding and 16dp corners. It plays a scale-in
     * from 80% with overshoot over 520 ms only when its peerId:badgeKey pair has not animated
     * before and reduced motion is off. Later renders of the same card therefore show the badge
     * still.
     */
    public static TextView buildBadge(GroupStateHost host, String message, String badgeKey) {
        NetworkTask helper = host.helper;
        Context context = host.getContext();

        TextView view = ViewUtils.createStyledText(2132017826, context);
        ThemeColors theme = (ThemeColors) helper.payload;
        view.setTextColor(theme.onAccentColor);
        view.setTypeface(view.getTypeface(), Typeface.BOLD);
        view.setGravity(Gravity.CENTER);
        view.setText(message);

        GradientDrawable background = ViewUtils.paddedBackground(
                view,
                helper.dpToPx(12),
                helper.dpToPx(12),
                helper.dpToPx(12),
                helper.dpToPx(12)
        );
        background.setCornerRadius((float) helper.dpToPx(16));
        background.setColor(theme.accentColor);
        view.setBackground(background);

        HashSet<String> animated = animatedKeys;

        // The key set is dropped once it holds more than 500 keys, after which badges already seen
        // may animate again.
        if (animated.size() > 500) {
            animated.clear();
        }

        // Each badge animates only the first time it is shown
        boolean isNew = animated.add(host.state.peerId + ":" + badgeKey);
        if (!isNew) {
            return view;
        }

        SynchronizedLazy lazyField = ViewEffects.handlerHolder;
        // The key is recorded before this check, so with reduced motion on a badge is marked as
        // seen without animating.
        if (MotionUtils.isReducedMotion(context)) {
            return view;
        }

        view.setScaleX(0.8f);
        view.setScaleY(0.8f);
        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(520L).setInterpolator(new OvershootInterpolator(1.6f)).start();
        return view;
    }

    public static LinearLayout buildResultBar(
            GroupStateHost host,
            String name,
            int value,
            int max,
            String valueText,
            boolean isWinner
    ) {
        // Builds a name and value row above a thin bar whose filled share is value divided by max,
        // clamped to 0..1. The fill and the rest are two weighted views, so value 3 of max 12
        // gives weights 0.25 and 0.75. A max of 0 or less leaves the bar empty, and a value above
        // max fills it completely.
        NetworkTask helper = host.helper;
        Context context = host.getContext();

        LinearLayout container = AppHelpers5.createLinearLayout(1, context);

        ViewGroup labelRow = AppHelpers5.createLinearLayout(0, context);

        TextView nameTv = helper.createBodyText(name, isWinner);
        ThemeColors cfg = (ThemeColors) helper.payload;
        // Weight 1 on the name lets it take the leftover width, which keeps the value at the end
        // of the row.
        DrawableFactory.setWeightedParams(0, -2, 1.0f, nameTv);
        labelRow.addView(nameTv);

        TextView valueTv = helper.createSubtitle(valueText, true);
        labelRow.addView(valueTv);

        container.addView(labelRow);

        float fraction = 0.0f;
        if (max > 0) {
            fraction = AppUtils6.coerceFloat((float) value / max, 0.0f, 1.0f);
        }

        LinearLayout barContainer = AppHelpers5.createLinearLayout(0, context);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        float radius = (float) helper.dpToPx(3);
        backgroundDrawable.setCornerRadius(radius);
        backgroundDrawable.setColor(cfg.surfaceColor);
        barContainer.setBackground(backgroundDrawable);

        View progressBar = new View(context);
        GradientDrawable progressDrawable = new GradientDrawable();
        float progressRadius = (float) helper.dpToPx(3);
        progressDrawable.setCornerRadius(progressRadius);
        progressDrawable.setColor(cfg.accentColor);
        progressBar.setBackground(progressDrawable);

        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(0, -1, fraction);
        barContainer.addView(progressBar, progressParams);

        View emptyBar = new View(context);
        LinearLayout.LayoutParams emptyParams = new LinearLayout.LayoutParams(0, -1, 1.0f - fraction);
        barContainer.addView(emptyBar, emptyParams);

        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(-1, helper.dpToPx(6));
        barParams.topMargin = helper.dpToPx(3);

        container.addView(barContainer, barParams);
        return container;
    }

    /**
     * Binds a TextView to live timer data for a game and group. It reuses or creates the view's
     * SessionState, stamps it with a new global sequence and clears started so that
     * fetchActiveCount will run. It adds the attach listener only once, starts the fetch, and
     * schedules a PollingTask one second later carrying the incremented retry count. Any throwable
     * inside the try is swallowed, leaving the view as it was.
     */
    public static void bindTimer(TextView tv, int gameId, int groupId, MomentsApi client) {
        // Throws NullPointerException for a null client; this happens before the try, so the catch
        // below does not swallow it.
        client.getClass();
        try {
            java.util.Map<TextView, SessionState> registry = viewStates;
            SessionState state = (SessionState) registry.get(tv);

            if (state == null) {
                state = new SessionState();
                registry.put(tv, state);
            }

            state.peerId = gameId;
            state.groupId = groupId;
            state.client = client;

            sequence++;
            state.sequence = sequence;
            state.started = false;

            // Limits the view to one line ending in an ellipsis, so long text cannot make the view
            // taller.
            tv.setMaxLines(1);
            tv.setEllipsize(TextUtils.TruncateAt.END);

            boolean attached = state.attached;
            if (!attached) {
                state.attached = true;
                tv.addOnAttachStateChangeListener(attachListener);
            }

            fetchActiveCount(tv, state);

            int retryCount = state.retryCount;
            retryCount++;
            state.retryCount = retryCount;

            tv.postDelayed(new PollingTask(tv, state, retryCount, 2), 1000L);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Called by attachListener when a bound timer view is attached again: the polling that ended
     * on detach starts anew with the next retry count, as bindTimer schedules it.
     */
    public static void resumeTimer(TextView tv) {
        SessionState state = viewStates.get(tv);
        if (state == null || state.client == null) {
            return;
        }
        int retryCount = state.retryCount + 1;
        state.retryCount = retryCount;
        tv.post(new PollingTask(tv, state, retryCount, 2));
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss timestamp with US digits in the device time zone and formats it
     * as a medium-style date; any parse failure returns an empty string.
     */
    public static String formatDate(String raw) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date d = sdf.parse(raw);
            return d != null ? DateFormat.getDateInstance(2).format(d) : "";
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * True when the activity behind the weak reference is gone, finishing or destroyed.
     */
    public static boolean isDestroyed(AdState state) {
        Activity activity = (Activity) state.activityRef.get();
        return (activity == null || activity.isFinishing() || activity.isDestroyed());
    }

    /**
     * Replaces the name with a self label only when the id is positive and equals host.myId; ids
     * of 0 or below always keep the given name, so the 0 returned by a failed user-id lookup never
     * matches.
     */
    public static String nameOrYou(int peerId, GroupStateHost host, String name) {
        if (peerId <= 0 || peerId != host.myId) {
            return name;
        }

        String youText = host.getContext().getString(2131959891);
        youText.getClass();
        return youText;
    }

    /**
     * Formats seconds using the two largest units: days and hours from 86400, hours and minutes
     * from 3600, whole minutes from 60, otherwise seconds. So 90061 gives 1 day 1 hour and 5400
     * gives 1 hour 30 minutes. Negative input is treated as 0.
     */
    public static String formatDuration(Context context, long seconds) {
        if (seconds < 0L) {
            seconds = 0L;
        }

        String result;

        if (seconds >= 86400L) {
            int days = (int) (seconds / 86400L);
            int hours = (int) (seconds % 86400L / 3600L);
            result = context.getString(2131959686, days, hours);
            result.getClass();
        } else if (seconds >= 3600L) {
            int hours = (int) (seconds / 3600L);
            int minutes = (int) (seconds % 3600L / 60L);
            result = context.getString(2131959687, hours, minutes);
            result.getClass();
        } else if (seconds >= 60L) {
            int minutes = (int) (seconds / 60L);
            result = context.getString(2131959688, minutes);
            result.getClass();
        } else {
            int secs = (int) seconds;
            result = context.getString(2131959689, secs);
            result.getClass();
        }

        return result;
    }

    /**
     * Requests the full payload for game state.peerId, one request at a time, guarded by loading.
     * It snapshots requestSequence and actionCount when the request is sent. These go, together
     * with the user id, context and container, to E2eeResponseHandler, which the client reaches
     * through LambdaDispatcher2 variant 7. If the activity has been collected, it sends a null
     * context and user id 0.
     */
    public static void fetchGameInfo(FrameLayout container, AdState state) {
        if (state.loading) {
            return;
        }

        // The flag is set here and is not cleared anywhere in this method.
        state.loading = true;
        state.fetchStartedAt = SystemClock.elapsedRealtime();

        int sequence = state.requestSequence;
        int refSequence = state.actionCount;

        int gameId = state.peerId;
        Activity activity = (Activity) state.activityRef.get();

        Context appContext = activity != null ? activity.getApplicationContext() : null;
        int myId = activity != null ? getCachedCount(activity) : 0;

        MomentsApi client = state.client;
        E2eeResponseHandler lambda = new E2eeResponseHandler(appContext, myId, state, sequence, gameId, container, refSequence);

        client.getClass();
        String action = "action=get&id=" + gameId;
        client.fetch(new LambdaDispatcher2(7, lambda), action);
    }

    /**
     * Ends every card with an optional cancel link and a small e2ee or plain label. The cancel
     * link, GroupStateAction variant 0, appears only on the player's own card while it is neither
     * cancelled nor revealed as isRevealed defines it.
     */
    public static void addFooter(GroupStateHost host, LinearLayout card) {
        NetworkTask helper = host.helper;
        Context context = host.getContext();

        JSONObject json = host.json;
        boolean isMine = json.optBoolean("is_mine");

        if (isMine && !json.optBoolean("cancelled") && !isRevealed(json)) {
            String cancelText = context.getString(2131959639);
            cancelText.getClass();
            TextView cancelBtn = helper.createLinkButton(cancelText, new GroupStateAction(host, 0));
            card.addView(cancelBtn, helper.rightAlignedParams(8));
        }

        // Uses the same e2ee-dependent pair of strings as the note in showTextInputDialog, so the
        // card and the dialog agree.
        int encryptionResId = json.optBoolean("e2ee") ? 2131959694 : 2131959845;
        String encryptionText = context.getString(encryptionResId);
        encryptionText.getClass();

        TextView encryptionLabel = helper.createSubtitle(encryptionText, false);
        encryptionLabel.setTextSize(10.5f);
        card.addView(encryptionLabel, NetworkTask.marginParams(8, helper));
    }

    /**
     * Works like addResponseFooter but with a fixed string and a reveal handler of variant 5.
     * guessers_count is used as the total whenever the payload has it, as emoji games do.
     */
    public static void addParticipantFooter(GroupStateHost host, LinearLayout card) {
        NetworkTask helper = host.helper;
        JSONObject json = host.json;

        String participantsKey = json.has("guessers_count")
                ? "guessers_count"
                : "participants_count";
        int participants = json.optInt(participantsKey);

        Object[] args = new Object[2];
        args[0] = json.optInt("responded_count");
        args[1] = participants;

        TextView summaryTv = AppHelpers2.createTextViewWithArgs(
                host.getContext(), 2131959850, args, helper, false
        );
        card.addView(summaryTv, NetworkTask.marginParams(10, helper));

        String namesList = respondedNames(host);
        if (namesList != null) {
            TextView namesTv = helper.createSubtitle(namesList, false);
            card.addView(namesTv, NetworkTask.marginParams(2, helper));
        }

        if (json.optBoolean("can_reveal")) {
            String revealText = host.getContext().getString(2131959643);
            revealText.getClass();
            TextView revealBtn = helper.createButton(revealText, true,
                    new GroupActionHandler(host, 5));
            card.addView(revealBtn, NetworkTask.marginParams(10, helper));
        }
    }

    /**
     * True only for a jar that is still closed or a countdown that is not done, and never for a
     * cancelled payload; these are the cards whose time views updateCountdownTexts refreshes.
     */
    public static boolean needsTicking(JSONObject json) {
        if (json.optBoolean("cancelled")) {
            return false;
        }

        String type = json.optString("type");
        if (Intrinsics.areEqual(type, "jar")) {
            return !json.optBoolean("open");
        } else if (Intrinsics.areEqual(type, "countdown")) {
            return !json.optBoolean("done");
        } else {
            return false;
        }
    }

    /**
     * Builds the header row from the type's emoji label, the type name and the title; the type
     * name's wording depends on whether group_id is positive. The title is skipped when blank, and
     * always for emoji games, whose body already shows the title when there are no emojis.
     */
    public static void addHeader(GroupStateHost host, LinearLayout card) {
        NetworkTask helper = host.helper;
        Context context = host.getContext();
        JSONObject json = host.json;

        String type = json.optString("type");
        boolean isInGroup = json.optInt("group_id", 0) > 0;

        ViewGroup headerRow = DrawableFactory.createRow(context, 0, 48);

        TextView emojiTv = new TextView(context);
        SynchronizedLazy lazyField = ViewMetrics.lazyHolder;
        emojiTv.setText(ViewMetrics.labelFor(type));
        emojiTv.setTextSize(24.0f);
        emojiTv.setImportantForAccessibility(2);
        LinearLayout.LayoutParams emojiParams = new LinearLayout.LayoutParams(-2, -2);
        emojiParams.setMarginEnd(helper.dpToPx(10));
        emojiTv.setLayoutParams(emojiParams);
        headerRow.addView(emojiTv);

        LinearLayout titleColumn = new LinearLayout(context);
        titleColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        titleColumn.setLayoutParams(columnParams);

        String typeLabel = ViewMetrics.typeLabel(context, type, isInGroup);
        TextView typeTv = helper.createSubtitle(typeLabel, true);
        titleColumn.addView(typeTv);

        String title = optStringOrEmpty(json, "title");

        if (!StringExtensions.isBlank(title) && !type.equals("emoji")) {
            ThemeColors cfg = (ThemeColors) helper.payload;
            TextView titleTv = helper.createTextView(title, 2132017826, cfg.textColor, false);
            titleColumn.addView(titleTv);
        }

        headerRow.addView(titleColumn);
        card.addView(headerRow);
    }

    /**
     * Decides whether a card has reached its final state, for the cancel link. Most types use
     * revealed, jar uses open and countdown uses done. Cancelled payloads and unknown types count
     * as revealed, so they never get a cancel link.
     */
    public static boolean isRevealed(JSONObject json) {
        if (json.optBoolean("cancelled")) {
            return true;
        }

        String type = json.optString("type");

        if (type != null) {
            switch (type) {
                case "emoji":
                    return json.optBoolean("revealed");
                case "ask":
                    return json.optBoolean("revealed");
                case "who":
                    return json.optBoolean("revealed");
                case "quiz":
                    return json.optBoolean("revealed");
                case "lie":
                    return json.optBoolean("revealed");
                case "match":
                    return json.optBoolean("revealed");
                case "rps":
                    return json.optBoolean("revealed");
                case "ttt":
                    return json.optBoolean("revealed");
                case "jar":
                    return json.optBoolean("open");
                case "countdown":
                    return json.optBoolean("done");
                default:
                    return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Two days or more uses the plural days string, so 200000 s gives 2. Shorter spans put
     * formatDuration inside another string, so 100000 s reads as 1 day 3 hours.
     */
    public static String jarTimeLeft(Context context, long seconds) {
        long days = seconds / 86400;
        if (days >= 2) {
            String quantityString = context.getResources().getQuantityString(2131820548, (int) days, Integer.valueOf((int) days));
            quantityString.getClass();
            return quantityString;
        } else {
            String formatted = formatDuration(context, seconds);
            String result = context.getString(2131959816, formatted);
            result.getClass();
            return result;
        }
    }

    public static void showRowsDialog(
            GroupStateHost host,
            String title,
            String hint,
            ArrayList<? extends Pair2> content
    ) {
        // Shows a dialog with one rounded box per pair, the first value as a bold label and the
        // second as its text, in list order; it does nothing once the activity is finishing or
        // destroyed.
        Activity activity = host.activity;

        boolean isFinishing = activity.isFinishing();
        if (isFinishing || activity.isDestroyed()) {
            return;
        }

        boolean showInfoButton = true;
        TaggedHolder builder = DialogFactory.create(activity, title, hint, showInfoButton);

        Iterator<? extends Pair2> iter = content.iterator();
        iter.getClass();

        while (iter.hasNext()) {
            Pair2 value = iter.next();

            LinearLayout container = ViewUtils.createLinearLayout(1, activity);

            SynchronizedLazy lazyField = ViewMetrics.lazyHolder;
            int dp12 = ViewMetrics.dp(12, activity);
            // 12dp padding on the sides and 10dp at top and bottom.
            container.setPadding(dp12, dp12 - ViewMetrics.dp(2, activity), dp12, dp12 - ViewMetrics.dp(2, activity));

            float density = container.getResources().getDisplayMetrics().density;

            GradientDrawable background = new GradientDrawable();
            float cornerRadius = 16.0f * density;
            background.setCornerRadius(cornerRadius);
            background.setColor(438490094);

            // At least 1px, so low-density screens still draw the stroke.
            int strokeWidth = Math.max(1, (int) density);
            background.setStroke(strokeWidth, 857920494);

            container.setBackground(background);

            TextView label = new TextView(activity);

            TextViewCompat.setTextAppearance(label, 2132017820);
            label.setTextColor(-7620924);
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
            label.setText((CharSequence) value.first);
            container.addView(label);

            TextView valueView = new TextView(activity);
            TextViewCompat.setTextAppearance(valueView, 2132017819);
            valueView.setTextColor(-1639425);
            valueView.setText((CharSequence) value.second);
            container.addView(valueView);

            builder.addWithMargins(container, 0, 8);
        }

        builder.showDialog();
    }

    /**
     * Maps x and o to their symbols; anything else, an empty cell included, gives an empty string.
     */
    public static String markSymbol(String mark) {
        if (mark.equals("x")) {
            return "❌";
        }
        if (mark.equals("o")) {
            return "⭕";
        }
        return "";
    }

    /**
     * Card shown after reveal to players who did not respond: a message and a hint line in one
     * bordered card.
     */
    public static void addWaitingView(GroupStateHost host, LinearLayout parent) {
        NetworkTask helper = host.helper;

        LinearLayout card = helper.createCardLayout(false);

        Context context = host.getContext();
        String waitingText = context.getString(2131959841);
        waitingText.getClass();

        TextView bodyText = helper.createBodyText(waitingText, false);
        card.addView(bodyText);

        TextView hintText = AppHelpers2.createTextView(host.getContext(), 2131959843, helper, false);
        card.addView(hintText, NetworkTask.marginParams(4, helper));

        parent.addView(card, NetworkTask.marginParams(10, helper));
    }

    /**
     * Returns the user id from SessionStore, reusing the last positive value while it is fresh. A
     * failed or non-positive lookup returns 0 and leaves the cache as it was, so the next call
     * asks the store again.
     */
    public static int getCachedCount(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        int cached = cachedCount;

        // The user id is re-read from the session store at most every ten minutes
        if (cached > 0 && (now - cachedCountTime) < 600000L) {
            return cached;
        }

        int result = 0;
        try {
            Context appContext = Objects.requireNonNull(activity.getApplicationContext());
            SessionStore store = new SessionStore(appContext);
            result = store.getUserId();
        } catch (Throwable ignored) {
        }

        if (result > 0) {
            cachedCount = result;
            cachedCountTime = now;
        }

        return result;
    }

    /**
     * Builds the responders line from the responded array, with six names at most and an ellipsis
     * when there are more, so eight responders show six names followed by …. Returns null when the
     * array is missing or has no usable entries, and callers then add no line.
     */
    public static String respondedNames(GroupStateHost host) {
        JSONObject root = host.json;
        JSONArray arr = root.optJSONArray("responded");

        if (arr == null) {
            return null;
        }

        ArrayList<String> names = new ArrayList<>();
        int len = arr.length();

        for (int i = 0; i < len; i++) {
            JSONObject entry = arr.optJSONObject(i);
            if (entry != null) {
                int id = entry.optInt("id");
                String name = entry.optString("name");
                name.getClass();
                String resolved = nameOrYou(id, host, name);
                names.add(resolved);
            }
        }

        if (!names.isEmpty()) {
            String joined = String.join(", ", names.subList(0, Math.min(6, names.size())));
            String suffix = names.size() > 6 ? " …" : "";
            String fullList = joined.concat(suffix);

            Object[] args = new Object[1];
            args[0] = fullList;

            return host.getContext().getString(2131959862, args);
        }

        return null;
    }

    /**
     * Joins up to eight names with commas, turning the current user's id into a self label through
     * nameOrYou, and adds an ellipsis beyond eight; a null array, or one with no objects, gives an
     * empty string.
     */
    public static String joinNames(GroupStateHost host, JSONArray array) {
        if (array == null) {
            return "";
        }

        ArrayList<String> contacts = new ArrayList<>();
        int total = array.length();

        for (int i = 0; i < total; i++) {
            JSONObject entry = array.optJSONObject(i);
            if (entry != null) {
                int peerId = entry.optInt("id");
                String name = entry.optString("name");
                name.getClass();
                contacts.add(nameOrYou(peerId, host, name));
            }
        }

        String joined = String.join(", ", contacts.subList(0, Math.min(8, contacts.size())));

        if (contacts.size() > 8) {
            return joined + " …";
        }

        return joined;
    }

    /**
     * Dark mode uses five fixed ARGB values plus one resource color, while light mode reads all
     * six from resources; the arguments must follow the order of ThemeColors' constructor.
     */
    public static ThemeColors buildColors(Context ctx, boolean dark) {
        if (dark) {
            return new ThemeColors(
                    -1, -855638017, 654311423, 1308622847,
                    -1, ContextCompat.getColor(ctx, 2131099694)
            );
        } else {
            return new ThemeColors(
                    ContextCompat.getColor(ctx, 2131099697),
                    ContextCompat.getColor(ctx, 2131099698),
                    ContextCompat.getColor(ctx, 2131099714),
                    ContextCompat.getColor(ctx, 2131099715),
                    ContextCompat.getColor(ctx, 2131099694),
                    ContextCompat.getColor(ctx, 2131099800)
            );
        }
    }
}
