/*
 * Dispatches a tap to one of many screen actions, chosen by an integer id fixed when the listener
 * is built. Each instance holds three untyped slots that every branch casts to the view holders,
 * activities, models or callbacks that branch needs. Branches cover admin screens (age checks,
 * tickets, users, coupons, image safety, filter chips), bookmarks, blog replies, event RSVPs, chat
 * helpers and friend suggestions. Most branches either open a dialog sheet, start an activity, or
 * disable a control and queue a network request whose callback carries the result back.
 */
package app.core;

import ft.FallListOwner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.AccountBlockedActivity;
import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminFirmenUebersichtActivity;
import me.velrator.friendstime.AdminImageSafetyActivity;
import me.velrator.friendstime.AdminMailQueueActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.VideoPlayerActivity;
import me.velrator.friendstime.ViewOnceE2EEViewerActivity;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;

import org.json.JSONObject;
import app.ui.ClickFeedback;
import app.ui.FriendItem;
import app.ui.ShareRowHolder;
import app.ui.ShapeFactory;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/** Shared click listener; actionId selects which screen action runs. */
public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Picks the branch in onClick. Ids 0 to 16 and 23 to 28 have their own branches, and every
     * other id, including 17 to 22, falls into the default chat-opening branch.
     */
    public final int actionId;
    /**
     * First of three untyped slots. Each branch casts them to its own types, so a listener built
     * with the wrong objects for its id fails with a ClassCastException on the first tap.
     */
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * This overload takes the id first and a String payload. The overload below takes the id last,
     * so the two argument orders must not be mixed up.
     */
    public ActionClickListener4(int actionId, String payload, Object target, Object extra) {
        this.actionId = actionId;
        this.target = target;
        this.extra = extra;
        this.payload = payload;
    }

    public ActionClickListener4(Object target, Object payload, Object extra, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Every branch returns right after its work, so at most one action runs per tap.
     */
    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0: {
                AccountBlockedActivity activity = (AccountBlockedActivity) this.target;
                String email = (String) this.payload;
                String username = (String) this.extra;
                boolean pendingBanNotice = AccountBlockedActivity.pendingBanNotice;
                // Adds the username only when it is non-empty, so "demo" gives " (@demo)" after
                // the subject text and an empty name adds nothing.
                String usernameSuffix = username.length() > 0 ? AppHelpers2.concat3(" (@", username, ")") : "";
                String subject = StringConcat.concat(activity.getString(2131965863), usernameSuffix);
                Intent intent = new Intent("android.intent.action.SENDTO");
                // The bare mailto: data limits the chooser to mail apps. The address goes in
                // EXTRA_EMAIL as a one-element array, as that extra expects.
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                try {
                    // Starting the intent can throw when no app handles it. The catch then shows
                    // the address in a warning banner, so the user still gets the contact address.
                    activity.startActivity(intent);
                } catch (Throwable ignored) {
                    MessageBanner.showWarning(activity, email);
                }
                return;
            }
            case 1: {
                ContactViewHolder2 holder = (ContactViewHolder2) this.target;
                AdminAgeVerificationActivity activity = (AdminAgeVerificationActivity) this.payload;
                int requestId = ((AvRow) this.extra).id;
                ViewEffects.cancelViewAnimation(holder.root);
                SessionManager session = activity.session;
                // An uninitialized lateinit session throws here rather than failing later with a
                // null dereference.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // A null token ends the tap silently, with no banner and no request.
                if (token != null) {
                    MessageBanner.showWithDefaults(activity, StringBuilders.buildString3(requestId, "Antrag #", " wird geladen\u2026"), null, 0L, 12);
                    // The request id is joined to the query string, so the server loads exactly
                    // the tapped request. AgeVerificationHandler receives the response.
                    String path = ViewUtils.concatIntString(requestId, "/ajax/age_verification_admin_actions.php?action=load_request&req_id=");
                    ApiRequests.enqueueRequest(activity, new AgeVerificationHandler(activity, 1), token, path, null, false);
                }
                return;
            }
            case 2: {
                AdminDashboardActivity activity = (AdminDashboardActivity) this.target;
                ArrayList codes = (ArrayList) this.payload;
                EditText codeInput = (EditText) this.extra;
                // Skips the dialog when the activity is finishing or destroyed, because a window
                // cannot be shown on a dead activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder sheet = DialogFactory.createDialog(activity, "Code ausw\u00e4hlen", codes.size() + " einl\u00f6sbare Gutscheine", true);
                    int size = codes.size();
                    for (int index = 0; index < size; index++) {
                        AdminCoupon code = (AdminCoupon) codes.get(index);
                        int maxUses = code.usageLimit;
                        // 0 means unlimited redemptions
                        String limit = maxUses == 0 ? "\u221e" : String.valueOf(maxUses);
                        // Each row shows the coupon value and "used/limit". For example, 3 uses
                        // with limit 10 gives "3/10", and 3 uses with limit 0 gives "3/∞". The row
                        // callback gets the code input field and the coupon.
                        TaggedHolder.addCustomView(sheet, 2131231272, code.code, false, null,
                                code.formatValue() + " \u00b7 " + code.usedCount + "/" + limit,
                                new ActionCallback(codeInput, code, 5), 12);
                    }
                    sheet.showDialog();
                }
                return;
            }
            case 3: {
                TextView chip = (TextView) this.target;
                AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity) this.extra;
                String value = (String) this.payload;
                ClickFeedback.play(chip);
                // Re-tapping the active chip does nothing. A new value updates the chip styles
                // from the current counts before reloading, so the highlight moves at once.
                if (!Intrinsics.areEqual(activity.filter, value)) {
                    activity.filter = value;
                    activity.updateChips(activity.getCounts());
                    activity.loadRequests();
                }
                return;
            }
            case 4: {
                RowViewHolder5 holder = (RowViewHolder5) this.target;
                ArrayList items = ((AdminFirmenUebersichtActivity) this.payload).items;
                AdminFirmenUebersichtActivity activity = (AdminFirmenUebersichtActivity) this.extra;
                // The binding position is -1 when the holder is no longer bound. The size check
                // guards against a list that shrank since the bind, and both cases ignore the tap.
                int pos = holder.getBindingAdapterPosition();
                if (pos != -1 && pos < items.size()) {
                    int orgId = ((EntityRecord) items.get(pos)).id;
                    Intent intent = new Intent(activity, AdminFirmenAntraegeActivity.class);
                    // The org id is added only when positive. Without it the target screen opens
                    // with no org_id extra.
                    if (orgId > 0) {
                        intent.putExtra("org_id", orgId);
                    }
                    activity.startActivity(intent);
                }
                return;
            }
            case 5: {
                ShareRowHolder holder = (ShareRowHolder) this.target;
                AdminImageSafetyActivity activity = (AdminImageSafetyActivity) this.payload;
                ImageSafetyCase item = (ImageSafetyCase) this.extra;
                ArrayList hints = item.hints;
                ArrayList categories = item.categories;
                // Case sheet for one image-safety item: a secure image preview, a details box, and
                // the decision actions the item permits.
                ViewEffects.cancelViewAnimation(holder.root);
                String uploader = item.uploaderName;
                boolean canRemovePost = item.canRemovePost;
                boolean canApprove = item.canApprove;
                String aiSource = item.aiSource;
                String verdict = item.verdict;
                int postId = item.postId;
                int caseId = item.caseId;
                String account = !StringUtils.isBlank(uploader) ? "@".concat(uploader) : "Konto unbekannt";
                TaggedHolder sheet = DialogFactory.createDialog(activity, ViewUtils.concatIntString(caseId, "Fall #"),
                        TextConcat.join3(verdict, " \u00b7 ", account), true);
                // The sheet's second element is used as the dialog. Its window can be null before
                // the dialog is attached, which is why the null check follows.
                Dialog dialog = (androidx.appcompat.app.AppCompatDialog) sheet.second;
                Window window = dialog.getWindow();
                if (window != null) {
                    try {
                        // block screenshots while the image is shown
                        window.setFlags(8192, 8192);
                    } catch (Throwable ignored) {
                    }
                }
                // Only one preview is held on the activity. The previous one is released before
                // the new one replaces it, so a second open sheet never leaves the old preview
                // loaded.
                SecureImagePreview oldPreview = activity.imagePreview;
                if (oldPreview != null) {
                    oldPreview.release();
                }
                SecureImagePreview preview = new SecureImagePreview(340, activity,
                        StringConcat.joinIds(caseId, postId, "Fall #", " \u00b7 Beitrag #"));
                activity.imagePreview = preview;
                // The dismiss listener receives this exact preview, so closing the sheet deals
                // with the preview it created and not a later one.
                dialog.setOnDismissListener(new PreviewDismissListener(preview, activity, 1));
                sheet.addWithMargins(preview.view, 2, 6);
                TextView notice = new TextView(activity);
                TextViewCompat.setTextAppearance(notice, 2132017820);
                notice.setText("Nur zur Pr\u00fcfung: Das Bild wird nicht gespeichert, Bildschirmfotos sind gesperrt. Tippen vergr\u00f6\u00dfert.");
                notice.setTextColor(-7620924);
                // The lateinit ui is checked here because its dp conversions are needed for the
                // notice padding and again for the details box.
                PageScaffold ui = activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                notice.setPadding(ui.dp(4), 0, ui.dp(4), 0);
                TaggedHolder.addContentDefault(sheet, notice, 0, 10, 2);
                String imageUrl = ViewUtils.concatIntString(caseId, "/ajax/api_admin_image_safety.php?action=image&id=");
                // The URL is stored on the preview before loading, so the preview keeps the
                // address it is showing.
                preview.url = imageUrl;
                preview.load(imageUrl);
                LinearLayout details = new LinearLayout(activity);
                details.setOrientation(LinearLayout.VERTICAL);
                GradientDrawable background = ShapeFactory.paddedBackground(details, ui.dp(12), ui.dp(10), ui.dp(12), ui.dp(10));
                background.setCornerRadius(ui.dp(14));
                background.setColor(352321535);
                background.setStroke(ui.dp(1), 587202559);
                details.setBackground(background);
                // Empty categories show a fixed placeholder. Otherwise each category gets its own
                // line.
                AdminImageSafetyActivity.addInfoRow(activity, details, "Kategorien",
                        categories.isEmpty() ? "keine Kategorie angegeben" : CollectionsKt.joinToString(categories, "\n", "", "", -1, "...", null));
                int severity = item.severity;
                // A positive severity is appended to the verdict. Severity 2 gives "<verdict> ·
                // Schwere 2 von 3", and 0 leaves the verdict alone.
                AdminImageSafetyActivity.addInfoRow(activity, details, "KI-Einsch\u00e4tzung",
                        severity > 0 ? verdict + " \u00b7 Schwere " + severity + " von 3" : verdict);
                AdminImageSafetyActivity.addInfoRow(activity, details, "Begr\u00fcndung (KI)", item.aiReason);
                // Optional rows for AI source and hints are added only when present, so the box
                // has no empty labels.
                if (!StringUtils.isBlank(aiSource)) {
                    AdminImageSafetyActivity.addInfoRow(activity, details, "KI-Herkunft", aiSource);
                }
                if (!hints.isEmpty()) {
                    AdminImageSafetyActivity.addInfoRow(activity, details, "Hinweise",
                            CollectionsKt.joinToString(hints, " \u00b7 ", "", "", -1, "...", null));
                }
                // Each flag adds a note only when true, and filterNotNullTo drops the nulls. When
                // both flags are false the list is empty and the Standort row is left out.
                ArrayList locationNotes = ArraysKt.filterNotNullTo(new String[]{item.gpsRemoved ? "GPS-Standort wurde entfernt" : null,
                        item.locationVisible ? "Ort im Bild erkennbar" : null}, new ArrayList());
                if (!locationNotes.isEmpty()) {
                    AdminImageSafetyActivity.addInfoRow(activity, details, "Standort", CollectionsKt.joinToString(locationNotes, "\n", "", "", -1, "...", null));
                }
                AdminImageSafetyActivity.addInfoRow(activity, details, "Hochgeladen von", !StringUtils.isBlank(uploader) ? "@".concat(uploader) : null);
                // Post ids of 0 or below mean no linked post and show a placeholder instead of a
                // "#" number.
                AdminImageSafetyActivity.addInfoRow(activity, details, "Beitrag", postId > 0 ? ViewUtils.concatIntString(postId, "#") : "kein Beitrag zugeordnet");
                String receivedAt = item.receivedAt;
                // A non-blank timestamp is shown with its relative age in parentheses. A blank one
                // is passed through unchanged.
                AdminImageSafetyActivity.addInfoRow(activity, details, "Eingang",
                        !StringUtils.isBlank(receivedAt) ? StringConcat.concat4(receivedAt, " (", AppUtils3.formatRelativeTime(receivedAt), ")") : receivedAt);
                sheet.addWithMargins(details, 4, 10);
                sheet.addTextRow("Entscheidung");
                // Each decision row appears only when the item's flags allow it. With neither flag
                // set, a closing note replaces both rows.
                if (canApprove) {
                    ButtonAction approve = new ButtonAction(preview, activity, item, sheet, 1);
                    LinearLayout approveRow = DialogFactory.createActionRow(activity, 2131231257, "Freigeben", null,
                            "Bild bleibt online, der Fall verl\u00e4sst die Warteschlange", approve, 24);
                    TaggedHolder.addContentDefault(sheet, approveRow, 0, 0, 6);
                }
                if (canRemovePost) {
                    TaggedHolder.addContentDefault(sheet,
                            DialogFactory.createActionRow(activity, 2131231388, "Beitrag entfernen", null,
                                    StringBuilders.buildString3(postId, "Beitrag #", " samt Bildern endg\u00fcltig"),
                                    new AdminImageSafetyAction2(activity, item, sheet, 0), 16), 0, 0, 6);
                }
                if (!canApprove && !canRemovePost) {
                    TextView closedNote = new TextView(activity);
                    TextViewCompat.setTextAppearance(closedNote, 2132017820);
                    closedNote.setText("F\u00fcr diesen Fall gibt es hier keine Entscheidung mehr.");
                    closedNote.setTextColor(-1671680);
                    closedNote.setPadding(ui.dp(4), 0, ui.dp(4), ui.dp(8));
                    TaggedHolder.addContentDefault(sheet, closedNote, 0, 0, 6);
                }
                // The web link row is always added, whatever the decision flags are.
                TaggedHolder.addCustomView(sheet, 2131231346, "Im Web \u00f6ffnen", false, null, "Alle Reiter, KI-Schalter, Verlauf",
                        new AdminImageSafetyAction(activity, 2), 12);
                sheet.showDialog();
                return;
            }
            case 6: {
                TextView chip = (TextView) this.target;
                AdminMailQueueActivity activity = (AdminMailQueueActivity) this.extra;
                String value = (String) this.payload;
                ClickFeedback.play(chip);
                // A changed status filter clears the list and notifies the adapter before
                // reloading, so rows from the old filter do not stay visible while the request
                // runs.
                if (!Intrinsics.areEqual(activity.statusFilter, value)) {
                    activity.statusFilter = value;
                    activity.items.clear();
                    activity.adapter.notifyDataSetChanged();
                    activity.reload();
                }
                return;
            }
            case 7: {
                TextView chip = (TextView) this.target;
                AdminSysCheckActivity activity = (AdminSysCheckActivity) this.extra;
                String value = (String) this.payload;
                ClickFeedback.play(chip);
                if (!Intrinsics.areEqual(activity.filter, value)) {
                    // Records whether the previous filter was an error-type filter (starting with
                    // "e", or equal to "ig"), since allItems may then hold only that subset.
                    // Switching from "ig" to "all" therefore fetches again.
                    boolean wasErrorFilter = StringsKt.startsWith(activity.filter, "e", false) || Intrinsics.areEqual(activity.filter, "ig");
                    activity.filter = value;
                    activity.updateTabStyles();
                    // "all" and "attention" are re-filtered from activity.allItems without a
                    // request. Any other target value, or an empty result list, always reloads.
                    if (wasErrorFilter || ((!Intrinsics.areEqual(value, "all") && !Intrinsics.areEqual(value, "attention")) || activity.allItems.isEmpty())) {
                        activity.fetchReport();
                    } else {
                        activity.applyFilter();
                    }
                }
                return;
            }
            case 8: {
                ItemViewHolder25 holder = (ItemViewHolder25) this.target;
                AdminTicketsActivity activity = (AdminTicketsActivity) this.payload;
                int ticketId = ((TicketRow) this.extra).id;
                ViewEffects.cancelViewAnimation(holder.root);
                SessionManager session = activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Same flow as the age-verification branch: a missing token aborts silently, and
                // otherwise a loading banner and a load request for this ticket id are sent.
                if (token != null) {
                    MessageBanner.showWithDefaults(activity, StringBuilders.buildString3(ticketId, "Ticket #", " wird geladen\u2026"), null, 0L, 12);
                    String path = ViewUtils.concatIntString(ticketId, "/ajax/ticket_admin_actions.php?action=load_ticket&ticket_id=");
                    ApiRequests.enqueueRequest(activity, new TicketLoadHandler(activity, 1), token, path, null, false);
                }
                return;
            }
            case 9: {
                UserViewHolder2 holder = (UserViewHolder2) this.target;
                AdminUsersActivity activity = (AdminUsersActivity) this.payload;
                JSONObject user = (JSONObject) this.extra;
                ViewEffects.cancelViewAnimation(holder.root);
                int stability = AdminUsersActivity.stability;
                // optInt gives 0 for a missing or non-numeric id, so the header then shows user 0.
                int userId = user.optInt("id");
                // Display name fallback: trimmed first and last name, then the username, then a
                // "User #" label with the id. First name "A" with an empty last name trims to "A".
                String displayName = StringsKt.trim(AdminUsersActivity.readString(user, "firstname") + " " + AdminUsersActivity.readString(user, "lastname"))
                        .toString();
                if (StringUtils.isBlank(displayName)) {
                    displayName = AdminUsersActivity.readString(user, "username");
                    if (StringUtils.isBlank(displayName)) {
                        displayName = ViewUtils.concatIntString(userId, "User #");
                    }
                }
                // Both flags are true only when the field equals exactly 1. A missing field reads
                // as 0, so it counts as false.
                boolean verified = user.optInt("is_verified") == 1;
                boolean blueCheck = user.optInt("blue_check") == 1;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder sheet = DialogFactory.createDialog(activity, "\ud83d\udc64 ".concat(displayName), "User #" + userId, true);
                    Window window = ((androidx.appcompat.app.AppCompatDialog) sheet.second).getWindow();
                    if (window != null) {
                        try {
                            // block screenshots of the user details
                            window.setFlags(8192, 8192);
                        } catch (Throwable ignored) {
                        }
                    }
                    String editLabel = activity.getString(2131952387);
                    TaggedHolder.addCustomView(sheet, 2131231194, editLabel, false, null, activity.getString(2131952388),
                            new AdminUsersActivity2(activity, userId, displayName, 3), 12);
                    sheet.addTextRow("Status");
                    // Status and role actions all share AdminUserAction with the same user id.
                    // Only the trailing selector differs between the rows.
                    TaggedHolder.addCustomView(sheet, 2131231257, "Aktivieren", false, null, null, new AdminUserAction(activity, userId, 3), 28);
                    TaggedHolder.addCustomView(sheet, 2131231774, "Blockieren", true, null, "kann nicht einloggen", new AdminUserAction(activity, userId, 4), 8);
                    TaggedHolder.addCustomView(sheet, 2131231263, "Bannen", true, null, "komplett gesperrt", new AdminUserAction(activity, userId, 5), 8);
                    sheet.addTextRow("Auszeichnungen");
                    TaggedHolder.addCustomView(sheet, 2131231351, "Verifizieren", false, null, "Haken setzen", new AdminToggleAction(activity, userId, blueCheck, 0), 12);
                    TaggedHolder.addCustomView(sheet, 2131231351, "Blue Check", false, -12877066, "Premium-Verifiziert",
                            new AdminToggleAction(activity, userId, verified, 1), 4);
                    TaggedHolder.addCustomView(sheet, 2131231383, "Experten-Status", false, null, null, new AdminUsersActivity3(activity, userId, user, 3), 28);
                    sheet.addTextRow("Verwaltung");
                    TaggedHolder.addCustomView(sheet, 2131231368, "Rolle \u00e4ndern", false, null, null, new AdminUserAction(activity, userId, 0), 28);
                    TaggedHolder.addCustomView(sheet, 2131231272, "Im Web bearbeiten", false, null, null, new AdminUserAction(activity, userId, 1), 28);
                    sheet.showDialog();
                }
                return;
            }
            case 10: {
                AdCampaignViewHolder holder = (AdCampaignViewHolder) this.target;
                AdCampaign campaign = (AdCampaign) this.payload;
                AdsListActivity activity = (AdsListActivity) this.extra;
                // The button is disabled before the request so repeated taps cannot send
                // overlapping pause or resume calls. The handler also receives the holder.
                holder.actionButton.setEnabled(false);
                (campaign.status.equals("active") ? new PauseResumeAction(activity, 0) : new PauseResumeAction(activity, 1))
                        .invoke(campaign.campaignId, new CallbackDispatcher14(activity, holder, 13));
                return;
            }
            case 11: {
                EditText replyInput = (EditText) this.target;
                FtuiPill submitReply = (FtuiPill) this.payload;
                BlogDetailActivity activity = (BlogDetailActivity) this.extra;
                int stability = BlogDetailActivity.stability;
                Editable editable = replyInput.getText();
                String rawText;
                String trimmed;
                if (editable != null && (rawText = editable.toString()) != null) {
                    trimmed = StringsKt.trim(rawText).toString();
                } else {
                    trimmed = null;
                }
                // A null editable becomes an empty string, and whitespace-only input trims to
                // empty, so neither sends anything.
                String content = trimmed != null ? trimmed : "";
                if (content.length() != 0) {
                    // The submit pill is disabled first and handed to onDone along with the input,
                    // so the completion callback can restore the controls.
                    submitReply.setEnabled(false);
                    MentionPicker replyTarget = activity.replyTarget;
                    // With no reply target, parentId is 0 and no parent_id field is sent, which
                    // posts a top-level comment.
                    int parentId = replyTarget != null ? replyTarget.count : 0;
                    ActionLambda4 onDone = new ActionLambda4(submitReply, activity, replyInput, 10);
                    String token = activity.token;
                    if (token != null && !StringsKt.isBlank(token)) {
                        FormBody.Builder builder = ViewUtils.addFormFields(activity.postId, new FormBody.Builder(), "post_id", "content", content);
                        if (parentId > 0) {
                            builder.add("parent_id", String.valueOf(parentId));
                        }
                        activity.sendRequest("comment_add", builder.build(), new MainThreadJsonCallback(activity.mainHandler, new CallbackDispatcher14(activity, onDone, 14)));
                    } else {
                        String message = activity.getString(2131955505);
                        MessageBanner.showWarning(activity, message);
                        onDone.invoke(Boolean.FALSE);
                    }
                }
                return;
            }
            case 12: {
                BookmarksActivity activity = (BookmarksActivity) this.target;
                Post post = (Post) this.payload;
                BookmarksAdapter adapter = (BookmarksAdapter) this.extra;
                Set pendingToggles = activity.pendingToggles;
                int postId = post.id;
                // ignore taps while a toggle for this post is still running
                if (pendingToggles.add(postId)) {
                    ClickFeedback.play(view);
                    // The tapped view is disabled and passed to onResult along with the post and
                    // adapter, so the result handler can update both.
                    view.setEnabled(false);
                    BookmarksLoader client = activity.client;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    ActionLambda onResult = new ActionLambda(activity, post, adapter, view, 8);
                    FormBody body = new FormBody.Builder().add("post_id", String.valueOf(postId)).build();
                    okhttp3.Request request = new okhttp3.Request.Builder().url("https://app.example/ajax/api_bookmarks.php?action=toggle")
                            .header("Authorization", "Bearer " + client.token).post(body).build();
                    // The JSON answer (null on failure) becomes the reported bookmarked state, or null.
                    HttpClientProvider.clientFor(client.context).newCall(request)
                            .enqueue(new GifCallback(new ft.Callback2(4, onResult)));
                }
                return;
            }
            case 13: {
                FtuiPill shareButton = (FtuiPill) this.target;
                ShareCardController controller = (ShareCardController) this.payload;
                Activity context = (Activity) this.extra;
                // The share button is hidden and a loading text shown in the name view before the
                // profile request. The name view may be null, so it is checked.
                shareButton.setVisibility(View.GONE);
                String loadingText = context.getString(2131960875);
                TextView statusView = controller.nameView;
                if (statusView != null) {
                    statusView.setText(loadingText);
                    statusView.setVisibility(View.VISIBLE);
                }
                Activity activity = controller.activity;
                String token = null;
                // Reading the token is wrapped because constructing or querying the session can
                // throw. A failure then counts as no token and takes the error path.
                try {
                    token = new SessionManager(activity).getAuthToken();
                } catch (Throwable ignored) {
                }
                if (token != null && !StringsKt.isBlank(token)) {
                    FriendsApi api = new FriendsApi(token);
                    ChannelCallback onProfile = new ChannelCallback(2, controller);
                    // The profile result is routed through the adapters to this controller, which
                    // continues the share flow.
                    api.fetchProfile(null, 0, new CallbackAdapter2(1, onProfile));
                } else {
                    String errorText = activity.getString(2131960887);
                    TextView errorView = controller.nameView;
                    if (errorView != null) {
                        errorView.setText(errorText);
                        errorView.setVisibility(View.VISIBLE);
                    }
                    AppHelpers2.showMessage(activity, 2131960887, activity);
                }
                return;
            }
            case 14: {
                ActionThunk onTrigger = (ActionThunk) this.target;
                ChatActivity activity = (ChatActivity) this.payload;
                MediaItem2 item = (MediaItem2) this.extra;
                // The view argument is checked for null before the haptic call. The trigger thunk
                // runs before the save starts.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                onTrigger.invoke();
                MediaSaver.INSTANCE.startSave(activity, item.url, item.kind, item.name);
                return;
            }
            case 15: {
                ChatActivity activity = (ChatActivity) this.target;
                String text = (String) this.payload;
                View suggestionRow = (View) this.extra;
                TextView input = activity.input;
                if (input == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // Fills the input with the chosen suggestion and moves the cursor to the end, so
                // typing continues after it. The lateinit input is checked before each use.
                input.setText(text);
                EditText inputField = activity.input;
                if (inputField == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                inputField.setSelection(text.length());
                suggestionRow.setVisibility(View.GONE);
                return;
            }
            case 16: {
                TaggedHolder sheet = (TaggedHolder) this.target;
                FriendItem friend = (FriendItem) this.payload;
                ChatActivity activity = (ChatActivity) this.extra;
                // The picker sheet is dismissed before the contact message is sent.
                sheet.dismiss();
                // strip characters that would break the contact tag
                String name = StringsKt.trim(StringsKt.replace(StringsKt.replace(StringsKt.replace(friend.displayName, "[", "", false), "]", "", false), "\n", " ", false)).toString();
                // The tag combines the friend id and the cleaned name between "[CONTACT:" and "]",
                // and it is handed to retrySend as the message text.
                String contactTag = StringBuilders.buildString5(friend.id, "[CONTACT:", ",", name, "]");
                activity.retrySend(0, contactTag);
                return;
            }
            case 23: {
                MessageFilterState holder = (MessageFilterState) this.target;
                Comment comment = (Comment) this.payload;
                CommentsAdapter adapter = (CommentsAdapter) this.extra;
                int commentId = comment.id;
                // A comment that is part of the current selection ignores normal taps. A null
                // onCommentTap callback also makes the tap a no-op.
                if (!holder.selectedIds.contains(commentId)) {
                    ValueTransform onCommentTap = adapter.onCommentTap;
                    if (onCommentTap != null) {
                        onCommentTap.invoke(comment);
                    }
                }
                return;
            }
            case 24: {
                // The flag holder is shared by the sheet's rows, so once any row fires, later taps
                // on the same sheet do nothing.
                BooleanHolder handled = (BooleanHolder) this.target;
                TaggedHolder sheet = (TaggedHolder) this.payload;
                Action onTap = (Action) this.extra;
                // run the action only once per sheet
                if (!handled.value) {
                    handled.value = true;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // The sheet is dismissed before the action runs, so anything the action opens
                    // is not covered by the closing sheet.
                    sheet.dismiss();
                    onTap.invoke();
                }
                return;
            }
            case 25: {
                EventViewHolder3 holder = (EventViewHolder3) this.target;
                EventAdapter adapter = (EventAdapter) this.payload;
                EventItem2 event = (EventItem2) this.extra;
                String rsvpStatus = event.creatorRole;
                ViewEffects.pulse(holder.primaryButton);
                ActionRunner tokenProvider = adapter.listener;
                Context context = adapter.context;
                // The adapter listener supplies the token. A null token ends the tap with only the
                // pulse feedback.
                String token = (String) tokenProvider.invoke();
                if (token != null) {
                    // An attending user who is not the creator cannot leave a private event here
                    // and gets a banner instead. In every other case the status toggles.
                    if (Intrinsics.areEqual(rsvpStatus, "attending") && event.privacy.equals("private") && !event.isCreator) {
                        String privateBanner = context.getString(2131966137);
                        MessageBanner.showWithDefaults(context, privateBanner, null, 0L, 12);
                    } else {
                        // "attending" becomes "remove", and any other status, including null,
                        // becomes "attending".
                        String newStatus = Intrinsics.areEqual(rsvpStatus, "attending") ? "remove" : "attending";
                        // The button stays disabled until DispatchCallback handles the response
                        // for this holder and adapter.
                        holder.primaryButton.setEnabled(false);
                        int eventId = event.id;
                        DispatchCallback onDone = new DispatchCallback(holder, adapter, 12);
                        ApiHelpers.sendRequestWithDefaults(context, "https://app.example/ajax/api_event.php?action=rsvp", token,
                                AppHelpers2.buildFormBody(eventId, new FormBody.Builder(), "event_id", "status", newStatus),
                                new ResponseDispatcher(onDone, 1), 32);
                    }
                }
                return;
            }
            case 26:
                // Closes the overlay with the final argument set to false.
                FallListOwner.dismissOverlay((FallListOwner) this.target, (View) this.payload, (ImageButton) this.extra, false);
                return;
            case 27: {
                FragmentActivity activity = (FragmentActivity) this.target;
                FallListOwner tour = (FallListOwner) this.payload;
                Category category = (Category) this.extra;
                PopupMenu popup = new PopupMenu(activity, view);
                // The single menu item (id 1) is labelled by the category's current mute state.
                // CallbackRouter handles the selection for this category.
                popup.getMenu().add(0, 1, 0, activity.getString(tour.isMuted(category) ? 2131952938 : 2131958911));
                popup.setOnMenuItemClickListener(new CallbackRouter(tour, category, 18));
                popup.show();
                return;
            }
            case 28: {
                FriendItem friend = (FriendItem) this.target;
                FindFriendsFragment fragment = (FindFriendsFragment) this.payload;
                RecyclerView.Adapter adapter = (FindFriendAdapter) this.extra;
                int userId = friend.id;
                ArrayList suggestions = fragment.suggestions;
                int size = suggestions.size();
                int index = -1;
                // Linear search by user id, because the tapped item may have moved or been removed
                // since binding. With no match, nothing is sent, so a repeat tap cannot hide the
                // same suggestion twice.
                for (int i = 0; i < size; i++) {
                    if (((FriendItem) suggestions.get(i)).id == userId) {
                        index = i;
                        break;
                    }
                }
                if (index >= 0) {
                    // The row is removed from the list and the adapter is told its index before
                    // the hide request is sent, so the list updates without waiting for the
                    // server.
                    suggestions.remove(index);
                    adapter.notifyItemRemoved(index);
                    FriendsApiClient client = fragment.client;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    SuggestionHiddenCallback onHidden = new SuggestionHiddenCallback(fragment, 1);
                    FormBody body = ShapeFactory.formWithInt(userId, new FormBody.Builder(), "user_id");
                    RequestUtils.enqueueRequest(RequestUtils.buildRequest("https://app.example/ajax/api_friends.php?action=hide_suggestion", client.token, "POST",
                            body), new ApiResponseParser(2, onHidden));
                }
                return;
            }
            // Handles ids 17 to 22 and every id not matched above: it opens a chat with the tapped
            // friend.
            default: {
                ChatViewHolder3 holder = (ChatViewHolder3) this.target;
                Fragment fragment = (FindFriendsFragment) this.payload;
                FriendItem friend = (FriendItem) this.extra;
                ViewEffects.cancelViewAnimation(holder.itemView);
                Intent intent = new Intent(fragment.requireContext(), ChatActivity.class).putExtra("user_id", friend.id)
                        .putExtra("display_name", friend.displayName).putExtra("username", friend.username);
                String profilePic = friend.profilePic;
                // A null profile picture is sent as an empty string, so the chat screen always
                // receives a non-null extra.
                Intent chatIntent = intent.putExtra("profile_pic", profilePic != null ? profilePic : "");
                fragment.startActivity(chatIntent);
                return;
            }
        }
    }

}
