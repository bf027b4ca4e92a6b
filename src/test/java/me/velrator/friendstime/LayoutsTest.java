/*
 * Inflates every file in the app's layout resource folder through an inflater wrapped in the app's
 * theme. It collects each failure instead of stopping at the first one, so a single run reports
 * all broken layouts.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every layout of the app (src/main/res/layout) inflates under the app's theme, with the view classes it names. */
@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    @Test
    public void everyLayoutInflates() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Friendstime);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failed = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module
        // folder; anywhere else, list returns null and the next line throws.
        String[] files = new File("src/main/res/layout").list();
        assertEquals(true, files.length > 300);
        for (String file : files) {
            // The resource name is the file name up to its first dot, for example
            // "activity_main.xml" becomes "activity_main".
            String name = file.substring(0, file.indexOf('.'));
            try {
                inflater.inflate(context.getResources().getIdentifier(name, "layout", context.getPackageName()),
                        new FrameLayout(context), false);
            } catch (RuntimeException e) {
                // The exception is unwrapped down to its deepest cause, which usually names the
                // view class or attribute that failed.
                Throwable cause = e;
                while (cause.getCause() != null) cause = cause.getCause();
                failed.add(name + ": " + cause);
            }
        }
        assertEquals(String.join("\n", failed), 0, failed.size());
    }
}
