/*
 * One Predicate type whose kind chooses how the delegate tests the input. Kind 0 passes a ClipData
 * item to a java.util.function.Predicate, and kind 1 checks equality with a ComponentName. Kinds 2
 * and 3 pass the delegate and input to Predicate.c and Predicate.a. Any other kind hands a Uri to
 * UriMatcherCompat.a with a UriMatcher. A delegate or input of the wrong type fails its cast.
 */
package app.core;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

public final class PredicateAdapter implements Predicate {

    public final int kind;
    public final Object delegate;

    public PredicateAdapter(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    @Override // androidx.core.util.Predicate
    public final boolean test(Object obj) {
        int i = this.kind;
        Object obj2 = this.delegate;
        switch (i) {
            case 0:
                return ((java.util.function.Predicate) obj2).test((ClipData.Item) obj);
            case 1:
                return ((ComponentName) obj2).equals((ComponentName) obj);
            case 2:
                return Predicate.c(obj2, obj);
            case 3:
                return Predicate.a((Predicate) obj2, obj);
            default:
                return UriMatcherCompat.a((UriMatcher) obj2, (Uri) obj);
        }
    }
}
