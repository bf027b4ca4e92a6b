/*
 * A zero-argument action on OrgActivity whose index picks one of six operations: build an
 * ActivityHolder from the activity's client and content, reload org state, add a button that opens
 * the setup tab, launch a document picker, enlarge the inbox page and re-show it, or show the
 * org_setup tab. Cases 0 and 2 read lateinit-style fields, so the activity must have set apiClient
 * and contentLayout before they are invoked.
 */
package app.core;


import app.ui.ActivityHolder;
import android.widget.LinearLayout;

import me.velrator.friendstime.OrgActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OrgActionHandler implements Action {
    public final int index;
    public final OrgActivity activity;

    public OrgActionHandler(OrgActivity orgActivity, int i) {
        this.index = i;
        this.activity = orgActivity;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        int i = this.index;
        OrgActivity orgActivity2 = this.activity;
        switch (i) {
            case 0:
                OrgApiClient orgApiClient = orgActivity2.apiClient;
                // A null field raises Kotlin's uninitialized-property exception named after the
                // property; the throw null after it is never reached.
                if (orgApiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                LinearLayout linearLayout = orgActivity2.contentLayout;
                if (linearLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                // Only this case returns a new object rather than the unit value.
                return new ActivityHolder(orgActivity2, orgApiClient, linearLayout, new ResponseCallback(15, orgActivity2));
            case 1:
                orgActivity2.loadOrgState();
                return unit;
            case 2:
                LinearLayout linearLayout2 = orgActivity2.contentLayout;
                if (linearLayout2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("content");
                    throw null;
                }
                String string2 = orgActivity2.getString(2131960485);
                string2.getClass();
                // The button gets a new handler with index 5, which falls to the default branch
                // and shows the org_setup tab.
                linearLayout2.addView(orgActivity2.makeButton(string2, new OrgActionHandler(orgActivity2, 5)));
                return unit;
            case 3:
                // While loadingCancelled is set, the picker is not opened and only a banner is
                // shown.
                if (orgActivity2.loadingCancelled) {
                    String string3 = orgActivity2.getString(2131960336);
                    string3.getClass();
                    MessageBanner.showWithDefaults(orgActivity2, string3, null, 0L, 12);
                } else {
                    try {
                        // Any Throwable from launch, such as no app being able to handle the
                        // request, is turned into an error banner.
                        orgActivity2.documentPicker.launch(new String[]{"*/*"});
                    } catch (Throwable th) {
                        String string4 = orgActivity2.getString(2131960321);
                        string4.getClass();
                        MessageBanner.showError(orgActivity2, string4);
                    }
                }
                return unit;
            case 4:
                // The page grows by 30 and is capped at 100: 60 becomes 90, 90 becomes 100 instead
                // of 120, and 100 stays at 100.
                int pageSize = orgActivity2.inboxPageSize + 30;
                orgActivity2.inboxPageSize = pageSize > 100 ? 100 : pageSize;
                orgActivity2.showTab("f2_inbox");
                return unit;
            // Index 5 and any index not listed above land here.
            default:
                orgActivity2.showTab("org_setup");
                return unit;
        }
    }
}
