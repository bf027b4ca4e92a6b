/*
 * Applies the result of an asynchronous load to a PlaceMomentsActivity. Mode 0 handles a moments
 * result; any other mode handles a nudge list. Both modes first compare the captured requestId
 * with the activity's requestSeq and check that the activity is still alive, so only the newest
 * request changes the screen. Mode 0 rebuilds the moment list, the map routes and markers, and the
 * empty or error state. In filter mode 0 it then starts a nudge load whose callback is a mode-1
 * refresher with the same requestId; in other filter modes it clears the nudge box. The nudge mode
 * rebuilds nudgesBox from the NudgeList.
 */
package app.ui;

import app.core.FriendsUi;

import app.core.PersonRef;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiSectionHeader;
import app.core.NudgeList;
import app.core.ListUtils2;
import app.core.ResultCode;
import app.core.SortComparator;
import app.core.Severity;
import app.core.StringChecks;

public final class PlaceMomentsRefresher implements TwoArgCallback {
    /**
     * Picks the branch in invoke: 0 for moments, any other value for nudges.
     */
    public final int mode;
    /**
     * The request sequence number captured when the load started. invoke compares it with the
     * activity's current requestSeq.
     */
    public final int requestId;
    public final PlaceMomentsActivity activity;

    public PlaceMomentsRefresher(int i, PlaceMomentsActivity placeMomentsActivity, int i2) {
        this.mode = i2;
        this.requestId = i;
        this.activity = placeMomentsActivity;
    }

