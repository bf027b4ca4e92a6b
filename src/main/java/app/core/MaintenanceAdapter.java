/*
 * RecyclerView adapter showing each module of the admin maintenance screen as a card. It reads the
 * activity's items list, its PageScaffold ui and its hasLoaded flag on every bind, so the activity
 * must set ui before rows are created and must notify the adapter after changing items. Each bind
 * fills the name, the planned or ending times, a coloured state badge, the module message and a
 * note for modules that can't be switched. It then rebuilds the action buttons. Those buttons wrap
 * AdminMaintenanceAction with kind 1 for deactivate, 2 for cancel and 3 for activate. The card
 * views themselves are built in code by buildRow and held in RowHolder.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminModulWartungActivity;
import me.velrator.friendstime.R;

public final class MaintenanceAdapter extends RecyclerView.Adapter<MaintenanceAdapter.RowHolder> {
    /**
     * The highest position animated so far; -1 means none. It only grows and is not reset when the
     * data changes.
     */
    public int lastAnimatedPosition = -1;
    public final AdminModulWartungActivity activity;

    public MaintenanceAdapter(AdminModulWartungActivity adminModulWartungActivity) {
        this.activity = adminModulWartungActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        // The count follows the activity's live list, so it is correct only after the activity
        // notifies the adapter of a change.
        return this.activity.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RowHolder holder, int i) {
        LinearLayout actions = holder.actions;
        AdminModulWartungActivity adminModulWartungActivity = this.activity;
        // Every element of items must be a ModuleItem.
        ModuleItem module = (ModuleItem) adminModulWartungActivity.items.get(i);
        long endTs = module.endTs;
        boolean switchable = module.switchable;
        ModuleState state = module.state;
        holder.title.setText(module.name);
        long startTs = module.startTs;
        // The start time is only shown while the maintenance is still planned.
        String start = formatTimestamp(startTs);
        if (StringUtils.isBlank(start) || state != ModuleState.GEPLANT) {
            start = null;
        }
        // The start line is filled into a string resource with the formatted start time; a start
        // of 0 or less gives no line.
        String startText = start != null ? adminModulWartungActivity.getString(2131966836, start) : null;
        String end = formatTimestamp(endTs);
        if (StringUtils.isBlank(end)) {
            end = null;
        }
        // The end line uses one of two resources depending on autoEnd. The two lines are joined
        // with a newline, and the result is null when neither time is set.
        String aktualisiertAnzeige = joinNonNull(startText, end != null ? adminModulWartungActivity.getString(module.autoEnd ? 2131966828 : 2131966827, end) : null);
        TextView subtitle = holder.subtitle;
        AppUtils4.setTextOrHide(subtitle, aktualisiertAnzeige);
        // Badge text and colour are chosen by the ModuleState ordinal, 0 to 2 (AUS, AKTIV,
        // GEPLANT).
        int ordinal = state.ordinal();
        ValuePair stateUi;
        if (ordinal == 0) {
            stateUi = new ValuePair(Integer.valueOf(2131966841), Integer.valueOf(-15887224));
        } else if (ordinal == 1) {
            stateUi = new ValuePair(Integer.valueOf(2131966840), Integer.valueOf(-2350024));
        } else {
            stateUi = new ValuePair(Integer.valueOf(2131966842), Integer.valueOf(-1671680));
        }
        int intValue = ((Number) stateUi.first).intValue();
        int intValue2 = ((Number) stateUi.second).intValue();
        // The activity's ui must be initialized before binding, or this throws.
        PageScaffold pageScaffold = adminModulWartungActivity.ui;
        if (pageScaffold == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ui");
            throw null;
        }
        TextView value = holder.value;
        String string = adminModulWartungActivity.getString(intValue);
        setBadgeText(pageScaffold, value, string, intValue2);
        String message = module.message;
        TextView time = holder.time;
        AppUtils4.setTextOrHide(time, message);
        TextView status = holder.status;
        // Switchable modules get an empty status line, and others get the not-switchable note.
        AppUtils4.setTextOrHide(status, switchable ? "" : adminModulWartungActivity.getString(R.string.mod_not_switchable_msg));
        // Holders are reused, so the old buttons are removed first; without this, buttons from
        // earlier binds would pile up.
        actions.removeAllViews();
        // Buttons appear only once the activity has loaded and only for switchable modules;
        // otherwise the row is hidden.
        if (adminModulWartungActivity.hasLoaded && switchable) {
            actions.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            PageScaffold pageScaffold2 = adminModulWartungActivity.ui;
            if (pageScaffold2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ui");
                throw null;
            }
            layoutParams.leftMargin = pageScaffold2.dp(8);
            if (state != ModuleState.AUS) {
                // Since switchable is already true and the state is not AUS here, the deactivate
                // button appears only for AKTIV modules with neither a start nor an end time above
                // 0.
                if (switchable && state == ModuleState.AKTIV && (state == ModuleState.AUS || startTs <= 0L && endTs <= 0L)) {
                    PageScaffold pageScaffold3 = adminModulWartungActivity.ui;
                    if (pageScaffold3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    String string2 = adminModulWartungActivity.getString(R.string.mod_deactivate);
                    actions.addView(pageScaffold3.createButton(string2, false, new AdminMaintenanceAction(adminModulWartungActivity, module, 1)), layoutParams);
                }
                PageScaffold pageScaffold4 = adminModulWartungActivity.ui;
                if (pageScaffold4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // Every state other than AUS gets the cancel button. An AKTIV module without times
                // shows deactivate and cancel, while a GEPLANT one shows only cancel.
                String string3 = adminModulWartungActivity.getString(R.string.appointment_cancel);
                actions.addView(pageScaffold4.createButton(string3, false, new AdminMaintenanceAction(adminModulWartungActivity, module, 2)), layoutParams);
            } else {
                PageScaffold pageScaffold5 = adminModulWartungActivity.ui;
                if (pageScaffold5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                String string4 = adminModulWartungActivity.getString(R.string.mod_activate);
                // An AUS module gets a single activate button, created with true where the other
                // buttons pass false.
                actions.addView(pageScaffold5.createButton(string4, true, new AdminMaintenanceAction(adminModulWartungActivity, module, 3)), layoutParams);
            }
        } else {
            actions.setVisibility(View.GONE);
        }
        // Animate each row only the first time it is bound.
        if (i > this.lastAnimatedPosition) {
            this.lastAnimatedPosition = i;
            View itemView = holder.itemView;
            MotionUtils.fadeInSlide(itemView, 1.0f);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RowHolder onCreateViewHolder(ViewGroup parent, int i) {
        // The view type is ignored, since every row is the same card, and ui must be initialized
        // or this throws.
        AdminModulWartungActivity adminModulWartungActivity = this.activity;
        PageScaffold pageScaffold = adminModulWartungActivity.ui;
        if (pageScaffold != null) {
            return buildRow(adminModulWartungActivity, pageScaffold);
        }
        Intrinsics.throwUninitializedPropertyAccessException("ui");
        throw null;
    }

    /** A unix time (seconds) as local date and time, or null when not set (0 or less). */
    static String formatTimestamp(long seconds) {
        // The seconds are multiplied by 1000 for Date, and the text uses the default locale's
        // medium date and short time formats.
        if (seconds <= 0L) {
            return null;
        }
        return java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT)
                .format(new java.util.Date(seconds * 1000L));
    }

    /** The non-null parts on separate lines, or null when both are null. */
    static String joinNonNull(String first, String second) {
        // For example ("a", null) gives "a" and ("a", "b") gives "a\nb".
        if (first == null) {
            return second;
        }
        return second == null ? first : first + "\n" + second;
    }

    /** The state badge: its text on a rounded background of the state's colour. */
    static void setBadgeText(PageScaffold ui, TextView badge, String text, int color) {
        badge.setText(text);
        // A new drawable is made on every bind, so reused badges never share one background.
        android.graphics.drawable.GradientDrawable background = new android.graphics.drawable.GradientDrawable();
        background.setCornerRadius(ui.dp(8));
        background.setColor(color);
        badge.setBackground(background);
    }

    /**
     * One module card: name and state badge in the head row, then the times, the message, the
     * not-switchable note and the row of action buttons.
     */
    static RowHolder buildRow(AdminModulWartungActivity activity, PageScaffold ui) {
        // In the layout parameters -1 is MATCH_PARENT and -2 is WRAP_CONTENT. The title's weight
        // of 1 fills the head row, which pushes the badge to its end.
        LinearLayout card = ui.createCard();
        LinearLayout head = new LinearLayout(activity);
        head.setOrientation(LinearLayout.HORIZONTAL);
        head.setGravity(android.view.Gravity.CENTER_VERTICAL);
        TextView title = new TextView(activity);
        title.setTextColor(ui.textColor());
        title.setTextSize(15f);
        head.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView value = ui.createBadge(0, "");
        head.addView(value, new LinearLayout.LayoutParams(-2, -2));
        card.addView(head, new LinearLayout.LayoutParams(-1, -2));
        TextView subtitle = new TextView(activity);
        subtitle.setTextColor(ui.hintColor());
        subtitle.setTextSize(12f);
        subtitle.setPadding(0, ui.dp(4), 0, 0);
        card.addView(subtitle, new LinearLayout.LayoutParams(-1, -2));
        TextView time = new TextView(activity);
        time.setTextColor(ui.textColor());
        time.setPadding(0, ui.dp(6), 0, 0);
        card.addView(time, new LinearLayout.LayoutParams(-1, -2));
        TextView status = new TextView(activity);
        status.setTextColor(ui.hintColor());
        status.setTextSize(12f);
        status.setPadding(0, ui.dp(4), 0, 0);
        card.addView(status, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        actions.setPadding(0, ui.dp(8), 0, 0);
        card.addView(actions, new LinearLayout.LayoutParams(-1, -2));
        return new RowHolder(card, title, value, subtitle, time, status, actions);
    }

    /** The views of one module card (buildRow). */
    public static final class RowHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final TextView subtitle;
        public final TextView time;
        public final TextView status;
        public final LinearLayout actions;

        /**
         * Keeps the card as itemView and the six views that onBindViewHolder fills.
         */
        RowHolder(View card, TextView title, TextView value, TextView subtitle, TextView time, TextView status, LinearLayout actions) {
            super(card);
            this.title = title;
            this.value = value;
            this.subtitle = subtitle;
            this.time = time;
            this.status = status;
            this.actions = actions;
        }
    }
}
