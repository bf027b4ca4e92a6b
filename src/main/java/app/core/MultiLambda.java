/*
 * Implements one single-argument callback whose behaviour is chosen by a case number fixed at
 * construction, acting on three captured objects plus the value passed to invoke. Each case casts
 * the captured objects and the argument to the types it expects, then does one of several things:
 * updates views, starts a thread, enqueues an OkHttp call, posts a task to a main-thread handler,
 * or builds a list of stream cards. Some cases feed each other: case 7 creates a case 8 instance
 * for its slot dialog, case 17 receives another MultiLambda as its callback, and cases 3 and 4
 * share one IntRef. Callers must pass the captured values in the order the chosen case casts them,
 * or invoke fails with ClassCastException. Anything thrown inside invoke is rethrown unchanged
 * through sneakyThrow.
 */
package app.core;


import ft.ChatRunnable;
import app.ui.HomeFragment;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.camera.core.CameraX;
import androidx.camera.lifecycle.LifecycleCameraProviderImpl;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.ftui.FtuiSwitchRow;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.Pair;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Single-argument callback shared by several screens; {@link #caseIndex} selects which
 * behaviour {@link #invoke(Object)} runs on the three captured values.
 */
public final class MultiLambda implements ValueTransform {
    /**
     * Picks the switch branch in invoke; any value that matches no case label runs the default
     * branch, which handles comment reactions.
     */
    public final int caseIndex;
    /**
     * The three captured values have no fixed type; each case casts them differently, so their
     * meaning depends entirely on caseIndex.
     */
    public final Object captured1;
    public final Object captured2;
    public final Object captured3;

    /**
     * Fixes caseIndex to 3 and stores the arguments out of positional order: the activity goes to
     * captured2, the list to captured3 and the IntRef to captured1, which is where case 3 reads
     * them.
     */
    public MultiLambda(KlangEinstellungenActivity captured2, ArrayList captured3, Ref.IntRef captured1) {
        this.caseIndex = 3;
        this.captured2 = captured2;
        this.captured3 = captured3;
        this.captured1 = captured1;
    }

    /**
     * Returns Unit.INSTANCE for every handled case so Kotlin callers can treat this as a function
     * returning Unit.
     */
    @Override
    public final Object invoke(Object p1) {
        // Every case returns Unit.INSTANCE, except case 15, which returns null after an unsupported state.
        // (Case 9 was merged CameraX code, LifecycleCameraProviderImpl's init lambda; the app uses
        // androidx.camera.lifecycle itself.)
        try {
            // Each block first casts the captured fields and p1, so a wrong argument type fails at
            // the cast before any side effect runs.
            switch (caseIndex) {
                case 0: {
                    Ref.IntRef indexRef = (Ref.IntRef) captured1;
                    MaterialButton button = (MaterialButton) captured2;
                    GroupDetailActivity activity = (GroupDetailActivity) captured3;
                    GroupCategory category = (GroupCategory) p1;
                    // A null category stores id 0 and falls back to a default string for the name;
                    // for example, category id 7 named "Sports" stores 7 and formats the button
                    // with "Sports".
                    indexRef.element = category != null ? category.id : 0;
                    String categoryName = category != null ? category.name : activity.getString(2131965627);
                    // The chosen name is the single format argument of the button's string
                    // resource.
                    button.setText(activity.getString(2131965637, categoryName));
                    return Unit.INSTANCE;
                }
                case 1: {
                    final AuthClient authClient = (AuthClient) captured1;
                    final HomeFragment homeFragment = (HomeFragment) captured2;
                    final Context context = (Context) captured3;
                    Set<Integer> groupIds = (Set<Integer>) p1;
                    // An empty selection does nothing. With several ids, only the one
                    // CollectionsKt.first returns, the first in the set's iteration order, is
                    // requested.
                    if (!groupIds.isEmpty()) {
                        int groupId = ((Number) CollectionsKt.first(groupIds)).intValue();
                        // The result handler is bound to the same group id that goes into the URL,
                        // so the response is applied to that group.
                        MultiActionCallback2 onResult = new MultiActionCallback2(homeFragment, context, groupId, 5);
                        // buildUrl appends the group id to the query string ending in group_id=.
                        Request.Builder builder = AppHelpers2.buildUrl(
                                "https://app.example/ajax/api_call_group.php?action=active_for_group&group_id=",
                                groupId, new Request.Builder());
                        // The header value is "Bearer " followed by the client's current token,
                        // read at the moment the request is built.
                        Request request = ViewUtils.authorizedRequest("Bearer ", authClient.token, builder,
                                "Authorization");
                        // enqueue runs the call asynchronously; ResponseCallback2 kind 13 forwards
                        // the response to onResult.
                        authClient.client().newCall(request).enqueue(new ResponseCallback2(onResult, 13));
                    }
                    return Unit.INSTANCE;
                }
                case 2: {
                    File file = (File) captured1;
                    ImprintServiceActivity imprintServiceActivity = (ImprintServiceActivity) captured2;
                    String name = (String) captured3;
                    ImprintResult result = (ImprintResult) p1;
                    // The temporary file is deleted whatever the result, and before the lifecycle
                    // check, so it is removed even when the screen is gone; the delete result is
                    // ignored.
                    if (file != null) {
                        boolean unused = file.delete();
                    }
                    // The result can arrive after the activity has closed, so UI updates are
                    // skipped once it is finishing or destroyed.
                    if (!imprintServiceActivity.isFinishing() && !imprintServiceActivity.isDestroyed()) {
                        // The busy state is cleared before the response is handled, so the handler
                        // runs with the busy indicator already off.
                        imprintServiceActivity.setBusy(2131955297, false);
                        imprintServiceActivity.handleImprintResponse(result, 2131955405, name);
                    }
                    return Unit.INSTANCE;
                }
                case 3: {
                    KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) captured2;
                    ArrayList<AudioFile> arrayList = (ArrayList<AudioFile>) captured3;
                    Ref.IntRef indexRef = (Ref.IntRef) captured1;
                    // p1 is the dialog's loading indicator; it is hidden before the sound is
                    // applied, and the second argument true is passed to applySetting.
                    LoadingIndicator loadingIndicator = (LoadingIndicator) p1;
                    loadingIndicator.hide();
                    // The sound index comes from indexRef.element, the same field that case 4 writes as
                    // selectedIndex - 1.
                    klangEinstellungenActivity.applySetting(arrayList.get(indexRef.element), true);
                    return Unit.INSTANCE;
                }
                case 4: {
                    Ref.IntRef indexRef = (Ref.IntRef) captured1;
                    List<AudioFile> list = (List<AudioFile>) captured2;
                    KlangEinstellungenActivity klangEinstellungenActivity = (KlangEinstellungenActivity) captured3;
                    // p1 is the chosen list position. For example, position 3 stores 2 in the
                    // shared IntRef and plays list entry 2; position 0 stores -1 and only stops
                    // playback.
                    int selectedIndex = ((Integer) p1);
                    // Entry 0 is "none", so the sound list is offset by one.
                    int soundIndex = indexRef.element = selectedIndex - 1;
                    if (selectedIndex == 0) {
                        CallSoundManager.stopAllSounds();
                    } else {
                        AudioFile audioFile = list.get(soundIndex);
                        // Playback is started on a new thread through ChatRunnable kind 15, off
                        // the calling thread.
                        new Thread(new ChatRunnable(klangEinstellungenActivity, audioFile, 15)).start();
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    EditText editText = (EditText) captured1;
                    ResultHandler resultHandler = (ResultHandler) captured2;
                    AccountSettingsActivity activity = (AccountSettingsActivity) resultHandler.target;
                    String targetId2 = (String) captured3;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) p1;
                    // Only the characters '0' through '9' are kept, so an input such as "12 34-56"
                    // becomes "123456".
                    String input = editText.getText().toString();
                    StringBuilder digits = new StringBuilder();
                    int length = input.length();
                    for (int i = 0; i < length; i++) {
                        char ch = input.charAt(i);
                        if ('0' <= ch && ch <= '9') {
                            digits.append(ch);
                        }
                    }
                    String code = digits.toString();
                    // The code needs exactly six digits; for example "12345" shows a warning and
                    // nothing is sent.
                    if (code.length() != 6) {
                        MessageBanner.showWarning(activity, activity.getString(2131961285));
                        return Unit.INSTANCE;
                    }
                    // resultHandler.context is cast to SessionStore. A missing token returns
                    // quietly, with no warning and no request.
                    String token2 = ((SessionStore) resultHandler.context).getAuthToken();
                    if (token2 == null) {
                        return Unit.INSTANCE;
                    }
                    // setBusy(false) is called only once validation and the token check have both
                    // passed, just before the background work starts.
                    loadingIndicator.setBusy(false);
                    Context appContext = activity.getApplicationContext();
                    // The verification runs on a new thread with the application context, so it
                    // does not hold the activity itself; TaskRunnable3 kind 7 gets the code, the
                    // handler, the indicator and targetId2.
                    new Thread(new TaskRunnable3(appContext, token2, code, resultHandler,
                            loadingIndicator, targetId2, 7)).start();
                    return Unit.INSTANCE;
                }
                case 6: {
                    KudosActivity kudosActivity = (KudosActivity) captured1;
                    Spinner spinner = (Spinner) captured2;
                    EditText editText = (EditText) captured3;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) p1;
                    SessionStore sessionStore = kudosActivity.session;
                    // A session that was never initialised throws through Intrinsics, the same
                    // error a Kotlin lateinit property gives.
                    if (sessionStore == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    // A null token returns without a request and leaves the indicator untouched.
                    String token = sessionStore.getAuthToken();
                    if (token == null) {
                        return Unit.INSTANCE;
                    }
                    loadingIndicator.setBusy(false);
                    // The kind value is reactionKeys at the spinner's selected position, so the
                    // spinner entries must stay in the same order as reactionKeys.
                    Map<String, String> fields = MapUtils.mapOf(new Pair2<>("action", "give"),
                            new Pair2<>("to", String.valueOf(kudosActivity.userId)),
                            new Pair2<>("kind", kudosActivity.reactionKeys.get(spinner.getSelectedItemPosition())),
                            new Pair2<>("message", DrawableFactory.textOf(editText))
                    );
                    // Posts the form fields to the kudos endpoint; ActivityCallback2 kind 22
                    // receives the result together with the loading indicator.
                    ApiRequests.postRequest(kudosActivity, token, "/ajax/api_kudos.php", fields,
                            new ActivityCallback2(kudosActivity, loadingIndicator, 22));
                    return Unit.INSTANCE;
                }
                case 7: {
                    ArrayList<String> arrayList = (ArrayList<String>) captured1;
                    LibraryActivity libraryActivity = (LibraryActivity) captured2;
                    SoundItem libraryItem = (SoundItem) captured3;
                    final int idx = ((Integer) p1);
                    // p1 indexes the list of action keys shown in the menu, and the key string
                    // picks the branch; a key that matches none of the branches does nothing.
                    String action = (String) arrayList.get(idx);
                    if (action.equals("hoeren")) {
                        // The "hoeren" key starts ChatRunnable kind 28 for this item on a new
                        // thread.
                        new Thread(new ChatRunnable(libraryActivity, libraryItem, 28)).start();
                    } else if (action.equals("set")) {
                        // For "set", the labels are built from the slot names in the same order as
                        // the names themselves, so the index chosen in the dialog maps back to the
                        // right slot in case 8.
                        Iterable<String> slots = SoundConfig.slotNames;
                        String chooseTitle = libraryActivity.getString(2131965105, libraryItem.name);
                        // collectionSizeOrDefault sizes the list to the slot count, or to 10 when
                        // the slots are not a Collection.
                        List<String> labels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(slots, 10));
                        for (String slot : slots) {
                            labels.add(libraryActivity.labelForKind(slot));
                        }
                        String dismissLabel = libraryActivity.getString(2131965016);
                        // The -1 argument is passed as the dialog's initial selection. The choice
                        // goes to a new case 8 instance holding the activity, the slots and the
                        // item.
                        FileTransferUtils.showOptionDialog(libraryActivity, chooseTitle, labels, -1,
                                dismissLabel,
                                new MultiLambda(libraryActivity, slots, libraryItem, 8));
                    } else if (action.equals("handy")) {
                        String title = libraryActivity.getString(2131965053);
                        String message = libraryActivity.getString(2131965058);
                        String actionLabel = libraryActivity.getString(2131965056);
                        String optionLabel = libraryActivity.getString(2131965055);
                        LibraryMenuAction optionAction = new LibraryMenuAction(libraryActivity, libraryItem, 0);
                        // For "handy", the dialog gets one extra labelled option
                        // (LibraryMenuAction kind 0), a dismiss label and a second action
                        // (LibraryMenuAction kind 1); the final 904 is passed as is.
                        FileTransferUtils.showChoiceDialog(libraryActivity,
                                title,
                                message,
                                null,
                                actionLabel,
                                CollectionsKt.listOf(new Pair(optionLabel, optionAction)),
                                libraryActivity.getString(2131965016),
                                new LibraryMenuAction(libraryActivity, libraryItem, 1),
                                904
                        );
                    } else if (StringsKt.startsWith(action, "reset:", false)) {
                        // The slot key is the action with its prefix removed, for example
                        // "reset:alarm" becomes "alarm"; UiTaskRunnable kind 17 then runs with a
                        // null item id.
                        String slotKey = StringsKt.removePrefix(action, "reset:");
                        new Thread(new UiTaskRunnable((Object) libraryActivity, (Object) slotKey, (Object) null, 17))
                                .start();
                    }
                    return Unit.INSTANCE;
                }
                case 8: {
                    LibraryActivity libraryActivity = (LibraryActivity) captured1;
                    List<String> slots = (List<String>) captured2;
                    SoundItem libraryItem = (SoundItem) captured3;
                    // p1 is the index chosen in case 7's dialog; the slot list is read as a List
                    // here even though case 7 passes it as an Iterable.
                    String slot = slots.get((Integer) p1);
                    // This uses the same runnable kind 17 as the reset branch of case 7, but with
                    // the item's id instead of null.
                    new Thread(new UiTaskRunnable(libraryActivity, slot, libraryItem.id, 17)).start();
                    return Unit.INSTANCE;
                }
                case 10: {
                    LinktreeActivity linktreeActivity = (LinktreeActivity) captured1;
                    final String targetId = (String) captured2;
                    ProfileData profileData = (ProfileData) captured3;
                    Outcome3 r = (Outcome3) p1;
                    // The result may arrive on a background thread, so it is handed to ErrorTask
                    // kind 18 on the UI thread together with targetId and the profile data.
                    linktreeActivity.runOnUiThread(new ft.ErrorTask(linktreeActivity, r,
                            targetId, profileData, 18));
                    return Unit.INSTANCE;
                }
                case 11: {
                    Context context = (LinktreeDesignActivity) captured1;
                    EditText editText = (EditText) captured2;
                    ValueTransform callback = (ValueTransform) captured3;
                    LoadingIndicator loadingIndicator = (LoadingIndicator) p1;
                    Editable editable = editText.getText();
                    // A null Editable is treated as an empty string before normalizing.
                    String raw = editable == null ? null : editable.toString();
                    String color = LinktreeDesignActivity.normalizeHex(raw != null ? raw : "");
                    // normalizeHex returning null means the input was rejected: the field shows an
                    // error and takes focus, and the dialog stays open because the indicator is
                    // not hidden.
                    if (color == null) {
                        editText.setError(context.getString(2131959057));
                        editText.requestFocus();
                        return Unit.INSTANCE;
                    }
                    // On valid input, the indicator is hidden first and then the normalized colour
                    // is passed to the callback.
                    loadingIndicator.hide();
                    callback.invoke(color);
                    return Unit.INSTANCE;
                }
                case 12: {
                    Activity activity = (Activity) captured1;
                    TextView textView = (TextView) captured2;
                    FtuiSwitchRow row = (FtuiSwitchRow) captured3;
                    Policy p = ((Policy) p1);
                    // Responses that arrive after the screen closes are ignored.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return Unit.INSTANCE;
                    }
                    // A null policy and a policy the user cannot change each show a different
                    // message. Only when the policy is both available and owned by the user is the
                    // switch shown, set to isAllowed, and the text hidden.
                    if (p == null) {
                        textView.setText(activity.getString(2131966296));
                    } else if (p.isAvailable && p.isOwner) {
                        row.setChecked(p.isAllowed);
                        row.setVisibility(View.VISIBLE);
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setText(activity.getString(2131966304));
                    }
                    return Unit.INSTANCE;
                }
                case 13: {
                    LiveLocationMapActivity activity = (LiveLocationMapActivity) captured1;
                    String requestMode = (String) captured2;
                    double[] fallbackPoints = (double[]) captured3;
                    TypedPair result = (TypedPair) p1;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return Unit.INSTANCE;
                    }
                    // The fetch state is reset and the start time recorded before the mode check,
                    // so a response for an outdated mode also restarts the timing.
                    activity.fetchDone = false;
                    activity.fetchStart = System.currentTimeMillis();
                    // A result for a route mode that is no longer selected is discarded; only the
                    // map state is refreshed, and only if a payload exists.
                    if (!Intrinsics.areEqual(requestMode, activity.routeMode)) {
                        if (activity.payload != null) {
                            activity.refreshMapState();
                        }
                        return Unit.INSTANCE;
                    }
                    PagedQuery route = result.member;
                    // Route data and status are stored even when mapView is null, so they can
                    // still be used once the map exists.
                    activity.routeData = route;
                    activity.routeStatus = result.roleName;
                    FtMapView mapView = activity.mapView;
                    if (mapView != null) {
                        if (route != null) {
                            // A real route is drawn with the second argument false; the fallback
                            // points use true.
                            mapView.setProjectedTrail(route.items, false);
                        } else {
                            // No route yet: frame the two fallback corner points instead.
                            mapView.setProjectedTrail(CollectionsKt.listOf(new double[][]{
                                    {fallbackPoints[0], fallbackPoints[1]},
                                    {fallbackPoints[2], fallbackPoints[3]}}), true);
                        }
                    }
                    // The final refresh runs only when a payload is present, as in the
                    // discarded-mode path.
                    if (activity.payload != null) {
                        activity.refreshMapState();
                    }
                    return Unit.INSTANCE;
                }
                case 14: {
                    LiveLocationService service = (LiveLocationService) captured1;
                    Integer directShareId = (Integer) captured2;
                    ArrayList<Pair> shareIds = (ArrayList<Pair>) captured3;
                    ValueTransform callback = (ValueTransform) p1;
                    int pending;
                    try {
                        Context appContext = service.getApplicationContext();
                        // Any failure while reading the backlog size counts as zero, so an error
                        // leads to a direct update instead of a backfill.
                        pending = LocationBacklog.sizeOf(directShareId, appContext);
                    } catch (Throwable ignored) {
                        pending = 0;
                    }
                    // With a backlog, backfill runs first and the callback is passed to ActionLambda.
                    // Otherwise the callback goes straight to updateLiveLocations.
                    if (pending > 0) {
                        Context appContext = service.getApplicationContext();
                        // ActionLambda kind 24 holds the share ids and the callback, so the
                        // pending update can continue once the backfill finishes.
                        LocationBacklog.backfill(appContext, directShareId, new ActionLambda(service,
                                directShareId, shareIds, callback, 24));
                    } else {
                        LiveLocationApi api = LiveLocationApi.INSTANCE;
                        Context appContext = service.getApplicationContext();
                        // The direct share id is wrapped in a one-element list next to the other
                        // share ids.
                        api.updateLiveLocations(appContext, CollectionsKt.listOf(directShareId), shareIds, callback);
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    Activity activity = (Activity) captured1;
                    LinearLayout streamListLayout = (LinearLayout) captured2;
                    TaggedHolder dialogHolder = (TaggedHolder) captured3;
                    UiEventBase state = (UiEventBase) p1;
                    // The stream list is left untouched when the activity is finishing or
                    // destroyed.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return Unit.INSTANCE;
                    }
                    // Old rows are removed before any outcome is shown, so repeated loads never
                    // stack content.
                    streamListLayout.removeAllViews();
                    // NoOpFallback closes the dialog and shows an info banner; 0L and 8 are passed
                    // as they are to showWithDefaults.
                    if (state instanceof NoOpFallback) {
                        dialogHolder.dismissDialog();
                        MessageBanner.showWithDefaults(activity, activity.getString(2131955948), NoticeType.INFO,
                                0L, 8);
                        return Unit.INSTANCE;
                    }
                    // A MessageState shows a single label and no cards.
                    if (state instanceof MessageState) {
                        streamListLayout.addView(ScheduleDialogs.createLabel(activity,
                                activity.getString(2131955955)));
                        return Unit.INSTANCE;
                    }
                    // Any other state type goes to throwUnsupportedOperation; the null return is
                    // reached only if that call returns normally.
                    if (!(state instanceof StreamsOk)) {
                        MultiTypeHandler.throwUnsupportedOperation();
                        return null;
                    }
                    StreamsOk streamsState = (StreamsOk) state;
                    List<StreamInfo> streams = streamsState.streams;
                    // An empty stream list shows a single label instead of cards.
                    if (streams.isEmpty()) {
                        streamListLayout.addView(ScheduleDialogs.createLabel(activity,
                                activity.getString(2131955953)));
                        return Unit.INSTANCE;
                    }
                    // One card is built and appended for each stream, in list order.
                    for (StreamInfo stream : streams) {
                        boolean reminders = streamsState.remindersAvailable;
                        // One PageOpener is created per card and shared by that card's two owner
                        // buttons.
                        PageOpener rowActions = new PageOpener(0, activity, dialogHolder);
                        String tag = stream.tag;
                        String description = stream.description;
                        String title = stream.title;
                        long startsAt = stream.startsAt;
                        String displayName = stream.displayName;
                        String avatarUrl = stream.avatarUrl;
                        Resources resources = activity.getResources();
                        // Sizes below are dp values multiplied by density; at density 2.0, for
                        // example, the padding is 28 px horizontal and 24 px vertical.
                        float density = resources.getDisplayMetrics().density;

                        LinearLayout card = AppHelpers5.createLinearLayout(1, activity);
                        int paddingHorizontal = (int) (14.0F * density);
                        int paddingVertical = (int) (12.0F * density);
                        // paddedBackground applies the padding to the card and returns the
                        // drawable that is then coloured, rounded and stroked.
                        GradientDrawable cardBackground = DrawableFactory.paddedBackground(card, paddingHorizontal,
                                paddingVertical, paddingHorizontal, paddingVertical);
                        cardBackground.setColor(438490094);
                        cardBackground.setCornerRadius((int) (16.0F * density));
                        cardBackground.setStroke((int) (1.0F * density), 857920494);
                        card.setBackground(cardBackground);
                        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each card spans the full
                        // width and is as tall as its content.
                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(-1, -2);
                        // The same 10 dp gap is reused for the card's bottom margin, the avatar's
                        // end margin and the title's top margin.
                        int gap = (int) (10.0F * density);
                        cardParams.bottomMargin = gap;
                        card.setLayoutParams(cardParams);

                        LinearLayout header = new LinearLayout(activity);
                        header.setOrientation(LinearLayout.HORIZONTAL);
                        header.setGravity(Gravity.CENTER_VERTICAL);
                        ImageView avatar = new ImageView(activity);
                        avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        GradientDrawable avatarBackground = new GradientDrawable();
                        // Shape 1 is GradientDrawable.OVAL; clipping to the outline then crops the
                        // avatar image to that oval.
                        avatarBackground.setShape(1);
                        avatarBackground.setColor(572707822);
                        avatar.setBackground(avatarBackground);
                        avatar.setClipToOutline(true);
                        // The placeholder stays in place unless the load below replaces it.
                        avatar.setImageResource(2131230850);
                        int avatarSize = (int) (38.0F * density);
                        LinearLayout.LayoutParams avatarParams = new LinearLayout.LayoutParams(avatarSize,
                                avatarSize);
                        avatarParams.setMarginEnd(gap);
                        avatar.setLayoutParams(avatarParams);
                        // Loading is tried only for a URL that is non-null and not blank, and any
                        // exception is swallowed so the card keeps the placeholder.
                        if (avatarUrl != null) {
                            try {
                                if (!StringsKt.isBlank(avatarUrl)) {
                                    ImageLoader2.load(avatar, avatarUrl);
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        header.addView(avatar);

                        LinearLayout nameColumn = new LinearLayout(activity);
                        nameColumn.setOrientation(LinearLayout.VERTICAL);
                        // Width 0 with weight 1 lets the name column take the space left between
                        // the avatar and the countdown.
                        nameColumn.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                        TextView nameView = new TextView(activity);
                        // A blank display name falls back to "@" followed by the username.
                        ViewEffects.styleText(nameView,
                                !StringsKt.isBlank(displayName) ? displayName : "@".concat(stream.username), nameView,
                                2132017825, -1639425);
                        nameView.setTypeface(app.ui.FontHolder.bold);
                        nameView.setMaxLines(1);
                        nameColumn.addView(nameView);
                        TextView timeView = new TextView(activity);
                        String timeText = activity.getString(2131963752,
                                ScheduleDialogs.formatDateTime(activity, startsAt));
                        timeView.setText(timeText);
                        TextViewCompat.setTextAppearance(timeView, 2132017820);
                        timeView.setTextColor(-14494738);
                        timeView.setTypeface(app.ui.FontHolder.bold);
                        timeView.setMaxLines(1);
                        nameColumn.addView(timeView);
                        header.addView(nameColumn);

                        TextView countdownView = new TextView(activity);
                        String countdown;
                        // A start time of zero or less means no start is known, so the countdown
                        // is empty.
                        if (startsAt <= 0L) {
                            countdown = "";
                        } else {
                            // Seconds until the start, corrected by the server clock offset.
                            long seconds = (startsAt - (System.currentTimeMillis() + ScheduleDialogs.serverOffsetMillis))
                                    / 1000L;
                            // For example, 5400 s gives hours 1 and minutes 30 with the
                            // two-argument string, 7200 s gives the hours-only string, 90 s gives
                            // 1 minute, and 172800 s gives 2 days.
                            if (seconds <= 0L) {
                                countdown = activity.getString(2131963758);
                            } else if (seconds < 60L) {
                                countdown = activity.getString(2131963761);
                            } else if (seconds < 3600L) {
                                countdown = activity.getString(2131963757, Long.valueOf(seconds / 60L));
                            } else if (seconds < 86400L) {
                                // Minutes are the remainder after whole hours, so a zero remainder
                                // chooses the shorter hours-only text.
                                long hours = seconds / 3600L;
                                long minutes = seconds % 3600L / 60L;
                                if (minutes > 0L) {
                                    countdown = activity.getString(2131963756, Long.valueOf(hours),
                                            Long.valueOf(minutes));
                                } else {
                                    countdown = activity.getString(2131963755, Long.valueOf(hours));
                                }
                            } else {
                                long days = seconds / 86400L;
                                // Exactly one day has its own string with no number; more days
                                // pass the count as an argument.
                                if (days == 1L) {
                                    countdown = activity.getString(2131963753);
                                } else {
                                    countdown = activity.getString(2131963754, Long.valueOf(days));
                                }
                            }
                        }
                        ViewEffects.styleText(countdownView, countdown, countdownView, 2132017820, -7620924);
                        countdownView.setGravity(Gravity.END);
                        header.addView(countdownView);
                        card.addView(header);

                        // Title and description are added only when not blank, each limited to two
                        // lines.
                        if (!StringsKt.isBlank(title)) {
                            TextView titleView = app.ui.AppUtils2.createStyledTextView(activity, title, 2132017819,
                                    -1639425);
                            titleView.setTypeface(app.ui.FontHolder.bold);
                            titleView.setMaxLines(2);
                            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-1, -2);
                            titleParams.topMargin = gap;
                            titleView.setLayoutParams(titleParams);
                            card.addView(titleView);
                        }
                        if (!StringsKt.isBlank(description)) {
                            TextView descriptionView = new TextView(activity);
                            descriptionView.setText(description);
                            TextViewCompat.setTextAppearance(descriptionView, 2132017820);
                            descriptionView.setTextColor(-7620924);
                            descriptionView.setMaxLines(2);
                            LinearLayout.LayoutParams descriptionParams = new LinearLayout.LayoutParams(-1, -2);
                            descriptionParams.topMargin = (int) (3.0F * density);
                            descriptionView.setLayoutParams(descriptionParams);
                            card.addView(descriptionView);
                        }

                        // Meta parts are joined with a middle dot; for a tag "music" on an adult
                        // friends-only stream this gives "music · (friends label) · 18+". The
                        // limit -1 means nothing is truncated.
                        ArrayList<String> meta = new ArrayList<>();
                        if (!StringsKt.isBlank(tag)) {
                            meta.add(tag);
                        }
                        if (stream.audience.equals("friends")) {
                            meta.add(activity.getString(2131955925));
                        }
                        if (stream.adult) {
                            meta.add("18+");
                        }
                        // A reminder count is shown only when reminders are available and the
                        // count is above zero, and a count of exactly 1 uses its own string.
                        if (reminders) {
                            int reminderCount = stream.reminderCount;
                            if (reminderCount > 0) {
                                String countText;
                                if (reminderCount == 1) {
                                    countText = activity.getString(2131955923);
                                } else {
                                    countText = activity.getString(2131955919, Integer.valueOf(reminderCount));
                                }
                                meta.add(countText);
                            }
                        }
                        if (!meta.isEmpty()) {
                            TextView metaView = new TextView(activity);
                            metaView.setText(CollectionsKt.joinToString(meta, " \u00b7 ", "", "", -1, "...", null));
                            TextViewCompat.setTextAppearance(metaView, 2132017820);
                            metaView.setTextColor(-7345678);
                            LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(-1, -2);
                            metaParams.topMargin = (int) (8.0F * density);
                            metaView.setLayoutParams(metaParams);
                            card.addView(metaView);
                        }

                        // The action row's top margin equals the card's vertical padding.
                        LinearLayout actionRow = AppHelpers5.createLinearLayout(0, activity);
                        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(-1, -2);
                        actionParams.topMargin = paddingVertical;
                        actionRow.setLayoutParams(actionParams);
                        // The user's own streams get two equal-width 48 dp buttons
                        // (ActionClickListener11 kinds 0 and 1). Other streams get a full-width
                        // reminder toggle when reminders are available; otherwise the row is
                        // hidden.
                        if (stream.own) {
                            String primaryLabel = activity.getString(2131955918);
                            TextView primaryButton = new TextView(activity);
                            ScheduleDialogs.styleButton(activity, primaryButton, primaryLabel, false, false);
                            int buttonHeight = (int) (48.0F * density);
                            LinearLayout.LayoutParams primaryParams = new LinearLayout.LayoutParams(0,
                                    buttonHeight, 1.0F);
                            primaryParams.setMarginEnd((int) (8.0F * density));
                            primaryButton.setLayoutParams(primaryParams);
                            primaryButton.setOnClickListener(new ActionClickListener11(activity, stream, rowActions, 0));
                            actionRow.addView(primaryButton);
                            String secondaryLabel = activity.getString(2131955892);
                            TextView secondaryButton = new TextView(activity);
                            ScheduleDialogs.styleButton(activity, secondaryButton, secondaryLabel, false, true);
                            secondaryButton.setLayoutParams(new LinearLayout.LayoutParams(0, buttonHeight, 1.0F));
                            secondaryButton.setOnClickListener(new ActionClickListener11(activity, stream, rowActions, 1));
                            actionRow.addView(secondaryButton);
                        } else if (reminders) {
                            // The reminder state sits in a mutable holder so that ViewClickRouter
                            // kind 24 can change it later. The label and highlight come from the
                            // state at build time, highlighted when no reminder is set.
                            BooleanHolder reminderSet = new BooleanHolder();
                            reminderSet.value = stream.reminderSet;
                            String toggleLabel = activity.getString(reminderSet.value ? 2131955937 : 2131955934);
                            boolean highlighted = !reminderSet.value;
                            TextView toggleButton = new TextView(activity);
                            ScheduleDialogs.styleButton(activity, toggleButton, toggleLabel, highlighted, false);
                            toggleButton.setLayoutParams(new LinearLayout.LayoutParams(-1,
                                    (int) (48.0F * density)));
                            toggleButton.setOnClickListener(new ViewClickRouter(reminderSet, activity, stream,
                                    toggleButton, 24));
                            actionRow.addView(toggleButton);
                        } else {
                            actionRow.setVisibility(View.GONE);
                        }
                        card.addView(actionRow);
                        streamListLayout.addView(card);
                    }
                    return Unit.INSTANCE;
                }
                case 16: {
                    ResultHolder2 categoryHolder = (ResultHolder2) captured1;
                    Activity activity = (Activity) captured2;
                    LinearLayout streamListLayout = (LinearLayout) captured3;
                    String selectedCategory = (String) p1;
                    // The selection is stored in the shared holder before the category row is
                    // rebuilt from it.
                    categoryHolder.value = selectedCategory;
                    ScheduleDialogs.addCategoryRow(activity, streamListLayout, categoryHolder);
                    return Unit.INSTANCE;
                }
                case 17: {
                    Activity activity = (Activity) captured1;
                    String groupId2 = (String) captured2;
                    MultiLambda callback = (MultiLambda) captured3;
                    final List items = (List) p1;
                    // The items are handed to ErrorTask kind 27 on the main handler, together with
                    // the group id and the callback instance.
                    ScheduleDialogs.mainHandler.post(new ft.ErrorTask(activity, items, groupId2, callback, 27));
                    return Unit.INSTANCE;
                }
                case 18: {
                    LoginActivity activity = (LoginActivity) captured1;
                    String usernameIfKnown = (String) captured2;
                    String fallbackUsername = (String) captured3;
                    AuthResult result = (AuthResult) p1;
                    // The login result is passed to BackgroundTask3 kind 0 on the main thread,
                    // along with both username values.
                    activity.mainHandler.post(new BackgroundTask3((Object) activity, (Object) result,
                            (Object) usernameIfKnown, (Object) fallbackUsername, 0));
                    return Unit.INSTANCE;
                }
                case 19: {
                    MarketplaceCreateActivity activity = (MarketplaceCreateActivity) captured1;
                    ArrayList<String> currencyChoices = (ArrayList<String>) captured2;
                    TextView originalPriceLabel = (TextView) captured3;
                    int selectedIndex = ((Integer) p1);
                    // getOrNull turns an index outside the list, such as -1, into an empty
                    // currency code instead of throwing; the label is then rebound.
                    String selectedCurrencyCode = (String) CollectionsKt.getOrNull(currencyChoices, selectedIndex);
                    if (selectedCurrencyCode == null) {
                        selectedCurrencyCode = "";
                    }
                    activity.currencyCode = selectedCurrencyCode;
                    MarketplaceCreateActivity.bindLabel(activity, originalPriceLabel);
                    return Unit.INSTANCE;
                }
                case 20: {
                    View button = (View) captured1;
                    String messageKey = (String) captured2;
                    ProfileFormBuilder formBuilder = (ProfileFormBuilder) captured3;
                    JSONObject r = (JSONObject) p1;
                    // The button is re-enabled for every response, success or failure, and may be
                    // null.
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    // A null response or a success flag that is not true both take the warning
                    // path.
                    if (r != null && r.optBoolean("success")) {
                        if (messageKey != null) {
                            MessageBanner.showSuccess(formBuilder.activity, messageKey);
                        }
                        // On success the listing is reloaded through request. The success
                        // banner appears only when a message key was given.
                        formBuilder.request(app.ui.AppUtils2.concatInt(formBuilder.listingId,
                                "action=list&listing_id="), null, new ft.ApiState(24, formBuilder));
                        return Unit.INSTANCE;
                    }
                    Activity activity = formBuilder.activity;
                    // A null response uses the generic message. Otherwise optString gives "" for a
                    // missing code, which also falls to the default; "restricted" and
                    // "own_listing" share one message.
                    String code = r == null ? null : r.optString("code");
                    String message;
                    if (code == null) {
                        message = formBuilder.getText(2131959942);
                    } else {
                        switch (code) {
                            case "already_reported" -> message = formBuilder.getText(2131959932);
                            case "closed" -> message = formBuilder.getText(2131959936);
                            case "restricted" -> message = formBuilder.getText(2131959940);
                            case "too_long" -> message = formBuilder.getText(2131959943);
                            case "rate" -> message = formBuilder.getText(2131959944);
                            case "empty" -> message = formBuilder.getText(2131959941);
                            case "own_listing" -> message = formBuilder.getText(2131959940);
                            default -> message = formBuilder.getText(2131959942);
                        }
                    }
                    MessageBanner.showWarning(activity
                            , message);
                    return Unit.INSTANCE;
                }
                case 21: {
                    EditText editText = (EditText) captured1;
                    ProfileFormBuilder formBuilder = (ProfileFormBuilder) captured2;
                    String targetId = (String) captured3;
                    View button = (View) p1;
                    String answer = StringsKt.trim(editText.getText().toString()).toString();
                    // An answer that is empty after StringsKt.trim shows the warning and sends nothing.
                    // The button is passed on to submitAndDisable.
                    if (answer.length() == 0) {
                        MessageBanner.showWarning(formBuilder.activity, formBuilder.getText(2131959941));
                        return Unit.INSTANCE;
                    }
                    // The answer map goes to submitAndDisable with the button, and the trailing 10
                    // is passed as is.
                    ProfileFormBuilder.submitAndDisable(formBuilder, MapUtils.mapOf(
                            new Pair2<>("action", "answer"),
                            new Pair2<>("id", targetId),
                            new Pair2<>("answer", answer)), null, button, 10);
                    return Unit.INSTANCE;
                }
                case 22: {
                    MyRecordingsActivity activity = (MyRecordingsActivity) captured1;
                    ValueTransform setControlledState = (ValueTransform) captured2;
                    ValueTransform buildNotice = (ValueTransform) captured3;
                    DetailEvent event = (DetailEvent) p1;
                    // Events that arrive after the activity is no longer active are dropped before
                    // any state changes.
                    if (!activity.isActive()) {
                        return Unit.INSTANCE;
                    }
                    // The request flag and the pull-to-refresh spinner are both reset, whatever
                    // the outcome.
                    activity.requesting = false;
                    SwipeRefreshLayout swipe = activity.swipeRefresh;
                    if (swipe == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("swipe");
                        throw null;
                    }
                    swipe.setRefreshing(false);
                    // On success, the optional state callback gets true, the banner text is built
                    // by buildNotice from the response JSON (an empty object if none), and the
                    // list reloads with false.
                    if (event.success) {
                        if (setControlledState != null) {
                            setControlledState.invoke(true);
                        }
                        JSONObject data = event.json;
                        MessageBanner.showSuccess(activity, ((CharSequence) buildNotice.invoke(data == null ? new JSONObject() : data)));
                        activity.reload(false);
                    } else {
                        if (setControlledState != null) {
                            setControlledState.invoke(false);
                        }
                        int messageRes;
                        // The hidden flag takes precedence over the error key; the error key in
                        // turn takes precedence over the HTTP code.
                        if (event.hidden) {
                            messageRes = 2131960287;
                        } else {
                            String errorKey = event.errorKey;
                            switch (errorKey) {
                                case "kein_titel" -> messageRes = 2131961055;
                                case "im_papierkorb" -> messageRes = 2131961051;
                                case "vom_team_verborgen" -> messageRes = 2131961054;
                                case "unavailable" -> messageRes = 2131961089;
                                default -> {
                                    // Without a known key the HTTP code decides: 404 has its own
                                    // message, 401 and 403 share one, and every other code uses a
                                    // general message.
                                    int h = event.httpCode;
                                    messageRes = h == 404 ? 2131961052
                                            : h != 401 && h != 403 ? 2131962245 : 2131961053;
                                }
                            }
                        }
                        MessageBanner.showError(activity, activity.getString(messageRes));
                    }
                    return Unit.INSTANCE;
                }
                case 23: {
                    ImageView imageView = (ImageView) captured1;
                    String imageUrl = (String) captured2;
                    ValueTransform callback = (ValueTransform) captured3;
                    Bitmap bitmap = ((Bitmap) p1);
                    // The tag must still equal this URL. This drops bitmaps for image views that
                    // have since been bound to another URL, and the callback is not told.
                    if (!Intrinsics.areEqual(imageView.getTag(), imageUrl)) {
                        return Unit.INSTANCE;
                    }
                    // A null bitmap leaves the current image as it is, and the callback receives
                    // false.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    if (callback != null) {
                        callback.invoke(bitmap != null);
                    }
                    return Unit.INSTANCE;
                }
                case 24: {
                    // The unlock prompt (BackgroundTask3 kind 11): title p1, the result listener
                    // as dismiss action, the scheduling action as retry.
                    Activity activity = (Activity) captured1;
                    Action action = (Action) captured2;
                    Action expense = (Action) captured3;
                    String replyText = (String) p1;
                    FriendsUi.mainHandler.post(new BackgroundTask3(activity,
                            replyText, action, expense, 11));
                    return Unit.INSTANCE;
                }
                case 25: {
                    PokesActivity activity = (PokesActivity) captured1;
                    Poke poke = (Poke) captured2;
                    String incomingUserId = (String) captured3;
                    FeedBaseEntity apiResult = (FeedBaseEntity) p1;
                    // The poke, the API result and the incoming user id are passed to
                    // BackgroundTask3 kind 14 on the main thread.
                    activity.mainHandler.post(new BackgroundTask3(activity, poke, apiResult,
                            incomingUserId, 14));
                    return Unit.INSTANCE;
                }
                case 26: {
                    PostItem post = (PostItem) captured1;
                    String token = (String) captured2;
                    FeedAdapter adapterContext = (FeedAdapter) captured3;
                    String visibility = (String) p1;
                    // Choosing the visibility the post already has sends no request.
                    if (visibility.equals(post.privacy)) {
                        return Unit.INSTANCE;
                    }
                    // The JSON body holds the post id and the new visibility, and the header
                    // carries the bearer token.
                    Request request = StringBuilders.newRequestBuilder("https://app.example/ajax/post_visibility.php?action=set")
                            .header("Authorization", "Bearer ".concat(token))
                            .post(RequestBody.create(new JSONObject()
                                    .put("post_id", post.postId)
                                    .put("visibility", visibility).toString(), MediaType.Companion.parse("application/json"))).build();

                    // The call uses the adapter context's default client; TaskDispatcher kind 6
                    // gets the new visibility and the post to apply the result.
                    HttpClientProvider2.instance.getDefaultClient(adapterContext.context).newCall(request).enqueue(new TaskDispatcher(adapterContext, visibility, post, 6));

                    return Unit.INSTANCE;
                }
                case 27: {
                    PostItem post = (PostItem) captured1;
                    FeedAdapter adapterContext = (FeedAdapter) captured2;
                    ListItemHolder3 holder = (ListItemHolder3) captured3;
                    String chosenReaction = (String) p1;
                    // The reaction is applied only when it differs from the current one; areEqual
                    // also treats two nulls as equal.
                    if (!Intrinsics.areEqual(post.myReaction, chosenReaction)) {
                        adapterContext.applyReaction(holder, post, chosenReaction);
                    }
                    return Unit.INSTANCE;
                }
                case 28: {
                    FeedAdapter adapterContext = (FeedAdapter) captured1;
                    PostItem post = (PostItem) captured2;
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) captured3;
                    Boolean newBookmarkState = (Boolean) p1;
                    Object r = Unit.INSTANCE;
                    // The pending-check marker is removed before the null check, so a null
                    // (failed) lookup still clears it without storing a state.
                    adapterContext.bookmarkChecked.remove(post.postId);
                    if (newBookmarkState == null) {
                        return r;
                    }
                    // A non-null state is stored by post id, and the view holder is refreshed on
                    // the main thread through TaskRunnable9 kind 1.
                    adapterContext.bookmarkStates.put(post.postId, newBookmarkState);
                    adapterContext.mainHandler.post(new TaskRunnable9(viewHolder,
                            adapterContext, post, 1));
                    return r;
                }
                // Catches every caseIndex that has no label of its own and applies a comment
                // reaction, with the same equality rule as case 27.
                default: {
                    Comment comment = (Comment) captured1;
                    PostDetailActivity activity = (PostDetailActivity) captured2;
                    PostViewHolder6 holder = (PostViewHolder6) captured3;
                    String chosenReaction = (String) p1;
                    if (!Intrinsics.areEqual(comment.myReaction, chosenReaction)) {
                        activity.applyCommentReaction(holder, comment, chosenReaction);
                    }
                    return Unit.INSTANCE;
                }
            }
        } catch (Throwable t) {
            // sneakyThrow itself throws; the throw statement only satisfies the compiler.
            throw sneakyThrow(t);
        }
    }

    /**
     * General constructor; unlike the case 3 constructor, its arguments go to the fields in the
     * order they are named.
     */
    public MultiLambda(Object captured1, Object captured2, Object captured3, int caseIndex) {
        this.caseIndex = caseIndex;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    /** Rethrows checked exceptions (such as JSONException) without declaring them. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast compiles
        // without a throws clause and the original throwable propagates unwrapped.
        throw (T) thrown;
    }
}
