/*
 * Turns one input into one output according to a kind fixed at construction, and keeps a shared
 * constant for each kind from 0 to 9. Kinds 0 to 6 parse strings into JSON values, and kinds 7 and
 * 8 switch options on a JsonBuilt. Every other kind, including IDENTITY_CHECK, only checks a
 * participant identity.
 */
package app.core;

import kotlinx.serialization.internal.InlineClassDescriptor;
import kotlinx.serialization.json.JsonNull;

public final class ActionLambda3 extends ArityLambda implements ValueTransform {
    public static final ActionLambda3 PARSE_ELEMENT_FIRST = new ActionLambda3(1, 0);
    public static final ActionLambda3 PARSE_ELEMENT_SECOND = new ActionLambda3(1, 1);
    public static final ActionLambda3 PRIMITIVE_FIRST = new ActionLambda3(1, 2);
    public static final ActionLambda3 PRIMITIVE_SECOND = new ActionLambda3(1, 3);
    public static final ActionLambda3 PRIMITIVE_THIRD = new ActionLambda3(1, 4);
    public static final ActionLambda3 PRIMITIVE_FOURTH = new ActionLambda3(1, 5);
    public static final ActionLambda3 PARSE_BOOLEAN = new ActionLambda3(1, 6);
    public static final ActionLambda3 LENIENT_CONFIG = new ActionLambda3(1, 7);
    public static final ActionLambda3 ENCODE_DEFAULTS_CONFIG = new ActionLambda3(1, 8);
    public static final ActionLambda3 IDENTITY_CHECK = new ActionLambda3(1, 9);
    /**
     * Selects the switch branch in invoke and is set once per instance.
     */
    public final int kind;

    public ActionLambda3(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        UnitValue unitValue = UnitValue.INSTANCE;
        // Stays null when the text is null, so cases 0, 1 and 6 return null for null input.
        Object jsonElement = null;
        switch (kind) {
            case 0: {
                String text = (String) obj;
                if (text != null) {
                    // Only non-null text is decoded, and the decoded value is cast to the
                    // serializer's element type.
                    jsonElement = (kotlinx.serialization.json.a) io.livekit.android.room.types.a.a.decodeFromString(kotlinx.serialization.json.a.Companion.serializer(), text);
                }
                return jsonElement;
            }
            case 1: {
                String text = (String) obj;
                if (text != null) {
                    jsonElement = (kotlinx.serialization.json.a) io.livekit.android.room.types.a.a.decodeFromString(kotlinx.serialization.json.a.Companion.serializer(), text);
                }
                return jsonElement;
            }
            case 2:
                // Kinds 2 to 5 all use the same string-to-primitive conversion.
                return JsonPrimitives.fromString((String) obj);
            case 3:
                return JsonPrimitives.fromString((String) obj);
            case 4:
                return JsonPrimitives.fromString((String) obj);
            case 5:
                return JsonPrimitives.fromString((String) obj);
            case 6: {
                String text = (String) obj;
                if (text != null) {
                    // The match is exact and case-sensitive. "true" and "false" become booleans,
                    // while "TRUE", "1" or "" stay null and end up as JsonNull.
                    if (text.equals("true")) {
                        jsonElement = Boolean.TRUE;
                    } else if (text.equals("false")) {
                        jsonElement = Boolean.FALSE;
                    }
                    InlineClassDescriptor descriptor = JsonPrimitives.literalDescriptor;
                    if (jsonElement == null) {
                        jsonElement = JsonNull.INSTANCE;
                    } else {
                        jsonElement = new vp2(jsonElement, false);
                    }
                }
                return jsonElement;
            }
            case 7: {
                JsonBuilt builder = (JsonBuilt) obj;
                // Null-checks the builder before its flags are written.
                builder.getClass();
                // LENIENT_CONFIG turns on lenient parsing and input coercion together.
                builder.isLenient = true;
                builder.coerceInputValues = true;
                return unitValue;
            }
            case 8: {
                JsonBuilt builder = (JsonBuilt) obj;
                builder.getClass();
                // Only encodeDefaults changes, and the other builder flags keep their values.
                builder.encodeDefaults = true;
                return unitValue;
            }
            default:
                ((ParticipantIdentity) obj).value.getClass();
                return 0;
        }
    }
}
