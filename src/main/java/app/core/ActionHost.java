/*
 * Base activity that layers optional theming onto every screen extending it. When pride mode, a
 * non-zero accent color or a theme other than DEFAULT_CYAN is active, it swaps in themed
 * resources, colors the system bars or makes them transparent, and repaints matching backgrounds
 * and text with the accent gradient. onCreate reads a stored theme revision. onResume refreshes
 * theme state and recreates the activity when that revision has changed since creation. Launches
 * of this app's own activities pass through a blocklist check that shows a banner instead of
 * starting them. Theming steps catch and drop any Throwable, so a theming failure does not
 * interrupt the lifecycle call.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentManager;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.LiveCameraActivity;
import app.ui.AppUtils2;
import kotlin.jvm.internal.Intrinsics;

public abstract class ActionHost extends AppCompatActivity {

    /**
     * Set when the first global-layout listener is added, so repeated onResume calls on the same
     * instance do not stack listeners on the content view.
     */
    public boolean globalLayoutHooked;

    /**
     * Maps each TextView to the LinearGradient this class installed on its paint; recolorViews
     * clears a shader only when it is this exact tracked instance. Weak keys let detached views be
     * collected.
     */
    public final WeakHashMap viewGradients = new WeakHashMap();

    /**
     * Theme revision read from preferences in onCreate; -1 means not read yet, which makes
     * onResume skip the revision comparison.
     */
    public int themeRevision = -1;

    /**
     * Runnable that onResume posts to the content view while pride or gradient mode is on; because
     * it is one instance, removeCallbacks can cancel an earlier post that is still pending.
     */
    public final DeferredTask4 backgroundApplier = new DeferredTask4(10, this);

    /**
     * Cached result of getResources while a theme setting is active; created on first need and
     * reused afterwards.
     */
    public ThemedResources themedResources;

    /**
     * Compares only RGB and ignores alpha: the summed absolute channel differences must be under
     * 40. Example: 0x102030 and 0x1A2A3A differ by 10 per channel, total 30, so they are close; a
     * difference of 14 per channel totals 42 and is not.
     */
    public static boolean isColorClose(int color1, int color2) {
        int dr = Math.abs(Color.red(color1) - Color.red(color2));
        int dg = Math.abs(Color.green(color1) - Color.green(color2));
        int db = Math.abs(Color.blue(color1) - Color.blue(color2));
        return dr + dg + db < 40;
    }

    @Override // android.app.Activity
    public void onResume() {
        super.onResume();
        // Refreshes the shared accent color state before the window filter and bar colors are
        // applied.
        syncThemeState();
        try {
            Window window = getWindow();
            UiUtils.applyColorBlindFilter(this, window);
        } catch (Throwable unused) {
        }
        try {
            applySystemBarColors();
        } catch (Throwable unused2) {
        }
        try {
            DeferredTask4 applyBackgroundsRunnable = this.backgroundApplier;
            boolean prideMode = false;
            try {
                // If reading either mode throws, prideMode stays false and nothing is scheduled.
                if (AppUtils3.isPrideMode(this) || AppUtils3.isGradientMode(this)) {
                    prideMode = true;
                }
            } catch (Throwable unused3) {
            }
            if (prideMode) {
                View contentRoot = findViewById(android.R.id.content);
                if (contentRoot != null) {
                    // Removing first keeps only one pending run: two resumes within 120 ms cancel
                    // the earlier post instead of running it twice.
                    contentRoot.removeCallbacks(applyBackgroundsRunnable);
                    contentRoot.postDelayed(applyBackgroundsRunnable, 120L);
                    if (!this.globalLayoutHooked) {
                        this.globalLayoutHooked = true;
                        ViewTreeObserver viewTreeObserver = contentRoot.getViewTreeObserver();
                        viewTreeObserver.addOnGlobalLayoutListener(new LayoutWatcher(contentRoot, this, 0));
                    }
                }
            }
        } catch (Throwable unused4) {
        }
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("friendstime_accessibility", 0);
            int currentRev = prefs.getInt("theme_rev", 0);
            // Skipped while themeRevision is still -1. Example: created at revision 3, a settings
            // screen raises theme_rev to 4; on resume 4 != 3, the field becomes 4 and the activity
            // is recreated unless isRecreatable returns false, in which case only the new value is
            // kept.
            if (this.themeRevision != -1 && currentRev != this.themeRevision) {
                this.themeRevision = currentRev;
                if (isRecreatable()) {
                    recreate();
                }
            }
        } catch (Throwable unused5) {
        }
    }

    @Override // android.content.ContextWrapper
    public void attachBaseContext(Context newBase) {
        Context scaledBase = newBase;
        // The superclass attaches the context returned by UiUtils.scaledContext, so that wrapped
        // context, not newBase, becomes this activity's base context.
        super.attachBaseContext(UiUtils.scaledContext(scaledBase));
    }

    @Override
    public final Resources getResources() {
        Resources base = super.getResources();
        try {
            // Uses the same three-part test as applySystemBarColors and syncThemeState. If the
            // test throws, the plain resources are returned.
            if (AppUtils3.isPrideMode(this) || AppUtils3.getAccentColor(this) != 0 || AppUtils3.getAppTheme(this) != ThemePalette.DEFAULT_CYAN) {
                ThemedResources existing = this.themedResources;
                // Once created, the themed instance is returned whenever the test passes; when it
                // fails, the base resources are returned even if a themed instance exists.
                if (existing != null) {
                    return existing;
                }
                ThemedResources themed = new ThemedResources(Objects.requireNonNull(base), this);
                this.themedResources = themed;
                return themed;
            }
        } catch (Throwable unused) {
        }
        return base;
    }

    /**
     * Adds or replaces a full-width bar, found by its tag, pinned to the top or bottom of the
     * parent with FrameLayout params. Any view with the same tag is removed first, so calling
     * again replaces the bar rather than stacking a second one; heightPx of zero or less only
     * removes it.
     */
    public static void addAccentBar(ViewGroup viewGroup, String tag, int heightPx, boolean top) {
        View existing = viewGroup.findViewWithTag(tag);
        if (existing != null) {
            viewGroup.removeView(existing);
        }
        if (heightPx <= 0) {
            return;
        }
        Context context = viewGroup.getContext();
        View bar = new View(context);
        bar.setTag(tag);
        bar.setClickable(false);
        bar.setFocusable(false);
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        GradientDrawable gradient = new GradientDrawable();
        gradient.setOrientation(orientation);
        // Type 0 is a linear gradient, running left to right across the current accent colors.
        gradient.setGradientType(0);
        gradient.setColors(PrideAccentSettings.currentAccentColors);
        Context context2 = viewGroup.getContext();
        int base = ContextCompat.getColor(context2, 2131099858);
        // LayerDrawable draws layers in array order, so the solid color layer is painted over the
        // gradient.
        Drawable[] layers = {gradient, new ColorDrawable(base)};
        LayerDrawable layeredBar = new LayerDrawable(layers);
        bar.setBackground(layeredBar);
        // -1 is MATCH_PARENT for the width; gravity 48 is TOP and 80 is BOTTOM.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, heightPx);
        params.gravity = top ? 48 : 80;
        // If adding fails, the exception is swallowed and the parent is left without a bar.
        try {
            viewGroup.addView(bar, params);
        } catch (Throwable unused) {
        }
    }

    /**
     * Returns without changes when no theme setting is active or the check throws. In PRIDE accent
     * mode the bars are made transparent through applyEdgeToEdge; otherwise both bars get one
     * resolved color and a matching icon appearance.
     */
    public final void applySystemBarColors() {
        boolean isPride;
        int selectedBg;
        try {
            if (!AppUtils3.isPrideMode(this) && AppUtils3.getAccentColor(this) == 0 && AppUtils3.getAppTheme(this) == ThemePalette.DEFAULT_CYAN) {
                return;
            }
        } catch (Throwable unused) {
            return;
        }
        isPride = false;
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("friendstime_accessibility", 0);
            String string = prefs.getString("accent_mode", "");
            // A missing or null accent_mode reads as empty, which is not PRIDE.
            isPride = (string != null ? string : "").equals("PRIDE");
        } catch (Throwable unused2) {
        }
        if (isPride) {
            try {
                applyEdgeToEdge();
            } catch (Throwable unused3) {
            }
            return;
        }
        Resources resources = getResources();
        // Masks uiMode with 48, the night-mode bits, and compares the result with 32, night mode
        // on.
        boolean isNight = (resources.getConfiguration().uiMode & 48) == 32;
        selectedBg = AppContextHolder.resolveBarColor(this, isNight);
        Window window = getWindow();
        window.setStatusBarColor(selectedBg);
        Window window2 = getWindow();
        window2.setNavigationBarColor(selectedBg);
        // Weighted luminance from 0 to 1. Example: (200,200,200) gives 200/255 ≈ 0.78, above 0.6,
        // so the bars get light appearance with dark icons. (0,128,255) gives (91.5 + 18.4)/255 ≈
        // 0.43, so the icons stay light.
        double luminance = ((Color.red(selectedBg) * 0.2126d) + (Color.green(selectedBg) * 0.7152d) + (Color.blue(selectedBg) * 0.0722d)) / 255.0d;
        boolean isLight = luminance > 0.6d;
        Window window3 = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window3, decorView);
        controller.setAppearanceLightStatusBars(isLight);
        controller.setAppearanceLightNavigationBars(isLight);
    }

    @Override
    public final void startActivityForResult(Intent intent, int i, Bundle bundle) {
        // Only explicit intents aimed at this app's own package are checked, by simple class name;
        // for example a.b.CameraActivity becomes CameraActivity. Implicit intents and other
        // packages pass through, and so does any launch whose check throws.
        Intent intent2 = intent;
        boolean blocked = false;
        try {
            ComponentName component = intent2.getComponent();
            if (component != null) {
                String packageName = getPackageName();
                String targetPackage = component.getPackageName();
                if (Intrinsics.areEqual(targetPackage, packageName)) {
                    List featureKeys = RemoteConfig2.FEATURE_KEYS;
                    String fullClassName = component.getClassName();
                    if (RemoteConfig2.isActivityBlocked(this, StringsKt.substringAfterLast(fullClassName, '.', fullClassName))) {
                        blocked = true;
                    }
                }
            }
        } catch (Throwable unused) {
        }
        // A blocked launch shows an info banner and returns without starting anything; it still
        // returns if showing the banner fails.
        if (blocked) {
            try {
                String string = getString(2131965197);
                MessageBanner.showWithDefaults(this, string, NoticeType.INFO, 0L, 8);
                return;
            } catch (Throwable unused2) {
                return;
            }
        }
        super.startActivityForResult(intent2, i, bundle);
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public final void onContentChanged() {
        // Runs after the content view is set, so ViewHelper registers the newly set content root.
        super.onContentChanged();
        try {
            Set registry = ViewHelper.registry;
            ViewHelper.register(findViewById(android.R.id.content));
        } catch (Throwable unused) {
        }
    }

    /**
     * Lets content draw behind transparent bars with light icons. It gives inset handling on the
     * content view to a MultiTypeHandler listener and requests an inset pass so that listener is
     * applied now. Finally it posts a DeferredTask4 on the decor view; nothing is posted when the
     * decor view is not a ViewGroup.
     */
    public final void applyEdgeToEdge() {
        ViewGroup content;
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Window window = getWindow();
        window.setStatusBarColor(0);
        Window window2 = getWindow();
        window2.setNavigationBarColor(0);
        Window window3 = getWindow();
        View decorView = getWindow().getDecorView();
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window3, decorView);
        controller.setAppearanceLightStatusBars(false);
        controller.setAppearanceLightNavigationBars(false);
        View content2 = findViewById(android.R.id.content);
        if (content2 != null) {
            ViewCompat.setOnApplyWindowInsetsListener(content2, new MultiTypeHandler(17));
            ViewCompat.requestApplyInsets(content2);
        }
        View decor = getWindow().getDecorView();
        if (decor instanceof ViewGroup) {
            content = (ViewGroup) decor;
        } else {
            content = null;
        }
        if (content == null) {
            return;
        }
        content.post(new DeferredTask4(content, this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        int rev;
        // Reads theme_rev first, using 0 when reading fails, so onResume compares against the
        // revision this instance was created with.
        try {
            SharedPreferences prefs = getApplicationContext().getSharedPreferences("friendstime_accessibility", 0);
            rev = prefs.getInt("theme_rev", 0);
        } catch (Throwable unused) {
            rev = 0;
        }
        this.themeRevision = rev;
        // Runs before super.onCreate, so the shared color state is already set when the superclass
        // does its creation work.
        syncThemeState();
        super.onCreate(bundle);
        try {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentViewCallback callbacks = new FragmentViewCallback();
            // Passing true also covers fragments nested inside other fragments.
            supportFragmentManager.registerFragmentLifecycleCallbacks(callbacks, true);
        } catch (Throwable unused2) {
        }
    }

    /**
     * Subclasses may override this. LiveCameraActivity instances are excluded, so a theme revision
     * change does not recreate them.
     */
    public boolean isRecreatable() {
        return !(this instanceof LiveCameraActivity);
    }

    /**
     * Publishes the themed primary color to AppUtils2.lastColor, or null when no theme setting is
     * active. If reading the color throws, the method returns early and the previous lastColor
     * stays in place. A ColorHook is created only when none exists yet.
     */
    public final void syncThemeState() {
        Integer lastColor = null;
        boolean themed = false;
        try {
            themed = AppUtils3.isPrideMode(this) || AppUtils3.getAccentColor(this) != 0 || AppUtils3.getAppTheme(this) != ThemePalette.DEFAULT_CYAN;
        } catch (Throwable unused) {
        }
        if (themed) {
            try {
                lastColor = ContextCompat.getColor(this, 2131099694);
            } catch (Throwable unused2) {
                return;
            }
        }
        try {
            AppUtils2.lastColor = lastColor;
            if (AppUtils2.colorHook == null) {
                AppUtils2.colorHook = new ColorHook(16);
            }
        } catch (Throwable unused3) {
        }
    }

    /**
     * Walks the view tree depth-first, parent before children, and swaps colors close to fromRgb
     * or toRgb for the accent gradient. Background and text each run in their own try, so a
     * failure in one still lets the other and the children be handled.
     */
    public final void recolorViews(View view, int fromRgb, int toRgb) {
        try {
            Drawable background = view.getBackground();
            if (background instanceof ColorDrawable) {
                int currentColor = ((ColorDrawable) background).getColor();
                // Only plain ColorDrawable backgrounds are replaced; other drawables, such as a
                // gradient set on an earlier pass, are left unchanged.
                if (isColorClose(currentColor, fromRgb) || isColorClose(currentColor, toRgb)) {
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    GradientDrawable bg = new GradientDrawable();
                    bg.setOrientation(orientation);
                    bg.setGradientType(0);
                    bg.setColors(PrideAccentSettings.currentAccentColors);
                    view.setBackground(bg);
                }
            }
        } catch (Throwable unused) {
        }
        try {
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                boolean matchesPrev = isColorClose(textView.getCurrentTextColor(), fromRgb);
                if (!matchesPrev) {
                    TextView textView2 = (TextView) view;
                    int currentTextColor = textView2.getCurrentTextColor();
                    matchesPrev = isColorClose(currentTextColor, toRgb);
                }
                Object obj = textView.getPaint().getShader();
                boolean hasLinearShader = obj instanceof LinearGradient;
                // A gradient is added only when no LinearGradient is set yet, so repeated passes
                // do not rebuild it.
                if (matchesPrev && !hasLinearShader) {
                    float width = 0.0f;
                    // Uses the laid-out width, or before layout the measured text width; null or
                    // empty text measures 0 and gets no shader.
                    if (((TextView) view).getWidth() > 0) {
                        width = textView.getWidth();
                    } else {
                        Paint paint = textView.getPaint();
                        CharSequence text = ((TextView) view).getText();
                        String str;
                        if (text == null || (str = text.toString()) == null) {
                            str = "";
                        }
                        width = paint.measureText(str);
                    }
                    if (width > 0.0f) {
                        int[] prideColors = PrideAccentSettings.currentAccentColors;
                        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
                        // Horizontal gradient from x 0 to the width, clamped so any text beyond
                        // that width keeps the last color.
                        LinearGradient gradient = new LinearGradient(0.0f, 0.0f, width, 0.0f, prideColors, (float[]) null, tileMode);
                        textView.getPaint().setShader(gradient);
                        this.viewGradients.put(view, gradient);
                        view.invalidate();
                    }
                } else if (!matchesPrev && hasLinearShader) {
                    Object tracked = this.viewGradients.get(view);
                    Shader currentShader = textView.getPaint().getShader();
                    if (tracked == currentShader) {
                        textView.getPaint().setShader(null);
                        this.viewGradients.remove(view);
                        view.invalidate();
                    }
                }
            }
        } catch (Throwable unused2) {
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                View child = viewGroup.getChildAt(i);
                int i2 = i + 1;
                recolorViews(child, fromRgb, toRgb);
                i = i2;
            }
        }
    }
}
