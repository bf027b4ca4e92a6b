package app.ui;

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
import app.core.CollectionUtils;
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
import app.core.ListUtils;
import app.core.NumberParsing;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.SerializableInt;
import app.core.TextMatch;

/**
 * One Runnable that hands the result of an asynchronous call back to a screen and dispatches on
 * kind. The five slots are untyped. Each case in run() casts them to the types its constructor
 * stored, so a kind paired with the wrong constructor or slot order fails with a
 * ClassCastException when it runs. Kinds outside 0 to 27 fall into the default branch, which
 * treats target as a VaultActivity.
 */
public final class RunnableDelegate implements Runnable {
    public final int kind;
    public final Object target;
    public final Object text;
    public final Object extra;
    public final boolean flag;
    public final Object payload;

    /**
     * Kind 8 stores the error text in text. Null there means the follow change succeeded.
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
     * Kinds 9 and 24 read this layout: the button in target, the activity in extra and the message
     * view in payload.
     */
    public RunnableDelegate(MaterialButton button, AppCompatActivity activity, TextView view, boolean z, String str, int i) {
        this.kind = i;
        this.target = button;
        this.extra = activity;
        this.payload = view;
        this.flag = z;
        this.text = str;
    }

    public RunnableDelegate(Object target, Object text, boolean flag, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.text = text;
        this.flag = flag;
        this.extra = extra;
        this.payload = payload;
    }

    /**
     * These generic overloads differ only in parameter order, so javac picks the most specific one
     * from the arguments' static types. With a String in the third and fifth positions, the
     * (Object, boolean, String, Object, String, int) overload wins over this one and the arguments
     * land in different slots. Changing an argument's declared type can therefore move it to
     * another slot.
     */
    public RunnableDelegate(Object target, boolean flag, Object text, Object extra, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.extra = extra;
        this.payload = payload;
    }

    public RunnableDelegate(Object target, boolean flag, Object extra, Object payload, String text, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.extra = extra;
        this.payload = payload;
        this.text = text;
    }

    public RunnableDelegate(Object target, boolean flag, String text, Object payload, String extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.text = text;
        this.payload = payload;
        this.extra = extra;
    }

    public RunnableDelegate(Context context, String text, String str, boolean z, Object payload, int kind) {
        this.kind = kind;
        this.target = context;
        this.text = text;
        this.extra = str;
        this.flag = z;
        this.payload = payload;
    }

    public RunnableDelegate(LiveStreamPlayerActivity target, BooleanHolder text, BooleanHolder extra, MenuAnchor payload, boolean flag) {
        this.kind = 15;
        this.target = target;
        this.text = text;
        this.extra = extra;
        this.payload = payload;
        this.flag = flag;
    }

    public RunnableDelegate(PostDetailActivity postDetailActivity, AlertDialog alertDialog, String str, List list, boolean z) {
        this.kind = 18;
        this.target = postDetailActivity;
        this.extra = alertDialog;
        this.text = str;
        this.payload = list;
        this.flag = z;
    }

    public RunnableDelegate(PostDetailActivity postDetailActivity, boolean z, Comment commentItem, String str, String str2) {
        this.kind = 19;
        this.target = postDetailActivity;
        this.flag = z;
        this.payload = commentItem;
        this.text = str;
        this.extra = str2;
    }

    public RunnableDelegate(boolean z, Activity activity, ValueTransform resultCallback2, String str, String str2) {
        this.kind = 6;
        this.flag = z;
        this.target = activity;
        this.payload = resultCallback2;
        this.text = str;
        this.extra = str2;
    }

    public RunnableDelegate(boolean z, Context context, Object obj, Object payload, String text, int kind) {
        this.kind = kind;
        this.flag = z;
        this.target = context;
        this.extra = obj;
        this.payload = payload;
        this.text = text;
    }

