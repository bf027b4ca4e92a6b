/*
 * Builds the location and safety settings screen as rows in a vertical LinearLayout, and a dialog
 * that wraps it. buildSettingsView makes a SosConfig from the activity, lets fillSettings add the
 * rows, then adds one row for admin-type roles. fillSettings clears the layout and rebuilds each
 * row from the config, shared preferences, permission checks, saved places and static state of
 * LiveLocationService; each row listener receives the same layout, config, activity and change
 * callback. showIntervalDialog combines a start or stop entry, one entry per long interval and a
 * freshly built settings view into one dialog.
 */
package app.ui;
import ft.AlertDialogHelper;

import app.core.PlaceUtils;


import app.core.OptionClickListener;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.LiveLocationService;
import app.core.ListUtils2;
import app.core.PermissionClickListener;
import app.core.PlaceClickListener;
import app.core.LiveLocationManager;
import app.core.Timing;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.HashUtils;

public abstract class SettingsBuilder {
    /**
     * Maps minutes to a label resource by exact match: 15 gives 2131964082, 60 gives 2131964084,
     * 360 gives 2131964085, 480 gives 2131963875, 1440 gives 2131964083, and any other value, e.g.
     * 30, gives 2131964086.
     */
    public static int intervalLabel(int minutes) {
        return minutes != 15 ? minutes != 60 ? minutes != 360 ? minutes != 480 ? minutes != 1440 ? 2131964086 : 2131964083 : 2131963875 : 2131964085 : 2131964084 : 2131964082;
    }

    public static LinearLayout buildSettingsView(final Activity activity, final ServiceProvider provider) {
        // This one config is shared by every row built below and by their listeners.
        final SosConfig cfg = new SosConfig(activity);
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        fillSettings(linearLayout, cfg, activity, provider);
        boolean isAdmin = false;
        // Any failure while reading the session role leaves isAdmin false, so the extra row is
        // simply omitted.
        try {
            // The role must equal one of admin, owner or super_admin.
            isAdmin = ArrayLists.listOf(new String[]{"admin", "owner", "super_admin"}).contains(new Session(Objects.requireNonNull(activity.getApplicationContext())).getRole());
        } catch (Throwable unused) {
        }
        if (isAdmin) {
            String string = activity.getString(2131958353);
            string.getClass();
            linearLayout.addView(DialogFactory.createRow(activity, 2131231387, string, Integer.valueOf(-7620924), activity.getString(2131958396), new ActionClickListener(activity, 4), 8));
        }
        return linearLayout;
    }

