package app.ui;


import app.core.NearbyUser;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlinx.serialization.KSerializer;

import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import livekit.org.webrtc.WrappedNativeVideoEncoder;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SendMoneyActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ActionCallback;
import app.core.BirthdayUser;
import app.core.CacheEntry;
import app.core.ListUtils2;
import app.core.ProfileUpdateTask;
import app.core.StringUtils;
import app.core.SuccessCallback;
import app.core.ValueTransform;
import app.core.ChatMessage3;
import app.core.TextPattern;

/**
 * One dispatcher type serves several roles, chosen by kind and by the runtime type of target. Each
 * method casts target to the type it needs, so an instance must only be used through the methods
 * and kind that match the object it was built with; any other combination throws
 * ClassCastException.
 */
public final class CallbackDispatcher5 implements Callback, SerializerCollector, VideoEncoderFactory, CharSequenceSplitter {
    public final int kind;

    public Object target;

    /**
     * The no-argument form fixes kind to 23 and leaves target null. Kind 23 has no case of its own
     * in onFailure or onResponse, so it runs their default branch.
     */
    public CallbackDispatcher5() {
        this.kind = 23;
    }

    public CallbackDispatcher5(int id, Object p) {
        super();
        this.kind = id;
        this.target = p;
    }

    /**
     * Parses a sticker reply. On success the callback gets (sticker_id, null); otherwise it gets
     * (0, message). A blank server message is replaced by the localized fallback, and a read or
     * parse error passes the exception message.
     */
    private final void handleStickerResponse(Call call, Response response) {
        Integer zero = 0;
        ContextCallback cb = (ContextCallback)this.target;
        // The getClass() calls only force a NullPointerException on a null argument; they have no
        // other effect.
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String bodyStr;
            // A missing or empty body becomes "", which the JSONObject constructor rejects, so it
            // ends in the catch branch and never reaches the success check.
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }

            JSONObject json = new JSONObject(bodyStr);
            response.close();
            if(json.optBoolean("success")) {
                cb.invoke(json.optInt("sticker_id"), null);
                return;
            }

