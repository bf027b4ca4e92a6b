/*
 * Captures one of many UI or network steps as a kind number plus three untyped arguments and one
 * int, so the step can be built now and run later through invoke(). invoke switches on kind and
 * casts first, second and third to whatever types the creating site passed for that kind. Kinds 17
 * to 28 go to private helper methods, kinds 0 to 16 run inline, and every other kind (21, 22,
 * anything above 28 or below 0) runs the WebRTC offer branch. Most branches build dialogs or view
 * trees, or enqueue HTTP requests whose callbacks carry on later; the result branches 6, 7, 8, 11
 * and 12 drop a reply whose intArg no longer matches the owner's current request counter. The four
 * generic constructors differ only in parameter order.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.camera.video.internal.muxer.Media3MuxerImpl;
import androidx.camera.video.internal.muxer.MediaMuxerImpl;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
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

import kotlin.text.StringsKt;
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

import org.json.JSONObject;
import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;
import app.ui.ActivityHolder;
import ft.DialogHelper;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One of several captured UI and network actions; {@code kind} selects which one runs
 * with the stored arguments.
 */
public final class UiActionTask implements Action {
    /**
     * Chooses the branch in invoke. Values 0 to 20 and 23 to 28 have their own cases; any other
     * value falls through to the default peer-connection branch, so a wrong kind fails there with
     * a ClassCastException rather than doing nothing.
     */
    public final int kind;
    /**
     * Per-kind int payload: a user, stream, page or group id, a request sequence number, a list
     * index or a duration. invoke copies it into messageType, so the two names mean the same value
     * inside the switch.
     */
    public final int intArg;
    /**
     * Untyped argument slots. Nothing is checked when the task is built; each branch of invoke
     * casts them, so a call site that passes arguments in the wrong order fails with a
     * ClassCastException only when the task runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Always kind 13, the library media options: second is the source list, third the gift entry
     * (LibraryEntry, whose url is the download url).
     */
    public UiActionTask(LibraryActivity first, LibraryEntry third, List second, int intArg) {
        // The parameters come in the order first, third, second, but each is stored in its
        // matching field, so invoke reads the list from second and the entry from third as with
        // the other constructors.
        this.kind = 13;
        this.first = first;
        this.third = third;
        this.second = second;
        this.intArg = intArg;
    }

    /**
     * Kind 17 (CallEventHandler2, a guest's menu in a call): first is the auth token, second the
     * call activity, third the guest's tile entry. intArg is the guest's user id, the first
     * argument to sendAction with the "follow" action.
     */
    private final Object followUser() {
        // first goes straight into the FollowClient constructor; the cast to String is the only
        // check made on it.
        String userId = (String) this.first;
        LiveKitCallActivity activity = (LiveKitCallActivity) this.second;
        IndexedEntry guest = (IndexedEntry) this.third;

        int noFlags = LiveKitCallActivity.NO_FLAGS;

        // A fresh FollowClient is built on every run; nothing is cached between taps on the menu.
        FollowClient followClient = new FollowClient(userId);
        // Selector 4 picks the branch of SwitchedCallback that handles the reply for a call guest;
        // kind 15 builds the same kind of client with selector 3 for the camera screen instead.
        SwitchedCallback callback = new SwitchedCallback(activity, guest, 4);

        followClient.sendAction(this.intArg, callback, "follow");
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 18: first is the map activity, second its map view, third the menu layout, and intArg
     * the window length shown right now. It moves the stored trail window to the next entry of
     * TrackSegmentBuilder.WINDOW_MINUTES, redraws the fading trail when trails are on, and
     * rebuilds the menu so it shows the new value.
     */
    private final Object cycleTrailWindow() {
        LiveLocationMapActivity activity = (LiveLocationMapActivity) this.first;
        FtMapView map = (FtMapView) this.second;
        LinearLayout menu = (LinearLayout) this.third;

        int defaultValue = LiveLocationMapActivity.DEFAULT_VALUE;

        List windows = TrackSegmentBuilder.WINDOW_MINUTES;

        // indexOf boxes intArg and compares by equals. A value missing from the list gives -1, so
        // the next index is 0 and the first entry is chosen. With three entries and intArg equal
        // to the third, the index is 2 and (2 + 1) % 3 wraps to 0. An empty list would make the
        // modulo divide by zero and throw.
        int indexOf = windows.indexOf(this.intArg);
        PlacesStore value = (PlacesStore) activity.prefsLazy.getValue();

        int intValue = ((Number) windows.get((indexOf + 1) % windows.size())).intValue();
        // apply() updates the in-memory preferences at once and writes to disk later, so reading
        // the same preferences right after this line already sees the new value.
        value.prefs.edit().putInt("trail_window_min", !windows.contains(Integer.valueOf(intValue)) ? 15 : intValue).apply();

        // The trail is only rebuilt when the "trail" setting is on; otherwise the map keeps
        // whatever it drew before and only the menu changes.
        if (activity.getSettings().prefs.getBoolean("trail", false)) {
            TrackSegmentBuilder builder = activity.getTrailHistory();
            // elapsedRealtime is the monotonic clock since boot, so segment ages are measured
            // against that clock and not the wall clock, which the user can change.
            long elapsedRealtime = SystemClock.elapsedRealtime();
            map.setFadeTrail(builder.buildSegments(((PlacesStore) activity.prefsLazy.getValue()).getTrailWindowMinutes(), elapsedRealtime));
        }

        // The menu is rebuilt last, after the preference write, so its label reads the window that
        // was just stored.
        LiveLocationMapActivity.buildMenu(menu, activity, map);

        return UnitValue.INSTANCE;
    }

    /**
     * Kind 19, built by the product sheet: first is the activity, second the auth token, intArg
     * the stream id, third the product. It takes the product off the stream.
     */
    private final Object showPromptDialog() {
        Activity activity = (Activity) this.first;
        String text = (String) this.second;
        LiveProduct product = (LiveProduct) this.third;

        Handler mainHandler = ViewBuilders.mainHandler;

        // The client is bound to the activity and the token carried in second; the stream id in
        // intArg is handed on unchanged.
        LiveProductApi api = new LiveProductApi(activity, text);

        clearStreamProduct(activity, api, this.intArg);

        return UnitValue.INSTANCE;
    }

    /**
     * Takes the pinned product off the stream (LiveProductApi.clearProducts, as ProductBuyAction
     * kind 0 does from the stream's product sheet); the outcome shows as a banner on the UI thread.
     */
    private static void clearStreamProduct(Activity activity, LiveProductApi api, int streamId) {
        // The result lambda may run on a network thread, so all view work is posted to the UI
        // thread.
        api.clearProducts(streamId, ok -> {
            activity.runOnUiThread(() -> {
                // The activity may have closed while the request was in flight; in that case no
                // banner is shown and the result is dropped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                // Boolean.TRUE.equals treats a null result the same as false, so a missing answer
                // shows the failure banner.
                if (Boolean.TRUE.equals(ok)) {
                    MessageBanner.showSuccess(activity, activity.getString(me.velrator.friendstime.R.string.live_product_cleared));
                } else {
                    MessageBanner.showError(activity, activity.getString(me.velrator.friendstime.R.string.live_product_clear_failed));
                }
            });
            // The outer lambda must return a value to match its function type; UnitValue.INSTANCE
            // stands for "no result".
            return UnitValue.INSTANCE;
        });
    }

    /**
     * Kind 20: first is the dialog that is open now, second the activity, third the product, and
     * intArg the stream id, zero or less when there is none. It closes the old dialog and opens a
     * product sheet with image, price and two product action rows, plus a row that builds a
     * kind-19 task when a stream and a token exist. After showing it, it fetches the stream's
     * current product so a callback can fill the hidden subtitle and description.
     */
    private final Object showLiveProductSheet() {
        TaggedHolder dialog = (TaggedHolder) this.first;
        Activity activity = (Activity) this.second;
        LiveProduct product = (LiveProduct) this.third;

        // The old dialog is closed first and in every case, even when the activity is no longer
        // alive and no new sheet opens.
        dialog.dismissDialog();

        Handler mainHandler = ViewBuilders.mainHandler;
        // getClass() is used only as a null check here: it throws NullPointerException on a null
        // activity or product before any view is built.
        activity.getClass();
        product.getClass();

        String imageUrl = product.image;
        String priceFormatted = product.priceFormatted;

        // When ViewBuilders.isActivityAlive rejects the activity, nothing else happens and the
        // method just returns UnitValue.
        if (ViewBuilders.isActivityAlive(activity)) {
            TaggedHolder builder = DialogFactory.createDialog(activity, product.name, priceFormatted, true);

            ShapeableImageView imageView = new ShapeableImageView(activity, null, 0);
            // IMPORTANT_FOR_ACCESSIBILITY_NO: the image is decorative, so screen readers skip it
            // and read the title and price.
            imageView.setImportantForAccessibility(2);
            // -1 is MATCH_PARENT, so the image spans the sheet's width and is 180 dp tall, turned
            // into pixels for this screen.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, ViewBuilders.dpToPx(180, activity)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A placeholder drawable is set first so the card has an image even when the URL is
            // blank or the load fails.
            imageView.setImageResource(2131231033);

            com.google.android.material.shape.ShapeAppearanceModel.Builder shapeBuilder = imageView.getShapeAppearanceModel().toBuilder();
            shapeBuilder.setAllCornerSizes(ViewBuilders.dpToPxFloat(16, activity));
            imageView.setShapeAppearanceModel(shapeBuilder.build());

            // The remote image is loaded only for a non-blank URL, and any Throwable from the
            // loader is swallowed so the sheet still opens with the placeholder.
            if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
                try {
                    AppUtils6.loadAvatar(imageView, imageUrl);
                } catch (Throwable throwable) {
                }
            }

            TaggedHolder.addView(builder, imageView, 0, 12, 2);

            TextView titleView = new TextView(activity);
            TextViewCompat.setTextAppearance(titleView, 2132017826);
            titleView.setText(priceFormatted);
            titleView.setTextColor(-11930);
            titleView.setTypeface(Fonts.boldTypeface);
            TaggedHolder.addView(builder, titleView, 0, 4, 2);

            TextView subtitleView = new TextView(activity);
            TextViewCompat.setTextAppearance(subtitleView, 2132017820);
            subtitleView.setTextColor(-7620924);
            // The subtitle and description start GONE; they stay hidden unless the ActionLambda
            // that receives both views after the fetch changes them.
            subtitleView.setVisibility(View.GONE);
            TaggedHolder.addView(builder, subtitleView, 0, 6, 2);

            TextView descriptionView = new TextView(activity);
            TextViewCompat.setTextAppearance(descriptionView, 2132017819);
            descriptionView.setTextColor(-1639425);
            // A long description is cut at six lines and ends in an ellipsis.
            descriptionView.setMaxLines(6);
            descriptionView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionView.setVisibility(View.GONE);
            TaggedHolder.addView(builder, descriptionView, 0, 12, 2);

            String label1 = activity.getString(2131956807);
            label1.getClass();

            // The two fixed rows share the same product and differ only in the
            // ProductActionListener selector, 0 or 1, which picks the branch that handles the tap.
            TaggedHolder.addActionRow(builder, 2131231237, label1, false, null,
                    activity.getString(2131956798),
                    new ProductActionListener(activity, product, 0), 12);

            String label2 = activity.getString(2131956784);
            label2.getClass();

            TaggedHolder.addActionRow(builder, 2131231778, label2, false, null, null,
                    new ProductActionListener(activity, product, 1), 28);

            int streamId = this.intArg;
            // The row that takes the product off the stream needs both a positive stream id and a
            // non-blank token; the token is read fresh from SessionManager and not taken from this
            // task.
            if (streamId > 0) {
                String token = new SessionManager(activity).getAuthToken();

                if (token != null && !StringsKt.isBlank(token)) {
                    String label3 = activity.getString(2131956806);
                    label3.getClass();

                    LiveProduct productRef;
                    // This constructor stores activity as first, token as second, streamId as
                    // intArg and product as third, which is the layout that kind 19
                    // (showPromptDialog) reads back.
                    UiActionTask rowAction = new UiActionTask(activity, token, streamId, productRef = product, 19);
                    product = productRef;

                    TaggedHolder.addActionRow(builder, 2131231325, label3, true, null, null, rowAction, 24);
                }
            }

            // The sheet is shown before the fetch starts, so it opens at once and the later
            // callback only fills in extra fields.
            builder.showDialog();

            // The current-product fetch runs only for a real stream; the token is read again
            // because the first read happens inside the row branch.
            if (streamId > 0) {
                ActionLambda onLoaded = new ActionLambda(activity, product, descriptionView, subtitleView, 25);

                String token = new SessionManager(activity).getAuthToken();

                if (token != null && !StringsKt.isBlank(token)) {
                    // Builds a request to the current_product endpoint with the stream id added to
                    // the query, and an Authorization header formed from "Bearer " and the token.
                    Request request = StringBuilders.addHeader(
                            "Bearer ",
                            token,
                            AppHelpers2.buildUrl("https://social.example/ajax/api_live.php?action=current_product&stream_id=", streamId, new Request.Builder()),
                            "Authorization"
                    );

                    // The call is asynchronous: enqueue returns at once and ResponseCallback with
                    // selector 0 hands the response to onLoaded later. If getting the client or
                    // enqueueing throws, onLoaded gets null at once, so it runs exactly once
                    // either way.
                    try {
                        HttpClientProvider2.instance.getDefaultClient(activity)
                                .newCall(request)
                                .enqueue(new ResponseCallback(0, onLoaded));
                    } catch (Throwable throwable) {
                        onLoaded.invoke(null);
                    }
                } else {
                    // A missing or blank token takes the same null path as a failed request, so
                    // the callback still runs with no data.
                    onLoaded.invoke(null);
                }
            }
        }

        return UnitValue.INSTANCE;
    }

