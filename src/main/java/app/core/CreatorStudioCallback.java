/*
 * Handles a selection from the creator studio screen, passed as a set of strings whose first
 * element is read as a base-10 number. Kind 0 treats the number as the day range and reloads the
 * stats when it changes. Any other kind treats it as a stream id: it resets the curve state, loads
 * that stream's viewer curve when a non-blank auth token exists, and then redraws. Both paths
 * return the shared Unit value.
 */
package app.core;

import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.CreatorStudioActivity;
import kotlin.collections.CollectionsKt;

public final class CreatorStudioCallback implements ValueTransform {
    public final CreatorStudioActivity activity;
    public final int kind;

    public CreatorStudioCallback(CreatorStudioActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object param) {
        switch (this.kind) {
            case 0: {
                Set<String> viewOwner = (Set<String>) param;
                int seriesMapper = CreatorStudioActivity.ZERO;
                // Only the first element in the set's iteration order is used; an empty set or
                // text that does not parse leaves rangeDays as it was.
                String repeaterView = (String) CollectionsKt.firstOrNull(viewOwner);
                Integer inflater = (repeaterView != null) ? NumberParser.parseIntRadix(10, repeaterView) : null;
                if (inflater != null) {
                    int labelLp = inflater;
                    int lineLp = activity.rangeDays;
                    // Stats reload only on a real change. Picking 30 while rangeDays is 7 stores
                    // 30 and calls loadStats; picking 30 again does nothing.
                    if (labelLp != lineLp) {
                        activity.rangeDays = inflater;
                        activity.loadStats();
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                Set<String> configListener = (Set<String>) param;
                int oneOfLookup = CreatorStudioActivity.ZERO;
                String root = (String) CollectionsKt.firstOrNull(configListener);
                // Zero means no usable id, so an empty set, unparsable text, 0 and negative
                // numbers are all dropped by the check below.
                int heightMeasureSpec = 0;
                if (root != null) {
                    Integer bias = NumberParser.parseIntRadix(10, root);
                    if (bias != null) {
                        heightMeasureSpec = bias;
                    }
                }
                if (heightMeasureSpec > 0) {
                    int heightHint = heightMeasureSpec;
                    int firstVersion = activity.selectedStreamId;
                    if (firstVersion != heightHint) {
                        activity.selectedStreamId = heightMeasureSpec;
                        // The old curve data is cleared first, so renderAll below draws an empty
                        // curve rather than the previous stream's values.
                        activity.curveLabels = CollectionsKt.emptyList();
                        activity.curveValues = CollectionsKt.emptyList();
                        activity.metric = "none";
                        String authToken;
                        try {
                            SessionManager sessionService = activity.sessionManager;
                            authToken = sessionService.getAuthToken();
                        } catch (Throwable e) {
                            authToken = null;
                        }
                        // A missing or blank token, or any error thrown while reading it, clears
                        // the loading flag instead of starting a request.
                        if (authToken == null || StringsKt.isBlank(authToken)) {
                            activity.loadingCurve = false;
                        } else {
                            activity.loadViewerCurve(heightMeasureSpec, authToken);
                        }
                        activity.renderAll();
                    }
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
