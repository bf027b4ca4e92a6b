/*
 * Turns a route HTTP response into a TypedPair and posts it, with the stored ValueTransform, in a
 * ShowRouteMessage to RouteLoader.mainHandler. A network failure instead posts CallbackRunner3
 * with code 22. The pair holds either a PagedQuery or null, plus a string: "auth" for 401,
 * "unavailable" for an unreadable body or a code of 500 and up, the server's error_code when
 * success is false, and empty otherwise. A basic result has shape points and per-mode estimates. A
 * detailed one, chosen by the detailed flag or a destination, also adds steps and a destination
 * name.
 */
package app.core;

import ft.ShowRouteMessage;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.io.CloseableKt;

/**
 * The route request callback; the field names come from the serializer registry builder that
 * shared this class (now RouteCallbackSerializers), the route constructor says what each holds.
 */
public final class RouteCallback implements Callback {
    /**
     * The onDone ValueTransform from the constructor; both callbacks cast it back and post it with
     * the outcome.
     */
    public final Object contextualProviders;
    /**
     * The requested mode string, used first when choosing which ModeEstimate to report and stored
     * in the PagedQuery.
     */
    public final Serializable defaultSerializers;
    /**
     * The destination string; only whether it is non-null is read, and a non-null value switches
     * on the detailed result.
     */
    public final Serializable serializerProviders;
    /**
     * Target latitude, may be null; it only serves as the default for the response's to.lat.
     */
    public final Serializable serialNames;
    public final Serializable defaultDeserializers;
    /**
     * The detailed flag given to the constructor.
     */
    public boolean hasInterface;

    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        RouteLoader.mainHandler.post(new CallbackRunner3(22, (ValueTransform) this.contextualProviders));
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response response) {
        TypedPair typedPair;
        String str;
        JSONArray jSONArrayOptJSONArray;
        ModeEstimate modeEstimate;
        JSONObject jSONObject;
        // The code checked below against 401 and 500 is taken before the body is read, so both
        // checks work even when the body cannot be parsed.
        int code = DrawableFactory.responseCode(call, response);
        // Reads the body and always closes the response; any failure yields no JSON.
        try {
            try {
                ResponseBody body = response.body();
                String text = body != null ? body.string() : null;
                jSONObject = new JSONObject(text == null ? "" : text);
            } catch (Throwable th) {
                // closeFinally closes the response before the rethrow, and the outer catch then
                // turns the failure into a null jSONObject.
                CloseableKt.closeFinally(response, th);
                throw th;
            }
            response.close();
        } catch (Throwable th2) {
            jSONObject = null;
        }
        // The 401 check comes first, so a valid success body under 401 still yields "auth".
        if (code == 401) {
            typedPair = new TypedPair(null, "auth");
        } else if (jSONObject == null || code >= 500) {
            typedPair = new TypedPair(null, "unavailable");
        } else if (!jSONObject.optBoolean("success", false)) {
            // An absent or blank error_code becomes "other". For example,
            // {"success":false,"error_code":"  "} gives "other".
            String strOptString = jSONObject.optString("error_code", "other");
            if (StringUtils.isBlank(strOptString)) {
                strOptString = "other";
            }
            typedPair = new TypedPair(null, strOptString);
        } else {
            List list = RouteLoader.transportModes;
            String mode = (String) this.defaultSerializers;
            Double targetLat = (Double) this.serialNames;
            // Null targets become NaN.
            double dDoubleValue = targetLat != null ? targetLat.doubleValue() : Double.NaN;
            Double targetLng = (Double) this.defaultDeserializers;
            double dDoubleValue2 = targetLng != null ? targetLng.doubleValue() : Double.NaN;
            // Detailed mode is on when the flag was set or a destination string was supplied.
            boolean detailed = this.hasInterface || this.serializerProviders != null;
            JSONArray jSONArrayOptJSONArray2 = jSONObject.optJSONArray("shape");
            // With no shape array, a basic request ends with an empty-string result, while a
            // detailed request continues with an empty shape.
            if (jSONArrayOptJSONArray2 == null) {
                if (!detailed) {
                    jSONArrayOptJSONArray = null;
                } else {
                    jSONArrayOptJSONArray = new JSONArray();
                }
            } else {
                jSONArrayOptJSONArray = jSONArrayOptJSONArray2;
            }
            if (jSONArrayOptJSONArray == null) {
                typedPair = new TypedPair(null, "");
            } else {
                ArrayList arrayList = new ArrayList(jSONArrayOptJSONArray.length());
                int length = jSONArrayOptJSONArray.length();
                for (int i2 = 0; i2 < length; i2++) {
                    JSONArray jSONArrayOptJSONArray3 = jSONArrayOptJSONArray.optJSONArray(i2);
                    // A point needs at least two entries, both numeric in the first two positions;
                    // extra entries are ignored. For example, [[1,2],[3],["x",4]] keeps only
                    // {1,2}.
                    if (jSONArrayOptJSONArray3 != null && jSONArrayOptJSONArray3.length() >= 2) {
                        double dOptDouble = jSONArrayOptJSONArray3.optDouble(0, Double.NaN);
                        double dOptDouble2 = jSONArrayOptJSONArray3.optDouble(1, Double.NaN);
                        if (!Double.isNaN(dOptDouble) && !Double.isNaN(dOptDouble2)) {
                            arrayList.add(new double[]{dOptDouble, dOptDouble2});
                        }
                    }
                }
                // A basic route needs at least two valid points; a detailed one is built even with
                // fewer.
                if (arrayList.size() >= 2 || detailed) {
                    HashMap map = new HashMap();
                    JSONObject jSONObjectOptJSONObject = jSONObject.optJSONObject("modes");
                    if (jSONObjectOptJSONObject != null) {
                        // Only modes listed in RouteLoader.transportModes are read, each giving
                        // dist_m and dur_s (-1 when absent) and the estimate flag.
                        for (String str3 : (List<String>) RouteLoader.transportModes) {
                            JSONObject jSONObjectOptJSONObject2 = jSONObjectOptJSONObject.optJSONObject(str3);
                            if (jSONObjectOptJSONObject2 != null) {
                                map.put(str3, new ModeEstimate(jSONObjectOptJSONObject2.optInt("dist_m", -1), jSONObjectOptJSONObject2.optInt("dur_s", -1), jSONObjectOptJSONObject2.optBoolean("estimate", false)));
                            }
                        }
                    }
                    // The requested mode is tried first, then the response's mode field, which
                    // defaults to car. For example, a request for bike whose response has only car
                    // in modes and no mode field picks the car estimate, while the PagedQuery
                    // still records bike.
                    ModeEstimate modeEstimateCopy = (ModeEstimate) map.get(mode);
                    if (modeEstimateCopy == null) {
                        modeEstimate = (ModeEstimate) map.get(jSONObject.optString("mode", "car"));
                    } else {
                        modeEstimate = modeEstimateCopy;
                    }
                    // When neither lookup finds an estimate, the result is null with an empty
                    // string.
                    if (modeEstimate == null) {
                        typedPair = new TypedPair(null, "");
                    } else if (!detailed) {
                        typedPair = new TypedPair(new PagedQuery(mode, modeEstimate.distanceMeters, modeEstimate.durationSeconds, arrayList, map, (ArrayList) null, (String) null, 3584), "");
                    } else {
                        ArrayList arrayList2 = new ArrayList();
                        JSONArray jSONArrayOptJSONArray4 = jSONObject.optJSONArray("steps");
                        if (jSONArrayOptJSONArray4 != null) {
                            int length2 = jSONArrayOptJSONArray4.length();
                            for (int i3 = 0; i3 < length2; i3++) {
                                JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray4.optJSONObject(i3);
                                if (jSONObjectOptJSONObject3 != null) {
                                    String strOptString2 = jSONObjectOptJSONObject3.optString("text", "");
                                    String string = StringsKt.trim(strOptString2).toString();
                                    // Steps whose text is blank after trimming are dropped. Each
                                    // kept step stores its trimmed text and dist_m, which is 0
                                    // when absent.
                                    if (string.length() > 0) {
                                        int distance = jSONObjectOptJSONObject3.optInt("dist_m", 0);
                                        jSONObjectOptJSONObject3.optInt("dur_s", 0);
                                        jSONObjectOptJSONObject3.optInt("type", 0);
                                        arrayList2.add(new TitledCount(string, distance));
                                    }
                                }
                            }
                        }
                        JSONObject jSONObjectOptJSONObject4 = jSONObject.optJSONObject("to");
                        double dOptDouble3 = jSONObjectOptJSONObject4 != null ? jSONObjectOptJSONObject4.optDouble("lat", dDoubleValue) : Double.NaN;
                        double dOptDouble4 = jSONObjectOptJSONObject4 != null ? jSONObjectOptJSONObject4.optDouble("lng", dDoubleValue2) : Double.NaN;
                        int distanceMeters = modeEstimate.distanceMeters;
                        int durationSeconds = modeEstimate.durationSeconds;
                        // The destination name comes from to.name in the response, and is empty
                        // when to is absent.
                        if (jSONObjectOptJSONObject4 == null || (str = jSONObjectOptJSONObject4.optString("name", "")) == null) {
                            str = "";
                        }
                        typedPair = new TypedPair(new PagedQuery(mode, distanceMeters, durationSeconds, arrayList, map, arrayList2, str, 512), "");
                    }
                } else {
                    typedPair = new TypedPair(null, "");
                }
            }
        }
        // Every response branch ends at this single post of the result.
        RouteLoader.mainHandler.post(new ShowRouteMessage((ValueTransform) this.contextualProviders, typedPair, 29));
    }

    /**
     * Stores the arguments under the serializer-style field names; detailed and destination
     * together decide whether the result is detailed.
     */
    public RouteCallback(ValueTransform onDone, String mode, double latitude, double longitude, Double targetLat, Double targetLng, boolean detailed, String destination) {
        this.contextualProviders = onDone;
        this.defaultSerializers = mode;
        this.serialNames = targetLat;
        this.defaultDeserializers = targetLng;
        this.hasInterface = detailed;
        this.serializerProviders = destination;
    }
}
