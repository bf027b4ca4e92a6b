/*
 * Installed with the handler that was active before, and keeps crash handling from failing. For
 * each uncaught error it calls ErrorReporter.persistCrash, writes a capped summary under
 * "last_error", and then forwards the error so normal termination still follows.
 */
package app.core;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import kotlin.text.StringsKt;

import me.velrator.friendstime.FriendstimeApp;
import kotlin.collections.CollectionsKt;

/**
 * Stores a scrubbed summary of an uncaught crash in the preferences,
 * then passes the crash on to the previous handler.
 */
public final class CrashReporter implements Thread.UncaughtExceptionHandler {

  public final FriendstimeApp app;
  public final Thread.UncaughtExceptionHandler defaultHandler;

  public CrashReporter(FriendstimeApp app,
      Thread.UncaughtExceptionHandler defaultHandler) {
    this.app = app;
    this.defaultHandler = defaultHandler;
  }

  @Override
  public final void uncaughtException(Thread thread, Throwable error) {
    // A persistCrash failure is swallowed so the preference summary is still attempted.
    try {
      ErrorReporter.persistCrash(error);
    } catch (Throwable t) { }
    // The crash handler must not throw itself.
    try {
      StackTraceElement[] stack = error.getStackTrace();
      // Keeps at most the top six stack frames, one per line.
      String place = CollectionTools.join(CollectionsKt.take(java.util.Arrays.asList(stack), 6),
          "\n", null, null, 0, new IndexedFunction(22), 30);
      // Stays "?" when the package lookup throws or versionName is null.
      String version = "?";
      try {
        String raw = app.getPackageManager()
            .getPackageInfo(app.getPackageName(), 0).versionName;
        if (raw != null) version = raw;
      } catch (Throwable t) { }
      String stamp = "";
      try {
        // Minute-precision stamp; it stays empty if formatting throws.
        stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm",
            Locale.GERMANY).format(new Date());
      } catch (Throwable t) { }
      // The whole text, including message and frames, goes through scrub before it is capped.
      String entry = ErrorReporter.scrub("CRASH @" + ErrorReporter.currentScreen
          + " [v" + version + " · " + stamp + "]: "
          + error.getClass().getSimpleName() + ": " + error.getMessage()
          + "\n" + place);
      // Caps the stored entry at 1200 characters.
      String capped = StringsKt.take(entry, 1200);
      // commit() writes synchronously, so the entry is stored before the process is handed to the
      // next handler.
      app.getApplicationContext()
          .getSharedPreferences("friendstime_accessibility",
              Context.MODE_PRIVATE)
          .edit().putString("last_error", capped).commit();
    } catch (Throwable t) { }
    // With no previous handler, nothing is forwarded.
    if (defaultHandler != null) {
      defaultHandler.uncaughtException(thread, error);
    }
  }

}