            String message = json.optString("message");
            cb.invoke(zero, StringUtils.isBlank(message) ? Ids.getString(2131964761, "Sticker-Fehler") : message);
        }
        catch(Exception ex) {
            cb.invoke(zero, ex.getMessage());
        }
    }

    /**
     * Unlike the other handlers, a blank body is handled before parsing: it logs the HTTP status
     * and reports (false, null, 0). Non-JSON text is logged and reported the same way. The
     * declared IOException can only come from reading the body, which sits outside the try.
     */
    private final void handleStoryCreateResponse(Call call, Response response) throws IOException {
        Integer zero = 0;
        ActionCallback cb = (ActionCallback)this.target;
        call.getClass();
        response.getClass();
        ResponseBody body = response.body();
        String bodyStr;
        if(body == null || (bodyStr = body.string()) == null) {
            bodyStr = "";
        }

        response.close();
        if(StringUtils.isBlank(bodyStr)) {
            // response.code() is still readable after close(); only the body is released.
            Log.w("StoryClient", "createWithId: leer (HTTP " + response.code() + ")");
            cb.invoke(Boolean.FALSE, null, zero);
            return;
        }

        try {
            JSONObject json = new JSONObject(bodyStr);
            boolean success = json.optBoolean("success");
            String message = json.optString("message");
            message.getClass();
            // org.json's optString turns a JSON null into the text "null", so that text is treated
            // like a missing message.
            String safeMsg = StringUtils.isBlank(message) || message.equals("null") ? null : message;
            // A missing story_id gives 0, the same value the failure paths pass.
            int storyId = json.optInt("story_id", 0);
            cb.invoke(success, safeMsg, storyId);
        }
        catch(Exception ex) {
            Log.w("StoryClient", "createWithId: kein JSON");
            cb.invoke(Boolean.FALSE, null, zero);
        }
    }

    /**
     * Highlight reply for an ActionDispatcher2: (highlight_id, null) on success, (null, message)
     * otherwise. A failed reply passes the message as it is, even when blank.
     */
    private final void handleHighlightResponse(Call call, Response response) {
        ActionDispatcher2 cb = (ActionDispatcher2)this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String bodyStr;
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }

            JSONObject json = new JSONObject(bodyStr);
            response.close();
            if(json.optBoolean("success")) {
                cb.invoke(json.optInt("highlight_id"), null);
                return;
            }

            cb.invoke(null, json.optString("message"));
        }
        catch(Exception ex) {
            cb.invoke(null, ex.getMessage());
        }
    }

    /**
     * Same as handleHighlightResponse, except that a blank "message" falls back to the server's
     * "error" field.
     */
    private final void handleHighlightCreateResponse(Call call, Response response) {
        DispatchCallback cb = (DispatchCallback)this.target;
        call.getClass();
        response.getClass();
        try {
            ResponseBody body = response.body();
            String bodyStr;
            if(body == null || (bodyStr = body.string()) == null) {
                bodyStr = "";
            }

            JSONObject json = new JSONObject(bodyStr);
            response.close();
            if(json.optBoolean("success")) {
                cb.invoke(json.optInt("highlight_id"), null);
                return;
            }

            String message = json.optString("message");
            cb.invoke(null, StringUtils.isBlank(message) ? json.optString("error") : message);
        }
        catch(Exception ex) {
            cb.invoke(null, ex.getMessage());
        }
    }

    @Override
    public void registerSerializer(EncodeOutput output, KSerializer serializer) {
        serializer.getClass();
        ((StreamEncoder)this.target).addSerializer(output, new SerializerWrapper(serializer), true);
    }

    @Override
    public void registerDefaultSerializer(EncodeOutput output, ValueTransform serializer) {
        ((StreamEncoder)this.target).addDefaultSerializer(output, serializer, true);
    }

    @Override
    public void registerDefaultDeserializer(EncodeOutput output, ValueTransform serializer) {
        ((StreamEncoder)this.target).addDefaultDeserializer(output, serializer, true);
    }

    // Native encoders are returned as they are; all others get wrapped.
    @Override  // livekit.org.webrtc.VideoEncoderFactory
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        VideoEncoder internalEncoder = ((VideoEncoderFactory)this.target).createEncoder(videoCodecInfo);
        // When there is no encoder for the codec, null is returned as is and never wrapped.
        if(internalEncoder == null) {
            return null;
        }

        return internalEncoder instanceof WrappedNativeVideoEncoder ? internalEncoder : new WrappedEncoder(internalEncoder);
    }

    @Override
    public void registerSubclass(EncodeOutput output, EncodeOutput sd, KSerializer serializer) {
        ((StreamEncoder)this.target).addSubclass(output, sd, serializer, true);
    }

    @Override
    public Iterator split(TextPattern textPattern, CharSequence charSequence) {
        return new CharSequenceIterator(this, textPattern, charSequence, 0);
    }

    @Override
    public void registerSerializerFactory(EncodeOutput output, ValueTransform serializer) {
        output.getClass();
        ((StreamEncoder)this.target).addSerializer(output, new DescriptorWrapper(serializer), true);
    }

    /**
     * The holder is marked active and the entry is read inside the same block on the cache's own
     * monitor, so no other thread locking the cache can run between the two steps. Returns null
     * when the key has no entry; otherwise a new CachedValue around the entry.
     */
    public CachedValue getCached() {
        CacheEntry value;
        CacheHolder holder = (CacheHolder)this.target;
        KeyedCache cache = (KeyedCache)holder.cache;
        Object lock = cache;
        boolean z = true;
        synchronized(lock) {
            holder.setActive(true);
            value = cache.get(((CacheKey)holder.key).id);
            if(value != null) {
                z = false;
            }
        }

        return z ? null : new CachedValue(value);
    }

    @Override  // livekit.org.webrtc.VideoEncoderFactory
    public VideoCodecInfo[] getSupportedCodecs() {
        VideoCodecInfo[] supportedCodecs = ((VideoEncoderFactory)this.target).getSupportedCodecs();
        // A null codec array from the wrapped factory throws here instead of reaching the caller.
        supportedCodecs.getClass();
        return supportedCodecs;
    }

    /**
     * Both the shared surface state and the feature controller are passed through ensureNonNull
     * before the pipeline is built.
     */
    public DecoderPipeline createPipeline(DecoderSpec spec) {
        PipelineFactoryHolder pipelineFactoryHolder = (PipelineFactoryHolder)this.target;
        Timebase2 clock = (Timebase2)(((InstanceProvider)pipelineFactoryHolder.timebaseProvider).get());
        FeatureController flags = SharedConstants.controller;
        SafeStateHolder surface = SafeStateHolder.INSTANCE;
        AppUtils.ensureNonNull(surface);
        FeatureController sync = SharedConstants.controller;
        AppUtils.ensureNonNull(sync);
        ClockConfig clockConfig = (ClockConfig)((ResponseCallback2)pipelineFactoryHolder.clockHolder).value;
        RenderConfig renderConfig = (RenderConfig)((ResponseCallback2)pipelineFactoryHolder.renderHolder).value;
        return new DecoderPipeline(spec, clock, surface, sync, clockConfig, renderConfig);
    }

    // Reed-Solomon error correction: fixes received in place and returns the number of corrected symbols.
    public int decode(int twoS, int[] received) throws ReedSolomonDecodeException {
        // received holds the codeword with the highest-degree coefficient first. It is corrected
        // in place, and the return value is the number of symbols changed (0 when every syndrome
        // is zero). twoS is the number of check symbols and must be at least 0; an empty received
        // array is rejected.
        int[] poly = received;
        GaloisField galoisField = (GaloisField)this.target;
        int length = received.length;
        if(length != 0) {
            int polyLength = received.length;
            // Leading zero coefficients are dropped so poly has a non-zero lead; an all-zero word
            // becomes the single coefficient 0. Error positions are later counted from the end of
            // received, so trimming at the front does not shift them.
            if(polyLength > 1 && received[0] == 0) {
                int firstNonZero;
                for(firstNonZero = 1; firstNonZero < polyLength && received[firstNonZero] == 0; firstNonZero++) {
                }

                if(firstNonZero == polyLength) {
                    poly = new int[]{0};
                }
                else {
                    int trimmedLength = polyLength - firstNonZero;
                    poly = new int[trimmedLength];
                    System.arraycopy(received, firstNonZero, poly, 0, trimmedLength);
                }
            }

            // Syndrome i is poly evaluated at α^(generatorBase+i).
            int[] syndromes = new int[twoS];
            int noError = 1;
            for(int i = 0; i < twoS; i++) {
                int expIndex = galoisField.generatorBase + i;
                int point = galoisField.expTable[expIndex];
                int eval;
                // Evaluating at 0 leaves only the constant term, which is the last coefficient.
                if(point == 0) {
                    eval = poly[poly.length - 1];
                }
                else if(point == 1) {
                    int n = poly.length;
                    eval = 0;
                    for(int k = 0; k < n; k++) {
                        int coefficient = poly[k];
                        GaloisField defaultField = GaloisField.defaultField;
                        eval ^= coefficient;
                    }
                }
                else {
                    // Horner's rule: for coefficients [a, b, c] at point p the value is (a·p +
                    // b)·p + c, with + as XOR.
                    eval = poly[0];
                    int n = poly.length;
                    for(int k = 1; k < n; k++) {
                        eval = galoisField.multiply(point, eval) ^ poly[k];
                    }
                }

                // Stored in reverse so the syndrome for exponent generatorBase+i becomes the
                // coefficient of x^i, because coefficients are stored highest-degree first.
                syndromes[twoS - 1 - i] = eval;
                if(eval != 0) {
                    noError = 0;
                }
            }

            // All syndromes zero means the codeword is consistent; nothing is changed.
            if(noError != 0) {
                return 0;
            }

            // Extended Euclidean algorithm on x^twoS and the syndrome polynomial. In the loop,
            // remainder holds r(i-1), divisor holds r(i), and t and tLast hold the matching Bézout
            // factors.
            FieldPolynomial remainder = new FieldPolynomial(galoisField, syndromes);
            FieldPolynomial zero = galoisField.zeroPoly;
            if(twoS >= 0) {
                // A coefficient array of length twoS+1 with only the first entry set is the
                // monomial x^twoS; for twoS = 4 it is [1, 0, 0, 0, 0].
                int[] monomial = new int[twoS + 1];
                monomial[0] = 1;
                FieldPolynomial divisor = new FieldPolynomial(galoisField, monomial);
                // Keeps the higher-degree polynomial in remainder so that the first division goes
                // the right way.
                if(divisor.degree() >= remainder.degree()) {
                    FieldPolynomial swap = divisor;
                    divisor = remainder;
                    remainder = swap;
                }

                FieldPolynomial t = galoisField.onePoly;
                FieldPolynomial tLast = zero;
                // The loop stops once r(i) has degree below twoS/2; for example, with twoS = 6 it
                // runs while the degree is 3 or more. A zero r(i) before that point means the
                // errors cannot be located.
                while(divisor.degree() * 2 >= twoS) {
                    if(divisor.isZero()) {
                        throw new ReedSolomonDecodeException("r_{i-1} was zero");
                    }

                    int leadInverse = galoisField.inverse(divisor.getCoefficient(divisor.degree()));
                    FieldPolynomial q = zero;
                    // Long division of r(i-1) by r(i). Each pass cancels the leading term by
                    // subtracting scale·x^degreeDiff·r(i), and adds that same term to the quotient
                    // q.
                    while(remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                        int degreeDiff = remainder.degree() - divisor.degree();
                        int scale = galoisField.multiply(remainder.getCoefficient(remainder.degree()), leadInverse);
                        if(degreeDiff < 0) {
                            ArgumentChecks.fail();
                            return 0;
                        }

                        FieldPolynomial term;
                        if(scale == 0) {
                            term = zero;
                        }
                        else {
                            int[] termCoefficients = new int[degreeDiff + 1];
                            // An array of length degreeDiff+1 with only the first entry set is
                            // scale·x^degreeDiff.
                            termCoefficients[0] = scale;
                            term = new FieldPolynomial(galoisField, termCoefficients);
                        }

                        q = q.addOrSubtract(term);
                        int[] divisorCoefficients = (int[])divisor.coefficients;
                        GaloisField gf = (GaloisField)divisor.field;
                        if(degreeDiff < 0) {
                            ArgumentChecks.fail();
                            return 0;
                        }

                        FieldPolynomial shifted;
                        if(scale == 0) {
                            shifted = gf.zeroPoly;
                        }
                        else {
                            int n = divisorCoefficients.length;
                            // Padding with degreeDiff trailing zeros multiplies by x^degreeDiff.
                            int[] shiftedCoefficients = new int[degreeDiff + n];
                            for(int k = 0; k < n; k++) {
                                shiftedCoefficients[k] = gf.multiply(divisorCoefficients[k], scale);
                            }

                            shifted = new FieldPolynomial(gf, shiftedCoefficients);
                        }

                        remainder = remainder.addOrSubtract(shifted);
                    }

                    GaloisField qField = (GaloisField)q.field;
                    if(!qField.equals((GaloisField)t.field)) {
                        FieldChecks.fail("GenericGFPolys do not have same GenericGF field");
                        return 0;
                    }

                    FieldPolynomial product;
                    if(!q.isZero() && !t.isZero()) {
                        int[] qCoefficients = (int[])q.coefficients;
                        int qLength = qCoefficients.length;
                        int[] tCoefficients = (int[])t.coefficients;
                        int tLength = tCoefficients.length;
                        // Plain polynomial product: lengths 3 and 2 give length 4, and terms of
                        // the same degree are XOR-added.
                        int[] productCoefficients = new int[qLength + tLength - 1];
                        for(int a = 0; a < qLength; a++) {
                            int qCoefficient = qCoefficients[a];
                            for(int b = 0; b < tLength; b++) {
                                productCoefficients[a + b] ^= qField.multiply(qCoefficient, tCoefficients[b]);
                            }
                        }

                        product = new FieldPolynomial(qField, productCoefficients);
                    }
                    else {
                        product = qField.zeroPoly;
                    }

                    // t(i) = q·t(i-1) + t(i-2); in characteristic 2, addition and subtraction are
                    // the same XOR.
                    FieldPolynomial qRt = product.addOrSubtract(tLast);
                    // Division must leave a remainder of lower degree than the divisor; otherwise
                    // decoding stops.
                    if(remainder.degree() >= divisor.degree()) {
                        MessageChecks.fail("Division algorithm failed to reduce polynomial? r: ", remainder, ", rLast: ", divisor);
                        return 0;
                    }

                    // Advance one step: the reduced polynomial becomes the next divisor.
                    FieldPolynomial x = remainder;
                    remainder = divisor;
                    divisor = x;
                    tLast = t;
                    t = qRt;
                }

                // sigma is scaled so that sigma(0) = 1. A zero constant term cannot be scaled, and
                // the word is rejected. After the loop, divisor holds the error evaluator omega.
                int sigmaTildeAtZero = t.getCoefficient(0);
                if(sigmaTildeAtZero == 0) {
                    throw new ReedSolomonDecodeException("sigmaTilde(0) was zero");
                }

                FieldPolynomial[] sigmaOmega = new FieldPolynomial[2];
                int inverse = galoisField.inverse(sigmaTildeAtZero);
                sigmaOmega[0] = t.multiplyScalar(inverse);
                sigmaOmega[1] = divisor.multiplyScalar(inverse);
                FieldPolynomial sigma = sigmaOmega[0];
                FieldPolynomial omega = sigmaOmega[1];
                // The degree of sigma is the number of errors.
                int numErrors = sigma.degree();
                int[] errorLocations;
                // With one error, sigma is 1 + X·x, so the location X is its x coefficient
                // directly and no root search is needed.
                if(numErrors == 1) {
                    errorLocations = new int[]{sigma.getCoefficient(1)};
                }
                else {
                    errorLocations = new int[numErrors];
                    int e = 0;
                    // Chien search: each non-zero field element is tried as a root, and a root r
                    // marks the error location 1/r. The search stops once numErrors roots are
                    // found; finding fewer roots than the degree is rejected.
                    for(int index = 1; index < galoisField.size && e < numErrors; index++) {
                        if(sigma.evaluateAt(index) == 0) {
                            errorLocations[e] = galoisField.inverse(index);
                            e++;
                        }
                    }

                    if(e != numErrors) {
                        throw new ReedSolomonDecodeException("Error locator degree does not match number of roots");
                    }
                }

                int count = errorLocations.length;
                int[] magnitudes = new int[count];
                // Forney's formula: magnitude = omega(1/X_i) divided by the product of (1 +
                // X_k/X_i) over every k ≠ i.
                for(int i = 0; i < count; i++) {
                    int xiInverse = galoisField.inverse(errorLocations[i]);
                    int denominator = 1;
                    for(int k = 0; k < count; k++) {
                        if(i != k) {
                            int term = galoisField.multiply(errorLocations[k], xiInverse);
                            // Flipping the low bit is term XOR 1, which is 1 + term in the field.
                            denominator = galoisField.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                        }
                    }

                    int magnitude = magnitudes[i] = galoisField.multiply(omega.evaluateAt(xiInverse), galoisField.inverse(denominator));
                    // A non-zero generator base needs one more factor of 1/X_i.
                    if(galoisField.generatorBase != 0) {
                        magnitudes[i] = galoisField.multiply(magnitude, xiInverse);
                    }
                }

                int i = 0;
                while(i < errorLocations.length) {
                    int lastIndex = received.length - 1;
                    int location = errorLocations[i];
                    if(location != 0) {
                        // The log of a location is the power of x it marks, counted back from the
                        // last element. Location 1 (log 0) is the final symbol, and a position
                        // before the start is a location beyond the codeword.
                        int position = lastIndex - galoisField.logTable[location];
                        if(position < 0) {
                            throw new ReedSolomonDecodeException("Bad error location");
                        }

                        // Adding the magnitude (XOR) restores the symbol.
                        received[position] ^= magnitudes[i];
                        i++;
                        continue;
                    }

                    ArgumentChecks.fail();
                    return 0;
                }

                return errorLocations.length;
            }

            ArgumentChecks.fail();
            return 0;
        }

        ArgumentChecks.fail();
        return 0;
    }

    /**
     * Retries only while reconnect is enabled and attempt is below 8. attempt is raised before the
     * wait is derived, so the waits are 1000, 2000, 3000 and 4000 ms, then 5000 ms for every later
     * try. The listener receives "reconnecting:N" before each try, "reconnect_giveup" if the
     * client declines, "reconnect_error" if it throws, and "failed:<error>" once retries are off
     * or used up. attempt is never reset here.
     */
    public void onRtmpFailed(String error) {
        error.getClass();
        Log.w("RtmpPublisher", TextJoiner.join(((RtmpState)this.target).attempt, "RTMP failed: ", error, " (attempt ", ")"));
        if(((RtmpState)this.target).reconnectEnabled && ((RtmpState)this.target).attempt < 8) {
            ++((RtmpState)this.target).attempt;
            long backoffMs = ((long)((RtmpState)this.target).attempt) * 1000L;
            if(backoffMs > 5000L) {
                backoffMs = 5000L;
            }

            RtmpState state = (RtmpState)this.target;
            state.listener.invoke("reconnecting:" + state.attempt);
            try {
                // A missing streamClient throws inside the try, so it is reported as
                // reconnect_error and does not escape.
                StreamClient persistent = ((RtmpState)this.target).connection.streamClient;
                if(persistent == null) {
                    Checks.throwUninitialized("streamClient");
                    throw null;
                }

                if(!persistent.reconnect(backoffMs, error)) {
                    ((RtmpState)this.target).listener.invoke("reconnect_giveup");
                }

                return;
            }
            catch(Throwable t) {
                Log.e("RtmpPublisher", "reTry", t);
                ((RtmpState)this.target).listener.invoke("reconnect_error");
                return;
            }
        }

        ((RtmpState)this.target).listener.invoke("failed:" + error);
    }

    /**
     * Each kind reports failure in the shape its callback expects: null results, false, 0 or the
     * IOException message. Activity targets are reached through their handler, so the work runs on
     * that handler's thread. Kind 16 reports nothing, and every kind not listed, including 23,
     * uses the SuccessCallback default.
     */
    @Override  // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        call.getClass();
        e.getClass();
        switch(this.kind) {
            case 0: {
                ProfileActivity profileActivity = (ProfileActivity)this.target;
                profileActivity.handler.post(new ProfileUpdateTask(profileActivity, 3));
                return;
            }
            case 1: {
                ((BirthdayListCallback)this.target).invoke(null);
                return;
            }
            case 2: {
                ((CallbackDispatcher2)this.target).invoke(null, null);
                return;
            }
            case 3: {
                ((BooleanMessageCallback2)this.target).invoke(Boolean.FALSE, e.getMessage());
                return;
            }
            case 4: {
                ((FriendGrantCallback)this.target).onResult(0, null, null, Boolean.FALSE, e.getMessage());
                return;
            }
            case 5: {
                ((QrRotateCallback)this.target).invoke(Boolean.FALSE, null, null);
                return;
            }
            case 6: {
                ((BooleanMessageCallback2)this.target).invoke(Boolean.FALSE, e.getMessage());
                return;
            }
            case 7: {
                ((CallRequestAction)this.target).invoke(0, null);
                return;
            }
            case 10: {
                FormBuilders.logError("fail: ", e.getMessage(), "ReelsClient");
                ((ReelsCallback)this.target).invoke(null);
                return;
            }
            case 12: {
                ((MessagesCallback)this.target).invoke(null);
                return;
            }
            case 13: {
                ((VoiceMembersCallback)this.target).invoke(null, 0);
                return;
            }
            case 14: {
                RouletteActivity rouletteActivity = (RouletteActivity)this.target;
                rouletteActivity.mainHandler.post(new DispatchRunnable3(4, rouletteActivity));
                return;
            }
            case 16: {
                break;
            }
            // This case breaks instead of returning; nothing follows the switch, so the effect is
            // the same.
            case 18: {
                ((ActionDispatcher2)this.target).invoke(0, null);
                break;
            }
            case 19: {
                SendMoneyActivity sendMoneyActivity = (SendMoneyActivity)this.target;
                sendMoneyActivity.handler.post(new SendMoneyTask(sendMoneyActivity, 1));
                return;
            }
            case 24: {
                ((ContextCallback)this.target).invoke(0, e.getMessage());
                return;
            }
            case 25: {
                FormBuilders.logWarning("createWithId: ", e.getMessage(), "StoryClient");
                ((ActionCallback)this.target).invoke(Boolean.FALSE, null, 0);
                return;
            }
            case 26: {
                ((app.core.StoryEventHandler)this.target).invoke(Boolean.FALSE);
                return;
            }
            case 27: {
                ((ActionDispatcher2)this.target).invoke(null, e.getMessage());
                return;
            }
            case 28: {
                ((DispatchCallback)this.target).invoke(null, e.getMessage());
                return;
            }
            default: {
                ((SuccessCallback)this.target).invoke(Boolean.FALSE);
                return;
            }
        }
    }

    /**
     * result starts as an empty collection and bodyStr as "". Several branches keep these as the
     * values for "nothing" and "no body".
     */
    @Override  // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        Iterable result = EmptyCollection.INSTANCE;
        String bodyStr = "";
        switch(this.kind) {
            case 0: {
                call.getClass();
                response.getClass();
                boolean successful = response.isSuccessful();
                String raw;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        raw = responseBody.string();
                    }
                    else {
                        raw = null;
                    }
                }
                catch(Exception ex) {
                    raw = null;
                }

                response.close();
                boolean ok;
                if(successful) {
                    try {
                        // A 2xx reply counts as success unless it carries "success": false. A body
                        // that is not JSON, or has no success key, still counts as success. Any
                        // non-2xx status is a failure regardless of the body.
                        JSONObject json = new JSONObject(raw != null ? raw : bodyStr);
                        if(json.has("success") && !json.optBoolean("success")) {
                            ok = false;
                        }
                        else {
                            ok = true;
                        }
                    }
                    catch(Exception ex) {
                        ok = true;
                    }
                }
                else {
                    ok = false;
                }

                ProfileActivity pf = (ProfileActivity)this.target;
                pf.handler.post(new ProfileResultTask(pf, ok, 1));
                return;
            }
            case 1: {
                BirthdayListCallback cb = (BirthdayListCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    if(!json.optBoolean("success")) {
                        cb.invoke(null);
                    }
                    else {
                        JSONArray arr = json.optJSONArray("birthdays");
                        ArrayList birthdays = new ArrayList<>();
                        if(arr != null) {
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                // Blank or "null" picture text becomes null.
                                String profilePic = pic != null && !StringUtils.isBlank(pic) && !pic.equals("null") ? pic : null;
                                int age = obj.optInt("age", 0);
                                Integer boxedAge = age;
                                // An age of 0 or below, including a missing field, is passed as
                                // null.
                                Integer ageOrNull = age > 0 ? boxedAge : null;
                                birthdays.add(new BirthdayUser(userId, username, displayName, profilePic, ageOrNull));
                            }
                        }

                        cb.invoke(birthdays);
                    }
                }
                catch(Exception ex) {
                    cb.invoke(null);
                }

                return;
            }
            case 2: {
                CallbackDispatcher2 cb = (CallbackDispatcher2)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    String raw;
                    if(responseBody == null || (raw = responseBody.string()) == null) {
                        raw = "";
                    }

                    JSONObject json = new JSONObject(raw);
                    response.close();
                    if(!json.optBoolean("success")) {
                        cb.invoke(null, null);
                    }
                    else {
                        // city defaults to "" when absent.
                        String city = json.optString("city", "");
                        JSONArray arr = json.optJSONArray("users");
                        ArrayList users = new ArrayList<>();
                        if(arr != null) {
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                String profilePic = pic != null && !StringUtils.isBlank(pic) && !pic.equals("null") ? pic : null;
                                String location = obj.optString("location");
                                location.getClass();
                                boolean isVerified = obj.optBoolean("is_verified");
                                users.add(new NearbyUser(userId, username, displayName, profilePic, location, isVerified));
                            }
                        }

                        cb.invoke(users, city);
                    }
                }
                catch(Exception ex) {
                    cb.invoke(null, null);
                }

                return;
            }
            case 3: {
                BooleanMessageCallback2 cb = (BooleanMessageCallback2)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    if(json.optBoolean("success")) {
                        cb.invoke(Boolean.TRUE, null);
                    }
                    else {
                        cb.invoke(Boolean.FALSE, json.optString("message"));
                    }
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE, ex.getMessage());
                }

                return;
            }
            case 4: {
                FriendGrantCallback cb = (FriendGrantCallback)this.target;
                Integer zero = 0;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyStr);
                    if(!json.optBoolean("success")) {
                        // A missing message falls back to the localized default.
                        cb.onResult(zero, null, null, Boolean.FALSE, json.optString("message", Ids.getString(2131953296, "Fehler")));
                    }
                    else {
                        Integer userId = json.optInt("user_id");
                        String grantRaw = json.optString("grant");
                        // Blank or "null" grant and display_name become null.
                        String grant = grantRaw == null || StringUtils.isBlank(grantRaw) || grantRaw.equals("null") ? null : grantRaw;
                        String displayName = json.optString("display_name");
                        cb.onResult(userId, grant, displayName == null || StringUtils.isBlank(displayName) || displayName.equals("null") ? null : displayName, json.optBoolean("is_minor"), null);
                    }
                }
                catch(Exception ex) {
                    cb.onResult(zero, null, null, Boolean.FALSE, ex.getMessage());
                }

                return;
            }
            case 5: {
                QrRotateCallback cb = (QrRotateCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    String message = json.optString("message");
                    message.getClass();
                    String safeMsg = StringUtils.isBlank(message) || message.equals("null") ? null : message;
                    // Success requires both "success" and "rotated" to be true.
                    Boolean success = json.optBoolean("success") && json.optBoolean("rotated");
                    String newImageUrl = json.optString("qr_image_url");
                    newImageUrl.getClass();
                    cb.invoke(success, StringUtils.isBlank(newImageUrl) || newImageUrl.equals("null") ? null : newImageUrl, safeMsg);
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE, null, null);
                }

                return;
            }
            case 6: {
                BooleanMessageCallback2 cb = (BooleanMessageCallback2)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    JSONObject json = new JSONObject(bodyStr);
                    response.close();
                    if(json.optBoolean("success")) {
                        cb.invoke(Boolean.TRUE, null);
                    }
                    else {
                        cb.invoke(Boolean.FALSE, json.optString("message"));
                    }
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE, ex.getMessage());
                }

                return;
            }
            case 7: {
                // The status code always reaches the callback. The JSON is null when the body is
                // missing, blank, unreadable or not an object, and errors from close() are
                // ignored.
                int statusCode = HttpResults.statusCode(call, response);
                String raw;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        raw = responseBody.string();
                    }
                    else {
                        raw = null;
                    }
                }
                catch(Throwable t) {
                    raw = null;
                }

                try {
                    response.close();
                }
                catch(Throwable t) {
                }

                JSONObject json;
                if(raw != null && !StringUtils.isBlank(raw)) {
                    try {
                        json = new JSONObject(raw);
                    }
                    catch(Throwable t) {
                        json = null;
                    }
                }
                else {
                    json = null;
                }

                ((CallRequestAction)this.target).invoke(statusCode, json);
                return;
            }
            case 10: {
                ReelsCallback cb = (ReelsCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyStr);
                    if(!json.optBoolean("success")) {
                        cb.invoke(null);
                    }
                    else {
                        JSONArray arr = json.optJSONArray("reels");
                        // A successful reply without a "reels" array yields the empty collection,
                        // not null, so callers can tell "nothing" apart from failure.
                        if(arr == null) {
                            cb.invoke(result);
                        }
                        else {
                            ArrayList reels = new ArrayList<>();
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int id = obj.optInt("id");
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String avatar = obj.optString("avatar");
                                String avatarUrl = avatar != null && !StringUtils.isBlank(avatar) && !avatar.equals("null") ? avatar : null;
                                boolean isVerified = obj.optBoolean("is_verified");
                                boolean isPremium = obj.optBoolean("is_premium");
                                String caption = obj.optString("caption");
                                caption.getClass();
                                String videoUrl = obj.optString("video_url");
                                videoUrl.getClass();
                                String thumbUrl = obj.optString("thumbnail");
                                String thumbnailUrl = thumbUrl != null && !StringUtils.isBlank(thumbUrl) && !thumbUrl.equals("null") ? thumbUrl : null;
                                int likesCount = obj.optInt("likes_count");
                                int commentsCount = obj.optInt("comments_count");
                                boolean isLiked = obj.optBoolean("my_like");
                                String createdAt = obj.optString("created_at");
                                createdAt.getClass();
                                boolean isLive = obj.optBoolean("is_live", false);
                                int streamId = obj.optInt("stream_id", 0);
                                boolean isFollowing = obj.optBoolean("is_following", false);
                                boolean isOwn = obj.optBoolean("is_own", false);
                                boolean isSaved = obj.optBoolean("saved", false);
                                int viewCount = obj.optInt("view_count", 0);
                                int sharesCount = obj.optInt("shares_count", 0);
                                reels.add(new Reel(id, userId, username, displayName, avatarUrl, isVerified, isPremium, caption, videoUrl, thumbnailUrl, likesCount, commentsCount, isLiked, createdAt, isLive, streamId, isFollowing, isOwn, isSaved, viewCount, sharesCount));
                            }

                            cb.invoke(reels);
                        }
                    }
                }
                catch(Exception ex) {
                    Log.e("ReelsClient", "parse fail: " + ex.getMessage());
                    cb.invoke(null);
                }

                return;
            }
            case 12: {
                MessagesCallback chatScreen = (MessagesCallback)this.target;
                call.getClass();
                response.getClass();
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        body = responseBody.string();
                    }
                    else {
                        body = null;
                    }
                }
                catch(Throwable t) {
                    body = null;
                }

                response.close();
                // A blank or missing body counts as failure (null). A successful reply without
                // "messages" yields an empty list.
                if(body != null && !StringUtils.isBlank(body)) {
                    try {
                        JSONObject root = new JSONObject(body);
                        if(!root.optBoolean("success")) {
                            chatScreen.invoke(null);
                        }
                        else {
                            JSONArray arr = root.optJSONArray("messages");
                            if(arr == null) {
                                arr = new JSONArray();
                            }

                            ArrayList messages = new ArrayList<>();
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int id = obj.optInt("id");
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                String profilePic = pic != null && !StringUtils.isBlank(pic) && !pic.equals("null") ? pic : null;
                                String text = obj.optString("content");
                                text.getClass();
                                String createdAt = obj.optString("created_at");
                                createdAt.getClass();
                                boolean blockedSender = obj.optBoolean("blocked_sender", false);
                                messages.add(new ChatMessage3(id, userId, username, displayName, profilePic, text, createdAt, blockedSender));
                            }

                            chatScreen.invoke(messages);
                        }
                    }
                    catch(Exception ex) {
                        chatScreen.invoke(null);
                    }
                }
                else {
                    chatScreen.invoke(null);
                }

                return;
            }
            case 13: {
                VoiceMembersCallback membersCb = (VoiceMembersCallback)this.target;
                int code = HttpResults.statusCode(call, response);
                String raw;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        raw = responseBody.string();
                    }
                    else {
                        raw = null;
                    }
                }
                catch(Throwable t) {
                    raw = null;
                }

                response.close();
                // Same as kind 12, but the HTTP status accompanies every result, including
                // failures.
                if(raw != null && !StringUtils.isBlank(raw)) {
                    try {
                        JSONObject json = new JSONObject(raw);
                        if(!json.optBoolean("success")) {
                            membersCb.invoke(null, code);
                        }
                        else {
                            JSONArray arr = json.optJSONArray("voice_members");
                            if(arr == null) {
                                arr = new JSONArray();
                            }

                            ArrayList members = new ArrayList<>();
                            int count = arr.length();
                            for(int i = 0; i < count; i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int userId = obj.optInt("user_id");
                                String username = obj.optString("username");
                                username.getClass();
                                String displayName = obj.optString("display_name");
                                displayName.getClass();
                                String pic = obj.optString("profile_pic");
                                String profilePic = pic != null && !StringUtils.isBlank(pic) && !pic.equals("null") ? pic : null;
                                boolean mutedSelf = obj.optBoolean("muted_self");
                                boolean deafened = obj.optBoolean("deafened");
                                String joinedAt = obj.optString("voice_joined_at");
                                members.add(new VoiceMember(userId, username, displayName, profilePic, mutedSelf, deafened, joinedAt));
                            }

                            membersCb.invoke(members, code);
                        }
                    }
                    catch(Exception ex) {
                        membersCb.invoke(null, code);
                    }
                }
                else {
                    membersCb.invoke(null, code);
                }

                return;
            }
            case 14: {
                RouletteActivity act = (RouletteActivity)this.target;
                call.getClass();
                response.getClass();
                String body;
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        body = responseBody.string();
                    }
                    else {
                        body = null;
                    }
                }
                catch(Throwable t) {
                    body = null;
                }

                try {
                    response.close();
                }
                catch(Throwable t) {
                }

                if(body != null && !StringUtils.isBlank(body)) {
                    try {
                        JSONObject root = new JSONObject(body);
                        // Here a missing "success" key counts as success, and a missing "friends"
                        // array leaves the empty collection. Only an explicit false, a blank body
                        // or an unparseable body gives null.
                        if(root.optBoolean("success", true)) {
                            JSONArray arr = root.optJSONArray("friends");
                            if(arr != null) {
                                ArrayList friends = new ArrayList<>(arr.length());
                                result = friends;
                                int count = arr.length();
                                for(int i = 0; i < count; i++) {
                                    JSONObject obj = arr.optJSONObject(i);
                                    if(obj != null) {
                                        int userId = obj.optInt("user_id");
                                        // Entries that are not objects, or that have a user_id of
                                        // 0 or below, are skipped.
                                        if(userId > 0) {
                                            String displayName = obj.optString("display_name", "");
                                            // A blank display name falls back to username, then to
                                            // "?".
                                            if(StringUtils.isBlank(displayName)) {
                                                displayName = obj.optString("username", "?");
                                            }

                                            String userName = obj.optString("username", "");
                                            boolean isOnline = obj.optBoolean("is_online", false);
                                            // First usable picture among the known fields.
                                            Iterator iterator = ArraysUtils.toList(new String[]{obj.optString("profile_pic", ""), obj.optString("avatar", ""), obj.optString("photo", "")}).iterator();
                                            Object candidate;
                                            String picture;
                                            do {
                                                if(!iterator.hasNext()) {
                                                    candidate = null;
                                                    break;
                                                }

                                                candidate = iterator.next();
                                                picture = (String)candidate;
                                                picture.getClass();
                                            }
                                            while(StringUtils.isBlank(picture) || picture.equals("null"));

                                            String avatar = (String)candidate;
                                            friends.add(new FriendItem2(userId, Objects.requireNonNull(displayName), Objects.requireNonNull(userName), avatar, isOnline));
                                        }
                                    }
                                }

                                // More than 16 friends are cut to a random 16: 20 entries are
                                // shuffled and the first 16 kept, while 16 or fewer keep the
                                // server order.
                                if(friends.size() > 16) {
                                    List shuffled = ListUtils2.toMutableList(result);
                                    Collections.shuffle(shuffled);
                                    result = ListUtils2.take(shuffled, 16);
                                }
                            }
                        }
                        else {
                            result = null;
                        }
                    }
                    catch(Throwable t) {
                        result = null;
                    }
                }
                else {
                    result = null;
                }

                // The list, the empty collection or null is handed to the activity's handler.
                act.mainHandler.post(new RouletteFriendsTask(act, result, 25));
                return;
            }
            case 16: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    response.close();
                    JSONObject json = new JSONObject(bodyStr);
                    // Only a successful reply reaches the screen; a failure, bad JSON or a read
                    // error is dropped without any callback.
                    if(json.optBoolean("success")) {
                        JSONArray pageArray = json.optJSONArray("pages");
                        JSONArray groupsArray = json.optJSONArray("groups");
                        JSONArray postsArray = json.optJSONArray("posts");
                        FeedScreen feedScreen = (FeedScreen)this.target;
                        feedScreen.uiHandler.post(new ExploreContentTask(feedScreen, pageArray, groupsArray, postsArray, 1));
                    }
                }
                catch(Exception ex) {
                }

                return;
            }
            case 18: {
                int statusCode = HttpResults.statusCode(call, response);
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }
                }
                catch(Exception ex) {
                }

                // Body read errors are ignored. The callback still gets the status code, with json
                // null when the body cannot be parsed.
                try {
                    response.close();
                }
                catch(Throwable t) {
                }

                ActionDispatcher2 cb = (ActionDispatcher2)this.target;
                Integer boxedCode = statusCode;
                JSONObject json = null;
                try {
                    json = new JSONObject(bodyStr);
                }
                catch(Exception ex) {
                }

                cb.invoke(boxedCode, json);
                return;
            }
            case 19: {
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }
                }
                catch(Exception ex) {
                }

                response.close();
                // The raw body, or "" if it was unreadable, is handed to the activity's handler;
                // parsing is left to the task.
                SendMoneyActivity sf = (SendMoneyActivity)this.target;
                sf.handler.post(new SendMoneyResultTask(sf, bodyStr, 0));
                return;
            }
            case 24: {
                handleStickerResponse(call, response);
                return;
            }
            case 25: {
                handleStoryCreateResponse(call, response);
                return;
            }
            case 26: {
                app.core.StoryEventHandler cb = (app.core.StoryEventHandler)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    // Any read or parse error reports false.
                    boolean success = new JSONObject(bodyStr).optBoolean("success");
                    response.close();
                    cb.invoke(success);
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE);
                }

                return;
            }
            case 27: {
                handleHighlightResponse(call, response);
                return;
            }
            case 28: {
                handleHighlightCreateResponse(call, response);
                return;
            }
            default: {
                // Used by kind 23 and every kind without its own case; only the "success" flag
                // matters.
                SuccessCallback cb = (SuccessCallback)this.target;
                call.getClass();
                response.getClass();
                try {
                    ResponseBody responseBody = response.body();
                    if(responseBody != null) {
                        String raw = responseBody.string();
                        if(raw != null) {
                            bodyStr = raw;
                        }
                    }

                    boolean success = new JSONObject(bodyStr).optBoolean("success");
                    response.close();
                    cb.invoke(success);
                }
                catch(Exception ex) {
                    cb.invoke(Boolean.FALSE);
                }

                return;
            }
        }
    }
}
