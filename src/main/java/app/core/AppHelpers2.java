/*
 * Stateless static helpers that fold short call sequences into single calls: resolving a string
 * resource and showing it as a success, error or warning toast, joining strings and numbers,
 * assembling OkHttp form bodies and requests, initializing a cipher with GCM parameters, writing
 * two map entries, styling text and empty-state views, releasing a resource chosen by its runtime
 * type, and logging a joined message. No method reads or writes shared state, so calls can come in
 * any order. Several use getClass() purely as a null check, throwing NullPointerException on null.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.widget.TextView;

import androidx.camera.camera2.pipe.CameraMetadata;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.camera2.pipe.compat.CameraCaptureSessionWrapper;
import androidx.camera.camera2.pipe.media.ImageWriterWrapper;
import androidx.core.widget.TextViewCompat;
import androidx.media3.common.util.Log;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import me.velrator.friendstime.ChatActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import app.ui.ToastHelper;
import kotlin.collections.ArraysKt;

public abstract class AppHelpers2 {
    /**
     * Only response is closed; call is just null-checked and left as it is.
     */
    public static void closeResponse(Call call, Response response) {
        call.getClass();
        response.getClass();
        response.close();
    }

    /**
     * cameraMetadata is only null-checked; the capability list comes from cameraMetadata2 through
     * companion, and the result is whether i occurs in it, e.g. capabilities {0, 1, 3} with i = 3
     * gives true.
     */
    public static boolean hasCapability(CameraMetadata cameraMetadata, CameraMetadata.Companion companion, CameraMetadata cameraMetadata2, int i) {
        cameraMetadata.getClass();
        int[] availableCapabilities = companion.getAvailableCapabilities(cameraMetadata2);
        return ArraysKt.contains(availableCapabilities, i);
    }

    /**
     * Resolves resource i on requireActivity and shows it as a success toast on baseActivity; the
     * two may be the same activity.
     */
    public static void showToast(Activity requireActivity, int i, Activity baseActivity) {
        String string = requireActivity.getString(i);
        string.getClass();
        ToastHelper.showSuccess(baseActivity, string);
    }

    /**
     * Same shape as showToast, but shows an error toast.
     */
    public static void showChatToast(ChatActivity chatActivity, int i, ChatActivity baseActivity) {
        String string = chatActivity.getString(i);
        string.getClass();
        ToastHelper.showError(baseActivity, string);
    }

    /**
     * Example: an empty list hashes to 1, so i = 3 and i2 = 31 give (1 + 3) * 31 = 124; large
     * values wrap on int overflow.
     */
    public static int combineHash(int i, int i2, List list) {
        return (list.hashCode() + i) * i2;
    }

    /**
     * The value is stored under key str as an int extra, so readers must fetch it with
     * getIntExtra.
     */
    public static Intent createIntent(Context context, Class cls, String str, int i) {
        return new Intent(context, cls).putExtra(str, i);
    }

    /**
     * Resolves resource i, then lets friendRequestCallback build the TextView from that text and
     * the flag z.
     */
    public static TextView createTextView(Context context, int i, NetworkTask friendRequestCallback, boolean z) {
        String string = context.getString(i);
        string.getClass();
        return friendRequestCallback.createSubtitle(string, z);
    }

    /**
     * objArr fills the resource's format placeholders before the text is passed on.
     */
    public static TextView createTextViewWithArgs(Context context, int i, Object[] objArr, NetworkTask friendRequestCallback, boolean z) {
        String string = context.getString(i, objArr);
        string.getClass();
        return friendRequestCallback.createSubtitle(string, z);
    }

    /**
     * Throws IndexOutOfBoundsException when i is outside the request's listener list.
     */
    public static Object getListenerAt(RequestMetadata requestMetadata, int i) {
        return requestMetadata.getRequest().getListeners().get(i);
    }

    /**
     * i counts from the end starting at 1: with 4 elements, i = 1 reads index 3 (the last) and i =
     * 4 reads index 0; i = 0 or i > size throws IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList arrayList, int i) {
        return arrayList.get(arrayList.size() - i);
    }

    /**
     * The char goes last: ('!', "ab", "cd") yields "abcd!".
     */
    public static String concatWithChar(char c, String str, String str2) {
        return new StringBuilder(str).append(str2).append(c).toString();
    }

    /**
     * str is only null-checked; the returned value is always the resource string for i.
     */
    public static String getStringOrDefault(int i, Activity requireActivity, String str) {
        str.getClass();
        String string = requireActivity.getString(i);
        string.getClass();
        return string;
    }

    /**
     * Example: (7, "id", "=") yields "id=7".
     */
    public static String concatWithInt(int i, String str, String str2) {
        return str + str2 + i;
    }

    public static String concat3(String str, String str2, String str3) {
        return new StringBuilder(str).append(str2).append(str3).toString();
    }

    public static String concat4(String str, String str2, String str3, String str4) {
        return new StringBuilder(str).append(str2).append(str3).append(str4).toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending; ("w=", 3, ",h=", 4,
     * ";") holds "w=3,h=4;".
     */
    public static StringBuilder buildSequence(String str, int i, String str2, int i2, String str3) {
        return new StringBuilder(str).append(i).append(str2).append(i2).append(str3);
    }

    /**
     * i is boxed and stored under str, then i2 under str2; if str equals str2 the second put
     * overwrites the first and only i2 remains.
     */
    public static void putTwoEntries(int i, HashMap hashMap, String str, int i2, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i2);
    }

    /**
     * Per GCMParameterSpec, i is the authentication tag length in bits and bArr the IV; i2 is the
     * Cipher mode constant. GCM requires a fresh IV for each encryption under the same key, and
     * init throws the declared exceptions on an unusable key or parameters.
     */
    public static void initGcmCipher(int i, byte[] bArr, Cipher cipher, int i2, SecretKeySpec secretKeySpec) throws InvalidAlgorithmParameterException, InvalidKeyException {
        GCMParameterSpec gCMParameterSpec = new GCMParameterSpec(i, bArr);
        cipher.init(i2, secretKeySpec, gCMParameterSpec);
    }

    /**
     * Adds field str holding i in decimal, then field str2 holding str3, and builds; the builder
     * passed in is mutated and may already hold earlier fields.
     */
    public static FormBody buildFormBody(int i, FormBody.Builder builder, String str, String str2, String str3) {
        return builder.add(str, String.valueOf(i)).add(str2, str3).build();
    }

    /**
     * The URL is str followed directly by i in decimal, so str must already end where the number
     * belongs, such as a trailing path separator.
     */
    public static Request.Builder buildUrl(String str, int i, Request.Builder builder) {
        return builder.url(new StringBuilder(str).append(i).toString());
    }

    /**
     * header() replaces any earlier value for the name str3; the value is str followed by str2
     * with nothing in between.
     */
    public static Request buildPostRequest(String str, String str2, Request.Builder builder, String str3, FormBody formBody) {
        return builder.header(str3, new StringBuilder(str).append(str2).toString()).post(formBody).build();
    }

    /**
     * Same header rule as buildPostRequest, but sets the method to GET with no body.
     */
    public static Request buildGetRequest(String str, String str2, Request.Builder builder, String str3) {
        return builder.header(str3, new StringBuilder(str).append(str2).toString()).get().build();
    }

    /**
     * Error toast: the text is resolved on requireActivity, the toast is shown on baseActivity.
     */
    public static void showMessage(Activity requireActivity, int i, Activity baseActivity) {
        String string = requireActivity.getString(i);
        string.getClass();
        ToastHelper.showError(baseActivity, string);
    }

    /**
     * Same shape as showMessage, but as a warning toast.
     */
    public static void showLongChatMessage(ChatActivity chatActivity, int i, ChatActivity baseActivity) {
        String string = chatActivity.getString(i);
        string.getClass();
        ToastHelper.showWarning(baseActivity, string);
    }

    /**
     * Text and color go to textView while the appearance goes to textView2; the color is set last
     * so that, when both are the same view, the appearance cannot override it.
     */
    public static void styleText(TextView textView, String str, TextView textView2, int i, int i2) {
        textView.setText(str);
        TextViewCompat.setTextAppearance(textView2, i);
        textView.setTextColor(i2);
    }

    /**
     * Tone and title are set on the first view and the icon on the second; pass the same view
     * twice to configure a single empty state.
     */
    public static void configureEmptyState(FtuiEmptyState ftuiEmptyState, Severity noticeTone, FtuiEmptyState ftuiEmptyState2, int icon, String str) {
        ftuiEmptyState.setTone(noticeTone);
        ftuiEmptyState2.setIconRes(icon);
        ftuiEmptyState.setTitle(str);
    }

    /**
     * Releases wrapper by its runtime type: close for AutoCloseable, shutdown for executors,
     * recycle for TypedArray, release for MediaMetadataRetriever and MediaDrm; any other type goes
     * to DebugLog.throwIllegalArgument. Failures are not swallowed: any Throwable is rethrown
     * unchanged through sneakyThrow.
     */
    public static void closeQuietly(CameraCaptureSessionWrapper wrapper) {
        try {
            if (wrapper instanceof AutoCloseable) {
                ((AutoCloseable) wrapper).close();
            } else if (wrapper instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) wrapper;
                // The common pool is left running; it is shared across the whole process.
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isShutdown = executorService.isTerminated();
                    if (!isShutdown) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        // Waits in one-day slices until terminated; the first interrupt forces
                        // shutdownNow, later ones are ignored, and the interrupt flag is restored
                        // after the loop so the caller still sees it.
                        while (!isShutdown) {
                            try {
                                isShutdown = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (wrapper instanceof TypedArray) {
                ((TypedArray) wrapper).recycle();
            } else if (wrapper instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) wrapper).release();
            } else if (((Object) wrapper) instanceof MediaDrm) {
                ((MediaDrm) (Object) wrapper).release();
            } else {
                DebugLog.throwIllegalArgument();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same release logic as the CameraCaptureSessionWrapper overload, for an ImageWriterWrapper.
     */
    public static void closeQuietly(ImageWriterWrapper wrapper) {
        try {
            if (wrapper instanceof AutoCloseable) {
                ((AutoCloseable) wrapper).close();
            } else if (wrapper instanceof ExecutorService) {
                ExecutorService executorService = (ExecutorService) wrapper;
                if (executorService != ForkJoinPool.commonPool()) {
                    boolean isShutdown = executorService.isTerminated();
                    if (!isShutdown) {
                        executorService.shutdown();
                        boolean interrupted = false;
                        while (!isShutdown) {
                            try {
                                isShutdown = executorService.awaitTermination(1L, TimeUnit.DAYS);
                            } catch (InterruptedException e) {
                                if (!interrupted) {
                                    executorService.shutdownNow();
                                    interrupted = true;
                                }
                            }
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            } else if (wrapper instanceof TypedArray) {
                ((TypedArray) wrapper).recycle();
            } else if (wrapper instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) wrapper).release();
            } else if (((Object) wrapper) instanceof MediaDrm) {
                ((MediaDrm) (Object) wrapper).release();
            } else {
                DebugLog.throwIllegalArgument();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Logs through media3's Log with tag str3 and message str + str2.
     */
    public static void logWarning(String str, String str2, String str3) {
        Log.w(str3, new StringBuilder(str).append(str2).toString());
    }

    /**
     * Logs through android.util.Log with tag str3, so th's stack trace is written with the
     * message.
     */
    public static void logError(String str, String str2, String str3, Throwable th) {
        android.util.Log.e(str3, new StringBuilder(str).append(str2).toString(), th);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable propagates as it is;
        // the RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler treats the branch as ending.
        throw (T) thrown;
    }
}