    public static final void fillSettings(LinearLayout linearLayout, final SosConfig cfg, final Activity activity, final ChangeCallback function0) {
        boolean hasPermission;

        // Clearing first means a repeat call replaces the rows instead of adding a second set.
        linearLayout.removeAllViews();
        boolean isEnabled = cfg.isEnabled();
        String string = activity.getString(2131963898);
        string.getClass();
        // The status row always passes -14494738; only its subtitle follows isEnabled, and its
        // listener receives that flag.
        linearLayout.addView(DialogFactory.createRow(activity, 2131231387, string, Integer.valueOf(-14494738), activity.getString(isEnabled ? 2131963896 : 2131963897), new FeatureClickListener(cfg, isEnabled, function0, linearLayout, activity, 8), 8));
        boolean beitragEin = false;
        // A failure reading beitrag_einwilligung from ft_ortung counts as false.
        try { beitragEin = activity.getApplicationContext().getSharedPreferences("ft_ortung", 0).getBoolean("beitrag_einwilligung", false); } catch (Throwable t) {}
        String contributionTitle = activity.getString(2131954052); contributionTitle.getClass();
        // The Integer argument is -14494738 when consent is stored and -7620924 otherwise; rows
        // below whose value depends on a state use the same pairing, with -14494738 for on.
        linearLayout.addView(DialogFactory.createRow(activity, 2131231387, contributionTitle, Integer.valueOf(beitragEin ? -14494738 : -7620924), activity.getString(2131954051), new FeatureClickListener(activity, beitragEin, linearLayout, cfg, function0), 8));
        // Any mode other than eco shows the non-eco texts.
        boolean isEco = cfg.getMode().equals("eco");
        String string2 = activity.getString(2131963883);
        string2.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231335, string2, Integer.valueOf(-14494738), HashUtils.join(activity.getString(isEco ? 2131963884 : 2131963886), " – ", activity.getString(isEco ? 2131963885 : 2131963887)), new FeatureClickListener(cfg, isEco, function0, linearLayout, activity, 4), 8));
        final int count = cfg.getCount();
        String string3 = activity.getString(2131963869);
        string3.getClass();
        // A positive count is shown in the formatted 2131963870 text, e.g. 3 is inserted as its
        // argument; zero or below shows the plain 2131963871 text and the -7620924 value.
        linearLayout.addView(DialogFactory.createRow(activity, 2131231256, string3, Integer.valueOf(count > 0 ? -14494738 : -7620924), count > 0 ? activity.getString(2131963870, Integer.valueOf(count)) : activity.getString(2131963871), new OptionClickListener(count, cfg, function0, linearLayout, activity), 8));
        boolean shareBatt = cfg.prefs.getBoolean("share_battery", false);
        String batteryTitle = activity.getString(2131963867); batteryTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231366, batteryTitle, Integer.valueOf(shareBatt ? -14494738 : -7620924), HashUtils.join(activity.getString(shareBatt ? 2131952089 : 2131952088), " – ", activity.getString(2131963868)), new FeatureClickListener(cfg, shareBatt, function0, linearLayout, activity, 5), 8));
        // use_steps defaults to true when the key is unset.
        boolean useSteps = cfg.prefs.getBoolean("use_steps", true);
        // ACTIVITY_RECOGNITION is a runtime permission only from API 29, so older versions count
        // as granted.
        if (Build.VERSION.SDK_INT >= 29) {
            hasPermission = ContextCompat.checkSelfPermission(activity, "android.permission.ACTIVITY_RECOGNITION") == 0;
        } else {
            hasPermission = true;
        }
        String stepsTitle = activity.getString(2131960929); stepsTitle.getClass();
        // The row counts as on only when steps are enabled and permitted; the extra hint line is
        // appended only when steps are enabled but the permission is missing.
        linearLayout.addView(DialogFactory.createRow(activity, 2131231354, stepsTitle, Integer.valueOf((!useSteps || !hasPermission) ? -7620924 : -14494738), BooleanHashUtils.join(activity.getString(useSteps ? 2131952089 : 2131952088), " - ", activity.getString(2131960928), (!useSteps || hasPermission) ? "" : BooleanHashUtils.concat("\n", activity.getString(2131960927))), new PermissionClickListener(cfg, useSteps, hasPermission, activity, function0, linearLayout), 8));
        boolean perm = Permissions.isGranted(activity);
        String permTitle = activity.getString(2131960915); permTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231256, permTitle, Integer.valueOf(perm ? -14494738 : -7620924), activity.getString(perm ? 2131960913 : 2131960914), new FeatureClickListener(perm, activity, linearLayout, cfg, function0), 8));
        // The manufacturer row appears only when Permissions reports something missing; its title
        // is formatted with Build.MANUFACTURER and its value is fixed at -7620924.
        if (!Permissions.getMissing().isEmpty()) {
            String mfg = Build.MANUFACTURER;
            String manufacturerTitle = activity.getString(2131960924, mfg); manufacturerTitle.getClass();
            linearLayout.addView(DialogFactory.createRow(activity, 2131231256, manufacturerTitle, -7620924, activity.getString(2131960923), new ActionClickListener(activity, 2), 8));
        }
        // Added only when Permissions.isSupported is true, with the fixed -14494738 value.
        if (Permissions.isSupported(activity)) {
            String battExempt = activity.getString(2131958357);
            battExempt.getClass();
            linearLayout.addView(DialogFactory.createRow(activity, 2131231387, battExempt, -14494738, activity.getString(2131958356), new ActionClickListener(activity, 3), 8));
        }
        boolean drive = cfg.prefs.getBoolean("drive_mode_1332", true);
        String driveTitle = activity.getString(2131958355); driveTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231354, driveTitle, Integer.valueOf(drive ? -14494738 : -7620924), HashUtils.join(activity.getString(drive ? 2131952089 : 2131952088), " - ", activity.getString(2131958354)), new FeatureClickListener(cfg, drive, function0, linearLayout, activity, 7), 8));
        PlaceStore ps = new PlaceStore(activity);
        String placesHeader = activity.getString(2131964151); placesHeader.getClass();
        linearLayout.addView(DialogFactory.createHeader(activity, placesHeader));
        Iterable<GeoFence> places = ps.getPlaces();
        // Sizes the lookup map from the place list, never below 16 slots.
        int capacity = ArrayUtils2.mapCapacity(CollectionSizes.collectionSizeOrDefault(places, 10)); if (capacity < 16) capacity = 16;
        LinkedHashMap<String, GeoFence> lookup = new LinkedHashMap<>(capacity);
        // Keyed by code, so a later place with the same code replaces an earlier one; the map only
        // serves the isSet check below.
        for (GeoFence gf : places) lookup.put(gf.code, gf);

        // One row per code in PlaceUtils.placeLabels, set or not; home and work get their own
        // names and every other code shares one.
        for (String code : (List<String>) PlaceUtils.placeLabels) {
            String name = activity.getString(Checks.matches(code, "home") ? 2131964144 : Checks.matches(code, "work") ? 2131964150 : 2131964148); name.getClass();
            boolean isSet = lookup.get(code) != null;
            linearLayout.addView(DialogFactory.createRow(activity, 2131231354, name, Integer.valueOf(isSet ? -14494738 : -7620924), HashUtils.join(activity.getString(isSet ? 2131964146 : 2131964149), " – ", activity.getString(2131964152)), new PlaceClickListener(isSet, ps, code, activity, function0, linearLayout, cfg), 8));
        }

        // city_only comes from the PlaceStore preferences, not from the config, and defaults to
        // false.
        boolean cityOnly = ps.prefs.getBoolean("city_only", false);
        String cityOnlyTitle = activity.getString(2131964129); cityOnlyTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231387, cityOnlyTitle, Integer.valueOf(cityOnly ? -14494738 : -7620924), HashUtils.join(activity.getString(cityOnly ? 2131952089 : 2131952088), " – ", activity.getString(2131964130)), new CityOnlyClickListener(ps, cityOnly, function0, linearLayout, cfg, activity), 8));
        linearLayout.addView(LocationMerger.createView(activity));
        ConcurrentHashMap recipients = LiveLocationService.recipients;
        // paused and driveLongSent are static service fields, so these rows show their values at
        // the moment of the rebuild.
        boolean paused = LiveLocationService.paused;
        String pausedTitle = activity.getString(2131964153); pausedTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231256, pausedTitle, Integer.valueOf(paused ? -14494738 : -7620924), activity.getString(paused ? 2131964155 : 2131964156), new FeatureClickListener(paused, function0, linearLayout, cfg, activity), 8));
        boolean driveLongSent = LiveLocationService.driveLongSent;
        String driveLongTitle = activity.getString(2131964185); driveLongTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231256, driveLongTitle, Integer.valueOf(driveLongSent ? -14494738 : -7620924), activity.getString(driveLongSent ? 2131964190 : 2131964192), new FeatureClickListener(activity, driveLongSent, function0, linearLayout, cfg), 8));
        NumberTag tag = PhoneNumberParser.tag;
        // The silent SOS switch and its number list share the ft_silent_sos preferences.
        boolean silentOn = activity.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).getBoolean("on", false);
        String silentSosTitle = activity.getString(2131964323); silentSosTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231256, silentSosTitle, (silentOn ? -14494738 : -7620924), HashUtils.join(activity.getString(silentOn ? 2131952089 : 2131952088), " – ", activity.getString(2131964322)), new FeatureClickListener(silentOn, activity, function0, linearLayout, cfg), 8));
        // A null stored value becomes empty text before parsing.
        String numbers = activity.getApplicationContext().getSharedPreferences("ft_silent_sos", 0).getString("numbers", ""); if (numbers == null) numbers = "";
        List<String> silentNumbers = PhoneNumberParser.parseNumbers(numbers);
        // With numbers the subtitle lists them comma-separated before the hint, e.g. two numbers
        // give "a, b – hint"; with none it is the hint alone.
        String silentSubtitle = silentNumbers.isEmpty() ? activity.getString(2131964317) : HashUtils.join(ListUtils2.joinToString(silentNumbers, ", ", null, null, 0, null, 62), " – ", activity.getString(2131964317));
        String silentTitle = activity.getString(2131964315); silentTitle.getClass();
        linearLayout.addView(DialogFactory.createRow(activity, 2131231366, silentTitle, (!silentNumbers.isEmpty() ? -14494738 : -7620924), silentSubtitle, new SilentSosClickListener(activity, silentNumbers, function0, linearLayout, cfg, 15), 8));

        int fid = LiveLocationManager.getSingleShareId();
        List<GeoFence> places2 = ps.getPlaces();
        // The arrival section appears only when a single-share id above zero exists and at least
        // one place is saved.
        if (fid > 0 && !places2.isEmpty()) {
            String arrivalHeader = activity.getString(2131964183); arrivalHeader.getClass();
            linearLayout.addView(DialogFactory.createHeader(activity, arrivalHeader));
            app.core.ArrivalDetector det = LiveLocationManager.getCallback(fid);
            for (GeoFence gf2 : places2) {
                String name2 = activity.getString(Checks.matches(gf2.code, "home") ? 2131964144 : Checks.matches(gf2.code, "work") ? 2131964150 : 2131964148); name2.getClass();
                // last marks the place whose code equals the detector's name; with no detector no
                // place is marked.
                boolean last = det != null && Checks.matches(det.name, gf2.code);
                String t2 = activity.getString(2131964182, name2); t2.getClass();
                // Only the marked place with a distance of zero or more shows that distance before
                // the 2131964181 text; the marked place without one shows 2131964181 alone, and
                // every other place shows 2131964184.
                String sub = last && det.distanceMeters >= 0.0 ? HashUtils.join(activity.getString(2131964133, AlertDialogHelper.formatDistance(det.distanceMeters)), " – ", activity.getString(2131964181)) : activity.getString(last ? 2131964181 : 2131964184); sub.getClass();
                linearLayout.addView(DialogFactory.createRow(activity, 2131231256, t2, Integer.valueOf(last ? -14494738 : -7620924), sub, new ArrivalItemClickListener(fid, last, gf2, function0, linearLayout, cfg, activity), 8));
            }
        }
    }

    public static void showIntervalDialog(final Activity activity, IntervalSettings si, final ChangeCallback function0) {
        // A null si throws NullPointerException here, before the dialog is created.
        si.getClass();
        TaggedHolder dialog = DialogFactory.createDialog(activity, activity.getString(2131963901), null, true);
        Context applicationContext = activity.getApplicationContext();
        ConcurrentHashMap map = LiveLocationService.recipients;
        boolean isRunning;
        int iid = si.id;
        // An id listed in activeIds counts as running even if si.active is false; otherwise the
        // stored flag decides.
        if (!LiveLocationService.activeIds.contains(iid)) {
            isRunning = si.active;
        } else {
            isRunning = true;
        }
        int iconRes = isRunning ? 2131231219 : 2131231354;
        String title = activity.getString(isRunning ? 2131963899 : 2131963894); title.getClass();
        // Icon, text and listener all follow isRunning, so the entry reflects the current running
        // state.
        TaggedHolder.addItem(dialog, iconRes, title, false, null, null, new IntervalClickListener(applicationContext, si, isRunning, activity, function0), 28);
        String intervalsTitle = activity.getString(2131963876); intervalsTitle.getClass();
        dialog.setTitle(intervalsTitle);
        for (Number number : (List<Number>) IntervalTables.longIntervals) {
            int interval = number.intValue();
            String intervalLabel = activity.getString(intervalLabel(interval)); intervalLabel.getClass();
            // Each entry's listener receives its interval in minutes, e.g. 60, together with si.
            TaggedHolder.addItem(dialog, 2131231219, intervalLabel, false, null, null, new OptionClickListener(applicationContext, si, interval, activity, function0), 28);
        }
        String settingsTitle = activity.getString(2131963901); settingsTitle.getClass();
        dialog.setTitle(settingsTitle);
        // The embedded settings view is built with a new ServiceProvider of code 22, not with the
        // caller's function0.
        TaggedHolder.setView(dialog, buildSettingsView(activity, new ServiceProvider(22)), 0, 0, 6);
        dialog.show();
    }
}
