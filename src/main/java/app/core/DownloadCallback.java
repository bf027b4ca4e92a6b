package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The answer to UpdateChecker.downloadUpdateSilently: streams the APK into the .part file (appending
 * on a 206 answer to a Range request, from the start otherwise), remembers the validator
 * (ETag or Last-Modified) so a broken download can resume, and once the file is complete checks it
 * (at least 1,000,000 bytes, this app's package and version code, the SHA-256 from version.json),
 * renames it to the .apk, records it in the prefs and hands it to the silent install, which
 * notifies the user when it cannot install. UpdateChecker.downloadRunning is cleared on every path.
 */
public final class DownloadCallback implements Callback {
    private static final String TAG = "UpdateChecker";

    public final Context context;
    public final File part;
    public final LongHolder bytesDone;
    public final SharedPreferences prefs;
    public final UpdateInfo info;
    public final File out;
    public final File updatesDir;

    public DownloadCallback(Context context, File part, LongHolder bytesDone, SharedPreferences prefs,
                            UpdateInfo info, File out, File updatesDir) {
        this.context = context;
        this.part = part;
        this.bytesDone = bytesDone;
        this.prefs = prefs;
        this.info = info;
        this.out = out;
        this.updatesDir = updatesDir;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The .part file and its validator stay, so the next check resumes from there.
        Log.w(TAG, "Silent-Download fehlgeschlagen: " + e.getMessage());
        UpdateChecker.downloadRunning = false;
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            handle(response);
        } catch (Throwable t) {
            Log.w(TAG, "Silent-Download abgebrochen: " + t.getMessage());
        } finally {
            try { response.close(); } catch (Throwable ignored) {}
            UpdateChecker.downloadRunning = false;
        }
    }

    private void handle(Response response) throws Exception {
        int code = response.code();
        if (code == 416) {
            // The stored range no longer fits the file on the server: start over next time.
            forgetPart();
            return;
        }
        if (!response.isSuccessful()) {
            Log.w(TAG, "Silent-Download: HTTP " + code);
            return;
        }
        ResponseBody body = response.body();
        if (body == null) return;
        boolean resumed = code == 206 && bytesDone.value > 0;
        if (!resumed) {
            bytesDone.value = 0L;
            String validator = response.header("ETag");
            if (validator != null && validator.startsWith("W/")) validator = null;
            if (validator == null) validator = response.header("Last-Modified");
            SharedPreferences.Editor editor = prefs.edit();
            if (validator != null && !StringsKt.isBlank(validator)) {
                editor.putString("downloaded_part_validator", validator)
                        .putInt("downloaded_part_version_code", info.versionCode);
            } else {
                editor.remove("downloaded_part_validator").remove("downloaded_part_version_code");
            }
            editor.apply();
        }
        long expected = body.contentLength();
        long total = expected > 0 ? bytesDone.value + expected : -1L;
        InputStream in = body.byteStream();
        FileOutputStream fos = new FileOutputStream(part, resumed);
        try {
            byte[] buf = new byte[65536];
            int n;
            while ((n = in.read(buf)) > 0) {
                fos.write(buf, 0, n);
                bytesDone.value += n;
            }
        } finally {
            try { fos.close(); } catch (Throwable ignored) {}
            try { in.close(); } catch (Throwable ignored) {}
        }
        // A short file stays as .part with its validator and is resumed by the next check.
        if (total > 0 && part.length() < total) return;
        if (total > 0 && part.length() > total) {
            forgetPart();
            return;
        }
        if (part.length() < 1_000_000L) {
            forgetPart();
            return;
        }
        PackageInfo pi = null;
        try {
            pi = context.getPackageManager().getPackageArchiveInfo(part.getAbsolutePath(), 0);
        } catch (Throwable ignored) {}
        int vc = -1;
        if (pi != null) {
            vc = Build.VERSION.SDK_INT >= 28 ? (int) pi.getLongVersionCode() : pi.versionCode;
        }
        if (pi == null || !context.getPackageName().equals(pi.packageName) || vc != info.versionCode) {
            Log.w(TAG, "Silent-Download: Paket ungültig (Fassung " + vc + ")");
            forgetPart();
            return;
        }
        String wanted = info.sha256 == null || StringUtils.isBlank(info.sha256) ? null : info.sha256;
        if (Boolean.FALSE.equals(ApkVerifier.safeEquals(wanted, ApkVerifier.fileSha256(part)))) {
            Log.w(TAG, "Silent-Download: Prüfsumme falsch");
            forgetPart();
            return;
        }
        File apk = out;
        if (apk.exists()) apk.delete();
        // If the rename fails, the verified .part file is used as the result.
        if (!part.renameTo(apk)) apk = part;
        prefs.edit()
                .putInt("downloaded_version_code", info.versionCode)
                .putString("downloaded_version_name", info.versionName)
                .putString("downloaded_apk_path", apk.getAbsolutePath())
                .remove("downloaded_part_validator")
                .remove("downloaded_part_version_code")
                .apply();
        UpdateChecker.deleteOtherApks(apk.getName(), updatesDir);
        UpdateChecker.downloadRunning = false;
        ShareHelper2.tryInstallUpdateSilently(context, apk, info.versionCode, info.versionName, Boolean.TRUE);
    }

    private void forgetPart() {
        try { part.delete(); } catch (Throwable ignored) {}
        bytesDone.value = 0L;
        prefs.edit().remove("downloaded_part_validator").remove("downloaded_part_version_code").apply();
    }
}
