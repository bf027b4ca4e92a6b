package app.core;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Comparison helpers (Kotlin's kotlin.comparisons) under the name app.core calls them by.
 */
public final class Analytics {
    private Analytics() {
    }

    // ---- Report sub-reasons offered after "illegal" (the DSA flags of DsaReportActivity) ----

    /** Reason keys sent with the report, in dialog order; ITEM_LABEL_IDS holds their labels. */
    public static final String[] ITEM_KEYS = {"illegal_hate", "illegal_threat", "illegal_insult", "illegal_csam",
            "illegal_terror", "illegal_privacy", "illegal_ip", "illegal_fraud", "product_safety", "political_ad",
            "illegal_other"};

    /** String resources of the ITEM_KEYS entries, index for index. */
    public static final int[] ITEM_LABEL_IDS = {me.velrator.friendstime.R.string.report_flag_illegal_hate,
            me.velrator.friendstime.R.string.report_flag_illegal_threat, me.velrator.friendstime.R.string.report_flag_illegal_insult,
            me.velrator.friendstime.R.string.report_flag_illegal_csam, me.velrator.friendstime.R.string.report_flag_illegal_terror,
            me.velrator.friendstime.R.string.report_flag_illegal_privacy, me.velrator.friendstime.R.string.report_flag_illegal_ip,
            me.velrator.friendstime.R.string.report_flag_illegal_fraud, me.velrator.friendstime.R.string.report_flag_product_safety,
            me.velrator.friendstime.R.string.report_flag_political_ad, me.velrator.friendstime.R.string.report_flag_illegal_other};

    // ---- FtMail list cache (TaskRunnable8 5): the first page of a folder, kept for offline use ----

    /** Held around every read and write of the mail list cache. */
    public static final Object cacheLock = new Object();

    /** The list cache's AES-GCM key: the mail store's key in the Android key store. */
    public static javax.crypto.SecretKey cacheKey() throws Exception {
        return OfflineMailCache.getOrCreateKey();
    }

    /** Additional data binding a cache file to its account and list, so files can't be swapped. */
    public static byte[] aad(int accountId, String cacheName) {
        return ("ft-mail-cache|" + accountId + "|" + cacheName).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * The cache file of one list of one account under files/ft_mail_cache; the name is a hash, so
     * folder names and queries never show in it.
     */
    public static java.io.File cacheFile(android.content.Context context, int accountId, String cacheName) throws Exception {
        java.io.File dir = new java.io.File(context.getApplicationContext().getFilesDir(), "ft_mail_cache");
        return new java.io.File(dir, "l_" + OfflineMailCache.hashName(12, accountId + "|" + cacheName) + ".bin");
    }

    /** compareValues(a, b): nulls first, then natural order (boxed ints, longs, booleans...). */
    /** The colour of a traffic-light level: teal OK, orange WARN, red BAD, blue INFO, grey NONE. */
    public static int colorForLevel(CheckLevel level) {
        if (level == null) {
            return 0xFF64748B;
        }
        switch (level) {
            case OK:
                return 0xFF0D9488;
            case WARN:
                return 0xFFE67E00;
            case BAD:
                return 0xFFE53935;
            case INFO:
                return 0xFF2196F3;
            default:
                return 0xFF64748B;
        }
    }

    public static int compare(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** compareValues(a, b): nulls first, then natural order. */
    public static int compareValues(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /**
     * compareBy(vararg selectors): compares by the first selector's values, then the next
     * selector's on a tie. Each selector is a ValueTransform.
     */
    public static Comparator compareBy(final Object... selectors) {
        return (first, second) -> {
            for (Object selector : selectors) {
                ValueTransform transform = (ValueTransform) selector;
                int diff = ComparisonsKt.compareValues((Comparable) transform.invoke(first),
                        (Comparable) transform.invoke(second));
                if (diff != 0) {
                    return diff;
                }
            }
            return 0;
        };
    }

    /**
     * The device's power state: doze and power saver first, then charging or full, then the
     * battery level (at most 5 % is CRITICAL, at most 15 % LOW_BATTERY). Unreadable values
     * count as NORMAL.
     */
    public static BatteryStatus batteryStatus(android.content.Context context) {
        android.content.Context app = context.getApplicationContext();
        try {
            android.os.PowerManager pm = (android.os.PowerManager) app.getSystemService(android.content.Context.POWER_SERVICE);
            if (pm != null) {
                if (pm.isDeviceIdleMode()) return BatteryStatus.DOZE;
                if (pm.isPowerSaveMode()) return BatteryStatus.POWER_SAVE_ON;
            }
        } catch (Throwable ignored) {
        }
        try {
            android.content.Intent sticky = app.registerReceiver(null,
                    new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
            if (sticky != null) {
                int status = sticky.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
                if (status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                        || status == android.os.BatteryManager.BATTERY_STATUS_FULL) {
                    return BatteryStatus.CHARGING_OR_FULL;
                }
                int level = sticky.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
                int scale = sticky.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
                if (level >= 0 && scale > 0) {
                    int percent = level * 100 / scale;
                    if (percent <= 5) return BatteryStatus.CRITICAL;
                    if (percent <= 15) return BatteryStatus.LOW_BATTERY;
                }
            }
        } catch (Throwable ignored) {
        }
        return BatteryStatus.NORMAL;
    }

    /**
     * How long the device has been in its current power state (batteryStatus), in ms. The state
     * and the time it was first seen are kept in "ft_battery"; a changed state restarts the count.
     */
    public static long elapsedMs(android.content.Context context) {
        android.content.SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("ft_battery", 0);
        String current = batteryStatus(context).name();
        long now = System.currentTimeMillis();
        long since = prefs.getLong("status_since", 0L);
        if (!current.equals(prefs.getString("status", null)) || since <= 0L || since > now) {
            prefs.edit().putString("status", current).putLong("status_since", now).apply();
            return 0L;
        }
        return now - since;
    }

    /**
     * Whether web content is paused to save power: the user's saver switch, power saver, doze or
     * a low battery (the same rule as SeasonProvider.shouldReduceEffects).
     */
    public static boolean isWebPaused(android.content.Context context) {
        BatteryStatus status = batteryStatus(context);
        if (status == BatteryStatus.POWER_SAVE_ON || status == BatteryStatus.LOW_BATTERY
                || status == BatteryStatus.CRITICAL || status == BatteryStatus.DOZE) {
            return true;
        }
        return context.getApplicationContext().getSharedPreferences("ft_battery", 0).getBoolean("user_saver_on", false);
    }

    /**
     * Draws an avatar frame over the view: a ring in the frame's colours (a comma-separated list
     * of 2 to 8 hex colours, as ColorPalettes.parseColorList reads it). A blank or unreadable
     * frame removes the ring.
     */
    public static void applyAvatarFrame(android.view.View view, String frame) {
        if (view == null) {
            return;
        }
        int[] colors = ColorPalettes.parseColorList(frame);
        view.setForeground(colors == null ? null : new FrameRing(colors, view.getResources().getDisplayMetrics().density));
    }

    /** The ring of applyAvatarFrame: a circle stroke along the bounds with a sweep of the colours. */
    static final class FrameRing extends android.graphics.drawable.Drawable {
        private final int[] colors;
        private final float density;
        private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

        FrameRing(int[] colors, float density) {
            // The sweep is closed with the first colour, so the ring has no seam.
            this.colors = java.util.Arrays.copyOf(colors, colors.length + 1);
            this.colors[colors.length] = colors[0];
            this.density = density;
            paint.setStyle(android.graphics.Paint.Style.STROKE);
        }

        @Override
        public void draw(android.graphics.Canvas canvas) {
            android.graphics.Rect b = getBounds();
            float size = Math.min(b.width(), b.height());
            if (size <= 0) {
                return;
            }
            float stroke = Math.max(2f * density, size * 0.06f);
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            paint.setStrokeWidth(stroke);
            paint.setShader(new android.graphics.SweepGradient(cx, cy, colors, null));
            canvas.drawCircle(cx, cy, size / 2f - stroke / 2f, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }

    /** A case of the moderation desk (AdminScheduleAdapter) drawn into its card: see bindSection. */
    public static void bindReportCard(android.content.Context context, PageScaffold ui, android.widget.LinearLayout card, ReportSection section) {
        bindSection(context, ui, card, section);
    }

    /** A row of the security report (AdminSecurityAdapter) drawn into its card: see bindSection. */
    public static void bindSecurityRow(android.content.Context context, PageScaffold ui, android.widget.LinearLayout card, ReportSection section) {
        bindSection(context, ui, card, section);
    }

    /**
     * Fills a recycled card with one section: the title with the badge (coloured by severity) at its
     * end, the subtitle and the details when they are not blank, then one button per action, the
     * first one emphasized.
     */
    private static void bindSection(android.content.Context context, PageScaffold ui, android.widget.LinearLayout card, ReportSection section) {
        card.removeAllViews();
        android.widget.LinearLayout header = new android.widget.LinearLayout(context);
        header.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        header.setGravity(android.view.Gravity.CENTER_VERTICAL);
        android.widget.TextView title = new android.widget.TextView(context);
        title.setText(section.title);
        title.setTextColor(ui.textColor());
        title.setTextSize(16.0f);
        title.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        header.addView(title, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f));
        if (section.badge != null && !section.badge.trim().isEmpty()) {
            header.addView(ui.createBadge(colorForSeverity(section.severity), section.badge));
        }
        card.addView(header);
        if (section.subtitle != null && !section.subtitle.trim().isEmpty()) {
            android.widget.TextView subtitle = new android.widget.TextView(context);
            subtitle.setText(section.subtitle);
            subtitle.setTextColor(ui.hintColor());
            subtitle.setTextSize(13.0f);
            subtitle.setPadding(0, ui.dp(4), 0, 0);
            card.addView(subtitle);
        }
        if (section.details != null && !section.details.trim().isEmpty()) {
            android.widget.TextView details = new android.widget.TextView(context);
            details.setText(section.details);
            details.setTextColor(ui.textColor());
            details.setTextSize(14.0f);
            details.setPadding(0, ui.dp(6), 0, 0);
            card.addView(details);
        }
        java.util.List actions = section.actions;
        if (actions != null && !actions.isEmpty()) {
            android.widget.LinearLayout row = new android.widget.LinearLayout(context);
            row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            row.setPadding(0, ui.dp(10), 0, 0);
            for (int i = 0; i < actions.size(); i++) {
                NamedAction action = (NamedAction) actions.get(i);
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(-2, -2);
                if (i > 0) {
                    lp.leftMargin = ui.dp(8);
                }
                row.addView(ui.createButton(action.key, i == 0, action.action), lp);
            }
            card.addView(row);
        }
    }

    /** The badge colour of a section: the traffic-light colours of colorForLevel. */
    public static int colorForSeverity(Severity3 severity) {
        if (severity == null) {
            return 0xFF64748B;
        }
        switch (severity) {
            case OK:
                return colorForLevel(CheckLevel.OK);
            case WARN:
                return colorForLevel(CheckLevel.WARN);
            case BAD:
                return colorForLevel(CheckLevel.BAD);
            case INFO:
                return colorForLevel(CheckLevel.INFO);
            default:
                return 0xFF64748B;
        }
    }

    /**
     * Puts the activity into picture-in-picture (API 26+). True when it went there; false on
     * older Android, without the system feature, or when the system refused it.
     */
    public static boolean isPipAllowed(android.app.Activity activity) {
        if (android.os.Build.VERSION.SDK_INT < 26
                || !activity.getPackageManager().hasSystemFeature("android.software.picture_in_picture")) {
            return false;
        }
        try {
            return activity.enterPictureInPictureMode(new android.app.PictureInPictureParams.Builder().build());
        } catch (Throwable e) {
            return false;
        }
    }

    /** Whether the user allows picture-in-picture for this app (the PICTURE_IN_PICTURE app-op). */
    public static boolean isPipEnabled(android.content.Context context) {
        if (android.os.Build.VERSION.SDK_INT < 26) {
            return false;
        }
        try {
            android.app.AppOpsManager ops = (android.app.AppOpsManager) context.getSystemService(android.content.Context.APP_OPS_SERVICE);
            return ops != null && ops.checkOpNoThrow(android.app.AppOpsManager.OPSTR_PICTURE_IN_PICTURE,
                    android.os.Process.myUid(), context.getPackageName()) == android.app.AppOpsManager.MODE_ALLOWED;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Stage layout picker of the live host: 0 is the automatic grid, 1..3 a fixed column count.
     * The chosen mode goes to onPick (as an Integer); the current one is checked.
     */
    public static void showPicker(int current, android.content.Context context, ValueTransform onPick) {
        final int[] modes = {0, 1, 2, 3};
        String[] labels = new String[modes.length];
        int checked = 0;
        for (int i = 0; i < modes.length; i++) {
            labels[i] = modes[i] == 0 ? context.getString(me.velrator.friendstime.R.string.live_grid_mode_auto)
                    : context.getString(me.velrator.friendstime.R.string.live_grid_mode_columns, modes[i]);
            if (modes[i] == current) {
                checked = i;
            }
        }
        new android.app.AlertDialog.Builder(context)
                .setTitle(me.velrator.friendstime.R.string.live_option_layout)
                .setSingleChoiceItems(labels, checked, (dialog, which) -> {
                    dialog.dismiss();
                    onPick.invoke(modes[which]);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * A list dialog over a scaffolded page: the tapped row's index (an Integer) goes to onChosen.
     * Nothing is shown once the activity is finishing.
     */
    public static void showSelection(android.app.Activity activity, PageScaffold ui, String title, java.util.List items, ValueTransform onChosen) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        new android.app.AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(labels, (dialog, which) -> onChosen.invoke(which))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * After a row of a selectable list was tapped (its own callback has already run), hands the
     * list to the page's change handler so that it can re-render, while the screen still lives.
     */
    public static void onSelectionChanged(java.util.ArrayList items, ValueTransform onChanged, androidx.appcompat.app.AppCompatActivity activity, app.ui.AdminUiHelper ui) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        onChanged.invoke(items);
    }

    /**
     * Sends a confirmed user report: target type and id, reason and note as the fixed fields, the
     * typed description (at least 20 characters, checked by the dialog) as the "details" extra.
     * The outcome goes to AsyncAction, which offers a retry with the same fields.
     */
    public static void trackEvent(android.app.Activity activity, ReportClient client, String targetType, int targetId, String reason, String note, String details) {
        java.util.Map<String, String> extras = java.util.Collections.singletonMap("details", details);
        client.submitReport(targetType, targetId, reason, note, extras, new AsyncAction(activity, client, targetType, targetId, reason, note, extras));
    }
}
