/*
 * Handles results for a live stats panel, with the integer kind choosing how the single argument
 * is read; every branch returns the shared unit value. Kind 0 posts a stream stats object to the
 * panel's main handler. Kind 1 parses a viewer curve response into parallel value and label lists,
 * a source mode and an optional peak, while any other kind finds this panel's stream in a list of
 * streams and takes its unique viewer count. Both JSON branches do nothing while the panel is
 * inactive, and when active they refresh the footer even after a failed or unsuccessful response.
 */
package app.core;


import app.ui.AppUtils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonResponseHandler2 implements ValueTransform {
    public final int kind;
    public final StatsPanel owner;

    public JsonResponseHandler2(StatsPanel statsPanel, int i) {
        this.kind = i;
        this.owner = statsPanel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        StatsPanel statsPanel = this.owner;
        UnitValue unitValue = UnitValue.INSTANCE;
        switch (i) {
            case 0:
                StreamStats streamStats = (StreamStats) obj;
                // The stats are not applied here; the task is posted so it runs on the thread
                // behind the panel's main handler.
                statsPanel.mainHandler.post(new TaskRunnable11(statsPanel, streamStats, 15));
                return unitValue;
            case 1:
                JSONObject jSONObject = (JSONObject) obj;
                if (statsPanel.active) {
                    try {
                        JSONObject jSONObjectOptJSONObject = jSONObject != null ? jSONObject.optJSONObject("curve") : null;
                        // The curve is used only if the response exists, success is true and a
                        // curve object is present; otherwise samples, labels, mode and stats keep
                        // their old values.
                        if (jSONObject != null && jSONObject.optBoolean("success") && jSONObjectOptJSONObject != null) {
                            JSONArray jSONArrayOptJSONArray = jSONObjectOptJSONObject.optJSONArray("points");
                            ArrayList arrayList = new ArrayList();
                            ArrayList arrayList2 = new ArrayList();
                            if (jSONArrayOptJSONArray != null) {
                                int length = jSONArrayOptJSONArray.length();
                                // Entries that are not objects are skipped, so samples and labels
                                // stay the same length and index-aligned; a point without v counts
                                // as 0 and one without t gets an empty label. Example:
                                // [{"v":5,"t":"a"}, 7, {"t":"b"}] gives samples [5, 0] and labels
                                // ["a", "b"].
                                for (int i2 = 0; i2 < length; i2++) {
                                    JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i2);
                                    if (jSONObjectOptJSONObject2 != null) {
                                        arrayList.add(Integer.valueOf(jSONObjectOptJSONObject2.optInt("v", 0)));
                                        arrayList2.add(jSONObjectOptJSONObject2.optString("t", ""));
                                    }
                                }
                            }
                            // A missing points array still replaces both lists, with empty ones.
                            statsPanel.samples = arrayList;
                            statsPanel.labels = arrayList2;
                            String strOptString = jSONObjectOptJSONObject.optString("source", "none");
                            strOptString.getClass();
                            statsPanel.mode = strOptString;
                            int iOptInt = jSONObjectOptJSONObject.optInt("peak", 0);
                            // Only a positive peak is merged into the stats; 0 or a missing peak
                            // leaves the stored snapshot as it is.
                            if (iOptInt > 0) {
                                LiveStatsSnapshot liveStatsSnapshot = statsPanel.stats;
                                int i3 = statsPanel.streamId;
                                // A new snapshot carrying the stream id and the peak, with every
                                // other field null, is merged into the current one.
                                statsPanel.stats = AppUtils.mergeStyle(liveStatsSnapshot, new LiveStatsSnapshot(i3, null, null, Integer.valueOf(iOptInt), null, null, null, null, null, null, null, null, 8182));
                            }
                        }
                    } catch (Throwable th) {
                    }
                    // Parsing errors are dropped above so this refresh still runs.
                    statsPanel.updateFooter();
                }
                return unitValue;
            default:
                JSONObject jSONObject2 = (JSONObject) obj;
                if (statsPanel.active) {
                    try {
                        JSONArray jSONArrayOptJSONArray2 = jSONObject2 != null ? jSONObject2.optJSONArray("streams") : null;
                        if (jSONObject2 != null && jSONObject2.optBoolean("success") && jSONArrayOptJSONArray2 != null) {
                            int length2 = jSONArrayOptJSONArray2.length();
                            for (int i4 = 0; i4 < length2; i4++) {
                                JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray2.optJSONObject(i4);
                                // The scan stops at the first entry whose stream_id matches; an
                                // entry without stream_id reads as 0.
                                if (jSONObjectOptJSONObject3 != null && jSONObjectOptJSONObject3.optInt("stream_id") == statsPanel.streamId) {
                                    int iOptInt2 = jSONObjectOptJSONObject3.optInt("unique_viewers", -1);
                                    // A missing or negative unique_viewers leaves the follower
                                    // count unchanged, but the search still ends at this entry.
                                    if (iOptInt2 >= 0) {
                                        statsPanel.followers = iOptInt2;
                                    }
                                    break;
                                }
                            }
                        }
                    } catch (Throwable th2) {
                    }
                    statsPanel.updateFooter();
                }
                return unitValue;
        }
    }
}
