/*
 * Click handler for one question on a page detail screen, where the action code picks what the tap
 * does: 0 upvotes the question, 1 opens a confirmation dialog and any other value pins it. Both
 * network cases post the question id as the form field question_id through the activity's
 * PagesClient and pass the JSON reply to a handler tied back to the activity. With no client set,
 * neither request is sent.
 */
package app.core;

import android.content.Context;
import android.view.View;

import me.velrator.friendstime.PageDetailActivity;

import okhttp3.FormBody;

public final class QuestionActionListener implements View.OnClickListener {
    public final int action;
    public final PageDetailActivity activity;
    public final PageQuestion question;

    public QuestionActionListener(PageDetailActivity activity, PageQuestion pageQuestion, int action) {
        this.action = action;
        this.activity = activity;
        this.question = pageQuestion;
    }

    @Override
    public final void onClick(View view) {
        final PageDetailActivity activity = this.activity;
        final PageQuestion pageQuestion = this.question;
        switch (this.action) {
            case 0: {
                // Feedback and the press animation run before the client check, so the tap gets a
                // response even when no request follows.
                view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
                ViewEffects.animatePress(view);
                PagesClient pagesClient = activity.pagesClient;
                // With no client the request is never sent. If Intrinsics.throwUninitializedPropertyAccessException returns, throw null fails
                // with a NullPointerException.
                if (pagesClient == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
                // The reply goes to a JsonResponseHandler of type 18, which wraps a
                // PageDetailCallback of kind 0 on this activity.
                pagesClient.request("https://app.example/ajax/api_pages.php?action=qa_upvote", "POST", DrawableFactory.formWithInt(pageQuestion.id, new FormBody.Builder(), "question_id"), new JsonResponseHandler(18, new PageDetailCallback(activity, 0)));
                break;
            }
            case 1: {
                int id = pageQuestion.id;
                // The activity serves as the Context for the four strings and for the dialog.
                Context context = activity;
                String title = context.getString(2131959361);
                String message = context.getString(2131959358);
                String positiveText = context.getString(2131959359);
                String negativeText = context.getString(2131959362);

                // The question id is captured in an ApiCallback6 of kind 4; the literal arguments
                // go to FileTransferUtils.showDialog as they stand.
                FileTransferUtils.showDialog(context, title, null, message, null, positiveText, negativeText, "💬", false, true, false, 0, false, null, new ApiCallback6(context, id, 4), 32020);
                break;
            }
            default: {
                // Animates the press but gives no haptic feedback, unlike the upvote.
                ViewEffects.animatePress(view);
                PagesClient pagesClient = activity.pagesClient;
                if (pagesClient == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("pagesClient");
                    throw null;
                }
                // Same form as the upvote but sent to the pin action, with a reply handler of type
                // 20 wrapping an ActionDispatcher4 of kind 2.
                pagesClient.request("https://app.example/ajax/api_pages.php?action=qa_pin", "POST", DrawableFactory.formWithInt(pageQuestion.id, new FormBody.Builder(), "question_id"), new JsonResponseHandler(20, new ActionDispatcher4(activity, 2)));
                break;
            }
        }
    }
}
