/*
 * Routes a view click to one handler chosen by the integer action fixed at construction, so one
 * listener class serves many screens. Each handler casts target and payload to the types it
 * expects, then starts an activity, shows a dialog, banner or toast, copies text, or changes
 * screen state and reloads data. Values 0 to 2 are handled in the outer switch and the rest in an
 * inner one, whose default catches every value not listed there. Instances keep no state of their
 * own; everything read or changed lives in the target and payload objects. The creator must
 * therefore pair each action with objects of the matching types, or the cast fails with a
 * ClassCastException when the click arrives.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdEditActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminKachelnView;
import me.velrator.friendstime.AdminLiveControlActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminPanelActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminServerMonitorActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdminWacheStatusActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdminWebViewActivity;
import me.velrator.friendstime.AgePauseActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;
import ft.DialogHelper;
import ft.PresetItem;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener for many screens; action selects which handler runs.
public final class TaggedClickListener implements View.OnClickListener {

    /**
     * Selects the handler in onClick. It must agree with the types passed as target and payload,
     * since every case casts both without checking.
     */
    public final int action;
    /**
     * The object the handler acts on, such as a screen, fragment, view, view holder or JSON
     * object. Its required type depends on action.
     */
    public final Object target;
    /**
     * Extra data for the handler, such as the clicked item, a tab section, a page id or another
     * view. Its required type also depends on action.
     */
    public final Object payload;

    /**
     * Argument order is target, payload, action, which differs from the field order. Nothing is
     * validated here, so a mismatched combination only fails on click.
     */
    public TaggedClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        // Only 0, 1 and 2 are matched at this level. Every other value, negative ones included,
        // goes to the inner switch under default.
        switch (action) {
            case 0: {
                // Copies a diagnostics summary to the clipboard.
                final AboutFragment nbf = (AboutFragment) target;
                final View v = (View) payload;
                // A detached fragment yields a null context, and then the click does nothing at
                // all.
                final Context ctx = nbf.getContext();
                if (ctx != null) {
                    // May be null if the payload view has no child with this id. Both later writes
                    // check for that.
                    final TextView tvResult = (TextView) v.findViewById(2131361812);

                    // Each value below is read in its own try block. A failing source only swaps
                    // its own value for a fallback such as false, "?" or 0, and the rest of the
                    // summary is still built.
                    boolean loggedIn;
                    try {
                        SessionManager sm = new SessionManager(ctx);
                        // Any non-null token counts as logged in. An exception while creating the
                        // session or reading the token reports not logged in.
                        loggedIn = sm.getAuthToken() != null;
                    } catch (Throwable ignored) {
                        loggedIn = false;
                    }

                    String themeName;
                    try {
                        SharedPreferences accPrefs =
                                ctx.getApplicationContext().getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE);
                        String theme = accPrefs.getString("app_theme", null);
                        // A missing theme name passes null to ThemePalette.forName. Whatever label
                        // comes back is shown, and any exception shows "?".
                        themeName = ThemePalette.forName(theme).label;
                    } catch (Throwable ignored) {
                        themeName = "?";
                    }
                    int color = 0;
                    try {
                        SharedPreferences accPrefs =
                                ctx.getApplicationContext().getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE);
                        // Zero is both the stored default and the value kept after a read failure,
                        // and it means no accent colour.
                        color = accPrefs.getInt("accent_color", 0);
                    } catch (Throwable ignored) {
                    }
                    boolean hasCustomColor = false;
                    if (color != 0) {
                        try {
                            // A non-zero value still counts as no custom colour when its alpha is
                            // zero. For example, 0x00FF0000 is non-zero but has alpha 0, so the
                            // flag stays false, while 0xFFFF0000 has alpha 255 and sets it true.
                            hasCustomColor = Color.alpha(color) != 0;
                        } catch (Throwable ignored) {
                        }
                    }

                    String timestamp;
                    try {
                        // Uses a fixed pattern to the minute, so the stamp has the same layout
                        // whatever the device locale.
                        timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.GERMANY).format(new Date());
                    } catch (Throwable ignored) {
                        timestamp = "?";
                    }

                    String diagnosis;
                    try {
                        StringBuilder sb = new StringBuilder();
                        // Lines are appended in a fixed order, each ending in a newline: heading,
                        // app build, Android release and SDK level, maker and model, locale, login
                        // state, theme and accent, time, and then the error block.
                        sb.append(nbf.getString(2131953198)).append('\n');
                        sb.append("App: 5.57.831 (Build 1338)").append('\n');
                        sb.append("Android: ").append(Build.VERSION.RELEASE)
                                .append(" (SDK ").append(Build.VERSION.SDK_INT).append(")")
                                .append('\n');
                        sb.append(nbf.getString(2131953197, Build.MANUFACTURER, Build.MODEL)).append('\n');
                        sb.append(nbf.getString(2131953199, Locale.getDefault())).append('\n');
                        // The same pair of strings answers both the login question and the custom
                        // accent question.
                        sb.append(nbf.getString(2131953202, loggedIn ? nbf.getString(2131953005) : nbf.getString(2131953003))).append('\n');
                        sb.append(nbf.getString(2131953203, themeName,
                                hasCustomColor ? nbf.getString(2131953005) : nbf.getString(2131953003))).append('\n');
                        sb.append(nbf.getString(2131953204, timestamp)).append('\n');

                        String lastError;
                        try {
                            SharedPreferences accPrefs2 =
                                    ctx.getApplicationContext().getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE);
                            // Read in a separate try block, so a failure here drops only the error
                            // block, not the whole summary.
                            lastError = accPrefs2.getString("last_error", null);
                        } catch (Throwable ignored) {
                            lastError = null;
                        }
                        // A present error is set off by a blank line, followed by a heading and
                        // then the raw stored text. A null or blank value appends one fixed line
                        // instead.
                        if (lastError != null && !StringsKt.isBlank(lastError)) {
                            sb.append("\n").append(nbf.getString(2131965879)).append("\n").append(lastError);
                        } else {
                            sb.append(nbf.getString(2131953201));
                        }
                        diagnosis = sb.toString();
                    } catch (Exception e) {
                        // If any step of building the text throws, a short fixed build string is
                        // copied instead, so the clipboard step always has content.
                        diagnosis = "ExampleApp 5.57.831 (Build 1338)";
                    }

                    try {
                        // On success the result text and a success banner are shown. Any exception
                        // from the clipboard step skips the banner and writes the exception
                        // message into the result text instead.
                        ClipboardManager cb = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
                        cb.setPrimaryClip(ClipData.newPlainText("ExampleApp Diagnose", diagnosis));
                        if (tvResult != null) {
                            tvResult.setText(nbf.getString(2131953194));
                        }
                        MessageBanner.showSuccess(ctx, nbf.getString(2131953195));
                    } catch (Exception e) {
                        if (tvResult != null) {
                            tvResult.setText(nbf.getString(2131953196, e.getMessage()));
                        }
                    }
                }
                break;
            }
            case 1:
                ((AboutFragment) target).installApk(((FinishedDownload) (DownloadState) payload).file);
                break;
            case 2:
                ((AboutFragment) target).installApk(((ReadyUpdate) payload).file);
                break;
            default:
                // Second-level dispatch for values from 3 up. Its own default serves every value
                // that has no case of its own.
                switch (action) {
                    case 3: {
                        final EditText etHex = (EditText) target;
                        final AccentColorPickerActivity act = (AccentColorPickerActivity) payload;
                        try {
                            // A failure in haptic feedback is ignored, so it cannot stop the
                            // colour from being applied.
                            view.performHapticFeedback(1);
                        } catch (Throwable ignored) {
                        }
                        final Editable txt = etHex.getText();
                        // Null text becomes the empty string, which the blank check below turns
                        // into the warning.
                        final String hex = txt != null ? StringsKt.trim(txt.toString()).toString() : "";
                        // Blank or unreadable input only warns. The current color is left unchanged.
                        Integer parsed = null;
                        if (!StringUtils.isBlank(hex)) {
                            try {
                                // The "#" is optional; what Color.parseColor rejects counts as no
                                // colour.
                                parsed = android.graphics.Color.parseColor(hex.startsWith("#") ? hex : "#".concat(hex));
                            } catch (IllegalArgumentException ignored) {
                            }
                        }
                        if (parsed == null) {
                            MessageBanner.showWarning(act, act.getString(2131951828));
                        } else {
                            int parsedColor = parsed;
                            // The full parsed value, alpha included, goes to the activity before
                            // the confirmation text is built.
                            act.applyColor(parsedColor);
                            // The alpha byte is masked off before formatting, so "#80FF0000" is
                            // shown as "#FF0000". Input "ff8800" is shown as "#FF8800", always as
                            // six upper-case hex digits.
                            String hexCode = String.format("#%06X", Integer.valueOf(parsedColor & 0xFFFFFF));
                            MessageBanner.showWithDefaults(
                                    act,
                                    act.getString(2131951824, hexCode),
                                    null,
                                    0L,
                                    12
                            );
                        }
                        break;
                    }

                    case 4: {
                        final FtuiPill t = (FtuiPill) target;
                        final AchievementDialog dlg = (AchievementDialog) payload;
                        t.performHapticFeedback(3);
                        dlg.dismiss();
                        break;
                    }

                    case 5: {
                        final ToastStack st = (ToastStack) target;
                        final LinearLayout con = (LinearLayout) payload;
                        ToastEntry toastEntry = null;
                        // Finds the entry whose container is the same object as the clicked
                        // layout. The match is by reference, and the first match ends the search.
                        for (Object entry : st.toasts) {
                            ToastEntry candidate = (ToastEntry) entry;
                            if (candidate.container == con) {
                                toastEntry = candidate;
                                break;
                            }
                        }
                        // If nothing matches, for example because the toast has already left the
                        // list, the click has no effect.
                        if (toastEntry != null) {
                            st.dismissToast(toastEntry, true);
                        }
                        break;
                    }

                    case 6: {
                        final AchievementData ach = (AchievementData) target;
                        final AchievementsActivity ach_activity = (AchievementsActivity) payload;
                        if (view != null) {
                            view.performHapticFeedback(3);
                        }
                        // Unlocked achievements open the full dialog. Locked ones only get a short
                        // toast with a hint.
                        if (ach.unlocked) {
                            try {
                                new AchievementDialog(ach_activity, ach).show();
                            } catch (Throwable e) {
                                // A failing dialog is only logged, so the tap cannot crash the
                                // screen.
                                Log.w("AchievementHelper", "showShowcase failed", e);
                            }
                        } else {
                            ToastStack toastStack = ach_activity.toastStack;
                            if (toastStack == null) {
                                // A Kotlin helper that always throws for an unset late-initialised
                                // property. The following throw is never reached and only
                                // satisfies Java's flow analysis.
                                Intrinsics.throwUninitializedPropertyAccessException("toastStack");
                                throw null;
                            }

                            // A blank icon falls back to a lock symbol. A blank description falls
                            // back to a line formatted from progressLabel.
                            String icon = StringUtils.isBlank(ach.icon) ? "🔒" : ach.icon;
                            String text = ach.title;
                            String desc = StringUtils.isBlank(ach.description) ?
                                    ach_activity.getString(2131956430, ach.progressLabel(ach_activity))
                                    : ach.description;
                            // Queued through the container's post, so the toast appears on a later
                            // pass of the UI thread's message loop rather than inside this click.
                            toastStack.container.post(new TaskDispatcher2(toastStack, text, desc, icon, 2));
                        }
                        break;
                    }

                    case 7: {
                        final AdManagerActivity adManagerActivity = (AdManagerActivity) target;
                        final AdCampaign campaign = (AdCampaign) payload;
                        adManagerActivity.startActivity(
                                new Intent(adManagerActivity, AdEditActivity.class).putExtra("campaign_id", campaign.campaignId)
                        );
                        break;
                    }

                    case 8: {
                        final AdminBetriebActivity adb_act = (AdminBetriebActivity) target;
                        final MenuSection adb_sec = (MenuSection) payload;
                        ViewFeedback.tap(view);
                        // Tapping the tab that is already selected does nothing beyond the tap
                        // feedback.
                        if (adb_act.getTab() != adb_sec) {
                            adb_act.setTab(adb_sec);
                            adb_act.updateTabs();
                            // Rows are cleared and the adapter is notified before loadTabData, so
                            // none of the previous tab's rows stay listed under the new tab.
                            adb_act.items.clear();
                            adb_act.adapter.notifyDataSetChanged();
                            adb_act.loadTabData();
                        }
                        break;
                    }

                    case 9: {
                        final AdminDashboardActivity ada_act = (AdminDashboardActivity) target;
                        final DashboardTile ada_tile = (DashboardTile) payload;
                        ViewFeedback.tap(view);
                        Intent ada_intent = null;
                        // The mapping follows the enum's declaration order, so reordering
                        // DashboardTile kinds changes which screen opens. Ordinal 0 opens a web
                        // page itself and leaves the intent null, and ordinals above 6 open
                        // nothing.
                        switch (ada_tile.kind.ordinal()) {
                            case 0:
                                WebPages.open(ada_act, "/admin/wache.php", ada_act.getString(2131957180));
                                break;
                            case 1:
                                ada_intent = new Intent(ada_act, AdminModerationActivity.class);
                                break;
                            case 2:
                                ada_intent = new Intent(ada_act, AdminSchirmActivity.class)
                                        .putExtra("admin_schirm_id", "dsa_einsprueche");
                                break;
                            case 3:
                                ada_intent = new Intent(ada_act, AdminLiveControlActivity.class);
                                break;
                            case 4:
                                ada_intent = new Intent(ada_act, AdminUsersActivity.class);
                                break;
                            case 5:
                                ada_intent = new Intent(ada_act, AdminPanelActivity.class)
                                        .putExtra("section", "errors");
                                break;
                            case 6:
                                ada_intent = new Intent(ada_act, AdminServerMonitorActivity.class);
                                break;
                        }
                        // A null intent here means the tile was handled by WebPages or has no
                        // case.
                        if (ada_intent != null) {
                            ada_act.startActivity(ada_intent);
                        }
                        break;
                    }

                    case 10: {
                        final RowViewHolder5 ada_2_holder = (RowViewHolder5) target;
                        final AdminFirmenAntraegeActivity ada_2_act = (AdminFirmenAntraegeActivity) payload;
                        final ArrayList<EntityRecord> ada_2_items = ada_2_act.items;
                        // The position is read at click time because rows may have moved since
                        // binding. NO_POSITION (-1) during a pending layout change, or an index
                        // past the end of the list, skips the load.
                        int ada_2_pos = ada_2_holder.getBindingAdapterPosition();
                        if (ada_2_pos != RecyclerView.NO_POSITION && ada_2_pos < ada_2_items.size()) {
                            // Details are requested by the record's id, not by its list position.
                            ada_2_act.loadDetail(ada_2_items.get(ada_2_pos).id);
                        }
                        break;
                    }

                    case 11: {
                        final AdminKachelnView adall = (AdminKachelnView) target;
                        final TileItem adall_item = (TileItem) payload;
                        ViewFeedback.tap(view);
                        AdminTaskType adall_task = adall_item.task;
                        // Only a result equal to Boolean.TRUE counts as handled. A null callback,
                        // false or any other returned object falls through to the built-in
                        // screens.
                        ResultCallback2 adall_callback = adall.onKachel;
                        // The tile callback may consume the click; otherwise open the default screen.
                        if (adall_callback == null || !Boolean.TRUE.equals(adall_callback.invoke(adall_task))) {
                            // Any failure to start a screen is swallowed, so the click then simply
                            // does nothing.
                            try {
                                // Ordinal 0 opens AdminUsersActivity, 1 AdminModerationActivity, 2
                                // AdminWebViewActivity with a fixed page and the tile title, and 3
                                // AdminWacheStatusActivity. Higher ordinals open nothing.
                                int adall_idx = adall_task.ordinal();
                                if (adall_idx == 0) {
                                    Context ctx_adall = adall.getContext();
                                    Intent adall_intent = new Intent(adall.getContext(), AdminUsersActivity.class);
                                    if (!(adall.getContext() instanceof Activity)) {
                                        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android
                                        // requires it when an activity is started from a context
                                        // that is not an Activity.
                                        adall_intent.addFlags(268435456);
                                    }
                                    ctx_adall.startActivity(adall_intent);
                                } else if (adall_idx == 1) {
                                    Context ctx_adall = adall.getContext();
                                    Intent adall_intent = new Intent(adall.getContext(), AdminModerationActivity.class);
                                    if (!(adall.getContext() instanceof Activity)) {
                                        adall_intent.addFlags(268435456);
                                    }
                                    ctx_adall.startActivity(adall_intent);
                                } else if (adall_idx == 2) {
                                    Context ctx_adall = adall.getContext();
                                    String adall_title = adall.titleFor(adall_task);
                                    Intent adall_intent = new Intent(ctx_adall, AdminWebViewActivity.class);
                                    adall_intent.putExtra("EXTRA_URL", "https://app.example/admin/firma_antraege.php");
                                    adall_intent.putExtra("EXTRA_TITLE", adall_title);
                                    ctx_adall.startActivity(adall_intent);
                                } else if (adall_idx == 3) {
                                    Context ctx_adall = adall.getContext();
                                    Intent adall_intent = new Intent(ctx_adall, AdminWacheStatusActivity.class);
                                    if (!(ctx_adall instanceof Activity)) {
                                        adall_intent.addFlags(268435456);
                                    }
                                    ctx_adall.startActivity(adall_intent);
                                }
                            } catch (Throwable ignored) {
                            }
                        }
                        break;
                    }

                    case 12: {
                        final AdminPanelActivity adap = (AdminPanelActivity) target;
                        final ApiSection adap_sec = (ApiSection) payload;
                        ViewFeedback.tap(view);
                        // Same guarded order as the operations tabs. A repeat tap on the current
                        // section is ignored; otherwise the section is set, tabs restyled, rows
                        // cleared, the adapter notified and the data reloaded.
                        if (adap.getSection() != adap_sec) {
                            adap.setSection(adap_sec);
                            adap.updateTabStyles();
                            adap.items.clear();
                            adap.adapter.notifyDataSetChanged();
                            adap.loadSection();
                        }
                        break;
                    }

                    case 13: {
                        final AdminSchirmActivity schirmActivity = (AdminSchirmActivity) target;
                        final String adsch_id = (String) payload;
                        // Every page opened from this screen carries the screen's own title, not a
                        // title of its own.
                        final String adsch_title = schirmActivity.screenTitle;

                        final Intent adsch_intent = new Intent(schirmActivity, AdminWebActivity.class);
                        adsch_intent.putExtra("page", adsch_id);
                        adsch_intent.putExtra("title", adsch_title);
                        schirmActivity.startActivity(adsch_intent);
                        break;
                    }

                    case 14: {
                        final AdminSchirmActivity adpag_act = (AdminSchirmActivity) target;
                        final FtuiListRow adpag_text = (FtuiListRow) payload;
                        // endReached also acts as an in-flight guard. It is set before the
                        // request, so further taps on the row do nothing while it stays true, and
                        // the row is dimmed to half opacity.
                        if (!adpag_act.getEndReached()) {
                            adpag_act.setEndReached(true);
                            adpag_text.setAlpha(0.5f);
                            // The page is advanced before loadScreen(false) runs, so a tap while
                            // on page 1 requests page 2.
                            adpag_act.page++;
                            adpag_act.loadScreen(false);
                        }
                        break;
                    }

                    case 15: {
                        final AdminServerMonitorActivity sys_atv = (AdminServerMonitorActivity) target;
                        final Row2 sys_row = (Row2) payload;
                        String sys_msg = sys_row.value;
                        String sys_foot = sys_row.detail;
                        // A non-blank detail is joined to the value with a blank-line separator.
                        // Otherwise the value alone is the message.
                        if (!StringUtils.isBlank(sys_foot)) {
                            sys_msg = HashUtils.joinWith(sys_msg, "\n\n", sys_foot);
                        }
                        DialogHelper.showOptionsDialog(
                                sys_atv, sys_row.label, sys_msg, sys_atv.getString(2131962270),
                                null, null, false, false, null, new ClickListener2(5), 480
                        );
                        break;
                    }

                    case 16: {
                        final AdminSysCheckActivity sysCheckActivity = (AdminSysCheckActivity) target;
                        CheckResult checkResult = (CheckResult) payload;
                        String title = checkResult.label;
                        String subtitle = checkResult.key;
                        String url = checkResult.link;
                        // The status label is lower-cased and then its first character
                        // upper-cased, so "OK" becomes "Ok". The length check keeps charAt(0) from
                        // failing on an empty label.
                        String state = AdminSysCheckActivity.statusLabel(checkResult.state).toLowerCase(Locale.ROOT);
                        if (state.length() > 0) {
                            state = String.valueOf(state.charAt(0)).toUpperCase(Locale.ROOT) + state.substring(1);
                        }
                        StringBuilder sb = new StringBuilder("Wert: ")
                                .append(checkResult.value).append("\nZustand: ")
                                .append(state)
                                .append("\n\nSo wurde geprüft:\n")
                                .append(StringUtils.isBlank(checkResult.detail) ? "—" : checkResult.detail);
                        String msg_a = sb.toString();

                        // removePrefix leaves a key without the prefix unchanged, so the separate
                        // startsWith test decides whether this is a job. "jobs.cleanup" gives
                        // "cleanup".
                        String cleanSub = StringsKt.removePrefix(subtitle, "jobs.");
                        // The run option appears only when the key is a job key, its short form is
                        // in selectedKeys and busy is true. Otherwise the dialog is informational,
                        // and it adds a page button when the link is non-blank.
                        if (StringsKt.startsWith(subtitle, "jobs.", false) &&
                                sysCheckActivity.selectedKeys.contains(cleanSub) && sysCheckActivity.busy) {
                            DialogHelper.showOptionsDialog(
                                    sysCheckActivity, title,
                                    msg_a.concat("\n\nDer Job arbeitet nur ab, was ohnehin fällig ist, und löscht nichts."),
                                    "Jetzt ausführen", "Schließen", null, false, false, null,
                                    new AdminJobAction(sysCheckActivity, cleanSub, 0), 480
                            );
                        } else if (StringUtils.isBlank(url)) {
                            DialogHelper.showOptionsDialog(
                                    sysCheckActivity, title, msg_a, "Schließen",
                                    null, null, false, false, null, new ClickListener2(6), 480
                            );
                        } else {
                            // The open-page button is wired through ActionCallback with the check
                            // result and code 10.
                            DialogHelper.showOptionsDialog(
                                    sysCheckActivity, title, msg_a, "Seite öffnen", "Schließen", null, false, false, null,
                                    new ActionCallback(sysCheckActivity, checkResult, 10), 480
                            );
                        }
                        break;
                    }

                    case 17: {
                        final AdminSysCheckActivity errorActivity = (AdminSysCheckActivity) target;
                        final ErrorReport err = (ErrorReport) payload;
                        String msg_b = err.message;
                        String note = err.resolvedNote;
                        String version = err.version;
                        String code = err.cls;
                        StringBuilder sb = new StringBuilder();

                        sb.append(msg_b);
                        // Type, version and note are added only when non-blank. Screen, count and
                        // last-seen are always written, even when empty.
                        if (!StringUtils.isBlank(code)) {
                            sb.append("\n\nArt: ").append(code);
                        }
                        sb.append("\nBildschirm/Datei: ").append(err.screen);
                        if (!StringUtils.isBlank(version)) {
                            sb.append("\nApp-Version: ").append(version);
                        }
                        sb.append("\nAnzahl: ").append(err.count)
                                .append(" · zuletzt ").append(err.lastSeen);
                        if (!StringUtils.isBlank(note)) {
                            // Any resolved value other than exactly "fixed" is labelled as
                            // harmless.
                            sb.append("\n\n")
                                    .append(err.resolved.equals("fixed") ? "✓ Erledigt: " : "ℹ Harmlos: ")
                                    .append(note);
                        }
                        String msg_b2 = sb.toString();
                        // The copy button receives the finished text through AdminJobAction mode
                        // 1, so it copies exactly what the dialog shows.
                        DialogHelper.showOptionsDialog(errorActivity, "Fehler im Wortlaut", msg_b2, "Kopieren", "Schließen", null, false, false, null, new AdminJobAction(errorActivity, msg_b2, 1), 480);
                        break;
                    }

                    case 18: {
                        final AdminSysCheckActivity ada_act_9 = (AdminSysCheckActivity) target;
                        final Post2 ada_post = (Post2) payload;
                        StringBuilder ada_sb = new StringBuilder();

                        ada_sb.append(AdminSysCheckActivity.formatTimestamp(ada_post.at))
                                .append(" · ").append(AdminSysCheckActivity.mediaLabel(ada_post.count, ada_post.kind));
                        if (!StringUtils.isBlank(ada_post.topic)) {
                            ada_sb.append(" · Thema: ").append(ada_post.topic);
                        }
                        // The failure reason of a post shows as the hint, its link once it is published.
                        if (!StringUtils.isBlank(ada_post.error)) {
                            ada_sb.append("\nHinweis: ").append(ada_post.error);
                        }
                        if (!StringUtils.isBlank(ada_post.permalink)) {
                            ada_sb.append("\n").append(ada_post.permalink);
                        }
                        ada_sb.append("\n\n").append(ada_post.caption);
                        String ada_ps_str = ada_post.status;
                        // A failed post passes both tests. Skip is checked first, so failed posts
                        // are offered skipping, not re-queueing. When busy is false, or for any
                        // other status, a close-only dialog appears.
                        boolean skip = ada_act_9.busy && (ada_ps_str.equals("queued") || ada_ps_str.equals("failed"));
                        boolean unskip = ada_act_9.busy && (ada_ps_str.equals("skipped") || ada_ps_str.equals("failed"));
                        if (skip) {
                            DialogHelper.showOptionsDialog(
                                    ada_act_9, "Instagram-Beitrag", ada_sb.toString(), "Überspringen",
                                    "Schließen", null, true, false, null, new IgQueueAction(ada_act_9, ada_post, 0), 416
                            );
                        } else if (unskip) {
                            DialogHelper.showOptionsDialog(
                                    ada_act_9, "Instagram-Beitrag", ada_sb.toString(), "Wieder einreihen",
                                    "Schließen", null, false, false, null, new IgQueueAction(ada_act_9, ada_post, 1), 480
                            );
                        } else {
                            DialogHelper.showOptionsDialog(
                                    ada_act_9, "Instagram-Beitrag", ada_sb.toString(), "Schließen",
                                    null, null, false, false, null, new ClickListener2(6), 480
                            );
                        }
                        break;
                    }

                    case 19: {
                        final AdminUsersActivity ada_act_10 = (AdminUsersActivity) target;
                        final String flag_payload = (String) payload;

                        // Clicking the active flag again clears the filter.
                        ada_act_10.activeFlag =
                                Intrinsics.areEqual(ada_act_10.activeFlag, flag_payload) ? "" : flag_payload;
                        // The chips are updated first, then the list reloads with the new flag and
                        // the search field's current text.
                        ada_act_10.updateFlagChips();

                        EditText etSearch_2 = ada_act_10.searchInput;
                        // The same unset-property guard as above: it throws if the search field
                        // was never assigned.
                        if (etSearch_2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etSearch");
                            throw null;
                        }
                        Editable searchTxt = etSearch_2.getText();
                        ada_act_10.loadUsers(searchTxt != null ? searchTxt.toString() : "");
                        break;
                    }

                    case 20: {
                        final AgePauseActivity ada_act_12 = (AgePauseActivity) target;
                        final String pagePath = (String) payload;
                        // The base address is added and then stripped again, so the extra passed
                        // on equals the original path: "/info" gains the base and becomes "/info"
                        // again.
                        final String pageUrl = "https://app.example".concat(pagePath);
                        try {
                            Intent i = new Intent(ada_act_12, AppWebActivity.class);
                            i.putExtra("path",
                                    StringsKt.removePrefix(pageUrl, "https://app.example"));
                            ada_act_12.startActivity(i);
                        } catch (Throwable ignored) {
                        }
                        break;
                    }

                    case 21: {
                        final AvatarFrameStudioActivity ada_act_14 = (AvatarFrameStudioActivity) target;
                        final FlagStyle ada_pst = (FlagStyle) payload;
                        // The preset replaces both the key and the colour list before any refresh.
                        // The editor, selection marks and preview are then updated in that order
                        // from the new values.
                        ada_act_14.selectedKey = ada_pst.key;
                        ada_act_14.prideColors = ada_pst.colors;

                        ColorPaletteView palette = ada_act_14.customEditor;
                        if (palette == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("customEditor");
                            throw null;
                        }
                        palette.setColors(ada_act_14.prideColors);
                        ada_act_14.updateSelection();
                        ada_act_14.updatePreview();
                        break;
                    }

                    case 23: {
                        final BirthdayCardController contactAdapter = (BirthdayCardController) target;
                        final BirthdayUser contact = (BirthdayUser) payload;
                        Context contactContext = contactAdapter.context;
                        // The prefilled message is formatted with the username, not the display
                        // name.
                        String prefill = contactContext.getString(2131963681, contact.username);
                        Intent chatIntent = new Intent(contactContext, ChatActivity.class);
                        chatIntent.putExtra("user_id", contact.userId);
                        String username = contact.username;
                        chatIntent.putExtra("username", username);
                        String displayName = contact.displayName;
                        // A blank display name, or the literal text "null", falls back to the
                        // username for the chat title.
                        if (StringUtils.isBlank(displayName) || displayName.equals("null")) {
                            displayName = null;
                        }
                        chatIntent.putExtra("display_name", displayName != null ? displayName : username);
                        chatIntent.putExtra("prefill_text", prefill);
                        contactContext.startActivity(chatIntent);
                        break;
                    }

                    case 24: {
                        final BlockedListActivity blockedActivity = (BlockedListActivity) target;
                        final BlockedUser blockedUser = (BlockedUser) payload;
                        ViewFeedback.tap(view);
                        String unblockTitle = blockedActivity.getString(2131952446, blockedUser.username);
                        String unblockMessage = blockedActivity.getString(2131952445);
                        String unblockConfirm = blockedActivity.getString(2131952443);
                        // The dialog asks for confirmation first. The confirm path goes through
                        // ActionCallback with the blocked user and code 17.
                        DialogHelper.showOptionsDialog(
                                blockedActivity, unblockTitle, unblockMessage, unblockConfirm,
                                blockedActivity.getString(2131951925), "\ud83d\udd13", false, false, null,
                                new ActionCallback(blockedActivity, blockedUser, 17), 384
                        );
                        break;
                    }

                    case 25: {
                        final JSONObject author = (JSONObject) target;
                        final BlogDetailActivity blogActivity = (BlogDetailActivity) payload;
                        ViewFeedback.tap(view);
                        // A missing username gives the empty default, which the blank check turns
                        // into no action.
                        String authorName = author.optString("username", "");
                        if (StringUtils.isBlank(authorName)) {
                            authorName = null;
                        }
                        if (authorName != null) {
                            // The profile is opened through ChatLinkUtils rather than a direct
                            // intent.
                            ChatLinkUtils.openLink(blogActivity, "https://app.example/profile/".concat(authorName));
                        }
                        break;
                    }

                    case 27: {
                        final BookmarksActivity bookmarksActivity = (BookmarksActivity) target;
                        final Integer filter = (Integer) payload;
                        ViewFeedback.tap(view);
                        view.performHapticFeedback(3);
                        // The new filter is stored first, then the filters are restyled, then the
                        // bookmarks reload with false.
                        bookmarksActivity.filterId = filter;
                        bookmarksActivity.updateFilters();
                        bookmarksActivity.loadBookmarks(false);
                        break;
                    }

                    case 28: {
                        final BookmarksActivity bookmarksActivity = (BookmarksActivity) target;
                        final PostItem post = (PostItem) payload;
                        Intent postIntent = new Intent(bookmarksActivity, PostDetailActivity.class);
                        // Only the post id is put into the intent for the detail screen.
                        postIntent.putExtra("post_id", post.id);
                        bookmarksActivity.startActivity(postIntent);
                        break;
                    }

                    default: {
                        // Every action value not matched above lands here, so target must be a
                        // BookmarksFragment and payload a PostItem.
                        final BookmarksFragment postListFragment = (BookmarksFragment) target;
                        final PostItem post = (PostItem) payload;
                        // requireContext throws IllegalStateException if the fragment is no longer
                        // attached to a context.
                        Intent commentsIntent = new Intent(postListFragment.requireContext(), CommentsActivity.class);
                        commentsIntent.putExtra("post_id", post.id);
                        postListFragment.startActivity(commentsIntent);
                        break;
                    }
                }
        }
    }
}
