/*
 * Serves two callbacks, chosen by which constructor built it. Kind 0 forwards a boolean and a
 * string result to E2EEManager.unlockCallback, along with its stored context, id, tag and force
 * flag. Kind 1 handles a place lookup for one id. It drops the id from PlaceCache.pendingIds and
 * caches the outcome in PlaceCache.cache when it is worth keeping. It then fills the view's first
 * child, but only if the view's tag still equals the stored tag.
 */
package app.core;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.HashSet;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.R;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class E2eeBindCallback implements ResultCallback4 {
    public final Context $context;
    public final boolean $force;
    public final int kind;
    public final int $targetSn;
    public final Object target;
    public final String $tag;

    /**
     * Builds kind 1, whose target is the view to fill.
     */
    public E2eeBindCallback(int i, ViewGroup viewGroup, String str, Context context, boolean z) {
        this.kind = 1;
        this.$targetSn = i;
        this.target = viewGroup;
        this.$tag = str;
        this.$context = context;
        this.$force = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Object obj3 = this.target;
        switch (i) {
            case 0:
                return E2EEManager.unlockCallback(this.$targetSn, (ResultCallback4) obj3, this.$context, this.$tag, this.$force, ((Boolean) obj).booleanValue(), (String) obj2);
            default:
                StatusResult2 statusResult2 = (StatusResult2) obj;
                LabelInfo errorInfo = (LabelInfo) obj2;
                HashSet<Integer> hashSet = PlaceCache.pendingIds;
                int i2 = this.$targetSn;
                hashSet.remove(Integer.valueOf(i2));
                // Only errors other than network/auth failures are cached.
                boolean z = (statusResult2 != null || errorInfo == null || Intrinsics.areEqual(errorInfo.text, "network") || Intrinsics.areEqual(errorInfo.text, "auth")) ? false : true;
                if (statusResult2 != null || z) {
                    HashMap<Integer, CachedPlace> map = PlaceCache.cache;
                    map.put(Integer.valueOf(i2), new CachedPlace(statusResult2 != null ? statusResult2.value : null, z, SystemClock.elapsedRealtime()));
                    // The size check comes after the put, so the 201st distinct entry empties the
                    // whole map, the new entry included.
                    if (map.size() > 200) {
                        map.clear();
                    }
                }
                ViewGroup viewGroup = (ViewGroup) obj3;
                // A tag mismatch means the view now shows something else, so the result is cached
                // but not drawn.
                if (Intrinsics.areEqual(viewGroup.getTag(), this.$tag)) {
                    View childAt = viewGroup.getChildAt(0);
                    // If the first child is not a LinearLayout, nothing is drawn.
                    LinearLayout linearLayout = childAt instanceof LinearLayout ? (LinearLayout) childAt : null;
                    if (linearLayout != null) {
                        if (statusResult2 != null) {
                            PlaceCache.applyPlaceName(linearLayout, statusResult2.value);
                        } else {
                            Context context = this.$context;
                            // A cacheable error shows place_error_status. A network or auth
                            // failure, or no error info at all, shows place_unavailable and makes
                            // the row clickable through ToggleClickListener2, built with the same
                            // view, id and force flag.
                            if (z) {
                                String string = context.getString(R.string.place_error_status);
                                PlaceCache.applyErrorText(linearLayout, string);
                            } else {
                                String string2 = context.getString(R.string.place_unavailable);
                                PlaceCache.applyErrorText(linearLayout, string2);
                                linearLayout.setOnClickListener(new ToggleClickListener2(viewGroup, i2, this.$force));
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds kind 0, whose target is the callback handed on to E2EEManager.unlockCallback.
     */
    public E2eeBindCallback(Context context, int i, ResultCallback4 callback, boolean z, String str) {
        this.kind = 0;
        this.$targetSn = i;
        this.target = callback;
        this.$context = context;
        this.$tag = str;
        this.$force = z;
    }
}
