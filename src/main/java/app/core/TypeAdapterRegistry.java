/*
 * Builds, once during class initialization, a read-only lookup of 29 entries from Kotlin classes
 * to their kotlinx.serialization serializers. Each key is a KClass made from the matching Java
 * class or primitive type, and each value comes from the library's builtins, either through a
 * companion-based serializer function or a dedicated array serializer. Callers look a class up in
 * adapters and get null for any class not registered.
 */
package app.core;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.ByteCompanionObject;
import kotlin.jvm.internal.CharCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.ShortCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * The built-in serializers of kotlinx.serialization by the Kotlin class they serialize (the
 * library's own BUILTIN_SERIALIZERS): primitives, their arrays, the unsigned types and arrays,
 * Unit, Nothing, Duration and Uuid.
 */
public abstract class TypeAdapterRegistry {

   /**
    * Assigned exactly once in the static block; the JVM finishes class initialization before any
    * other thread can read it.
    */
   public static final Map<KClass<?>, KSerializer<?>> adapters;

   static {
      // LinkedHashMap keeps insertion order, so iterating adapters visits String first and Uuid
      // last; a repeated key would replace the value but keep its first position.
      Map<KClass<?>, KSerializer<?>> builder = new LinkedHashMap<>();
      builder.put(Reflection.getOrCreateKotlinClass(String.class), BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
      // Primitive keys use the primitive Java types such as Character.TYPE, while array keys use
      // Java array classes such as char[].
      builder.put(Reflection.getOrCreateKotlinClass(Character.TYPE), BuiltinSerializersKt.serializer(CharCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(char[].class), BuiltinSerializersKt.CharArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(Double.TYPE), BuiltinSerializersKt.serializer(DoubleCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(double[].class), BuiltinSerializersKt.DoubleArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(Float.TYPE), BuiltinSerializersKt.serializer(FloatCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(float[].class), BuiltinSerializersKt.FloatArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(Long.TYPE), BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(long[].class), BuiltinSerializersKt.LongArraySerializer());
      // Unsigned types are keyed by their own Kotlin classes and get serializers from their
      // companions, placed next to the signed type they mirror.
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.ULong.class), BuiltinSerializersKt.serializer(kotlin.ULong.Companion));
      builder.put(Reflection.getOrCreateKotlinClass(Integer.TYPE), BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(int[].class), BuiltinSerializersKt.IntArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.UInt.class), BuiltinSerializersKt.serializer(kotlin.UInt.Companion));
      builder.put(Reflection.getOrCreateKotlinClass(Short.TYPE), BuiltinSerializersKt.serializer(ShortCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(short[].class), BuiltinSerializersKt.ShortArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.UShort.class), BuiltinSerializersKt.serializer(kotlin.UShort.Companion));
      builder.put(Reflection.getOrCreateKotlinClass(Byte.TYPE), BuiltinSerializersKt.serializer(ByteCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(byte[].class), BuiltinSerializersKt.ByteArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.UByte.class), BuiltinSerializersKt.serializer(kotlin.UByte.Companion));
      builder.put(Reflection.getOrCreateKotlinClass(Boolean.TYPE), BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
      builder.put(Reflection.getOrCreateKotlinClass(boolean[].class), BuiltinSerializersKt.BooleanArraySerializer());
      // Unit's serializer comes from passing its single instance, since Unit has no companion.
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.Unit.class), BuiltinSerializersKt.serializer(kotlin.Unit.INSTANCE));
      // Void.class is the JVM class behind Kotlin's Nothing, so this entry registers the Nothing
      // serializer.
      builder.put(Reflection.getOrCreateKotlinClass(Void.class), BuiltinSerializersKt.NothingSerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.time.Duration.class), BuiltinSerializersKt.serializer(kotlin.time.Duration.Companion));
      // The four unsigned array types follow after Duration, each with its own dedicated
      // serializer.
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.ULongArray.class), BuiltinSerializersKt.ULongArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.UIntArray.class), BuiltinSerializersKt.UIntArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.UShortArray.class), BuiltinSerializersKt.UShortArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.UByteArray.class), BuiltinSerializersKt.UByteArraySerializer());
      builder.put(Reflection.getOrCreateKotlinClass(kotlin.uuid.Uuid.class), BuiltinSerializersKt.serializer(kotlin.uuid.Uuid.Companion));
      // The builder never escapes, so the read-only wrapper freezes the contents: put or remove on
      // adapters throws UnsupportedOperationException.
      adapters = Collections.unmodifiableMap(builder);
   }
}
