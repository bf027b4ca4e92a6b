/*
 * Reacts to edits in several unrelated text fields. The constructor's kind picks one branch of
 * afterTextChanged, and that branch casts target and owner to the types it expects, so a
 * mismatched pairing fails with a ClassCastException on the first edit. Depending on the branch,
 * the watcher debounces a search through a Handler, writes the text into adapter data, filters a
 * list, or updates a character counter. The other two TextWatcher callbacks do nothing.
 */
package app.core;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.ExpertApplyActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SecurityReportActivity;

/**
 * TextWatcher für mehrere Eingabefelder; {@code kind} wählt, was nach einer
 * Änderung des Textes passiert.
 */
public final class MultiTextWatcher implements TextWatcher {
    /**
     * target and owner are untyped and each branch casts them; for example, kind 0 expects a
     * StatusView target with a ValueTransform owner, and kind 4 expects an ActionContinuation
     * target with a List owner.
     */
    public final Object target;
    public final Object owner;
    /**
     * Values 0 to 5 select a branch, and any other value falls through to the default counter
     * branch.
     */
    public final int kind;

    public MultiTextWatcher(Object target, Object owner, int kind) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (kind) {
            case 0: { // Suche mit 400 ms Verzögerung; ein zuvor geplanter Lauf wird abgebrochen
                StatusView activity = (StatusView) target;
                Handler handler = activity.handler;
                // The text is trimmed before it is scheduled, so "  ab " and "ab" send the same
                // query.
                String query = s != null ? StringsKt.trim(s.toString()).toString() : "";
                // Cancelling the earlier task means that typing a, b and c within 400 ms of each
                // other runs the search once, with "abc", 400 ms after the last key.
                if (activity.pendingTask != null) handler.removeCallbacks(activity.pendingTask);
                ValueTransform action = (ValueTransform) owner;
                activity.pendingTask =
                        new StringCallbackTask(0, action, query);
                handler.postDelayed(activity.pendingTask, 400L);
                break;
            }
            case 1: { // BlogListActivity: Suchtext
                BlogListActivity activity = (BlogListActivity) target;
                DeferredTask4 refreshRunnable = activity.refreshRunnable;
                Handler handler = activity.handler;
                String cur = s != null ? s.toString() : "";
                // The query is stored untrimmed, unlike in kind 0.
                activity.query = cur != null ? cur : "";
                ImageButton clearBtn = (ImageButton) owner;
                clearBtn.setVisibility(cur.length() > 0 ? View.VISIBLE : View.GONE);
                // Paging is reset so the refresh scheduled below starts at page 0.
                activity.page = 0;
                // Removing the runnable first keeps only one refresh pending, so rapid typing
                // triggers it once, 350 ms after the last change.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 350L);
                // mit bereits vorhandener Liste sofort lokal neu filtern
                if (!activity.allPosts.isEmpty()) activity.applyFilter();
                break;
            }
            case 2: { // Text in den Eintrag an dieser Position schreiben
                List<ComposerImageItem> items = ((ComposerImageAdapter) owner).items;
                InputViewHolder holder = (InputViewHolder) target;
                // The position can be NO_POSITION, for example when the holder is not bound to an
                // item, and the size check guards against a list that has shrunk.
                int pos = holder.getBindingAdapterPosition();
                if (pos != RecyclerView.NO_POSITION && pos < items.size()) {
                    ComposerImageItem it = items.get(pos);
                    it.caption = s != null ? s.toString() : "";
                }
                break;
            }
            case 3: { // ExpertApplyActivity: Zeichenzähler
                TextView countView = (TextView) target;
                int len = s != null ? s.length() : 0;
                ExpertApplyActivity a = (ExpertApplyActivity) owner;
                // The length and the fixed limit fill the counter string, so 150 typed characters
                // give the arguments 150 and 2000.
                countView.setText(a.getString(R.string.expert_apply_counter, len, 2000));
                break;
            }
            case 4: { // Liste nach Namen filtern
                // Lowercasing with Locale.ROOT keeps the match independent of the device language.
                String filterQuery = StringsKt.trim(s != null ? s.toString() : "").toString().toLowerCase(Locale.ROOT);
                ActionContinuation action = (ActionContinuation) target;
                Iterable<?> src = (List<?>) owner;
                Iterable<?> filtered;
                // An empty query passes the source list itself rather than a copy, so the action
                // receives every item.
                if (filterQuery.length() == 0) {
                    filtered = src;
                } else {
                    ArrayList<Object> cap = new ArrayList<>();
                    for (Object x : src) {
                        // Each element is cast to LiveProduct and kept if its name contains the
                        // query.
                        if (ViewUtils.containsIgnoreCase(((LiveProduct) x).name, filterQuery, Locale.ROOT, false)) cap.add(x);
                    }
                    filtered = cap;
                }
                action.invoke(filtered);
                break;
            }
            case 5: { // Entwurf je Position speichern; leerer Text entfernt ihn
                CommentViewHolder cH = (CommentViewHolder) target;
                // While the holder's editing flag is set, changes are not recorded as drafts.
                if (!cH.editing) {
                    int pos = cH.position;
                    if (pos >= 0) {
                        String t = s != null ? s.toString() : "";
                        HashMap<Integer, String> userStatus = ((PageInboxAdapter) owner).drafts;
                        // Drafts are keyed by position, and clearing the field deletes the entry
                        // so that no empty draft is kept.
                        if (t.isEmpty()) userStatus.remove(pos);
                        else userStatus.put(pos, t);
                    }
                }
                break;
            }
            // This handles every kind outside 0 to 5, with a limit of 8000 characters passed to
            // the counter string.
            default: { // SecurityReportActivity: Zeichenzähler
                ((TextView) target).setText(
                        ((SecurityReportActivity) owner).getString(R.string.report_detail_counter,
                                s != null ? s.length() : 0, 8000));
                break;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