    /**
     * Kind 23: first is the org activity, second the info text or null, third the server response,
     * and intArg an id handed to OrgActionRunnable. It hides the progress indicator, then either
     * shows an error banner or opens a scrollable dialog with a title, the info text and a button
     * whose click goes to ClickRouter2 with selector 9 and the same text.
     */
    private final Object showOrgInfoDialog() {
        OrgActivity activity = (OrgActivity) this.first;
        String info = (String) this.second;
        ApiResponse3 response = (ApiResponse3) this.third;

        int emptyFlag = OrgActivity.EMPTY_FLAG;

        // The progress indicator is hidden before either outcome, so a failure never leaves a
        // spinner running.
        activity.setProgressVisible(false);
        UnitValue unit = UnitValue.INSTANCE;

        // A null info string marks failure. The response message is shown when it is not blank;
        // otherwise a fixed string resource is shown instead.
        if (info == null) {
            String message = response.message;
            if (StringUtils.isBlank(message)) {
                message = activity.getString(2131960321);
                message.getClass();
            }
            MessageBanner.showError(activity, message);
            return unit;
        }

        // The runnable carries intArg and is passed to showCustomDialog wrapped in
        // LambdaDispatcher with selector 25; when it runs is decided by that dialog helper.
        OrgActionRunnable action = new OrgActionRunnable(activity, this.intArg, 0);

        ViewGroup group = ((ActivityHolder) activity.tabHandlerLazy.getValue()).createContainer();

        String titleText = activity.getString(2131960346);

        TextView view = new TextView(activity);
        TextViewCompat.setTextAppearance(view, 2132017819);
        if (titleText != null) {
            view.setText(titleText);
        }
        view.setTextColor(ContextCompat.getColor(activity, 2131099699));
        group.addView(view, DialogFactory.createMarginParams(8, activity));

        TextView view1 = new TextView(activity);
        TextViewCompat.setTextAppearance(view1, 2132017820);
        view1.setText(info);
        view1.setTextColor(ContextCompat.getColor(activity, 2131099697));
        // Selectable text lets the user copy the info value straight from the dialog.
        view1.setTextIsSelectable(true);
        group.addView(view1, DialogFactory.createMarginParams(8, activity));

        String buttonText = activity.getString(2131960356);
        buttonText.getClass();

        MaterialButton button = new MaterialButton(activity, null, 2130969182);
        button.setText(buttonText);
        button.setMinHeight(DialogFactory.dpToPx(48, activity));
        button.setOnClickListener(new ClickRouter2(activity, info, 9));
        group.addView(button, DialogFactory.createMarginParams(12, activity));

        String dialogTitle = activity.getString(2131960347);
        dialogTitle.getClass();

        ScrollView scroll = new ScrollView(activity);
        // A ScrollView may hold only one direct child, so all rows go into the single group
        // container, which is then wrapped here so a long text can scroll.
        scroll.addView(group);

        String closeLabel = activity.getString(2131960516);
        closeLabel.getClass();

        DialogFactory.showCustomDialog(
                activity,
                dialogTitle,
                scroll,
                null,
                closeLabel,
                null,
                null,
                false,
                new LambdaDispatcher(25, action),
                new Factory(13),
                456
        );

        return unit;
    }

    /**
     * Kind 24: first is the password field inside the dialog, second the holder, third the code
     * field, and intArg the page id. Unlike the other kinds it returns a Boolean: false when the
     * password is empty and an error was shown, true after the reauth request was sent.
     */
    private final Object submitReauth() {
        EditText dialogInput = (EditText) this.first;
        ActivityHolder holder = (ActivityHolder) this.second;
        EditText codeInput = (EditText) this.third;

        String text = dialogInput.getText().toString();

        boolean z;
        // Only a completely empty password is rejected; a password made only of spaces is still
        // sent.
        if (text.length() == 0) {
            z = false;
            dialogInput.setError(holder.getString(2131960364));
        } else {
            ResponseCallback callback = holder.callback;
            // The activity's request sequence is read before sending and handed to ForwardAction,
            // so the reply can be matched to this request. callback.target must really be an
            // OrgActivity, or this cast throws.
            int requestSeq = ((OrgActivity) callback.target).requestSeq;

            // Loading is switched on before the post, so the indicator is already visible if the
            // reply arrives quickly.
            callback.setLoading(true);

            OrgApiClient orgApiClient = holder.apiClient;
            Pair2[] pairs = new Pair2[4];

            String code = DrawableFactory.textOf(codeInput);
            ForwardAction onResult = new ForwardAction(holder, requestSeq, 12);

            orgApiClient.getClass();
            // getClass() acts as a null check on the client and on the code text before the form
            // is built.
            code.getClass();

            // The form has four fields: action reauth, page_id taken from intArg as decimal text,
            // the password and the code, which may be empty.
            pairs[0] = new Pair2("action", "reauth");

            String pageId = String.valueOf(this.intArg);
            pairs[1] = new Pair2("page_id", pageId);
            pairs[2] = new Pair2("password", text);
            pairs[3] = new Pair2("code", code);

            orgApiClient.postAdminAction(pairs, onResult);

            Editable text1 = dialogInput.getText();
            // The password field is emptied after the post is handed off; the request already
            // holds its own copy of the text.
            text1.clear();
            z = true;
        }

        return z;
    }

