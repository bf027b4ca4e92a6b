/*
 * Runs one of many small UI and callback actions posted for later. The kind given at construction
 * picks the action, and the single target object receives it. Most cases cast the target to an
 * activity, fragment, view or callback type, then update views, scroll, finish or invoke it. Kinds
 * 1, 7 and 24 first check that the activity is neither finishing nor destroyed, and kind 12 checks
 * that the fragment is added; otherwise these kinds do nothing. Fields read in the cases throw
 * UninitializedPropertyAccessException, naming the field, when they are still null. Kind 1
 * rebuilds the consent screen and wires its buttons through onTap.
 */
package app.core;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.material.card.MaterialCardView;

import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.ResetPasswordActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryMusicPickerActivity;

import org.webrtc.ScreenCapturerAndroid;
import app.ui.TaskRunner2;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * One Runnable for many posted actions, chosen by kind. target must have the type the chosen case
 * casts to, or run throws ClassCastException. A kind without a case does nothing (the merged RTMP
 * library's TcpTunnel close that the default branch held is in ActionRunnable4Rtmp, left out).
 */
public final class ActionRunnable4 implements Runnable {
    /**
     * Selects the case in run. It is fixed at construction, so one instance always performs the
     * same action.
     */
    public final int kind;
    /**
     * Receiver of the action: an activity, fragment, view or callback, or for kind 11 a List of
     * NoArgFunction.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a mismatched kind and target only fails when
     * run casts the target.
     */
    public ActionRunnable4(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Reads both fields into locals once and dispatches on kind. Each case returns right after its
     * work, so no case falls through into the next.
     */
    public final void run() {
        int i_ = this.kind;
        Object obj = this.target;
        switch (i_) {
            case 1:
                PrivacyConsentActivity privacyConsentActivity = (PrivacyConsentActivity) obj;
                // A finishing or destroyed activity skips the whole rebuild, so no views are added
                // to a screen that is going away.
                if (!privacyConsentActivity.isFinishing() && !privacyConsentActivity.isDestroyed()) {
                    // accepting and state change before any view work, so they hold even if a later
                    // null check throws.
                    privacyConsentActivity.setAccepting(false);
                    privacyConsentActivity.state = ConsentState.DECLINED;
                    // The content field is re-read and null-checked before every addView below. A
                    // null throws UninitializedPropertyAccessException naming content or actions,
                    // and any views already added before that point stay in place.
                    ViewGroup viewGroup = privacyConsentActivity.content;
                    if (viewGroup != null) {
                        // Both containers are emptied before building, so a repeated run replaces
                        // the declined screen rather than stacking a second copy under the first.
                        viewGroup.removeAllViews();
                        ViewGroup viewGroup2 = privacyConsentActivity.actions;
                        if (viewGroup2 != null) {
                            viewGroup2.removeAllViews();
                            ViewGroup viewGroup3 = privacyConsentActivity.content;
                            if (viewGroup3 != null) {
                                // The getClass call makes a null resource string throw
                                // NullPointerException before it reaches createHeading.
                                String string = privacyConsentActivity.getString(2131963226);
                                string.getClass();
                                viewGroup3.addView(privacyConsentActivity.createHeading(string));
                                ViewGroup viewGroup4 = privacyConsentActivity.content;
                                if (viewGroup4 != null) {
                                    String string2 = privacyConsentActivity.getString(2131963224);
                                    string2.getClass();
                                    viewGroup4.addView(privacyConsentActivity.createBodyText(string2, 15.0f, -1639425, 12));
                                    ViewGroup viewGroup5 = privacyConsentActivity.content;
                                    if (viewGroup5 != null) {
                                        String string3 = privacyConsentActivity.getString(2131963225);
                                        string3.getClass();
                                        viewGroup5.addView(privacyConsentActivity.createBodyText(string3, 13.5f, -7620924, 16));
                                        ViewGroup viewGroup6 = privacyConsentActivity.content;
                                        if (viewGroup6 != null) {
                                            // Four secondary buttons follow. Each joins a symbol
                                            // prefix to a resource label with concatTwo and taps
                                            // into PrivacyConsentAction2 kinds 2 to 5 on the same
                                            // activity. The third button passes a different colour
                                            // value from the other three.
                                            viewGroup6.addView(privacyConsentActivity.createSecondaryButton(-1639425, onTap(new PrivacyConsentAction2(privacyConsentActivity, 2)), StringHelpers.concatTwo("\ud83d\udeaa  ", privacyConsentActivity.getString(2131963244))));
                                            ViewGroup viewGroup7 = privacyConsentActivity.content;
                                            if (viewGroup7 != null) {
                                                viewGroup7.addView(privacyConsentActivity.createSecondaryButton(-1639425, onTap(new PrivacyConsentAction2(privacyConsentActivity, 3)), StringHelpers.concatTwo("\u2b07\ufe0f  ", privacyConsentActivity.getString(2131963242))));
                                                ViewGroup viewGroup8 = privacyConsentActivity.content;
                                                if (viewGroup8 != null) {
                                                    viewGroup8.addView(privacyConsentActivity.createSecondaryButton(-1096636, onTap(new PrivacyConsentAction2(privacyConsentActivity, 4)), StringHelpers.concatTwo("\ud83d\uddd1\ufe0f  ", privacyConsentActivity.getString(2131963241))));
                                                    ViewGroup viewGroup9 = privacyConsentActivity.content;
                                                    if (viewGroup9 != null) {
                                                        viewGroup9.addView(privacyConsentActivity.createSecondaryButton(-1639425, onTap(new PrivacyConsentAction2(privacyConsentActivity, 5)), StringHelpers.concatTwo("\u23f3  ", privacyConsentActivity.getString(2131963243))));
                                                        ViewGroup viewGroup10 = privacyConsentActivity.actions;
                                                        if (viewGroup10 != null) {
                                                            String string4 = privacyConsentActivity.getString(2131963240);
                                                            string4.getClass();
                                                            // The single primary button goes into actions, not
                                                            // content, and taps into PrivacyConsentAction2 kind
                                                            // 6.
                                                            viewGroup10.addView(privacyConsentActivity.createPrimaryButton(onTap(new PrivacyConsentAction2(privacyConsentActivity, 6)), string4));
                                                            return;
                                                        } else {
                                                            // Intrinsics.throwUninitializedPropertyAccessException
                                                            // always throws, so the throw null after each such
                                                            // call is never reached.
                                                            Intrinsics.throwUninitializedPropertyAccessException("actions");
                                                            throw null;
                                                        }
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("content");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("content");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("content");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("content");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("actions");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("content");
                        throw null;
                    }
                }
                // Reached only when the activity was finishing or destroyed; the live path either
                // returns above or throws.
                return;
            // Kind 3 was Material's RadialViewGroup relayout (merged library code, as in the twin
            // app.ui.DispatchRunnable3 kind 0); Material runs it itself.
            case 3:
                return;
            case 4:
                // Scrolls the edit screen so the requests card sits just below the top edge, then
                // pulses the card.
                RelationshipEditActivity relationshipEditActivity = (RelationshipEditActivity) obj;
                NestedScrollView nestedScrollView = relationshipEditActivity.scrollView;
                if (nestedScrollView != null) {
                    MaterialCardView materialCardView = relationshipEditActivity.getRequestsCard();
                    if (materialCardView != null) {
                        // Leaves a margin of 8 density-independent pixels above the card,
                        // truncated to int. With density 2.75 and a card top of 400 px, 8 × 2.75 =
                        // 22 and top is 378. With a card top of 10 px the result is -12.
                        int top = materialCardView.getTop() - ((int) (8.0f * relationshipEditActivity.getResources().getDisplayMetrics().density));
                        // Negative targets are clamped to 0, so the -12 case above scrolls to the
                        // very top.
                        nestedScrollView.smoothScrollTo(0, top < 0 ? 0 : top);
                        // The card is fetched again through getRequestsCard for the pulse and
                        // null-checked a second time.
                        MaterialCardView materialCardView2 = relationshipEditActivity.getRequestsCard();
                        if (materialCardView2 != null) {
                            ViewEffects.animatePulse(materialCardView2);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("requestsCard");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
            // Closes the reset-password screen.
            case 5:
                ((ResetPasswordActivity) obj).finish();
                return;
            // Only clears the room screen's actionPending flag; no views are updated here.
            case 6:
                ((RoomDetailActivity) obj).actionPending = false;
                return;
            case 7:
                RouletteActivity rouletteActivity = (RouletteActivity) obj;
                // The ready state is shown only while the activity is alive. Otherwise the run
                // does nothing.
                if (!rouletteActivity.isFinishing() && !rouletteActivity.isDestroyed()) {
                    RouletteActivity.showReadyState(rouletteActivity);
                    return;
                }
                return;
            // Tells the ImageCapture screen-flash listener that its flash step is complete.
            case 10:
                ((ImageCapture.ScreenFlashListener) obj).onCompleted();
                return;
            case 11:
                // Iterates a copy made by toList, so the callbacks can change the original list
                // during the loop without changing which ones run.
                Iterator it = CollectionsKt.toList((List) obj).iterator();
                while (it.hasNext()) {
                    // The cast sits outside the try. An element that is not a NoArgFunction throws
                    // ClassCastException and ends the loop.
                    NoArgFunction action = (NoArgFunction) it.next();
                    try {
                        action.invoke();
                    } catch (Throwable th) {
                        // a failing callback must not stop the remaining ones
                    }
                }
                return;
            case 12:
                SearchFragment searchFragment = (SearchFragment) obj;
                // requireContext throws when the fragment is not attached, so isAdded is checked
                // first and a detached fragment is skipped.
                if (searchFragment.isAdded()) {
                    Object systemService = searchFragment.requireContext().getSystemService("input_method");
                    // The instanceof test yields null when the service is missing or of another
                    // type, and the keyboard is then not shown.
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    if (inputMethodManager != null) {
                        EditText editText = searchFragment.input;
                        if (editText != null) {
                            // Flag 0 requests the soft keyboard for the input field with no extra
                            // show options.
                            inputMethodManager.showSoftInput(editText, 0);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                // Passes the saver's payload to SeasonManager.refresh. Any Throwable, errors
                // included, is caught, so this posted run does not propagate it to the thread that
                // runs it.
                PendingSaver pendingSaver = (PendingSaver) obj;
                try {
                    Handler handler = SeasonManager.mainHandler;
                    SeasonManager.refresh(pendingSaver.payload);
                    return;
                } catch (Throwable th) {
                    // failures are ignored on purpose
                    return;
                }
            // Runs the task runner's invoke directly on the current thread.
            case 14:
                ((TaskRunner2) obj).invoke();
                return;
            case 15:
                // Scrolls the security report back to its top; a null scroll field throws
                // UninitializedPropertyAccessException.
                ScrollView scrollView = ((SecurityReportActivity) obj).scroll;
                if (scrollView != null) {
                    scrollView.smoothScrollTo(0, 0);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("scroll");
                    throw null;
                }
            case 16:
                View view = (MaterialCardView) obj;
                // The card is hidden and its alpha reset to fully opaque, so it is not left faded
                // when it is made visible again.
                view.setVisibility(View.GONE);
                view.setAlpha(1.0f);
                return;
            case 17:
                // A certificate error on the pinned client: pinning refused the connection, so the
                // server rows show pinning as active.
                ((SicherheitsPruefungActivity) obj).setPinningEnabled(true);
                return;
            // Kinds 20 and 21 call the same SOS action with an empty string. They differ only in
            // the first argument: null for kind 20 and Boolean.FALSE for kind 21.
            case 20:
                ((SosEscalationAction) obj).invoke(null, "");
                return;
            case 21:
                ((SosEscalationAction) obj).invoke(Boolean.FALSE, "");
                return;
            // Delivers a null result to the JSON callback.
            case 23:
                ((JsonCallback) obj).invoke(null);
                return;
            case 24:
                StoryCreateActivity storyCreateActivity = (StoryCreateActivity) obj;
                // For a live activity only: hides the loader, makes the controls visible again,
                // then shows an error banner with a resource string, in that order.
                if (!storyCreateActivity.isFinishing() && !storyCreateActivity.isDestroyed()) {
                    View view2 = storyCreateActivity.loader;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                        View view3 = storyCreateActivity.controls;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                            String string5 = storyCreateActivity.getString(2131956361);
                            string5.getClass();
                            MessageBanner.showError(storyCreateActivity, string5);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("controls");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("loader");
                        throw null;
                    }
                } else {
                    return;
                }
            // Hides the horizontal scroll view target; no other state changes.
            case 25:
                ((HorizontalScrollView) obj).setVisibility(View.GONE);
                return;
            // Calls loadTracks on the music picker.
            case 26:
                ((StoryMusicPickerActivity) obj).loadTracks();
                return;
            // Runs the thunk's invoke.
            case 27:
                ((DispatchThunk) obj).invoke();
                return;
        }
    }

    /** A consent button's tap as the Kotlin click handler that the activity's button builders take. */
    private static kotlin.jvm.functions.Function1<android.widget.TextView, kotlin.Unit> onTap(PrivacyConsentAction2 action) {
        // Calls the consent action with the tapped view and returns Unit, the result type of the
        // Function1 that the button builders take.
        return view -> {
            action.invoke(view);
            return kotlin.Unit.INSTANCE;
        };
    }
}
