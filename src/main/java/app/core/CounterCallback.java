/*
 * Callback that records one outcome of a batch operation, as a success or a failure, and then
 * passes the whole shared state back to FriendInviteHelper.sendLiveInvite. kind 0 receives an
 * Integer result and any other kind a BaseMessageState; each bumps positiveCount or negativeCount
 * before the call. The counters, sets, dialog and progress view are references owned by the
 * caller. So every instance built over the same AtomicIntegers adds to one running tally,
 * whichever thread invokes it.
 */
package app.core;

import kotlin.jvm.functions.Function1;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class CounterCallback implements Function1, ValueTransform {
   public final int kind;
   /**
    * totalCount and pendingCount are not touched here; they are only passed on to sendLiveInvite
    * together with the two outcome counters.
    */
   public final AtomicInteger positiveCount;
   public final AtomicInteger negativeCount;
   public final AtomicInteger totalCount;
   public final List items;
   public final AtomicInteger pendingCount;
   public final int limit;
   public final String label;
   public final Activity activity;
   public final Handler handler;
   public final LinkedHashSet selectedIds;
   public final LinkedHashSet removedIds;
   public final MemberPickerAdapter4 listener;
   public final SheetDialog dialog;
   public final TextView progressView;

   public CounterCallback(AtomicInteger positiveCount, AtomicInteger negativeCount, AtomicInteger totalCount, List items, AtomicInteger pendingCount, int limit, String label, Activity activity, Handler handler, LinkedHashSet selectedIds, LinkedHashSet removedIds, MemberPickerAdapter4 listener, SheetDialog dialog, TextView progressView, int kind) {
      this.kind = kind;
      this.positiveCount = positiveCount;
      this.negativeCount = negativeCount;
      this.totalCount = totalCount;
      this.items = items;
      this.pendingCount = pendingCount;
      this.limit = limit;
      this.label = label;
      this.activity = activity;
      this.handler = handler;
      this.selectedIds = selectedIds;
      this.removedIds = removedIds;
      this.listener = listener;
      this.dialog = dialog;
      this.progressView = progressView;
   }

   @Override
   public final Object invoke(Object p1) {
      // In kind 0, p1 is unboxed to int, so a null p1 throws NullPointerException and a value of
      // another type throws ClassCastException.
      switch (this.kind) {
         case 0:
            // invoke must return an Object, so both paths return the UnitValue singleton.
            return this.onCountResult((Integer)p1);
         default:
            return this.onMessageResult((BaseMessageState)p1);
      }
   }

   private UnitValue onCountResult(final int r) {
      // Only a strictly positive result counts as success: 3 bumps positiveCount, while 0 or -1
      // bump negativeCount.
      if (r > 0) {
         this.positiveCount.incrementAndGet();
      } else {
         this.negativeCount.incrementAndGet();
      }

      // The increment comes first so the helper sees the updated tallies; the trailing false is
      // the same in both modes.
      FriendInviteHelper.sendLiveInvite(
         this.totalCount,
         this.items,
         this.positiveCount,
         this.pendingCount,
         this.negativeCount,
         this.limit,
         this.label,
         this.activity,
         this.handler,
         this.selectedIds,
         this.removedIds,
         this.listener,
         this.dialog,
         this.progressView,
         false
      );
      return UnitValue.INSTANCE;
   }

   private UnitValue onMessageResult(BaseMessageState result) {
      // Throws NullPointerException on a null result; without it, null would fail the instanceof
      // test and be counted as a failure.
      result.getClass();
      // Only a SentMessage, or a subclass of it, counts as success; every other BaseMessageState
      // increments negativeCount.
      boolean isPositive = result instanceof SentMessage;
      if (isPositive) {
         this.positiveCount.incrementAndGet();
      } else {
         this.negativeCount.incrementAndGet();
      }

      FriendInviteHelper.sendLiveInvite(
         this.totalCount,
         this.items,
         this.positiveCount,
         this.pendingCount,
         this.negativeCount,
         this.limit,
         this.label,
         this.activity,
         this.handler,
         this.selectedIds,
         this.removedIds,
         this.listener,
         this.dialog,
         this.progressView,
         false
      );
      return UnitValue.INSTANCE;
   }
}
