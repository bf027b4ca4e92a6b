/*
 * Runs one small deferred action, chosen by the kind set at construction, against a single target
 * object cast to the type that kind expects. Several kinds update an activity's views only after
 * checking that it is not finishing or destroyed. Others reset and reload the blog search, spawn
 * and animate confetti, add accent bars sized to the system bar insets, recolor a screen in pride
 * or gradient mode, finish a broadcast's pending result, or loop a retrying task. A kind with no
 * case does nothing.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;

import app.ui.ConfirmDialog;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminPdfActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.CallE2EE;
import me.velrator.friendstime.CallHangupReceiver;
import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.ConstellationActivity;

import okhttp3.Call;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask4 implements Runnable {
    /**
     * Picks the case in run(), and it also fixes the type that target must have; a mismatched
     * target throws ClassCastException there.
     */
    public final int kind;
    public final Object target;

    public DeferredTask4(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Sets kind 9 with the view group as target; the activity argument is not stored.
     */
    public DeferredTask4(ViewGroup view, ActionHost activity) {
        this.kind = 9;
        this.target = view;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AdminPdfActivity pdfActivity = (AdminPdfActivity) this.target;
                // The views are touched only while the activity is alive, because a callback may
                // arrive after it has closed.
                if (!pdfActivity.isFinishing() && !pdfActivity.isDestroyed()) {
                    View progressView = pdfActivity.progressBar;
                    // Lateinit fields that were never set throw Kotlin's uninitialized-property
                    // exception, which run() does not catch.
                    if (progressView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("progress");
                        throw null;
                    }
                    progressView.setVisibility(View.GONE);
                    TextView statusText = pdfActivity.statusText;
                    if (statusText == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusText");
                        throw null;
                    }
                    statusText.setText(pdfActivity.getString(2131965147));
                }
                return;
            case 1:
                AdminUsersActivity usersActivity = (AdminUsersActivity) this.target;
                // The loading flag is reset before the lifecycle check, so it is cleared even when
                // no error banner is shown.
                usersActivity.loading = false;
                if (!usersActivity.isFinishing() && !usersActivity.isDestroyed()) {
                    MessageBanner.showError(usersActivity, "Parser-Fehler");
                }
                return;
            case 7:
                RetryingTask task = (RetryingTask) this.target;
                // Repeats steps while running stays true. An IllegalStateException goes to onError
                // and the loop goes on, so the loop ends only when running turns false or runStep
                // throws some other exception.
                while (task.running) {
                    try {
                        task.runStep();
                    } catch (IllegalStateException e) {
                        task.onError();
                    }
                }
                return;
            case 9:
                ViewGroup root = (ViewGroup) this.target;
                try {
                    // Null insets, as on a view that is not attached, leave both bar heights at 0,
                    // and any failure while adding the bars is swallowed.
                    WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(root);
                    int topInset = 0;
                    Insets topStable = insets != null ? insets.getInsets(WindowInsetsCompat.Type.statusBars()) : null;
                    if (topStable != null) topInset = topStable.top;
                    int bottomInset = 0;
                    Insets bottomStable = insets != null ? insets.getInsets(WindowInsetsCompat.Type.navigationBars()) : null;
                    if (bottomStable != null) bottomInset = bottomStable.bottom;
                    // The status bar bar is sized to the top inset and the navigation bar bar to
                    // the bottom inset; the boolean differs between the two calls.
                    ActionHost.addAccentBar(root, "ft_pride_statusbar", topInset, true);
                    ActionHost.addAccentBar(root, "ft_pride_navbar", bottomInset, false);
                } catch (Throwable e) {
                }
                return;
            case 10:
                ActionHost activity = (ActionHost) this.target;
                boolean pride = false;
                try {
                    // An exception while reading either mode counts as off, so nothing is
                    // recolored.
                    pride = AppUtils3.isPrideMode(activity)
                            || AppUtils3.isGradientMode(activity);
                } catch (Throwable e) {
                }
                if (pride) {
                    try {
                        // The default accent colors apply unless gradient mode supplies its own
                        // stops, and a failure reading those stops keeps the defaults.
                        int[] stops = PrideAccentSettings.DEFAULT_ACCENT_COLORS;
                        try {
                            if (AppUtils3.isGradientMode(activity)) {
                                stops = AppUtils3.getGradientStops(activity);
                            }
                        } catch (Throwable e) {
                        }
                        // The stops are stored in a static field that is shared by every reader of
                        // PrideAccentSettings.
                        PrideAccentSettings.currentAccentColors = stops;
                        // Masks the night-mode bits of uiMode with 0x30 and compares them with
                        // 0x20, Android's night-yes value, to choose dark or light start and end
                        // colors.
                        boolean dark = (activity.getResources()
                                                .getConfiguration()
                                                .uiMode
                                        & 0x30)
                                == 0x20;
                        int start = AppContextHolder.startColorFor(activity, dark);
                        int end = AppContextHolder.endColorFor(activity, dark);
                        View content = activity.findViewById(android.R.id.content);
                        // The whole content tree is recolored with the chosen start and end
                        // colors, and a screen with no content view is skipped.
                        if (content != null) activity.recolorViews(content, start, end);
                    } catch (Throwable e) {
                    }
                }
                return;
            case 11:
                ((ValueTransform) this.target).invoke(null);
                return;
            case 12:
                BlogListActivity blogList = (BlogListActivity) this.target;
                ArrayList posts = blogList.items;
                if (!blogList.isFinishing() && !blogList.isDestroyed()) {
                    String query = StringsKt.trim(blogList.query).toString();
                    // Suchbegriffe unter zwei Zeichen gelten als leere Suche
                    if (query.length() < 2) {
                        // For example, "  a " trims to "a", which is one character long and so
                        // becomes "", the same as a cleared search.
                        query = "";
                    }
                    // With the query unchanged nothing is fetched again. The empty state is
                    // refreshed only when there are posts or no load is running, so an empty list
                    // is not reported while the first page is still loading.
                    if (query.equals(blogList.lastQuery)) {
                        if (!posts.isEmpty() || !blogList.loading) {
                            blogList.updateEmptyState();
                        }
                    } else {
                        // A new query bumps requestGeneration and cancels the pending OkHttp call
                        // before any state is reset, so the old request stops before the list is
                        // cleared.
                        blogList.lastQuery = query;
                        blogList.requestGeneration++;
                        Call pending = blogList.pendingCall;
                        if (pending != null) {
                            pending.cancel();
                        }
                        blogList.loading = false;
                        SwipeRefreshLayout swipe = blogList.swipe;
                        if (swipe == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        swipe.setRefreshing(false);
                        // Paging restarts from page 0 at offset 0 with hasMore set, so loadPage
                        // fetches the first page of the new query.
                        blogList.page = 0;
                        blogList.hasMore = true;
                        blogList.offset = 0;
                        // The posts and their key set are cleared together, and the adapter is
                        // notified before the reload, so the list never shows rows of the old
                        // query.
                        posts.clear();
                        blogList.itemKeys.clear();
                        RecyclerView.Adapter adapter = blogList.adapter;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        adapter.notifyDataSetChanged();
                        blogList.loadPage();
                    }
                }
                return;
            case 13:
                BookmarksFragment bookmarks = (BookmarksFragment) this.target;
                // Reloads only while the fragment is attached to its host.
                if (bookmarks.isAdded()) {
                    bookmarks.reload();
                }
                return;
            case 14:
                CallE2EE.onDeadline((CallE2EE) this.target);
                return;
            case 15:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
                try {
                    // PendingResult.finish must be called once to end the broadcast's async work,
                    // and an exception from it, such as one from a second call, is ignored.
                    pendingResult.finish();
                } catch (Throwable e) {
                }
                return;
            case 16:
                CallInviteActivity invite = (CallInviteActivity) this.target;
                View loaderView = invite.loader;
                if (loaderView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("loader");
                    throw null;
                }
                // Swaps the loader for the empty view; this kind runs no lifecycle check.
                loaderView.setVisibility(View.GONE);
                View emptyView = invite.empty;
                if (emptyView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("empty");
                    throw null;
                }
                emptyView.setVisibility(View.VISIBLE);
                return;
            case 20:
                ((CarouselLayoutManager) this.target).requestLayout();
                return;
            case 21:
                // Re-enables the button and restores its full opacity.
                ImageButton button10 = (ImageButton) this.target;
                button10.setEnabled(true);
                button10.setAlpha(1.0f);
                return;
            case 22:
                ((ChatEventHandler) this.target).invoke(Boolean.FALSE);
                return;
            case 23:
                ((VisibilityToggle) this.target).setVisible(true);
                return;
            case 24:
                CoinShopActivity coinShop = (CoinShopActivity) this.target;
                if (!coinShop.isFinishing() && !coinShop.isDestroyed()) {
                    coinShop.loadShopData(null);
                }
                return;
            case 26:
                // Earlier particles are cleared first, so a second run starts a fresh burst
                // instead of adding to the old one.
                ConfettiView view = (ConfettiView) this.target;
                view.particles.clear();
                int width = view.getWidth();
                // Before the first layout the view width is 0, so the display width is used
                // instead.
                int logicalWidth = width > 0 ? width : view.getResources().getDisplayMetrics().widthPixels;
                SerializableRandom rng = RangedRandom.fallbackRng;
                int i = 0;
                // Spawns 80 particles. With every random draw at 0.5, x is half the width, y =
                // -0.5*200-20 = -120 (above the top edge), vx = 0, vy = 380, size 19, rotation
                // 180, rotation speed 0 and aspect 0.725.
                while (i < 80) {
                    float f = rng.randomFloatValue() * logicalWidth;
                    float t = -rng.randomFloatValue() * 200.0f - 20.0f;
                    float vx = (rng.randomFloatValue() - 0.5f) * 280.0f;
                    float vy = 220.0f + (rng.randomFloatValue() * 320.0f);
                    float size = 12.0f + (rng.randomFloatValue() * 14.0f);
                    float rot = rng.randomFloatValue() * 360.0f;
                    float rotSpeed = (rng.randomFloatValue() - 0.5f) * 720.0f;
                    // The color index comes from a different shared generator than the other
                    // values and is bounded by the length of the view's color array.
                    int colorIdx = RangedRandom.sharedRng.nextIntBelow(view.colors.length);
                    int color = view.colors[colorIdx];
                    float aspect = 0.45f + (rng.randomFloatValue() * 0.55f);
                    Particle particle = new Particle();
                    particle.x = f;
                    particle.y = t;
                    particle.vx = vx;
                    particle.vy = vy;
                    particle.size = size;
                    particle.rotation = rot;
                    particle.rotationSpeed = rotSpeed;
                    particle.color = color;
                    particle.aspect = aspect;
                    particle.alpha = 255;
                    view.particles.add(particle);
                    i++;
                }
                // startTime is reset to 0 before the animation starts, and a 3-second linear
                // animator from 0 to 1 then drives the updates and the end through its two
                // listeners.
                view.startTime = 0L;
                ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                animator.setDuration(3000);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new AlphaUpdateListener(1, view));
                animator.addListener(new ConfettiAnimatorListener(3, view));
                animator.start();
                // The animator is kept on the view after start().
                view.animator = animator;
                return;
            case 27:
                ConnectionActivity connection = (ConnectionActivity) this.target;
                if (!connection.isFinishing() && !connection.isDestroyed()) {
                    LinearLayout emptyLayout = connection.emptyView;
                    if (emptyLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    // The retry action is attached before the views are switched.
                    // UiUtils.showOnly gets the empty layout first, then skeleton and recycler.
                    ConfirmDialog.showError(emptyLayout, new ActionThunk(12, connection), null, null);
                    LinearLayout emptyLayout2 = connection.emptyView;
                    if (emptyLayout2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("empty");
                        throw null;
                    }
                    View skeletonView = connection.skeleton;
                    if (skeletonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                        throw null;
                    }
                    RecyclerView recyclerView = connection.recycler;
                    if (recyclerView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    }
                    UiUtils.showOnly(emptyLayout2, skeletonView, recyclerView);
                }
                return;
            case 28:
                ConstellationActivity activity2 = (ConstellationActivity) this.target;
                // The status text and retry button change only while the activity is alive.
                if (!(activity2.isFinishing() || activity2.isDestroyed())) {
                    TextView statusView = activity2.statusText;
                    if (statusView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("statusText");
                        throw null;
                    }
                    statusView.setText(activity2.getString(2131955559));
                    View retryButton = activity2.retryButton;
                    if (retryButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("retryButton");
                        throw null;
                    }
                    // The retry button is shown only after the status text has been set.
                    retryButton.setVisibility(View.VISIBLE);
                }
                return;
            // Kinds not listed above (the merged library lambdas this class also stood for) do
            // nothing.
            default:
                return;
        }
    }
}
