/*
 * Receives a sidebar response and one section's data as a two-argument function and hands both to
 * OrgActivity.renderSection, together with the room id and tab label captured at construction.
 * kind fixes which type the second argument is cast to and which pair of action and renderer
 * helpers goes along; both helpers are built fresh on every call with the same label and activity.
 * One kind may instead reset the folder and reload the tab when its data is missing.
 */
package app.core;

import kotlin.jvm.functions.Function2;


import kotlin.Unit;
import java.util.List;

import me.velrator.friendstime.OrgActivity;

public final class OrgActivityInvoker implements Function2 {
    public final int kind;
    public final OrgActivity activity;
    public final int roomId;
    public final String label;

    /**
     * This constructor always yields kind 3, the StorageInfo case.
     */
    public OrgActivityInvoker(int roomId, String label, OrgActivity activity) {
        kind = 3;
        this.activity = activity;
        this.roomId = roomId;
        this.label = label;
    }

    /**
     * Any kind without its own case falls into the default branch, which casts the second argument
     * to InboxPage.
     */
    public OrgActivityInvoker(OrgActivity activity, String label, int roomId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.label = label;
        this.roomId = roomId;
    }

    // kind selects which section result this instance forwards
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        // A second argument of the wrong type throws ClassCastException at the cast; null passes
        // any cast and reaches renderSection as it is.
        switch (i) {
            case 0: {
                ApiResponse sidebar = (ApiResponse) obj;
                List list = (List) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                // The numbers passed to OrgActivityAction2 and OrgSectionRenderer differ per case
                // and, besides the data type, are the only thing that tells the cases apart.
                OrgActivity.renderSection(activity, roomId, label, sidebar, list, new OrgActivityAction2(6, label, activity), new OrgSectionRenderer(activity, 11));
                return unit;
            }
            case 1: {
                ApiResponse sidebar = (ApiResponse) obj;
                ChannelOverview page = (ChannelOverview) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                OrgActivity.renderSection(activity, roomId, label, sidebar, page, new OrgActivityAction2(3, label, activity), new OrgSectionRenderer(activity, 7));
                return unit;
            }
            case 2: {
                ApiResponse sidebar = (ApiResponse) obj;
                ChannelOverview page = (ChannelOverview) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                OrgActivity.renderSection(activity, roomId, label, sidebar, page, new OrgActivityAction2(5, label, activity), new OrgSectionRenderer(activity, 10));
                return unit;
            }
            case 3: {
                ApiResponse sidebar = (ApiResponse) obj;
                StorageInfo statusLevel3 = (StorageInfo) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                // A missing status with error "not_found" and a folder set posts a reload task to
                // the UI thread instead of rendering. the code is read whenever the
                // status is null, so it must not be null then. Any other combination renders
                // normally, including a null status.
                if (statusLevel3 == null && sidebar.getCode().equals("not_found") && activity.folderId > 0) {
                    // The folder is gone: fall back to the top level and load the tab again.
                    activity.runOnUi((Runnable) () -> {
                        // folderId is cleared before showTab, both inside the UI-thread task, so
                        // the reloaded tab runs with folder 0.
                        activity.folderId = 0;
                        activity.showTab(label);
                    });
                } else {
                    OrgActivity.renderSection(activity, roomId, label, sidebar, statusLevel3, new OrgActivityAction2(7, label, activity), new OrgSectionRenderer(activity, 12));
                }
                return unit;
            }
            case 4: {
                ApiResponse sidebar = (ApiResponse) obj;
                EventListing listing = (EventListing) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                OrgActivity.renderSection(activity, roomId, label, sidebar, listing, new OrgActivityAction2(8, label, activity), new OrgSectionRenderer(activity, 13));
                return unit;
            }
            case 5: {
                ApiResponse sidebar = (ApiResponse) obj;
                Directory directory = (Directory) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                OrgActivity.renderSection(activity, roomId, label, sidebar, directory, new OrgActivityAction2(2, label, activity), new OrgSectionRenderer(activity, 6));
                return unit;
            }
            case 6: {
                ApiResponse sidebar = (ApiResponse) obj;
                app.ui.LinkListing sectionData = (app.ui.LinkListing) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                OrgActivity.renderSection(activity, roomId, label, sidebar, sectionData, new OrgActivityAction2(9, label, activity), new OrgSectionRenderer(activity, 14));
                return unit;
            }
            // Reached for kind 7 and for any other value not listed above.
            default: {
                ApiResponse sidebar = (ApiResponse) obj;
                InboxPage inbox = (InboxPage) obj2;
                int flag = OrgActivity.EMPTY_FLAG;
                OrgActivity.renderSection(activity, roomId, label, sidebar, inbox, new OrgActivityAction2(4, label, activity), new OrgSectionRenderer(activity, 9));
                return unit;
            }
        }
    }
}