    /**
     * Kind 25: first is the pages client, second the activity, third an action. It posts
     * team_leave with intArg as the id and null in the third slot; KeyCallback with selector 33
     * wraps the activity and action to handle the reply.
     */
    private final Object leaveTeam() {
        PagesClient client = (PagesClient) this.first;
        Activity activity = (Activity) this.second;
        ActivityAction action = (ActivityAction) this.third;

        KeyCallback callback = new KeyCallback(activity, action, null, 33);

        client.getClass();
        client.postAction("team_leave", this.intArg, null, callback);

        return UnitValue.INSTANCE;
    }

    /**
     * Kind 26: first is the activity, second a text formatted into the confirmation message, third
     * a reference, and intArg an id. It only opens the dialog; the leave itself is up to
     * CallbackTask, which gets intArg, the activity and the reference.
     */
    private final Object confirmLeaveGroup() {
        Activity activity = (Activity) this.first;

        Object[] formatArgs = new Object[1];
        String subject = (String) this.second;
        formatArgs[0] = subject;

        String reference = (String) this.third;

        String title = activity.getString(2131953660);
        title.getClass();

        String msg = activity.getString(2131953659, formatArgs);

        String primary = activity.getString(2131953658);

        // The secondary label comes from AppHelpers2.getStringOrDefault, which receives primary as
        // its last argument.
        String secondary = AppHelpers2.getStringOrDefault(2131953661, activity, primary);

        FileTransferUtils.showInputDialog(
                activity,
                title,
                msg,
                primary,
                null,
                secondary,
                null,
                "\uD83D\uDEA9",
                true,
                true,
                true,
                500,
                false,
                null,
                new CallbackTask(this.intArg, activity, reference),
                28752
        );
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 27: first is the callback, second an array of values, third a string passed along, and
     * intArg an index into the array. It forwards the selected value and third to the callback.
     */
    private final Object invokeCallbackItem() {
        KeyCallback dispatcher = (KeyCallback) this.first;
        String[] values = (String[]) this.second;
        String value = (String) this.third;

        int index = this.intArg;

        // intArg must be a valid index; a negative or too large index throws
        // ArrayIndexOutOfBoundsException before the callback runs.
        String selectedValue = values[index];

        dispatcher.invoke(selectedValue, value);

        return UnitValue.INSTANCE;
    }

    /**
     * Kind 28: first is a shared flag holder, second the highlight screen, third a prompt key, and
     * intArg the highlight id. It sets the flag and, when the highlight's details are loaded,
     * opens a delete confirmation whose positive callback is HighlightDeleteCallback.
     */
    private final Object confirmDeleteHighlight() {
        BooleanHolder flag = (BooleanHolder) this.first;
        StoryHighlightDetailActivity activity = (StoryHighlightDetailActivity) this.second;
        String promptKey = (String) this.third;

        int unusedZero = StoryHighlightDetailActivity.UNUSED_ZERO;

        // The flag is set before the null check, so it becomes true even when no dialog opens
        // because no details are loaded yet.
        flag.value = true;

        HighlightDetail highlightDetail = activity.highlightDetail;
        if (highlightDetail != null) {
            String title = activity.getString(2131961570);
            title.getClass();

            String details = highlightDetail.highlight.title;
            // The highlight's title is formatted into the message so the user sees which highlight
            // will be deleted.
            String message = activity.getString(2131961566, details);
            message.getClass();

            String primary = activity.getString(2131961564);
            primary.getClass();

            String tertiary = activity.getString(2131961555);

            // StoryHighlightRefresher and HighlightDeleteCallback both use selector 1 and the same
            // activity; the delete callback also carries the prompt key and the highlight id.
            DialogHelper.showOptionsDialog(
                    activity,
                    title,
                    message,
                    primary,
                    tertiary,
                    "\uD83D\uDDD1\uFE0F",
                    true,
                    false,
                    new StoryHighlightRefresher(activity, 1),
                    new HighlightDeleteCallback(promptKey, this.intArg, activity, 1),
                    128
            );
        }

        return UnitValue.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // counter starts at 0 and is used twice below: as the loop index in kind 1 and as the
        // value 0 that kind 2 uses in place of a negative group id.
        int counter = 0;
        int messageType = this.intArg;

        // One shared UnitValue that every inline case returns.
        Object stringResPrimary = UnitValue.INSTANCE;

        switch (this.kind) {
            case 0: {
                // Kind 0: first is the account settings screen, second the option labels, third
                // the target that acts on the choice, and intArg the index of the picked label.
                Context context = (AccountSettingsActivity) this.first;
                ArrayList optionLabels = (ArrayList) this.second;
                AccountSettingsCallback target = (AccountSettingsCallback) this.third;

                int handlerMode = AccountSettingsActivity.NONE;

                int titleRes = 2131951890;

                String title = context.getString(titleRes);
                title.getClass();

                // The picked label becomes the dialog message. An index outside the list throws
                // IndexOutOfBoundsException before any dialog opens.
                String label = (String) optionLabels.get(messageType);

                String primary = context.getString(2131951884);

                String secondary = context.getString(2131951925);

                // ActionCallback with selector 1 receives the target and the context; no callback
                // is set for the other button.
                DialogHelper.showOptionsDialog(
                        context,
                        title,
                        label,
                        primary,
                        secondary,
                        "\uD83D\uDEAA",
                        true,
                        false,
                        null,
                        new ActionCallback(target, context, 1),
                        384
                );

                return stringResPrimary;
            }

            case 1: {
                // Kind 1: first is the admin security screen, second a label for the item, third
                // its current status, and intArg an id passed on to the selection handler. It
                // offers every status from IssueUtils.STATUSES except the current one.
                AdminSicherheitActivity activity = (AdminSicherheitActivity) this.first;
                String contextLabel = (String) this.second;
                Object statusObj = this.third;

                int defaultMode = AdminSicherheitActivity.DEFAULT_MODE;

                contextLabel.getClass();

                Iterable statuses = (Iterable) IssueUtils.STATUSES;
                String currentStatus = (String) statusObj;

                ArrayList arrayList = new ArrayList();
                for (Object status : statuses) {
                    Object stringValue = status;
                    // Intrinsics.areEqual handles null on both sides; when the current status is
                    // null, only null entries in STATUSES would be left out.
                    boolean shouldInclude = !Intrinsics.areEqual((String) stringValue, currentStatus);
                    if (shouldInclude) {
                        arrayList.add(stringValue);
                    }
                }

                PageScaffold ui = activity.ui;
                // ui is a late-init field; reading it before it is set throws
                // UninitializedPropertyAccessException, as Kotlin would.
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }

                String dialogTitle = activity.getString(2131966559, contextLabel);
                dialogTitle.getClass();

                // map statuses to labels
                ArrayList labels = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                int size = arrayList.size();
                // The labels are built in the same order as arrayList, so position i in the shown
                // list always matches arrayList.get(i).
                while (counter < size) {
                    Object item = arrayList.get(counter);
                    counter++;
                    String statusStr = (String) item;
                    String label = activity.statusLabel(statusStr, "");
                    labels.add(label);
                }

                // The handler gets the filtered list itself, not STATUSES, so a picked index maps
                // back to the right status. For example, with statuses a, b, c and current b, the
                // list is a, c, and picking index 1 means c.
                DispatchLambda7 onSelected = new DispatchLambda7(arrayList, activity, contextLabel, currentStatus, this.intArg);

                Analytics.showSelection(
                        activity,
                        ui,
                        dialogTitle,
                        labels,
                        onSelected
                );

                return stringResPrimary;
            }

            case 2: {
                // Kind 2: first is the chat screen, second the recorded audio file, third the
                // result handler, and intArg the duration. It uploads the file as a multipart
                // voice message either to the open group or to the user.
                ChatActivity activity = (ChatActivity) this.first;
                File file = (File) this.second;
                ActionLambda6 any = (ActionLambda6) this.third;

                MessageApi client = activity.client;
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }

                int userId = activity.userId;
                int groupId = activity.groupId;
                // A negative group id is replaced by counter, which is 0 here, so it is handled
                // like "no group". For example, groupId -1 becomes 0, so the form carries
                // to_user_id with the user id.
                if (groupId < 0) {
                    groupId = counter;
                }

                // getClass() is a null check on the file before it is turned into a request body.
                file.getClass();
                MediaType audioType = MediaType.Companion.parse("audio/m4a");

                MultipartBody.Builder multipartBuilder = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                if (groupId > 0) {
                    multipartBuilder.addFormDataPart("group_id", String.valueOf(groupId));
                } else {
                    multipartBuilder.addFormDataPart("to_user_id", String.valueOf(userId));
                }

                // The duration field is intArg as decimal text.
                multipartBuilder.addFormDataPart("duration", String.valueOf(messageType));

                RequestBody audioPart = RequestBody.Companion.create(file, audioType);
                // The file is streamed as the audio part under its own name, typed audio/m4a.
                multipartBuilder.addFormDataPart("audio", file.getName(), audioPart);

                RequestBody body = multipartBuilder.build();

                // POST to the send_voice endpoint with the client's auth token; RequestUtils
                // builds the headers.
                Request request = RequestUtils.buildRequest(
                        "https://social.example/ajax/api_messages.php?action=send_voice",
                        client.authToken,
                        "POST",
                        body
                );

                // ResponseCallback4 with selector 15 and ResponseHandler4 with selector 1 route
                // the reply to the handler from third.
                RequestUtils.enqueueRequest(request, new ResponseCallback4(15, new ResponseHandler4(1, any)));

                return stringResPrimary;
            }

            case 3: {
                // Kind 3: first is the chat screen, second the dialog to close, third the screen
                // used for the banner, and intArg the conversation: positive for a person,
                // negative for a group, 0 for neither. It removes that conversation's stored look
                // while keeping its list flags, then reapplies the look and confirms.
                ChatActivity activity = (ChatActivity) this.first;
                Dialog dialog = (Dialog) this.second;
                ChatActivity handler = (ChatActivity) this.third;

                ChatPersonalization personalization = activity.personalization;
                if (personalization == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }

                int mode = messageType;
                // With intArg 0 no stored keys are touched, but the look is still reapplied, the
                // dialog closed and the success banner shown.
                if (mode != 0) {
                    String namespace;
                    // Person and group conversations get separate key namespaces, built from the
                    // id with "p" or "g" and "_"; a group's negative id is negated first, so the
                    // number in the namespace is always positive.
                    if (mode > 0) {
                        namespace = AppHelpers5.buildString3(mode, "p", "_");
                    } else {
                        namespace = AppHelpers5.buildString3(-mode, "g", "_");
                    }

                    String namespace3;
                    try {
                        SharedPreferences prefs = personalization.getPrefs();
                        String namespace2 = "bg_image_uri";
                        namespace3 = namespace.concat(namespace2);

                        String imagePath = prefs.getString(namespace3, null);
                        // The stored background file is deleted only when its path starts with the
                        // app's files directory, so files elsewhere on the device are never
                        // removed. Any error here is ignored, and the keys are still cleared
                        // below.
                        if (imagePath != null && !StringsKt.isBlank(imagePath)) {
                            String pathValue = personalization.context.getFilesDir().getAbsolutePath();
                            pathValue.getClass();

                            boolean startsWith = StringsKt.startsWith(imagePath, pathValue, false);
                            if (startsWith) {
                                Object fileObj = new File(imagePath);
                                ((File) fileObj).delete();
                            }
                        }
                    } catch (Throwable throwable) {
                    }

                    Set keepKeys;
                    // These four suffixes survive a reset: pinned, unread, struck and starred
                    // state are kept while the look is cleared.
                    String[] elements = {"is_pinned", "marked_unread", "struck_ids", "starred_ids"};
                    keepKeys = ArraysKt.toSet(elements);

                    SharedPreferences.Editor editor = personalization.getPrefs().edit();

                    Map all = personalization.getPrefs().getAll();
                    // getAll() returns a copy, and removals only go into the editor, so removing
                    // keys while looping is fine. A key made of the namespace plus is_pinned is
                    // kept; the namespace plus bg_image_uri is removed.
                    for (Object key : all.keySet()) {
                        String keyStr;
                        keyStr = (String) key;
                        if (StringsKt.startsWith(keyStr, namespace, false)) {
                            String sub = StringsKt.removePrefix(keyStr, namespace);

                            if (keepKeys.contains(sub)) {
                                continue;
                            }

                            editor.remove(keyStr);
                        }
                    }

                    // The background key comes from ChatPersonalization.backgroundKey and is
                    // removed as well, in case it does not start with the namespace.
                    String bgKey = ChatPersonalization.backgroundKey(messageType);
                    editor.remove(bgKey);
                    // All removals are committed together with one apply().
                    editor.apply();
                }

                activity.applyPersonalization();

                ActionCallback banner = activity.banner;
                if (banner != null) {
                    // banner is optional and only invoked when it is set.
                    banner.invoke();
                }

                dialog.dismiss();

                String successMessage = activity.getString(2131959626);
                successMessage.getClass();

                MessageBanner.showSuccess(handler, successMessage);

                return stringResPrimary;
            }

            case 4: {
                // Kind 4: first is the auth token, second the activity, third a callback, and
                // intArg the other user's id. It asks the server to clear the thread with that
                // user.
                String threadKey = (String) this.first;
                Activity activity = (Activity) this.second;
                Action clearCallback = (Action) this.third;

                CallbackTask callbackTask = new CallbackTask(activity, messageType, clearCallback, 6);

                // A non-positive id never reaches the server: CallbackTask with selector 6 is told
                // false at once, as for a failed request.
                if (messageType <= 0) {
                    callbackTask.invoke(Boolean.FALSE);
                } else {
                    // The form has one field, with_user_id, holding intArg.
                    FormBody body = DrawableFactory.addIntField(
                            messageType,
                            new FormBody.Builder(),
                            "with_user_id"
                    );

                    Request request = RequestUtils.buildRequest(
                            "https://social.example/ajax/api_messages.php?action=clear_thread",
                            threadKey,
                            "POST",
                            body
                    );

                    // ResponseHandler4 with selector 2 hands the reply to the same CallbackTask,
                    // so success and failure end in one place.
                    RequestUtils.enqueueRequest(request, new ResponseCallback4(15, new ResponseHandler4(2, callbackTask)));
                }

                return stringResPrimary;
            }

            case 5: {
                // Kind 5: same flow as kind 4 for a group. It uses CallbackTask selector 5, the
                // group_id field, the clear_group endpoint and ResponseHandler4 selector 4.
                String groupKey = (String) this.first;
                Activity ctx = (Activity) this.second;
                Action action3 = (Action) this.third;

                CallbackTask callbackTask = new CallbackTask(ctx, messageType, action3, 5);

                if (messageType <= 0) {
                    callbackTask.invoke(Boolean.FALSE);
                } else {
                    FormBody body = DrawableFactory.addIntField(
                            messageType,
                            new FormBody.Builder(),
                            "group_id"
                    );

                    Request request = RequestUtils.buildRequest(
                            "https://social.example/ajax/api_messages.php?action=clear_group",
                            groupKey,
                            "POST",
                            body
                    );

                    RequestUtils.enqueueRequest(request, new ResponseCallback4(15, new ResponseHandler4(4, callbackTask)));
                }

                return stringResPrimary;
            }

            case 6: {
                // Kind 6: first is the group extras section, second the loaded listing page or
                // null, third an error text, and intArg the request number. It rebuilds the
                // listings tab: an age notice, a create button with the sell panel or a block
                // reason, a header, then either an empty-state row or one card per listing.
                GroupExtrasSection section = (GroupExtrasSection) this.first;
                ActionHost host = section.activity;
                ListingList listingListOrNull;
                listingListOrNull = (ListingList) this.second;
                String errorMessage = (String) this.third;

                int reqSeq = messageType;
                int lastSeq = section.requestCounter;
                // A reply for an older request is dropped without touching the views; even the
                // refresh spinner is left for the newest request to stop.
                if (reqSeq != lastSeq) {
                    return stringResPrimary;
                }

                section.refreshLayout.setRefreshing(false);

                String customError;
                customError = errorMessage;
                boolean nullData;
                nullData = listingListOrNull == null;

                // A null page means failure: section.callback gets the error text and a
                // ControllerCallback with selector 1 that can run the listings load again.
                if (nullData) {
                    ControllerCallback resultAction = new ControllerCallback(section, 1);
                    section.callback.invoke(customError, resultAction);
                    return stringResPrimary;
                }

                String restricted = listingListOrNull.restricted;
                ViewGroup container = section.container;
                // Everything is removed first and rebuilt. sellPanel is kept across rebuilds, so
                // it must be detached from its old parent before it is added again, because adding
                // a view that still has a parent throws IllegalStateException.
                container.removeAllViews();

                ArrayList listings = listingListOrNull.items;
                String createBlock = listingListOrNull.createBlock;

                ViewGroup.MarginLayoutParams marginParams;

                // age restriction banner
                boolean isRestrictedAge = Intrinsics.areEqual(restricted, "age");
                // The age notice only depends on restricted equal to "age"; it appears above
                // everything else.
                if (isRestrictedAge) {
                    FtuiNotice notice = new FtuiNotice(host);
                    notice.setTone(Severity.WARN);
                    notice.setEmoji("\uD83D\uDD1E");
                    String warningExplanation = section.resolveString(2131954406);
                    notice.setText(warningExplanation);

                    marginParams = section.verticalMarginParams(0, 12);
                    container.addView(notice, marginParams);
                }

                boolean available = listingListOrNull.available;
                boolean canCreate = listingListOrNull.canCreate;

                // The create button and the sell panel appear only when listings are available and
                // the user may create one. Otherwise sellPanel is dropped, and a non-blank
                // createBlock reason is shown, unless the section is age-restricted, where the
                // notice already explains it.
                if (available && canCreate) {
                    String actionLabel = section.resolveString(2131954372);
                    MaterialButton button = new MaterialButton(host, null, 2130969182);
                    button.setText(actionLabel);
                    button.setOnClickListener(new SectionClickListener(section, 0));
                    marginParams = section.verticalMarginParams(0, 6);
                    container.addView(button, marginParams);

                    View sellPanel = section.sellPanel;
                    if (sellPanel != null) {
                        ViewParent parent = sellPanel.getParent();
                        ViewGroup parentGroup;
                        if (parent instanceof ViewGroup) {
                            parentGroup = (ViewGroup) parent;
                        } else {
                            parentGroup = null;
                        }
                        if (parentGroup != null) {
                            parentGroup.removeView(sellPanel);
                        }

                        marginParams = section.verticalMarginParams(0, 12);
                        container.addView(sellPanel, marginParams);
                    }
                } else {
                    section.sellPanel = null;

                    if (!Intrinsics.areEqual(restricted, "age")) {
                        if (createBlock != null && !StringsKt.isBlank(createBlock)) {
                            TextView text = section.createText(createBlock);
                            marginParams = section.verticalMarginParams(0, 6);
                            container.addView(text, marginParams);
                        }
                    }
                }

                String sectionTitle = section.resolveString(2131954389);

                TextView header = section.createText(sectionTitle);
                marginParams = section.verticalMarginParams(0, 12);
                container.addView(header, marginParams);

                // An empty list shows a title and description row instead of cards; the header is
                // added in both cases.
                if (listings.isEmpty()) {
                    String infoTitle = section.resolveString(2131954377);
                    String infoDescription = section.resolveString(2131954376);
                    section.addInfoRow(infoTitle, infoDescription);
                } else {
                    int listingCount = listings.size();
                    int listingIndex = 0;
                    while (listingIndex < listingCount) {
                        Object listingEntry = listings.get(listingIndex);
                        listingIndex++;
                        Listing listingItem;
                        listingItem = (Listing) listingEntry;

                        // Ids with a request still pending; their action buttons are built
                        // disabled so the same listing cannot be acted on twice.
                        HashSet busyIds = section.pendingListingIds;

                        LinearLayout card = section.createCard();

                        int listingId = listingItem.id;
                        boolean canRemove = listingItem.canRemove;
                        boolean canMarkSold = listingItem.canMarkSold;
                        String listingCurrency = listingItem.description;
                        String privacyShare = listingItem.price;

                        String privacyMyPosts = listingItem.title;
                        String potentialRecommendation = listingItem.status;

                        // The card is tagged with "mk_" and the listing id, for example "mk_42"
                        // for id 42.
                        card.setTag("mk_" + listingId);

                        String resolvedPrivacy = listingItem.imageUrl;
                        if (resolvedPrivacy != null && !StringsKt.isBlank(resolvedPrivacy)) {
                            ImageView imageView = new ImageView(host);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            String contentDesc = section.formatString(2131954378, privacyMyPosts);
                            imageView.setContentDescription(contentDesc);

                            int cardBg = ContextCompat.getColor(host, 2131099692);
                            int cardBorder = ContextCompat.getColor(host, 2131099719);
                            GradientDrawable drawable = DrawableFactory.createGradientDrawable(0);
                            // Sizes are in dp and multiplied by the screen density. A 14 dp corner
                            // at density 2.0 is 28 px; the 1 dp stroke is rounded with +0.5, so
                            // density 2.75 gives (int) 3.25 = 3 px.
                            float cornerRadius = 14.0f * host.getResources().getDisplayMetrics().density;
                            drawable.setCornerRadius(cornerRadius);
                            drawable.setColor(cardBg);
                            int strokeWidth = (int) (1.0f * host.getResources().getDisplayMetrics().density + 0.5f);
                            drawable.setStroke(strokeWidth, cardBorder);
                            imageView.setBackground(drawable);
                            // Clipping to the outline makes the image follow the rounded corners
                            // of its background drawable.
                            imageView.setClipToOutline(true);
                            AppUtils6.loadAvatar(imageView, resolvedPrivacy);

                            LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(-1, section.dp(180));
                            imageParams.bottomMargin = section.dp(10);
                            card.addView(imageView, imageParams);
                        }

                        LinearLayout topRow = new LinearLayout(host);
                        topRow.setOrientation(LinearLayout.HORIZONTAL);
                        topRow.setGravity(Gravity.CENTER_VERTICAL);

                        TextView titleView = new TextView(host);
                        TextViewCompat.setTextAppearance(titleView, 2132017825);
                        titleView.setText(privacyMyPosts);
                        titleView.setTextColor(ContextCompat.getColor(host, 2131099697));
                        titleView.setMaxLines(2);
                        titleView.setEllipsize(TextUtils.TruncateAt.END);

                        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        topRow.addView(titleView, titleParams);

                        // Only "sold" and "reserved" get a badge: sold with BAD tone, reserved
                        // with WARN tone. Any other status shows no badge.
                        if (potentialRecommendation.equals("sold") || potentialRecommendation.equals("reserved")) {
                            FtuiBadge badge = new FtuiBadge(host);
                            int badgeTextRes = potentialRecommendation.equals("sold") ? 2131954399 : 2131954398;
                            String badgeText = section.resolveString(badgeTextRes);
                            badge.setText(badgeText);

                            Severity severityColor = potentialRecommendation.equals("sold") ? Severity.BAD : Severity.WARN;
                            badge.setTone(severityColor);

                            marginParams = GroupExtrasSection.wrapContentParams();
                            marginParams.setMarginStart(section.dp(8));
                            topRow.addView(badge, marginParams);
                        }

                        card.addView(topRow);

                        String formattedPrice;
                        try {
                            // Whole numbers are shown with no decimals and others with exactly
                            // two, using the default locale's number format. For example "12"
                            // gives "12" and "12.5" gives "12.50" in an English locale. A price
                            // that does not parse is shown as it came.
                            double parsed = Double.parseDouble(privacyShare);
                            Locale locale = Locale.getDefault();
                            NumberFormat nf = NumberFormat.getNumberInstance(locale);
                            nf.setMinimumFractionDigits(parsed % 1.0 == 0.0 ? 0 : 2);
                            nf.setMaximumFractionDigits(2);
                            formattedPrice = nf.format(parsed);
                            formattedPrice.getClass();
                        } catch (Exception exception) {
                            formattedPrice = privacyShare;
                        }

                        // The numeric value is parsed again on its own; an unparseable price
                        // counts as 0, so it also counts as free or zero.
                        Double numberVal = NumberParser.parseDoubleOrNull(privacyShare);
                        double numVal = numberVal == null ? 0.0 : numberVal.doubleValue();
                        boolean freeOrZero = numVal <= 0.0;

                        String priceType = listingItem.priceType;
                        String priceDisplay;
                        // The switch on hashCode picks a candidate, and equals then confirms it,
                        // so a different string that shares a hash still gets the default text.
                        // "trade" with a zero or unparseable price uses its own fixed text instead
                        // of the price; "free" ignores the price; any other type uses the plain
                        // price format.
                        switch (priceType.hashCode()) {
                            case -35485970:
                                // negotiable
                                if (priceType.equals("negotiable")) {
                                    priceDisplay = section.formatString(2131954391, formattedPrice);
                                } else {
                                    priceDisplay = section.formatString(2131954387, formattedPrice);
                                }
                                break;
                            case 110621028:
                                if (priceType.equals("trade")) {
                                    if (freeOrZero) {
                                        priceDisplay = section.resolveString(2131954405);
                                    } else {
                                        priceDisplay = section.formatString(2131954390, formattedPrice);
                                    }
                                } else {
                                    priceDisplay = section.formatString(2131954387, formattedPrice);
                                }
                                break;
                            case 3151468:
                                if (priceType.equals("free")) {
                                    priceDisplay = section.resolveString(2131954403);
                                    break;
                                }
                                // fallthrough
                            default:
                                priceDisplay = section.formatString(2131954387, formattedPrice);
                                break;
                        }

                        TextView priceView = new TextView(host);
                        TextViewCompat.setTextAppearance(priceView, 2132017819);
                        priceView.setText(priceDisplay);
                        priceView.setTextColor(ContextCompat.getColor(host, 2131099694));
                        // bold
                        priceView.setTypeface(priceView.getTypeface(), Typeface.BOLD);

                        marginParams = GroupExtrasSection.marginParams$default(section, 4, 2);
                        card.addView(priceView, marginParams);

                        // The description is optional, capped at four lines, and gets a
                        // TextViewClickListener with selector 0 that receives the view itself.
                        if (!StringUtils.isBlank(listingCurrency)) {
                            TextView descView = new TextView(host);
                            TextViewCompat.setTextAppearance(descView, 2132017819);
                            descView.setText(listingCurrency);
                            descView.setTextColor(ContextCompat.getColor(host, 2131099697));
                            descView.setMaxLines(4);
                            descView.setEllipsize(TextUtils.TruncateAt.END);
                            descView.setOnClickListener(new TextViewClickListener(descView, 0));

                            marginParams = GroupExtrasSection.marginParams$default(section, 6, 2);
                            card.addView(descView, marginParams);
                        }

                        String[] metaParts = new String[2];
                        String label = section.formatString(2131965531, listingItem.sellerName);
                        String dateFormatted = DialogFactory.formatOrDefault(host, listingItem.createdAt, "");

                        metaParts[0] = label;
                        metaParts[1] = dateFormatted;

                        // The seller label and the date are joined with " · " and blank parts are
                        // dropped. Both present gives "label · date"; a blank date gives just the
                        // label. The limit of -1 means no part is cut off.
                        Iterable metaList = ArraysKt.asList(metaParts);
                        ArrayList filledParts = new ArrayList();
                        for (Object part : metaList) {
                            if (!StringUtils.isBlank((String) part)) {
                                filledParts.add(part);
                            }
                        }
                        String metaText = CollectionsKt.joinToString(
                                (Iterable<?>) filledParts,
                                " · ",
                                "", "", -1, "...", null
                        );

                        TextView metaView = section.createText(metaText);
                        marginParams = GroupExtrasSection.marginParams$default(section, 6, 2);
                        card.addView(metaView, marginParams);

                        // The actions row exists only when at least one action is allowed; each
                        // button is disabled while its listing id is in busyIds.
                        boolean hasActions = canMarkSold || canRemove;
                        if (hasActions) {
                            LinearLayout actionsRow = new LinearLayout(host);
                            actionsRow.setOrientation(LinearLayout.HORIZONTAL);
                            actionsRow.setGravity(Gravity.CENTER_VERTICAL);

                            if (canMarkSold) {
                                int labelRes = 2131954383;
                                String soldLabel = section.resolveString(labelRes);
                                MaterialButton soldButton = new MaterialButton(host, null, 2130969181);
                                soldButton.setText(soldLabel);
                                boolean isEnabled = !busyIds.contains(listingId);
                                soldButton.setEnabled(isEnabled);
                                // Both buttons use ListingActionListener with the same section and
                                // listing; selector 0 is the sold action and 1 the remove action.
                                soldButton.setOnClickListener(new ListingActionListener(section, listingItem, 0));

                                marginParams = GroupExtrasSection.wrapContentParams();
                                marginParams.setMarginEnd(section.dp(8));
                                actionsRow.addView(soldButton, marginParams);
                            }

                            if (canRemove) {
                                int resId = 2131954392;
                                String removeLabel = section.resolveString(resId);
                                MaterialButton removeButton = new MaterialButton(host, null, 2130969180);
                                removeButton.setText(removeLabel);
                                removeButton.setTextColor(ContextCompat.getColor(host, 2131099696));
                                boolean isEnabled = !busyIds.contains(listingId);
                                removeButton.setEnabled(isEnabled);
                                int resIdRemove = 1;
                                removeButton.setOnClickListener(new ListingActionListener(section, listingItem, resIdRemove));

                                ViewGroup.LayoutParams removeParams = GroupExtrasSection.wrapContentParams();
                                actionsRow.addView(removeButton, removeParams);
                            }

                            marginParams = GroupExtrasSection.marginParams$default(section, 10, 2);
                            card.addView(actionsRow, marginParams);
                        }

                        marginParams = section.verticalMarginParams(0, 12);
                        container.addView(card, marginParams);
                    }
                }

                return stringResPrimary;
            }

            case 7: {
                // Kind 7: first is the group extras section, second the challenge page or null,
                // third an error text, and intArg the request number. It uses the same stale check
                // and failure path as kind 6 (retry selector 2), stores the allowed day range and
                // today's date, and rebuilds the challenges tab.
                GroupExtrasSection section = (GroupExtrasSection) this.first;
                ChallengeList payload;
                payload = (ChallengeList) this.second;
                String errorMessage = (String) this.third;

                int requestMatch = messageType;
                int currentReq = section.requestCounter;
                if (requestMatch != currentReq) {
                    return stringResPrimary;
                }

                section.refreshLayout.setRefreshing(false);

                if (payload == null) {
                    ControllerCallback action1 = new ControllerCallback(section, 2);
                    section.callback.invoke(errorMessage, action1);
                    return stringResPrimary;
                }

                // maxDays passes through AppUtils6.coerceInt with the bounds 1 and 366, and
                // lastDate takes the server's today value, before any view is built.
                section.maxDays = AppUtils6.coerceInt(payload.maxDays, 1, 366);
                section.lastDate = payload.today;

                ViewGroup container = section.container;
                container.removeAllViews();

                GroupExtrasActivity activity = section.activity;

                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);

                boolean available = payload.available;

                ArrayList challengeList = payload.items;

                String createHint = payload.createBlock;

                boolean canCreate = payload.canCreate;

                // The create button needs both available and canCreate; otherwise createPanel is
                // dropped. So with canCreate true but available false, the panel is null and no
                // create panel appears below.
                if (available && canCreate) {
                    String createLabel = section.resolveString(2131954301);
                    MaterialButton createBtn = new MaterialButton(activity, null, 2130969182);
                    createBtn.setText(createLabel);
                    createBtn.setOnClickListener(new SectionClickListener(section, 1));
                    ViewGroup.MarginLayoutParams marginParams = GroupExtrasSection.wrapContentParams();
                    marginParams.setMarginEnd(section.dp(8));
                    row.addView(createBtn, marginParams);
                } else {
                    section.createPanel = null;
                }

                int archiveRes = 2131954320;
                String archiveLabel = section.resolveString(archiveRes);
                // The archive button is always added, whatever the permissions.
                MaterialButton archiveBtn = new MaterialButton(activity, null, 2130969181);
                archiveBtn.setText(archiveLabel);
                archiveBtn.setOnClickListener(new SectionClickListener(section, 2));
                ViewGroup.LayoutParams p4 = GroupExtrasSection.wrapContentParams();
                row.addView(archiveBtn, p4);

                ViewGroup.MarginLayoutParams topMargin = section.verticalMarginParams(0, 12);
                container.addView(row, topMargin);

                // A kept create panel is detached from its old parent and added under the button
                // row. When the user cannot create, a non-blank createBlock reason is shown
                // instead.
                if (canCreate) {
                    View createPanel = section.createPanel;
                    if (createPanel != null) {
                        ViewParent parent2 = createPanel.getParent();
                        ViewGroup parentVg = null;
                        if (parent2 instanceof ViewGroup) {
                            parentVg = (ViewGroup) parent2;
                        }
                        if (parentVg != null) {
                            parentVg.removeView(createPanel);
                        }
                        ViewGroup.MarginLayoutParams containerParams = section.verticalMarginParams(0, 12);
                        container.addView(createPanel, containerParams);
                    }
                } else if (createHint != null) {
                    boolean blank = StringUtils.isBlank(createHint);
                    if (!blank) {
                        TextView hintText = section.createText(createHint);
                        ViewGroup.MarginLayoutParams hintParams = section.verticalMarginParams(0, 10);
                        container.addView(hintText, hintParams);
                    }
                }

                if (challengeList.isEmpty()) {
                    String emptyTitle = section.resolveString(2131954309);
                    String emptyBody;
                    // The empty-state text differs depending on whether the user may create a
                    // challenge.
                    emptyBody = section.resolveString(canCreate ? 2131954307 : 2131954308);
                    section.addInfoRow(emptyTitle, emptyBody);
                } else {
                    Iterable challenges = challengeList;
                    // The cards are built from an array copy of the list, so the loop works on a
                    // snapshot.
                    Object[] arr = ((java.util.List) challenges).toArray();
                    for (Object arrItem : arr) {
                        ChallengeData challenge = (ChallengeData) arrItem;
                        View card = section.buildChallengeCard(challenge);
                        ViewGroup.MarginLayoutParams cardParams = section.verticalMarginParams(0, 12);
                        container.addView(card, cardParams);
                    }
                }

                return stringResPrimary;
            }

