/*
 * Runnable that calls one of three static OfflineLicenseHelper routines with the stored session,
 * helper and callback, chosen by kind. The three-argument constructor fixes kind at 1. The
 * four-argument constructor takes kind from the caller: 0 selects e, 1 selects a and any other
 * value selects c.
 */
package app.ui;

import androidx.media3.exoplayer.drm.DrmSession;
import androidx.media3.exoplayer.drm.OfflineLicenseHelper;

public final class DrmLicenseTask implements Runnable {
    public final int kind;
    public final OfflineLicenseHelper helper;
    public final po5 callback;
    public final DrmSession session;

    public DrmLicenseTask(DrmSession session, OfflineLicenseHelper offlineLicenseHelper, po5 callback) {
        this.kind = 1;
        this.helper = offlineLicenseHelper;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int i = this.kind;
        po5 callback = this.callback;
        DrmSession session = this.session;

        OfflineLicenseHelper helper = this.helper;
        switch (i) {
            case 0:
                OfflineLicenseHelper.e(session, helper, callback);
                return;
            case 1:
                OfflineLicenseHelper.a(session, helper, callback);
                return;
            default:
                OfflineLicenseHelper.c(session, helper, callback);
        }
    }

    public DrmLicenseTask(OfflineLicenseHelper offlineLicenseHelper, po5 callback, DrmSession session, int i) {
        this.kind = i;
        this.helper = offlineLicenseHelper;
        this.callback = callback;
        this.session = session;
    }
}
