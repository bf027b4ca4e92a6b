/*
 * Runs one of several small posted actions, chosen by kind, against the single target stored at
 * construction. Most branches act on an activity or fragment: scrolling to a card, finishing,
 * clearing a pending flag, showing the keyboard, or swapping a loader for controls. Others forward
 * to callbacks with fixed arguments. Fields that may be unset are checked with
 * Intrinsics.throwUninitializedPropertyAccessException, which throws and names the field. Several
 * branches first check isFinishing, isDestroyed or isAdded, because a posted runnable can run
 * after its screen has gone.
 */
package app.ui;

import app.core.SettingsFragment;
import app.core.SearchFragment;
import app.core.PendingSaver;
import app.core.SeasonManager;
import app.core.SosEscalationAction;
import app.core.JsonCallback;




import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.camera.core.ImageCapture;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;
import me.velrator.friendstime.ThemeSelectorActivity;

import app.core.ListUtils2;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable type serves many posted actions. The kind selects the branch, and target must have
 * the type that branch casts to, or run() throws ClassCastException. A kind without a case of its
 * own does nothing (kind 0, Material's RadialViewGroup relayout, and the CameraX executor shutdown
 * were merged library code; those libraries are on the classpath).
 */
public final class DispatchRunnable3 implements Runnable {
    /**
     * Selects the branch in run(); set once and never changed.
     */
    public final int kind;
    /**
     * Receiver of the action; the type it needs depends on kind.
     */
    public final Object target;

    public DispatchRunnable3(int kind, Object arg) {
        this.kind = kind;
        this.target = arg;
    }

    @Override
    public final void run() {
        Object arg = this.target;
        int kind = this.kind;

        switch (kind) {
            case 1: {
                RelationshipEditActivity activity = (RelationshipEditActivity) arg;
                NestedScrollView nestedScrollView = activity.scrollView;
                // The helper always throws, so the throw null after it is never reached.
                if (nestedScrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }

                MaterialCardView materialCardView = activity.requestsCard;
                if (materialCardView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                    throw null;
                }

                Resources resources = activity.getResources();
                float dp = 8.0f;
                // For example, 8 dp at density 2.5 is 20 px. A card top of 300 scrolls to 280, and
                // a top of 12 gives -8, which is raised to 0 so the scroll never targets a
                // negative offset.
                int scaledPadding = (int) (dp * resources.getDisplayMetrics().density);
                int finalPadding = materialCardView.getTop() - scaledPadding;
                if (finalPadding < 0) {
                    finalPadding = 0;
                }
                nestedScrollView.smoothScrollTo(0, finalPadding);
                // The card field is read again after the scroll and checked the same way before it
                // is highlighted.
                MaterialCardView cardView = activity.requestsCard;
                if (cardView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                    throw null;
                }

                ViewAnimator.highlight(cardView);
                return;
            }
            case 2: {
                ResetPasswordActivity instance = (ResetPasswordActivity) arg;
                instance.finish();
                return;
            }
            case 3:
                ((RoomDetailActivity) arg).actionPending = false;
                return;
            case 4: {
                RouletteActivity activity = (RouletteActivity) arg;
                // A posted action can outlive its activity, so the ready state is shown only while
                // the activity is still live.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    RouletteActivity.showReadyState(activity);
                }
                return;
            }
            case 7:
                ((ImageCapture.ScreenFlashListener) arg).onCompleted();
                return;
            case 9: {
                SearchFragment feedScreen = (SearchFragment) arg;
                // Skips the keyboard request once the fragment is detached, where requireContext
                // would throw.
                if (feedScreen.isAdded()) {
                    Object systemService = feedScreen.requireContext().getSystemService("input_method");
                    // If the service is null or of another type, the keyboard is not requested.
                    InputMethodManager imm = systemService instanceof InputMethodManager
                        ? (InputMethodManager) systemService
                        : null;
                    if (imm != null) {
                        EditText editText = feedScreen.input;
                        if (editText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        imm.showSoftInput(editText, 0);
                    }
                }
                return;
            }
            case 10: {
                PendingSaver task = (PendingSaver) arg;
                // Any exception from SeasonManager.refresh is caught here and goes no further than
                // run().
                try {
                    Handler handler = SeasonManager.mainHandler;
                    SeasonManager.refresh(task.payload);
                } catch (Throwable e) {
                }
                return;
            }
            case 11:
                ((MultiActionFunction) arg).invoke();
                return;
            case 12: {
                SecurityReportActivity activity = (SecurityReportActivity) arg;
                ScrollView scrollView = activity.scroll;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }

                scrollView.smoothScrollTo(0, 0);
                return;
            }
            case 13: {
                MaterialCardView cardView = (MaterialCardView) arg;
                Set set = SettingsFragment.TOP_LEVEL_SCREENS;
                // Resetting alpha to 1 after hiding means a later change back to VISIBLE shows the
                // card fully opaque, even if it was faded out before.
                cardView.setVisibility(View.GONE);
                cardView.setAlpha(1.0f);
                return;
            }
            case 14:
                // A certificate or pin failure shows that pinning is enforced.
                ((SicherheitsPruefungActivity) arg).setPinningEnabled(true);
                return;
            case 17:
                ((SosEscalationAction) arg).invoke(null, "");
                return;
            case 18: {
                SosEscalationAction callback = (SosEscalationAction) arg;
                Boolean bool = Boolean.FALSE;
                callback.invoke(bool, "");
                return;
            }
            case 20:
                ((JsonCallback) arg).invoke(null);
                return;
            case 21: {
                StoryCreateActivity activity = (StoryCreateActivity) arg;
                int unused = StoryCreateActivity.stable;
                // The same liveness check as kind 4: the loader is hidden and the controls shown
                // only while the activity can still display them.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    View view = activity.loader;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }

                    view.setVisibility(View.GONE);
                    View controlsView = activity.controls;
                    if (controlsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("controls");
                        throw null;
                    }

                    controlsView.setVisibility(View.VISIBLE);
                    String string = activity.getString(2131956336);
                    string.getClass();
                    // getClass() above throws if getString returned null, so no null reaches the
                    // toast.
                    ToastHelper.showMessage(activity, string);
                }
                return;
            }
            case 22: {
                StoryMusicPickerActivity activity = (StoryMusicPickerActivity) arg;
                activity.loadTracks();
                return;
            }
            case 23:
                ((MultiActionFunction) arg).invoke();
                return;
            case 27: {
                ThemeSelectorActivity activity = (ThemeSelectorActivity) arg;
                // Failures in refreshThemeCards go to activity.reportError instead of propagating
                // out of run().
                try {
                    activity.refreshThemeCards();
                } catch (Throwable e) {
                    activity.reportError(e);
                }
                return;
            }
        }
    }
}
