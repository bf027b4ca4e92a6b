/*
 * Serves as one click listener for several SearchFragment controls, where action picks what the
 * click does. The actions are: toggle the current query as a saved search, apply a "did you mean"
 * suggestion, clear history, clear the input and results, start voice input, clear saved searches,
 * or open the followed-hashtags screen. Each branch changes the fragment's lists, saves them where
 * needed, then refreshes the matching adapters and sections so the UI matches the stored state.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import java.util.ArrayList;
import java.util.Locale;

import me.velrator.friendstime.FollowedHashtagsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class HashtagClickListener implements View.OnClickListener {
  public final int action;
  public final SearchFragment fragment;

  public HashtagClickListener(SearchFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view) {
    int action = this.action;
    SearchFragment fragment = this.fragment;
    switch (action) {
      case 0:
        ArrayList saved = fragment.savedSearches;
        Hashtag query = fragment.buildQuery();
        // With no buildable query there is nothing to save, so only the chip is refreshed.
        if (query == null) {
          fragment.updateSaveChip();
        } else {
          // Saving toggles: a query that is already saved is removed, and otherwise it is inserted
          // at the front as the newest entry.
          int index = fragment.indexOfSaved(query);
          if (index >= 0) {
            saved.remove(index);
          } else {
            saved.add(0, query);
            // keep at most 20 saved searches
            while(saved.size() > 20) {
               // Trimming from the end drops the oldest entries; for example, 20 saved plus one
               // new gives 21, and the last one is removed.
               saved.remove(saved.size() - 1);
            }
          }

          // The list is saved first, then the adapter, section and chip are refreshed so the
          // screen shows what was stored.
          fragment.saveSearches();
          ((HashtagAdapter2)fragment.savedAdapterLazy.getValue()).notifyDataSetChanged();
          fragment.updateSavedSection();
          fragment.updateSaveChip();
        }
        return;
      case 1:
        View didYouMean = fragment.didYouMeanView;
        if (didYouMean == null) {
          Intrinsics.throwUninitializedPropertyAccessException("didYouMeanView");
          throw null;
        }

        // The suggestion travels in the view's tag; a missing or non-string tag makes the click do
        // nothing.
        Object tag = didYouMean.getTag();
        String suggestion;
        if (tag instanceof String) {
          suggestion = (String)tag;
        } else {
          suggestion = null;
        }

        if (suggestion != null) {
          TextView inputView = fragment.input;
          if (inputView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("input");
            throw null;
          }

          inputView.setText(suggestion);
          EditText inputEdit = fragment.input;
          if (inputEdit == null) {
            Intrinsics.throwUninitializedPropertyAccessException("input");
            throw null;
          }

          // Puts the cursor after the inserted suggestion.
          inputEdit.setSelection(suggestion.length());
          fragment.addHistory(suggestion);
          fragment.hideKeyboard();
          // The suggestion is recorded in history and then searched with the current search type.
          fragment.runSearch(suggestion, fragment.searchType);
        }
        return;
      case 2:
        view.performHapticFeedback(0);
        fragment.searchHistory.clear();
        fragment.saveHistory();
        fragment.getHistoryAdapter().notifyDataSetChanged();
        fragment.updateHistoryHint();
        return;
      case 3:
        EditText input = fragment.input;
        if (input == null) {
          Intrinsics.throwUninitializedPropertyAccessException("input");
          throw null;
        }

        Editable text = input.getText();
        if (text != null) {
          text.clear();
        }

        // Both result lists are emptied and their adapters notified before the idle state is
        // shown.
        fragment.liveItems.clear();
        fragment.getEmptyAdapter().notifyDataSetChanged();
        fragment.pendingItems.clear();
        fragment.getLoadingAdapter().notifyDataSetChanged();
        fragment.showIdle();
        return;
      case 4:
        view.performHapticFeedback(3);
        // Asks for free-form recognition in the device's default locale, with a prompt string and
        // at most one result.
        Intent intent = (new Intent("android.speech.action.RECOGNIZE_SPEECH")).putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form").putExtra("android.speech.extra.LANGUAGE", Locale.getDefault()).putExtra("android.speech.extra.PROMPT", fragment.getString(2131959474));
        intent.putExtra("android.speech.extra.MAX_RESULTS", 1);

        try {
          ActivityResultLauncher launcher = fragment.activityLauncher;
          if (launcher == null) {
            Intrinsics.throwUninitializedPropertyAccessException("voiceLauncher");
            throw null;
          }

          launcher.launch(intent);
        } catch (Exception e) {
          Context context = fragment.requireContext();
          String error = fragment.getString(2131959475);
          MessageBanner.showError(context, error);
        }
        return;
      case 5:
        view.performHapticFeedback(0);
        fragment.savedSearches.clear();
        fragment.saveSearches();
        ((HashtagAdapter2)fragment.savedAdapterLazy.getValue()).notifyDataSetChanged();
        fragment.updateSavedSection();
        fragment.updateSaveChip();
        return;
      default:
        // Any action value other than 0 to 5 lands here, opening the followed-hashtags screen
        // after a press animation.
        view.performHapticFeedback(1);
        MotionUtils.animatePress(view);
        fragment.startActivity(new Intent(fragment.requireContext(), FollowedHashtagsActivity.class));
        return;
    }
  }
}
