/*
 * ActionTask stores a task id, up to three object arguments and one int, and runs one of many UI
 * or network actions when invoke() is called. The actions include confirm and picker dialogs,
 * multipart and form uploads, rebuilding a section's views after a page load, and keeping a chat's
 * scroll position. Each switch case casts firstArg, secondArg and thirdArg to the types it needs,
 * so a constructor call must supply them in the order that case reads them; a wrong type only
 * fails, with ClassCastException, when invoke runs. The int entityId means something different in
 * each case: an id, a list index, a request sequence number or a current setting. Cases 6, 7, 8,
 * 10 and 11 compare it to their owner's current request counter and drop stale replies. Ids
 * without a case, including 20 and 21, run the default WebRTC offer path.
 */
package app.ui;

import app.core.BooleanHolder;
import app.core.PlacesStore;
import app.core.TrackSegmentBuilder;
import app.core.ActionCallback;
import app.core.MessageApi;

import app.core.HttpClientProvider;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.video.internal.muxer.Media3MuxerImpl;
import androidx.camera.video.internal.muxer.MediaMuxerImpl;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.nio.ByteBuffer;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;
import me.velrator.ftui.FtuiAvatarView;
import me.velrator.ftui.FtuiBadge;
import me.velrator.ftui.FtuiNotice;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import app.core.ActionHandler;
import app.core.ApiRequests;
import app.core.CallbackAdapter;
import app.core.DeferredAction;
import ft.DialogHelper;
import app.core.ImageLoader2;
import app.core.PageResult;
import app.core.ResponseCallback;
import app.core.ResultWrapper;
import app.core.SegmentedControl;
import app.core.StringUtils;
import app.core.TextClickListener;
import app.core.ViewState2;
import app.core.Severity;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import androidx.appcompat.app.AppCompatActivity;
import app.core.UiUtils;
import app.core.ChatPersonalization;

/**
 * Deferred UI and network actions; the task id selects which action runs on invoke.
 */
public final class ActionTask implements zw1 {
    /**
     * Chooses the switch branch in invoke. The LibraryActivity constructor fixes it at 12; every
     * other constructor takes it from its last parameter.
     */
    public final int taskId;
    /**
     * Payload slot whose type depends on taskId; case 0 expects an AccountSettingsActivity here,
     * while case 4 expects a token String.
     */
    public final Object firstArg;
    /**
     * Second payload slot; its type also depends on taskId, and case 26 indexes into it as a
     * String array.
     */
    public final Object secondArg;
    /**
     * Third payload slot; case 12 reads the MediaItem from here even though that constructor lists
     * the item before the list.
     */
    public final Object thirdArg;
    /**
     * Overloaded int whose meaning changes per case: a user or group id in cases 4 and 5, a list
     * index in cases 0 and 26, a request sequence number in cases 6 to 11, a window value in case
     * 17, and a stream id in cases 18 and 19.
     */
    public final int entityId;

    /**
     * Builds the library item menu task (taskId 12). The MediaItem goes to thirdArg and the list
     * to secondArg, which is the slot order case 12 casts from.
     */
    public ActionTask(LibraryActivity first, MediaItem third, ArrayList second, int entityId) {
        this.taskId = 12;
        this.firstArg = first;
        this.thirdArg = third;
        this.secondArg = second;
        this.entityId = entityId;
    }

    /**
     * All four general constructors store the same fields and always take taskId last; they differ
     * only in where the int entityId sits among the object arguments.
     */
    public ActionTask(Object first, int entityId, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.firstArg = first;
        this.entityId = entityId;
        this.secondArg = second;
        this.thirdArg = third;
    }

    /**
     * Same fields as the other overloads, with entityId placed after all three objects.
     */
    public ActionTask(Object first, Object second, Object third, int entityId, int taskId) {
        this.taskId = taskId;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
        this.entityId = entityId;
    }

    public ActionTask(Object first, Object second, int entityId, Object third, int taskId) {
        this.taskId = taskId;
        this.firstArg = first;
        this.secondArg = second;
        this.entityId = entityId;
        this.thirdArg = third;
    }

    /**
     * Same fields, with entityId as the first parameter.
     */
    public ActionTask(int entityId, Object first, Object second, Object third, int taskId) {
        this.taskId = taskId;
        this.entityId = entityId;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = third;
    }

