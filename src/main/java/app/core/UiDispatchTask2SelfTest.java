/*
 * Sums up a finished self-test run on a SelfTestActivity and shows the result. The task's value
 * identifies the run, and its target is the activity. Only if that run is still current and the
 * activity is alive, it counts BAD and WARN results and counts OK or INFO results whose key
 * belongs to the configured checks. It then sets the summary text, re-enables the "again" view and
 * logs a one-line report. Every count is a fresh pass over activity.results.values(), so the
 * numbers reflect the map at this moment.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import me.velrator.friendstime.SelfTestActivity;

/**
 * Case 21 of UiDispatchTask2.run() (self-test summary), moved out unchanged (slots read from the
 * task). It was written for another version of SelfTestActivity, whose results were Progress
 * records (key, state) summed up through a one-argument DispatchLambda formatter; Progress exists
 * nowhere, and the SelfTestActivity of the tree keeps its results as text and sums them up in
 * finishRun. Nothing in the tree creates that kind. Left out of the build.
 */
final class UiDispatchTask2SelfTest {
    private UiDispatchTask2SelfTest() {
    }

    /**
     * The target must be a SelfTestActivity and its results values must be Progress items, or the
     * casts below throw ClassCastException.
     */
    static void run(UiDispatchTask2 self) {
                    SelfTestStatus warn = SelfTestStatus.WARN;
                    SelfTestStatus bad = SelfTestStatus.BAD;
                    int value = self.value;
                    SelfTestActivity selfTestActivity = (SelfTestActivity) self.target;
                    // A value that differs from the activity's current runId is ignored, so an
                    // older run cannot overwrite a newer summary. A finishing or destroyed
                    // activity is also left alone, because its views may no longer be shown.
                    if (value == selfTestActivity.runId && !selfTestActivity.isFinishing() && !selfTestActivity.isDestroyed()) {
                        Collection values = selfTestActivity.results.values();
                        int badCount;
                        if (values.isEmpty()) {
                            badCount = 0;
                        } else {
                            Iterator iterator = values.iterator();
                            badCount = 0;
                            while (iterator.hasNext()) {
                                // The overflow check fires only if the count wraps past
                                // Integer.MAX_VALUE to a negative number, so in practice each BAD
                                // result simply adds one.
                                if (((Progress) iterator.next()).state == bad && ++badCount < 0) {
                                    CollectionUtils.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        Collection values2 = selfTestActivity.results.values();
                        int warnCount;
                        if (values2.isEmpty()) {
                            warnCount = 0;
                        } else {
                            Iterator iterator = values2.iterator();
                            warnCount = 0;
                            while (iterator.hasNext()) {
                                if (((Progress) iterator.next()).state == warn && ++warnCount < 0) {
                                    CollectionUtils.throwCountOverflow();
                                    throw null;
                                }
                            }
                        }
                        // Keys are the first element of each check pair. The list is presized to
                        // the collection's size, with 10 used when the size is not known.
                        Iterable checks = selfTestActivity.checks;
                        ArrayList keys = new ArrayList<>(IterableSizes.collectionSizeOrDefault(checks, 10));
                        for (Pair2 check : (Iterable<Pair2>) checks) {
                            keys.add((String) check.first);
                        }
                        // Only results whose key is one of the configured checks count as OK. For
                        // example, with checks a, b and c and results a=OK, b=WARN and x=INFO,
                        // okCount is 1 against a total of 3.
                        Set keySet = CollectionUtils.toSet(keys);
                        Collection values3 = selfTestActivity.results.values();
                        int okCount = 0;
                        if (!values3.isEmpty()) {
                            for (Progress progress : (Collection<Progress>) values3) {
                                if (keySet.contains(progress.key)) {
                                    SelfTestStatus state = progress.state;
                                    if ((state == SelfTestStatus.OK || state == SelfTestStatus.INFO) && ++okCount < 0) {
                                        CollectionUtils.throwCountOverflow();
                                        throw null;
                                    }
                                }
                            }
                        }
                        // The counts text formats a string resource with okCount and the number of
                        // checks, joined using " · " as the separator.
                        String counts = CommonUtils.concatTwo(" \u00b7 ",
                                selfTestActivity.getString(2131963791, Integer.valueOf(okCount), Integer.valueOf(selfTestActivity.checks.size())));
                        TextView summaryView = selfTestActivity.summaryView;
                        if (summaryView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("summary");
                            throw null;
                        }
                        // The headline is chosen in order of severity: any BAD result wins over
                        // WARN, and the all-clear text is used only when both counts are 0. A
                        // count of exactly 1 picks the singular resource. For example, bad=0 and
                        // warn=2 gives the plural warning text filled with 2.
                        summaryView.setText(CommonUtils.joinStrings(badCount > 0 ? selfTestActivity.getString(badCount == 1 ? 2131963903 : 2131963902, Integer.valueOf(badCount))
                                : warnCount > 0 ? selfTestActivity.getString(warnCount == 1 ? 2131963906 : 2131963905, Integer.valueOf(warnCount))
                                : selfTestActivity.getString(2131963904), counts));
                        // Both views are lateinit-style fields: reaching here before they are set
                        // reports an uninitialized property instead of a NullPointerException.
                        View again = selfTestActivity.again;
                        if (again == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("again");
                            throw null;
                        }
                        again.setEnabled(true);
                        // Any failure while building or writing the log line is swallowed, so the
                        // summary and button state set above stay in place.
                        try {
                            Iterable results = selfTestActivity.results.values();
                            ArrayList problems = new ArrayList<>();
                            for (Object item : results) {
                                SelfTestStatus state = ((Progress) item).state;
                                // Only BAD and WARN items go into the logged details.
                                if (state != bad && state != warn) {
                                    continue;
                                }
                                problems.add(item);
                            }
                            String joined = CollectionUtils.joinToString(problems, " | ", null, null, 0, new DispatchLambda(8), 30);
                            // With no problem items the join is empty, and the log shows "alles in
                            // Ordnung" instead of an empty text.
                            String details = joined.length() == 0 ? "alles in Ordnung" : joined;
                            boolean enabled = DiagnosticLog.enabled;
                            // The log level is "error" when at least one BAD result exists,
                            // otherwise "info", even if warnings are present.
                            DiagnosticLog.log("SelfTest", null, "bad=" + badCount + " warn=" + warnCount + " :: " + details,
                                    badCount > 0 ? "error" : "info", null, 18);
                        } catch (Throwable e) {
                        }
                    }
                    return;
    }
}
