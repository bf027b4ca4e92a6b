/*
 * Checks the app's layout resources for views that host fragments or embed surface-style or
 * package-specific views. containsFragment steps through a compiled layout's XML events and
 * returns true at the first fragment tag, FragmentContainerView with a class, or tag name
 * containing an entry of containerViewNames, following include tags down to a fixed depth and
 * closing the parser on every exit. collectLayoutsAsync reads every static int field of R.layout
 * by reflection, sorts the name-id pairs and posts work to the main looper. A LayoutCheckRunnable
 * receives the list, a shared result list and three counters; an empty list or missing inflater
 * posts a TaskRunnable10 instead.
 */
package app.core;

import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SelfTestActivity;
import kotlin.jvm.internal.Intrinsics;

public abstract class LayoutFragmentScanner {

    /**
     * Matching uses case-sensitive contains, so a fully qualified tag such as a package path
     * ending in MapView also matches, and the last entry catches any view class under that package
     * prefix.
     */
    public static final List containerViewNames = CollectionsKt.arrayListOf(new String[]{"WebView", "SurfaceView", "TextureView", "VideoView", "PlayerView", "PreviewView", "MapView", "AdView", "CameraView", "ComposeView", "SurfaceViewRenderer", "com.google.android.gms"});

    public static boolean containsFragment(SelfTestActivity selfTestActivity, int layoutId, int depth) {
        // Limits how deep <include> layouts are followed.
        if (depth > 4) {
            return false;
        }
        XmlResourceParser layout = null;
        try {
            layout = selfTestActivity.getResources().getLayout(layoutId);
            while (true) {
                if (layout.getEventType() == XmlResourceParser.END_DOCUMENT) {
                    break;
                }
                if (layout.getEventType() == XmlResourceParser.START_TAG) {
                    String name = layout.getName();
                    // A null tag name becomes "" so the equals and contains checks below cannot
                    // throw.
                    if (name == null) {
                        name = "";
                    }
                    if (name.equals("fragment")) {
                        try {
                            layout.close();
                        } catch (Throwable ignored) {
                        }
                        return true;
                    } else if (StringsKt.equals(name, "FragmentContainerView", false) && (layout.getAttributeValue("http://schemas.android.com/apk/res/android", "name") != null || layout.getAttributeValue(null, "class") != null)) {
                        try {
                            layout.close();
                        } catch (Throwable ignored) {
                        }
                        return true;
                    } else {
                        for (Object viewName : containerViewNames) {
                            if (StringsKt.contains(name, (String) viewName, false)) {
                                try {
                                    layout.close();
                                } catch (Throwable ignored) {
                                }
                                return true;
                            }
                        }
                        if (name.equals("include")) {
                            // A missing or non-resource layout attribute yields the default 0, and
                            // the include is then not followed.
                            int attributeResourceValue = layout.getAttributeResourceValue(null, "layout", 0);
                            if (attributeResourceValue != 0 && containsFragment(selfTestActivity, attributeResourceValue, depth + 1)) {
                                try {
                                    layout.close();
                                } catch (Throwable ignored) {
                                }
                                return true;
                            }
                        }
                    }
                }
                // Parser errors from next() or getLayout land in the outer catch, which closes the
                // parser if it was opened and reports false.
                layout.next();
            }
            try {
                layout.close();
            } catch (Throwable ignored) {
            }
            return false;
        } catch (Throwable error) {
            if (layout != null) {
                try {
                    layout.close();
                } catch (Throwable ignored) {
                }
            }
            return false;
        }
    }

    public static void collectLayoutsAsync(SelfTestActivity selfTestActivity, ActivityAction3 activityAction3, CallbackAction callbackAction) {
        Handler handler = new Handler(Looper.getMainLooper());
        List list;
        try {
            // R.layout exposes each layout id as a static int field; other fields are filtered out
            // before reading.
            Field[] fields = R.layout.class.getFields();
            ArrayList staticIntFields = new ArrayList();
            for (Field field : fields) {
                if (Modifier.isStatic(field.getModifiers()) && Intrinsics.areEqual(field.getType(), Integer.TYPE)) {
                    staticIntFields.add(field);
                }
            }
            ArrayList layoutEntries = new ArrayList();
            int size = staticIntFields.size();
            for (int index = 0; index < size; index++) {
                Field field = (Field) staticIntFields.get(index);
                Pair2 entry = null;
                try {
                    String name = field.getName();
                    // getInt(null) reads the static value; a field that throws is skipped instead
                    // of failing the whole scan.
                    Integer value = field.getInt(null);
                    entry = new Pair2(name, value);
                } catch (Throwable ignored) {
                }
                if (entry != null) {
                    layoutEntries.add(entry);
                }
            }
            list = CollectionsKt.sortedWith(layoutEntries, new SortingComparator(22));
        } catch (Throwable error) {
            // If reflection itself fails, the list is empty and the empty-result path below is
            // taken.
            list = EmptyItems.INSTANCE;
        }
        ArrayList collected = new ArrayList();
        // The counters and collected list are created fresh on each call and passed with the
        // handler to the runnable, so separate scans share no progress.
        SerializableInt firstCounter = new SerializableInt(0);
        SerializableInt secondCounter = new SerializableInt(0);
        SerializableInt thirdCounter = new SerializableInt(0);
        LayoutInflater inflater = null;
        try {
            inflater = LayoutInflater.from(selfTestActivity);
        } catch (Throwable ignored) {
        }
        // Both paths post to the main looper, so the callback is never invoked synchronously from
        // this method.
        if (inflater == null || list.isEmpty()) {
            handler.post(new TaskRunnable10(callbackAction, list, 23));
        } else {
            handler.post(new LayoutCheckRunnable(activityAction3, thirdCounter, list, selfTestActivity, secondCounter, inflater, firstCounter, collected, handler, callbackAction));
        }
    }
}
