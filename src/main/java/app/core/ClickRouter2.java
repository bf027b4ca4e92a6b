/*
 * Handles clicks for many screens with one listener class that holds an action number and two
 * captured objects. onClick casts those objects to the types its branch expects and then acts on
 * them. Depending on the branch, it toggles a stored flag, opens profile or detail screens, builds
 * option dialogs and bottom sheets, or checks a payout form before confirming. Other branches
 * apply a like locally and settle it with the server reply, copy a link, or collapse a comment
 * row. If an instance is built with an action whose branch expects other types than the objects it
 * holds, the mismatch only shows up as a ClassCastException when the view is clicked.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import me.velrator.friendstime.MyDataActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.WhiteboardView;
import me.velrator.ftui.FtuiListRow;
import app.ui.AppUtils;
import app.ui.FtUtils;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Has no mutable state of its own: all three fields are final and set once in a constructor, so
 * the branch an instance runs and the objects it uses are fixed for its lifetime.
 */
public final class ClickRouter2 implements View.OnClickListener {
    /**
     * Values 0 to 28 pick an explicit case; any other value falls to the default branch, which
     * expects a RecyclerView.ViewHolder receiver and a ProfileHeaderAdapter payload.
     */
    public final int action;

    /**
     * The type depends on action. It is often an activity or adapter, but it can also be a view
     * (4), a notification (6), a notification group (7), an EditText (18), a state object (19) or
     * a view holder (12, 22, default).
     */
    public final Object receiver;

    /**
     * Second captured value, cast per action. It can be the row's item, a widget, a callback, a
     * URL string or an activity.
     */
    public final Object payload;

