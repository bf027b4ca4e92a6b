/*
 * Makes text easier to read. When the a11y_readable_font preference is on, applyReadableTree
 * widens letter spacing on every visible TextView under an activity's decor view, and line spacing
 * too for multi-line text, saving the originals in spacingStates. When the preference is off,
 * restoreLetterSpacing puts the saved values back. observeLayout attaches a FontScaleAction to
 * layout and scroll events, once per view. countWords is a separate reading-time estimate. The
 * static weak maps hold all state and are unsynchronized, so calls belong on the UI thread that
 * owns the views.
 */
package app.core;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TextSpacingHelper {
    /**
     * Maps each TextView to a SpacingState: the original letter spacing, line multiplier and line
     * extra, the applied values, the last update time and a burst count. Weak keys let discarded
     * views drop out.
     */
    public static final WeakHashMap spacingStates = new WeakHashMap();
    /**
     * Marks views that already have listeners, so registration happens once per view.
     */
    public static final WeakHashMap observedViews = new WeakHashMap();

    public static void observeLayout(View view) {
        WeakHashMap weakHashMap = observedViews;
        if (java.util.Objects.equals(weakHashMap.get(view), Boolean.TRUE)) {
            return;
        }
        // The view is marked before registering, so if registration throws it is not tried again.
        weakHashMap.put(view, Boolean.TRUE);
        FontScaleAction fontScaleAction = new FontScaleAction(view, 1);
        try {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(3, fontScaleAction));
            view.getViewTreeObserver().addOnScrollChangedListener(() -> fontScaleAction.invoke());
        } catch (Throwable th) {
        }
    }

    public static void applyReadableFont(Activity activity) {
        try {
            // The flag defaults to off, so a missing value takes the restore path, which acts only
            // when spacing was applied earlier.
            if (!activity.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0).getBoolean("a11y_readable_font", false)) {
                if (!spacingStates.isEmpty()) {
                    restoreLetterSpacing();
                    return;
                }
                return;
            }
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    observeLayout(decorView);
                    applyReadableTree(decorView);
                }
            }
        } catch (Throwable th) {
        }
    }

    // Estimated reading time in minutes, at 200 words per minute.
    public static int countWords(String str) {
        // Text is split on runs of whitespace, and empty pieces from leading or trailing
        // whitespace are dropped. For example, 450 words give (450+199)/200 = 3, one word gives 1,
        // and no words give 0.
        String strK = JsonFieldReader.normalize(str, str);
        Pattern patternCompile = Pattern.compile("\\s+");
        patternCompile.getClass();
        strK.getClass();
        StringChecks.checkLimit(0);
        Matcher matcher = patternCompile.matcher(strK);
        Iterable listN;
        if (!matcher.find()) {
            listN = java.util.Collections.singletonList(strK.toString());
        } else {
            ArrayList parts = new ArrayList(10);
            int start = 0;
            do {
                parts.add(strK.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            parts.add(strK.subSequence(start, strK.length()).toString());
            listN = parts;
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj : listN) {
            if (((String) obj).length() > 0) {
                arrayList.add(obj);
            }
        }
        int size = arrayList.size();
        if (size == 0) {
            return 0;
        }
        return Math.max(1, (size + 199) / 200);
    }

    /**
     * Takes a snapshot of the live entries and clears the map before restoring, so the next
     * applyReadableTree starts fresh. A value is reset only if the view still shows what was
     * applied, which leaves spacing that other code set in the meantime. An applied multiplier of
     * 0 marks a single-line view whose line spacing was never changed.
     */
    public static void restoreLetterSpacing() {
        WeakHashMap weakHashMap = spacingStates;
        ArrayList arrayList2 = new ArrayList();
        Iterator it = weakHashMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Pair2 pair2 = null;
            TextView textView = (TextView) entry.getKey();
            if (textView != null) {
                pair2 = new Pair2(textView, entry.getValue());
            }
            if (pair2 != null) {
                arrayList2.add(pair2);
            }
        }
        weakHashMap.clear();
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            Pair2 pair22 = (Pair2) it2.next();
            TextView textView2 = (TextView) pair22.first;
            SpacingState spacingState = (SpacingState) pair22.second;
            float letterSpacing;
            float appliedLetterSpacing;
            try {
                letterSpacing = textView2.getLetterSpacing();
                appliedLetterSpacing = spacingState.appliedLetterSpacing;
            } catch (Throwable th) {
                continue;
            }
            float appliedLineMultiplier = spacingState.appliedLineMultiplier;
            try {
                if (letterSpacing == appliedLetterSpacing) {
                    textView2.setLetterSpacing(spacingState.originalLetterSpacing);
                }
                if (appliedLineMultiplier != 0.0f && textView2.getLineSpacingMultiplier() == appliedLineMultiplier) {
                    textView2.setLineSpacing(spacingState.originalLineExtra, spacingState.originalLineMultiplier);
                }
            } catch (Throwable th) {
            }
        }
    }

    public static void applyReadableTree(View view) {
        // 8 is View.GONE, so a gone view and its whole subtree are skipped.
        if (view.getVisibility() == 8) {
            return;
        }
        int i = 0;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            WeakHashMap weakHashMap = spacingStates;
            SpacingState spacingState = (SpacingState) weakHashMap.get(textView);
            // Views limited to one line keep their line spacing, and 0 is stored as their applied
            // multiplier.
            boolean z = textView.getMaxLines() != 1;
            boolean z2 = spacingState != null && textView.getLetterSpacing() == spacingState.appliedLetterSpacing;
            boolean zA = spacingState != null && (spacingState.appliedLineMultiplier == 0.0f ? !z : textView.getLineSpacingMultiplier() == spacingState.appliedLineMultiplier);
            // Skips a view whose spacing still equals the applied values, so repeated walks do not
            // stack the increase.
            if (!z2 || !zA) {
                long jUptimeMillis = SystemClock.uptimeMillis();
                // Counts applications less than 250 ms apart. After six in a row, the seventh
                // (count 6) is skipped without storing state, so it pauses until 250 ms after the
                // last stored update.
                int i2 = (spacingState == null || jUptimeMillis - spacingState.lastUpdateMillis >= 250) ? 0 : spacingState.burstCount + 1;
                if (i2 <= 5) {
                    float letterSpacing;
                    // The base values are the saved originals while the view still shows the
                    // applied values; otherwise they are the view's current values. This way,
                    // spacing set by other code becomes the new original.
                    if (z2) {
                        spacingState.getClass();
                        letterSpacing = spacingState.originalLetterSpacing;
                    } else {
                        letterSpacing = textView.getLetterSpacing();
                    }
                    boolean lineSpacingApplied = (spacingState == null ? 0.0f : spacingState.appliedLineMultiplier) != 0.0f && textView.getLineSpacingMultiplier() == spacingState.appliedLineMultiplier;
                    float f;
                    float f2;
                    float f3 = 0.0f;
                    if (lineSpacingApplied) {
                        spacingState.getClass();
                        f = spacingState.originalLineMultiplier;
                    } else {
                        f = textView.getLineSpacingMultiplier();
                    }
                    if (lineSpacingApplied) {
                        spacingState.getClass();
                        f2 = spacingState.originalLineExtra;
                    } else {
                        f2 = textView.getLineSpacingExtra();
                    }
                    textView.setLetterSpacing(letterSpacing + 0.05f);
                    if (z) {
                        // The multiplier grows by 25%, capped at 2.0 but never below the base: 1.0
                        // becomes 1.25, 1.8 becomes 2.0, and 2.4 stays 2.4.
                        f3 = 1.25f * f;
                        if (f3 > 2.0f) {
                            f3 = 2.0f;
                        }
                        if (f3 < f) {
                            f3 = f;
                        }
                        textView.setLineSpacing(f2, f3);
                        // Stores what the view reports, so later equality checks compare like with
                        // like.
                        f3 = textView.getLineSpacingMultiplier();
                    }
                    weakHashMap.put(textView, new SpacingState(letterSpacing, f, f2, textView.getLetterSpacing(), f3, jUptimeMillis, i2));
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount2 = viewGroup.getChildCount();
            while (i < childCount2) {
                View childAt = viewGroup.getChildAt(i);
                childAt.getClass();
                applyReadableTree(childAt);
                i++;
            }
        }
    }
}
