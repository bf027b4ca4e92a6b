/*
 * Bundles many small, unrelated jobs into one Runnable: the constructor stores an integer kind in
 * taskId plus three untyped argument slots, and run() switches on the kind, casts the slots to
 * that kind's types and performs one step. Several kinds work in pairs: one does the slow part
 * (loading an image, inspecting media, calling the server) and then posts a second object, often
 * another UiTask5, to a handler owned by the screen, where the result is applied to views. The UI
 * kinds first check that their activity, fragment or section is still alive, so a late result is
 * dropped instead of touching a dead screen. Each instance runs exactly one branch, and nothing is
 * shared between instances beyond the objects passed in.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.fragment.app.FragmentManager;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import livekit.org.webrtc.EglRenderer;

import me.velrator.friendstime.CommentsActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.FtUtils;
import app.ui.ResponseHandler5;
import app.ui.TwoArgCallback;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;
import kotlin.jvm.internal.Intrinsics;

/**
 * Each job is selected by taskId; the meaning and type of arg1, arg2 and arg3 differ per kind and
 * are fixed only by the casts in the matching switch branch.
 */
public final class UiTask5 implements Runnable {
   /**
    * Chooses the branch in run(); kinds with no case, such as 19 or 21 to 23, fall to the default
    * branch and do nothing.
    */
   public final int taskId;
   public final Object arg2;
   public final Object arg1;
   public final Object arg3;

   /**
    * Positional constructor used by most kinds; note that the parameter order is arg2, arg1, arg3,
    * so callers must pass the slots in that order rather than by number.
    */
   public UiTask5(Object arg2, Object arg1, Object arg3, int id) {
      this.taskId = id;
      this.arg2 = arg2;
      this.arg1 = arg1;
      this.arg3 = arg3;
   }

   /**
    * Same slot layout as the other positional constructor, but with arg3 typed as a String and
    * arg2 as Serializable, which lets callers pick it by argument types; the fields end up
    * identical.
    */
   public UiTask5(String arg3, Serializable arg2, Object arg1, int id) {
      this.taskId = id;
      this.arg3 = arg3;
      this.arg2 = arg2;
      this.arg1 = arg1;
   }

   /**
    * Fixes the kind to 25, which reads exactly these three slots: the context for the session, the
    * activity to return to and the callback to finish with.
    */
   public UiTask5(Context context, Activity activity, ResultCallback2 callback) {
      this.taskId = 25;
      this.arg1 = context;
      this.arg2 = activity;
      this.arg3 = callback;
   }

