/*
 * Picks a WebRTC camera device and a supported capturer provider. findCamera walks device names in
 * enumerator order, tags each FRONT, BACK or null, and returns the first that the predicate
 * accepts. findCameraByNameOrFacing tries the name first, then the facing, then optionally any
 * fallback match. findCameraWithDefaults turns bit flags into those optional arguments.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import livekit.org.webrtc.CameraEnumerator;

public final class CameraPicker {
    /**
     * Two providers, in insertion order. findSupportedCapturer checks a sorted copy, not this
     * order.
     */
    public static final ArrayList providers;

    static {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new FirstCameraProvider());
        arrayList.add(new SecondCameraProvider());
        providers = arrayList;
    }

    public static CameraDeviceInfo findCamera(CameraEnumerator cameraEnumerator, ResultCallback4 resultCallback4) {
        LensFacing lensFacingFindCameraWithDefaults;
        cameraEnumerator.getClass();
        String[] deviceNames = cameraEnumerator.getDeviceNames();
        deviceNames.getClass();
        for (String str : deviceNames) {
            if (cameraEnumerator.isFrontFacing(str)) {
                lensFacingFindCameraWithDefaults = LensFacing.FRONT;
            } else {
                // A device that reports neither facing is still offered to the predicate, with
                // null facing.
                lensFacingFindCameraWithDefaults = cameraEnumerator.isBackFacing(str) ? LensFacing.BACK : null;
            }
            str.getClass();
            // The first name the predicate accepts wins. If none is accepted, the method returns
            // null.
            if (((Boolean) resultCallback4.invoke(str, lensFacingFindCameraWithDefaults)).booleanValue()) {
                return new CameraDeviceInfo(str, lensFacingFindCameraWithDefaults);
            }
        }
        return null;
    }

    public static CameraDeviceInfo findCameraByNameOrFacing(CameraEnumerator cameraEnumerator, String str, LensFacing lensFacing, boolean z) {
        cameraEnumerator.getClass();
        CameraDeviceInfo cameraDeviceInfoFindCamera = str != null ? findCamera(cameraEnumerator, new CameraMatcher(0, str)) : null;
        if (cameraDeviceInfoFindCamera == null && lensFacing != null) {
            cameraDeviceInfoFindCamera = findCamera(cameraEnumerator, new CameraMatcher(1, lensFacing));
        }
        // The fallback search runs only when nothing matched and z is true, using
        // Utf8Chunker.CHUNK_CHECK as the predicate.
        return (cameraDeviceInfoFindCamera != null || !z) ? cameraDeviceInfoFindCamera : findCamera(cameraEnumerator, Utf8Chunker.CHUNK_CHECK);
    }

    public static CameraDeviceInfo findCameraWithDefaults(CameraEnumerator cameraEnumerator, String str, LensFacing lensFacing, int i) {
        // Bit 2 drops the facing and bit 4 turns on the fallback. For example, i = 6 ignores
        // lensFacing and allows the fallback, and i = 0 keeps both as passed with no fallback.
        if ((i & 2) != 0) {
            lensFacing = null;
        }
        return findCameraByNameOrFacing(cameraEnumerator, str, lensFacing, (i & 4) != 0);
    }

    /**
     * Returns the first supported provider after sorting. If none is supported it throws
     * NoSuchElementException.
     */
    public static CameraProvider findSupportedCapturer(Context context) {
        context.getClass();
        SortComparator sortComparator = new SortComparator(6);
        for (CameraProvider cameraProvider : (List<CameraProvider>) CollectionsKt.sortedWith(providers, sortComparator)) {
            if (cameraProvider.isSupported(context)) {
                return cameraProvider;
            }
        }
        throw new java.util.NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
