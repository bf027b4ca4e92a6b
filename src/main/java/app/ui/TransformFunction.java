/*
 * Implements ValueTransform as a set of unrelated one-argument functions chosen by mode, each
 * casting its input to the type that case expects. The cases cover byte formatting and Base64,
 * mail screen text and JSON helpers, the map tile source load callback, view lookups and resets,
 * ML-KEM key generation through Java classes and FtqNative, and logging. Cases that only cause
 * side effects return VoidValue.INSTANCE. Any throwable, checked ones included, leaves invoke
 * unchanged through sneakyThrow, and an input of the wrong type shows up as a ClassCastException.
 */
package app.ui;
import app.core.RegexMatchResult;
import app.core.TextJoin;


import app.core.PageItem;
import android.os.SystemClock;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.ftq.FtqNative;

import org.json.JSONObject;
import ft.DialogHelper;
import app.core.ArrayUtils;
import app.core.BytePair;
import app.core.MlKem;
import app.core.MlKemCore;
import app.core.SynchronizedLazy;
import app.core.ValueTransform;
import app.core.Action;

/**
 * Stateless one-argument functions, selected by mode.
 */
public final class TransformFunction implements ValueTransform {
    /**
     * Picks the case; every value outside 0 to 28 lands in the default PageItem case.
     */
    public final int mode;

    public TransformFunction(int mode) { this.mode = mode; }

