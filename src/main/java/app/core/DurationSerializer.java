/*
 * Converts the app's Duration to and from an ISO-8601 style text such as "PT1H30M". deserialize
 * hands the text to LiveUtils.parseIsoDuration and wraps the long result in a new Duration.
 * serialize rebuilds the text from the raw value, writing only the hour, minute and seconds parts
 * that are needed.
 */
package app.core;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;

import kotlin.time.DurationUnit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class DurationSerializer implements KSerializer {

    public static final DurationSerializer INSTANCE = new DurationSerializer();
    public static final PrimitiveSerialDescriptor descriptor = new PrimitiveSerialDescriptor("kotlin.time.Duration", kotlinx.serialization.descriptors.PrimitiveKind.STRING.INSTANCE);

    @Override
    public Object deserialize(Decoder decoder) {
        decoder.getClass();
        String isoStr = decoder.decodeString();
        isoStr.getClass();

        long millis;
        try {
            millis = LiveUtils.parseIsoDuration(isoStr);
        } catch (IllegalArgumentException e) {
            // A parse error is rethrown with the offending input quoted in the message, and the
            // original exception is kept as the cause.
            throw new IllegalArgumentException(UrlBuilder.concat("Invalid ISO duration string format: '", isoStr, "'."), e);
        }
        return new Duration(millis);
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        long seconds = ((Duration) value).rawValue;
        StringBuilder builder = new StringBuilder();
        // The sign is written once, before "PT"; the parts below are computed from the magnitude.
        if (seconds < 0) {
            builder.append('-');
        }
        builder.append("PT");
        long duration = seconds;
        if (seconds < 0) {
            // Negate the value part while keeping the unit bit
            long half = seconds >> 1;
            duration = (-half << 1) + (((int) seconds) & 1);
        }

        long hours = Duration.convertTo(duration, DurationUnit.HOURS);
        int minutes = Duration.isInfinite(duration) ? 0 : (int) (Duration.convertTo(duration, DurationUnit.MINUTES) % 60L);
        int remainingSeconds = Duration.isInfinite(duration) ? 0 : (int) (Duration.convertTo(duration, DurationUnit.SECONDS) % 60L);
        int nanoseconds = Duration.nanosecondsPart(duration);

        if (Duration.isInfinite(seconds)) {
            // An infinite duration is written as a fixed, very large hour count instead of its
            // converted value.
            hours = 9999999999999L;
        }

        boolean hasHours = hours != 0;
        boolean hasSeconds = (remainingSeconds != 0) || (nanoseconds != 0);
        // Minutes are also written when both hours and seconds are present, so 1 h 0 min 5 s keeps
        // an explicit 0M between the hour and seconds parts.
        boolean hasMinutes = (minutes != 0) || (hasSeconds && hasHours);

        if (hasHours) {
            builder.append(hours);
            builder.append('H');
        }
        if (hasMinutes) {
            builder.append(minutes);
            builder.append('M');
        }
        // The seconds part is also written when neither hours nor minutes were, so a zero duration
        // still gets a seconds component after "PT".
        if (hasSeconds || (!hasHours && !hasMinutes)) {
            Duration.appendFractional(builder, remainingSeconds, nanoseconds, 9, "S", true);
        }

        encoder.encodeString(builder.toString());
    }
}
