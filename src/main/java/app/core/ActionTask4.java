/*
 * Runs one of fourteen numbered UI or network jobs, or a default one, chosen by kind when invoke()
 * is called. The job's inputs sit in four untyped slots (host, model, secondary, text), and each
 * case casts them back to its own types. Two constructors fix the kind at 1 or 5, and two generic
 * ones take any kind with the slots in different parameter orders. Network cases only enqueue an
 * OkHttp call and return Unit at once, leaving the outcome to the callback they pass. Blocking
 * waits happen only in the default case.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ForegroundInfo;
import androidx.work.impl.utils.WorkForegroundUpdater;

import com.google.android.material.button.MaterialButton;

import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.ReadingModeActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.ShareSender;
import me.velrator.friendstime.SteuerzentraleActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import me.velrator.friendstime.StoryStickerOverlay;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import app.ui.FtUtils;
import android.view.View;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTask4 implements Action {
    /**
     * Picks the switch branch in invoke(). It is fixed at construction, so one instance always
     * runs the same job.
     */
    public final int kind;

    /**
     * The slots hold whatever the chosen case expects. If a kind is built with slot contents of
     * other types, it fails with ClassCastException inside invoke(), not at construction.
     */
    public final Object host;
    public final Object model;
    public final Object secondary;
    public final Object text;

    /**
     * Fixed to kind 1, which hides a feed post and offers a snackbar action for it.
     */
    public ActionTask4(ListItemHolder3 holder, FeedAdapter adapter, PostItem post, String message) {

        this.kind = 1;
        this.host = holder;
        this.model = adapter;
        this.secondary = post;
        this.text = message;
    }

    @Override
    public final Object invoke() {
        // Every case runs inside this try, so checked exceptions such as JSONException leave
        // through rethrow() with their type unchanged.
        try {
            int kind = this.kind;
            switch (kind) {
                case 0: {
                    PageDetailActivity activity = (PageDetailActivity) this.host;
                    String activeTab = (String) this.text;
                    PageBundle pageInfo = (PageBundle) this.model;
                    PageFeedItem post = (PageFeedItem) this.secondary;
                    // The page's name goes to reading mode as the author.
                    String author = pageInfo.page.name;

                    String content = post.content;
                    // Blank or null content opens nothing, and Unit is still returned.
                    if (!StringUtils.isBlank(content)) {
                        // The text travels through this static field, not the intent. The intent
                        // carries only the tab key, the author and an empty time.
                        ReadingModeActivity.pendingText = content;
                        activity.startActivity(new Intent(activity, ReadingModeActivity.class).putExtra("key", activeTab).putExtra("author", author).putExtra("time", ""));
                    }
                    return UnitValue.INSTANCE;
                }
                case 1: {
                    ListItemHolder3 holder = (ListItemHolder3) this.host;
                    FeedAdapter owner = (FeedAdapter) this.model;
                    PostItem post = (PostItem) this.secondary;
                    String message = (String) this.text;
                    // The content view is hidden before bindHiddenPost rebinds the holder for the
                    // hidden state with the message.
                    holder.contentRoot.setVisibility(View.GONE);
                    owner.bindHiddenPost(holder, post, message);
                    Context context = owner.context;
                    RecyclerView recyclerView = owner.recyclerView;
                    // With no attached RecyclerView there is no snackbar, but the post is already
                    // hidden.
                    if (recyclerView != null) {
                        // Any failure while building or showing the snackbar is dropped, so hiding
                        // is never undone by it.
                        try {
                            // Material's Snackbar; duration 0 is LENGTH_LONG.
                            com.google.android.material.snackbar.Snackbar bar = com.google.android.material.snackbar.Snackbar.make(recyclerView, context.getString(2131956150, message), com.google.android.material.snackbar.Snackbar.LENGTH_LONG);
                            // The action button hands post, holder and adapter to
                            // ActionClickListener17 with kind 0.
                            bar.setAction(context.getString(2131956198), new ActionClickListener17(0, post, holder, owner));
                            bar.show();
                        } catch (Throwable ignored) {
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 2: {
                    PopupWindow dialog = (PopupWindow) this.host;
                    FeedAdapter adapter = (FeedAdapter) this.text;
                    PostItem reaction = (PostItem) this.model;
                    ListItemHolder3 holder2 = (ListItemHolder3) this.secondary;
                    // The popup is closed before the picker opens, so the two never show together.
                    dialog.dismiss();
                    List list = EmojiUtils.DEFAULT_EMOJIS;
                    // Same flow as case 3 but for a post; MultiLambda gets kind 27 here and 29
                    // there.
                    EmojiUtils.showPicker(adapter.context, new MultiLambda(reaction, adapter, holder2, 27));

                    return UnitValue.INSTANCE;
                }
                case 3: {

                    PopupWindow dialog2 = (PopupWindow) this.host;
                    PostDetailActivity sheet = (PostDetailActivity) this.text;
                    Comment comment = (Comment) this.model;
                    PostViewHolder6 holder3 = (PostViewHolder6) this.secondary;
                    int state = PostDetailActivity.STATE_NONE;
                    dialog2.dismiss();
                    // The activity itself serves as the picker's context here, where case 2 uses
                    // the adapter's context.
                    EmojiUtils.showPicker(sheet, new MultiLambda(comment, sheet, holder3, 29));

                    return UnitValue.INSTANCE;
                }
                case 4: {
                    CommentsApi client = (CommentsApi) this.host;
                    Comment comment2 = (Comment) this.model;
                    String reason = (String) this.text;
                    PostDetailActivity screen = (PostDetailActivity) this.secondary;
                    int state = PostDetailActivity.STATE_NONE;
                    int commentId = comment2.id;
                    PostDetailCallback callback = new PostDetailCallback(screen, 3);
                    // The form carries comment_id, reason and an empty details field.
                    FormBody.Builder builder = RequestHelpers.addIdAndValue(commentId, new FormBody.Builder(), "comment_id", "reason",
                            reason).add("details", "");
                    String url;
                    // Group posts name the action in the query string. Other posts add it to the
                    // form body and use the page-actions endpoint.
                    if (client.isGroupPost()) {
                        url = "https://social.example/ajax/api_group_post_mobile.php?action=report_comment";
                    } else {
                        builder.add("action", "report_comment");
                        url = "https://social.example/ajax/api_page_post_actions.php";
                    }
                    Request request = DrawableFactory.buildPost(builder, AppHelpers5.newRequestBuilder(url).header("Authorization", "Bearer ".concat(client.token)));
                    ((OkHttpClient) client.client.getValue()).newCall(request).enqueue(new ApiCallback(11, callback));
                    return UnitValue.INSTANCE;
                }
                case 5: {
                    String token = (String) this.text;
                    UserProfile profile = (UserProfile) this.host;
                    String reason2 = (String) this.model;
                    ProfileActivity activity = (ProfileActivity) this.secondary;
                    int flags = ProfileActivity.FLAG_NONE;
                    Request.Builder builder = AppHelpers5.newRequestBuilder("https://social.example/ajax/api_reports.php?action=create")
                            .header("Authorization", "Bearer ".concat(token));
                    // Starts the report form with target_type=user, and target_id and reason are
                    // added next.
                    FormBody.Builder form = DrawableFactory.formWith(null, 1, null, "target_type", "user");
                    Request request = builder.post(FormBodies.addPairAndBuild(profile.userId, form, "target_id", "reason", reason2)).build();
                    HttpClientProvider2 provider = HttpClientProvider.INSTANCE;
                    Context applicationContext = activity.getApplicationContext();
                    // getClass() throws NullPointerException if the application context is null,
                    // before any request is sent.
                    applicationContext.getClass();
                    // The client comes from the application context, while the callback keeps the
                    // activity itself.
                    provider.getDefaultClient(applicationContext).newCall(request).enqueue(new ResponseCallback(29, activity));

                    return UnitValue.INSTANCE;
                }
                case 6: {

                    MaterialButton addFriendButton = (MaterialButton) this.host;
                    ProgressBar qrProgress = (ProgressBar) this.text;
                    ProfileActivity screen2 = (ProfileActivity) this.model;
                    ImageView qrImageView = (ImageView) this.secondary;
                    int flags = ProfileActivity.FLAG_NONE;
                    // The button is disabled and the progress shown before the request, so extra
                    // taps cannot start a second rotation while one is pending.
                    addFriendButton.setEnabled(false);
                    qrProgress.setVisibility(View.VISIBLE);
                    FriendsApi friendsApi = screen2.client;
                    // An unset client throws UninitializedPropertyAccessException naming "client".
                    if (friendsApi == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }

                    QrRotateCallback callback = new QrRotateCallback(screen2, addFriendButton, qrProgress, qrImageView, 5);
                    Request.Builder builder = AppHelpers5.newRequestBuilder("https://social.example/ajax/api_minor_qr.php?action=rotate");
                    // The rotate call posts an empty form with an Authorization header of "Bearer
                    // " plus the access token.
                    Request request = RequestHelpers.addPrefixedHeader("Bearer ", friendsApi.accessToken,
                            builder.post(new FormBody.Builder().build()), "Authorization");
                    friendsApi.getClient().newCall(request).enqueue(new ResponseCallback3(4, callback));
                    return UnitValue.INSTANCE;
                }
                case 7: {
                    ResultHolder2 ok = (ResultHolder2) this.host;
                    ResultHolder2 mark = (ResultHolder2) this.text;
                    BooleanHolder loaded = (BooleanHolder) this.model;
                    ProfileSetupActivity host2 = (ProfileSetupActivity) this.secondary;
                    int none = ProfileSetupActivity.stepCount;
                    UnitValue unitValue = UnitValue.INSTANCE;
                    // Nothing happens until both holders have a value, so whichever result arrives
                    // second decides the outcome.
                    Boolean resp = (Boolean) ok.value;
                    if (resp != null) {
                        boolean nextOk = resp;
                        Boolean respMark = (Boolean) mark.value;
                        if (respMark != null) {
                            boolean nextMark = respMark;
                            // The loaded flag lets the outcome run at most once. Later calls with
                            // both values set do nothing.
                            if (!loaded.value) {
                                // A finishing or destroyed activity returns without setting
                                // loaded, so no banner is shown on a dead screen.
                                if (host2.isFinishing() || host2.isDestroyed()) {
                                    return unitValue;
                                }
                                loaded.value = true;
                                host2.setLoading(false);
                                // Outcomes: ok false shows an error and stays on the screen. Ok
                                // true with mark true shows success, and ok true with mark false
                                // shows a different error. Both ok-true branches then call
                                // finishOnboarding().
                                if (!nextOk) {
                                    String string = host2.getString(2131956252);
                                    string.getClass();
                                    MessageBanner.showError(host2, string);
                                } else {
                                    if (nextMark) {
                                        String string2 = host2.getString(2131956254);
                                        string2.getClass();
                                        MessageBanner.showSuccess(host2, string2);
                                    } else {
                                        String string3 = host2.getString(2131956251);
                                        string3.getClass();
                                        MessageBanner.showError(host2, string3);
                                    }
                                    host2.finishOnboarding();
                                }
                            }
                        }
                    }
                    return unitValue;
                }
                case 8: {

                    ServerZukaufActivity host3 = (ServerZukaufActivity) this.host;
                    JSONObject json = (JSONObject) this.text;
                    JSONObject data = (JSONObject) this.model;
                    ChoiceOption category = (ChoiceOption) this.secondary;
                    int mode = ServerZukaufActivity.defaultMode;
                    ActivityCallbacks callback = new ActivityCallbacks(host3, json, data, category, 7);
                    // Padding is dp(16) at the sides, half of that on top and none below. For
                    // example, if dp(16) gives 48 px, the padding is 48, 24, 48, 0.
                    int pad = host3.dp(16);
                    LinearLayout layout = new LinearLayout(host3);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(pad, pad / 2, pad, 0);
                    EditText passwordField = new EditText(host3);
                    passwordField.setInputType(129);
                    passwordField.setHint("\u2022\u2022\u2022\u2022\u2022\u2022");
                    EditText pinField = new EditText(host3);
                    pinField.setInputType(2);
                    pinField.setHint("2FA");
                    pinField.setMaxLines(1);
                    layout.addView(passwordField);
                    layout.addView(pinField);
                    String string4 = host3.getString(2131961936);
                    string4.getClass();
                    String string5 = host3.getString(android.R.string.ok);
                    string5.getClass();
                    // The confirm action hands both fields and the ActivityCallbacks to
                    // ActionDispatcher kind 5, which reads their text when the dialog is
                    // confirmed.
                    DialogFactory.showInputDialog(host3, string4, layout, null, string5, host3.getString(2131961884), null, false, null, new ActionDispatcher(callback, passwordField, pinField, 5), 968);
                    return UnitValue.INSTANCE;
                }
                case 9: {
                    Action onAction = (Action) this.host;
                    SteuerzentraleActivity parent = (SteuerzentraleActivity) this.model;
                    String raw = (String) this.text;
                    String baseUrl = (String) this.secondary;
                    // The given action runs first. Only if it throws is raw (the page path) opened
                    // in the app's web screen with baseUrl (the row title) as its title, and a
                    // failure there is dropped too.
                    try {
                        onAction.invoke();
                    } catch (Throwable ignored) {
                        try {
                            AppUtils3.openWebPage(parent, raw, baseUrl);
                        } catch (Throwable alsoIgnored) {
                        }
                    }
                    return UnitValue.INSTANCE;
                }
                case 10: {
                    EditText urlInput = (EditText) this.host;
                    EditText linkLabel = (EditText) this.text;
                    StoryCreateActivity home = (StoryCreateActivity) this.model;
                    StoryCreateActivity storyCreateActivity = (StoryCreateActivity) this.secondary;
                    int state = StoryCreateActivity.STATE_NONE;
                    // The untrimmed input is kept so the failure path can hand it back unchanged.
                    String rawUrl = urlInput.getText().toString();
                    String label = DrawableFactory.getTextOrEmpty2(linkLabel);
                    String url = StringsKt.trim(rawUrl).toString();
                    String normalized;
                    validated: {
                        invalid: {
                            // Each failed check jumps to the end of the invalid block, where
                            // normalized becomes null. Only a fully valid URL breaks out of
                            // validated with a value.
                            if (url.length() != 0) {
                                // 66 = case-insensitive, Unicode-aware
                                Pattern webScheme = Pattern.compile("^https?://", 66);
                                if (!webScheme.matcher(url).find()) {
                                    Pattern anyScheme = Pattern.compile("^[a-zA-Z][a-zA-Z0-9+.-]*:");
                                    // Any other scheme, such as "mailto:a", is rejected instead of
                                    // being prefixed.
                                    if (anyScheme.matcher(url).find()) {
                                        // some other scheme is given; only web links are accepted
                                        break invalid;
                                    }
                                    url = "https://".concat(url);
                                }
                                // The 500-character limit counts the added prefix. An input of 495
                                // characters without a scheme ends up at 503 and is rejected.
                                if (url.length() <= 500) {
                                    for (int index = 0; index < url.length(); index++) {
                                        char c = url.charAt(index);
                                        // Whitespace, control characters below space, and DEL
                                        // anywhere in the URL are rejected.
                                        if (BaseOptions.isWhitespaceChar(c) || c < ' ' || c == '\u007f') {
                                            break invalid;
                                        }
                                    }
                                    Uri uri;
                                    try {
                                        uri = Uri.parse(url);
                                    } catch (Throwable th) {
                                        break invalid;
                                    }
                                    String scheme = uri.getScheme();
                                    if (scheme != null) {
                                        String scheme2 = scheme.toLowerCase(Locale.ROOT);
                                        scheme2.getClass();
                                        if (scheme2.equals("http") || scheme2.equals("https")) {
                                            String authority = uri.getHost();
                                            if (authority != null && !StringsKt.isBlank(authority)) {
                                                normalized = scheme2.concat(url.substring(StringsKt.indexOf(url, ':', 0, false)));
                                                break validated;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        normalized = null;
                    }
                    if (normalized == null) {
                        String string6 = home.getString(2131962126);
                        string6.getClass();
                        MessageBanner.showWarning(storyCreateActivity, string6);
                        // On failure a warning is shown and UiTaskRunnable2 kind 5 is posted to
                        // the main handler with the raw URL and label.
                        home.mainHandler.post(new UiTaskRunnable2(home, rawUrl, label, 5));
                    } else {
                        home.linkUrl = normalized;
                        // A blank label is stored as null, not as an empty string.
                        home.linkLabel = !StringUtils.isBlank(label) ? label : null;
                        home.updateLinkPreview();
                        String string7 = home.getString(2131962123);
                        string7.getClass();
                        MessageBanner.showSuccess(storyCreateActivity, string7);
                    }
                    return UnitValue.INSTANCE;
                }
                case 11: {
                    EditText questionInput = (EditText) this.host;
                    EditText optionAInput = (EditText) this.text;
                    EditText optionBInput = (EditText) this.model;
                    StoryCreateActivity dialog3 = (StoryCreateActivity) this.secondary;
                    int state = StoryCreateActivity.STATE_NONE;
                    String question = DrawableFactory.getTextOrEmpty2(questionInput);
                    // Each blank field falls back to a fixed default, so the poll always has a
                    // question and two options.
                    String q = StringUtils.isBlank(question) ? "Pizza or Burger?" : question;
                    String optionA = DrawableFactory.getTextOrEmpty2(optionAInput);
                    String option1 = StringUtils.isBlank(optionA) ? "Option A" : optionA;
                    String optionB = DrawableFactory.getTextOrEmpty2(optionBInput);
                    String option2 = StringUtils.isBlank(optionB) ? "Option B" : optionB;
                    StoryStickerOverlay overlay = dialog3.stickerOverlay;
                    // An unset sticker overlay throws UninitializedPropertyAccessException naming
                    // "stickerOverlay".
                    if (overlay == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stickerOverlay");
                        throw null;
                    }
                    JSONObject put = new JSONObject().put("q", q);
                    JSONObject payload = put.put("a", option1).put("b", option2);
                    // The sticker payload is a JSON object with keys q, a and b, added as type
                    // "poll".
                    overlay.addSticker(payload, "poll");
                    return UnitValue.INSTANCE;
                }
                case 12: {
                    BooleanHolder handled = (BooleanHolder) this.host;
                    StoryHighlightDetailActivity detail = (StoryHighlightDetailActivity) this.model;
                    String taskId = (String) this.text;
                    HighlightItem item = (HighlightItem) this.secondary;
                    int zero = StoryHighlightDetailActivity.UNUSED_ZERO;
                    // The handled flag is set before the dialog opens, telling the caller the
                    // event was consumed.
                    handled.value = true;
                    int localId = item.id;
                    String string8 = detail.getString(2131961590);
                    string8.getClass();
                    String string9 = detail.getString(2131961589);
                    string9.getClass();
                    String string10 = detail.getString(2131961587);
                    string10.getClass();
                    String string11 = detail.getString(2131961555);
                    // The delete callback gets the task id and the item's id, and
                    // StoryHighlightRefresher kind 0 is the dialog's other action.
                    FtUtils.showOptionsDialog(detail, string8, string9, string10, string11, null, true, false, new StoryHighlightRefresher(detail, 0), new HighlightDeleteCallback(taskId, localId, detail, 0), 160);
                    return UnitValue.INSTANCE;
                }
                case 13: {
                    PeerConnection connection = (PeerConnection) this.host;
                    VoiceMeshManager manager = (VoiceMeshManager) this.text;
                    SessionDescription answer = (SessionDescription) this.model;
                    CallSignal peer = (CallSignal) this.secondary;
                    // The answer is set as the local description and then sent to the offer's
                    // sender as SDP of type "answer", without waiting for the observer.
                    connection.setLocalDescription(new StatsValues(20), answer);
                    manager.sendDescription(peer.fromUserId, "answer", answer, connection);
                    return UnitValue.INSTANCE;
                }
                // Kind 14 and any kind without its own case.
                default: {
                    MessageApi server = (MessageApi) this.host;
                    PageResult preset = (PageResult) this.model;
                    String localId2 = (String) this.text;
                    String socketEvent = (String) this.secondary;
                    // Blocks until a result arrives or the timeout given as 60 passes. The result
                    // is the pair (status, message) that DispatchLambda6 11 hands on.
                    Pair2 result = (Pair2) ShareSender.awaitResult(60L, new DispatchLambda6(server, preset, localId2, socketEvent, 11));
                    String reply = null;
                    // A null result or a first value of 0 or less gives the message, or "?" when
                    // it is missing. A positive first value gives null. For example, (0,"late")
                    // returns "late", (0,null) and null both return "?", and (1,"ok") returns
                    // null.
                    if ((result != null ? ((Number) result.first).intValue() : 0) <= 0) {
                        if (result != null) {
                            reply = (String) result.second;
                            if (reply != null) {
                                return reply;
                            }
                        }
                        reply = "?";
                    }
                    return reply;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Generic form: the slots are given in host, text, model, secondary order.
     */
    public ActionTask4(Object host, Object text, Object model, Object secondary, int kind) {
        this.kind = kind;
        this.host = host;
        this.text = text;
        this.model = model;
        this.secondary = secondary;
    }

    /**
     * Generic form with a String text and the slots in host, model, secondary, text order.
     */
    public ActionTask4(Object host, Object model, Object secondary, String text, int kind) {
        this.kind = kind;
        this.host = host;
        this.model = model;
        this.text = text;
        this.secondary = secondary;
    }

    /**
     * Fixed to kind 5, the user report request.
     */
    public ActionTask4(String token, UserProfile profile, String reason, ProfileActivity activity) {
        this.kind = 5;
        this.text = token;
        this.host = profile;
        this.model = reason;
        this.secondary = activity;
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable is thrown as-is. The declared
        // RuntimeException return only lets callers write "throw rethrow(x)".
        throw (T) thrown;
    }
}
