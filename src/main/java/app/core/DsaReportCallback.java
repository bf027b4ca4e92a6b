/*
 * Reacts to two events of the report form in DsaReportActivity, picked by kind: the reply to a
 * submitted report, and the choice of a category. A submit reply first clears the activity's
 * in-flight call and submitting flag. If the screen is still alive, it then restores the submit
 * button and takes one of four paths: success swaps the form for a notice and resets the inputs, a
 * 401 shows an auth error, a missing body shows a network error, and any other reply marks the
 * named fields and shows the server message. A category pick stores the chosen reason and redraws
 * the category row.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Iterator;

import me.velrator.friendstime.DsaReportActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiListRow;
import me.velrator.ftui.FtuiNotice;
import me.velrator.ftui.FtuiSwitchRow;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class DsaReportCallback implements ValueTransform {
    public final DsaReportActivity activity;
    public final int kind;

    public DsaReportCallback(DsaReportActivity dsaReportActivity, int i) {
        this.kind = i;
        this.activity = dsaReportActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kind 0 expects an ApiResponse and every other kind expects an Integer index, so an
        // argument of the wrong type fails with ClassCastException.
        switch (this.kind) {
            case 0:
                return onSubmitResult((ApiResponse) obj);
            default:
                return onCategoryPicked(((Integer) obj).intValue());
        }
    }

    public final Unit onSubmitResult(ApiResponse apiResponse) {
        DsaReportActivity dsaReportActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        // These are cleared before the lifecycle check, so a reply that arrives after the screen
        // closes still leaves no stale call or busy flag behind.
        dsaReportActivity.activeCall = null;
        dsaReportActivity.submitting = false;
        // A finishing or destroyed activity gets no view updates at all; only the two fields above
        // are reset.
        if (dsaReportActivity.isFinishing() || dsaReportActivity.isDestroyed()) {
            return unit;
        }
        View view = dsaReportActivity.submitButton;
        TextView textView = null;
        if (view == null) {
            // Kotlin lateinit guard: it throws if the view was never assigned, so the null
            // assignment after it is not reached.
            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
            view = null;
        }
        // The button is re-enabled and relabelled on every outcome, success or error, before the
        // branching starts.
        view.setEnabled(true);
        TextView textView2 = dsaReportActivity.submitButton;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("submitBtn");
        } else {
            textView = textView2;
        }
        textView.setText(dsaReportActivity.getString(R.string.dsa_submit));
        JSONObject jSONObject = apiResponse.body;
        if (apiResponse.isSuccess()) {
            // A missing body and a missing "ref" both end as an empty string, which picks the
            // shorter message below.
            String optString = jSONObject != null ? jSONObject.optString("ref") : null;
            if (optString == null) {
                optString = "";
            }
            ViewGroup viewGroup = dsaReportActivity.listContainer;
            if (viewGroup == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultBox");
                viewGroup = null;
            }
            // Anything left from a previous result is removed, so only one notice shows.
            viewGroup.removeAllViews();
            String string = dsaReportActivity.getString(R.string.dsa_success_title);
            String message;
            // With a reference such as "A12", the reference is formatted into dsa_success_message;
            // with none, the title text is reused as the message.
            if (optString.length() > 0) {
                message = dsaReportActivity.getString(R.string.dsa_success_message, new Object[]{optString});
            } else {
                message = dsaReportActivity.getString(R.string.dsa_success_title);
            }
            FtuiNotice ftuiNoticeCreateNotice = dsaReportActivity.createNotice(Severity.OK, "✅", string, message);
            String string2 = dsaReportActivity.getString(R.string.dsa_success_another);
            // The notice's action button carries a DsaReportAction of kind 2 bound to this
            // activity.
            DsaReportAction dsaReportAction = new DsaReportAction(dsaReportActivity, 2);
            ftuiNoticeCreateNotice.setAction(string2, dsaReportAction);
            ViewGroup viewGroup2 = dsaReportActivity.listContainer;
            if (viewGroup2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("resultBox");
                viewGroup2 = null;
            }
            viewGroup2.addView(ftuiNoticeCreateNotice, dsaReportActivity.createNoticeParams());
            View view2 = dsaReportActivity.cardContainer;
            if (view2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("formWrap");
                view2 = null;
            }
            // The form is hidden, leaving only the notice in view.
            view2.setVisibility(View.GONE);
            View view3 = dsaReportActivity.scrollView;
            if (view3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("scroll");
                view3 = null;
            }
            // Back to the top, where the success notice now stands.
            view3.post(() -> dsaReportActivity.scrollView.smoothScrollTo(0, 0));
            // The URL field is cleared only when reportType is empty; otherwise its text stays.
            if (dsaReportActivity.reportType.length() == 0) {
                TextView textView3 = dsaReportActivity.urlInput;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("urlIn");
                    textView3 = null;
                }
                textView3.setText("");
            }
            TextView textView4 = dsaReportActivity.legalInput;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("legalIn");
                textView4 = null;
            }
            textView4.setText("");
            TextView textView5 = dsaReportActivity.detailsInput;
            if (textView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("detailsIn");
                textView5 = null;
            }
            textView5.setText("");
            FtuiSwitchRow ftuiSwitchRow = dsaReportActivity.switchRow;
            if (ftuiSwitchRow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gfRow");
                ftuiSwitchRow = null;
            }
            ftuiSwitchRow.setChecked(false);
            // The reason and the category row go back to the state onCategoryPicked shows for an
            // index with no reason: the default title and no subtitle.
            dsaReportActivity.selectedReason = null;
            FtuiListRow ftuiListRow = dsaReportActivity.categoryRow;
            if (ftuiListRow == null) {
                Intrinsics.throwUninitializedPropertyAccessException("catRow");
                ftuiListRow = null;
            }
            ftuiListRow.setTitle(dsaReportActivity.getString(R.string.cat_row_title));
            FtuiListRow ftuiListRow2 = dsaReportActivity.categoryRow;
            if (ftuiListRow2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("catRow");
                ftuiListRow2 = null;
            }
            ftuiListRow2.setSubtitle(null);
            // Error markers from an earlier failed attempt are removed last, after all fields are
            // reset.
            dsaReportActivity.clearErrors();
            return unit;
        }
        // This is checked before the body, so a 401 shows the auth message even if the server sent
        // field errors.
        if (apiResponse.statusCode == 401) {
            String string3 = dsaReportActivity.getString(R.string.dsa_error_auth);
            MessageBanner.showError(dsaReportActivity, string3);
            return unit;
        }
        // A reply with no body is read as a network failure; field errors and the server message
        // both need a JSON body.
        if (jSONObject == null) {
            String string4 = dsaReportActivity.getString(R.string.dsa_error_network);
            MessageBanner.showError(dsaReportActivity, string4);
            return unit;
        }
        // Becomes true once any field error is shown, and decides whether the view scrolls to the
        // form.
        boolean z = false;
        // "errors" maps field names to messages; a blank message for a key is skipped like a
        // missing one.
        JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("errors");
        if (jSONObjectOptJSONObject != null) {
            Iterator<String> itKeys = jSONObjectOptJSONObject.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                String stringOptString = jSONObjectOptJSONObject.optString(next);
                if (StringsKt.isBlank(stringOptString)) {
                    stringOptString = null;
                }
                if (stringOptString != null && next != null) {
                    switch (next) {
                        // The category has its own error text view, which is made visible; details
                        // and url show the message through the input's setError instead.
                        case "category":
                            TextView textView6 = dsaReportActivity.categoryError;
                            if (textView6 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("catError");
                                textView6 = null;
                            }
                            textView6.setText(stringOptString);
                            TextView textView7 = dsaReportActivity.categoryError;
                            if (textView7 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("catError");
                                textView7 = null;
                            }
                            textView7.setVisibility(View.VISIBLE);
                            break;
                        case "details":
                            TextView textView8 = dsaReportActivity.detailsInput;
                            if (textView8 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("detailsIn");
                                textView8 = null;
                            }
                            textView8.setError(stringOptString);
                            break;
                        case "url":
                            TextView textView9 = dsaReportActivity.urlInput;
                            if (textView9 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("urlIn");
                                textView9 = null;
                            }
                            textView9.setError(stringOptString);
                            break;
                        default:
                            // Unknown field names are not shown on the form.
                            continue;
                    }
                    z = true;
                }
            }
        }
        // In every non-success path that has a body, the banner shows after the fields are marked;
        // blank text, or the literal string "null", falls back to error_generic.
        String stringOptString2 = jSONObject.optString("message");
        if (StringsKt.isBlank(stringOptString2) || Intrinsics.areEqual(stringOptString2, "null")) {
            stringOptString2 = null;
        }
        if (stringOptString2 == null) {
            stringOptString2 = dsaReportActivity.getString(R.string.error_generic);
        }
        MessageBanner.showError(dsaReportActivity, stringOptString2);
        // The view scrolls only when a field was marked: errors {"url":"bad"} sets z and scrolls,
        // while {"other":"x"} shows only the banner.
        if (z) {
            View view4 = dsaReportActivity.scrollView;
            if (view4 != null) {
                // To the form, where the fields with errors are marked.
                view4.post(() -> dsaReportActivity.scrollView.smoothScrollTo(0, dsaReportActivity.cardContainer.getTop()));
                return unit;
            }
            // Reached only when scrollView is unset; it throws rather than skipping the scroll.
            Intrinsics.throwUninitializedPropertyAccessException("scroll");
        }
        return unit;
    }

    /**
     * Takes a zero-based index into DsaReportActivity.REPORT_REASONS; getOrNull turns an
     * out-of-range index, such as -1 or the list size, into null.
     */
    public final Unit onCategoryPicked(int i) {
        String string;
        DsaReportActivity dsaReportActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        ReportReason categoryOption = (ReportReason) CollectionsKt.getOrNull(DsaReportActivity.REPORT_REASONS, Integer.valueOf(i));
        dsaReportActivity.selectedReason = categoryOption;
        FtuiListRow ftuiListRow = dsaReportActivity.categoryRow;
        FtuiListRow ftuiListRow2 = null;
        if (ftuiListRow == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catRow");
            ftuiListRow = null;
        }
        // A null reason restores the default row title; otherwise the reason's labelRes text
        // becomes the title.
        if (categoryOption == null || (string = dsaReportActivity.getString(categoryOption.labelRes)) == null) {
            string = dsaReportActivity.getString(R.string.cat_row_title);
        }
        ftuiListRow.setTitle(string);
        FtuiListRow ftuiListRow3 = dsaReportActivity.categoryRow;
        if (ftuiListRow3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catRow");
        } else {
            ftuiListRow2 = ftuiListRow3;
        }
        ReportReason categoryOption2 = dsaReportActivity.selectedReason;
        // The subtitle tells whether the reason is flagged; with no reason, the subtitle is
        // removed.
        ftuiListRow2.setSubtitle(categoryOption2 != null ? dsaReportActivity.getString(categoryOption2.flagged ? R.string.cat_row_subtitle_flagged : R.string.cat_row_subtitle_unflagged) : null);
        TextView textView = dsaReportActivity.categoryError;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("catError");
            textView = null;
        }
        // Hides any category error left by an earlier failed submit, after each pick.
        textView.setVisibility(View.GONE);
        return unit;
    }
}
