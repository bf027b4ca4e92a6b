/*
 * Handles three kinds of click on the live camera screen, chosen by caseIndex: 0 asks the activity
 * to confirm exit, 1 pulses a speaking guest's tile or opens the guest request sheet, and any
 * other index sends the chat message.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveCameraActivity;

public final class LiveCameraClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final LiveCameraActivity activity;

    public LiveCameraClickListener(LiveCameraActivity liveCameraActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = liveCameraActivity;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        LiveCameraActivity liveCameraActivity = this.activity;
        switch (caseIndex) {
            case 0: {
                int flag = LiveCameraActivity.initialFlag;
                liveCameraActivity.confirmExit();
                break;
            }
            case 1: {
                LinkedHashMap guestViews = liveCameraActivity.guestViews;
                Map speakers = liveCameraActivity.speakerStates;
                // Collects ids whose speaker state is true, in the iteration order of
                // speakerStates, so "first" below follows that order.
                Set activeIds = new LinkedHashSet();
                for (Map.Entry entry : (Set<Map.Entry>) speakers.entrySet()) {
                    if (((Boolean) entry.getValue()).booleanValue()) {
                        activeIds.add(entry.getKey());
                    }
                }
                // First active id that has a view on screen
                Iterator it = CollectionsKt.toList(activeIds).iterator();
                Object next;
                do {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                } while (!guestViews.containsKey(((Number) next).intValue()));
                Integer num = (Integer) next;
                if (num != null) {
                    FrameLayout frameLayout = (FrameLayout) guestViews.get(num);
                    if (frameLayout != null) {
                        try {
                            // Each axis grows by 6% and returns over 420 ms; both animators run
                            // together so the tile pulses evenly, and any animation error is
                            // swallowed.
                            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(frameLayout, "scaleX", 1.0f, 1.06f, 1.0f).setDuration(420L);
                            scaleXAnimator.getClass();
                            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(frameLayout, "scaleY", 1.0f, 1.06f, 1.0f).setDuration(420L);
                            scaleYAnimator.getClass();
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
                            animatorSet.start();
                        } catch (Throwable ignored) {
                        }
                    }
                    // An active speaker whose map entry holds a null view gets neither the pulse
                    // nor the request sheet.
                    break;
                } else {
                    // Reached only when no active speaker has a guest view, including when nobody
                    // is speaking.
                    liveCameraActivity.showGuestRequestSheet();
                    break;
                }
            }
            default: {
                int flag = LiveCameraActivity.initialFlag;
                liveCameraActivity.sendChatMessage();
                break;
            }
        }
    }
}
