/*
 * Bundles many small deferred operations into one Action: invoke switches on kind and casts the
 * three untyped slots (first, second, third) to whatever that branch needs, so the same object can
 * act as a click handler, a background job or a result callback. Branches cover mail list actions,
 * a file write, chip-group rebuilding, gif deletion, invite sharing, group settings and wiki save
 * results, rendering and saving reading-circle progress, link-page API calls, live-stream follow,
 * pin and tile teardown, and clip delete or share. The circle-rendering branch (17) creates new
 * instances with kind 18 for each card's save button, so those two branches must agree on slot
 * order. Any kind above 28 falls through to the default branch, which opens a link.
 */
package app.ui;

import app.core.GroupReadingApi;

import app.core.Pair2;

import app.core.GifPickerSheet;
import app.core.ChatMessageParser;
import app.core.ChatMessage;

import app.core.HttpClientProvider;
import app.core.MailClient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.core.LiveClip;
import app.core.UserGif;
import app.core.ShareHelper;
import app.core.TextJoin;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import app.core.Action;
import android.view.Gravity;

public final class ActionTask3 implements Action {
    /**
     * Chooses the branch in invoke; values 0 to 28 have their own case and anything else runs the
     * default branch.
     */
    public final int kind;
    /**
     * The three slots have no fixed meaning: each branch casts them to its own types, so a slot
     * filled with the wrong type fails with a ClassCastException only when invoke runs.
     */
    public final Object third;
    public final Object second;
    public final Object first;

    /**
     * Fixes kind at 9; note that the anchor goes into third, not second, which is the order case 9
     * passes on to showAccountMenu.
     */
    public ActionTask3(Ref.BooleanRef accountBusy, Ref.ObjectRef anchor, FtMailActivity activity) {
        kind = 9;
        this.first = accountBusy;
        this.third = anchor;
        this.second = activity;
    }

    /**
     * Fixes kind at 6 and fills the slots in reverse of the parameter order: the checkbox becomes
     * third and the text field first, matching the casts in case 6.
     */
    public ActionTask3(MaterialCheckBox confirm, FtMailActivity activity, EditText input) {
        kind = 6;
        this.third = confirm;
        this.second = activity;
        this.first = input;
    }

