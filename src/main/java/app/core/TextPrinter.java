/*
 * Renders a message object as indented text by reflection. appendMessageFields finds the public
 * getters and has-methods that take no arguments and the setters that the message's class
 * declares. It walks the getters in name order and, for each field it chooses to print, calls
 * appendField. appendField writes the name in snake_case. Strings and byte strings are written
 * quoted and escaped. Nested messages and map entries become brace blocks two spaces deeper. Other
 * values are written with toString. Lists and maps are expanded into one repeated field per
 * element or entry. Unknown fields come after the declared ones, named by field number.
 */
package app.core;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextPrinter {
  /**
   * A run of 80 spaces that appendIndent copies in chunks, so it does not append one space at a
   * time.
   */
  public static final char[] SPACES = new char[80];
  static {
    Arrays.fill(SPACES, ' ');
  }

  public static void appendIndent(StringBuilder buffer, int indent) {
    // Wider indents take several chunks: 100 appends 80 and then 20. Zero or negative appends
    // nothing.
    while (indent > 0) {
      final int n = Math.min(SPACES.length, indent);
      buffer.append(SPACES, 0, n);
      indent -= n;
    }
  }

  public static void appendField(
      final StringBuilder buffer, final int indent, final String name, final Object value) {
    // Each element or entry is printed under the same name and indent. Map entries come back here
    // as Map.Entry and take the brace branch.
    if (value instanceof List<?>) {
      for (final Object element : (List<?>) value) {
        appendField(buffer, indent, name, element);
      }
    } else if (value instanceof Map<?, ?>) {
      for (final Map.Entry<?, ?> element : ((Map<?, ?>) value).entrySet()) {
        appendField(buffer, indent, name, element);
      }
    } else {
      // Every field starts on a new line, so callers add their own newline before a closing brace.
      buffer.append('\n');
      appendIndent(buffer, indent);
      String displayName = name;
      // Example: "FieldName" becomes "field_name" and "ID" becomes "i_d". Unknown-field numbers
      // pass through unchanged, since digits have no case.
      if (!name.isEmpty()) {
        // camelCase -> snake_case
        final StringBuilder sb = new StringBuilder();
        sb.append(Character.toLowerCase(name.charAt(0)));
        for (int i = 1; i < name.length(); i++) {
          char ch = name.charAt(i);
          if (Character.isUpperCase(ch)) sb.append("_");
          sb.append(Character.toLowerCase(ch));
        }
        displayName = sb.toString();
      }
      buffer.append(displayName);
      if (value instanceof String) {
        buffer.append(": \"");
        // Strings are encoded as UTF-8 and go through the same escaping as byte strings.
        buffer.append(TextEscaper.escapeBytes(new LiteralBytes(((String) value).getBytes(ProtoInternal.UTF_8))));
        buffer.append('"');
      } else if (value instanceof ByteString2) {
        buffer.append(": \"");
        buffer.append(TextEscaper.escapeBytes((ByteString2) value));
        buffer.append('"');
      } else if (value instanceof KeyMetadata) {
        buffer.append(" {");
        // The nested fields go two spaces deeper, and the closing brace lines up with the field
        // name.
        appendMessageFields((KeyMetadata) value, buffer, indent + 2);
        buffer.append("\n");
        appendIndent(buffer, indent);
        buffer.append("}");
      } else if (value instanceof Map.Entry<?, ?>) {
        buffer.append(" {");
        final Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
        // A map entry prints as a block with a key field and a value field.
        appendField(buffer, indent + 2, "key", entry.getKey());
        appendField(buffer, indent + 2, "value", entry.getValue());
        buffer.append("\n");
        appendIndent(buffer, indent);
        buffer.append("}");
      } else {
        buffer.append(": ").append(value);
      }
    }
  }

  public static void appendMessageFields(
      final KeyMetadata message, final StringBuilder buffer, final int indent) {
    final Set<String> setters = new HashSet<>();
    final Map<String, Method> hasMethods = new HashMap<>();
    // A TreeMap, so fields print in alphabetical getter order whatever order reflection returns.
    final Map<String, Method> getters = new TreeMap<>();
    for (final Method method : message.getClass().getDeclaredMethods()) {
      // Names shorter than 3 characters cannot carry a get, set or has prefix.
      if (Modifier.isStatic(method.getModifiers())) continue;
      if (method.getName().length() < 3) continue;
      final String name = method.getName();
      if (name.startsWith("set")) setters.add(method.getName());
      else if (Modifier.isPublic(method.getModifiers())
          && method.getParameterTypes().length == 0) {
        if (name.startsWith("has")) hasMethods.put(name, method);
        else if (name.startsWith("get")) getters.put(method.getName(), method);
      }
    }
    for (final java.util.Map.Entry<String, Method> entry : getters.entrySet()) {
      final String suffix = entry.getKey().substring(3);
      // A getter such as getTagsList that returns List prints as repeated field "tags".
      // OrBuilderList views and a bare getList are excluded.
      if (suffix.endsWith("List") && !suffix.endsWith("OrBuilderList") && !suffix.equals("List")) {
        final Method getter = entry.getValue();
        if (getter != null && getter.getReturnType().equals(List.class)) {
          appendField(
              buffer,
              indent,
              suffix.substring(0, suffix.length() - "List".length()),
              KeyMetadata.invokeGetter(getter, message));
          continue;
        }
      }
      // Likewise getLabelsMap, if it returns Map, is public and is not deprecated, prints as
      // "labels" entries.
      if (suffix.endsWith("Map") && !suffix.equals("Map")) {
        final Method getter = entry.getValue();
        if (getter != null
            && getter.getReturnType().equals(Map.class)
            && !getter.isAnnotationPresent(Deprecated.class)
            && Modifier.isPublic(getter.getModifiers())) {
          appendField(
              buffer,
              indent,
              suffix.substring(0, suffix.length() - "Map".length()),
              KeyMetadata.invokeGetter(getter, message));
          continue;
        }
      }
      // Only getters with a matching setter count as fields.
      if (!setters.contains("set" + suffix)) {
        continue;
      }
      // getNameBytes is skipped when getName exists, so a string field is not printed twice.
      if (suffix.endsWith("Bytes") && getters.containsKey("get" + suffix.substring(0, suffix.length() - "Bytes".length()))) {
        continue;
      }
      final Method getter = entry.getValue();
      final Method hasMethod = hasMethods.get("has" + suffix);
      if (getter != null) {
        final Object value = KeyMetadata.invokeGetter(getter, message);
        // Without a has-method, fields holding their default value are skipped.
        final boolean shouldAppend =
            hasMethod == null
                ? !(value instanceof Boolean && ((Boolean) value).equals(false))
                && !(value instanceof Integer && ((Integer) value).intValue() == 0)
                && !(value instanceof Float && Float.floatToRawIntBits(((Float) value).floatValue()) == 0)
                && !(value instanceof Double && Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0L)
                && !(value instanceof String && value.equals(""))
                && !(value instanceof ByteString2 && value.equals(ByteString2.EMPTY))
                && !(value instanceof LiteMessage
                ? value == ((LiteMessage) value).defaultInstance()
                : value instanceof Enum<?> && ((Enum<?>) value).ordinal() == 0)
                : ((Boolean) KeyMetadata.invokeGetter(hasMethod, message));
        if (shouldAppend) {
          appendField(buffer, indent, suffix, value);
        }
      }
    }
    // Unknown fields print last. Example: tag 42 becomes field "5", since 42 >>> 3 is 5.
    UnknownFields unknownFields = message.unknownFields;
    if (unknownFields != null) {
      for (int i = 0; i < unknownFields.count; i++) {
        // the tag's upper bits hold the field number
        appendField(buffer, indent, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.objects[i]);
      }
    }
  }
}
