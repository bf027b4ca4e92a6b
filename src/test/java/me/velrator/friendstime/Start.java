/*
 * Runs the app under Robolectric and prints each screen it reaches. start() builds an intent from
 * the activity and extras system properties, or from the launcher, then for up to four screens
 * calls launch() and print() and follows whichever activity the shown screen started. launch()
 * sets an activity up and pumps the main looper until it starts another activity or about a second
 * passes. print() walks the visible view tree and names ids through safeName().
 */
package me.velrator.friendstime;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its host does and prints what each screen shows; not a test (surefire's
 * default patterns skip it). From the launcher: {@code mvn test -Dtest=Start}; one activity with
 * extras: {@code mvn test -Dtest=Start -Dactivity=.LoginActivity -Dextras=key=value,key2=value2}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        StandIn.ensure();
        android.content.Context app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        Intent intent;
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
            // Each pair splits at its first '=', so values may hold '=' but never ','. Pairs with
            // no '=' or an empty key are skipped, which also drops the single empty string that
            // splitting an unset property gives.
            for (String pair : System.getProperty("extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // Follows the screens that each one opens, as the host would, a few steps deep.
        for (int step = 0; intent != null && step < 4; step++) {
            Activity activity = launch(intent);
            System.out.println("== " + activity.getClass().getName());
            print(activity.getWindow().getDecorView(), "");
            // Takes the intent off the shadow's queue; null, when the screen started nothing, ends
            // the walk.
            intent = Shadows.shadowOf(activity).getNextStartedActivity();
        }
    }

    static Activity launch(Intent intent) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        // Up to 50 rounds of idling plus 20 ms sleeps, about a second, let results handed to the
        // main thread arrive. peek leaves the started intent queued, so the caller can still take
        // it with getNextStartedActivity.
        for (int i = 0; i < 50; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (Shadows.shadowOf(controller.get()).peekNextStartedActivity() != null) break;
            try { Thread.sleep(20); } catch (InterruptedException e) { break; }
        }
        return controller.get();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Ids of 0 or below, View.NO_ID among them, get no name.
        String id = view.getId() > 0 ? " #" + safeName(view) : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent + "  ");
        }
    }

    static String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return Integer.toHexString(view.getId());
        }
    }
}