            case 8: {
                // Kind 8: first is the group extras section, second the leaderboard or null, third
                // an error text, and intArg the request number. It uses the same stale check and
                // failure path as kind 6 (retry selector 0), then draws a period picker, a title
                // and one row per entry.
                GroupExtrasSection section = (GroupExtrasSection) this.first;
                Leaderboard payloadRaw;
                payloadRaw = (Leaderboard) this.second;
                String customError = (String) this.third;

                GroupExtrasActivity activity = section.activity;

                int requestId = messageType;
                if (requestId != section.requestCounter) {
                    return stringResPrimary;
                }

                section.refreshLayout.setRefreshing(false);

                if (payloadRaw == null) {
                    ControllerCallback reloadAction = new ControllerCallback(section, 0);
                    section.callback.invoke(customError, reloadAction);
                    return stringResPrimary;
                }

                ArrayList leaders = payloadRaw.entries;
                ViewGroup container = section.container;
                container.removeAllViews();

                SegmentedControl segmentedControl = new SegmentedControl(activity);
                String[] opts = new String[3];
                opts[0] = section.resolveString(2131954366);
                opts[1] = section.resolveString(2131954362);
                opts[2] = section.resolveString(2131954357);

                // The three-way picker opens on section.periodIndex; a change is sent to
                // DispatchLambda with selector 11 and the section.
                segmentedControl.buildSegments(ArraysKt.asList(opts), section.periodIndex, null);
                DispatchLambda dispatchLambda = new DispatchLambda(11, section);
                segmentedControl.setOnSelectionChanged(dispatchLambda);

                ViewGroup.MarginLayoutParams segParams = section.verticalMarginParams(0, 8);
                container.addView(segmentedControl, segParams);

                String leaderboardTitle = section.resolveString(2131954365);
                TextView titleText = section.createText(leaderboardTitle);
                ViewGroup.MarginLayoutParams titleParams = section.verticalMarginParams(0, 12);
                container.addView(titleText, titleParams);

                if (leaders.isEmpty()) {
                    String infoTitle = section.resolveString(2131954360);
                    String infoText = section.resolveString(2131954359);
                    section.addInfoRow(infoTitle, infoText);
                } else {
                    Iterable loopLeaders = leaders;
                    Object[] arr = ((java.util.List) loopLeaders).toArray();
                    for (Object arrItem : arr) {
                        LeaderEntry entry;
                        entry = (LeaderEntry) arrItem;

                        LinearLayout row = new LinearLayout(activity);
                        row.setOrientation(LinearLayout.HORIZONTAL);
                        row.setGravity(Gravity.CENTER_VERTICAL);

                        int bgColor = 16;
                        GradientDrawable bg = DialogHelper.createCardBackground(activity, bgColor, 0, 12);
                        row.setBackground(bg);
                        row.setPadding(section.dp(12), section.dp(10), section.dp(14), section.dp(10));
                        row.setMinimumHeight(section.dp(56));

                        int rank = entry.rank;
                        boolean isSelf = entry.isMe;
                        String avatar = entry.avatar;
                        int score = entry.score;
                        String name = entry.name;

                        String descMsg;
                        {
                            Object[] fmtArgs = new Object[3];
                            fmtArgs[0] = rank;
                            fmtArgs[1] = name;
                            fmtArgs[2] = score;
                            descMsg = section.formatString(2131954364, fmtArgs);
                        }

                        // The row carries one combined description of rank, name and score, and
                        // its children are marked not important for accessibility, so a screen
                        // reader reads each row once.
                        row.setContentDescription(descMsg);
                        row.setImportantForAccessibility(1);

                        String rankLabel;
                        // Ranks 1, 2 and 3 get their own fixed labels; any other rank is built
                        // from "#" and the number.
                        switch (rank) {
                            case 1:
                                rankLabel = "\uD83E\uDD47";
                                break;
                            case 2:
                                rankLabel = "\uD83E\uDD48";
                                break;
                            case 3:
                                rankLabel = "\uD83E\uDD49";
                                break;
                            default:
                                rankLabel = StringBuilders.withPrefix(rank, "#");
                        }

                        TextView rankText = new TextView(activity);
                        rankText.setText(rankLabel);
                        TextViewCompat.setTextAppearance(rankText, 2132017823);
                        int rankColor = 2131099698;
                        rankText.setTextColor(ContextCompat.getColor(activity, rankColor));
                        rankText.setGravity(Gravity.CENTER);
                        rankText.setMinWidth(section.dp(36));
                        rankText.setImportantForAccessibility(2);

                        row.addView(rankText);

                        FtuiAvatarView avatarView = new FtuiAvatarView(activity);
                        avatarView.setInitials(name);
                        avatarView.setImportantForAccessibility(2);

                        if (avatar != null) {
                            boolean blank = StringUtils.isBlank(avatar);
                            if (!blank) {
                                ImageView imageView = avatarView.getImageView();
                                AppUtils6.loadAvatar(imageView, avatar);
                            }
                        }

                        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(section.dp(40), section.dp(40));
                        avatarParams.setMarginStart(section.dp(4));
                        avatarParams.setMarginEnd(section.dp(12));
                        row.addView(avatarView, avatarParams);

                        ViewGroup column = DialogHelper.createVerticalLayout(activity);

                        String displayName = name;
                        // The user's own entry gets a formatted name and a bold font, so it stands
                        // out in the list.
                        if (isSelf) {
                            displayName = section.formatString(2131954361, name);
                        }

                        TextView nameView = DialogHelper.createStyledText(activity, displayName, 2132017819);
                        nameView.setTextColor(ContextCompat.getColor(activity, 2131099697));
                        nameView.setMaxLines(1);
                        nameView.setEllipsize(TextUtils.TruncateAt.END);
                        if (isSelf) {
                            nameView.setTypeface(nameView.getTypeface(), Typeface.BOLD);
                        }
                        column.addView(nameView);

                        String breakdownText = section.formatString(2131954358, entry.posts, entry.comments, entry.reactions);
                        TextView breakdownView = section.createText(breakdownText);
                        column.addView(breakdownView);

                        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                        row.addView(column, columnParams);

                        FtuiBadge badge = new FtuiBadge(activity);
                        String scoreLabel = section.formatString(2131954363, score);
                        badge.setText(scoreLabel);
                        // The badge tone uses rank <= 3, while the special labels use 1 to 3, so a
                        // rank of 0 or below would get GOLD tone with a "#" label.
                        Severity tone = rank <= 3 ? Severity.GOLD : Severity.INFO;
                        badge.setTone(tone);

                        ViewGroup.LayoutParams badgeParams = GroupExtrasSection.wrapContentParams();
                        row.addView(badge, badgeParams);

                        ViewGroup.MarginLayoutParams rowParams = section.verticalMarginParams(0, 8);
                        container.addView(row, rowParams);
                    }
                }

                return stringResPrimary;
            }

