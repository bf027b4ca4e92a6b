/*
 * Performs one of two operations on a ReelsFragment, chosen by mode. Mode 0 opens a dialog of five
 * playback speeds, marks the one equal to fragment.getVolume(), and gives each option a
 * ChatUpdateTask carrying its index, the position and both parallel arrays. Any other mode removes
 * the entry at position from fragment.items, updates the adapter, shows a message, and then either
 * fades in the empty layout or moves the pager to a valid index. Both paths return
 * UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import app.ui.ToastHelper;
import kotlin.jvm.internal.Intrinsics;

// ReelsFragment 操作：mode 0 显示速度选项对话框，否则删除指定位置的条目
public final class SpeedOptionsAction implements Action {

    public final ReelsFragment fragment;
    public final int mode;
    public final int position;

    public SpeedOptionsAction(ReelsFragment fragment, int position, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public Object invoke() {
        int mode = this.mode;
        UnitValue result = UnitValue.INSTANCE;
        switch (mode) {
            case 0:
                {
                    ReelsFragment fragment = this.fragment;
                    // The dialog is built only while the fragment is attached and its activity is
                    // neither finishing nor destroyed; otherwise nothing happens.
                    if (fragment.isAdded()) {
                        FragmentActivity activity = fragment.getActivity();
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            // speeds and labels are parallel: index i pairs a speed with its
                            // label, and ChatUpdateTask gets both arrays plus i.
                            float[] speeds = {0.5f, 1.0f, 1.25f, 1.5f, 2.0f};
                            String[] labels = {activity.getString(2131956295), activity.getString(2131956294), "1.25x", "1.5x", activity.getString(2131956293)};

                            TaggedHolder dialog = DialogFactory.createDialog(activity, activity.getString(2131956296), null, true);

                            for (int i = 0; i < speeds.length; i++) {
                                // Exact float equality, so a current value that is not exactly one
                                // of these five leaves no option marked.
                                boolean selected = speeds[i] == fragment.getVolume();
                                // Only the matching option gets a colour; the rest pass null.
                                Integer colorRes = selected ? Integer.valueOf(-14494738) : null;
                                TaggedHolder.addOption(dialog, 2131231255, labels[i], false, colorRes, null, new ChatUpdateTask(i, this.position, 6, speeds, fragment, activity, labels), 20);
                            }

                            // Shown only after every option has been added.
                            dialog.showDialog();
                        }
                    }
                    return result;
                }
            default:
                {
                    ReelsFragment fragment = this.fragment;
                    ArrayList items = fragment.items;
                    int position = this.position;
                    // Out-of-range positions, such as one left stale by an earlier removal, make
                    // this branch do nothing.
                    if (position >= 0 && position < items.size()) {
                        items.remove(position);
                        // Notifying right after the removal keeps the adapter in step with the
                        // list it reads.
                        fragment.getAdapter().notifyItemRemoved(position);
                        // The message needs requireContext, which throws when the fragment is
                        // detached, hence the isAdded check.
                        if (fragment.isAdded()) {
                            Context context = fragment.requireContext();
                            View pager = fragment.pager;
                            // An unset pager raises the uninitialized-property exception rather
                            // than continuing.
                            if (pager == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("pager");
                                throw null;
                            }

                            String message = pager.getContext().getString(2131956266);
                            ToastHelper.show(context, message, null, 0L, 12);
                        }

                        // When the last entry is removed, the empty layout is faded in instead of
                        // moving the pager.
                        if (items.isEmpty()) {
                            LinearLayout empty = fragment.emptyLayout;
                            if (empty == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("empty");
                                throw null;
                            }

                            ReelsFragment.fadeIn(empty);
                        } else {
                            View pager;

                            // Clamps to the new last index: with three entries, removing position
                            // 2 leaves lastIndex 1, so newPos is 1; removing position 0 keeps
                            // newPos 0, which now shows the entry that moved into that slot.
                            int newPos = position;
                            int lastIndex = items.size() - 1;
                            if (newPos > lastIndex) {
                                newPos = lastIndex;
                            }

                            pager = fragment.pager;
                            if (pager != null) {
                                final androidx.viewpager2.widget.ViewPager2 reelPager = fragment.pager;
                                final int scrollTo = newPos;
                                // Posting queues the jump to run after the current UI-thread work
                                // instead of inside it; false switches off the smooth-scroll
                                // animation.
                                pager.post(() -> reelPager.setCurrentItem(scrollTo, false));
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("pager");
                                throw null;
                            }
                        }
                    }

                    return result;
                }
        }
    }
}
