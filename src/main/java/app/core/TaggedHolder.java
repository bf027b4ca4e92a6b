package app.core;

import kotlin.jvm.functions.Function0;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;


import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.ui.HomeFragment;
import android.util.TypedValue;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds four values whose meaning depends on {@link #kind}.
 */
public final class TaggedHolder implements Callback {
    /**
     * Shared zero-length array that kind 0 puts in second at construction, so no new empty array
     * is allocated for each holder.
     */
    public static final byte[] EMPTY_BYTES;
    /**
     * Chooses the role of the four fields: constructors set it, and onFailure and onResponse
     * switch on it to decide how to read them. Changing it after construction makes later casts
     * disagree with what the fields actually hold.
     */
    public int kind;
    /**
     * Per kind: for 11 the Activity, for 20 the EGLContext, for 2 the ActionHost, for 3 the
     * layout, for 0 the LuminanceSource, for 10 the name, and for callback kinds usually the
     * callback, activity or fragment that gets the result.
     */
    public Object first;
    /**
     * Kind 11 the SheetDialog, kind 20 the EGLSurface, kind 2 the FrameLayout container, kind 3
     * the title view, kind 10 the byte data, kind 0 a byte array that starts empty.
     */
    public Object second;
    /**
     * Kind 11 the root layout, kind 20 the EGLDisplay, kind 2 the main-thread Handler that times
     * every removal, kind 3 the subtitle view, kind 0 the 32 histogram buckets.
     */
    public Object third;
    /**
     * Kind 11 the content layout that rows are added to, kind 20 the AtomicBoolean ready flag,
     * kind 2 the emoji list, kind 3 the meta view, kind 10 the Bitmap.
     */
    public Object fourth;


    static {
        EMPTY_BYTES = new byte[0];
    }

    /**
     * Kind 3: a vertical LinearLayout with title, subtitle and meta text views, stored in first to
     * fourth; every line starts GONE and appears only once setTextOrHide gives it non-empty text.
     */
    public TaggedHolder(Context context) {
        kind = 3;
        LinearLayout layout = new LinearLayout(context);
        first = layout;
        AppCompatTextView titleView = new AppCompatTextView(context);
        this.second = titleView;
        AppCompatTextView subtitleView = new AppCompatTextView(context);
        third = subtitleView;
        AppCompatTextView metaView = new AppCompatTextView(context);
        fourth = metaView;
        Resources resources = context.getResources();
        int titleColor = ContextCompat.getColor(context, 2131100069);
        int subtitleColor = ContextCompat.getColor(context, 2131100070);
        int metaColor = ContextCompat.getColor(context, 2131100068);
        // One spacing value, in pixels from a dimension resource, separates the lines; it goes
        // only above subtitle and meta, so nothing is added above the title.
        int spacing = resources.getDimensionPixelSize(2131165453);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0F);
        titleView.setTextColor(titleColor);
        // Title may wrap to two lines, subtitle to three and meta to one; each ends with an
        // ellipsis when its text is cut.
        titleView.setMaxLines(2);
        TextUtils.TruncateAt truncateAt = TextUtils.TruncateAt.END;
        titleView.setEllipsize(truncateAt);
        titleView.setVisibility(View.GONE);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0F);
        subtitleView.setTextColor(subtitleColor);
        subtitleView.setMaxLines(3);
        subtitleView.setEllipsize(truncateAt);
        subtitleView.setVisibility(View.GONE);
        metaView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
        metaView.setTextColor(metaColor);
        metaView.setMaxLines(1);
        metaView.setEllipsize(truncateAt);
        metaView.setVisibility(View.GONE);
        layout.setOrientation(LinearLayout.VERTICAL);
        // -2 is WRAP_CONTENT for width and height, so each line is only as wide as its text.
        layout.addView(titleView, new LinearLayout.LayoutParams(-2, -2));
        LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(-2, -2);
        subtitleParams.topMargin = spacing;
        layout.addView(subtitleView, subtitleParams);
        LinearLayout.LayoutParams metaParams = new LinearLayout.LayoutParams(-2, -2);
        metaParams.topMargin = spacing;
        layout.addView(metaView, metaParams);
        // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip each of the three
        // lines on its own.
        titleView.setImportantForAccessibility(2);
        subtitleView.setImportantForAccessibility(2);
        metaView.setImportantForAccessibility(2);
    }

    /**
     * Non-empty text is set and shown; null or empty text clears the view and sets GONE, so the
     * line takes no space and the spacing margin above it disappears along with it.
     */
    public static void setTextOrHide(AppCompatTextView view, CharSequence text) {
        if (text != null && text.length() != 0) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
            return;
        }
        view.setText(null);
        view.setVisibility(View.GONE);
    }

    /**
     * Adds the view's text only if the view is VISIBLE (0) and the text is non-empty; a line
     * hidden by setTextOrHide adds nothing, and an INVISIBLE view is skipped as well.
     */
    public static void addVisibleText(ArrayList list, AppCompatTextView view) {
        if (view.getVisibility() == 0) {
            CharSequence text = view.getText();
            if (text != null && text.length() != 0) {
                list.add(text);
            }
        }
    }

    /**
     * Bit 2 of mask replaces top with 0 and bit 4 replaces bottom with 8, ignoring the values
     * passed; other bits change nothing. Example: top 12, bottom 20, mask 6 adds the view with top
     * 0 and bottom 8, while mask 0 keeps 12 and 20. Both become dp in addWithMargins.
     */
    public static void addWithMarginsDefault(TaggedHolder holder, View view, int top, int bottom, int mask) {
        holder.addWithMargins(view, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 8 : bottom);
    }

    /**
     * Finds a threshold in a histogram with two peaks: the tallest bucket is one peak, the bucket
     * with the largest count times squared distance from it is the other, and the result is the
     * best-scoring valley between them, multiplied by 8. Throws NoBlackPointException when the
     * peaks are too close; an empty or all-zero histogram puts both peaks at 0 and so always
     * throws.
     */
    public static int estimateBlackPoint(int[] buckets) throws NoBlackPointException {
        int numBuckets = buckets.length;
        int x = 0;
        int maxBucketCount = 0;
        int maxCount = 0;
        int firstPeak = 0;
        for (int i = 0; i < numBuckets; i++) {
            int count = buckets[i];
            // Strict > keeps the first index among equally tall buckets; maxCount ends equal to
            // maxBucketCount.
            if (count > maxBucketCount) {
                firstPeak = i;
                maxBucketCount = count;
            }
            if (count > maxCount) {
                maxCount = count;
            }
        }
        int secondPeak = 0;
        int secondPeakScore = 0;
        for (; x < numBuckets; x++) {
            int distance = x - firstPeak;
            // Squared distance favors a far peak over a nearby taller shoulder: with the first
            // peak at 5, a count of 100 at bucket 25 scores 40000 while 300 at bucket 8 scores
            // only 2700.
            int score = buckets[x] * distance * distance;
            if (score > secondPeakScore) {
                secondPeak = x;
                secondPeakScore = score;
            }
        }
        // Orders the peaks so firstPeak is the higher index and secondPeak the lower; the valley
        // loop then walks down from firstPeak - 1 to secondPeak + 1.
        if (firstPeak <= secondPeak) {
            int temp = firstPeak;
            firstPeak = secondPeak;
            secondPeak = temp;
        }
        // Integer division: with 32 buckets the peaks must be at least 3 apart; with fewer than 16
        // buckets the bound is 0, so any two distinct peaks pass.
        if (firstPeak - secondPeak <= numBuckets / 16) {
            throw NoBlackPointException.getInstance();
        }
        // Find the valley between the two peaks that is deepest and closest to the lower peak
        int candidate = firstPeak - 1;
        // Starting below 0 lets a candidate with a zero score, such as one as tall as maxCount,
        // still be taken; bestValley already defaults to firstPeak - 1.
        int bestValleyScore = -1;
        int bestValley = candidate;
        for (; candidate > secondPeak; candidate--) {
            int fromSecond = candidate - secondPeak;
            // Depth (maxCount - count) times a position weight (firstPeak - c)(c - secondPeak)²,
            // which is largest about two thirds of the way from secondPeak to firstPeak. Example
            // with peaks 5 and 25 and equal counts: c = 18 weighs 7 * 169 = 1183, c = 12 weighs 13
            // * 49 = 637, so 18 wins.
            int score = (maxCount - buckets[candidate]) * ((firstPeak - candidate) * (fromSecond * fromSecond));
            if (score > bestValleyScore) {
                bestValley = candidate;
                bestValleyScore = score;
            }
        }
        // Shifting left by 3 multiplies the bucket index by 8: with the 32 buckets kind 0 keeps,
        // indices 0..31 map to 0..248, so bucket 18 returns 144.
        return bestValley << 3;
    }

    /**
     * Bit 4 of mask forces selected to false, bit 8 sets tint to null and bit 0x10 sets detail to
     * null before addRow; icon, label and callback always pass through. Example: mask 0x18 keeps
     * selected but drops tint and detail.
     */
    public static void addRowDefault(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Action callback, int mask) {
        holder.addRow(iconRes, label, (mask & 4) != 0 ? false : selected, (mask & 8) != 0 ? null : tint,
                (mask & 0x10) != 0 ? null : detail, callback);
    }

    /**
     * Kind 11: appends a section title TextView to the content layout in fourth, built with the
     * Activity in first.
     */
    public void addHeader(String text) {
        ViewGroup container = (LinearLayout) this.fourth;
        TextView view = new TextView((Activity) first);
        view.setText(text);
        // The text appearance is applied first, so the explicit color, bold typeface and letter
        // spacing set after it override whatever the style sets for them.
        androidx.core.widget.TextViewCompat.setTextAppearance(view, 2132017820);
        view.setTextColor(-7345678);
        view.setTypeface(Fonts.boldTypeface);
        view.setLetterSpacing(0.06F);
        // Padding goes through dp(), which needs the Activity in first.
        view.setPadding(dp(4), dp(6), dp(4), dp(8));
        container.addView(view);
    }

    /**
     * Does nothing when the Activity is finishing or destroyed, and swallows any Throwable from
     * showing the SheetDialog in second, so the caller gets no signal whether the sheet appeared.
     */
    public void show() {
        Activity activity = (Activity) this.first;
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                ((SheetDialog) second).show();
            } catch (Throwable ignored) {}
        }
    }

    /**
     * Keeps an existing LinearLayout.LayoutParams, so width, height and side margins the caller
     * set survive; any other params type, or none, is replaced by MATCH_PARENT width (-1) and
     * WRAP_CONTENT height (-2). top and bottom are dp values converted by dp(). The view must not
     * already have a parent, as ViewGroup.addView throws for such a view.
     */
    public void addWithMargins(View view, int top, int bottom) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        LinearLayout.LayoutParams params;
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) layoutParams;
        } else {
            params = null;
        }
        if (params == null) {
            params = new LinearLayout.LayoutParams(-1, -2);
        }
        params.topMargin = dp(top);
        params.bottomMargin = dp(bottom);
        view.setLayoutParams(params);
        ((LinearLayout) fourth).addView(view);
    }

    /**
     * Any Throwable from dismissing the SheetDialog in second is swallowed, so callers such as the
     * cancel button never see an error from closing.
     */
    public void dismiss() {
        try {
            ((SheetDialog) second).dismiss();
        } catch (Throwable ignored) {}
    }

    /**
     * Sheet (DialogFactory.createSheet): adds a full-width cancel button with this text under the
     * sheet's content; tapping it closes the sheet.
     */
    public void setCancelText(String text) {
        Activity activity = (Activity) this.first;
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(android.view.Gravity.CENTER);
        button.setPadding(dp(16), dp(14), dp(16), dp(14));
        // The click goes through dismiss, so a failure while closing is swallowed there.
        button.setOnClickListener(v -> dismiss());
        ((LinearLayout) this.third).addView(button, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Multiplies by the display density and truncates toward zero: 14 dp at density 2.75 is 38.5
     * and becomes 38, and 0 stays 0. first must be an Activity, as in kind 11.
     */
    public int dp(int value) {
        return (int) (value * ((Activity) first).getResources().getDisplayMetrics().density);
    }

    /**
     * Kind 20: obtains the default EGL display, initializes it, picks a config, creates a GLES
     * context (sharing objects with sharedContext when one is given) and a surface, then marks the
     * holder ready. A second call while ready only logs and returns; release clears the flag so
     * setup can run again.
     */
    public void setupEgl(int width, int height, Surface surface, EGLContext sharedContext) {
        AtomicBoolean ready = (AtomicBoolean) this.fourth;
        if (ready.get()) {
            Log.e("SurfaceManager", "already ready, ignored");
            return;
        }
        // The display is stored in third before it is checked, and every later EGL call reads it
        // from there.
        EGLDisplay display = EGL14.eglGetDisplay(0);
        this.third = display;
        if (display != EGL14.EGL_NO_DISPLAY) {
            int[] version = new int[2];
            // version receives the major number at index 0 and the minor at index 1.
            if (EGL14.eglInitialize(display, version, 0, version, 1)) {
                // RGB888 with ES2; pbuffer surface type when drawing offscreen, recordable when sharing a context
                int[] attributes = sharedContext == null && surface == null
                        ? new int[]{12324, 8, 12323, 8, 12322, 8, 12339, 1, 12352, 4, 12344}
                        : sharedContext == null ? new int[]{12324, 8, 12323, 8, 12322, 8, 12352, 4, 12344}
                        : surface == null ? new int[]{12324, 8, 12323, 8, 12322, 8, 12339, 1, 12352, 4, 12610, 1, 12344}
                        : new int[]{12324, 8, 12323, 8, 12322, 8, 12352, 4, 12610, 1, 12344};
                // Only one matching config is asked for, and configs[0] serves both the context
                // and the surface.
                EGLConfig[] configs = new EGLConfig[1];
                int[] numConfigs = new int[1];
                EGL14.eglChooseConfig((EGLDisplay) this.third, attributes, 0, configs, 0, 1, numConfigs, 0);
                EglChecks.check("eglCreateContext RGB888+recordable ES2");
                int[] contextAttributes = {12440, 2, 12344};
                // With a shared context, the new context can use the other's textures and buffers;
                // EGL_NO_CONTEXT gives an independent one.
                first = EGL14.eglCreateContext((EGLDisplay) this.third, configs[0],
                        sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext, contextAttributes, 0);
                EglChecks.check("eglCreateContext");
                EGLDisplay eglDisplay = (EGLDisplay) this.third;
                // No Surface means offscreen drawing into a pbuffer of width by height; with a
                // Surface a window surface is made on it and width and height go unused.
                if (surface == null) {
                    int[] surfaceAttributes = {12375, width, 12374, height, 12344};
                    second = EGL14.eglCreatePbufferSurface(eglDisplay, configs[0], surfaceAttributes, 0);
                } else {
                    int[] surfaceAttributes = {12344};
                    second = EGL14.eglCreateWindowSurface(eglDisplay, configs[0], surface, surfaceAttributes, 0);
                }
                EglChecks.check("eglCreateWindowSurface");
                // ready is set only after every step has run, so a setup that fails partway leaves
                // the holder not ready.
                ready.set(true);
                return;
            }
            // Failures go to RuntimeFailures.raise, with ready still false.
            RuntimeFailures.raise("unable to initialize EGL14");
            return;
        }
        RuntimeFailures.raise("unable to get EGL14 display");
    }

    /**
     * Casts second to String, so it suits only kinds whose second is a String, such as 14; on
     * other kinds it throws ClassCastException.
     */
    public String getSecond() {
        return (String) second;
    }

    /**
     * Casts first to String, as kinds 10 and 14 store it.
     */
    public String getFirst() {
        return (String) first;
    }

    /**
     * Runs off the main thread, so each kind posts its work to a main-thread handler. Kinds with
     * no case do nothing. A cancelled translation call reports no error. (The failure case of
     * kind 5, written for another version, stands in TaggedHolderGroupNotice, left out of the
     * build.)
     */
    @Override
    public void onFailure(Call call, IOException e) {
        int kind = this.kind;
        switch (kind) {
            // Kind 4: first is the result callback and second the cached CardItem to fall back on.
            case 4:
                {
                    Handler handler = CardCache.mainHandler;
                    ResultCallback2 callback = (ResultCallback2) this.first;
                    CardItem current = (CardItem) this.second;
                    // Without an answer the caller gets the cached state, which may be null.
                    handler.post(() -> callback.invoke(current));
                    return;
                }
            case 6:
                {
                    // Kind 6: posts GroupDialogRunnable with code 0 for the activity, its
                    // container and the owner holder; onResponse posts the same runnable with code
                    // 1 when reading or parsing throws.
                    GroupDetailActivity activity = (GroupDetailActivity) this.first;
                    Handler handler = activity.mainHandler;
                    LinearLayout container = (LinearLayout) this.second;
                    TaggedHolder owner = (TaggedHolder) this.third;
                    handler.post(new GroupDialogRunnable(activity, container, owner, 0));
                    return;
                }
            case 7:
                {
                    // Kind 7: UiTaskRunnable4 with code 17 gets the button and activity on the
                    // activity's handler.
                    GroupEventsActivity activity = (GroupEventsActivity) this.first;
                    Handler handler = activity.handler;
                    MaterialButton button = (MaterialButton) this.second;
                    handler.post(new UiTaskRunnable4(button, activity, 17));
                    return;
                }
            case 9:
                {
                    // Kind 9 builds a new main-looper Handler for each call instead of using a
                    // stored one.
                    Handler handler = new Handler(Looper.getMainLooper());
                    HomeFragment sheet = (HomeFragment) this.first;
                    Button button = (Button) this.second;
                    handler.post(new ft.ChatRunnable(sheet, button, 2));
                    return;
                }
            case 13:
                // Kind 13 reports status 0 with the request-failed string from the Context in
                // second and no detail; requireNonNull only guards the loaded string.
                if (!call.isCanceled()) {
                    Handler handler = TextHelper.mainHandler;
                    TextHelper.postToMain((DispatchLambda5) this.first, null,
                            new ApiFailure(0, Objects.requireNonNull(((Context) this.second).getString(2131959971)), null));
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        int kind = this.kind;
        switch (kind) {
            // Kind 4: third is the SharedPreferences cache and fourth the Context used to hash the
            // owner. Any failure while reading, parsing or saving is swallowed and leaves result
            // null, so the callback falls back to the cached state.
            case 4:
                {
                    Object result = null;
                    try {
                        SharedPreferences prefs = (SharedPreferences) this.third;
                        Context context = (Context) this.fourth;
                        CardItem state;
                        try {
                            String content = "";
                            ResponseBody body = response.body();
                            if (body != null) {
                                String text = body.string();
                                if (text != null) {
                                    content = text;
                                }
                            }
                            JSONObject json = new JSONObject(content);
                            // Both an HTTP 2xx status and success true in the JSON are needed
                            // before the raw body replaces the cache; otherwise state is null and
                            // nothing is saved.
                            if (response.isSuccessful() && json.optBoolean("success")) {
                                // The raw body is stored with the save time in milliseconds and
                                // the owner hash in one apply, which writes asynchronously.
                                SharedPreferences.Editor editor = prefs.edit().putString("state_json", content)
                                        .putLong("state_at", System.currentTimeMillis());
                                editor.putString("state_owner", CardCache.ownerHash(context)).apply();
                                state = CardCache.parseCurrencyState(json);
                            } else {
                                state = null;
                            }
                        } catch (Throwable t) {
                            // On failure the response is closed with the failure kept (an error
                            // from closing is added to it as suppressed) and rethrown to the outer
                            // catch, which drops it.
                            CloseableKt.closeFinally(response, t);
                            throw t;
                        }
                        // The normal path closes the response here; the failure path closed it
                        // above.
                        response.close();
                        result = state;
                    } catch (Throwable ignored) {}
                    Handler handler = CardCache.mainHandler;
                    ResultCallback2 callback = (ResultCallback2) this.first;
                    CardItem current = (CardItem) this.second;
                    // A fresh state wins; without one the caller gets the cached state.
                    final Object fresh = result;
                    handler.post(() -> callback.invoke(fresh != null ? fresh : current));
                    return;
                }
            case 5:
                {
                    // Kind 5: a body that is missing, unreadable or not JSON gives json null,
                    // which PollTask with code 11 still receives along with the activity, prefs,
                    // group id and group name. The finally closes the response on every path and
                    // ignores errors from closing.
                    JSONObject json;
                    try {
                        String content = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            String text = body.string();
                            if (text != null) {
                                content = text;
                            }
                        }
                        json = new JSONObject(content);
                    } catch (Exception ex) {
                        json = null;
                    } finally {
                        try {
                            response.close();
                        } catch (Exception ignored) {}
                    }
                    GroupDetailActivity activity = (GroupDetailActivity) this.first;
                    Handler handler = activity.mainHandler;
                    SharedPreferences prefs = (SharedPreferences) this.second;
                    String groupId = (String) this.third;
                    String groupName = (String) this.fourth;
                    handler.post(new core.PollTask((Object) activity, (Object) json, (Object) prefs, (Object) groupId,
                            (Object) groupName, 11));
                    return;
                }
            case 6:
                {
                    // Kind 6: first is the activity, second the list container, third the owner
                    // holder and fourth the search query.
                    TaggedHolder owner = (TaggedHolder) this.third;
                    LinearLayout container = (LinearLayout) this.second;
                    GroupDetailActivity activity = (GroupDetailActivity) this.first;
                    Handler handler = activity.mainHandler;
                    try {
                        String content = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            String text = body.string();
                            if (text != null) {
                                content = text;
                            }
                        }
                        // Closed as soon as the body is read, before parsing, so a JSON or member
                        // parse error cannot leave it open.
                        response.close();
                        JSONObject json = new JSONObject(content);
                        // A missing success key counts as success; only an explicit false shows an
                        // error.
                        if (!json.optBoolean("success", true)) {
                            String message = json.optString("message");
                            String error = null;
                            // optString can give the text "null" for a JSON null, so that text,
                            // like a blank message, falls back to the generic string resource.
                            if (!StringHelpers.isBlank(message) && !message.equals("null")) {
                                error = message;
                            }
                            if (error == null) {
                                error = activity.getString(2131954657);
                            }
                            // The server's message replaces the placeholder rows.
                            final String shownError = error;
                            handler.post(() -> {
                                if (!activity.isFinishing() && !activity.isDestroyed()) {
                                    GroupDetailActivity.showEmptyMessage(container, activity,
                                            activity.getResources().getDisplayMetrics().density, activity, shownError);
                                }
                            });
                        } else {
                            ArrayList members = GroupDetailActivity.parseMembers(activity, json.optJSONArray("members"));
                            int nextOffset = json.optInt("next_offset", 0);
                            // More pages exist only if has_more is true and next_offset is
                            // positive: has_more true with next_offset 0 gives hasMore false.
                            boolean hasMore = json.optBoolean("has_more", false) && nextOffset > 0;
                            Handler pageHandler = activity.mainHandler;
                            String query = (String) this.fourth;
                            pageHandler.post(new BackgroundTask5(activity, container, members, hasMore, query, nextOffset, owner));
                        }
                    } catch (Exception ex) {
                        // Any exception from reading, JSON parsing or member parsing shows the
                        // error state through GroupDialogRunnable with code 1.
                        handler.post(new GroupDialogRunnable(activity, container, owner, 1));
                    }
                    return;
                }
            case 7:
                {
                    // Kind 7: third is the event and fourth the RSVP action; a read failure or
                    // blank body makes json null and success false.
                    String text;
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            text = body.string();
                        } else {
                            text = null;
                        }
                    } catch (Throwable t) {
                        text = null;
                    }
                    // Closed after reading, whether or not reading threw.
                    response.close();
                    JSONObject json = null;
                    if (text != null) {
                        try {
                            if (!StringHelpers.isBlank(text)) {
                                json = new JSONObject(text);
                            }
                        } catch (Throwable ignored) {}
                    }
                    boolean success = json != null && json.optBoolean("success");
                    GroupEventsActivity activity = (GroupEventsActivity) this.first;
                    Handler handler = activity.handler;
                    MaterialButton button = (MaterialButton) this.second;
                    EventDetails event = (EventDetails) this.third;
                    String action = (String) this.fourth;
                    final JSONObject answer = json;
                    // The button is enabled again in every case. A stored RSVP shows its label
                    // and reloads the events (their counts change); a refused one shows the
                    // server's message, or the RSVP error text as UiTaskRunnable4 17 does.
                    handler.post(() -> {
                        button.setEnabled(true);
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (success) {
                            button.setText(activity.getRsvpLabel(activity, action));
                            activity.loadEvents();
                        } else {
                            String message = answer != null ? answer.optString("message", "") : "";
                            MessageBanner.showError(activity, !StringHelpers.isBlank(message) ? message : activity.getString(2131954491));
                        }
                    });
                    return;
                }
            case 9:
                {
                    // Kind 9: a missing body or a null string becomes "". If reading throws, the
                    // finally closes the response and the IOException leaves onResponse, so
                    // nothing is posted.
                    String text;
                    try {
                        ResponseBody body = response.body();
                        if (body == null || (text = body.string()) == null) {
                            text = "";
                        }
                    } finally {
                        response.close();
                    }
                    Looper mainLooper = Looper.getMainLooper();
                    Handler handler = new Handler(mainLooper);
                    HomeFragment sheet = (HomeFragment) this.first;
                    Button button = (Button) this.second;
                    View progressView = (View) this.third;
                    ImageView imageView = (ImageView) this.fourth;
                    // PollTask with code 13 gets the fragment, text, button, progress view and
                    // image view on the main thread.
                    handler.post(new core.PollTask(sheet, text, button, progressView, imageView, 13));
                    return;
                }
            case 13:
                {
                    // Kind 13: first is the result callback, second the Context for messages,
                    // third the requested target language and fourth the cache key.
                    DispatchLambda5 callback = (DispatchLambda5) this.first;
                    Context context = (Context) this.second;
                    int status = HttpCodes.statusOf(call, response);
                    String text;
                    // Any read failure becomes "", which the JSON parse rejects, so the call ends
                    // on the error path.
                    try {
                        ResponseBody body = response.body();
                        if (body != null) {
                            text = body.string();
                        } else {
                            text = null;
                        }
                        if (text == null) {
                            text = "";
                        }
                    } catch (Throwable t) {
                        text = "";
                    } finally {
                        response.close();
                    }
                    // A cancelled call delivers nothing, after the response has already been
                    // closed.
                    if (!call.isCanceled()) {
                        String translation = "";
                        JSONObject json = null;
                        try {
                            json = new JSONObject(text);
                        } catch (Throwable ignored) {}
                        // translation is the trimmed value, or "" when the key is absent or the
                        // body is not JSON.
                        if (json != null) {
                            Handler handler = TextHelper.mainHandler;
                            String translated = TextHelper.optNullableString(json, "translation");
                            if (translated != null) {
                                translation = translated;
                            }
                            translation = StringsKt.trim(translation).toString();
                        }
                        // Success needs a 2xx status, success true and a non-empty translation.
                        // Example: status 200 with success true but a translation of only spaces
                        // trims to "" and takes the error path with the generic message.
                        if (200 <= status && status < 300 && json != null && json.optBoolean("success", false)
                                && translation.length() > 0) {
                            Handler handler = TextHelper.mainHandler;
                            String sourceValue = TextHelper.optNullableString(json, "source_lang");
                            String sourceLang;
                            // A blank or missing source_lang becomes null.
                            if (sourceValue == null || (sourceLang = StringsKt.trim(sourceValue).toString()) == null
                                    || sourceLang.length() == 0) {
                                sourceLang = null;
                            }
                            String targetValue = TextHelper.optNullableString(json, "target_lang");
                            String targetLang;
                            // A blank or missing target_lang falls back to the requested language
                            // in third.
                            if (targetValue != null) {
                                targetLang = StringsKt.trim(targetValue).toString();
                                if (targetLang != null) {
                                    if (targetLang.length() == 0) {
                                        targetLang = null;
                                    }
                                    if (targetLang == null) {
                                        targetLang = (String) this.third;
                                    }
                                } else {
                                    targetLang = (String) this.third;
                                }
                            } else {
                                targetLang = (String) this.third;
                            }
                            boolean cached = json.optBoolean("cached", false);
                            TranslationResult result = new TranslationResult(translation, sourceLang, targetLang, cached);
                            // Only successful results are cached, under the key in fourth, before
                            // the callback is posted.
                            TextHelper.cache.put((String) this.fourth, result);
                            TextHelper.postToMain(callback, result, null);
                        } else {
                            String detail;
                            // detail is the server message trimmed and cut to at most 240
                            // characters; a blank or missing message, or no JSON, gives null.
                            if (json != null) {
                                Handler handler = TextHelper.mainHandler;
                                String messageValue = TextHelper.optNullableString(json, "message");
                                if (messageValue != null) {
                                    String trimmed = StringsKt.trim(messageValue).toString();
                                    if (trimmed != null) {
                                        detail = StringsKt.take(trimmed, 240);
                                        if (detail.length() == 0) {
                                            detail = null;
                                        }
                                    } else {
                                        detail = null;
                                    }
                                } else {
                                    detail = null;
                                }
                            } else {
                                detail = null;
                            }
                            String message;
                            // Messages are chosen in order: 409 with code ai_disabled, 409 with
                            // ai_paused, then 401 or 403, 429, any status of 500 or above, and a
                            // generic one for the rest. Example: 409 with another code is not 401,
                            // 403 or 429 and below 500, so it gets the generic message, as does
                            // status 200 with success false.
                            if (status == 409 && Intrinsics.areEqual(json != null ? json.optString("code") : null, "ai_disabled")) {
                                message = context.getString(2131965506);
                            } else if (status == 409
                                    && Intrinsics.areEqual(json != null ? json.optString("code") : null, "ai_paused")) {
                                message = context.getString(2131963113);
                            } else if (status != 401 && status != 403) {
                                if (status == 429) {
                                    message = context.getString(2131959969);
                                } else if (status >= 500) {
                                    message = context.getString(2131959975);
                                } else {
                                    message = context.getString(2131959970);
                                }
                            } else {
                                message = context.getString(2131959976);
                            }
                            Handler handler = TextHelper.mainHandler;
                            TextHelper.postToMain(callback, null, new ApiFailure(status, message, detail));
                        }
                    }
                    return;
                }
            default:
                {
                    // Every kind without its own case comes here and treats first as a Reel and
                    // second as its view holder. Only a body with shares_count changes anything;
                    // any exception, including a failed cast, is swallowed.
                    try {
                        String content = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            String text = body.string();
                            if (text != null) {
                                content = text;
                            }
                        }
                        response.close();
                        JSONObject json = new JSONObject(content);
                        if (json.has("shares_count")) {
                            int sharesCount = json.optInt("shares_count");
                            Looper mainLooper = Looper.getMainLooper();
                            Handler handler = new Handler(mainLooper);
                            Reel target = (Reel) this.first;
                            PostViewHolder2 item = (PostViewHolder2) this.second;
                            // The server's count replaces the optimistic one, and the holder
                            // shows it.
                            handler.post(() -> {
                                target.sharesCount = sharesCount;
                                ReelsAdapter.bindViewCount(item, target);
                            });
                        }
                    } catch (Exception ignored) {}
                    return;
                }
        }
    }

    /**
     * Casts third to String, as kinds 10 and 14 store it.
     */
    public String getThird() {
        return (String) third;
    }

    /**
     * Binds the context in first with the surface in second for both drawing and reading on the
     * calling thread; setupEgl must have run. A failure is only logged.
     */
    public void makeCurrent() {
        EGLDisplay display = (EGLDisplay) this.third;
        EGLSurface surface = (EGLSurface) this.second;
        if (!EGL14.eglMakeCurrent(display, surface, surface, (EGLContext) first)) {
            Log.e("SurfaceManager", "eglMakeCurrent failed");
        }
    }

    /**
     * Kind 2: shows the celebration card with a tinted, centered square icon above the message and
     * subtitle.
     */
    public void showSimpleCenterMessage(int iconRes, int tint, String message, String subtitle) {
        ActionHost activity = (ActionHost) this.first;
        // density * 56 truncated to int: at density 3 the icon is 168 px square.
        int dp56 = (int) (activity.getResources().getDisplayMetrics().density * 56.0F);
        android.widget.ImageView iconView = new android.widget.ImageView(activity);
        iconView.setImageResource(iconRes);
        iconView.setColorFilter(tint);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(dp56, dp56);
        iconLp.gravity = Gravity.CENTER;
        iconView.setLayoutParams(iconLp);
        showCenterCard(message, iconView, subtitle);
    }

    /**
     * Kind 2: adds a dimming layer and an animated card to the container in second and schedules
     * 60 confetti pieces, with every removal timed on the Handler in third. topView goes into the
     * card, so it must not already have a parent.
     */
    public void showCenterCard(String title, View topView, String subtitle) {
        Handler handler = (Handler) this.third;
        ActionHost activity = (ActionHost) this.first;
        FrameLayout container = (FrameLayout) this.second;
        int width = container.getWidth();
        Integer measuredWidth = width;
        Integer measuredHeight = null;
        // A container not yet laid out reports 0; then the screen's width and height are used for
        // the falling area instead.
        if (width <= 0) {
            measuredWidth = null;
        }
        int areaWidth = measuredWidth != null ? measuredWidth.intValue() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = container.getHeight();
        Integer heightValue = height;
        if (height > 0) {
            measuredHeight = heightValue;
        }
        int areaHeight = measuredHeight != null ? measuredHeight.intValue() : activity.getResources().getDisplayMetrics().heightPixels;
        View dimView = new View(activity);
        dimView.setBackgroundColor(1157617408);
        dimView.setAlpha(0.0F);
        dimView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        container.addView(dimView);
        AnimatorSet dimSet = new AnimatorSet();
        // Alpha goes from 0 to 0.6 and back to 0 over 2500 ms; the layer is removed at 2600 ms,
        // after the fade has ended.
        dimSet.playTogether(ObjectAnimator.ofFloat(dimView, "alpha", new float[]{0.0F, 0.6F, 0.0F}).setDuration(2500L));
        dimSet.start();
        handler.postDelayed(() -> container.removeView(dimView), 2600L);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        // Card padding is in raw pixels, not dp, so it looks smaller on dense screens.
        card.setPadding(40, 28, 40, 28);
        card.setGravity(Gravity.CENTER);
        card.setBackground(card.getContext().getDrawable(2131231155));
        card.setAlpha(0.0F);
        // Starts invisible at 20% size; the animation below grows it into view.
        card.setScaleX(0.2F);
        card.setScaleY(0.2F);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextColor(titleView.getContext().getColor(2131100983));
        titleView.setTextSize(26.0F);
        titleView.setTypeface(Fonts.boldTypeface);
        titleView.setGravity(Gravity.CENTER);
        titleView.setShadowLayer(12.0F, 0.0F, 0.0F, -10496);
        TextView subtitleView = new TextView(activity);
        subtitleView.setText(subtitle);
        subtitleView.setTextColor(-855638017);
        subtitleView.setTextSize(14.0F);
        subtitleView.setGravity(Gravity.CENTER);
        card.addView(topView);
        card.addView(titleView);
        card.addView(subtitleView);
        // 17 is Gravity.CENTER, placing the card in the middle of the FrameLayout.
        card.setLayoutParams(new FrameLayout.LayoutParams(-2, -2, 17));
        container.addView(card);
        AnimatorSet cardSet = new AnimatorSet();
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(card, "alpha", new float[]{0.0F, 1.0F}).setDuration(350L);
        // The overshoot interpolator pushes the scale past 1.1 before it settles at 1.0 over 700
        // ms, while alpha reaches 1 in 350 ms and the rotation wobbles for 1400 ms.
        Animator scaleX = ObjectAnimator.ofFloat(card, "scaleX", new float[]{0.2F, 1.1F, 1.0F}).setDuration(700L);
        scaleX.setInterpolator(new OvershootInterpolator(2.0F));
        Animator scaleY = ObjectAnimator.ofFloat(card, "scaleY", new float[]{0.2F, 1.1F, 1.0F}).setDuration(700L);
        scaleY.setInterpolator(new OvershootInterpolator(2.0F));
        cardSet.playTogether(fadeIn, scaleX, scaleY,
                ObjectAnimator.ofFloat(card, "rotation", new float[]{-3.0F, 3.0F, -2.0F, 0.0F}).setDuration(1400L));
        cardSet.start();
        // The card is removed at 2200 ms, after all of its animations have ended, while the
        // dimming layer stays until 2600 ms.
        handler.postDelayed(() -> container.removeView(card), 2200L);
        // Spawn confetti pieces in staggered bursts
        for (int i = 0; i < 60; i++) {
            // Piece i starts at 100 + 35 * i ms, so the 60 pieces start between 100 ms and 2165
            // ms; all use the area size measured once above.
            handler.postDelayed(() -> spawnConfetti(container, areaWidth, areaHeight), i * 35L + 100L);
        }
    }

    /**
     * One confetti piece: an emoji of the list in fourth, at a random place along the top of the
     * area, falls to below its bottom edge while it turns and fades, then is removed.
     */
    private void spawnConfetti(FrameLayout container, int areaWidth, int areaHeight) {
        ActionHost activity = (ActionHost) this.first;
        // These runs are delayed, so the activity may have closed meanwhile; then no piece is
        // added.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        java.util.List emojis = (java.util.List) this.fourth;
        java.util.Random random = new java.util.Random();
        TextView piece = new TextView(activity);
        piece.setText((String) emojis.get(random.nextInt(emojis.size())));
        // nextInt(13) gives 0..12, so sizes run from 14 to 26 sp.
        piece.setTextSize(14.0F + random.nextInt(13));
        piece.setLayoutParams(new FrameLayout.LayoutParams(-2, -2));
        // Math.max keeps the bound at least 1, since Random.nextInt throws for a bound of 0 or
        // less.
        piece.setX(random.nextInt(Math.max(1, areaWidth)));
        piece.setY(-60.0F);
        container.addView(piece);
        // Each piece falls for 1600 to 2599 ms.
        long duration = 1600L + random.nextInt(1000);
        AnimatorSet fall = new AnimatorSet();
        // The piece falls from 60 px above the top to 60 px below the area, turns by -360 to 359
        // degrees, and keeps full alpha for the first half before fading, as the three alpha
        // keyframes are spread evenly over the duration.
        fall.playTogether(
                ObjectAnimator.ofFloat(piece, "translationY", new float[]{-60.0F, areaHeight + 60.0F}).setDuration(duration),
                ObjectAnimator.ofFloat(piece, "rotation", new float[]{0.0F, random.nextInt(720) - 360.0F}).setDuration(duration),
                ObjectAnimator.ofFloat(piece, "alpha", new float[]{1.0F, 1.0F, 0.0F}).setDuration(duration));
        fall.start();
        ((Handler) this.third).postDelayed(() -> container.removeView(piece), duration + 50L);
    }

    /**
     * Same card as showSimpleCenterMessage, but the top view is the emoji text at 56 sp instead of
     * an icon, and bigTitle becomes the card's title.
     */
    public void showBigText(String bigTitle, String emoji, String subtitle) {
        TextView bigTitleView = new TextView((ActionHost) this.first);
        bigTitleView.setText(emoji);
        bigTitleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 56);
        bigTitleView.setGravity(Gravity.CENTER);
        showCenterCard(bigTitle, bigTitleView, subtitle);
    }

    /**
     * Kind 20: unbinds the current context first, then destroys the surface and context, releases
     * the thread's EGL state and terminates the display, and resets the fields to EGL sentinels so
     * a second call only logs. ready is cleared in both branches, so setupEgl can run again.
     */
    public void release() {
        EGLDisplay display = (EGLDisplay) this.third;
        if (display != EGL14.EGL_NO_DISPLAY) {
            EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
            EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface((EGLDisplay) this.third, (EGLSurface) second);
            EGL14.eglDestroyContext((EGLDisplay) this.third, (EGLContext) first);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate((EGLDisplay) this.third);
            this.third = EGL14.EGL_NO_DISPLAY;
            first = EGL14.EGL_NO_CONTEXT;
            second = EGL14.EGL_NO_SURFACE;
        } else {
            Log.e("SurfaceManager", "GL already released");
        }
        ((AtomicBoolean) fourth).set(false);
    }

    /**
     * Kind 11: adds a row built by DialogRows to the content layout in fourth; RowClickTask with
     * code 0 gets this holder and the callback for the click.
     */
    public void addRow(int iconRes, String label, boolean selected, Integer tint, String detail, Action callback) {
        ((LinearLayout) fourth).addView(DialogRows.create((Activity) first, iconRes, label, selected, tint, detail,
                new RowClickTask(this, callback, 0)));
    }

    /**
     * Kind 2: third is a new main-looper Handler that schedules every removal and confetti piece;
     * fourth is a fixed list of seven strings that spawnConfetti picks from at random.
     */
    public TaggedHolder(ActionHost activity, FrameLayout container) {
        kind = 2;
        this.first = activity;
        this.second = container;
        third = new Handler(Looper.getMainLooper());
        fourth = ArraysKt.asList(new String[]{"\ud83c\udf89", "\ud83c\udf8a", "\u2728", "\u2b50", "\ud83d\udcab", "\ud83c\udf1f",
                "\ud83c\udf88"});
    }

    /**
     * Generic form used by the callback kinds: stores the four values as given under the given
     * kind, with no checks.
     */
    public TaggedHolder(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 20 gets its starting fields here. Any other kind leaves all four null.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                // Sentinels mean no EGL objects yet: release sees EGL_NO_DISPLAY and only logs,
                // and setupEgl sees ready false.
                first = EGL14.EGL_NO_CONTEXT;
                second = EGL14.EGL_NO_SURFACE;
                third = EGL14.EGL_NO_DISPLAY;
                fourth = new AtomicBoolean(false);
                return;
            default:
                return;
        }
    }

    /**
     * Kind 0: the luminance source, with second starting as the shared empty array and third
     * holding 32 histogram buckets, the size that estimateBlackPoint's shift by 3 maps onto
     * 0..248.
     */
    public TaggedHolder(LuminanceSource source) {
        kind = 0;
        kind = 0;
        this.first = source;
        second = EMPTY_BYTES;
        third = new int[32];
    }

    /**
     * Kind 14: four strings, read back through getFirst, getSecond and getThird.
     */
    public TaggedHolder(String first, String second, String third, String fourth) {
        kind = 14;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Kind 11: the sheet; addHeader, addRow and addWithMargins add to the content layout in
     * fourth, while setCancelText adds to the root in third.
     */
    public TaggedHolder(Activity activity, SheetDialog dialog, LinearLayout root, LinearLayout content) {
        kind = 11;
        this.first = activity;
        this.second = dialog;
        this.third = root;
        this.fourth = content;
    }

    /**
     * Kind 10: the data goes in second and the name in first, not in argument order.
     */
    public TaggedHolder(byte[] data, String name, String type, Bitmap bitmap) {
        kind = 10;
        this.second = data;
        this.first = name;
        this.third = type;
        this.fourth = bitmap;
    }

    // ---- Sheet (kind 11) helpers as the callers name them. Each is the compiled default-argument
    // form of one Kotlin call: a row is sheet.addRow(icon, label, selected, tint, detail, onClick)
    // (mask bits 4, 8 and 0x10 default selected, tint and detail); a view is
    // sheet.addWithMargins(view, top, bottom) (mask bits 2 and 4 default top and bottom).

    /** The row callback: the project's Action, or a Kotlin Function0. */
    private static Action rowAction(Object onClick) {
        // null and an Action pass through unchanged; any other type is cast to Function0, so a
        // value of another type throws ClassCastException.
        if (onClick == null || onClick instanceof Action) {
            return (Action) onClick;
        }
        kotlin.jvm.functions.Function0 function = (kotlin.jvm.functions.Function0) onClick;
        // The method reference adapts Function0 to Action; the value invoke returns is dropped.
        return function::invoke;
    }

    /**
     * Like every row helper below, converts onClick through rowAction and lets addRowDefault apply
     * the mask; these helpers differ only in name.
     */
    public static void addItem(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addOption(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addButton(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addAction(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    /**
     * Adds one row through addRowDefault, exactly as addItem does.
     */
    public static void addOption$default(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addMenuItem(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addCustomView(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addOptionRow(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addButton$default(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addItem$default(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    /**
     * Adds one row through addRowDefault, exactly as addItem does.
     */
    public static void addItemWithDefaults(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addCustomView$default(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addButtonWithDefaults(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addActionRow(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void actionWithDefaults(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addRowWithDefaults(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addTextRow(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addCustomViewWithDefaults(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    /**
     * Adds one row to the sheet through addRowDefault, exactly as addItem does; it sets nothing
     * else on the holder.
     */
    public static void configure(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addIconRow(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    public static void addCustomOption(TaggedHolder holder, int iconRes, String label, boolean selected, Integer tint,
            String detail, Object onClick, int mask) {
        addRowDefault(holder, iconRes, label, selected, tint, detail, rowAction(onClick), mask);
    }

    /**
     * Like every view helper below, applies the mask through addWithMarginsDefault, so mask bit 2
     * sets top to 0 and bit 4 sets bottom to 8 dp.
     */
    public static void addView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addContent(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addContentDefault(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addPadded(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addFullWidth(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    /**
     * Adds the view below the existing content like the other helpers; nothing already in the
     * content layout is removed.
     */
    public static void setContent(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addView$default(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void setContentView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addWrappedView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addWithDefaults(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addToDialog(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void attachContent(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void setViewWithDefaults(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void setView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void setCustomView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void setContentViewDefault(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void setContent$default(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void attachView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void attachView$default(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void attachContent$default(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addViewWithDefaults(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addToHolder(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    /**
     * Static overload taking a View; unlike the instance addRow with an icon, it adds the view
     * with margins rather than building a DialogRows row.
     */
    public static void addRow(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addContentWithDefaults(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    /**
     * Static overload taking a View; it adds the view with margins, unlike the instance addHeader
     * that builds a title from text.
     */
    public static void addHeader(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    public static void addCustomView(TaggedHolder holder, View view, int top, int bottom, int mask) {
        addWithMarginsDefault(holder, view, top, bottom, mask);
    }

    /**
     * Same as addVisibleText.
     */
    public static void collectVisibleText(ArrayList list, AppCompatTextView view) {
        addVisibleText(list, view);
    }

    /**
     * Same as estimateBlackPoint, including the NoBlackPointException.
     */
    public static int triangleThreshold(int[] buckets) throws NoBlackPointException {
        return estimateBlackPoint(buckets);
    }

    /**
     * Same as show, with its finishing check and swallowed errors.
     */
    public void showDialog() {
        show();
    }

    /** A section title line in the sheet. */
    public void addTextRow(String text) {
        addHeader(text);
    }

    /** A view in the sheet with top and bottom margins in dp. */
    public void addRow(View view, int top, int bottom) {
        addWithMargins(view, top, bottom);
    }

    /**
     * Same as dismiss; errors while closing are swallowed.
     */
    public void dismissDialog() {
        dismiss();
    }
}
