/*
 * Single-argument callback whose id, fixed at construction, decides how the value is cast and
 * routed into NativeCallActivity; it always returns Unit. Ids 0, 1, 4, 5 and 7 post a task to the
 * activity's handler. Id 2 goes through runOnUiThread. Ids 3, 6 and 8 call the activity on
 * whatever thread invokes the callback. Every other id, negatives included, opens a profile sheet.
 */
package app.core;

import kotlin.Unit;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.NativeCallActivity;

public final class NativeCallCallback implements ValueTransform {

    /**
     * The id fixes the argument type each branch expects. A mismatched argument fails with
     * ClassCastException at that branch's cast.
     */
    public final int callbackId;
    public final NativeCallActivity activity;

    public NativeCallCallback(NativeCallActivity nativeCallActivity, int i) {
        this.callbackId = i;
        this.activity = nativeCallActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        final int i = this.callbackId;
        Unit unit = Unit.INSTANCE;
        final NativeCallActivity nativeCallActivity = this.activity;
        switch (i) {
            case 0: {
                final ThermalLevel tl = (ThermalLevel) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                // Posting defers the work to the handler's thread instead of running it on the
                // callback's thread.
                nativeCallActivity.handler.post(new ActivityTask4(nativeCallActivity, tl, 12));
                return unit;
            }
            case 1: {
                final List ids = (List) obj;
                nativeCallActivity.handler.post(new ActivityTask4(nativeCallActivity, ids, 11));
                return unit;
            }
            case 2: {
                final String e2eePass = (String) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise.
                nativeCallActivity.runOnUiThread(new CallApiTask(nativeCallActivity, e2eePass, 3));
                return unit;
            }
            case 3: {
                final String hlsUrl = (String) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                // Unlike the posted branches, this runs directly on the invoking thread.
                nativeCallActivity.startWatchParty(hlsUrl, true);
                return unit;
            }
            case 4: {
                // Unboxing means a null Boolean here throws NullPointerException.
                final boolean on = ((Boolean) obj).booleanValue();
                nativeCallActivity.handler.post(new DispatchTask3(21, (Object) nativeCallActivity, on));
                return unit;
            }
            case 5: {
                // A null Long also fails on unboxing.
                final long absoluteMs = ((Long) obj).longValue();
                nativeCallActivity.handler.post(new ViewPoster(nativeCallActivity, absoluteMs, 1));
                return unit;
            }
            case 6: {
                final Boolean ok = (Boolean) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                // The value stays boxed, and singletonMap accepts a null value, so a null ok is
                // logged rather than thrown. The map is immutable.
                Map map = Collections.singletonMap("ok", ok);
                NativeCallActivity.logEvent(this.activity, "peer-join-sent", null, null, null, null, map, 30);
                return unit;
            }
            case 7: {
                final CharSequence msg = (CharSequence) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                nativeCallActivity.handler.post(new ActivityTask4(nativeCallActivity, msg, 15));
                return unit;
            }
            case 8: {
                final String e2eePass = (String) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                // This is a direct call with no thread hop.
                nativeCallActivity.stopCaptions(e2eePass);
                return unit;
            }
            default: {
                // Negative ids land here too, so they must be given an IndexedEntry.
                final IndexedEntry entry = (IndexedEntry) obj;
                int flags = NativeCallActivity.NO_FLAGS;
                // Any id above 8 is the tap on a tile's name card: the entry's id is the peer's
                // user id, and its profile sheet opens.
                ProfileSheet.show(entry.id, nativeCallActivity, entry.name, entry.avatarUrl);
                return unit;
            }
        }
    }
}
