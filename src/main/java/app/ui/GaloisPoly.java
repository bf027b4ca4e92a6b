/*
 * Packs two unrelated roles into one class, and the mode field together with the owner and payload
 * objects decides which one applies. In mode 7 the object is a polynomial over a GaloisField. Its
 * payload holds the coefficients highest degree first, and it offers term-by-term XOR combination,
 * scaling, evaluation and printing. In the callback modes it is an OkHttp Callback: onResponse and
 * onFailure switch on mode to parse a JSON reply, close the response and hand the outcome to the
 * receiver kept in owner or payload, often by posting to a main-thread Handler. It also forwards
 * LiveKit events to the listener in payload through ConfirmDialog.runGuarded, and acts as an
 * SdpObserver, a DrawableListener and a ViewBinding. Each mode must be paired with the owner and
 * payload types its branches cast to, or a ClassCastException follows.
 */
package app.ui;
import app.core.FamilyApiClient;
import app.core.TripleParamFunction;
import app.core.CallbackTask;
import app.core.CardCache;
import app.core.CurrencyAction;
import app.core.GroupDetailTask;
import app.core.LexiconApi;
import app.core.CallbackRunner;
import app.core.LiveClipHelper;
import app.core.SpeechPackInstallCallback;
import app.core.ShareResultCallback;
import app.core.PostVoteParser;
import app.core.ResultTask;
import app.core.CardItem;
import app.core.PollClient;
import app.core.GroupExtrasApi;
import app.core.LiveCreatorInfo;
import app.core.StreamQualityResult;
import app.core.LiveClip;
import app.core.ResultCallback4;
import app.core.LegalDocumentCache;
import app.core.BoundRunnable;
import app.core.ValueRunner;
import app.core.ListResultTask;
import app.core.ClipTask;
import app.core.CallRoom;
import app.core.CallSignal;
import app.core.ClipResultTask;

import app.core.LiveStreamParser;


import kotlin.collections.IntIterator;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import org.webrtc.SdpObserver;
import org.webrtc.VideoTrack;
import app.core.DrawableListener;
import org.webrtc.SessionDescription;
import app.core.ActivityRunnable;
import app.core.ActivityTask;
import app.core.QuadCallback;
import app.core.ResultRunnable;
import app.core.StateHolder;
import app.core.StringUtils;
import app.core.RangeUtils;
import app.core.IntRangeValue;
import app.core.ValuePair;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.TextEncodings;
import app.core.EmptyListValue;
import java.util.Objects;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

