/*
 * Dispatches TaskRunnable work by its kind, reading the task's four untyped slots (first to
 * fourth) and casting each one to what that case needs. Kind 21 either shows an error toast or
 * opens a conversation from a profile screen. Kind 4 rebuilds a conversation list from assistant,
 * pinned and other entries, moves personalized entries forward and refreshes the adapter only when
 * the item keys changed. Kind 13 forwards to a moments query, and kind 18 applies a loaded
 * comments page together with new paging state. Kinds 4, 18 and 21 check that the screen is still
 * alive before touching any view; kind 13 does not.
 */
package app.ui;

import me.velrator.friendstime.ConversationsFragment;

/**
 * Cases 4, 13, 18 and 21 of TaskRunnable.run(), with the methods they call, moved out unchanged
 * (fields read from the task as self). They were written for another version of the app: the
 * conversation list (ConversationsFragment, AiAssistantListAdapter, ItemKeyFormatter exist
 * nowhere), the moments query (MomentsLoader, MomentsQuery, MomentsResultCallback), the comments
 * page (FeedOptions, ItemValue, PagingState) and the decrypted profile note that opens a
 * conversation (ChatLauncher and ProfileActivity.openConversation exist nowhere; its only creator,
 * DeferredAction2 6, is created by nothing). Nothing in the tree creates those kinds. Left out
 * of the build; the imports of TaskRunnable apply.
 */
final class TaskRunnableOther {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private TaskRunnableOther() {
    }

    /**
     * The kind-4 constructor of TaskRunnable (no caller): the last argument goes into second, which
     * holds the pinned list, and the middle two go into third and fourth, as applyConversations reads
     * them.
     */
    static TaskRunnable create(ConversationsFragment first, MenuAnchor third, MenuAnchor fourth, MenuAnchor second) {
        // The literal 4 is the kind that run() sends to applyConversations.
        return new TaskRunnable(first, second, third, fourth, 4);
    }
   public TaskRunnable(ConversationsFragment first, MenuAnchor third, MenuAnchor fourth, MenuAnchor second) {
      this.kind = 4;
      this.first = first;
      this.third = third;
      this.fourth = fourth;
      this.second = second;
   }
    */

