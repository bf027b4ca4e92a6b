/*
 * Adapts two-argument result callbacks into work for one of four owners, picked by a kind code
 * that each constructor fixes. The owners are a live camera screen, a location backlog upload, a
 * profile screen and a status picker fragment. The owner, id, arg and extra fields hold a
 * different type per kind, and invoke casts them back. The UI kinds post a task to the owner's
 * handler instead of touching views directly. The backlog kind updates LocationBacklog's shared
 * state under its lock and may start the next backfill round. Each branch that finishes returns
 * UnitValue.INSTANCE.
 */
package app.core;

import android.content.Context;
import android.os.Handler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.ProfileActivity;

public final class CallbackAdapter implements ResultCallback {
    /**
     * Kind codes: 0 live camera, 1 backlog upload, 2 profile, 3 status picker. The default branch
     * of invoke handles 3.
     */
    public final int kind;
    public final Object owner;
    public final int id;
    public final Object arg;
    public final Serializable extra;

    public CallbackAdapter(Context owner, int id, ValueTransform arg, ResultHolder2 extra) {
        this.kind = 1;
        this.owner = owner;
        this.id = id;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) this.owner;
                ResultCallback callback = (ResultCallback) this.arg;
                String extraName = (String) this.extra;
                int i = this.id;
                boolean z = (Boolean) obj;
                String str = (String) obj2;
                // The update is posted so that ActivityUpdateTask runs on the activity's main
                // handler, whatever thread delivered the result.
                liveCameraActivity.mainHandler.post(new ActivityUpdateTask(callback, z, str, liveCameraActivity, extraName, i));
                return UnitValue.INSTANCE;
            case 1:
                Context context = (Context) this.owner;
                int i2 = this.id;
                ValueTransform valueTransform = (ValueTransform) this.arg;
                ResultHolder2 resultHolder = (ResultHolder2) this.extra;
                boolean z2 = (Boolean) obj;
                boolean zBooleanValue = ((Boolean) obj2).booleanValue();
                boolean hasRemaining = false;
                // backfillRunning is cleared and the share's list, last-sent time and file are
                // changed in one locked step, so a concurrent backfill never sees them half
                // updated.
                synchronized (LocationBacklog.LOCK) {
                    LocationBacklog.backfillRunning = false;
                    // When obj2 is true, everything stored for this share is dropped. Otherwise,
                    // when obj is true, only the entries just sent are trimmed.
                    if (zBooleanValue) {
                        LocationBacklog.listsByShare.remove(Integer.valueOf(i2));
                        LocationBacklog.lastSentTimes.remove(Integer.valueOf(i2));
                        // A failed file delete is ignored, since the in-memory entries are already
                        // gone.
                        try {
                            LocationBacklog.fileFor(i2, context).delete();
                        } catch (Throwable unused) {
                        }
                    } else if (z2) {
                        ArrayList list = LocationBacklog.loadList(i2, context);
                        // Newest timestamp among the entries that were just sent
                        Iterator it = ((Iterable) resultHolder.value).iterator();
                        if (!it.hasNext()) {
                            throw new NoSuchElementException();
                        }
                        long value3 = ((TimestampEntry) it.next()).timestamp;
                        while (it.hasNext()) {
                            long value4 = ((TimestampEntry) it.next()).timestamp;
                            if (value3 < value4) {
                                value3 = value4;
                            }
                        }
                        // Stored entries for which this comparator returns true are dropped. For
                        // example, sent timestamps 100, 250 and 180 make the cutoff 250.
                        TimestampComparator sentBefore = new TimestampComparator(value3);
                        list.removeIf(entry -> (Boolean) sentBefore.invoke(entry));
                        LocationBacklog.saveList(context, i2, list);
                        hasRemaining = !list.isEmpty();
                    }
                }
                // When entries remain after a trim, backfill runs again outside the lock.
                // Otherwise the transform receives a count and the chain ends.
                if (z2 && hasRemaining) {
                    LocationBacklog.backfill(context, i2, valueTransform);
                } else {
                    // Reports -1 when both flags are false. Otherwise it reports the size of the
                    // sent batch; for example, 12 sent entries report 12.
                    valueTransform.invoke(!z2 && !zBooleanValue ? -1 : ((List) resultHolder.value).size());
                }
                return UnitValue.INSTANCE;
            case 2:
                ProfileActivity profileActivity = (ProfileActivity) this.owner;
                Handler handler2 = profileActivity.mainHandler;
                UserProfile profile = (UserProfile) this.arg;
                int i3 = this.id;
                String value2 = (String) this.extra;
                LoadResult2 loadResult2 = (LoadResult2) obj;
                String message = (String) obj2;
                UnitValue unit = UnitValue.INSTANCE;
                // A null result and an unavailable result with blank content each post a toast
                // with a different mode. Only other results go on to fetch the KEM private key,
                // continuing with a NotesData built from the session's auth token.
                if (loadResult2 == null) {
                    handler2.post(new ToastRunnable(profileActivity, profile, 0));
                } else if (!loadResult2.available && StringUtils.isBlank(loadResult2.content)) {
                    handler2.post(new ToastRunnable(profileActivity, profile, 1));
                } else {
                    E2eeCrypto.fetchKemPrivateKey(profileActivity, new ActionContinuation(loadResult2, value2, i3, profile, profileActivity, new NotesData(new SessionManager(profileActivity).getAuthToken())));
                }
                return unit;
            default:
                StatusPickerFragment statusPickerFragment = (StatusPickerFragment) this.owner;
                String value = (String) this.extra;
                int i4 = this.id;
                String str2 = (String) this.arg;
                boolean z3 = (Boolean) obj;
                String str3 = (String) obj2;
                // The fragment's own handler runs the update task, built from the flag, the
                // message and this adapter's id, arg and extra.
                statusPickerFragment.getHandler().post(new ActivityUpdateTask(statusPickerFragment, z3, value, i4, str2, str3, 4));
                return UnitValue.INSTANCE;
        }
    }

    public CallbackAdapter(StatusPickerFragment owner, String extra, int id, String arg) {
        this.kind = 3;
        this.owner = owner;
        this.extra = extra;
        this.id = id;
        this.arg = arg;
    }

    public CallbackAdapter(LiveCameraActivity owner, ResultCallback arg, String extra, int id) {
        this.kind = 0;
        this.owner = owner;
        this.arg = arg;
        this.extra = extra;
        this.id = id;
    }

    public CallbackAdapter(ProfileActivity owner, UserProfile arg, int id, String extra) {
        this.kind = 2;
        this.owner = owner;
        this.arg = arg;
        this.id = id;
        this.extra = extra;
    }
}
