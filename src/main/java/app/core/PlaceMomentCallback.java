/*
 * Sends the results of asynchronous requests back into a PlaceMomentCreateActivity, with the
 * handling chosen by a kind fixed at construction. Kind 0 moves the map location. Kinds 1 and 3
 * fill the form from a loaded route when the user may edit it. Kind 2 loads people, kind 4 fills
 * the place field and kind 6 lists geo areas. Kind 5 and the default handle the outcome of a save.
 * Except for kind 0, every branch does nothing once isAlive returns false. The second argument,
 * where present, is a LabelInfo used to build error and warning texts.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.ListIterator;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PlaceMomentCreateActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PlaceMomentCallback implements ResultCallback4 {
    /**
     * Picks the branch of invoke and stays the same for the callback's lifetime.
     */
    public final int kind;

    /**
     * Every branch reads and writes this activity's fields directly.
     */
    public final PlaceMomentCreateActivity activity;

    public PlaceMomentCallback(PlaceMomentCreateActivity placeMomentCreateActivity, int i) {
        this.kind = i;
        this.activity = placeMomentCreateActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        String string;
        switch (this.kind) {
            case 0:
                // Kind 0 takes two Doubles, latitude first and longitude second. Its false flag
                // differs from the true that is passed when a loaded stop or route sets the
                // location.
                double doubleValue = ((Double) obj).doubleValue();
                double doubleValue2 = ((Double) obj2).doubleValue();
                this.activity.setLocation(doubleValue, doubleValue2, false);
                return UnitValue.INSTANCE;
            case 1:
                // Kind 1 loads a route for one stop. With stopIndex below zero, the route is only
                // checked and the map centred. With stopIndex zero or more, the stop at that index
                // fills the form.
                StatusResult2 statusResult2 = (StatusResult2) obj;
                LabelInfo labelInfo = (LabelInfo) obj2;
                final PlaceMomentCreateActivity placeMomentCreateActivity = this.activity;
                if (placeMomentCreateActivity.isAlive()) {
                    // setSaving(null, false) runs before every outcome of this branch, including
                    // the error paths that finish the activity.
                    placeMomentCreateActivity.setSaving(null, false);
                    // A null result and a result with a null value both lead to the
                    // described-error path at the end of this branch.
                    RouteSummary routeSummary = statusResult2 != null ? statusResult2.value : null;
                    if (routeSummary != null) {
                        final List list = routeSummary.stops;
                        MeetupDetails meetupDetails = routeSummary.route;
                        // The route is used only when isNameEmpty is true, it has at least one
                        // stop, and either canEdit is set or ownerId equals currentUserId. Any
                        // other route falls through to the fixed error message below.
                        if (routeSummary.isNameEmpty() && !list.isEmpty() && (meetupDetails.canEdit || meetupDetails.ownerId == placeMomentCreateActivity.currentUserId())) {
                            placeMomentCreateActivity.uploader = routeSummary;
                            // isSaving becomes true exactly when stopIndex is zero or more, so it
                            // is false on the branch that only centres the map.
                            placeMomentCreateActivity.isSaving = placeMomentCreateActivity.stopIndex >= 0;
                            if (placeMomentCreateActivity.stopIndex < 0) {
                                // A route with 20 or more stops shows a warning that takes 20 as
                                // its argument, then closes the activity. For example, 19 stops
                                // continue and 20 stop here.
                                if (list.size() >= 20) {
                                    String string2 = placeMomentCreateActivity.getString(2131963950, 20);
                                    string2.getClass();
                                    MessageBanner.showWarning(placeMomentCreateActivity, string2);
                                    placeMomentCreateActivity.finish();
                                    return UnitValue.INSTANCE;
                                }
                                // Centre the map on the last stop that has coordinates.
                                ListIterator listIterator = list.listIterator(list.size());
                                PlaceRecord placeRecord2 = null;
                                while (listIterator.hasPrevious()) {
                                    PlaceRecord previous = (PlaceRecord) listIterator.previous();
                                    if (previous.hasCoordinates()) {
                                        placeRecord2 = previous;
                                        break;
                                    }
                                }
                                if (placeRecord2 != null) {
                                    MapController tileMapView = placeMomentCreateActivity.map;
                                    if (tileMapView == null) {
                                        // A null map throws UninitializedPropertyAccessException
                                        // instead of continuing. The same guard protects each view
                                        // field checked below.
                                        Intrinsics.throwUninitializedPropertyAccessException("map");
                                        throw null;
                                    }
                                    tileMapView.centerOn(11, placeRecord2.latitude, placeRecord2.longitude);
                                }
                                return UnitValue.INSTANCE;
                            } else {
                                // getOrNull returns null for an index past the end, so a stopIndex
                                // of 5 on a list of 3 stops reaches the error below instead of
                                // throwing.
                                Object orNull = CollectionsKt.getOrNull(list, placeMomentCreateActivity.stopIndex);
                                PlaceRecord placeRecord = (PlaceRecord) orNull;
                                // A missing stop, or one whose open flag is false, shows an error
                                // and closes the activity without touching the form.
                                if (placeRecord == null || !placeRecord.open) {
                                    string = placeMomentCreateActivity.getString(2131963959);
                                    string.getClass();
                                    MessageBanner.showError(placeMomentCreateActivity, string);
                                    placeMomentCreateActivity.finish();
                                    return UnitValue.INSTANCE;
                                }
                                TextView placeField = placeMomentCreateActivity.searchField;
                                if (placeField == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("searchField");
                                    throw null;
                                }
                                // The stop's fields map onto the form as stored: region to the
                                // search field, phone to the note field, and website to timeText.
                                placeField.setText(placeRecord.region);
                                TextView noteField = placeMomentCreateActivity.noteField;
                                if (noteField == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("noteField");
                                    throw null;
                                }
                                noteField.setText(placeRecord.phone);
                                placeMomentCreateActivity.timeText = placeRecord.website;
                                placeMomentCreateActivity.updateTimeLabel();
                                // When isFromPreset is true, the mode is forced to "city" whatever
                                // the stop's address holds.
                                placeMomentCreateActivity.locationMode = placeMomentCreateActivity.isFromPreset() ? "city" : placeRecord.address;
                                SegmentedControl segmentedControl = placeMomentCreateActivity.modeSeg;
                                if (segmentedControl != null) {
                                    // Unlike the guarded fields, modeSeg may be null; the
                                    // selection is then skipped without an error.
                                    segmentedControl.selectIndex(PlaceMomentCreateActivity.modeToIndex(placeMomentCreateActivity.locationMode), false, false);
                                }
                                ArrayList arrayList = placeMomentCreateActivity.photos;
                                // The photo list is emptied first, so earlier entries never mix
                                // with the stop's tags. Each tag becomes a UriPair whose first
                                // part is null.
                                arrayList.clear();
                                ArrayList matchTags = placeRecord.matchTags(meetupDetails);
                                int size = matchTags.size();
                                for (int i5 = 0; i5 < size; i5++) {
                                    arrayList.add(new UriPair(null, (StringTriple) matchTags.get(i5)));
                                }
                                placeMomentCreateActivity.rebuildPhotoStrip();
                                // The location is set only for stops that have coordinates;
                                // otherwise the map keeps its current position.
                                if (placeRecord.hasCoordinates()) {
                                    placeMomentCreateActivity.setLocation(placeRecord.latitude, placeRecord.longitude, true);
                                }
                                return UnitValue.INSTANCE;
                            }
                        }
                    }
                    // Reached either with no route, where describeError turns the LabelInfo into
                    // text, or with a route that failed the checks above, which gets a fixed
                    // string. Both cases show an error and close the activity.
                    if (routeSummary == null) {
                        Handler handler = FriendsUi.mainHandler;
                        string = FriendsUi.describeError(placeMomentCreateActivity, labelInfo);
                    } else {
                        string = placeMomentCreateActivity.getString(2131962531);
                        string.getClass();
                    }
                    MessageBanner.showError(placeMomentCreateActivity, string);
                    placeMomentCreateActivity.finish();
                }
                return UnitValue.INSTANCE;
            case 2:
                // Kind 2 receives the friends list. Null means the request failed, and the
                // described error is written into peopleInfo rather than shown as a banner.
                List<FriendEntry> list2 = (List) obj;
                LabelInfo labelInfo2 = (LabelInfo) obj2;
                PlaceMomentCreateActivity placeMomentCreateActivity2 = this.activity;
                if (placeMomentCreateActivity2.isAlive()) {
                    if (list2 == null) {
                        TextView textView = placeMomentCreateActivity2.peopleInfo;
                        if (textView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("peopleInfo");
                            throw null;
                        }
                        Handler handler2 = FriendsUi.mainHandler;
                        textView.setText(FriendsUi.describeError(placeMomentCreateActivity2, labelInfo2));
                    } else {
                        // The list is stored as given.
                        placeMomentCreateActivity2.people = list2;
                        for (FriendEntry friendEntry : list2) {
                            // Each friend's name is stored in presetNames under its userId, so a
                            // later entry with the same id replaces an earlier one.
                            placeMomentCreateActivity2.presetNames.put(friendEntry.userId, friendEntry.name);
                        }
                        PlaceMoments placeMoments = PlaceMoments.INSTANCE;
                        // Only when viewerMinor is exactly Boolean.TRUE, and the form is not from
                        // a preset, is the mode fixed to "city", segment 2 selected and the
                        // control disabled. A null viewerMinor counts as not TRUE.
                        if (Intrinsics.areEqual(PlaceMoments.viewerMinor, Boolean.TRUE) && !placeMomentCreateActivity2.isFromPreset()) {
                            placeMomentCreateActivity2.locationMode = "city";
                            SegmentedControl segmentedControl2 = placeMomentCreateActivity2.modeSeg;
                            if (segmentedControl2 != null) {
                                segmentedControl2.selectIndex(2, false, false);
                            }
                            SegmentedControl segmentedControl3 = placeMomentCreateActivity2.modeSeg;
                            if (segmentedControl3 != null) {
                                segmentedControl3.setEnabled(false);
                            }
                            placeMomentCreateActivity2.updateMapPoint();
                        }
                        // rebuildPeople runs after every successful load, whether or not the mode
                        // was forced.
                        placeMomentCreateActivity2.rebuildPeople();
                    }
                }
                return UnitValue.INSTANCE;
            case 3:
                // Kind 3 loads a whole route for editing. It uses the same permission rule as kind
                // 1 but does not require any stops.
                StatusResult2 statusResult22 = (StatusResult2) obj;
                LabelInfo labelInfo3 = (LabelInfo) obj2;
                final PlaceMomentCreateActivity placeMomentCreateActivity3 = this.activity;
                if (placeMomentCreateActivity3.isAlive()) {
                    placeMomentCreateActivity3.setSaving(null, false);
                    RouteSummary routeSummary2 = statusResult22 != null ? statusResult22.value : null;
                    if (routeSummary2 != null) {
                        final List list3 = routeSummary2.stops;
                        final MeetupDetails meetupDetails2 = routeSummary2.route;
                        if (routeSummary2.isNameEmpty() && (meetupDetails2.canEdit || meetupDetails2.ownerId == placeMomentCreateActivity3.currentUserId())) {
                            placeMomentCreateActivity3.uploader = routeSummary2;
                            TextView titleField = placeMomentCreateActivity3.titleField;
                            if (titleField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("titleField");
                                throw null;
                            }
                            // Route fields fill the form: code goes to the title, shortName to the
                            // note, and label to the search field.
                            titleField.setText(routeSummary2.code);
                            TextView noteField = placeMomentCreateActivity3.noteField;
                            if (noteField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("noteField");
                                throw null;
                            }
                            noteField.setText(routeSummary2.shortName);
                            TextView placeField = placeMomentCreateActivity3.searchField;
                            if (placeField == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("searchField");
                                throw null;
                            }
                            placeField.setText(routeSummary2.label);
                            Handler handler3 = FriendsUi.mainHandler;
                            // When parseDate returns null, the calendar keeps its value, but
                            // updateDateLabel still runs.
                            Calendar parseDate = FriendsUi.parseDate(meetupDetails2.dateText);
                            if (parseDate != null) {
                                placeMomentCreateActivity3.calendar.setTimeInMillis(parseDate.getTimeInMillis());
                            }
                            placeMomentCreateActivity3.updateDateLabel();
                            placeMomentCreateActivity3.locationMode = placeMomentCreateActivity3.isFromPreset() ? "city" : routeSummary2.address;
                            SegmentedControl segmentedControl4 = placeMomentCreateActivity3.modeSeg;
                            if (segmentedControl4 != null) {
                                segmentedControl4.selectIndex(PlaceMomentCreateActivity.modeToIndex(placeMomentCreateActivity3.locationMode), false, false);
                            }
                            // Any visibility other than exactly "private" becomes "people".
                            // Segment 1 stands for private and segment 0 for people.
                            placeMomentCreateActivity3.visibility = meetupDetails2.visibility.equals("private") ? "private" : "people";
                            SegmentedControl segmentedControl5 = placeMomentCreateActivity3.visibilitySeg;
                            if (segmentedControl5 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("visibilitySeg");
                                throw null;
                            }
                            segmentedControl5.selectIndex(placeMomentCreateActivity3.visibility.equals("private") ? 1 : 0, false, false);
                            AbstractCollection abstractCollection = placeMomentCreateActivity3.selectedUserIds;
                            // selectedUserIds is rebuilt from the route's people, leaving out the
                            // owner and the current user. For example, people 4, 7 and 9 with
                            // owner 4 and current user 9 keep only 7. Names go into presetNames as
                            // in kind 2.
                            abstractCollection.clear();
                            ArrayList list4 = meetupDetails2.people;
                            int size2 = list4.size();
                            for (int i9 = 0; i9 < size2; i9++) {
                                Participant participant = (Participant) list4.get(i9);
                                int i10 = participant.userId;
                                if (i10 != meetupDetails2.ownerId && i10 != placeMomentCreateActivity3.currentUserId()) {
                                    abstractCollection.add(Integer.valueOf(participant.userId));
                                    placeMomentCreateActivity3.presetNames.put(participant.userId, participant.name);
                                }
                            }
                            // The route's region goes to timeText, whereas kind 1 fills timeText
                            // from the stop's website.
                            placeMomentCreateActivity3.timeText = routeSummary2.region;
                            placeMomentCreateActivity3.updateTimeLabel();
                            ArrayList arrayList2 = placeMomentCreateActivity3.photos;
                            arrayList2.clear();
                            // Photos come from the first stop when there is one, otherwise the
                            // list stays empty.
                            ArrayList matchTags2 = !list3.isEmpty() ? ((PlaceRecord) list3.get(0)).matchTags(meetupDetails2) : new ArrayList();
                            int size3 = matchTags2.size();
                            for (int i11 = 0; i11 < size3; i11++) {
                                arrayList2.add(new UriPair(null, (StringTriple) matchTags2.get(i11)));
                            }
                            placeMomentCreateActivity3.rebuildPhotoStrip();
                            // As in kind 1, the location is set only when the route has
                            // coordinates.
                            if (routeSummary2.hasCoordinates()) {
                                placeMomentCreateActivity3.setLocation(routeSummary2.latitude, routeSummary2.longitude, true);
                            }
                            // isSaving is set to true on every successful load in this branch,
                            // which differs from kind 1, where it follows stopIndex.
                            placeMomentCreateActivity3.isSaving = true;
                            placeMomentCreateActivity3.rebuildPeople();
                            return UnitValue.INSTANCE;
                        }
                    }
                    if (routeSummary2 == null) {
                        Handler handler4 = FriendsUi.mainHandler;
                        string = FriendsUi.describeError(placeMomentCreateActivity3, labelInfo3);
                    } else {
                        string = placeMomentCreateActivity3.getString(2131962531);
                        string.getClass();
                    }
                    MessageBanner.showError(placeMomentCreateActivity3, string);
                    placeMomentCreateActivity3.finish();
                }
                return UnitValue.INSTANCE;
            case 4:
                // Kind 4 receives a place text. A null or blank text shows a warning and leaves
                // the field unchanged. The warning comes from the LabelInfo when one is given, and
                // otherwise from a fixed string.
                String str = (String) obj;
                LabelInfo labelInfo4 = (LabelInfo) obj2;
                PlaceMomentCreateActivity placeMomentCreateActivity4 = this.activity;
                if (!placeMomentCreateActivity4.isAlive()) {
                    return UnitValue.INSTANCE;
                }
                if (str == null || StringsKt.isBlank(str)) {
                    if (labelInfo4 != null) {
                        Handler handler5 = FriendsUi.mainHandler;
                        string = FriendsUi.describeError(placeMomentCreateActivity4, labelInfo4);
                    } else {
                        string = placeMomentCreateActivity4.getString(2131962660);
                        string.getClass();
                    }
                    MessageBanner.showWarning(placeMomentCreateActivity4, string);
                    return UnitValue.INSTANCE;
                }
                TextView textView2 = placeMomentCreateActivity4.searchField;
                // A 200-character text shows its first 120 characters; shorter text is shown
                // whole.
                if (textView2 != null) {
                    // The text is limited with StringsKt.take at 120 before display.
                    textView2.setText(StringsKt.take(str, 120));
                    return UnitValue.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("searchField");
                throw null;
            case 5:
                // Kind 5 receives the id of a saved place moment. A positive id counts as success;
                // null, zero or a negative id counts as failure.
                Integer num = (Integer) obj;
                LabelInfo labelInfo5 = (LabelInfo) obj2;
                final PlaceMomentCreateActivity placeMomentCreateActivity5 = this.activity;
                if (placeMomentCreateActivity5.isAlive()) {
                    placeMomentCreateActivity5.setSaving(null, false);
                    if (num != null && num.intValue() > 0) {
                        // A LabelInfo that comes with a success turns the message into a warning
                        // carrying its detail, or "1" when detail is null. Without one, a success
                        // banner is shown.
                        if (labelInfo5 != null) {
                            String str2 = labelInfo5.detail;
                            if (str2 == null) {
                                str2 = "1";
                            }
                            string = placeMomentCreateActivity5.getString(2131962657, str2);
                            string.getClass();
                            MessageBanner.showWarning(placeMomentCreateActivity5, string);
                        } else {
                            string = placeMomentCreateActivity5.getString(2131962656);
                            string.getClass();
                            MessageBanner.showSuccess(placeMomentCreateActivity5, string);
                        }
                        // The saved id is removed from PlaceCache.cache on every success, with or
                        // without a warning.
                        PlaceCache.cache.remove(num);
                        // Only when editId is zero or less does the detail screen open for the
                        // returned id. Any Throwable from starting it is ignored, and the activity
                        // still sets its result and finishes.
                        if (placeMomentCreateActivity5.editId <= 0 && (i = num.intValue()) > 0) {
                            try {
                                Intent putExtra = new Intent(placeMomentCreateActivity5, (Class<?>) PlaceMomentDetailActivity.class).putExtra("place_moment_id", i);
                                putExtra.getClass();
                                placeMomentCreateActivity5.startActivity(putExtra);
                            } catch (Throwable unused) {
                            }
                        }
                        // -1 is Activity.RESULT_OK, which is reported to the caller before
                        // finishing.
                        placeMomentCreateActivity5.setResult(-1);
                        placeMomentCreateActivity5.finish();
                    } else {
                        // The error texts "own_key" and "selftest" also call loadPlaces before the
                        // error banner. Other failures only show the banner and keep the activity
                        // open.
                        if (Intrinsics.areEqual(labelInfo5 != null ? labelInfo5.text : null, "own_key") || Intrinsics.areEqual(labelInfo5 != null ? labelInfo5.text : null, "selftest")) {
                            placeMomentCreateActivity5.loadPlaces();
                        }
                        Handler handler6 = FriendsUi.mainHandler;
                        MessageBanner.showError(placeMomentCreateActivity5, FriendsUi.describeError(placeMomentCreateActivity5, labelInfo5));
                    }
                }
                return UnitValue.INSTANCE;
            case 6:
                // Kind 6 receives geo areas for geoBox. The box is cleared first, so rows from an
                // earlier call never remain.
                List<GeoArea> list5 = (List) obj;
                LabelInfo labelInfo6 = (LabelInfo) obj2;
                final PlaceMomentCreateActivity placeMomentCreateActivity6 = this.activity;
                if (placeMomentCreateActivity6.isAlive()) {
                    ViewGroup viewGroup = placeMomentCreateActivity6.geoBox;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("geoBox");
                        throw null;
                    }
                    viewGroup.removeAllViews();
                    // A null list shows the described error, an empty list shows a fixed string,
                    // and otherwise one row is added per area.
                    if (list5 == null) {
                        ViewGroup viewGroup2 = placeMomentCreateActivity6.geoBox;
                        if (viewGroup2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("geoBox");
                            throw null;
                        }
                        Handler handler7 = FriendsUi.mainHandler;
                        viewGroup2.addView(placeMomentCreateActivity6.createSectionText(FriendsUi.describeError(placeMomentCreateActivity6, labelInfo6)));
                    } else if (list5.isEmpty()) {
                        ViewGroup viewGroup3 = placeMomentCreateActivity6.geoBox;
                        if (viewGroup3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("geoBox");
                            throw null;
                        }
                        String string3 = placeMomentCreateActivity6.getString(2131962660);
                        string3.getClass();
                        viewGroup3.addView(placeMomentCreateActivity6.createSectionText(string3));
                    } else {
                        for (final GeoArea geoArea : list5) {
                            Handler handler8 = FriendsUi.mainHandler;
                            String str3 = geoArea.name;
                            // A blank name falls back to the formatted coordinates, and a blank
                            // address is passed on as null.
                            if (StringUtils.isBlank(str3)) {
                                str3 = PlaceMomentCreateActivity.formatCoords(geoArea.latitude, geoArea.longitude, "area");
                            }
                            String str4 = StringUtils.isBlank(geoArea.address) ? null : geoArea.address;
                            // Each row gets a ScreenActionTask of kind 13 bound to its own area,
                            // so tapping a row acts on that area.
                            LinearLayout buildPersonRow = FriendsUi.buildPersonRow(placeMomentCreateActivity6, str3, "", str4, new ScreenActionTask(placeMomentCreateActivity6, geoArea, 13));
                            ViewGroup viewGroup4 = placeMomentCreateActivity6.geoBox;
                            if (viewGroup4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("geoBox");
                                throw null;
                            }
                            viewGroup4.addView(buildPersonRow);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            default:
                // The default kind follows kind 5 with a different success string. It never opens
                // the detail screen, and on success it always sets the result and finishes.
                Integer num2 = (Integer) obj;
                LabelInfo labelInfo7 = (LabelInfo) obj2;
                PlaceMomentCreateActivity placeMomentCreateActivity7 = this.activity;
                if (!placeMomentCreateActivity7.isAlive()) {
                    return UnitValue.INSTANCE;
                }
                placeMomentCreateActivity7.setSaving(null, false);
                if (num2 != null && num2.intValue() > 0) {
                    if (labelInfo7 != null) {
                        String str5 = labelInfo7.detail;
                        if (str5 == null) {
                            str5 = "1";
                        }
                        string = placeMomentCreateActivity7.getString(2131962657, str5);
                        string.getClass();
                        MessageBanner.showWarning(placeMomentCreateActivity7, string);
                    } else {
                        string = placeMomentCreateActivity7.getString(2131963957);
                        string.getClass();
                        MessageBanner.showSuccess(placeMomentCreateActivity7, string);
                    }
                    PlaceCache.cache.remove(num2);
                    placeMomentCreateActivity7.setResult(-1);
                    placeMomentCreateActivity7.finish();
                } else {
                    if (Intrinsics.areEqual(labelInfo7 != null ? labelInfo7.text : null, "own_key") || Intrinsics.areEqual(labelInfo7 != null ? labelInfo7.text : null, "selftest")) {
                        placeMomentCreateActivity7.loadPlaces();
                    }
                    Handler handler9 = FriendsUi.mainHandler;
                    MessageBanner.showError(placeMomentCreateActivity7, FriendsUi.describeError(placeMomentCreateActivity7, labelInfo7));
                }
                return UnitValue.INSTANCE;
        }
    }
}
