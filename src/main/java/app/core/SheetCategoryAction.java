package app.core;

import android.content.Context;

import app.ui.FtUtils;
import me.velrator.friendstime.LinktreeActivity;

/**
 * The two buttons of a category row in the link tree's category sheet (SheetUtils.showUserSheet).
 * Variant 0 renames: the sheet closes and an input dialog prefilled with the category name opens;
 * the typed name goes to DispatchLambda2 6 (update_category, or the sheet again when unchanged).
 * Every other variant removes: the sheet closes and a confirmation runs TaskRunnable8 10
 * (delete_category). The sheet's own runnable (TaskRunnable8 8) reopens the sheet when the
 * confirmation is dismissed and when the name is left unchanged; it is also handed to the input
 * dialog as its validator slot, as TaskRunnable8 11 does for the add dialog.
 */
public final class SheetCategoryAction implements Action {
    public final int variant;
    public final TaggedHolder sheet;
    public final LinktreeActivity activity;
    public final LinkTreeApi api;
    public final Category3 category;
    public final ActivityActionFunction reload;
    public final LinktreeAction2 trigger;
    public final TaskRunnable8 reopenSheet;

    public SheetCategoryAction(TaggedHolder sheet, LinktreeActivity activity, LinkTreeApi api, Category3 category,
            ActivityActionFunction reload, LinktreeAction2 trigger, TaskRunnable8 reopenSheet, int variant) {
        this.variant = variant;
        this.sheet = sheet;
        this.activity = activity;
        this.api = api;
        this.category = category;
        this.reload = reload;
        this.trigger = trigger;
        this.reopenSheet = reopenSheet;
    }

    @Override
    public final Object invoke() {
        Context context = this.activity;
        this.sheet.dismissDialog();
        switch (this.variant) {
            case 0: {
                // The rename callback reads the category's id and current name.
                CategoryItem item = new CategoryItem(this.category.name, "", "", this.category.id);
                FileTransferUtils.showInputDialog(context, context.getString(2131959035), null, context.getString(2131957487),
                        this.category.name, context.getString(2131959151), context.getString(2131959128), null, false, false, true,
                        100, false, this.reopenSheet,
                        new DispatchLambda2(item, this.reopenSheet, this.activity, this.api, this.reload, this.trigger, 6), 0);
                return UnitValue.INSTANCE;
            }
            default: {
                String title = context.getString(2131959132, this.category.name);
                String message = context.getString(2131959009);
                String confirm = context.getString(2131959124);
                String cancel = context.getString(2131959128);
                FtUtils.showOptionsDialog(context, title, message, confirm, cancel, "\uD83D\uDDD1\uFE0F", true, false, this.reopenSheet,
                        new TaskRunnable8(this.activity, this.api, this.category, this.reload, this.trigger, 10), 128);
                return UnitValue.INSTANCE;
            }
        }
    }
}
