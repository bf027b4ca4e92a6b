/*
 * Maps an action id, fixed at construction, to one call on GroupExtrasActivity and always returns
 * Unit. Ids 0 and 7 behave the same: they open a specific wiki page when pageId is positive and
 * the wiki list otherwise. Ids 1 and 2 both clear the submitting state and show a warning banner,
 * each with its own string. Ids 8 and 9 both call showLoading(). Any id outside 0–9, including
 * negatives, launches an image picker.
 */
package app.core;

import kotlin.Unit;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.R;

public final class GroupExtrasAction implements Action {

    /**
     * Picks the branch on every invoke, so one instance always performs the same action.
     */
    public final int actionId;
    public final GroupExtrasActivity activity;

    public GroupExtrasAction(GroupExtrasActivity groupExtrasActivity, int i) {
        this.actionId = i;
        this.activity = groupExtrasActivity;
    }

    @Override
    public final Object invoke() {
        final int i = this.actionId;
        Unit unit = Unit.INSTANCE;
        final GroupExtrasActivity groupExtrasActivity = this.activity;
        switch (i) {
            case 0: {
                int pageId = groupExtrasActivity.pageId;
                // A pageId of 0 or below counts as no page selected. Example: pageId 12 calls
                // loadWikiPage(12), while 0 calls loadWiki().
                if (pageId > 0) {
                    groupExtrasActivity.loadWikiPage(pageId);
                } else {
                    groupExtrasActivity.loadWiki();
                }
                return unit;
            }
            case 1: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                // The submitting state is cleared first, and the resource string is then shown as
                // a warning.
                groupExtrasActivity.setSubmitting(false);
                String string = groupExtrasActivity.getString(R.string.action_renamed);
                MessageBanner.showWarning(groupExtrasActivity, string);
                return unit;
            }
            case 2: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.setSubmitting(false);
                String string = groupExtrasActivity.getString(R.string.group_extras_event_renamed);
                MessageBanner.showWarning(groupExtrasActivity, string);
                return unit;
            }
            case 3: {
                // The local mode value is read but not used by this branch.
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.loadFiles();
                return unit;
            }
            case 4: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.loadPolls();
                return unit;
            }
            case 5: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.loadWiki();
                return unit;
            }
            case 6: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.refresh();
                return unit;
            }
            case 7: {
                int pageId = groupExtrasActivity.pageId;
                if (pageId > 0) {
                    groupExtrasActivity.loadWikiPage(pageId);
                } else {
                    groupExtrasActivity.loadWiki();
                }
                return unit;
            }
            case 8: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.showLoading();
                return unit;
            }
            case 9: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                groupExtrasActivity.showLoading();
                return unit;
            }
            default: {
                int mode = GroupExtrasActivity.DEFAULT_MODE;
                try {
                    groupExtrasActivity.filePickerLauncher.launch("image/*");
                } catch (Exception unused) {
                    String string = groupExtrasActivity.getString(R.string.group_extras_image_picker_unavailable);
                    MessageBanner.showError(groupExtrasActivity, string);
                }
                return unit;
            }
        }
    }
}
