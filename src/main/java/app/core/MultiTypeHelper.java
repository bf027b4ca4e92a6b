package app.core;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * One class serves several callback interfaces. `kind` picks the behaviour in each method, and
 * each method reacts to only some kinds.
 */
public class MultiTypeHelper implements Callback, ValueConverter, EmptyMarker2, MessageSource {
    public final int kind;

    public MultiTypeHelper(int index) {
        this.kind = index;
    }

    /**
     * Returns the box the tab indicator should cover, with an empty rect for a null view. The
     * content-sized path applies only when G is false and the view is a TabItemView.
     */
    public static RectF tabBounds(TabLayout layout, View selectedView) {
        if (selectedView == null) {
            return new RectF();
        }
        if (!layout.G && (selectedView instanceof TabItemView)) {
            TabItemView icon = (TabItemView) selectedView;
            int measuredWidth = icon.getContentWidth();
            int measuredHeight = icon.getContentHeight();
            // Width is at least 24dp. Example at density 3: tab 100..300, content width 40 px
            // raised to 72 px, so the center is 200 and the box spans 164..236.
            int minSize = (int) TintModeUtils.dpToPx(24, icon.getContext());
            if (measuredWidth < minSize) {
                measuredWidth = minSize;
            }
            int left = icon.getLeft();
            int right = icon.getRight();
            // Integer division: an odd sum loses half a pixel.
            int center = (left + right) / 2;
            // Top plus bottom, halved on the next line, gives the vertical center.
            int bottom = icon.getBottom() + icon.getTop();
            int center2 = bottom / 2;
            int left2 = center - (measuredWidth / 2);
            int top = center2 - (measuredHeight / 2);
            int right2 = center + (measuredWidth / 2);
            int bottom2 = center2 + (measuredHeight / 2);
            return new RectF((float) left2, (float) top, (float) right2, (float) bottom2);
        }
        View content = selectedView;
        return new RectF((float) content.getLeft(), (float) content.getTop(), (float) content.getRight(), (float) content.getBottom());
    }

    /**
     * Ordinal 0 maps to AUDIO, 1 to VIDEO, 2 and 3 to UNRECOGNIZED; any other ordinal goes to
     * throwUnsupportedOperation.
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
     * Goes through File.toString(), so a relative File stays relative.
     */
    public static okio.Path fromFile(File file) {
        file.getClass();
        String path = file.toString();
        path.getClass();
        return fromPath(path);
    }

    /**
     * Numbers with no matching constant map to UNRECOGNIZED, never to null. Under kinds 2 and 3 a
     * null input throws on unboxing.
     */
    public Object convert(Object obj) {
        switch (this.kind) {
            case 2: {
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
            default:
                Integer code = (Integer) obj;
                StatusKind forNumber = StatusKind.forNumber(code);
                StatusKind status = forNumber == null ? StatusKind.UNRECOGNIZED : forNumber;
                return status;
        }
    }

    /**
     * The scale is always 1 whatever the input.
     */
    public float getScale(float f) {
        return 1.0f;
    }

    /**
     * Only left and right follow the tabs; top and bottom keep the drawable's current values.
     */
    public void applyIndicatorBounds(TabLayout layout, View start, View end, float fraction, Drawable indicator) {
        RectF startBounds = tabBounds(layout, start);
        RectF endBounds = tabBounds(layout, end);
        indicator.setBounds(MathUtils2.lerp(fraction, (int) startBounds.left, (int) endBounds.left), indicator.getBounds().top, MathUtils2.lerp(fraction, (int) startBounds.right, (int) endBounds.right), indicator.getBounds().bottom);
    }

    /**
     * Kinds 9 to 11 supply null, and kind 14 supplies a new AudioSampleSink on each call. All
     * other kinds share the default OkHttpClient, which must be non-null.
     */
    public Object get() {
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
                OkHttpClient value = (OkHttpClient) Defaults4.DEFAULT.getValue();
                ProviderChecks.requireNonNull(value);
                return value;
        }
    }

    /**
     * Failures are ignored apart from null checks on both arguments.
     */
    public void onFailure(Call call, IOException e) {
        int kind = this.kind;
        call.getClass();
        e.getClass();
    }

    /**
     * Every kind closes the response. Kind 13 and the default also swallow any exception from
     * close().
     */
    public void onResponse(Call call, Response response) {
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
     * The second argument is ignored.
     */
    public MultiTypeHelper(int index, Object ignored) {
        this.kind = index;
    }
}
