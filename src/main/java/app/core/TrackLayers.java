/*
 * Protobuf-lite style message with a string trackSid_ (field 1) and a repeated layers_ list (field
 * 2) whose element type is tied to VideoLayerMode. A static block creates and registers the shared
 * default instance, and dynamicMethod answers the runtime's requests, chosen by
 * DrawableFactory.ordinalOf, for a new instance, builder, schema, default instance or parser.
 */
package app.core;

public final class TrackLayers extends ProtoMessage {
   private static final TrackLayers DEFAULT_INSTANCE;
   public static final int TRACK_SID_FIELD_NUMBER = 1;
   private String trackSid_ = "";
   public static final int LAYERS_FIELD_NUMBER = 2;
   private ProtoList layers_;
   private static volatile MessageParser PARSER;

   static {
      TrackLayers instance = new TrackLayers();
      DEFAULT_INSTANCE = instance;
      ProtoMessage.registerDefaultInstance(TrackLayers.class, instance);
   }

   public TrackLayers() {
      // layers_ starts as the shared ProtoArrayList.EMPTY, so a fresh message never has a null
      // list.
      this.layers_ = ProtoArrayList.EMPTY;
   }

   @Override
   public final Object dynamicMethod(int method) {
      switch (DrawableFactory.ordinalOf(method)) {
         case 0:
            return (byte)1;
         case 1:
            return null;
         case 2:
            // The names in the schema array must match the field names above, followed by the
            // class linked to layers_.
            Object[] objects = new Object[]{"trackSid_", "layers_", VideoLayerMode.class};
            return new MessageSchema(DEFAULT_INSTANCE, "", objects);
         case 3:
            return new TrackLayers();
         case 4:
            return new MessageProxy(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked locking on the volatile PARSER: the first caller creates the parser
            // inside the class lock and later callers read it without locking.
            MessageParser parser = PARSER;
            if (parser == null) {
               MessageParser created;
               synchronized (TrackLayers.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new NativeLoader();
                     PARSER = created;
                  }
               }
               return created;
            }

            return parser;
         default:
            // Any ordinal outside 0..6 goes to ErrorUtils.throwUnsupported; the return after it
            // only satisfies the compiler.
            ErrorUtils.throwUnsupported();
            return null;
      }
   }
}
