/*
 * Handles two kinds of taps on a game card, chosen by kind. Kind 0 takes the tapped View, marks
 * the shared AdState busy, dims the view and sends value through GameCardRenderer.sendAnswer with
 * an AnswerCallback built from the session. Any other kind takes a three-parameter result callback
 * and posts value as a new item. When the session JSON enables e2ee it goes through the MomentE2EE
 * executor, otherwise through client.postAction. Both branches return UnitValue.INSTANCE.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import okhttp3.FormBody;

import org.json.JSONObject;

public final class ActionClickFunction implements ValueTransform {

    public final int kind;
    public final GroupStateHost session;
    public final String value;

    public ActionClickFunction(final int kind, final GroupStateHost session, final String value) {

        this.kind = kind;
        this.session = session;
        this.value = value;

    }

    @Override
    public final Object invoke(final Object answer) {

        switch (this.kind) {

            case 0: {

                final View view = (View) answer;
                // getClass() works as a null check: a null argument throws NullPointerException
                // here, before any AdState field changes.
                view.getClass();

                final Handler mainHandler = GameCardRenderer.mainHandler;
                final AdState adState = this.session.state;

                // The actionInProgress flag allows a single send in flight; further taps are
                // ignored until it is reset.
                if (!adState.actionInProgress) {

                    // The flag is set before the send starts, so a second tap during the send
                    // already sees it. actionCount goes up once for each accepted tap, and ignored
                    // taps are not counted.
                    adState.actionInProgress = true;
                    ++adState.actionCount;
                    // Disabling the view and dropping alpha to 0.55 shows the send is pending.
                    // This branch does not re-enable the view.
                    view.setEnabled(false);
                    view.setAlpha(0.55f);

                    final FrameLayout container = this.session.layout;
                    final Activity activity = this.session.activity;
                    final Context applicationContext = activity.getApplicationContext();
                    final AnswerCallback callback = new AnswerCallback(applicationContext, this.session.myId, adState, adState.peerId, container, null, activity);

                    GameCardRenderer.sendAnswer(this.session, this.value, callback);

                }

                return UnitValue.INSTANCE;

            }

            default: {

                final TripleParamFunction resultCallback = (TripleParamFunction) answer;
                resultCallback.getClass();

                final JSONObject config = this.session.json;

                // optBoolean returns false when "e2ee" is missing or not a boolean, so such
                // configs take the plain posting path.
                if (config.optBoolean("e2ee")) {

                    final AdState adState2 = this.session.state;
                    MomentE2EE.executor().execute(new TaskDispatcher2(config, this.value, resultCallback, adState2.client, 21));

                } else {

                    final AdState adState3 = this.session.state;
                    final MomentsApi client = adState3.client;
                    final int id = adState3.peerId;
                    client.getClass();
                    value.getClass();

                    // The form body is built from the peer id, the field names "id" and "text" and
                    // the value, and it is posted as the "add_item" action. resultCallback goes to
                    // ApiResponseHandler4 together with the client.
                    client.postAction("add_item", AppHelpers2.buildFormBody(id, new FormBody.Builder(), "id", "text", value), new ApiResponseHandler4(client, resultCallback, 0));

                }

                return UnitValue.INSTANCE;

            }

        }

    }

}
