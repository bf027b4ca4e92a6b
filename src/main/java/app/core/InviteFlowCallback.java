/*
 * A single-argument callback whose behaviour is fixed by the constructor that built it. The six
 * generic fields hold different objects for each kind and are cast back in invoke. Kind 0 posts a
 * GameActionTask with a JSON response to the main thread, kind 1 reruns a search filter when a
 * query arrives, and kind 2 sends a page invite for one person when a button is tapped. number is
 * passed along in kinds 0 and 1 and sent as page_id in kind 2.
 */
package app.core;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

import me.velrator.ftui.FtuiSearchField;
import me.velrator.ftui.FtuiStateHost;

import okhttp3.FormBody;

import org.json.JSONObject;

public final class InviteFlowCallback implements ValueTransform {
   public final int kind;
   public final Serializable first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;
   public final Activity activity;
   public final int number;

   /**
    * Kind 1 constructor. The holder flag gates filtering, and the lists, adapter and state host
    * are handed to the filter as they are.
    */
   public InviteFlowCallback(BooleanHolder active, FtuiSearchField field, ArrayList items, ArrayList filtered, FriendsListAdapter adapter, FtuiStateHost stateHost, Activity activity, int number) {
      this.kind = 1;
      this.first = active;
      this.second = field;
      this.third = items;
      this.fourth = filtered;
      this.fifth = adapter;
      this.sixth = stateHost;
      this.activity = activity;
      this.number = number;
   }

   @Override
   public final Object invoke(Object value) {
      // Each case casts the fields back to the types its own constructor stored. The kind is set
      // only by the constructors, so each case always finds its matching types.
      int kind = this.kind;
      UnitValue unit = UnitValue.INSTANCE;
      Object sixth = this.sixth;
      Object fifth = this.fifth;
      Object fourth = this.fourth;
      Object third = this.third;
      Object second = this.second;
      Serializable first = this.first;
      switch(kind) {
      case 0: {
         String page = (String)first;
         String card = (String)second;
         JSONObject payload = (JSONObject)third;
         AdState state = (AdState)fourth;
         FrameLayout container = (FrameLayout)fifth;
         Action callback = (Action)sixth;
         JSONObject response = (JSONObject)value;
         // Posting to the main-looper handler makes the task run on the UI thread, whichever
         // thread delivers the response.
         GameCardRenderer.mainHandler.post(new GameActionTask(state, this.number, container, response, callback, payload, this.activity, page, card));
         return unit;
      }
      case 1: {
         BooleanHolder active = (BooleanHolder)first;
         FtuiSearchField field = (FtuiSearchField)second;
         ArrayList items = (ArrayList)third;
         ArrayList filtered = (ArrayList)fourth;
         FriendsListAdapter adapter = (FriendsListAdapter)fifth;
         FtuiStateHost stateHost = (FtuiStateHost)sixth;
         String query = (String)value;
         // Filtering runs only while the holder flag is true; otherwise the new query has no
         // effect.
         if (active.value) {
            ActionHelper.applySearchFilter(field, items, filtered, adapter, stateHost, this.activity, this.number);
         }

         return unit;
      }
      default: {
         SerializableInt selectedCount = (SerializableInt)first;
         PagesClient client = (PagesClient)second;
         PagePerson person = (PagePerson)third;
         SerializableInt sentCount = (SerializableInt)fourth;
         ArrayList list = (ArrayList)fifth;
         TextView counterView = (TextView)sixth;
         TextView button = (TextView)value;
         // Nothing is sent unless selectedCount is above zero. The button is disabled before the
         // request starts.
         if (selectedCount.value > 0) {
            button.setEnabled(false);
            // ids holds only this person's user id, and it goes through the same positive-id,
            // distinct and limit steps as a longer list would.
            Iterable ids = CollectionsKt.listOf(person.userId);
            FriendsLoadLambda onDone = new FriendsLoadLambda(this.activity, button, selectedCount, sentCount, person, list, counterView);
            // page_id is number as a decimal string. user_ids is added below as a comma-joined
            // list, so a person with userId 42 gives user_ids "42".
            FormBody.Builder builder = (new FormBody.Builder()).add("page_id", String.valueOf(this.number));
            ArrayList positiveIds = new ArrayList();
            for(Object id : ids) {
               // Ids of zero or below are dropped before the request is built.
               if (((Number)id).intValue() > 0) {
                  positiveIds.add(id);
               }
            }

            // At most 50 distinct user ids per request
            client.post("https://app.example/ajax/api_pages.php?action=invite_send", "POST", builder.add("user_ids", CollectionsKt.joinToString(CollectionsKt.take(CollectionsKt.distinct(CollectionsKt.toList(positiveIds)), 50), ",", "", "", -1, "...", null)).build(), new PokeResponseListener(onDone, client, 16));
         }

         return unit;
      }
      }
   }

   /**
    * Kind 2 constructor: it stores the counters, client, person, list and counter view for the
    * invite request and its completion handler.
    */
   public InviteFlowCallback(SerializableInt selectedCount, PagesClient client, int number, PagePerson person, Activity activity, SerializableInt sentCount, ArrayList list, TextView counterView) {
      this.kind = 2;
      this.first = selectedCount;
      this.second = client;
      this.number = number;
      this.third = person;
      this.activity = activity;
      this.fourth = sentCount;
      this.fifth = list;
      this.sixth = counterView;
   }

   /**
    * Kind 0 constructor: it stores the page and card strings, payload, ad state, container and
    * callback for the GameActionTask.
    */
   public InviteFlowCallback(String page, String card, JSONObject payload, AdState state, int number, FrameLayout container, Action callback, Activity activity) {
      this.kind = 0;
      this.first = page;
      this.second = card;
      this.third = payload;
      this.fourth = state;
      this.number = number;
      this.fifth = container;
      this.sixth = callback;
      this.activity = activity;
   }
}
