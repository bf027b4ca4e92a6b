/*
 * The mode picks one step of a story-highlight flow, and every step carries the same activity,
 * highlight, token and onDone forward unchanged. Mode 0 hands them to DispatchLambda6 inside an
 * input dialog. Mode 1 builds a fresh instance with the four-argument constructor as the dialog's
 * confirm action. That instance, fixed at mode 2, runs the default branch, which enqueues an
 * OkHttp POST whose result reaches onDone through ProfileBoolCallback.
 */
package app.core;

import android.content.Context;

import me.velrator.friendstime.ProfileActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.FtUtils;
import kotlin.Unit;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Story highlight actions on the profile screen.
 *
 * <ul>
 *   <li>mode {@code 0} — shows an input dialog prefilled with the
 *       highlight title.</li>
 *   <li>mode {@code 1} — shows a delete confirmation dialog that
 *       chains into mode 2 on confirm.</li>
 *   <li>any other mode — posts the {@code highlight_delete} request
 *       with a {@code "Bearer <token>"} Authorization header.</li>
 * </ul>
 */
public final class ProfileDialogAction implements Action {

    /**
     * Only 0 and 1 have their own cases in invoke(). Any other value, including the 2 set by the
     * second constructor, takes the default branch.
     */
    public final int mode;

    public final String token;
    public final StoryHighlight story;
    public final ProfileActivity activity;
    /**
     * Not called here. It is handed on to DispatchLambda6, to the chained mode-2 action or to
     * ProfileBoolCallback, depending on the mode.
     */
    public final ChatHandlerFunction onDone;

    // ───── mode 0 / 1 ctor ─────
    public ProfileDialogAction(final ProfileActivity activity,
                        final StoryHighlight story,
                        final String token,
                        final ChatHandlerFunction onDone,
                        final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.story = story;
        this.token = token;
        this.onDone = onDone;
    }

    // ───── mode 2 ctor — HTTP delete ─────
    public ProfileDialogAction(final String token,
                        final StoryHighlight story,
                        final ProfileActivity activity,
                        final ChatHandlerFunction onDone) {
        this.mode = 2;
        this.token = token;
        this.story = story;
        this.activity = activity;
        this.onDone = onDone;
    }

    // ───── invoke() ─────

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                int nullFlags = ProfileActivity.FLAG_NONE;
                Context context = this.activity;
                String saveLabel = context.getString(2131960920);
                String dim = context.getString(2131960918);
                // The highlight's current title is passed as the dialog's initial text.
                // DispatchLambda6, built with tag 3, receives the token, highlight, context and
                // onDone.
                StoryHighlight hi = this.story;
                String title = hi.title;
                String newPlaceholder = context.getString(2131960998);
                String icon = context.getString(2131960865);
                String emoji = "✏️";
                // Trailing int is the default-argument bitmask.
                app.ui.DialogBuilder2.showInputDialog(
                        context,
                        saveLabel,
                        null,
                        dim,
                        title,
                        newPlaceholder,
                        icon,
                        emoji,
                        false, false, false,
                        60,
                        false,
                        null,
                        new DispatchLambda6(this.token, hi, context, this.onDone, 3),
                        30468
                );
                break;
            }
            case 1: {
                int nullFlags = ProfileActivity.FLAG_NONE;
                ProfileActivity ctx = this.activity;
                String title = ctx.getString(2131960916);
                // The highlight title is formatted into the confirmation message through a format
                // argument of the string resource.
                String body = ctx.getString(2131960914,
                        this.story.title);
                // The confirm action is a new mode-2 instance, so the delete request is sent from
                // that instance, never from this mode-1 one.
                String confirm = ctx.getString(2131960893);
                String cancel = ctx.getString(2131960865);
                String emoji = "🗑️";
                // Trailing int is the default-argument bitmask.
                FtUtils.showOptionsDialog(
                        ctx, title, body, confirm, cancel,
                        emoji, true, false, null,
                        new ProfileDialogAction(
                                this.token, this.story,
                                ctx, this.onDone),
                        384
                );
                break;
            }
            default: {
                int nullFlags = ProfileActivity.FLAG_NONE;
                // Because this Lazy is created locally, getValue() below runs the ServiceFactory2
                // initializer on the first access of this instance, once per invoke().
                ServiceFactory2 lazyKey = new ServiceFactory2(17);
                Lazy client =
                        LazyKt.lazy(lazyKey);
                int id = this.story.id;
                // The outcome callback gets the activity and onDone with tag 0. ResponseCallback3
                // with tag 27 wraps it as the OkHttp callback.
                ProfileBoolCallback cb =
                        new ProfileBoolCallback(
                                this.activity, this.onDone, 0);
                FormBody.Builder bodyBuilder =
                        new FormBody.Builder();
                // The form body has a single field, the numeric highlight id under highlight_id.
                FormBody body = DrawableFactory.buildFormWithInt(
                        id, bodyBuilder, "highlight_id");
                Request request =
                        DrawableFactory.buildAuthorizedPost(
                                "Bearer ",
                                this.token,
                                AppHelpers5.newRequestBuilder("https://app.example/ajax/api_stories.php?action=highlight_delete"),
                                "Authorization", body);
                OkHttpClient httpClient =
                        (OkHttpClient) client.getValue();
                // enqueue is asynchronous, so invoke() returns before the server answers. The
                // response arrives later through ResponseCallback3.
                httpClient.newCall(request).enqueue(
                        new ResponseCallback3(27, cb));
                break;
            }
        }
        // Every mode ends here with Unit, including the two dialog modes, which only show a dialog
        // and return.
        return Unit.INSTANCE;
    }
}
