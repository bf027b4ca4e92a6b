/*
 * Renders the admin panel list, taking the row for each position from the activity's items list
 * and building its view inside a plain FrameLayout holder. onCreateViewHolder only makes an empty
 * full-width, wrap-height frame. onBindViewHolder clears that frame and builds the whole row again
 * on every bind, so a row view never moves between positions. Headings become padded uppercase
 * text. Every other item type gets a card from the activity's ui scaffold, filled through the
 * activity's createTextView, addRow and addLabeledRow helpers. Buttons get callback objects that
 * hold the activity and the item, so clicks are handled back in the activity.
 */
package app.core;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.velrator.friendstime.AdminPanelActivity;

public final class AdminPanelAdapter extends RecyclerView.Adapter {
    /**
     * Read at bind time for its items list, ui scaffold, session and loading flag. Nothing is
     * cached here, so each bind sees the activity's current values.
     */
    public final AdminPanelActivity activity;

    public AdminPanelAdapter(AdminPanelActivity activity) {
        this.activity = activity;
    }

    /**
     * Builds the row for the item at this position. Headings become a padded text view, and every
     * other type becomes a page scaffold card.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FrameLayout holders.
        FrameLayout frameLayout = (FrameLayout) holder.itemView;
        // A recycled holder still holds the previous row's view. Without clearing it, the new row
        // would be stacked on top of the old one.
        frameLayout.removeAllViews();
        BaseTarget baseTarget = (BaseTarget) this.activity.items.get(position);
        PageScaffold ui;
        View view;
        if (baseTarget instanceof HeadItem) {
            String title = ((HeadItem) baseTarget).title;
            // Locale.ROOT makes the uppercasing the same on every device, whatever the user's
            // language setting.
            String upperCase = title.toUpperCase(Locale.ROOT);
            ui = this.activity.ui;
            // ui (the page scaffold) is set later than construction and is checked before every use. Binding
            // before it is set throws an uninitialized-property error naming "ui", and the session
            // field below behaves the same way.
            if (ui == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            TextView headingView = this.activity.createTextView(upperCase, 2132017824, ui.secondaryColor(), false);
            ui = this.activity.ui;
            if (ui == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // Gives headings 18dp of side padding, 14dp above and 2dp below, so each heading sits
            // close to the card that follows it.
            int left = ui.dp(18);
            ui = this.activity.ui;
            if (ui == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int top = ui.dp(14);
            ui = this.activity.ui;
            if (ui == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            int right = ui.dp(18);
            ui = this.activity.ui;
            if (ui == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            headingView.setPadding(left, top, right, ui.dp(2));
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the heading spans the row and is as
            // tall as its text.
            headingView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            view = headingView;
        } else {
            ui = this.activity.ui;
            if (ui == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            // Every non-heading branch below adds its children to this one card, which becomes the
            // row view at the end.
            LinearLayout card = ui.card();
            if (baseTarget instanceof Note) {
                Note note = (Note) baseTarget;
                String title = note.text;
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                card.addView(this.activity.createTextView(title, 2132017819, ui.secondaryColor(), false));
                String actionLabel = note.actionLabel;
                // The action button needs both a label and an action; a label alone shows no
                // button.
                if (actionLabel != null && note.action != null) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    this.activity.addRow(card, ui.button(actionLabel, false, note.action));
                }
            } else if (baseTarget instanceof Tile2) {
                Tile2 tile = (Tile2) baseTarget;
                ViewGroup.LayoutParams cardParams = card.getLayoutParams();
                // Margins are changed only when the card already carries margin-capable layout
                // params. If ui.card() gives none, the tile keeps whatever spacing it had.
                ViewGroup.MarginLayoutParams marginLayoutParams = cardParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) cardParams : null;
                if (marginLayoutParams != null) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    int left = ui.dp(6);
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    int top = ui.dp(6);
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    int right = ui.dp(6);
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // Tiles get 6dp on every side. These margins are later copied onto the
                    // holder's frame params, which is how they take effect.
                    marginLayoutParams.setMargins(left, top, right, ui.dp(6));
                }
                // A small 28dp by 5dp colour bar with 3dp rounded corners sits above the tile's
                // value. Its colour depends on the tile's state.
                View stripe = new View(this.activity);
                GradientDrawable gradientDrawable = new GradientDrawable();
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                gradientDrawable.setCornerRadius((float) ui.dp(3));
                String hint = tile.hint;
                int color;
                // The colour follows the state's ordinal, so reordering that enum's constants
                // changes which colour each state gets. An ordinal past 3 goes to
                // noWhenBranchMatched and returns before the card is added, leaving the frame
                // empty.
                switch (tile.state.ordinal()) {
                    case 0:
                        color = -14507925;
                        break;
                    case 1:
                        color = -1671680;
                        break;
                    case 2:
                        color = -2350024;
                        break;
                    case 3:
                        color = -14694184;
                        break;
                    default:
                        MultiTypeHandler.noWhenBranchMatched();
                        return;
                }
                gradientDrawable.setColor(color);
                stripe.setBackground(gradientDrawable);
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int stripeWidth = ui.dp(28);
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                card.addView(stripe, new LinearLayout.LayoutParams(stripeWidth, ui.dp(5)));
                String value = tile.value;
                // A blank value shows an en dash, so the tile never has an empty headline.
                if (Strings.isBlankString(value)) {
                    value = "–";
                }
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The value is the only tile text drawn in the primary colour, and it passes true
                // as the last flag where the other texts pass false.
                TextView valueView = this.activity.createTextView(value, 2132017826, ui.primaryColor(), true);
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                valueView.setPadding(0, ui.dp(6), 0, 0);
                card.addView(valueView);
                String label = tile.label;
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                TextView labelView = this.activity.createTextView(label, 2132017820, ui.secondaryColor(), false);
                // The label is capped at two lines and the hint at three. The hint is left out
                // entirely when it is blank.
                labelView.setMaxLines(2);
                card.addView(labelView);
                if (!Strings.isBlankString(hint)) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    TextView hintView = this.activity.createTextView(hint, 2132017820, ui.secondaryColor(), false);
                    hintView.setMaxLines(3);
                    card.addView(hintView);
                }
            } else if (baseTarget instanceof SettingSwitch) {
                SettingSwitch settingSwitch = (SettingSwitch) baseTarget;
                String description = settingSwitch.description;
                String value = settingSwitch.value;
                String type = settingSwitch.type;
                boolean editable = settingSwitch.editable;
                boolean critical = settingSwitch.critical;
                // Computed for every setting, but only non-choice settings use it, for their badge
                // text, badge colour and button text.
                boolean isTruthy = TruthParser.isTruthy(value);
                String valueText = value;
                // Only the exact type "choice" is treated as a list of options. Any other type is
                // shown as an on/off value.
                if (type.equals("choice")) {
                    // Show the label of the option whose key matches the current value
                    ArrayList options = settingSwitch.options;
                    int size = options.size();
                    ValuePair match = null;
                    for (int index = 0; index < size; index++) {
                        ValuePair option = (ValuePair) options.get(index);
                        if (Intrinsics.areEqual(option.first, value)) {
                            match = option;
                            break;
                        }
                    }
                    // The first option whose key equals the value wins. For example, value "b"
                    // with options ("a","Alpha") and ("b","Beta") shows "Beta". With no match, or
                    // a null label, the raw value is shown.
                    if (match != null) {
                        String optionLabel = (String) match.second;
                        if (optionLabel != null) {
                            valueText = optionLabel;
                        }
                    }
                } else {
                    valueText = this.activity.getString(isTruthy ? 2131952191 : 2131952190);
                }
                // Choice settings always get the same badge colour. Other settings get one colour
                // when truthy and another when not.
                int color = type.equals("choice") ? -14694184 : isTruthy ? -14507925 : -8749177;
                String label = settingSwitch.label;
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                this.activity.addLabeledRow(card, label, ui.badge(color, valueText));
                if (!Strings.isBlankString(description)) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    card.addView(this.activity.createTextView(description, 2132017820, ui.secondaryColor(), false));
                }
                // The tag line always starts with the setting key. It then adds up to two more
                // strings, one when the setting is critical and one when it is not editable, all
                // joined with " · ". A limit of -1 means none are cut off.
                ArrayList tags = CollectionsKt.arrayListOf(new String[]{settingSwitch.key});
                if (critical) {
                    tags.add(this.activity.getString(2131952183));
                }
                if (!editable) {
                    tags.add(this.activity.getString(2131952247));
                }
                String tagsText = CollectionsKt.joinToString(tags, " · ", "", "", -1, "...", null);
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                View tagsView = this.activity.createTextView(tagsText, 2132017820, ui.secondaryColor(), false);
                // Drawn at 80% opacity so the tags sit behind the description.
                tagsView.setAlpha(0.8f);
                card.addView(tagsView);
                boolean loading = this.activity.loading;
                // A button appears only for editable settings, and for a critical one only while
                // the activity's loading flag is set. A critical, editable setting outside loading
                // gets an explanatory line instead, and a non-editable setting gets neither.
                if (editable && (!critical || loading)) {
                    String buttonText = this.activity.getString(type.equals("choice") ? 2131952182 : isTruthy ? 2131952232 : 2131952233);
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // The critical flag goes to ui.button as its second argument. Mode 9 of
                    // ActionCallback receives the activity and this setting.
                    this.activity.addRow(card, ui.button(buttonText, critical, new ActionCallback(this.activity, settingSwitch, 9)));
                } else if (critical && editable) {
                    String lockedText = this.activity.getString(2131952215);
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    card.addView(this.activity.createTextView(lockedText, 2132017820, ui.secondaryColor(), false));
                }
            } else if (baseTarget instanceof Report) {
                Report report = (Report) baseTarget;
                String reason = report.reason;
                String target = report.target;
                if (Strings.isBlankString(target)) {
                    // Reports with no target fall back to their id, so reportId "42" shows as
                    // "#42".
                    target = "#".concat(report.reportId);
                }
                String type = report.type;
                String typeText = Strings.isBlankString(type) ? null : type;
                TextView typeBadge = null;
                if (typeText != null) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    typeBadge = ui.badge(-1671680, typeText);
                }
                // typeBadge stays null when the report type is blank, and addLabeledRow is then
                // called with no badge.
                this.activity.addLabeledRow(card, target, typeBadge);
                if (!Strings.isBlankString(reason)) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    TextView reasonView = this.activity.createTextView(reason, 2132017819, ui.primaryColor(), false);
                    reasonView.setMaxLines(4);
                    card.addView(reasonView);
                }
                String reporter = report.reporter;
                String reporterText = Strings.isBlankString(reporter) ? null : reporter;
                if (reporterText != null) {
                    reporterText = this.activity.getString(2131952200, reporterText);
                }
                String created = report.created;
                String createdText = Strings.isBlankString(created) ? null : AppUtils3.formatRelativeTime(created);
                String status = report.status;
                // Reporter text, relative creation time and status are joined with " · ", and
                // blank parts are dropped. Only a status of "open" gives "open". If all three are
                // blank the result is empty and the line is skipped.
                String metaText = CollectionsKt.joinToString(CollectionsKt.filterNotNull(CollectionsKt.listOf(new String[]{reporterText, createdText, Strings.isBlankString(status) ? null : status})), " · ", "", "", -1, "...", null);
                if (!Strings.isBlankString(metaText)) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    card.addView(this.activity.createTextView(metaText, 2132017820, ui.secondaryColor(), false));
                }
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Both decision buttons share one row. AdminDecisionAction tells them apart by
                // mode 0 and mode 1.
                TextView firstButton = ui.button(this.activity.getString(2131952203), false, new AdminDecisionAction(this.activity, report, 0));
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                this.activity.addRow(card, firstButton, ui.button(this.activity.getString(2131952202), false, new AdminDecisionAction(this.activity, report, 1)));
            } else if (baseTarget instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) baseTarget;
                int userId = userInfo.id;
                String username = userInfo.username;
                boolean banned = userInfo.banned;
                String displayName = userInfo.displayName;
                if (Strings.isBlankString(displayName)) {
                    // A blank display name falls back to the username, which is also used for the
                    // handle below.
                    displayName = username;
                }
                // A ban badge takes priority over any role badge. A blank role, or the exact role
                // "user", shows no badge.
                TextView statusBadge = null;
                if (banned) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    statusBadge = ui.badge(-2350024, this.activity.getString(2131952238));
                } else {
                    String role = userInfo.role;
                    if (Strings.isBlankString(role) || role.equals("user")) {
                        role = null;
                    }
                    if (role != null) {
                        ui = this.activity.ui;
                        if (ui == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        statusBadge = ui.badge(-14694184, role);
                    }
                }
                this.activity.addLabeledRow(card, displayName, statusBadge);
                String handle = "@".concat(username);
                String idText = StringConcat.concatIntWith(userId, "#");
                String bannedUntil = userInfo.bannedUntil;
                // The ban-until text is shown only for banned users who have a non-blank date. It
                // is then passed as the argument to a format string.
                if (!banned || Strings.isBlankString(bannedUntil)) {
                    bannedUntil = null;
                }
                if (bannedUntil != null) {
                    bannedUntil = this.activity.getString(2131952244, bannedUntil);
                }
                String lastActive = userInfo.lastActive;
                String lastActiveText = Strings.isBlankString(lastActive) ? null : AppUtils3.formatRelativeTime(lastActive);
                // The meta line is built in a fixed order: handle, id, ban-until, last active.
                // Null entries are filtered out before joining with " · ".
                List parts = CollectionsKt.listOf(new String[]{handle, idText, bannedUntil, lastActiveText});
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                card.addView(this.activity.createTextView(CollectionsKt.joinToString(CollectionsKt.filterNotNull(parts), " · ", "", "", -1, "...", null), 2132017820, ui.secondaryColor(), false));
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                TextView profileButton = ui.button(this.activity.getString(2131952239), false, new AdminPanelAction2(this.activity, userInfo, 0));
                // Like ui, the session must already be set before any user row is bound.
                SessionManager sessionManager = this.activity.session;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                int currentUserId = sessionManager.getUserId();
                // Ban controls are not offered for the signed-in user
                if (userId > 0 && userId != currentUserId) {
                    ui = this.activity.ui;
                    TextView moderationButton;
                    if (banned) {
                        if (ui == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String unbanText = this.activity.getString(2131952241);
                        // Unbanning uses mode 1 as a plain button. Banning uses mode 2 and passes
                        // true, the same flag that critical settings pass.
                        moderationButton = ui.button(unbanText, false, new AdminPanelAction2(this.activity, userInfo, 1));
                    } else {
                        if (ui == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String banText = this.activity.getString(2131952234);
                        moderationButton = ui.button(banText, true, new AdminPanelAction2(this.activity, userInfo, 2));
                    }
                    this.activity.addRow(card, profileButton, moderationButton);
                } else {
                    // Users with an id of 0 or less, and the signed-in user, get only the profile
                    // button.
                    this.activity.addRow(card, profileButton);
                }
            } else if (baseTarget instanceof ErrorReport2) {
                ErrorReport2 errorReport = (ErrorReport2) baseTarget;
                String severity = errorReport.severity;
                if (Strings.isBlankString(severity)) {
                    // A blank severity is shown as "error".
                    severity = "error";
                }
                String message = errorReport.message;
                // Lines are split on CRLF, LF or CR, and only the first line becomes the title,
                // capped at 160 characters. String.split always returns at least one element, so
                // an empty message gives an empty title.
                java.util.Iterator<String> lines = java.util.Arrays.asList(message.split("\\r\\n|\\n|\\r", -1)).iterator();
                String firstLine = !lines.hasNext() ? null : lines.next();
                String title = StringsKt.take(firstLine == null ? "" : firstLine, 160);
                ui = this.activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                int count = errorReport.count;
                // A count of 1 or less shows the severity on its own. Higher counts are combined
                // with the count by AppHelpers2.concatWithInt.
                String severityText = count > 1 ? AppHelpers2.concatWithInt(count, severity, " ×") : severity;
                // "fatal", in any case, gets one badge colour, and every other severity gets
                // another.
                this.activity.addLabeledRow(card, title, ui.badge(severity.equalsIgnoreCase("fatal") ? -2350024 : -1671680, severityText));
                String screen = errorReport.screen;
                if (Strings.isBlankString(screen)) {
                    screen = null;
                }
                String version = errorReport.version;
                if (Strings.isBlankString(version)) {
                    version = null;
                }
                // A version such as "2.1" is shown as "v2.1".
                String versionText = version != null ? "v".concat(version) : null;
                String created = errorReport.created;
                if (Strings.isBlankString(created)) {
                    created = null;
                }
                // Screen, version and relative time are joined with " · ", skipping blanks. If all
                // are missing, no meta line is added.
                String metaText = CollectionsKt.joinToString(CollectionsKt.filterNotNull(CollectionsKt.listOf(new String[]{screen, versionText, created != null ? AppUtils3.formatRelativeTime(created) : null})), " · ", "", "", -1, "...", null);
                if (!Strings.isBlankString(metaText)) {
                    ui = this.activity.ui;
                    if (ui == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    card.addView(this.activity.createTextView(metaText, 2132017820, ui.secondaryColor(), false));
                }
            } else {
                // An item of any type not handled above is sent to noWhenBranchMatched, and
                // nothing is added to the frame.
                MultiTypeHandler.noWhenBranchMatched();
                return;
            }
            view = card;
        }
        // The row's own margins, such as a tile's 6dp, would be lost inside the FrameLayout.
        // Copying them onto fresh frame params keeps them, because addView replaces the view's
        // layout params.
        ViewGroup.LayoutParams viewParams = view.getLayoutParams();
        ViewGroup.MarginLayoutParams viewMargins = viewParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) viewParams : null;
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
        if (viewMargins != null) {
            frameParams.setMargins(viewMargins.leftMargin, viewMargins.topMargin, viewMargins.rightMargin, viewMargins.bottomMargin);
        }
        frameLayout.addView(view, frameParams);
    }

    @Override
    public int getItemCount() {
        // Uses the same list as onBindViewHolder, so positions always index activity.items
        // directly.
        return this.activity.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored. Every row uses the same empty frame, and its content is decided at
        // bind time.
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        return new ItemViewHolder17(frameLayout);
    }
}
