/*
 * Runs one of three jobs chosen by mode, so a single Runnable type can be posted for each. Mode 0
 * must run on a thread whose Looper is prepared. It re-enters Looper.loop() after each swallowed
 * crash, so the thread keeps dispatching messages instead of dying, and it rethrows everything it
 * does not recognise. Mode 1 acts only while the referenced activity is still alive, and the
 * default mode discards any error from flushing.
 */
package app.core;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import java.lang.ref.Reference;
import java.util.Map;
import kotlin.text.StringsKt;

// Mehrzweck-Runnable: mode 0 faengt BadTokenExceptions der System-Markierleiste
// in der Looper-Schleife ab, mode 1 meldet der letzten Activity, sonst wird
// AnalyticsTracker geleert.
public final class BackgroundRunner implements Runnable {
    public final int mode;
    public BackgroundRunner(int mode) { this.mode = mode; }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                while (true) {
                    try {
                        Looper.loop();
                        return;
                    } catch (Throwable e) {
                        WindowManager.BadTokenException badToken = (WindowManager.BadTokenException) (e instanceof WindowManager.BadTokenException ? e : null);
                        // Any throwable other than a BadTokenException is rethrown unchanged,
                        // which ends the loop and lets the thread's normal crash handling take
                        // over.
                        if (badToken == null) {
                            throw e;
                        }
                        boolean matched = false;
                        StackTraceElement[] stack = badToken.getStackTrace();
                        // Frames are scanned in stack order. A single frame from the app's own
                        // package clears any earlier match and stops the scan, so a crash that
                        // passes through the app's code is never swallowed. A stack of only
                        // foreign frames is swallowed if any class name contains one of the three
                        // toolbar names.
                        loop: for (StackTraceElement stackTraceElement : stack) {
                            String n = stackTraceElement.getClassName();
                            if (n != null) {
                                // Fehler aus eigenem Code werden nie abgefangen.
                                if (StringsKt.startsWith(n, "me.velrator.", false)) {
                                    matched = false;
                                    break loop;
                                }
                                if (StringsKt.contains(n, "FloatingToolbar", false) || StringsKt.contains(n, "SelectionActionModeHelper", false) || StringsKt.contains(n, "FloatingActionMode", false)) {
                                    matched = true;
                                }
                            }
                        }
                        if (matched) {
                            TextHelpers.logWarning("System-Markierleiste ohne Fenster - abgefangen: ",
                                    badToken.getMessage(), "SystemPopupGuard");
                        } else {
                            throw e;
                        }
                    }
                }
            }
            case 1: {
                Reference ref = ConnectionErrors.lastActivityRef;
                // The reference may have been cleared or never set; in either case nothing is
                // shown.
                Activity act = ref != null ? (Activity) ref.get() : null;
                if (act != null) {
                    ConnectionErrors.showOfflineWarning(act);
                }
                return;
            }
            default: {
                try {
                    Map trackers = AnalyticsTracker.entries;
                    AnalyticsTracker.flush();
                } catch (Throwable t) {
                }
                return;
            }
        }
    }
}