    @Override
    public final Object invoke(Object value) {
        try {
            switch (mode) {
                case 0: {
                    // The byte is masked with 0xFF so that negative bytes format in the range 0 to
                    // 255; for example, (byte) -1 becomes 255 before formatting.
                    return String.format("", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) value).byteValue() & 0xFF)}, 1));
                }
                case 1: {
                    byte[] array = (byte[]) value;
                    array.getClass();
                    // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
                    return Base64.encodeToString(array, 2);
                }
                case 2: {
                    String s = (String) value;
                    s.getClass();
                    // Flag 0 is Base64.DEFAULT; malformed input throws IllegalArgumentException.
                    return Base64.decode(s, 0);
                }
                case 3: {
                    byte[] array = (byte[]) value;
                    array.getClass();
                    // Each byte mapped by kind 0, joined without separator.
                    return ArrayUtils.transformBytes(array, new TransformFunction(0));
                }
                case 4: {
                    return String.format("", Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) value).byteValue() & 0xFF)}, 1));
                }
                case 5: {
                    byte[] array = (byte[]) value;
                    array.getClass();
                    // Each byte mapped by kind 4, joined without separator.
                    return ArrayUtils.transformBytes(array, new TransformFunction(4));
                }
                case 6: {
                    JSONObject json = (JSONObject) value;
                    List list = FtMailActivity.cachedItems;
                    json.getClass();
                    // Marks the given JSON object as seen in place, so the caller's object
                    // changes.
                    json.put("seen", true);
                    return VoidValue.INSTANCE;
                }
                case 7: {
                    String text = (String) value;
                    List list = FtMailActivity.cachedItems;
                    text.getClass();
                    // Prefixes the text as a quote line; for example, "hi" becomes "> hi".
                    return "> ".concat(text);
                }
                case 8: {
                    RegexMatchResult json = (RegexMatchResult) value;
                    List list = FtMailActivity.cachedItems;
                    json.getClass();
                    // Takes capture group 1 of the match, with whitespace trimmed from both ends.
                    String text = StringsKt.trim((String) json.groupValues().get(1)).toString();
                    // Empty text, or a bare ellipsis in any of its three spellings, yields an
                    // empty string. Any other text is wrapped in a span with class
                    // ftm-img-blocked.
                    return text.length() == 0 || text.equals("") || text.equals("...")
                        || text.equals("&hellip;") || text.equals("&#8230;") ? "" : TextJoin.wrap("<span class=\"ftm-img-blocked\">", text, "</span>");
                }
                case 9: {
                    Byte boxed = (Byte) value;
                    boxed.byteValue();
                    // Unlike modes 0 and 4, the boxed byte is passed without masking, so negative
                    // values stay negative.
                    return String.format("", Arrays.copyOf(new Object[]{boxed}, 1));
                }
                case 10: {
                    Byte boxed = (Byte) value;
                    boxed.byteValue();
                    return String.format("", Arrays.copyOf(new Object[]{boxed}, 1));
                }
                case 11: {
                    List list = (List) value;
                    // The loading flag is cleared first, whatever the outcome.
                    MapTileCache.keyLoading = false;
                    // A null or empty list counts as a failed load.
                    if (list != null && !list.isEmpty()) {
                        // On success, the new sources replace the old ones, earlier missing marks
                        // are cleared, and the load time is recorded with the failure time reset
                        // to 0.
                        MapTileCache.sources = list;
                        MapTileCache.missingAt.clear();
                        MapTileCache.sourcesReady = true;
                        MapTileCache.keyLoadedAt = SystemClock.elapsedRealtime();
                        MapTileCache.keyFailedAt = 0L;
                        ArrayList pending = MapTileCache.pendingKeyCallbacks;
                        // The callbacks are copied and the shared list is cleared before any of
                        // them runs. A callback that queues another one therefore adds to the
                        // emptied list, not to the copy being iterated.
                        ArrayList list1 = new ArrayList(pending);
                        pending.clear();
                        Iterator iterator = list1.iterator();
                        iterator.getClass();
                        while (iterator.hasNext()) {
                            Action callback = (Action) iterator.next();
                            try {
                                callback.invoke();
                            } catch (Throwable e) {
                            }
                        }
                    } else {
                        // On failure, the time is recorded and then clearPending handles the
                        // waiting callbacks.
                        MapTileCache.keyFailedAt = SystemClock.elapsedRealtime();
                        MapTileCache.clearPending();
                    }
                    return VoidValue.INSTANCE;
                }
                case 12: {
                    String s = (String) value;
                    return ShapeFactory.joinStrings(s, s);
                }
                case 13: {
                    // Non-Integer input throws ClassCastException, and null input throws
                    // NullPointerException.
                    return String.valueOf(((Integer) value).intValue());
                }
                case 14: {
                    View view = (View) value;
                    view.getClass();
                    // Restores the view to its normal size on both axes.
                    view.setScaleX(1.0F);
                    view.setScaleY(1.0F);
                    return VoidValue.INSTANCE;
                }
                case 15: {
                    View view = (View) value;
                    view.getClass();
                    return Integer.valueOf(view.getTop());
                }
                case 16: {
                    View view = (View) value;
                    view.getClass();
                    return Integer.valueOf(view.getLeft());
                }
                case 17: {
                    View view = (View) value;
                    view.getClass();
                    // Restores full opacity and removes any vertical offset.
                    view.setAlpha(1.0F);
                    view.setTranslationY(0.0F);
                    return VoidValue.INSTANCE;
                }
                case 18: {
                    View view = (View) value;
                    view.getClass();
                    return MediaUtils.findLabel(view);
                }
                case 19: {
                    View view = (View) value;
                    view.getClass();
                    MenuAnchor fallbackRef = new MenuAnchor();
                    MenuAnchor textRef = new MenuAnchor();
                    // collectViews fills both holders. The TextView is preferred, otherwise the
                    // fallback view is returned, which can be null.
                    MediaUtils.collectViews(textRef, fallbackRef, view);
                    View found = (TextView) textRef.value;
                    return found == null ? (View) fallbackRef.value : found;
                }
                case 20: {
                    View view = (View) value;
                    view.getClass();
                    return MediaUtils.findLabel(view);
                }
                case 21: {
                    View view = (View) value;
                    view.getClass();
                    MenuAnchor fallbackRef = new MenuAnchor();
                    MenuAnchor textRef = new MenuAnchor();
                    // Same lookup as mode 19.
                    MediaUtils.collectViews(textRef, fallbackRef, view);
                    View found = (TextView) textRef.value;
                    return found == null ? (View) fallbackRef.value : found;
                }
                case 22: {
                    byte[] array = (byte[]) value;
                    array.getClass();
                    // Kinds 22 and 23 make an ML-KEM key pair (ek, dk) from a 64-byte seed; 22 goes
                    // through MlKem, 23 through MlKemCore.
                    SynchronizedLazy engine = MlKem.secureRandom;
                    BytePair keys = MlKem.generateKeyPair(array);
                    byte[] first = keys.first;
                    byte[] second = keys.second;
                    // Returns the pair as a CategoryItem, with the first key in first position.
                    return new CategoryItem(first, second);
                }
                case 23: {
                    byte[] array = (byte[]) value;
                    array.getClass();
                    BytePair keys = MlKemCore.generateKeyPair(array);
                    byte[] first = keys.first;
                    byte[] second = keys.second;
                    return new CategoryItem(first, second);
                }
                case 24: {
                    String text = (String) value;
                    text.getClass();
                    String msg = "[FTQ-MLKEM] ".concat(text);
                    // Writes to standard output with a fixed tag in front.
                    System.out.println(msg);
                    return VoidValue.INSTANCE;
                }
                case 25: {
                    // Passes the bytes to FtqNative unchecked; unlike modes 22 and 23, there is no
                    // null check first.
                    return FtqNative.keyGen768((byte[]) value);
                }
                case 26: {
                    return FtqNative.keyGen1024((byte[]) value);
                }
                case 27: {
                    String text = (String) value;
                    text.getClass();
                    // Mode 27 only null-checks the text, while mode 28 accepts any string, null
                    // included.
                    return VoidValue.INSTANCE;
                }
                case 28: {
                    String text = (String) value;
                    return VoidValue.INSTANCE;
                }
                default: {
                    PageItem item = (PageItem) value;
                    item.getClass();
                    // Every PageItem gets false, and a null item throws.
                    return false;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; this throw only ends the path for the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones such as JSONException included, unchanged. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is rethrown as itself, with no
        // wrapping.
        throw (T) thrown;
    }
}
