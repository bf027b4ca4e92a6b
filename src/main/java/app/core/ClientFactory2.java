package app.core;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.json.JsonArraySerializer;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.json.JsonNullSerializer;
import kotlinx.serialization.json.JsonObjectSerializer;
import kotlinx.serialization.json.JsonPrimitiveSerializer;
import okhttp3.OkHttpClient;

/**
 * No-argument factory shared by several callers; kind selects what invoke returns. Kinds 21, 25,
 * 27 and every unlisted kind are the screens' empty callbacks: they do nothing and return Unit.
 */
public final class ClientFactory2 implements Action, Function0<Object> {

    public final int kind;

    public ClientFactory2(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kinds 6 to 10 are the element descriptors of the JSON element serializer, in the
            // order JsonPrimitive, JsonNull, JsonLiteral, JsonObject, JsonArray.
            case 6:
                return JsonPrimitiveSerializer.INSTANCE.getDescriptor();
            case 7:
                return JsonNullSerializer.INSTANCE.getDescriptor();
            case 8:
                // The literal serializer is private to the library; its descriptor is this one.
                return SerialDescriptorsKt.PrimitiveSerialDescriptor("kotlinx.serialization.json.JsonLiteral", PrimitiveKind.STRING.INSTANCE);
            case 9:
                return JsonObjectSerializer.INSTANCE.getDescriptor();
            case 10:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            case 16:
                // In-memory cache of legal documents, shared between threads.
                return new ConcurrentHashMap<String, Object>();
            case 26: {
                // Client for the location pings: the shared client when there is an app context,
                // else one with 10-second connect and 15-second read timeouts.
                android.content.Context context = LocationPinger.appContext;
                if (context != null) {
                    OkHttpClient shared = HttpClientProvider.INSTANCE.defaultClient(context);
                    if (shared != null) {
                        return shared;
                    }
                }
                return new OkHttpClient.Builder()
                        .connectTimeout(10L, java.util.concurrent.TimeUnit.SECONDS)
                        .readTimeout(15L, java.util.concurrent.TimeUnit.SECONDS)
                        .build();
            }
            default:
                return UnitValue.INSTANCE;
        }
    }
}
