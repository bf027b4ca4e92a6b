/*
 * Runnable that hands a DRM session, an offline license helper and a license result callback to
 * one of three static OfflineLicenseHelper methods. Mode 0 calls e, mode 1 calls a, and any other
 * mode calls c, always with the session, helper and callback in that order. The three-argument
 * constructor fixes mode 1, and the four-argument one takes the mode from its caller.
 */
package app.core;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public final class DrmLicenseTask implements Runnable {
    public final int mode;
    public final LicenseResult callback;
    public final OfflineLicenseHelper licenseHelper;
    public final DrmSession session;

    public DrmLicenseTask(DrmSession drmSession, OfflineLicenseHelper offlineLicenseHelper, LicenseResult licenseResult) {
        this.mode = 1;
        this.licenseHelper = offlineLicenseHelper;
        this.session = drmSession;
        this.callback = licenseResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every mode other than 0 and 1 falls through to c.
        switch (this.mode) {
            case 0:
                OfflineLicenseHelper.e(this.session, this.licenseHelper, this.callback);
                return;
            case 1:
                OfflineLicenseHelper.a(this.session, this.licenseHelper, this.callback);
                return;
            default:
                OfflineLicenseHelper.c(this.session, this.licenseHelper, this.callback);
                return;
        }
    }

    public DrmLicenseTask(OfflineLicenseHelper offlineLicenseHelper, LicenseResult licenseResult, DrmSession drmSession, int mode) {
        this.mode = mode;
        this.licenseHelper = offlineLicenseHelper;
        this.callback = licenseResult;
        this.session = drmSession;
    }
}