   @Override
   public final void run() {
      // Kinds 26 and 27 are the only branches that do not use braces; every other case ends with
      // an explicit return, so no branch falls through into the next.
      switch (this.taskId) {
         case 0: {
            Activity activity = (Activity) this.arg2;
            JSONObject json = (JSONObject) this.arg1;
            String error = (String) this.arg3;
            // A result that arrives after the activity started finishing is dropped, because
            // showing a banner on a dead window would fail.
            if (activity.isFinishing() || activity.isDestroyed()) {
               return;
            }

            // A non-null JSON object is treated as the success path and shown as a normal banner;
            // a null object means the request failed and error carries the reason.
            if (json != null) {
               String message = json.optString("message", "");
               String text = null;
               // A server message of "null" is rejected as well as a blank one, since optString
               // can yield that literal text when the field holds JSON null; for example
               // {"message":null} falls back to the default string.
               if (!StringUtils.isBlank(message) && !message.equals("null")) {
                  text = message;
               }

               if (text == null) {
                  text = activity.getString(2131954688);
               }

               MessageBanner.showWithDefaults(activity, text, null, 0L, 12);
               return;
            }

            if (error == null) {
               // No error text from the caller, so the generic resource string is used instead.
               error = activity.getString(2131962245);
            }

            MessageBanner.showError(activity, error);
            return;
         }
         case 1: {
            CommentsSection section = (CommentsSection) this.arg2;
            List loaded = (List) this.arg1;
            String error = (String) this.arg3;
            // Skips all work once the section is no longer alive, so a late page load cannot write
            // into detached views.
            if (!section.isAlive()) {
               return;
            }

            PageMerger loader = section.debouncer;
            ArrayList comments = section.comments;
            View inputRow = section.inputRow;
            TextView emptyLabel = section.emptyLabel;
            // A null list means the load failed; the error only replaces the list when nothing has
            // been shown yet, so a failed refresh keeps comments that are already on screen.
            if (loaded == null) {
               if (!section.expanded) {
                  if (error == null) {
                     error = section.activity.getString(2131955537);
                  }

                  emptyLabel.setText(error);
                  emptyLabel.setVisibility(View.VISIBLE);
                  inputRow.setVisibility(View.GONE);
               }

               return;
            }

            // On success the list is replaced wholesale, the input row is shown and the paging
            // state is reset from the new page size.
            section.expanded = true;
            inputRow.setVisibility(View.VISIBLE);
            comments.clear();
            comments.addAll(loaded);
            loader.refreshing = false;
            loader.totalCount = loaded.size();
            // A full page suggests more can be loaded: with pageSize 20, a load of 20 comments
            // sets hasMore true, while a load of 7 sets it false and hides the label (visibility 0
            // is VISIBLE, 8 is GONE).
            boolean hasMore = loader.totalCount >= loader.pageSize;
            loader.hasMore = hasMore;
            section.loadMoreLabel.setVisibility(hasMore ? 0 : 8);
            section.rebuildList();
            return;
         }
         case 2: {
            CommentsSection section = (CommentsSection) this.arg2;
            Comment comment = (Comment) this.arg1;
            String error = (String) this.arg3;
            if (!section.isAlive()) {
               return;
            }

            // The send button is re-enabled before the success check, so after a failed send the
            // user can try again.
            section.sendButton.setEnabled(true);
            if (comment == null) {
               Context context = section.activity;
               if (error == null) {
                  error = context.getString(2131952993);
               }

               MessageBanner.showError(context, error);
               return;
            }

            // Success clears the mention watcher, so mentions from the sent text are not carried
            // into the next comment.
            section.mentionWatcher.clear();
            // A positive id means the server returned the stored comment, which is appended unless
            // an equal comment is already in the list (minus removes equal elements); otherwise
            // the whole list is reloaded from offset 0 to pick up the new comment.
            if (comment.id > 0) {
               ArrayList comments = section.comments;
               comments.addAll(CollectionsKt.minus(CollectionsKt.listOf(comment), comments));
               section.rebuildList();
            } else {
               section.store.loadComments(0, new FeedPostAction(section, 0));
            }

            return;
         }
         case 3: {
            Context context = (Context) this.arg2;
            Uri uri = (Uri) this.arg1;
            CommentsActivity activity = (CommentsActivity) this.arg3;
            int flags = CommentsActivity.defaultFlags;
            // Runs the image load on the current thread, then hands the result and the same uri to
            // kind 4 through the activity's handler so the views are updated there.
            ResponseHandler5 result = MediaUtils.loadCommentImage(context, uri);
            activity.handler.post(new UiTask5(activity, result, uri, 4));
            return;
         }
         case 4: {
            CommentsActivity activity = (CommentsActivity) this.arg2;
            ResponseHandler5 result = (ResponseHandler5) this.arg1;
            Uri uri = (Uri) this.arg3;
            int flags = CommentsActivity.defaultFlags;
            if (!activity.isFinishing() && !activity.isDestroyed()) {
               // The bar's attachment card (as in the comments sheet): collapse its loading row.
               MediaPreviewCard card = activity.getBar().popup instanceof MediaPreviewCard ? (MediaPreviewCard) activity.getBar().popup : null;
               if (card != null) {
                  card.setExpanded(false);
               }
               // A null attachment (payload) means the load failed. In that case target holds the
               // string resource shown as the error.
               Attachment attachment = (Attachment) result.payload;
               if (attachment != null) {
                  if (card != null) {
                     card.setMedia(attachment, uri);
                  }
               } else {
                  String message = activity.getString((Integer) result.target);
                  MessageBanner.showError(activity, message);
               }
            }

            return;
         }
         case 5: {
            CommentsActivity activity = (CommentsActivity) this.arg2;
            Comment comment = (Comment) this.arg1;
            String error = (String) this.arg3;
            int flags = CommentsActivity.defaultFlags;
            ArrayList comments = activity.comments;
            // The send result is ignored once the activity is finishing; the null checks that
            // follow throw the Kotlin uninitialized-property error if a view was never bound.
            if (activity.isFinishing() || activity.isDestroyed()) {
               return;
            }

            View sendBtn = activity.sendBtn;
            if (sendBtn == null) {
               Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
               throw null;
            }

            sendBtn.setEnabled(true);
            if (comment != null) {
               MentionPicker inputBar = activity.inputBar;
               if (inputBar == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("bar");
                  throw null;
               }

               inputBar.clear();
               // A top-level comment is inserted at position 0 and counted in pendingCount; a
               // reply must sit under its parent, so the whole list is re-sorted and grouped with
               // the reply included.
               if (!ProfileRowBinder.isRootComment(comment)) {
                  ArrayList sorted = ProfileRowBinder.sortAndGroupComments(CollectionsKt.plus(comments, comment), true);
                  comments.clear();
                  comments.addAll(sorted);
                  activity.getCommentsAdapter().notifyDataSetChanged();
                  int index = -1;
                  int size = comments.size();
                  // Finds the new reply by id after sorting, so the list can scroll to where
                  // grouping placed it; if it is not found the index stays -1 and no scroll
                  // happens.
                  for (int i = 0; i < size; i++) {
                     if (((Comment) comments.get(i)).id == comment.id) {
                        index = i;
                        break;
                     }
                  }

                  if (index >= 0) {
                     RecyclerView recycler = activity.recycler;
                     if (recycler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                     }

                     recycler.scrollToPosition(index);
                  }
               } else {
                  comments.add(0, comment);
                  activity.getCommentsAdapter().notifyItemInserted(0);
                  RecyclerView recycler = activity.recycler;
                  if (recycler == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("recycler");
                     throw null;
                  }

                  recycler.scrollToPosition(0);
                  activity.pendingCount++;
               }

               // The shown total grows by at least one per sent comment but never falls below what
               // is loaded: a previous count of 4 with 3 loaded items gives 5, while a previous
               // count of 2 with 6 loaded gives 6.
               int count = Math.max(activity.retryCount + 1, comments.size());
               activity.retryCount = count;
               TextView counter = activity.counter;
               if (counter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("subtitle");
                  throw null;
               }

               // Exactly one comment uses a singular string; any other count goes into the
               // formatted plural string.
               counter.setText(count == 1 ? activity.getString(2131952990) : activity.getString(2131952989, Integer.valueOf(count)));
               RecyclerView recycler = activity.recycler;
               if (recycler == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("recycler");
                  throw null;
               }

               View skeleton = activity.skeleton;
               if (skeleton == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("skeleton");
                  throw null;
               }

               LinearLayout empty = activity.empty;
               if (empty == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("empty");
                  throw null;
               }

               // Switches which of the list, skeleton and empty views is shown now that the list
               // is no longer empty.
               UiUtils.relayViewsB(recycler, skeleton, empty);
               // The soft keyboard is hidden only when the system service really is an
               // InputMethodManager, which avoids a failing cast.
               Object service = activity.getSystemService("input_method");
               InputMethodManager manager;
               if (service instanceof InputMethodManager) {
                  manager = (InputMethodManager) service;
               } else {
                  manager = null;
               }

               if (manager != null) {
                  View input = activity.input;
                  if (input == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("input");
                     throw null;
                  }

                  manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
               }
            } else {
               // A null comment is the failure path; the caller's error text is used, or the
               // generic send-failure string when there is none.
               if (error == null) {
                  error = activity.getString(2131952993);
               }

               MessageBanner.showError(activity, error);
            }

            return;
         }
         case 6: {
            CommentsSheetFragment fragment = (CommentsSheetFragment) this.arg2;
            CommentResult result = (CommentResult) this.arg1;
            List loaded = (List) this.arg3;
            // A fragment that is no longer added to its activity has no usable views, so the load
            // result is dropped.
            boolean added = fragment.isAdded();
            MessageFilterState cache = fragment.cache;
            ArrayList items = fragment.items;
            if (!added) {
               return;
            }

            View loader = fragment.loader;
            if (loader == null) {
               Intrinsics.throwUninitializedPropertyAccessException("loader");
               throw null;
            }

            // The loading indicator is hidden on both success and failure before either branch
            // runs.
            loader.setVisibility(View.GONE);
            // Both the paging result and the comment list are needed; if either is null the branch
            // below shows the network error state instead.
            if (result != null && loaded != null) {
               items.clear();
               items.addAll(ProfileRowBinder.sortAndGroupComments(loaded, false));
               // The filter cache is emptied before updateFrom, so entries and selections from the
               // previous load do not mix with the new result.
               cache.entries.clear();
               cache.selectedIds.clear();
               cache.updateFrom(result);
               // The header count trusts the larger of the server total and what was loaded: total
               // 12 with 15 loaded items shows 15.
               fragment.page = Math.max(result.total, items.size());
               fragment.getCommentAdapter().setFooterState(cache.hasMore, false);
               fragment.getCommentAdapter().notifyDataSetChanged();
               TextView titleView = fragment.headerCount;
               if (titleView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                  throw null;
               }

               boolean isEmpty = items.isEmpty();
               View header = fragment.headerCount;
               String title;
               if (isEmpty) {
                  if (header == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                     throw null;
                  }

                  title = header.getContext().getString(2131955533);
               } else {
                  if (header == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                     throw null;
                  }

                  title = header.getContext().getString(2131956219, Integer.valueOf(fragment.page));
               }

               titleView.setText(title);
               View scaled = fragment.headerCount;
               if (scaled == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                  throw null;
               }

               // The header is shrunk to 92% and then animated back to full size over 180 ms with
               // an overshoot, giving a short pop each time the count changes.
               scaled.setScaleX(0.92F);
               scaled = fragment.headerCount;
               if (scaled == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                  throw null;
               }

               scaled.setScaleY(0.92F);
               scaled = fragment.headerCount;
               if (scaled == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("headerCount");
                  throw null;
               }

               scaled.animate().scaleX(1.0F).scaleY(1.0F).setDuration(180L).setInterpolator(new OvershootInterpolator(2.0F)).start();
               if (items.isEmpty()) {
                  FtuiEmptyState emptyState = fragment.emptyState;
                  if (emptyState == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("empty");
                     throw null;
                  }

                  String message = fragment.getString(2131955534);
                  Severity severity = Severity.NEUTRAL;
                  // A polite live region (value 1) makes accessibility services announce the empty
                  // message; any failure while setting it is ignored so it cannot block the empty
                  // state.
                  try {
                     emptyState.setAccessibilityLiveRegion(1);
                  } catch (Throwable ignored) {
                  }

                  AppHelpers2.configureEmptyState(emptyState, severity, emptyState, 2131231072, message);
                  emptyState.setText(null);
                  emptyState.setAction(null, null);
               }

               View emptyView = fragment.emptyState;
               if (emptyView == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("empty");
                  throw null;
               }

               // The empty view's visibility follows the item list whether or not it was
               // configured just above, so a non-empty load hides an older empty message.
               emptyView.setVisibility(items.isEmpty() ? 0 : 8);
               fragment.getCommentAdapter().notifyDataSetChanged();
               return;
            }

            String message = fragment.getString(2131955537);
            FtuiEmptyState emptyState = fragment.emptyState;
            if (emptyState == null) {
               Intrinsics.throwUninitializedPropertyAccessException("empty");
               throw null;
            }

            // On failure the empty-state view is reused to show the load error, together with an
            // action object bound to this fragment.
            FtUtils.bindNetworkErrorState(emptyState, new FragmentAction(fragment, 8), null, message);
            View emptyView = fragment.emptyState;
            if (emptyView == null) {
               Intrinsics.throwUninitializedPropertyAccessException("empty");
               throw null;
            }

            emptyView.setVisibility(View.VISIBLE);
            return;
         }
         case 7: {
            Context context = (Context) this.arg2;
            Uri uri = (Uri) this.arg1;
            CommentsSheetFragment fragment = (CommentsSheetFragment) this.arg3;
            // Same two-step image load as kind 3, but the result is posted to the fragment's
            // handler and applied by kind 8.
            ResponseHandler5 result = MediaUtils.loadCommentImage(context, uri);
            fragment.handler.post(new UiTask5(fragment, result, uri, 8));
            return;
         }
         case 8: {
            CommentsSheetFragment fragment = (CommentsSheetFragment) this.arg2;
            ResponseHandler5 result = (ResponseHandler5) this.arg1;
            Uri uri = (Uri) this.arg3;
            // The attachment is dropped if the fragment was removed while the image loaded.
            if (!fragment.isAdded()) {
               return;
            }

            // The bar's loading state is collapsed first, whichever way the load ended.
            fragment.getBar().setExpanded(false);
            Attachment attachment = (Attachment) result.payload;
            if (attachment != null) {
               fragment.getBar().setMedia(attachment, uri);
               return;
            }

            Context context = fragment.getContext();
            // When no attachment is returned, target is the string resource for the error.
            String message = fragment.getString((Integer) result.target);
            MessageBanner.showError(context, message);
            return;
         }
         case 9: {
            CommentsSheetFragment fragment = (CommentsSheetFragment) this.arg2;
            Comment comment = (Comment) this.arg1;
            String error = (String) this.arg3;
            if (!fragment.isAdded()) {
               return;
            }

            View sendButton = fragment.sendButton;
            if (sendButton == null) {
               Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
               throw null;
            }

            // Re-enabled before the result check, so both success and failure leave the button
            // usable again.
            sendButton.setEnabled(true);
            if (comment == null) {
               Context context = fragment.getContext();
               if (error == null) {
                  error = fragment.getString(2131952993);
               }

               MessageBanner.showError(context, error);
               return;
            }

            MentionPicker inputBar = fragment.inputBar;
            if (inputBar == null) {
               Intrinsics.throwUninitializedPropertyAccessException("bar");
               throw null;
            }

            inputBar.clear();
            // A successful send reloads all comments instead of inserting the new one locally.
            fragment.loadComments();

            // Let the parent screen know that a comment was added to this post
            try {
               // getParentFragmentManager throws IllegalStateException when the fragment is not
               // tied to a manager; the catch keeps that from undoing the successful send.
               FragmentManager parentFragmentManager = fragment.getParentFragmentManager();
               Bundle bundle = new Bundle();
               bundle.putInt("post_id", fragment.postId);
               parentFragmentManager.setFragmentResult("ft_comment_added", bundle);
            } catch (Throwable ignored) {
            }

            return;
         }
         case 10: {
            CommentsSheetFragment fragment = (CommentsSheetFragment) this.arg2;
            CommentResult result = (CommentResult) this.arg1;
            Comment comment = (Comment) this.arg3;
            boolean added = fragment.isAdded();
            ArrayList items = fragment.items;
            if (!added) {
               return;
            }

            MessageFilterState cache = fragment.cache;
            if (result == null) {
               // On failure the comment is marked as not selected in the cache before the error is
               // shown.
               cache.setSelected(comment.id, false);
               Context context = fragment.getContext();
               String message = fragment.getString(2131955537);
               MessageBanner.showError(context, message);
            } else {
               // filterItems returns only replies to this comment that are not already in the
               // list; when it returns nothing the list is left as it is, and the adapter is
               // notified on every path.
               ArrayList replies = cache.filterItems(comment.id, items, result);
               if (!replies.isEmpty()) {
                  ArrayList merged = ProfileRowBinder.sortAndGroupComments(CollectionsKt.plus(items, replies), false);
                  items.clear();
                  items.addAll(merged);
               }
            }

            fragment.getCommentAdapter().notifyDataSetChanged();
            return;
         }
         case 11: {
            CommunityNotesController controller = (CommunityNotesController) this.arg2;
            List notes = (List) this.arg1;
            Failure failure = (Failure) this.arg3;
            // busy is cleared even when the activity is gone, so a later load is not blocked by a
            // flag left set.
            controller.busy = false;
            if (!controller.isActivityGone()) {
               if (notes != null) {
                  controller.notes = notes;
                  controller.state = LoadState.READY;
               } else if ((failure != null ? failure.kind : null) == ApiErrorKind.NOT_FOUND) {
                  controller.notes = EmptyListHolder.instance;
                  controller.state = LoadState.HIDDEN;
               } else if (((List) controller.notes).isEmpty()) {
                  controller.state = LoadState.ERROR;
               }

               controller.render();
            }

            return;
         }
         case 12: {
            ComposerActivity composer = (ComposerActivity) this.arg2;
            Map audience = (Map) this.arg1;
            String error = (String) this.arg3;
            int flags = ComposerActivity.DEFAULT_FLAGS;
            // The sending state is cleared first, whichever of the three outcomes follows.
            composer.setSending(false);
            if (audience != null) {
               composer.audienceMap = audience;
               composer.applyAudience();
            } else if (error != null && StringsKt.startsWith(error, "AUDIENCE_INCOMPLETE:", false)) {
               // The error carries the number of missing keys after the prefix
               Integer parsed = StringsKt.toIntOrNull(StringsKt.removePrefix(error, "AUDIENCE_INCOMPLETE:"), 10);
               // "AUDIENCE_INCOMPLETE:3" yields 3 for the message; a suffix that is not a number,
               // such as "AUDIENCE_INCOMPLETE:x", yields 0 rather than throwing.
               int missing = parsed != null ? parsed.intValue() : 0;
               String title = composer.getString(2131965266);
               String message = composer.getString(2131965265, Integer.valueOf(missing));
               String confirm = composer.getString(2131965264);
               // Confirming sends the post anyway, to the part of the audience whose keys are known.
               FtUtils.showOptionsDialog(composer, title, message, confirm, composer.getString(2131951925), "\ud83d\udd13", false, false, null, (Runnable) composer::submit, 384);
            } else {
               if (error == null) {
                  error = composer.getString(2131964019);
               }

               composer.showErrorMessage(error);
            }

            return;
         }
         case 13: {
            ComposerActivity composer = (ComposerActivity) this.arg2;
            Uri uri = (Uri) this.arg1;
            File file = (File) this.arg3;
            int flags = ComposerActivity.DEFAULT_FLAGS;
            Object info = null;
            try {
               // Any failure while inspecting the media is swallowed and leaves info null; the
               // follow-up task still runs with that null.
               info = composer.inspectMedia(uri);
            } catch (Throwable ignored) {
            }

            // Hands the file, the inspection result and the uri to the handler as a
            // TaskDispatcher2 of kind 28.
            composer.handler.post(new TaskDispatcher2(composer, file, info, uri, 28));
            return;
         }
         case 14: {
            View button = (View) this.arg2;
            Context composer = (ComposerActivity) this.arg1;
            IOException exception = (IOException) this.arg3;
            // The button is re-enabled so the action can be retried after the I/O failure; the
            // exception message, which may be null, is put into the error string.
            button.setEnabled(true);
            String message = composer.getString(2131953043, exception.getMessage());
            MessageBanner.showError(composer, message);
            return;
         }
         case 15: {
            View button = (View) this.arg2;
            JSONObject json = (JSONObject) this.arg1;
            ComposerActivity composer = (ComposerActivity) this.arg3;
            button.setEnabled(true);
            // A response without a true success flag shows the server's message, or the generic
            // error string when the message field is absent.
            if (!json.optBoolean("success")) {
               String message = json.optString("message", composer.getString(2131962245));
               MessageBanner.showError(composer, message);
               return;
            }

            JSONArray captions = json.optJSONArray("captions");
            if (captions != null) {
               // Only the first three captions get their own labels; getOrNull returns null past
               // the array, so a fourth caption gets the fallback symbol instead.
               String[] labels = new String[]{composer.getString(2131953033), composer.getString(2131953034), composer.getString(2131953032)};
               // The dialog is not built for a finishing activity; a response with no captions
               // array shows nothing at all.
               if (!composer.isFinishing() && !composer.isDestroyed()) {
                  TaggedHolder dialog = DialogFactory.createDialog(composer, composer.getString(2131953031), null, true);
                  int length = captions.length();
                  for (int i = 0; i < length; i++) {
                     String caption = captions.optString(i);
                     String label = ArraysKt.getOrNull(labels, i);
                     TaggedHolder.addCustomView(dialog, 2131231254, label == null ? "\u2728" : label, false, null, caption, new CallbackDispatcher(composer, caption, 3), 12);
                  }

                  dialog.showDialog();
               }
            }

            return;
         }
         case 16: {
            TextView button = (TextView) this.arg2;
            JSONObject json = (JSONObject) this.arg1;
            ComposerActivity composer = (ComposerActivity) this.arg3;
            // The button's label and enabled state are restored before the response is checked, so
            // a failed request does not leave it stuck.
            button.setText("\u2728");
            button.setEnabled(true);
            if (!json.optBoolean("success")) {
               String message = json.optString("message", composer.getString(2131962245));
               MessageBanner.showError(composer, message);
            } else {
               JSONArray hashtags = json.optJSONArray("hashtags");
               // A missing hashtags array is treated as empty, which hides the suggestion area
               // below.
               if (hashtags == null) {
                  hashtags = new JSONArray();
               }

               int length = hashtags.length();
               ArrayList tags = new ArrayList<>(length);
               for (int i = 0; i < length; i++) {
                  tags.add(hashtags.optString(i));
               }

               int flags = ComposerActivity.DEFAULT_FLAGS;
               View suggestions = composer.findViewById(2131362507);
               // Both the suggestion container and the chip group are looked up by id; if either
               // is absent the suggestions are skipped silently.
               if (suggestions != null) {
                  ChipGroup group = (ChipGroup) composer.findViewById(2131362505);
                  if (group != null) {
                     // Old chips are removed first, so each response replaces the suggestions
                     // instead of adding to them.
                     group.removeAllViews();
                     if (tags.isEmpty()) {
                        suggestions.setVisibility(View.GONE);
                     } else {
                        int size = tags.size();
                        for (int i = 0; i < size; i++) {
                           String tag = (String) tags.get(i);
                           Chip chip = new Chip(composer, null);
                           // Each chip reads "+ #" followed by the tag; its click listener
                           // receives the composer, the tag, the group, the chip and the
                           // container.
                           chip.setText("+ #" + tag);
                           chip.setClickable(true);
                           chip.setCheckable(false);
                           View chipView = chip;
                           chipView.setOnClickListener(new MultiClickListener2(composer, tag, group, chipView, suggestions, 2));
                           group.addView(chipView);
                        }

                        suggestions.setVisibility(View.VISIBLE);
                     }
                  }
               }
            }

            return;
         }
         case 17: {
            CompositorEncoderThread encoder = (CompositorEncoderThread) this.arg2;
            AudioRecord record = (AudioRecord) this.arg1;
            MediaCodec codec = (MediaCodec) this.arg3;
            // The buffer has the encoder's configured size and is reused for every read, so each
            // chunk must be consumed by queueAudioInput before the next read.
            int bufferSize = encoder.audioBufferSize;
            byte[] buffer = new byte[bufferSize];
            try {
               // Keeps reading until the encoder's stopped flag is set; a read throws
               // IllegalStateException once the recorder is no longer usable, which also ends the
               // loop.
               while (!encoder.stopped.get()) {
                  int read;
                  try {
                     read = record.read(buffer, 0, bufferSize);
                  } catch (IllegalStateException ex) {
                     break;
                  }

                  if (read <= 0) {
                     // -3 and -2 are AudioRecord.ERROR_INVALID_OPERATION and ERROR_BAD_VALUE and
                     // end the loop; zero or any other negative result waits 40 ms and reads
                     // again.
                     if (read == -3 || read == -2) {
                        break;
                     }

                     try {
                        Thread.sleep(40L);
                     } catch (InterruptedException ex) {
                        break;
                     }
                  } else {
                     encoder.queueAudioInput(codec, buffer, read, false);
                  }
               }
            } catch (Throwable t) {
               // Failures are reported only while the encoder is still running, so errors caused
               // by an orderly stop are not passed to the error handler.
               if (!encoder.stopped.get()) {
                  encoder.errorHandler.invoke(t);
               }
            } finally {
               // Always signal end of stream to the encoder
               try {
                  encoder.queueAudioInput(codec, buffer, 0, true);
               } catch (Exception ignored) {
               }
            }

            return;
         }
         case 18: {
            CompositorEncoderThread encoder = (CompositorEncoderThread) this.arg2;
            MediaMuxer muxer = (MediaMuxer) this.arg1;
            File file = (File) this.arg3;

            try {
               // stop and release are tried separately, so release still runs when stop throws,
               // for example when the muxer never received data.
               muxer.stop();
            } catch (Exception ignored) {
            }

            try {
               muxer.release();
            } catch (Exception ignored) {
            }

            // Only an existing, non-empty file is handed on; the counter advances only then, so
            // delivered segments are numbered 0, 1, 2 with no gaps left by empty files.
            if (file != null && file.exists() && file.length() > 0L) {
               int segment = encoder.segmentCounter.getAndIncrement();

               try {
                  encoder.sink.invoke(file, segment);
               } catch (Throwable t) {
                  encoder.errorHandler.invoke(t);
               }
            }

            return;
         }
         case 20: {
            DeviceTransferActivity activity = (DeviceTransferActivity) this.arg2;
            byte[] secret = (byte[]) this.arg1;
            String channel = (String) this.arg3;
            int flag = DeviceTransferActivity.DEFAULT_FLAG;

            try {
               byte[][] macParts = new byte[2][];
               // The first half of the pair is sent to the server; the second half is kept in
               // peerKey for the later stages of the transfer.
               BytePair keyPair = MlKem.generateKeyPair(null);
               byte[] publicKey = keyPair.first;
               activity.peerKey = keyPair.second;
               // The offer is authenticated with an HMAC over its label and the public key
               macParts[0] = "ftxfer1-offer".getBytes(Charsets.UTF_8);
               macParts[1] = publicKey;
               // HMAC-SHA256 keyed with the shared secret is fed the label bytes and then the
               // public key, so changing either order or content changes the tag.
               Mac mac = Mac.getInstance("HmacSHA256");
               mac.init(new SecretKeySpec(secret, "HmacSHA256"));

               for (int i = 0; i < 2; i++) {
                  mac.update(macParts[i]);
               }

               Pair2[] fields = new Pair2[3];
               byte[] tag = mac.doFinal();
               fields[0] = new Pair2("channel", channel);
               // Base64 flag 2 is NO_WRAP, giving one line without line breaks, which can sit in a
               // form field.
               fields[1] = new Pair2("ek", Base64.encodeToString(publicKey, 2));
               fields[2] = new Pair2("mac", ArrayUtils.joinToString(tag, new IndexedFunction(11)));
               Map params = MapUtils.mapOf(fields);

               try {
                  // The second offer is optional: if building it throws, the failure is logged,
                  // pendingOffer is cleared and the request is still sent without ek2 and mac2.
                  KeyExchangeSession offer = ft.DialogHelper.createTransferOffer(secret);
                  activity.pendingOffer = offer;
                  params.put("ek2", Base64.encodeToString(offer.kemPublicKey, 2));
                  // An offer session holds its HMAC tag in the kemSecretKey slot, so mac2 is a tag.
                  params.put("mac2", ArrayUtils.joinToString(offer.kemSecretKey, new IndexedFunction(12)));
               } catch (Exception ex) {
                  Log.w("DeviceTransfer", "angebot2: ".concat(ex.getClass().getSimpleName()));
                  activity.pendingOffer = null;
               }

               JSONObject response = activity.postAction("offer", params);
               // A failed response with code "expired" gets its own message; any other failure
               // code gets the general one.
               if (!response.optBoolean("success")) {
                  String message = activity.getString(Intrinsics.areEqual(response.optString("code"), "expired") ? 2131964156 : 2131964182);
                  activity.showMessage(message);
               } else {
                  // On success polling starts, a status is shown and the poll runnable is
                  // scheduled 2000 ms later on the UI handler.
                  activity.polling = true;
                  String status = activity.getString(2131964187);
                  activity.showStatus(status);
                  activity.uiHandler.postDelayed(activity.pollRunnable, 2000L);
               }
            } catch (Exception ex) {
               Log.w("DeviceTransfer", "offer: ".concat(ex.getClass().getSimpleName()));
               String message = activity.getString(2131964173);
               activity.showMessage(message);
            }

            return;
         }
         case 24: {
            String token = (String) this.arg3;
            String deviceUuid = (String) this.arg2;
            E2EEDevicesActivity activity = (E2EEDevicesActivity) this.arg1;
            int state = E2EEDevicesActivity.DEFAULT_STATE;
            // Stays false unless the server answers with success true, so network errors, bad JSON
            // and an empty body all count as not revoked.
            boolean revoked = false;

            try {
               Request request = new Request.Builder()
                     .url("https://service.example/ajax/e2ee_device.php?action=revoke")
                     .header("Authorization", "Bearer ".concat(token))
                     .post(new FormBody.Builder().add("action", "revoke").add("device_uuid", deviceUuid).build())
                     .build();
               // The call runs synchronously with execute(), blocking the current thread until the
               // server answers or the call fails.
               Response response = ((OkHttpClient) activity.httpClient.getValue()).newCall(request).execute();
               boolean success;
               try {
                  ResponseBody body = response.body();
                  String text;
                  // A missing body is parsed as "{}", whose optBoolean("success") is false.
                  if (body == null || (text = body.string()) == null) {
                     text = "{}";
                  }

                  success = new JSONObject(text).optBoolean("success");
               } catch (Throwable t) {
                  // On a failure while reading, the response is closed with the error attached and
                  // the error is rethrown to the outer catch, which leaves revoked false.
                  AppUtils4.closeFinally(response, t);
                  throw t;
               }

               response.close();
               revoked = success;
            } catch (Exception ignored) {
            }

            // The result is always posted to the main handler, including after a failure, so the
            // screen always receives an answer.
            activity.mainHandler.post(new DispatchTask3(6, activity, revoked));
            return;
         }
         case 25: {
            Context context = (Context) this.arg1;
            Activity activity = (Activity) this.arg2;
            ResultCallback2 callback = (ResultCallback2) this.arg3;

            try {
               SessionManager session = new SessionManager(context);
               String authToken = session.getAuthToken();
               // Without a stored auth token nothing is requested; the flag is updated only when
               // the call succeeds and the body contains pw_is_code.
               if (authToken != null) {
                  ServerResponse response = AuthHelper.postApiRequest(context, "pw_kind", EmptyMapHolder.instance, authToken);
                  JSONObject body = response.body;
                  if (response.success && body != null && body.has("pw_is_code")) {
                     session.setPasswordCodeFlag(body.optBoolean("pw_is_code", false));
                  }
               }
            } catch (Throwable ignored) {
            }

            // Any failure above is swallowed, and the callback is posted to the main handler as a
            // UiActionRunnable of kind 25 in every case.
            E2eePrompts.mainHandler.post(new UiActionRunnable(activity, callback, 25));
            return;
         }
         case 26:
            // Forwards straight to the manager's synchronous key regeneration with the context,
            // the callback and the string argument.
            E2EEManager.regeneratePqKeysSync((Context) this.arg2, (TwoArgCallback) this.arg1, (String) this.arg3);
            return;
         case 27:
            // The slot order differs from the call: the string in arg3 goes first, then the public
            // key in arg2 and the callback in arg1.
            E2EEManager.computeSafetyNumberSync((String) this.arg3, (PublicKey) this.arg2, (TwoArgCallback) this.arg1);
            return;
         case 28: {
            AccountSettingsCallback settingsCallback = (AccountSettingsCallback) this.arg2;
            ActivityCallback activityCallback = (ActivityCallback) this.arg1;
            String message = (String) this.arg3;
            // The settings callback receives false first, then the activity callback receives true
            // together with the message, in that order.
            settingsCallback.invoke(Boolean.FALSE);
            activityCallback.invoke(Boolean.TRUE, message);
            return;
         }
         // Kinds not listed here do nothing.
         default:
             return;
      }
   }
}
