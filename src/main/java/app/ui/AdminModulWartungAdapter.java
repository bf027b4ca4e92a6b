/*
 * Binds each maintenance module in the activity's modules list into a card row. The row shows a
 * title, a schedule line joined from the planned and changed dates, a colored status label, the
 * description, a note for modules that cannot be edited, and a row of action buttons. The adapter
 * reads all data and helpers through the activity it was built with, so the activity's ui helper
 * must be set before any holder is created or bound. Each row fades in once, the first time a
 * position beyond every earlier one is bound.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.AdminModulWartungActivity;
import app.core.ModuleState;
import app.core.StringUtils;

/** Wartungs-Liste, Adapter. */
public final class AdminModulWartungAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Highest position animated so far. It starts at -1 so position 0 animates on its first bind.
     * Only larger positions trigger the fade, so scrolling back or rebinding does not replay it:
     * after binding 0 to 5, rebinding 3 leaves the view as it is.
     */
    public int lastAnimatedPosition = -1;
    public final AdminModulWartungActivity activity;

    @Override
    public final int getItemCount() {
        return this.activity.modules.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        AdminModulWartungViewHolder holder = (AdminModulWartungViewHolder) viewHolder;
        holder.getClass();
        LinearLayout actionsRow = holder.actionsRow;
        AdminModulWartungActivity activity = this.activity;
        Module module = (Module) activity.modules.get(position);
        holder.title.setText(module.name);
        long plannedAt = module.plannedAt;
        long changedAt = module.changedAt;
        boolean editable = module.editable;
        ModuleState state = module.state;
        String plannedLabel = null;
        String plannedText = ResourceUtils.formatDate(plannedAt);
        // The planned date is shown only for modules in the GEPLANT state. For any other state a
        // planned timestamp is ignored, even if it formats to text.
        if (!StringUtils.isBlank(plannedText) && state == ModuleState.GEPLANT) {
            plannedLabel = activity.getString(2131966724, plannedText);
        }
        String changedText = ResourceUtils.formatDate(changedAt);
        // Blank formatted text becomes null, so the changed part is left out instead of being
        // wrapped in a label around empty text. module.altChangeLabel picks one of two wording
        // resources for that label.
        if (StringUtils.isBlank(changedText)) {
            changedText = null;
        }
        String joinNonNull = ResourceUtils.joinNonNull(plannedLabel, changedText != null ? activity.getString(module.altChangeLabel ? 2131966716 : 2131966715, changedText) : null);
        ResourceUtils.setTextOrHide(holder.scheduleText, joinNonNull);
        // Text-Ressource und Farbe je Zustand
        int ordinal = state.ordinal();
        CategoryItem categoryItem;
        // Each state ordinal has one label resource and one color. An ordinal outside 0 to 2 goes
        // to Branches.noMatch, and the method returns before the status, texts, buttons or fade
        // are set.
        if (ordinal == 0) {
            categoryItem = new CategoryItem(2131966729, -15887224);
        } else if (ordinal == 1) {
            categoryItem = new CategoryItem(2131966728, -2350024);
        } else if (ordinal == 2) {
            categoryItem = new CategoryItem(2131966730, -1671680);
        } else {
            Branches.noMatch();
            return;
        }
        int intValue = ((Number) categoryItem.first).intValue();
        int color = ((Number) categoryItem.second).intValue();
        AdminUiHelper adminUiHelper = activity.ui;
        // Everything below needs the activity's ui helper. When it is unset, the final branch
        // reports it through Checks.throwUninitialized, and the throw null after that call ends
        // the method should the call return.
        if (adminUiHelper != null) {
            ResourceUtils.applyStyle(adminUiHelper, holder.statusText, activity.getString(intValue), color);
            ResourceUtils.setTextOrHide(holder.descriptionText, module.description);
            ResourceUtils.setTextOrHide(holder.noteText, editable ? "" : activity.getString(2131966720));
            // Buttons are removed before the visibility decision, so a recycled holder never keeps
            // buttons from the row it showed before.
            actionsRow.removeAllViews();
            // 8 and 0 are View.GONE and View.VISIBLE. Actions are hidden unless the activity can
            // manage modules and this module is editable.
            if (!activity.canManage || !editable) {
                actionsRow.setVisibility(8);
            } else {
                actionsRow.setVisibility(0);
                // Buttons wrap their content and are spaced with an 8 dp left margin.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                AdminUiHelper adminUiHelper2 = activity.ui;
                if (adminUiHelper2 != null) {
                    layoutParams.leftMargin = adminUiHelper2.dp(8);
                    // A module in state AUS gets a single button with action code 3. Every other
                    // state gets the code 2 button. The code 1 button goes before it only when the
                    // module is AKTIV and neither plannedAt nor changedAt is positive.
                    if (state != ModuleState.AUS) {
                        if (editable && state == ModuleState.AKTIV && (state == ModuleState.AUS || (plannedAt <= 0L && changedAt <= 0L))) {
                            AdminUiHelper adminUiHelper3 = activity.ui;
                            if (adminUiHelper3 != null) {
                                String string3 = activity.getString(2131966721);
                                string3.getClass();
                                actionsRow.addView(adminUiHelper3.createButton(string3, false, new ModuleActionListener(activity, module, 1)), layoutParams);
                            } else {
                                Checks.throwUninitialized("ui");
                                throw null;
                            }
                        }
                        AdminUiHelper adminUiHelper4 = activity.ui;
                        if (adminUiHelper4 != null) {
                            String string4 = activity.getString(2131966703);
                            string4.getClass();
                            actionsRow.addView(adminUiHelper4.createButton(string4, false, new ModuleActionListener(activity, module, 2)), layoutParams);
                        } else {
                            Checks.throwUninitialized("ui");
                            throw null;
                        }
                    } else {
                        AdminUiHelper adminUiHelper5 = activity.ui;
                        if (adminUiHelper5 != null) {
                            String string5 = activity.getString(2131966712);
                            string5.getClass();
                            actionsRow.addView(adminUiHelper5.createButton(string5, true, new ModuleActionListener(activity, module, 3)), layoutParams);
                        } else {
                            Checks.throwUninitialized("ui");
                            throw null;
                        }
                    }
                } else {
                    Checks.throwUninitialized("ui");
                    throw null;
                }
            }
            if (position > this.lastAnimatedPosition) {
                this.lastAnimatedPosition = position;
                View view = holder.itemView;
                view.getClass();
                ViewAnimator.animateAlpha(view, 1.0f);
                return;
            }
            return;
        }
        Checks.throwUninitialized("ui");
        throw null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is not passed on, so every holder is built the same way by
        // ResourceUtils.createViewHolder from the activity and its ui helper.
        viewGroup.getClass();
        AdminModulWartungActivity adminModulWartungActivity = this.activity;
        AdminUiHelper adminUiHelper = adminModulWartungActivity.ui;
        if (adminUiHelper != null) {
            return ResourceUtils.createViewHolder(adminModulWartungActivity, adminUiHelper);
        }
        Checks.throwUninitialized("ui");
        throw null;
    }

    public AdminModulWartungAdapter(AdminModulWartungActivity adminModulWartungActivity) {
        this.activity = adminModulWartungActivity;
    }
}
