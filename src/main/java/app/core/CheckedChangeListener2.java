/*
 * Radio-group listener whose mode picks one of four targets. Mode 0 calls a stored dispatcher,
 * mode 1 refreshes marketplace sell fields, mode 2 shows or hides an attachment label, and any
 * other mode saves the chosen start tab. The target object is cast to the type that mode expects,
 * so a mode must only be paired with a target of that type.
 */
package app.core;

import android.widget.EditText;
import android.widget.RadioGroup;

import java.lang.ref.WeakReference;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.StartNavigationActivity;

public final class CheckedChangeListener2 implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Object target;

    /**
     * Always mode 2. The ActivityHolder argument is not stored.
     */
    public CheckedChangeListener2(EditText attachmentLabel, app.ui.ActivityHolder publish) {
        mode = 2;
        target = attachmentLabel;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0: {
                // The static reads on this line and the similar ones below have no effect on the
                // result.
                CallbackDispatcher publish = (CallbackDispatcher) target;
                WeakReference activeInstance = EventCreateActivity.activeInstance;
                group.getClass();
                publish.invoke();
                return;
            }
            case 1: {
                MarketplaceCreateActivity activity = (MarketplaceCreateActivity) target;
                WeakReference currentActivity = MarketplaceCreateActivity.currentActivity;
                group.getClass();
                activity.updateSellFields();
                return;
            }
            case 2: {
                EditText attachmentLabel = (EditText) target;
                group.getClass();
                int checkedId2 = group.getCheckedRadioButtonId();
                // A checked id of 1001 gives 1 after subtracting 1000, so the label becomes
                // VISIBLE (0). Any other id, including -1 when nothing is checked, sets it to GONE
                // (8).
                attachmentLabel.setVisibility(checkedId2 - 1000 == 1 ? 0 : 8);
                return;
            }
            default: {
                StartNavigationActivity activity2 = (StartNavigationActivity) target;
                int i = StartNavigationActivity.UNSET;
                group.getClass();
                // updatingOptions skips saving while the activity itself is changing the checked
                // button, so only user choices are stored.
                if (!activity2.updatingOptions) {
                    // The offset turns the checked id into an index into options. getOrNull
                    // returns null for an index outside the list, so unknown ids are ignored.
                    String tab = (String) CollectionsKt.getOrNull(activity2.options, checkedId - 16715776);
                    if (tab != null) {
                        // The tab is saved first, then a sync is scheduled, and only then is the
                        // success banner built from the tab's label resource.
                        NavState.setStartTab(activity2, tab);
                        AppearanceSync.scheduleDeferredSync(activity2);
                        String label = activity2.getString(2131955456, activity2.getString(NavState.tabLabelRes(tab)));
                        label.getClass();
                        MessageBanner.showSuccess(activity2, label);
                    }
                }
                return;
            }
        }
    }

    public CheckedChangeListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }
}