            case 9: {
                JSONObject resp;
                // Kind 9: first is the server reply or null, second the activity, third the
                // callback that gets the final true or false, and intArg the account id used for
                // the key alias and the preference key. It finishes registering this device for
                // approval.
                resp = (JSONObject) this.first;
                FragmentActivity ctx2 = (FragmentActivity) this.second;
                ConsentCallback2 finish = (ConsentCallback2) this.third;

                SynchronizedLazy keyStoreLazy = BiometricHelper.keyStoreLazy;

                String responseDeviceId = "";
                if (resp != null) {
                    String opt = resp.optString("device_id");
                    if (opt != null) {
                        responseDeviceId = opt;
                    }
                }

                // Failure is any of: no reply, success not true, or a device_id that is not
                // exactly 32 characters. org.json's optString returns "" for a missing key, so a
                // missing id fails the length check.
                if (resp == null || !resp.optBoolean("success") || responseDeviceId.length() != 32) {
                    try {
                        // On failure the keystore entry for this id is deleted so no stale key
                        // stays behind; any error while deleting is ignored.
                        BiometricHelper.getKeyStore().deleteEntry(BiometricHelper.keyAlias(messageType));
                    } catch (Exception ignored) {
                    }

                    String msg;
                    // The server's message is shown when it is not blank; a missing message comes
                    // back from optString as "" and falls to the fixed string resource.
                    if (resp != null) {
                        String opt = resp.optString("message");
                        if (opt != null) {
                            boolean blank = StringUtils.isBlank(opt);
                            String candidate = blank ? null : opt;
                            if (candidate == null) {
                                candidate = ctx2.getString(2131954512);
                                candidate.getClass();
                            }
                            msg = candidate;
                        } else {
                            msg = ctx2.getString(2131954512);
                            msg.getClass();
                        }
                    } else {
                        msg = ctx2.getString(2131954512);
                        msg.getClass();
                    }

                    MessageBanner.showError(ctx2, msg);
                    Boolean res = Boolean.FALSE;
                    finish.invoke(res);
                    return stringResPrimary;
                }

                SharedPreferences prefs = ctx2.getSharedPreferences(
                        "ft_geld_freigabe",
                        Context.MODE_PRIVATE
                );
                // On success the device id is stored in the ft_geld_freigabe preferences under
                // "dev_" and the id, for example "dev_7" for id 7.
                String key = "dev_" + messageType;
                prefs.edit().putString(key, responseDeviceId).apply();

                int successRes = 2131954513;
                String successMsg = ctx2.getString(successRes);
                successMsg.getClass();
                MessageBanner.showSuccess(ctx2, successMsg);

                Boolean ok = Boolean.TRUE;
                finish.invoke(ok);
                return stringResPrimary;
            }

