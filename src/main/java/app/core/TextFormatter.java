/*
 * Renders a generated protobuf-style message as indented text by reflection. appendMessage scans
 * the message class's declared methods for setters, has-methods and getters. It then walks the
 * getters in name order, printing list and map accessors element by element, skipping unset scalar
 * fields, and finally printing unknown fields by field number. appendField writes each value on a
 * new line at the given indent under a snake_case name. It quotes strings and bytes, and nests
 * messages and map entries in braces two spaces deeper.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import app.ui.AppUtils2;

public abstract class TextFormatter {
    /**
     * A reusable block of 80 spaces; appendIndent copies from it in chunks instead of appending
     * one space at a time.
     */
    public static final char[] SPACES = new char[80];
    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void appendIndent(StringBuilder output, int indent) {
        // Indents wider than 80 are written in several chunks. For example, 170 appends 80, then
        // 80, then 10; zero or a negative indent appends nothing.
        while (indent > 0) {
            int chunkSize = Math.min(indent, SPACES.length);
            output.append(SPACES, 0, chunkSize);
            indent -= chunkSize;
        }
    }

    public static void appendField(StringBuilder output, int indent, String name, Object value) {
        // Lists and maps are flattened, so each element or entry is printed as its own field under
        // the same name, and an empty list prints nothing.
        if (value instanceof List) {
            for (var element : (List<?>) value) {
                appendField(output, indent, name, element);
            }
            return;
        }
        if (value instanceof Map) {
            for (var entry : ((Map<?, ?>) value).entrySet()) {
                appendField(output, indent, name, entry);
            }
            return;
        }
        output.append('\n');
        appendIndent(output, indent);
        if (!name.isEmpty()) {
            // camelCase field name -> snake_case
            var reformatted = new StringBuilder();
            reformatted.append(Character.toLowerCase(name.charAt(0)));
            for (var i = 1; i < name.length(); ++i) {
                var character = name.charAt(i);
                // Example: "UserName" becomes "user_name" and "URL" becomes "u_r_l"; a numeric
                // name such as "12" for an unknown field passes through unchanged.
                if (Character.isUpperCase(character)) {
                    reformatted.append("_");
                }
                reformatted.append(Character.toLowerCase(character));
            }
            name = reformatted.toString();
        }
        output.append(name);
        if (value instanceof String) {
            output.append(": \"");
            var text = (String) value;
            LiteralItemObserver empty = ItemObserver.EMPTY;
            // Strings are encoded with EncodingDefaults.CHARSET and then escaped through the same
            // byte path as byte fields.
            output.append(AppUtils2.escapeBytes(new LiteralItemObserver(text.getBytes(EncodingDefaults.CHARSET))));
            output.append('"');
        } else if (value instanceof ItemObserver) {
            output.append(": \"");
            output.append(AppUtils2.escapeBytes((ItemObserver) value));
            output.append('"');
        } else if (value instanceof ProtoMessage) {
            output.append(" {");
            // Nested messages recurse two spaces deeper, and the closing brace lines up with the
            // field name.
            appendMessage((ProtoMessage) value, output, indent + 2);
            output.append("\n");
            appendIndent(output, indent);
            output.append("}");
        } else if (value instanceof Map.Entry) {
            output.append(" {");
            var entry = (Map.Entry<?, ?>) value;
            appendField(output, indent + 2, "key", entry.getKey());
            appendField(output, indent + 2, "value", entry.getValue());
            output.append("\n");
            appendIndent(output, indent);
            output.append("}");
        } else {
            output.append(": ");
            // Any other value prints through String.valueOf, for example numbers, booleans and
            // enum constant names.
            output.append(value);
        }
    }

    public static void appendMessage(ProtoMessage message, StringBuilder output, int indent) {
        var fields = new HashSet<String>();
        var hasAccessors = new HashMap<String, Method>();
        var accessors = new TreeMap<String, Method>();
        for (var method : message.getClass().getDeclaredMethods()) {
            // Only non-static methods with names of at least three characters count. Setters are
            // collected whatever their visibility; getters and has-methods are collected only when
            // public and parameterless.
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    fields.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasAccessors.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        accessors.put(method.getName(), method);
                    }
                }
            }
        }

        for (var entry : accessors.entrySet()) {
            var suffix = entry.getKey().substring(3);
            // A getter named get<X>List that returns java.util.List prints as repeated field X;
            // OrBuilderList accessors and a bare getList are excluded. Example: getTagsList prints
            // each element as "tags".
            if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
                var list = entry.getValue();
                if (list != null && list.getReturnType().equals(List.class)) {
                    appendField(output, indent, suffix.substring(0, suffix.length() - 4),
                            ProtoMessage.invokeAccessor(list, message));
                    continue;
                }
            }
            // In the same way, getLabelsMap prints its entries under "labels", but only for a
            // public, non-deprecated accessor declared to return Map.
            if (suffix.endsWith("Map") && !suffix.equals("Map")) {
                var dict = entry.getValue();
                if (dict != null && dict.getReturnType().equals(Map.class)
                        && !dict.isAnnotationPresent(Deprecated.class)
                        && Modifier.isPublic(dict.getModifiers())) {
                    appendField(output, indent, suffix.substring(0, suffix.length() - 3),
                            ProtoMessage.invokeAccessor(dict, message));
                    continue;
                }
            }

            // Getters with no setter of the same suffix are not treated as fields.
            if (!fields.contains("set" + suffix)) continue;
            // getXBytes is skipped when getX exists, so a string field is not printed twice, once
            // as text and once as bytes.
            if (suffix.endsWith("Bytes")
                    && accessors.containsKey("get" + suffix.substring(0, suffix.length() - 5))) {
                continue;
            }

            var getter = entry.getValue();
            var hasMethod = hasAccessors.get("has" + suffix);
            if (getter == null) continue;
            var fieldValue = ProtoMessage.invokeAccessor(getter, message);
            // Without a has-accessor, a field counts as set when it differs from its default value.
            var isSet = hasMethod == null
                    ? (fieldValue instanceof Boolean ? (Boolean) fieldValue
                    : fieldValue instanceof Integer ? !fieldValue.equals(0)
                    : fieldValue instanceof Float ? Float.floatToRawIntBits((Float) fieldValue) != 0
                    : fieldValue instanceof Double ? Double.doubleToRawLongBits((Double) fieldValue) != 0L
                    : fieldValue instanceof String ? !fieldValue.equals("")
                    : fieldValue instanceof ItemObserver ? !fieldValue.equals(ItemObserver.EMPTY)
                    : fieldValue instanceof MessageDefaults ? fieldValue != ((ProtoMessage) (MessageDefaults) fieldValue).dynamicMethod(6)
                    : !(fieldValue instanceof Enum) || ((Enum<?>) fieldValue).ordinal() != 0)
                    : (Boolean) ProtoMessage.invokeAccessor(hasMethod, message);

            // Example: an int field holding 0 with no has-method prints nothing, while 3 prints
            // "x: 3". 0.0f and 0.0 count as unset, but -0.0 counts as set because raw bits are
            // compared.
            if (isSet) {
                appendField(output, indent, suffix, fieldValue);
            }
        }

        // Unknown fields print after the known ones, named by field number. Shifting each tag
        // right by 3 drops the wire type, so tag 26 prints as field 3.
        var unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (var i = 0; i < unknownFields.count; ++i) {
                appendField(output, indent, String.valueOf(unknownFields.tags[i] >>> 3),
                        unknownFields.values[i]);
            }
        }
    }
}
