/*
 * Holds one headset name; equals, hashCode and toString are all derived from that single field.
 */
package app.core;

public final class BluetoothHeadset extends BaseEntry2 {
   public final String name;

   public BluetoothHeadset(String name) {
      super();
      this.name = name;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BluetoothHeadset)) {
         return false;
      } else {
         BluetoothHeadset headset = (BluetoothHeadset) other;
         // Only name decides equality, consistent with hashCode, so equal names make equal keys in
         // sets and maps.
         return CoreUtils.equal(this.name, headset.name);
      }
   }

   @Override
   public int hashCode() {
      return this.name.hashCode();
   }

   @Override
   public String toString() {
      return AppHelpers5.appendCharAndString(new StringBuilder("BluetoothHeadset(name="), this.name, ')');
   }
}
