/*
 * Routes a click to one of three actions, chosen by the constructor that built the listener and
 * recorded in kind. All three constructors fill the same generic fields, so what source,
 * container, target and anchor hold depends on kind, and onClick casts them back before use. Kind
 * 0 dismisses a dialog and opens a game picker. Kind 1 toggles a selection flag and retints a
 * camera item. Kind 2 installs a code-verification callback and then launches the QR scan screen.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.KeyQrScanActivity;
import me.velrator.friendstime.LiveCameraActivity;

public final class ActionClickListener9 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Any value other than 0 or 1 takes the kind 2 branch.
     */
    public final int kind;
    public final Object source;
    public final int position;
    public final int value;
    public final Object container;
    public final Object target;
    public final Object anchor;

    public ActionClickListener9(TaggedHolder taggedHolder, Activity activity, int position, int value, MomentsApi momentsApi, ChatActionHandler chatActionHandler) {
        this.kind = 0;
        this.source = taggedHolder;
        this.container = activity;
        this.position = position;
        this.value = value;
        this.target = momentsApi;
        this.anchor = chatActionHandler;
    }

    /**
     * The flags array is kept by reference and changed in place on each click, so the caller's
     * array sees every toggle.
     */
    public ActionClickListener9(boolean[] flags, int position, FrameLayout frameLayout, int value, LiveCameraActivity liveCameraActivity, View view) {
        this.kind = 1;
        this.source = flags;
        this.position = position;
        this.container = frameLayout;
        this.value = value;
        this.target = liveCameraActivity;
        this.anchor = view;
    }

    public ActionClickListener9(int position, int value, TextView textView, MaterialButton materialButton, StateFlags stateFlags, ChatActivity chatActivity) {
        this.kind = 2;
        this.source = chatActivity;
        this.position = position;
        this.value = value;
        this.container = stateFlags;
        this.target = textView;
        this.anchor = materialButton;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TaggedHolder taggedHolder = (TaggedHolder) this.source;
                Activity activity = (Activity) this.container;
                // The holder's dialog is dismissed first, then the picker opens with the stored
                // position and value.
                taggedHolder.dismissDialog();
                ChatDialogs.showGamePicker(activity, this.position, this.value, (MomentsApi) this.target, (ChatActionHandler) this.anchor);
                return;
            case 1:
                boolean[] flags = (boolean[]) this.source;
                int index = this.position;
                // Toggles the entry in place. A position outside the array throws
                // ArrayIndexOutOfBoundsException before any vibration or tint happens.
                flags[index] = !flags[index];
                AppUtils6.vibrateShort(view);
                LiveCameraActivity.updateSelectionTint((FrameLayout) this.container, this.value, (LiveCameraActivity) this.target, (View) this.anchor, flags[index], true);
                return;
            default:
                ChatActivity chatActivity = (ChatActivity) this.source;
                // The verifier goes into a static field of KeyQrScanActivity before the activity
                // starts, and a later click replaces it. The prefix extra is sent as an empty
                // string.
                KeyQrScanActivity.scanCallback = new ChatCodeVerifier(this.position, this.value, (TextView) this.target, (MaterialButton) this.anchor, (StateFlags) this.container, chatActivity);
                chatActivity.startActivity(new Intent(chatActivity, KeyQrScanActivity.class).putExtra("prefix", ""));
                return;
        }
    }
}
