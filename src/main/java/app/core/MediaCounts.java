/*
 * Message type with two int counters, numAudios_ and numVideos_, backed by one static default
 * instance registered through h02.o when the class loads. Its g method answers requests by code.
 * It hands out that default instance, fresh instances, a BaseWrapper, field metadata, or a parser
 * created once and shared.
 */
package app.core;

public final class MediaCounts extends h02 {
   public static final int NUM_AUDIOS_FIELD_NUMBER = 1;
   public static final int NUM_VIDEOS_FIELD_NUMBER = 2;
   private static final MediaCounts DEFAULT_INSTANCE;
   private static volatile ik4 PARSER;
   private int numAudios_;
   private int numVideos_;

   static {
      MediaCounts instance = new MediaCounts();
      DEFAULT_INSTANCE = instance;
      h02.o(MediaCounts.class, instance);
   }

   // Handles the generated message operations selected by the given method code.
   @Override
   public final Object g(int method) {
      switch (JsonFieldReader.methodIndex(method)) {
         case 0 -> {
            return (byte)1;
         }
         case 1 -> {
            return null;
         }
         case 2 -> {
            // Field names are listed in field-number order, numAudios_ as 1 and numVideos_ as 2.
            Object[] fieldNames = new Object[]{"numAudios_", "numVideos_"};
            MediaCounts defaultInstance = DEFAULT_INSTANCE;
            return new n55(defaultInstance, "", fieldNames);
         }
         case 3 -> {
            return new MediaCounts();
         }
         case 4 -> {
            return new BaseWrapper(DEFAULT_INSTANCE);
         }
         case 5 -> {
            return DEFAULT_INSTANCE;
         }
         case 6 -> {
            // The parser is created once using double-checked locking. The volatile read skips the
            // lock after creation, and the second check inside the lock stops two threads from
            // each creating one.
            ik4 parser = PARSER;
            if (parser == null) {
               synchronized (MediaCounts.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new NativeLoader();
                     PARSER = parser;
                  }
               }
            }

            return parser;
         }
         default -> {
            Preconditions2.throwUnsupported();
            return null;
         }
      }
   }
}
