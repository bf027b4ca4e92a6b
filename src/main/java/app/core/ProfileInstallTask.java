/*
 * A Runnable that forwards one profile-installer diagnostic code and its data to a callback. It
 * calls ProfileInstaller.a when kind is 0 and ProfileInstaller.b for any other kind, so the
 * forwarding can be posted to an executor.
 */
package app.core;

import androidx.profileinstaller.ProfileInstaller;

public final class ProfileInstallTask implements Runnable {
    public final ProfileInstaller.DiagnosticsCallback callback;
    public final int code;
    public final Object data;
    public final int kind;

    public ProfileInstallTask(ProfileInstaller.DiagnosticsCallback diagnosticsCallback, int i, Object obj, int i2) {
        this.kind = i2;
        this.callback = diagnosticsCallback;
        this.code = i;
        this.data = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ProfileInstaller.a(this.callback, this.code, this.data);
                return;
            default:
                ProfileInstaller.b(this.callback, this.code, this.data);
                return;
        }
    }
}
