/*
 * Models a name/value attribute that renders itself as text: name, separator, quote, value, quote,
 * with "=" and no quote by default. A value may be plain, a nested BaseTextNode written
 * recursively inside the quotes, or a ValueNode written by its own render() without quotes. As a
 * Map.Entry the name is the key and the value is exposed as a string. Equality and hashing ignore
 * case in the name and, unless caseSensitive is set, in a String value. clone() copies the value
 * deeply where it can.
 */
package app.core;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;

public final class NameValuePair extends BaseTextNode implements Map.Entry {
    public boolean caseSensitive;
    public String name;
    public Object value;
    public String separator;
    public String quote;
    /**
     * When true the value is treated as absent: appendTo writes the bare name and getValueOrEmpty
     * returns "".
     */
    public final boolean blankValue;

    /**
     * Starts nameless with an empty string value, which appendTo writes as just the quote twice
     * around nothing.
     */
    public NameValuePair() {
        this.name = null;
        this.value = "";
        this.separator = "=";
        this.quote = "";
        this.blankValue = false;
    }

    @Override
    public final String describe() {
        StringBuilder sb = new StringBuilder();
        appendTo(sb);
        return sb.toString();
    }

    @Override
    public final StringBuilder appendTo(StringBuilder sb) {
        String str = this.name;
        boolean blank = this.blankValue;
        if (str != null) {
            Object obj = this.value;
            if (obj != null && !blank) {
                if (BaseTextNode.class.isAssignableFrom(obj.getClass())) {
                    sb.append(this.name);
                    sb.append(this.separator);
                    sb.append(this.quote);
                    ((BaseTextNode) this.value).appendTo(sb);
                    sb.append(this.quote);
                    return sb;
                }
                if (ValueNode.class.isAssignableFrom(this.value.getClass())) {
                    sb.append(this.name);
                    sb.append(this.separator);
                    sb.append(((ValueNode) this.value).render());
                    return sb;
                }
                // An empty value keeps the separator, so name a gives a=, or a="" when
                // caseSensitive is set and the quote is ".
                if (this.value.toString().length() == 0) {
                    if (this.caseSensitive) {
                        sb.append(this.name);
                        sb.append(this.separator);
                        sb.append(this.quote);
                        sb.append(this.quote);
                    } else {
                        sb.append(this.name);
                        sb.append(this.separator);
                    }
                    return sb;
                }
                sb.append(this.name);
                sb.append(this.separator);
                sb.append(this.quote);
                sb.append(this.value.toString());
                sb.append(this.quote);
                return sb;
            }
        }
        // Without a name only the value is written, quoted when plain. A null name with a null
        // value appends nothing.
        if (str == null) {
            Object obj = this.value;
            if (obj != null) {
                if (BaseTextNode.class.isAssignableFrom(obj.getClass())) {
                    ((BaseTextNode) this.value).appendTo(sb);
                    return sb;
                }
                if (ValueNode.class.isAssignableFrom(this.value.getClass())) {
                    sb.append(((ValueNode) this.value).render());
                    return sb;
                }
                sb.append(this.quote);
                sb.append(this.value.toString());
                sb.append(this.quote);
                return sb;
            }
        }
        // a name without a usable value is written on its own
        if (str != null && (this.value == null || blank)) {
            sb.append(str);
        }
        return sb;
    }

    /**
     * Returns "" for a blank pair whatever value is stored; otherwise returns the value itself,
     * which may be null.
     */
    public final Object getValueOrEmpty() {
        Object v = this.value;
        return this.blankValue ? "" : v;
    }