    @Override
    public final Object invoke() {
        int taskId = this.taskId;
        // scanIndex and foundIndex are used only by case 10, to find the previously visible
        // message after older messages are inserted.
        int scanIndex = 0;
        int foundIndex = -1;
        int entityId = this.entityId;
        ab6 unit = ab6.a;
        Object third = this.thirdArg;
        Object second = this.secondArg;
        Object first = this.firstArg;
        // Most cases return the shared unit value, and case 23 returns a Boolean, so callers must
        // not assume a single return type.
        switch (taskId) {
            // Handles every unlisted task id. It calls setLocalDescription before sendDescription,
            // so the description is applied locally before it goes out as an "offer" tagged with
            // entityId.
            default: {
                PeerConnection peerConnection = (PeerConnection) first;
                app.core.VoiceMeshManager sdpHolder = (app.core.VoiceMeshManager) second;
                SessionDescription sessionDescription = (SessionDescription) third;
                peerConnection.setLocalDescription(new app.core.StatsValues(20), sessionDescription);
                sdpHolder.sendDescription(entityId, "offer", sessionDescription, peerConnection);
                return unit;
            }
            // Shows a confirm dialog whose message is the entityId-th string in the list. entityId
            // must be a valid index, or get throws IndexOutOfBoundsException before any dialog
            // appears.
            case 0: {
                Context context = (AccountSettingsActivity) first;
                ArrayList arrayList = (ArrayList) second;
                ActionHandler actionHandler = (ActionHandler) third;
                int itemRequest = AccountSettingsActivity.ITEM_REQUEST;
                String title = context.getString(2131951890);
                String string = (String) arrayList.get(entityId);
                String confirmLabel = context.getString(2131951884);
                // Mode 1 of DeferredAction wraps the handler; it is the final callback argument of
                // confirm, and nothing happens until the dialog calls it.
                DeferredAction deferredAction = new DeferredAction(actionHandler, context, 1);
                ConfirmDialog.confirm(context, title, string, confirmLabel, context.getString(2131951925), "\ud83d\udeaa", true, false, null, deferredAction, 384);
                return unit;
            }
            // Offers a picker of status values for the subject in string. The loop removes the
            // entry that matches string2, which is passed to DeferredAction2 as the current value.
            case 1: {
                AdminSicherheitActivity adminSicherheitActivity = (AdminSicherheitActivity) first;
                String string = (String) second;
                String string2 = (String) third;
                int request = AdminSicherheitActivity.DEFAULT_MODE;
                Iterable iterable = app.core.IssueUtils.STATUSES;
                ArrayList collection = new ArrayList<>();
                for (Object next : iterable) {
                    if (!bn2.b((String) next, string2)) {
                        collection.add(next);
                    }
                }
                AdminUiHelper adminUiHelper = adminSicherheitActivity.ui;
                // With no ui helper this branch ends by throwing, so no list is shown.
                if (adminUiHelper == null) {
                    bn2.r0("ui");
                    throw null;
                }
                String string3 = adminSicherheitActivity.getString(2131966447, string);
                ArrayList collection2 = new ArrayList<>(mo0.E0(collection, 10));
                int size = collection.size();
                int index = 0;
                // Labels are built in the same order as collection, so position i in the shown
                // list matches collection.get(i), which DeferredAction2 receives along with both
                // strings and entityId.
                while (index < size) {
                    Object item = collection.get(index);
                    index++;
                    collection2.add(adminSicherheitActivity.statusLabel((String) item, ""));
                }
                DeferredAction2 deferredAction2 = new DeferredAction2(collection, adminSicherheitActivity, string, string2, this.entityId);
                BufferUtil.showList(adminSicherheitActivity, adminUiHelper, string3, collection2, deferredAction2);
                return unit;
            }
            // Uploads a recorded voice file as multipart form data and reports the reply through
            // GenericCallback mode 1, which wraps voiceCallback. The call only enqueues the
            // request and returns at once.
            case 2: {
                ChatActivity chatActivity = (ChatActivity) first;
                File file = (File) second;
                app.core.ActionLambda6 voiceCallback = (app.core.ActionLambda6) third;
                MessageApi chatClient = chatActivity.client;
                if (chatClient == null) {
                    bn2.r0("client");
                    throw null;
                }
                int userId = chatActivity.userId;
                int groupId = chatActivity.groupId;
                // A negative groupId is treated as "no group". For example, groupId -1 and userId
                // 42 become 0, so the request carries to_user_id=42 rather than group_id.
                if (groupId < 0) {
                    groupId = 0;
                }
                MediaType type = MediaType.Companion.parse("audio/m4a");
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                if (groupId > 0) {
                    builder.addFormDataPart("group_id", String.valueOf(groupId));
                } else {
                    builder.addFormDataPart("to_user_id", String.valueOf(userId));
                }
                // entityId is sent as the duration field, and the file is streamed with the
                // audio/m4a media type parsed above.
                MultipartBody body = builder.addFormDataPart("duration", String.valueOf(entityId))
                        .addFormDataPart("audio", file.getName(), RequestBody.Companion.create(file, type))
                        .build();
                app.core.RequestUtils.enqueueRequest(app.core.RequestUtils.buildRequest("https://app.example/ajax/api_messages.php?action=send_voice", chatClient.authToken, "POST", body),
                        new GenericCallback(1, voiceCallback));
                return unit;
            }
            // Clears per-chat personalization and then refreshes the chat. Positive entityId
            // values select a person chat, negative values a group chat by absolute value, and 0
            // skips all preference work while still refreshing, dismissing and showing the success
            // message.
            case 3: {
                ChatActivity chatActivity = (ChatActivity) first;
                Dialog dialog = (Dialog) second;
                ChatActivity chatActivity2 = (ChatActivity) third;
                ChatPersonalization personalization = chatActivity.personalization;
                if (personalization == null) {
                    bn2.r0("personalization");
                    throw null;
                }
                if (entityId != 0) {
                    // For example, entityId -7 builds the prefix from 7 with "g" and "_", and
                    // entityId 7 builds it from 7 with "p" and "_".
                    String prefix = entityId > 0 ? StringUtils.prefix(entityId, "p", "_") : StringUtils.prefix(-entityId, "g", "_");
                    // Failures while reading the stored image path or deleting the file are
                    // swallowed, so key cleanup below still runs.
                    try {
                        String string = personalization.prefs().getString(prefix + "bg_image_uri", null);
                        if (string != null && !p16.D0(string)) {
                            String filesDir = personalization.context.getFilesDir().getAbsolutePath();
                            // Only images stored in the app's own files are deleted.
                            if (x16.n0(string, filesDir, false)) {
                                new File(string).delete();
                            }
                        }
                    } catch (Throwable ignored) {
                    }
                    // Per-chat keys are cleared, except these state flags.
                    Set set = is.U0(new String[]{"is_pinned", "marked_unread", "struck_ids", "starred_ids"});
                    // Removals are collected in one editor and only take effect on apply, so the
                    // map returned by getAll is not changed while the loop iterates over it.
                    SharedPreferences.Editor editor = personalization.prefs().edit();
                    for (String key : personalization.prefs().getAll().keySet()) {
                        if (x16.n0(key, prefix, false) && !set.contains(p16.M0(key, prefix))) {
                            editor.remove(key);
                        }
                    }
                    // The background key from backgroundKey(entityId) is removed explicitly in the
                    // same batch, whether or not the loop already matched it.
                    editor.remove(ChatPersonalization.backgroundKey(entityId));
                    editor.apply();
                }
                // The order is: reload messages, notify the banner callback if one is set, close
                // the dialog, then show the success message on the second activity.
                chatActivity.refreshMessages();
                ActionCallback onChatCleared = chatActivity.banner;
                if (onChatCleared != null) {
                    onChatCleared.invoke();
                }
                dialog.dismiss();
                String message = chatActivity.getString(2131959537);
                ToastHelper.showSuccess(chatActivity2, message);
                return unit;
            }
            // Clears the thread with user entityId, using first as the auth token. Ids of 0 or
            // below never reach the network; the SwitchCallback gets FALSE right away.
            case 4: {
                String string = (String) first;
                Activity activity = (Activity) second;
                ResponseCallback responseCallback = (ResponseCallback) third;
                SwitchCallback switchCallback = new SwitchCallback(activity, entityId, responseCallback, 6);
                if (entityId <= 0) {
                    switchCallback.invoke(Boolean.FALSE);
                } else {
                    // The form carries with_user_id=entityId, and GenericCallback mode 2 forwards
                    // the reply to the same SwitchCallback (mode 6) used for the early failure.
                    Request request = app.core.RequestUtils.buildRequest("https://app.example/ajax/api_messages.php?action=clear_thread", string, "POST", ShapeFactory.formWithInt(entityId, new FormBody.Builder(), "with_user_id"));
                    app.core.RequestUtils.enqueueRequest(request, new GenericCallback(2, switchCallback));
                }
                return unit;
            }
            // Group version of case 4: the form field is group_id, the SwitchCallback uses mode 5
            // and the reply wrapper uses mode 4; non-positive ids still report FALSE without a
            // request.
            case 5: {
                String string = (String) first;
                Activity activity = (Activity) second;
                zw1 function0 = (zw1) third;
                SwitchCallback switchCallback = new SwitchCallback(activity, entityId, function0, 5);
                if (entityId <= 0) {
                    switchCallback.invoke(Boolean.FALSE);
                } else {
                    Request request = app.core.RequestUtils.buildRequest("https://app.example/ajax/api_messages.php?action=clear_group", string, "POST", ShapeFactory.formWithInt(entityId, new FormBody.Builder(), "group_id"));
                    app.core.RequestUtils.enqueueRequest(request, new GenericCallback(4, switchCallback));
                }
                return unit;
            }
            // Applies a loaded listings page to the section and rebuilds its container from
            // scratch. A result whose entityId no longer equals requestCounter belongs to an older
            // request and is ignored, so it cannot overwrite a newer page or stop a newer refresh.
            case 6: {
                app.core.GroupExtrasSection sendButtonController = (app.core.GroupExtrasSection) first;
                AppCompatActivity baseActivity = sendButtonController.activity;
                app.core.ListingList pageState = (app.core.ListingList) second;
                String string = (String) third;
                if (entityId != sendButtonController.requestCounter) {
                    return unit;
                }
                sendButtonController.refreshLayout.setRefreshing(false);
                // A null page means the load failed: the message in third and a ControllerCallback
                // in mode 1 go to the section callback, and the current views are kept.
                if (pageState == null) {
                    sendButtonController.callback.invoke(string, new app.core.ControllerCallback(sendButtonController, 1));
                    return unit;
                }
                String type = pageState.restricted;
                ViewGroup content = sendButtonController.container;
                // Everything below is rebuilt in order: optional age notice, create button with
                // the sell panel or a hint, section header, then either an info row or one card
                // per listing.
                content.removeAllViews();
                ArrayList list = pageState.items;
                String hint = pageState.createBlock;
                boolean isAge = bn2.b(type, "age");
                Severity warnTone = Severity.WARN;
                if (isAge) {
                    FtuiNotice ftuiNotice = new FtuiNotice(baseActivity);
                    ftuiNotice.setTone(warnTone);
                    ftuiNotice.setEmoji("\ud83d\udd1e");
                    ftuiNotice.setText(sendButtonController.resolveString(2131954396));
                    content.addView(ftuiNotice, sendButtonController.verticalMarginParams(0, 12));
                }
                // The create button and sell panel need both available and canCreate; otherwise
                // sellPanel is dropped, so a later successful load will not reattach it.
                if (pageState.available && pageState.canCreate) {
                    String label = sendButtonController.resolveString(2131954362);
                    MaterialButton materialButton = new MaterialButton(baseActivity, null, 2130969182);
                    materialButton.setText(label);
                    materialButton.setOnClickListener(new app.core.SectionClickListener(sendButtonController, 0));
                    content.addView(materialButton, sendButtonController.verticalMarginParams(0, 6));
                    View view = sendButtonController.sellPanel;
                    if (view != null) {
                        // A View can have only one parent, and addView throws if it still has one,
                        // so the panel is detached from its old container first.
                        ViewParent parent = view.getParent();
                        ViewGroup group;
                        if (parent instanceof ViewGroup) {
                            group = (ViewGroup) parent;
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            group.removeView(view);
                        }
                        content.addView(view, sendButtonController.verticalMarginParams(0, 12));
                    }
                } else {
                    sendButtonController.sellPanel = null;
                    // The hint is skipped for age-restricted sections because the age notice above
                    // already explains why creating is blocked.
                    if (!bn2.b(type, "age") && hint != null && !p16.D0(hint)) {
                        content.addView(sendButtonController.createText(hint), sendButtonController.verticalMarginParams(0, 6));
                    }
                }
                content.addView(sendButtonController.createText(sendButtonController.resolveString(2131954379)), sendButtonController.verticalMarginParams(0, 12));
                // An empty page ends with the info row and adds no cards.
                if (list.isEmpty()) {
                    sendButtonController.addInfoRow(sendButtonController.resolveString(2131954367), sendButtonController.resolveString(2131954366));
                    return unit;
                }
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object next = list.get(index);
                    index++;
                    app.core.Listing sendResult = (app.core.Listing) next;
                    HashSet busyIds = sendButtonController.pendingListingIds;
                    LinearLayout card = sendButtonController.createCard();
                    int id = sendResult.id;
                    boolean canRemove = sendResult.canRemove;
                    boolean canMark = sendResult.canMarkSold;
                    String description = sendResult.description;
                    String price = sendResult.price;
                    String title = sendResult.title;
                    String status = sendResult.status;
                    // Each card is tagged "mk_" plus the listing id, for example "mk_42", so it
                    // can be found later by tag.
                    card.setTag("mk_" + id);
                    String imageUrl = sendResult.imageUrl;
                    if (imageUrl != null && !p16.D0(imageUrl)) {
                        ImageView imageView = new ImageView(baseActivity);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setContentDescription(sendButtonController.formatString(2131954368, title));
                        int fillColor = ContextCompat.getColor(baseActivity, 2131099692);
                        int strokeColor = ContextCompat.getColor(baseActivity, 2131099719);
                        GradientDrawable gradientDrawable = ShapeFactory.roundedDrawable(0);
                        // Corner radius is 14 dp converted to pixels with the screen density.
                        gradientDrawable.setCornerRadius(baseActivity.getResources().getDisplayMetrics().density * 14.0f);
                        gradientDrawable.setColor(fillColor);
                        // Adding 0.5 before the int cast rounds the 1 dp stroke: at density 2.625
                        // this gives 3.125, so the stroke is 3 px.
                        gradientDrawable.setStroke((int) (baseActivity.getResources().getDisplayMetrics().density * 1.0f
                                + 0.5f), strokeColor);
                        imageView.setBackground(gradientDrawable);
                        imageView.setClipToOutline(true);
                        app.core.AppUtils6.loadAvatar(imageView, imageUrl);
                        // -1 is MATCH_PARENT width; the image height is fixed at 180 dp with a 10
                        // dp gap below it.
                        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, sendButtonController.dp(180));
                        imageParams.bottomMargin = sendButtonController.dp(10);
                        card.addView(imageView, imageParams);
                    }
                    LinearLayout header = new LinearLayout(baseActivity);
                    // Orientation 0 is horizontal and gravity 16 is vertical centring, so the
                    // title and badge sit on one centred row.
                    header.setOrientation(0);
                    header.setGravity(16);
                    TextView textView = new TextView(baseActivity);
                    TextViewCompat.setTextAppearance(textView, 2132017825);
                    textView.setText(title);
                    textView.setTextColor(ContextCompat.getColor(baseActivity, 2131099697));
                    textView.setMaxLines(2);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    // Width 0 with weight 1 lets the title take the remaining space and pushes the
                    // badge to the end.
                    header.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    // Only "sold" and "reserved" get a badge; sold uses the BAD tone and a
                    // different label from reserved.
                    if (status.equals("sold") || status.equals("reserved")) {
                        FtuiBadge ftuiBadge = new FtuiBadge(baseActivity);
                        ftuiBadge.setText(sendButtonController.resolveString(status.equals("sold") ? 2131954389 : 2131954388));
                        ftuiBadge.setTone(status.equals("sold") ? Severity.BAD : warnTone);
                        ViewGroup.MarginLayoutParams marginLayoutParams = app.core.GroupExtrasSection.wrapContentParams();
                        marginLayoutParams.setMarginStart(sendButtonController.dp(8));
                        header.addView(ftuiBadge, marginLayoutParams);
                    }
                    card.addView(header);
                    String formattedPrice;
                    // Whole prices show no decimals and others show exactly two. For example, "12"
                    // becomes "12" and "12.5" becomes "12.50" in an English locale. Text that does
                    // not parse, or a null price, falls back to the raw string.
                    try {
                        double parsedPrice = Double.parseDouble(price);
                        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                        numberFormat.setMinimumFractionDigits(parsedPrice % 1.0 == 0.0 ? 0 : 2);
                        numberFormat.setMaximumFractionDigits(2);
                        formattedPrice = numberFormat.format(parsedPrice);
                    } catch (Exception exception) {
                        formattedPrice = price;
                    }
                    Double priceValue = app.core.NumberParser.parseDoubleOrNull(price);
                    // notPriced is 1 when the price is missing, does not parse, or is 0 or less;
                    // only the "trade" branch uses it.
                    int notPriced = (priceValue != null ? priceValue.doubleValue() : 0.0) <= 0.0 ? 1 : 0;
                    String priceType = sendResult.priceType;
                    String priceText;
                    // The switch on hashCode only picks a candidate; the equals check confirms the
                    // exact string. Any price type other than free, negotiable or trade, including
                    // one with a colliding hash, gets the plain price format.
                    switch (priceType.hashCode()) {
                        case 3151468: {
                            if (priceType.equals("free")) {
                                priceText = sendButtonController.resolveString(2131954393);
                            } else {
                                priceText = sendButtonController.formatString(2131954377, formattedPrice);
                            }
                            break;
                        }
                        case -35485970: {
                            if (priceType.equals("negotiable")) {
                                priceText = sendButtonController.formatString(2131954381, formattedPrice);
                            } else {
                                priceText = sendButtonController.formatString(2131954377, formattedPrice);
                            }
                            break;
                        }
                        case 110621028: {
                            if (priceType.equals("trade")) {
                                // A trade with no usable price gets a fixed label instead of a
                                // formatted amount.
                                priceText = notPriced != 0 ? sendButtonController.resolveString(2131954395) : sendButtonController.formatString(2131954380, formattedPrice);
                            } else {
                                priceText = sendButtonController.formatString(2131954377, formattedPrice);
                            }
                            break;
                        }
                        default: {
                            priceText = sendButtonController.formatString(2131954377, formattedPrice);
                        }
                    }
                    TextView textView2 = new TextView(baseActivity);
                    TextViewCompat.setTextAppearance(textView2, 2132017819);
                    textView2.setText(priceText);
                    textView2.setTextColor(ContextCompat.getColor(baseActivity, 2131099694));
                    // Style 1 is bold.
                    textView2.setTypeface(textView2.getTypeface(), 1);
                    card.addView(textView2, app.core.GroupExtrasSection.marginParams$default(sendButtonController, 4, 2));
                    // The description row is added only when description passes the check; its
                    // click listener gets the text view itself.
                    if (!p16.D0(description)) {
                        TextView textView3 = new TextView(baseActivity);
                        TextViewCompat.setTextAppearance(textView3, 2132017819);
                        textView3.setText(description);
                        textView3.setTextColor(ContextCompat.getColor(baseActivity, 2131099697));
                        textView3.setMaxLines(4);
                        textView3.setEllipsize(TextUtils.TruncateAt.END);
                        textView3.setOnClickListener(new app.core.TextViewClickListener(textView3, 0));
                        card.addView(textView3, app.core.GroupExtrasSection.marginParams$default(sendButtonController, 6, 2));
                    }
                    // Seller and creation date are collected, parts that fail the check are
                    // dropped, and the rest are joined with " · ", so a missing date leaves only
                    // the seller text.
                    Iterable iterable = lo0.y0(new String[]{sendButtonController.formatString(2131965419, sendResult.sellerName),
                            app.core.DialogFactory.formatOrDefault(baseActivity, sendResult.createdAt, "")});
                    ArrayList collection = new ArrayList<>();
                    for (Object part : iterable) {
                        if (!p16.D0((String) part)) {
                            collection.add(part);
                        }
                    }
                    card.addView(sendButtonController.createText(ko0.b1(collection, " \u00b7 ", null, null, 0, null, 62)),
                            app.core.GroupExtrasSection.marginParams$default(sendButtonController, 6, 2));
                    // The action row is built only if at least one action is allowed, so cards
                    // without actions have no empty row.
                    if (canMark || canRemove) {
                        LinearLayout actions = new LinearLayout(baseActivity);
                        actions.setOrientation(0);
                        actions.setGravity(16);
                        if (canMark) {
                            String markLabel = sendButtonController.resolveString(2131954373);
                            MaterialButton materialButton2 = new MaterialButton(baseActivity, null, 2130969181);
                            materialButton2.setText(markLabel);
                            // Buttons are disabled while the listing id is in pendingListingIds,
                            // which stops a second request for a listing that already has one in
                            // flight.
                            materialButton2.setEnabled(!busyIds.contains(id));
                            // ListingActionListener mode 0 is attached to the button shown for
                            // canMarkSold, and mode 1 to the button shown for canRemove.
                            materialButton2.setOnClickListener(new app.core.ListingActionListener(sendButtonController, sendResult, 0));
                            ViewGroup.MarginLayoutParams marginLayoutParams = app.core.GroupExtrasSection.wrapContentParams();
                            marginLayoutParams.setMarginEnd(sendButtonController.dp(8));
                            actions.addView(materialButton2, marginLayoutParams);
                        }
                        if (canRemove) {
                            String removeLabel = sendButtonController.resolveString(2131954382);
                            MaterialButton materialButton3 = new MaterialButton(baseActivity, null, 2130969180);
                            materialButton3.setText(removeLabel);
                            materialButton3.setTextColor(ContextCompat.getColor(baseActivity, 2131099696));
                            materialButton3.setEnabled(!busyIds.contains(id));
                            materialButton3.setOnClickListener(new app.core.ListingActionListener(sendButtonController, sendResult, 1));
                            actions.addView(materialButton3, app.core.GroupExtrasSection.wrapContentParams());
                        }
                        card.addView(actions, app.core.GroupExtrasSection.marginParams$default(sendButtonController, 10, 2));
                    }
                    content.addView(card, sendButtonController.verticalMarginParams(0, 12));
                }
                return unit;
            }
            // Applies a loaded challenges page, with the same stale-request check, refresh stop
            // and null-result handling as case 6, but using ControllerCallback mode 2.
            case 7: {
                app.core.GroupExtrasSection sendButtonController = (app.core.GroupExtrasSection) first;
                app.core.ChallengeList groupInfo = (app.core.ChallengeList) second;
                String string = (String) third;
                if (entityId != sendButtonController.requestCounter) {
                    return unit;
                }
                sendButtonController.refreshLayout.setRefreshing(false);
                if (groupInfo == null) {
                    sendButtonController.callback.invoke(string, new app.core.ControllerCallback(sendButtonController, 2));
                    return unit;
                }
                // maxDays is recomputed from groupInfo.maxDays on every successful load, with the bounds
                // 1 and 366 passed along.
                sendButtonController.maxDays = app.core.AppUtils6.coerceInt(groupInfo.maxDays, 1, 366);
                // lastDate takes the server's today value on each successful load.
                sendButtonController.lastDate = groupInfo.today;
                ViewGroup content = sendButtonController.container;
                content.removeAllViews();
                GroupExtrasActivity groupExtrasActivity = sendButtonController.activity;
                LinearLayout linearLayout5 = new LinearLayout(groupExtrasActivity);
                linearLayout5.setOrientation(0);
                linearLayout5.setGravity(16);
                boolean isAdmin = groupInfo.available;
                ArrayList list = groupInfo.items;
                String hint = groupInfo.createBlock;
                boolean enabled = groupInfo.canCreate;
                // The create button needs both available and canCreate; otherwise createPanel is
                // cleared.
                if (isAdmin && enabled) {
                    String string14 = sendButtonController.resolveString(2131954291);
                    MaterialButton materialButton = new MaterialButton(groupExtrasActivity, null, 2130969182);
                    materialButton.setText(string14);
                    materialButton.setOnClickListener(new app.core.SectionClickListener(sendButtonController, 1));
                    ViewGroup.MarginLayoutParams marginLayoutParams = app.core.GroupExtrasSection.wrapContentParams();
                    marginLayoutParams.setMarginEnd(sendButtonController.dp(8));
                    linearLayout5.addView(materialButton, marginLayoutParams);
                } else {
                    sendButtonController.createPanel = null;
                }
                String string15 = sendButtonController.resolveString(2131954310);
                // This second button is always added, whatever the create flags are.
                MaterialButton materialButton3 = new MaterialButton(groupExtrasActivity, null, 2130969181);
                materialButton3.setText(string15);
                materialButton3.setOnClickListener(new app.core.SectionClickListener(sendButtonController, 2));
                linearLayout5.addView(materialButton3, app.core.GroupExtrasSection.wrapContentParams());
                content.addView(linearLayout5, sendButtonController.verticalMarginParams(0, 12));
                // Only canCreate is checked here. If available was false, createPanel was already
                // set to null above, so nothing is reattached and no hint is shown.
                if (enabled) {
                    View view = sendButtonController.createPanel;
                    if (view != null) {
                        ViewParent parent = view.getParent();
                        ViewGroup group;
                        if (parent instanceof ViewGroup) {
                            group = (ViewGroup) parent;
                        } else {
                            group = null;
                        }
                        if (group != null) {
                            group.removeView(view);
                        }
                        content.addView(view, sendButtonController.verticalMarginParams(0, 12));
                    }
                } else if (hint != null && !p16.D0(hint)) {
                    content.addView(sendButtonController.createText(hint), sendButtonController.verticalMarginParams(0, 10));
                }
                // The empty-list text depends on canCreate: one resource when creating is allowed,
                // another when it is not.
                if (list.isEmpty()) {
                    sendButtonController.addInfoRow(sendButtonController.resolveString(2131954299), sendButtonController.resolveString(enabled ? 2131954297 : 2131954298));
                    return unit;
                }
                int size = list.size();
                int index = 0;
                while (index < size) {
                    Object next = list.get(index);
                    index++;
                    content.addView(sendButtonController.buildChallengeCard((app.core.ChallengeData) next), sendButtonController.verticalMarginParams(0, 12));
                }
                return unit;
            }
            // Applies a loaded leaderboard, with the same stale-request check, refresh stop and
            // null handling as case 6, using ControllerCallback mode 0.
            case 8: {
                app.core.GroupExtrasSection sendButtonController = (app.core.GroupExtrasSection) first;
                GroupExtrasActivity groupExtrasActivity = sendButtonController.activity;
                app.core.Leaderboard statsRunnable = (app.core.Leaderboard) second;
                String string = (String) third;
                if (entityId != sendButtonController.requestCounter) {
                    return unit;
                }
                sendButtonController.refreshLayout.setRefreshing(false);
                if (statsRunnable == null) {
                    sendButtonController.callback.invoke(string, new app.core.ControllerCallback(sendButtonController, 0));
                    return unit;
                }
                ArrayList list = statsRunnable.entries;
                ViewGroup content = sendButtonController.container;
                content.removeAllViews();
                SegmentedControl segmentedControl = new SegmentedControl(groupExtrasActivity);
                // The three period labels become segments with periodIndex preselected; a
                // selection change goes through DispatchLambda mode 11, which gets the section.
                segmentedControl.buildSegments(lo0.y0(new String[]{sendButtonController.resolveString(2131954356), sendButtonController.resolveString(2131954352), sendButtonController.resolveString(2131954347)}),
                        sendButtonController.periodIndex, null);
                segmentedControl.setOnSelectionChanged(new app.core.DispatchLambda(11, sendButtonController));
                content.addView(segmentedControl, sendButtonController.verticalMarginParams(0, 8));
                content.addView(sendButtonController.createText(sendButtonController.resolveString(2131954355)), sendButtonController.verticalMarginParams(0, 12));
                if (list.isEmpty()) {
                    sendButtonController.addInfoRow(sendButtonController.resolveString(2131954350), sendButtonController.resolveString(2131954349));
                    return unit;
                }
                int size = list.size();
                int index = 0;
                while (index < size) {
                    // A new argument array is made for each row; it holds rank, name and score in
                    // the order the description format string expects.
                    Object[] descriptionArgs = new Object[3];
                    Object next = list.get(index);
                    index++;
                    app.core.LeaderEntry statRow = (app.core.LeaderEntry) next;
                    LinearLayout row = new LinearLayout(groupExtrasActivity);
                    row.setOrientation(0);
                    row.setGravity(16);
                    row.setBackground(ConfirmDialog.cardBackground(groupExtrasActivity, 16, 0, 12));
                    row.setPadding(sendButtonController.dp(12), sendButtonController.dp(10), sendButtonController.dp(14), sendButtonController.dp(10));
                    row.setMinimumHeight(sendButtonController.dp(56));
                    int rank = statRow.rank;
                    boolean isSelf = statRow.isMe;
                    String avatarUrl = statRow.avatar;
                    int points = statRow.score;
                    String name = statRow.name;
                    descriptionArgs[0] = rank;
                    descriptionArgs[1] = name;
                    descriptionArgs[2] = points;
                    row.setContentDescription(sendButtonController.formatString(2131954354, descriptionArgs));
                    // The row is marked important for accessibility with a combined description,
                    // and its rank and avatar children are set to 2 (not important), so a screen
                    // reader reads one line per entry.
                    row.setImportantForAccessibility(1);
                    // Medals for the first three places, "#n" below.
                    String rankLabel = rank != 1
                            ? rank != 2 ? rank != 3 ? app.core.AppUtils3.prefixed(rank, "#") : "\ud83e\udd49" : "\ud83e\udd48"
                            : "\ud83e\udd47";
                    TextView rankView = new TextView(groupExtrasActivity);
                    rankView.setText(rankLabel);
                    TextViewCompat.setTextAppearance(rankView, 2132017823);
                    rankView.setTextColor(ContextCompat.getColor(groupExtrasActivity, 2131099698));
                    rankView.setGravity(17);
                    rankView.setMinWidth(sendButtonController.dp(36));
                    rankView.setImportantForAccessibility(2);
                    row.addView(rankView);
                    FtuiAvatarView avatarView = new FtuiAvatarView(groupExtrasActivity);
                    avatarView.setInitials(name);
                    avatarView.setImportantForAccessibility(2);
                    if (avatarUrl != null && !p16.D0(avatarUrl)) {
                        ImageLoader2.load(avatarView.getImageView(), avatarUrl);
                    }
                    ViewGroup.MarginLayoutParams avatarParams = new LinearLayout.LayoutParams(sendButtonController.dp(40),
                            sendButtonController.dp(40));
                    avatarParams.setMarginStart(sendButtonController.dp(4));
                    avatarParams.setMarginEnd(sendButtonController.dp(12));
                    row.addView(avatarView, avatarParams);
                    ViewGroup group = ConfirmDialog.verticalGroup(groupExtrasActivity);
                    // The current user's row gets a formatted name and a bold typeface.
                    if (isSelf) {
                        name = sendButtonController.formatString(2131954351, name);
                    }
                    TextView nameView = ConfirmDialog.textView(groupExtrasActivity, name, 2132017819);
                    nameView.setTextColor(ContextCompat.getColor(groupExtrasActivity, 2131099697));
                    nameView.setMaxLines(1);
                    nameView.setEllipsize(TextUtils.TruncateAt.END);
                    if (isSelf) {
                        nameView.setTypeface(nameView.getTypeface(), 1);
                    }
                    group.addView(nameView);
                    // The secondary line formats posts, comments and reactions, in that order,
                    // into one string.
                    group.addView(sendButtonController.createText(sendButtonController.formatString(2131954348, Integer.valueOf(statRow.posts),
                            Integer.valueOf(statRow.comments), Integer.valueOf(statRow.reactions))));
                    row.addView(group, new LinearLayout.LayoutParams(0, -2, 1.0f));
                    FtuiBadge ftuiBadge = new FtuiBadge(groupExtrasActivity);
                    ftuiBadge.setText(sendButtonController.formatString(2131954353, Integer.valueOf(points)));
                    // GOLD applies to any rank of 3 or less, which includes 0 or negative ranks as
                    // well as the top three.
                    ftuiBadge.setTone(rank <= 3 ? Severity.GOLD : Severity.INFO);
                    row.addView(ftuiBadge, app.core.GroupExtrasSection.wrapContentParams());
                    content.addView(row, sendButtonController.verticalMarginParams(0, 8));
                }
                return unit;
            }
            // Offers a list of duration choices for the target in string. It does nothing if the
            // activity is finishing or destroyed, since no dialog should be shown on it then.
            case 9: {
                Activity activity = (Activity) first;
                GroupResponseParser groupResponseParser = (GroupResponseParser) second;
                String string = (String) third;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder dialogBuilder = DialogFactory.create(activity, activity.getString(2131965555), string, true);
                    int[] sizes = AmfReader.SIZES;
                    // Reads exactly the first four entries of AmfReader.SIZES, so that array must
                    // hold at least four values. 24, 168 and 720 each get their own label, and any
                    // other value gets a shared fallback label.
                    for (int index = 0; index < 4; index++) {
                        int duration = sizes[index];
                        String label = duration != 24 ? (duration != 168 ? (duration != 720 ? activity.getString(2131965546) : activity.getString(2131965560)) : activity.getString(2131965561)) : activity.getString(2131965559);
                        // Each choice gets its own ItemClick (mode 1) carrying the parser,
                        // entityId, the string and that entry's duration.
                        ItemClick itemClick = new ItemClick(activity, groupResponseParser, this.entityId, string, duration, 1);
                        TaggedHolder.addAction(dialogBuilder, 2131231254, label, false, null, null, itemClick, 28);
                    }
                    dialogBuilder.show();
                }
                return unit;
            }
            // Applies a page of older group messages. loadingOlder is cleared before the stale
            // check, so even an outdated reply lets the user load again.
            case 10: {
                GroupPlainChatActivity groupPlainChatActivity = (GroupPlainChatActivity) first;
                app.core.ChatPageState pageResult = (app.core.ChatPageState) second;
                String string = (String) third;
                groupPlainChatActivity.loadingOlder = false;
                app.core.GroupChatAdapter messageAdapter = groupPlainChatActivity.adapter;
                if (entityId != groupPlainChatActivity.requestSeq) {
                    return unit;
                }
                // On failure the header row at position 0 is rebound when present, and the error
                // falls back to a resource string when the reply had no message.
                if (pageResult == null) {
                    if (messageAdapter.hasHeader) {
                        messageAdapter.notifyItemChanged(0);
                    }
                    if (string == null) {
                        string = groupPlainChatActivity.getString(2131965432);
                    }
                    ToastHelper.showError(groupPlainChatActivity, string);
                    return unit;
                }
                groupPlainChatActivity.hasMore = pageResult.hasMore;
                int oldestId = pageResult.oldestId;
                // oldestMessageId moves only for positive ids, so a page without one keeps the
                // previous value.
                if (oldestId > 0) {
                    groupPlainChatActivity.oldestMessageId = oldestId;
                }
                LinearLayoutManager linearLayoutManager = groupPlainChatActivity.layoutManager;
                if (linearLayoutManager == null) {
                    bn2.r0("layoutManager");
                    throw null;
                }
                // Before inserting, it records the first visible position, its top offset in
                // pixels, and its stable item id; -1 means no item is visible.
                int firstVisible = linearLayoutManager.findFirstVisibleItemPosition();
                LinearLayoutManager linearLayoutManager2 = groupPlainChatActivity.layoutManager;
                if (linearLayoutManager2 == null) {
                    bn2.r0("layoutManager");
                    throw null;
                }
                View firstView = linearLayoutManager2.findViewByPosition(firstVisible);
                int offset = firstView != null ? firstView.getTop() : 0;
                long itemId = firstVisible == -1 ? -1L : messageAdapter.getItemId(firstVisible);
                // Example: the first visible message has id 900 at position 0 with top -20. After
                // 30 older messages are added above it, the scan finds id 900 at position 30, and
                // scrollToPositionWithOffset(30, -20) keeps it exactly where it was.
                messageAdapter.addMessages(pageResult.messages, groupPlainChatActivity.hasMore);
                // Keep the previously first visible message in place after older ones are added.
                if (itemId != -1L) {
                    int itemCount = messageAdapter.getItemCount();
                    // Linear scan over all adapter items; if the id is gone, foundIndex stays -1
                    // and no scroll is applied.
                    for (; scanIndex < itemCount; scanIndex++) {
                        if (messageAdapter.getItemId(scanIndex) == itemId) {
                            foundIndex = scanIndex;
                            break;
                        }
                    }
                }
                if (foundIndex >= 0) {
                    LinearLayoutManager linearLayoutManager3 = groupPlainChatActivity.layoutManager;
                    if (linearLayoutManager3 == null) {
                        bn2.r0("layoutManager");
                        throw null;
                    }
                    linearLayoutManager3.scrollToPositionWithOffset(foundIndex, offset);
                }
                return unit;
            }
            // Handles the reply to a sent message. The send button is unlocked before the stale
            // check, so a late reply still restores it.
            case 11: {
                GroupPlainChatActivity groupPlainChatActivity = (GroupPlainChatActivity) first;
                app.core.ChatMessage2 sendOutcome = (app.core.ChatMessage2) second;
                String string = (String) third;
                groupPlainChatActivity.sending = false;
                View view = groupPlainChatActivity.send;
                if (view == null) {
                    bn2.r0("send");
                    throw null;
                }
                View view2 = groupPlainChatActivity.input;
                if (view2 == null) {
                    bn2.r0("input");
                    throw null;
                }
                // The send button follows the input's enabled state and is drawn at half opacity
                // when disabled.
                view.setEnabled(view2.isEnabled());
                View view3 = groupPlainChatActivity.send;
                if (view3 == null) {
                    bn2.r0("send");
                    throw null;
                }
                view3.setAlpha(view3.isEnabled() ? 1.0f : 0.5f);
                if (entityId != groupPlainChatActivity.requestSeq) {
                    return unit;
                }
                // A failure shows the server message, or a fallback string, and keeps the typed
                // text.
                if (sendOutcome == null) {
                    if (string == null) {
                        string = groupPlainChatActivity.getString(2131954336);
                    }
                    ToastHelper.showError(groupPlainChatActivity, string);
                    return unit;
                }
                TextView input = groupPlainChatActivity.input;
                if (input == null) {
                    bn2.r0("input");
                    throw null;
                }
                // On success the input is cleared, the returned message is appended, the screen
                // state is refreshed and the list scrolls to the bottom.
                input.setText("");
                groupPlainChatActivity.adapter.addMessages(bn2.N(sendOutcome), null);
                groupPlainChatActivity.refreshState();
                groupPlainChatActivity.scrollToBottom();
                return unit;
            }
            case 12: {
                LibraryActivity libraryActivity = (LibraryActivity) first;
                MediaItem mediaItem = (MediaItem) third;
                ArrayList arrayList = (ArrayList) second;
                int request = LibraryActivity.DEFAULT_ZERO;
                // labels and actions are parallel lists: the picked index maps a shown label to
                // its action code, starting with "play".
                String[] playLabels = new String[]{libraryActivity.getString(2131965002)};
                ArrayList labels = lo0.v0(playLabels);
                ArrayList actions = lo0.v0(new String[]{"play"});
                // "dl" is offered only when the item has a download URL and the device runs API 29
                // or higher.
                if (mediaItem.downloadUrl != null && Build.VERSION.SDK_INT >= 29) {
                    labels.add(libraryActivity.getString(2131964984));
                    actions.add("dl");
                }
                // The title comes from the media item; the chosen index, the action list, the
                // library list, entityId and the item all go to ItemListener.
                new ku3(libraryActivity, 0).o(mediaItem.title)
                        .b((CharSequence[]) labels.toArray(new String[0]),
                        new ItemListener(actions, libraryActivity, arrayList, this.entityId, mediaItem)).f(2131964904, null).show();
                return unit;
            }
            // Sends update_category with category_id=entityId and name=string as form fields, and
            // passes whatever execute returns straight to the callback.
            case 13: {
                app.core.ValueTransform unitCallback = (app.core.ValueTransform) first;
                app.core.LinkTreeApi resultWrapper = (app.core.LinkTreeApi) second;
                String string = (String) third;
                qj4[] pairs = new qj4[2];
                pairs[0] = new qj4("category_id", String.valueOf(entityId));
                pairs[1] = new qj4("name", string);
                Map params = ws3.h0(pairs);
                unitCallback.invoke(resultWrapper.execute("update_category", app.core.LinkTreeApi.buildFormBody(params)));
                return unit;
            }
            // Follows account entityId using the token in first. A null token, or one rejected by
            // the check, shows an error and sends no request.
            case 14: {
                String string = (String) first;
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) second;
                String string2 = (String) third;
                int request = LiveCameraActivity.REQUEST;
                if (string == null || p16.D0(string)) {
                    StringUtils.showError(liveCameraActivity, 2131958065, liveCameraActivity);
                    return unit;
                }
                new app.core.FollowClient(string).sendAction(entityId, new app.core.SwitchedCallback(liveCameraActivity, string2, 3), "follow");
                return unit;
            }
            // Dismisses the dialog first, then applies the selected value. If the text from the
            // pair fails the check, a default resource string is used in its place.
            case 15: {
                TaggedHolder dialogBuilder = (TaggedHolder) first;
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) second;
                qj4 pair = (qj4) third;
                int request = LiveCameraActivity.REQUEST;
                dialogBuilder.dismissDialog();
                CharSequence status = (CharSequence) pair.b;
                if (p16.D0(status)) {
                    status = liveCameraActivity.getString(2131958223);
                }
                liveCameraActivity.applyTags(entityId, (String) status, app.core.EmptyItems.INSTANCE);
                return unit;
            }
            // Same follow request as case 14, but without the token check and with
            // SwitchedCallback mode 4 around the view state.
            case 16: {
                String string = (String) first;
                LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity) second;
                ViewState2 viewState2 = (ViewState2) third;
                int request = LiveKitCallActivity.REQUEST;
                new app.core.FollowClient(string).sendAction(entityId, new app.core.SwitchedCallback(liveKitCallActivity, viewState2, 4), "follow");
                return unit;
            }
            // Moves the map's trail window to the next value in WINDOW_MINUTES and saves it.
            case 17: {
                LiveLocationMapActivity liveLocationMapActivity = (LiveLocationMapActivity) first;
                FtMapView ftMapView = (FtMapView) second;
                LinearLayout linearLayout = (LinearLayout) third;
                int request = LiveLocationMapActivity.REQUEST;
                List windows = TrackSegmentBuilder.WINDOW_MINUTES;
                // entityId is the current window value. If it is not in the list, indexOf returns
                // -1 and (−1+1) % size picks the first entry; for the last entry, (size−1+1) %
                // size also wraps to the first.
                int indexOf = windows.indexOf(entityId);
                PlacesStore prefsHolder = (PlacesStore) liveLocationMapActivity.prefsLazy.getValue();
                // Step to the next trail window, wrapping around at the end.
                int nextWindow = ((Number) windows.get((indexOf + 1) % windows.size())).intValue();
                prefsHolder.prefs.edit().putInt("trail_window_min", !windows.contains(Integer.valueOf(nextWindow)) ? 15 : nextWindow)
                        .apply();
                // The faded trail is rebuilt right away, with the new window from the store and
                // the current elapsedRealtime, but only when the "trail" setting is on.
                if (liveLocationMapActivity.getSettings().prefs.getBoolean("trail", false)) {
                    TrackSegmentBuilder trail = liveLocationMapActivity.getTrailHistory();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ftMapView.setFadeTrail(trail.buildSegments(((PlacesStore) liveLocationMapActivity.prefsLazy.getValue()).getTrailWindowMinutes(), elapsedRealtime));
                }
                // The menu is rebuilt last, so it shows the window value just saved.
                LiveLocationMapActivity.buildMenu(linearLayout, liveLocationMapActivity, ftMapView);
                return unit;
            }
            // Schedules work on the UI helper with the token, the stream id and the product label;
            // case 19 builds this task for its buy action.
            case 18: {
                Activity activity = (Activity) first;
                String string = (String) second;
                ProductInfo productInfo = (ProductInfo) third;
                Handler handler = UiUtils.handler;
                UiUtils.schedule(activity, new Handler0(activity, string), entityId, productInfo.label);
                return unit;
            }
            // Shows a product card dialog for a stream. The previous dialog is dismissed first,
            // and nothing more happens if the activity fails isUsable.
            case 19: {
                TaggedHolder previousDialog = (TaggedHolder) first;
                Activity activity = (Activity) second;
                ProductInfo productInfo = (ProductInfo) third;
                previousDialog.dismissDialog();
                Handler handler = UiUtils.handler;
                String imageUrl = productInfo.imageUrl;
                String title = productInfo.title;
                if (UiUtils.isUsable(activity)) {
                    TaggedHolder dialogBuilder = DialogFactory.create(activity, productInfo.label, title, true);
                    ShapeableImageView imageView = new ShapeableImageView(activity, null, 0);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, UiUtils.dp(180, activity)));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A placeholder image is set first, so the card still shows an image if
                    // loading the URL fails; load errors are swallowed.
                    imageView.setImageResource(2131231033);
                    com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder = imageView.getShapeAppearanceModel().toBuilder();
                    shapeBuilder.setAllCornerSizes(UiUtils.dpFloat(16, activity));
                    imageView.setShapeAppearanceModel(shapeBuilder.build());
                    if (imageUrl != null && !p16.D0(imageUrl)) {
                        try {
                            ImageLoader2.load(imageView, imageUrl);
                        } catch (Throwable ignored) {
                        }
                    }
                    TaggedHolder.addContent(dialogBuilder, imageView, 0, 12, 2);
                    TextView titleView = new TextView(activity);
                    titleView.setText(title);
                    titleView.setTextColor(-11930);
                    titleView.setTextSize(2, 18.0f);
                    titleView.setTypeface(FontHolder.bold);
                    TaggedHolder.addContent(dialogBuilder, titleView, 0, 4, 2);
                    TextView priceView = new TextView(activity);
                    TextViewCompat.setTextAppearance(priceView, 2132017820);
                    priceView.setTextColor(-7620924);
                    // The price and description views start hidden (visibility 8 is GONE); they
                    // are passed to the DispatchingCallback that handles the product fetch below.
                    priceView.setVisibility(8);
                    TaggedHolder.addContent(dialogBuilder, priceView, 0, 6, 2);
                    TextView descriptionView = new TextView(activity);
                    TextViewCompat.setTextAppearance(descriptionView, 2132017819);
                    descriptionView.setTextColor(-1639425);
                    descriptionView.setMaxLines(6);
                    descriptionView.setEllipsize(TextUtils.TruncateAt.END);
                    descriptionView.setVisibility(8);
                    TaggedHolder.addContent(dialogBuilder, descriptionView, 0, 12, 2);
                    String openLabel = activity.getString(2131956782);
                    TaggedHolder.addAction(dialogBuilder, 2131231236, openLabel, false, null, activity.getString(2131956773), new ActionListener(activity, productInfo, 0), 12);
                    String shareLabel = activity.getString(2131956759);
                    TaggedHolder.addAction(dialogBuilder, 2131231776, shareLabel, false, null, null, new ActionListener(activity, productInfo, 1), 28);
                    int streamId = this.entityId;
                    String token;
                    // The buy action is added only for a positive stream id and a session token
                    // that passes the check. It runs a task 18 that carries the activity, token,
                    // stream id and product.
                    if (streamId > 0 && (token = new Session(activity).token()) != null && !p16.D0(token)) {
                        String buyLabel = activity.getString(2131956781);
                        ActionTask buyTask = new ActionTask(activity, token, streamId, productInfo, 18);
                        TaggedHolder.addAction(dialogBuilder, 2131231323, buyLabel, true, null, null, buyTask, 24);
                    }
                    dialogBuilder.show();
                    // After the dialog is shown, the current product for the stream is requested
                    // with a Bearer Authorization header. A missing token or a failure to enqueue
                    // calls the callback with null.
                    if (streamId > 0) {
                        DispatchingCallback callback = new DispatchingCallback(activity, productInfo, descriptionView, priceView, 18);
                        String sessionToken = new Session(activity).token();
                        if (sessionToken != null && !p16.D0(sessionToken)) {
                            Request request = AppUtils2.buildGetRequest("Bearer ", sessionToken,
                                    app.core.AppHelpers2.buildUrl("https://app.example/ajax/api_live.php?action=current_product&stream_id=", streamId,
                                    new Request.Builder()), "Authorization");
                            try {
                                HttpClientProvider.INSTANCE.client(activity).newCall(request).enqueue(new ResponseHandler(1, callback));
                            } catch (Throwable throwable) {
                                callback.invoke(null);
                            }
                        } else {
                            callback.invoke(null);
                        }
                    }
                }
                return unit;
            }
            // Shows the result of an org action. Loading is turned off first, so the spinner stops
            // on both success and failure.
            case 22: {
                OrgActivity orgActivity = (OrgActivity) first;
                String string = (String) second;
                OrgResult orgResult = (OrgResult) third;
                int request = OrgActivity.REQUEST;
                orgActivity.setLoading(false);
                // A null value means failure: the result message is shown, or a fallback string
                // when the message fails the check.
                if (string == null) {
                    String message = orgResult.message;
                    if (p16.D0(message)) {
                        message = orgActivity.getString(2131960232);
                    }
                    ToastHelper.showError(orgActivity, message);
                    return unit;
                }
                // The OrgActionRunnable built here runs when the dialog is dismissed, by the
                // negative button or otherwise, with entityId and mode 0.
                app.core.OrgActionRunnable dismissListener = new app.core.OrgActionRunnable(orgActivity, this.entityId, 0);
                ViewGroup group = DialogHelper2.createVerticalLayout(orgActivity);
                String intro = orgActivity.getString(2131960257);
                TextView introView = new TextView(orgActivity);
                TextViewCompat.setTextAppearance(introView, 2132017819);
                if (intro != null) {
                    introView.setText(intro);
                }
                introView.setTextColor(ContextCompat.getColor(orgActivity, 2131099699));
                group.addView(introView, DialogHelper2.createMarginParams(8, orgActivity));
                TextView valueView = new TextView(orgActivity);
                TextViewCompat.setTextAppearance(valueView, 2132017820);
                valueView.setText(string);
                valueView.setTextColor(ContextCompat.getColor(orgActivity, 2131099697));
                // The returned value is selectable, and the button's ClickRouter2 (mode 9) also
                // receives it.
                valueView.setTextIsSelectable(true);
                group.addView(valueView, DialogHelper2.createMarginParams(8, orgActivity));
                String buttonLabel = orgActivity.getString(2131960267);
                MaterialButton button = new MaterialButton(orgActivity, null, 2130969182);
                button.setText(buttonLabel);
                button.setMinHeight(DialogHelper2.dpToPx(48, orgActivity));
                button.setOnClickListener(new app.core.ClickRouter2(orgActivity, string, 9));
                group.addView(button, DialogHelper2.createMarginParams(12, orgActivity));
                AlertDialog.Builder builder = new AlertDialog.Builder(orgActivity).setTitle(2131960258);
                ScrollView scrollView = new ScrollView(orgActivity);
                scrollView.addView(group);
                builder.setView(scrollView).setNegativeButton(2131960427, null).setOnDismissListener(d -> dismissListener.invoke()).show();
                return unit;
            }
            // Submits a re-authentication with the typed password and code for page entityId. It
            // returns a Boolean: false when the password is empty, true once the request is
            // posted.
            case 23: {
                EditText passwordInput = (EditText) first;
                app.ui.ActivityHolder messageListController = (app.ui.ActivityHolder) second;
                EditText codeInput = (EditText) third;
                String password = passwordInput.getText().toString();
                boolean handled;
                if (password.length() == 0) {
                    handled = false;
                    passwordInput.setError(messageListController.getString(2131960275));
                } else {
                    app.core.ResponseCallback loading = messageListController.callback;
                    // The OrgActivity request sequence is read before loading starts and is passed
                    // to ForwardAction, so the reply can be matched to this request.
                    int orgId = ((OrgActivity) loading.target).requestSeq;
                    loading.setLoading(true);
                    app.core.OrgApiClient api = messageListController.apiClient;
                    app.core.Pair2[] pairs = new app.core.Pair2[4];
                    String code = ShapeFactory.textOf(codeInput);
                    app.core.ForwardAction callback = new app.core.ForwardAction(messageListController, orgId, 12);
                    pairs[0] = new app.core.Pair2("action", "reauth");
                    pairs[1] = new app.core.Pair2("page_id", String.valueOf(this.entityId));
                    pairs[2] = new app.core.Pair2("password", password);
                    pairs[3] = new app.core.Pair2("code", code);
                    api.postAdminAction(pairs, callback);
                    // The password field is cleared after posting; the request pairs already hold
                    // the string.
                    passwordInput.getText().clear();
                    handled = true;
                }
                return handled;
            }
            // Posts team_leave for entityId with no extra argument, and sends the reply to
            // DispatchCallback mode 27 with the activity and team info.
            case 24: {
                app.core.PagesClient chatUser = (app.core.PagesClient) first;
                Activity activity = (Activity) second;
                app.core.ActivityAction teamInfo = (app.core.ActivityAction) third;
                DispatchCallback callback = new DispatchCallback(activity, teamInfo, 27);
                chatUser.postAction("team_leave", entityId, null, callback);
                return unit;
            }
            // Opens an input dialog whose message is formatted with the second argument. The
            // submit callback is a SwitchCallback carrying entityId, the activity and the target
            // string.
            case 25: {
                Activity activity = (Activity) first;
                Object[] formatArgs = {(String) second};
                String target = (String) third;
                String title = activity.getString(2131953650);
                String message = activity.getString(2131953649, formatArgs);
                String hint = activity.getString(2131953648);
                // When the resource lookup fails, getStringOrDefault falls back to the hint text
                // for that label slot.
                DialogBuilder2.showInputDialog(activity, title, message, hint, null, app.core.AppHelpers2.getStringOrDefault(2131953651, activity, hint), null, "\ud83d\udea9", true, true, true,
                        500, false, null, new SwitchCallback(this.entityId, activity, target), 28752);
                return unit;
            }
            // entityId indexes the values array, so it must be within range or an
            // ArrayIndexOutOfBoundsException is thrown; the chosen value and the string go to the
            // callback.
            case 26: {
                MultiCaseCallback multiCaseCallback = (MultiCaseCallback) first;
                String[] values = (String[]) second;
                String string = (String) third;
                multiCaseCallback.invoke(values[entityId], string);
                return unit;
            }
            // Sets the shared flag to true before anything else, even when no highlight is loaded
            // and no dialog appears.
            case 27: {
                BooleanHolder actionResult = (BooleanHolder) first;
                StoryHighlightDetailActivity storyHighlightDetailActivity = (StoryHighlightDetailActivity) second;
                String string = (String) third;
                int request = StoryHighlightDetailActivity.REQUEST;
                actionResult.value = true;
                app.core.HighlightDetail storyInfo = storyHighlightDetailActivity.highlightDetail;
                if (storyInfo != null) {
                    String title = storyHighlightDetailActivity.getString(2131961458);
                    String message = storyHighlightDetailActivity.getString(2131961454, storyInfo.highlight.title);
                    String confirmLabel = storyHighlightDetailActivity.getString(2131961452);
                    // Two callbacks follow the flags: a refresher for the activity (mode 1), then
                    // a NameClickListener carrying the string and entityId. In case 0 the same
                    // positions hold null and a DeferredAction.
                    ConfirmDialog.confirm(storyHighlightDetailActivity, title, message, confirmLabel, storyHighlightDetailActivity.getString(2131961443), "\ud83d\uddd1\ufe0f", true, false,
                            new app.core.StoryHighlightRefresher(storyHighlightDetailActivity, 1), new NameClickListener(string, this.entityId, storyHighlightDetailActivity, 1), 128);
                }
                return unit;
            }
        }
    }
}