    @Override
    public final Object invoke(Object result, Object error) {
        VoidValue unit = VoidValue.INSTANCE;
        PlaceMomentsActivity placeMomentsActivity = this.activity;
        int requestId = this.requestId;
        switch (this.mode) {
            case 0: {
                MomentsResult momentsResult = (MomentsResult) result;
                ResultCode errorCode = (ResultCode) error;
                // Ignore results of outdated requests or after the activity went away.
                if (requestId != placeMomentsActivity.requestSeq || !placeMomentsActivity.isAlive()) {
                    return unit;
                }
                // A null result is treated as failure. The list and state boxes are cleared, and
                // the state box shows an error text built from errorCode, with RetryAction mode 4
                // as the retry.
                if (momentsResult == null) {
                    ViewGroup viewGroup = placeMomentsActivity.listBox;
                    if (viewGroup == null) {
                        // Every read of a view field below has the same check. On null,
                        // Checks.throwUninitialized is called with the field name and the branch
                        // ends in a throw, so no code runs with a missing view.
                        Checks.throwUninitialized("listBox");
                        throw null;
                    }
                    viewGroup.removeAllViews();
                    ViewGroup viewGroup2 = placeMomentsActivity.stateBox;
                    if (viewGroup2 == null) {
                        Checks.throwUninitialized("stateBox");
                        throw null;
                    }
                    viewGroup2.removeAllViews();
                    FrameLayout frameLayout = placeMomentsActivity.stateBox;
                    if (frameLayout == null) {
                        Checks.throwUninitialized("stateBox");
                        throw null;
                    }
                    frameLayout.setVisibility(0);
                    FrameLayout frameLayout2 = placeMomentsActivity.stateBox;
                    if (frameLayout2 == null) {
                        Checks.throwUninitialized("stateBox");
                        throw null;
                    }
                    ConfirmDialog.showError(frameLayout2, new RetryAction(placeMomentsActivity, 4), null, FriendsUi.describeError(placeMomentsActivity, errorCode));
                } else {
                    View keyNotice = placeMomentsActivity.keyNotice;
                    if (keyNotice == null) {
                        Checks.throwUninitialized("keyNotice");
                        throw null;
                    }
                    // 8 is View.GONE and 0 is View.VISIBLE. The key notice is hidden when the
                    // result reports a key as available.
                    keyNotice.setVisibility(momentsResult.keyAvailable ? 8 : 0);
                    // The activity's moments are replaced by a copy sorted with SortComparator(4).
                    // Every later loop, and the nudge place lookup in the other mode, reads this
                    // sorted list.
                    placeMomentsActivity.moments = ListUtils2.sortWith(momentsResult.moments, new SortComparator(4));
                    ViewGroup viewGroup3 = placeMomentsActivity.listBox;
                    if (viewGroup3 == null) {
                        Checks.throwUninitialized("listBox");
                        throw null;
                    }
                    viewGroup3.removeAllViews();
                    ViewGroup viewGroup4 = placeMomentsActivity.listBox;
                    if (viewGroup4 == null) {
                        Checks.throwUninitialized("listBox");
                        throw null;
                    }
                    viewGroup4.setContentDescription(null);
                    ViewGroup viewGroup5 = placeMomentsActivity.stateBox;
                    if (viewGroup5 == null) {
                        Checks.throwUninitialized("stateBox");
                        throw null;
                    }
                    viewGroup5.removeAllViews();
                    // Holds only the clusters that have coordinates. It feeds the map markers and
                    // the count in the map's content description.
                    ArrayList placeCoordinates = new ArrayList();
                    for (Object element : placeMomentsActivity.moments) {
                        if (((MomentCluster) element).hasCoordinates()) {
                            placeCoordinates.add(element);
                        }
                    }
                    MapRouteView mapView = placeMomentsActivity.map;
                    if (mapView == null) {
                        Checks.throwUninitialized("map");
                        throw null;
                    }
                    // Only clusters with more than one point form a route.
                    ArrayList multiPointClusters = new ArrayList();
                    for (Object element : placeMomentsActivity.moments) {
                        if (((MomentCluster) element).points.size() > 1) {
                            multiPointClusters.add(element);
                        }
                    }
                    // Builds one route for each cluster that has more than one point. Points
                    // without coordinates are dropped, so a route can end up with fewer than two
                    // entries. For example, a cluster of 3 points where one point lacks
                    // coordinates gives a route of 2 pairs.
                    ArrayList routes = new ArrayList(CollectionSizes.sizeOrDefault(multiPointClusters, 10));
                    for (Object item : multiPointClusters) {
                        ArrayList validPoints = new ArrayList();
                        for (Object element : ((MomentCluster) item).points) {
                            if (((MomentPoint) element).hasCoordinates()) {
                                validPoints.add(element);
                            }
                        }
                        ArrayList route = new ArrayList(CollectionSizes.sizeOrDefault(validPoints, 10));
                        for (Object pointItem : validPoints) {
                            MomentPoint point = (MomentPoint) pointItem;
                            // Each point becomes a two-element array, latitude first and then
                            // longitude.
                            route.add(new double[]{point.latitude, point.longitude});
                        }
                        routes.add(route);
                    }
                    mapView.setRoutes(routes);
                    MapRouteView mapView2 = placeMomentsActivity.map;
                    if (mapView2 == null) {
                        Checks.throwUninitialized("map");
                        throw null;
                    }
                    ArrayList markers = new ArrayList(CollectionSizes.sizeOrDefault(placeCoordinates, 10));
                    for (Object item : placeCoordinates) {
                        MomentCluster placeMarker = (MomentCluster) item;
                        // Each marker carries the place id, the cluster's own latitude and
                        // longitude, and a title from FriendsUi.describeTitle.
                        markers.add(new app.core.MapItem(placeMarker.place.id, placeMarker.latitude, placeMarker.longitude, FriendsUi.describeTitle(placeMomentsActivity, placeMarker)));
                    }
                    MapRouteView.setMarkers(mapView2, markers);
                    View view = placeMomentsActivity.map;
                    if (view == null) {
                        Checks.throwUninitialized("map");
                        throw null;
                    }
                    // The map description counts only clusters that have coordinates, not all
                    // moments.
                    view.setContentDescription(placeMomentsActivity.getString(2131962463, Integer.valueOf(placeCoordinates.size())));
                    // Reads "list_mode" from the "ft_map_list" preferences, defaulting to false.
                    // When it is true, showList runs on every refresh.
                    if (placeMomentsActivity.getApplicationContext().getSharedPreferences("ft_map_list", 0).getBoolean("list_mode", false)) {
                        placeMomentsActivity.showList();
                    }
                    FtuiSectionHeader listHeader = placeMomentsActivity.listHeader;
                    if (listHeader == null) {
                        Checks.throwUninitialized("listHeader");
                        throw null;
                    }
                    // The header counts all moments, including those without coordinates.
                    listHeader.setTitle(placeMomentsActivity.getString(2131962452, Integer.valueOf(placeMomentsActivity.moments.size())));
                    if (placeMomentsActivity.moments.isEmpty()) {
                        FrameLayout frameLayout3 = placeMomentsActivity.stateBox;
                        if (frameLayout3 == null) {
                            Checks.throwUninitialized("stateBox");
                            throw null;
                        }
                        frameLayout3.setVisibility(0);
                        PersonRef selectedContact = placeMomentsActivity.selectedContact;
                        String str;
                        if (selectedContact != null) {
                            str = selectedContact.name;
                        } else {
                            str = null;
                        }
                        FrameLayout frameLayout4 = placeMomentsActivity.stateBox;
                        if (frameLayout4 == null) {
                            Checks.throwUninitialized("stateBox");
                            throw null;
                        }
                        int emptyResId = 2131231107;
                        String string = placeMomentsActivity.getString(2131962417);
                        boolean z = true;
                        // The contact-specific text is used only when filterMode is 1 and the
                        // selected contact has a non-null, non-blank name. Otherwise the generic
                        // text is used.
                        if (placeMomentsActivity.filterMode != 1 || str == null || StringChecks.isBlank(str)) {
                            z = false;
                        }
                        String str2;
                        if (z) {
                            str2 = placeMomentsActivity.getString(2131962416, str);
                        } else {
                            str2 = placeMomentsActivity.getString(2131962415);
                        }
                        // RetryAction mode 2 is attached as the empty state's action.
                        RetryAction retry = new RetryAction(placeMomentsActivity, 2);
                        ConfirmDialog.showEmptyState(frameLayout4, emptyResId, string, str2, placeMomentsActivity.getString(2131962483), retry);
                    } else {
                        FrameLayout frameLayout5 = placeMomentsActivity.stateBox;
                        if (frameLayout5 == null) {
                            Checks.throwUninitialized("stateBox");
                            throw null;
                        }
                        // When there are moments, the state box is hidden and each cluster gets a
                        // row followed by a separator.
                        frameLayout5.setVisibility(8);
                        int index = 0;
                        Iterator it = placeMomentsActivity.moments.iterator();
                        while (it.hasNext()) {
                            int nextIndex = index + 1;
                            MomentCluster cluster = (MomentCluster) it.next();
                            ViewGroup viewGroup6 = placeMomentsActivity.listBox;
                            if (viewGroup6 == null) {
                                Checks.throwUninitialized("listBox");
                                throw null;
                            }
                            // The row size comes from itemSize. The flag is true only for the
                            // first 40 rows (index 0 to 39). Tapping a row runs MomentClickAction
                            // mode 1 for that cluster.
                            viewGroup6.addView(FriendsUi.buildMeetupRow(placeMomentsActivity, cluster, ((Number) placeMomentsActivity.itemSize.getValue()).intValue(), index < 40, new MomentClickAction(placeMomentsActivity, cluster, 1)));
                            View separatorLine = new View(placeMomentsActivity);
                            separatorLine.setBackgroundColor(ContextCompat.getColor(placeMomentsActivity, 2131099718));
                            // Converts dp to pixels with rounding. At density 2.75, the thickness
                            // is (int)(2.75 + 0.5) = 3 px and the margin is (int)(49.5 + 0.5) = 50
                            // px.
                            int thicknessPx = (int) (1.0f * placeMomentsActivity.getResources().getDisplayMetrics().density + 0.5f);
                            int startMarginPx = (int) (18.0f * placeMomentsActivity.getResources().getDisplayMetrics().density + 0.5f);
                            // -1 is MATCH_PARENT, so the separator spans the full width and is
                            // indented from the start by the margin.
                            LinearLayout.LayoutParams surfaceLayoutParams = new LinearLayout.LayoutParams(-1, thicknessPx);
                            surfaceLayoutParams.setMarginStart(startMarginPx);
                            separatorLine.setLayoutParams(surfaceLayoutParams);
                            ViewGroup viewGroup7 = placeMomentsActivity.listBox;
                            if (viewGroup7 != null) {
                                viewGroup7.addView(separatorLine);
                            } else {
                                Checks.throwUninitialized("listBox");
                                throw null;
                            }
                            index = nextIndex;
                        }
                    }
                    // updateLayout runs after the list and the state box are settled, whether or
                    // not the list is empty.
                    placeMomentsActivity.updateLayout();
                    if (placeMomentsActivity.filterMode == 0) {
                        // The nudge load reuses this requestId. If a newer request bumps
                        // requestSeq before the nudges arrive, that result is ignored.
                        PlaceMomentsRefresher nudgesCallback = new PlaceMomentsRefresher(requestId, placeMomentsActivity, 1);
                        Context applicationContext2 = placeMomentsActivity.getApplicationContext();
                        MomentsUploader.loadNudges(new RequestBuilder(applicationContext2, 8), nudgesCallback);
                        return unit;
                    }
                    // In other filter modes, nudges are not loaded and any nudges already shown
                    // are removed.
                    ViewGroup viewGroup8 = placeMomentsActivity.nudgesBox;
                    if (viewGroup8 != null) {
                        viewGroup8.removeAllViews();
                    } else {
                        Checks.throwUninitialized("nudgesBox");
                        throw null;
                    }
                }
                return unit;
            }
            default: {
                NudgeList nudgeResult = (NudgeList) result;
                ResultCode errorCode3 = (ResultCode) error;
                // Also requires filterMode 0, because the filter can change while the nudges are
                // loading.
                if (requestId != placeMomentsActivity.requestSeq || !placeMomentsActivity.isAlive() || placeMomentsActivity.filterMode != 0) {
                    return unit;
                }
                // The result is stored even when it is null. A null list leaves nudgesBox empty
                // after the clear below.
                placeMomentsActivity.nudges = nudgeResult;
                ViewGroup viewGroup9 = placeMomentsActivity.nudgesBox;
                if (viewGroup9 == null) {
                    Checks.throwUninitialized("nudgesBox");
                    throw null;
                }
                viewGroup9.removeAllViews();
                NudgeList nudgeList = placeMomentsActivity.nudges;
                if (nudgeList != null) {
                    List nudges = nudgeList.items;
                    boolean hidden = nudgeList.hidden;
                    FtuiSectionHeader header = new FtuiSectionHeader(placeMomentsActivity);
                    header.setTitle(placeMomentsActivity.getString(2131962502));
                    // The action text depends on hidden. The header's action is ClickHandler mode
                    // 17, bound to this nudge list.
                    header.setActionText(placeMomentsActivity.getString(hidden ? 2131962501 : 2131962500));
                    header.setOnActionClickListener(new ClickHandler(nudgeList, placeMomentsActivity, 17));
                    // There are three outcomes. A visible, non-empty list adds the header and then
                    // one notice per usable nudge. A hidden list adds only the header. A visible,
                    // empty list adds nothing.
                    if (!hidden && !nudges.isEmpty()) {
                        ViewGroup viewGroup10 = placeMomentsActivity.nudgesBox;
                        if (viewGroup10 == null) {
                            Checks.throwUninitialized("nudgesBox");
                            throw null;
                        }
                        viewGroup10.addView(header, new LinearLayout.LayoutParams(-1, -2));
                        for (Object element : nudges) {
                            NudgeItem nudgeItem = (NudgeItem) element;
                            PersonRef contact = nudgeItem.contact;
                            int days = nudgeItem.days;
                            int placeId = nudgeItem.placeId;
                            String placeName = "";
                            // Contact label: its name, or "#" joined with its id when the name is missing or blank.
                            String contactName;
                            if (contact != null && contact.name != null && !StringChecks.isBlank(contact.name)) {
                                contactName = contact.name;
                            } else if (contact != null) {
                                contactName = ImageScaler.join(contact.id, "#");
                            } else {
                                contactName = "";
                            }
                            MomentCluster cluster = null;
                            // Only a positive placeId is looked up, by place id, in the sorted
                            // moments, and the first match wins. With no match, cluster stays
                            // null.
                            if (placeId > 0) {
                                Iterator it2 = placeMomentsActivity.moments.iterator();
                                while (it2.hasNext()) {
                                    MomentCluster candidate = (MomentCluster) it2.next();
                                    if (candidate.place.id == placeId) {
                                        cluster = candidate;
                                        break;
                                    }
                                }
                            }
                            String clusterName;
                            // A cluster that can show its name uses customName, or name when
                            // customName is blank. A cluster that cannot show its name gives "".
                            // No cluster gives null. Both "" and null lead to the default place
                            // string at the blank check below.
                            if (cluster != null) {
                                if (cluster.canShowName()) {
                                    clusterName = cluster.customName;
                                    if (StringChecks.isBlank(clusterName)) {
                                        clusterName = cluster.name;
                                    }
                                } else {
                                    clusterName = "";
                                }
                            } else {
                                clusterName = null;
                            }
                            if (clusterName != null) {
                                placeName = clusterName;
                            }
                            if (StringChecks.isBlank(placeName)) {
                                placeName = placeMomentsActivity.getString(2131962490);
                            }
                            FtuiNotice notice = new FtuiNotice(placeMomentsActivity);
                            notice.setTone(Severity.INFO);
                            switch (nudgeItem.type) {
                                case "anniversary": {
                                    // When the nudge gives no positive year count, it is derived
                                    // from days. At 360 days or more, 30 is added before dividing
                                    // by 365: 700 days becomes 730, which gives 2 years, and 360
                                    // days becomes 390, which gives 1 year. Fewer than 360 days
                                    // gives 1 year.
                                    int years = nudgeItem.years;
                                    if (years <= 0) {
                                        if (days >= 360) {
                                            days += 30;
                                            years = days / 365;
                                            if (years < 1) {
                                                years = 1;
                                            }
                                        } else {
                                            years = 1;
                                        }
                                    }
                                    notice.setEmoji("\ud83d\udcc5");
                                    // getQuantityString picks the plural form from years. It
                                    // formats years, the place name and the contact label.
                                    notice.setText(placeMomentsActivity.getResources().getQuantityString(2131820556, years, Integer.valueOf(years), placeName, contactName));
                                    // The view action is added only when a matching cluster was
                                    // found.
                                    if (cluster != null) {
                                        notice.setAction(placeMomentsActivity.getString(2131962497), new MomentClickAction(placeMomentsActivity, cluster, 2));
                                    }
                                    break;
                                }
                                case "meet":
                                    // Nudges about a contact produce no notice when the contact is
                                    // null. The null notice is skipped at the check after the
                                    // switch.
                                    if (contact == null) {
                                        notice = null;
                                        break;
                                    }
                                    notice.setEmoji("\ud83d\udccd");
                                    notice.setText(placeMomentsActivity.getString(2131962494, contactName));
                                    notice.setAction(placeMomentsActivity.getString(2131962464), new NudgeClickAction(placeMomentsActivity, contact, 2));
                                    break;
                                case "long_time":
                                    if (contact == null) {
                                        notice = null;
                                        break;
                                    }
                                    notice.setEmoji("\u2728");
                                    // A positive days value uses the text that includes the day
                                    // count. Otherwise the text without a count is used.
                                    notice.setText(days > 0 ? placeMomentsActivity.getString(2131962493, contactName, Integer.valueOf(days)) : placeMomentsActivity.getString(2131962492, contactName));
                                    notice.setAction(placeMomentsActivity.getString(2131962496), new NudgeClickAction(placeMomentsActivity, contact, 0));
                                    break;
                                case "partner_month":
                                    if (contact == null) {
                                        notice = null;
                                        break;
                                    }
                                    notice.setEmoji("\ud83d\udc9e");
                                    notice.setText(placeMomentsActivity.getString(2131962495, contactName));
                                    notice.setAction(placeMomentsActivity.getString(2131962496), new NudgeClickAction(placeMomentsActivity, contact, 1));
                                    break;
                                // Any other type shows a generic notice with NudgeClickAction mode
                                // 3, but only when a contact is present.
                                default:
                                    if (contact != null) {
                                        notice.setEmoji("\u2728");
                                        notice.setText(placeMomentsActivity.getString(2131962491, contactName));
                                        notice.setAction(placeMomentsActivity.getString(2131962496), new NudgeClickAction(placeMomentsActivity, contact, 3));
                                        break;
                                    }
                                    notice = null;
                                    break;
                            }
                            if (notice == null) {
                                continue;
                            }
                            ViewGroup viewGroup11 = placeMomentsActivity.nudgesBox;
                            if (viewGroup11 == null) {
                                Checks.throwUninitialized("nudgesBox");
                                throw null;
                            }
                            // Every notice is added with itemLayoutParams(0, 8).
                            viewGroup11.addView(notice, placeMomentsActivity.itemLayoutParams(0, 8));
                        }
                    } else if (hidden) {
                        ViewGroup viewGroup12 = placeMomentsActivity.nudgesBox;
                        if (viewGroup12 != null) {
                            viewGroup12.addView(header, new LinearLayout.LayoutParams(-1, -2));
                        } else {
                            Checks.throwUninitialized("nudgesBox");
                            throw null;
                        }
                    }
                }
                return unit;
            }
        }
    }
}
