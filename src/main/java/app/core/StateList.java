/*
 * Resolves a CornerSize from a view's current drawable state, in the manner of a color state list
 * but for shape corners. Entries live in two parallel arrays, state sets and values, filled in
 * insertion order by addState, either directly or while inflate walks the item children of an XML
 * element. selectDrawable returns the value of the first entry that matches the given state, then
 * of the first entry that matches the wildcard state, and otherwise defaultValue. The order in
 * which entries are added is therefore their priority, and a catch-all entry belongs last.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class StateList {
   /**
    * Set by the first entry and again by any entry with an empty state set, so the last such entry
    * wins; it stays null until something is added.
    */
   public CornerSize defaultValue;
   /**
    * Parallel to values: only indexes below size hold entries, and both arrays grow in steps of
    * 10.
    */
   public int[][] stateSets;
   public CornerSize[] values;
   public int size = 0;
   
   public StateList() {
      this.stateSets = new int[10][];
      this.values = new CornerSize[10];
   }
   
   /**
    * WILD_CARD is the empty state set, so this single entry becomes the default and matches every
    * state.
    */
   public static StateList withDefault(CornerSize defaultValue) {
      StateList list = new StateList();
      list.addState(StateSet.WILD_CARD, defaultValue);
      return list;
   }
   
   public final void addState(int[] stateSet, CornerSize value) {
      int count = this.size;
      // The count is read before the add, so the very first entry becomes the default whatever its
      // states.
      if (count == 0 || stateSet.length == 0) {
         this.defaultValue = value;
      }

      int[][] sets = this.stateSets;
      // Full arrays grow by 10 slots and keep their entries. For example, the 11th add finds size
      // 10 in a length-10 array and grows both arrays to 20.
      if (count >= sets.length) {
         int newLength = count + 10;
         int[][] newSets = new int[newLength][];
         System.arraycopy(sets, 0, newSets, 0, count);
         this.stateSets = newSets;
         CornerSize[] newValues = new CornerSize[newLength];
         System.arraycopy(this.values, 0, newValues, 0, this.size);
         this.values = newValues;
      }

      sets = this.stateSets;
      count = this.size;
      // Stores the caller's array itself, so that array must not be changed afterwards.
      sets[count] = stateSet;
      this.values[count] = value;
      this.size = count + 1;
   }
   
   public final CornerSize selectDrawable(int[] stateSet) {
      int[][] sets = this.stateSets;
      int index = -1;

      // An empty entry matches any state, so an empty entry added before more specific ones hides
      // them.
      for (int i = 0; i < this.size; i++) {
         if (StateSet.stateSetMatches(sets[i], stateSet)) {
            index = i;
            break;
         }
      }

      // Nothing matched: fall back to the wildcard entry, if there is one.
      if (index < 0) {
         stateSet = StateSet.WILD_CARD;
         sets = this.stateSets;

         for (int i = 0; i < this.size; i++) {
            if (StateSet.stateSetMatches(sets[i], stateSet)) {
               index = i;
               break;
            }
         }
      }

      // Reached only when neither pass finds a match, for example on an empty list, where
      // defaultValue is still null.
      if (index < 0) {
         return this.defaultValue;
      } else {
         return this.values[index];
      }
   }
   
   public final void inflate(Context context, XmlResourceParser xmlResourceParser, AttributeSet attributeSet, Resources.Theme theme) throws IOException, XmlPullParserException {
      // Items are the direct children, one level below the element the parser stands on when
      // inflate is called.
      int depth = xmlResourceParser.getDepth() + 1;
      while (true) {
         int next = xmlResourceParser.next();
         // XmlPullParser constants: 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
         if (next == 1) {
            break;
         }
         int depth2 = xmlResourceParser.getDepth();
         // An end tag above item depth closes the parent element, so reading stops there.
         if (depth2 < depth && next == 3) {
            break;
         }
         // Start tags deeper than item level, and tags not named item, are skipped while the loop
         // walks past them.
         if (next == 2 && depth2 <= depth && xmlResourceParser.getName().equals("item")) {
            Resources resources = context.getResources();
            int[] attrs = StyleableIds.shapeAppearanceAttrs;
            TypedArray array;
            // Without a theme, theme attribute references cannot resolve, so plain resource
            // attributes are read instead.
            if (theme == null) {
               array = resources.obtainAttributes(attributeSet, attrs);
            } else {
               array = theme.obtainStyledAttributes(attributeSet, attrs, 0, 0);
            }

            // Reads the corner size at that styleable index, defaulting to a zero fixed size; the
            // array is recycled right after, as TypedArray requires.
            CornerSize cornerSize = ShapeAppearanceModel.getCornerSize(array, 5, new FixedCornerSize(0.0F));
            array.recycle();
            int attributeCount = attributeSet.getAttributeCount();
            int[] states = new int[attributeCount];
            // From here on, depth2 is reused as the count of states written.
            depth2 = 0;

            // Every other attribute of the item is a state; a false value is stored negated.
            for (int i = 0; i < attributeCount; i++) {
               int nameResource = attributeSet.getAttributeNameResource(i);
               // That one attribute id is left out of the state list.
               if (nameResource != 2130968958) {
                  int nextCount = depth2 + 1;
                  if (!attributeSet.getAttributeBooleanValue(i, false)) {
                     nameResource = -nameResource;
                  }
                  states[depth2] = nameResource;
                  depth2 = nextCount;
               }
            }

            // Trims the array to the states actually written; an item with three attributes, one
            // of them left out, yields two states.
            this.addState(StateSet.trimStateSet(states, depth2), cornerSize);
         }
      }

   }
}
