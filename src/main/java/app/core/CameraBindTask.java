/*
 * Binds CameraX use cases to a LiveCameraActivity once a camera-provider future is available, in
 * one of three ways chosen by mode. Mode 0 rebinds preview plus video recording after a lens
 * change and starts a new recording chunk. Mode 1 does the first bind, keeps the provider on the
 * activity and then restores a saved beauty effect. Any other mode binds a preview-only camera and
 * rebuilds the activity's video grid. Each branch reads and writes activity fields and catches its
 * own failures.
 */
package app.core;

import com.google.common.util.concurrent.ListenableFuture;

import android.util.Log;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.FallbackStrategy;
import androidx.camera.video.Quality;
import androidx.camera.video.QualitySelector;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.camera.view.PreviewView;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class CameraBindTask implements Runnable {
    /**
     * Target of every binding; its preview views, cameraFacing, videoCapture and cameraProvider
     * are read or written here.
     */
    public final LiveCameraActivity activity;
    /**
     * Expected to yield a ProcessCameraProvider; get() blocks until it does, and a failed future
     * surfaces as an exception caught by the branch's handler.
     */
    public final ListenableFuture cameraFuture;
    /**
     * 0 means lens switch with recording, 1 means first bind with recording, and any other value
     * means preview-only bind.
     */
    public final int mode;

    public CameraBindTask(ListenableFuture c1, LiveCameraActivity activity, int i) {
        this.mode = i;
        this.cameraFuture = c1;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        QualitySelector qualitySelectorLowerQualityOrHigherThan;
        switch (this.mode) {
            case 0:
                LiveCameraActivity liveCameraActivity = this.activity;
                ListenableFuture listenableFuture = this.cameraFuture;
                int i = LiveCameraActivity.REQUEST_CODE;
                try {
                    Object obj = listenableFuture.get();
                    ProcessCameraProvider processCameraProvider = (ProcessCameraProvider) obj;
                    Preview previewBuild = new Preview.Builder().build();
                    PreviewView previewView = liveCameraActivity.previewView;
                    // previewView is a Kotlin lateinit property, so null means it was never
                    // assigned; the helper throws an UninitializedPropertyAccessException naming
                    // "preview", which the catch below turns into the switch-failed banner.
                    if (previewView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preview");
                        throw null;
                    }
                    previewBuild.setSurfaceProvider(previewView.getSurfaceProvider());
                    Recorder.Builder builder = new Recorder.Builder();
                    if (liveCameraActivity.heatProviderLazy != null) {
                        ((ThermalStatusMonitor) liveCameraActivity.heatProviderLazy.getValue()).isThrottled();
                    }
                    // Asks the recorder for SD first, then HD; if neither is supported, the
                    // fallback picks the closest quality below SD, or the closest above it if none
                    // lower exists.
                    qualitySelectorLowerQualityOrHigherThan = QualitySelector.fromOrderedList(CollectionsKt.arrayListOf(new Quality[]{Quality.SD, Quality.HD}), FallbackStrategy.lowerQualityOrHigherThan(Quality.SD));
                    Recorder recorder = builder.setQualitySelector(qualitySelectorLowerQualityOrHigherThan).build();
                    // Stored on the activity before binding, and the bind call reads it back from
                    // that field, so the bound use case and the field are the same object.
                    liveCameraActivity.videoCapture = VideoCapture.withOutput(recorder);
                    CameraSelector cameraSelectorBuild = new CameraSelector.Builder().requireLensFacing(liveCameraActivity.cameraFacing).build();
                    // Releases the previous use cases first, so the new preview and video pair
                    // replaces them instead of being bound alongside them.
                    processCameraProvider.unbindAll();
                    LiveDiagnostics liveDiagnostics = LiveDiagnostics.INSTANCE;
                    LiveDiagnostics.count("camera_bind", "switchLens lens=" + liveCameraActivity.cameraFacing);
                    VideoCapture videoCapture = liveCameraActivity.videoCapture;
                    // Binding to the activity ties camera start and stop to the activity's
                    // lifecycle.
                    processCameraProvider.bindToLifecycle(liveCameraActivity, cameraSelectorBuild, previewBuild, videoCapture);
                    // Reached only after a successful bind, so the new chunk starts on the newly
                    // selected lens.
                    liveCameraActivity.startNewChunk();
                } catch (Exception e) {
                    Log.e(liveCameraActivity.logTag, "Camera-Switch fehlgeschlagen", e);
                    MessageBanner.showError(liveCameraActivity, liveCameraActivity.getString(R.string.camera_switch_failed));
                }
                break;
            case 1:
                LiveCameraActivity liveCameraActivity2 = this.activity;
                ListenableFuture listenableFuture2 = this.cameraFuture;
                int i2 = LiveCameraActivity.REQUEST_CODE;
                try {
                    Object obj2 = listenableFuture2.get();
                    ProcessCameraProvider processCameraProvider2 = (ProcessCameraProvider) obj2;
                    // Only this branch keeps the provider on the activity.
                    liveCameraActivity2.cameraProvider = processCameraProvider2;
                    Preview previewBuild2 = new Preview.Builder().build();
                    PreviewView previewView2 = liveCameraActivity2.previewView;
                    if (previewView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preview");
                        throw null;
                    }
                    previewBuild2.setSurfaceProvider(previewView2.getSurfaceProvider());
                    Recorder.Builder builder2 = new Recorder.Builder();
                    if (liveCameraActivity2.heatProviderLazy != null) {
                        ((ThermalStatusMonitor) liveCameraActivity2.heatProviderLazy.getValue()).isThrottled();
                    }
                    qualitySelectorLowerQualityOrHigherThan = QualitySelector.fromOrderedList(CollectionsKt.arrayListOf(new Quality[]{Quality.SD, Quality.HD}), FallbackStrategy.lowerQualityOrHigherThan(Quality.SD));
                    Recorder recorder2 = builder2.setQualitySelector(qualitySelectorLowerQualityOrHigherThan).build();
                    liveCameraActivity2.videoCapture = VideoCapture.withOutput(recorder2);
                    CameraSelector cameraSelectorBuild2 = new CameraSelector.Builder().requireLensFacing(liveCameraActivity2.cameraFacing).build();
                    processCameraProvider2.unbindAll();
                    VideoCapture videoCapture2 = liveCameraActivity2.videoCapture;
                    processCameraProvider2.bindToLifecycle(liveCameraActivity2, cameraSelectorBuild2, previewBuild2, videoCapture2);
                } catch (Exception e2) {
                    Log.e(liveCameraActivity2.logTag, "Camera bind failed", e2);
                    String string = liveCameraActivity2.getString(R.string.camera_bind_failed, new Object[]{e2.getMessage()});
                    // Shown for 3800 ms with the exception message filled into the string; the
                    // return skips restoring the saved effect when binding failed.
                    MessageBanner.showInternal(liveCameraActivity2, string, NoticeType.ERROR, 3800L);
                    return;
                }
                // Restoring the saved effect is best effort: any Throwable is swallowed, so a
                // failure here does not affect the camera that is already bound.
                try {
                    LiveCameraCallback bindTask = new LiveCameraCallback(liveCameraActivity2, 6);
                    EffectSelection savedEffect = BeautyEffects.loadSavedEffect(liveCameraActivity2);
                    // Only an active saved effect is reapplied, and that work is posted to the
                    // main thread.
                    if (savedEffect.isActive()) {
                        BeautyEffects.runOnMainThread(new EffectBindTask(bindTask, savedEffect, 28));
                    }
                } catch (Throwable ignored) {
                }
                break;
            default:
                LiveCameraActivity liveCameraActivity3 = this.activity;
                ListenableFuture listenableFuture3 = this.cameraFuture;
                int i3 = LiveCameraActivity.REQUEST_CODE;
                try {
                    Object obj3 = listenableFuture3.get();
                    ProcessCameraProvider processCameraProvider3 = (ProcessCameraProvider) obj3;
                    Preview previewBuild3 = new Preview.Builder().build();
                    PreviewView previewView3 = liveCameraActivity3.cameraPreviewView;
                    previewBuild3.setSurfaceProvider(previewView3.getSurfaceProvider());
                    // CameraX encodes the front lens as 0 and the back lens as 1, so isFrontCamera
                    // true selects the front lens.
                    CameraSelector cameraSelectorBuild3 = new CameraSelector.Builder().requireLensFacing(liveCameraActivity3.isFrontCamera ? 0 : 1).build();
                    processCameraProvider3.unbindAll();
                    // Only a Preview is bound, with no VideoCapture, so this mode shows the camera
                    // without recording.
                    processCameraProvider3.bindToLifecycle(liveCameraActivity3, cameraSelectorBuild3, previewBuild3);
                    liveCameraActivity3.rebuildVideoGrid();
                } catch (Throwable th) {
                    // Any Throwable, including a null cameraPreviewView, is only logged as a
                    // warning; no banner is shown in this mode.
                    Log.w(liveCameraActivity3.logTag, "startSdDemoCamera: " + th.getMessage(), th);
                }
                break;
        }
    }
}
