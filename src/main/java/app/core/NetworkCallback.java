package app.core;

import android.os.Handler;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.io.IOException;
import java.lang.ref.Reference;

import me.velrator.friendstime.IdeasActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * kind is fixed by the constructor: 0 is a bottom sheet, 1 is a request callback for
 * IdeasActivity, 2 is a side sheet. The types of target and helper depend on kind.
 */
public final class NetworkCallback implements Callback {
    public final int kind;
    public final Object target;
    public boolean isActive;
    public int lastStateReceived;
    public final Object helper;

    public NetworkCallback(BottomSheetBehavior behavior) {
        this.kind = 0;
        this.target = behavior;
        this.helper = new PeriodicTask2(1, this);
    }

    public NetworkCallback(IdeasActivity activity, int lastStateReceived, String path, boolean isActive) {
        this.kind = 1;
        this.helper = activity;
        this.lastStateReceived = lastStateReceived;
        this.target = path;
        this.isActive = isActive;
    }

    public NetworkCallback(SideSheetBehavior behavior) {
        this.kind = 2;
        this.target = behavior;
        this.helper = new ActionRunnable4(18, this);
    }

    /**
     * Any kind other than 0 is handled as a side sheet here.
     */
    public void postUpdate(int newState) {
        if (this.kind == 0) {
            BottomSheetBehavior behavior = (BottomSheetBehavior)this.target;
            Reference reference = behavior.Y;
            // There is no view to post to when the reference is unset or cleared, so the new state
            // is dropped.
            if (reference == null || reference.get() == null) {
                return;
            }

            this.lastStateReceived = newState;
            // isActive stops repeated calls from posting the runnable more than once; later states
            // only overwrite lastStateReceived.
            if (!this.isActive) {
                View view = (View)behavior.Y.get();
                PeriodicTask2 runnable = (PeriodicTask2)this.helper;
                view.postOnAnimation(runnable);
                this.isActive = true;
            }
        } else {
            SideSheetBehavior behavior2 = (SideSheetBehavior)this.target;
            Reference reference2 = behavior2.p;
            if (reference2 == null || reference2.get() == null) {
                return;
            }

            this.lastStateReceived = newState;
            if (!this.isActive) {
                ((View)behavior2.p.get()).postOnAnimation((ActionRunnable4)this.helper);
                this.isActive = true;
            }
        }

    }

    // Handle Failure
    @Override
    public void onFailure(Call call, IOException e) {
        // Assumes the kind 1 constructor. OkHttp calls this off the main thread, so the error is
        // handed to the activity's handler.
        IdeasActivity activity = (IdeasActivity) this.helper;
        Handler handler = activity.handler;
        handler.post(new UiTaskRunnable3(this.lastStateReceived, activity, e, 18));
    }

    // Handle Response
    @Override
    public void onResponse(Call call, Response response) {
        String responseBody = null;
        try {
            ResponseBody body = response.body();
            // The body is read in full before the response is closed. A read error passes null to
            // the UI task instead of failing.
            responseBody = body != null ? body.string() : null;
        } catch (Throwable t) {
            responseBody = null;
        }
        response.close();
        IdeasActivity activity = (IdeasActivity) this.helper;
        Handler handler = activity.handler;
        handler.post(new UiTask3(
                this.lastStateReceived,
                activity,
                responseBody,
                (String) this.target,
                this.isActive
        ));
    }
}
