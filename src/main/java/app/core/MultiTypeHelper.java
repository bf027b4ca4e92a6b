/*
 * A single class that stands in for several small callbacks, with kind, chosen at construction,
 * deciding what each interface method does. As an OkHttp Callback it closes responses. As a
 * converter it maps integers to ChannelType or TrailerFeature constants. get returns null, a new
 * AudioSampleSink or a shared OkHttpClient, depending on kind. Static helpers map MediaKind2 to
 * MediaKind and turn strings or files into okio paths.
 */
package app.core;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import kotlin.jvm.internal.Intrinsics;

public class MultiTypeHelper implements Callback, ValueConverter, EmptyMarker2, MessageSource {
    public final int kind;

    public MultiTypeHelper(int index) {
        this.kind = index;
    }


    /**
     * Maps by ordinal: 0 to AUDIO, 1 to VIDEO, and 2 or 3 to UNRECOGNIZED. Any other ordinal calls
     * throwUnsupportedOperation, and null is returned only if that call returns.
     */
    public static MediaKind toAccountType(MediaKind2 kind) {
        int i = kind.ordinal();
        if (i == 0) {
            return MediaKind.AUDIO;
        }
        if (i != 1) {
            if (i == 2 || i == 3) {
                return MediaKind.UNRECOGNIZED;
            }
            MultiTypeHandler.throwUnsupportedOperation();
            return null;
        }
        return MediaKind.VIDEO;
    }

    /**
     * A null path throws NullPointerException. The string is turned into an okio path, not
     * normalized.
     */
    public static okio.Path fromPath(String path) {
        path.getClass();
        return okio.Path.get(path, false);
    }

    /**
     * A null file throws NullPointerException. The file's toString form goes to fromPath
     * unchanged.
     */
    public static okio.Path fromFile(File file) {
        file.getClass();
        String path = file.toString();
        path.getClass();
        return fromPath(path);
    }

    /**
     * Numbers with no matching constant map to UNRECOGNIZED, never to null. Under kinds 2 and 3 a
     * null input throws on unboxing; other kinds convert nothing.
     */
    public Object convert(Object obj) {
        switch (this.kind) {
            case 2: {
                // For example, 3 gives CONNECTOR_TWILIO and 7 gives UNRECOGNIZED.
                int value = (Integer) obj;
                ChannelType channelType = null;
                switch (value) {
                    case 0:
                        channelType = ChannelType.CLOUD_AGENT;
                        break;
                    case 1:
                        channelType = ChannelType.FORWARDED;
                        break;
                    case 2:
                        channelType = ChannelType.CONNECTOR_WHATSAPP;
                        break;
                    case 3:
                        channelType = ChannelType.CONNECTOR_TWILIO;
                        break;
                    case 4:
                        channelType = ChannelType.BRIDGE_RTSP;
                        break;
                }
                return channelType == null ? ChannelType.UNRECOGNIZED : channelType;
            }
            case 3: {
                // Only 0 and 1 have constants here, so an input of 2 already maps to UNRECOGNIZED.
                int value = (Integer) obj;
                TrailerFeature timeSource = null;
                switch (value) {
                    case 0:
                        timeSource = TrailerFeature.PTF_USER_TIMESTAMP;
                        break;
                    case 1:
                        timeSource = TrailerFeature.PTF_FRAME_ID;
                        break;
                }
                return timeSource == null ? TrailerFeature.UNRECOGNIZED : timeSource;
            }
            // The default (a LiveKit enum StatusKind that exists nowhere) is moved out unchanged
            // to MultiTypeHelperStatus: nothing in the tree converts with another kind.
            default:
                MultiTypeHandler.throwUnsupportedOperation();
                return null;
        }
    }

    /**
     * Ignores its argument and always reports a scale of 1.0.
     */
    public float getScale(float f) {
        return 1.0f;
    }


    public Object get() {
        // Kinds 9 to 11 supply null, and kind 14 builds a new AudioSampleSink on every call.
        switch (this.kind) {
            case 9:
                return null;
            case 10:
                return null;
            case 11:
                return null;
            case 14:
                return new AudioSampleSink();
            default:
                // Any other kind returns the lazily created shared OkHttpClient, checked non-null
                // so a missing client fails here instead of at the caller.
                OkHttpClient value = (OkHttpClient) Defaults4.lazyValue.getValue();
                Intrinsics.checkNotNull(value);
                return value;
        }
    }

    public void onFailure(Call call, IOException e) {
        int kind = this.kind;
        call.getClass();
        e.getClass();
    }

    public void onResponse(Call call, Response response) {
        // Kinds 0, 1, 5 and 6 hand closing to AppHelpers2.closeResponse. Kind 13 and every other
        // kind close the response directly and ignore any Throwable from close.
        switch (this.kind) {
            case 0:
                AppHelpers2.closeResponse(call, response);
                return;
            case 1:
                AppHelpers2.closeResponse(call, response);
                return;
            case 5:
                AppHelpers2.closeResponse(call, response);
                return;
            case 6:
                AppHelpers2.closeResponse(call, response);
                return;
            case 13:
                call.getClass();
                response.getClass();
                try {
                    response.close();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            default:
                call.getClass();
                response.getClass();
                try {
                    response.close();
                    return;
                } catch (Throwable ignored) {
                    return;
                }
        }
    }

    /**
     * The second argument is not stored, so this constructor behaves like the one-argument form.
     */
    public MultiTypeHelper(int index, Object ignored) {
        this.kind = index;
    }
}
