/*
 * Builds lookup arrays that map enum ordinals to switch case numbers starting at 1, where 0 means
 * no case applies. Each array is sized by its enum's value count, so every constant has a slot.
 * The fixed indices are ordinals, so reordering constants in ItemState, PairSide, ViewPhase or
 * EntryType changes which constant lands on which case.
 */
package app.core;

public abstract class EnumOrdinalMaps {
   public static final int[] $SwitchMap$ft$dt;

   // Only the phase table is published; the other tables are built and then dropped.
   static {
      int[] itemStateMap = new int[ItemState.values().length];
      // Each assignment is wrapped so a NoSuchFieldError leaves that slot at 0 instead of failing
      // class initialisation.
      try {
         itemStateMap[2] = 1;
      } catch (NoSuchFieldError ignored) {}
      int[] pairSideMap = new int[PairSide.values().length];
      try {
         pairSideMap[0] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         pairSideMap[1] = 2;
      } catch (NoSuchFieldError ignored) {}
      // Only ordinal 5 gets case 1; looking up any other ViewPhase ordinal in the published table
      // yields 0.
      int[] viewPhaseMap = new int[ViewPhase.values().length];
      try {
         viewPhaseMap[5] = 1;
      } catch (NoSuchFieldError ignored) {}
      $SwitchMap$ft$dt = viewPhaseMap;
      // Fifteen ordinals get cases 1 to 15 in a non-sequential order, for example ordinal 14 maps
      // to case 6 and ordinal 3 to case 7.
      int[] entryTypeMap = new int[EntryType.values().length];
      try {
         entryTypeMap[0] = 1;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[2] = 2;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[4] = 3;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[5] = 4;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[1] = 5;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[14] = 6;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[3] = 7;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[13] = 8;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[10] = 9;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[7] = 10;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[6] = 11;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[11] = 12;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[8] = 13;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[12] = 14;
      } catch (NoSuchFieldError ignored) {}
      try {
         entryTypeMap[9] = 15;
      } catch (NoSuchFieldError ignored) {}
   }
}
