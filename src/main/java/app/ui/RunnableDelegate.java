/*
 * Hands the result of an asynchronous request back to the screen that started it and applies it
 * there. It does this as one Runnable whose run() switches on an integer kind. Each constructor
 * fills the same five slots (target, text, extra, flag and payload) in its own parameter order;
 * some fix the kind and the rest take it as the last argument. run() reads the slots for its kind,
 * in most cases first checks that the activity or fragment is still alive, and then updates lists,
 * adapters, views, preferences or holder objects and shows a success or error message. No state is
 * kept between instances; everything a branch changes belongs to the objects passed into the
 * slots.
 */
package app.ui;
import app.core.RegexMatchResult;
import app.core.RegexPattern;
import ft.ParserConfig;
import app.core.ItemViewHolder32;
import app.core.SearchFragment;
import app.ui.FriendItem;
import app.core.RoomMember;
import app.core.AppUtils6;
import app.core.PostViewHolder2;
import app.core.StringHolder;
import app.core.PostViewHolder7;
import app.core.ProfileHeaderAdapter;
import app.core.ExecutorFactory;
import app.core.LoadingIndicator;
import app.core.PostVersion;
import app.ui.FtUtils;
import java.util.Arrays;
import app.core.LiveDiagnostics;
import app.core.NoticeType;
import app.core.StreamQualityResult;
import app.core.MailActionLambda;
import app.core.MailResponse;
import app.core.SearchTextWatcher;
import app.core.FriendsAdapter2;
import app.core.ItemViewHolder31;
import app.core.ActionLambda4;
import app.core.CaseDispatchFunction;
import app.core.FileTransferUtils;
import java.util.Objects;
import app.core.LiveLocationManager;
import app.core.MessageBanner;
import app.core.StringUtils;
import me.velrator.friendstime.R;

import app.core.ReelsFragment;
import app.core.PageMessage;
import app.core.PageInboxAdapter;
import app.core.CommentViewHolder;
import me.velrator.friendstime.NotificationsFragment;
import app.core.AppNotification;
import app.core.ItemDescriptor;
import app.core.FollowState;
import app.core.MediaItemViewHolder;
import app.core.FriendViewHolder;
import app.core.Action;
import app.core.ProfileCache;
import app.core.TextJoin;
import app.core.AppHelpers2;



import app.core.RoomItem;
import app.core.Comment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.FtMailSync;
import me.velrator.friendstime.GroupDetailActivity;
import app.core.ListFragment;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileSetupActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.VaultActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionInvoker;
import app.core.ApiResponse2;
import app.core.ChatItem;
import app.core.ChatViewHolder;
import app.core.ContextHolder;
import ft.DialogHelper;
import app.core.DismissCallback;
import app.core.ImageLoader2;
import app.core.E2eePrompts;
import app.core.ProfileCallback;
import app.core.ChatMessage3;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.HashUtils;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.SerializableInt;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One Runnable that hands the result of an asynchronous call back to a screen and dispatches on
 * kind. The five slots are untyped. Each case in run() casts them to the types its constructor
 * stored, so a kind paired with the wrong constructor or slot order fails with a
 * ClassCastException when it runs. Kinds outside 0 to 27 throw IllegalStateException (the
 * VaultActivity default case of another app version stands in RunnableDelegateVault, left out).
 */
public final class RunnableDelegate implements Runnable {
    /**
     * Chooses the branch in run(). The constructors for kinds 6, 8, 15, 18, 19 and 21 set it
     * themselves, and every other constructor takes it as its last argument.
     */
    public final int kind;
    /**
     * The object the branch mainly acts on: an activity, a fragment, a view holder, a button, a
     * context or a callback, depending on the kind.
     */
    public final Object target;
    /**
     * For most kinds this is a server message or the value to apply. Kinds 1, 11, 15, 16 and 17
     * store a JSON object, a mail response, a holder or a view holder here instead.
     */
    public final Object text;
    public final Object extra;
    /**
     * Most kinds read this as whether the request succeeded. Kind 7 passes it on unchanged, and
     * kind 15 also uses it on failure to restore the mute state.
     */
    public final boolean flag;
    public final Object payload;

    /**
     * Fixes kind 8. Each argument lands in the slot that case 8 casts it from, so callers need not
     * pass a kind.
     */
    public RunnableDelegate(FollowersListActivity target, FollowState extra, String text, boolean flag, MediaItemViewHolder payload) {
        this.kind = 8;
        this.target = target;
        this.extra = extra;
        this.text = text;
        this.flag = flag;
        this.payload = payload;
    }

    /**
     * Used by kinds 9 and 24, which read the button from target, the activity from extra, the
     * status view from payload, the success flag from flag and the message from text.
     */
    public RunnableDelegate(MaterialButton button, AppCompatActivity activity, TextView view, boolean z, String str, int i) {
        this.kind = i;
        this.target = button;
        this.extra = activity;
        this.payload = view;
        this.flag = z;
        this.text = str;
    }

