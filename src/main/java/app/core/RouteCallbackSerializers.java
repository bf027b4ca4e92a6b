/*
 * Gathers serializer registrations into five hash maps and passes them to SerializersModuleImpl in
 * build(). The interface methods (contextual, contextualDeserializer, defaultSerializer,
 * defaultDeserializer, polymorphic) all register with overwrite false. Registering a key again
 * with an unequal provider therefore fails, and an equal one is accepted; the add methods take
 * overwrite directly. Contextual entries are keyed by class, while default providers and
 * polymorphic serializers are keyed by base class.
 */
package app.core;

import ft.ShowRouteMessage;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Moved out of RouteCallback unchanged (its builder role): merged kotlinx.serialization internals
 * (R8-renamed SerializersModuleBuilder over the missing SerializerCollector/SerializersModuleImpl);
 * nothing in the tree builds it, the app uses kotlinx.serialization itself.
 */
public final class RouteCallbackSerializers implements SerializerCollector {
    public final Object contextualProviders;
    /**
     * Despite its name, maps each base class to its own map of subclass to KSerializer; only
     * addPolymorphic fills it.
     */
    public final Serializable defaultSerializers;
    /**
     * Default serializer providers per base class, filled by addDefaultSerializer.
     */
    public final Serializable serializerProviders;
    /**
     * Per base class, serial name to KSerializer; addPolymorphic keeps it in step with
     * defaultSerializers so that each name is held by one subclass only.
     */
    public final Serializable serialNames;
    public final Serializable defaultDeserializers;
    /**
     * Set once any contextual class is an interface and never cleared.
     */
    public boolean hasInterface;

    public RouteCallbackSerializers() {
        this.contextualProviders = new HashMap();
        this.defaultSerializers = new HashMap();
        this.serializerProviders = new HashMap();
        this.serialNames = new HashMap();
        this.defaultDeserializers = new HashMap();
        this.hasInterface = false;
    }

    public SerializersModuleImpl build() {
        // Passes the builder's own map instances, cast back to HashMap, together with
        // hasInterface.
        return new SerializersModuleImpl((HashMap) this.contextualProviders, (HashMap) this.defaultSerializers, (HashMap) this.serializerProviders, (HashMap) this.serialNames, (HashMap) this.defaultDeserializers, this.hasInterface);
    }

    public final void addDefaultDeserializer(ExtendedCallback baseClass, ValueTransform provider, boolean overwrite) {
        HashMap map = (HashMap) this.defaultDeserializers;
        Object objA = (ValueTransform) map.get(baseClass);
        // An equal provider, or overwrite true, replaces the entry; an unequal one is reported,
        // and the return keeps the map as it was.
        if (objA != null && !objA.equals(provider) && !overwrite) {
            ApiDispatcher.throwIllegalArgumentParts("Default deserializers provider for ", baseClass, " is already registered: ", objA);
            return;
        }
        map.put(baseClass, provider);
    }

    public final void addContextual(ExtendedCallback kClass, SerializerFactory2 serializerFactory2, boolean overwrite) {
        HashMap map = (HashMap) this.contextualProviders;
        if (!overwrite) {
            Object abstractMap = (SerializerFactory2) map.get(kClass);
            if (abstractMap != null && !abstractMap.equals(serializerFactory2)) {
                throw new InvalidInputException("Contextual serializer or serializer provider for " + kClass + " already registered in this module");
            }
        }
        map.put(kClass, serializerFactory2);
        // Checked after the put, so an interface class sets the flag even when it was
        // re-registered with an equal provider.
        if (UiUtils.classOf(kClass).isInterface()) {
            this.hasInterface = true;
        }
    }

    @Override
    public final void contextual(ExtendedCallback kClass, KSerializer kSerializer) {
        addContextual(kClass, new SerializerProvider(kSerializer), false);
    }

    @Override
    public final void defaultDeserializer(ExtendedCallback baseClass, ValueTransform provider) {
        addDefaultDeserializer(baseClass, provider, false);
    }

    @Override
    public final void contextualDeserializer(ExtendedCallback kClass, ValueTransform provider) {
        addContextual(kClass, new DeserializerProvider(provider), false);
    }

    @Override
    public final void defaultSerializer(ExtendedCallback baseClass, ValueTransform provider) {
        addDefaultSerializer(baseClass, provider, false);
    }

    public final void addDefaultSerializer(ExtendedCallback baseClass, ValueTransform provider, boolean overwrite) {
        HashMap map = (HashMap) this.serializerProviders;
        Object objA = (ValueTransform) map.get(baseClass);
        if (objA != null && !objA.equals(provider) && !overwrite) {
            ApiDispatcher.throwIllegalArgumentParts("Default serializers provider for ", baseClass, " is already registered: ", objA);
            return;
        }
        map.put(baseClass, provider);
    }

    @Override
    public final void polymorphic(ExtendedCallback baseClass, ExtendedCallback actualClass, KSerializer kSerializer) {
        addPolymorphic(baseClass, actualClass, kSerializer, false);
    }

    public final void addPolymorphic(ExtendedCallback baseClass, ExtendedCallback actualClass, KSerializer kSerializer, boolean overwrite) {
        // Read before any map changes, so a failure here leaves both maps untouched.
        String serialName = kSerializer.getDescriptor().getSerialName();
        HashMap map = (HashMap) this.defaultSerializers;
        Object objOrPut = map.get(baseClass);
        if (objOrPut == null) {
            objOrPut = new HashMap();
            map.put(baseClass, objOrPut);
        }
        Map map2 = (Map) objOrPut;
        KSerializer kSerializer2 = (KSerializer) map2.get(actualClass);
        HashMap map3 = (HashMap) this.serialNames;
        Object objOrPut2 = map3.get(baseClass);
        if (objOrPut2 == null) {
            objOrPut2 = new HashMap();
            map3.put(baseClass, objOrPut2);
        }
        Map map4 = (Map) objOrPut2;
        // With overwrite, the old serializer's name is freed and the new pair is stored with no
        // clash check, so it may take a name that another subclass already uses.
        if (overwrite) {
            if (kSerializer2 != null) {
                map4.remove(kSerializer2.getDescriptor().getSerialName());
            }
            map2.put(actualClass, kSerializer);
            map4.put(serialName, kSerializer);
            return;
        }
        if (kSerializer2 != null) {
            if (!kSerializer2.equals(kSerializer)) {
                throw new InvalidInputException("Serializer for " + actualClass + " already registered in the scope of " + baseClass);
            }
            // An equal re-registration frees its own name first, so the check below does not see
            // it as a clash with itself.
            map4.remove(kSerializer2.getDescriptor().getSerialName());
        }
        // Example: subclass A is registered as "x", then C also as "x". C has no old serializer,
        // this lookup finds A's serializer, the scan finds the entry A=serializer by identity, and
        // the exception names both.
        KSerializer kSerializer3 = (KSerializer) map4.get(serialName);
        if (kSerializer3 != null) {
            Object obj = map.get(baseClass);
            Iterator it = ((Map) obj).entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    if (((Map.Entry) obj).getValue() == kSerializer3) {
                        break;
                    }
                }
            }
            // If no entry held that exact instance, entry is null and the message shows null.
            Map.Entry entry = (Map.Entry) obj;
            throw new IllegalArgumentException("Multiple polymorphic serializers for base class '" + baseClass + "' have the same serial name '" + serialName + "': '" + actualClass + "' and '" + entry + "'");
        }
        map2.put(actualClass, kSerializer);
        map4.put(serialName, kSerializer);
    }

}
