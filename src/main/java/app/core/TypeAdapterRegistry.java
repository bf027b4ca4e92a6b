package app.core;

public abstract class TypeAdapterRegistry {

   /**
    * Filled once in the static initializer and never changed afterwards.
    */
   public static final qs3 adapters;

   static {
      qs3 builder = new qs3();
      builder.put(y85.a(String.class), j26.a);
      builder.put(y85.a(Character.TYPE), bb0.a);
      builder.put(y85.a(char[].class), ra0.c);
      builder.put(y85.a(Double.TYPE), j41.a);
      builder.put(y85.a(double[].class), f41.c);
      builder.put(y85.a(Float.TYPE), ci1.a);
      builder.put(y85.a(float[].class), bi1.c);
      builder.put(y85.a(Long.TYPE), sr3.a);
      builder.put(y85.a(long[].class), nr3.c);
      builder.put(y85.a(cb6.class), gb6.a);
      builder.put(y85.a(Integer.TYPE), ym2.a);
      builder.put(y85.a(int[].class), sm2.c);
      builder.put(y85.a(xa6.class), bb6.a);
      builder.put(y85.a(Short.TYPE), ns5.a);
      builder.put(y85.a(short[].class), ms5.c);
      builder.put(y85.a(lb6.class), pb6.a);
      builder.put(y85.a(Byte.TYPE), l40.a);
      builder.put(y85.a(byte[].class), j40.c);
      builder.put(y85.a(sa6.class), wa6.a);
      builder.put(y85.a(Boolean.TYPE), k20.a);
      builder.put(y85.a(boolean[].class), i20.c);
      builder.put(y85.a(yb6.class), zb6.b);
      builder.put(y85.a(Void.class), g94.a);

      // Optional types: skipped when the class is not available at runtime
      try {
         // The throw never runs, but it makes ClassNotFoundException a legal catch type. In
         // practice a missing class ends the block with NoClassDefFoundError, and that entry is
         // left out.
         if (false) {
            throw (ClassNotFoundException) null;
         }
         vl0 durationClass = y85.a(k51.class);
         int durationMarker = k51.e;
         builder.put(durationClass, m51.a);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

      // Each optional type has its own try, so one missing class skips only its own entry and the
      // registry is still built.
      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         builder.put(y85.a(db6.class), fb6.c);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         builder.put(y85.a(ya6.class), ab6.c);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         builder.put(y85.a(mb6.class), ob6.c);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         builder.put(y85.a(ta6.class), va6.c);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

      try {
         if (false) {
            throw (ClassNotFoundException) null;
         }
         builder.put(y85.a(ue6.class), ve6.a);
      } catch (NoClassDefFoundError | ClassNotFoundException ignored) {}

      // Required types are put first and cannot be skipped. Optional ones follow only if their
      // classes load.
      adapters = builder.b();
   }
}
