/*
 * Static helpers for live-stream questions. loadQuestionList and postForm send authorized requests
 * with the session token and report each local failure on the main thread through DialogResultTask
 * codes. parseQuestion turns a JSON question into a QuestionItem. buildQuestionRow draws it,
 * reading voted ids from SharedPreferences to style the vote button. openQuestions checks the
 * activity and stream id, then hands off to LiveChatHelper.
 */
package app.ui;

import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;

import java.util.HashSet;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.ActionClickListener13;
import app.core.ClickActionListener3;
import app.core.QuestionItem;
import app.core.ImageLoader2;
import app.core.ViewBoundOutlineProvider;
import app.core.TaggedClickListener;
import app.core.TaggedHolder;
import app.core.LiveChatHelper;
import app.core.ActivityDialogBuilder;

public final class FriendDialogUtils {
  /**
   * Base endpoint; loadQuestionList adds its query string to it.
   */
  public static final String CHAT_API_URL = "https://chat.example/ajax/api_live_chat.php";
  /**
   * Bound to the main looper, so every DialogResultTask posted here runs on the UI thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * Any failure creating or reading the session yields null, which callers treat as not signed in.
   */
  @Nullable
  public static String getToken(Context context) {
    try {
      return new Session(context).getToken();
    } catch (Throwable ignored) {
      return null;
    }
  }

  /**
   * Truncates toward zero: 15 dp at density 1.5 gives 22.5, which becomes 22 px.
   */
  public static int dpToPx(int dp, Context context) {
    return (int) (dp * context.getResources().getDisplayMetrics().density);
  }

  /**
   * Checks the token first, then the stream id. Each early exit posts its own DialogResultTask
   * code and makes no request.
   */
  public static void loadQuestionList(Context context, int streamId, String status,
      @NonNull ChatResult callback) {
    String token = getToken(context);
    if (token == null) {
      mainHandler.post(new DialogResultTask(context, 2, callback));
      return;
    }
    if (streamId <= 0) {
      mainHandler.post(new DialogResultTask(context, 3, callback));
      return;
    }
    // Stays 0 if the session cannot give a user id. parseQuestion then never marks a question as
    // the user's own from the id comparison.
    int currentUserId = 0;
    try {
      currentUserId = new Session(context).getUserId();
    } catch (Throwable ignored) {
    }
    final int currentUserIdFinal = currentUserId;
    final Request req;
    try {
      // The query carries streamId and the status text just as given.
      req = new Request.Builder().url(CHAT_API_URL + "?action=question_list&stream_id=" + streamId + "&status=" + status)
          .header("Authorization", "Bearer " + token).get().build();
    } catch (Throwable e) {
      mainHandler.post(new DialogResultTask(context, 4, callback));
      return;
    }
    try {
      // Enqueues asynchronously. TaggedCallback kind 11 receives the callback and the user id for
      // parsing the response.
      HttpClientProvider.INSTANCE.getClient(context).newCall(req).enqueue(new TaggedCallback(callback, context, currentUserIdFinal, 11));
    } catch (Throwable e) {
      // Code 5 covers failures getting the client or enqueueing, as opposed to code 4 for building
      // the request.
      mainHandler.post(new DialogResultTask(context, 5, callback));
    }
  }

  /**
   * Every field has a fallback. A missing id falls back to question_id, then 0. A missing
   * display_name falls back to username, then "?".
   */
  public static QuestionItem parseQuestion(int currentUserId, JSONObject obj) {
    int userId = obj.optInt("user_id", 0);
    int questionId = obj.optInt("id", obj.optInt("question_id", 0));
    String username = obj.optString("username", "?");
    String displayName = obj.optString("display_name", obj.optString("username", "?"));
    // A JSON null, a missing key or a blank string all yield a null avatar URL.
    String avatar = !obj.isNull("avatar") ? obj.optString("avatar") : null;
    String avatarUrl = avatar == null || StringsKt.isBlank(avatar) ? null : avatar;
    boolean isVerified = obj.optBoolean("is_verified", false);
    String text = obj.optString("text", "");
    int upvotes = obj.optInt("upvotes", 0);
    String status = obj.optString("status", "open");
    // An explicit is_self field wins. Otherwise the ids are compared only for a positive user id,
    // so user 5 with user_id 5 is self, but user 0 never is.
    boolean isSelf = obj.has("is_self") ? obj.optBoolean("is_self", false) : (currentUserId > 0 && userId == currentUserId);
    return new QuestionItem(questionId, userId, username, displayName, avatarUrl, isVerified, text, upvotes, status, isSelf);
  }

  // Network helpers

