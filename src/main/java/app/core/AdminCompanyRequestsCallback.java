/*
 * Handles results for the admin company-request screen, choosing its branch by the mode given at
 * construction. Mode 0 takes one feed entity and posts a UI task for it to the activity's main
 * handler. Any other mode takes a JSON list response. It rebuilds the status-chip counts, replaces
 * the activity's item list in place, resets and refreshes the adapter, and sets the open-count
 * subtitle. It then shows either the list or an empty state. Both branches return the shared unit
 * value.
 */
package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class AdminCompanyRequestsCallback implements ValueTransform {
    public final AdminFirmenAntraegeActivity activity;
    /**
     * 0 selects the single-entity branch; every other value, not only 1, is read as a list
     * response.
     */
    public final int mode;

    public AdminCompanyRequestsCallback(AdminFirmenAntraegeActivity adminFirmenAntraegeActivity, int mode) {
        this.mode = mode;
        this.activity = adminFirmenAntraegeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        AdminFirmenAntraegeActivity adminFirmenAntraegeActivity = this.activity;
        switch (this.mode) {
            case 0:
                FeedBaseEntity entity = (FeedBaseEntity) obj;
                int entityState = AdminFirmenAntraegeActivity.zeroValue;
                entity.getClass();
                // The UI task is queued on the handler rather than run inside invoke.
                adminFirmenAntraegeActivity.mainHandler.post(new AdminUiTask(adminFirmenAntraegeActivity, entity, 16));
                return unit;
            default:
                JSONObject response = (JSONObject) obj;
                int responseState = AdminFirmenAntraegeActivity.zeroValue;
                response.getClass();
                response.optBoolean("can_write", false);
                List<EntityRecord> list = adminFirmenAntraegeActivity.items;
                List statusFilters = EntityJson.STATUS_FILTERS;
                JSONObject counts = response.optJSONObject("counts");
                // LinkedHashMap keeps keys in the order the JSON counts object yields them, so
                // updateChips receives that order.
                Map map = new LinkedHashMap();
                // A missing or non-object counts field makes optJSONObject return null, so the map
                // stays empty and updateChips still runs with it.
                if (counts != null) {
                    Iterator<String> keys = counts.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Counts are clamped at zero: optInt gives 0 for a non-numeric value, and
                        // max turns -3 into 0 while 5 stays 5.
                        map.put(key, Math.max(0, counts.optInt(key, 0)));
                    }
                }
                adminFirmenAntraegeActivity.updateChips(map);
                // The list is cleared and refilled in place, so anything holding this same list
                // instance sees the new rows.
                list.clear();
                list.addAll(EntityJson.parseEntities(response));
                CompanyRequestAdapter companyRequestAdapter = adminFirmenAntraegeActivity.filterListener;
                // Setting -1 puts the adapter's last-animated position below every row index
                // before the full refresh.
                companyRequestAdapter.lastAnimatedPosition = -1;
                companyRequestAdapter.notifyDataSetChanged();
                PageScaffold pageScaffold = adminFirmenAntraegeActivity.ui;
                // ui is a late-initialized property; reaching this before it is set throws
                // UninitializedPropertyAccessException naming ui.
                if (pageScaffold == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                // The subtitle number is countForStatus for "pruefen" over the clamped map, not
                // over the raw JSON, so it never sees a negative count.
                pageScaffold.setSubtitle(adminFirmenAntraegeActivity.getString(R.string.admin_company_request_open_count, Integer.valueOf(EntityJson.countForStatus("pruefen", map))));
                // The empty-state choice rests on the parsed list, not on the counts, so the chips
                // can show numbers while no rows are shown.
                if (list.isEmpty()) {
                    // areEqual accepts null, so a null filter takes the general empty state; only
                    // "pruefen" gets the open-specific title and body.
                    boolean openFilter = Intrinsics.areEqual(adminFirmenAntraegeActivity.filter, "pruefen");
                    PageScaffold emptyScaffold = adminFirmenAntraegeActivity.ui;
                    if (openFilter) {
                        if (emptyScaffold == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String openTitle = adminFirmenAntraegeActivity.getString(R.string.admin_company_requests_empty_open_title);
                        openTitle.getClass();
                        String openBody = adminFirmenAntraegeActivity.getString(R.string.admin_company_requests_empty_open_body);
                        openBody.getClass();
                        emptyScaffold.showEmptyState(R.drawable.notification_dot, openTitle, openBody);
                    } else {
                        if (emptyScaffold == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String emptyTitle = adminFirmenAntraegeActivity.getString(R.string.admin_company_requests_empty_title);
                        emptyTitle.getClass();
                        String emptyBody = adminFirmenAntraegeActivity.getString(R.string.admin_company_requests_empty_body);
                        emptyBody.getClass();
                        emptyScaffold.showEmptyState(R.drawable.notification_dot, emptyTitle, emptyBody);
                    }
                } else {
                    PageScaffold listScaffold = adminFirmenAntraegeActivity.ui;
                    if (listScaffold == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    listScaffold.showList();
                }
                return unit;
        }
    }
}
