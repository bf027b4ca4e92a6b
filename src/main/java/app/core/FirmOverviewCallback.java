/*
 * Callback for the admin company overview with two modes. Mode 0 takes a new search query and
 * reloads only when it differs from the current one. Any other mode takes the JSON response: it
 * replaces the item list, refreshes the adapter, sets a subtitle with the count, and shows either
 * the content or a placeholder. The placeholder text depends on whether a search query is active.
 * Both modes return UnitValue.INSTANCE.
 */
package app.core;

import java.util.ArrayList;

import me.velrator.friendstime.AdminFirmenUebersichtActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class FirmOverviewCallback implements ValueTransform {
    public final int mode;
    public final AdminFirmenUebersichtActivity activity;

    public FirmOverviewCallback(AdminFirmenUebersichtActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (mode) {
            case 0: {
                AdminFirmenUebersichtActivity activity = this.activity;
                String q = (String) value;
                int i = AdminFirmenUebersichtActivity.zeroValue;
                q.getClass();
                // Comparing first avoids a second load when the same query is sent again, for
                // example when typing ends on the text already searched.
                if (!q.equals(activity.query)) {
                    activity.query = q;
                    activity.loadFirms();
                }
                return unit;
            }
            default: {
                AdminFirmenUebersichtActivity activity = this.activity;
                JSONObject json = (JSONObject) value;
                int i = AdminFirmenUebersichtActivity.zeroValue;
                json.getClass();
                ArrayList items = activity.items;
                // The list is cleared and refilled in place, because the adapter holds this same
                // ArrayList.
                items.clear();
                items.addAll(EntityJson.parseEntities(json));
                AdminCompanyOverviewAdapter lastBoundPosition = activity.searchListener;
                // Resetting lastBoundPosition to -1 before notifyDataSetChanged makes the adapter
                // treat every row as newly bound.
                lastBoundPosition.lastBoundPosition = -1;
                lastBoundPosition.notifyDataSetChanged();
                // When "total" is missing the fallback is the loaded count, so the subtitle falls
                // back to the plain form. Example: total 250 with 100 items loaded uses the
                // limited subtitle with 100 and 250; total 100 with 100 items uses the plain
                // subtitle with 100.
                int i3 = json.optInt("total", items.size());
                PageScaffold ui = activity.ui;
                if (ui == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ui");
                    throw null;
                }
                ui.setSubtitle(i3 > items.size() ? activity.getString(R.string.admin_companies_subtitle_limited, items.size(), i3) : activity.getString(R.string.admin_companies_subtitle, items.size()));
                if (items.isEmpty()) {
                    // A blank query means the list is truly empty, so the general placeholder is
                    // shown; otherwise the search-empty texts tell the user that the search found
                    // nothing.
                    boolean blank = StringUtils.isBlank(activity.query);
                    PageScaffold ui4 = activity.ui;
                    if (blank) {
                        if (ui4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String string3 = activity.getString(R.string.admin_companies_placeholder_title);
                        String string4 = activity.getString(R.string.admin_companies_placeholder_text);
                        ui4.showPlaceholder(R.drawable.baseline_business_24, string3, string4);
                    } else {
                        if (ui4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("ui");
                            throw null;
                        }
                        String string = activity.getString(R.string.admin_companies_search_empty_title);
                        String string2 = activity.getString(R.string.admin_companies_search_empty_text);
                        ui4.showPlaceholder(R.drawable.baseline_business_24, string, string2);
                    }
                } else {
                    PageScaffold ui2 = activity.ui;
                    if (ui2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ui");
                        throw null;
                    }
                    // The content view is shown only when at least one item was parsed.
                    ui2.showContent();
                }
                return unit;
            }
        }
    }
}
