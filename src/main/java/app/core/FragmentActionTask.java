/*
 * Deferred action on a MessagesFragment whose mode, set at construction, picks one job. The jobs
 * read a preference flag, toggle the spinner and loading state, reload or load threads, open group
 * chat creation, post work to the fragment's handler, or refresh the adapter. Modes that touch the
 * context or start activities first check that the fragment is attached.
 */
package app.core;

import android.content.Intent;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.MessagesFragment;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentActionTask
   implements Action {
  public final int mode;
  public final MessagesFragment fragment;

  public FragmentActionTask(MessagesFragment msgs, int action) {
    this.mode = action;
    this.fragment = msgs;
  }

  @Override
  public final Object invoke() {
    int i = this.mode;
    boolean useSignalWs = false;
    UnitValue unitValue = UnitValue.INSTANCE;
    MessagesFragment msgs = this.fragment;
    switch (i) {
      case 0:
        try {
          // requireContext throws when the fragment is detached; that and any other failure leave
          // the flag false.
          useSignalWs = msgs.requireContext().getSharedPreferences("app_config", 0).getBoolean("use_signal_ws", false);
        } catch (Throwable unused) {
        }
        return Boolean.valueOf(useSignalWs);
      case 1:
        MessagesFragment.setVisible(msgs.loadingView, false);
        if (msgs.isAdded()) {
          boolean showSpinner = false;
          msgs.updateState(showSpinner);
        }
        return unitValue;
      case 2:
        msgs.loadThreads(false);
        return unitValue;
      case 3:
        if (msgs.isAdded()) {
          Intent intent = new Intent(msgs.requireContext(), GroupChatCreateActivity.class);
          msgs.startActivity(intent);
        }
        return unitValue;
      case 4:
        // Mode 4 does no work here; it queues FragmentActionRunnable in mode 1 on the fragment's
        // handler.
        Handler handler = msgs.handler;
        Runnable task = new FragmentActionRunnable(msgs, 1);
        handler.post(task);
        return unitValue;
      case 5:
        msgs.reload();
        return unitValue;
      case 6:
        if (msgs.isAdded()) {
          boolean showSpinner = true;
          msgs.updateState(showSpinner);
        }
        return unitValue;
      case 7:
        // Unlike modes 1 and 6, this runs without the isAdded check.
        boolean showSpinner = false;
        msgs.updateState(showSpinner);
        return unitValue;
      default:
        if (msgs.isAdded()) {
          // An uninitialized adapter throws inside the try, so the refresh is skipped but
          // updateState(true) still runs.
          try {
            RecyclerView.Adapter adapter = msgs.adapter;
            if (adapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("adapter");
              throw null;
            }
            adapter.notifyDataSetChanged();
          } catch (Throwable unused2) {
          }
          showSpinner = true;
          msgs.updateState(showSpinner);
        }
    }
    return unitValue;
  }
}
