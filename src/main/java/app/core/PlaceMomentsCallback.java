/*
 * Draws the results of background loads for the place moments screen into the activity's views.
 * The places result rebuilds list rows, map routes and markers, the header and the empty state. In
 * activity mode 0 it then starts the nudges load with a new mode 1 callback that carries the same
 * requestId. The nudges result is stored in activity.pendingRequest before the nudges box is
 * redrawn. Each view field is checked before use, and an unset one throws through
 * Intrinsics.throwUninitializedPropertyAccessException.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiSectionHeader;
import ft.DialogHelper;
import kotlin.collections.CollectionsKt;

// Load result of the place moments screen: mode 0 fills list and map, mode 1 fills the nudges box.
// Results of an outdated load generation are ignored.
public final class PlaceMomentsCallback implements ResultCallback4 {
    public final PlaceMomentsActivity activity;
    /**
     * Generation number the load was started under; only results whose requestId still equals
     * activity.loadGeneration are drawn.
     */
    public final int requestId;
    /**
     * 0 handles the places result; any other value handles the nudges result.
     */
    public final int mode;

    public PlaceMomentsCallback(final int requestId, final PlaceMomentsActivity activity, int mode) {
        this.mode = mode;
        this.requestId = requestId;
        this.activity = activity;
    }

    /**
     * mb is the loaded payload, or null on failure. lb is passed to FriendsUi.describeError when
     * mb is null. Each path returns UnitValue.INSTANCE or throws on an unset view.
     */
    @Override
    public final Object invoke(final Object mb, final Object lb) {
        UnitValue n = UnitValue.INSTANCE;
        PlaceMomentsActivity activity = this.activity;
        int i = this.requestId;
        switch (this.mode) {
            case 0:
                {
                    final ItemsFlagHolder mb2 = (ItemsFlagHolder) mb;
                    final LabelInfo lb2 = (LabelInfo) lb;
                    // Besides a newer generation, a result that arrives once the activity is no
                    // longer alive is dropped here, before any view is read.
                    if (i != activity.loadGeneration || !activity.isAlive()) {
                        return n;
                    }
                    // A null payload means the load failed. The list and state box are emptied and
                    // the state box is shown. It is then filled with a network empty state
                    // carrying the described error text and a PlaceMomentsAction2 of code 4.
                    if (mb2 == null) {
                        ViewGroup viewGroup1 = activity.listBox;
                        if (viewGroup1 == null) {
                            // Throws for an unset view, so the statement after it is never
                            // reached; the same guard protects every view field below.
                            Intrinsics.throwUninitializedPropertyAccessException("listBox");
                            throw null;
                        }
                        viewGroup1.removeAllViews();
                        FrameLayout frameLayout1 = activity.stateBox;
                        if (frameLayout1 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        frameLayout1.removeAllViews();
                        FrameLayout frameLayout2 = activity.stateBox;
                        if (frameLayout2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        frameLayout2.setVisibility(View.VISIBLE);
                        FrameLayout frameLayout3 = activity.stateBox;
                        if (frameLayout3 != null) {
                            PlaceMomentsAction2 placeMomentsAction2 = new PlaceMomentsAction2(activity, 4);
                            DialogHelper.showNetworkEmptyState(frameLayout3, placeMomentsAction2, null, FriendsUi.describeError(activity, lb2));
                            return n;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                        throw null;
                    }
                    View view = activity.keyNotice;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("keyNotice");
                        throw null;
                    }
                    // 8 and 0 are View.GONE and View.VISIBLE, so the key notice is hidden when the
                    // payload flag is true and shown when it is false.
                    view.setVisibility(mb2.flag ? 8 : 0);
                    // The sorted list replaces activity.places. Everything below reads this sorted
                    // order, including the nudge route lookup in mode 1.
                    activity.places = CollectionsKt.sortedWith(mb2.items, new SortingComparator(4));
                    ViewGroup viewGroup2 = activity.listBox;
                    if (viewGroup2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listBox");
                        throw null;
                    }
                    viewGroup2.removeAllViews();
                    View view2 = activity.listBox;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listBox");
                        throw null;
                    }
                    view2.setContentDescription(null);
                    FrameLayout view3 = activity.stateBox;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                        throw null;
                    }
                    view3.removeAllViews();
                    // Only places with coordinates become markers below; the list rows and the
                    // header count use all places.
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : activity.places) {
                        if (((RouteSummary) obj).hasCoordinates()) {
                            arrayList.add(obj);
                        }
                    }
                    MapController tileMapView = activity.map;
                    if (tileMapView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("map");
                        throw null;
                    }
                    // Routes are drawn only for places with more than one stop. Each route becomes
                    // a list of {latitude, longitude} pairs for those of its stops that have
                    // coordinates. A three-stop place with one stop lacking coordinates yields two
                    // points, and one with no located stops yields an empty route.
                    Iterable di = activity.places;
                    ArrayList arrayList2 = new ArrayList();
                    for (Object obj2 : di) {
                        if (((RouteSummary) obj2).stops.size() > 1) {
                            arrayList2.add(obj2);
                        }
                    }
                    ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
                    for (Object obj3 : arrayList2) {
                        Iterable stops = ((RouteSummary) obj3).stops;
                        ArrayList arrayList4 = new ArrayList();
                        for (Object obj4 : stops) {
                            if (((PlaceRecord) obj4).hasCoordinates()) {
                                arrayList4.add(obj4);
                            }
                        }
                        ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList4, 10));
                        for (Object obj5 : arrayList4) {
                            PlaceRecord placeRecord = (PlaceRecord) obj5;
                            arrayList5.add(new double[]{placeRecord.latitude, placeRecord.longitude});
                        }
                        arrayList3.add(arrayList5);
                    }
                    tileMapView.setRoutes(arrayList3);
                    MapController tileMapView1 = activity.map;
                    if (tileMapView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("map");
                        throw null;
                    }
                    // One marker per place with coordinates, keyed by its route id and titled by
                    // FriendsUi.describeTitle.
                    ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        RouteSummary route_summary2 = (RouteSummary) it.next();
                        int route_id = route_summary2.route.id;
                        arrayList6.add(new MapItem(route_id, route_summary2.latitude, route_summary2.longitude, FriendsUi.describeTitle(activity, route_summary2)));
                    }
                    MapController.setMarkers(tileMapView1, arrayList6);
                    View view4 = activity.map;
                    if (view4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("map");
                        throw null;
                    }
                    // The map's description carries the marker count, not the total number of
                    // places.
                    view4.setContentDescription(activity.getString(2131962575, Integer.valueOf(arrayList.size())));
                    // When the list_mode preference in ft_map_list is true, the map list is
                    // rebuilt too; a missing key counts as false.
                    if (activity.getApplicationContext().getSharedPreferences("ft_map_list", 0).getBoolean("list_mode", false)) {
                        activity.rebuildMapList();
                    }
                    FtuiSectionHeader ftuiSectionHeader1 = activity.listHeader;
                    if (ftuiSectionHeader1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("listHeader");
                        throw null;
                    }
                    ftuiSectionHeader1.setTitle(activity.getString(2131962564, Integer.valueOf(activity.places.size())));
                    // With no places the empty state is shown. Its message names the person only
                    // when activity.mode is 1 and withPerson has a non-blank name; otherwise the
                    // generic string is used.
                    if (activity.places.isEmpty()) {
                        FrameLayout frameLayout4 = activity.stateBox;
                        if (frameLayout4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        frameLayout4.setVisibility(View.VISIBLE);
                        PersonRef person = activity.withPerson;
                        final String str = person != null ? person.name : null;
                        FrameLayout frameLayout5 = activity.stateBox;
                        if (frameLayout5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        app.ui.ConfirmDialog.showEmptyState(frameLayout5, 2131231107, activity.getString(2131962529), (activity.mode != 1 || str == null || StringsKt.isBlank(str)) ? activity.getString(2131962527) : activity.getString(2131962528, str), activity.getString(2131962595), (PlaceMomentsAction2) new PlaceMomentsAction2(activity, 2));
                    } else {
                        FrameLayout frameLayout6 = activity.stateBox;
                        if (frameLayout6 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("stateBox");
                            throw null;
                        }
                        // Each place gets a row followed by a divider. The flag i2 < 40 is true
                        // for the first forty rows only, indices 0 to 39.
                        frameLayout6.setVisibility(View.GONE);
                        Iterator it2 = activity.places.iterator();
                        int i2 = 0;
                        while (it2.hasNext()) {
                            Object next = it2.next();
                            int i3 = i2 + 1;
                            final RouteSummary route_summary3 = (RouteSummary) next;
                            ViewGroup viewGroup3 = activity.listBox;
                            if (viewGroup3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listBox");
                                throw null;
                            }
                            int iIntValue = ((Number) activity.selfUserId.getValue()).intValue();
                            // Row clicks go through a PlaceMomentRowAction bound to this place;
                            // the user id comes from activity.selfUserId.
                            viewGroup3.addView(FriendsUi.buildMeetupRow(activity, route_summary3, iIntValue, i2 < 40, new PlaceMomentRowAction(null, activity, route_summary3)));
                            ViewGroup viewGroup4 = activity.listBox;
                            if (viewGroup4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("listBox");
                                throw null;
                            }
                            // Thin divider between rows, inset at the start.
                            View view5 = new View(activity);
                            view5.setBackgroundColor(ContextCompat.getColor(activity, 2131099718));
                            float f = activity.getResources().getDisplayMetrics().density;
                            // Pixel sizes round dp times density. At density 2.75 the height is
                            // (int)(2.75 + 0.5) = 3 px and the start margin (int)(49.5 + 0.5) = 50
                            // px.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) ((1.0f * f) + 0.5f));
                            layoutParams.setMarginStart((int) ((18.0f * f) + 0.5f));
                            view5.setLayoutParams(layoutParams);
                            viewGroup4.addView(view5);
                            i2 = i3;
                        }
                    }
                    activity.rebuildActions();
                    // In activity mode 0 the nudges load is chained here and reuses requestId, so
                    // its result passes the same generation check. In other modes the nudges box
                    // is only emptied.
                    if (activity.mode == 0) {
                        PlaceMomentsCallback process_callback = new PlaceMomentsCallback(i, activity, 1);
                        Context applicationContext = activity.getApplicationContext();
                        PlaceMoments.runInBackground(new AppContextAction(applicationContext, 13), process_callback);
                    } else {
                        ViewGroup viewGroup5 = activity.nudgesBox;
                        if (viewGroup5 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nudgesBox");
                            throw null;
                        }
                        viewGroup5.removeAllViews();
                    }
                    return n;
                }
            default:
                {
                    // The nudges task (AppContextAction 13) answers with a NudgeList.
                    final NudgeList nudges = (NudgeList) mb;
                    // The nudge items are copied into a new ArrayList together with the hidden
                    // flag; a null result leaves g2 null.
                    final ListWithFlag g2 = nudges == null ? null : new ListWithFlag(new ArrayList(nudges.items), nudges.hidden);
                    final LabelInfo lb3 = (LabelInfo) lb;
                    if (i != activity.loadGeneration || !activity.isAlive()) {
                        return n;
                    }
                    // Nudges are drawn only in activity mode 0, so a result that arrives while the
                    // activity is in another mode is dropped.
                    if (activity.mode != 0) {
                        return n;
                    }
                    // The result is kept in pendingRequest before the box is cleared; a null there
                    // leaves the box empty.
                    activity.pendingRequest = g2;
                    ViewGroup viewGroup5 = activity.nudgesBox;
                    if (viewGroup5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("nudgesBox");
                        throw null;
                    }
                    viewGroup5.removeAllViews();
                    ListWithFlag g22 = activity.pendingRequest;
                    if (g22 == null) {
                        return n;
                    }
                    final ArrayList trusted_place2 = g22.items;
                    boolean flag = g22.flag;
                    FtuiSectionHeader ftuiSectionHeader = new FtuiSectionHeader(activity);
                    ftuiSectionHeader.setTitle(activity.getString(2131962614));
                    // The header's action text and its ClickRouter2 of code 19 both depend on the
                    // hidden flag held in g22.
                    ftuiSectionHeader.setActionText(activity.getString(flag ? 2131962613 : 2131962612));
                    ftuiSectionHeader.setOnActionClickListener(new ClickRouter2(g22, activity, 19));
                    // There are three outcomes. Not hidden with items adds the header and one
                    // notice per nudge, hidden adds only the header, and not hidden and empty adds
                    // nothing.
                    if (!flag && !trusted_place2.isEmpty()) {
                        ViewGroup headerBox = activity.nudgesBox;
                        if (headerBox == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("nudgesBox");
                            throw null;
                        }
                        headerBox.addView(ftuiSectionHeader, new LinearLayout.LayoutParams(-1, -2));
                        for (final Object item : trusted_place2) {
                            final Nudge clustering_result_model = (Nudge) item;
                            final PersonRef person2 = clustering_result_model.person;
                            // days is read once per nudge and feeds both the anniversary year
                            // fallback and the long_time text.
                            final int i4 = clustering_result_model.days;
                            final int i5 = clustering_result_model.routeId;
                            // Person label: the name, or "#" with the id when the name is missing or blank.
                            String string = "";
                            // A null person leaves the label empty; a non-null person with a null
                            // or blank name falls to the id form.
                            if (person2 != null && (string = person2.name) != null && !StringUtils.isBlank(string)) {
                            } else if (person2 == null) {
                            } else {
                                string = ViewUtils.concat(person2.id, "#");
                            }
                            RouteSummary route_summary = null;
                            // A nudge with a positive routeId looks up the first place in
                            // activity.places with that route id. A zero, negative or unmatched id
                            // leaves route_summary null.
                            if (i5 > 0) {
                                Object next2;
                                Iterator iterator2 = activity.places.iterator();
                                while (true) {
                                    if (iterator2.hasNext()) {
                                        next2 = iterator2.next();
                                        if (((RouteSummary) next2).route.id == i5) {
                                            break;
                                        }
                                    } else {
                                        next2 = null;
                                        break;
                                    }
                                }
                                route_summary = (RouteSummary) next2;
                            }
                            String string2;
                            // A found place whose isNameEmpty is true gives its label, or its code
                            // when the label is blank. A found place with isNameEmpty false gives
                            // an empty string, and no place gives null, later turned to empty.
                            // Either way a blank result falls to the string resource below.
                            if (route_summary != null) {
                                if (route_summary.isNameEmpty()) {
                                    string2 = route_summary.label;
                                    if (StringUtils.isBlank(string2)) {
                                        string2 = route_summary.code; // the title
                                    }
                                } else {
                                    string2 = "";
                                }
                            } else {
                                string2 = null;
                            }
                            if (string2 == null) {
                                string2 = "";
                            }
                            if (StringUtils.isBlank(string2)) {
                                string2 = activity.getString(2131962602);
                                string2.getClass();
                            }
                            // Every notice uses the INFO tone; its emoji, text and action depend
                            // on kind.
                            FtuiNotice ftuiNotice = new FtuiNotice(activity);
                            ftuiNotice.setTone(Severity.INFO);
                            String kind = clustering_result_model.kind;
                            String userLabel = string;
                            String placeLabel = string2;
                            // Only anniversary nudges are drawn without a person. For every other
                            // kind a null person hits continue, which skips to the next nudge of
                            // the for loop, so no notice is added.
                            switch (kind) {
                                case "anniversary":
                                    int i6 = clustering_result_model.years;
                                    if (i6 <= 0) {
                                        // When years is not positive it is derived from days: 700
                                        // days gives (700 + 30) / 365 = 2 and 360 gives 1. Under
                                        // 360 days it is 1.
                                        i6 = i4 >= 360 ? Math.max(1, (i4 + 30) / 365) : 1;
                                    }
                                    final int finalYears = i6;
                                    ftuiNotice.setEmoji("📅");
                                    // The plural form is chosen by the year count, which is also
                                    // the first format argument, followed by the place and person
                                    // labels.
                                    ftuiNotice.setText(activity.getResources().getQuantityString(2131820556, finalYears, finalYears, placeLabel, userLabel));
                                    // The action is added only when a place with the nudge's route
                                    // id was found.
                                    if (route_summary != null) {
                                        ftuiNotice.setAction(activity.getString(2131962609), new PlaceMomentRowAction(null, activity, route_summary));
                                    }
                                    break;
                                case "meet":
                                    if (person2 == null) {
                                        continue;
                                    } else {
                                        ftuiNotice.setEmoji("📍");
                                        ftuiNotice.setText(activity.getString(2131962606, userLabel));
                                        ftuiNotice.setAction(activity.getString(2131962576), new MomentsTask(activity, person2, 2));
                                        break;
                                    }
                                case "long_time":
                                    if (person2 == null) {
                                        continue;
                                    } else {
                                        ftuiNotice.setEmoji("✨");
                                        // With a positive day count the text includes it;
                                        // otherwise a form without days is used.
                                        ftuiNotice.setText(i4 > 0 ? activity.getString(2131962605, userLabel, Integer.valueOf(i4)) : activity.getString(2131962604, userLabel));
                                        ftuiNotice.setAction(activity.getString(2131962608), new MomentsTask(activity, person2, 0));
                                        break;
                                    }
                                case "partner_month":
                                    if (person2 == null) {
                                        continue;
                                    } else {
                                        ftuiNotice.setEmoji("💞");
                                        ftuiNotice.setText(activity.getString(2131962607, userLabel));
                                        ftuiNotice.setAction(activity.getString(2131962608), new MomentsTask(activity, person2, 1));
                                        break;
                                    }
                                default:
                                    if (person2 == null) {
                                        continue;
                                    } else {
                                        ftuiNotice.setEmoji("✨");
                                        ftuiNotice.setText(activity.getString(2131962603, userLabel));
                                        ftuiNotice.setAction(activity.getString(2131962608), new MomentsTask(activity, person2, 3));
                                        break;
                                    }
                            }
                            ViewGroup viewGroup6 = activity.nudgesBox;
                            if (viewGroup6 != null) {
                                viewGroup6.addView(ftuiNotice, activity.paramsWithMargins(0, 8));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("nudgesBox");
                                throw null;
                            }
                        }
                    } else if (flag) {
                        ViewGroup viewGroup7 = activity.nudgesBox;
                        if (viewGroup7 != null) {
                            viewGroup7.addView(ftuiSectionHeader, new LinearLayout.LayoutParams(-1, -2));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("nudgesBox");
                            throw null;
                        }
                    }
                    return n;
                }
            }
    }
}
