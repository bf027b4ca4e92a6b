/*
 * Opens every activity declared in the main manifest, each as its own parameterised case, with a
 * stored login and the music service bound. screens reads the manifest file from the working
 * directory and collects each activity's android:name with a regex. opens turns a leading-dot name
 * into a full class name, saves a session, registers the music service's binder and calls open.
 * open creates the activity, drives it through its lifecycle unless it finished in onCreate, and
 * passes if the screen has content, is finishing, or has started another activity.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import androidx.media3.session.MediaSessionService;

import app.core.SessionManager;

/** Each screen of the manifest opens for a signed-in user: it builds its views, or hands on to another screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() throws Exception {
        // The path is relative, so the test must run with the module directory as its working
        // directory.
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")));
        // [^>]* cannot cross a tag's end, so only an android:name inside the same activity tag is
        // captured.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        Collection<Object[]> names = new ArrayList<>();
        while (m.find()) names.add(new Object[] {m.group(1)});
        return names;
    }

    private final String name;

    public ScreensTest(String name) {
        this.name = name;
    }

    @Test
    public void opens() {
        Context app = RuntimeEnvironment.getApplication();
        // A session is saved first, so screens that look for a login find one.
        new SessionManager(app).saveLogin(7, "test-token", "tester", "tester@example.org", "Tester", "user", "");
        // A name such as .MainActivity is relative and gets the package name prefixed; a full
        // class name is used as it is.
        Intent intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        // The music service that the player screens bind, as the host would hand it over.
        Intent bind = new Intent(MediaSessionService.SERVICE_INTERFACE).setClass(app, MusikDienst.class);
        ServiceController<MusikDienst> music = Robolectric.buildService(MusikDienst.class, bind).create();
        // Registers the created service's binder for this intent, so a screen's bindService with a
        // matching intent connects to it.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                bind, bind.getComponent(), music.get().onBind(bind));
        try {
            open(intent);
        } finally {
            // Destroyed in finally, so the service ends even when open fails its assertion.
            music.destroy();
        }
    }

    private void open(Intent intent) {
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).create();
        } catch (ClassNotFoundException e) {
            // An entry whose class is not on the test classpath fails the case instead of being
            // skipped.
            throw new AssertionError(e);
        }
        // As on a device, a screen that finishes in onCreate is not started or resumed.
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        // Runs posted main-thread work, so redirects and view setup scheduled during the lifecycle
        // calls happen before the check.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Activity screen = controller.get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The class name is the assertion message, so a failing case names its screen.
        assertTrue(name, content.getChildCount() > 0 || screen.isFinishing()
                || Shadows.shadowOf(screen).peekNextStartedActivity() != null);
    }
}