public final class GaloisPoly
implements Callback,
ViewBinding,
DrawableListener,
SdpObserver,
LiveKitListener {
    /**
     * Selects the behaviour. 7 marks a polynomial, 15 is set by the ServiceProvider constructor,
     * and the other values pick a branch in onResponse and onFailure; values without a case there
     * take the default branch.
     */
    public final int mode;
    /**
     * In mode 7 the GaloisField. In callback modes it is usually the callback or activity that
     * receives the result, and for the LiveKit forwarders a String tag.
     */
    public final Object owner;
    /**
     * In mode 7 the coefficient array, highest degree first, with leading zeros stripped by the
     * field constructor. In other modes it holds per-mode data such as a parser, a context, a
     * continuation or the listener that events are forwarded to.
     */
    public final Object payload;

    /**
     * Builds a polynomial from coefficients running from highest to lowest degree, so the first
     * entry is nonzero unless the polynomial is zero. For example {0, 0, 5, 1} becomes {5, 1} (5x
     * + 1), {0, 0} becomes {0}, and {0} stays as is because arrays of length one are never
     * trimmed. The stored array is either the argument itself or a fresh trimmed copy.
     */
    public GaloisPoly(GaloisField field, int[] coefficients) {
        this.mode = 7;
        // An empty array has no degree, so it is rejected before any field is assigned.
        if (coefficients.length == 0) {
            CodecErrors.throwIllegalArgument();
            throw null;
        }
        this.owner = field;
        int length = coefficients.length;
        // Trimming runs only when there is more than one coefficient and the leading one is zero;
        // otherwise the caller's array is stored without copying.
        if (length > 1 && coefficients[0] == 0) {
            // strip leading zero coefficients
            int firstNonZero = 1;
            // Scans from index 1 for the first nonzero coefficient; the loop ends only through one
            // of the two returns inside it.
            do {
                if (firstNonZero >= length || coefficients[firstNonZero] != 0) {
                    // Every coefficient was zero, so the polynomial collapses to the single-entry
                    // zero {0}, the form isZero and degree expect.
                    if (firstNonZero == length) {
                        this.payload = new int[]{0};
                        return;
                    }
                    // Copies the tail starting at the first nonzero entry; for {0, 0, 5, 1}
                    // firstNonZero is 2 and the copy holds two entries.
                    int[] trimmed = new int[length - firstNonZero];
                    this.payload = trimmed;
                    System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
                    return;
                }
                ++firstNonZero;
            } while (true);
        }
        this.payload = coefficients;
    }

    /**
     * Mode 27 reply handler that turns the body into a message shown on the owning
     * LiveKitCallActivity. A reply with success true shows a string resource formatted with the
     * payload String. Otherwise it shows the server's message field, or a fallback string resource
     * when that key is absent. Failing to read the body or parse it as a JSON object shows the
     * same fallback.
     */
    private final void reportResult(Call call, Response response) {
        LiveKitCallActivity liveKitCallActivity = (LiveKitCallActivity)this.owner;
        try {
            ResponseBody body = response.body();
            String text;
            // A missing body is treated as empty text, which then fails JSON parsing and lands in
            // the catch below.
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            JSONObject json = new JSONObject(text);
            response.close();
            String message;
            if (json.optBoolean("success")) {
                message = liveKitCallActivity.getString(2131955696, (String)this.payload);
            } else {
                // The fallback resource text is looked up eagerly but used only when the message
                // key is absent.
                message = json.optString("message", liveKitCallActivity.getString(2131962133));
            }
            int marker = LiveKitCallActivity.staticMarker;
            liveKitCallActivity.showMessage(message);
            return;
        }
        catch (Exception exception) {
            String message = liveKitCallActivity.getString(2131962133);
            liveKitCallActivity.showMessage(message);
            return;
        }
    }

    /**
     * Mode 24 reply handler that reads the body and closes the response, each step tolerating
     * failure. It then parses the text and posts the outcome to the ShareResultCallback owner on
     * LiveClipHelper's main handler. A read failure leaves the text empty, which gives a null json
     * and so a failure without a message.
     */
    private final void postJsonResult(Call call, Response response) {
        String text = "";
        try {
            ResponseBody body = response.body();
            if (body != null) {
                String bodyText = body.string();
                if (bodyText != null) {
                    text = bodyText;
                }
            }
        }
        catch (Throwable throwable) {
        }
        // Closing is done in its own try so that a failed read still releases the response.
        try {
            response.close();
        }
        catch (Throwable throwable) {}
        JSONObject json;
        try {
            json = new JSONObject(text);
        }
        catch (Throwable throwable) {
            json = null;
        }
        Handler handler = LiveClipHelper.mainHandler;
        ShareResultCallback holder = (ShareResultCallback)this.owner;
        // json is null when the body was empty or not valid JSON; that counts as a failure without a
        // server message. The callback gets (success, error text) on the UI thread.
        final JSONObject answer = json;
        handler.post(() -> {
            boolean ok = answer != null && answer.optBoolean("success");
            // The error text comes from the answer only when it parsed but reported failure; both
            // success and an unparseable body pass null.
            holder.invoke(Boolean.valueOf(ok), ok || answer == null ? null : app.core.AppUtils5.getErrorMessage(answer));
        });
    }

    /**
     * Mode 25 reply handler that turns the reply into a list of streams for the ResultCallback4
     * owner. The LiveStreamParser payload parses each entry and supplies fallback texts from its
     * context. The callback runs on the calling thread, not through a handler, and receives either
     * (list, null) or (null, message).
     */
    private final void parseStreams(Call call, Response response) {
        LiveStreamParser taskWrapper = (LiveStreamParser)this.payload;
        app.core.ResultCallback4 callback = (app.core.ResultCallback4)this.owner;
        try {
            ResponseBody body = response.body();
            String text;
            if (body == null || (text = body.string()) == null) {
                text = "";
            }
            try {
                response.close();
            }
            catch (Throwable throwable) {}
            JSONObject json = new JSONObject(text);
            // A refused request passes the server's message on, or a string resource when the
            // message is blank or absent.
            if (!json.optBoolean("success")) {
                String message = json.optString("message");
                if (StringUtils.isBlank(message)) {
                    message = null;
                }
                if (message == null) {
                    message = taskWrapper.context.getString(2131957720);
                }
                callback.invoke(null, message);
            } else {
                JSONArray streams = json.optJSONArray("streams");
                // A success reply without a streams array counts as an empty result, not as an
                // error.
                if (streams == null) {
                    callback.invoke(EmptyListValue.INSTANCE, null);
                } else {
                    ArrayList list = new ArrayList<>(streams.length());
                    int length = streams.length();
                    for (int i = 0; i < length; ++i) {
                        JSONObject item = streams.optJSONObject(i);
                        // Entries that are not JSON objects are skipped, so the list can be
                        // shorter than the array; for [object, 5, object] it holds two streams.
                        if (item != null) {
                            list.add(LiveStreamParser.parseStream(taskWrapper, item));
                        }
                    }
                    callback.invoke(list, null);
                }
            }
        }
        catch (Throwable throwable) {
            // Any throwable, from reading, JSON parsing or the stream parser, yields a string
            // resource that differs from the one used for a refused request.
            callback.invoke(null, taskWrapper.context.getString(2131957717));
        }
    }

    /**
     * Every LiveKit listener method here follows this shape. The owner is a String tag and the
     * payload is the real listener. The event is wrapped in a Runnable and handed to
     * ConfirmDialog.runGuarded with the tag and the event name, so the listener receives the same
     * arguments unchanged.
     */
    @Override
    public void onActiveSpeakers(Set speakers) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onActiveSpeakers", (Runnable) () -> listener.onActiveSpeakers(speakers));
    }

    /**
     * The status text reaches the listener unchanged inside the guarded runnable.
     */
    @Override
    public void onStatus(String status) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onStatus", (Runnable) () -> listener.onStatus(status));
    }

    /**
     * Delivers a shown drawable as a Bitmap to the ValueTransform payload, on behalf of the
     * LinktreeDesignActivity owner.
     */
    @Override
    public void onDrawableShown(Drawable drawable) {
        Activity activity = (LinktreeDesignActivity)this.owner;
        // A finishing or destroyed activity gets nothing, so the transform never acts for a screen
        // that is going away.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        BitmapDrawable bitmapDrawable = drawable instanceof BitmapDrawable ? (BitmapDrawable)drawable : null;
        Bitmap bitmap;
        // A BitmapDrawable hands over its own bitmap; any other drawable, or one without a bitmap,
        // is drawn into a new ARGB_8888 bitmap below.
        if (bitmapDrawable == null || (bitmap = bitmapDrawable.getBitmap()) == null) {
            // render non-bitmap drawables into a bitmap of their intrinsic size
            Bitmap rendered = null;
            try {
                int width = drawable.getIntrinsicWidth();
                int height = drawable.getIntrinsicHeight();
                // Drawables without an intrinsic size report zero or a negative value, so no
                // bitmap is made and nothing is delivered; a 48 by 32 drawable yields a 48 by 32
                // bitmap.
                if (width > 0 && height > 0) {
                    Bitmap target = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // A drawable paints inside its bounds, so they are set to the full new bitmap
                    // before drawing.
                    drawable.setBounds(0, 0, width, height);
                    drawable.draw(new Canvas(target));
                    rendered = target;
                }
            }
            catch (Throwable throwable) {
            }
            bitmap = rendered;
        }
        // A failed or skipped render leaves bitmap null and the transform is not called.
        if (bitmap != null) {
            ((ValueTransform)this.payload).invoke(bitmap);
        }
    }

    /**
     * Hiding the drawable needs no action here.
     */
    @Override
    public void onDrawableHidden(Drawable drawable) {
    }

    @Override
    public void onCamMuted(String participant, boolean muted) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onCamMuted", (Runnable) () -> listener.onCamMuted(participant, muted));
    }

    /**
     * Acts as a ViewBinding whose root view is the owner, which must be a TextView for this cast
     * to succeed.
     */
    @Override
    public View getRoot() {
        return (TextView)this.owner;
    }

    /**
     * Argument order is kept: the int value first, then the participant.
     */
    @Override
    public void onParticipantMeta(int value, String participant) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onParticipantMeta", (Runnable) () -> listener.onParticipantMeta(value, participant));
    }

    /**
     * The video track is passed on as received, without wrapping.
     */
    @Override
    public void onLocalVideo(VideoTrack videoTrackHandle) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onLocalVideo", (Runnable) () -> listener.onLocalVideo(videoTrackHandle));
    }

    /**
     * Combines two polynomials over the same field term by term. Coefficients of equal degree are
     * XORed, and the higher terms that only the longer polynomial has are copied unchanged.
     */
    public GaloisPoly multiply(GaloisPoly other) {
        GaloisField field = (GaloisField)this.owner;
        if (field.equals((GaloisField)other.owner)) {
            // A zero operand leaves the other one unchanged, so that operand is returned without
            // building a new object.
            if (this.isZero()) {
                return other;
            }
            if (other.isZero()) {
                return this;
            }
            int[] larger = (int[])this.payload;
            int[] smaller = (int[])other.payload;
            // The arrays are ordered so that larger is never the shorter one. Equal lengths also
            // swap, which does not change the outcome since XOR is symmetric.
            if (larger.length <= smaller.length) {
                int[] swap = smaller;
                smaller = larger;
                larger = swap;
            }
            int[] sum = new int[larger.length];
            // offset counts the leading terms present only in the longer polynomial. For {1, 2, 3}
            // and {4, 5} it is 1, and the result is {1, 2^4, 3^5} = {1, 6, 6}.
            int offset = larger.length - smaller.length;
            System.arraycopy(larger, 0, sum, 0, offset);
            for (int i = offset; i < larger.length; ++i) {
                sum[i] = smaller[i - offset] ^ larger[i];
            }
            // The constructor strips leading zeros that the XOR may create: {3, 4} with {3, 7}
            // gives {0, 3}, stored as {3}.
            return new GaloisPoly(field, sum);
        }
        // Operands from different fields are rejected; the null return is reached only if fail
        // returns normally.
        ArgumentChecker.fail("GenericGFPolys do not have same GenericGF field");
        return null;
    }

    @Override
    public void onParticipantLeft(String participant) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onParticipantLeft", (Runnable) () -> listener.onParticipantLeft(participant));
    }

    /**
     * A changed drawable needs no action here; only onDrawableShown delivers bitmaps.
     */
    @Override
    public void onDrawableChanged(Drawable drawable) {
    }

    /**
     * Participant and data strings are forwarded in the same order.
     */
    @Override
    public void onData(String participant, String data) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onData", (Runnable) () -> listener.onData(participant, data));
    }

    /**
     * Participant, track id and track reach the listener in the order received here.
     */
    @Override
    public void onRemoteVideo(String participant, String trackId, VideoTrack videoTrackHandle) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onRemoteVideo", (Runnable) () -> listener.onRemoteVideo(participant, trackId, videoTrackHandle));
    }

    /**
     * A method reference suffices because this event carries no arguments.
     */
    @Override
    public void onConnected() {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onConnected", (Runnable) listener::onConnected);
    }

    /**
     * As an SdpObserver this object reacts only to setting a remote description; offer or answer
     * creation callbacks do nothing.
     */
    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    /**
     * Handles transport failures, where no HTTP reply arrived, for the callback modes, giving each
     * branch its own failure outcome. A branch calls its receiver directly on OkHttp's callback
     * thread when the matching onResponse branch does, and posts to a Handler when that branch
     * posts.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        Object payload = this.payload;
        Object owner = this.owner;
        switch (this.mode) {
            // The callback gets no result and the exception's message, which may be null.
            case 0: {
                ((ResultCallback4)owner).invoke(null, iOException.getMessage());
                return;
            }
            case 1: {
                Handler handler = ((FamilyApiClient)owner).mainHandler;
                TripleParamFunction result = (TripleParamFunction)payload;
                // A transport failure reaches the callback like a refused answer: not successful, no
                // body, no server message.
                handler.post(new ResultTask(result, false, null, "", 0));
                return;
            }
            case 2: {
                QuadCallback callback = (QuadCallback)owner;
                String message = iOException.getMessage();
                // The fourth argument is TRUE only here, while onResponse passes FALSE in every
                // branch of this mode, so it marks a transport failure. A null exception message
                // becomes the literal fail.
                callback.invoke(null, null, message == null ? "fail" : message, Boolean.TRUE);
                return;
            }
            case 3: {
                MultiCaseCallback callback = (MultiCaseCallback)owner;
                // The exception message is formatted into a string resource of the
                // ForgotPasswordActivity payload.
                String message = ((ForgotPasswordActivity)payload).getString(2131963311, iOException.getMessage());
                callback.invoke(Boolean.FALSE, message);
                return;
            }
            case 6: {
                Handler handler = CardCache.mainHandler;
                CurrencyAction holder = (CurrencyAction)owner;
                // Posts a CallbackRunnable6 with selector 2 for the CurrencyAction owner, whereas
                // a reply posts a BoundRunnable carrying the parsed state.
                handler.post(new app.core.CallbackRunnable6(holder, 2));
                return;
            }
            case 8: {
                GroupDetailActivity activity = (GroupDetailActivity)owner;
                // A transport failure is answered like a refused action without a server message.
                MenuAnchor noMessage = new MenuAnchor();
                noMessage.value = "";
                activity.mainHandler.post(new ft.TileDecodeTask(activity, new BooleanHolder(), payload, noMessage, 11));
                return;
            }
            case 9: {
                GroupEventsActivity activity = (GroupEventsActivity)owner;
                Handler handler = activity.handler;
                GroupApiCallback callback = (GroupApiCallback)payload;
                // Posts a UiTaskRunner with selector 13 instead of the result lambda that
                // onResponse posts.
                handler.post(new UiTaskRunner(activity, callback, 13));
                return;
            }
            // Both result and message are null here, whereas a failed reply passes the message
            // parsed by GroupExtrasApi.
            case 10: {
                ((CallbackDispatcher7)owner).invoke(null, null);
                return;
            }
            case 11: {
                Handler handler = ((InsightsActivity)owner).handler;
                ResponseHandler4 target = (ResponseHandler4)payload;
                // The insights screen gets null for a failed request.
                handler.post(new CallbackRunner(1, target));
                return;
            }
            case 13: {
                // Without a reply the list is read from the local file cache, as when a reply
                // cannot be parsed.
                this.readCachedList();
                return;
            }
            case 14: {
                Handler handler = LexiconApi.mainHandler;
                ValueTransform callback = (ValueTransform)owner;
                // The lexicon callback gets a CallbackRunner with selector 11, while a reply
                // delivers a LookupResult through ValueRunner.
                handler.post(new CallbackRunner(11, callback));
                return;
            }
            case 17: {
                Handler handler = ActivityHolder.mainHandler;
                FragmentActivity activity = (FragmentActivity)owner;
                // Posts an ActivityTask2 with selector 1, in place of the ListResultTask a reply
                // would post.
                handler.post(new app.core.ActivityTask2(activity, 1));
                return;
            }
            // Marks moderation as unavailable, then runs the payload continuation on the calling
            // thread, as the reply branch does.
            case 18: {
                ((LiveCameraActivity)owner).moderationAvailable = false;
                ((Runnable)payload).run();
                return;
            }
            // Marks polls as unavailable, then runs the payload continuation on the calling
            // thread.
            case 19: {
                ((LiveCameraActivity)owner).pollAvailable = false;
                ((Runnable)payload).run();
                return;
            }
            case 20: {
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                Handler handler = activity.handler;
                ChatResult result = (ChatResult)payload;
                // A transport failure: not successful, no answer, no server message.
                handler.post(() -> result.invoke(Boolean.FALSE, null, null));
                return;
            }
            case 21: {
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                // Posts a LiveCameraTask4 with selector 23 rather than the health result built
                // from a reply.
                activity.handler.post(new app.core.LiveCameraTask4(activity, 23));
                return;
            }
            case 22: {
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                Handler handler = activity.handler;
                LinkedHashMap viewers = (LinkedHashMap)payload;
                // Without an answer only the locally merged list is shown, as without a token.
                handler.post(() -> activity.showGuestRequests(viewers, false));
                return;
            }
            case 23: {
                Handler handler = LiveClipHelper.mainHandler;
                SpeechPackInstallCallback source = (SpeechPackInstallCallback)owner;
                Context context = (Context)payload;
                // Posts a ClipTask with selector 3, a value the reply branch does not use; it uses
                // 1 and 2.
                handler.post(new ClipTask(source, context, 3));
                return;
            }
            case 24: {
                Handler handler = LiveClipHelper.mainHandler;
                ShareResultCallback holder = (ShareResultCallback)owner;
                Activity activity = (Activity)payload;
                // A transport failure: not successful, no server message (the callback shows its own
                // fallback text).
                handler.post(() -> holder.invoke(Boolean.FALSE, null));
                return;
            }
            // The stream callback gets a string resource from the parser's context that differs
            // from those used for a refused or unreadable reply.
            case 25: {
                ((app.core.ResultCallback4)owner).invoke(null, ((LiveStreamParser)payload).context.getString(2131957710));
                return;
            }
            case 27: {
                LiveKitCallActivity activity = (LiveKitCallActivity)owner;
                // A transport failure shows a string resource on the call screen.
                String message = activity.getString(2131955739);
                activity.showMessage(message);
                return;
            }
            default: {
                // Modes without their own case land here and must carry a ChatResult owner and a
                // Context payload, as in the default branch of onResponse.
                Handler handler = LiveQaHelper.mainHandler;
                ChatResult result = (ChatResult)owner;
                Context context = (Context)payload;
                handler.post(new DialogResultTask(context, 7, result));
                return;
            }
        }
    }

    /**
     * Dispatches an HTTP reply on mode. Most branches read the body as text, treat a missing body
     * or read error as empty text, close the response and parse JSON. They then hand the outcome
     * to the receiver in owner or payload. Only some branches consult the HTTP status; the rest
     * decide success from the success field alone.
     */
    @Override
    public void onResponse(Call call, Response response) {
        Object owner = this.owner;
        Object payload = this.payload;
        switch (this.mode) {
            case 0: {
                // Vote status reply. Success yields the status parsed by the PostVoteParser
                // payload, and a refusal gives the server message or a fallback string. Any
                // exception, including a body that is not a JSON object, gives the exception
                // message.
                ResultCallback4 callback = (ResultCallback4)owner;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    JSONObject json = new JSONObject(text);
                    response.close();
                    if (!json.optBoolean("success")) {
                        callback.invoke(null, json.optString("message", Ids.getString(2131953296, "Fehler")));
                    } else {
                        callback.invoke(PostVoteParser.parseStatus((PostVoteParser)payload, json), null);
                    }
                }
                catch (Exception exception) {
                    callback.invoke(null, exception.getMessage());
                }
                return;
            }
            case 1: {
                String text;
                // A read error or a missing body leaves empty text, which fails parsing and leaves
                // json null.
                try {
                    ResponseBody body = response.body();
                    text = body != null ? body.string() : null;
                    if (text == null) {
                        text = "";
                    }
                }
                catch (Throwable throwable) {
                    text = "";
                }
                response.close();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                }
                catch (Throwable throwable) {}
                // A null json makes the request count as failed with an empty message, the same
                // values onFailure posts for this mode.
                boolean success = json != null && json.optBoolean("success", false);
                String message = json != null ? json.optString("message", "") : "";
                Handler handler = ((FamilyApiClient)owner).mainHandler;
                TripleParamFunction result = (TripleParamFunction)payload;
                handler.post(new ResultTask(result, success, json, message, 0));
                return;
            }
            case 2: {
                // Post list reply. Success yields the parsed posts together with the raw text, a
                // refusal yields the error message from AppUtils5, and exceptions yield their
                // message.
                QuadCallback callback = (QuadCallback)owner;
                try {
                    String text = "";
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        callback.invoke(null, null, app.core.AppUtils5.getErrorMessage(json), Boolean.FALSE);
                    } else {
                        callback.invoke(app.core.PostRepository.parsePosts(json), text, null, Boolean.FALSE);
                    }
                }
                catch (Exception exception) {
                    callback.invoke(null, null, exception.getMessage(), Boolean.FALSE);
                }
                return;
            }
            case 3: {
                // Password-reset reply. A blank or missing body yields a generic string resource.
                // Otherwise the outcome text is the server message, or a resource fallback when
                // the key is absent, prefixed by a symbol that differs for success and failure.
                MultiCaseCallback callback = (MultiCaseCallback)owner;
                Context context = (ForgotPasswordActivity)payload;
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                }
                catch (Throwable throwable) {}
                response.close();
                if (text != null && !StringsKt.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (json.optBoolean("success")) {
                            callback.invoke(Boolean.TRUE,
                                    "\u2713 " + json.optString("message", context.getString(2131963310)));
                        } else {
                            callback.invoke(Boolean.FALSE,
                                    "\u26a0 " + json.optString("message", context.getString(2131953004)));
                        }
                    }
                    catch (Throwable throwable) {
                        // A body that is not JSON is reported by formatting the parse error's
                        // message into another resource string.
                        String message = context.getString(2131963308, throwable.getMessage());
                        callback.invoke(Boolean.FALSE, message);
                    }
                } else {
                    String message = context.getString(2131955058);
                    callback.invoke(Boolean.FALSE, message);
                }
                return;
            }
            case 6: {
                // Currency state reply. state stays null unless the whole inner block completes,
                // and it is posted to the CurrencyAction owner either way.
                Object state = null;
                try {
                    Context context = (Context)payload;
                    CardItem parsed;
                    try {
                        String text = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        JSONObject json = new JSONObject(text);
                        // The raw text is cached only when the HTTP status is 2xx, success is true
                        // and a currencies key exists. The cache stores the text, the current time
                        // in milliseconds and an owner hash computed from the context, and apply
                        // writes it to disk asynchronously.
                        if (response.isSuccessful() && json.optBoolean("success") && json.has("currencies")) {
                            Handler ratesHandler = CardCache.mainHandler;
                            SharedPreferences sharedPreferences = context.getApplicationContext()
                                    .getSharedPreferences("ft_fx_w29w", 0);
                            sharedPreferences.edit().putString("state_json", text)
                                    .putLong("state_at", System.currentTimeMillis())
                                    .putString("state_owner", CardCache.ownerHash(context)).apply();
                            parsed = CardCache.parseCurrencyState(json);
                        } else {
                            parsed = null;
                        }
                    }
                    catch (Throwable throwable) {
                        // closeFinally closes the response while keeping the original throwable.
                        // That throwable is rethrown and swallowed by the outer catch, so state
                        // remains null.
                        CloseableKt.closeFinally(response, throwable);
                        throw throwable;
                    }
                    response.close();
                    state = parsed;
                }
                catch (Throwable throwable) {}
                Handler handler = CardCache.mainHandler;
                CurrencyAction holder = (CurrencyAction)owner;
                handler.post(new BoundRunnable(holder, state, 0));
                return;
            }
            case 8: {
                // Group action reply. A missing body is parsed as {}, which yields success false
                // and an empty message.
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                }
                catch (Throwable throwable) {}
                response.close();
                BooleanHolder success = new BooleanHolder();
                MenuAnchor message = new MenuAnchor();
                message.value = "";
                try {
                    if (text == null) {
                        text = "{}";
                    }
                    JSONObject json = new JSONObject(text);
                    // A body that is not JSON leaves success false and message empty, the same
                    // values the transport failure branch posts.
                    success.value = json.optBoolean("success");
                    message.value = json.optString("message");
                }
                catch (Throwable throwable) {}
                GroupDetailActivity activity = (GroupDetailActivity)owner;
                Handler handler = activity.mainHandler;
                NoArgCallback onDone = (NoArgCallback)payload;
                // The task gets the activity, both result holders and the payload callback, with
                // selector 11 as in onFailure.
                handler.post(new ft.TileDecodeTask(activity, success, onDone, message, 11));
                return;
            }
            case 9: {
                String text;
                try {
                    ResponseBody body = response.body();
                    text = body != null ? body.string() : null;
                }
                catch (Throwable throwable) {
                    text = null;
                }
                response.close();
                JSONObject json = null;
                // json stays null for a missing, blank or non-JSON body, which the UI step treats
                // as a refused request.
                if (text != null) {
                    try {
                        if (!StringUtils.isBlank(text)) {
                            json = new JSONObject(text);
                        }
                    }
                    catch (Throwable throwable) {}
                }
                boolean success = json != null && json.optBoolean("success");
                GroupEventsActivity activity = (GroupEventsActivity)owner;
                Handler handler = activity.handler;
                GroupApiCallback callback = (GroupApiCallback)payload;
                final JSONObject answer = json;
                // On the UI thread: a refused request shows the server's message (or the general
                // group event error, as a transport failure does), then the callback gets the result.
                handler.post(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (!success) {
                        String message = answer == null ? null : answer.optString("message");
                        if (message == null || StringsKt.isBlank(message)) {
                            message = activity.getString(2131954481);
                        }
                        ToastHelper.showError(activity, message);
                    }
                    callback.invoke(Boolean.valueOf(success));
                });
                return;
            }
            case 10: {
                // Attachment upload reply; the labeled block closes the response on each path out
                // of the read.
                CallbackDispatcher7 callback = (CallbackDispatcher7)owner;
                JSONObject json;
                parse: {
                    try {
                        String text = "";
                        ResponseBody body = response.body();
                        if (body != null) {
                            String bodyText = body.string();
                            if (bodyText != null) {
                                text = bodyText;
                            }
                        }
                        json = new JSONObject(text);
                    }
                    catch (Exception exception) {
                        // An Exception while reading or parsing closes the response and leaves
                        // json null. Other throwables close it and are rethrown.
                        try {
                            response.close();
                        }
                        catch (Exception closeException) {}
                        json = null;
                        break parse;
                    }
                    catch (Throwable throwable) {
                        try {
                            response.close();
                        }
                        catch (Exception closeException) {}
                        throw throwable;
                    }
                    try {
                        response.close();
                    }
                    catch (Exception exception) {}
                }
                JSONObject file = json != null ? json.optJSONObject("file") : null;
                // Success requires both the success flag and a file object; otherwise
                // GroupExtrasApi.parseMessage receives the json, which may be null here.
                if (json != null && json.optBoolean("success") && file != null) {
                    callback.invoke(PollClient.parseAttachment(file), null);
                } else {
                    callback.invoke(null, GroupExtrasApi.parseMessage(json));
                }
                return;
            }
            case 11: {
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Throwable throwable) {}
                try {
                    response.close();
                }
                catch (Throwable throwable) {}
                JSONObject json = null;
                try {
                    // A blank or unparseable body leaves json null, and the insights target
                    // receives that null.
                    if (!StringUtils.isBlank(text)) {
                        json = new JSONObject(text);
                    }
                }
                catch (Throwable throwable) {}
                Handler handler = ((InsightsActivity)owner).handler;
                ResponseHandler4 target = (ResponseHandler4)payload;
                handler.post(new ValueRunner(target, json, 12));
                return;
            }
            case 13: {
                // Category list reply; the finally block closes the response whether or not the
                // body could be read.
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Exception exception) {}
                finally {
                    response.close();
                }
                List list = null;
                // Only a 2xx reply is parsed. Any other status, or text that parseCategories
                // rejects, falls back to the cached file.
                if (response.isSuccessful()) {
                    list = LegalDocumentCache.parseCategories(text);
                }
                // OkHttp sets networkResponse only when the network was used, so a reply served
                // entirely from its HTTP cache has none.
                boolean fromNetwork = response.networkResponse() != null;
                // The callback's second argument marks a cached list: true for a reply from
                // OkHttp's cache here, and true whenever readCachedList answers.
                if (list != null) {
                    if (fromNetwork) {
                        Context context = (Context)owner;
                        // Only network text is written to list.json, so the file is refreshed only
                        // from network replies.
                        LegalDocumentCache.writeAtomically(context, "list.json", text);
                    }
                    ((ResultCallback4)payload).invoke(list, !fromNetwork);
                } else {
                    this.readCachedList();
                }
                return;
            }
            case 14: {
                // Lookup reply. The result starts as LookupFailed and only the full parse path can
                // replace it, so read errors and rethrown throwables still post a failure.
                LookupResult result = LookupFailed.INSTANCE;
                try {
                    ValueTransform parser = (ValueTransform)payload;
                    LookupResult outcome;
                    try {
                        ResponseBody body = response.body();
                        String text = body != null ? body.string() : null;
                        JSONObject json = null;
                        try {
                            json = new JSONObject(text != null ? text : "");
                        }
                        catch (Throwable throwable) {}
                        if (json == null) {
                            outcome = LookupFailed.INSTANCE;
                        } else {
                            // && binds tighter than ||, so a definite not-found is status 404 with
                            // error not_found or 400 with error invalid_slug. For example, 404
                            // with error gone is a failure, not a not-found.
                            int code = response.code();
                            outcome = LookupNotFound.INSTANCE;
                            boolean missing = code == 404 && Objects.equals(json.optString("error"), "not_found")
                                    || response.code() == 400
                                    && Objects.equals(json.optString("error"), "invalid_slug");
                            if (!missing) {
                                outcome = LookupFailed.INSTANCE;
                                // A found value needs a 2xx status, success true and a non-null
                                // result from the parser payload. A 200 reply whose parser returns
                                // null is reported as a failure.
                                if (response.isSuccessful() && json.optBoolean("success")) {
                                    Object value = parser.invoke(json);
                                    if (value != null) {
                                        outcome = new LookupFound(value);
                                    }
                                }
                            }
                        }
                    }
                    catch (Throwable throwable) {
                        CloseableKt.closeFinally(response, throwable);
                        throw throwable;
                    }
                    response.close();
                    result = outcome;
                }
                catch (Throwable throwable) {}
                Handler handler = LexiconApi.mainHandler;
                ValueTransform callback = (ValueTransform)owner;
                handler.post(new ValueRunner(callback, result, 25));
                return;
            }
            case 17: {
                // Subscription list reply; the status code is taken through ShapeFactory.codeOf
                // before the body is read and is passed on with the list.
                int code = ShapeFactory.codeOf(call, response);
                String text;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                        if (text == null) {
                            text = "";
                        }
                    } else {
                        text = "";
                    }
                }
                catch (Throwable throwable) {
                    text = "";
                }
                try {
                    response.close();
                }
                catch (Throwable throwable) {}
                Object subs = null;
                try {
                    JSONObject json = new JSONObject(text);
                    // subs stays null when success is false or the body is not JSON, and the
                    // ListResultTask receives that null. Success without a subs array gives an
                    // empty list.
                    if (json.optBoolean("success")) {
                        JSONArray array = json.optJSONArray("subs");
                        if (array == null) {
                            array = new JSONArray();
                        }
                        IntRangeValue range = RangeUtils.until(0, array.length());
                        ArrayList list = new ArrayList<>();
                        Iterator iterator = range.iterator();
                        while (iterator.hasNext()) {
                            JSONObject item = array.optJSONObject(((IntIterator)iterator).nextInt());
                            LiveCreatorInfo sub;
                            int creatorId;
                            // Only object entries with a positive creator_id become
                            // LiveCreatorInfo. For [{creator_id: 7}, {creator_id: 0}] one entry
                            // remains, with empty name strings and live false by default.
                            if (item != null && (creatorId = item.optInt("creator_id")) > 0) {
                                String username = item.optString("username", "");
                                String firstname = item.optString("firstname", "");
                                boolean live = item.optBoolean("ist_live", false);
                                sub = new LiveCreatorInfo(username, firstname, live, creatorId);
                            } else {
                                sub = null;
                            }
                            if (sub != null) {
                                list.add(sub);
                            }
                        }
                        subs = list;
                    }
                }
                catch (Throwable throwable) {}
                Handler handler = ActivityHolder.mainHandler;
                FragmentActivity activity = (FragmentActivity)owner;
                String tag = (String)payload;
                handler.post(new ListResultTask(activity, subs, tag, code, 27));
                return;
            }
            case 18: {
                // Moderation capability reply; it sets the LiveCameraActivity fields and then runs
                // the payload continuation on the calling thread.
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Throwable throwable) {}
                response.close();
                try {
                    JSONObject json = new JSONObject(text);
                    // Moderation counts as available only when both success and available are
                    // true. Each optional feature also needs its key present, so a reply without
                    // slow_mode_sec leaves slow mode unsupported.
                    boolean available = json.optBoolean("success") && json.optBoolean("available", false);
                    activity.moderationAvailable = available;
                    activity.slowModeSupported = available && json.has("slow_mode_sec");
                    activity.followersOnlySupported = activity.moderationAvailable && json.has("followers_only");
                    // The setting values are read even when moderation is unavailable, defaulting
                    // to 0 seconds and false.
                    activity.slowModeSeconds = json.optInt("slow_mode_sec", 0);
                    activity.followersOnly = json.optBoolean("followers_only", false);
                    activity.qaAvailable = json.optBoolean("qa_available", false);
                }
                catch (Throwable throwable) {
                    // A body that is not JSON switches the capability flags off; the stored
                    // setting values stay as they were.
                    activity.moderationAvailable = false;
                    activity.slowModeSupported = false;
                    activity.followersOnlySupported = false;
                    activity.qaAvailable = false;
                }
                ((Runnable)payload).run();
                return;
            }
            case 19: {
                // Poll state reply; it records whether polls are available and which poll, if any,
                // is active, then runs the continuation.
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                String text;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                        if (text == null) {
                            text = "";
                        }
                    } else {
                        text = "";
                    }
                }
                catch (Throwable throwable) {
                    text = "";
                }
                response.close();
                try {
                    JSONObject json = new JSONObject(text);
                    activity.pollAvailable = json.optBoolean("available", false);
                    // A missing poll key and a JSON null both leave currentPoll null.
                    JSONObject poll = json.isNull("poll") ? null : json.optJSONObject("poll");
                    activity.currentPoll = poll;
                    // Only an active poll sets id and question. An inactive poll is still kept in
                    // currentPoll, while id and question are reset to 0 and empty.
                    if (poll != null && poll.optBoolean("is_active", false)) {
                        activity.activePollId = poll.optInt("id", 0);
                        activity.activePollQuestion = poll.optString("question", "");
                    } else {
                        activity.activePollId = 0;
                        activity.activePollQuestion = "";
                    }
                }
                catch (Throwable throwable) {
                    // On a body that is not JSON, availability, poll id and the stored poll are
                    // reset before the continuation runs.
                    activity.pollAvailable = false;
                    activity.activePollId = 0;
                    activity.currentPoll = null;
                }
                ((Runnable)payload).run();
                return;
            }
            case 20: {
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Throwable throwable) {}
                response.close();
                // Chat reply. result keeps the parsed JSON, message the non-blank server message
                // and success the flag; each stays null or false when not set.
                BooleanHolder success = new BooleanHolder();
                MenuAnchor result = new MenuAnchor();
                MenuAnchor message = new MenuAnchor();
                try {
                    JSONObject json = new JSONObject(text);
                    result.value = json;
                    success.value = json.optBoolean("success", false);
                    String serverMessage = ((JSONObject)result.value).optString("message");
                    message.value = !StringUtils.isBlank(serverMessage) ? serverMessage : null;
                }
                catch (Throwable throwable) {
                    // A body that is not JSON leaves the result null and uses a string resource as
                    // the message.
                    message.value = activity.getString(2131958222);
                }
                Handler handler = activity.handler;
                ChatResult chatResult = (ChatResult)payload;
                // The callback gets (success, the parsed answer or null, the message or null) on the UI
                // thread.
                handler.post(() -> chatResult.invoke(Boolean.valueOf(success.value), result.value, message.value));
                return;
            }
            case 21: {
                String text;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                        if (text == null) {
                            text = "";
                        }
                    } else {
                        text = "";
                    }
                }
                catch (Throwable throwable) {
                    text = "";
                }
                // Stream health reply; the status code is read before closing because it decides
                // availability below.
                int code = response.code();
                response.close();
                // unavailable stays true only for status 403, 404 or 503 without success and
                // without a health object. For instance, 503 with a success-false body stays
                // unavailable, while 500 with the same body, or 503 carrying a health object, does
                // not.
                boolean unavailable = true;
                String light = null;
                String healthText = "";
                try {
                    JSONObject json = new JSONObject(text);
                    JSONObject health = json.optJSONObject("health");
                    if (health != null) {
                        // The ampel value falls back to a fixed text when the key is absent, and
                        // the text field is read through LiveCameraActivity.readString.
                        light = health.optString("ampel", "unbekannt");
                        healthText = LiveCameraActivity.readString(health, "text");
                    }
                    if (json.optBoolean("success", false) || health != null) {
                        unavailable = false;
                    } else if (code != 403 && code != 503 && code != 404) {
                        unavailable = false;
                    }
                }
                catch (Throwable throwable) {
                    // A body that is not JSON uses the same status rule without the health check.
                    if (code != 404 && code != 403 && code != 503) {
                        unavailable = false;
                    }
                }
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                Handler handler = activity.handler;
                StreamQualityResult callback = (StreamQualityResult)payload;
                // light stays null and healthText empty when no health object arrived.
                handler.post(new app.core.ActionRunnable5(activity, unavailable, light, healthText, callback, 14));
                return;
            }
            case 22: {
                LiveCameraActivity activity = (LiveCameraActivity)owner;
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Throwable throwable) {}
                response.close();
                // Guest request reply; the payload map of known viewers is copied, so the merge
                // below leaves the payload unchanged.
                LinkedHashMap known = (LinkedHashMap)payload;
                LinkedHashMap viewers = new LinkedHashMap<>(known);
                // ok is false for a body that is not JSON or a reply without success; the copy is
                // then shown without merging.
                boolean ok = true;
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                    if (!json.optBoolean("success")) {
                        ok = false;
                    }
                }
                catch (Throwable throwable) {
                    ok = false;
                }
                if (ok) {
                    try {
                        JSONArray array = json.optJSONArray("viewers");
                        if (array != null) {
                            int length = array.length();
                            for (int i = 0; i < length; ++i) {
                                JSONObject item = array.optJSONObject(i);
                                if (item == null) {
                                    continue;
                                }
                                int userId = item.optInt("user_id");
                                // Entries without a positive user_id, and the current user's own
                                // id, are skipped.
                                if (userId > 0 && userId != activity.ownUserId) {
                                    String name = LiveCameraActivity.readString(item, "name");
                                    if (StringUtils.isBlank(name)) {
                                        // A blank name is replaced by a string resource.
                                        name = activity.getString(2131958234);
                                    }
                                    String avatar = LiveCameraActivity.readString(item, "avatar");
                                    // For a viewer already in the map, the stored name and avatar
                                    // win when non-blank. A stored (knownName, blank) merged with
                                    // server (serverName, serverAvatar) becomes (knownName,
                                    // serverAvatar).
                                    if (viewers.containsKey(userId)) {
                                        // keep already known name and avatar when present
                                        ValuePair existing = (ValuePair)viewers.get(userId);
                                        Object knownAvatar = existing.second;
                                        Object knownName = existing.first;
                                        Integer key = userId;
                                        if (!StringUtils.isBlank((CharSequence)knownName)) {
                                            name = (String)knownName;
                                        }
                                        if (!StringUtils.isBlank((CharSequence)knownAvatar)) {
                                            avatar = (String)knownAvatar;
                                        }
                                        viewers.put(key, new ValuePair(name, avatar));
                                    } else {
                                        // New viewers are appended. LinkedHashMap keeps insertion
                                        // order and put on an existing key keeps its position, so
                                        // known viewers come first.
                                        viewers.put(userId, new ValuePair(name, avatar));
                                    }
                                }
                            }
                        }
                    }
                    catch (Throwable throwable) {}
                }
                // The merged viewer list goes to the guest-request view on the UI thread, animated
                // when the server answered.
                final boolean answered = ok;
                activity.handler.post(() -> activity.showGuestRequests(viewers, answered));
                return;
            }
            case 23: {
                Context context = (Context)payload;
                SpeechPackInstallCallback source = (SpeechPackInstallCallback)owner;
                // Clip creation reply. Status 404 or 501 posts ClipTask with selector 1 without
                // looking at the body.
                int code = ShapeFactory.codeOf(call, response);
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Throwable throwable) {}
                try {
                    response.close();
                }
                catch (Throwable throwable) {}
                if (code != 404 && code != 501) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(text);
                    }
                    catch (Throwable throwable) {}
                    // A body that is not JSON posts ClipTask with selector 2.
                    if (json == null) {
                        LiveClipHelper.mainHandler.post(new ClipTask(source, context, 2));
                    } else if (!json.optBoolean("success")) {
                        String serverMessage = json.optString("message");
                        // A refused request passes the non-blank server message, or null, with
                        // selector 27; success parses the clip object and posts it with selector
                        // 28.
                        Object message = !StringUtils.isBlank(serverMessage) ? serverMessage : null;
                        LiveClipHelper.mainHandler.post(new ClipResultTask(source, message, context, 27));
                    } else {
                        LiveClip clip = LiveClipHelper.parseClip(json.optJSONObject("clip"));
                        LiveClipHelper.mainHandler.post(new ClipResultTask(clip, source, context, 28));
                    }
                } else {
                    LiveClipHelper.mainHandler.post(new ClipTask(source, context, 1));
                }
                return;
            }
            case 24: {
                // Sharing replies are parsed by postJsonResult, whose failure counterpart is the
                // mode 24 branch of onFailure.
                this.postJsonResult(call, response);
                return;
            }
            case 25: {
                // Stream list replies are parsed by parseStreams with the LiveStreamParser
                // payload.
                this.parseStreams(call, response);
                return;
            }
            case 27: {
                // Call action replies are turned into an on-screen message by reportResult.
                this.reportResult(call, response);
                return;
            }
            default: {
                // Q&A reply for modes without their own case. The ChatResult owner receives
                // success, the parsed JSON and the non-blank server message on LiveQaHelper's main
                // handler.
                String text = "";
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                }
                catch (Throwable throwable) {}
                try {
                    response.close();
                }
                catch (Throwable throwable) {}
                JSONObject json = null;
                boolean success = false;
                String message = null;
                try {
                    json = new JSONObject(text);
                    success = json.optBoolean("success", false);
                    String serverMessage = json.optString("message");
                    if (!StringUtils.isBlank(serverMessage)) {
                        message = serverMessage;
                    }
                }
                catch (Throwable throwable) {
                    // A body that is not JSON gives a string resource from the Context payload as
                    // the message, with success false and json null.
                    message = ((Context)payload).getString(2131955832);
                }
                Handler handler = LiveQaHelper.mainHandler;
                ChatResult result = (ChatResult)owner;
                final boolean ok = success;
                final JSONObject answer = json;
                final String text2 = message;
                // The callback gets (success, the parsed answer or null, the message or null) on the UI
                // thread.
                handler.post(() -> result.invoke(Boolean.valueOf(ok), answer, text2));
                return;
            }
        }
    }

    /**
     * A failed remote description is only logged under the LiveGuestMesh tag, and the peer is not
     * recorded.
     */
    @Override
    public void onSetFailure(String error) {
        HttpUrls.logError("setRemote answer fail: ", error, "LiveGuestMesh");
    }

    /**
     * After a peer's remote description is applied, the CallRoom owner records the sender's user
     * id from the CallSignal payload. It then flushes the ICE candidates queued for that user. The
     * id is added before flushing, so remoteDescriptionSet already lists the peer while its
     * pending candidates are applied.
     */
    @Override
    public void onSetSuccess() {
        CallRoom rtcConnection = (CallRoom)this.owner;
        Set appliedPeerIds = rtcConnection.remoteDescriptionSet;
        CallSignal peerEntry = (CallSignal)this.payload;
        appliedPeerIds.add(peerEntry.fromUserId);
        rtcConnection.flushPendingIceCandidates(peerEntry.fromUserId);
    }

    /**
     * Participant id and name are forwarded in the order received.
     */
    @Override
    public void onParticipantConnected(String participant, String name) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onParticipantConnected", (Runnable) () -> listener.onParticipantConnected(participant, name));
    }

    /**
     * The error message reaches the listener unchanged inside the guarded runnable.
     */
    @Override
    public void onError(String message) {
        String tag = (String)this.owner;
        LiveKitListener listener = (LiveKitListener)this.payload;
        ConfirmDialog.runGuarded(tag, "onError", (Runnable) () -> listener.onError(message));
    }

    /**
     * Evaluates the mode 7 polynomial at x using the field's multiplication and XOR as addition.
     */
    public int evaluate(int x) {
        int i = 0;
        int[] coefficients = (int[])this.payload;
        // At 0 only the constant term, the last array entry, remains.
        if (x == 0) {
            return this.coefficientAt(0);
        }
        // Every power of 1 is 1, so each coefficient is added as is; {5, 1} at 1 gives 5 ^ 1 = 4.
        if (x == 1) {
            // at x == 1 the value is the XOR of all coefficients
            int length = coefficients.length;
            int sum = 0;
            while (i < length) {
                int coefficient = coefficients[i];
                GaloisField galoisField = GaloisField.defaultField;
                sum ^= coefficient;
                ++i;
            }
            return sum;
        }
        // Horner's scheme
        int result = coefficients[0];
        // Starting from the leading coefficient, each step multiplies by x and XORs in the next
        // one. For {a, b, c} the result is ((a·x) ^ b)·x ^ c, which takes degree field
        // multiplications.
        int length = coefficients.length;
        for (int index = 1; index < length; ++index) {
            result = ((GaloisField)this.owner).multiply(x, result) ^ coefficients[index];
        }
        return result;
    }

    /**
     * Reads list.json from LegalDocumentCache's cache directory and reports it to the
     * ResultCallback4 payload with the cache flag TRUE. A missing file, a read error or text that
     * parseCategories rejects all lead to a null list, and the callback still runs. The owner must
     * be a Context.
     */
    public void readCachedList() {
        Context context = (Context)this.owner;
        List list = null;
        String text;
        try {
            File file = new File(LegalDocumentCache.getCacheDirectory(context), "list.json");
            // A path that is not a regular file, such as a directory, counts as absent.
            if (!file.isFile()) {
                file = null;
            }
            text = file != null ? FilesKt.readText(file, TextEncodings.defaultCharset) : null;
        }
        catch (Throwable throwable) {
            text = null;
        }
        ResultCallback4 callback = (ResultCallback4)this.payload;
        if (text != null) {
            list = LegalDocumentCache.parseCategories(text);
        }
        callback.invoke(list, Boolean.TRUE);
    }

    /**
     * Mode 7 prints the polynomial from highest degree down, writing each nonzero coefficient as
     * 1, a or a^k with k = logTable[coefficient]. Other modes use Object.toString.
     */
    @Override
    public String toString() {
        switch (this.mode) {
            case 7: {
                String result;
                if (this.isZero()) {
                    result = "0";
                } else {
                    // The capacity is an estimate of eight characters per degree; StringBuilder
                    // grows when more is needed.
                    StringBuilder builder = new StringBuilder(this.degree() * 8);
                    for (int degree = this.degree(); degree >= 0; --degree) {
                        int coefficient = this.coefficientAt(degree);
                        if (coefficient == 0) {
                            continue;
                        }
                        // A negative coefficient prints a minus sign, attached for the leading
                        // term and spaced otherwise, and is then printed by its absolute value.
                        if (coefficient < 0) {
                            if (degree == this.degree()) {
                                builder.append("-");
                            } else {
                                builder.append(" - ");
                            }
                            coefficient = -coefficient;
                        } else if (builder.length() > 0) {
                            builder.append(" + ");
                        }
                        // Coefficient 1 is left out except on the constant term. For {1, 0, 3} the
                        // output is x^2, then + and the logTable form of 3.
                        if (degree == 0 || coefficient != 1) {
                            GaloisField field = (GaloisField)this.owner;
                            if (coefficient == 0) {
                                CodecErrors.throwIllegalArgument();
                                return null;
                            }
                            int alphaPower = field.logTable[coefficient];
                            if (alphaPower == 0) {
                                builder.append('1');
                            } else if (alphaPower == 1) {
                                builder.append('a');
                            } else {
                                builder.append("a^");
                                builder.append(alphaPower);
                            }
                        }
                        // Degree 0 gets no variable, degree 1 a plain x, and higher degrees x^n.
                        if (degree != 0) {
                            if (degree == 1) {
                                builder.append('x');
                            } else {
                                builder.append("x^");
                                builder.append(degree);
                            }
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Coefficients are stored highest degree first, so degree d sits at index length - 1 - d; for
     * {5, 1}, degree 0 is 1 and degree 1 is 5. A degree above degree() gives a negative index and
     * an ArrayIndexOutOfBoundsException.
     */
    public int coefficientAt(int degree) {
        int[] coefficients = (int[])this.payload;
        return coefficients[coefficients.length - 1 - degree];
    }

    /**
     * Relies on the constructor's trimming: {5, 1} has degree 1 and the zero polynomial {0} has
     * degree 0.
     */
    public int degree() {
        return ((int[])this.payload).length - 1;
    }

    /**
     * Looks only at the leading coefficient, which after trimming is zero only for {0}.
     */
    public boolean isZero() {
        return ((int[])this.payload)[0] == 0;
    }

    /**
     * Multiplies every coefficient by one field element.
     */
    public GaloisPoly scale(int scalar) {
        int[] coefficients = (int[])this.payload;
        GaloisField galoisField = (GaloisField)this.owner;
        // 0 gives the field's shared zero polynomial and 1 returns this object, so neither case
        // allocates a new array.
        if (scalar == 0) {
            return galoisField.zero;
        }
        if (scalar == 1) {
            return this;
        }
        int length = coefficients.length;
        int[] product = new int[length];
        int i = 0;
        while (i < length) {
            // Each product goes through GaloisField.multiply, and the constructor then strips any
            // leading zeros from the result.
            product[i] = galoisField.multiply(coefficients[i], scalar);
            ++i;
        }
        return new GaloisPoly(galoisField, product);
    }

    /**
     * Generic constructor for the callback modes; the caller picks the mode and must supply the
     * owner and payload types that mode's branches cast to.
     */
    public GaloisPoly(Object owner, Object payload, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Mode 15 object with a ServiceProvider owner and a new, empty LinkedHashMap as payload, which
     * keeps insertion order.
     */
    public GaloisPoly(ServiceProvider serviceProvider) {
        this.mode = 15;
        this.owner = serviceProvider;
        this.payload = new LinkedHashMap<>();
    }
}