    /**
     * The first String parameter is stored in text and the one named text in extra. Kinds built
     * through this overload read them in that order.
     */
    public RunnableDelegate(boolean z, Object target, String str, String text, Object payload, int kind) {
        this.kind = kind;
        this.flag = z;
        this.target = target;
        this.text = str;
        this.extra = text;
        this.payload = payload;
    }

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
        switch (this.kind) {
            case 0:
                AdminModerationActivity adminModerationActivity = (AdminModerationActivity) this.target;
                String str = (String) this.text;
                String str2 = (String) this.extra;
                boolean z2 = this.flag;
                ItemDescriptor moderationItem = (ItemDescriptor) this.payload;
                ArrayList items = adminModerationActivity.items;
                // Removed before parsing, so the item is released even when the body is null or
                // unreadable.
                adminModerationActivity.seenIds.remove(str);
                try {
                    // A null body parses as an empty object. Success is then false and the toast
                    // falls back to "Fehler".
                    if (str2 == null) {
                        str2 = "{}";
                    }
                    JSONObject response = new JSONObject(str2);
                    if (response.optBoolean("success")) {
                        ToastHelper.showSuccess(adminModerationActivity, z2 ? "\u2713 Genehmigt" : "\u2715 Abgelehnt");
                        // The item is located by equals. If it is already gone, nothing is removed
                        // and the empty state is not recomputed.
                        int indexOf = items.indexOf(moderationItem);
                        if (indexOf >= 0) {
                            items.remove(indexOf);
                            RecyclerView.Adapter adapter = adminModerationActivity.adapter;
                            if (adapter == null) {
                                Checks.throwUninitialized("adapter");
                                // If throwUninitialized returns, throw null still ends this path
                                // with a NullPointerException, so a null adapter is never used.
                                throw null;
                            }
                            adapter.notifyItemRemoved(indexOf);
                        }
                        // The empty state is refreshed only when this removal emptied the list.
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
                    return;
                }
            case 1:
                AdminUsersActivity adminUsersActivity = (AdminUsersActivity) this.target;
                boolean z3 = this.flag;
                JSONObject jSONObject = (JSONObject) this.text;
                ValueTransform resultCallback2 = (ValueTransform) this.extra;
                Action completionCallback = (Action) this.payload;
                // Cleared before the lifecycle check, so the loading flag resets even for a closed
                // screen.
                adminUsersActivity.loading = false;
                if (!adminUsersActivity.isFinishing() && !adminUsersActivity.isDestroyed()) {
                    // Success needs the transport flag plus either "success" or "ok" true in the
                    // body. text must be non-null for this kind, since it is read without a check.
                    if (z3 && (jSONObject.optBoolean("success", false) || jSONObject.optBoolean("ok", false))) {
                        // The optional check can veto a reported success. The error toast is then
                        // shown and the completion callback does not run.
                        if (resultCallback2 != null && !((Boolean) resultCallback2.invoke(jSONObject))) {
                            ToastHelper.showError(adminUsersActivity, "Der Server hat die \u00c4nderung nicht best\u00e4tigt");
                            return;
                        }
                        ToastHelper.showSuccess(adminUsersActivity, "\u2713 Erfolgreich");
                        completionCallback.invoke();
                        return;
                    }
                    // The error text comes from "message", then "error", then a fixed text. Each
                    // is tried only when the previous one is blank.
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
                        // The edit is stamped with the device clock in the fixed pattern, not with
                        // a server time.
                        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).format(new Date());
                        ChatMessage3 chatMessage2 = (ChatMessage3) arrayList.get(i2);
                        // The new content falls back to extra when text is null.
                        if (str3 == null) {
                            str3 = str4;
                        }
                        arrayList.set(i2, ChatMessage3.copyWith(chatMessage2, 0, str3, false, false, format, -268435465, 127));
                        // Only an edit already tracked in pendingEdits gets its text replaced.
                        // Untracked ids are not added.
                        if (pendingEdits.containsKey(chatMessage.id)) {
                            pendingEdits.put(Integer.valueOf(chatMessage.id), str3);
                        }
                        RecyclerView.Adapter adapter2 = chatActivity.adapter;
                        if (adapter2 == null) {
                            Checks.throwUninitialized("adapter");
                            throw null;
                        }
                        adapter2.notifyItemChanged(i2);
                    }
                    // The success toast appears even when the message is no longer in the list.
                    String string = chatActivity.getString(2131952732);
                    ToastHelper.showSuccess(chatActivity, string);
                    return;
                }
                // With no text, the error string is formatted with "?".
                String string2 = chatActivity.getString(2131952733, str3 == null ? "?" : str3);
                ToastHelper.showError(chatActivity, string2);
                return;
            case 3:
                ChatActivity chatActivity2 = (ChatActivity) this.target;
                boolean z5 = this.flag;
                ChatMessage3 chatMessage3 = (ChatMessage3) this.extra;
                Action chatPayload = (Action) this.payload;
                String str5 = (String) this.text;
                int i4 = ChatActivity.REQUEST_RECORD_AUDIO;
                // Nothing runs once the activity is finishing or destroyed, not even the callback.
                if (!chatActivity2.isFinishing() && !chatActivity2.isDestroyed()) {
                    if (z5) {
                        TextMatch match = TextMatcher.find(MessagePatterns.recipientPattern, HashUtils.trim(chatMessage3.msg).toString());
                        String groupValue;
                        int i5;
                        // Group 1 of the recipient pattern is parsed as a base-10 int. No match, a
                        // missing group or a non-number all yield 0, and only ids above 0 are
                        // cached.
                        if (match != null && (groupValue = (String) ((GroupList) match.groupValues()).get(1)) != null
                                && (num = NumberParsing.toIntOrNull(10, groupValue)) != null) {
                            i5 = num.intValue();
                        } else {
                            i5 = 0;
                        }
                        if (i5 > 0) {
                            ConcurrentHashMap recipientCache = LiveLocationService.recipientCache;
                            Context applicationContext = chatActivity2.getApplicationContext();
                            LiveLocationHelper.cacheRecipient(i5, applicationContext, new ScheduleCallback(23), "user");
                        }
                    }
                    // The callback runs only on success, and only after the recipient is cached.
                    if (z5) {
                        chatPayload.invoke();
                        return;
                    }
                    String message3;
                    // A null or blank error selects the generic message. Otherwise the text is
                    // formatted into the error string.
                    if (str5 == null || HashUtils.isBlank(str5)) {
                        message3 = chatActivity2.getString(2131962133);
                    } else {
                        message3 = chatActivity2.getString(2131952815, str5);
                    }
                    ToastHelper.showError(chatActivity2, message3);
                    return;
                }
                return;
            case 4:
                ChatActivity chatActivity3 = (ChatActivity) this.target;
                String str6 = (String) this.text;
                String str7 = (String) this.extra;
                boolean z6 = this.flag;
                String str8 = (String) this.payload;
                int i6 = ChatActivity.REQUEST_RECORD_AUDIO;
                if (!chatActivity3.isActivityGone()) {
                    // The display name falls back to the username when none came back.
                    if (str6 == null) {
                        str6 = str7;
                    }
                    // The title is replaced only when the flag is set and a name is available.
                    if (z6 && str6 != null) {
                        chatActivity3.chatTitle = str6;
                        TextView textView = (TextView) chatActivity3.findViewById(2131362385);
                        if (textView != null) {
                            textView.setText(str6);
                        }
                    }
                    // The username is filled in only when the screen has none yet.
                    if (HashUtils.isBlank(chatActivity3.username) && str7 != null) {
                        chatActivity3.username = str7;
                        TextView textView2 = (TextView) chatActivity3.findViewById(2131362387);
                        String str9 = "";
                        if (!(textView2 == null || (charSequence = textView2.getText()) == null)) {
                            str9 = charSequence.toString();
                        }
                        // The handle view is rewritten only while it still shows the bare "@"
                        // placeholder, either plain or inside the formatted string. Text set
                        // elsewhere is kept.
                        if (str9.equals("@")) {
                            if (textView2 != null) {
                                textView2.setText("@" + str7);
                            }
                        } else if (str9.equals(chatActivity3.getString(2131952907, "@")) && textView2 != null) {
                            textView2.setText(chatActivity3.getString(2131952907, "@" + str7));
                        }
                    }
                    String str10 = chatActivity3.getPeerAvatarUrl();
                    // The avatar is loaded only when none is set and a URL came back.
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
                // Submitting ends on both outcomes, so the form is usable again after an error.
                composerActivity.setSubmitting(false);
                if (z7) {
                    // -1 is Activity.RESULT_OK. The caller gets the post id and new content, plus
                    // the post JSON only when it is non-blank.
                    Intent putExtra = new Intent().putExtra("edited_post_id", composerActivity.postId).putExtra("content", str11);
                    if (!(str12 == null || HashUtils.isBlank(str12))) {
                        putExtra.putExtra("edited_post_json", str12);
                    }
                    composerActivity.setResult(-1, putExtra);
                    composerActivity.finish();
                    String string3 = composerActivity.getString(2131959081);
                    ToastHelper.showSuccess(composerActivity, string3);
                    return;
                }
                if (str13 == null) {
                    str13 = composerActivity.getString(2131953089);
                }
                composerActivity.showError(str13);
                return;
            case 6:
                boolean available;
                boolean z8 = this.flag;
                Activity activity = (Activity) this.target;
                ValueTransform resultCallback22 = (ValueTransform) this.payload;
                String str14 = (String) this.text;
                String str15 = (String) this.extra;
                boolean active = E2eePrompts.busy;
                // Each branch shows UI only when isAvailable(activity) is true. The callback is
                // still completed through apply, retry or the dialog's listeners.
                if (z8) {
                    available = E2eePrompts.isActive(activity);
                    if (available) {
                        AppHelpers2.showToast(activity, 2131963279, activity);
                    }
                    E2eePrompts.finish(true, resultCallback22);
                    return;
                } else if (Checks.equal(str14, "keine_schluessel")) {
                    available = E2eePrompts.isActive(activity);
                    if (available) {
                        String string4 = activity.getString(2131963266);
                        String string5 = activity.getString(2131963265);
                        String string6 = activity.getString(2131963272);
                        DialogBuilder2.create(activity, string4, string5, string6, null, DialogHelper.buildTitle(2131963263, activity, string6), activity.getString(2131963274), "\ud83d\udd10", false, false, false, 0, true, new DialogListener(0, resultCallback22), new LambdaCallback(str15, activity, resultCallback22, 17), 12048);
                        return;
                    }
                    E2eePrompts.finish(false, resultCallback22);
                    return;
                } else if (str14 == null || !StringMatcher.contains(str14, "Privkey-Decrypt", false)) {
                    available = E2eePrompts.isActive(activity);
                    if (available) {
                        DialogHelper.showDialog(activity, 2131963271, activity);
                    }
                    E2eePrompts.finish(false, resultCallback22);
                    return;
                } else {
                    // When UI can be shown, a message containing "Privkey-Decrypt" leads to a
                    // retry instead of a failure. Otherwise the callback fails.
                    available = E2eePrompts.isActive(activity);
                    if (available) {
                        DialogHelper.showDialog(activity, 2131963281, activity);
                        E2eePrompts.showPasswordPrompt(activity, resultCallback22, false);
                        return;
                    }
                    E2eePrompts.finish(false, resultCallback22);
                    return;
                }
            case 7:
                Context context2 = (Context) this.target;
                String str16 = (String) this.text;
                String str17 = (String) this.extra;
                boolean z9 = this.flag;
                TwoArgCallback twoArgCallback = (TwoArgCallback) this.payload;
                // The slots map in order to context, text, extra, flag and callback.
                E2EEManager.requestKey(context2, str16, str17, z9, twoArgCallback);
                return;
            case 8:
                FollowersListActivity followersListActivity = (FollowersListActivity) this.target;
                FollowState followEntry = (FollowState) this.extra;
                String str18 = (String) this.text;
                boolean z10 = this.flag;
                MediaItemViewHolder followViewHolder = (MediaItemViewHolder) this.payload;
                // Cleared before the lifecycle check, so the id is released even when the screen
                // is already gone.
                followersListActivity.getSeenIds().remove(Integer.valueOf(followEntry.id));
                if (!followersListActivity.isFinishing() && !followersListActivity.isDestroyed()) {
                    // A null error means success, and only then does the entry take the new follow
                    // state.
                    if (str18 == null) {
                        followEntry.following = z10;
                    }
                    Object tag = followViewHolder.actionButton.getTag();
                    if (tag instanceof Integer) {
                        num = (Integer) tag;
                    } else {
                        num = null;
                    }
                    // Holders are recycled, so the row is redrawn only if its button is still
                    // tagged with this entry's id. The entry's state is updated regardless and
                    // shows on the next bind.
                    if (num != null && num.intValue() == followEntry.id) {
                        followViewHolder.actionButton.setEnabled(true);
                        FollowersListActivity.updateFollowButton(followersListActivity, followViewHolder, followEntry);
                    }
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
                // The button is re-enabled and its label restored on both outcomes. The flag only
                // picks the message colour.
                materialButton.setEnabled(true);
                materialButton.setText(context3.getString(2131957541));
                textView3.setTextColor(context3.getColor(z11 ? 2131099694 : 2131099793));
                textView3.setText(str19);
                return;
            case 10:
                boolean z12 = this.flag;
                Context context4 = (Context) this.target;
                ContextHolder contextHolder = (ContextHolder) this.extra;
                SendViewHolder sendViewHolder = (SendViewHolder) this.payload;
                String str20 = (String) this.text;
                if (z12) {
                    // The toast is guarded so that a failure there cannot skip the callback.
                    try {
                        String string7 = context4.getString(2131953587);
                        ToastHelper.showSuccess(context4, string7);
                    } catch (Throwable ignored) {
                    }
                    contextHolder.callback.invoke();
                    return;
                }
                // The send button is re-enabled only after a failure. On success the callback
                // takes over.
                sendViewHolder.sendButton.setEnabled(true);
                try {
                    if (str20 == null) {
                        str20 = context4.getString(2131953586);
                    }
                    ToastHelper.showError(context4, str20);
                } catch (Throwable ignored) {
                }
                return;
            case 11:
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                ApiResponse2 apiResponse2 = (ApiResponse2) this.text;
                boolean z13 = this.flag;
                ApiResponse2 apiResponse22 = (ApiResponse2) this.extra;
                ApiResponse2 apiResponse23 = (ApiResponse2) this.payload;
                // Returns quietly if handler reports true or the activity is finishing or
                // destroyed, so late responses do not touch a dead view tree.
                if (!ftMailActivity.handler.get() && !ftMailActivity.isFinishing() && !ftMailActivity.isDestroyed()) {
                    boolean booleanValue2 = apiResponse2.ok;
                    JSONObject jSONObject2 = apiResponse2.json;
                    // The status response decides the screen, and without ok and a JSON body
                    // nothing else is read. With the flag set, the account view is shown with the
                    // response's enabled value. Otherwise the root is cleared and refilled with
                    // the state message and a button.
                    if (!booleanValue2 || jSONObject2 == null) {
                        if (z13) {
                            ftMailActivity.showAccount(apiResponse2.enabled);
                            return;
                        }
                        ViewGroup root = ftMailActivity.root;
                        if (root == null) {
                            Checks.throwUninitialized("root");
                            throw null;
                        }
                        root.removeAllViews();
                        FtMailActivity.addMessage(ftMailActivity, ftMailActivity.formatState(apiResponse2), null, 14);
                        String string8 = ftMailActivity.getString(2131954217);
                        FtMailActivity.addButton(ftMailActivity, string8, new FtMailAction(ftMailActivity, 14));
                        return;
                    }
                    // Prefs and boxes are optional. A missing response or body passes null to
                    // bindState.
                    JSONObject prefs = (apiResponse22 == null || apiResponse22.json == null) ? null : apiResponse22.json.optJSONObject("prefs");
                    JSONArray boxes = (apiResponse23 == null || apiResponse23.json == null) ? null : apiResponse23.json.optJSONArray("boxes");
                    ftMailActivity.bindState(jSONObject2, prefs, boxes);
                    if (!jSONObject2.optBoolean("allowed")) {
                        ftMailActivity.setStatus(null);
                        String string9 = ftMailActivity.getString(2131954193);
                        FtMailActivity.addMessage(ftMailActivity, string9, null, 14);
                    } else if (!jSONObject2.optBoolean("has_box")) {
                        ftMailActivity.setStatus(null);
                        JSONObject jSONObject3 = ftMailActivity.boxInfo;
                        // The creation form is built only when boxInfo is non-null. Otherwise only
                        // the status is cleared.
                        if (jSONObject3 != null) {
                            String optString2 = jSONObject3.optString("domain", "mail.example");
                            String string10 = ftMailActivity.getString(2131954109);
                            FtMailActivity.addMessage(ftMailActivity, string10, null, 12);
                            string10 = ftMailActivity.getString(2131954105);
                            FtMailActivity.addMessage(ftMailActivity, string10, null, 10);
                            if (!Checks.equal(jSONObject3.optString("service"), "ok")) {
                                string10 = ftMailActivity.getString(2131954266);
                                FtMailActivity.addMessage(ftMailActivity, string10, null, 14);
                            }
                            String optString3 = jSONObject3.optString("create_block");
                            // optString returns the text "null" for a JSON null, so that literal
                            // is treated like a blank block reason and the creation form is shown.
                            if (!HashUtils.isBlank(optString3) && !optString3.equals("null")) {
                                FtMailActivity.addMessage(ftMailActivity, optString3, null, 14);
                            } else {
                                string10 = ftMailActivity.getString(2131954106);
                                EditText addInput = FtMailActivity.addInput(ftMailActivity, string10, null, null, 22);
                                string10 = ftMailActivity.getString(2131954108);
                                TextView addMessage = FtMailActivity.addMessage(ftMailActivity, string10, null, 10);
                                SerializableInt chatState = new SerializableInt(0);
                                addInput.addTextChangedListener(new MailAddressWatcher(chatState, addMessage, ftMailActivity, optString2));
                                String string11 = ftMailActivity.getString(2131954102);
                                MaterialCheckBox addCheckBox = FtMailActivity.addCheckBox(ftMailActivity, string11, false, 6);
                                String string12 = ftMailActivity.getString(2131954101);
                                FtMailActivity.addButton(ftMailActivity, string12, new ActionTask3(addCheckBox, ftMailActivity, addInput));
                                string10 = ftMailActivity.getString(2131954107);
                                FtMailActivity.addMessage(ftMailActivity, string10, null, 10);
                            }
                        }
                    } else {
                        AtomicBoolean syncFlag = WorkFlags.flag;
                        // Periodic mail sync every 3 hours on unmetered network while charging
                        try {
                            // KEEP leaves an existing schedule under "ft_mail_sync" untouched, so
                            // opening this screen again does not restart the three-hour period.
                            // Any failure to schedule is swallowed and the screen still continues
                            // below.
                            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(FtMailSync.Arbeiter.class, 3L, TimeUnit.HOURS)
                                    .setConstraints(new Constraints.Builder()
                                            .setRequiredNetworkType(NetworkType.UNMETERED).setRequiresCharging(true)
                                            .build()).build();
                            Context applicationContext2 = ftMailActivity.getApplicationContext();
                            WorkManager.Companion.getInstance(applicationContext2)
                                    .enqueueUniquePeriodicWork("ft_mail_sync", ExistingPeriodicWorkPolicy.KEEP, request);
                        } catch (Throwable ignored) {
                        }
                        if (!z13) {
                            ftMailActivity.startSyncing(true);
                            return;
                        } else {
                            ftMailActivity.showAccount(false);
                            return;
                        }
                    }
                }
                return;
            case 12:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                boolean z14 = this.flag;
                String str22 = (String) this.text;
                TaggedHolder dialogBuilder = (TaggedHolder) this.payload;
                String str23 = (String) this.extra;
                int i11 = GroupDetailActivity.groupCode;
                if (!groupDetailActivity.isFinishing() && !groupDetailActivity.isDestroyed()) {
                    if (z14) {
                        // The message is chosen by action: "mod_mute", "mod_unmute", or anything
                        // else. text must be non-null here.
                        String string13 = groupDetailActivity.getString(str22.equals("mod_mute") ? 2131965336 : str22.equals("mod_unmute") ? 2131965338 : 2131965342);
                        groupDetailActivity.showMessage(string13);
                        // A warning leaves the dialog open and skips the refresh. Other actions
                        // close it and reload the group.
                        if (!str22.equals("mod_warn")) {
                            dialogBuilder.dismiss();
                            groupDetailActivity.refreshGroup();
                            return;
                        }
                        return;
                    }
                    if (str23 == null) {
                        str23 = groupDetailActivity.getString(2131962133);
                    }
                    groupDetailActivity.showMessage(str23);
                    return;
                }
                return;
            case 13:
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.target;
                boolean z15 = this.flag;
                String str24 = (String) this.text;
                NetworkQuality networkQuality = (NetworkQuality) this.payload;
                String str25 = (String) this.extra;
                // Cleared before the lifecycle check, so a restart can be tried again.
                liveCameraActivity.restarting = false;
                if (!liveCameraActivity.isFinishing() && !liveCameraActivity.isDestroyed()) {
                    // On success the reconnect state ends and the overlay is hidden; 8 is
                    // View.GONE.
                    if (z15) {
                        liveCameraActivity.reconnecting = false;
                        View view = liveCameraActivity.overlay;
                        if (view != null) {
                            view.setVisibility(8);
                            return;
                        }
                        return;
                    } else if (str24 != null) {
                        boolean wasBad = Checks.equal(liveCameraActivity.networkQuality, "schlecht");
                        boolean isGood = networkQuality == null ? true : networkQuality.isGood();
                        if (str24.equals("schlecht") && !isGood) {
                            HealthLogger logger = HealthLogger.INSTANCE;
                            HealthLogger.log("health", "server=schlecht, webrtc ohne Engstelle -> schwankend ("
                                    + (networkQuality != null ? networkQuality.describe() : null) + ")");
                        }
                        // z ends true only when the server reports "schlecht" and networkQuality
                        // exists and is not good. A null networkQuality counts as good, so the
                        // server value is then kept as is.
                        if (!str24.equals("schlecht") || isGood) {
                            z = false;
                        }
                        liveCameraActivity.networkQuality = z ? "schwankend" : str24;
                        liveCameraActivity.networkDetail = str25;
                        liveCameraActivity.updateUi();
                        long currentTimeMillis = System.currentTimeMillis();
                        // The warning fires only on a change into "schlecht", and at most once
                        // every 90000 ms. After a warning at 100 s, another change into "schlecht"
                        // at 150 s stays silent and one at 191 s warns again. A server "schlecht"
                        // with a non-good networkQuality is stored as "schwankend", so this path
                        // is reached only when networkQuality is good or absent.
                        if (Checks.equal(liveCameraActivity.networkQuality, "schlecht") && !wasBad && currentTimeMillis - liveCameraActivity.lastWarningTime > 90000L) {
                            liveCameraActivity.lastWarningTime = currentTimeMillis;
                            ToastHelper.showTimed(liveCameraActivity, liveCameraActivity.warningMessage(), ToastLevel.WARN, 3800L);
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 14:
                boolean z16 = this.flag;
                ActionInvoker actionInvoker = (ActionInvoker) this.target;
                String str26 = (String) this.text;
                String str27 = (String) this.extra;
                String str28 = (String) this.payload;
                // Exactly one side is passed: the two results on success, or only the error on
                // failure.
                if (z16) {
                    actionInvoker.invoke(str26, str27, null);
                    return;
                } else {
                    actionInvoker.invoke(null, null, str28);
                    return;
                }
            case 15:
                LiveStreamPlayerActivity liveStreamPlayerActivity = (LiveStreamPlayerActivity) this.target;
                BooleanHolder boolHolder = (BooleanHolder) this.text;
                BooleanHolder boolHolder2 = (BooleanHolder) this.extra;
                MenuAnchor menuAnchor = (MenuAnchor) this.payload;
                boolean z17 = this.flag;
                // Loading ends on both outcomes.
                liveStreamPlayerActivity.loading = false;
                String message15;
                if (boolHolder.value) {
                    liveStreamPlayerActivity.muted = boolHolder2.value;
                    liveStreamPlayerActivity.failed = true;
                    liveStreamPlayerActivity.updatePlayer();
                    // A non-blank message in the holder wins over the local texts on both paths.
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
                // On failure, muted is set to the opposite of the flag.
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
                // A completion that arrives while the fragment is not added neither updates the
                // row nor decrements the shared counter.
                if (listFragment.isAdded()) {
                    ArrayList listItems = listFragment.notifications;
                    Iterator it1 = listItems.iterator();
                    int i12 = 0;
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
                    // Found rows are replaced with a copy only on success. The list is refreshed
                    // once at the end, not here.
                    if (z18 && i13 >= 0) {
                        listItems.set(i13, AppNotification.asRead((AppNotification) listItems.get(i13)));
                    }
                    // One failure marks the shared holder, so the single error toast after the
                    // batch covers every failed item.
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
                    // The action button is re-enabled on both outcomes. The item leaves the
                    // pending set only on success.
                    inboxViewHolder.likeButton.setEnabled(true);
                    if (z19) {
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
            case 18:
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                AlertDialog alertDialog = (AlertDialog) this.extra;
                String str29 = (String) this.text;
                List list2 = (List) this.payload;
                boolean z20 = this.flag;
                int i14 = PostDetailActivity.postCode;
                if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed() && !postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                    alertDialog.dismiss();
                    // Any error text triggers one fixed error toast. The text itself is not
                    // displayed.
                    if (str29 != null) {
                        String string17 = postDetailActivity.getString(2131956205);
                        ToastHelper.showError(postDetailActivity, string17);
                        return;
                    } else if (list2 == null || list2.isEmpty() || !z20) {
                        String string18 = postDetailActivity.getString(2131956206);
                        String string19 = postDetailActivity.getString(2131956211);
                        String string20 = postDetailActivity.getString(2131956212);
                        ConfirmDialog.show(postDetailActivity, string18, string19, string20, null, "\ud83d\udd53", false, false, null, new DismissCallback(23), 448);
                        return;
                    } else {
                        if (!postDetailActivity.isFinishing() && !postDetailActivity.isDestroyed()) {
                            float density = postDetailActivity.getResources().getDisplayMetrics().density;
                            LinearLayout linearLayout = new LinearLayout(postDetailActivity);
                            linearLayout.setOrientation(1);
                            // Paddings are dp times density. At density 2.0, 4 dp becomes 8 px and
                            // 14 dp becomes 28 px.
                            int dp2 = (int) (4.0f * density);
                            linearLayout.setPadding(dp2, 0, dp2, (int) (8.0f * density));
                            Iterator it2 = list2.iterator();
                            while (it2.hasNext()) {
                                ReadReceipt readReceipt2 = (ReadReceipt) it2.next();
                                TextView textView4 = new TextView(postDetailActivity);
                                boolean isSeen = readReceipt2.seen;
                                String name = readReceipt2.name;
                                String label;
                                if (isSeen) {
                                    label = postDetailActivity.getString(2131956224);
                                } else {
                                    label = postDetailActivity.getString(2131956225, Integer.valueOf(readReceipt2.count));
                                }
                                String timestamp = readReceipt2.timestamp;
                                if (timestamp != null && !HashUtils.isBlank(timestamp)) {
                                    // Try both server timestamp formats, keep the raw value if none matches
                                    for (String datePattern : (List<String>) CollectionUtils.listOf(new String[]{"yyyy-MM-dd HH:mm:ss",
                                            "yyyy-MM-dd'T'HH:mm:ss"})) {
                                        try {
                                            Date date = new SimpleDateFormat(datePattern, Locale.getDefault()).parse(timestamp);
                                            if (date == null) {
                                                continue;
                                            }
                                            // Both input patterns are printed as dd.MM.yyyy HH:mm
                                            // in the default locale. A null parse result moves on
                                            // to the next pattern.
                                            timestamp = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date);
                                            break;
                                        } catch (Exception ignored) {
                                        }
                                    }
                                } else {
                                    timestamp = "";
                                }
                                // A blank or missing timestamp leaves the label alone, with no
                                // separator.
                                if (!HashUtils.isBlank(timestamp)) {
                                    label = TextJoin.join(label, " \u00b7 ", timestamp);
                                }
                                textView4.setText(label);
                                TextViewCompat.setTextAppearance(textView4, 2132017820);
                                textView4.setTextColor(-7620924);
                                textView4.setPadding(0, (int) (density * 14.0f), 0, dp2);
                                // Style 1 is Typeface.BOLD.
                                textView4.setTypeface(textView4.getTypeface(), 1);
                                TextView textView5 = new TextView(postDetailActivity);
                                // A blank name is replaced by a fallback string.
                                if (HashUtils.isBlank(name)) {
                                    name = postDetailActivity.getString(2131956210);
                                }
                                AppHelpers2.styleText(textView5, name, textView5, 2132017819, -1639425);
                                textView5.setTextIsSelectable(true);
                                linearLayout.addView(textView4);
                                linearLayout.addView(textView5);
                            }
                            TaggedHolder create = DialogFactory.create(postDetailActivity, postDetailActivity.getString(2131956206), null, true);
                            TaggedHolder.setViewWithDefaults(create, linearLayout, 0, 0, 6);
                            create.show();
                            return;
                        }
                        return;
                    }
                } else {
                    return;
                }
            case 19:
                PostDetailActivity postDetailActivity2 = (PostDetailActivity) this.target;
                boolean z21 = this.flag;
                Comment commentItem = (Comment) this.payload;
                String str30 = (String) this.text;
                String str31 = (String) this.extra;
                int i15 = PostDetailActivity.postCode;
                ArrayList comments = postDetailActivity2.comments;
                if (!postDetailActivity2.isFinishing() && !postDetailActivity2.isDestroyed()) {
                    if (z21) {
                        Iterator it02 = comments.iterator();
                        int i16 = 0;
                        while (true) {
                            if (!it02.hasNext()) {
                                i16 = -1;
                                break;
                            } else if (((Comment) it02.next()).id == commentItem.id) {
                                break;
                            } else {
                                i16++;
                            }
                        }
                        int i17 = i16;
                        if (i17 >= 0) {
                            // An already edited comment stays edited. Otherwise it counts as
                            // edited only when the trimmed text changed.
                            if (!commentItem.edited) {
                                z = !Checks.equal(HashUtils.trim(commentItem.content).toString(), HashUtils.trim(str30).toString());
                            }
                            // The copy is built from the captured comment, not from the list
                            // element at that index.
                            comments.set(i17, Comment.copy(commentItem, str30, z, false, 115343231));
                            RecyclerView recyclerView = postDetailActivity2.recycler;
                            if (recyclerView == null) {
                                Checks.throwUninitialized("recycler");
                                throw null;
                            }
                            RecyclerView.Adapter adapter3 = recyclerView.getAdapter();
                            if (adapter3 != null) {
                                // Adapter positions are offset by the header rows plus one. With
                                // headerCount() at 2, the comment at index 0 is position 3.
                                adapter3.notifyItemChanged(postDetailActivity2.headerCount() + i17 + 1);
                            }
                        }
                        // The success toast shows even if the comment is no longer listed.
                        String string22 = postDetailActivity2.getString(2131956220);
                        ToastHelper.showSuccess(postDetailActivity2, string22);
                        return;
                    }
                    if (str31 == null) {
                        str31 = postDetailActivity2.getString(2131962133);
                    }
                    ToastHelper.showError(postDetailActivity2, str31);
                    return;
                }
                return;
            case 20:
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.target;
                String str34 = (String) this.text;
                ProfileActivity confirmEmailFinish = ((ProfileHolder) this.payload).activity;
                String str35 = (String) this.extra;
                ChatViewHolder chatViewHolder = (ChatViewHolder) viewHolder;
                View view2 = chatViewHolder.container;
                TextView textView6 = chatViewHolder.statusText;
                // The container is re-enabled on both outcomes.
                view2.setEnabled(true);
                if (this.flag) {
                    String status;
                    if (HashUtils.isBlank(str34)) {
                        status = confirmEmailFinish.getString(2131960744);
                    } else {
                        status = str34;
                    }
                    textView6.setText(status);
                    // 8 is View.GONE and 0 is View.VISIBLE.
                    chatViewHolder.progress.setVisibility(8);
                    textView6.setVisibility(0);
                    // A missing InputMethodManager just skips hiding the keyboard.
                    Object systemService = confirmEmailFinish.getSystemService("input_method");
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(chatViewHolder.inputField.getWindowToken(), 0);
                    }
                    String string23 = confirmEmailFinish.getString(2131960747);
                    ToastHelper.showSuccess(confirmEmailFinish, string23);
                    confirmEmailFinish.stopLoading();
                    return;
                }
                if (str35 == null) {
                    str35 = confirmEmailFinish.getString(2131962133);
                }
                ToastHelper.showError(confirmEmailFinish, str35);
                return;
            case 21:
                boolean z22 = this.flag;
                String str36 = (String) this.text;
                ProfileSetupActivity movePeopleFinish = (ProfileSetupActivity) this.target;
                MenuAnchor menuAnchor2 = (MenuAnchor) this.extra;
                ProfileCallback profileCallback = (ProfileCallback) this.payload;
                int i18 = ProfileSetupActivity.stepCount;
                // The token is stored only on success with a non-blank value. A failure to store
                // it is swallowed so the callback still runs.
                if (z22 && str36 != null && !HashUtils.isBlank(str36)) {
                    try {
                        new SessionHelper(movePeopleFinish).saveToken(str36);
                    } catch (Throwable ignored) {
                    }
                }
                // The outcome is written to the holder before the callback, which can read it.
                menuAnchor2.value = z22;
                profileCallback.invoke();
                return;
            case 22:
                AvatarViewHolder avatarViewHolder = (AvatarViewHolder) this.target;
                String str44 = (String) this.text;
                Reel reel = (Reel) this.extra;
                ReelsFragment avatarFragment = (ReelsFragment) this.payload;
                ImageView actionIcon = avatarViewHolder.actionIcon;
                // The action icon is re-enabled on both outcomes.
                actionIcon.setEnabled(true);
                if (str44 == null && this.flag) {
                    // The reel is marked removed even when its row has been rebound to another
                    // reel.
                    reel.removed = true;
                    // Only touch the view if it is still bound to the same reel
                    boolean stillBound = false;
                    // An unbound holder reports a negative position, and the lookup runs only at 0
                    // or above.
                    if (avatarViewHolder.getBindingAdapterPosition() >= 0) {
                        Reel current = (Reel) ListUtils.getOrNull(avatarViewHolder.getBindingAdapterPosition(), avatarFragment.items);
                        stillBound = current != null && current.id == reel.id;
                    }
                    if (stillBound) {
                        actionIcon.setVisibility(8);
                        try {
                            ImageLoader2.clear(actionIcon);
                        } catch (Throwable ignored) {
                        }
                    }
                    return;
                }
                // The error toast needs an attached fragment, since requireContext throws
                // otherwise.
                if (avatarFragment.isAdded()) {
                    Context avatarContext = avatarFragment.requireContext();
                    String string26 = avatarFragment.getString(2131960734);
                    ToastHelper.showError(avatarContext, string26);
                }
                return;
            case 23:
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                TextView textView9 = (TextView) this.extra;
                TextView textView10 = (TextView) this.payload;
                String str45 = (String) this.text;
                int i22 = RegisterActivity.registerCode;
                if (this.flag) {
                    String string27 = registerActivity.getString(2131961034);
                    ToastHelper.showSuccess(registerActivity, string27);
                    registerActivity.finishRegistration();
                    return;
                }
                // On failure the submit control is restored to enabled and full opacity, and the
                // error text is shown in the error colour.
                textView9.setEnabled(true);
                textView9.setAlpha(1.0f);
                textView9.setText(registerActivity.getString(2131961039));
                textView10.setText(str45);
                textView10.setTextColor(ContextCompat.getColor(registerActivity, 2131099696));
                return;
            case 24:
                MaterialButton materialButton2 = (MaterialButton) this.target;
                ResetPasswordActivity resetPasswordActivity = (ResetPasswordActivity) this.extra;
                TextView textView7 = (TextView) this.payload;
                String str37 = (String) this.text;
                materialButton2.setEnabled(true);
                materialButton2.setText(resetPasswordActivity.getString(2131957493));
                boolean z25 = this.flag;
                textView7.setTextColor(z25 ? resetPasswordActivity.getColor(2131099694) : ContextCompat.getColor(resetPasswordActivity, 2131099696));
                // On success, a note with the reason "reset" is written to the "ft_e2ee_hinweis"
                // preferences. apply() writes in the background, and any failure is swallowed.
                if (z25) {
                    try {
                        SharedPreferences.Editor edit = resetPasswordActivity.getApplicationContext().getSharedPreferences("ft_e2ee_hinweis", 0).edit();
                        edit.putString("passwort_geaendert_grund", "reset");
                        edit.apply();
                    } catch (Throwable ignored) {
                    }
                }
                textView7.setText(z25 ? TextJoin.join(str37, "\n\n", resetPasswordActivity.getString(2131963262)) : str37);
                if (z25) {
                    // 6000 ms after a success, a follow-up task is posted to the activity's
                    // handler.
                    resetPasswordActivity.mainHandler.postDelayed(new DispatchRunnable3(2, resetPasswordActivity), 6000L);
                }
                return;
            case 25:
                RoomDetailActivity roomDetailActivity = (RoomDetailActivity) this.target;
                String str38 = (String) this.text;
                RoomItem roomItem = (RoomItem) this.payload;
                String str39 = (String) this.extra;
                int i20 = RoomDetailActivity.DEFAULT_VALUE;
                if (!roomDetailActivity.isFinishing() && !roomDetailActivity.isDestroyed()) {
                    if (this.flag) {
                        // "mod" picks one message and any other role the other. text must be
                        // non-null here.
                        String string24 = roomDetailActivity.getString(str38.equals("mod") ? 2131961121 : 2131961120, roomItem.name);
                        ToastHelper.showSuccess(roomDetailActivity, string24);
                        roomDetailActivity.stopLoading(true);
                        return;
                    }
                    // A blank error is treated like a missing one and replaced by the default
                    // text.
                    if (str39 != null && HashUtils.isBlank(str39)) {
                        str39 = null;
                    }
                    if (str39 == null) {
                        str39 = roomDetailActivity.getString(2131961127);
                    }
                    ToastHelper.showError(roomDetailActivity, str39);
                    return;
                }
                return;
            case 26:
                FeedScreen feedScreen = (FeedScreen) this.target;
                int id2 = ((FriendItem) this.extra).id;
                FriendViewHolder friendViewHolder = (FriendViewHolder) this.payload;
                String str40 = (String) this.text;
                if (feedScreen.isAdded()) {
                    boolean z23 = this.flag;
                    if (z23) {
                        // The id is recorded on success even if the row now shows another entry.
                        feedScreen.selectedIds.add(Integer.valueOf(id2));
                    }
                    // The button changes only while the holder still shows this id. A failure
                    // toast is shown either way.
                    if (friendViewHolder.roomId == id2) {
                        MaterialButton materialButton3 = friendViewHolder.button;
                        if (z23) {
                            materialButton3.setText(friendViewHolder.itemView.getContext().getString(2131960738));
                            materialButton3.setEnabled(false);
                            return;
                        }
                        materialButton3.setText(friendViewHolder.itemView.getContext().getString(2131957358));
                        materialButton3.setEnabled(true);
                        Context feedContext = feedScreen.requireContext();
                        if (str40 == null) {
                            str40 = friendViewHolder.itemView.getContext().getString(2131962133);
                        }
                        ToastHelper.showError(feedContext, str40);
                        return;
                    } else if (!z23) {
                        Context feedContext2 = feedScreen.requireContext();
                        if (str40 == null) {
                            str40 = friendViewHolder.itemView.getContext().getString(2131962133);
                        }
                        ToastHelper.showError(feedContext2, str40);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 27:
                StoriesFeedActivity storiesFeedActivity = (StoriesFeedActivity) this.target;
                Context storiesContext = (StoriesFeedActivity) this.extra;
                Highlight highlight2 = (Highlight) this.payload;
                String str41 = (String) this.text;
                int i21 = StoriesFeedActivity.storiesCode;
                if (this.flag) {
                    String string71 = storiesContext.getString(2131961442, highlight2.name);
                    ToastHelper.showSuccess(storiesFeedActivity, string71);
                    return;
                }
                if (str41 == null) {
                    str41 = storiesContext.getString(2131961440);
                }
                ToastHelper.showError(storiesFeedActivity, str41);
                return;
            default:
                VaultActivity vaultActivity = (VaultActivity) this.target;
                boolean z24 = this.flag;
                String str42 = (String) this.text;
                ArrayList arrayList2 = (ArrayList) this.payload;
                String str43 = (String) this.extra;
                // The badge shows only when the flag is set and keys are loaded.
                if (!z24 || vaultActivity.keys == null) {
                    z = false;
                }
                vaultActivity.showBadge = z;
                ArrayList entries = vaultActivity.items;
                vaultActivity.query = str42;
                View view3 = vaultActivity.badge;
                if (view3 == null) {
                    Checks.throwUninitialized("badge");
                    throw null;
                }
                view3.setVisibility(z ? 0 : 8);
                TextView textView8 = vaultActivity.introText;
                if (textView8 == null) {
                    Checks.throwUninitialized("intro");
                    throw null;
                }
                // There are three intro texts: flag set but no keys, badge shown, and anything
                // else.
                textView8.setText(vaultActivity.getString(z24 && vaultActivity.keys == null ? 2131963933 : vaultActivity.showBadge ? 2131960676 : 2131963937));
                entries.clear();
                ArrayList arrayList3 = new ArrayList();
                // An item is dropped when its JSON uuid maps to an entry whose key countOf counts
                // above 0. Items without JSON are always kept.
                for (Object obj : arrayList2) {
                    JSONObject json = ((VaultItem) obj).json;
                    if (json != null) {
                        TextMatcher vaultPattern = VaultLogger.pattern;
                        byte[] keyBytes = VaultKeys.keyBytes;
                        VaultEntry vaultEntry = (VaultEntry) vaultActivity.entriesByUuid.get(VaultKeys.stringField(json, "uuid"));
                        if (VaultLogger.countOf(vaultEntry == null ? null : vaultEntry.key) > 0) {
                            continue;
                        }
                    }
                    arrayList3.add(obj);
                }
                // The list is rebuilt in place, so the adapter is told the whole data set changed.
                entries.addAll(arrayList3);
                RecyclerView.Adapter adapter4 = vaultActivity.adapter;
                if (adapter4 == null) {
                    Checks.throwUninitialized("adapter");
                    throw null;
                }
                adapter4.notifyDataSetChanged();
                SwipeRefreshLayout swipe = vaultActivity.swipeRefresh;
                if (swipe == null) {
                    Checks.throwUninitialized("swipe");
                    throw null;
                }
                swipe.setRefreshing(false);
                // The filter is reapplied only with the badge shown, a non-null query and busy
                // false.
                if (vaultActivity.showBadge && str42 != null && !vaultActivity.busy) {
                    vaultActivity.applyFilter(str43, str42);
                    return;
                }
                return;
        }
    }
}
