/*
 * Click handler for two buttons of the notifications fragment, chosen by mode. Mode 0 plays a
 * key-tap haptic and a press animation, then opens a demo notification preview dialog. Any other
 * mode opens a small menu dialog with a profile entry and a settings entry. Every dialog action
 * goes to a MenuActionCallback on the same fragment, told apart by its index 0, 1 or 2.
 */
package app.core;

import android.content.Context;
import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.Set;

import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.R;
import app.ui.FtUtils;

public final class FragmentClickListener implements View.OnClickListener {
    public final int mode;
    public final NotificationsFragment fragment;

    public FragmentClickListener(NotificationsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        NotificationsFragment notificationsFragment = this.fragment;
        switch (i) {
            case 0:
                Set set = NotificationsFragment.LIKE_TYPES;
                // The haptic call is skipped for a null view.
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                ViewEffects.animatePress(view);
                Context context = notificationsFragment.requireContext();
                String string = notificationsFragment.getString(R.string.notif_preview_demo_heading);
                String string2 = notificationsFragment.getString(R.string.notif_preview_demo_text);
                String string3 = notificationsFragment.getString(R.string.notif_preview_demo_meta);
                // The preview dialog has a close button and a ✅ glyph; its only callback is
                // MenuActionCallback index 0.
                ft.DialogHelper.showOptionsDialog(context, string, string2, string3, notificationsFragment.getString(R.string.common_close), "✅", false, false, null, new MenuActionCallback(notificationsFragment, 0), 384);
                return;
            default:
                Set set2 = NotificationsFragment.LIKE_TYPES;
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                FragmentActivity activity = notificationsFragment.getActivity();
                // The menu is built only while the fragment has an activity and is added;
                // otherwise the click does nothing beyond the haptic.
                if (activity != null && notificationsFragment.isAdded()) {
                    TaggedHolder builder = DialogFactory.createDialog(activity, notificationsFragment.getString(R.string.classic_menu_title), null, true);
                    String string4 = notificationsFragment.getString(R.string.classic_menu_profile);
                    // The profile item uses callback 1; the settings item below is built with a
                    // subtitle and callback 2.
                    TaggedHolder.addItem(builder, 2131231074, string4, false, null, null, new MenuActionCallback(notificationsFragment, 1), 28);
                    String string5 = notificationsFragment.getString(R.string.nav_settings);
                    TaggedHolder.addItem(builder, 2131231144, string5, true, null, notificationsFragment.getString(R.string.classic_menu_subtitle_settings), new MenuActionCallback(notificationsFragment, 2), 8);
                    builder.showDialog();
                }
                return;
        }
    }
}
