package me.velrator.friendstime;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Helpers of the screen tests (not a test): signs in as LoginActivity stores a login, opens
 * MainActivity on a tab, and walks a hub by tapping each of its clickable views, collecting the
 * screens that the taps start.
 */
final class Hubs {
    private Hubs() {}

    /**
     * Stores a login as LoginActivity.handleLoginResponse does, past the language pick and onboarding,
     * for a new account of the web API stand-in (staff where the role is admin).
     */
    static void signIn(String role) {
        Context app = RuntimeEnvironment.getApplication();
        app.core.SessionManager session = new app.core.SessionManager(app);
        StandIn.ensure();
        System.setProperty("standin.staff", "staff*");
        String name = ("admin".equals(role) ? "staff" : "anna") + System.nanoTime();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("https://app.example/ajax/api_auth.php?action=register")
                .post(new okhttp3.FormBody.Builder().add("username", name).add("password", "pw")
                        .add("email", name + "@mail.example").add("firstname", "Anna").build()).build()).execute()) {
            org.json.JSONObject answer = new org.json.JSONObject(r.body().string());
            session.saveLogin(answer.getJSONObject("user").getInt("id"), answer.getString("token"), name,
                    name + "@mail.example", "Anna", role, null);
        } catch (Exception e) {
            throw new AssertionError("sign-in at the stand-in", e);
        }
        session.prefs.edit().putBoolean("app_lang_picked", true).commit();
        app.getSharedPreferences("ft_prefs", 0).edit().putBoolean("onboarding_done", true).commit();
    }

    static MainActivity main() {
        signIn("user");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        return (MainActivity) Start.launch(intent);
    }

    /** SettingsActivity as the menu tab's settings tile opens it (the "settings" route). */
    static Activity settings() {
        MainActivity main = main();
        main.bottomNav.setSelectedItemId(R.id.nav_menu);
        shown(main).getView().findViewById(R.id.menuSettings).performClick();
        shown(main);
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        org.junit.Assert.assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        return Start.launch(intent);
    }

    /** The screen that the feature search (SearchIndex.openFeature) opens for a feature key, started from MainActivity. */
    static Activity feature(String key, String role) {
        signIn(role);
        MainActivity main = (MainActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ft.SearchIndex.openFeature(main, ft.SearchIndex.findFeature(key), new app.core.SessionManager(main));
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull("feature " + key + " opened nothing", intent);
        return Start.launch(intent);
    }

    /** The fragment that MainActivity shows in its container. */
    static Fragment shown(FragmentActivity activity) {
        // MainActivity posts its routes 80 ms ahead
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Taps every clickable view under root, in order; the first Intent started for each screen. */
    static Map<String, Intent> walk(Activity host, View root) {
        List<View> clickables = new ArrayList<>();
        collect(root, clickables);
        Map<String, Intent> started = new LinkedHashMap<>();
        // the hubs ignore taps within 700 ms of the last one (elapsedRealtime, which starts near 0 here)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (View v : clickables) {
            // a tap's own fault is not this walk's: the screens it should open are asserted by the tests
            try {
                v.performClick();
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            } catch (RuntimeException e) {
                System.out.println("walk: tap on " + v + " failed: " + e);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            for (Intent i; (i = Shadows.shadowOf(host).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) started.putIfAbsent(i.getComponent().getClassName(), i);
            }
        }
        return started;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.hasOnClickListeners()) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the screen that the walk reached, with the Intent its caller started. */
    static Activity open(Map<String, Intent> started, Class<? extends Activity> screen) {
        Intent intent = started.get(screen.getName());
        assertNotNull(screen.getSimpleName() + " not reached from its hub", intent);
        return Start.launch(intent);
    }

    /** Whether a TextView under root shows text containing part. */
    static boolean shows(View root, String part) {
        if (root instanceof TextView && String.valueOf(((TextView) root).getText()).contains(part)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (shows(((ViewGroup) root).getChildAt(i), part)) return true;
        }
        return false;
    }

    /** The adapter of the first list (RecyclerView) under root, or null. */
    static androidx.recyclerview.widget.RecyclerView.Adapter<?> listAdapter(View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) return ((androidx.recyclerview.widget.RecyclerView) root).getAdapter();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView.Adapter<?> a = listAdapter(((ViewGroup) root).getChildAt(i));
                if (a != null) return a;
            }
        }
        return null;
    }

    /** Opens a hub screen signed in and walks it. */
    static Map<String, Intent> walkScreen(Class<? extends Activity> hub, String role) {
        signIn(role);
        Activity activity = Start.launch(new Intent(RuntimeEnvironment.getApplication(), hub));
        return walk(activity, activity.getWindow().getDecorView());
    }

    /** Opens MainActivity on a route of its "open_fragment" extra and walks the fragment it shows. */
    static Map<String, Intent> walkRoute(String route) {
        signIn("user");
        MainActivity main = (MainActivity) Start.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("open_fragment", route));
        return walk(main, shown(main).getView());
    }

    static boolean shows(Activity activity, String part) {
        return shows(activity.getWindow().getDecorView(), part);
    }
}
