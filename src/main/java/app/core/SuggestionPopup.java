/*
 * Drives a find-in-list bar. Text typed into its field is normalized and matched as a substring
 * against each item's text, and the matching item positions become a list the user steps through
 * with next and previous buttons. Item count, item text, selection, result and loading behaviour
 * all come from callbacks supplied by the owner, and every call to them here is wrapped so a
 * throwing callback is ignored. Stepping past the last match asks the suggestions provider to load
 * more. loading, loadAttempts and resultCount track that request until finishLoading selects a new
 * match, retries or stops. show and hide toggle the bar with a fade.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.Arrays;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SuggestionPopup {
   public static final String[] MEDIA_PREFIXES = new String[]{"[IMAGE:", "[VIDEO:", "[FILE:", "[VOICE:", "[LOC:", "[LIVELOC:", "[CONTACT:", "[POLL:", "[EVENT:", "[MOMENT:"};
   public final View root;
   public CallbackDispatcher14 visibilityListener;
   public final ChatActions countProvider;
   public final ChatActionHandler itemTextProvider;
   public final ChatActionHandler selectCallback;
   public final ChatActivityCallback resultCallback;
   /**
    * Must return a Boolean; a null or throwing result counts as "cannot load".
    */
   public Action loadTask;
   public final EditText inputField;
   public final TextView statusText;
   public final ImageButton nextButton;
   public final ImageButton prevButton;
   public final Handler handler;
   public boolean visible;
   /**
    * True only while hide clears the field.
    */
   public boolean ignoreTextChange;
   /**
    * While true, reloadAt does nothing, and moveSelection first cancels hideRunnable and refilters
    * before moving.
    */
   public boolean scrollPending;
   /**
    * Item positions of the matches. The scan runs from the last item down, so the positions are in
    * descending order.
    */
   public int[] matchIndices;
   /**
    * Index into matchIndices, not an item position; -1 means no selection.
    */
   public int selectedIndex;
   /**
    * Trimmed text of the active query, or null when no valid query is active. This null state
    * decides the status text, loading and the (null, -1) notifications.
    */
   public String query;
   public boolean loading;
   /**
    * Counts loads started since the last one that added matches. finishLoading stops retrying at
    * 5.
    */
   public int loadAttempts;
   /**
    * Match count recorded when a load starts, so finishLoading can tell whether the load produced
    * new matches.
    */
   public int resultCount;
   /**
    * Starts a load and returns whether it began; while null, loading is impossible.
    */
   public ChatActions suggestionsProvider;
   public final ResetRunnable hideRunnable;

   public SuggestionPopup(View root, ChatActions countProvider, ChatActionHandler itemTextProvider, ChatActionHandler selectCallback, ChatActivityCallback resultCallback) {
      super();
      this.root = root;
      this.countProvider = countProvider;
      this.itemTextProvider = itemTextProvider;
      this.selectCallback = selectCallback;
      this.resultCallback = resultCallback;
      this.loadTask = new ClickListener2(24);
      // Each findViewById result is null-checked with getClass, so a missing view throws here.
      View inputView = root.findViewById(2131362608);
      inputView.getClass();
      this.inputField = (EditText)inputView;
      View statusView = root.findViewById(2131362606);
      statusView.getClass();
      this.statusText = (TextView)statusView;
      View closeView = root.findViewById(2131362605);
      closeView.getClass();
      ImageButton closeButton = (ImageButton)closeView;
      View buttonView = root.findViewById(2131362610);
      buttonView.getClass();
      this.nextButton = (ImageButton)buttonView;
      buttonView = root.findViewById(2131362607);
      buttonView.getClass();
      this.prevButton = (ImageButton)buttonView;
      // Bound to the main looper, so every posted runnable runs on the UI thread.
      this.handler = new Handler(Looper.getMainLooper());
      this.matchIndices = new int[0];
      this.selectedIndex = -1;
      this.hideRunnable = new ResetRunnable(this, 0);
      closeButton.setOnClickListener(new SuggestionClickListener(this, 0));
      this.nextButton.setOnClickListener(new SuggestionClickListener(this, 1));
      this.prevButton.setOnClickListener(new SuggestionClickListener(this, 2));
      this.inputField.addTextChangedListener(new TextChangeDispatcher(6, this));
      this.inputField.setOnEditorActionListener(new EditorActionListener(3, this));
      root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
         @Override
         public void onViewAttachedToWindow(View view) {
         }

         // Once the bar leaves the window, its pending hide and focus posts are dropped.
         @Override
         public void onViewDetachedFromWindow(View view) {
            handler.removeCallbacksAndMessages(null);
         }
      });
      // With no query and selection -1, this hides the status and disables both buttons.
      this.updateUi();
   }

   /**
    * Maps the selection to an item position, or -1 if the selection is out of range, and always
    * reports the query and position to resultCallback. selectCallback fires only when select is
    * true and the position is valid. For example, matches {40, 12} with selectedIndex 1 report
    * position 12.
    */
   public final void dispatchSelection(boolean select) {
      int[] indices = this.matchIndices;
      int index;
      if (this.selectedIndex >= 0 && this.selectedIndex < indices.length) {
         index = indices[this.selectedIndex];
      } else {
         index = -1;
      }

      String currentQuery = this.query;

      try {
         this.resultCallback.invoke(currentQuery, index);
      } catch (Throwable ignored) {
      }

      if (select && index >= 0) {
         try {
            this.selectCallback.invoke(index);
         } catch (Throwable ignored) {
         }
      }
   }

   /**
    * True only with a provider, an active query, and loadTask returning true.
    */
   public final boolean canLoadMore() {
      ChatActions provider = this.suggestionsProvider;
      boolean result = false;
      if (provider == null) {
         return false;
      } else if (this.query == null) {
         return false;
      } else {
         boolean allowed;
         try {
            allowed = (Boolean)this.loadTask.invoke();
         } catch (Throwable e) {
            allowed = false;
         }

         if (allowed) {
            result = true;
         }

         return result;
      }
   }

   /**
    * Does nothing if already hidden. Otherwise it stops the pending runnable and the fade, hides
    * the root at once with alpha restored, and clears the field. It then resets the search and
    * loading state and notifies listeners.
    */
   public final void hide() {
      if (this.visible) {
         this.visible = false;
         this.handler.removeCallbacks(this.hideRunnable);
         this.scrollPending = false;
         this.hideKeyboard();
         this.root.animate().cancel();
         this.root.setVisibility(View.GONE);
         this.root.setAlpha(1.0F);
         this.ignoreTextChange = true;
         this.inputField.setText("");
         this.ignoreTextChange = false;
         this.inputField.clearFocus();
         boolean hadQuery;
         if (this.query != null) {
            hadQuery = true;
         } else {
            hadQuery = false;
         }

         this.matchIndices = new int[0];
         this.selectedIndex = -1;
         this.query = null;
         this.loading = false;
         this.loadAttempts = 0;
         this.updateUi();
         // resultCallback hears (null, -1) only when a query was active, so repeated clears send
         // nothing.
         if (hadQuery) {
            try {
               this.resultCallback.invoke(null, -1);
            } catch (Throwable ignored) {
            }
         }

         try {
            CallbackDispatcher14 listener = this.visibilityListener;
            if (listener != null) {
               listener.invoke(Boolean.FALSE);
            }
         } catch (Throwable ignored) {
         }
      }

   }

   /**
    * Hides the keyboard for the field; failures are ignored.
    */
   public final void hideKeyboard() {
      View input = this.inputField;

      try {
         IBinder windowToken = input.getWindowToken();
         // A null window token means the field is not attached, and nothing is done.
         if (windowToken != null) {
            Object service = input.getContext().getSystemService("input_method");
            InputMethodManager manager;
            if (service instanceof InputMethodManager) {
               manager = (InputMethodManager)service;
            } else {
               manager = null;
            }

            if (manager != null) {
               manager.hideSoftInputFromWindow(windowToken, 0);
            }
         }
      } catch (Throwable ignored) {
      }
   }

   /**
    * Ignored unless a load is in progress. It does not refilter, so matchIndices must already
    * reflect the loaded items.
    */
   public final void finishLoading(boolean retry) {
      if (this.loading) {
         this.loading = false;
         // New matches exist: select the first of them. For example, 3 matches before the load and
         // 5 after give selectedIndex 3, dispatched with select true.
         if (this.query != null && this.matchIndices.length > this.resultCount) {
            this.loadAttempts = 0;
            this.selectedIndex = this.resultCount;
            this.updateUi();
            this.dispatchSelection(true);
         } else if (retry && this.loadAttempts < 5 && this.visible) {
            this.loadMore();
         } else {
            this.loadAttempts = 0;
            this.updateUi();
         }
      }
   }

   /**
    * Already visible: only refocus and repost the two ResetRunnable tasks, one now and one after
    * 250 ms. Otherwise it fades in from alpha 0 over 150 ms, redraws, notifies the listener with
    * true, then does the same focus and posts.
    */
   public final void show() {
      if (this.visible) {
         this.inputField.requestFocus();
         this.handler.post(new ResetRunnable(this, 1));
         this.handler.postDelayed(new ResetRunnable(this, 2), 250L);
      } else {
         this.visible = true;
         this.root.animate().cancel();
         this.root.setAlpha(0.0F);
         this.root.setVisibility(View.VISIBLE);
         this.root.animate().alpha(1.0F).setDuration(150L).start();
         this.updateUi();

         try {
            CallbackDispatcher14 listener = this.visibilityListener;
            if (listener != null) {
               listener.invoke(Boolean.TRUE);
            }
         } catch (Throwable ignored) {
         }

         this.inputField.requestFocus();
         this.handler.post(new ResetRunnable(this, 1));
         this.handler.postDelayed(new ResetRunnable(this, 2), 250L);
      }
   }

   /**
    * Refilters after the list changes, with the old selection's item position shifted by offset as
    * the anchor. For example, a selected item at 10 with offset 3 gives anchor 13.
    */
   public final void reloadAt(int offset) {
      if (this.visible && this.query != null && !this.scrollPending) {
         this.filter(offset, false);
      }
   }

   /**
    * The status shows nothing without a query, a loading text while loading, a no-results text
    * with zero matches, or a position text.
    */
   public final void updateUi() {
      Context context = this.root.getContext();
      if (this.query == null) {
         this.statusText.setText("");
         this.statusText.setVisibility(View.GONE);
      } else if (this.loading) {
         this.statusText.setText(context.getString(2131962787));
         this.statusText.setTextColor(context.getColor(2131099698));
         this.statusText.setVisibility(View.VISIBLE);
      } else if (this.matchIndices.length == 0) {
         this.statusText.setText(context.getString(2131953143));
         this.statusText.setTextColor(context.getColor(2131099696));
         this.statusText.setVisibility(View.VISIBLE);
      } else {
         // The position shown is one-based: selectedIndex 0 of 4 matches is formatted with 1 and
         // 4.
         this.statusText.setText(context.getString(2131953138, new Object[]{this.selectedIndex + 1, this.matchIndices.length}));
         this.statusText.setTextColor(context.getColor(2131099698));
         this.statusText.setVisibility(View.VISIBLE);
      }

      int lastIndex = this.matchIndices.length - 1;
      boolean enabled;
      // Next is disabled only when there is no later match and no load can start. For example,
      // with 3 matches and selectedIndex 2, it depends on !loading && canLoadMore(). A selection
      // of -1 is treated the same way.
      if ((this.selectedIndex < 0 || this.selectedIndex >= lastIndex) && (this.loading || !this.canLoadMore())) {
         enabled = false;
      } else {
         enabled = true;
      }

      ImageButton button = this.nextButton;
      button.setEnabled(enabled);
      // Disabled buttons are dimmed to alpha 0.38.
      button.setAlpha(enabled ? 1.0F : 0.38F);
      // Previous needs a match before the selected one.
      if (this.selectedIndex > 0) {
         enabled = true;
      } else {
         enabled = false;
      }

      button = this.prevButton;
      button.setEnabled(enabled);
      button.setAlpha(enabled ? 1.0F : 0.38F);
   }

   /**
    * Does nothing while a load is running or without a provider.
    */
   public final void loadMore() {
      if (!this.loading) {
         ChatActions provider = this.suggestionsProvider;
         if (provider == null) {
            return;
         }

         if (!this.canLoadMore()) {
            this.updateUi();
            return;
         }

         // resultCount, loading and the attempt count are set before the provider runs, so a
         // provider that finishes synchronously sees the load in progress.
         this.resultCount = this.matchIndices.length;
         this.loading = true;
         ++this.loadAttempts;

         boolean started;
         try {
            started = (Boolean)provider.invoke();
         } catch (Throwable e) {
            started = false;
         }

         // A load that did not start is undone at once, and the attempt count resets.
         if (!started) {
            this.loading = false;
            this.loadAttempts = 0;
         }

         this.updateUi();
      }

   }

   /**
    * Rebuilds matchIndices from the field text while visible. requireSameQuery decides whether a
    * changed query may keep the old selection as the anchor.
    */
   public final void filter(int offset, boolean requireSameQuery) {
      if (this.visible) {
         Editable text = this.inputField.getText();
         String raw;
         if (text != null) {
            raw = text.toString();
         } else {
            raw = null;
         }

         if (raw == null) {
            raw = "";
         }

         // The stored query is the trimmed raw text, while matching uses its normalized form: "
         // Café " stores "Café" and matches "cafe".
         String trimmed = StringsKt.trim(raw).toString();
         String normalized = normalizeForSearch(trimmed);
         boolean valid;
         // Two normalized characters form a valid query; a single character is valid only if it is
         // Han, Hiragana or Katakana.
         if (normalized.length() >= 2) {
            valid = true;
         } else if (normalized.length() != 0) {
            // a single CJK character is already a meaningful query
            Character.UnicodeScript script;
            try {
               // codePointAt reads a surrogate pair as one character, so a supplementary Han
               // ideograph counts too.
               script = Character.UnicodeScript.of(normalized.codePointAt(0));
            } catch (Throwable e) {
               script = null;
            }

            valid = script == Character.UnicodeScript.HAN || script == Character.UnicodeScript.HIRAGANA || script == Character.UnicodeScript.KATAKANA;
         } else {
            valid = false;
         }

         if (!valid) {
            boolean hadQuery;
            if (this.query != null) {
               hadQuery = true;
            } else {
               hadQuery = false;
            }

            this.matchIndices = new int[0];
            this.selectedIndex = -1;
            this.query = null;
            this.updateUi();
            if (hadQuery) {
               try {
                  this.resultCallback.invoke(null, -1);
               } catch (Throwable ignored) {
               }
            }

         } else {
            boolean keepPosition;
            // keepPosition is false only when requireSameQuery is set and the text differs from
            // the stored query. The first match is then selected and dispatched with select true.
            if (requireSameQuery && !Intrinsics.areEqual(trimmed, this.query)) {
               keepPosition = false;
            } else {
               keepPosition = true;
            }

            int previousIndex = this.selectedIndex;
            int[] previousMatches = this.matchIndices;
            int anchor;
            // anchor is the previously selected item position plus offset, or -1 when there is
            // nothing to anchor to.
            if (keepPosition && previousIndex >= 0 && previousIndex < previousMatches.length) {
               anchor = previousMatches[previousIndex] + offset;
            } else {
               anchor = -1;
            }

            int count;
            try {
               // A negative, throwing or non-numeric count becomes 0, which yields no matches.
               count = ((Number)this.countProvider.invoke()).intValue();
               if (count < 0) {
                  count = 0;
               }
            } catch (Throwable e) {
               count = 0;
            }

            int[] found = new int[count];
            int foundCount = 0;

            // Scanning downward puts the highest matching position first.
            for(int position = count - 1; -1 < position; --position) {
               String itemText;
               try {
                  itemText = (String)this.itemTextProvider.invoke(position);
               } catch (Throwable e) {
                  itemText = null;
               }

               // Item texts are normalized the same way; null or empty texts, and items whose
               // provider throws, never match.
               if (itemText != null && itemText.length() != 0 && StringsKt.contains(normalizeForSearch(itemText), normalized, false)) {
                  found[foundCount] = position;
                  ++foundCount;
               }
            }

            int[] matches = found;
            // The array is trimmed only when some items did not match.
            if (foundCount != count) {
               matches = Arrays.copyOf(found, foundCount);
            }

            this.matchIndices = matches;
            this.query = trimmed;
            int newIndex;
            if (foundCount == 0) {
               newIndex = -1;
            } else if (keepPosition && anchor >= 0) {
               // select the match closest to the previously selected item
               int bestDistance = Integer.MAX_VALUE;
               // Picks the match nearest the anchor; on a tie the earlier candidate, the higher
               // position, wins. For example, matches {30, 20, 10} with anchor 24 give distances
               // 6, 4 and 14, so index 1 is chosen.
               newIndex = 0;
               for(int candidate = 0; candidate < matches.length; ++candidate) {
                  int distance = Math.abs(matches[candidate] - anchor);
                  if (distance < bestDistance) {
                     bestDistance = distance;
                     newIndex = candidate;
                     if (distance == 0) {
                        break;
                     }
                  }
               }
            } else {
               newIndex = 0;
            }

            this.selectedIndex = newIndex;
            this.updateUi();
            // Dispatches only on a new query, a moved selection or a changed match set. Zero
            // matches report position -1.
            if (!keepPosition || this.selectedIndex != previousIndex || !Arrays.equals(this.matchIndices, previousMatches)) {
               this.dispatchSelection(!keepPosition);
            }

         }
      }
   }

   /**
    * Steps the selection by delta through matchIndices. A delta of 1 from -1 selects the first
    * match.
    */
   public final void moveSelection(int delta) {
      if (this.scrollPending) {
         this.handler.removeCallbacks(this.hideRunnable);
         this.scrollPending = false;
         this.filter(0, true);
      }

      int target = this.selectedIndex + delta;
      // Stepping past the last match starts a load instead. For example, 4 matches with
      // selectedIndex 3 and delta 1 give target 4. Other out-of-range targets do nothing.
      if (delta > 0 && target >= this.matchIndices.length && this.query != null) {
         this.loadMore();
      } else {
         if (target >= 0 && target < this.matchIndices.length) {
            this.selectedIndex = target;
            this.updateUi();
            this.dispatchSelection(true);
         }

      }
   }

   /**
    * Does nothing while hidden; failures are ignored.
    */
   public final void showKeyboard() {
      View input = this.inputField;
      if (this.visible) {
         try {
            input.requestFocus();
            Object service = input.getContext().getSystemService("input_method");
            InputMethodManager manager;
            if (service instanceof InputMethodManager) {
               manager = (InputMethodManager)service;
            } else {
               manager = null;
            }

            if (manager != null) {
               // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
               manager.showSoftInput(input, 1);
            }
         } catch (Throwable ignored) {
         }
      }
   }

   /** Search form of a text: compatibility-decomposed, accents dropped, lower case. */
   private static String normalizeForSearch(String text) {
      // \p{M}+ strips the combining marks that NFKD splits off. Locale.ROOT keeps locale rules
      // such as the Turkish dotted i out of matching, and a fullwidth "Ａ" becomes "a".
      String decomposed = java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFKD);
      return decomposed.replaceAll("\\p{M}+", "").toLowerCase(java.util.Locale.ROOT);
   }
}