    @Override
    public final Object clone() {
        // super.clone copies the fields shallowly; the steps below replace the value with a copy
        // so the clone does not share it.
        NameValuePair nameValuePair = (NameValuePair) super.clone();
        Object obj = this.value;
        if (obj != null) {
            if (obj != null) {
                Class cls = obj.getClass();
                // Values whose class is listed in BaseTextNode.classSet stay shared as they are.
                if (!BaseTextNode.classSet.contains(cls)) {
                    if (cls.isArray()) {
                        Class componentType = cls.getComponentType();
                        if (!componentType.isPrimitive()) {
                            // Object arrays are copied one level deep: the new array holds the
                            // same elements.
                            obj = ((Object[]) obj).clone();
                        } else {
                            // char and boolean arrays are copied here and used by the last else;
                            // the other primitive array types are copied in the branches below.
                            Object copy = componentType == Character.TYPE ? ((char[]) obj).clone() : componentType == Boolean.TYPE ? ((boolean[]) obj).clone() : obj;
                            if (componentType == Byte.TYPE) {
                                obj = ((byte[]) obj).clone();
                            } else if (componentType == Short.TYPE) {
                                obj = ((short[]) obj).clone();
                            } else if (componentType == Integer.TYPE) {
                                obj = ((int[]) obj).clone();
                            } else if (componentType == Long.TYPE) {
                                obj = ((long[]) obj).clone();
                            } else if (componentType == Float.TYPE) {
                                obj = ((float[]) obj).clone();
                            } else if (componentType == Double.TYPE) {
                                obj = ((double[]) obj).clone();
                            } else {
                                obj = copy;
                            }
                        }
                    } else if (BaseTextNode.class.isAssignableFrom(cls)) {
                        obj = ((BaseTextNode) obj).clone();
                    } else if (ValueNode.class.isAssignableFrom(cls)) {
                        obj = ((ValueNode) obj).clone();
                    } else if (Cloneable.class.isAssignableFrom(cls)) {
                        try {
                            // Any other Cloneable value is copied through its public clone(),
                            // found by reflection. If the lookup or call fails, the clone keeps
                            // the original reference; an IllegalArgumentException goes to
                            // AppHelpers4.rethrowInternalError instead.
                            obj = cls.getMethod("clone", new Class[0]).invoke(obj, new Object[0]);
                        } catch (SecurityException unused) {
                        } catch (IllegalArgumentException e) {
                            AppHelpers4.rethrowInternalError(e);
                            throw null;
                        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException unused2) {
                        }
                    }
                }
            } else {
                SharedCallbacks.throwNull("null obj!");
                obj = null;
            }
            nameValuePair.value = obj;
        }
        return nameValuePair;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only an exact NameValuePair can be equal; any other class, or null, gives false.
        if (obj != null && obj.getClass().equals(NameValuePair.class)) {
            NameValuePair nameValuePair = (NameValuePair) obj;
            if (this != nameValuePair) {
                String str = this.name;
                // Names must both be null or match ignoring case, so Color equals color.
                if (str == null && nameValuePair.name != null || str != null && nameValuePair.name == null) {
                    return false;
                }
                if (str != null) {
                    String otherName = nameValuePair.name;
                    if (otherName != null && str.compareToIgnoreCase(otherName) != 0) {
                        return false;
                    }
                }
                Object v = this.value;
                if (v != null && nameValuePair.value == null || v == null && nameValuePair.value != null) {
                    return false;
                }
                Object otherValue = nameValuePair.value;
                if (v != otherValue) {
                    // Identical references are equal at once, and non-string values use equals.
                    // Two Strings ignore case unless caseSensitive is set, and only this pair's
                    // flag is read.
                    if (!(v instanceof String) || !(otherValue instanceof String)) {
                        return v.equals(otherValue);
                    }
                    if (this.caseSensitive) {
                        return v.equals(otherValue);
                    }
                    if (((String) v).compareToIgnoreCase((String) otherValue) != 0) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.name;
    }

    @Override
    public final Object getValue() {
        // The value goes out through toString, so the entry view gives a String, or null when no
        // value is set.
        Object v = this.value;
        if (v == null) {
            return null;
        }
        return v.toString();
    }

    @Override
    public final int hashCode() {
        // Name and String value are lowercased so pairs differing only in case hash alike.
        int h = this.name == null ? 0 : this.name.toLowerCase().hashCode();
        Object v = this.value;
        return 31 * h + (v == null ? 0 : v instanceof String ? ((String) v).toLowerCase().hashCode() : v.hashCode());
    }

    @Override
    public final Object setValue(Object obj) {

        Object previous;

        if (this.value == null) {
            previous = null;
        } else {
            previous = this.value;
        }

        // Only Strings can be stored this way; any other object fails the cast with
        // ClassCastException. The previous value is returned and may be null.
        this.value = (String) obj;

        return previous;
    }

    /**
     * Builds a named pair with string value str2. z sets blankValue, which is final and so fixed
     * for the pair's life.
     */
    public NameValuePair(String str, String str2, boolean z) {
        this.name = str;
        this.value = str2;
        this.separator = "=";
        this.quote = "";
        this.blankValue = z;
    }
}
