/*
 * Finds, downloads, verifies and installs newer app builds, keeping its state in one private
 * preferences file and an updates folder. parseUpdateInfo turns server JSON into an UpdateInfo,
 * and downloadUpdateSilently screens its download addresses, resumes a partial file when it can
 * and hands the transfer to DownloadCallback. getDownloadedUpdate reports a stored finished file;
 * resumeAutoInstall and installDownloadedApk check that file's version and signing certificate
 * before starting an installer. The static volatile flags are shared across threads, and the
 * cleanup methods delete leftover files and clear the stored download keys.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.UpdateLadeDienst;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateChecker {

    private static final String TAG = "UpdateChecker";
    /**
     * Name of the private preferences file that holds the downloaded-update keys, the part
     * validator and the auto-install timestamp.
     */
    private static final String PREFS = "ft_update_check_v1";

    // Version code of the installed build; only newer downloads are kept.
    private static final int INSTALLED_VERSION_CODE = 1338;

    public static volatile boolean running = false;

    /**
     * Set just before a silent download is enqueued; while it is true, a second silent download
     * and cleanupStaleDownloads both return early.
     */
    public static volatile boolean downloadRunning = false;

    public static volatile UpdateInfo pendingUpdate = null;

    /**
     * Prefers app-specific external storage and falls back to internal files when
     * getExternalFilesDir returns null because external storage is unavailable.
     */
    public static File updatesDir(Context ctx) {
        File base = ctx.getExternalFilesDir(null);
        if (base == null) base = ctx.getFilesDir();
        return new File(base, "updates");
    }

    /**
     * Deletes the .apk and .apk.part files in dir other than keepName; a null listing or any error
     * ends the method quietly.
     */
    public static void deleteOtherApks(String keepName, File dir) {
        try {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith(".apk") || n.endsWith(".apk.part")) {
                        // Manual downloads stay while the download service is busy with them.
                        if ((!UpdateLadeDienst.running || !n.startsWith("friendstime-manuell-"))
                                && !n.equals(keepName)) {
                            try { f.delete(); } catch (Throwable ignored) {}
                        }
                    }
                }
            }
        } catch (Throwable ignored) {}
    }

    /**
     * Missing keys fall back to defaults: version code 0, name "?", wave 0, not critical, and a
     * built-in address for both URLs. A code of 0 is never newer than the installed build, so
     * downloadUpdateSilently ignores it. Malformed JSON throws JSONException.
     */
    public static UpdateInfo parseUpdateInfo(String json) throws JSONException {
        JSONObject j = new JSONObject(json);
        String name = j.optString("version_name", "?");
        int code = j.optInt("version_code", 0);
        String url = j.optString("download_url",
                "https://app.example/downloads/app.apk");
        String urlFallback = j.optString("download_url_fallback",
                "https://app.example/downloads/app.apk");
        int wave = j.optInt("wave", 0);
        boolean critical = j.optBoolean("is_critical", false);
        String sha256 = ApkVerifier.normalizeSha256Hex(
                j.optString("sha256", ""));
        return new UpdateInfo(code, wave, name, url, urlFallback, sha256, critical);
    }

    /**
     * Compares the certificate hashes of the installed package with those of the archive: any
     * shared hash gives PASST, none gives WEICHT_AB, and an empty set on either side or any
     * exception gives UNPRUEFBAR.
     */
    public static Verdict verifySignature(Context ctx, File apk) {
        try {
            PackageManager pm = ctx.getPackageManager();
            // API 28+ asks for signing certificates and older releases ask for legacy signatures;
            // if the first flag yields nothing, the other flag is tried below.
            int sigFlags = android.os.Build.VERSION.SDK_INT >= 28
                    ? PackageManager.GET_SIGNING_CERTIFICATES
                    : PackageManager.GET_SIGNATURES;

            Set<String> mine;
            try {
                mine = getSignatureHashes(pm.getPackageInfo(ctx.getPackageName(), sigFlags));
            } catch (Throwable ignored) {
                mine = Collections.emptySet();
            }

            if (mine.isEmpty()) {
                int altFlags = (sigFlags == PackageManager.GET_SIGNING_CERTIFICATES)
                        ? PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNING_CERTIFICATES;
                try {
                    mine = getSignatureHashes(pm.getPackageInfo(ctx.getPackageName(), altFlags));
                } catch (Throwable ignored) {
                    mine = Collections.emptySet();
                }
            }

            Set<String> theirs;
            try {
                theirs = getSignatureHashes(pm.getPackageArchiveInfo(apk.getAbsolutePath(), sigFlags));
            } catch (Throwable ignored) {
                theirs = Collections.emptySet();
            }
            if (theirs.isEmpty()) {
                int altFlags2 = (sigFlags == PackageManager.GET_SIGNING_CERTIFICATES)
                        ? PackageManager.GET_SIGNATURES : PackageManager.GET_SIGNING_CERTIFICATES;
                try {
                    theirs = getSignatureHashes(pm.getPackageArchiveInfo(apk.getAbsolutePath(), altFlags2));
                } catch (Throwable ignored) {
                    theirs = Collections.emptySet();
                }
            }

            // Without both sets no comparison is possible, and this is reported separately from a
            // mismatch.
            if (mine.isEmpty() || theirs.isEmpty()) {
                Log.w(TAG, "Signaturpruefung nicht moeglich (eigene=" + mine.size()
                        + ", Datei=" + theirs.size() + ") - Installation wird abgelehnt, aber ohne Faelschungsverdacht.");
                return Verdict.UNPRUEFBAR;
            }

            // One common hash is enough, so a certificate that getSignatureHashes collected from
            // the signing history can supply the match.
            boolean passt = false;
            for (String h : mine) {
                if (theirs.contains(h)) { passt = true; break; }
            }
            if (!passt) {
                Log.e(TAG, "SIGNATUR WEICHT AB - die geladene Datei stammt NICHT von uns. Installation abgelehnt.");
            }
            return passt ? Verdict.PASST : Verdict.WEICHT_AB;

        } catch (Throwable t) {
            Log.w(TAG, "Signaturpruefung fehlgeschlagen: " + t.getMessage() + " - Installation abgelehnt.");
            return Verdict.UNPRUEFBAR;
        }
    }

    /**
     * Returns the lowercase SHA-256 hex of each signer certificate, or an empty set when info is
     * null or no signers are found.
     */
    public static Set<String> getSignatureHashes(PackageInfo info)
            throws IOException, NoSuchAlgorithmException {
        if (info != null) {
            List<Signature> signers = new ArrayList<>();
            // On API 28+ both the current signers and the past signing certificates are gathered,
            // and each lookup failure is ignored separately.
            if (Build.VERSION.SDK_INT >= 28) {
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo != null) {
                    try {
                        Signature[] current = signingInfo.getApkContentsSigners();
                        if (current != null) {
                            Collections.addAll(signers, current);
                        }
                    } catch (Throwable ignored) {}
                    try {
                        Signature[] history = signingInfo.getSigningCertificateHistory();
                        if (history != null) {
                            Collections.addAll(signers, history);
                        }
                    } catch (Throwable ignored) {}
                }
            }
            // Legacy signatures are used only when the newer API gave nothing.
            if (signers.isEmpty()) {
                Signature[] legacy = info.signatures;
                if (legacy != null) {
                    Collections.addAll(signers, legacy);
                }
            }
            if (!signers.isEmpty()) {
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                List<String> hashes = new ArrayList<>(signers.size());
                for (Signature signature : signers) {
                    digest.reset();
                    byte[] bytes = digest.digest(signature.toByteArray());
                    StringBuilder hex = new StringBuilder();
                    for (byte b : bytes) {
                        // %02x on a Byte prints its unsigned value, so -1 becomes ff and each
                        // 32-byte digest gives 64 characters.
                        hex.append(String.format("%02x", b));
                    }
                    hashes.add(hex.toString());
                }
                // LinkedHashSet drops duplicates, such as a current signer that also appears in
                // the history, and keeps first-seen order.
                return new LinkedHashSet<>(hashes);
            }
        }
        return Collections.emptySet();
    }

    /**
     * Starts an asynchronous download of info's build. It returns early if the build is not newer
     * than INSTALLED_VERSION_CODE, if a download is already running, or if the same version is
     * already stored as a file of at least 1,000,000 bytes.
     */
    public static void downloadUpdateSilently(final Context ctx,
            final OkHttpClient client, final UpdateInfo info) {
        if (info.versionCode <= INSTALLED_VERSION_CODE) return;
        if (downloadRunning || UpdateLadeDienst.running) return;
        final SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int haveCode = prefs.getInt("downloaded_version_code", 0);
        String havePath = prefs.getString("downloaded_apk_path", null);
        if (haveCode == info.versionCode && havePath != null) {
            File f = new File(havePath);
            if (f.exists() && f.length() >= 1_000_000L) return;
        }
        // Claimed before the address checks; the no-address path below clears it again before
        // returning.
        downloadRunning = true;

        final File updDir = updatesDir(ctx);
        try { updDir.mkdirs(); } catch (Throwable ignored) {}
        final File out = new File(updDir, "friendstime-" + info.versionCode + ".apk");
        final File part = new File(updDir, "friendstime-" + info.versionCode + ".apk.part");

        // Resume offset: the length of the existing .part file, or 0 if there is none or it can't
        // be read.
        final LongHolder bytesDone = new LongHolder();
        try { bytesDone.value = part.exists() ? part.length() : 0L; } catch (Throwable ignored) {}
        List<String> downloadCandidates = CollectionsKt.arrayListOf(new String[]{
                info.downloadUrl, info.downloadUrlFallback });
        String downloadUrl = null;
        // The primary address is tried before the fallback, and the first that passes every check
        // is used; a null, blank or over-200-character entry is skipped.
        for (String u : downloadCandidates) {
            if (u == null || StringsKt.isBlank(u) || u.length() > 200) continue;
            java.net.URI uri;
            try {
                uri = new java.net.URI(u);
            } catch (Throwable ignored) {
                continue;
            }
            // Accepts only https on the expected host, compared case-sensitively, with no explicit
            // port, user info, query or fragment, and a path that matches apkPathPattern and has
            // no "..".
            if (!"https".equals(uri.getScheme())) continue;
            if (!StringsKt.equals(uri.getHost(), "app.example", false)) continue;
            if (uri.getPort() != -1 || uri.getUserInfo() != null
                    || uri.getRawQuery() != null || uri.getRawFragment() != null) continue;
            String p = uri.getRawPath();
            if (p == null || !ApkVerifier.apkPathPattern.matches(p)
                    || StringsKt.contains(p, "..", false)) continue;
            downloadUrl = u;
            break;
        }
        // Neither address qualified, so nothing is fetched and the running flag is released.
        if (downloadUrl == null) {
            Log.w(TAG, "Silent-Download: keine erlaubte Adresse in version.json — nicht geladen.");
            downloadRunning = false;
            return;
        }
        Request.Builder reqB = new Request.Builder().url(downloadUrl).get();
        // A partial file is resumed only when a non-blank validator was stored for this same
        // version code; for example, 524288 bytes on disk sends Range bytes=524288- with If-Range,
        // which makes the server return the whole file if the validator no longer matches.
        // Otherwise the part file is deleted and the transfer starts at 0.
        if (bytesDone.value > 0) {
            final String expectedValidator = prefs.getString("downloaded_part_validator", null);
            final boolean partVersionOk = expectedValidator != null
                    && !StringUtils.isBlank(expectedValidator)
                    && prefs.getInt("downloaded_part_version_code", 0) == info.versionCode;
            if (partVersionOk) {
                reqB.header("Range", "bytes=" + bytesDone.value + "-");
                reqB.header("If-Range", expectedValidator);
            } else {
                try { part.delete(); } catch (Throwable ignored) {}
                bytesDone.value = 0L;
            }
        }
        Request req = reqB.build();

        // enqueue returns at once; DownloadCallback receives the final and partial files, the
        // offset holder, the preferences and the updates folder.
        client.newCall(req).enqueue(new DownloadCallback(ctx, part, bytesDone, prefs, info, out, updDir));
    }

    /**
     * Shows an update bar whose title depends on isCritical; a positive wave appends text
     * formatted with the wave number. The first action tries resumeAutoInstall and the second
     * opens the about screen.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo info) {
        // Either the app's own root view or the window content view must be present.
        if (activity.findViewById(2131365006) == null
                && activity.findViewById(android.R.id.content) == null) return;
        String haltung = info.wave > 0
                ? (" " + activity.getString(R.string.update_dialog_next_text, info.wave))
                : "";
        String text = activity.getString(info.isCritical
                ? R.string.update_dialog_critical_title
                : R.string.update_dialog_title);
        String detail = info.versionName.concat(haltung);
        AppHelpers4.showUpdateBarSafely(activity, text, detail, info.isCritical,

                new Action() { @Override public Object invoke() {
                    resumeAutoInstall(activity);
                    return UnitValue.INSTANCE;
                }},

                new Action() { @Override public Object invoke() {
                    openAboutPage(activity);
                    return UnitValue.INSTANCE;
                }});
    }

    /**
     * Returns true when an installer was launched, and false when the file was stale, failed the
     * signature check, or no installer could be started; rejected files are deleted.
     */
    public static boolean installDownloadedApk(final Activity activity,
            final File apk, final boolean userInitiated) {
        try {
            android.content.pm.PackageManager pm = activity.getPackageManager();

            // A value of -1 means the archive's version could not be read, and then the staleness
            // check below is skipped.
            long dateiVersion = -1;
            try {
                android.content.pm.PackageInfo pi = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
                if (pi != null) dateiVersion = (android.os.Build.VERSION.SDK_INT >= 28)
                        ? pi.getLongVersionCode() : pi.versionCode;
            } catch (Throwable ignored) {}
            long installiertVersion = 0;
            try {
                android.content.pm.PackageInfo mine = pm.getPackageInfo(activity.getPackageName(), 0);
                installiertVersion = (android.os.Build.VERSION.SDK_INT >= 28)
                        ? mine.getLongVersionCode() : mine.versionCode;
            } catch (Throwable ignored) {}
            // A file older than the installed build is always stale, and an equal one is stale
            // only for automatic runs: file 1338 with 1338 installed is discarded when
            // userInitiated is false but goes on to the signature check when true.
            boolean alt = dateiVersion > 0 && (dateiVersion < installiertVersion
                    || (dateiVersion == installiertVersion && !userInitiated));
            if (alt) {
                Log.w(TAG, "Geladene Datei ist Fassung " + dateiVersion
                        + ", installiert ist " + installiertVersion + " — kein Fortschritt. Wird verworfen.");
                try { apk.delete(); } catch (Throwable ignored) {}
                try {
                    MessageBanner.showInternal(activity,
                            activity.getString(R.string.update_stale_file),
                            NoticeType.INFO, 7000L);
                } catch (Throwable ignored) {}
                return false;
            }
        } catch (Throwable ignored) {
        }

        // Any verdict other than PASST deletes the file; WEICHT_AB gets the mismatch message and
        // UNPRUEFBAR the unverifiable one.
        Verdict verdict = verifySignature(activity, apk);
        if (verdict != Verdict.PASST) {

            try { apk.delete(); } catch (Throwable ignored) {}
            final String msg = verdict == Verdict.WEICHT_AB
                    ? activity.getString(R.string.update_aborted_sig_bad)
                    : activity.getString(R.string.update_aborted_sig_unverifiable);
            try {
                MessageBanner.showInternal(activity, msg,
                        NoticeType.ERROR, 9000L);
            } catch (Throwable ignored) {}
            return false;
        }

        // Only when StatsValues.installApk returns false does this fall back to the system
        // installer through a FileProvider content URI; the read-permission flag lets the
        // installer open the file.
        if (StatsValues.installApk(activity, apk, false, "")) {
            return true;
        }
        try {
            String authority = activity.getPackageName() + ".fileprovider";
            android.net.Uri apkUri = androidx.core.content.FileProvider
                    .getUriForFile(activity, authority, apk);
            Intent view = new Intent(Intent.ACTION_VIEW);
            view.setDataAndType(apkUri, "application/vnd.android.package-archive");
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(view);
            return true;
        } catch (Throwable t) {
            Log.w(TAG, "Local installer fail: " + t.getMessage());
            return false;
        }
    }

    /**
     * Installs a stored update automatically at most once every six hours (21,600,000 ms), and
     * only for a live activity that has a ready download and, on API 26+, permission to request
     * installs.
     */
    public static void resumeAutoInstall(Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Context ctx = activity.getApplicationContext();
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            if (!ctx.getPackageManager().canRequestPackageInstalls()) return;
        }
        ReadyUpdate gemerkt = null;
        try {
            gemerkt = getDownloadedUpdate(ctx);
        } catch (Throwable ignored) {}
        if (gemerkt == null) return;
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if ((now - prefs.getLong("auto_install_resume_ms", 0L)) < 6L * 60L * 60L * 1000L) return;
        // The time is saved before installing, so a failed or rejected attempt also waits the full
        // interval; passing false marks the run as automatic.
        prefs.edit().putLong("auto_install_resume_ms", now).apply();
        installDownloadedApk(activity, gemerkt.file, false);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a new
     * one, and the extra selects the about section.
     */
    public static void openAboutPage(Activity activity) {
        try {
            if (activity.isFinishing() || activity.isDestroyed()) return;
            Intent i = new Intent(activity, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.putExtra("open_fragment", "about");
            activity.startActivity(i);
        } catch (Throwable t) {
            Log.w(TAG, "Ueber Friendstime oeffnen fehlgeschlagen: " + t.getMessage());
        }
    }

    /**
     * Returns the stored finished download, or null after scheduling cleanup when its version is
     * not newer than the installed one, no path is stored, or the file is missing or smaller than
     * 1,000,000 bytes.
     */
    public static ReadyUpdate getDownloadedUpdate(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int code = prefs.getInt("downloaded_version_code", 0);
        String path = prefs.getString("downloaded_apk_path", null);
        if (code <= INSTALLED_VERSION_CODE || path == null) {
            scheduleCleanup(ctx);
            return null;
        }
        File f = new File(path);

        if (!f.exists() || f.length() < 1_000_000L) {
            scheduleCleanup(ctx);
            return null;
        }
        String name = prefs.getString("downloaded_version_name", "");
        // A missing name becomes an empty string.
        return new ReadyUpdate(code, name != null ? name : "", f);
    }

    /**
     * Uses the application context when there is one, so the thread does not hold an activity; if
     * the thread can't be started, cleanupStaleDownloads runs on the caller's thread instead.
     */
    public static void scheduleCleanup(Context ctx) {
        final Context c = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        try {
            new Thread(new CleanupTask2(c, 2), "ft-update-cleanup").start();
        } catch (Throwable t) {
            cleanupStaleDownloads(c);
        }
    }

    /**
     * Skipped entirely while a silent download is running, so its .part file and stored keys are
     * left alone.
     */
    public static void cleanupStaleDownloads(Context ctx) {
        if (downloadRunning) return;
        try {
            File[] files = updatesDir(ctx).listFiles();
            if (files != null) {
                for (File f : files) {
                    String n = f.getName();
                    boolean del = false;
                    // Every finished .apk is deleted. A .part file is deleted only if its name
                    // yields a version code not newer than the installed one, so a 1338 part is
                    // deleted and a 1339 part is kept for resuming; a name that can't be parsed is
                    // kept.
                    if (n.endsWith(".apk")) {
                        del = true;
                    } else if (n.endsWith(".apk.part")) {
                        String codeStr = StringsKt.removeSuffix(
                                StringsKt.removePrefix(n, "friendstime-"), ".apk.part");
                        Integer code = NumberParser.parseIntRadix(10, codeStr);
                        if (code != null && code <= INSTALLED_VERSION_CODE) del = true;
                    }
                    if (del) {
                        try { f.delete(); } catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Throwable ignored) {}
        // The stored version, name and path are cleared even if a delete failed; the part
        // validator keys remain.
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove("downloaded_version_code")
                .remove("downloaded_version_name")
                .remove("downloaded_apk_path")
                .apply();
    }

    /**
     * Unlike cleanupStaleDownloads, removes every .apk and .apk.part file regardless of version or
     * any running download, then clears the same stored keys.
     */
    public static void clearDownloadedUpdate(Context ctx) {
        try {
            File[] files = updatesDir(ctx).listFiles();
            if (files != null) {
                for (File f : files) {
                    String n = f.getName();
                    if (n.endsWith(".apk") || n.endsWith(".apk.part")) {
                        try { f.delete(); } catch (Throwable ignored) {}
                    }
                }
            }
        } catch (Throwable ignored) {}
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .remove("downloaded_version_code")
                .remove("downloaded_version_name")
                .remove("downloaded_apk_path")
                .apply();
    }
}