  public static void postForm(Context context, String url, okhttp3.FormBody body,
      @NonNull String token, @NonNull ChatResult callback) {
    // The request is a POST with the bearer token. A build failure posts code 0 and an enqueue
    // failure posts code 1; responses go to GaloisPoly kind 29.
    final Request req;
    try {
      req = new Request.Builder().url(url).header("Authorization", "Bearer ".concat(token)).post(body).build();
    } catch (Throwable e) {
      mainHandler.post(new DialogResultTask(context, 0, callback));
      return;
    }
    try {
      HttpClientProvider.INSTANCE.getClient(context).newCall(req).enqueue(new GaloisPoly(callback, context, 29));
    } catch (Throwable e) {
      mainHandler.post(new DialogResultTask(context, 1, callback));
    }
  }

  public static TextView createOptionButton(Activity activity, String label) {
    TextView btn = new TextView(activity);
    btn.setText(label);
    btn.setGravity(Gravity.CENTER);
    TextViewCompat.setTextAppearance(btn, R.style.Theme_Ft_Text_BodyMedium);
    btn.setTextColor(0xFF041318);
    btn.setTypeface(FontHolder.typeface);
    // Rounds to the nearest pixel, unlike dpToPx: at density 1.33, 48 dp gives 63.84 + 0.5, so 64
    // rather than 63.
    btn.setMinHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density + 0.5F));
    btn.setPadding(dpToPx(16, activity), dpToPx(12, activity),
        dpToPx(16, activity), dpToPx(12, activity));
    // Left-to-right gradient between the two accent colors.
    GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        new int[]{0xFF22D3EE, 0xFF14B8A6});
    bg.setCornerRadius(dpToPx(14, activity));
    btn.setBackground(bg);
    btn.setClickable(true);
    btn.setFocusable(true);
    return btn;
  }

  /**
   * Builds a horizontal row. A weighted text column holds the question and author, and a
   * fixed-width vote button with heart and count sits on the right. Only myQuestions rows that are
   * not active get a row click handler.
   */
  public static LinearLayout buildQuestionRow(Activity activity, QuestionItem q,
      boolean myQuestions, boolean active, TaggedHolder directMessageCallback) {
    // Row container
    LinearLayout row = new LinearLayout(activity);
    row.setOrientation(LinearLayout.HORIZONTAL);
    row.setGravity(Gravity.CENTER_VERTICAL);
    row.setMinimumHeight(dpToPx(56, activity));

    GradientDrawable rowBg = ShapeFactory.paddedDrawable(row, dpToPx(12, activity), dpToPx(10, activity),
        dpToPx(10, activity), dpToPx(10, activity));
    // An active row gets a stronger fill and a fully opaque stroke.
    rowBg.setColor(active ? 0x2622D3EE : 0x1A22D3EE);
    rowBg.setCornerRadius(dpToPx(14, activity));
    rowBg.setStroke(dpToPx(1, activity), active ? 0xFF22D3EE : 0x3322D3EE);
    row.setBackground(rowBg);
    LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    row.setLayoutParams(rowLp);

    // Left: question text + user info
    LinearLayout textCol = new LinearLayout(activity);
    textCol.setOrientation(LinearLayout.VERTICAL);
    // Width 0 with weight 1 makes the text column take all the width the vote button leaves.
    textCol.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

    TextView questionText = new TextView(activity);
    app.core.ViewEffects.styleText(questionText, q.text, questionText, R.style.Theme_Ft_Text_BodyMedium, 0xFFE6FBFF);
    questionText.setTypeface(FontHolder.typeface);
    textCol.addView(questionText);

    // User info row
    LinearLayout userRow = new LinearLayout(activity);
    userRow.setOrientation(LinearLayout.HORIZONTAL);
    userRow.setGravity(Gravity.CENTER_VERTICAL);
    LinearLayout.LayoutParams userRowLp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    userRowLp.topMargin = dpToPx(4, activity);
    userRow.setLayoutParams(userRowLp);

    // Avatar
    String avatarUrl = q.avatar;
    ImageView avatar = new ImageView(activity);
    final int avatarSize = dpToPx(18, activity);
    LinearLayout.LayoutParams avLp = new LinearLayout.LayoutParams(avatarSize, avatarSize);
    avatar.setLayoutParams(avLp);
    avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // Circle clip for avatar
    GradientDrawable avatarBg = new GradientDrawable();
    avatarBg.setShape(GradientDrawable.OVAL);
    avatarBg.setColor(0x1AFFFFFF);
    avatar.setBackground(avatarBg);
    avatar.setOutlineProvider(new ViewBoundOutlineProvider(3));
    avatar.setClipToOutline(true);
    // Load failures are ignored, and the avatar keeps its translucent oval background.
    try {
      ImageLoader2.load(avatar, avatarUrl);
    } catch (Throwable ignored) {
    }
    userRow.addView(avatar);

    // Username
    TextView usernameText = new TextView(activity);
    // A question marked as the user's own shows the hidden-user label instead of the display name.
    final boolean isUnnamedAuthor = q.isSelf;
    usernameText.setText(isUnnamedAuthor ? activity.getString(R.string.live_chat_hidden_user) : q.displayName);
    TextViewCompat.setTextAppearance(usernameText, R.style.Theme_Ft_Text_BodySmall);
    usernameText.setTextColor(0xFF8BB6C4);
    LinearLayout.LayoutParams nameLp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    nameLp.setMarginStart(dpToPx(6, activity));
    usernameText.setLayoutParams(nameLp);
    userRow.addView(usernameText);

    textCol.addView(userRow);
    row.addView(textCol);

    // Right: vote button reflecting the voted state
    boolean isLiked = active || isUnnamedAuthor;
    if (!isLiked) {
      int questionId = q.id;
      try {
        isLiked = getVotedQuestionIds(activity).contains(String.valueOf(questionId));
      } catch (Throwable ignored) {
      }
    }

    TextView votes = new TextView(activity);
    votes.setText(String.valueOf(q.upvotes));
    TextViewCompat.setTextAppearance(votes, R.style.Theme_Ft_Text_BodySmall);
    // Voted uses the muted grey-blue, not voted uses the bright accent. The heart icon below
    // follows the same rule.
    votes.setTextColor(isLiked ? 0xFF8BB6C4 : 0xFF22D3EE);
    votes.setTypeface(FontHolder.typeface);
    votes.setGravity(Gravity.CENTER);
    LinearLayout voteBtn = new LinearLayout(activity);
    voteBtn.setOrientation(LinearLayout.VERTICAL);
    voteBtn.setGravity(Gravity.CENTER);
    GradientDrawable voteBg = ShapeFactory.paddedDrawable(voteBtn, dpToPx(8, activity), dpToPx(6, activity),
        dpToPx(8, activity), dpToPx(6, activity));
    voteBg.setColor(isLiked ? 0x14FFFFFF : 0x2622D3EE);
    voteBg.setCornerRadius(dpToPx(12, activity));
    voteBg.setStroke(dpToPx(1, activity), isLiked ? 0x22FFFFFF : 0x3322D3EE);
    voteBtn.setBackground(voteBg);
    LinearLayout.LayoutParams voteBtnLp = new LinearLayout.LayoutParams(dpToPx(48, activity), ViewGroup.LayoutParams.WRAP_CONTENT);
    voteBtnLp.setMarginStart(dpToPx(10, activity));
    voteBtn.setLayoutParams(voteBtnLp);
    voteBtn.setMinimumHeight((int) (48.0F * activity.getResources().getDisplayMetrics().density + 0.5F));
    voteBtn.setClickable(true);
    voteBtn.setFocusable(true);

    ImageView heartIcon = new ImageView(activity);
    heartIcon.setImageResource(R.drawable.ic_heart_filled);
    heartIcon.setColorFilter(isLiked ? 0xFF8BB6C4 : 0xFF22D3EE);
    LinearLayout.LayoutParams heartLp = new LinearLayout.LayoutParams(dpToPx(16, activity), dpToPx(16, activity));
    heartIcon.setLayoutParams(heartLp);
    voteBtn.addView(heartIcon);
    voteBtn.addView(votes);

    // The listener gets the active flag, the question and the count view, so it can update the
    // number shown.
    voteBtn.setOnClickListener(new ClickActionListener3(active, activity, q, votes));

    row.addView(voteBtn);

    // Row clicks are wired only for the user's own list on non-active questions, using
    // ActionClickListener13 kind 28.
    if (myQuestions && !active) {
      row.setClickable(true);
      row.setOnClickListener(new ActionClickListener13(activity, q, directMessageCallback, 28));
    }

    return row;
  }

  /**
   * Returns a new HashSet copy, because the set from getStringSet must not be changed in place. An
   * empty set comes back on any error.
   */
  public static HashSet<String> getVotedQuestionIds(Context context) {
    try {
      Set empty = java.util.Collections.emptySet();
      Set<String> stored = context.getSharedPreferences("ft_live_qa_prefs", Context.MODE_PRIVATE).getStringSet("voted_question_ids", empty);
      return new HashSet<>(stored != null ? stored : empty);
    } catch (Throwable e) {
      return new java.util.HashSet<>();
    }
  }

  /**
   * Returns without any message if the activity is finishing or destroyed. A stream id of 0 or
   * less shows the empty-response message instead of fetching.
   */
  public static void openQuestions(Activity activity, int streamId, boolean isHost,
      @NonNull LiveStreamAction callback) {
    if (activity.isFinishing() || activity.isDestroyed()) return;
    if (streamId <= 0) {
      AppUtils2.showResourceMessage(activity, R.string.empty_response, activity);
      return;
    }
    // Requests only questions with status "open". ActivityDialogBuilder carries the stream id and
    // host flag for showing the result.
    LiveChatHelper.fetchQuestions(activity, streamId, "open", new ActivityDialogBuilder(activity, callback, streamId, isHost));
  }

}
