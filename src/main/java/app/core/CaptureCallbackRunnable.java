/*
 * Holds the values of one camera2 capture event (container, session, request and result) so the
 * event can be handed on later as a Runnable. When run, it passes all four values to one of two
 * static CameraCallbackMap methods, and kind decides which one.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.camera2.impl.CameraCallbackMap;

public final class CaptureCallbackRunnable implements Runnable{
   public final int kind;
   public final CaptureResult result;
   public final CameraUseCaseAdapter.CaptureCallbackContainer container;
   public final CameraCaptureSession session;
   public final CaptureRequest request;

   /**
    * Values are stored exactly as given; nothing here checks them for null.
    */
   public CaptureCallbackRunnable(final CameraUseCaseAdapter.CaptureCallbackContainer container, final CameraCaptureSession session, final CaptureRequest request, final CaptureResult result, final int kind){

      this.kind = kind;
      this.container = container;
      this.session = session;
      this.request = request;
      this.result = result;
   }

   @Override
   public final void run() {

      // Only kind 0 goes to c; any other kind goes to m, and both receive the same four arguments
      // in the same order.
      switch (this.kind) {
         case 0:
            CameraCallbackMap.c(this.container, this.session, this.request, this.result);
            break;
         default:
            CameraCallbackMap.m(this.container, this.session, this.request, this.result);
      }
   }
}
