package app.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Saves from the create screen on a worker thread (run it on PlaceMoments.executor). Kind 12
 * creates or updates a moment from a SaveRequest; kind 13 adds a stop to a moment, or replaces the
 * stop at the draft's index, from a PlaceMomentDraft. progress gets UploadProgress updates and
 * callback (moment id, LabelInfo error or null), both on the main thread.
 */
public final class SaveMomentTask implements Runnable {
    public final Context context;
    public final SaveRequest request;
    public final PlaceMomentDraft draft;
    public final PlaceMomentCreateHandler progress;
    public final ResultCallback4 callback;
    public final int kind;

    public SaveMomentTask(Context context, SaveRequest request, PlaceMomentCreateHandler progress,
                          ResultCallback4 callback, int kind) {
        this.context = context;
        this.request = request;
        this.draft = null;
        this.progress = progress;
        this.callback = callback;
        this.kind = kind;
    }

    public SaveMomentTask(PlaceMomentDraft draft, Context context, PlaceMomentCreateHandler progress,
                          ResultCallback4 callback, int kind) {
        this.context = context;
        this.request = null;
        this.draft = draft;
        this.progress = progress;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 12) {
            PlaceMoments.saveMoment(context, request, progress, callback);
        } else {
            saveStop();
        }
    }

    /** Uploads the draft's photos, then saves the moment's stop list with the new or changed stop. */
    public void saveStop() {
        int momentId = 0;
        LabelInfo error;
        try {
            PlaceMoments.postProgress(progress, new UploadProgress(0, 0, 0, 0));
            PlaceMoments api = PlaceMoments.INSTANCE;
            String token = PlaceMoments.requireToken(context);
            Pair2 loaded = api.fetchMomentKey(context, draft.stopOf, token);
            RouteSummary summary = (RouteSummary) loaded.first;
            byte[] contentKey = (byte[]) loaded.second;
            momentId = summary.route.id;
            PlaceMoments.postProgress(progress, new UploadProgress(1, 0, 0, 0));

            // Each new photo gets a fresh random uuid, used for its full and its thumb variant.
            ArrayList<String> uuids = new ArrayList<>();
            for (int i = 0; i < draft.photoUris.size(); i++) {
                uuids.add(UUID.randomUUID().toString());
            }
            int failed = draft.photoUris.isEmpty() ? 0
                    : api.uploadPhotos(context, token, momentId, summary.route.uuid, contentKey,
                            new ArrayList<Uri>(draft.photoUris), uuids, new SettingsFunction(progress));

            List stops = new ArrayList(summary.stops);
            int index = draft.stopIndex;
            StopEntry old = index >= 0 && index < stops.size() ? (StopEntry) stops.get(index) : null;
            ArrayList photos = new ArrayList();
            if (old != null) {
                for (Object photo : old.photos) {
                    if (!draft.removedPhotos.contains(photo)) photos.add(photo);
                }
            }
            photos.addAll(uuids);
            boolean located = !Double.isNaN(draft.lat) && !Double.isNaN(draft.lng);
            StopEntry entry = new StopEntry(old != null ? old.stopUuid : UUID.randomUUID().toString(), located,
                    draft.placeName.trim(), draft.lat, draft.lng, PlaceCrypto.normalizePrecision(draft.precision),
                    draft.note.trim(), draft.time, photos);
            if (old != null) {
                stops.set(index, entry);
            } else {
                stops.add(entry);
            }
            api.saveStops(context, token, summary, contentKey, stops);

            // Dropped photos are deleted after the stop list no longer names them; a failed
            // deletion does not fail the save.
            for (Object photoUuid : draft.removedPhotos) {
                if (!(photoUuid instanceof String) || ((String) photoUuid).trim().isEmpty()) continue;
                api.postApi(context, token, "delete_photo", Arrays.asList(
                        new Pair2("id", String.valueOf(momentId)),
                        new Pair2("photo_uuid", photoUuid)));
            }
            error = failed > 0 ? new LabelInfo(4, 0, "upload", String.valueOf(failed)) : null;
        } catch (ApiException3 e) {
            error = e.getError();
        } catch (Throwable t) {
            Log.w("PlaceMoments", "Stopp speichern fehlgeschlagen (" + t.getClass().getSimpleName() + ")");
            error = new LabelInfo(6, 0, "error", null);
        }
        final int savedId = momentId;
        final LabelInfo savedError = error;
        PlaceMoments.mainHandler.post(() -> callback.invoke(savedId, savedError));
    }
}
