/*
 * Process-wide cache that builds and hands out one protobuf message schema per message class.
 * getSchema first checks that the class is a lite message or extends the full message base. It
 * then asks the factory's infoFactory for the MessageInfo and picks a schema kind from flag bits 2
 * and 1 and the lite or full runtime handlers. Results are stored in a ConcurrentHashMap, so later
 * calls for the same class return the stored object.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry2 {
    public static final SchemaRegistry2 instance = new SchemaRegistry2();
    public final CallbackDispatcher13 factory = new CallbackDispatcher13(3);
    public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();

    // Schemas are built once per message type and then served from the cache.
    public final PageBridge getSchema(Class messageType) {
        ArgumentChecks.checkNotNull(messageType, "messageType");
        ConcurrentHashMap concurrentHashMap = this.schemaCache;
        PageBridge schema = (PageBridge) concurrentHashMap.get(messageType);
        if (schema == null) {
            CallbackDispatcher13 factory = this.factory;
            Class fullMessageClass = SchemaSupport.fullMessageClass;
            // Lite messages always pass. Other classes are rejected only when
            // SchemaSupport.fullMessageClass is known and is not their supertype, so a null base
            // lets any class through.
            if (!LiteMessage.class.isAssignableFrom(messageType)) {
                Class baseClass = SchemaSupport.fullMessageClass;
                if (baseClass != null && !baseClass.isAssignableFrom(messageType)) {
                    ErrorHelper.invalidArgument("Message classes must extend GeneratedMessageV3 or GeneratedMessageLite");
                    return null;
                }
            }
            MessageInfo info = ((InfoFactory) factory.infoFactory).infoFor(messageType);
            PageBridge created;
            // Bit 2 of flags wins over bit 1: flags 3 still takes this ExtensionSetSchema branch,
            // using the lite or full field and extension handlers with the default instance.
            if ((info.flags & 2) == 2) {
                if (LiteMessage.class.isAssignableFrom(messageType)) {
                    FieldHandler liteHandler = SchemaSupport.liteFieldHandler;
                    ExtensionHandler liteExtensions = ExtensionHandlers.lite;
                    BaseMessage defaultInstance = info.defaultInstance;
                    created = new ExtensionSetSchema(liteHandler, liteExtensions, defaultInstance);
                } else {
                    FieldHandler fullHandler = SchemaSupport.fullFieldHandler;
                    ExtensionHandler fullExtensions = ExtensionHandlers.full;
                    // The full branches need ExtensionHandlers.full; without it they report an
                    // invalid state and return null instead of a schema.
                    if (fullExtensions == null) {
                        ErrorHelper.invalidState("Protobuf runtime is not correctly loaded.");
                        return null;
                    }
                    BaseMessage defaultInstance = info.defaultInstance;
                    created = new ExtensionSetSchema(fullHandler, fullExtensions, defaultInstance);
                }
            } else if (LiteMessage.class.isAssignableFrom(messageType)) {
                // For lite classes, bit 1 only decides whether ExtensionHandlers.lite or null is
                // passed as the extension handler.
                if ((info.flags & 1) == 1) {
                    created = ReflectiveSchema.create(info, InstanceFactories.lite, ListHandlers.lite, SchemaSupport.liteFieldHandler, ExtensionHandlers.lite, MapHandlers.lite);
                } else {
                    created = ReflectiveSchema.create(info, InstanceFactories.lite, ListHandlers.lite, SchemaSupport.liteFieldHandler, null, MapHandlers.lite);
                }
            } else if ((info.flags & 1) == 1) {
                InstanceFactory instances = InstanceFactories.full;
                ListHandler lists = ListHandlers.full;
                FieldHandler fullHandler = SchemaSupport.fullFieldHandler;
                ExtensionHandler fullExtensions = ExtensionHandlers.full;
                if (fullExtensions == null) {
                    ErrorHelper.invalidState("Protobuf runtime is not correctly loaded.");
                    return null;
                }
                created = ReflectiveSchema.create(info, instances, lists, fullHandler, fullExtensions, MapHandlers.full);
            } else {
                // With neither bit set on a full class, the plain field handler is used and no
                // extension handler is passed.
                created = ReflectiveSchema.create(info, InstanceFactories.full, ListHandlers.full, SchemaSupport.plainFieldHandler, null, MapHandlers.full);
            }
            // Two threads may both build a schema for the same class. putIfAbsent keeps whichever
            // was stored first and returns it to the other caller, so every caller sees one
            // instance.
            PageBridge putIfAbsent = (PageBridge) concurrentHashMap.putIfAbsent(messageType, created);
            if (putIfAbsent != null) {
                return putIfAbsent;
            }
            return created;
        }
        return schema;
    }
}