    /**
     * General form used when the caller picks the kind; arguments land in first, second and third
     * in the order given.
     */
    public ActionTask3(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Variant where the activity always lands in second, the slot most mail branches cast to
     * FtMailActivity, whatever kind is passed.
     */
    public ActionTask3(FtMailActivity activity, Object first, Object third, int kind) {
        this.kind = kind;
        this.second = activity;
        this.first = first;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        // Cases 1 and 7 return a Boolean, and case 2 returns the MailClient.send result. Every other
        // case returns Unit.INSTANCE.
        switch (this.kind) {
            // Block-sender action: the field text is read once, and the list container is handed
            // to the result handler so it can be refilled.
            case 0: {
                EditText search = (EditText) this.first;
                FtMailActivity activity = (FtMailActivity) this.second;
                LinearLayout list = (LinearLayout) this.third;
                String query = ShapeFactory.trimmedText(search);
                // With nothing typed, focus goes back to the field and no task runs, so an empty
                // value is never sent.
                if (query.length() == 0) {
                    search.requestFocus();
                } else {
                    // The typed address is blocked; afterwards the blocked senders are listed again.
                    search.setText("");
                    // activity.runTask pairs a work object (MailActionTask with kind 2 and the
                    // typed value) with a result handler (MailSectionBuilder kind 2 on the same
                    // list); cases 3 and 5 use the same pairing.
                    activity.runTask(new MailActionTask(activity, query, 2), new app.core.MailSectionBuilder(activity, list, 2));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // labels holds Pair(name, Boolean) entries; ids is the list of items every entry
                // is applied to.
                ArrayList labels = (ArrayList) this.first;
                FtMailActivity activity = (FtMailActivity) this.second;
                ArrayList ids = (ArrayList) this.third;
                // Applies every label change to the ids; stops at the first failed request.
                int size = labels.size();
                for (int index = 0; index < size; index++) {
                    Pair label = (Pair) labels.get(index);
                    String name = (String) label.getFirst();
                    boolean on = (Boolean) label.getSecond();
                    // Each entry becomes a two-field map, for example ("work", true) gives
                    // label=work and on=1, while false gives on=0.
                    Map params = MapsKt.mapOf(new Pair("label", name), new Pair("on", on ? "1" : "0"));
                    // The same ids list is attached to every request under the key "ids", so N
                    // labels mean N requests over the same items.
                    Map lists = Collections.singletonMap("ids", ids);
                    // Requests already sent before a failing one are neither repeated nor undone
                    // here; the caller only sees false.
                    if (!MailClient.send(activity, "label_set", params, lists, 16).success) {
                        return false;
                    }
                }
                return true;
            }
            case 2: {
                FtMailActivity activity = (FtMailActivity) this.second;
                String signature = (String) this.first;
                app.core.SerializableInt undoSeconds = (app.core.SerializableInt) this.third;
                Pair[] prefs = new Pair[2];
                prefs[0] = new Pair("signature", signature);
                // The integer held in the SerializableInt is sent as text, for example 10 becomes
                // "10".
                prefs[1] = new Pair("undo_seconds", String.valueOf(undoSeconds.value));
                // The send result is returned as is, so the caller inspects it rather than this
                // branch.
                return MailClient.send(activity, "prefs_save", MapsKt.mapOf(prefs), null, 24);
            }
            case 3: {
                FtMailActivity activity = (FtMailActivity) this.second;
                JSONObject object = (JSONObject) this.first;
                LinearLayout list = (LinearLayout) this.third;
                // Runs LabelClickAction kind 2 on the JSON object, then hands the outcome to
                // MailSectionBuilder kind 3 to refill the given list.
                activity.runTask(new ft.LabelClickAction(activity, object, 2), new app.core.MailSectionBuilder(activity, list, 3));
                return Unit.INSTANCE;
            }
            case 4: {
                Ref.ObjectRef anchor = (Ref.ObjectRef) this.first;
                FtMailActivity activity = (FtMailActivity) this.second;
                List entries = (List) this.third;
                // The anchor is read from the ObjectRef at invoke time, so whatever view was
                // stored last is used; when it is still null no menu appears.
                ImageView anchorView = (ImageView) anchor.element;
                if (anchorView != null) {
                    PopupMenu popupMenu = new PopupMenu(activity, anchorView);
                    // Entries are added in list order, each with a listener that wraps its Action,
                    // so menu order follows the list.
                    for (Pair entry : (List<Pair>) entries) {
                        String title = (String) entry.getFirst();
                        Action action = (Action) entry.getSecond();
                        popupMenu.getMenu().add(title).setOnMenuItemClickListener(new app.core.MailMenuClickListener(action));
                    }
                    popupMenu.show();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                FtMailActivity activity = (FtMailActivity) this.second;
                String value = (String) this.first;
                LinearLayout list = (LinearLayout) this.third;
                // Same pairing as case 0 but with MailActionTask kind 5 and no empty-value check,
                // so the value is passed on as given.
                activity.runTask(new MailActionTask(activity, value, 5), new app.core.MailSectionBuilder(activity, list, 2));
                return Unit.INSTANCE;
            }
            case 6: {
                MaterialCheckBox materialCheckBox = (MaterialCheckBox) this.third;
                FtMailActivity ftMailActivity2 = (FtMailActivity) this.second;
                EditText editText3 = (EditText) this.first;
                // The confirmation checkbox gates the action: unchecked shows a notice and sends
                // nothing.
                if (!materialCheckBox.isChecked()) {
                    String string = ftMailActivity2.getString(2131954103);
                    ftMailActivity2.showNotice(string);
                } else {
                    String strJ = ShapeFactory.trimmedText(editText3);
                    // Only when confirmed is the field text passed to MailActionTask kind 6, with
                    // MailActionHandler kind 4 taking the result.
                    ftMailActivity2.runTask(new MailActionTask(ftMailActivity2, strJ, 6), new app.core.MailActionHandler(ftMailActivity2, 4));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Context context3 = (FtMailActivity) this.second;
                Uri uri = (Uri) this.first;
                byte[] bArr = (byte[]) this.third;
                try {
                    // Writes the whole byte array to the content URI; false comes back when the
                    // resolver gives no stream or when any Throwable is raised on the way.
                    OutputStream stream = context3.getContentResolver().openOutputStream(uri);
                    if (stream == null) {
                        return false;
                    }
                    try {
                        stream.write(bArr);
                    } catch (Throwable writeError) {
                        app.core.AppUtils4.closeFinally(stream, writeError);
                        throw writeError;
                    }
                    // A failure while closing after a good write is also caught below, so true
                    // means both write and close finished.
                    stream.close();
                    return true;
                } catch (Throwable error) {
                    return false;
                }
            }
            case 8: {
                FtMailActivity activity = (FtMailActivity) this.second;
                ArrayList items = (ArrayList) this.first;
                String folder = (String) this.third;
                // The second argument is true for every folder except exactly "spam"; for example
                // "inbox" gives true and "spam" gives false.
                activity.refreshAfterBulk(items, !folder.equals("spam"));
                return Unit.INSTANCE;
            }
            case 9:
                // Passes the slots on in the order first, third, second, matching the kind-9
                // constructor that stored the anchor in third.
                FtMailActivity.showAccountMenu((Ref.BooleanRef) this.first, (Ref.ObjectRef) this.third, (FtMailActivity) this.second);
                return Unit.INSTANCE;
            case 10: {
                app.core.ChipGroup2 eventListCallback = (app.core.ChipGroup2) this.first;
                List list = (List) this.second;
                Collection collection = (Collection) this.third;
                // Rebuilds the chip group from scratch: views, chips and chipValues are all
                // cleared first so stale pills and keys never stay behind.
                eventListCallback.removeAllViews();
                ArrayList pills = eventListCallback.chips;
                pills.clear();
                ArrayList ids = eventListCallback.chipValues;
                ids.clear();
                // Tracks keys already shown; a model whose key was seen earlier is skipped, so
                // keys [a, b, a] give two pills with the first a kept.
                HashSet hashSet = new HashSet<>();
                for (app.core.ChipModel eventLogParser : (List<app.core.ChipModel>) list) {
                    if (hashSet.add(eventLogParser.key)) {
                        FtuiPill ftuiPill = new FtuiPill(Objects.requireNonNull(eventListCallback.getContext()));
                        ftuiPill.setPillStyle(eventListCallback.chipStyle);
                        ftuiPill.setPillSize(eventListCallback.chipSize);
                        ftuiPill.setAccentColor(eventListCallback.getAccentColor());
                        ftuiPill.setCheckable(true);
                        ftuiPill.setText(eventLogParser.label);
                        int i2 = eventLogParser.iconRes;
                        // An iconRes of 0 means no icon, and setIconRes is then not called.
                        if (i2 != 0) {
                            ftuiPill.setIconRes(i2);
                        }
                        ftuiPill.setContentDescription(eventLogParser.contentDescription);
                        ftuiPill.setOnCheckedChangeListener(eventListCallback.changeAction);
                        eventListCallback.addView(ftuiPill);
                        // chips and chipValues are appended together, so index i in one matches
                        // index i in the other.
                        pills.add(ftuiPill);
                        ids.add(eventLogParser.key);
                    }
                }
                // Selection is applied only after every pill exists, so keys in the collection can
                // find their pill.
                eventListCallback.applySelection(collection);
                return Unit.INSTANCE;
            }
            case 11: {
                FtuiChipGroup ftuiChipGroup = (FtuiChipGroup) this.first;
                List list2 = (List) this.second;
                Collection collection2 = (Collection) this.third;
                // Same rebuild as case 10 but pills go into the group's container row, each with
                // its own layout params and an end margin.
                ViewGroup row = ftuiChipGroup.container;
                row.removeAllViews();
                ArrayList pills = ftuiChipGroup.chips;
                pills.clear();
                ArrayList ids = ftuiChipGroup.chipKeys;
                ids.clear();
                HashSet hashSet2 = new HashSet<>();
                // The gap between pills is read once from a dimension resource and reused for
                // every pill.
                int dimensionPixelSize = ftuiChipGroup.getResources().getDimensionPixelSize(2131165449);
                for (app.core.ChipModel eventLogParser2 : (List<app.core.ChipModel>) list2) {
                    if (hashSet2.add(eventLogParser2.key)) {
                        FtuiPill ftuiPill2 = new FtuiPill(Objects.requireNonNull(ftuiChipGroup.getContext()));
                        ftuiPill2.setPillStyle(ftuiChipGroup.getChipStyle());
                        ftuiPill2.setPillSize(ftuiChipGroup.getChipSize());
                        ftuiPill2.setAccentColor(ftuiChipGroup.getAccentColor());
                        ftuiPill2.setCheckable(true);
                        ftuiPill2.setText(eventLogParser2.label);
                        int i3 = eventLogParser2.iconRes;
                        if (i3 != 0) {
                            ftuiPill2.setIconRes(i3);
                        }
                        ftuiPill2.setContentDescription(eventLogParser2.contentDescription);
                        ftuiPill2.setOnCheckedChangeListener(ftuiChipGroup.refresher);
                        // Wrap-content width and height (-2); these LinearLayout params are what
                        // the cast below relies on when the last pill's margin is reset.
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                        layoutParams.setMarginEnd(dimensionPixelSize);
                        row.addView(ftuiPill2, layoutParams);
                        pills.add(ftuiPill2);
                        ids.add(eventLogParser2.key);
                    }
                }
                if (!pills.isEmpty()) {
                    // The last pill needs no trailing gap.
                    ViewGroup.LayoutParams layoutParams2 = ((FtuiPill) app.core.AppHelpers2.getFromEnd(pills, 1)).getLayoutParams();
                    ((LinearLayout.LayoutParams) layoutParams2).setMarginEnd(0);
                }
                // As in case 10, selection runs last, after the pills and keys are in place.
                ftuiChipGroup.applySelection(collection2);
                return Unit.INSTANCE;
            }
            case 12: {
                Context context = (Context) this.first;
                UserGif gif = (UserGif) this.second;
                GifPickerSheet holder = (GifPickerSheet) this.third;
                // The application context is what the request helper receives; the original
                // context goes only into the result callback.
                Context applicationContext = context.getApplicationContext();
                String str = gif.id;
                app.core.DispatchCallback callback = new app.core.DispatchCallback(holder, context, 22);
                // Posts a delete action with the gif id. The JSON reply (null when the call
                // failed) reaches the sheet as success and, on failure, the server's message.
                app.core.UgifHelper.enqueueAuthorized(applicationContext,
                        HttpUrls.requestBuilder("https://app.example/ajax/api_gif_user.php")
                        .post(ShapeFactory.formWith(null, 1, null, "action", "delete").add("id", str).build()), reply -> {
                            JSONObject answer = (JSONObject) reply;
                            // deleted is true only for a non-null reply whose success flag is
                            // true; for example a null reply gives (false, null) and
                            // {"success":false,"message":"x"} gives (false, "x").
                            boolean deleted = answer != null && answer.optBoolean("success");
                            callback.invoke(Boolean.valueOf(deleted), answer != null && !deleted ? answer.optString("message", null) : null);
                            return Unit.INSTANCE;
                        });
                return Unit.INSTANCE;
            }
            case 13: {
                Activity activity = (Activity) this.first;
                String name = (String) this.second;
                String link = ((app.core.GroupInviteLink) this.third).url;
                try {
                    // The share text is formatted from the group name and link; any Throwable from
                    // formatting or sharing shows an error message instead.
                    String text = activity.getString(2131965552, name, link);
                    app.core.ShareHelper.shareLink(activity, link, name, text);
                } catch (Throwable error) {
                    app.core.AppHelpers2.showMessage(activity, 2131954669, activity);
                }
                return Unit.INSTANCE;
            }
            case 14: {
                GroupChatSettingsActivity activity = (GroupChatSettingsActivity) this.first;
                String value = (String) this.second;
                GroupChatSettingsActivity target = (GroupChatSettingsActivity) this.third;
                app.core.ChatGroupApi client = activity.client;
                // The client must be set before this runs. If it is not, the case ends at the
                // throw after Intrinsics.throwUninitializedPropertyAccessException.
                if (client == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                // Sends the chosen value with this activity's groupId; the callback gets both the
                // activity and the target from the third slot.
                client.setBackgroundColor(value, activity.groupId, new app.core.GroupChatSettingsCallback(activity, target, 1));
                return Unit.INSTANCE;
            }
            case 15: {
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) this.first;
                View saveButton = (MaterialButton) this.second;
                app.core.GxWikiSaveResult result = (app.core.GxWikiSaveResult) this.third;
                // The saving flag is cleared and the button re-enabled before the result is
                // checked, so every outcome leaves the form usable again.
                groupExtrasActivity.saving = false;
                saveButton.setEnabled(true);
                // Outside edit mode the result is not acted on at all.
                if (groupExtrasActivity.pageMode == app.core.ViewMode.EDIT) {
                    boolean success = result.ok;
                    int i5 = result.pageId;
                    // Success needs both ok and a positive page id; for example ok with pageId 0
                    // falls through to the conflict or error branch.
                    if (success && i5 > 0) {
                        String string2 = groupExtrasActivity.getString(2131965479);
                        ToastHelper.showSuccess(groupExtrasActivity, string2);
                        groupExtrasActivity.loadWikiPage(i5);
                    } else if (result.conflict) {
                        String string3 = groupExtrasActivity.getString(2131965463);
                        String string4 = groupExtrasActivity.getString(2131965462);
                        String string5 = groupExtrasActivity.getString(2131965476);
                        // A conflict shows a confirm dialog whose confirm action is
                        // GroupExtrasAction kind 7.
                        ConfirmDialog.show(groupExtrasActivity, string3, string4, string5,
                                groupExtrasActivity.getString(2131965473), null, true, false, null,
                                new app.core.GroupExtrasAction(groupExtrasActivity, 7), 416);
                    } else {
                        // Shows the server message when present, otherwise a fallback string.
                        String strD = result.message;
                        if (strD == null) {
                            strD = groupExtrasActivity.getString(2131965478);
                        }
                        ToastHelper.showError(groupExtrasActivity, strD);
                    }
                }
                return Unit.INSTANCE;
            }
            case 16: {
                app.core.GrlResult actionResult2 = (app.core.GrlResult) this.first;
                AlertDialog alertDialog = (AlertDialog) this.second;
                GroupReadingActivity groupReadingActivity2 = (GroupReadingActivity) this.third;
                // On success the dialog closes, a toast is shown and the group list reloads.
                if (actionResult2.ok) {
                    alertDialog.dismiss();
                    String string8 = groupReadingActivity2.getString(2131964495);
                    ToastHelper.showSuccess(groupReadingActivity2, string8);
                    groupReadingActivity2.loadGroups();
                } else {
                    // On failure the dialog stays open and its positive button (-1) is re-enabled
                    // so the user can try again; the message falls back to a fixed string when
                    // null.
                    alertDialog.getButton(-1).setEnabled(true);
                    String str4 = actionResult2.message;
                    if (str4 == null) {
                        str4 = groupReadingActivity2.getString(2131964500);
                    }
                    ToastHelper.showError(groupReadingActivity2, str4);
                }
                return Unit.INSTANCE;
            }
            case 17: {
                GroupReadingActivity activity = (GroupReadingActivity) this.first;
                app.core.GrlList overview = (app.core.GrlList) this.second;
                String error = (String) this.third;
                ViewGroup content = activity.listContainer;
                // knownIds decides which cards start expanded and whose comments load at once.
                HashSet expandedIds = activity.knownIds;
                // The content container must be set before rendering. The case ends at the throw
                // after Intrinsics.throwUninitializedPropertyAccessException if it is not.
                if (content == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                // All earlier content is removed first, so each render replaces the list instead
                // of adding to it.
                content.removeAllViews();
                // A null overview means loading failed: only the error text, or a fallback string
                // when error is null, is shown.
                if (overview == null) {
                    ViewGroup container = activity.listContainer;
                    if (container == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                    if (error == null) {
                        error = activity.getString(2131964500);
                    }
                    TextView view = new TextView(activity);
                    TextViewCompat.setTextAppearance(view, 2132017819);
                    view.setText(error);
                    container.addView(view);
                } else {
                    ArrayList items = overview.circles;
                    // A create button is added above the cards only when the overview allows
                    // creating; it runs ActionTask5 kind 15.
                    if (overview.canCreate) {
                        ViewGroup container = activity.listContainer;
                        if (container == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string = activity.getString(2131964514);
                        container.addView(activity.createButton(string, new ActionTask5(15, activity)));
                    }
                    // An empty list gets a placeholder text, yet the loop below still runs and
                    // simply adds no cards.
                    if (items.isEmpty()) {
                        ViewGroup container = activity.listContainer;
                        if (container == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        String string = activity.getString(2131964499);
                        TextView view = new TextView(activity);
                        TextViewCompat.setTextAppearance(view, 2132017819);
                        if (string != null) {
                            view.setText(string);
                        }
                        view.setTextColor(ContextCompat.getColor(activity, 2131099698));
                        view.setPadding(0,
                                (int) (20.0F * activity.getResources().getDisplayMetrics().density + 0.5F), 0, 0);
                        container.addView(view);
                    }
                    // One card per circle, each built fully and then added to the container at the
                    // end of the iteration.
                    int size = items.size();
                    for (int index = 0; index < size; index++) {
                        app.core.CircleSummary item = (app.core.CircleSummary) items.get(index);
                        ViewGroup container = activity.listContainer;
                        if (container == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("content");
                            throw null;
                        }
                        LinearLayout card = ConfirmDialog.cardLayout(activity);
                        card.setBackground(ConfirmDialog.cardBackground(activity, 0, 0, 14));
                        int padding = ConfirmDialog.dp(16, activity);
                        card.setPadding(padding, padding, padding, padding);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                        params.topMargin = ConfirmDialog.dp(16, activity);
                        card.setLayoutParams(params);
                        String title = item.title;
                        int itemId = item.circleId;
                        String note = item.note;
                        String status = item.status;
                        String unit = item.unit;
                        String author = item.author;
                        ArrayList members = item.members;
                        int position = item.myPosition;
                        int totalParts = item.total;
                        TextView heading = ConfirmDialog.label(activity, title, 2132017826);
                        ViewCompat.setAccessibilityHeading(heading, true);
                        card.addView(heading);
                        // A kind of exactly "series" picks one type label, and any other kind
                        // picks the other.
                        String typeLabel = activity.getString(item.kind.equals("series") ? 2131964510 : 2131964509);
                        // A blank author gives an empty prefix; otherwise the author is followed
                        // by a middle-dot separator.
                        String authorPrefix = !StringsKt.isBlank(author) ? author.concat(" \u00b7 ") : "";
                        String date = activity.kindLabel(unit);
                        String creatorLine = activity.getString(2131964489, item.creatorName);
                        // The builder holds prefix, type label, separator, total and a space, for
                        // example author "Ann" and total 12 give "Ann · <type> · 12 ", before
                        // appendAll adds the unit label, another separator and the creator line.
                        TextView meta = ConfirmDialog.label(activity,
                                TextJoin.appendAll(new StringBuilder().append(authorPrefix).append(typeLabel)
                                .append(" \u00b7 ").append(totalParts).append(" "), date, " \u00b7 ", creatorLine),
                                2132017820);
                        meta.setTextColor(ContextCompat.getColor(activity, 2131099698));
                        card.addView(meta);
                        // Only a status of exactly "done" adds the done marker.
                        if (status.equals("done")) {
                            TextView doneView = ConfirmDialog.label(activity, activity.getString(2131964498), 2132017823);
                            doneView.setTextColor(ContextCompat.getColor(activity, 2131099699));
                            card.addView(doneView);
                        }
                        if (!StringsKt.isBlank(note)) {
                            card.addView(ConfirmDialog.label(activity, note, 2132017819));
                        }
                        // The same formatted position/total text is used for the visible label and
                        // for the progress bar description below.
                        TextView progressLabel = ConfirmDialog.label(activity,
                                activity.getString(2131964516, Integer.valueOf(position), Integer.valueOf(totalParts)),
                                2132017823);
                        progressLabel.setPadding(0, ConfirmDialog.dp(12, activity), 0, 0);
                        card.addView(progressLabel);
                        String progressText = activity.getString(2131964516, Integer.valueOf(position),
                                Integer.valueOf(totalParts));
                        card.addView(activity.createProgressBar(position, totalParts, progressText));
                        LinearLayout inputRow = new LinearLayout(activity);
                        inputRow.setOrientation(LinearLayout.HORIZONTAL);
                        inputRow.setGravity(Gravity.CENTER_VERTICAL);
                        // Number-only field (input type 2) prefilled with the current position and
                        // capped at 5 characters by the length filter.
                        EditText input = new EditText(activity);
                        input.setInputType(2);
                        input.setText(String.valueOf(position));
                        input.setHint(activity.getString(2131964517));
                        input.setContentDescription(activity.getString(2131964517) + " ("
                                + activity.kindLabel(unit) + ")");
                        input.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(5)});
                        input.setMinimumHeight(ConfirmDialog.dp(48, activity));
                        inputRow.addView(input, new LinearLayout.LayoutParams(ConfirmDialog.dp(100, activity), -2));
                        String saveText = activity.getString(2131964520);
                        // The save button runs kind 18 with the field in first, the circle in
                        // second and the activity in third, which is the order case 18 casts.
                        inputRow.addView(activity.createButton(saveText, new ActionTask3(input, item, activity, 18)));
                        card.addView(inputRow);
                        if (!members.isEmpty()) {
                            TextView membersLabel = ConfirmDialog.label(activity,
                                    activity.getString(2131964512, Integer.valueOf(members.size())), 2132017823);
                            membersLabel.setPadding(0, ConfirmDialog.dp(12, activity), 0, 0);
                            card.addView(membersLabel);
                            int memberCount = members.size();
                            for (int memberIndex = 0; memberIndex < memberCount; memberIndex++) {
                                app.core.GrlMember member = (app.core.GrlMember) members.get(memberIndex);
                                // The current user's row shows a fixed self label instead of their
                                // name.
                                boolean isSelf = member.isMe;
                                String name = member.name;
                                int memberPosition = member.position;
                                String line = activity.getString(2131964511,
                                        isSelf ? activity.getString(2131964531) : name, Integer.valueOf(memberPosition),
                                        Integer.valueOf(totalParts));
                                TextView memberView = new TextView(activity);
                                TextViewCompat.setTextAppearance(memberView, 2132017820);
                                if (line != null) {
                                    memberView.setText(line);
                                }
                                memberView.setPadding(0,
                                        (int) (6.0F * activity.getResources().getDisplayMetrics().density + 0.5F),
                                        0, 0);
                                card.addView(memberView);
                                // name is replaced the same way so the progress bar description
                                // matches the visible row.
                                if (member.isMe) {
                                    name = activity.getString(2131964531);
                                }
                                String progressDescription = activity.getString(2131964511, name,
                                        Integer.valueOf(memberPosition), Integer.valueOf(totalParts));
                                card.addView(activity.createProgressBar(memberPosition, totalParts, progressDescription));
                            }
                        }
                        LinearLayout details = new LinearLayout(activity);
                        details.setOrientation(LinearLayout.VERTICAL);
                        // Visibility 0 is VISIBLE and 8 is GONE, so only ids already in knownIds
                        // start open.
                        details.setVisibility(expandedIds.contains(Integer.valueOf(itemId)) ? 0 : 8);
                        Button toggle = activity.createButton("", new app.core.ServiceFactory(28));
                        toggle.setText(GroupReadingActivity.circleLabel(activity, item));
                        // The click listener set here is given the circle, the details panel and
                        // the toggle button itself.
                        toggle.setOnClickListener(new app.core.ViewClickRouter(activity, item, details, toggle, 16));
                        LinearLayout.LayoutParams toggleParams = new LinearLayout.LayoutParams(-1, -2);
                        toggleParams.topMargin = (int) (12.0F * activity.getResources().getDisplayMetrics().density
                                + 0.5F);
                        card.addView(toggle, toggleParams);
                        card.addView(details);
                        // Comments load at once only for cards that start expanded.
                        if (expandedIds.contains(itemId)) {
                            activity.loadComments(item, details);
                        }
                        // Manage buttons appear only when the circle allows it; the first button's
                        // label depends on whether the status is "done".
                        if (item.canManage) {
                            LinearLayout actions = new LinearLayout(activity);
                            actions.setOrientation(LinearLayout.HORIZONTAL);
                            String statusAction = activity.getString(status.equals("done") ? 2131964519 : 2131964505);
                            actions.addView(activity.createButton(statusAction, new app.core.GroupReadingTask(activity, item, 0)));
                            String removeAction = activity.getString(2131964496);
                            actions.addView(activity.createButton(removeAction, new app.core.GroupReadingTask(activity, item, 1)));
                            card.addView(actions);
                        }
                        container.addView(card);
                    }
                }
                return Unit.INSTANCE;
            }
            case 18: {
                EditText editText2 = (EditText) this.first;
                app.core.CircleSummary groupItem2 = (app.core.CircleSummary) this.second;
                int i2 = groupItem2.total;
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) this.third;
                // The typed value is accepted only when it parses and lies in 0..total inclusive;
                // with total 12, "12" is sent while "13", "-1" or text that does not parse shows
                // an error naming 12.
                Integer numD0 = app.core.NumberParser.parseDecimalInt(editText2.getText().toString());
                if (numD0 != null && numD0.intValue() >= 0 && numD0.intValue() <= i2) {
                    // Same rule as the other branches: the client must be set, or the throw below
                    // ends the branch.
                    GroupReadingApi apiClient4 = groupReadingActivity.client;
                    if (apiClient4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    Pair2[] params = new Pair2[2];
                    int circleId = groupItem2.circleId;
                    int iIntValue = numD0;
                    app.core.GroupReadingCallback eventCallback = new app.core.GroupReadingCallback(groupReadingActivity, 1);
                    params[0] = new Pair2("circle_id", String.valueOf(circleId));
                    params[1] = new Pair2("position", String.valueOf(iIntValue));
                    // Both values are sent as strings under circle_id and position to the
                    // "progress" action.
                    apiClient4.postAction("progress", params, eventCallback);
                } else {
                    String strString = groupReadingActivity.getString(2131964518, Integer.valueOf(i2));
                    ToastHelper.showError(groupReadingActivity, strString);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                ArrayList arrayList5 = (ArrayList) this.first;
                app.core.LinktreeToggleCallback onDone = (app.core.LinktreeToggleCallback) this.second;
                app.core.LinkTreeApi resultWrapper = (app.core.LinkTreeApi) this.third;
                // An empty order reports false at once and sends no request.
                if (arrayList5.isEmpty()) {
                    onDone.invoke(Boolean.FALSE);
                } else {
                    // Ids are joined with commas and no limit (-1), for example [3, 1, 2] gives
                    // "3,1,2".
                    Map map = Collections.singletonMap("order", CollectionsKt.joinToString(arrayList5, ",", "", "", -1, "...", null));
                    onDone.invoke(Boolean.valueOf(resultWrapper.execute("reorder_links", app.core.LinkTreeApi.buildFormBody(map)).ok));
                }
                return Unit.INSTANCE;
            }
            case 20: {
                app.core.ValueTransform onDone = (app.core.ValueTransform) this.first;
                app.core.LinkTreeApi resultWrapper2 = (app.core.LinkTreeApi) this.second;
                Map map = Collections.singletonMap("name", (String) this.third);
                // Unlike case 19, the whole result object is passed on, not just its ok flag.
                onDone.invoke(resultWrapper2.execute("create_category", app.core.LinkTreeApi.buildFormBody(map)));
                return Unit.INSTANCE;
            }
            case 21: {
                CallbackDispatcher4 callbackDispatcher4 = (CallbackDispatcher4) this.first;
                app.core.LinkTreeApi resultWrapper3 = (app.core.LinkTreeApi) this.second;
                app.core.Imprint settings = (app.core.Imprint) this.third;
                Pair[] fields = new Pair[9];
                // Booleans are sent as "1" or "0"; the other fields are sent as stored.
                fields[0] = new Pair("imprint_enabled", settings.enabled ? "1" : "0");
                fields[1] = new Pair("imprint_name", settings.name);
                fields[2] = new Pair("imprint_email", settings.email);
                fields[3] = new Pair("imprint_phone", settings.phone);
                fields[4] = new Pair("imprint_address", settings.address);
                fields[5] = new Pair("imprint_show_address", settings.showAddress ? "1" : "0");
                fields[6] = new Pair("imprint_via_friendstime", settings.viaPlatform ? "1" : "0");
                fields[7] = new Pair("imprint_responsible", settings.responsible);
                fields[8] = new Pair("imprint_note", settings.note);
                // linkedMapOf keeps insertion order, so the form fields are built in the order
                // listed above.
                LinkedHashMap map = MapsKt.linkedMapOf(fields);
                callbackDispatcher4.invoke(resultWrapper3.execute("update_imprint", app.core.LinkTreeApi.buildFormBody(map)));
                return Unit.INSTANCE;
            }
            case 22: {
                CallbackDispatcher4 callbackDispatcher42 = (CallbackDispatcher4) this.first;
                app.core.LinkTreeApi resultWrapper4 = (app.core.LinkTreeApi) this.second;
                // The design supplies its own ordered settings map, which is sent unchanged as
                // "update_design".
                LinkedHashMap map = ((app.core.Design) this.third).toSettingsMap();
                callbackDispatcher42.invoke(resultWrapper4.execute("update_design", app.core.LinkTreeApi.buildFormBody(map)));
                return Unit.INSTANCE;
            }
            case 23: {
                FragmentActivity fragmentActivity = (FragmentActivity) this.first;
                String str5 = (String) this.second;
                app.core.LiveCreatorInfo creator = (app.core.LiveCreatorInfo) this.third;
                FormBody.Builder builder = new FormBody.Builder();
                // The form holds one field, creator_id, taken from the creator info.
                FormBody formBodyBuild = ShapeFactory.buildWith(creator.creatorId, builder, "creator_id");
                // buildPostRequest receives the "Bearer " prefix, the token from the second slot
                // and the header name "Authorization" together with the form.
                Request request = app.core.AppHelpers2.buildPostRequest("Bearer ", str5,
                        HttpUrls.requestBuilder("https://app.example/ajax/api_live_follow.php?action=unsubscribe"),
                        "Authorization", formBodyBuild);
                // The call is enqueued, so this branch returns before any response; ApiCallback
                // kind 18 handles the outcome.
                HttpClientProvider.INSTANCE.client(fragmentActivity).newCall(request)
                        .enqueue(new app.core.ApiCallback(18, fragmentActivity));
                return Unit.INSTANCE;
            }
            case 24: {
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.first;
                ChatMessage chatMessage5 = (ChatMessage) this.second;
                String str6 = (String) this.third;
                // The session must be set before pinning; otherwise the throw below ends the
                // branch.
                Session session = liveCameraActivity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String strJ3 = session.getToken();
                // Pinning needs a non-null token that StringsKt.isBlank does not reject. Otherwise only a
                // toast is shown and nothing is sent.
                if (strJ3 != null && !StringsKt.isBlank(strJ3)) {
                    String string9 = liveCameraActivity.getString(2131958801);
                    // The info toast is shown before the request is sent, not after it completes.
                    ToastHelper.showInfo(liveCameraActivity, string9, null, 0L, 12);
                    ChatMessageParser pinnedMessageParser = new ChatMessageParser(strJ3);
                    int i8 = liveCameraActivity.streamId;
                    int i9 = chatMessage5.id;
                    // Sends the text with the stream id and message id; LiveCameraCallback3 kind 0
                    // receives the result along with the same text.
                    pinnedMessageParser.send(str6, i8, new app.core.LiveCameraCallback3(liveCameraActivity, str6, 0), i9);
                } else {
                    HttpUrls.showToast(liveCameraActivity, 2131958715, liveCameraActivity);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                ArrayList arrayList6 = (ArrayList) this.first;
                Dialog dialog = (Dialog) this.second;
                LiveCameraCallback liveCameraCallback = (LiveCameraCallback) this.third;
                // Collects each field's text in order; a null Editable becomes "", so the list
                // always has one entry per field at the matching position.
                ArrayList arrayList7 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList6, 10));
                int size = arrayList6.size();
                for (int index = 0; index < size; index++) {
                    Editable text = ((EditText) arrayList6.get(index)).getText();
                    String value = text != null ? text.toString() : null;
                    if (value == null) {
                        value = "";
                    }
                    arrayList7.add(value);
                }
                // A failing dismiss is ignored so the callback still gets the values.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                liveCameraCallback.invoke(arrayList7);
                return Unit.INSTANCE;
            }
            case 26: {
                LiveCameraActivity liveCameraActivity2 = (LiveCameraActivity) this.first;
                String str7 = (String) this.second;
                app.core.RemoteVideoTrack rootView = (app.core.RemoteVideoTrack) this.third;
                // The tile is taken out of the map by key; only a tile that was present goes
                // through the teardown below.
                app.core.ParticipantView peerView = (app.core.ParticipantView) liveCameraActivity2.cancellables.remove(str7);
                if (peerView != null) {
                    // Each teardown step is best effort; later steps still run if one fails.
                    try {
                        rootView.removeSink2(peerView);
                    } catch (Throwable ignored) {
                    }
                    try {
                        ViewParent parent = peerView.getParent();
                        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                        if (viewGroup != null) {
                            viewGroup.removeView(peerView);
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        peerView.close();
                    } catch (Throwable ignored) {
                    }
                }
                // Whether or not a tile was removed, a remote tile for the key is then upserted
                // with a fallback label and the session's avatar, which needs the session to be
                // set.
                String strF = liveCameraActivity2.getString(2131958261);
                Session session2 = liveCameraActivity2.session;
                if (session2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                liveCameraActivity2.upsertRemoteTile(str7, strF, session2.getAvatarUrl(), rootView, true);
                // The grid is refreshed last, after the tile is in place.
                liveCameraActivity2.refreshViewerGrid(true);
                return Unit.INSTANCE;
            }
            case 27: {
                LiveClipActivity liveClipActivity = (LiveClipActivity) this.first;
                app.core.LiveClipInfo clip = (app.core.LiveClipInfo) this.second;
                app.core.Action onDone = (app.core.Action) this.third;
                // isDeleting is set before the request is sent, so it is already true while the
                // request is in flight.
                liveClipActivity.isDeleting = true;
                String token = liveClipActivity.token;
                int clipId = clip.clipId;
                CallbackDispatcher4 callback = new CallbackDispatcher4(liveClipActivity, onDone, 25);
                // Posts "delete_own" with clip_id; the result reaches onDone through ClickHandler
                // kind 28 wrapping CallbackDispatcher4 kind 25.
                app.core.LiveClipApi.postForm(liveClipActivity, token, "delete_own",
                        ShapeFactory.buildWith(clipId, new FormBody.Builder(), "clip_id"),
                        new app.core.ClickHandler(28, callback));
                return Unit.INSTANCE;
            }
            case 28:
                app.core.LiveClipHelper.shareClip((Activity) this.first, (app.core.LiveClip) this.second, (String) this.third);
                return Unit.INSTANCE;
            // Any kind not matched above lands here; the sheet is dismissed before the external
            // link is opened.
            default: {
                app.core.TaggedHolder sheet = (app.core.TaggedHolder) this.first;
                Activity activity = (Activity) this.second;
                String url = (String) this.third;
                sheet.dismissDialog();
                app.core.AppUtils3.openExternalLink(activity, url);
                return Unit.INSTANCE;
            }
        }
    }
}
