/*
 * Builds the live-location settings screen as a vertical list of rows, each made by
 * DialogFactory.buildRow from an icon, title, color, summary and click action.
 * createSettingsLayout makes the prefs and root, fills them through populateSettings, and adds an
 * admin row for org roles. populateSettings clears the root and rebuilds every row from the
 * current stored values, handing each action the same root, activity, prefs and onDone.
 * showIntervalDialog builds a dialog with a pause or resume item, interval presets and an embedded
 * settings layout. State rows use -14494738 when their setting is on and -7620924 when it is off.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.LiveLocationService;
import ft.AlertDialogHelper;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class SettingsBuilder {

    // Text-Ressource fuer ein Intervall in Minuten.
    public static int intervalLabel(int minutes) {
        // Only 15, 60, 360, 480 and 1440 minutes have their own labels; any other value, such as
        // 30, gets the generic resource.
        switch (minutes) {
            case 15:
                return 2131964194;
            case 60:
                return 2131964196;
            case 360:
                return 2131964197;
            case 480:
                return 2131963987;
            case 1440:
                return 2131964195;
            default:
                return 2131964198;
        }
    }

    // Settings-Layout; Org-Admins erhalten zusaetzlich eine eigene Zeile.
    public static LinearLayout createSettingsLayout(Activity activity, ClientFactory2 callback) {
        // One LiveLocPrefs object is created here and passed to populateSettings, so every row and
        // action shares it.
        final LiveLocPrefs prefs = new LiveLocPrefs(activity);
        final LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // callback becomes populateSettings' onDone and is passed on to the row actions.
        populateSettings(root, activity, prefs, callback);
        boolean isOrgAdmin = false;
        try {
            // A failing session read only means no admin row; the role must equal admin, owner or
            // super_admin exactly.
            String role = new SessionStore(Objects.requireNonNull(activity.getApplicationContext())).getRole();
            isOrgAdmin = CollectionsKt.arrayListOf(new String[]{"admin", "owner", "super_admin"}).contains(role);
        } catch (Throwable t) {
            // Fehler ignoriert
        }
        // The admin row is added after populateSettings, so it sits at the end, and a later
        // populateSettings on the same root removes it, because that method starts with
        // removeAllViews.
        if (isOrgAdmin) {
                root.addView(DialogFactory.buildRow(activity, 2131231389, activity.getString(2131958378), -7620924, activity.getString(2131958482),
                    new ActionHandler2(activity, 4), 8));
        }
        return root;
    }

    // Baut den kompletten Settings-Inhalt neu auf.
    public static final void populateSettings(final LinearLayout root, final Activity activity, final LiveLocPrefs prefs, final Action onDone) {
        // Clearing first lets the method run again on the same root without duplicating rows.
        root.removeAllViews();
        // Counts setup steps that apply to this device but are not done yet. A failure while
        // collecting them gives an empty list, and any other failure leaves the count at 0; either
        // way the setup row is hidden.
        int missingCount = 0;
        try {
            List missing;
            try {
                SetupStep[] accessTypes = SetupStep.values();
                ArrayList<SetupStep> pending = new ArrayList<>();
                missing = pending;
                for (SetupStep access : accessTypes) {
                    if (SetupChecks.isApplicable(activity, access) && !SetupChecks.isDone(activity, access)) {
                        pending.add(access);
                    }
                }
            } catch (Throwable t) {
                missing = EmptyItems.INSTANCE;
            }
            missingCount = missing.size();
        } catch (Throwable t) {
            // Fehler ignoriert
        }
        if (missingCount > 0) {
            // The count is passed as a format argument to the title, so three pending steps put 3
            // into that string.
            root.addView(DialogFactory.buildRow(activity, 2131231317, activity.getString(2131958408, Integer.valueOf(missingCount)), -14494738, activity.getString(2131958407),
                new ActionHandler2(activity, 5), 8));
        }
        root.addView(DialogFactory.buildRow(activity, 2131231389, activity.getString(2131958401), -7620924, activity.getString(2131958400),
            new ActionHandler2(activity, 2), 8));
        // Coarse precision picks which of two summary strings is shown, but the row color stays
        // the same in both cases.
        boolean isCoarse = prefs.isCoarsePrecision();
        String precisionTitle = activity.getString(2131964010);
        precisionTitle.getClass();
        root.addView(DialogFactory.buildRow(activity, 2131231389, precisionTitle, -14494738, activity.getString(isCoarse ? 2131964008 : 2131964009),
            new SettingsToggleAction(prefs, isCoarse, onDone, root, activity, 4), 8));
        boolean einwilligung;
        try {
            // Consent is stored in the ft_ortung preferences file, not in LiveLocPrefs; a read
            // failure counts as no consent.
            einwilligung = activity.getApplicationContext().getSharedPreferences("ft_ortung", Context.MODE_PRIVATE).getBoolean("beitrag_einwilligung", false);
        } catch (Throwable t) {
            einwilligung = false;
        }
        String beitragTitle = activity.getString(2131954062);
        beitragTitle.getClass();
        int beitragColor = einwilligung ? -14494738 : -7620924;
        String beitragDesc = activity.getString(2131954061);
        SettingsToggleAction beitragAction = new SettingsToggleAction(activity, einwilligung, root, prefs, onDone);
        root.addView(DialogFactory.buildRow(activity, 2131231389, beitragTitle, beitragColor, beitragDesc, beitragAction, 8));
        // Eco mode is an exact string match on getMode(); any other mode value shows the non-eco
        // summary.
        boolean isEco = prefs.getMode().equals("eco");
        String ecoTitle = activity.getString(2131963995);
        ecoTitle.getClass();
        String ecoSummary = StringConcat.concatThree(activity.getString(isEco ? 2131963996 : 2131963998), " – ", activity.getString(isEco ? 2131963997 : 2131963999));
        root.addView(DialogFactory.buildRow(activity, 2131231337, ecoTitle, -14494738, ecoSummary,
            new SettingsToggleAction(prefs, isEco, onDone, root, activity, 6), 8));
        // A stop level above 0 is shown in the summary (20 is formatted into resource 2131963982);
        // 0 or less is shown as off.
        int batteryStop = prefs.getBatteryStopAt();
        String akkuTitle = activity.getString(2131963981);
        akkuTitle.getClass();
        int akkuColor = batteryStop > 0 ? -14494738 : -7620924;
        String akkuSummary = batteryStop > 0 ? activity.getString(2131963982, Integer.valueOf(batteryStop)) : activity.getString(2131963983);
        RsvpSelectCallback akkuCallback = new RsvpSelectCallback(batteryStop, prefs, onDone, root, activity);
        root.addView(DialogFactory.buildRow(activity, 2131231257, akkuTitle, akkuColor, akkuSummary, akkuCallback, 8));
        // share_battery defaults to false, while use_steps and drive_mode_1332 below default to
        // true, so those two rows show as on until the user turns them off.
        boolean batteryEnabled = prefs.prefs.getBoolean("share_battery", false);
        String batterySummary = activity.getString(2131963979);
        batterySummary.getClass();
        root.addView(DialogFactory.buildRow(activity, 2131231368, batterySummary, batteryEnabled ? -14494738 : -7620924, StringConcat.concatThree(activity.getString(batteryEnabled ? 2131952089 : 2131952088), " – ", activity.getString(2131963980)),
            new SettingsToggleAction(prefs, batteryEnabled, onDone, root, activity, 7), 8));
        boolean stepsEnabled = prefs.prefs.getBoolean("use_steps", true);
        // Below API 29 activity recognition is not a runtime permission and counts as granted;
        // from API 29 on it needs a grant, and 0 is PERMISSION_GRANTED.
        boolean stepsPermitted = (Build.VERSION.SDK_INT < 29 || ContextCompat.checkSelfPermission(activity, "android.permission.ACTIVITY_RECOGNITION") == 0) ? true : false;
        String stepsTitle = activity.getString(2131961041);
        stepsTitle.getClass();
        // The row is on only when steps are both enabled and permitted, and the permission hint is
        // added only when they are enabled but not permitted: enabled=true with permitted=false
        // appends a newline and resource 2131961039.
        int stepsColor = (!stepsEnabled || !stepsPermitted) ? -7620924 : -14494738;
        String stepsSummary = TextConcat.concatFour(activity.getString(stepsEnabled ? 2131952089 : 2131952088), " - ", activity.getString(2131961040), (!stepsEnabled || stepsPermitted) ? "" : TextConcat.concatTwo("\n", activity.getString(2131961039)));
        StepsPermissionAction stepsClick = new StepsPermissionAction(prefs, stepsEnabled, stepsPermitted, activity, onDone, root);
        root.addView(DialogFactory.buildRow(activity, 2131231356, stepsTitle, stepsColor, stepsSummary, stepsClick, 8));
        // The battery-optimization row shows whether the app is exempt from it, as
        // LocationMapHelper reports.
        boolean ignoringOpt = LocationMapHelper.isBatteryOptimizationIgnored(activity);
        String optTitle = activity.getString(2131961027);
        optTitle.getClass();
        int optColor = ignoringOpt ? -14494738 : -7620924;
        String optSummary = activity.getString(ignoringOpt ? 2131961025 : 2131961026);
        SettingsToggleAction optAction = new SettingsToggleAction(ignoringOpt, activity, root, prefs, onDone);
        root.addView(DialogFactory.buildRow(activity, 2131231257, optTitle, optColor, optSummary, optAction, 8));
        // The vendor autostart row appears only when LocationMapHelper lists at least one
        // autostart component; its title includes Build.MANUFACTURER.
        if (!LocationMapHelper.getAutoStartComponents().isEmpty()) {
            String guidanceTitle = activity.getString(2131961036, Build.MANUFACTURER);
            guidanceTitle.getClass();
            root.addView(DialogFactory.buildRow(activity, 2131231257, guidanceTitle, -7620924, activity.getString(2131961035),
                new ActionHandler2(activity, 3), 8));
        }
        // This row is added only while the device is in a power-save location mode.
        if (LocationMapHelper.isPowerSaveLocationMode(activity)) {
            String powerTitle = activity.getString(2131958382);
            powerTitle.getClass();
            root.addView(DialogFactory.buildRow(activity, 2131231389, powerTitle, -14494738, activity.getString(2131958381),
                new ActionHandler2(activity, 6), 8));
        }
        boolean driveDetection = prefs.prefs.getBoolean("drive_mode_1332", true);
        String driveTitle = activity.getString(2131958380);
        driveTitle.getClass();
        root.addView(DialogFactory.buildRow(activity, 2131231356, driveTitle, driveDetection ? -14494738 : -7620924, StringConcat.concatThree(activity.getString(driveDetection ? 2131952089 : 2131952088), " - ", activity.getString(2131958379)),
            new SettingsToggleAction(prefs, driveDetection, onDone, root, activity, 0), 8));
        PlacesStore placesStore = new PlacesStore(activity);
        String zusatzTitle = activity.getString(2131964263);
        zusatzTitle.getClass();
        root.addView(DialogFactory.buildSectionHeader(activity, zusatzTitle));
        List<LocationFilter> places = placesStore.loadPlaces();
        // Map capacity comes from the place count and is floored at 16, so 3 places still get a
        // 16-bucket map.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(places, 10));
        if (capacity < 16) {
            capacity = 16;
        }
        LinkedHashMap<String, LocationFilter> placeByTag = new LinkedHashMap<>(capacity);
        for (LocationFilter place : places) {
            // Places are keyed by countryCode, which holds the place tag here; if two places share
            // a tag, the one loaded last wins.
            placeByTag.put(place.countryCode, place);
        }
        // Rows follow PlaceUtils.placeLabels, not the saved places, so each known tag gets a row
        // whether it is saved or not; home and work have their own labels, and every other tag
        // uses the generic one.
        for (Object item : PlaceUtils.placeLabels) {
            String tag = (String) item;
            int labelRes = 2131964260;
            if (Intrinsics.areEqual(tag, "home")) {
                labelRes = 2131964256;
            } else if (Intrinsics.areEqual(tag, "work")) {
                labelRes = 2131964262;
            }
            String label = activity.getString(labelRes);
            label.getClass();
            boolean placeExists = placeByTag.get(tag) != null;
            int statusColor = placeExists ? -14494738 : -7620924;
            int statusRes = placeExists ? 2131964258 : 2131964261;
            String placeDesc = StringConcat.concatThree(activity.getString(statusRes), " – ", activity.getString(2131964264));
            LocationToggleAction clickAction = new LocationToggleAction(placeExists, placesStore, tag, activity, onDone, root, prefs);
            root.addView(DialogFactory.buildRow(activity, 2131231356, label, statusColor, placeDesc, clickAction, 8));
        }
        boolean cityOnly = placesStore.prefs.getBoolean("city_only", false);
        String cityTitle = activity.getString(2131964241);
        cityTitle.getClass();
        String cityDesc = StringConcat.concatThree(activity.getString(cityOnly ? 2131952089 : 2131952088), " – ", activity.getString(2131964242));
        // A null onDone stays null, because a method reference on a null receiver throws as soon
        // as it is created.
        DeferredAction7 cityClick = new DeferredAction7(placesStore, cityOnly, onDone == null ? null : onDone::invoke, root, activity, prefs);
        root.addView(DialogFactory.buildRow(activity, 2131231389, cityTitle, cityOnly ? -14494738 : -7620924, cityDesc, cityClick, 8));
        root.addView(AppUtils6.buildWarningLayout(activity));
        // Manager pause and high precision are read from static LiveLocationService fields at
        // build time, not from prefs.
        boolean isManagerPaused = LiveLocationService.managerPaused;
        String managerTitle = activity.getString(2131964265);
        managerTitle.getClass();
        root.addView(DialogFactory.buildRow(activity, 2131231257, managerTitle, isManagerPaused ? -14494738 : -7620924, activity.getString(isManagerPaused ? 2131964267 : 2131964268),
            new SettingsToggleAction(isManagerPaused, onDone, root, activity, prefs), 8));
        boolean isHighPrecision = LiveLocationService.highPrecision;
        String highPrecTitle = activity.getString(2131964297);
        highPrecTitle.getClass();
        root.addView(DialogFactory.buildRow(activity, 2131231257, highPrecTitle, isHighPrecision ? -14494738 : -7620924, activity.getString(isHighPrecision ? 2131964302 : 2131964304),
            new SettingsToggleAction(activity, isHighPrecision, onDone, root, prefs), 8));
        // Silent SOS settings live in their own ft_silent_sos file; a stored null numbers string
        // is treated as empty.
        SharedPreferences sosPrefs = activity.getApplicationContext().getSharedPreferences("ft_silent_sos", Context.MODE_PRIVATE);
        boolean sosOn = sosPrefs.getBoolean("on", false);
        String sosTitle = activity.getString(2131964435);
        sosTitle.getClass();
        String sosDesc = StringConcat.concatThree(activity.getString(sosOn ? 2131952089 : 2131952088), " – ", activity.getString(2131964434));
        SettingsToggleAction sosAction = new SettingsToggleAction(sosOn, activity, onDone, root, prefs);
        root.addView(DialogFactory.buildRow(activity, 2131231257, sosTitle, sosOn ? -14494738 : -7620924, sosDesc, sosAction, 8));
        String sosNumbers = sosPrefs.getString("numbers", "");
        if (sosNumbers == null) {
            sosNumbers = "";
        }
        List<String> numbers = SosHelper.parsePhoneNumbers(sosNumbers);
        String numTitle = activity.getString(2131964427);
        numTitle.getClass();
        int numColor = numbers.isEmpty() ? -7620924 : -14494738;
        // With numbers, the summary joins them all with commas (-1 means no limit) before the
        // description, for example "112, 110 – …"; with none, only the description is shown.
        String summaryText = numbers.isEmpty() ? activity.getString(2131964429) : StringConcat.concatThree(CollectionsKt.joinToString(numbers, ", ", "", "", -1, "...", null), " – ", activity.getString(2131964429));
        TaskRunnable8 numClick = new TaskRunnable8(activity, numbers, onDone, root, prefs, 15);
        root.addView(DialogFactory.buildRow(activity, 2131231368, numTitle, numColor, summaryText, numClick, 8));
        // The arrival section needs an active share id above 0 and at least one saved place; the
        // places are loaded again here instead of reusing the earlier list.
        int activeShareId = LiveLocationManager.getSingleShareId();
        List<LocationFilter> places2 = placesStore.loadPlaces();
        if (activeShareId > 0 && !places2.isEmpty()) {
            String arrivalTitle = activity.getString(2131964295);
            arrivalTitle.getClass();
            root.addView(DialogFactory.buildSectionHeader(activity, arrivalTitle));
            ArrivalDetector activeDetector = LiveLocationManager.getCallback(activeShareId);
            for (LocationFilter place2 : places2) {
                String tag2 = place2.countryCode;
                int tagLabelRes = Intrinsics.areEqual(tag2, "home") ? 2131964256 : Intrinsics.areEqual(tag2, "work") ? 2131964262 : 2131964260;
                String tagLabel = activity.getString(tagLabelRes);
                tagLabel.getClass();
                // A place counts as enabled when the share's detector exists and its name equals
                // the place tag.
                boolean isEnabled = activeDetector != null && Intrinsics.areEqual(activeDetector.name, place2.countryCode);
                String arrivalPlaceTitle = activity.getString(2131964294, tagLabel);
                arrivalPlaceTitle.getClass();
                int placeColor = isEnabled ? -14494738 : -7620924;
                // isEnabled implies activeDetector is non-null, so distanceMeters is read only then.
                // An unknown (-1) or NaN distance fails ">= 0" and shows no distance.
                String placeDesc2 = (!isEnabled || !(activeDetector.distanceMeters >= 0.0d)) ? activity.getString(isEnabled ? 2131964293 : 2131964296)
                    : StringConcat.concatThree(activity.getString(2131964245, AlertDialogHelper.formatDistance(activeDetector.distanceMeters)), " – ", activity.getString(2131964293));
                ChatActionTask placeClick = new ChatActionTask(activeShareId, isEnabled, place2, onDone, root, activity, prefs);
                root.addView(DialogFactory.buildRow(activity, 2131231257, arrivalPlaceTitle, placeColor, placeDesc2, placeClick, 8));
            }
        }
    }

    public static void showIntervalDialog(final Activity activity, LocationState state, final Action onDone) {
        // The same string resource serves as the dialog title and, further down, as the header of
        // the stop section.
        TaggedHolder builder = DialogFactory.createDialog(activity, activity.getString(2131964013), null, true);
        final Context context = activity.getApplicationContext();
        // A share counts as viewing if its id is in LiveLocationService.viewingIds or it is
        // paused; that flag picks the first item's icon and text and is passed to its action.
        boolean isViewing = LiveLocationService.viewingIds.contains(Integer.valueOf(state.id)) || state.paused;
        TaggedHolder.addItem(builder, isViewing ? 2131231220 : 2131231356,
            activity.getString(isViewing ? 2131964011 : 2131964006),
            false, null, null, new MultiActionTask(context, state, isViewing, activity, onDone), 28);
        String presetsTitle = activity.getString(2131963988);
        presetsTitle.getClass();
        builder.addTextRow(presetsTitle);
        // One preset item is made per value in TimeOptions.longDurations, labelled through
        // intervalLabel, so any value outside that method's list shares the generic label.
        for (final Number minutes : (List<Number>) TimeOptions.longDurations) {
            String intervalLabel = activity.getString(intervalLabel(minutes.intValue()));
            intervalLabel.getClass();
            TaggedHolder.addItem(builder, 2131231220, intervalLabel, false, null, null,
                new RsvpSelectCallback(context, state, minutes.intValue(), activity, onDone), 28);
        }
        String stopTitle = activity.getString(2131964013);
        stopTitle.getClass();
        builder.addTextRow(stopTitle);
        // The embedded settings layout gets a new ClientFactory2 as its callback, not this
        // method's onDone.
        LinearLayout settingsContainer = createSettingsLayout(activity, new ClientFactory2(24));
        TaggedHolder.attachView(builder, settingsContainer, 0, 0, 6);
        builder.showDialog();
    }

}
