/*
 * Collects the item children of the element the parser is on into parallel arrays of state sets
 * and values, growing them as needed. Each item's first styled attribute becomes a pixel dimension
 * or a fraction, and its other attributes become a state set. The first item, and any later item
 * without states, is also kept as defaultValue. stateSets and stateValues must be non-null and of
 * equal length before the first call.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater
{
    public int size;
    public int[][] stateSets;
    public ResponseCallback3[] stateValues;
    public ResponseCallback3 defaultValue;
    
    
    public final void inflateItems(Context context, XmlResourceParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        final int innerDepth = parser.getDepth() + 1;
        while (true) {
            final int type = parser.next();
            // Event type 1 is END_DOCUMENT, 3 is END_TAG and 2 is START_TAG; the loop stops at the
            // enclosing element's end tag, and items nested deeper are skipped.
            if (type == 1) {
                return;
            }
            final int depth = parser.getDepth();
            if (depth < innerDepth && type == 3) {
                break;
            }
            if (type == 2 && depth <= innerDepth && parser.getName().equals("item")) {
                final Resources resources = context.getResources();
                final int[] itemAttrs = Styleables.STATE_ITEM;
                final TypedArray a = (theme == null) ? resources.obtainAttributes(attrs, itemAttrs) : theme.obtainStyledAttributes(attrs, itemAttrs, 0, 0);
                final TypedValue value = a.peekValue(0);
                DimensionValue sizeValue;
                // TypedValue type 5 is a dimension, converted to whole pixels for the current
                // display and tagged 2; type 6 is a fraction read with base 1 and tagged 1; any
                // other type leaves no value.
                if (value != null && value.type == 5) {
                    sizeValue = new DimensionValue(2, TypedValue.complexToDimensionPixelSize(value.data, a.getResources().getDisplayMetrics()));
                }
                else if (value != null && value.type == 6) {
                    sizeValue = new DimensionValue(1, value.getFraction(1.0f, 1.0f));
                }
                else {
                    sizeValue = null;
                }
                // Recycling comes only after the value is converted, since the TypedValue peeked
                // from the array may be reused once the array is released.
                a.recycle();
                final int attrCount = attrs.getAttributeCount();
                final int[] stateSpec = new int[attrCount];
                int i = 0;
                int j = 0;
                // every attribute except this one is a state flag, negated when false
                while (i < attrCount) {
                    final int stateResId = attrs.getAttributeNameResource(i);
                    if (stateResId != 2130970124) {
                        // A true attribute adds its resource id and a false one its negation, so
                        // A=true and B=false give {A, -B}.
                        stateSpec[j++] = (attrs.getAttributeBooleanValue(i, false) ? stateResId : (-stateResId));
                    }
                    ++i;
                }
                final int[] trimmedStateSpec = StateSet.trimStateSet(stateSpec, j);
                final ResponseCallback3 entry = new ResponseCallback3();
                entry.value = sizeValue;
                final int size = this.size;
                if (size == 0 || trimmedStateSpec.length == 0) {
                    this.defaultValue = entry;
                }
                // Full arrays grow by ten slots, with the existing size entries copied into both.
                if (size >= this.stateSets.length) {
                    final int n2 = size + 10;
                    final int[][] newStateSets = new int[n2][];
                    System.arraycopy(this.stateSets, 0, newStateSets, 0, size);
                    this.stateSets = newStateSets;
                    final ResponseCallback3[] newStateValues = new ResponseCallback3[n2];
                    System.arraycopy(this.stateValues, 0, newStateValues, 0, size);
                    this.stateValues = newStateValues;
                }
                this.stateSets[this.size] = trimmedStateSpec;
                this.stateValues[this.size] = entry;
                ++this.size;
            }
        }
    }
}
