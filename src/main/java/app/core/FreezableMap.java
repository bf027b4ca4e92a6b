package app.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * A LinkedHashMap that can be frozen. While the map is not mutable, every modifying call is
 * rejected. Keys and values must not be null; byte[] values are compared and hashed by content.
 */
public final class FreezableMap extends LinkedHashMap<Object, Object> {

  /** Shared empty map, frozen at class initialisation. */
  public static final FreezableMap EMPTY;

  static {
    EMPTY = new FreezableMap();
    EMPTY.isMutable = false;
  }

  public boolean isMutable;

  /** Creates a new mutable map. */
  public FreezableMap() {
    this.isMutable = true;
  }

  public static int hashOf(Object value) {
    if (value instanceof byte[]) {
      byte[] bytes = (byte[]) value;
      int h = bytes.length;
      for (byte b : bytes) {
        h = h * 31 + b;
      }
      return h == 0 ? 1 : h;
    } else {
      if (value instanceof NumberedEnum) {
        Preconditions2.throwUnsupported();
        return 0;
      } else {
        return value.hashCode();
      }
    }
  }

  @Override
  public void clear() {
    checkMutable();
    super.clear();
  }

  @Override
  public Set<Map.Entry<Object, Object>> entrySet() {
    return isEmpty() ? Collections.emptySet() : super.entrySet();
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof Map)) {
      return false;
    }
    Map<?, ?> other = (Map<?, ?>) o;
    if (this == other) {
      return true;
    }
    if (size() != other.size()) {
      return false;
    }

    for (Map.Entry<Object, Object> entry : entrySet()) {
      if (!other.containsKey(entry.getKey())) {
        return false;
      }
      Object otherValue = other.get(entry.getKey());
      Object value = entry.getValue();

      // entry.getValue() could be either a value that can be equality-compared directly, or a
      // byte[]. For the latter, we can use Arrays.equals.
      if (value instanceof byte[] && otherValue instanceof byte[]) {
        if (!Arrays.equals((byte[]) value, (byte[]) otherValue)) {
          return false;
        }
      } else {
        if (!value.equals(otherValue)) {
          return false;
        }
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    int hash = 0;
    for (Map.Entry<Object, Object> entry : entrySet()) {
      hash += hashOf(entry.getKey()) ^ hashOf(entry.getValue());
    }
    return hash;
  }

  @Override
  public Object put(Object key, Object value) {
    checkMutable();
    Objects.requireNonNull(key);
    Objects.requireNonNull(value);

    return super.put(key, value);
  }

  @Override
  public void putAll(Map<?, ?> map) {
    checkMutable();
    for (Object key : map.keySet()) {
      Objects.requireNonNull(key);
      Objects.requireNonNull(map.get(key));
    }

    super.putAll(map);
  }

  @Override
  public Object remove(Object key) {
    checkMutable();
    return super.remove(key);
  }

  public void checkMutable() {
    if (!isMutable) {
      Preconditions2.throwUnsupported();
    }
  }

  /** Returns a mutable copy of this map. */
  public FreezableMap copyAsImmutable() {
    if (isEmpty()) {
      return new FreezableMap();
    }
    FreezableMap result = new FreezableMap(this);
    result.isMutable = true;
    return result;
  }

  public FreezableMap(Map<?, ?> map) {
    super(map);
  }
}
