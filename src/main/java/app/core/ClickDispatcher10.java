/*
 * One click listener serving three controls of a StatsOverlay, with kind picking the behaviour.
 * Every branch reads or advances the overlay's shared index into its items list and calls back
 * into the overlay, so the overlay must keep index and items consistent between clicks.
 */
package app.core;

import android.os.SystemClock;
import android.view.View;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class ClickDispatcher10 implements View.OnClickListener {
  public final int kind;
  public final StatsOverlay outer;

  public ClickDispatcher10(StatsOverlay outer, int kind) {
    this.kind = kind;
    this.outer = outer;
  }

  @Override public void onClick(View v) {
    StatsOverlay overlay = outer;
    // Kind 0 sends the current item's message id to primaryCallback and then cycles. Kind 1 defers
    // to the listener if one is set, otherwise it cycles. Any other kind sends the id to
    // secondaryCallback, with debouncing.
    switch (kind) {
      case 0: {
        List items = overlay.items;
        // getOrNull yields null for an out-of-range index or an empty list, so id becomes 0 and
        // the click does nothing.
        ChatPinInfo ch = (ChatPinInfo) CollectionsKt.getOrNull(items, overlay.index);
        int id = ch != null ? ch.messageId : 0;
        if (id > 0) {
          overlay.primaryCallback.invoke(id);
          if (overlay.items.size() >= 2) {
            // Wraps around the list: with 3 items, index 2 becomes (2 + 1) % 3 = 0. A single item
            // never advances.
            overlay.index = (overlay.index + 1) % overlay.items.size();
            overlay.bindCurrent(true);
          }
        }
        return;
      }
      case 1: {
        ChatActions cb = overlay.listener;
        // A set listener takes priority, and the index is left unchanged.
        if (cb != null) {
          cb.invoke();
        } else if (overlay.items.size() >= 2) {
          overlay.index = (overlay.index + 1) % overlay.items.size();
          overlay.bindCurrent(true);
        }
        return;
      }
      default: {
        // Ignore repeated taps within 600 ms.
        long now = SystemClock.elapsedRealtime();
        // With lastClickTime 500, a tap at 1000 is ignored (500 < 600) and lastClickTime stays
        // 500; a tap at 1100 passes and records 1100.
        if (now - overlay.lastClickTime >= 600L) {
          overlay.lastClickTime = now;
          List items = overlay.items;
          ChatPinInfo ch = (ChatPinInfo) CollectionsKt.getOrNull(items, overlay.index);
          int id = ch != null ? ch.messageId : 0;
          if (id > 0) {
            overlay.secondaryCallback.invoke(id);
          }
        }
        return;
      }
    }
  }
}
