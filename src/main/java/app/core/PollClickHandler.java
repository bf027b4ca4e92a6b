/*
 * Handles clicks on a game card. It receives the clicked View and acts on the GroupStateHost's
 * AdState and JSON, choosing by mode. Mode 0 sends this index as an answer. Modes 1 and 2 record a
 * reject or accept vote and move on to the next card. Any other mode sums up the recorded votes
 * into a selection object. Every branch returns UnitValue.INSTANCE, and checked exceptions from
 * JSON work are rethrown unchecked.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PollClickHandler implements ValueTransform {
   public final int mode;
   public final GroupStateHost state;
   /**
    * In modes 0 to 2 the index names a single item. In the default mode it is the number of
    * leading options that go into the selection.
    */
   public final int index;

   public PollClickHandler(GroupStateHost state, int index, int mode) {
      this.mode = mode;
      this.state = state;
      this.index = index;
   }

   @Override
   public Object invoke(Object value) {
      try {
         int currentMode = this.mode;
         UnitValue unit = UnitValue.INSTANCE;
         int position = this.index;
         GroupStateHost host = this.state;
         View view = (View)value;
         JSONObject selection;
         switch (currentMode) {
            case 0:
               Handler sendHandler = GameCardRenderer.mainHandler;
               AdState adState = host.state;
               // The action flag blocks repeat sends while one is in flight, and the view is
               // disabled and dimmed to 55% alpha.
               if (!adState.actionInProgress) {
                  adState.actionInProgress = true;
                  ++adState.actionCount;
                  view.setEnabled(false);
                  view.setAlpha(0.55F);
                  FrameLayout container = host.layout;
                  Activity activity = host.activity;
                  int stateId = adState.peerId;
                  Context appContext = activity.getApplicationContext();
                  int sessionId = host.myId;
                  // AnswerCallback takes the application context, the host's own id, the state,
                  // its peerId and the container. The container lets the result reach the same
                  // card layout.
                  AnswerCallback task = new AnswerCallback(appContext, sessionId, adState, stateId, container, null, activity);
                  Handler taskHandler = GameCardRenderer.mainHandler;
                  // The answer is sent as the decimal text of the index, so index 2 is sent as
                  // "2".
                  GameCardRenderer.sendAnswer(host, String.valueOf(position), task);
               }
               break;
            case 1:
               Handler rejectHandler = GameCardRenderer.mainHandler;
               AdState rejectState = host.state;
               // Records 0 for this item and moves matchIndex to the following item before
               // re-rendering.
               rejectState.matchVotes.put(position, 0);
               rejectState.matchIndex = position + 1;
               GameCardRenderer.renderCard(host.layout, rejectState);
               break;
            case 2:
               Handler acceptHandler = GameCardRenderer.mainHandler;
               AdState acceptState = host.state;
               // An accept stores 1 where a reject stores 0. The default branch treats only 1 as
               // selected.
               acceptState.matchVotes.put(position, 1);
               acceptState.matchIndex = position + 1;
               GameCardRenderer.renderCard(host.layout, acceptState);
               break;
            default:
               Handler submitHandler = GameCardRenderer.mainHandler;
               JSONArray options = host.json.optJSONArray("options");
               // When the host JSON has no "options" array, the click does nothing and the button
               // stays enabled.
               if (options != null) {
                  selection = new JSONObject();

                  for(int i = 0; i < position; ++i) {
                     JSONObject option = options.optJSONObject(i);
                     // The key is the option's "idx" value, or the loop index when that value or
                     // the option itself is missing. For example, options with idx 5, 7 and 9 give
                     // the keys "5", "7" and "9".
                     String key = String.valueOf(option != null ? option.optInt("idx", i) : i);
                     Integer answer = (Integer)host.state.matchVotes.get(i);
                     byte selected;
                     // Items with no recorded vote count as 0. With index 3 and votes {0:1, 1:0},
                     // the selection built from the keys above is {"5":1, "7":0, "9":0}.
                     if (answer != null && answer == 1) {
                        selected = 1;
                     } else {
                        selected = 0;
                     }

                     selection.put(key, selected);
                  }

                  // disableAndInvoke gets the view, a GroupStateAction in mode 2 and a
                  // CallbackDispatcher14 that carries the built selection.
                  GameCardRenderer.disableAndInvoke(host, view, new GroupStateAction(host, 2), new CallbackDispatcher14(host, selection, 29));
               }
         }

         return unit;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as JSONException without declaring them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