            case 10: {
                // Kind 10: first is the activity, second the admin client, third a chat id that is
                // also the dialog's subtitle, and intArg an id. It offers one row per duration in
                // hours, each bound to a DispatchTask6 with selector 1.
                Activity activity = (Activity) this.first;
                AdminClient client = (AdminClient) this.second;
                String chatId = (String) this.third;

                boolean finishing = activity.isFinishing();
                boolean destroyed = activity.isDestroyed();
                // Nothing is shown for a finishing or destroyed activity.
                if (!finishing && !destroyed) {
                    int titleRes = 2131965667;

                    TaggedHolder builder = DialogFactory.createDialog(
                            activity,
                            activity.getString(titleRes),
                            chatId,
                            true
                    );

                    int[] thresholds = BaseOptions.HOUR_THRESHOLDS;
                    int idx = 0;
                    // The loop always reads the first four entries of HOUR_THRESHOLDS, so that
                    // array must hold at least four.
                    while (idx < 4) {
                        int hours = thresholds[idx];
                        int timingRes;
                        // 24, 168 and 720 hours each have their own label; any other value uses a
                        // generic label.
                        if (hours == 24) {
                            timingRes = 2131965671;
                        } else if (hours == 168) {
                            timingRes = 2131965673;
                        } else if (hours != 720) {
                            timingRes = 2131965658;
                        } else {
                            timingRes = 2131965672;
                        }

                        String timingLabel = activity.getString(timingRes);
                        timingLabel.getClass();

                        int callIcon = 2131231255;
                        // Each row's task captures its own hours value, so a tap sends the
                        // duration of that row.
                        DispatchTask6 clickAction = new DispatchTask6(activity, client, messageType, chatId, hours, 1);
                        TaggedHolder.addActionRow(builder, callIcon, timingLabel, false, null, null, clickAction, 28);

                        idx++;
                    }

                    builder.showDialog();
                }

                return stringResPrimary;
            }

