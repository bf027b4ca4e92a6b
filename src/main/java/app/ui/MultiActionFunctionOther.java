/*
 * Runs one small action on a payload chosen by an int selector, casting the payload to the type
 * that case expects and returning either VoidValue.INSTANCE or a computed value. Most cases wrap
 * their work in try/catch, pass any Throwable to rethrow and throw what it returns, so checked
 * exceptions such as an interrupted poll leave invoke unchecked. Cases 11, 26, 27 and 28 hand the
 * payload straight to static library methods with no wrapping. Case 14 reads and clears the static
 * viewRef and currentOwner held by FloatingViewRegistry, which other code may also set.
 */
package app.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import androidx.camera.camera2.pipe.config.ThreadConfigModule;
import androidx.core.backported.fixes.SystemPropertyResolver;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import java.lang.ref.Reference;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import me.velrator.friendstime.SofortPushDienst;
import app.core.ActionHost;
import app.core.Action;
import app.core.SettingsFragment;

/**
 * Cases of MultiActionFunction.invoke() that nothing in the tree creates (only selectors 6, 7, 13,
 * 20 and 21 are created), moved out unchanged. Cases 11, 26, 27 and 28 are merged AndroidX code
 * (R8-renamed lifecycle, backported-fixes and camera2-pipe internals; the libraries are on the
 * classpath). The others are R8-merged lambdas of another app version whose holder classes exist
 * nowhere (CallbackHost, an ActionHost with an action, PopupController, QueueWorker and Channel,
 * FloatingViewHandle and FloatingViewRegistry, LazyOwner, PreviewRenderer and PresetsCallback,
 * PushScheduler, DialogHolder, InlineViewSlot, ListenerHost). Left out of the build.
 */
final class MultiActionFunctionOther {
    private MultiActionFunctionOther() {
    }

    /**
     * Any selector not listed, including the created ones, falls into the default branch, which
     * treats the payload as a ListenerHost; a payload of the wrong type fails its cast, inside the
     * try for wrapped cases and straight to the caller for cases 11 and 26 to 28.
     */
    static Object invoke(int selector, Object payload) {
        switch (selector) {
            case 2:
                try {
                    CallbackHost host = (CallbackHost) payload;
                    host.callback.invoke();
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 3:
                try {
                    ActionHost host = (ActionHost) payload;
                    host.action.invoke();
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 5:
                try {
                    PopupController controller = (PopupController) payload;
                    // Dismisses only a popup that is still showing, so a repeated call on a closed
                    // popup does nothing.
                    if (controller.popup.isShowing()) {
                        controller.dismiss();
                    }
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 10:
                try {
                    // poll blocks for up to one second and gives null when nothing arrives, so the
                    // caller receives null on timeout; an InterruptedException goes through
                    // rethrow.
                    return (Channel) ((QueueWorker) payload).queue.poll(1L, TimeUnit.SECONDS);
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            case 11:
                return SavedStateHandlesProvider.a((ViewModelStoreOwner) payload);
            case 14:
                try {
                    View ghost = ((FloatingViewHandle) payload).view;
                    ViewParent ptr = ghost.getParent();
                    ViewGroup vg = null;
                    // The parent may be null or a non-ViewGroup, and only a ViewGroup can remove a
                    // child, so the view stays attached in those cases.
                    if (ptr instanceof ViewGroup) {
                        vg = (ViewGroup) ptr;
                    }
                    if (vg != null) {
                        vg.removeView(ghost);
                    }
                    Reference ref = FloatingViewRegistry.viewRef;
                    // The registry is cleared only while it still points at this exact view, so a
                    // newer floating view registered after this one keeps its entry and owner.
                    if ((ref != null ? (View) ref.get() : null) == ghost) {
                        FloatingViewRegistry.viewRef = null;
                        FloatingViewRegistry.currentOwner = null;
                    }
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 16:
                try {
                    LazyOwner lazyOwner = (LazyOwner) payload;
                    return FtUtils.getValue(lazyOwner, lazyOwner.property);
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 18:
                try {
                    FragmentActivity act2 = (FragmentActivity) payload;
                    Set tracks = SettingsFragment.TOP_LEVEL_SCREENS;
                    Handler h = PreviewRenderer.mainHandler;
                    PreviewRenderer.post(new PresetsCallback(12, act2), act2);
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 19:
                try {
                    Context svc = (SofortPushDienst) payload;
                    PushScheduler engine = PushScheduler.INSTANCE;
                    Context app = svc.getApplicationContext();
                    // Throws NullPointerException here if the application context is null, before
                    // anything is scheduled.
                    app.getClass();
                    PushScheduler.schedule(app, false);
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 23:
                try {
                    DialogHolder holder = (DialogHolder) payload;
                    // As with the popup case, dismiss is skipped when the dialog is already
                    // hidden.
                    if (holder.dialog.isShowing()) {
                        holder.dismiss();
                    }
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 24:
                try {
                    InlineViewSlot layoutProv = (InlineViewSlot) payload;
                    FrameLayout adBox = layoutProv.container;
                    adBox.removeAllViews();
                    // 8 is View.GONE, so the empty container also stops taking layout space.
                    adBox.setVisibility(8);
                    // Content and both values are reset so the slot reads as empty until it is
                    // filled again.
                    layoutProv.content = null;
                    layoutProv.primaryValue = 0;
                    layoutProv.secondaryValue = 0;
                    return VoidValue.INSTANCE;
                } catch (Throwable error) {
                    throw rethrow(error);
                }
            case 26:
                return SystemPropertyResolver.a((SystemPropertyResolver) payload);
            case 27:
                return ThreadConfigModule.b((ThreadConfigModule) payload);
            case 28:
                return ThreadConfigModule.g((Executor) payload);
            default:
                try {
                    ListenerHost this$0 = (ListenerHost) payload;
                    Action callback = this$0.listener;
                    // A null listener is allowed: nothing runs and the call still returns
                    // VoidValue.INSTANCE.
                    if (callback != null) {
                        callback.invoke();
                    }
                    return VoidValue.INSTANCE;
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
        }
    }
}
