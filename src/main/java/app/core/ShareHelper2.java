/*
 * Static helpers for three jobs: moving SharedItem lists into and out of share intents for the
 * composer, big-endian integer I/O on streams and buffers, and update handling. buildSendIntent
 * and attachSharedItems write items into an intent. handleSendIntent reads an incoming SEND or
 * SEND_MULTIPLE intent through collectSharedUris, which keeps only external content URIs checked
 * by isExternalContentUri, and through extractSharedText, then hands text, images and the first
 * video to three callbacks. The silent-install attempt and the job-scheduling throttle both keep
 * their state in the "ft_update_check_v1" preferences.
 */
package app.core;

import android.app.ActivityManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CallForegroundService;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.UpdateHintergrundJob;
import me.velrator.friendstime.UpdateInstallReceiver;
import app.ui.AppUtils;
import app.ui.ToastHelper;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public abstract class ShareHelper2 {
    /**
     * baut einen Teilen-Intent fuer den Composer; die Uris gehen als EXTRA_STREAM und
     * zusaetzlich als ClipData mit Leserecht mit
     */
    public static Intent buildSendIntent(Context context, List list, String str) {
        Intent intent = new Intent(context, (Class<?>) ComposerActivity.class);
        // Zero or one item gives SEND and two or more give SEND_MULTIPLE, which matches how the
        // stream extra is stored below.
        intent.setAction(list.size() > 1 ? "android.intent.action.SEND_MULTIPLE" : "android.intent.action.SEND");
        String mimeType = "text/plain";
        if (!list.isEmpty()) {
            boolean allImages = true;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                if (!((SharedItem) iterator.next()).kind.equals("image")) {
                    allImages = false;
                    break;
                }
            }
            if (allImages) {
                mimeType = "image/*";
            } else {
                boolean allVideos = true;
                Iterator iterator2 = list.iterator();
                while (iterator2.hasNext()) {
                    if (!((SharedItem) iterator2.next()).kind.equals("video")) {
                        allVideos = false;
                        break;
                    }
                }
                mimeType = allVideos ? "video/*" : "*/*";
            }
        }
        intent.setType(mimeType);
        if (!StringUtils.isBlank(str)) intent.putExtra("android.intent.extra.TEXT", str);
        // One item goes in as a single Uri extra and several go in as a parcelable list. An empty
        // list adds no stream extra at all.
        if (list.size() == 1) {
            intent.putExtra("android.intent.extra.STREAM", ((SharedItem) list.get(0)).uri);
        } else if (list.size() > 1) {
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator iterator3 = list.iterator();
            while (iterator3.hasNext()) arrayList.add(((SharedItem) iterator3.next()).uri);
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList<>(arrayList));
        }
        if (!list.isEmpty()) {
            // The ClipData starts from the first URI, and the remaining URIs are appended in
            // order. Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, so the receiver may read every URI
            // in the clip.
            ClipData rawUri = ClipData.newRawUri("", ((SharedItem) list.get(0)).uri);
            int i = 1;
            int size = list.size();
            while (i < size) {
                rawUri.addItem(new ClipData.Item(((SharedItem) list.get(i)).uri));
                i++;
            }
            intent.setClipData(rawUri);
            intent.addFlags(1);
        }
        // handleSendIntent reads this marker so that plain text and image shares built here are
        // not filtered out.
        intent.putExtra("w29t_from_chooser", true);
        return intent;
    }

    /** haengt Uris, Arten und Mime-Typen als Extras und die Uris als ClipData mit Leserecht an */
    public static void attachSharedItems(Intent intent, ArrayList list) {
        // An empty list leaves the intent untouched. Otherwise the three extras are parallel
        // lists, so index i in each one describes the same item.
        if (list.isEmpty()) return;
        ArrayList<String> uriStrings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object obj : list) uriStrings.add(((SharedItem) obj).uri.toString());
        intent.putStringArrayListExtra("w29t_uris", new ArrayList<>(uriStrings));
        ArrayList<String> kinds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object obj : list) kinds.add(((SharedItem) obj).kind);
        intent.putStringArrayListExtra("w29t_kinds", new ArrayList<>(kinds));
        ArrayList<String> mimeTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Object obj : list) mimeTypes.add(((SharedItem) obj).mimeType);
        intent.putStringArrayListExtra("w29t_mimes", new ArrayList<>(mimeTypes));
        ClipData clipData = ClipData.newRawUri("", ((SharedItem) list.get(0)).uri);
        int size = list.size();
        for (int i = 1; i < size; i++) {
            clipData.addItem(new ClipData.Item(((SharedItem) list.get(i)).uri));
        }
        intent.setClipData(clipData);
        intent.addFlags(1);
    }

    public static byte longToByte(long x) {
        // x >> 8 == 0 holds only for 0..255. For example, 255 passes and casts to byte -1, while
        // 256 and -1 both fail the check.
        AppUtils6.checkArgLong(x, "out of range: %s", x >> 8 == 0);
        return (byte) x;
    }

    public static final void putBufferRange(ByteBuffer byteBuffer, ByteBuffer byteBuffer2, int i, int i2) {
        // Copies i2 bytes, starting at index i of the source, to the destination's current
        // position. Only the source limit is restored afterwards, so the source position is left
        // at i + i2 and the destination position moves forward by i2.
        int limit = byteBuffer2.limit();
        byteBuffer2.position(i);
        byteBuffer2.limit(i + i2);
        byteBuffer.put(byteBuffer2);
        byteBuffer2.limit(limit);
    }

    public static final int readUnsignedMedium(InputStream inputStream) throws IOException {
        // Three bytes read big-endian: 0x01 0x02 0x03 gives 0x010203 = 66051.
        return ((inputStream.read() & 255) << 16) | ((inputStream.read() & 255) << 8) | (inputStream.read() & 255);
    }

    public static final void writeUnsignedMedium(OutputStream outputStream, int i) throws IOException {
        // OutputStream.write keeps only the low 8 bits, so the unmasked shifts write the top,
        // middle and low bytes of a 24-bit value. Bits above bit 23 are dropped.
        outputStream.write(i >>> 16);
        outputStream.write(i >>> 8);
        outputStream.write(i & 255);
    }

    public static final int readUnsignedInt(InputStream inputStream) throws IOException {
        // Four bytes read big-endian. A first byte of 0x80 or more makes the int negative, because
        // the result is not widened to long.
        return ((inputStream.read() & 255) << 24) | ((inputStream.read() & 255) << 16) | ((inputStream.read() & 255) << 8) | (inputStream.read() & 255);
    }

    public static final void writeInt32(OutputStream outputStream, int i) throws IOException {
        // Counterpart of readUnsignedInt: writes the high byte first, and the low 8 bits of each
        // shifted value are what gets written.
        outputStream.write(i >>> 24);
        outputStream.write(i >>> 16);
        outputStream.write(i >>> 8);
        outputStream.write(i & 255);
    }

    public static final int readUnsignedShort(InputStream inputStream) throws IOException {
        // Two bytes read big-endian: 0x12 0x34 gives 4660.
        return ((inputStream.read() & 255) << 8) | (inputStream.read() & 255);
    }

    public static final void readFully(InputStream inputStream, byte[] bArr) throws IOException {
        // The loop is needed because read may return fewer bytes than asked for. Reaching end of
        // stream before the array is full throws EOFException, and a zero-length array returns at
        // once.
        int i = 0;
        while (i < bArr.length) {
            int read = inputStream.read(bArr, i, bArr.length - i);
            if (read != -1) i += read;
            else throw new EOFException();
        }
    }

    /**
     * Returns true once the intent has been taken over, and false when there is no intent, the
     * action is not a send, the filter below rejects it, or anything throws. The callbacks
     * receive, in this order, the text, the list of image URIs, and the first video URI.
     */
    public static boolean handleSendIntent(ComposerActivity chatPhotoPickerActivity, ComposerCallback composerCallback, ComposerCallback composerCallback2, ComposerCallback composerCallback3) {
        boolean z;
        try {
            Intent intent = chatPhotoPickerActivity.getIntent();
            if (intent == null) return false;
            String action = intent.getAction();
            if (!Intrinsics.areEqual(action, "android.intent.action.SEND") && !Intrinsics.areEqual(action, "android.intent.action.SEND_MULTIPLE"))
                return false;
            boolean booleanExtra = intent.getBooleanExtra("w29t_from_chooser", false);
            String type = intent.getType();
            if (type == null) type = "";
            String mimeType = type.toLowerCase(Locale.ROOT);
            ArrayList uris = collectSharedUris(chatPhotoPickerActivity, intent);
            // z becomes true as soon as any accepted item is a video. A video share is therefore
            // taken over even without the chooser marker.
            if (uris.isEmpty()) z = false;
            else {
                z = false;
                Iterator iterator = uris.iterator();
                while (iterator.hasNext()) {
                    if (((SharedItem) iterator.next()).kind.equals("video")) {
                        z = true;
                        break;
                    }
                }
            }
            // ohne Chooser-Markierung und ohne Video werden Text- und Bild-Shares hier nicht uebernommen
            if (!booleanExtra && !z
                    && (StringsKt.startsWith(mimeType, "text/", false)
                    || StringsKt.startsWith(mimeType, "image/", false)))
                return false;
            // Text is delivered independently of media, so a text-only share still reaches the
            // first callback.
            String extractSharedText = extractSharedText(intent);
            if (!StringUtils.isBlank(extractSharedText))
                composerCallback.invoke(extractSharedText);
            ArrayList arrayList = new ArrayList();
            // Images keep their original order, and only the URIs are passed on.
            for (Object obj : uris) if (((SharedItem) obj).kind.equals("image"))
                arrayList.add(obj);
            ArrayList<Uri> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            Iterator iterator2 = arrayList.iterator();
            while (iterator2.hasNext())
                arrayList2.add(((SharedItem) iterator2.next()).uri);
            if (!arrayList2.isEmpty())
                composerCallback2.invoke(arrayList2);
            ArrayList arrayList3 = new ArrayList();
            for (Object obj2 : uris)
                if (((SharedItem) obj2).kind.equals("video"))
                    arrayList3.add(obj2);
            if (!arrayList3.isEmpty()) {
                // Only the first video is handed over. If more than one video was accepted, a
                // warning toast follows.
                composerCallback3.invoke(((SharedItem) arrayList3.get(0)).uri);
                if (arrayList3.size() > 1) {
                    String string = chatPhotoPickerActivity.getString(2131962719);
                    ToastHelper.showWarning(chatPhotoPickerActivity, string);
                }
            }
            // The info toast depends on what arrived: one message when any media was accepted,
            // another when only text arrived, and none when neither did. The method still returns
            // true in that last case.
            if (!uris.isEmpty()) {
                String string2 = chatPhotoPickerActivity.getString(2131953093);
                ToastHelper.showInfo(chatPhotoPickerActivity, string2);
            } else if (!StringUtils.isBlank(extractSharedText)) {
                String string3 = chatPhotoPickerActivity.getString(2131953094);
                ToastHelper.showInfo(chatPhotoPickerActivity, string3);
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * Each extra is read in its own try block, so a failing TEXT read does not lose the SUBJECT.
     * When both are absent, the result is the empty string.
     */
    public static String extractSharedText(Intent intent) {
        String string;
        String string2;
        try {
            CharSequence charSequenceExtra = intent.getCharSequenceExtra("android.intent.extra.TEXT");
            string = charSequenceExtra != null ? charSequenceExtra.toString() : null;
        } catch (Throwable th) {
            string = null;
        }
        String trim = string != null ? StringsKt.trim(string).toString() : null;
        if (trim == null) trim = "";
        String subject;
        try {
            CharSequence charSequenceExtra2 = intent.getCharSequenceExtra("android.intent.extra.SUBJECT");
            subject = charSequenceExtra2 != null ? charSequenceExtra2.toString() : null;
        } catch (Throwable th) {
            subject = null;
        }
        if (subject != null) string2 = StringsKt.trim(subject).toString();
        else string2 = null;
        String subjectText = string2 != null ? string2 : "";
        // Subject comes first, then text. A later part that contains an earlier one, ignoring
        // case, replaces it, and a part already contained in an earlier one is dropped. For
        // example, subject "Hello" and text "hello world" give "hello world", while unrelated
        // parts give "subject\ntext".
        ArrayList arrayList = new ArrayList();
        // Betreff und Text zusammenfuehren; enthaelt ein Teil den anderen, bleibt nur der laengere
        outer:
        for (String str : (List<String>) ArraysKt.asList(new String[]{subjectText, trim})) {
            if (StringUtils.isBlank(str)) continue;
            for (Object obj : arrayList) {
                String existing = (String) obj;
                if (!StringsKt.contains(existing, str, true) && !StringsKt.contains(str, existing, true))
                    continue;
                int index = -1;
                for (int j = 0; j < arrayList.size(); j++) {
                    if (StringsKt.contains(str, (String) arrayList.get(j), true)) {
                        index = j;
                        break;
                    }
                }
                if (index >= 0) arrayList.set(index, str);
                continue outer;
            }
            arrayList.add(str);
        }
        // With limit -1 every part is joined, and the joined text is then cut to at most 5000
        // characters.
        return StringsKt.take(CollectionsKt.joinToString(arrayList, "\n", "", "", -1, "...", null), 5000);
    }

    public static ArrayList<SharedItem> collectSharedUris(ComposerActivity chatPhotoPickerActivity, Intent intent) {
        String mimeType;
        ArrayList arrayList = new ArrayList();
        try {
            String action = intent.getAction();
            if (action != null) {
                // The hash comparison narrows the action before equals confirms it. SEND reads a
                // single stream Uri and SEND_MULTIPLE reads a list of them.
                int hashCode = action.hashCode();
                if (hashCode != -1173264947) {
                    if (hashCode == -58484670 && action.equals("android.intent.action.SEND_MULTIPLE")) {
                        ArrayList parcelableArrayListExtra = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
                        if (parcelableArrayListExtra != null) arrayList.addAll(parcelableArrayListExtra);
                    }
                } else if (action.equals("android.intent.action.SEND")) {
                    Uri parcelableExtra = (Uri) intent.getParcelableExtra("android.intent.extra.STREAM");
                    if (parcelableExtra != null) arrayList.add(parcelableExtra);
                }
            }
        } catch (Throwable th) {
        }
        // ClipData is used only when the stream extras gave nothing, so URIs from both sources are
        // never mixed.
        if (arrayList.isEmpty()) {
            try {
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    int itemCount = clipData.getItemCount();
                    for (int i = 0; i < itemCount; i++) {
                        ClipData.Item itemAt = clipData.getItemAt(i);
                        if (itemAt != null) {
                            Uri uri = itemAt.getUri();
                            if (uri != null) arrayList.add(uri);
                        }
                    }
                }
            } catch (Throwable th2) {
            }
        }
        String template = intent.getType();
        if (template == null) template = "";
        // The intent's own type is the fallback when the content resolver reports no type for a
        // URI.
        String fallbackType = template.toLowerCase(Locale.ROOT);
        ArrayList<SharedItem> arrayList2 = new ArrayList<>();
        for (Uri next : (List<Uri>) CollectionsKt.toList(arrayList)) {
            // At most 10 items are accepted. Rejected URIs do not use up a slot, because the check
            // counts the output list.
            if (arrayList2.size() >= 10) break;
            if (isExternalContentUri(chatPhotoPickerActivity, next)) {
                try {
                    String type = chatPhotoPickerActivity.getContentResolver().getType(next);
                    if (type != null) mimeType = type.toLowerCase(Locale.ROOT);
                    else mimeType = null;
                } catch (Throwable th3) {
                    mimeType = null;
                }
                if (mimeType == null) mimeType = fallbackType;
                String kind = null;
                // image/svg+xml is excluded. Any type that is neither image nor video leaves kind
                // null, and the URI is dropped.
                if (!mimeType.equals("image/svg+xml")) {
                    if (StringsKt.startsWith(mimeType, "image/", false))
                        kind = "image";
                    else if (StringsKt.startsWith(mimeType, "video/", false))
                        kind = "video";
                }
                if (kind != null) {
                    if (StringsKt.endsWith(mimeType, "/*", false)
                            || StringUtils.isBlank(mimeType))
                        mimeType = kind.equals("image") ? "image/jpeg" : "video/mp4";
                    arrayList2.add(new SharedItem(next, kind, mimeType));
                }
            }
        }
        return arrayList2;
    }

    public static boolean isExternalContentUri(ActionHost activity, Uri uri) {
        if (!"content".equalsIgnoreCase(uri.getScheme())) return false;
        String authority = uri.getAuthority();
        if (authority == null) return false;
        String str = StringsKt.substringAfterLast(authority, '@', authority);
        Locale locale = Locale.ROOT;
        String lowerCase = str.toLowerCase(locale);
        if (StringUtils.isBlank(lowerCase)) return false;
        String lowerCase2 = activity.getPackageName().toLowerCase(locale);
        if (lowerCase.equals(lowerCase2)) return false;
        if (StringsKt.startsWith(lowerCase, lowerCase2 + ".", false))
            return false;
        try {
            ProviderInfo resolveContentProvider = activity.getPackageManager().resolveContentProvider(lowerCase, 0);
            if (resolveContentProvider != null && Intrinsics.areEqual(resolveContentProvider.packageName, activity.getPackageName()))
                return false;
        } catch (Throwable th) {
        }
        return true;
    }

    /**
     * Tries a silent install only when every condition holds: the auto-install preference (default
     * true), API 31 or higher, permission to request installs, bool equal to true, not busy,
     * version code i not recorded as failed, a PASST signature verdict, and a successful
     * installApk. In every other case, including any exception, the code falls through to the
     * ready notification.
     */
    public static void tryInstallUpdateSilently(Context context, File file, int i, String str, Boolean bool) {
        Context applicationContext = context.getApplicationContext();
        try {
            Context applicationContext2 = applicationContext.getApplicationContext();
            SharedPreferences sharedPreferences = applicationContext2.getSharedPreferences("ft_update_check_v1", 0);
            boolean z = Build.VERSION.SDK_INT >= 26 && applicationContext.getPackageManager().canRequestPackageInstalls();
            RegexPattern pattern = ApkVerifier.sha256HexPattern;
            boolean z2 = true;
            try {
                String str2 = "ft_update_check_v1";
                SharedPreferences sharedPreferences2 = applicationContext.getApplicationContext().getSharedPreferences(str2, 0);
                z2 = sharedPreferences2.getBoolean("update_auto_install", true);
            } catch (Throwable th) {
            }
            // ein laufender Anruf oder die App im Vordergrund verhindert die stille Installation
            boolean busy = false;
            try {
                if (CallForegroundService.instance != null) busy = true;
            } catch (Throwable th) {
            }
            if (!busy) {
                try {
                    Object systemService = applicationContext.getSystemService("audio");
                    AudioManager audioManager = systemService instanceof AudioManager ? (AudioManager) systemService : null;
                    int mode = audioManager != null ? audioManager.getMode() : 0;
                    // The AudioManager modes 1, 2 and 3 are ringtone, in call and in
                    // communication, and each one counts as busy.
                    if (mode == 1 || mode == 2 || mode == 3) busy = true;
                } catch (Throwable th) {
                }
            }
            if (!busy) {
                try {
                    ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                    ActivityManager.getMyMemoryState(processInfo);
                    int importance = processInfo.importance;
                    // The importance values 100 and 200 are foreground and visible, so a visible
                    // app blocks the silent install.
                    if (importance == 100 || importance == 200) busy = true;
                } catch (Throwable th) {
                }
            }
            // z3 is true when i equals the version code stored under "update_auto_fehl_vc". That
            // version is then never installed silently.
            boolean z3 = sharedPreferences.getInt("update_auto_fehl_vc", 0) == i;
            if (z2 && Build.VERSION.SDK_INT >= 31 && z) {
                if (Intrinsics.areEqual(bool, true)) {
                    if (!busy) {
                        if (!z3 && UpdateChecker.verifySignature(applicationContext, file) == Verdict.PASST) {
                            if (StatsValues.installApk(applicationContext, file, true, str))
                                return;
                        }
                    }
                }
            }
        } catch (Throwable th2) {
            ViewUtils.logWarning("Stille Installation nicht moeglich: ", "W5137Update", th2);
        }
        try {
            // This point is reached whenever the install did not return early, and failures here
            // are ignored.
            UpdateNotifications.notifyUpdateReady(applicationContext, str);
        } catch (Throwable th3) {
        }
    }

    /**
     * kotlinx.coroutines' yield(): returns COROUTINE_SUSPENDED when the continuation was handed
     * over to its dispatcher to be resumed later, and Unit otherwise.
     */
    public static final Object yieldToDispatcher(kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return kotlinx.coroutines.YieldKt.yield(continuation);
    }

    public static void scheduleUpdateCheck(Context context) {
        Context applicationContext = context.getApplicationContext();
        try {
            applicationContext.getClass();
            Context applicationContext2 = applicationContext.getApplicationContext();
            SharedPreferences sharedPreferences = applicationContext2.getSharedPreferences("ft_update_check_v1", 0);
            long now = System.currentTimeMillis();
            // The method returns when less than 30 minutes (1800000 ms) have passed since the last
            // signal. A negative difference, such as one caused by a clock set back, does not
            // throttle. The timestamp is saved before the job is built, so a later failure still
            // counts as a signal.
            long currentTimeMillis = now - sharedPreferences.getLong("update_signal_ms", 0);
            if (0 <= currentTimeMillis && currentTimeMillis < 1800000L)
                return;
            sharedPreferences.edit().putLong("update_signal_ms", now).apply();
            Object systemService = applicationContext.getSystemService("jobscheduler");
            JobScheduler jobScheduler = (JobScheduler) (systemService instanceof JobScheduler ? systemService : null);
            if (jobScheduler == null) return;
            // The job id is fixed, so scheduling again replaces a pending job with the same id.
            // The job needs an unmetered network.
            JobInfo.Builder builder = new JobInfo.Builder(88236,
                    new ComponentName(applicationContext, (Class<?>) UpdateHintergrundJob.class))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            RegexPattern pattern = ApkVerifier.sha256HexPattern;
            // The random delay lies between 0 and 30 minutes. For example, Math.random() returning
            // 0.5 gives 0.5 × 30 × 60000 = 900000 ms.
            builder = builder.setMinimumLatency((long) (
                    AppUtils6.coerceDouble(Math.random(), 0.0, 1.0)
                            * 30.0 * 60000.0));
            if (Build.VERSION.SDK_INT >= 26)
                SystemHelper.requireBatteryNotLow(builder);
            jobScheduler.schedule(builder.build());
        } catch (Throwable th) {
            // Any failure is logged and not rethrown, so callers never see an exception from here.
            ViewUtils.logWarning("Signal nicht verarbeitet: ", "W5137Update", th);
        }
    }
}