            case 11: {
                // Kind 11: first is the group chat screen, second an older page of messages or
                // null, third an error text, and intArg the request number. It adds the older page
                // while keeping the same message at the same place on screen.
                GroupPlainChatActivity activity = (GroupPlainChatActivity) this.first;
                ChatPageState payloadOrNull;
                payloadOrNull = (ChatPageState) this.second;
                String msg = (String) this.third;

                boolean flagC = false;
                // loadingOlder is cleared before the stale check, so even a dropped reply lets the
                // next older-page load start.
                activity.loadingOlder = flagC;

                GroupChatAdapter adapter = activity.adapter;
                int requestId = messageType;
                int currentRequest = activity.requestSeq;
                if (requestId != currentRequest) {
                    return stringResPrimary;
                }

                if (payloadOrNull == null) {
                    // On failure the header item, which is only present when hasHeader is set, is
                    // redrawn before the error banner shows.
                    if (adapter.hasHeader) {
                        adapter.notifyItemChanged(0);
                    }
                    String customMsg = msg;
                    if (customMsg == null) {
                        customMsg = activity.getString(2131965544);
                        customMsg.getClass();
                    }
                    MessageBanner.showError(activity, customMsg);
                    return stringResPrimary;
                }

                boolean hasMore = payloadOrNull.hasMore;
                activity.hasMore = hasMore;

                int oldestId = payloadOrNull.oldestId;
                // oldestMessageId moves only for positive ids, so a page without one keeps the
                // previous value.
                if (oldestId > 0) {
                    activity.oldestMessageId = oldestId;
                }

                LinearLayoutManager layoutManager = activity.layoutManager;
                if (layoutManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                // Before the change, the first visible position, its top offset in pixels and its
                // stable id are recorded; a position of -1 means no item is visible.
                int firstVis = layoutManager.findFirstVisibleItemPosition();

                LinearLayoutManager layoutManager2 = activity.layoutManager;
                if (layoutManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                    throw null;
                }
                View firstView = layoutManager2.findViewByPosition(firstVis);
                int topOffset = firstView != null ? firstView.getTop() : 0;

                long stableId = -1L;
                if (firstVis != -1) {
                    stableId = adapter.getItemId(firstVis);
                }

                // addMessages may insert items in front, which moves every position; the stable id
                // is what finds the same message afterwards.
                adapter.addMessages(payloadOrNull.messages, activity.hasMore);

                int targetPos = -1;
                if (stableId != -1L) {
                    int total = adapter.getItemCount();
                    int idx2 = 0;
                    // The stable id is looked up by a linear scan. For example, if the message at
                    // position 1 with top -20 moves to position 31 after 30 older messages are
                    // added, the list scrolls to 31 with offset -20, so the view does not jump.
                    while (idx2 < total) {
                        long itemId = adapter.getItemId(idx2);
                        if (itemId == stableId) {
                            targetPos = idx2;
                            break;
                        }
                        idx2++;
                    }
                }

                if (targetPos >= 0) {
                    LinearLayoutManager manager = activity.layoutManager;
                    if (manager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("layoutManager");
                        throw null;
                    }
                    manager.scrollToPositionWithOffset(targetPos, topOffset);
                }

                return stringResPrimary;
            }

            case 12: {
                // Kind 12: first is the group chat screen, second the sent message or null, third
                // an error text, and intArg the request number. It ends a send: restores the send
                // button, then adds the message or shows the error.
                GroupPlainChatActivity activity = (GroupPlainChatActivity) this.first;
                ChatMessage2 message2 = (ChatMessage2) this.second;
                String errorContent = (String) this.third;

                // The sending flag and the button are reset before the stale check, so the button
                // is usable again even when the reply is dropped.
                activity.sending = false;

                View sendButtonView = activity.send;
                if (sendButtonView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("send");
                    throw null;
                }
                View inputView = activity.input;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                boolean enabled = inputView.isEnabled();
                // The send button follows the input field's enabled state, and a disabled button
                // is drawn at half opacity.
                sendButtonView.setEnabled(enabled);

                View sendButtonAgain = activity.send;
                if (sendButtonAgain == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("send");
                    throw null;
                }
                float alpha = sendButtonAgain.isEnabled() ? 1.0f : 0.5f;
                sendButtonAgain.setAlpha(alpha);

                int requestId = messageType;
                int currentReq = activity.requestSeq;
                if (requestId != currentReq) {
                    return stringResPrimary;
                }

                if (message2 == null) {
                    String err = errorContent;
                    if (err == null) {
                        int errRes = 2131954346;
                        err = activity.getString(errRes);
                        err.getClass();
                    }
                    MessageBanner.showError(activity, err);
                    return stringResPrimary;
                }

                EditText inputField = activity.input;
                if (inputField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // On success the input is emptied, the single message is appended, the screen is
                // scrolled to the bottom, and the next poll is scheduled after 200 ms.
                inputField.setText("");

                GroupChatAdapter adapter = activity.adapter;
                java.util.List messages = CollectionsKt.listOf(message2);
                adapter.addMessages(messages, null);
                activity.refreshState();
                activity.scrollToBottom();

                long delay = 200L;
                activity.schedulePoll(delay);
                return stringResPrimary;
            }

            case 13: {
                // The option labels and the actions list are kept in parallel: label i goes with
                // action i. "play" is always first, and "dl" is added only when the entry has a
                // URL and the device runs API level 29 or higher.
                String[] options = new String[1];
                LibraryActivity activity = (LibraryActivity) this.first;
                LibraryEntry media = (LibraryEntry) this.third;
                ArrayList sources = (ArrayList) this.second;

                int messageTypeLocal = LibraryActivity.DEFAULT_ZERO;
                int digitsRes = 2131965114;
                String saveLabel = activity.getString(digitsRes);
                options[0] = saveLabel;

                java.util.ArrayList dropdownItems = CollectionsKt.arrayListOf(options);
                java.util.ArrayList actions = CollectionsKt.arrayListOf(new String[]{"play"});

                String downloadUrl = media.url;
                if (downloadUrl != null && Build.VERSION.SDK_INT >= 29) {
                    String downloadLabel = activity.getString(2131965096);
                    dropdownItems.add(downloadLabel);
                    actions.add("dl");
                }

                String title = media.title;

                String neutralLabel = activity.getString(2131965016);

                // The handler gets intArg, selector 6, the actions list, the activity, the sources
                // and the entry, so the picked index can be turned into the matching action.
                DispatchLambda7 dispatch = new DispatchLambda7(messageType, 6, actions, activity, sources, media);
                FileTransferUtils.showOptionDialog(
                        activity,
                        title,
                        dropdownItems,
                        -1,
                        neutralLabel,
                        dispatch
                );

                return stringResPrimary;
            }

            case 14: {
                // Kind 14: first takes the result, second is the link client, third the new name,
                // and intArg the category id. It sends update_category with category_id and name
                // as form fields and passes what execute returns straight to the sink.
                ValueTransform sink = (ValueTransform) this.first;
                LinkTreeApi client = (LinkTreeApi) this.second;
                Pair2[] fieldsArr;
                String name = (String) this.third;

                String idStr = String.valueOf(messageType);
                fieldsArr = new Pair2[]{new Pair2("category_id", idStr), new Pair2("name", name)};
                Map form = MapUtils.mapOf(fieldsArr);

                client.getClass();

                sink.invoke(client.execute("update_category", LinkTreeApi.buildFormBody(form)));

                return stringResPrimary;
            }

            case 15: {
                String ownerId;
                ownerId = (String) this.first;
                // Kind 15: first is the auth token, second the camera screen, third a target
                // passed to the reply handler, and intArg the user to follow. A blank or null
                // token shows a toast and sends nothing.
                LiveCameraActivity activity = (LiveCameraActivity) this.second;
                String target = (String) this.third;

                int requestId = LiveCameraActivity.DEFAULT_FLAGS;
                if (ownerId == null || StringsKt.isBlank(ownerId)) {
                    int errRes = 2131958090;
                    AppHelpers5.showResToast(activity, errRes, activity);
                    return stringResPrimary;
                }

                FollowClient followClient = new FollowClient(ownerId);
                SwitchedCallback callback = new SwitchedCallback(activity, target, 3);
                followClient.sendAction(messageType, callback, "follow");

                return stringResPrimary;
            }

            case 16: {
                // Kind 16: first is a dialog to close, second the camera screen, third a pair
                // whose first value is a device tag, and intArg an id for applyTags. A blank tag
                // is replaced by a fixed string resource before it is applied together with an
                // empty item list.
                TaggedHolder dialog = (TaggedHolder) this.first;
                LiveCameraActivity activity = (LiveCameraActivity) this.second;
                Pair2 tags = (Pair2) this.third;

                int requestId = LiveCameraActivity.DEFAULT_FLAGS;
                dialog.dismissDialog();

                String deviceTag = (String) tags.first;
                if (StringUtils.isBlank(deviceTag)) {
                    int deviceRes = 2131958248;
                    String msg = activity.getString(deviceRes);
                    msg.getClass();
                    deviceTag = msg;
                }

                activity.applyTags(messageType, deviceTag, EmptyItems.INSTANCE);

                return stringResPrimary;
            }

            // Kinds 17 to 20 and 23 to 28 go to the private helpers above; 21 and 22 have no case
            // and reach the default branch.
            case 17: {
                return followUser();
            }
            case 18: {
                return cycleTrailWindow();
            }
            case 19: {
                return showPromptDialog();
            }
            case 20: {
                return showLiveProductSheet();
            }
            case 23: {
                return showOrgInfoDialog();
            }
            case 24: {
                return submitReauth();
            }
            case 25: {
                return leaveTeam();
            }
            case 26: {
                return confirmLeaveGroup();
            }
            case 27: {
                return invokeCallbackItem();
            }
            case 28: {
                return confirmDeleteHighlight();
            }
            default: {
                // Default: first is the peer connection, second the mesh manager, third the offer,
                // and intArg the target user. It sets the offer as the local description and sends
                // it to that user as "offer".
                PeerConnection peer = (PeerConnection) this.first;
                VoiceMeshManager manager = (VoiceMeshManager) this.second;
                SessionDescription sdp = (SessionDescription) this.third;

                StatsValues handler = new StatsValues(20);
                // setLocalDescription is asynchronous and reports to the StatsValues observer; the
                // offer is sent right after the call returns, without waiting for that result.
                peer.setLocalDescription(handler, sdp);

                int targetUser = messageType;
                manager.sendDescription(targetUser, "offer", sdp, peer);

                return stringResPrimary;
            }
        }
    }

    /**
     * Each generic constructor takes kind last and places the int in a different position, so a
     * call site can pass its arguments in whichever order it uses; all four fill the same five
     * fields.
     */
    public UiActionTask(Object first, int intArg, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.intArg = intArg;
        this.second = second;
        this.third = third;
    }

    public UiActionTask(Object first, Object second, int intArg, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.intArg = intArg;
        this.third = third;
    }

    public UiActionTask(Object first, Object second, Object third, int intArg, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.intArg = intArg;
    }

    public UiActionTask(int intArg, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.intArg = intArg;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
