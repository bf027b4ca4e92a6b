/*
 * Runnable with two jobs chosen by mode. Mode 0 runs for a GifPickerSheet: it fetches a GIF page
 * for each query, may top up with the sheet's suggested tags, then posts one outcome to the
 * sheet's mainHandler. Before every fetch and before posting it compares its generation with the
 * sheet's requestId and quits silently once they differ, so a newer search stops older tasks. Mode
 * 1 only forwards its fields to CallSoundManager.startCallSound.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.collections.CollectionsKt;

import okhttp3.OkHttpClient;

public final class GifLoadTask implements Runnable {
    /**
     * 0 selects the GIF fetch and any other value the call-sound branch; the seven fields below
     * are filled by both constructors with different types, so run casts each to what the matching
     * constructor stored.
     */
    public final int mode;

    public final int generation;

    public final Object owner;

    public final Object payload;

    public final boolean retryIfEmpty;

    public final Object client;

    public final Object input;

    public final boolean gifOnly;

    public GifLoadTask(List queries, int requestGeneration, GifPickerSheet pickerSheet, boolean retryIfEmpty, String requestBuilder, OkHttpClient okHttpClient, boolean includeFavorites) {
        this.mode = 0;
        this.payload = queries;
        this.generation = requestGeneration;
        this.owner = pickerSheet;
        this.retryIfEmpty = retryIfEmpty;
        this.input = requestBuilder;
        this.client = okHttpClient;
        this.gifOnly = includeFavorites;
    }

    /**
     * Mode 1 forwards every argument unchanged to CallSoundManager.startCallSound (generation, player,
     * started flag, context, vibrate, vibration pattern, night mode).
     */
    public GifLoadTask(int token, MediaPlayer mediaPlayer, BooleanHolder allowRetry, Context displayName, boolean uiCallbacksAllowed, HapticPattern callbacks, boolean useDownloader) {
        this.mode = 1;
        this.generation = token;
        this.payload = mediaPlayer;
        this.owner = allowRetry;
        this.input = displayName;
        this.retryIfEmpty = uiCallbacksAllowed;
        this.client = callbacks;
        this.gifOnly = useDownloader;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                GifPickerSheet gifPickerSheet = (GifPickerSheet) this.owner;
                List suggestedTags = (List) this.payload;
                int generation = this.generation;
                try {
                    ResultHolder2 resultHolder = new ResultHolder2();
                    // These three accumulators are passed to every fetchGifPage call so results
                    // build up across queries; the LinkedHashMap keeps first-insertion order, so a
                    // repeated key keeps its first position.
                    BooleanHolder errored = new BooleanHolder();
                    LinkedHashMap collected = new LinkedHashMap();
                    Iterator it = suggestedTags.iterator();
                    while (it.hasNext()) {
                        String tag = (String) it.next();
                        if (generation != gifPickerSheet.requestId) return;
                        GifPickerSheet.fetchGifPage((String) this.input, (OkHttpClient) this.client, errored, resultHolder, collected, tag);
                    }
                    if (this.retryIfEmpty && errored.value) {
                        // Fewer than 12 results with the "ft-gif-" prefix: also fetch the suggested tags.
                        int idCount = 0;
                        for (Object key : collected.keySet()) {
                            String id = (String) key;
                            if (id.startsWith("ft-gif-")) {
                                idCount++;
                                // The count can only turn negative after int overflow, and then
                                // throwCountOverflow is called.
                                if (idCount < 0) {
                                    CollectionsKt.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        if (idCount < 12) {
                            // Unlike the queries above, each suggested tag is first turned into a
                            // URL by buildSearchUrl, and a failure on one tag is swallowed so the
                            // remaining tags are still tried.
                            Iterator it2 = GifPickerSheet.SUGGESTED_TAGS.iterator();
                            while (it2.hasNext()) {
                                String extraTag = (String) it2.next();
                                if (generation != gifPickerSheet.requestId) return;
                                try {
                                    GifPickerSheet.fetchGifPage((String) this.input, (OkHttpClient) this.client, errored, resultHolder, collected, gifPickerSheet.buildSearchUrl(extraTag));
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                    // The last check ran before the final fetch, so a request superseded during
                    // that fetch is dropped here instead of posted.
                    if (generation != gifPickerSheet.requestId) return;
                    if (errored.value) {
                        List finalList = AppUtils6.partitionGifs(CollectionsKt.toList(collected.values()));
                        // With gifOnly set, only items whose id starts with "ft-gif-" are kept,
                        // but if none match the full list is posted; e.g. five items with none
                        // prefixed still post all five.
                        if (this.gifOnly) {
                            ArrayList filtered = new ArrayList();
                            for (Object item : finalList) {
                                if (((GifItem) item).id.startsWith("ft-gif-")) filtered.add(item);
                            }
                            if (!filtered.isEmpty()) finalList = filtered;
                        }
                        // Code 11 delivers the list; when errored.value is false, code 10 delivers
                        // resultHolder instead.
                        gifPickerSheet.mainHandler.post(new UiTaskRunnable3(generation, gifPickerSheet, finalList, 11));
                        return;
                    } else {
                        gifPickerSheet.mainHandler.post(new UiTaskRunnable3(generation, gifPickerSheet, resultHolder, 10));
                        return;
                    }
                } catch (Exception e) {
                    // Any exception outside the per-tag try posts code 9, with no generation check
                    // here.
                    gifPickerSheet.mainHandler.post(new UiDispatchTask2(generation, gifPickerSheet, 9));
                    return;
                }
            default:
                CallSoundManager.startCallSound(this.generation, (MediaPlayer) this.payload, (BooleanHolder) this.owner, (Context) this.input, this.retryIfEmpty, (HapticPattern) this.client, this.gifOnly);
        }
    }

}
