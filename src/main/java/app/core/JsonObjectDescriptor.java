/*
 * Describes kotlinx JsonObject as a map of String keys to JsonElement values. It wraps a
 * MapDescriptor built from the two value serializers, keeps the JsonObject serial name, and passes
 * getElementIndex and getElementDescriptor through to it. Most other members touch the delegate
 * and then return fixed answers: the SentinelInstances.tertiary kind, two elements named by their
 * index, no annotations, and no nullability, optionality or inlining.
 */
package app.core;


import app.ui.AppUtils2;
import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    public static final String serialName;
    public final MapDescriptor delegate;

    static {
        serialName = "kotlinx.serialization.json.JsonObject";
    }

    @Override
    public final String getSerialName() {
        return serialName;
    }

    @Override
    public final boolean isNullable() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final int getElementIndex(String str) {
        return this.delegate.getElementIndex(str);
    }

    @Override
    public final AppUtils2 getKind() {
        this.delegate.getClass();
        return SentinelInstances.tertiary;
    }

    @Override
    public final int getElementsCount() {
        this.delegate.getClass();
        // Two elements, so getElementName yields "0" and "1" for the key and value slots.
        return 2;
    }

    @Override
    public final String getElementName(int i) {
        this.delegate.getClass();
        return String.valueOf(i);
    }

    @Override
    public final List getElementAnnotations(int i) {
        this.delegate.getElementAnnotations(i);
        return EmptyListValue.INSTANCE;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        return this.delegate.getElementDescriptor(i);
    }

    @Override
    public final boolean isElementOptional(int i) {
        this.delegate.isElementOptional(i);
        return false;
    }


    @Override
    public final List getAnnotations() {
        this.delegate.getClass();
        return EmptyListValue.INSTANCE;
    }

    @Override
    public final boolean isInline() {
        this.delegate.getClass();
        return false;
    }

    public JsonObjectDescriptor() {
        CustomSerializer keySerializer = StringValueSerializer.INSTANCE;
        CustomSerializer valueSerializer = JsonElementValueSerializer.INSTANCE;
        SerialDescriptor keyDescriptor = keySerializer.getDescriptor();
        SerialDescriptor valueDescriptor = valueSerializer.getDescriptor();
        // The map descriptor is named after LinkedHashMap, while getSerialName reports the
        // JsonObject name instead.
        this.delegate = new MapDescriptor("kotlin.collections.LinkedHashMap", keyDescriptor, valueDescriptor);
    }
}
