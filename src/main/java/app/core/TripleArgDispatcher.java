/*
 * Adapts a three-argument callback into a UiActionTask handed to the owning GroupExtrasSection's
 * runOnMainThread. The first argument is cast to the list type that kind selects and the third to
 * a String, while the second is ignored. The task also carries the stored position and the owner.
 * A first argument of the wrong type throws ClassCastException before anything is handed over.
 */
package app.core;

import kotlin.Unit;

public final class TripleArgDispatcher implements TripleParamFunction {
   // Selects which list type and task variant this instance handles.
   public final int kind;
   public final GroupExtrasSection owner;
   public final int position;

   public TripleArgDispatcher(GroupExtrasSection owner, int position, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.position = position;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      switch(this.kind) {
      case 0: {
         ChallengeList list = (ChallengeList)first;
         String text = (String)third;
         int position = this.position;
         GroupExtrasSection owner = this.owner;
         UiActionTask task = new UiActionTask(position, owner, list, text, 7);
         owner.runOnMainThread(task);
         break;
      }
      case 1: {
         ListingList list = (ListingList)first;
         String text = (String)third;
         int position = this.position;
         GroupExtrasSection owner = this.owner;
         UiActionTask task = new UiActionTask(position, owner, list, text, 6);
         owner.runOnMainThread(task);
         break;
      }
      // Any kind other than 0 or 1 expects a Leaderboard and builds the task with variant 8.
      default: {
         Leaderboard list = (Leaderboard)first;
         String text = (String)third;
         int position = this.position;
         GroupExtrasSection owner = this.owner;
         UiActionTask task = new UiActionTask(position, owner, list, text, 8);
         owner.runOnMainThread(task);
      }
      }

      return Unit.INSTANCE;
   }
}