    static void run(TaskRunnable self) {
      // Any kind not listed here falls out of the switch and does nothing.
      switch (self.kind) {
         case 21: {
            ProfileActivity activity = (ProfileActivity) self.first;
            String conversationKey = (String) self.second;
            MenuAnchor errorRef = (MenuAnchor) self.third;
            UserSummary user = (UserSummary) self.fourth;
            // If the activity is finishing or destroyed, the result is dropped and nothing is
            // shown.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               // A null key means no conversation could be opened, and errorRef.value gives the
               // reason. "no_key" or "no_x25519" selects the second string resource; any other
               // value selects the first.
               if (conversationKey == null) {
                  String text = activity.getString(!Checks.areEqual(errorRef.value, "no_key") && !Checks.areEqual(errorRef.value, "no_x25519")
                        ? 2131964768 : 2131964764);
                  ToastHelper.showError(activity, text);
               } else {
                  // Both calls run, in this order, with the same user and key.
                  ChatLauncher.open(activity, user.id, conversationKey, user.name);
                  activity.openConversation(user, conversationKey);
               }
            }
            return;
         }
         case 4:
            applyConversations(self);
            return;
         case 13:
            runMomentQuery(self);
            return;
         case 18:
            onCommentsLoaded(self);
            return;
      }
    }

   /**
    * Builds the new list in this order: the assistant (when enabled and not already among the
    * others), then the pinned entries, then the rest. It then moves personalized entries forward,
    * and copies the result into items only when the keys differ.
    */
   private static void applyConversations(TaskRunnable self) {
      ConversationsFragment fragment = (ConversationsFragment) self.first;
      MenuAnchor pinnedRef = (MenuAnchor) self.second;
      MenuAnchor assistantRef = (MenuAnchor) self.third;
      MenuAnchor othersRef = (MenuAnchor) self.fourth;
      // items is read before the check, but nothing at all changes when the fragment is not added.
      boolean added = fragment.isAdded();
      ArrayList items = fragment.items;
      if (added) {
         View loader = fragment.loader;
         if (loader == null) {
            // An unset loader ends the update with an exception here, before any list work is
            // done.
            Checks.throwUninitialized("loader");
            throw null;
         }

         // 8 is View.GONE.
         loader.setVisibility(8);
         ConversationsFragment.setVisible(fragment.progressRow, false);
         SwipeRefreshLayout swipe = fragment.swipe;
         if (swipe == null) {
            Checks.throwUninitialized("swipe");
            throw null;
         }

         swipe.setRefreshing(false);
         ArrayList list = new ArrayList<>();
         Context context = fragment.requireContext();
         // The preference is read fresh on every update and defaults to true, so the assistant
         // shows when the preference was never set.
         boolean aiEnabled = context.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", 0)
               .getBoolean("ai_enabled", true);
         // the assistant goes first unless the server list already contains it
         if (aiEnabled && assistantRef.value != null) {
            // Duplicates are matched by id. For example, with an assistant of id 7 and id 7
            // already in the other list, it is not prepended and keeps its place among the others.
            boolean alreadyListed = false;
            List others = (List) othersRef.value;
            if (others != null && !others.isEmpty()) {
               for (Object o : others) {
                  if (((AiAssistantProfile) o).id == ((AiAssistantProfile) assistantRef.value).id) {
                     alreadyListed = true;
                     break;
                  }
               }
            }

            if (!alreadyListed) {
               list.add(assistantRef.value);
            }
         }

         // An id of 0 stands for "no assistant" here and in the filter for the rest below.
         AiAssistantProfile assistant = (AiAssistantProfile) assistantRef.value;
         int assistantId;
         if (assistant != null) {
            assistantId = assistant.id;
         } else {
            assistantId = 0;
         }

         // Only a positive id sets the highlight; otherwise the adapter keeps whatever
         // highlightedId it had.
         if (assistantId > 0) {
            AiAssistantListAdapter adapter = fragment.adapter;
            if (adapter == null) {
               Checks.throwUninitialized("adapter");
               throw null;
            }

            adapter.highlightedId = assistantId;
         }

         // A null pinned list falls back to the current items with priority above 0.
         List pinned = (List) pinnedRef.value;
         if (pinned == null) {
            ArrayList filtered = new ArrayList<>();
            pinned = filtered;
            for (Object o : items) {
               if (((AiAssistantProfile) o).priority > 0) {
                  filtered.add(o);
               }
            }
         }

         list.addAll(pinned);
         // The fallback keeps entries with priority 0 or less, drops the assistant and drops
         // hiddenIds. A server list is used as it comes.
         List rest = (List) othersRef.value;
         if (rest == null) {
            ArrayList filtered = new ArrayList<>();
            rest = filtered;
            for (Object o : items) {
               AiAssistantProfile profile = (AiAssistantProfile) o;
               if (profile.priority <= 0 && (assistantId == 0 || profile.id != assistantId) && !fragment.hiddenIds.contains(profile.id)) {
                  filtered.add(o);
               }
            }
         }

         list.addAll(rest);
         // onListBuilt receives the same list object that the reorder below clears and refills.
         fragment.onListBuilt(list, assistantId);
         try {
            // Any Throwable from reading the personalization or from reordering is swallowed. If
            // it is thrown before the list is rewritten, the list keeps its order.
            LinkedHashSet pinnedKeys = new ChatPersonalization(Objects.requireNonNull(fragment.requireContext())).pinnedKeys();
            if (!pinnedKeys.isEmpty()) {
               int start;
               // start is 1 only when the first entry is the assistant, which keeps the assistant
               // out of the reorder.
               if (!list.isEmpty() && aiEnabled && assistantRef.value != null
                     && ((AiAssistantProfile) list.get(0)).id == ((AiAssistantProfile) assistantRef.value).id) {
                  start = 1;
               } else {
                  start = 0;
               }

               // personalized entries move ahead of the rest, the assistant stays on top
               Iterable sortable = list.subList(start, list.size());
               // A stable partition. For example, with pinnedKeys holding B's key, [A (assistant),
               // C, B, D] becomes [A, B, C, D].
               ArrayList preferred = new ArrayList<>();
               for (Object o : sortable) {
                  AiAssistantProfile profile = (AiAssistantProfile) o;
                  if (pinnedKeys.contains(Checks.itemKey(profile.id, profile.priority))) {
                     preferred.add(o);
                  }
               }

               ArrayList remaining = new ArrayList<>();
               for (Object o : sortable) {
                  AiAssistantProfile profile = (AiAssistantProfile) o;
                  if (!pinnedKeys.contains(Checks.itemKey(profile.id, profile.priority))) {
                     remaining.add(o);
                  }
               }

               ArrayList sorted = new ArrayList<>();
               if (start == 1) {
                  sorted.add(list.get(0));
               }

               sorted.addAll(preferred);
               sorted.addAll(remaining);
               list.clear();
               list.addAll(sorted);
            }
         } catch (Throwable ignored) {
         }

         // The old and new lists are compared as joined item keys. items is replaced, the adapter
         // notified and the view scrolled to top only when the keys differ, so an unchanged reload
         // keeps its scroll position.
         if (!CollectionHelpers.joinToString(list, "\n", null, null, 0, new ItemKeyFormatter(5), 30)
               .equals(CollectionHelpers.joinToString(items, "\n", null, null, 0, new ItemKeyFormatter(5), 30))) {
            items.clear();
            items.addAll(list);
            fragment.notifyListChanged();
            RecyclerView recycler = fragment.recycler;
            if (recycler == null) {
               Checks.throwUninitialized("recycler");
               throw null;
            }

            ResourceUtils.scrollToTop(recycler, false);
         }

         // Suggestions show only when both server lists are null and items is empty. Empty server
         // lists show the empty view instead.
         boolean nothingLoaded = othersRef.value == null && pinnedRef.value == null;
         if (items.isEmpty() && nothingLoaded) {
            fragment.loadSuggestions();
            LinearLayout empty = fragment.empty;
            if (empty == null) {
               Checks.throwUninitialized("empty");
               throw null;
            }

            ConversationsFragment.setVisible(empty, false);
            ConversationsFragment.setVisible(fragment.suggestionsView, true);
         } else {
            ConversationsFragment.setVisible(fragment.suggestionsView, false);
            LinearLayout empty = fragment.empty;
            if (empty == null) {
               Checks.throwUninitialized("empty");
               throw null;
            }

            // The empty view is visible exactly when items is empty.
            ConversationsFragment.setVisible(empty, items.isEmpty());
         }
      }
   }

   /**
    * Passes the four slots straight through, with no lifecycle check.
    */
   private static void runMomentQuery(TaskRunnable self) {
      MomentsLoader.runQuery((Context) self.first, (MomentsQuery) self.second, (PlaceMomentCallback) self.third, (MomentsResultCallback) self.fourth);
   }

   /**
    * A null comments list means the load failed.
    */
   private static void onCommentsLoaded(TaskRunnable self) {
      PostDetailActivity activity = (PostDetailActivity) self.first;
      List comments = (List) self.second;
      FeedOptions options = (FeedOptions) self.third;
      ItemValue page = (ItemValue) self.fourth;
      boolean finishing = activity.isFinishing();
      ArrayList items = activity.comments;
      if (finishing || activity.isDestroyed()) {
         return;
      }

      View loader = activity.loader;
      if (loader == null) {
         Checks.throwUninitialized("loader");
         throw null;
      }

      loader.setVisibility(8);
      SwipeRefreshLayout swipe = activity.swipe;
      if (swipe == null) {
         Checks.throwUninitialized("swipe");
         throw null;
      }

      swipe.setRefreshing(false);
      // The page size is 200 with extended options and 100 otherwise. hasMore comes from the
      // server page when present; otherwise a full page means more. For example, with a page size
      // of 100, 100 comments give true and 57 give false.
      if (comments != null) {
         int pageSize;
         if (options.isExtended()) {
            pageSize = 200;
         } else {
            pageSize = 100;
         }

         // Each successful load replaces activity.paging with a new state; a failed load keeps the
         // previous one.
         PagingState paging = new PagingState(pageSize);
         Boolean hasMore;
         if (page != null) {
            hasMore = page.hasMore;
         } else {
            hasMore = null;
         }

         paging.loading = false;
         int count = paging.loadedCount = comments.size();
         paging.hasMore = hasMore != null ? hasMore.booleanValue() : count >= pageSize;
         activity.paging = paging;
      }

      // loadFailed is set before the adapter is notified in either branch.
      activity.loadFailed = comments == null;
      if (comments == null) {
         String text = activity.getString(2131955933);
         ToastHelper.showError(activity, text);
         // On failure the old comments stay in items, and the adapter is still notified.
         RecyclerView recycler = activity.recycler;
         if (recycler == null) {
            Checks.throwUninitialized("recycler");
            throw null;
         }

         // With no adapter attached, no refresh happens and no error is raised.
         RecyclerView.Adapter adapter = recycler.getAdapter();
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      } else {
         items.clear();
         // items is replaced wholesale with what buildItems returns.
         items.addAll(activity.buildItems(comments));
         RecyclerView recycler = activity.recycler;
         if (recycler == null) {
            Checks.throwUninitialized("recycler");
            throw null;
         }

         RecyclerView.Adapter adapter = recycler.getAdapter();
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }
   }
}
