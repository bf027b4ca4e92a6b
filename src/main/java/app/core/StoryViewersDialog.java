/*
 * Shows a list of a story's viewers in a SheetDialog. loadViewers sends the authorized viewers
 * request for storyId, and the answer goes to a ParsedPayload callback built over this dialog.
 * render copies the current tab's list into the adapter and sets the header count and the empty
 * state. While empty is true, render switches to the error view, whose retry calls loadViewers,
 * and that clears the flag again. headerText, adapter and emptyText must be assigned before these
 * methods run, or they throw.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class StoryViewersDialog {

   public final Activity activity;
   public final int storyId;
   public final StoryApi token;
   public final Action api;
   public final SheetDialog dialog;
   public final Handler handler;
   /**
    * viewers backs tab 0 and filteredViewers every other tab value.
    */
   public List viewers;
   public List filteredViewers;
   public TextView headerText;
   public StoryViewerAdapter adapter;
   public RecyclerView recycler;
   /**
    * 0 selects viewers with the first header string, icon and message. Any other value selects
    * filteredViewers with the second set.
    */
   public int tab;
   public FtuiEmptyState emptyText;
   /**
    * When true, render shows the error view instead of a list. loadViewers resets it to false.
    */
   public boolean empty;


   public StoryViewersDialog(StoriesViewerActivity activity, int storyId, StoryApi api, Action callback) {
      // Kotlin null check: a null api throws before the dialog is built.
      api.getClass();
      this.activity = activity;
      this.storyId = storyId;
      this.token = api;
      this.api = callback;
      SheetDialog dialog = new SheetDialog(activity, 0);
      dialog.setOnDismissListener(new DismissAction(7, this));
      this.dialog = dialog;
      this.handler = new Handler(Looper.getMainLooper());
      // Both lists start on the same EmptyItemList.INSTANCE object.
      List list = EmptyItemList.INSTANCE;
      this.viewers = list;
      this.filteredViewers = list;
   }

   public final void loadViewers() {
      // Cleared first, so a render after this call shows the list instead of the earlier error
      // view.
      this.empty = false;
      TextView text = this.headerText;
      if(text == null) {
         Intrinsics.throwUninitializedPropertyAccessException("headerText");
         throw null;
      } else {
         text.setText(this.activity.getString(2131957109));
         ParsedPayload cb = new ParsedPayload(11, this);
         StoryApi storyApi = this.token;
         Request httpRequest;
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder = AppHelpers2.buildUrl("https://api.example/ajax/api_stories.php?action=viewers&story_id=", this.storyId, requestBuilder);
         // The bearer token is read from the StoryApi given to the constructor at the time of each
         // request.
         httpRequest = AppHelpers2.buildGetRequest("Bearer ", storyApi.accessToken, requestBuilder, "Authorization");
         // Asynchronous: this returns before the answer arrives, and the result reaches the dialog
         // through cb.
         storyApi.getHttpClient().newCall(httpRequest).enqueue(new ClientHolder(cb, storyApi, 10));
      }
   }

   public final void render() {
      if(this.empty) {
         this.showEmptyState();
      } else {
         List list;
         // For example, tab 1 with three filtered viewers puts 3 into the second header string.
         if(this.tab == 0) {
            list = this.viewers;
         } else {
            list = this.filteredViewers;
         }

         int count;
         if(this.tab == 0) {
            count = this.viewers.size();
         } else {
            count = this.filteredViewers.size();
         }

         TextView textView = this.headerText;
         if(textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerText");
            throw null;
         } else {
            Context context = this.activity;
            if(this.tab == 0) {
               textView.setText(context.getString(2131957115, new Object[]{Integer.valueOf(count)}));
            } else {
               textView.setText(context.getString(2131957112, new Object[]{Integer.valueOf(count)}));
            }

            StoryViewerAdapter adapter = this.adapter;
            if(adapter != null) {
               // Copies the chosen list into adapter.items instead of swapping the reference, then
               // asks for a full refresh.
               ArrayList items = adapter.items;
               items.clear();
               items.addAll(list);
               adapter.notifyDataSetChanged();
               View view = this.emptyText;
               if(view == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                  throw null;
               }

               // 0 is View.VISIBLE and 8 is View.GONE, so the empty state shows only for an empty
               // list. It is still configured below either way.
               view.setVisibility(list.isEmpty() ? 0 : 8);

               FtuiEmptyState eview = this.emptyText;
               if(eview == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                  throw null;
               } else {
                  int status;
                  if(this.tab == 0) {
                     status = 2131231086;
                  } else {
                     status = 2131231124;
                  }

                  String message;
                  if(this.tab == 0) {
                     message = context.getString(2131957111);
                  } else {
                     message = context.getString(2131957110);
                  }

                  try {
                     // 1 is the polite live region, so accessibility services announce changes to
                     // the empty state.
                     eview.setAccessibilityLiveRegion(1);
                  } catch (Throwable ignored) {
                  }

                  ft.DialogHelper.setupEmptyState(eview, status, message, null, null, null, Severity.NEUTRAL);
                  // Text and action are set to null after setupEmptyState, leaving the icon and
                  // message chosen above as the content of this state.
                  eview.setText(null);
                  eview.setAction(null, null);
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
         }
      }
   }

   /**
    * Error view: empties the adapter and shows emptyText bound to the network error state, whose
    * retry loads the viewers again.
    */
   public final void showEmptyState() {
      TextView headerView = this.headerText;
      if(headerView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("headerText");
         throw null;
      } else {
         // The header switches to the error string and the adapter is emptied, so earlier viewers
         // do not stay listed under it.
         headerView.setText(this.activity.getString(2131960959));
         List emptyList = EmptyItemList.INSTANCE;
         StoryViewerAdapter adapter = this.adapter;
         if(adapter != null) {
            ArrayList items = adapter.items;
            items.clear();
            items.addAll(emptyList);
            adapter.notifyDataSetChanged();
            View emptyView = this.emptyText;
            if(emptyView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("emptyText");
               throw null;
            } else {
               emptyView.setVisibility(View.VISIBLE);
               FtuiEmptyState eview = this.emptyText;
               if(eview == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("emptyText");
                  throw null;
               } else {
                  // Retry loads the viewers again.
                  ft.DialogHelper.bindNetworkErrorState(eview, () -> {
                     loadViewers();
                     return UnitValue.INSTANCE;
                  }, null, null);
               }
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
         }
      }
   }
}
