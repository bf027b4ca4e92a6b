package app.core;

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

import me.velrator.friendstime.RouletteActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.Checks;
import app.ui.GaloisPoly;

/**
 * One object that plays several roles. Which methods are usable depends on the runtime type of
 * target, and each method casts it without a check. classId is read only by onFailure and
 * onResponse, which use it to pick the target type and the response format. Both switches must
 * keep the same mapping.
 */
public final class ResponseCallback3 implements Callback, SerializerCollector, VideoEncoderFactory, MatchSequencer {
    public final int classId;
    public Object target;

    public ResponseCallback3(int classId, Object target) {
        this.classId = classId;
        this.target = target;
    }

    /**
     * classId 21 falls into the default branch of both callback switches, which treat target as a
     * StoriesCallback. target stays null until it is assigned.
     */
    public ResponseCallback3() {
        this.classId = 21;
    }

    @Override // livekit.org.webrtc.VideoEncoderFactory
    public VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        // A null encoder is passed through, meaning the codec is not offered. Native encoders are
        // returned as they are; any other encoder is wrapped in ForwardingVideoEncoder.
        VideoEncoder createEncoder = ((VideoEncoderFactory) this.target).createEncoder(videoCodecInfo);
        if (createEncoder == null) {
            return null;
        }
        return createEncoder instanceof WrappedNativeVideoEncoder ? createEncoder : new ForwardingVideoEncoder(createEncoder);
    }

    @Override // app.core.MatchSequencer
    public Iterator findAll(RegexPattern matchPattern, CharSequence sequence) {
        // Matching starts at offset 0 of sequence; the matches come lazily, one after another.
        return RegexPattern.findAll(matchPattern, sequence).iterator();
    }

    @Override // livekit.org.webrtc.VideoEncoderFactory
    public VideoCodecInfo[] getSupportedCodecs() {
        // Delegates to the same target as createEncoder, so the advertised list comes from the
        // factory that builds the encoders.
        return ((VideoEncoderFactory) this.target).getSupportedCodecs();
    }

    public EntryHandle openEntry() {
        CacheSession session = (CacheSession) this.target;
        EntryStore store = (EntryStore) session.store;
        StoredEntry entry;
        // Marking the session active and the lookup happen under the store's lock. Any other
        // holder of that lock sees both or neither.
        synchronized (store) {
            session.setActive(true);
            entry = store.find(((EntryKey) session.key).value);
        }
        // Returns null when no entry exists for the key. The handle is built after the lock is
        // released.
        if (entry != null) {
            return new EntryHandle(entry);
        }
        return null;
    }

    public TaskRunner createRunner(TaskSpec spec) {
        DependencyHolder holder = (DependencyHolder) this.target;
        TaskExecutor executor = (TaskExecutor) ((LazyProvider) holder.executorProvider).get();
        TaskDispatcher background = TaskDispatchers.BACKGROUND;
        ImmediateDispatcher immediate = ImmediateDispatcher.INSTANCE;
        Checks.requireProvided(immediate);
        TaskDispatcher backgroundDispatcher = TaskDispatchers.BACKGROUND;
        Checks.requireProvided(backgroundDispatcher);
        TaskStore store = (TaskStore) ((ValueHolder) holder.storeHolder).value;
        TaskLogger logger = (TaskLogger) ((ValueHolder) holder.loggerHolder).value;
        // Each call builds a new runner around spec, using the executor, store and logger the
        // holder provides at that moment.
        return new TaskRunner(spec, executor, immediate, backgroundDispatcher, store, logger);
    }

    /**
     * Corrects {@code received} in place using {@code twoS} error-correction symbols and returns
     * the number of corrected errors.
     */
    public int correctErrors(int twoS, int[] received) throws ReedSolomonFailure {
        // coefficients starts as an alias of received. Only the stripped copy is used to compute
        // syndromes. Corrections at the end are written into received, and positions are counted
        // from its full length.
        int[] coefficients = received;
        GaloisField field = (GaloisField) this.target;
        int receivedLength = received.length;
        int index = 0;
        // An empty word cannot be evaluated, so it goes to the illegal-argument path at the end.
        if (receivedLength != 0) {
            int count = received.length;
            // strip leading zero coefficients
            if (count > 1 && received[0] == 0) {
                int firstNonZero;
                // Index 0 holds the highest power, so leading zeros are the top terms and can be
                // dropped. An all-zero word collapses to the single coefficient 0.
                for (firstNonZero = 1; firstNonZero < count && received[firstNonZero] == 0; firstNonZero++) {}
                if (firstNonZero == count) {
                    coefficients = new int[]{0};
                } else {
                    int newLength = count - firstNonZero;
                    coefficients = new int[newLength];
                    System.arraycopy(received, firstNonZero, coefficients, 0, newLength);
                }
            }
            int[] syndromes = new int[twoS];
            int noError = 1;
            for (int i = 0; i < twoS; i++) {
                // Syndrome i is the word evaluated at alpha^(generatorBase + i), so generatorBase
                // + twoS - 1 must stay inside expTable.
                int exponent = field.generatorBase + i;
                int point = field.expTable[exponent];
                int evaluation;
                if (point == 0) {
                    // At x = 0 only the constant term survives, and it is the last element.
                    evaluation = coefficients[coefficients.length - 1];
                } else if (point == 1) {
                    // At x = 1 every power is 1, so the value is the sum of all coefficients,
                    // which in this field is their XOR.
                    int size = coefficients.length;
                    evaluation = 0;
                    for (int j = 0; j < size; j++) {
                        int coefficient = coefficients[j];
                        GaloisField standard = GaloisField.STANDARD;
                        evaluation ^= coefficient;
                    }
                } else {
                    // Horner's rule from the highest term down. For [a, b, c] this computes ((a·x)
                    // ^ b)·x ^ c.
                    evaluation = coefficients[0];
                    int size = coefficients.length;
                    for (int j = 1; j < size; j++) {
                        evaluation = field.multiply(point, evaluation) ^ coefficients[j];
                    }
                }
                // Stored in reverse, so the last syndrome becomes the highest-degree coefficient
                // of the syndrome polynomial.
                syndromes[twoS - 1 - i] = evaluation;
                if (evaluation != 0) {
                    noError = 0;
                }
            }
            // If every syndrome is zero, the word is a valid codeword. received is left untouched
            // and 0 corrections are reported.
            if (noError != 0) {
                return 0;
            }
            GaloisPoly remainder = new GaloisPoly(field, syndromes);
            GaloisPoly zero = field.zero;
            if (twoS >= 0) {
                // This is x^twoS: coefficient 1 at the highest degree followed by twoS zeros. For
                // example, twoS = 4 gives [1,0,0,0,0].
                int[] monomial = new int[twoS + 1];
                monomial[0] = 1;
                GaloisPoly divisor = new GaloisPoly(field, monomial);
                // The Euclidean loop needs the higher-degree polynomial in remainder before the
                // first division.
                if (divisor.degree() >= remainder.degree()) {
                    GaloisPoly swap = divisor;
                    divisor = remainder;
                    remainder = swap;
                }
                GaloisPoly t = field.one;
                GaloisPoly tLast = zero;
                // extended Euclidean algorithm
                while (divisor.degree() * 2 >= twoS) {
                    // A zero polynomial cannot be divided by, so decoding fails here instead of
                    // looping.
                    if (divisor.isZero()) {
                        throw new ReedSolomonFailure("r_{i-1} was zero");
                    }
                    // Inverse of the divisor's leading coefficient. Each step scales by it to
                    // cancel the remainder's leading term.
                    int leadInverse = field.inverse(divisor.getCoefficient(divisor.degree()));
                    GaloisPoly quotient = zero;
                    // Long division. Each pass removes the remainder's leading term, so its degree
                    // drops until it is below the divisor's.
                    while (remainder.degree() >= divisor.degree() && !remainder.isZero()) {
                        int degreeDiff = remainder.degree() - divisor.degree();
                        int scale = field.multiply(remainder.getCoefficient(remainder.degree()), leadInverse);
                        if (degreeDiff >= 0) {
                            GaloisPoly term;
                            if (scale == 0) {
                                term = zero;
                            } else {
                                int[] termCoefficients = new int[degreeDiff + 1];
                                termCoefficients[0] = scale;
                                term = new GaloisPoly(field, termCoefficients);
                            }
                            quotient = quotient.addOrSubtract(term);
                            int[] divisorCoefficients = (int[]) divisor.coefficients;
                            GaloisField divisorField = (GaloisField) divisor.field;
                            if (degreeDiff >= 0) {
                                GaloisPoly product;
                                if (scale == 0) {
                                    product = divisorField.zero;
                                } else {
                                    int size = divisorCoefficients.length;
                                    // Builds scale · x^degreeDiff · divisor. The degreeDiff
                                    // trailing zero slots shift the divisor up to the remainder's
                                    // degree.
                                    int[] productCoefficients = new int[degreeDiff + size];
                                    // index lives at method scope, so it must be back at 0 before
                                    // each product. The resets after this loop and after each
                                    // rotation ensure that.
                                    for (; index < size; index++) {
                                        productCoefficients[index] = divisorField.multiply(divisorCoefficients[index], scale);
                                    }
                                    product = new GaloisPoly(divisorField, productCoefficients);
                                }
                                // Subtraction equals addition in characteristic 2, so
                                // addOrSubtract cancels the leading term.
                                remainder = remainder.addOrSubtract(product);
                                index = 0;
                                continue;
                            }
                            Throws.illegalArgument();
                            return 0;
                        }
                        Throws.illegalArgument();
                        return 0;
                    }
                    GaloisField quotientField = (GaloisField) quotient.field;
                    // Polynomials over different fields cannot be multiplied, so a field mismatch
                    // is rejected.
                    if (quotientField.equals((GaloisField) t.field)) {
                        GaloisPoly product;
                        if (!quotient.isZero() && !t.isZero()) {
                            int[] quotientCoefficients = (int[]) quotient.coefficients;
                            int quotientSize = quotientCoefficients.length;
                            int[] tCoefficients = (int[]) t.coefficients;
                            int tSize = tCoefficients.length;
                            // A product of sizes m and n has m + n - 1 coefficients. Terms landing
                            // on the same degree are summed with XOR.
                            int[] productCoefficients = new int[quotientSize + tSize - 1];
                            for (int i = 0; i < quotientSize; i++) {
                                int quotientCoefficient = quotientCoefficients[i];
                                for (int j = 0; j < tSize; j++) {
                                    productCoefficients[i + j] ^= quotientField.multiply(quotientCoefficient, tCoefficients[j]);
                                }
                            }
                            product = new GaloisPoly(quotientField, productCoefficients);
                        } else {
                            product = quotientField.zero;
                        }
                        // New t = quotient · t + previous t, the Bezout coefficient update. Minus
                        // is plus in this field.
                        GaloisPoly nextT = product.addOrSubtract(tLast);
                        // Division must leave the remainder below the divisor, or the loop would
                        // not progress, so anything else fails loudly.
                        if (remainder.degree() < divisor.degree()) {
                            // Rotate: the old divisor becomes the dividend and the new remainder
                            // the divisor. t and tLast shift along with them.
                            GaloisPoly previous = remainder;
                            remainder = divisor;
                            divisor = previous;
                            tLast = t;
                            index = 0;
                            t = nextT;
                            continue;
                        }
                        Messages.throwIllegalState("Division algorithm failed to reduce polynomial? r: ", remainder, ", rLast: ", divisor);
                        return 0;
                    }
                    Requirements.throwIllegalArgument("GenericGFPolys do not have same GenericGF field");
                    return 0;
                }
                // sigma is normalized so its constant term is 1. A zero constant term cannot be
                // normalized.
                int sigmaTildeAtZero = t.getCoefficient(0);
                if (sigmaTildeAtZero == 0) {
                    throw new ReedSolomonFailure("sigmaTilde(0) was zero");
                }
                GaloisPoly[] sigmaOmega = new GaloisPoly[2];
                int inverse = field.inverse(sigmaTildeAtZero);
                // sigma and omega are scaled by the same inverse so they stay consistent with each
                // other.
                sigmaOmega[0] = t.multiply(inverse);
                sigmaOmega[1] = divisor.multiply(inverse);
                GaloisPoly sigma = sigmaOmega[0];
                GaloisPoly omega = sigmaOmega[1];
                // The degree of the error locator is the number of errors it claims.
                int numErrors = sigma.degree();
                int[] errorLocations;
                // With one error, sigma = 1 + X·x, so the location X is read directly without a
                // search.
                if (numErrors == 1) {
                    errorLocations = new int[]{sigma.getCoefficient(1)};
                } else {
                    errorLocations = new int[numErrors];
                    int found = 0;
                    // Brute-force root search over every nonzero field element. Each root is the
                    // inverse of an error location, and the search stops once numErrors roots are
                    // found.
                    for (int i = 1; i < field.size && found < numErrors; i++) {
                        if (sigma.evaluateAt(i) == 0) {
                            errorLocations[found] = field.inverse(i);
                            found++;
                        }
                    }
                    // Fewer roots than the degree means more errors than the code can locate.
                    if (found != numErrors) {
                        throw new ReedSolomonFailure("Error locator degree does not match number of roots");
                    }
                }
                int errorCount = errorLocations.length;
                int[] errorMagnitudes = new int[errorCount];
                // Forney's formula: magnitude = omega(Xi^-1) / product over j != i of (1 -
                // Xj·Xi^-1).
                for (int i = 0; i < errorCount; i++) {
                    int xiInverse = field.inverse(errorLocations[i]);
                    int denominator = 1;
                    for (int j = 0; j < errorCount; j++) {
                        if (i != j) {
                            int term = field.multiply(errorLocations[j], xiInverse);
                            // Flipping the low bit is XOR with 1, which computes 1 - term in this
                            // field.
                            denominator = field.multiply(denominator, (term & 1) == 0 ? term | 1 : term & ~1);
                        }
                    }
                    int magnitude = errorMagnitudes[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
                    // When generatorBase is not 0, the magnitude gets an extra factor of Xi^-1.
                    if (field.generatorBase != 0) {
                        errorMagnitudes[i] = field.multiply(magnitude, xiInverse);
                    }
                }
                int i = 0;
                while (i < errorLocations.length) {
                    int lastIndex = received.length - 1;
                    int location = errorLocations[i];
                    // Location 0 has no logarithm, so it is rejected before the table lookup.
                    if (location != 0) {
                        // Locations count from the end of the word. For example, length 26 and log
                        // 3 give index 22. A log larger than the last index gives a negative
                        // index, meaning an error outside the received data.
                        int position = lastIndex - field.logTable[location];
                        if (position < 0) {
                            throw new ReedSolomonFailure("Bad error location");
                        }
                        // Adding the magnitude (XOR) cancels the error in place.
                        received[position] ^= errorMagnitudes[i];
                        i++;
                        continue;
                    }
                    Throws.illegalArgument();
                    return 0;
                }
                return errorLocations.length;
            }
            Throws.illegalArgument();
            return 0;
        }
        Throws.illegalArgument();
        return 0;
    }

    /**
     * Handles a failed RTMP publish. While autoReconnect is set and fewer than 8 attempts have
     * been made, it retries with a growing delay; otherwise it reports "failed:" plus the reason.
     * A null reason throws before anything is logged.
     */
    public void onPublishFailed(String reason) {
        reason.getClass();
        Log.w("RtmpPublisher", StringConcat.wrapNumber(((RtmpPublisher) this.target).attempt, "RTMP failed: ", reason, " (attempt ", ")"));
        if (((RtmpPublisher) this.target).autoReconnect) {
            int attempt = ((RtmpPublisher) this.target).attempt;
            RtmpPublisher publisher = (RtmpPublisher) this.target;
            // attempt is only incremented here. After 8 retries, every later failure goes straight
            // to the failed status.
            if (attempt < 8) {
                int currentAttempt = publisher.attempt;
                ((RtmpPublisher) this.target).attempt = currentAttempt + 1;
                // The delay grows by one second per attempt and is capped. Attempt 1 waits 1000
                // ms, attempt 3 waits 3000 ms, and attempt 5 and beyond wait 5000 ms.
                long delay = ((RtmpPublisher) this.target).attempt * 1000L;
                if (delay > 5000L) {
                    delay = 5000L;
                }
                RtmpPublisher reconnecting = (RtmpPublisher) this.target;
                // Listeners see the already-incremented count, so the first retry reports
                // reconnecting:1.
                reconnecting.statusListener.invoke("reconnecting:" + reconnecting.attempt);
                try {
                    StreamClient streamClient = ((RtmpPublisher) this.target).session.streamClient;
                    if (streamClient == null) {
                        LateinitErrors.throwUninitialized("streamClient");
                        throw null;
                    }
                    // A false result ends retrying with reconnect_giveup. A true result reports
                    // nothing further here.
                    if (!streamClient.reconnect(delay, reason)) {
                        ((RtmpPublisher) this.target).statusListener.invoke("reconnect_giveup");
                        return;
                    }
                    return;
                } catch (Throwable e) {
                    Log.e("RtmpPublisher", "reTry", e);
                    ((RtmpPublisher) this.target).statusListener.invoke("reconnect_error");
                    return;
                }
            }
        }
        ((RtmpPublisher) this.target).statusListener.invoke("failed:".concat(reason));
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException iOException) {
        // Both arguments are null-checked first. Most branches report the same empty or failure
        // result that onResponse gives for an unusable body, so callers see one shape for
        // transport and parse failures.
        call.getClass();
        iOException.getClass();
        switch (this.classId) {
            case 0:
                ((ApiResponseHandler) this.target).invoke(null);
                return;
            case 1:
                ((ApiResponseHandler2) this.target).invoke(null, null);
                return;
            case 2:
                ((ProfileCallback) this.target).invoke(false, iOException.getMessage());
                return;
            case 3:
                ((QrScanResultHandler) this.target).onResult(0, null, null, false, iOException.getMessage());
                return;
            case 4:
                ((QrRotateCallback) this.target).invoke(false, null, null);
                return;
            case 5:
                ((ProfileCallback) this.target).invoke(false, iOException.getMessage());
                return;
            case 6:
                ((ActivityCallback) this.target).invoke(0, null);
                return;
            case 7:
            case 8:
            case 10:
            case 14:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            default:
                ((StoriesCallback) this.target).invoke(null);
                return;
            case 9:
                AppHelpers5.logError("fail: ", iOException.getMessage(), "ReelsClient");
                ((ReelsCallback) this.target).invoke(null);
                return;
            case 11:
                ((RoomDetailAction) this.target).invoke(null);
                return;
            case 12:
                ((RoomVoiceListener) this.target).invoke(null, 0);
                return;
            case 13:
                // OkHttp runs this callback on its own thread, so the activity is updated through
                // its main handler.
                RouletteActivity rouletteActivity = (RouletteActivity) this.target;
                rouletteActivity.mainHandler.post(new ActivityRunnable(7, rouletteActivity));
                return;
            case 15:
                // Search failures are dropped without notifying anyone, matching the silent paths
                // in onResponse.
                return;
            case 17:
                ((KeyCallback) this.target).invoke(0, null);
                return;
            case 22:
                ((StickerResultCallback) this.target).invoke(0, iOException.getMessage());
                return;
            case 23:
                AppHelpers5.logWarning("createWithId: ", iOException.getMessage(), "StoryClient");
                ((StoryCreateCallback) this.target).invoke(false, null, 0);
                return;
            case 24:
                ((StoryEventHandler) this.target).invoke(false);
                return;
            case 25:
                ((KeyCallback) this.target).invoke(null, iOException.getMessage());
                return;
            case 26:
                ((HighlightResultCallback) this.target).invoke(null, iOException.getMessage());
                return;
            case 27:
                ((ProfileBoolCallback) this.target).invoke(false);
                return;
            case 28:
                ((ProfileBoolCallback) this.target).invoke(false);
                return;
        }
    }

    @Override // app.core.SerializerCollector
    public void contextual(ClassRef kClass, KSerializer serializer) {
        // A null serializer throws first. The fixed serializer is wrapped so it registers through
        // the same provider form as contextualProvider.
        serializer.getClass();
        ((ModuleRegistry) this.target).registerContextual(kClass, new ArglessProvider(serializer), true);
    }

    @Override // app.core.SerializerCollector
    public void contextualProvider(ClassRef kClass, ProviderFunction provider) {
        kClass.getClass();
        ((ModuleRegistry) this.target).registerContextual(kClass, new TypeArgsProvider(provider), true);
    }

    @Override // app.core.SerializerCollector
    public void defaultDeserializer(ClassRef baseClass, ProviderFunction provider) {
        ((ModuleRegistry) this.target).registerDefaultDeserializer(baseClass, provider, true);
    }

    @Override // app.core.SerializerCollector
    public void defaultSerializer(ClassRef baseClass, ProviderFunction provider) {
        ((ModuleRegistry) this.target).registerDefaultSerializer(baseClass, provider, true);
    }

    @Override // app.core.SerializerCollector
    public void polymorphic(ClassRef baseClass, ClassRef actualClass, KSerializer actualSerializer) {
        ((ModuleRegistry) this.target).registerPolymorphic(baseClass, actualClass, actualSerializer, true);
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // A null call or response throws before any branch runs.
        call.getClass();
        response.getClass();
        // Shared empty result for a successful reply that lacks its array. It stays distinct from
        // null, which signals failure.
        Iterable emptyList = EmptyCollections.LIST;
        // Default for a missing body. An empty string is not valid JSON, so such a response ends
        // in the branch's failure callback.
        String bodyText = "";
        switch (this.classId) {
            case 0: {
                ApiResponseHandler apiResponseHandler = (ApiResponseHandler) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (!json.optBoolean("success")) {
                        apiResponseHandler.invoke(null);
                        return;
                    }
                    JSONArray birthdays = json.optJSONArray("birthdays");
                    ArrayList list = new ArrayList();
                    if (birthdays != null) {
                        for (int i = 0; i < birthdays.length(); i++) {
                            JSONObject entry = birthdays.getJSONObject(i);
                            int userId = entry.optInt("user_id");
                            String username = entry.optString("username");
                            username.getClass();
                            String displayName = entry.optString("display_name");
                            displayName.getClass();
                            String picture = entry.optString("profile_pic");
                            // Android's optString returns the text "null" for an explicit JSON
                            // null. That text, blanks and a missing key all become a null picture.
                            String profilePic = picture != null && !StringUtils.isBlank(picture) && !picture.equals("null") ? picture : null;
                            int age = entry.optInt("age", 0);
                            // An age of 0 or a missing age is treated as unknown.
                            Integer ageValue = age > 0 ? Integer.valueOf(age) : null;
                            list.add(new BirthdayUser(userId, username, displayName, profilePic, ageValue));
                        }
                    }
                    // An empty list here means success with no entries.
                    apiResponseHandler.invoke(list);
                    return;
                } catch (Exception e) {
                    apiResponseHandler.invoke(null);
                    return;
                }
            }
            case 1: {
                ApiResponseHandler2 apiResponseHandler2 = (ApiResponseHandler2) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (!json.optBoolean("success")) {
                        apiResponseHandler2.invoke(null, null);
                        return;
                    }
                    String city = json.optString("city", "");
                    JSONArray users = json.optJSONArray("users");
                    ArrayList list = new ArrayList();
                    if (users != null) {
                        for (int i = 0; i < users.length(); i++) {
                            JSONObject user = users.getJSONObject(i);
                            int userId = user.optInt("user_id");
                            String username = user.optString("username");
                            username.getClass();
                            String displayName = user.optString("display_name");
                            displayName.getClass();
                            String picture = user.optString("profile_pic");
                            String profilePic = picture != null && !StringUtils.isBlank(picture) && !picture.equals("null") ? picture : null;
                            String location = user.optString("location");
                            location.getClass();
                            list.add(new NearbyUser(userId, username, displayName, profilePic, location, user.optBoolean("is_verified")));
                        }
                    }
                    // city defaults to empty when absent, and the list and city are delivered
                    // together.
                    apiResponseHandler2.invoke(list, city);
                    return;
                } catch (Exception e) {
                    apiResponseHandler2.invoke(null, null);
                    return;
                }
            }
            case 2: {
                ProfileCallback profileCallback = (ProfileCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        profileCallback.invoke(true, null);
                        return;
                    } else {
                        profileCallback.invoke(false, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    profileCallback.invoke(false, e.getMessage());
                    return;
                }
            }
            case 3: {
                QrScanResultHandler qrScanResultHandler = (QrScanResultHandler) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (!json.optBoolean("success")) {
                        // The error text falls back to a localized string, with "Fehler" as the
                        // last resort.
                        qrScanResultHandler.onResult(0, null, null, false, json.optString("message", RequestUtils.getStringOr(2131953296, "Fehler")));
                        return;
                    }
                    // user_id defaults to 0 when absent.
                    Integer userId = json.optInt("user_id");
                    String grant = json.optString("grant");
                    String grantValue = (grant != null && !StringUtils.isBlank(grant) && !grant.equals("null")) ? grant : null;
                    String displayName = json.optString("display_name");
                    qrScanResultHandler.onResult(userId, grantValue, (displayName != null && !StringUtils.isBlank(displayName) && !displayName.equals("null")) ? displayName : null, json.optBoolean("is_minor"), null);
                    return;
                } catch (Exception e) {
                    qrScanResultHandler.onResult(0, null, null, false, e.getMessage());
                    return;
                }
            }
            case 4: {
                QrRotateCallback qrRotateCallback = (QrRotateCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    String message = json.optString("message");
                    message.getClass();
                    String messageValue = (StringUtils.isBlank(message) || message.equals("null")) ? null : message;
                    // rotated is true only when both success and rotated are set.
                    Boolean rotated = Boolean.valueOf(json.optBoolean("success") && json.optBoolean("rotated"));
                    String qrImageUrl = json.optString("qr_image_url");
                    qrImageUrl.getClass();
                    if (StringUtils.isBlank(qrImageUrl) || qrImageUrl.equals("null")) {
                        qrImageUrl = null;
                    }
                    qrRotateCallback.invoke(rotated, qrImageUrl, messageValue);
                    return;
                } catch (Exception e) {
                    qrRotateCallback.invoke(false, null, null);
                    return;
                }
            }
            case 5: {
                ProfileCallback profileCallback = (ProfileCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        profileCallback.invoke(true, null);
                        return;
                    } else {
                        profileCallback.invoke(false, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    profileCallback.invoke(false, e.getMessage());
                    return;
                }
            }
            case 6: {
                // The status code is reported even when the body is unreadable. json stays null
                // for a blank or non-JSON body, and no exception leaves this branch.
                int code = DrawableFactory.statusCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json = null;
                if (text != null && !StringUtils.isBlank(text)) {
                    try {
                        json = new JSONObject(text);
                    } catch (Throwable e) {
                    }
                }
                ((ActivityCallback) this.target).invoke(Integer.valueOf(code), json);
                return;
            }
            case 7:
            case 8:
            case 10:
            case 14:
            case 16:
            case 18:
            case 19:
            case 20:
            case 21:
            default: {
                StoriesCallback storiesCallback = (StoriesCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (!json.optBoolean("success")) {
                        storiesCallback.invoke(null);
                        return;
                    }
                    JSONArray stickers = json.optJSONArray("stickers");
                    // A successful reply without a stickers array yields the shared empty list,
                    // not null.
                    if (stickers == null) {
                        storiesCallback.invoke(emptyList);
                        return;
                    }
                    ArrayList list = new ArrayList();
                    for (int i = 0; i < stickers.length(); i++) {
                        JSONObject sticker = stickers.getJSONObject(i);
                        int id = sticker.optInt("id");
                        String stickerType = sticker.optString("sticker_type");
                        stickerType.getClass();
                        String payloadJson = sticker.optString("payload_json");
                        payloadJson.getClass();
                        // Missing placement values default to 50 on both axes, no rotation and
                        // scale 1. The doubles are narrowed to float.
                        double positionX = sticker.optDouble("position_x", 50.0d);
                        double positionY = sticker.optDouble("position_y", 50.0d);
                        int rotationDeg = sticker.optInt("rotation_deg", 0);
                        double scale = sticker.optDouble("scale", 1.0d);
                        int responseCount = sticker.optInt("response_count", 0);
                        String myResponse = sticker.optString("my_response");
                        list.add(new StorySticker(id, stickerType, payloadJson, (float) positionX, (float) positionY, rotationDeg, (float) scale, responseCount, (myResponse == null || StringUtils.isBlank(myResponse) || myResponse.equals("null")) ? null : myResponse));
                    }
                    storiesCallback.invoke(list);
                    return;
                } catch (Exception e) {
                    storiesCallback.invoke(null);
                    return;
                }
            }
            case 9: {
                ReelsCallback reelsCallback = (ReelsCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    if (!json.optBoolean("success")) {
                        reelsCallback.invoke(null);
                        return;
                    }
                    JSONArray reels = json.optJSONArray("reels");
                    // A successful reply without a reels array yields the shared empty list, not
                    // null.
                    if (reels == null) {
                        reelsCallback.invoke(emptyList);
                        return;
                    }
                    ArrayList list = new ArrayList();
                    int length = reels.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject reel = reels.getJSONObject(i);
                        int id = reel.optInt("id");
                        int userId = reel.optInt("user_id");
                        String username = reel.optString("username");
                        username.getClass();
                        String displayName = reel.optString("display_name");
                        displayName.getClass();
                        String avatar = reel.optString("avatar");
                        if (avatar == null || StringUtils.isBlank(avatar) || avatar.equals("null")) {
                            avatar = null;
                        }
                        boolean isVerified = reel.optBoolean("is_verified");
                        boolean isPremium = reel.optBoolean("is_premium");
                        String caption = reel.optString("caption");
                        caption.getClass();
                        String videoUrl = reel.optString("video_url");
                        videoUrl.getClass();
                        String thumbnail = reel.optString("thumbnail");
                        if (thumbnail == null || StringUtils.isBlank(thumbnail) || thumbnail.equals("null")) {
                            thumbnail = null;
                        }
                        int likesCount = reel.optInt("likes_count");
                        int commentsCount = reel.optInt("comments_count");
                        boolean myLike = reel.optBoolean("my_like");
                        String createdAt = reel.optString("created_at");
                        createdAt.getClass();
                        list.add(new Reel(id, userId, username, displayName, avatar, isVerified, isPremium, caption, videoUrl, thumbnail, likesCount, commentsCount, myLike, createdAt, reel.optBoolean("is_live", false), reel.optInt("stream_id", 0), reel.optBoolean("is_following", false), reel.optBoolean("is_own", false), reel.optBoolean("saved", false), reel.optInt("view_count", 0), reel.optInt("shares_count", 0)));
                    }
                    reelsCallback.invoke(list);
                    return;
                } catch (Exception e) {
                    // This branch logs its parse failures before reporting null.
                    Log.e("ReelsClient", "parse fail: " + e.getMessage());
                    reelsCallback.invoke(null);
                    return;
                }
            }
            case 11: {
                RoomDetailAction roomDetailAction = (RoomDetailAction) this.target;
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                response.close();
                if (text != null && !StringUtils.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (!json.optBoolean("success")) {
                            roomDetailAction.invoke(null);
                            return;
                        }
                        JSONArray messages = json.optJSONArray("messages");
                        // A missing messages array counts as an empty history.
                        if (messages == null) {
                            messages = new JSONArray();
                        }
                        ArrayList list = new ArrayList();
                        int length = messages.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject message = messages.getJSONObject(i);
                            int id = message.optInt("id");
                            int userId = message.optInt("user_id");
                            String username = message.optString("username");
                            username.getClass();
                            String displayName = message.optString("display_name");
                            displayName.getClass();
                            String picture = message.optString("profile_pic");
                            String profilePic = picture != null && !StringUtils.isBlank(picture) && !picture.equals("null") ? picture : null;
                            String content = message.optString("content");
                            content.getClass();
                            String createdAt = message.optString("created_at");
                            createdAt.getClass();
                            list.add(new RoomTextMessage(id, userId, username, displayName, profilePic, content, createdAt, message.optBoolean("blocked_sender", false)));
                        }
                        roomDetailAction.invoke(list);
                        return;
                    } catch (Exception e) {
                        roomDetailAction.invoke(null);
                        return;
                    }
                }
                // A blank or unreadable body reports null, the same as an unsuccessful reply.
                roomDetailAction.invoke(null);
                return;
            }
            case 12: {
                RoomVoiceListener roomVoiceListener = (RoomVoiceListener) this.target;
                // The HTTP code accompanies every outcome, including failures.
                int code = DrawableFactory.statusCode(call, response);
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                response.close();
                if (text != null && !StringUtils.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        if (!json.optBoolean("success")) {
                            roomVoiceListener.invoke(null, Integer.valueOf(code));
                            return;
                        }
                        JSONArray voiceMembers = json.optJSONArray("voice_members");
                        if (voiceMembers == null) {
                            voiceMembers = new JSONArray();
                        }
                        ArrayList list = new ArrayList();
                        int length = voiceMembers.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject member = voiceMembers.getJSONObject(i);
                            int userId = member.optInt("user_id");
                            String username = member.optString("username");
                            username.getClass();
                            String displayName = member.optString("display_name");
                            displayName.getClass();
                            String picture = member.optString("profile_pic");
                            String profilePic = picture != null && !StringUtils.isBlank(picture) && !picture.equals("null") ? picture : null;
                            boolean mutedSelf = member.optBoolean("muted_self");
                            boolean deafened = member.optBoolean("deafened");
                            String voiceJoinedAt = member.optString("voice_joined_at");
                            list.add(new RoomVoiceMember(userId, username, displayName, profilePic, mutedSelf, deafened, voiceJoinedAt));
                        }
                        roomVoiceListener.invoke(list, Integer.valueOf(code));
                        return;
                    } catch (Exception e) {
                        roomVoiceListener.invoke(null, Integer.valueOf(code));
                        return;
                    }
                }
                roomVoiceListener.invoke(null, Integer.valueOf(code));
                return;
            }
            case 13: {
                RouletteActivity rouletteActivity = (RouletteActivity) this.target;
                String text = null;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        text = body.string();
                    }
                } catch (Throwable e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                Iterable friends = emptyList;
                if (text != null && !StringUtils.isBlank(text)) {
                    try {
                        JSONObject json = new JSONObject(text);
                        // Unlike the other branches, a reply without a success key counts as
                        // success.
                        if (json.optBoolean("success", true)) {
                            JSONArray friendsArray = json.optJSONArray("friends");
                            if (friendsArray != null) {
                                // friends points at this list before it is filled. A successful
                                // reply without a friends array keeps the shared empty list.
                                ArrayList list = new ArrayList(friendsArray.length());
                                friends = list;
                                int length = friendsArray.length();
                                for (int i = 0; i < length; i++) {
                                    // Entries that are not objects, or lack a positive user_id,
                                    // are skipped.
                                    JSONObject friend = friendsArray.optJSONObject(i);
                                    if (friend != null) {
                                        int userId = friend.optInt("user_id");
                                        if (userId > 0) {
                                            String displayName = friend.optString("display_name", "");
                                            // A blank display name falls back to the username, and
                                            // then to "?".
                                            if (StringUtils.isBlank(displayName)) {
                                                displayName = friend.optString("username", "?");
                                            }
                                            String username = friend.optString("username", "");
                                            boolean isOnline = friend.optBoolean("is_online", false);
                                            // first usable picture among the known keys
                                            Iterator candidates = ArrayHelpers.toList(new String[]{friend.optString("profile_pic", ""), friend.optString("avatar", ""), friend.optString("photo", "")}).iterator();
                                            Object picture;
                                            String candidate;
                                            // Takes the first candidate that is neither blank nor
                                            // the text "null". picture ends up null when none
                                            // qualifies.
                                            do {
                                                if (!candidates.hasNext()) {
                                                    picture = null;
                                                    break;
                                                }
                                                picture = candidates.next();
                                                candidate = (String) picture;
                                                candidate.getClass();
                                            } while (StringUtils.isBlank(candidate) || candidate.equals("null"));
                                            String pictureUrl = (String) picture;
                                            list.add(new FriendInfo(userId, Objects.requireNonNull(displayName), Objects.requireNonNull(username), pictureUrl, isOnline));
                                        }
                                    }
                                }
                                // With more than 16 friends, a random 16 are kept in shuffled
                                // order. With 16 or fewer, the server's order is kept.
                                if (list.size() > 16) {
                                    List shuffled = CollectionHelpers.toMutableList(friends);
                                    Collections.shuffle(shuffled);
                                    friends = CollectionHelpers.take(shuffled, 16);
                                }
                            }
                        } else {
                            friends = null;
                        }
                    } catch (Throwable e) {
                        friends = null;
                    }
                } else {
                    friends = null;
                }
                // A null friends value means failure. The result is handed over to the main
                // thread.
                rouletteActivity.mainHandler.post(new ResultRunnable(rouletteActivity, friends, 28));
                return;
            }
            case 15: {
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    response.close();
                    JSONObject json = new JSONObject(bodyText);
                    // Only a successful reply reaches the fragment. Failures and parse errors
                    // return without any callback.
                    if (json.optBoolean("success")) {
                        JSONArray pages = json.optJSONArray("pages");
                        JSONArray groups = json.optJSONArray("groups");
                        JSONArray posts = json.optJSONArray("posts");
                        SearchFragment searchFragment = (SearchFragment) this.target;
                        // Any of the three arrays may be null when its key is missing.
                        searchFragment.mainHandler.post(new JsonArraysRunnable(searchFragment, pages, groups, posts, 29));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            case 17: {
                int code = DrawableFactory.statusCode(call, response);
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                } catch (Exception e) {
                }
                try {
                    response.close();
                } catch (Throwable e) {
                }
                JSONObject json = null;
                try {
                    // A blank or non-JSON body yields a null json, and the status code is still
                    // reported.
                    json = new JSONObject(bodyText);
                } catch (Exception e) {
                }
                ((KeyCallback) this.target).invoke(Integer.valueOf(code), json);
                return;
            }
            case 22: {
                Integer zero = 0;
                StickerResultCallback stickerResultCallback = (StickerResultCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        // sticker_id defaults to 0 when absent, the same value used for failure.
                        stickerResultCallback.invoke(json.optInt("sticker_id"), null);
                        return;
                    }
                    String message = json.optString("message");
                    // A blank message falls back to a localized string, with "Sticker-Fehler" as
                    // the last resort.
                    stickerResultCallback.invoke(zero, StringUtils.isBlank(message) ? RequestUtils.getStringOr(2131964873, "Sticker-Fehler") : message);
                    return;
                } catch (Exception e) {
                    stickerResultCallback.invoke(zero, e.getMessage());
                    return;
                }
            }
            case 23: {
                Integer zero = 0;
                StoryCreateCallback storyCreateCallback = (StoryCreateCallback) this.target;
                // The body is read outside the try, so an IOException while reading propagates out
                // of onResponse.
                ResponseBody body = response.body();
                if (body == null || (bodyText = body.string()) == null) {
                    bodyText = "";
                }
                response.close();
                // A blank body is logged with its HTTP code and reported as failure without
                // parsing.
                if (StringUtils.isBlank(bodyText)) {
                    Log.w("StoryClient", "createWithId: leer (HTTP " + response.code() + ")");
                    storyCreateCallback.invoke(Boolean.FALSE, null, zero);
                    return;
                }
                try {
                    JSONObject json = new JSONObject(bodyText);
                    boolean success = json.optBoolean("success");
                    String message = json.optString("message");
                    message.getClass();
                    String messageValue = StringUtils.isBlank(message) || message.equals("null") ? null : message;
                    int storyId = json.optInt("story_id", 0);
                    // success and message are passed through independently. story_id is 0 when
                    // absent.
                    storyCreateCallback.invoke(success, messageValue, storyId);
                    return;
                } catch (Exception e) {
                    Log.w("StoryClient", "createWithId: kein JSON");
                    storyCreateCallback.invoke(Boolean.FALSE, null, zero);
                    return;
                }
            }
            case 24: {
                StoryEventHandler storyEventHandler = (StoryEventHandler) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    // Only the success flag matters. Anything unparsable reports false.
                    boolean success = new JSONObject(bodyText).optBoolean("success");
                    response.close();
                    storyEventHandler.invoke(Boolean.valueOf(success));
                    return;
                } catch (Exception e) {
                    storyEventHandler.invoke(false);
                    return;
                }
            }
            case 25: {
                KeyCallback keyCallback = (KeyCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        // highlight_id defaults to 0 when it is absent from a successful reply.
                        keyCallback.invoke(Integer.valueOf(json.optInt("highlight_id")), null);
                        return;
                    } else {
                        keyCallback.invoke(null, json.optString("message"));
                        return;
                    }
                } catch (Exception e) {
                    keyCallback.invoke(null, e.getMessage());
                    return;
                }
            }
            case 26: {
                HighlightResultCallback highlightResultCallback = (HighlightResultCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body == null || (bodyText = body.string()) == null) {
                        bodyText = "";
                    }
                    JSONObject json = new JSONObject(bodyText);
                    response.close();
                    if (json.optBoolean("success")) {
                        highlightResultCallback.invoke(json.optInt("highlight_id"), null);
                        return;
                    }
                    String message = json.optString("message");
                    // A blank message falls back to the error field, which may itself be empty.
                    highlightResultCallback.invoke(null, StringUtils.isBlank(message) ? json.optString("error") : message);
                    return;
                } catch (Exception e) {
                    highlightResultCallback.invoke(null, e.getMessage());
                    return;
                }
            }
            case 27: {
                ProfileBoolCallback profileBoolCallback = (ProfileBoolCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    // Only the success flag matters. Anything unparsable reports false.
                    boolean success = new JSONObject(bodyText).optBoolean("success");
                    response.close();
                    profileBoolCallback.invoke(Boolean.valueOf(success));
                    return;
                } catch (Exception e) {
                    profileBoolCallback.invoke(false);
                    return;
                }
            }
            case 28: {
                ProfileBoolCallback profileBoolCallback = (ProfileBoolCallback) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String read = body.string();
                        if (read != null) {
                            bodyText = read;
                        }
                    }
                    boolean success = new JSONObject(bodyText).optBoolean("success");
                    response.close();
                    profileBoolCallback.invoke(Boolean.valueOf(success));
                    return;
                } catch (Exception e) {
                    profileBoolCallback.invoke(false);
                    return;
                }
            }
        }
    }
}
