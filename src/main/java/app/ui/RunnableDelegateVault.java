/*
 * Applies one vault list result to a VaultActivity, reading the activity, flag, query, item list
 * and extra text from the slots of a RunnableDelegate. The badge and intro text follow the flag
 * and whether keys are loaded. The list is rebuilt from the payload, the adapter is refreshed and
 * the pull-to-refresh spinner is stopped. A filter is applied last, when the badge shows, a query
 * exists and the activity is not busy.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import java.util.ArrayList;
import me.velrator.friendstime.VaultActivity;
import org.json.JSONObject;


/**
 * The default case of RunnableDelegate.run(), moved out unchanged (slots read from the delegate).
 * It was written for another version of VaultActivity (badge, search query, filter, vault entry
 * and key classes that exist nowhere); nothing in the tree creates that kind. Left out of the build.
 */
final class RunnableDelegateVault {
    private RunnableDelegateVault() {
    }

    /**
     * Every view it touches must already be set on the activity; a null view stops the method at
     * that point.
     */
    static void run(RunnableDelegate self) {
        boolean z = true;
        VaultActivity vaultActivity = (VaultActivity) self.target;
        boolean z24 = self.flag;
        String str42 = (String) self.text;
        ArrayList arrayList2 = (ArrayList) self.payload;
        String str43 = (String) self.extra;
        // showBadge is true only when the flag is set and keys are loaded; for example, a true
        // flag with null keys gives false.
        if (!z24 || vaultActivity.keys == null) {
            z = false;
        }
        vaultActivity.showBadge = z;
        ArrayList entries = vaultActivity.items;
        vaultActivity.query = str42;
        View view3 = vaultActivity.badge;
        if (view3 == null) {
            Checks.throwUninitialized("badge");
            // throw null raises a NullPointerException, so the method never continues past a
            // missing view.
            throw null;
        }
        view3.setVisibility(z ? 0 : 8);
        TextView textView8 = vaultActivity.introText;
        if (textView8 == null) {
            Checks.throwUninitialized("intro");
            throw null;
        }
        // Picks one of three strings: the first for a set flag without keys, the second when the
        // badge shows, the third otherwise.
        textView8.setText(vaultActivity.getString(z24 && vaultActivity.keys == null ? 2131963933 : vaultActivity.showBadge ? 2131960676 : 2131963937));
        entries.clear();
        ArrayList arrayList3 = new ArrayList();
        // Items without JSON are always kept. An item with JSON is dropped when the entry found by
        // its uuid has a key for which VaultLogger.countOf is above zero.
        for (Object obj : arrayList2) {
            JSONObject json = ((VaultItem) obj).json;
            if (json != null) {
                TextMatcher vaultPattern = VaultLogger.pattern;
                byte[] keyBytes = VaultKeys.keyBytes;
                VaultEntry vaultEntry = (VaultEntry) vaultActivity.entriesByUuid.get(VaultKeys.stringField(json, "uuid"));
                if (VaultLogger.countOf(vaultEntry == null ? null : vaultEntry.key) > 0) {
                    continue;
                }
            }
            arrayList3.add(obj);
        }
        entries.addAll(arrayList3);
        RecyclerView.Adapter adapter4 = vaultActivity.adapter;
        if (adapter4 == null) {
            Checks.throwUninitialized("adapter");
            throw null;
        }
        adapter4.notifyDataSetChanged();
        SwipeRefreshLayout swipe = vaultActivity.swipeRefresh;
        if (swipe == null) {
            Checks.throwUninitialized("swipe");
            throw null;
        }
        swipe.setRefreshing(false);
        // query is the text slot assigned above, so applyFilter receives the extra slot first and
        // the query second.
        if (vaultActivity.showBadge && str42 != null && !vaultActivity.busy) {
            vaultActivity.applyFilter(str43, str42);
            return;
        }
        return;
    }
}
