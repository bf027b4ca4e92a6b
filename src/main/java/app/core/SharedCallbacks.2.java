package app.core;

import android.database.SQLException;
import android.view.View;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.database.DatabaseIOException;

import java.util.NoSuchElementException;

import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

/**
 * One object serves several single-method interfaces; actionId chooses the behaviour where it
 * differs.
 */
public final class SharedCallbacks implements AccessibilityViewCommand, ListenerSet.Event, EmptyMarker3, Interpolator {
    public final int actionId;

    public SharedCallbacks(int n) {
        this.actionId = n;
    }

    /**
     * Every static helper below always throws, so none of them returns normally.
     */
    public static final void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static final void throwSpanCountError(int n, int n2) {
        // With n 3 and size 2: "...Expected:3, array size:2".
        java.lang.String string2 = "Provided int[]'s size must be more than or equal to span count. Expected:".concat(java.lang.String.valueOf((Object)n));
        string2 = string2 + ", array size:" + n2;
        throw new IllegalArgumentException(string2);
    }

    public static final void throwDatabaseIo(SQLException sQLException) throws DatabaseIOException {
        throw new DatabaseIOException(sQLException);
    }

    public static final void throwIllegalState(Object object, String string2) {
        object = new StringBuilder((String)string2).append(object).toString();
        throw new IllegalStateException((String)object);
    }

    public static final void throwIllegalArgumentWith(Object object, String string2, Object object2) {
        throw new IllegalArgumentException(new StringBuilder((String)string2).append(object).append(object2).toString());
    }

    public static final void throwNoSuchElement(String string2) {
        throw new NoSuchElementException(string2);
    }

    public static final void throwFloatArgument(java.lang.String string2, float f, Object object) {
        throw new IllegalArgumentException(new StringBuilder(string2).append(f).append(object).toString());
    }

    public static final void throwIndexOutOfBounds(java.lang.String string2, int n, int n2, Object object) {
        // The message order is prefix, n, object, then n2.
        string2 = new StringBuilder(string2).append(n).append(object).append(n2).toString();
        throw new IndexOutOfBoundsException(string2);
    }

    public static final void throwIllegalArgumentMessage(String string2, Object object, Object object2, Object object3, Object object4) {
        string2 = new StringBuilder(string2).append(object).append(object2).append(object3).append(object4).toString();
        throw new IllegalArgumentException(string2.toString());
    }

    public static final void throwRuntimeWithCause(java.lang.String string2, Object object, Throwable throwable) {
        throw new RuntimeException(new StringBuilder(string2).append(object).toString(), throwable);
    }

    public static final void throwRuntimeWrapped(java.lang.String string2, Throwable throwable) {
        throw new RuntimeException(string2, throwable);
    }

    public static final void throwIllegalStateBuilder(StringBuilder stringBuilder, Object object, Object object2) {
        stringBuilder.append(object);
        stringBuilder.append(object2);
        object = stringBuilder.toString();
        throw new IllegalStateException(object.toString());
    }

    public static final void throwCharWriteErrorUnchecked(int n, int n2) {
        // n is printed as a character code, so 65 at index 4 reads "Failed writing A at index 4".
        java.lang.String string2 = "Failed writing " + (char)n + " at index " + n2;
        throw new ArrayIndexOutOfBoundsException(string2);
    }

    public static final void throwCharWriteError(int n, int n2) {
        java.lang.String string2 = "Failed writing " + (char)n + " at index " + n2;
        throw new ArrayIndexOutOfBoundsException(string2);
    }

    @Override
    public float getInterpolation(float f) {
        // Ids 20 to 24 each map to their own curve. 19 falls through to Transition.a, and any
        // other id uses Transition.b.
        switch (this.actionId) {
            default: {
                return Transition.b(f);
            }
            case 24: {
                return Transition.g(f);
            }
            case 23: {
                return Transition.c(f);
            }
            case 22: {
                return Transition.e(f);
            }
            case 21: {
                return Transition.f(f);
            }
            case 20: {
                return Transition.h(f);
            }
            case 19: 
        }
        return Transition.a(f);
    }

    @Override
    public void invoke(Object object) {
        ((Player.Listener)object).onRenderedFirstFrame();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments CommandArguments) {
        // Every actionId ends in performLongClick on the view; the branches differ only in the
        // field they read.
        switch (this.actionId) {
            default: {
                return view.performLongClick();
            }
            case 14: {
                int n = StoryHighlightDetailActivity.UNUSED_ZERO;
                return ((View)view).performLongClick();
            }
            case 13: {
                int n = StoryHighlightDetailActivity.UNUSED_ZERO;
                return ((View)view).performLongClick();
            }
            case 12: {
                int n = StoriesViewerActivity.INIT_FLAG;
                return ((View)view).performLongClick();
            }
            case 11: {
                int n = StoriesViewerActivity.INIT_FLAG;
                return ((View)view).performLongClick();
            }
            case 6: 
        }
        return view.performLongClick();
    }
}