    /**
     * Generic layout with target, text, flag, extra and payload in that order. The overloads
     * differ only in where the boolean and the strings sit, which lets call sites pick the order
     * they build their arguments in.
     */
    public RunnableDelegate(Object target, Object text, boolean flag, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Same slots as the previous overload, but with the boolean in second position.
     */
    public RunnableDelegate(Object target, boolean flag, Object text, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * Here the string argument goes to text and is typed as String, while extra and payload stay
     * untyped.
     */
    public RunnableDelegate(Object target, boolean flag, Object extra, Object payload, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
        this.payload = payload;
        this.text = text;
    }

    /**
     * Both strings are typed here: the first goes to text and the second goes to extra.
     */
    public RunnableDelegate(Object target, boolean flag, String text, Object payload, String extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * The context goes to target, the first string to text and the second string to extra.
     */
    public RunnableDelegate(Context context, String text, String str, boolean z, Object payload, int kind) {
        this.kind = kind;
        this.target = context;
        this.text = text;
        this.extra = str;
        this.flag = z;
        this.payload = payload;
    }

    /**
     * Fixes kind 15. The first holder is read as whether the server accepted the change, and the
     * second as the mute state to apply.
     */
    public RunnableDelegate(LiveStreamPlayerActivity target, BooleanHolder text, BooleanHolder extra, MenuAnchor payload, boolean flag) {
        this.kind = 15;
        this.target = target;
        this.text = text;
        this.extra = extra;
        this.payload = payload;
        this.flag = flag;
    }

    /**
     * Fixes kind 18. Case 18 reads the string as an error, the list as the post versions to show
     * and the boolean as whether loading completed.
     */
    public RunnableDelegate(PostDetailActivity postDetailActivity, AlertDialog alertDialog, String str, List list, boolean z) {
        this.kind = 18;
        this.target = postDetailActivity;
        this.extra = alertDialog;
        this.text = str;
        this.payload = list;
        this.flag = z;
    }

    /**
     * Fixes kind 19. Case 18 is not involved; case 19 reads the comment from payload, the new
     * content from text and the error from extra.
     */
    public RunnableDelegate(PostDetailActivity postDetailActivity, boolean z, Comment commentItem, String str, String str2) {
        this.kind = 19;
        this.target = postDetailActivity;
        this.flag = z;
        this.payload = commentItem;
        this.text = str;
        this.extra = str2;
    }

    /**
     * Fixes kind 6. The boolean means the key was restored, the first string is the error code,
     * the second is detail passed on to a dialog action, and the transform is the result callback.
     */
    public RunnableDelegate(boolean z, Activity activity, ValueTransform resultCallback2, String str, String str2) {
        this.kind = 6;
        this.flag = z;
        this.target = activity;
        this.payload = resultCallback2;
        this.text = str;
        this.extra = str2;
    }

    /**
     * The context goes to target and the untyped object goes to extra, with the boolean first.
     */
    public RunnableDelegate(boolean z, Context context, Object obj, Object payload, String text, int kind) {
        this.kind = kind;
        this.flag = z;
        this.target = context;
        this.extra = obj;
        this.payload = payload;
        this.text = text;
    }

    /**
     * The parameter named str is stored in text and the parameter named text is stored in extra,
     * so callers must follow the slot order rather than the names.
     */
    public RunnableDelegate(boolean z, Object target, String str, String text, Object payload, int kind) {
        this.kind = kind;
        this.flag = z;
        this.target = target;
        this.text = str;
        this.extra = text;
        this.payload = payload;
    }

    /**
     * Fixes kind 21. The string is the value cached on success, the activity goes to target and
     * the callback goes to payload.
     */
    public RunnableDelegate(boolean z, String str, ProfileSetupActivity profileSetupActivity, MenuAnchor menuAnchor, ProfileCallback profileCallback) {
        this.kind = 21;
        this.flag = z;
        this.text = str;
        this.target = profileSetupActivity;
        this.extra = menuAnchor;
        this.payload = profileCallback;
    }

    @Override
    public final void run() {
        boolean z = true;
        CharSequence charSequence;
        Integer num;
        // Every branch takes its inputs only from the slots, so which of them are non-null and of
        // what type depends entirely on the constructor that built this instance.
        switch (this.kind) {
            case 0:
                AdminModerationActivity adminModerationActivity = (AdminModerationActivity) this.target;
                String str = (String) this.text;
                String str2 = (String) this.extra;
                boolean z2 = this.flag;
                ItemDescriptor moderationItem = (ItemDescriptor) this.payload;
                ArrayList items = adminModerationActivity.items;
                // The id comes out of seenIds before the response is parsed, so the item can be
                // acted on again whether the request succeeded, failed or could not be parsed.
                adminModerationActivity.seenIds.remove(str);
                try {
                    // A null body becomes an empty object. Its optBoolean("success") is false, so
                    // control goes to the error toast with the fallback message.
                    if (str2 == null) {
                        str2 = "{}";
                    }
                    JSONObject response = new JSONObject(str2);
                    if (response.optBoolean("success")) {
                        // The flag picks the approve or reject label for the success toast.
                        ToastHelper.showSuccess(adminModerationActivity, z2 ? "\u2713 Genehmigt" : "\u2715 Abgelehnt");
                        // The lookup uses equals on the stored item. If the item already left the
                        // list, indexOf is -1 and nothing is removed or notified.
                        int indexOf = items.indexOf(moderationItem);
                        if (indexOf >= 0) {
                            items.remove(indexOf);
                            RecyclerView.Adapter adapter = adminModerationActivity.adapter;
                            if (adapter == null) {
                                // The adapter is a late-initialized property, so reaching this
                                // point before it was set throws instead of skipping the
                                // notification.
                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                throw null;
                            }
                            adapter.notifyItemRemoved(indexOf);
                        }
                        // The empty state is shown only when this removal emptied the list. A list
                        // that was already empty, with nothing removed, is left alone.
                        if (indexOf >= 0 && items.isEmpty()) {
                            adminModerationActivity.showEmptyState();
                            return;
                        }
                        return;
                    }
                    String message = response.optString("message", "Fehler");
                    ToastHelper.showError(adminModerationActivity, message);
                    return;
                } catch (Throwable ignored) {
                    ToastHelper.showError(adminModerationActivity, "Fehler");
                    return;
                }
            case 1:
                AdminUsersActivity adminUsersActivity = (AdminUsersActivity) this.target;
                boolean z3 = this.flag;
                JSONObject jSONObject = (JSONObject) this.text;
                ValueTransform resultCallback2 = (ValueTransform) this.extra;
                Action completionCallback = (Action) this.payload;
                // loading is cleared before the liveness check, so it is reset even when the
                // screen is already finishing and nothing else is shown.
                adminUsersActivity.loading = false;
                if (!adminUsersActivity.isFinishing() && !adminUsersActivity.isDestroyed()) {
                    // Success needs the request flag and a true value in either the success key or
                    // the ok key. For example, {"ok":true} passes and {"success":false} does not.
                    if (z3 && (jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false))) {
                        // The optional transform acts as a second check on the response. If it
                        // returns false, an error toast is shown and the completion callback is
                        // not run.
                        if (resultCallback2 != null && !((Boolean) resultCallback2.invoke(jSONObject))) {
                            ToastHelper.showError(adminUsersActivity, "Der Server hat die \u00c4nderung nicht best\u00e4tigt");
                            return;
                        }
                        ToastHelper.showSuccess(adminUsersActivity, "\u2713 Erfolgreich");
                        completionCallback.invoke();
                        return;
                    }
                    // The error text is taken from message first, then from error, and last from a
                    // fixed sentence. For example, {"error":"limit"} shows "limit".
                    String optString = jSONObject.optString("message", "");
                    if (HashUtils.isBlank(optString)) {
                        optString = jSONObject.optString("error", "");
                    }
                    Context context = adminUsersActivity;
                    if (HashUtils.isBlank(optString)) {
                        optString = "Der Server hat die Aktion abgelehnt.";
                    }
                    ToastHelper.showError(context, optString);
                    return;
                }
                return;
            case 2:
                boolean z4 = this.flag;
                ChatActivity chatActivity = (ChatActivity) this.target;
                ArrayList arrayList = chatActivity.messages;
                String str3 = (String) this.text;
                String str4 = (String) this.extra;
                ChatMessage3 chatMessage = (ChatMessage3) this.payload;
                int i = ChatActivity.REQUEST_RECORD_AUDIO;
                int i2;
                // On success the edited message is found by id with a linear scan over the
                // activity's list. i2 stays -1 when the message is no longer present.
                if (z4) {
                    Map pendingEdits = chatActivity.cachedLabels;
                    int i3 = 0;
                    Iterator it0 = arrayList.iterator();
                    while (true) {
                        if (!it0.hasNext()) {
                            i2 = -1;
                            break;
                        } else if (((ChatMessage3) it0.next()).id == chatMessage.id) {
                            i2 = i3;
                            break;
                        } else {
                            i3++;
                        }
                    }
                    if (i2 >= 0) {
                        // The edit time is taken from the device clock and formatted in the German
                        // locale pattern stored with chat messages.
                        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).format(new Date());
                        ChatMessage3 chatMessage2 = (ChatMessage3) arrayList.get(i2);
                        // The text slot is preferred. The extra slot is used only when text is
                        // null.
                        if (str3 == null) {
                            str3 = str4;
                        }
                        // The list entry is replaced with a copy carrying the new text and the
                        // timestamp. The remaining numeric and boolean arguments are passed to
                        // copyWith exactly as written.
                        arrayList.set(i2, ChatMessage3.copyWith(chatMessage2, 0, str3, false, false, format, -268435465, 127));
                        // The cached label is rewritten only when cachedLabels already holds this
                        // message id, so an edit never adds a new entry there.
                        if (pendingEdits.containsKey(chatMessage.id)) {
                            pendingEdits.put(Integer.valueOf(chatMessage.id), str3);
                        }
                        RecyclerView.Adapter adapter2 = chatActivity.adapter;
                        if (adapter2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter2.notifyItemChanged(i2);
                    }
                    // The success toast is shown even when the message was not found in the list.
                    String string = chatActivity.getString(2131952732);
                    ToastHelper.showSuccess(chatActivity, string);
                    return;
                }
                // On failure the error string is formatted with the attempted text, or with "?"
                // when there is none.
                String string2 = chatActivity.getString(2131952733, str3 == null ? "?" : str3);
                ToastHelper.showError(chatActivity, string2);
                return;
            case 3: {
                ChatActivity liveChatActivity = (ChatActivity) this.target;
                boolean ended = this.flag;
                ChatMessage3 liveMessage = (ChatMessage3) this.extra;
                app.core.ChatActionHandler2 onEnded = (app.core.ChatActionHandler2) this.payload;
                String errorMessage = (String) this.text;
                // Nothing happens once the chat screen is finishing or destroyed, including the
                // callback and the stop request.
                if (!liveChatActivity.isFinishing() && !liveChatActivity.isDestroyed()) {
                    if (ended) {
                        // The live location card's text carries the session id in its first group.
                        RegexMatchResult match = RegexPattern.find(ParserConfig.livelocPattern, StringsKt.trim(liveMessage.msg).toString());
                        String sessionText;
                        Integer parsedId;
                        int sessionId;
                        // The session id falls back to 0 when the pattern does not match, the
                        // group is missing or the group is not a base-10 integer. For example, a
                        // group of "42" gives 42, and "4a" gives 0.
                        if (match != null && (sessionText = (String) match.groupValues().get(1)) != null
                                && (parsedId = StringsKt.toIntOrNull(sessionText, 10)) != null) {
                            sessionId = parsedId;
                        } else {
                            sessionId = 0;
                        }
                        // Only a positive id triggers the stop request. The ended callback below
                        // still runs when the id is 0.
                        if (sessionId > 0) {
                            Context applicationContext = liveChatActivity.getApplicationContext();
                            LiveLocationManager.stopShare(sessionId, applicationContext, new CaseDispatchFunction(23), "user");
                        }
                    }
                    if (ended) {
                        onEnded.invoke();
                    } else {
                        String text;
                        // A non-blank server error is put into the failure string, and otherwise
                        // the generic action error is shown.
                        if (errorMessage != null && !StringsKt.isBlank(errorMessage)) {
                            text = liveChatActivity.getString(R.string.chat_live_stream_failed_with_error, errorMessage);
                        } else {
                            text = liveChatActivity.getString(R.string.action_error);
                        }
                        MessageBanner.showError(liveChatActivity, text);
                    }
                }
                return;
            }
            case 4:
                ChatActivity chatActivity3 = (ChatActivity) this.target;
                String str6 = (String) this.text;
                String str7 = (String) this.extra;
                boolean z6 = this.flag;
                String str8 = (String) this.payload;
                int i6 = ChatActivity.REQUEST_RECORD_AUDIO;
                // Nothing is updated once the chat activity reports that it is gone.
                if (!chatActivity3.isActivityGone()) {
                    // The title falls back to the username from extra when no display name arrived
                    // in text.
                    if (str6 == null) {
                        str6 = str7;
                    }
                    // The title is stored and shown only when flag is set and a name is available.
                    // The title view may be absent from the layout, so it is null-checked.
                    if (z6 && str6 != null) {
                        chatActivity3.chatTitle = str6;
                        TextView textView = (TextView) chatActivity3.findViewById(2131362385);
                        if (textView != null) {
                            textView.setText(str6);
                        }
                    }
                    // The username is filled in only when the screen has none yet, so an already
                    // known name is never replaced.
                    if (HashUtils.isBlank(chatActivity3.username) && str7 != null) {
                        chatActivity3.username = str7;
                        TextView textView2 = (TextView) chatActivity3.findViewById(2131362387);
                        String str9 = "";
                        if (!(textView2 == null || (charSequence = textView2.getText()) == null)) {
                            str9 = charSequence.toString();
                        }
                        // The handle view is rewritten only while it still shows a bare "@" or the
                        // formatted resource with a bare "@". Any other text already there is
                        // kept.
                        if (str9.equals("@")) {
                            if (textView2 != null) {
                                textView2.setText("@" + str7);
                            }
                        } else if (str9.equals(chatActivity3.getString(2131952907, "@")) && textView2 != null) {
                            textView2.setText(chatActivity3.getString(2131952907, "@" + str7));
                        }
                    }
                    // The avatar is set and loaded only when no avatar URL is known yet and one
                    // arrived in payload.
                    String str10 = chatActivity3.getPeerAvatarUrl();
                    if ((str10 == null || HashUtils.isBlank(str10)) && str8 != null) {
                        chatActivity3.setPeerAvatarUrl(str8);
                        ShapeableImageView shapeableImageView = (ShapeableImageView) chatActivity3.findViewById(2131362384);
                        if (shapeableImageView != null) {
                            ImageLoader2.load(shapeableImageView, str8);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                ComposerActivity composerActivity = (ComposerActivity) this.target;
                boolean z7 = this.flag;
                String str11 = (String) this.text;
                String str12 = (String) this.extra;
                String str13 = (String) this.payload;
                int i7 = ComposerActivity.composerCode;
                // Submitting is cleared first, so both outcomes leave the composer in a state that
                // accepts input again.
                composerActivity.setSubmitting(false);
                if (z7) {
                    // The result intent always carries the post id and the new content. The edited
                    // post JSON is added only when it is non-blank.
                    Intent putExtra = new Intent().putExtra("edited_post_id", composerActivity.postId).putExtra("content", str11);
                    if (!(str12 == null || HashUtils.isBlank(str12))) {
                        putExtra.putExtra("edited_post_json", str12);
                    }
                    // -1 is Activity.RESULT_OK. The toast after finish() still runs, because
                    // finish() does not stop this method.
                    composerActivity.setResult(-1, putExtra);
                    composerActivity.finish();
                    String string3 = composerActivity.getString(2131959081);
                    ToastHelper.showSuccess(composerActivity, string3);
                    return;
                }
                // Without a server message the composer shows its generic error string.
                if (str13 == null) {
                    str13 = composerActivity.getString(2131953089);
                }
                composerActivity.showError(str13);
                return;
            case 6: {
                boolean restored = this.flag;
                Activity activity = (Activity) this.target;
                ValueTransform onResult = (ValueTransform) this.payload;
                String error = (String) this.text;
                String detail = (String) this.extra;
                // On restore, the toast appears only while the prompt is still active, but
                // finish(true) is always called so the caller learns the outcome.
                if (restored) {
                    if (E2eePrompts.isActive(activity)) {
                        AppHelpers2.showToast(activity, R.string.e2ee_prompt_restored, activity);
                    }
                    E2eePrompts.finish(true, onResult);
                } else if (Objects.equals(error, "keine_schluessel")) {
                    if (E2eePrompts.isActive(activity)) {
                        String title = activity.getString(R.string.e2ee_goslar_title);
                        String summary = activity.getString(R.string.e2ee_goslar_summary);
                        String addLabel = activity.getString(R.string.e2ee_goslar_add);
                        // onResult is passed to both dialog actions, and detail and the activity
                        // go only to the second one. The trailing numbers are passed through
                        // exactly as written.
                        FileTransferUtils.showInputDialog(activity, title, summary, addLabel, null,
                                AppHelpers2.getStringOrDefault(R.string.e2ee_goslar_how, activity, addLabel),
                                activity.getString(R.string.e2ee_goslar_create), "🔐", false, false, false, 0, true,
                                new CaseDispatchFunction(0, onResult), new ActionLambda4(detail, activity, onResult, 19), 12048);
                    } else {
                        // If the prompt is no longer active, the caller receives a failure instead
                        // of a dialog.
                        E2eePrompts.finish(false, onResult);
                    }
                } else if (error != null && StringsKt.startsWith(error, "Privkey-Decrypt", false)) {
                    if (E2eePrompts.isActive(activity)) {
                        AppHelpers2.showMessage(activity, R.string.e2ee_prompt_wrong_password, activity);
                        E2eePrompts.showPasswordPrompt(activity, onResult, false);
                    } else {
                        E2eePrompts.finish(false, onResult);
                    }
                } else {
                    // Any other error reports failure. The message is shown only while the prompt
                    // is active, but finish(false) runs either way.
                    if (E2eePrompts.isActive(activity)) {
                        AppHelpers2.showMessage(activity, R.string.e2ee_prompt_failed, activity);
                    }
                    E2eePrompts.finish(false, onResult);
                }
                return;
            }
            case 7:
                Context context2 = (Context) this.target;
                String str16 = (String) this.text;
                String str17 = (String) this.extra;
                boolean z9 = this.flag;
                TwoArgCallback twoArgCallback = (TwoArgCallback) this.payload;
                // This kind only forwards the four slots to requestKey. It performs no liveness
                // check and shows no message itself.
                E2EEManager.requestKey(context2, str16, str17, z9, twoArgCallback);
                return;
            case 8:
                FollowersListActivity followersListActivity = (FollowersListActivity) this.target;
                FollowState followEntry = (FollowState) this.extra;
                String str18 = (String) this.text;
                boolean z10 = this.flag;
                MediaItemViewHolder followViewHolder = (MediaItemViewHolder) this.payload;
                // The id is released from the in-flight set before the liveness check, so it is
                // cleared even when the screen is gone.
                followersListActivity.getSeenIds().remove(Integer.valueOf(followEntry.id));
                if (!followersListActivity.isFinishing() && !followersListActivity.isDestroyed()) {
                    // A null text means success. Only then is the new following state stored, so
                    // after an error the entry keeps its previous value.
                    if (str18 == null) {
                        followEntry.following = z10;
                    }
                    // The button tag holds the id of the entry the holder is currently bound to. A
                    // holder recycled for another entry fails the comparison below, and its button
                    // is left untouched.
                    Object tag = followViewHolder.actionButton.getTag();
                    if (tag instanceof Integer) {
                        num = (Integer) tag;
                    } else {
                        num = null;
                    }
                    if (num != null && num.intValue() == followEntry.id) {
                        followViewHolder.actionButton.setEnabled(true);
                        FollowersListActivity.updateFollowButton(followersListActivity, followViewHolder, followEntry);
                    }
                    // The error toast is independent of whether the holder was still bound, so the
                    // user sees the failure either way.
                    if (str18 != null) {
                        ToastHelper.showError(followersListActivity, str18);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                MaterialButton materialButton = (MaterialButton) this.target;
                Context context3 = (ForgotPasswordActivity) this.extra;
                TextView textView3 = (TextView) this.payload;
                boolean z11 = this.flag;
                String str19 = (String) this.text;
                int i10 = ForgotPasswordActivity.forgotCode;
                // The button is re-enabled and its label restored before the status is shown,
                // whatever the outcome.
                materialButton.setEnabled(true);
                materialButton.setText(context3.getString(2131957541));
                // The flag picks one of two colour resources for the status text, which is then
                // set to the message from text.
                textView3.setTextColor(context3.getColor(z11 ? 2131099694 : 2131099793));
                textView3.setText(str19);
                return;
            case 10: {
                boolean unfriended = this.flag;
                Context context = (Context) this.target;
                FriendsAdapter2 adapter = (FriendsAdapter2) this.extra;
                ItemViewHolder31 item = (ItemViewHolder31) this.payload;
                String error = (String) this.text;
                if (unfriended) {
                    // A failing banner is swallowed, so the adapter refresh below still runs.
                    try {
                        MessageBanner.showSuccess(context, context.getString(R.string.friendship_unfriended));
                    } catch (Throwable ignored) {
                    }
                    // On success the adapter's refresh callback is invoked. The button stays
                    // disabled because the list is reloaded.
                    adapter.onRefresh.invoke();
                } else {
                    // On failure only, the button is re-enabled, and a null error becomes the
                    // generic friendship error string.
                    item.primaryButton.setEnabled(true);
                    try {
                        if (error == null) {
                            error = context.getString(R.string.friendship_error_generic);
                        }
                        MessageBanner.showError(context, error);
                    } catch (Throwable ignored) {
                    }
                }
                return;
            }
            case 11: {
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                MailResponse statusResult = (MailResponse) this.text;
                boolean refreshOnly = this.flag;
                MailResponse prefsResult = (MailResponse) this.extra;
                MailResponse boxesResult = (MailResponse) this.payload;
                // Three checks guard against a gone screen: the activity's own destroyed flag,
                // isFinishing and isDestroyed.
                if (!ftMailActivity.destroyed.get() && !ftMailActivity.isFinishing() && !ftMailActivity.isDestroyed()) {
                    boolean ok = statusResult.ok;
                    JSONObject status = statusResult.json;
                    // The status must be ok and carry JSON. A status with ok set but no JSON goes
                    // to the failure branch below.
                    if (ok && status != null) {
                        JSONObject prefs;
                        // The prefs and boxes responses are optional. A missing response or a
                        // missing key gives null, and applySettings receives the nulls.
                        if (prefsResult != null && prefsResult.json != null) {
                            prefs = prefsResult.json.optJSONObject("prefs");
                        } else {
                            prefs = null;
                        }
                        JSONArray boxes;
                        if (boxesResult != null && boxesResult.json != null) {
                            boxes = boxesResult.json.optJSONArray("boxes");
                        } else {
                            boxes = null;
                        }
                        ftMailActivity.applySettings(status, prefs, boxes);
                        // There are three outcomes: the account is not allowed, it is allowed with
                        // no mailbox, or it has a mailbox.
                        if (!status.optBoolean("allowed")) {
                            ftMailActivity.resetScreen(null);
                            FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_not_allowed), null, 14);
                        } else if (!status.optBoolean("has_box")) {
                            ftMailActivity.resetScreen(null);
                            JSONObject account = ftMailActivity.account;
                            if (account != null) {
                                // The domain falls back to the fixed default when the account has
                                // none. It is only used for the address preview.
                                String domain = account.optString("domain", "mail.example");
                                FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_no_box), null, 12);
                                FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_create_box), null, 10);
                                // The service hint is added whenever the account's service value
                                // is anything but "ok", including when it is missing.
                                if (!Objects.equals(account.optString("service"), "ok")) {
                                    FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_service_hint), null, 14);
                                }
                                String createBlock = account.optString("create_block");
                                // The creation form appears only when create_block is blank or
                                // holds the literal text "null". Any other value is shown as the
                                // reason the mailbox cannot be created.
                                if (StringUtils.isBlank(createBlock) || createBlock.equals("null")) {
                                    TextView localPartInput = FtMailActivity.addEditText(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_localpart), null, null, 22);
                                    TextView preview = FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_preview), null, 10);
                                    // The watcher receives the preview view, the activity and the
                                    // domain, so typing a local part can update the address
                                    // preview.
                                    localPartInput.addTextChangedListener(new SearchTextWatcher(new SerializableInt(0), preview, ftMailActivity, domain));
                                    MaterialCheckBox avvCheckBox = FtMailActivity.addCheckBox(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_avv_check), false, 6);
                                    // The create button action receives the checkbox and the
                                    // input, so it can read both when tapped.
                                    FtMailActivity.addActionButton(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_create), new ft.ListUpdate(avvCheckBox, ftMailActivity, localPartInput, 5));
                                    FtMailActivity.addTextView(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_reconnect_hint), null, 10);
                                } else {
                                    FtMailActivity.addTextView(ftMailActivity, createBlock, null, 14);
                                }
                            }
                        } else {
                            try {
                                // This schedules a sync every 3 hours that needs an unmetered
                                // network and a charging device. KEEP leaves an existing
                                // "ft_mail_sync" schedule in place, so repeated status loads do
                                // not restart its timing.
                                PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FtMailSync.Arbeiter.class, 3L, TimeUnit.HOURS)
                                        .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).setRequiresCharging(true).build())
                                        .build();
                                WorkManager.Companion companion = WorkManager.Companion;
                                Context applicationContext = ftMailActivity.getApplicationContext();
                                companion.getInstance(applicationContext).enqueueUniquePeriodicWork("ft_mail_sync", ExistingPeriodicWorkPolicy.KEEP, request);
                            } catch (Throwable ignored) {
                            }
                            // A refresh only updates the status line. Otherwise the list is
                            // reloaded with true.
                            if (refreshOnly) {
                                ftMailActivity.updateStatus(false);
                            } else {
                                ftMailActivity.refreshList(true);
                            }
                        }
                    } else if (refreshOnly) {
                        // On a refresh, the status line receives the response's ok value. That can
                        // be true when the status arrived without JSON.
                        ftMailActivity.updateStatus(statusResult.ok);
                    } else {
                        // On a full load, the screen is cleared and replaced with the error text
                        // and a retry button.
                        ViewGroup root = ftMailActivity.root;
                        root.removeAllViews();
                        FtMailActivity.addTextView(ftMailActivity, ftMailActivity.errorMessage(statusResult), null, 14);
                        FtMailActivity.addActionButton(ftMailActivity, ftMailActivity.getString(R.string.ft_mail_retry), new MailActionLambda(ftMailActivity, 14));
                    }
                }
                return;
            }
            case 12:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                boolean z14 = this.flag;
                String str22 = (String) this.text;
                TaggedHolder dialogBuilder = (TaggedHolder) this.payload;
                String str23 = (String) this.extra;
                int i11 = GroupDetailActivity.groupCode;
                if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                    if (z14) {
                        // The success message is chosen by action: "mod_mute", "mod_unmute", or
                        // one string for every other action.
                        String string13 = groupDetailActivity.getString(str22.equals("mod_mute") ? 2131965336 : str22.equals("mod_unmute") ? 2131965338 : 2131965342);
                        groupDetailActivity.showMessage(string13);
                        // For "mod_warn" the dialog stays open and the group is not refreshed.
                        // Every other action closes the dialog and reloads the group.
                        if (!str22.equals("mod_warn")) {
                            dialogBuilder.dismiss();
                            groupDetailActivity.refreshGroup();
                            return;
                        }
                        return;
                    }
                    // Without a server message the group screen shows the generic error string.
                    if (str23 == null) {
                        str23 = groupDetailActivity.getString(2131962133);
                    }
                    groupDetailActivity.showMessage(str23);
                    return;
                }
                return;
            case 13: {
                LiveCameraActivity cameraActivity = (LiveCameraActivity) this.target;
                boolean healthy = this.flag;
                String resultQuality = (String) this.text;
                StreamQualityResult health = (StreamQualityResult) this.payload;
                String healthIssueNote = (String) this.extra;
                // The pending report is cleared before the liveness check, so a new report can
                // start even if this result is dropped.
                cameraActivity.healthReportPending = false;
                if (!cameraActivity.isFinishing() && !cameraActivity.isDestroyed()) {
                    // A healthy result hides the health strip and changes nothing else, including
                    // the stored quality.
                    if (healthy) {
                        cameraActivity.healthVisible = false;
                        View healthStrip = cameraActivity.healthStrip;
                        if (healthStrip != null) {
                            healthStrip.setVisibility(View.GONE);
                        }
                    } else if (resultQuality != null) {
                        boolean wasBad = Objects.equals(cameraActivity.connectionQuality, "schlecht");
                        boolean needsDowngrade;
                        // With no health result, a downgrade counts as needed, so a "schlecht"
                        // verdict is kept as it is.
                        if (health != null) {
                            needsDowngrade = health.needsDowngrade();
                        } else {
                            needsDowngrade = true;
                        }
                        // A bad server verdict without a WebRTC bottleneck is only reported as unstable.
                        if (resultQuality.equals("schlecht") && !needsDowngrade) {
                            LiveDiagnostics.event("health",
                                    "server=schlecht, webrtc ohne Engstelle -> schwankend ("
                                    + (health != null ? health.describe() : null) + ")");
                        }
                        // For example, a server verdict of "schlecht" with needsDowngrade() false
                        // is stored as "schwankend". Any other verdict is stored unchanged.
                        cameraActivity.connectionQuality = resultQuality.equals("schlecht") && !needsDowngrade ? "schwankend" : resultQuality;
                        cameraActivity.healthNote = healthIssueNote;
                        cameraActivity.updateHealthStrip();
                        long now = System.currentTimeMillis();
                        // A warning fires only on a transition into "schlecht", and at most once
                        // every 90000 ms. For example, with the last warning at t, a new drop at
                        // t+60 s is not announced, but one at t+100 s is.
                        if (Objects.equals(cameraActivity.connectionQuality, "schlecht") && !wasBad && now - cameraActivity.lastWarningAt > 90000L) {
                            cameraActivity.lastWarningAt = now;
                            MessageBanner.showInternal(cameraActivity, cameraActivity.getConnectionMessage(), NoticeType.WARN, 3800L);
                        }
                    }
                }
                return;
            }
            case 14: {
                boolean started = this.flag;
                app.core.LiveStartCallback liveStartCallback = (app.core.LiveStartCallback) this.target;
                String streamId = (String) this.text;
                String streamUrl = (String) this.extra;
                String error = (String) this.payload;
                // The callback receives either the stream id and URL with a null error, or two
                // nulls with the error.
                if (started) {
                    liveStartCallback.invoke(streamId, streamUrl, null);
                } else {
                    liveStartCallback.invoke(null, null, error);
                }
                return;
            }
            case 15:
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.target;
                BooleanHolder boolHolder = (BooleanHolder) this.text;
                BooleanHolder boolHolder2 = (BooleanHolder) this.extra;
                MenuAnchor menuAnchor = (MenuAnchor) this.payload;
                boolean z17 = this.flag;
                // loading is cleared first, whatever the outcome.
                liveStreamPlayerActivity.loading = false;
                String message15;
                // The first holder tells whether the change was accepted. On acceptance the second
                // holder's value becomes the mute state and the failed mark is cleared.
                if (boolHolder.value) {
                    liveStreamPlayerActivity.muted = boolHolder2.value;
                    liveStreamPlayerActivity.failed = false;
                    liveStreamPlayerActivity.updatePlayer();
                    // A non-blank custom message from the anchor wins. Otherwise the text depends
                    // on whether the stream is now muted.
                    if (!HashUtils.isBlank((CharSequence) menuAnchor.value)) {
                        message15 = (String) menuAnchor.value;
                    } else if (boolHolder2.value) {
                        message15 = liveStreamPlayerActivity.getString(2131958889);
                    } else {
                        message15 = liveStreamPlayerActivity.getString(2131958893);
                    }
                    ToastHelper.showSuccess(liveStreamPlayerActivity, message15);
                    return;
                }
                // On rejection, muted is set to the inverse of flag and the player is updated
                // again, before a notice is shown.
                liveStreamPlayerActivity.muted = !z17;
                liveStreamPlayerActivity.updatePlayer();
                if (!HashUtils.isBlank((CharSequence) menuAnchor.value)) {
                    message15 = (String) menuAnchor.value;
                } else {
                    message15 = liveStreamPlayerActivity.getString(2131958531);
                }
                ToastHelper.showNotice(liveStreamPlayerActivity, message15);
                return;
            case 16:
                NotificationsFragment listFragment = (NotificationsFragment) this.target;
                boolean z18 = this.flag;
                BooleanHolder boolHolder3 = (BooleanHolder) this.text;
                SerializableInt chatState2 = (SerializableInt) this.extra;
                AppNotification chatItem = (AppNotification) this.payload;
                // Nothing is done once the fragment is detached, and that includes the counter
                // decrement below.
                if (listFragment.isAdded()) {
                    ArrayList listItems = listFragment.notifications;
                    Iterator it1 = listItems.iterator();
                    int i12 = 0;
                    // A linear scan finds the notification by id. i12 becomes -1 when it is no
                    // longer in the list.
                    while (true) {
                        if (!it1.hasNext()) {
                            i12 = -1;
                            break;
                        } else if (((AppNotification) it1.next()).id == chatItem.id) {
                            break;
                        } else {
                            i12++;
                        }
                    }
                    int i13 = i12;
                    // On success the entry is replaced with its read copy. A missing entry is
                    // skipped.
                    if (z18 && i13 >= 0) {
                        listItems.set(i13, AppNotification.asRead((AppNotification) listItems.get(i13)));
                    }
                    // A failure is recorded in the holder shared by the batch, so the last result
                    // in the batch can report that any request failed.
                    if (!z18) {
                        boolHolder3.value = true;
                    }
                    // Last pending request finished: refresh once
                    if (--chatState2.value == 0) {
                        listFragment.refreshList();
                        listFragment.fetchBadgeCounts();
                        if (boolHolder3.value) {
                            Context fragmentContext = listFragment.requireContext();
                            String string14 = listFragment.getString(2131960142);
                            ToastHelper.showError(fragmentContext, string14);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 17:
                PageOwnerInboxActivity pageOwnerInboxActivity = (PageOwnerInboxActivity) this.target;
                CommentViewHolder inboxViewHolder = (CommentViewHolder) this.text;
                boolean z19 = this.flag;
                PageInboxAdapter inboxState = (PageInboxAdapter) this.extra;
                PageMessage inboxItem = (PageMessage) this.payload;
                if (!pageOwnerInboxActivity.isFinishing() && !pageOwnerInboxActivity.isDestroyed()) {
                    // The button is re-enabled in both outcomes, but only while the activity is
                    // still alive.
                    inboxViewHolder.likeButton.setEnabled(true);
                    if (z19) {
                        // On success the draft stored for this message id is dropped, and the
                        // inbox is reloaded.
                        inboxState.drafts.remove(Integer.valueOf(inboxItem.id));
                        String string15 = pageOwnerInboxActivity.getString(2131960651);
                        ToastHelper.showSuccess(pageOwnerInboxActivity, string15);
                        pageOwnerInboxActivity.loadMessages();
                        return;
                    }
                    String string16 = pageOwnerInboxActivity.getString(2131962133);
                    ToastHelper.showError(pageOwnerInboxActivity, string16);
                    return;
                }
                return;
            case 18: {
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                LoadingIndicator loadingIndicator = (LoadingIndicator) this.extra;
                String error = (String) this.text;
                List versions = (List) this.payload;
                boolean loaded = this.flag;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()
                        && !postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    // The loading indicator is dismissed before any outcome is shown.
                    if (loadingIndicator != null) {
                        loadingIndicator.dismiss();
                    }
                    // An error takes priority. The history dialog needs a non-empty list and the
                    // loaded flag, and every other case shows the empty dialog.
                    if (error != null) {
                        MessageBanner.showError(postDetailActivity, postDetailActivity.getString(R.string.post_history_error));
                    } else if (versions != null && !versions.isEmpty() && loaded) {
                        if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                            float density = postDetailActivity.getResources().getDisplayMetrics().density;
                            LinearLayout linearLayout = new LinearLayout(postDetailActivity);
                            linearLayout.setOrientation(LinearLayout.VERTICAL);
                            // Sizes are converted from dp using the screen density. For example,
                            // density 2.0 gives 8 px for the 4 dp padding.
                            int smallPadding = (int) (4.0F * density);
                            linearLayout.setPadding(smallPadding, 0, smallPadding, (int) (8.0F * density));
                            for (Object entry : versions) {
                                PostVersion postVersion = (PostVersion) entry;
                                TextView txtMeta = new TextView(postDetailActivity);
                                String content = postVersion.content;
                                String meta;
                                // The current version gets its own label. Older versions are
                                // labelled with their version number.
                                if (postVersion.isCurrent) {
                                    meta = postDetailActivity.getString(2131956249);
                                } else {
                                    meta = postDetailActivity.getString(R.string.post_history_edited_version, Integer.valueOf(postVersion.versionNumber));
                                }
                                String editedAt = postVersion.editedAt;
                                if (editedAt != null && !StringsKt.isBlank(editedAt)) {
                                    // The two timestamp formats are tried in order, and the first
                                    // one that parses is reformatted as day.month.year
                                    // hours:minutes. If neither parses, the raw text is kept.
                                    for (String pattern : Arrays.asList(new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss"})) {
                                        try {
                                            Date parsedDate = new SimpleDateFormat(pattern, Locale.getDefault()).parse(editedAt);
                                            if (parsedDate == null) {
                                                continue;
                                            }
                                            editedAt = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(parsedDate);
                                            break;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } else {
                                    editedAt = "";
                                }
                                // The time is appended to the label only when it is non-blank,
                                // joined with a middle dot.
                                if (!StringUtils.isBlank(editedAt)) {
                                    meta = HashUtils.join(meta, " · ", editedAt);
                                }
                                txtMeta.setText(meta);
                                TextViewCompat.setTextAppearance(txtMeta, R.style.TextAppearance_VelraTor_BodySmall);
                                txtMeta.setTextColor(-7620924);
                                txtMeta.setPadding(0, (int) (14.0F * density), 0, smallPadding);
                                txtMeta.setTypeface(txtMeta.getTypeface(), Typeface.BOLD);
                                TextView txtContent = new TextView(postDetailActivity);
                                // Blank content is replaced by a placeholder, so every version
                                // still shows a body line.
                                if (StringUtils.isBlank(content)) {
                                    content = postDetailActivity.getString(R.string.post_history_no_content);
                                }
                                AppHelpers2.styleText(txtContent, content, txtContent, R.style.TextAppearance_VelraTor_BodyMedium, -1639425);
                                txtContent.setTextIsSelectable(true);
                                linearLayout.addView(txtMeta);
                                linearLayout.addView(txtContent);
                            }
                            // The dialog is built after every version row has been added, and the
                            // whole column is set as its content.
                            TaggedHolder historyDialog = DialogFactory.createDialog(postDetailActivity, postDetailActivity.getString(R.string.post_history_title), null, true);
                            TaggedHolder.setContent(historyDialog, linearLayout, 0, 0, 6);
                            historyDialog.showDialog();
                        }
                    } else {
                        String title = postDetailActivity.getString(R.string.post_history_title);
                        String emptyText = postDetailActivity.getString(R.string.post_history_empty);
                        String tooltip = postDetailActivity.getString(R.string.post_history_tooltip);
                        FtUtils.showOptionsDialog(postDetailActivity, title, emptyText, tooltip, null, "🕓", false, false, null, new ExecutorFactory(25), 448);
                    }
                }
                return;
            }
            case 19: {
                PostDetailActivity postActivity = (PostDetailActivity) this.target;
                boolean saved = this.flag;
                Comment comment = (Comment) this.payload;
                String newContent = (String) this.text;
                String error = (String) this.extra;
                ArrayList comments = postActivity.comments;
                if (!postActivity.isFinishing() && !postActivity.isDestroyed()) {
                    if (saved) {
                        int index = -1;
                        // A linear search finds the comment by id. index stays -1 when the comment
                        // is gone, and then only the banner is shown.
                        for (int ci = 0; ci < comments.size(); ci++) {
                            if (((Comment) comments.get(ci)).id == comment.id) {
                                index = ci;
                                break;
                            }
                        }
                        if (index >= 0) {
                            boolean edited;
                            // A comment already marked edited stays edited. Otherwise it counts as
                            // edited only if the trimmed texts differ; for example, "hi " and "hi"
                            // do not count as a change.
                            if (!comment.isEdited) {
                                edited = !Objects.equals(StringsKt.trim(comment.content).toString(), StringsKt.trim(newContent).toString());
                            } else {
                                edited = true;
                            }
                            // The list entry is replaced with a copy carrying the new content and
                            // the edited mark. The remaining arguments are passed to copy exactly
                            // as written.
                            comments.set(index, Comment.copy(comment, newContent, edited, false, 115343231));
                            RecyclerView recyclerView = postActivity.recycler;
                            RecyclerView.Adapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                // The adapter position adds the header offset and one more row to
                                // the list index. For example, an offset of 2 and index 0 notify
                                // position 3.
                                adapter.notifyItemChanged(postActivity.getHeaderOffset() + (index + 1));
                            }
                        }
                        MessageBanner.showSuccess(postActivity, postActivity.getString(R.string.comment_edit_saved));
                        return;
                    }
                    if (error == null) {
                        error = postActivity.getString(R.string.action_error);
                    }
                    MessageBanner.showError(postActivity, error);
                }
                return;
            }
            case 20: {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.target;
                boolean posted = this.flag;
                String countLabel = (String) this.text;
                ProfileActivity profileActivity = ((ProfileHeaderAdapter) this.payload).activity;
                String error = (String) this.extra;
                // payload must hold the profile header adapter, whose activity provides strings
                // and the reload.
                PostViewHolder7 holder = (PostViewHolder7) viewHolder;
                View cancelButton = holder.cancelButton;
                TextView countText = holder.countText;
                // The cancel button is re-enabled in both outcomes.
                cancelButton.setEnabled(true);
                if (posted) {
                    // On success, a blank count label falls back to the generic new-comments
                    // string. The input row is hidden and the count is shown.
                    countText.setText(StringUtils.isBlank(countLabel) ? profileActivity.getString(R.string.comments_new) : countLabel);
                    holder.commentInputRow.setVisibility(View.GONE);
                    countText.setVisibility(View.VISIBLE);
                    // The keyboard is hidden through the input method service, using the input
                    // field's window token. This is skipped if the service is not an
                    // InputMethodManager.
                    Object systemService = profileActivity.getSystemService("input_method");
                    InputMethodManager inputManager;
                    if (systemService instanceof InputMethodManager) {
                        inputManager = (InputMethodManager) systemService;
                    } else {
                        inputManager = null;
                    }
                    if (inputManager != null) {
                        inputManager.hideSoftInputFromWindow(holder.commentInput.getWindowToken(), 0);
                    }
                    MessageBanner.showSuccess(profileActivity, profileActivity.getString(R.string.explore_comment_posted_embedded));
                    // The profile is reloaded after the success banner, so the new comment
                    // appears.
                    profileActivity.reload();
                } else {
                    if (error == null) {
                        error = profileActivity.getString(R.string.action_error);
                    }
                    MessageBanner.showError(profileActivity, error);
                }
                return;
            }
            case 21: {
                String pendingValue = (String) this.text;
                ProfileSetupActivity setupActivity = (ProfileSetupActivity) this.target;
                StringHolder result = (StringHolder) this.extra;
                Action onDone = (Action) this.payload;
                boolean saved = this.flag;
                // The value is cached only when saving succeeded and it is non-blank. Cache
                // failures are ignored, so the callback still runs.
                if (saved && pendingValue != null && !StringsKt.isBlank(pendingValue)) {
                    try {
                        new ProfileCache(setupActivity).store(pendingValue);
                    } catch (Throwable ignored) {
                    }
                }
                // The outcome is written to the holder before onDone runs, so the callback can
                // read it.
                result.value = saved;
                onDone.invoke();
                return;
            }
            case 22: {
                PostViewHolder2 holder = (PostViewHolder2) this.target;
                String errorText = (String) this.text;
                app.core.Reel reel = (app.core.Reel) this.extra;
                ReelsFragment fragment = (ReelsFragment) this.payload;
                ImageView followIcon = holder.likeIcon;
                // The follow icon is re-enabled first, whatever the outcome.
                followIcon.setEnabled(true);
                // Success needs both a null error and the flag. A set flag with an error text
                // counts as failure.
                if (errorText == null && this.flag) {
                    reel.isFollowing = true;
                    boolean stillBound;
                    // The holder is treated as still bound only if its adapter position is valid
                    // and the reel at that position has the same id. For example, a holder
                    // recycled to another reel fails the check.
                    if (holder.getBindingAdapterPosition() >= 0) {
                        ArrayList reelItems = fragment.items;
                        int position = holder.getBindingAdapterPosition();
                        app.core.Reel current = position >= 0 && position < reelItems.size() ? (app.core.Reel) reelItems.get(position) : null;
                        stillBound = current != null && current.reelId == reel.reelId;
                    } else {
                        stillBound = false;
                    }
                    // The icon is hidden and the short vibration is played only for a still-bound
                    // holder. The reel's following state is updated either way.
                    if (stillBound) {
                        followIcon.setVisibility(View.GONE);
                    }
                    if (stillBound) {
                        try {
                            AppUtils6.vibrateShort(followIcon);
                        } catch (Throwable ignored) {
                        }
                    }
                } else if (fragment.isAdded()) {
                    Context context = fragment.requireContext();
                    MessageBanner.showError(context, fragment.getString(R.string.explore_follow_error_generic));
                }
                return;
            }
            case 23: {
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                TextView createButton = (TextView) this.extra;
                TextView statusView = (TextView) this.payload;
                String errorText = (String) this.text;
                // On success the form is reset and the button is not touched here.
                if (this.flag) {
                    MessageBanner.showSuccess(registerActivity, registerActivity.getString(R.string.register_success));
                    registerActivity.resetForm();
                    return;
                }
                // On failure the button is re-enabled at full opacity with its original label, and
                // the error is shown in the error colour.
                createButton.setEnabled(true);
                createButton.setAlpha(1.0f);
                createButton.setText(registerActivity.getString(R.string.btn_create_account));
                statusView.setText(errorText);
                statusView.setTextColor(ContextCompat.getColor(registerActivity, R.color.error_red));
                return;
            }
            case 24:
                MaterialButton materialButton2 = (MaterialButton) this.target;
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.extra;
                TextView textView7 = (TextView) this.payload;
                String str37 = (String) this.text;
                materialButton2.setEnabled(true);
                materialButton2.setText(resetPasswordActivity.getString(2131957493));
                boolean z25 = this.flag;
                // The flag picks the success or error colour for the status text.
                textView7.setTextColor(z25 ? resetPasswordActivity.getColor(2131099694) : ContextCompat.getColor(resetPasswordActivity, 2131099696));
                if (z25) {
                    try {
                        // On success the reason "reset" is stored in the e2ee hint preferences.
                        // Write failures are ignored.
                        SharedPreferences.Editor edit = resetPasswordActivity.getApplicationContext().getSharedPreferences("ft_e2ee_hinweis", 0).edit();
                        edit.putString("passwort_geaendert_grund", "reset");
                        edit.apply();
                    } catch (Throwable ignored) {
                    }
                }
                // On success an extra hint string is appended after a blank line. On failure only
                // the message is shown.
                textView7.setText(z25 ? TextJoin.join(str37, "\n\n", resetPasswordActivity.getString(2131963262)) : str37);
                if (z25) {
                    // On success a follow-up runnable is posted on the activity's main handler
                    // 6000 ms later.
                    resetPasswordActivity.mainHandler.postDelayed(new DispatchRunnable3(2, resetPasswordActivity), 6000L);
                }
                return;
            case 25: {
                RoomDetailActivity roomActivity = (RoomDetailActivity) this.target;
                String role = (String) this.text;
                RoomMember member = (RoomMember) this.payload;
                String errorMsg = (String) this.extra;
                if (!roomActivity.isFinishing() && !roomActivity.isDestroyed()) {
                    if (this.flag) {
                        // Role "mod" picks the moderator success text, and any other role picks
                        // the ban text, formatted with the member's display name.
                        String text = roomActivity.getString(role.equals("mod") ? R.string.room_mod_success : R.string.room_ban_success, member.displayName);
                        MessageBanner.showSuccess(roomActivity, text);
                        // After success the room details are reloaded with true.
                        roomActivity.loadRoomDetails(true);
                        return;
                    }
                    // A null or blank server message both fall back to the generic room action
                    // error.
                    if (errorMsg != null) {
                        if (StringUtils.isBlank(errorMsg)) {
                            errorMsg = null;
                        }
                        if (errorMsg == null) {
                            errorMsg = roomActivity.getString(R.string.room_error_action);
                        }
                    } else {
                        errorMsg = roomActivity.getString(R.string.room_error_action);
                    }
                    MessageBanner.showError(roomActivity, errorMsg);
                }
                return;
            }
            case 26: {
                SearchFragment searchFragment = (SearchFragment) this.target;
                boolean followed = this.flag;
                int userId = ((FriendItem) this.extra).userId;
                ItemViewHolder32 holder = (ItemViewHolder32) this.payload;
                String error = (String) this.text;
                if (searchFragment.isAdded()) {
                    if (followed) {
                        // On success the user id is added to seenKeys, even when the row has been
                        // rebound.
                        searchFragment.seenKeys.add(userId);
                    }
                    int boundPosition = holder.boundPosition;
                    MaterialButton btnFollow = holder.actionButton;
                    // The row is touched only when the holder's boundPosition equals the user id.
                    // Otherwise a failure still produces a banner, but the button is left as it
                    // is.
                    if (boundPosition != userId) {
                        if (!followed) {
                            Context context = searchFragment.requireContext();
                            if (error == null) {
                                error = holder.itemView.getContext().getString(R.string.action_error);
                            }
                            MessageBanner.showError(context, error);
                        }
                    } else {
                        View itemView = holder.itemView;
                        // On success the button shows the followed text and stays disabled. On
                        // failure it is restored to the follow label and enabled again.
                        if (followed) {
                            btnFollow.setText(itemView.getContext().getString(R.string.search_follow_success));
                            btnFollow.setEnabled(false);
                        } else {
                            btnFollow.setText(itemView.getContext().getString(R.string.profile_stats_follow));
                            btnFollow.setEnabled(true);
                            Context context = searchFragment.requireContext();
                            if (error == null) {
                                error = holder.itemView.getContext().getString(R.string.action_error);
                            }
                            MessageBanner.showError(context, error);
                        }
                    }
                }
                return;
            }
            case 27:
                StoriesFeedActivity storiesFeedActivity = (StoriesFeedActivity) this.target;
                Context storiesContext = (StoriesFeedActivity) this.extra;
                app.core.StoryHighlight2 highlight2 = (app.core.StoryHighlight2) this.payload;
                String str41 = (String) this.text;
                int i21 = StoriesFeedActivity.storiesCode;
                // On success the toast is formatted with the highlight's title.
                if (this.flag) {
                    String string71 = storiesContext.getString(2131961442, highlight2.title);
                    ToastHelper.showSuccess(storiesFeedActivity, string71);
                    return;
                }
                // Without a server message the stories screen shows its generic error string.
                if (str41 == null) {
                    str41 = storiesContext.getString(2131961440);
                }
                ToastHelper.showError(storiesFeedActivity, str41);
                return;
            default:
                throw new IllegalStateException("RunnableDelegate: unknown kind " + this.kind);
        }
    }
}