    // The action index selects the click handler; receiver and payload are the values it captured.
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Flips the boolean "senden" in the ft_anr_melder_v1 preferences by reading it,
            // storing the negation and then rebuilding the row subtitle.
            case 0: {
                MyDataActivity activity = (MyDataActivity) receiver;
                FtuiListRow bindStatusRow = (FtuiListRow) payload;
                Map categoryEmojis = MyDataActivity.categoryEmojis;
                // If reading the preference throws, newState keeps its default of true, so the
                // write below stores false.
                boolean newState = true;
                try {
                    newState = activity.getApplicationContext().getSharedPreferences("ft_anr_melder_v1", 0).getBoolean("senden", true);
                } catch (Throwable th) {
                }
                // Example: a stored true is written back as false, and a missing key (read as
                // true) is also written as false.
                boolean newState2 = !newState;
                try {
                    // apply() queues the write. A failure here is swallowed, and the subtitle is
                    // rebuilt whether or not the write happened.
                    activity.getApplicationContext().getSharedPreferences("ft_anr_melder_v1", 0).edit().putBoolean("senden", newState2).apply();
                } catch (Throwable th) {
                }
                // The subtitle text comes from MyDataActivity.titleWithStatus, so the row reflects
                // whatever that method reads after the toggle.
                bindStatusRow.setSubtitle(MyDataActivity.titleWithStatus(activity));
                return;
            }
            case 1: {
                MyNotesActivity activity = (MyNotesActivity) receiver;
                NoteListItem item = (NoteListItem) payload;
                // Opens the profile screen for the user the note belongs to, passing the id under
                // the "user_id" extra.
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", item.userId));
                return;
            }
            case 2: {
                MyRecordingsActivity activity = (MyRecordingsActivity) receiver;
                VideoRecord rec = (VideoRecord) payload;
                // The menu is built only when no request is in flight and isActive() returns true;
                // otherwise the click does nothing.
                if (!activity.requesting && activity.isActive()) {
                    String recTitle = rec.title;
                    // A blank title is replaced with the fallback string so the dialog header is
                    // never empty.
                    if (StringHelpers.isBlank(recTitle)) {
                        recTitle = activity.getString(R.string.recordings_fallback_title);
                    }
                    TaggedHolder createDialog = DialogFactory.createDialog(activity, recTitle, MyRecordingsActivity.statusLabel(activity, rec), true);
                    // In trash mode the menu has exactly one entry: unhide for team-hidden
                    // records, restore for the rest. The normal entries below are then skipped.
                    if (activity.trashMode) {
                        if (rec.teamHidden) {
                            String string = activity.getString(R.string.recordings_action_unhide_team_title);
                            TaggedHolder.addOption(createDialog, R.drawable.ic_menu_open, string, false, null, activity.getString(R.string.recordings_action_unhide_team_desc), null, 12);
                        } else {
                            String string2 = activity.getString(R.string.recordings_action_restore);
                            TaggedHolder.addOption(createDialog, R.drawable.ic_menu_revert, string2, false, null, activity.getString(R.string.recordings_action_restore_desc), new RecordingMenuAction(activity, rec, 5), 12);
                        }
                    } else {
                        // areEqual with Boolean.TRUE treats a null sourceReady as not ready. The
                        // source VOD path (action 6) needs both that flag and a positive vodId;
                        // otherwise the HLS path (action 7) is offered if hlsReady is set. With
                        // neither, no open-VOD entry appears.
                        if (Intrinsics.areEqual(rec.sourceReady, Boolean.TRUE) && rec.vodId > 0) {
                            String string3 = activity.getString(R.string.recordings_action_open_vod_title);
                            TaggedHolder.addOption(createDialog, R.drawable.ic_recordings_common_multiple_camera, string3, false, null, null, new RecordingMenuAction(activity, rec, 6), 28);
                        } else if (rec.hlsReady) {
                            String string4 = activity.getString(R.string.recordings_action_open_vod_title);
                            TaggedHolder.addOption(createDialog, R.drawable.ic_recordings_common_multiple_camera, string4, false, null, null, new RecordingMenuAction(activity, rec, 7), 28);
                        }
                        // The open-on-load entry is added for every record outside trash mode,
                        // whatever its readiness.
                        String string5 = activity.getString(R.string.recordings_action_open_on_load_title);
                        TaggedHolder.addOption(createDialog, R.drawable.ic_recording_play_icon, string5, false, null, null, new RecordingMenuAction(activity, rec, 8), 28);
                        // Shows either remove-from-feed or publish, depending on the current
                        // published flag, so only one of the two appears.
                        if (rec.published) {
                            String string6 = activity.getString(R.string.recordings_action_remove_from_feed);
                            TaggedHolder.addOption(createDialog, R.drawable.ic_view_close_big, string6, false, null, activity.getString(R.string.recordings_action_remove_from_feed_desc), new RecordingMenuAction(activity, rec, 9), 12);
                        } else {
                            String string7 = activity.getString(R.string.recordings_action_publish_in_feed);
                            TaggedHolder.addOption(createDialog, R.drawable.ic_menu_newly_add, string7, false, null, null, new RecordingMenuAction(activity, rec, 10), 28);
                        }
                        // Delete comes last and is the only entry here passed true as its fourth
                        // argument.
                        String string8 = activity.getString(R.string.recordings_action_delete);
                        TaggedHolder.addOption(createDialog, R.drawable.ic_menu_trash, string8, true, null, null, new RecordingMenuAction(activity, rec, 0), 24);
                    }
                    // The dialog is shown only after every option has been added, so the order of
                    // the addOption calls is the order the user sees.
                    createDialog.showDialog();
                }
                return;
            }
            // Applies a color preset: it marks the screen as user-touched, stores the colors,
            // pushes them into the custom editor, then refreshes the swatch highlight and the
            // preview.
            case 3: {
                NameplateStudioActivity activity = (NameplateStudioActivity) receiver;
                StringIntArrayPair preset = (StringIntArrayPair) payload;
                activity.userTouched = true;
                int[] presetColors = preset.values;
                int[] colors;
                if (presetColors != null) {
                    // A copy is stored so that later edits to gradientColors do not change the
                    // preset's own array.
                    colors = Arrays.copyOf(presetColors, presetColors.length);
                } else {
                    colors = null;
                }
                activity.gradientColors = colors;
                // A preset with null colors clears gradientColors and leaves the custom editor
                // untouched, but the swatch and preview are still refreshed.
                if (colors != null) {
                    ColorPaletteView colorPaletteView = activity.customEditor;
                    // Reaching this with customEditor never set throws, as Kotlin lateinit access
                    // does.
                    if (colorPaletteView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("customEditor");
                        throw null;
                    }
                    colorPaletteView.setColors(colors);
                }
                activity.updateSwatchSelection();
                activity.applyPreview();
                return;
            }
            case 4: {
                WhiteboardView wb = (WhiteboardView) receiver;
                NativeCallActivity activity = (NativeCallActivity) payload;
                int wbCount = NativeCallActivity.NO_FLAGS;
                // Clears the whiteboard first, then restarts status polling on the call activity.
                wb.clear();
                activity.startStatusPolling();
                return;
            }
            case 5: {
                NearbyCardController controller = (NearbyCardController) receiver;
                NearbyUser user = (NearbyUser) payload;
                // The controller's stack field is cast to Context and used to launch the profile
                // screen for the tapped nearby user.
                Context context = (Context) controller.stack;
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("user_id", user.userId);
                context.startActivity(intent);
                return;
            }
            // Routes a tapped notification through fallbacks in order: an "aufheben" detail
            // request, the server purchase screen, a detail report for extracted ids, and then
            // either an info dialog for five admin-type notifications or a deep link. The first
            // route that succeeds returns.
            case 6: {
                AppNotification notification = (AppNotification) receiver;
                NotificationAdapter adapter = (NotificationAdapter) payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                boolean isRead = notification.isRead;
                int id = notification.id;
                String linkUrl = notification.linkUrl;
                // Only unread notifications trigger a markRead call. The MainThreadPostAction
                // (action 1) is passed as its callback.
                if (!isRead) {
                    adapter.api.markRead(id, new MainThreadPostAction(adapter, 1));
                }
                // When the link carries an aufheben id and a FragmentActivity host is found, the
                // detail request is made. If requestDetail throws, routing falls through to the
                // next check.
                String aufhebenId = ZukaufHelper.extractAufhebenId(linkUrl);
                if (aufhebenId != null) {
                    Context startContext = view.getContext();
                    // Walks the context chain up to the first FragmentActivity.
                    Iterator iterator = kotlin.sequences.SequencesKt.generateSequence(startContext, (kotlin.jvm.functions.Function1<Context, Context>) c -> c instanceof android.content.ContextWrapper ? ((android.content.ContextWrapper) c).getBaseContext() : null).iterator();
                    Object hostActivity = null;
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (next instanceof FragmentActivity) {
                            hostActivity = next;
                            break;
                        }
                    }
                    // The walk ends at the first context that is not a ContextWrapper; if no
                    // FragmentActivity was met, this is null and the branch is skipped.
                    FragmentActivity fragmentActivity = hostActivity instanceof FragmentActivity ? (FragmentActivity) hostActivity : null;
                    if (fragmentActivity != null) {
                        try {
                            ZukaufHelper.requestDetail(fragmentActivity, aufhebenId);
                            return;
                        } catch (Throwable th) {
                        }
                    }
                }
                int defaultMode = ServerZukaufActivity.defaultMode;
                // Opens ServerZukaufActivity for matching links. A failed start falls through to
                // the next route instead of ending the click.
                if (ZukaufHelper.isServerZukaufLink(linkUrl)) {
                    try {
                        Context serverContext = view.getContext();
                        Intent intent = new Intent(serverContext, ServerZukaufActivity.class);
                        // A launch flag is added only when the view's context is not an Activity.
                        if (!(serverContext instanceof Activity)) {
                            intent.addFlags(268435456);
                        }
                        serverContext.startActivity(intent);
                        return;
                    } catch (Throwable th) {
                    }
                }
                // extractWacheIds returns a map of ids or null. The report is sent only when the
                // map and a FragmentActivity host are both present.
                Map extraParams = ZipRecentsUtil.extractWacheIds(id, linkUrl);
                Context lookupContext = view.getContext();
                // Same context-chain walk as above, repeated from the view's context for this
                // route.
                Iterator iterator2 = kotlin.sequences.SequencesKt.generateSequence(lookupContext, (kotlin.jvm.functions.Function1<Context, Context>) c -> c instanceof android.content.ContextWrapper ? ((android.content.ContextWrapper) c).getBaseContext() : null).iterator();
                Object hostActivity2 = null;
                while (iterator2.hasNext()) {
                    Object next = iterator2.next();
                    if (next instanceof FragmentActivity) {
                        hostActivity2 = next;
                        break;
                    }
                }
                FragmentActivity fragmentActivity2 = hostActivity2 instanceof FragmentActivity ? (FragmentActivity) hostActivity2 : null;
                if (extraParams != null && fragmentActivity2 != null) {
                    try {
                        MainHandler3.sendDetailReport(fragmentActivity2, extraParams);
                        return;
                    } catch (Throwable th) {
                    }
                }
                RegexPattern regexPattern = DeepLinkRouter.PHP_FILE_PATTERN;
                // The type is lower-cased with Locale.ROOT, so for example "Admin_Notice" matches
                // the "admin_notice" case regardless of device language.
                String lowerCase = notification.type.toLowerCase(Locale.ROOT);
                // The five listed types break out to the info dialog below. Every other type goes
                // to a deep link and returns, even if openNotification throws.
                switch (lowerCase) {
                    case "album_moderation":
                    case "admin_notice":
                    case "appointment_status":
                    case "account_restricted":
                    case "admin_warning":
                        break;
                    default:
                        try {
                            Context routeContext = view.getContext();
                            DeepLinkRouter.openNotification(routeContext, notification);
                        } catch (Throwable th) {
                        }
                        return;
                }
                // The dialog shows the notification message with a close label. The icon is passed
                // only when it is not blank, and ClickListener2 (action 22) is given as the dialog
                // action.
                Context dialogContext = view.getContext();
                try {
                    String title = dialogContext.getString(R.string.notification_info_dialog_title);
                    String message = notification.message;
                    String closeLabel = dialogContext.getString(2131965797);
                    String icon = notification.icon;
                    FtUtils.showOptionsDialog(dialogContext, title, message, closeLabel, null, !StringHelpers.isBlank(icon) ? icon : null, false, false, null, new ClickListener2(22), 448);
                } catch (Throwable th) {
                }
                return;
            }
            // A group tap marks every unread notification in the group as read, opens the first
            // one, and schedules a delayed call on the adapter.
            case 7: {
                List notifs = ((NotifGroup) receiver).notifs;
                NotificationAdapter adapter = (NotificationAdapter) payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // Unread items are collected into a separate list first, and only then is markRead
                // called for each.
                ArrayList unread = new ArrayList<>();
                for (Object item : notifs) {
                    if (!((AppNotification) item).isRead) {
                        unread.add(item);
                    }
                }
                for (Object item : unread) {
                    AppNotification appNotification = (AppNotification) item;
                    // Each markRead gets a CaseDispatchFunction (action 19) as its callback, not
                    // the per-item action used for single notifications.
                    adapter.api.markRead(appNotification.id, new CaseDispatchFunction(19));
                }
                try {
                    // An empty group yields null here, so nothing is opened; a failure while
                    // opening is swallowed.
                    AppNotification openItem = (AppNotification) CollectionsKt.firstOrNull(notifs);
                    if (openItem != null) {
                        RegexPattern regexPattern = DeepLinkRouter.PHP_FILE_PATTERN;
                        Context context = view.getContext();
                        DeepLinkRouter.openNotification(context, openItem);
                    }
                } catch (Throwable th) {
                }
                // The InvokeRunnable (action 0) runs on the main looper 250 ms later, whether or
                // not opening succeeded.
                new Handler(Looper.getMainLooper()).postDelayed(new InvokeRunnable(adapter, 0), 250L);
                return;
            }
            // Builds a text summary of the user card and shows it in a one-button dialog.
            case 8: {
                OrgActivity activity = (OrgActivity) receiver;
                UserCard card = (UserCard) payload;
                int emptyFlag = OrgActivity.EMPTY_FLAG;
                ArrayList lines = new ArrayList<>();
                String joinMetaParts = OrgActivity.joinMetaParts(card);
                ArrayList teams = card.teams;
                String department = card.department;
                boolean isGuest = card.isGuest;
                // A blank meta line is replaced with the no-data string so the first line is never
                // empty.
                if (StringHelpers.isBlank(joinMetaParts)) {
                    joinMetaParts = activity.getString(R.string.org_no_data);
                }
                lines.add(joinMetaParts);
                // A missing title adds the no-data line only for non-guests; guests get the guest
                // label further down instead.
                if (StringHelpers.isBlank(card.title) && !isGuest) {
                    String string11 = activity.getString(R.string.org_no_data);
                    lines.add(string11);
                }
                if (!StringHelpers.isBlank(department)) {
                    String string12 = activity.getString(R.string.org_label_department, department);
                    lines.add(string12);
                }
                if (!teams.isEmpty()) {
                    // Teams are joined with ", " and no limit, so the truncation marker is never
                    // used here.
                    String string13 = activity.getString(R.string.org_label_teams, CollectionsKt.joinToString(teams, ", ", "", "", -1, "...", null));
                    lines.add(string13);
                }
                if (isGuest) {
                    String string14 = activity.getString(R.string.org_guest_label);
                    lines.add(string14);
                }
                // The empty string becomes a blank line in the joined message, separating the
                // details from the hint.
                lines.add("");
                String string15 = activity.getString(R.string.org_hint_tap_status);
                lines.add(string15);
                String displayName = card.displayName;
                // The display name is used as the title when present; otherwise the username is
                // used.
                String dialogTitle = StringHelpers.isBlank(displayName) ? card.username : displayName;
                // distinct keeps the first copy of each line. Example: blank meta and blank title
                // for a non-guest give [noData, noData, "", hint], which becomes [noData, "",
                // hint].
                String message = CollectionsKt.joinToString(CollectionsKt.distinct(CollectionsKt.toList(lines)), "\n", "", "", -1, "...", null);
                String closeLabel = activity.getString(2131960516);
                FtUtils.showOptionsDialog(activity, dialogTitle, message, closeLabel, null, null, false, false, null, new ExecutorFactory(10), 480);
                return;
            }
            case 9: {
                Activity activity = (Activity) receiver;
                String detailUrl = (String) payload;
                try {
                    // Opens a share chooser with the detail URL as plain text. If startActivity
                    // throws, a share_error message is shown instead.
                    Intent chooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", detailUrl), activity.getString(R.string.share_title));
                    activity.startActivity(chooser);
                } catch (Throwable th) {
                    AppHelpers2.showMessage(activity, R.string.share_error, activity);
                }
                return;
            }
            // Asks for confirmation before deleting a page review. A ScreenActionTask (action 8)
            // holding the activity and review is passed as the dialog's action.
            case 10: {
                PageDetailActivity activity = (PageDetailActivity) receiver;
                PageReview review = (PageReview) payload;
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                String title = activity.getString(R.string.confirm_delete_review_title);
                String message = activity.getString(R.string.confirm_delete_review_message);
                String deleteLabel = activity.getString(R.string.page_delete);
                FtUtils.showOptionsDialog(activity, title, message, deleteLabel, activity.getString(R.string.btn_cancel), null, true, false, null, new ScreenActionTask(activity, review, 8), 416);
                return;
            }
            // Shows a bottom sheet for a product: an optional image, title, description and
            // optional subtitle. Owners then see a hint, while other users see buy and redeem
            // buttons.
            case 11: {
                PageDetailActivity activity = (PageDetailActivity) receiver;
                ProductItem product = (ProductItem) payload;
                String image = product.imageUrl;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                PageBundle pageData = activity.pageData;
                // Without loaded page data the click only plays feedback and the press animation;
                // no sheet is built.
                if (pageData != null) {
                    SheetDialog sheet = new SheetDialog(activity, 0);
                    boolean canEdit = pageData.page.isOwner;
                    // Sizes are given in dp and multiplied by density. Example: at density 2.0,
                    // outer padding is 40 px, top padding 32 px and the image 360 px high.
                    float dp = activity.getResources().getDisplayMetrics().density;
                    LinearLayout layout = new LinearLayout(activity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    int outerPadding = (int) (20.0f * dp);
                    int topPadding = (int) (16.0f * dp);
                    layout.setPadding(outerPadding, topPadding, outerPadding, outerPadding);
                    Context layoutContext = layout.getContext();
                    layout.setBackground(ContextCompat.getDrawable(layoutContext, R.drawable.bg_notification_group_card));
                    String subtitle = product.subtitle;
                    // The image view is added only for a non-null, non-blank URL, so products
                    // without images start directly with the title.
                    if (image != null && !StringHelpers.isBlank(image)) {
                        ImageView iv = new ImageView(activity);
                        LinearLayout.LayoutParams ivLp = new LinearLayout.LayoutParams(-1, (int) (180.0f * dp));
                        ivLp.bottomMargin = (int) (14.0f * dp);
                        iv.setLayoutParams(ivLp);
                        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        iv.setAdjustViewBounds(true);
                        ImageLoader2.load(iv, image);
                        layout.addView(iv);
                    }
                    TextView titleTv = new TextView(activity);
                    titleTv.setText(product.title);
                    TextViewCompat.setTextAppearance(titleTv, R.style.TextAppearance_FriendsTime_CardTitle);
                    layout.addView(titleTv);
                    TextView descTv = new TextView(activity);
                    descTv.setText(product.description);
                    TextViewCompat.setTextAppearance(descTv, R.style.TextAppearance_FriendsTime_Body);
                    Context descContext = descTv.getContext();
                    descTv.setTextColor(ContextCompat.getColor(descContext, R.color.fc_text_sub));
                    int smallGap = (int) (4.0f * dp);
                    int mediumGap = (int) (10.0f * dp);
                    descTv.setPadding(0, smallGap, 0, mediumGap);
                    layout.addView(descTv);
                    // The subtitle row is added only when the subtitle is not blank, and it reuses
                    // topPadding as its bottom gap.
                    if (!StringHelpers.isBlank(subtitle)) {
                        TextView metaTv = new TextView(activity);
                        metaTv.setText(subtitle);
                        TextViewCompat.setTextAppearance(metaTv, R.style.TextAppearance_FriendsTime_Meta);
                        Context metaContext = metaTv.getContext();
                        metaTv.setTextColor(ContextCompat.getColor(metaContext, R.color.fc_accent));
                        metaTv.setPadding(0, 0, 0, topPadding);
                        layout.addView(metaTv);
                    }
                    String buyLabel = activity.getString(R.string.product_menu_buy_here);
                    String redeemLabel = activity.getString(R.string.product_menu_redeem_voucher);
                    String hintReward = activity.getString(R.string.product_menu_hint_reward);
                    // isOwner decides the footer: owners see only the reward hint text, and
                    // everyone else gets the two action buttons.
                    if (canEdit) {
                        TextView hintTv = new TextView(activity);
                        hintTv.setText(hintReward);
                        TextViewCompat.setTextAppearance(hintTv, R.style.TextAppearance_FriendsTime_Caption);
                        hintTv.setPadding(0, smallGap, 0, (int) (8.0f * dp));
                        layout.addView(hintTv);
                    } else {
                        MaterialButton buyBtn = new MaterialButton(activity, null, R.attr.materialButtonStyle);
                        buyBtn.setText(buyLabel);
                        LinearLayout.LayoutParams buyLp = new LinearLayout.LayoutParams(-1, -2);
                        buyLp.bottomMargin = mediumGap;
                        buyBtn.setLayoutParams(buyLp);
                        // The buy button's ViewClickRouter (action 26) receives the sheet together
                        // with the product and button.
                        buyBtn.setOnClickListener(new ViewClickRouter(activity, product, buyBtn, sheet, 26));
                        layout.addView(buyBtn);
                        MaterialButton voucherBtn = new MaterialButton(activity, null, R.attr.materialButtonOutlinedStyle);
                        voucherBtn.setText(redeemLabel);
                        voucherBtn.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                        // The voucher button's ClickDispatcher5 (action 6) also receives the
                        // sheet, together with the activity and product.
                        voucherBtn.setOnClickListener(new ClickDispatcher5(sheet, activity, product, 6));
                        layout.addView(voucherBtn);
                    }
                    sheet.setContentView(layout);
                    sheet.show();
                }
                return;
            }
            // Opens the reply area of a comment row: it hides the delete button, shows the reply
            // container, and fades it in unless reduced motion is on.
            case 12: {
                CommentViewHolder holder = (CommentViewHolder) receiver;
                PageOwnerInboxActivity activity = (PageOwnerInboxActivity) payload;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                holder.deleteButton.setVisibility(View.GONE);
                View replyContainer = holder.replyContainer;
                replyContainer.setVisibility(View.VISIBLE);
                // With reduced motion the container jumps straight to its final state, fully
                // opaque and not shifted.
                if (MotionUtils.isReducedMotion(activity)) {
                    replyContainer.setAlpha(1.0f);
                    replyContainer.setTranslationY(0.0f);
                } else {
                    // Cancelling first stops a running animation from overwriting the start values
                    // set on the next two lines. The fade then runs from alpha 0 and 8 dp lower to
                    // its rest position in 190 ms.
                    replyContainer.animate().cancel();
                    replyContainer.setAlpha(0.0f);
                    replyContainer.setTranslationY(activity.dp(8));
                    replyContainer.animate().alpha(1.0f).translationY(0.0f).setDuration(190L).start();
                }
                return;
            }
            case 13: {
                PasskeyAdapter handler = (PasskeyAdapter) receiver;
                PasskeyData data = (PasskeyData) payload;
                // Passes the tapped passkey data to the adapter's onClick function.
                handler.onClick.invoke(data);
                return;
            }
            // Validates a payout request in this order: minimum amount, balance, then either SEPA
            // details or the alternate method. The first failing check shows a warning and stops.
            case 14: {
                PayoutRequestActivity activity = (PayoutRequestActivity) receiver;
                RadioButton method = (RadioButton) payload;
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                int methodId = method.getId();
                EditText amountInput = activity.amountInput;
                if (amountInput == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("amountInput");
                    throw null;
                }
                Editable text = amountInput.getText();
                double amount = 0.0;
                if (text != null) {
                    String rawAmount = text.toString();
                    if (rawAmount != null) {
                        // A decimal comma is accepted by turning it into a dot, so "12,50" parses
                        // to 12.5. Text that cannot be parsed leaves amount at 0.0, which fails
                        // the minimum check unless the minimum is 0 or less.
                        String replace = rawAmount.replace(',', '.');
                        Double parsedDoubleOrNull = StringsKt.toDoubleOrNull(replace);
                        if (parsedDoubleOrNull != null) {
                            amount = parsedDoubleOrNull;
                        }
                    }
                }
                if (amount < activity.getMinimumAmount()) {
                    // The minimum is formatted with the German locale into the warning text.
                    Locale locale = Locale.GERMAN;
                    String minFormat = activity.getString(R.string.payout_request_min_amount_fmt);
                    MessageBanner.showWarning(activity, String.format(locale, minFormat, Arrays.copyOf(new Object[]{Double.valueOf(activity.getMinimumAmount())}, 1)));
                } else if (amount > activity.balance) {
                    String maxMessage = activity.getString(R.string.payout_request_max_amount);
                    MessageBanner.showWarning(activity, maxMessage);
                } else {
                    RadioGroup radioGroup = activity.methodGroup;
                    if (radioGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("methodGroup");
                        throw null;
                    }
                    // This is true when the payload button is the one checked in methodGroup. Any
                    // other checked method goes to the final else branch.
                    boolean isIban = radioGroup.getCheckedRadioButtonId() == methodId;
                    ResultHolder2 iban = new ResultHolder2();
                    ResultHolder2 name = new ResultHolder2();
                    ResultHolder2 paypalEmail = new ResultHolder2();
                    if (isIban) {
                        EditText ibanInput = activity.ibanInput;
                        if (ibanInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ibanInput");
                            throw null;
                        }
                        Editable ibanText = ibanInput.getText();
                        String rawIban;
                        String ibanValue;
                        if (ibanText != null && (rawIban = ibanText.toString()) != null) {
                            // The IBAN is upper-cased and all spaces removed. Example: "ab12 3456
                            // 7890 12" becomes "AB123456789012".
                            String upperIban = rawIban.toUpperCase(Locale.ROOT);
                            ibanValue = StringsKt.replace(upperIban, " ", "", false);
                        } else {
                            ibanValue = "";
                        }
                        EditText nameInput = activity.nameInput;
                        if (nameInput == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                            throw null;
                        }
                        Editable nameText = nameInput.getText();
                        String rawName;
                        String nameValue;
                        // A missing or null text gives an empty name, and surrounding whitespace
                        // is trimmed.
                        if (nameText == null || (rawName = nameText.toString()) == null || (nameValue = StringsKt.trim(rawName).toString()) == null) {
                            nameValue = "";
                        }
                        name.value = nameValue;
                        // The normalized IBAN must be 2 letters, 2 digits and then 10 to 30
                        // letters or digits. The example above has exactly 10 after the digits and
                        // passes; one character fewer fails.
                        if (!java.util.regex.Pattern.matches("^[A-Z]{2}\\d{2}[A-Z0-9]{10,30}$", ibanValue)) {
                            String invalidIban = activity.getString(R.string.payout_request_invalid_iban);
                            MessageBanner.showWarning(activity, invalidIban);
                        } else {
                            String holderName = (String) name.value;
                            // Names shorter than 2 characters after trimming are rejected. For
                            // example "A" or an empty field shows the invalid-name warning.
                            if ((holderName != null ? holderName.length() : 0) < 2) {
                                String invalidName = activity.getString(R.string.payout_request_invalid_name);
                                MessageBanner.showWarning(activity, invalidName);
                            } else {
                                iban.value = ibanValue;
                                Object[] objArr = new Object[2];
                                Object accountName = name.value;
                                // The confirmation body is built from the amount and a two-line
                                // IBAN and name block via the localized rate-description format.
                                String accountDetails = "IBAN: " + ibanValue + "\nName: " + accountName;
                                String finalTitle = activity.getString(R.string.payout_request_final_title);
                                Locale locale = Locale.GERMAN;
                                String rateFormat = activity.getString(R.string.payout_request_current_rate_desc);
                                objArr[0] = amount;
                                objArr[1] = accountDetails;
                                String message = String.format(locale, rateFormat, Arrays.copyOf(objArr, 2));
                                String rateLabel = CardCache.describeRateStatus(activity, activity.currency);
                                String suffix = "";
                                if (rateLabel != null) {
                                    CardItem currency = activity.currency;
                                    String shownRate = null;
                                    // A rate suffix is added only for an available, non-EUR
                                    // currency with a positive rate to EUR; any other currency
                                    // gets no suffix.
                                    if (currency != null && currency.available && !currency.currency.equals("EUR") && currency.getRateToEur() > 0.0) {
                                        shownRate = rateLabel;
                                    }
                                    if (shownRate != null) {
                                        // When the converted balance is null, the suffix still
                                        // gets the separator and the rate label, with an empty
                                        // converted part.
                                        String converted = CardCache.formatConvertedBalance(activity, activity.currency, amount);
                                        if (converted != null) {
                                            suffix = converted;
                                        }
                                        suffix = AppHelpers2.concat4("\n\n", suffix, " \u00b7 ", shownRate);
                                    }
                                }
                                String fullMessage = message.concat(suffix);
                                // The amount is captured for the Runnable, so submitPayout runs
                                // only from the dialog's action and not during validation.
                                final double payoutAmount = amount;
                                String confirmLabel = activity.getString(R.string.payout_request_final_action);
                                FtUtils.showOptionsDialog(activity, finalTitle, fullMessage, confirmLabel, activity.getString(R.string.dialog_cancel), "\ud83d\udcb6", false, false, null, (Runnable) () -> activity.submitPayout(payoutAmount, (String) iban.value, (String) name.value, (String) paypalEmail.value, null, java.util.Collections.emptyMap()), 448);
                            }
                        }
                    } else {
                        // As the screen's own request button does: another method than SEPA shows
                        // the payout rules.
                        activity.submitPayout("", (Runnable) () -> {});
                    }
                }
                return;
            }
            case 15: {
                PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) receiver;
                // The payload string fills the single argument of the warning format.
                Object[] args = {(String) payload};
                String string = activity.getString(2131962622, args);
                MessageBanner.showWarning(activity, string);
                return;
            }
            case 16: {
                PlaceMomentCreateActivity activity = (PlaceMomentCreateActivity) receiver;
                UriPair pair = (UriPair) payload;
                // Photos cannot be removed while the moment is being saved.
                if (!activity.isSaving) {
                    // Removal depends on UriPair equality. If no equal pair is in photos, the list
                    // is unchanged, but settings.first is still queued and the strip rebuilt.
                    activity.photos.remove(pair);
                    StringTriple settings = pair.settings;
                    if (settings != null) {
                        // Pairs without settings are only removed; nothing is queued for them.
                        activity.photoQueue.add(settings.first);
                    }
                    activity.rebuildPhotoStrip();
                }
                return;
            }
            case 17: {
                PlaceMomentDetailActivity activity = (PlaceMomentDetailActivity) receiver;
                Action pendingAction = (Action) payload;
                // The captured action runs only while no action is pending on the screen;
                // otherwise the tap is ignored.
                if (!activity.actionPending) {
                    pendingAction.invoke();
                }
                return;
            }
            // Replaces the field's whole text with a fixed prefix, a space and the holder's text;
            // any typed text is lost.
            case 18:
                ((EditText) receiver).setText("\ud83d\udccd " + ((TextHolder) payload).text);
                return;
            case 19: {
                ListWithFlag state = (ListWithFlag) receiver;
                PlaceMomentsActivity activity = (PlaceMomentsActivity) payload;
                // The toggle target is the inverse of the current flag. The flag itself is not
                // changed here; the result goes through the callback.
                boolean all = !state.flag;
                PlaceMoments placeMoments = PlaceMoments.INSTANCE;
                ActionCallback7 callback = new ActionCallback7(6, activity, all);
                Context applicationContext = activity.getApplicationContext();
                // The task runs in the background with the application context, and its response
                // passes through ApiResponseHandler2 (action 16) to ActionCallback7 (action 6).
                PlaceMoments.runInBackground(new PlaceToggleTask(applicationContext, 2, all), new ApiResponseHandler2(16, callback));
                return;
            }
            case 20: {
                FeedAdapter adapter = (FeedAdapter) receiver;
                SuggestedUser user = (SuggestedUser) payload;
                Context context = adapter.context;
                Intent intent = new Intent(context, ProfileActivity.class);
                // Opens the suggested user's profile from the adapter's context.
                intent.putExtra("user_id", user.userId);
                context.startActivity(intent);
                return;
            }
            case 21: {
                FeedAdapter adapter = (FeedAdapter) receiver;
                ActionRunnable3 itemId = (ActionRunnable3) payload;
                Context context = adapter.context;
                String title = context.getString(R.string.feed_post_action_copy_url);
                String description = context.getString(R.string.feed_post_action_copy_url_desc);
                PostMenuAction copyTask = new PostMenuAction(5, itemId);
                // Shows the post menu with a single copy-URL entry whose task is PostMenuAction
                // (action 5) over the captured item.
                adapter.showPostMenu(view, title, CollectionsKt.listOf(new Envelope(R.drawable.ic_nav_content_copy, copyTask, description, false)));
                return;
            }
            case 22: {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) receiver;
                ClickAction2 launcher = (ClickAction2) payload;
                // The holder must be a ListItemHolder3; its comment button is animated before the
                // launcher runs.
                MotionUtils.animatePress(((ListItemHolder3) holder).commentButton);
                launcher.invoke();
                return;
            }
            case 23: {
                PostDetailActivity activity = (PostDetailActivity) receiver;
                PostDetailAdapter adapter = (PostDetailAdapter) payload;
                // likePending blocks repeated taps until the reply arrives. A null post leaves the
                // flag unset and does nothing.
                if (!activity.likePending) {
                    Post post = activity.post;
                    if (post != null) {
                        int postId = post.postId;
                        activity.likePending = true;
                        // post.likedByMe is read as the current liked state, and the toggle
                        // is applied locally before any request is sent. For example, liked with
                        // 12 likes gives 11 likes and not liked; not liked with 12 gives 13 and
                        // liked.
                        boolean initialLiked = post.likedByMe;
                        int initialLikes = post.likesCount;
                        // The count is clamped at 0. For example, a liked post with 0 likes would
                        // give -1 and is stored as 0.
                        int nextLikes = (initialLiked ? -1 : 1) + initialLikes;
                        activity.post = Post.copyWith(post, 0, null, 0, null, null, null, false, false, null, null, null, false,
                                null, null, null, null, null, null, null, 0, nextLikes < 0 ? 0 : nextLikes, !initialLiked, 0, null, false,
                                null, null, 0, null, null, null, 0, null, 0, null, null, null, null, null, null,
                                null, -25165825, -1, 131071);
                        // Position 0 is refreshed, so the header row shows the local change before
                        // the request is sent.
                        adapter.notifyItemChanged(0);
                        // The reply is applied on the main thread: the server's like state and
                        // count on success, the state from before the tap on failure.
                        ResultCallback3 likeDone = result -> activity.mainHandler.post(() -> {
                            activity.likePending = false;
                            // The post is reread when the reply arrives, so the values are written
                            // to whatever post object the activity holds at that time.
                            Post current = activity.post;
                            if (current == null) {
                                return;
                            }
                            if (result.success) {
                                current.likedByMe = result.liked;
                                current.likesCount = result.count;
                            } else {
                                current.likedByMe = initialLiked;
                                current.likesCount = initialLikes;
                            }
                            adapter.notifyItemChanged(0);
                        });
                        // postType must equal "group_post" exactly for the group endpoint. Any
                        // value other than "page_post" falls through to likePost.
                        if (Intrinsics.areEqual(activity.postType, "group_post")) {
                            // A new repository is created for each tap using the session's current
                            // auth token.
                            PostRepository feedClient = new PostRepository(activity.session.getAuthToken());
                            if (feedClient == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("feedClient");
                                throw null;
                            }
                            // The request goes to the group, page or plain post endpoint
                            // depending on postType.
                            feedClient.likeGroupPost(likeDone, postId);
                        } else {
                            boolean isPagePost = Intrinsics.areEqual(activity.postType, "page_post");
                            PostRepository feedClient = new PostRepository(activity.session.getAuthToken());
                            if (isPagePost) {
                                if (feedClient == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("feedClient");
                                    throw null;
                                }
                                feedClient.likePagePost(likeDone, postId);
                            } else {
                                if (feedClient == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("feedClient");
                                    throw null;
                                }
                                feedClient.likePost(likeDone, postId);
                            }
                        }
                    }
                }
                return;
            }
            case 24:
                // Delegates to the activity's removeComment with the captured comment.
                PostDetailActivity.removeComment((PostDetailActivity) receiver, (Comment) payload);
                return;
            // Opens a press link: security-page paths open in-app, and any other URL goes through
            // the router, with an error banner on failure.
            case 25: {
                PresseActivity activity = (PresseActivity) receiver;
                ReleaseEntry link = (ReleaseEntry) payload;
                String url = link.url;
                String path = "";
                // A parse failure or null path leaves path empty, so the URL goes to the router
                // instead of the security page.
                try {
                    String parsedPath = Uri.parse(url).getPath();
                    if (parsedPath != null) {
                        path = parsedPath;
                    }
                } catch (Throwable th) {
                }
                // Only the exact paths "/sicherheit" and "/sicherheit.php" match. For example
                // "/sicherheit/" is routed as a normal link.
                if (!path.equals("/sicherheit") && !path.equals("/sicherheit.php")) {
                    try {
                        // The error banner appears both when routeUrl returns false and when it
                        // throws.
                        if (!UrlRouter.routeUrl(activity, url)) {
                            String error = activity.getString(R.string.press_open_link_error);
                            MessageBanner.showError(activity, error);
                        }
                    } catch (Throwable th) {
                        String error = activity.getString(R.string.press_open_link_error);
                        MessageBanner.showError(activity, error);
                    }
                } else {
                    activity.openSecurityPage();
                }
                return;
            }
            case 26: {
                ProfileActivity activity = (ProfileActivity) receiver;
                String profileLink = (String) payload;
                int flagNone = ProfileActivity.FLAG_NONE;
                Object systemService = activity.getSystemService("clipboard");
                ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("Profile-Link", profileLink));
                String copied = activity.getString(R.string.profile_link_copied);
                MessageBanner.showSuccess(activity, copied);
                return;
            }
            case 27: {
                ProfileActivity activity = (ProfileActivity) receiver;
                UserRef ref = (UserRef) payload;
                int flagNone = ProfileActivity.FLAG_NONE;
                // Starts another ProfileActivity for the referenced user, stacked on the current
                // one.
                activity.startActivity(new Intent(activity, ProfileActivity.class).putExtra("user_id", ref.userId));
                return;
            }
            case 28: {
                ProfileActivity activity = (ProfileActivity) receiver;
                ImageView btn = (ImageButton) payload;
                // The preview state is taken from whether a player exists: present means stop,
                // absent means start.
                if (activity.player != null) {
                    activity.stopPreview();
                } else {
                    activity.startPreview();
                }
                if (btn != null) {
                    // The icon is chosen after the toggle, so pause shows only if the player
                    // exists afterwards. A null button is skipped.
                    btn.setImageResource(activity.player != null ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                }
                return;
            }
            default: {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) receiver;
                ProfileHeaderAdapter adapter = (ProfileHeaderAdapter) payload;
                PostViewHolder7 holder = (PostViewHolder7) viewHolder;
                // Collapses a post's comment input: the input row is hidden and the count shown
                // again. The soft keyboard is closed only when the input method service resolves.
                holder.commentInputRow.setVisibility(View.GONE);
                holder.countText.setVisibility(View.VISIBLE);
                Object systemService = adapter.activity.getSystemService("input_method");
                // A service of another type is treated as absent, so the keyboard step is skipped
                // instead of throwing.
                InputMethodManager imm = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                if (imm != null) {
                    imm.hideSoftInputFromWindow(holder.commentInput.getWindowToken(), 0);
                }
                return;
            }
        }
    }

    /**
     * General constructor; the caller is responsible for pairing action with the object types its
     * case casts to.
     */
    public ClickRouter2(Object receiver, Object payload, int action) {
        this.action = action;
        this.receiver = receiver;
        this.payload = payload;
    }

    /**
     * Fixes action 22, storing the holder and launcher. The FeedAdapter argument is not stored.
     */
    public ClickRouter2(FeedAdapter feedAdapter, RecyclerView.ViewHolder viewHolder, ClickAction2 contentLauncher) {
        this.action = 22;
        this.receiver = viewHolder;
        this.payload = contentLauncher;
    }
}
