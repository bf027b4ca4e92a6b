package app.core;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.Collection;
import java.util.List;

import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.ftui.FtuiChipGroup;
import me.velrator.ftui.FtuiPill;

/**
 * Deferred actions; kind selects the case. Kind 16: the group composer's picker confirm, which
 * applies the checked groups. Other kinds (10, run under a chip group's callback suppression):
 * replaces the chips of an {@link FtuiChipGroup} with the given models and restores the earlier
 * selection.
 */
public final class ActionTask12 implements Action {
    public final int kind;
    public final FtuiChipGroup group;
    public final List<ChipModel> models;
    public final Collection<String> previouslySelected;

    /** Kind 16: the group composer's picker confirm. */
    public final GroupPostComposerActivity composer;
    public final List<GroupItem> groups;
    public final boolean[] checked;

    public ActionTask12(FtuiChipGroup group, List<ChipModel> models, Collection<String> previouslySelected, int kind) {
        this.kind = kind;
        this.group = group;
        this.models = models;
        this.previouslySelected = previouslySelected;
        this.composer = null;
        this.groups = null;
        this.checked = null;
    }

    public ActionTask12(GroupPostComposerActivity composer, List<GroupItem> groups, boolean[] checked, int kind) {
        this.kind = kind;
        this.group = null;
        this.models = null;
        this.previouslySelected = null;
        this.composer = composer;
        this.groups = groups;
        this.checked = checked;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 16: {
                // The picker's confirm: the checked boxes (same index as groups) become the
                // selection, and the summary line follows it.
                GroupPostComposerActivity activity = this.composer;
                activity.selectedGroups.clear();
                for (int i = 0; i < groups.size() && i < checked.length; i++) {
                    if (checked[i]) activity.selectedGroups.add(groups.get(i));
                }
                activity.updateMultiSummary();
                return UnitValue.INSTANCE;
            }
            default: {
                FtuiChipGroup group = this.group;
                List<ChipModel> models = this.models;
                Collection<String> selected = this.previouslySelected;
                group.container.removeAllViews();
                group.chips.clear();
                group.chipKeys.clear();
                int gap = group.getResources().getDimensionPixelSize(me.velrator.friendstime.R.dimen.ftui_space_sm);
                for (int i = 0; i < models.size(); i++) {
                    ChipModel model = models.get(i);
                    FtuiPill pill = new FtuiPill(group.getContext());
                    pill.setText(model.label);
                    if (model.iconRes != 0) pill.setIconRes(model.iconRes);
                    if (model.contentDescription != null) pill.setContentDescription(model.contentDescription);
                    pill.setCheckable(true);
                    pill.setPillStyle(group.getChipStyle());
                    pill.setPillSize(group.getChipSize());
                    pill.setAccentColor(group.getAccentColor());
                    pill.setOnCheckedChangeListener(group.refresher);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Chips after the first are spaced by ftui_space_sm.
                    if (i > 0) lp.setMarginStart(gap);
                    group.container.addView(pill, lp);
                    group.chips.add(pill);
                    group.chipKeys.add(model.key);
                }
                group.applySelection(selected);
                return UnitValue.INSTANCE;
            }
        }
    }
}
