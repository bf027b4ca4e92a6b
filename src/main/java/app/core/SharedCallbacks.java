/*
 * Gathers small adapters for several library callback interfaces into one class, plus static
 * helpers that build a message and throw. The actionId passed to the constructor picks the
 * behaviour of getInterpolation and perform, and the no-argument constructor sets it to 0; the
 * other callbacks ignore it. resolveDataSpec screens media URLs before they are loaded. rethrow
 * lets checked exceptions such as IOException leave methods that do not declare them.
 */
package app.core;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.RingBuffer;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.ResolvingDataSource;
import androidx.work.impl.model.WorkSpec;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.WorkspaceActivity;
import android.database.SQLException;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.database.DatabaseIOException;
import java.util.NoSuchElementException;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryHighlightDetailActivity;

public final class SharedCallbacks implements ResolvingDataSource.Resolver, Function, OnApplyWindowInsetsListener, RingBuffer.OnRemoveCallback,
        AccessibilityViewCommand, ListenerSet.Event, Interpolator {

   /**
    * Casts the input to List and maps it with the work info mapper, so an input of any other type
    * throws ClassCastException.
    */
   @Override
   public Object apply(Object collection) {
      return WorkSpec.WORK_INFO_MAPPER.apply((List) collection);
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat statusBarInsets) {
      int i = WorkspaceActivity.DEFAULT_TAB;
      // Takes the union of system bar and keyboard insets, which is the larger value on each side.
      // With a bottom bar of 48 px and a keyboard of 800 px, the bottom padding becomes 800.
      Insets insets = statusBarInsets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.ime());
      view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
      // The insets are returned unconsumed, so child views still receive them.
      return statusBarInsets;
   }

   @Override
   public void onRemove(Object obj) {
      // An image dropped from the ring buffer is closed, as ZslControlImpl's callback does.
      ((ImageProxy) obj).close();
   }

   @Override
   public DataSpec resolveDataSpec(DataSpec dataSpec) {
      try {
         String url = dataSpec.uri.toString();
         Set blockedSchemes = UrlSafety.blockedSchemes;
         // Media URLs that are not allowed are recorded and rejected
         if (!UrlSafety.isAllowedUrl(url)) {
            // Only the host is recorded, tagged "exo", and the same host becomes the message of
            // the exception thrown next.
            String host = dataSpec.uri.getHost();
            boolean enabled = WebSecurity.enabled;
            WebSecurity.recordBlock(host, "exo");
            throw new StreamWriteException(host);
         }
         return dataSpec;
      } catch (Throwable thrown) {
         // Every throwable, including the one thrown just above, leaves unchanged through rethrow
         // instead of being wrapped.
         throw rethrow(thrown);
      }
   }

   /**
    * The cast to a type variable is erased at run time, so t is thrown as it is, and callers need
    * no throws clause even when t is a checked exception.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
      throw (T) t;
   }

   /**
    * Puts the message first and the value after it, and throws the result as an IOException
    * without a declared checked exception.
    */
   public static void throwIo(Object value, String message) {
      try {
         throw new IOException(new StringBuilder(message).append(value).toString());
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   public static void throwNull(String message) {
      throw new NullPointerException(message);
   }

   public static void throwIllegalState(String message, Object first, Object second, Object third) {
      String msg = new StringBuilder(message).append(first).append(second).append(third).toString();
      throw new IllegalStateException(msg.toString());
   }

    // ---- from the second SharedCallbacks ----

    public final int actionId;

    public SharedCallbacks() {
        this.actionId = 0;
    }

    public SharedCallbacks(int n) {
        this.actionId = n;
    }

    public static final void throwIllegalArgument() {
        throw new IllegalArgumentException();
    }

    public static final void throwSpanCountError(int n, int n2) {
        // With n of 3 and n2 of 2, the message ends "Expected:3, array size:2".
        java.lang.String string2 = "Provided int[]'s size must be more than or equal to span count. Expected:".concat(java.lang.String.valueOf((Object)n));
        string2 = string2 + ", array size:" + n2;
        throw new IllegalArgumentException(string2);
    }

    public static final void throwDatabaseIo(SQLException sQLException) throws DatabaseIOException {
        throw new DatabaseIOException(sQLException);
    }

    /**
     * The text starts with string2 and ends with object, the reverse of the parameter order.
     */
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
        // The pieces are joined as the string, then n, then object, then n2, not in parameter
        // order: ("Index ", 5, 3, " of ") gives "Index 5 of 3".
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

    /**
     * The caller's builder is appended to, and so changed, before the exception is thrown.
     */
    public static final void throwIllegalStateBuilder(StringBuilder stringBuilder, Object object, Object object2) {
        stringBuilder.append(object);
        stringBuilder.append(object2);
        object = stringBuilder.toString();
        throw new IllegalStateException(object.toString());
    }

    public static final void throwCharWriteErrorUnchecked(int n, int n2) {
        // The first int is printed as a char, so 65 with index 4 reads "Failed writing A at index
        // 4".
        java.lang.String string2 = "Failed writing " + (char)n + " at index " + n2;
        throw new ArrayIndexOutOfBoundsException(string2);
    }

    public static final void throwCharWriteError(int n, int n2) {
        java.lang.String string2 = "Failed writing " + (char)n + " at index " + n2;
        throw new ArrayIndexOutOfBoundsException(string2);
    }

    @Override
    public float getInterpolation(float f) {
        // The easing curves of ConstraintLayout's Transition.getInterpolator, one per id: 19 the
        // standard curve, 20 to 24 bounce, anticipate, linear, decelerate and overshoot, any other
        // id accelerate.
        switch (this.actionId) {
            default: {
                return ease("accelerate", f);
            }
            case 24: {
                return ease("overshoot", f);
            }
            case 23: {
                return ease("decelerate", f);
            }
            case 22: {
                return ease("linear", f);
            }
            case 21: {
                return ease("anticipate", f);
            }
            case 20: {
                return ease("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)", f);
            }
            case 19: 
        }
        return ease("standard", f);
    }

    /**
     * Easing.getInterpolator parses the curve text on every call, and its double result is
     * narrowed to float.
     */
    private static float ease(String curve, float f) {
        return (float) Easing.getInterpolator(curve).get(f);
    }

    /**
     * Used as a listener-set event, so every listener it is sent to receives onRenderedFirstFrame.
     */
    @Override
    public void invoke(Object object) {
        ((Player.Listener)object).onRenderedFirstFrame();
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments CommandArguments) {
        // Every id, whether listed or not, performs a long click on the view and returns whether
        // that click was handled.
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
